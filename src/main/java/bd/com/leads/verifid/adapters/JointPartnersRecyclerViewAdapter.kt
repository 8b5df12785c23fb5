/*
 * Lists joint partner entries as plain strings, each row with a delete button. The adapter never
 * changes the list itself. A delete tap only reports the row's position to JointRemoveListener,
 * and the listener is left to update the data and refresh the adapter.
 */
package bd.com.leads.verifid.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bd.com.leads.verifid.R
import bd.com.leads.verifid.listeners.JointRemoveListener

class JointPartnersRecyclerViewAdapter(private val context: Context, private val allSteps: List<String> , private val jointRemoveListener: JointRemoveListener) :

    RecyclerView.Adapter<JointPartnersRecyclerViewAdapter.JointNumbersRecyclerViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JointNumbersRecyclerViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.joint_partner_list_items,parent,false)
        return JointNumbersRecyclerViewHolder(view)
    }

    override fun onBindViewHolder(holder: JointNumbersRecyclerViewHolder, position: Int) {
        holder.textView_number.text = allSteps[position]
        holder.button_joint_delete.setOnClickListener {
            // Reads adapterPosition at tap time rather than capturing the bound position, so the
            // index stays correct after earlier rows are removed without this row being rebound.
            jointRemoveListener.onRemovedNumber(holder.adapterPosition)
        }
    }

    override fun getItemCount(): Int {
        return allSteps.size
    }

    inner class JointNumbersRecyclerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView){
        /**
         * Both views are looked up once in init and reused on every bind.
         */
        lateinit var textView_number : TextView
        lateinit var button_joint_delete : ImageButton
        init {
            textView_number = itemView.findViewById(R.id.textView_number)
            button_joint_delete = itemView.findViewById(R.id.button_joint_delete)
        }
    }
}

package bd.com.leads.verifid.adapters

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import bd.com.leads.verifid.R
import bd.com.leads.verifid.models.Document

class DocumentListAdapter(context: Context, objects: List<Document>) :
    ArrayAdapter<Document>(context, 0, objects) {
    private val mInflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var view = convertView
        // A ViewHolder keeps references to children views to avoid unneccessary calls
        // to findViewById() on each row.
        val holder: ViewHolder

        // When convertView is not null, we can reuse it directly, there is no need
        // to re-inflate it. We only inflate a new View when the view supplied by ListView is null.
        if (view == null) {
            // Inflating against the parent without attaching gives the row the parent's layout
            // params; ListView attaches the row itself.
            view = mInflater.inflate(R.layout.doc_list_item, parent, false)

            // Creates a ViewHolder and store references to the children
            // views we want to bind data to.
            holder = createViewHolderFrom(view)
            view.tag = holder
        } else {
            // Get the ViewHolder back to get fast access to the TextView
            // and the ImageView.
            holder = view.tag as ViewHolder
        }

        // Bind the data efficiently with the holder.
        val item = getItem(position)
        // getItem() is forced non-null here, so a null entry in the list throws at this line.
        holder.txtDocName!!.text = item!!.documentName
        // The mandatory label is written only when mandetoryFlag is exactly 1; a null or any other
        // value shows the layout's own type text.
        holder.txtDocType?.text = holder.txtDocTypeDefault
        item?.mandetoryFlag?.let{
            if (item?.mandetoryFlag == 1){
                holder.txtDocType!!.text = context.getString(R.string.mandatory)
            }

        }
        // The container turns green only when isDocCaptured is true; false or null leaves the
        // background transparent.
        holder.doc_list_container?.setBackgroundColor(Color.TRANSPARENT)
        item?.isDocCaptured?.let{
            if (it){
                holder.doc_list_container?.setBackgroundColor(Color.GREEN)
            }
        }

        return view!!
    }

    /**
     * Child views stay nullable because findViewById returns null when an id is absent from
     * doc_list_item.
     */
    inner class ViewHolder {
        var txtDocName: TextView? = null
        var txtDocType : TextView? = null
        var txtDocTypeDefault: CharSequence? = null
        var imgDocStatus:ImageView? = null
        var imgDocPreview:ImageView? = null
        var doc_list_container: LinearLayout? = null
    }

    private fun createViewHolderFrom(view: View): ViewHolder {
        val holder = ViewHolder()
        holder.txtDocName = view.findViewById(R.id.txt_document_name)
        holder.txtDocType = view.findViewById(R.id.txt_document_type)
        holder.txtDocTypeDefault = holder.txtDocType?.text
        holder.imgDocStatus = view.findViewById(R.id.img_document_status)
        holder.imgDocPreview = view.findViewById(R.id.img_doc_preview)
        holder.doc_list_container = view.findViewById(R.id.doc_list_container)
        return holder
    }

}

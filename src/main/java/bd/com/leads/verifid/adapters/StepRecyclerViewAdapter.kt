/*
 * Shows a list of StepObject entries in a RecyclerView, binding each to the step_item layout with
 * an image, a title, a subtitle and a checkbox that mirrors the step's done flag. Tapping a row
 * passes the step id to one of several ActivityNavigator routes, chosen from string resources at
 * the moment of the tap. Checked rows get a highlighted style. Because holders are recycled, each
 * holder records its layout's original styling when it is created, so onBindViewHolder can put
 * that styling back for unchecked rows.
 */
package bd.com.leads.verifid.adapters

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bd.com.leads.verifid.R
import bd.com.leads.verifid.entities.StepObject
import bd.com.leads.verifid.helpers.ActivityNavigator
import bd.com.leads.verifid.utilities.SchemeTypeFlags

class StepRecyclerViewAdapter(
    private val context: Context,
    private val allSteps: List<StepObject>
) :
    RecyclerView.Adapter<StepRecyclerViewAdapter.StepRecyclerViewHolder>() {
    /**
     * Each child view is looked up once per inflated row rather than on every bind.
     */
    inner class StepRecyclerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        var stepItem: LinearLayout
        var stepImage: ImageView
        var stepName: TextView
        var stepMsg: TextView
        var stepCheckBox: CheckBox
        var stepArrow: ImageView
        /**
         * These four defaults are read in init, straight after inflation and before any bind
         * changes them, so they hold the layout's own background, text colours and checkbox tint.
         */
        val defaultBackground: Drawable?
        val defaultNameColors: ColorStateList
        val defaultMsgColors: ColorStateList
        val defaultCheckTint: ColorStateList?

        init {
            stepItem = itemView.findViewById(R.id.stepItem)
            stepImage = itemView.findViewById(R.id.imageViewStep)
            stepName = itemView.findViewById(R.id.textViewStepName)
            stepMsg = itemView.findViewById(R.id.textViewStepMsg)
            stepCheckBox = itemView.findViewById(R.id.checkBoxStep)
            stepArrow = itemView.findViewById(R.id.step_arrow)
            defaultBackground = stepItem.background
            defaultNameColors = stepName.textColors
            defaultMsgColors = stepMsg.textColors
            defaultCheckTint = stepCheckBox.buttonTintList

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StepRecyclerViewHolder {
        //Give stepItem look to the steps
        val layoutInflater = LayoutInflater.from(parent.context)
        val listItem = layoutInflater.inflate(R.layout.step_item, parent, false)

        // Every row uses the same layout, so viewType is ignored.
        return StepRecyclerViewHolder(listItem)
    }

    override fun onBindViewHolder(holder: StepRecyclerViewHolder, position: Int) {
        val singleStep = allSteps[position]
        holder.stepImage.setImageResource(singleStep.stepImage)
        holder.stepName.text = singleStep.stepTitle
        holder.stepMsg.text = singleStep.stepSubTitle
        // A null stepCheckBox counts as unchecked.
        holder.stepCheckBox.isChecked = singleStep.stepCheckBox ?: false

        //Listening to the step item to execute
        holder.stepItem.setOnClickListener {
            // The dev flag is checked first and overrides every bank-specific route. The strings
            // are read again on each tap, and singleStep is captured from this bind, so a rebound
            // holder gets a new listener for its new step.
            if (context.getString(R.string.is_dev_app) == "true") {
                ActivityNavigator.navigateToSelectedActivityDev(context, singleStep.stepId)
            } else {
                if(context.getString(R.string.verifid_bank_name) == "DBL") {
                    ActivityNavigator.navigateToSelectedActivityForDBL(context, singleStep.stepId)
                } else if(context.getString(R.string.verifid_bank_name) == "SJIBL") {
                    ActivityNavigator.navigateToSelectedActivityForSJIBL(context, singleStep.stepId)
                } else if(context.getString(R.string.verifid_bank_name) == "MIDAS") {
                    ActivityNavigator.navigateToSelectedActivityForMIDAS(context, singleStep.stepId)
                } else if(context.getString(R.string.verifid_bank_name) == "LankaBangla") {
                    ActivityNavigator.navigateToSelectedActivityForLankaBangla(context, singleStep.stepId)
                } else if(context.getString(R.string.verifid_bank_name) == "CitizensBank") {
                    ActivityNavigator.navigateToSelectedActivityForCitizens(context, singleStep.stepId)
                } else if(context.getString(R.string.verifid_bank_name) == "RAKUB") {
                    ActivityNavigator.navigateToSelectedActivityForRakub(context, singleStep.stepId)
                } else if(context.getString(R.string.verifid_bank_name) == "JBL") {
                    ActivityNavigator.navigateToSelectedActivityJBL(context, singleStep.stepId)
                } else {
                    //Joint Account
                    if(SchemeTypeFlags.isJoinJointAcc) {
                        ActivityNavigator.navigateToSelectedActivityForJoint(context, singleStep.stepId)
                    } else {
                        ActivityNavigator.navigateToSelectedActivity(context, singleStep.stepId)
                    }
                }
            }
        }
        // Checked steps get restyled; unchecked steps get the holder's original styles back, so a
        // recycled holder does not keep the blue background and white tint.
        if (singleStep.stepCheckBox == true) {
            holder.stepItem.setBackgroundResource(R.drawable.shape_rounded_corner_blue)
            holder.stepName.setTextColor(Color.WHITE)
            holder.stepMsg.setTextColor(Color.WHITE)
            // Only JBL tints the step image and arrow white, and only BDFIN and LankaBangla tint
            // the checkbox white; other banks get just the blue background and white text.
            if(context.getString(R.string.verifid_bank_name) == "JBL") {
                //for JBL Bank
                holder.stepImage.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
                holder.stepArrow.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
            } else if(context.getString(R.string.verifid_bank_name).equals("BDFIN")
                || context.getString(R.string.verifid_bank_name).equals("LankaBangla")) {
                holder.stepCheckBox.buttonTintList = ColorStateList.valueOf(context.getColor(R.color.white))
            }
        } else {
            // Restores the values captured in the holder's init, undoing every change the checked
            // branch can make, including the bank-specific colour filters and checkbox tint.
            holder.stepItem.background = holder.defaultBackground
            holder.stepName.setTextColor(holder.defaultNameColors)
            holder.stepMsg.setTextColor(holder.defaultMsgColors)
            holder.stepImage.clearColorFilter()
            holder.stepArrow.clearColorFilter()
            holder.stepCheckBox.buttonTintList = holder.defaultCheckTint
        }
    }

    /**
     * The row count is the size of allSteps, read on every call.
     */
    override fun getItemCount() = allSteps.size
}

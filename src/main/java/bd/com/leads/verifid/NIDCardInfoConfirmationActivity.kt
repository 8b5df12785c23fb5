/*
 * Shows the date of birth and NID number from the shared NID lookup result and lets the user
 * confirm them or go back to NIDActivity to photograph the card again. Both values are copied into
 * fields when the activity is created, checked for emptiness in onCreate, and checked again on
 * each confirm click. An empty value calls handleNullOrEmptyValue, which clears the stored card
 * file paths and leaves the retake button visible. Confirming records step progress through
 * UpdateProgressObject, sets the matching StepFlags and closes the screen.
 */
package bd.com.leads.verifid

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import bd.com.leads.verifid.helpers.UpdateProgressObject
import bd.com.leads.verifid.models.ProgressWeights
import bd.com.leads.verifid.utilities.StepFlags
import bd.com.leads.verifid.utilities.ui.ToastMessage
import com.google.android.material.button.MaterialButton
import java.text.SimpleDateFormat

/**
 * This activity shows the user to confirm NID information.
 */
class NIDCardInfoConfirmationActivity: AppCompatActivity() {

    /**
     * Both fields are read once, when the activity object is constructed, so later changes to
     * gUserInfoFromNidRequest do not reach them.
     */
    var dateOfBirth: String      = gUserInfoFromNidRequest.date_of_birth
    var nidNo: String            = gUserInfoFromNidRequest.nid_no

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nid_card_info_confirmation)

        // Each empty value calls handleNullOrEmptyValue separately, so if both are empty two
        // toasts are shown.
        if (dateOfBirth.isNullOrEmpty()) {
            handleNullOrEmptyValue("Date of Birth")
        }
        else {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd")
            // Only the part before any "T" is parsed, so "1990-05-14T00:00:00" becomes
            // "1990-05-14" and the output format shows it as "14 May 1990".
            val date = inputFormat.parse(gUserInfoFromNidRequest.date_of_birth.split("T")[0])
            val outputFormat = SimpleDateFormat("d MMM yyyy")

            val textInputEditTextDateOfBirth = findViewById<TextView>(R.id.textInputEditTextDateOfBirth)

            textInputEditTextDateOfBirth.text = outputFormat.format(date)
        }

        if (nidNo.isNullOrEmpty()) {
            handleNullOrEmptyValue("NID No")
        }
        else {
            val textInputEditTextNIDNo: TextView = findViewById(R.id.textInputEditTextNIDNo)
            textInputEditTextNIDNo.text = gUserInfoFromNidRequest.nid_no
        }

        // The LinearLayout buttons are wired only when the bank name resource equals "JBL", and
        // their confirm does not look at gEKYCInfo.trackingStatus. The MaterialButton pair below
        // is wired in every case.
        if(getString(R.string.verifid_bank_name) == "JBL") {
            val buttonNIDCardInfoConfirmDBL                 : LinearLayout = findViewById(R.id.buttonNIDCardInfoConfirmDBL)
            val buttonRetakeNIDCardPhotoDBL                 : LinearLayout = findViewById(R.id.buttonRetakeNIDCardPhotoDBL)

            buttonNIDCardInfoConfirmDBL.setOnClickListener {
                if (!nidNo.isNullOrEmpty() && !dateOfBirth.isNullOrEmpty()) {
                    // updateProgress receives the flag's value from before this click, because the
                    // flag is set to true only on the next line.
                    UpdateProgressObject.updateProgress(StepFlags.nidFlag, ProgressWeights.NID_PHOTO_UPLOAD.weight)
                    StepFlags.nidFlag   = true
                    finish()
                } else {
                    ToastMessage.show(this, getString(R.string.nid_fetch), false)
                }
            }

            buttonRetakeNIDCardPhotoDBL.setOnClickListener {
                val intent = Intent(this, NIDActivity::class.java)
                startActivity(intent)
                finish()
            }
        }

        val buttonNIDCardInfoConfirm: MaterialButton = findViewById(R.id.buttonNIDCardInfoConfirm)
        val buttonRetakeNIDCardPhoto: MaterialButton = findViewById(R.id.buttonRetakeNIDCardPhoto)

        buttonNIDCardInfoConfirm.setOnClickListener {
            if (!nidNo.isNullOrEmpty() && !dateOfBirth.isNullOrEmpty()) {
                // Status 6 records only the NID step, and status 7 records both the NID step and
                // the customer photo step. Any other status leaves the screen open with nothing
                // recorded.
                if (gEKYCInfo.trackingStatus == 6) {
                    UpdateProgressObject.updateProgress(StepFlags.nidFlag, ProgressWeights.NID_PHOTO_UPLOAD.weight)
                    StepFlags.nidFlag = true
                    finish()
                    return@setOnClickListener
                }

                if (gEKYCInfo.trackingStatus == 7) {
                    UpdateProgressObject.updateProgress(StepFlags.nidFlag, ProgressWeights.NID_PHOTO_UPLOAD.weight)
                    StepFlags.nidFlag   = true
                    UpdateProgressObject.updateProgress(StepFlags.photoFlag, ProgressWeights.CUST_PHOTO_UPLOAD.weight)
                    StepFlags.photoFlag = true
                    finish()
                }
            } else {
                ToastMessage.show(this, getString(R.string.nid_fetch), false)
            }
        }

        buttonRetakeNIDCardPhoto.setOnClickListener {
            // Finishing after starting NIDActivity takes this screen off the back stack, so the
            // user does not return to stale values.
            val intent = Intent(this, NIDActivity::class.java)
            startActivity(intent)
            finish()
        }
    }

    /**
     * The message is built from the failure prefix resource, then the field label such as "NID
     * No", then the suffix resource. The front and back card file paths are reset to empty
     * strings. Confirm is hidden and retake is shown, so retake is left as the only MaterialButton
     * action.
     */
    private fun handleNullOrEmptyValue(infoField: String) {
        Toast.makeText(applicationContext, getString(R.string.nid_fetch_failed_error) +
                                        infoField + getString(R.string.nid_fetch_failed),
                                        Toast.LENGTH_LONG).show()
        appData.nidCardFrontSideFilePath = ""
        appData.nidCardBackSideFilePath = ""
        val buttonNIDCardInfoConfirm: MaterialButton = findViewById(R.id.buttonNIDCardInfoConfirm)
        buttonNIDCardInfoConfirm.visibility = View.GONE

        val buttonRetakeNIDCardPhoto: MaterialButton = findViewById(R.id.buttonRetakeNIDCardPhoto)
        buttonRetakeNIDCardPhoto.visibility = View.VISIBLE
    }
}

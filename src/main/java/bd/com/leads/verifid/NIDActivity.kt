/*
 * Drives the screen where the user captures both sides of a national ID card and submits them.
 * onCreate shows an instruction dialog and wires the two card views to open CaptureNIDCardActivity
 * with a side extra. onResume, after a 1.5 second delay, previews whichever sides have file paths
 * in appData and reveals the submit control once both exist. Submitting shows a blocking spinner
 * and calls uploadNidPhoto, which passes the stored request to KycAccountManager. On success it
 * copies returned fields into gUserInfoFromNidRequest and GEKYCInfo, then moves to
 * NIDCardInfoConfirmationActivity.
 */
package bd.com.leads.verifid

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.RegularOnBoarding
import bd.com.leads.verifid.models.RequestType
import bd.com.leads.verifid.utilities.AppConfigs
import bd.com.leads.verifid.utilities.ui.ToastMessage
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.io.File

/**
 * Which submit control is active depends on the verifid_bank_name string: the "JBL" value uses the
 * buttonSubmitNIDDBL layout, and any other value uses the buttonNIDSubmit image button.
 */
class NIDActivity : AppCompatActivity() {
    /**
     * Assigned anew by showProgressBar on each submit; the upload callbacks dismiss whichever
     * dialog was last assigned, so it has to be set before uploadNidPhoto runs.
     */
    private lateinit var progressBar : ProgressDialog
    /**
     * Incremented once for each permission result reported to the listener in
     * askruntimePermission.
     */
    private var flag = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nid)

        // When porichoyCalling is off the image-button submit starts hidden; onResume repeats this
        // check, and its delayed block only shows that button again while the flag is set.
        if (!AppConfigs.porichoyCalling) {
            findViewById<ImageButton>(R.id.buttonNIDSubmit).visibility = View.GONE
        }

        // The instruction dialog is shown on every onCreate, so it appears again whenever the
        // activity is recreated.
        showAlertDialog(this, R.string.nid_instruction)


        // Captured so the click lambdas can refer to the activity explicitly.
        val activity = this


        // Both card views open the same capture screen; only the NID_CARD_SIDE extra, "Front" or
        // "Back", tells it which side to record.
        findViewById<CardView>(R.id.cardViewNIDCardFrontSide).setOnClickListener {
            val intent = Intent(activity, CaptureNIDCardActivity::class.java)
            intent.putExtra("NID_CARD_SIDE", "Front")
            activity.startActivity(intent)
        }

        findViewById<CardView>(R.id.cardViewNIDCardBackSide).setOnClickListener {
            val intent = Intent(activity, CaptureNIDCardActivity::class.java)
            intent.putExtra("NID_CARD_SIDE", "Back")
            activity.startActivity(intent)
        }

        // Only one of the two submit controls gets a click listener, chosen by bank name; the
        // other has none.
        if (getString(R.string.verifid_bank_name) == "JBL"){

            findViewById<LinearLayout>(R.id.buttonSubmitNIDDBL).setOnClickListener {
                // Both stored file paths must be non-empty. For example, a front path that is set
                // with an empty back path gives the toast, and no upload starts.
                if (appData.nidCardFrontSideFilePath.count()>0 && appData.nidCardBackSideFilePath.count()>0 )
                {
                    // The spinner is created before the upload starts so every callback path has a
                    // dialog to dismiss; being non-cancelable, it blocks further taps until then.
                    showProgressBar(activity, getString(R.string.waiting_message))
                    uploadNidPhoto()
                } else {
                    Toast.makeText(activity, this.getString(R.string.nid_card_toast), Toast.LENGTH_LONG).show()
                }
            }
        } else {
            findViewById<ImageButton>(R.id.buttonNIDSubmit).setOnClickListener {
                if (appData.nidCardFrontSideFilePath.count()>0 && appData.nidCardBackSideFilePath.count()>0 )
                {
                    showProgressBar(activity, getString(R.string.waiting_message))
                    uploadNidPhoto()
                } else {
                    Toast.makeText(activity, this.getString(R.string.nid_card_toast), Toast.LENGTH_LONG).show()
                }
            }
        }

    }

    /**
     * Creates a fresh non-cancelable spinner dialog and stores it in progressBar, replacing any
     * earlier reference.
     */
    private fun showProgressBar(activity: Context, msg : String) {
        progressBar = ProgressDialog(activity)
        progressBar.setCancelable(false)
        progressBar.setMessage(msg)
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressBar.show()
    }

    override fun onResume() {
        super.onResume()

        if (!AppConfigs.porichoyCalling) {
            findViewById<ImageButton>(R.id.buttonNIDSubmit).visibility = View.GONE
        }

        val activity = this
        // Runs the refresh 1500 ms later on the looper of the calling thread. The paths in appData
        // are read at that later moment, not when onResume starts.
        val handler = Handler()
        handler.postDelayed({

            // Reveals the bank's submit control only when both sides have paths; for non-JBL
            // builds the image button also needs porichoyCalling.
            if (appData.nidCardFrontSideFilePath.count() > 0 && appData.nidCardBackSideFilePath.count() > 0) {
                if (activity.getString(R.string.verifid_bank_name) == "JBL") {
                    findViewById<LinearLayout>(R.id.buttonSubmitNIDDBL).visibility = View.VISIBLE
                } else if (AppConfigs.porichoyCalling) {
                    findViewById<ImageButton>(R.id.buttonNIDSubmit).visibility = View.VISIBLE
                }
            }
            // Each side previews independently, so a single captured side still shows its image.
            // NO_CACHE and NO_STORE make Picasso bypass its memory cache, so a new capture written
            // to the same path is shown instead of an old bitmap.
            if (appData.nidCardFrontSideFilePath.count() > 0) {
                val nidCardFrontSideImage = File(appData.nidCardFrontSideFilePath)
                try {
                    Picasso.get()
                        .load(nidCardFrontSideImage)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(findViewById<ImageView>(R.id.imageViewNIDCardFrontSide))
                } catch (ex : Exception) {}
            }
            if (appData.nidCardBackSideFilePath.count() > 0) {
                val nidCardBackSideImage = File(appData.nidCardBackSideFilePath)
                try {
                    Picasso.get()
                        .load(nidCardBackSideImage)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .into(findViewById<ImageView>(R.id.imageViewNIDCardBackSide))
                } catch (ex : Exception) {}
            }
        }, 1500)

    }

    private fun uploadNidPhoto() {
        // Set to the upload request code before the call; a successful response overwrites it with
        // the server's tracking status.
        GEKYCInfo.trackingStatus = RequestType.NID_PHOTO_UPLOAD.code
        val objKycAccountManager = KycAccountManager(this)
        // Uses the access token from verifyMobileNoRequest and the prepared
        // gNidPhotoUploadRequest. Each path through onFetchData and didError dismisses the
        // spinner.
        objKycAccountManager.uploadNID(verifyMobileNoRequest.accessToken, gNidPhotoUploadRequest, object: OnFetchDataListener<RegularOnBoarding> {
            override fun onFetchData(data: RegularOnBoarding?, status: APIStatus?, message: String?) {
                when(status) {
                    APIStatus.OK -> {
                        try {
                            // A null body skips the copy but still proceeds to the confirmation
                            // screen.
                            data?.let {
                                gUserInfoFromNidRequest.date_of_birth = it.birthdate
                                gUserInfoFromNidRequest.nid_no = it.nidNo
                                gUserInfoFromNidRequest.name_en = it.fullnameEN

                                GEKYCInfo.trackingStatus = it.trackingStatus

                                // The full profile is copied into GEKYCInfo only when the returned
                                // tracking status equals 7; with any other status only the three
                                // fields above are updated.
                                if (GEKYCInfo.trackingStatus == 7) {
                                    GEKYCInfo.fatherNameBn = it.fatherNameBn
                                    GEKYCInfo.fatherNameEn = it.fatherNameEn
                                    GEKYCInfo.fullnameEN = it.fullnameEN
                                    GEKYCInfo.fullnameBN = it.fullnameBN
                                    // tin, profession and presentAddressEn are copied only when
                                    // non-empty, so an earlier value survives a blank response;
                                    // the remaining fields are assigned as received.
                                    if (it.tin.isNullOrEmpty().not()) GEKYCInfo.tin = it.tin
                                    GEKYCInfo.gender = it.gender
                                    if (it.profession.isNullOrEmpty().not()) GEKYCInfo.profession = it.profession
                                    GEKYCInfo.religion = it.religion
                                    GEKYCInfo.division = it.division
                                    GEKYCInfo.district = it.district
                                    GEKYCInfo.thana = it.thana
                                    if (it.presentAddressEn.isNullOrEmpty().not()) GEKYCInfo.presentAddressEn = it.presentAddressEn
                                    GEKYCInfo.netWorthAmtIdNumber = it.netWorthAmtIdNumber
                                    GEKYCInfo.motherNameBn = it.motherNameBn
                                    GEKYCInfo.motherNameEn = it.motherNameEn
                                    GEKYCInfo.permanentAddress = it.permanentAddress
                                    GEKYCInfo.nidNo = it.nidNo
                                }
                            }
                            progressBar.dismiss()
                            val intent = Intent(this@NIDActivity, NIDCardInfoConfirmationActivity::class.java)
                            startActivity(intent)
                            // finish removes this screen from the back stack, so pressing back on
                            // the confirmation screen does not return here.
                            finish()
                        } catch (ex :Exception) {
                            progressBar.dismiss()
                            ToastMessage.show(this@NIDActivity, getString(R.string.nid_porichoy_verify), false) }
                    }
                    APIStatus.FAILED -> {
                        progressBar.dismiss()
                        // Only the RAKUB build maps server messages to localized strings by
                        // substring. If the message is null or matches none of the four patterns,
                        // the spinner is dismissed and no toast appears. Other builds pass the raw
                        // message to the toast.
                        if (getString(R.string.verifid_bank_name) == "RAKUB")
                        {
                            message?.let {
                                if (it.contains("ACCOUNT ALREADY EXISTS WITH THIS NID")){
                                    ToastMessage.show(this@NIDActivity,
                                        getString(R.string.account_nid_already), false)
                                } else if (it.contains("Image quality not sufficient. Please, try again.")){
                                    ToastMessage.show(this@NIDActivity,
                                        getString(R.string.image_quality_message), false)
                                } else if (it.contains("tile cannot extend outside image")){
                                    ToastMessage.show(this@NIDActivity,
                                        getString(R.string.image_out_of_the_box), false)
                                }else if (it.contains("Unable to perform OCR because of Bad or Invalid Image. Please try again with proper NID card image")){
                                    ToastMessage.show(this@NIDActivity,
                                        getString(R.string.image_quality_message), false)
                                }
                            }
                        } else {
                            ToastMessage.show(this@NIDActivity, message, false)
                        }
                    }
                    else -> {
                        // Any other status, including null, falls through to the generic error
                        // text.
                        progressBar.dismiss()
                        ToastMessage.show(this@NIDActivity, getString(R.string.something_went_wrong), false)
                    }
                }
            }

            // The message is logged under the ERROR tag when present; the user only sees the
            // generic text.
            override fun didError(message: String?) {
                progressBar.dismiss()
                message?.let { Log.e("ERROR", it) }
                ToastMessage.show(this@NIDActivity, getString(R.string.something_went_wrong), false)
            }
        })
    }
    /**
     * Builds an instruction dialog with one positive button whose click handler is empty, so
     * pressing it just closes the dialog.
     */
    private fun showAlertDialog(context: Context, dialogInstructions : Int){
        val dialogGoBack = AlertDialog.Builder(context)
        val titleOK = this.getString(R.string.terms_instructions_ok)
        dialogGoBack.setTitle(R.string.ins)
        dialogGoBack.setMessage(dialogInstructions)
        // JBL builds color the button label, and other builds underline and bold it; both use HTML
        // rendered by Html.fromHtml.
        if (getString(R.string.verifid_bank_name) == "JBL"){
            dialogGoBack.setPositiveButton(
                Html.fromHtml("<font color='#0050A0'>$titleOK</font>")
            ) { dialog, which -> }
        }else{
            dialogGoBack.setPositiveButton(Html.fromHtml("<u><b>$titleOK</b></u>")) { dialog, which -> }
        }

        val dialog = dialogGoBack.create()

        // If the window is null, the default dialog background is kept.
        val window = dialog.window
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.pop_up)
        }

        // With cancel disabled, back presses and outside taps do not close the dialog; only the
        // button does.
        dialog.setCancelable(false)

        dialog.show()
    }

    /**
     * Requests three storage permissions through Dexter. The listener only counts results in flag
     * and does not check which permissions were granted.
     */
    fun askruntimePermission(){
        Dexter.withContext(this)
            .withPermissions(
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.MANAGE_EXTERNAL_STORAGE"
            ).withListener(object : MultiplePermissionsListener {
                override fun onPermissionsChecked(report: MultiplePermissionsReport) {
                    flag = flag + 1
                }
                override fun onPermissionRationaleShouldBeShown(
                    permissions: List<PermissionRequest>,
                    token: PermissionToken
                ) {
                    // Continuing the token lets Dexter go on to the system prompt without showing
                    // a rationale first.
                    token.continuePermissionRequest()
                }
            }).check()
    }
}

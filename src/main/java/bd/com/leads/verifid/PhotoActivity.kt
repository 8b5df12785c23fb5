/*
 * Collects a customer photo, uploads it, then sends the customer's personal details to start
 * onboarding. onCreate shows instructions, clears the shared photo path and makes a tap on the
 * photo open CaptureUserPhotoActivity. onResume loads a preview from that path. A submit tap
 * checks camera permission and a non-empty path, shows the progress bar and calls uploadPhoto. On
 * success, addCustPersonalInfo fills gEKYCInfo, requests onboarding, merges the reply, records
 * photo-step progress and finishes. State is shared through globals such as appData, gEKYCInfo and
 * verifyMobileNoRequest.
 */
package bd.com.leads.verifid

import android.Manifest
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.text.Html
import android.util.Log
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.helpers.UpdateProgressObject
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.CustPhotoUploadRequest
import bd.com.leads.verifid.models.ProgressWeights
import bd.com.leads.verifid.models.RegularOnBoarding
import bd.com.leads.verifid.models.RequestType
import bd.com.leads.verifid.utilities.AppConfigs
import bd.com.leads.verifid.utilities.StepFlags
import bd.com.leads.verifid.utilities.WaitingDialog
import bd.com.leads.verifid.utilities.ui.ToastMessage

import com.karumi.dexter.Dexter
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionDeniedResponse
import com.karumi.dexter.listener.PermissionGrantedResponse
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.single.PermissionListener
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso

import java.io.File

class PhotoActivity : AppCompatActivity() {
    /**
     * Only showProgressBar assigns this, and the uploadPhoto callbacks dismiss it, so
     * showProgressBar must run before uploadPhoto or the lateinit access throws.
     */
    private lateinit var progressBar           : ProgressDialog
    /**
     * These three values are read once, when the activity instance is built, so later changes to
     * gUserInfoFromNidRequest are not seen here; addCustPersonalInfo copies them into gEKYCInfo.
     */
    var fullName=gUserInfoFromNidRequest.name_en
    var dateOfBirth=gUserInfoFromNidRequest.date_of_birth
    var nidNo=gUserInfoFromNidRequest.nid_no
    /**
     * Counts camera grants, raised by both the Dexter callback and the direct check; nothing here
     * resets it, so after the first counted grant every later tap passes the permission test.
     */
    private var flag=0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo)
        showAlertDialog(this, R.string.photo_instruction)
        // Clearing the path means a submit tap is refused with the capture prompt until a new path
        // is set.
        appData.userPhotoFilePath=""

        // The capture screen opens from imageViewUserPhotoTouch when the bank name resource equals
        // DBL, otherwise from imageViewUserPhoto.
        if (getString(R.string.verifid_bank_name) =="DBL") {
            findViewById<ImageView>(R.id.imageViewUserPhotoTouch).setOnClickListener {
                startActivity(Intent(this, CaptureUserPhotoActivity::class.java))
            }
        }else{
            findViewById<ImageView>(R.id.imageViewUserPhoto).setOnClickListener {
                startActivity(Intent(this, CaptureUserPhotoActivity::class.java))
            }
        }
        findViewById<ImageButton>(R.id.buttonUserPhotoSubmit).setOnClickListener {
            // The Dexter check reports through callbacks, so a permission already held is also
            // checked directly before the flag is read.
            askruntimePermission()
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) flag++
            if(flag!=0) {
                if (appData.userPhotoFilePath.isNotEmpty() && appData.userPhotoFilePath.length > 0) {
                    showProgressBar(
                        this,
                        getString(R.string.wait_for_upload)
                    )
                    uploadPhoto()
                } else {
                    Toast.makeText(applicationContext, R.string.capture_your_photo, Toast.LENGTH_SHORT).show()
                }
            }
            else{
                Toast.makeText(applicationContext, "Permission Required!", Toast.LENGTH_SHORT).show()
            }
        }
        // Same permission, path and upload logic as buttonUserPhotoSubmit, wired to the second
        // submit control.
        findViewById<LinearLayout>(R.id.buttonSubmitPhotoDBL).setOnClickListener {
            askruntimePermission()
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) flag++
            if(flag!=0){
                if (appData.userPhotoFilePath.isNotEmpty() && appData.userPhotoFilePath.length > 0) {
                    showProgressBar(
                        this,
                        getString(R.string.wait_for_upload)
                    )
                    uploadPhoto()
                } else {
                    Toast.makeText(applicationContext, R.string.capture_your_photo, Toast.LENGTH_SHORT).show()
                }
            }
            else{
                Toast.makeText(applicationContext, "Permission Required!", Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Waits 1500 ms before reading the path, then loads the file with NO_CACHE and NO_STORE so
        // that a recapture saved to the same path shows the new image and not a cached bitmap.
        Handler().postDelayed({
            if(appData.userPhotoFilePath.length>0) {
                Picasso.get().load(File(appData.userPhotoFilePath)).memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE).into(findViewById<ImageView>(R.id.imageViewUserPhoto))
            }
        }, 1500)
    }


    private fun uploadPhoto() {
        // The tracking status is set before the request so the shared record names the step in
        // progress.
        gEKYCInfo.trackingStatus = RequestType.CUST_PHOTO_UPLOAD.code
        KycAccountManager(this).uploadCustPhoto(
            verifyMobileNoRequest.accessToken, gCustPhotoUploadRequest,
            object : OnFetchDataListener<CustPhotoUploadRequest> {
                override fun onFetchData(data: CustPhotoUploadRequest?, status: APIStatus?, message: String?) {
                    // On OK the chain continues to personal info. Any other status sends the user
                    // back to the capture screen and finishes this one. didError keeps the user
                    // here with only a message.
                    if (status == APIStatus.OK){
                        Toast.makeText(applicationContext, getString(R.string.user_photo_uploaded), Toast.LENGTH_SHORT).show()
                        progressBar.dismiss()
                        addCustPersonalInfo()
                    }
                    else{
                        progressBar.dismiss()
                        ToastMessage.show(this@PhotoActivity, message, false)
                        val intent = Intent(this@PhotoActivity, CaptureUserPhotoActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                }
                override fun didError(message: String?) {
                    progressBar.dismiss()
                    Log.e("ERROR", message.toString())
                    ToastMessage.show(this@PhotoActivity, message, false)
                }
            })
    }

    private fun addCustPersonalInfo() {
        // Overwrites the name, birth date and NID in the shared record with the values captured
        // when this activity was built.
        gEKYCInfo.trackingStatus = RequestType.ADD_CUST_PERSONAL_INFO.code
        gEKYCInfo.fullnameEN=fullName
        gEKYCInfo.birthdate=dateOfBirth
        gEKYCInfo.nidNo=nidNo
        // A separate WaitingDialog covers this request. It is independent of progressBar, which
        // the upload callback has already dismissed.
        val progress = WaitingDialog.show(this)
        val json = gEKYCInfo.toJson()
        // Only the length of the request JSON is logged, not its content.
        if (json != null) {
            Log.d("Json", "personal info request length: ${json.length}")
        }
        KycAccountManager(this@PhotoActivity).requestToOnBoard(
            verifyMobileNoRequest.accessToken, gEKYCInfo,
            object : OnFetchDataListener<RegularOnBoarding> {
                override fun onFetchData(
                    data: RegularOnBoarding?,
                    status: APIStatus?,
                    message: String?
                ) {
                    if (status == APIStatus.OK) {
                        Toast.makeText(
                            applicationContext,
                            getString(R.string.user_info_add_msg),
                            Toast.LENGTH_SHORT
                        ).show()
                        // Merges the server's reply into gEKYCInfo. If a copy throws, the trace is
                        // printed, fields copied before it stay set, and the success path still
                        // continues.
                        if (data != null) {
                            try {
                                gEKYCInfo.fullnameEN = data.fullnameEN
                                gEKYCInfo.fullnameBN = data.fullnameBN
                                gEKYCInfo.gender = data.gender
                                gEKYCInfo.motherNameEn = data.motherNameEn
                                gEKYCInfo.motherNameBn = data.motherNameBn
                                gEKYCInfo.fatherNameEn = data.fatherNameEn
                                gEKYCInfo.fatherNameBn = data.fatherNameBn
                                gEKYCInfo.permanentAddress = data.permanentAddress
                                gEKYCInfo.faceMatchScoreCard = data.faceMatchScoreCard
                                gEKYCInfo.faceMatchScoreRPA = data.faceMatchScoreRPA
                                // spouseName is replaced only when the reply has a non-empty
                                // value, so an existing value survives an empty reply.
                                if (data.spouseName.isNotEmpty() && data.spouseName.length > 0)
                                    gEKYCInfo.spouseName = data.spouseName
                                AppConfigs.porichoyCalling = false
                            }
                            catch (ex:Exception){
                                ex.printStackTrace()
                            }
                        }
                        UpdateProgressObject.updateProgress(
                            StepFlags.photoFlag,
                            ProgressWeights.CUST_PHOTO_UPLOAD.weight)
                        StepFlags.photoFlag = true
                        UpdateProgressObject.updateProgress(
                            StepFlags.photoFlag,
                            ProgressWeights.CUST_PHOTO_UPLOAD.weight)
                        StepFlags.photoFlag = true
                        progress.dismiss()
                        finish()
                    } else {
                        ToastMessage.show(this@PhotoActivity, message, false)
                        progress.dismiss()
                    }
                }
                override fun didError(message: String?) {
                    progress.dismiss()
                }
            })
    }


    private fun showProgressBar(context: Context, message: String) {
        // A new dialog is made on each call. It cannot be cancelled, so it stays up until an
        // upload callback dismisses it.
        progressBar = ProgressDialog(context)
        progressBar.setCancelable(false)
        progressBar.setMessage(message)
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressBar.show()
    }

    //show popup for information
    private fun showAlertDialog(context: Context, dialogRes: Int) {
        // The JBL build shows the OK button text colored through HTML; other builds show it
        // underlined and bold. Either button only closes the dialog, and the dialog cannot be
        // cancelled, so the user must press it.
        val builder = AlertDialog.Builder(context)
        //set title for alert dialog
        builder.setTitle(R.string.ins)
        val button = getString(R.string.terms_instructions_ok)
        //set message for alert dialog
        builder.setMessage(dialogRes)
        if (getString(R.string.verifid_bank_name) == "JBL")
        //performing positive action
            builder.setPositiveButton(Html.fromHtml("<font color='#0050A0'>$button</font>")){dialogInterface, which ->
                return@setPositiveButton
            }
        else builder.setPositiveButton(Html.fromHtml("<u><b>$button</b></u>")){dialogInterface, which ->
            return@setPositiveButton
        }
        // Create the AlertDialog
        val alertDialog : AlertDialog = builder.create()
        // The safe call skips the background when the dialog has no window.
        alertDialog.window?.setBackgroundDrawableResource(R.drawable.pop_up)
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    fun askruntimePermission() {
        // Dexter reports through the listener after check returns, so a grant here raises flag
        // after the submit handler has already read it. On rationale the request just continues,
        // and on denial a message is shown.
        Dexter.withContext(this).withPermission(Manifest.permission.CAMERA)
            .withListener(object:PermissionListener{
                override fun onPermissionGranted(p0: PermissionGrantedResponse?) {
                    flag++
                }

                override fun onPermissionDenied(p0: PermissionDeniedResponse?) {
                    ToastMessage.show(this@PhotoActivity, getString(R.string.no_permission_msg), false)
                }

                override fun onPermissionRationaleShouldBeShown(p0: PermissionRequest?, p1: PermissionToken?) {
                    p1?.continuePermissionRequest()
                }

            }).check()
    }
}

/*
 * Lets the user provide a signature in one of three ways: drawing it on a SignatureView, picking
 * an image from the gallery, or opening SignatureCaptureActivity. The chosen signature is then
 * submitted through KycAccountManager. The drawing view and the image view share one slot, and
 * each action shows one of them and hides the other. Before uploadSignature runs, the selected
 * bitmap is stored in appData.signature and written to internal storage as "signature.jpg". After
 * every resume, a non-empty appData.signaturePhotoFilePath is loaded into the image view.
 */
package bd.com.leads.verifid

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.helpers.UpdateProgressObject
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.ProgressWeights
import bd.com.leads.verifid.models.RequestType
import bd.com.leads.verifid.models.SignatureUploadRequest
import bd.com.leads.verifid.utilities.InternalStorage
import bd.com.leads.verifid.utilities.StepFlags
import bd.com.leads.verifid.utilities.ui.ToastMessage
import com.kyanogen.signatureview.SignatureView
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.Picasso
import java.io.File

class SignatureActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signature)
        // The two branches bind the same four actions and differ only in layout ids and widget
        // types (LinearLayout versus ImageButton), so a change in one branch must be repeated in
        // the other.
        if (getString(R.string.verifid_bank_name) == "JBL") {
            // Clear brings back the empty canvas, hides any loaded image and deletes
            // "signature.jpg". It also empties signaturePhotoFilePath, so the delayed load in
            // onResume will not put a captured image back over the canvas.
            findViewById<LinearLayout>(R.id.buttonSignatureClearDBL).setOnClickListener {
                findViewById<SignatureView>(R.id.signature_view).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.signature_image_view).visibility = View.GONE
                findViewById<SignatureView>(R.id.signature_view).clearCanvas()
                InternalStorage.deleteFile(this, "signature.jpg")
                appData.signaturePhotoFilePath = ""
            }

            findViewById<LinearLayout>(R.id.buttonSignatureSubmitDBL).setOnClickListener {
                // A non-empty drawing takes priority over a displayed image. If nothing is drawn
                // and no image is shown, the instruction toast appears and nothing is uploaded.
                if (!findViewById<SignatureView>(R.id.signature_view).isBitmapEmpty) {
                    appData.signature = findViewById<SignatureView>(R.id.signature_view).signatureBitmap
                    InternalStorage.saveImageFromBitmap(this, appData.signature, "signature.jpg")
                    uploadSignature()
                } else if (findViewById<ImageView>(R.id.signature_image_view).isShown) {
                    try {
                        // If the view has no drawable, or its drawable is not a BitmapDrawable,
                        // the cast throws. The catch then shows the instruction toast instead of
                        // uploading.
                        appData.signature = (findViewById<ImageView>(R.id.signature_image_view).drawable as BitmapDrawable).bitmap
                        InternalStorage.saveImageFromBitmap(this, appData.signature, "signature.jpg")
                        uploadSignature()
                    } catch (e: Exception) {
                        Toast.makeText(applicationContext, resources.getString(R.string.signature_instruction), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(applicationContext, resources.getString(R.string.signature_instruction), Toast.LENGTH_SHORT).show()
                }
            }

            findViewById<LinearLayout>(R.id.buttonSignatureUploadDBL).setOnClickListener {
                // The old file is deleted before the picker opens, so a cancelled pick leaves no
                // earlier "signature.jpg" behind.
                InternalStorage.deleteFile(this, "signature.jpg")
                addPhoto()
            }

            findViewById<LinearLayout>(R.id.buttonSignatureCameraDBL).setOnClickListener {
                // The file is deleted here too before the capture screen opens. When that screen
                // closes, onResume runs again and can show its result.
                InternalStorage.deleteFile(this, "signature.jpg")
                startActivity(Intent(this, SignatureCaptureActivity::class.java))
            }

        } else {
            findViewById<ImageButton>(R.id.buttonSignatureClear).setOnClickListener {
                findViewById<SignatureView>(R.id.signature_view).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.signature_image_view).visibility = View.GONE
                findViewById<SignatureView>(R.id.signature_view).clearCanvas()
                InternalStorage.deleteFile(this, "signature.jpg")
                appData.signaturePhotoFilePath = ""
            }

            findViewById<ImageButton>(R.id.buttonSignatureSubmit).setOnClickListener {
                if (!findViewById<SignatureView>(R.id.signature_view).isBitmapEmpty) {
                    appData.signature = findViewById<SignatureView>(R.id.signature_view).signatureBitmap
                    InternalStorage.saveImageFromBitmap(this, appData.signature, "signature.jpg")
                    uploadSignature()
                } else if (findViewById<ImageView>(R.id.signature_image_view).isShown) {
                    try {
                        appData.signature = (findViewById<ImageView>(R.id.signature_image_view).drawable as BitmapDrawable).bitmap
                        InternalStorage.saveImageFromBitmap(this, appData.signature, "signature.jpg")
                        uploadSignature()
                    } catch (e: Exception) {
                        Toast.makeText(applicationContext, resources.getString(R.string.signature_instruction), Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(applicationContext, resources.getString(R.string.signature_instruction), Toast.LENGTH_SHORT).show()
                }
            }

            findViewById<ImageButton>(R.id.buttonSignatureUpload).setOnClickListener {
                InternalStorage.deleteFile(this, "signature.jpg")
                addPhoto()
            }

            findViewById<ImageButton>(R.id.buttonSignatureCamera).setOnClickListener {
                InternalStorage.deleteFile(this, "signature.jpg")
                startActivity(Intent(this, SignatureCaptureActivity::class.java))
            }
        }
    }

    /**
     * Sets the tracking status to the upload code before the request is made. The request uses the
     * access token and gSignatureUploadRequest, not the bitmap held in appData.signature.
     */
    private fun uploadSignature() {
        GEKYCInfo.trackingStatus = RequestType.UPLOAD_SIGNATURE.code
        KycAccountManager(this).uploadSignature(verifyMobileNoRequest.accessToken, gSignatureUploadRequest, object :
                OnFetchDataListener<SignatureUploadRequest> {
            override fun onFetchData(data: SignatureUploadRequest, response: APIStatus?, message: String?) {
                if (response == APIStatus.OK) {
                    // updateProgress receives the flag's value from before this upload, and only
                    // afterwards is the flag set to true. Swapping these two lines would change
                    // what updateProgress receives.
                    UpdateProgressObject.updateProgress(StepFlags.signatureFlag, ProgressWeights.UPLOAD_SIGNATURE.weight)
                    StepFlags.signatureFlag = true
                    // The screen closes only on an OK status. Any other status, and any error in
                    // didError, keeps it open and shows the server message.
                    finish()
                } else {
                    ToastMessage.show(this@SignatureActivity, message, false)
                }
            }

            override fun didError(message: String?) {
                ToastMessage.show(this@SignatureActivity, message, false)
            }
        })
    }

    private fun addPhoto() {
        // From API 33, image access is covered by READ_MEDIA_IMAGES. Earlier versions use
        // READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= 33) {
            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                // In this branch the picker is not opened in the same call, only the permission
                // request is made under PERMISSION_CODE.
                requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_IMAGES), PERMISSION_CODE)
            } else {
                pickImageFromGallery()
            }
        } else {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), PERMISSION_CODE)
            } else {
                pickImageFromGallery()
            }
        }
    }

    private fun pickImageFromGallery() {
        // ACTION_PICK limited to image MIME types returns the chosen content URI to
        // onActivityResult under IMAGE_PICK_CODE.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, IMAGE_PICK_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both the result code and the request code must match, so a cancelled pick leaves the
        // current views untouched.
        if (resultCode == RESULT_OK && requestCode == IMAGE_PICK_CODE) {
            findViewById<SignatureView>(R.id.signature_view).visibility = View.GONE
            findViewById<ImageView>(R.id.signature_image_view).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.signature_image_view).setImageURI(data?.data)
            // onResume runs again after this callback. Clearing the path stops its 1500 ms load
            // from replacing the picked image with an earlier captured file.
            appData.signaturePhotoFilePath = ""
            if (data?.data != null) {
                // The picked content is copied to "signature.jpg". On submit, the file is written
                // again from the view's bitmap.
                InternalStorage.saveImage(this, data.data!!, "signature.jpg")
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A Handler created without arguments posts to the current thread's looper, here the main
        // thread, so the views are changed 1500 ms after each resume, including the first.
        Handler().postDelayed({
            if (appData.signaturePhotoFilePath.isNotEmpty()) {
                try {
                    findViewById<SignatureView>(R.id.signature_view).visibility = View.GONE
                    findViewById<ImageView>(R.id.signature_image_view).visibility = View.VISIBLE
                    // NO_CACHE skips reading from Picasso's memory cache and NO_STORE skips
                    // writing to it. A new capture saved at the same path is therefore read from
                    // disk each time.
                    Picasso.get().load(File(appData.signaturePhotoFilePath))
                            .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE) //skipping memory cache
                            .into(findViewById<ImageView>(R.id.signature_image_view))
                } catch (e: Exception) {
                }
            }
        }, 1500)
    }

    companion object {
        /**
         * The two request codes only need to differ from each other so results and permission
         * callbacks can be told apart. PERMISSION_CODE is public, while IMAGE_PICK_CODE stays
         * private.
         */
        private const val IMAGE_PICK_CODE = 1000
        const val PERMISSION_CODE = 1001
    }
}

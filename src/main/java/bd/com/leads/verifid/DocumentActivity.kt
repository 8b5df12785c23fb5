/*
 * Lets the user attach a picture to each document required for the current product, then marks the
 * document step as done. onCreate clears the shared gDocList and asks OptionListManager for the
 * product's documents; documentsListener fills gDocList and binds it to the list. Tapping a row
 * opens a camera-or-gallery dialog, which records the row in selectedDocument and positionAt and
 * then starts CaptureDocumentActivity or the system picker. onActivityResult branches on the
 * bank-name string resource: it only marks the row, or uploads through uploadDocsJbl, or shows a
 * spinner and uploads through uploadDocs. Both uploads read the shared gDocumentUploadRequest, so
 * its path and code must be set before either call.
 */
package bd.com.leads.verifid

import android.Manifest
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import bd.com.leads.verifid.adapters.DocumentListAdapter
import bd.com.leads.verifid.business.KycAccountManager
import bd.com.leads.verifid.business.OptionListManager
import bd.com.leads.verifid.helpers.UpdateProgressObject
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.Document
import bd.com.leads.verifid.models.DocumentUploadRequest
import bd.com.leads.verifid.models.ProductObject
import bd.com.leads.verifid.models.ProgressWeights
import bd.com.leads.verifid.models.RequestType
import bd.com.leads.verifid.utilities.InternalStorage
import bd.com.leads.verifid.utilities.StepFlags
import bd.com.leads.verifid.utilities.ui.ToastMessage
import java.io.Serializable

class DocumentActivity : AppCompatActivity() {
    private lateinit var documentListAdapter: DocumentListAdapter
    private lateinit var progressBar: ProgressDialog
    /**
     * The document of the last tapped row, set by either dialog button before its screen starts.
     * The gallery branches in onActivityResult dereference it with !!.
     */
    private var selectedDocument: Document? = null
    /**
     * Request code for CaptureDocumentActivity. It differs from GALLERY_REQUEST_CODE (1005), which
     * lets onActivityResult tell camera results from gallery results.
     */
    var GET_IMAGE = 1
    private val GALLERY_REQUEST_CODE = 1005
    /**
     * Only the most recent dialog is kept, because each row tap replaces it. onActivityResult
     * closes it through dismissAlertDialog once a picture has come back.
     */
    private var globalAlertDialog: AlertDialog? = null
    /**
     * Set to true only when the fetched document list is empty.
     */
    var docFlag = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document)
        // The JBL uploads show no dialog of their own but dismiss this one on failure.
        progressBar = ProgressDialog(this)

        // gDocList is top-level and outlives this activity, and the listener appends with addAll.
        // Without this clear, a second visit would list every document twice.
        gDocList.clear()

        // When the product id is null, no fetch happens, and the list stays empty.
        var productId = ProductObject.id
        if (productId != null) {
            var optionListManager = OptionListManager(this)
            optionListManager.fetchDocumentList(documentsListener, productId.toInt())
        }

        val context = this

        // The handler captures position, and the buttons resolve the document from it only when
        // one of them is pressed.
        findViewById<ListView>(R.id.listViewDocuments).setOnItemClickListener { _, _, position, id ->
            val builder = AlertDialog.Builder(context)
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView: View = inflater.inflate(R.layout.ask_camera_gallery, null)
            builder.setView(dialogView)
            val captureButton = dialogView.findViewById<ImageButton>(R.id.buttonCameraUpload)
            val galleryButton = dialogView.findViewById<ImageButton>(R.id.buttonGalleryUpload)
            val alertDialog = builder.create()

            // Set the alertDialog as the global variable
            globalAlertDialog = alertDialog

            alertDialog.show()

            captureButton.setOnClickListener {
                selectedDocument =
                    findViewById<ListView>(R.id.listViewDocuments).getItemAtPosition(position) as Document
                val intent = Intent(context, CaptureDocumentActivity::class.java)
                    .putExtra("FILE", selectedDocument as Serializable)
                    .putExtra("FILE_LIST", selectedDocument as Serializable)
                    .putExtra("CODE", selectedDocument!!.docuemntCode.toString())

                startActivityForResult(intent, GET_IMAGE)
                // onActivityResult reads positionAt to find the row whose status icon it should
                // show.
                positionAt = position
            }

            galleryButton.setOnClickListener {
                selectedDocument =
                    findViewById<ListView>(R.id.listViewDocuments).getItemAtPosition(position) as Document
                positionAt = position

                // addPhoto may ask for a permission instead of opening the picker, in which case
                // no result comes back for this tap.
                addPhoto()
            }
        }

        findViewById<Button>(R.id.btn_submit_document).setOnClickListener {

            // For "JBL" the first two visible rows must both show their status icon before the
            // step can complete; getChildAt counts visible rows, so this does not pass
            // when fewer than two rows are on screen.
            if (getString(R.string.verifid_bank_name) == "JBL") {
                if (findViewById<ListView>(R.id.listViewDocuments).getChildAt(0)?.findViewById<ImageView>(R.id.img_document_status)?.visibility == View.VISIBLE && findViewById<ListView>(
                        R.id.listViewDocuments
                    ).getChildAt(1)?.findViewById<ImageView>(R.id.img_document_status)?.visibility == View.VISIBLE
                ) {
                    // updateProgress is called before the flag is set, so it receives the flag's
                    // previous value. On a first completion that value is false.
                    UpdateProgressObject.updateProgress(StepFlags.documentUploadFlag, ProgressWeights.UPLOAD_DOCUMENTS.weight)
                    StepFlags.documentUploadFlag = true
                    finish()
                }
            } else {
                    // validateDocs passes only when every document in gDocList with mandetoryFlag 1
                    // has its picture.
                    if (validateDocs()) {
                        UpdateProgressObject.updateProgress(StepFlags.documentUploadFlag, ProgressWeights.UPLOAD_DOCUMENTS.weight)
                        StepFlags.documentUploadFlag = true
                        finish()
                    }
            }
            // These logs run on every tap of submit, whether or not the step completed.
            Log.d("tin image path",gDocumentUploadRequest.documentPhoto)
            Log.d("utility code",gDocumentUploadRequest.documentCode)
        }

    }

    /**
     * On API 33 (TIRAMISU) and above it checks READ_MEDIA_IMAGES, and below that
     * READ_EXTERNAL_STORAGE. When the permission is denied it only requests it with code 1001, and
     * the picker opens only if the permission is already granted.
     */
    private fun addPhoto() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_DENIED) {
                val permissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
                requestPermissions(permissions, 1001)
            } else {
                pickImageFromGallery()
            }
        } else {
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                val permissions = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE)
                requestPermissions(permissions, 1001)
            } else {
                pickImageFromGallery()
            }
        }
    }

    /**
     * Opens the system picker over external images. The chosen item comes back as a content Uri in
     * the result's data under GALLERY_REQUEST_CODE.
     */
    private fun pickImageFromGallery() {
        val gallery =
            Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)

        startActivityForResult(gallery, GALLERY_REQUEST_CODE)
    }

    /**
     * A null result is ignored and the list stays as it was. Non-null data is appended to
     * gDocList, and a new adapter over gDocList is attached to the list view.
     */
    private val documentsListener = object : OnFetchDataListener<List<Document>> {
        override fun onFetchData(data: List<Document>?, status: APIStatus?, message: String?) {
            if (data != null) {
                gDocList.addAll(data.toMutableList())
                documentListAdapter = DocumentListAdapter(this@DocumentActivity, gDocList)
                val doclistView = findViewById<ListView>(R.id.listViewDocuments)
                if (doclistView != null) {
                    doclistView.adapter = documentListAdapter
                }
                if (data.isEmpty()) {
                    docFlag = true
                }
            }
        }

        // On a fetch error only a toast appears, and the list stays empty.
        override fun didError(message: String?) {
            ToastMessage.show(this@DocumentActivity, message, false)
        }

    }

    /**
     * Returns false when at least one document has mandetoryFlag 1 and no picture yet, and true
     * for an empty list.
     */
    private fun validateDocs() : Boolean {
        // The loop does not stop early, and a null isDocCaptured counts as not captured. Example:
        // mandatory captured, mandatory null, optional uncaptured gives false because of the
        // second entry.
        var retflg = true
        for (doc in gDocList) {
            if (doc.mandetoryFlag == 1 && doc.isDocCaptured != true) {
                retflg = false
            }
        }

        return retflg
    }

    private fun uploadDocs() {
        // The tracking status is set on the shared gEKYCInfo before the request goes out.
        gEKYCInfo.trackingStatus = RequestType.UPLOAD_ADDITIONAL_DOCUMENTS.code
        KycAccountManager(this).uploadDocument(
            verifyMobileNoRequest.accessToken,
            gDocumentUploadRequest,
            object : OnFetchDataListener<DocumentUploadRequest> {
                override fun onFetchData(
                    data: DocumentUploadRequest?,
                    status: APIStatus?,
                    message: String?
                ) {
                    // On OK it dismisses the spinner started by showProgressBar, records progress
                    // and closes the screen. Any other status sends the user to
                    // CaptureDocumentActivity with no extras and closes this screen.
                    if (status == APIStatus.OK) {
                        Toast.makeText(applicationContext, "Document Uploaded", Toast.LENGTH_SHORT)
                            .show()
                        progressBar.dismiss()
                        UpdateProgressObject.updateProgress(StepFlags.documentUploadFlag, ProgressWeights.UPLOAD_DOCUMENTS.weight)
                        StepFlags.documentUploadFlag = true
                        finish()
                    } else {
                        progressBar.dismiss()
                        ToastMessage.show(this@DocumentActivity, message, false)
                        val intent = Intent(this@DocumentActivity, CaptureDocumentActivity::class.java)
                        startActivity(intent)
                        finish()
                    }
                }

                // On error the spinner closes and the screen stays open, so the user can pick
                // again.
                override fun didError(message: String?) {
                    progressBar.dismiss()
                    Log.e("ERROR",message.toString())
                    ToastMessage.show(this@DocumentActivity, message, false)
                }
            })
    }

    /**
     * A successful JBL upload shows only a toast and leaves the screen open. Progress and the step
     * flag are recorded later, by the submit button once both rows show their icons.
     */
    private fun uploadDocsJbl() {
        gEKYCInfo.trackingStatus = RequestType.UPLOAD_ADDITIONAL_DOCUMENTS.code
        KycAccountManager(this).uploadDocumentJbl(
            verifyMobileNoRequest.accessToken,
            gDocumentUploadRequest,
            object : OnFetchDataListener<DocumentUploadRequest> {
                override fun onFetchData(
                    data: DocumentUploadRequest?,
                    status: APIStatus?,
                    message: String?
                ) {
                    if (status == APIStatus.OK) {
                        Toast.makeText(applicationContext, "Document Uploaded", Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        // progressBar is made in onCreate, so this dismiss is harmless when no
                        // dialog was shown earlier.
                        progressBar.dismiss()
                        ToastMessage.show(this@DocumentActivity, message, false)
                        val intent = Intent(
                            this@DocumentActivity,
                            CaptureDocumentActivity::class.java
                        )
                        startActivity(intent)
                        finish()
                    }
                }

                override fun didError(message: String?) {
                    progressBar.dismiss()
                    Log.e("ERROR",message.toString())
                    ToastMessage.show(this@DocumentActivity, message, false)
                }
            })
    }

    /**
     * Each call replaces progressBar with a new non-cancellable spinner, so later dismiss calls
     * close this one.
     */
    private fun showProgressBar(context: Context, message: String?) {
        progressBar = ProgressDialog(context)
        progressBar.setCancelable(false) // disable dismiss by tapping outside of the dialog
        progressBar.setMessage(message)
        progressBar.setProgressStyle(ProgressDialog.STYLE_SPINNER)
        progressBar.show()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {

            // The branch depends on the bank-name string resource compared against fixed texts.
            if (getString(R.string.verifid_bank_name) == "LankaBangla") {
                // With "LankaBangla" only the row and its document are marked; nothing is uploaded.
                selectedDocument?.isDocCaptured = true
                val listView = findViewById<ListView>(R.id.listViewDocuments)
                // getChildAt takes an index among visible rows, so the adapter position is shifted
                // by the first visible one. Example: positionAt 7 with firstVisiblePosition 5
                // gives child 2. A row scrolled out of view yields null, and the icon is left
                // alone.
                listView.getChildAt(positionAt - listView.firstVisiblePosition)?.findViewById<ImageView>(R.id.img_document_status)?.visibility = View.VISIBLE
            } else if (getString(R.string.verifid_bank_name) == "JBL") {

                Log.d("tin image path",gDocumentUploadRequest.documentPhoto)
                Log.d("utility code",gDocumentUploadRequest.documentCode)
                // On a camera result, document codes "13" and "14" are uploaded using whatever
                // is already in gDocumentUploadRequest at that point.
                if (requestCode == GET_IMAGE && gDocumentUploadRequest.documentCode == "13") {
                    uploadDocsJbl()

                    // The dialog closes right after the upload starts, without waiting for its
                    // outcome.
                    dismissAlertDialog()

                    findViewById<ListView>(R.id.listViewDocuments).let { it.getChildAt(positionAt - it.firstVisiblePosition) }
                        ?.findViewById<ImageView>(R.id.img_document_status)?.visibility =
                        View.VISIBLE
                } else if (requestCode == GET_IMAGE && gDocumentUploadRequest.documentCode == "14") {

                    uploadDocsJbl()

                    dismissAlertDialog()

                    findViewById<ListView>(R.id.listViewDocuments).let { it.getChildAt(positionAt - it.firstVisiblePosition) }
                        ?.findViewById<ImageView>(R.id.img_document_status)?.visibility =
                        View.VISIBLE
                }

                // The gallery path copies the picked file's path into the request before
                // uploading.
                if (requestCode == GALLERY_REQUEST_CODE && data != null) {
                    if (selectedDocument!!.docuemntCode.toString() == "13") {
                        val imageUri = data.data

                        if (imageUri != null) {
                            // When no file path can be resolved for the picked Uri, there is no
                            // upload and the dialog stays open.
                            val imagePath = getImagePath(imageUri)

                            if (imagePath != null) {
                                gDocumentUploadRequest.documentPhoto = imagePath
                                gDocumentUploadRequest.documentCode = "13"

                                uploadDocsJbl()
                                dismissAlertDialog()

                                findViewById<ListView>(R.id.listViewDocuments).let { it.getChildAt(
                                    positionAt - it.firstVisiblePosition
                                ) }?.findViewById<ImageView>(R.id.img_document_status)?.visibility =
                                    View.VISIBLE
                            } else {
                                Toast.makeText(
                                    this,
                                    "Failed to get image path",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } else {
                            Toast.makeText(
                                this,
                                "Selected image URI is null",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } else if (selectedDocument!!.docuemntCode.toString() == "14") {
                        val imageUri = data.data

                        if (imageUri != null) {
                            val imagePath = getImagePath(imageUri)

                            if (imagePath != null) {
                                gDocumentUploadRequest.documentPhoto = imagePath
                                gDocumentUploadRequest.documentCode = "14"

                                uploadDocsJbl()
                                dismissAlertDialog()

                                findViewById<ListView>(R.id.listViewDocuments).let { it.getChildAt(
                                    positionAt - it.firstVisiblePosition
                                ) }?.findViewById<ImageView>(R.id.img_document_status)?.visibility =
                                    View.VISIBLE
                            } else {
                                Toast.makeText(
                                    this,
                                    "Failed to get image path",
                                    Toast.LENGTH_LONG
                                ).show()
                            }
                        } else {
                            Toast.makeText(
                                this,
                                "Selected image URI is null",
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }
            } else {
                // Any other bank uploads the picture at once: the camera screen has already set
                // the request's path and code; a gallery pick sets them here, and its picture is
                // copied to where the upload reads it.
                if (requestCode == GALLERY_REQUEST_CODE) {
                    val imageUri = data?.data
                    val imagePath = imageUri?.let { getImagePath(it) }
                    // saveImage runs only when a path was found, because of the short-circuit. If
                    // either step fails, the method returns before dismissing the dialog or
                    // uploading.
                    if (imagePath == null || !InternalStorage.saveImage(this, imageUri, "document_image.jpg")) {
                        Toast.makeText(this, "Failed to get image path", Toast.LENGTH_LONG).show()
                        return
                    }
                    gDocumentUploadRequest.documentPhoto = imagePath
                    // The request's code comes from the tapped document, converted to a string.
                    gDocumentUploadRequest.documentCode = selectedDocument!!.docuemntCode.toString()
                }
                dismissAlertDialog()
                // The spinner is shown before the upload starts, and uploadDocs' callbacks dismiss
                // it.
                showProgressBar(this, getString(R.string.upload_wating_msg))
                uploadDocs()
            }
        }
    }

    /**
     * Reads the MediaStore DATA column of the first row for the Uri. It returns null when the
     * query gives no cursor or no rows, and use closes the cursor on every path.
     */
    private fun getImagePath(uri: Uri): String? {
        val projection = arrayOf(MediaStore.Images.Media.DATA)
        val cursor: Cursor? = contentResolver.query(uri, projection, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val columnIndex = it.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                return it.getString(columnIndex)
            }
        }
        return null
    }

    /**
     * Does nothing if no row has been tapped yet.
     */
    private fun dismissAlertDialog() {
        globalAlertDialog?.dismiss()
    }
}

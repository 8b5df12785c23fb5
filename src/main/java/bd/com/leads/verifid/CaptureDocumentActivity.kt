/*
 * Saves a picked image as a document photo and records its path in appData and in the shared
 * document upload request.
 */
package bd.com.leads.verifid

import android.os.Bundle

import bd.com.leads.verifid.databinding.ActivityCaptureDocumentBinding

/**
 * Takes a picture of the document whose code the CODE extra gives, for the document upload.
 */
class CaptureDocumentActivity : ImageCaptureActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCaptureDocumentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.cameraCaptureButton.setOnClickListener { capture() }
    }

    override fun fileName() = "document_image.jpg"

    override fun onCaptured(path: String) {
        appData.documentFilePath = path
        gDocumentUploadRequest.documentPhoto = path
        // Without the CODE extra, the request keeps whatever document code it already held.
        intent.getStringExtra("CODE")?.let { gDocumentUploadRequest.documentCode = it }
    }
}

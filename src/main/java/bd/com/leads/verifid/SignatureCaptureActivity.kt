package bd.com.leads.verifid

import android.os.Bundle

import bd.com.leads.verifid.databinding.ActivitySignatureCaptureBinding

/**
 * Takes a picture of the applicant's signature on paper.
 */
class SignatureCaptureActivity : ImageCaptureActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySignatureCaptureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.signatureCaptureButton.setOnClickListener { capture() }
    }

    override fun fileName() = "signature.jpg"

    override fun onCaptured(path: String) {
        appData.signaturePhotoFilePath = path
    }
}

/*
 * Saves a picked image as the nominee's photo under nominee.jpg and records its saved path in
 * appData; the capture button comes from the layout's binding.
 */
package bd.com.leads.verifid

import android.os.Bundle

import bd.com.leads.verifid.databinding.ActivityNomineeCaptureBinding

/**
 * Takes the nominee's photo.
 */
class NomineeCaptureActivity : ImageCaptureActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNomineeCaptureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.nomineeCaptureButton.setOnClickListener { capture() }
    }

    override fun fileName() = "nominee.jpg"

    override fun onCaptured(path: String) {
        appData.nomineePhotoFilePath = path
    }
}

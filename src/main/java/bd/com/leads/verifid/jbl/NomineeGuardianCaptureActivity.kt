/*
 * Shows the guardian photo layout and starts the inherited capture() when its button is tapped. It
 * also overrides fileName and onCaptured from ImageCaptureActivity to name the file and record the
 * path.
 */
package bd.com.leads.verifid.jbl

import android.os.Bundle

import bd.com.leads.verifid.ImageCaptureActivity
import bd.com.leads.verifid.R
import bd.com.leads.verifid.appData
import bd.com.leads.verifid.databinding.ActivityNomineeGuardianCaptureBinding

/**
 * Takes the photo of a minor nominee's guardian.
 */
class NomineeGuardianCaptureActivity : ImageCaptureActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNomineeGuardianCaptureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.nomineeGuardianCaptureButton.setOnClickListener { capture() }
    }

    override fun fileName() = "nominee_guardian.jpg"

    override fun onCaptured(path: String) {
        // Overwrites any earlier value, so a retake replaces the stored guardian photo path.
        appData.nomineeGuardianPhotoFilePath = path
    }
}

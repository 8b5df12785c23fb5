/*
 * Shows the guardian NID layout and calls the inherited capture() when the button is tapped. It
 * overrides fileName to name the front-side image and onCaptured to keep the resulting path.
 */
package bd.com.leads.verifid.jbl

import android.os.Bundle

import bd.com.leads.verifid.ImageCaptureActivity
import bd.com.leads.verifid.R
import bd.com.leads.verifid.appData
import bd.com.leads.verifid.databinding.ActivityNomineeGuardianNidcaptureBinding

/**
 * Takes the front of the guardian's NID card.
 */
class NomineeGuardianNIDCaptureActivity : ImageCaptureActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNomineeGuardianNidcaptureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.nomineeGuardianNidCaptureButton.setOnClickListener { capture() }
    }

    override fun fileName() = "nominee_guardian_nid_card_front_side.jpg"

    override fun onCaptured(path: String) {
        // Replaces any earlier path, so only the most recent front-side capture is kept.
        appData.nomineeGuardianNidCardFrontSideFilePath = path
    }
}

/*
 * Saves a picked image under a fixed front-side file name as the nominee's NID card front, and
 * records its saved path in appData; the button comes from the binding.
 */
package bd.com.leads.verifid

import android.os.Bundle

import bd.com.leads.verifid.databinding.ActivityNomineeNidCaptureBinding

/**
 * Takes the front of the nominee's NID card.
 */
class NomineeNIDCaptureActivity : ImageCaptureActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityNomineeNidCaptureBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.nomineeNidCaptureButton.setOnClickListener { capture() }
    }

    override fun fileName() = "nominee_nid_card_front_side.jpg"

    override fun onCaptured(path: String) {
        appData.nomineeNidCardFrontSideFilePath = path
    }
}

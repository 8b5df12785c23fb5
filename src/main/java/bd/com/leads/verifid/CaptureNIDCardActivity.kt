/*
 * Saves a picked image as one side of the NID card, using one side test to choose both the file
 * name and the appData field.
 */
package bd.com.leads.verifid

import android.os.Bundle

import bd.com.leads.verifid.databinding.ActivityCaptureNidCardBinding

/**
 * Takes one side of the applicant's NID card, the side named by the NID_CARD_SIDE extra.
 */
class CaptureNIDCardActivity : ImageCaptureActivity() {
    /**
     * Only the exact text "Back" selects the back side; a missing extra, or "back" in lowercase,
     * counts as the front.
     */
    private val front get() = intent.getStringExtra("NID_CARD_SIDE") != "Back"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityCaptureNidCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.cameraCaptureButton.setOnClickListener { capture() }
    }

    override fun fileName() = if (front) "nid_card_front_side.jpg" else "nid_card_back_side.jpg"

    override fun onCaptured(path: String) {
        if (front) appData.nidCardFrontSideFilePath = path else appData.nidCardBackSideFilePath = path
    }
}

/*
 * Saves a picked image as the applicant's photo under user_photo.jpg and records its path in
 * appData; the button is found by id, with no binding.
 */
package bd.com.leads.verifid

import android.os.Bundle
import android.widget.ImageButton

/**
 * Takes the applicant's own photo.
 */
class CaptureUserPhotoActivity : ImageCaptureActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_capture_user_photo)
        findViewById<ImageButton>(R.id.camera_capture_button).setOnClickListener { capture() }
    }

    override fun fileName() = "user_photo.jpg"

    override fun onCaptured(path: String) {
        appData.userPhotoFilePath = path
    }
}

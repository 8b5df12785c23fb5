/*
 * Subclasses supply a file name and a path callback, then call capture(). The base runs the
 * picker, saves the image, reports its path and closes with RESULT_OK.
 */
package bd.com.leads.verifid

import android.app.Activity

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity

import bd.com.leads.verifid.utilities.InternalStorage

/**
 * Base of the screens that take a picture. The camera is a device: the preview stands in for it,
 * and the capture button takes the picture from an image picked from storage. The picture is kept
 * under fileName() in internal storage, where the upload calls read it, then the screen closes.
 */
abstract class ImageCaptureActivity : AppCompatActivity() {
    /**
     * Registered in a property initializer because AndroidX requires registration before the
     * activity starts. A cancelled pick or a failed save leaves the screen open with no result
     * set.
     */
    private val pickImage = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null && InternalStorage.saveImage(this, uri, fileName())) {
            onCaptured(InternalStorage.getFile(this, fileName()).absolutePath)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    /**
     * Called twice per capture, once to save the file and once to locate it, so it must return the
     * same name both times.
     */
    protected abstract fun fileName(): String

    /**
     * Records where the picture was kept, for the screen that asked for it.
     */
    protected abstract fun onCaptured(path: String)

    protected fun capture() {
        pickImage.launch("image/*")
    }
}

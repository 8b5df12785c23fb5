/*
 * Bitmap helpers. One decodes an image from a content URI, yielding null for a null URI, an
 * unopened stream or a missing file. The other scales a bitmap so its longer side equals maxSize
 * while keeping the aspect ratio.
 */
package bd.com.leads.verifid.utilities

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import java.io.FileNotFoundException

object ImageUtils {

    fun getContactBitmapFromURI(context: Context, uri: Uri?): Bitmap? {
        if (uri != null) {
            try {
                val input = context.contentResolver.openInputStream(uri) ?: return null
                return BitmapFactory.decodeStream(input)
            } catch (e: FileNotFoundException) {
            }
        }
        return null
    }

    fun getResizedBitmap(image: Bitmap, maxSize: Int): Bitmap {
        var width = image.width
        var height = image.height
        val bitmapRatio = width.toFloat() / height.toFloat()
        // Example: 4000x3000 with maxSize 1000 gives a ratio of 1.333 and 1000x750; a square image
        // takes the else branch.
        if (bitmapRatio > 1) {
            width = maxSize
            height = (width / bitmapRatio).toInt()
        } else {
            height = maxSize
            width = (height * bitmapRatio).toInt()
        }
        return Bitmap.createScaledBitmap(image, width, height, true)
    }
}

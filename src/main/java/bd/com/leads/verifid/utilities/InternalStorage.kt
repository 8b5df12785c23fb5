/*
 * Stores and looks up pictures by bare file name inside Context.filesDir. Every method resolves
 * the name through getFile, so a file saved by saveImage or saveImageFromBitmap is found again by
 * fileExist, deleteFile and getFile under the same name. Saving under a name that already exists
 * overwrites that file, because FileOutputStream truncates it.
 */
package bd.com.leads.verifid.utilities

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri

import java.io.File
import java.io.FileOutputStream

/**
 * Pictures kept by file name in the app's private files directory, where the upload calls read
 * them back.
 */
object InternalStorage {
    /**
     * Only builds the path and creates nothing, so the returned File may not exist yet.
     */
    fun getFile(context: Context, fileName: String): File {
        return File(context.filesDir, fileName)
    }

    fun fileExist(context: Context, fileName: String): Boolean {
        return getFile(context, fileName).exists()
    }

    /**
     * Returns false both when no such file existed and when the deletion failed.
     */
    fun deleteFile(context: Context, fileName: String): Boolean {
        return getFile(context, fileName).delete()
    }

    /**
     * Copies the picture behind the URI (camera output or gallery pick) under the given name.
     */
    fun saveImage(context: Context, uri: Uri, fileName: String): Boolean {
        // A provider that gives no stream yields null here, and the method returns false before
        // any output file is opened. An unreadable URI throws FileNotFoundException out of this
        // method instead.
        val input = context.contentResolver.openInputStream(uri) ?: return false
        // use closes both streams even when the copy throws, and the exception then propagates to
        // the caller.
        input.use { source ->
            FileOutputStream(getFile(context, fileName)).use { source.copyTo(it) }
        }
        // True only means the copy ran to the end; the bytes are never checked to be an image.
        return true
    }

    /**
     * Writes the bitmap as a JPEG under the given name; a null bitmap writes nothing.
     */
    fun saveImageFromBitmap(context: Context, bitmap: Bitmap?, fileName: String): Boolean {
        if (bitmap == null) return false
        // The output file is created before compression starts, so it exists even when compress
        // returns false.
        FileOutputStream(getFile(context, fileName)).use {
            // Quality 90 is on compress's 0–100 scale. Returning from inside use still closes the
            // stream before the result leaves the method.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
    }
}

/*
 * Maps file names to File objects in the app's external Pictures directory and writes JPEG data
 * there. Every name-based method goes through getFile(String), so a file saved under a name can
 * later be reopened, checked or deleted with that same name. Saving first compresses a bitmap into
 * memory and then writes all the bytes in one call.
 */
package bd.com.leads.verifid.utilities

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment

import bd.com.leads.verifid.models.PhotoNameEnum

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Reads and writes picture files in the app's external Pictures directory. With a null context
 * that directory is null and File resolves the bare file name.
 */
class FileManager(context: Context?) {
    private var mContext: Context? = null

    init {
        mContext = context
    }

    /**
     * Load file from application directory
     *
     * @param photoNameEnum
     * @return File
     */
    private fun getFile(photoNameEnum: PhotoNameEnum): File {
        // The enum's toString serves as the file name.
        return getFile(photoNameEnum.toString())
    }

    fun getFile(uri: Uri): File {
        // Treats only the URI's path part as a local file path.
        return File(uri.path)
    }

    /**
     * Delete File
     *
     * @param photoFileName
     * @return boolean
     */
    fun deleteFile(photoFileName: String): Boolean {
        val f = getFile(photoFileName)
        // Returns false both when the file is missing and when deletion fails.
        return if (f.exists()) {
            f.delete()
        } else false
    }

    /**
     * Check the file exist or not
     *
     * @param photoNameEnum
     * @return boolean
     */
    fun isExistFile(photoNameEnum: PhotoNameEnum): Boolean {
        // Checks only that the file is present, so a zero-length file left by a save that had no
        // image also counts as existing.
        return getFile(photoNameEnum).exists()
    }

    /**
     * Load file from application directory
     *
     * @param fileName
     * @return File
     */
    fun getFile(fileName: String?): File {
        // getExternalFilesDir returns null when shared storage is unavailable, and File then
        // resolves the bare name, just as it does with a null context.
        val mediaStorageDir =
            mContext?.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        // A null fileName makes this File constructor throw NullPointerException.
        return File(mediaStorageDir, fileName)
    }

    /**
     * Re-encodes as JPEG at quality 60 and overwrites any same-named file. If the URI cannot be
     * decoded, an empty file is still written.
     */
    @Throws(IOException::class)
    fun saveImage(contactImageUri: Uri?, fileName: String?): File {
        // Requires a context: a FileManager built with null throws NullPointerException at this
        // call.
        val bitmap = ImageUtils.getContactBitmapFromURI(mContext!!, contactImageUri)
        val bytes = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 60, bytes)
        val f = getFile(fileName)
        // createNewFile returns false when the file already exists, and the stream below truncates
        // it, so the old content is replaced.
        f.createNewFile()
        val fo = FileOutputStream(f)
        fo.write(bytes.toByteArray())
        fo.close()
        return f
    }

    /**
     * Uses the same write path as saveImage but starts from a bitmap already in memory. A null
     * bitmap leaves the byte buffer empty, so an empty file is written.
     */
    @Throws(IOException::class)
    fun saveImageFromBitmap(bitmap: Bitmap?, fileName: String?): File {
        val bytes = ByteArrayOutputStream()
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 60, bytes)
        val f = getFile(fileName)
        f.createNewFile()
        val fo = FileOutputStream(f)
        fo.write(bytes.toByteArray())
        fo.close()
        return f
    }
}

/*
 * Stores and locates image files in the Pictures directory that the given context reports as its
 * external files directory. Every name-based lookup goes through getFile(String), so deleteFile,
 * isExistFile and both save methods share that directory, while getFile(Uri) uses the URI's path
 * as given. Both save methods encode the image in memory as JPEG at quality 60, then write the
 * bytes to the named file.
 */
package com.norsavio.touchlibrary.profile.Business

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment

import com.norsavio.touchlibrary.profile.models.PhotoNameEnumm

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class FileManagerFile {
    private var mContext: Context? = null

    constructor(mContext: Context?) {
        this.mContext = mContext
    }

    private fun getFile(photoNameEnum: PhotoNameEnumm): File {
        return getFile(photoNameEnum.toString())
    }

     fun getFile(uri: Uri): File {
        return File(uri.path)
    }

    fun deleteFile(photoFileName: String): Boolean {
        val file = getFile(photoFileName)
        return if (file.exists()) {
            file.delete()
        } else false
    }

    fun isExistFile(photoNameEnum: PhotoNameEnumm): Boolean {
        val file = getFile(photoNameEnum)
        return file.exists()
    }

    fun getFile(fileName: String?): File {
        // If mContext is null or no external directory is available, the parent is null and
        // java.io.File treats fileName as a path on its own.
        return File(mContext?.getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName)
    }

    @Throws(IOException::class)
    fun saveImage(uri: Uri?, fileName: String?): File? {
        val image = ImageUtilsManager.getContactBitmapFromURI(mContext!!, uri)
        val bytes = ByteArrayOutputStream()
        // When the URI yields no bitmap, compress is skipped and an empty file is still written.
        image?.compress(Bitmap.CompressFormat.JPEG, 60, bytes)
        val f = getFile(fileName)
        // createNewFile returns false for a file that already exists, and that result is ignored;
        // FileOutputStream then truncates and overwrites the file.
        f.createNewFile()
        val fo = FileOutputStream(f)
        fo.write(bytes.toByteArray())
        fo.close()
        return f
    }

    @Throws(IOException::class)
    fun saveImageFromBitmap(bitmap: Bitmap?, fileName: String?): File? {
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

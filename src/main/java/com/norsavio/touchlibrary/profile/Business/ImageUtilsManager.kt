/*
 * Stateless helpers that read a content URI into a Bitmap (used by FileManagerFile.saveImage) and
 * scale a bitmap to a size bound.
 */
package com.norsavio.touchlibrary.profile.Business

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

import java.io.FileNotFoundException
import java.io.InputStream

object ImageUtilsManager { //retrieve image from Uri and convert to bitmap
    fun getContactBitmapFromURI(context: Context, uri: Uri?): Bitmap? {
        var inputStream: InputStream? = null
        if (uri != null) {
            try {
                inputStream = context.contentResolver.openInputStream(uri)
                // The result is null for a null URI, a missing file, a null stream, or data that
                // BitmapFactory cannot decode.
                if (inputStream != null) return BitmapFactory.decodeStream(inputStream)
            } catch (e: FileNotFoundException) {
            }
        }
        return null
    }

    fun getResizedBitmap(image: Bitmap, maxSize: Int): Bitmap {
        var width = image.width
        var height = image.height
        val bitmapRatio = width.toFloat() / height.toFloat()
        // The longer side is set to maxSize, even when that enlarges the image. For 400x200 with
        // maxSize 100 the ratio is 2.0, giving 100x50, and 200x400 gives 50x100. A square takes
        // the else branch and becomes maxSize by maxSize.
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

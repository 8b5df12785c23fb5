/*
 * Shows a bundled PDF chosen by the "viewName" extra and lets the user save a copy of it into the
 * shared Downloads collection. onCreate sets up the toolbar, maps the extra to an asset name kept
 * in pdfFileName, and passes that name to loadPdfFromAssets. loadPdfFromAssets copies the asset
 * into the cache directory so PDFView can open it as a File. The download button reuses the same
 * pdfFileName, and copyPdfToDownloads streams the asset into a new MediaStore Downloads entry and
 * reports the result with a Toast. If the extra matches neither value, pdfFileName stays null and
 * neither the viewer nor the button does anything.
 */
package com.norsavio.touchlibrary

import android.app.DownloadManager
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.Button
import android.widget.Toast

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.github.barteksc.pdfviewer.PDFView

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class FormCActivity : AppCompatActivity() {

    var jbl_toolbar: Toolbar? = null
    var mActionBar: ActionBar? = null

    var pdfFileName: String? = null
    private lateinit var pdfView: PDFView
    private lateinit var downloadButton: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_form_cactivity)

        // This may be null when the extra is absent; Kotlin's equals on a nullable String compares
        // safely, so a null simply matches neither branch below.
        val viewName = intent.getStringExtra("viewName")

        /** Toolbar */
        jbl_toolbar = findViewById(R.id.jbl_toolbar)
        setSupportActionBar(jbl_toolbar)
        mActionBar = supportActionBar
        mActionBar!!.setDisplayHomeAsUpEnabled(true)
        mActionBar!!.setHomeAsUpIndicator(this.resources.getDrawable(R.drawable.ic_left_btn_green))
        jbl_toolbar!!.setNavigationOnClickListener { onBackPressed() }


        pdfView = findViewById(R.id.pdfView)
        downloadButton = findViewById(R.id.downloadButton)


        // Both recognised values map to the same asset, form_c.pdf.
        if (viewName.equals("formC")){
            pdfFileName = "form_c.pdf"

        }else if(viewName.equals("autoPayPDF")){
            pdfFileName = "form_c.pdf"

        }

        // This is skipped when no name was chosen, which leaves the viewer empty.
        pdfFileName?.let {
            loadPdfFromAssets(it)
        }

        downloadButton.setOnClickListener {
            pdfFileName?.let { copyPdfToDownloads(it) }
        }
    }


    private fun loadPdfFromAssets(pdfFileName: String) {
        try {
            val inputStream: InputStream = assets.open(pdfFileName)
            // PDFView is given a File, so the asset is first copied to cacheDir under the same
            // name, and that copy is rewritten on each launch.
            val tempFile = File(cacheDir, pdfFileName)
            val outputStream = FileOutputStream(tempFile)
            val buffer = ByteArray(1024)
            var length: Int
            // read returns -1 at end of stream, which ends the loop; only the bytes actually read
            // are written, so the last partial buffer is not padded.
            while (inputStream.read(buffer).also { length = it } > 0) {
                outputStream.write(buffer, 0, length)
            }
            outputStream.flush()
            outputStream.close()
            inputStream.close()
            pdfView.fromFile(tempFile).load()
        } catch (e: IOException) {
            // An IOException, including one for a missing asset, is only logged, and the viewer
            // stays empty.
            e.printStackTrace()
        }

    }
    private fun downloadPdf(pdfFileName: String) {
        val downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        downloadManager.enqueue(
            DownloadManager.Request(Uri.parse(pdfFileName))
                .setTitle("Your PDF Download")
                .setDescription("Downloading")
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalFilesDir(
                    this,
                    Environment.DIRECTORY_DOWNLOADS,
                    pdfFileName
                )
        )

    }





    private fun copyPdfToDownloads(pdfFileName: String) {
        try {
            val assetManager = assets
            val assetFileName = "content://$packageName/assets/$pdfFileName"

            // MediaStore.Downloads exists from API 29, so this path relies on that platform level.
            val collection =
                MediaStore.Downloads.EXTERNAL_CONTENT_URI

            val resolver = contentResolver
            val contentValues = ContentValues()
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, pdfFileName)
            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf")

            // The new row gets the asset's name as its display name and the PDF MIME type.
            val uri = resolver.insert(collection, contentValues)

            try {
                // use closes both streams even if the copy throws, and copyTo moves the asset's
                // bytes in buffered chunks.
                resolver.openOutputStream(uri!!)?.use { outputStream: OutputStream? ->
                    assetManager.open(pdfFileName).use { inputStream ->
                        inputStream.copyTo(outputStream!!)
                    }
                }
            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(this, "Failed to download PDF!", Toast.LENGTH_SHORT).show()
                // Returning here keeps the success Toast from showing after a failed copy.
                return
            }

            Toast.makeText(this, "PDF Downloaded Successfully in Document File!", Toast.LENGTH_SHORT).show()

        } catch (e: IOException) {
            e.printStackTrace()
            Toast.makeText(this, "Failed to download PDF!", Toast.LENGTH_SHORT).show()
        }
    }



}

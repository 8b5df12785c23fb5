/*
 * Lists downloadable documents by name in a RecyclerView. Tapping a row's download icon decodes
 * that document's Base64 PDF content and writes it to the public Downloads folder under a
 * generated name. The outcome is reported through AlertMessage. A document whose file is null does
 * nothing when tapped.
 */
package com.norsavio.touchlibrary.acsummary.adapters

import android.content.Context
import android.os.Environment
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.models.DocumentDownload
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.random.Random

class DocumentsAdapter(
    private val context: Context,
    private val documents: MutableList<DocumentDownload>
) : RecyclerView.Adapter<DocumentsAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView){
        val downloadFileNameTV: TextView = itemView.findViewById(R.id.downloadFileNameTV)
        val downloadIV: ImageView = itemView.findViewById(R.id.downloadIV)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.single_document_download_item, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val download = documents[position]
        holder.downloadFileNameTV.text = download.document_name
        // Each bind replaces the listener, so a recycled holder always acts on the document at its
        // current position.
        holder.downloadIV.setOnClickListener {
            download.file?.let { base64PdfFile -> downloadFile(base64PdfFile) }
        }
    }

    private fun downloadFile(base64PdfFile: String){
        // Malformed input throws IllegalArgumentException here, outside the try, so it is not
        // reported to the user.
        val  pdfAsBytes = Base64.decode(base64PdfFile, Base64.DEFAULT)
        try {
            val currentDate = getCurrentDate()
            val randomNumber = generateRandom2DigitNumber()
            val verifidBankName = context.getString(R.string.verifid_bank_name)
            // The name is the bank-name string resource, "_Document_", the date as ddMMMyyyy, "_"
            // and a number from 10 to 99, then ".pdf". Two downloads on the same day that draw the
            // same number get the same name, and FileOutputStream replaces the existing file.
            val outputFileName = verifidBankName +"_Document_"+currentDate +"_"+ randomNumber + ".pdf"

            // Make sure the public downloads folder exists
            val outputDir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).path)
            if (!outputDir.exists()) {
                // The result of mkdirs is not checked. If the folder still cannot be used, opening
                // the stream throws and the catch below handles it.
                outputDir.mkdirs()
            }
            // Create the file
            val outputFile = File(outputDir, outputFileName)
            // Write the bytes to the file
            val outputStream = FileOutputStream(outputFile)
            outputStream.write(pdfAsBytes)
            outputStream.close()
            AlertMessage.show(context,"$outputFileName is downloaded in your phone download folder", true)
        } catch (e: Exception) {
            e.printStackTrace()
            // Every failure in naming, folder handling or writing gets the same generic message.
            AlertMessage.show(context,"Try again later", false)
        }

    }

    // Function to generate a 2-digit random number
    private fun generateRandom2DigitNumber(): Int {
        return Random.nextInt(10, 100) // Generates random number between 10 (inclusive) and 100 (exclusive)
    }

    private fun getCurrentDate(): String {
        val date = Date()
        // SimpleDateFormat without a locale uses the device's default, so the month abbreviation
        // follows the device language.
        val dateFormat = SimpleDateFormat("ddMMMyyyy")
        return dateFormat.format(date)
    }


    override fun getItemCount(): Int {
        return documents.size
    }

}

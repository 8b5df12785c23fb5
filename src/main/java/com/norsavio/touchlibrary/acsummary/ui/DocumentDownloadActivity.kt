/*
 * Lists downloadable documents in a RecyclerView once write access to external storage is granted.
 * onCreate asks AccountManager for the list, but only when user settings exist.
 * didLoadDocumentsList stores the result in documentDownloadList and calls setRecyclerData, which
 * builds the adapter at once or first asks for the permission. onRequestPermissionsResult builds
 * the adapter when that request is granted. setupAdapter reads only the stored list, so the list
 * must be set before either path reaches it.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.adapters.DocumentsAdapter
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.DocumentDownload
import com.norsavio.touchlibrary.utils.ui.AlertMessage

class DocumentDownloadActivity : AppCompatActivity(), AccountManager.OnDocumentDownloadListener {

    /**
     * This request code ties the permission result back to the request made in setRecyclerData.
     */
    private val WRITE_EXTERNAL_STORAGE_REQUEST = 1111

    private var accountManager: AccountManager? = null
    private var recyclerView: RecyclerView? = null

    private var documentDownloadList = mutableListOf<DocumentDownload>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_document_download)

        supportActionBar?.title="Document Download"
        // Display back button
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        recyclerView = findViewById(R.id.documentRecyclerView)

        // Load data
        var userSettings = AppBaseController.get().userSettings
        // Without user settings no fetch is made, and the screen stays empty.
        if (userSettings != null) {

            accountManager = AccountManager(this, userSettings)
            accountManager!!.fetchDocumentDownloadList(this)
        }

    }

    override fun didLoadDocumentsList(documentDownload: MutableList<DocumentDownload>?) {
        // A null result leaves the screen unchanged, with no adapter set.
        if (documentDownload == null) {
            return
        }

        try {
            documentDownloadList = documentDownload
            setRecyclerData()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setRecyclerData() {
        // Check permission
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous, so the adapter is built later in
            // onRequestPermissionsResult rather than here.
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), WRITE_EXTERNAL_STORAGE_REQUEST)
        } else {
            setupAdapter()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array, as when the request is cancelled, or a denial leaves the list
        // without an adapter.
        if (requestCode == WRITE_EXTERNAL_STORAGE_REQUEST && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            setupAdapter()
        }
    }

    private fun setupAdapter() {
        recyclerView?.setHasFixedSize(true)
        val adapter = DocumentsAdapter(this, documentDownloadList)
        recyclerView?.setAdapter(adapter)
    }

    override fun didError(message: String?) {
        AlertMessage.show(this, message, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Up behaves like the back key, so the back handling decides where the user goes.
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}

/*
 * Picks the terms document from the verifid_bank_name string resource and shows it. DBL shows a
 * PDF when the language is Bengali and an HTML page otherwise. JBL shows a PDF, and every other
 * case loads an HTML asset into the WebView. RAKUB also shows an instructions dialog that cannot
 * be cancelled. The Agree button is made visible in every case. For JBL, Agree returns RESULT_OK
 * with a boolean "status" extra to the caller. For MIDAS and SFIL, Agree starts MasterActivity,
 * and for everything else it just closes the screen. Decline always finishes without setting a
 * result.
 */
package bd.com.leads.verifid

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Html
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import bd.com.leads.verifid.utilities.LanguageSettings

import com.github.barteksc.pdfviewer.PDFView

class TermsActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_terms)
        // These settings are fetched once and shared by all branches, so zoom controls apply to
        // every HTML page. Only the MIDAS branch also turns on a wide viewport and overview mode
        // so the page fits the screen width.
        val settings = findViewById<WebView>(R.id.termsWebView).settings
        val pdfView = findViewById<PDFView>(R.id.pdfView)
        settings.builtInZoomControls = true
        findViewById<WebView>(R.id.termsWebView).webViewClient = WebViewClient()
        @Suppress("DEPRECATION")
        if (getString(R.string.verifid_bank_name) == "DBL") {
            // The language is checked only in the DBL branch. For example, "bn" gives the Bengali
            // PDF, and any other value gives the HTML page.
            if (LanguageSettings.getLanguage(this) == "bn") {
                pdfView.visibility = View.VISIBLE
                pdfView.fromAsset("dbl_terms_bn.pdf").load()
            } else {
                findViewById<WebView>(R.id.termsWebView).visibility = View.VISIBLE
                findViewById<WebView>(R.id.termsWebView).loadUrl("file:///android_asset/terms_dbl.html")
            }
        } else if(getString(R.string.verifid_bank_name) == "JBL"){
            pdfView.visibility = View.VISIBLE
            pdfView.fromAsset("jbl_terms_&_condition.pdf").load()
        } else if(getString(R.string.verifid_bank_name) == "SFIL") {
            findViewById<WebView>(R.id.termsWebView).visibility = View.VISIBLE
            findViewById<WebView>(R.id.termsWebView).loadUrl("file:///android_asset/terms_sfil.html")
        } else if(getString(R.string.verifid_bank_name) == "MIDAS") {
            settings.useWideViewPort = true
            settings.loadWithOverviewMode = true
            findViewById<WebView>(R.id.termsWebView).visibility = View.VISIBLE
            findViewById<WebView>(R.id.termsWebView).loadUrl("file:///android_asset/terms_midas.html")
        }else if (getString(R.string.verifid_bank_name) == "RAKUB") {
            findViewById<WebView>(R.id.termsWebView).visibility = View.VISIBLE
            findViewById<WebView>(R.id.termsWebView).loadUrl("file:///android_asset/terms_rakub_ekyc.html")
            if (getString(R.string.verifid_bank_name) == "RAKUB") {
                // The dialog is shown over the terms page that is already loading. It cannot be
                // cancelled, so the user has to tap its button to reach the page.
                showAlertInstructionsDialog(
                    this,
                    getString(R.string.terms_instructions_ok),
                    getString(R.string.terms_instructions),
                    resources.getString(R.string.sekyc_instructions_msg)
                )
            }
        }
        else {
            findViewById<WebView>(R.id.termsWebView).visibility = View.VISIBLE
            findViewById<WebView>(R.id.termsWebView).loadUrl("file:///android_asset/terms.html")
        }
        // The document views start hidden and become visible only in their own branch, but the
        // Agree button is revealed for every bank.
        findViewById<ImageButton>(R.id.buttonAgree).visibility = View.VISIBLE
        val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager
        val activity = this

        // Decline calls finish without setResult, so a caller waiting for a result gets the
        // default cancelled result.
        findViewById<ImageButton>(R.id.buttonDecline).setOnClickListener {
            activity.finish()
        }

        findViewById<ImageButton>(R.id.buttonAgree).setOnClickListener {
            // Only this path sets a result, so a caller waiting for JBL acceptance can tell Agree
            // apart from Decline.
            if(getString(R.string.verifid_bank_name) == "JBL") {
                val intent = Intent()
                intent.putExtra("status", true)
                setResult(RESULT_OK, intent)
                activity.finish()
            } else {
                // Calling finish first does not stop the code below it. startActivity still runs,
                // so the next screen replaces this one.
                activity.finish()
                if (activity.getString(R.string.verifid_bank_name) == "MIDAS" ||
                    activity.getString(R.string.verifid_bank_name) == "JBL" ||
                        activity.getString(R.string.verifid_bank_name) == "SFIL") {
                        activity.startActivity(Intent(activity, MasterActivity::class.java))
                }
            }
            }
        }
    /**
     * Builds a styled alert with one positive button that only closes the dialog, because
     * AlertDialog buttons dismiss it by default.
     */
    private fun showAlertInstructionsDialog(
        context: Context,
        positiveButtonName: String,
        acInstructionTitle: String,
        acTypeMsg: String
    ) {

        val builder = AlertDialog.Builder(context)
        builder.setTitle(acInstructionTitle)
        builder.setMessage(acTypeMsg)
        builder.setIcon(R.drawable.check)

        // For RAKUB, the button label is wrapped in underline and bold tags. Other labels are
        // still passed through Html.fromHtml, so any markup they contain is rendered.
        if (getString(R.string.verifid_bank_name) == "RAKUB") {
            builder.setPositiveButton(Html.fromHtml("<u><b>$positiveButtonName</b></u>")) { _, _ -> }
        } else {
            builder.setPositiveButton(Html.fromHtml(positiveButtonName)) { _, _ -> }
        }

        val dialog = builder.create()
        // The custom pop_up drawable replaces the default dialog background. The safe call skips
        // this step if the window is null.
        dialog.window?.setBackgroundDrawableResource(R.drawable.pop_up)
        // Turning off cancellation blocks both the back button and outside taps, so the positive
        // button is the only way to dismiss the dialog.
        dialog.setCancelable(false)
        dialog.show()

    }
}

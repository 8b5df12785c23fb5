/*
 * Shows the product held in the shared ProductObject: its name, an image chosen by keywords in
 * that name, and an HTML description in a WebView. The bank_name string resource picks which set
 * of back and submit controls gets wired. Submitting stores the product id in GEKYCInfo, opens
 * TermsActivity or MasterActivity, then closes this screen. A language change restarts the
 * activity with its own intent.
 */
package bd.com.leads.verifid

import android.content.Intent
import android.os.Bundle
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import bd.com.leads.verifid.models.ProductObject
import bd.com.leads.verifid.utilities.LanguageSettings

import java.util.Locale

class ProductDetailActivity : AppCompatActivity(), LanguageSettings.OnChangeLanguageListener {
    /**
     * Finishing and relaunching with the same intent runs onCreate again, so every text is set
     * again under the new locale.
     */
    override fun didChangeLanguage(language: String?) {
        finish()
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_detail)
        // Applies the stored language on each creation, before any text is set below.
        LanguageSettings.setNewLocale(this, null, LanguageSettings.getLanguage(this))

        // The JBL build uses the dbl-suffixed LinearLayout controls and submits straight to
        // MasterActivity; other builds use the ImageButton controls.
        if (getString(R.string.verifid_bank_name) == "JBL") {
            findViewById<LinearLayout>(R.id.buttonBackProductdbl).setOnClickListener {
                finish()
            }
            findViewById<LinearLayout>(R.id.buttonSubmitProductdbl).setOnClickListener {
                GEKYCInfo.productId = ProductObject.id.toString()
                startActivity(Intent(this, MasterActivity::class.java))
                finish()
            }
        } else {
            findViewById<ImageButton>(R.id.buttonBackProduct).setOnClickListener { finish() }
            findViewById<ImageButton>(R.id.buttonSubmitProduct).setOnClickListener {
                GEKYCInfo.productId = ProductObject.id.toString()
                // Listed bank names pass through TermsActivity first; for example SFIL opens
                // TermsActivity, while an unlisted name opens MasterActivity directly.
                if (getString(R.string.verifid_bank_name) == "SJIBL"
                    || getString(R.string.verifid_bank_name) == "BDFIN"
                    || getString(R.string.verifid_bank_name) == "SFIL"
                    || getString(R.string.verifid_bank_name) == "MIDAS"
                    || getString(R.string.verifid_bank_name) == "JBL") {
                    startActivity(Intent(this, TermsActivity::class.java))
                } else {
                    startActivity(Intent(this, MasterActivity::class.java))
                }
                finish()
            }
        }

        findViewById<TextView>(R.id.textViewProductName).text = ProductObject.name
        // Lowercasing makes the match case-insensitive, so "Gold Plus" matches "gold". The first
        // match wins, so a name with both "gold" and "silver" gets the gold image. A null name
        // falls through to the ezy image.
        val productName = ProductObject.name?.lowercase(Locale.getDefault())
        if (productName?.contains("gold") == true) {
            findViewById<ImageView>(R.id.imageViewProductName).setImageResource(R.drawable.gold)
        } else if (productName?.contains("silver") == true) {
            findViewById<ImageView>(R.id.imageViewProductName).setImageResource(R.drawable.silver)
        } else if (productName?.contains("platinum") == true) {
            findViewById<ImageView>(R.id.imageViewProductName).setImageResource(R.drawable.platinum)
        } else if (productName?.contains("ezy") == true) {
            findViewById<ImageView>(R.id.imageViewProductName).setImageResource(R.drawable.ezy)
        } else {
            findViewById<ImageView>(R.id.imageViewProductName).setImageResource(R.drawable.ezy)
        }

        val textView = findViewById<WebView>(R.id.textViewProductDescription)
        val webSettings = textView.settings
        webSettings.textSize = WebSettings.TextSize.NORMAL

        val productDesc = ProductObject.productDesc
        // A null description leaves the WebView empty; otherwise the text is rendered as UTF-8
        // HTML.
        productDesc?.let {
            findViewById<WebView>(R.id.textViewProductDescription).loadData(
                it,
                "text/html; charset=utf-8",
                "utf-8")}
    }
}

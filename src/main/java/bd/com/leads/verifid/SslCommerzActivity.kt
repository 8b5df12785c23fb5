/*
 * Shows a payment-charge breakdown and then opens a payment page in an embedded WebView. onCreate
 * sends the amount-details request. Its listener fills the breakdown views, then sends the
 * initialize request whether the first request succeeded or failed. The initialize listener takes
 * the returned URL and sets up the payment button. When the button is pressed, it hides the
 * breakdown layout and loads the URL in the WebView. Both requests pass
 * verifyMobileNoRequest.accessToken.
 */
package bd.com.leads.verifid

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import bd.com.leads.verifid.business.OptionListManager
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.SslAmountDetails

class SslCommerzActivity : AppCompatActivity() {

    /**
     * This listener refers to sslInitializeCommerzListener, which is declared below it. That works
     * because the reference is only read when a callback runs, after the activity has been
     * constructed.
     */
    @SuppressLint("SetTextI18n")
    private val sslAmountDetailsListener = object : OnFetchDataListener<SslAmountDetails> {
        override fun onFetchData(data: SslAmountDetails?, status: APIStatus, message: String) {

            data?.let {
                // The comparison with true means both null and false skip the update, so the views
                // keep their layout defaults.
                if (it.isAllowed == true) {
                    findViewById<TextView>(R.id.sslResponseMsgView)?.text = message
                    findViewById<TextView>(R.id.accCreditAmountTextView)?.text =
                        data.accountCreditAmount.toString()
                    findViewById<TextView>(R.id.bankChargePercentTextView)?.text =
                        data.bankChargepercent
                    findViewById<TextView>(R.id.bankChargeAmountTextView)?.text =
                        data.bankCharge.toString()
                    findViewById<TextView>(R.id.totalAmountTextView)?.text =
                        data.totalAmount.toString()
                }
            }
            // This sits outside the let block, so the initialize request runs even when data is
            // null or isAllowed is not true.
            OptionListManager(this@SslCommerzActivity).fetchInitializeSSlCommerz(
                sslInitializeCommerzListener,
                verifyMobileNoRequest.accessToken
            )
        }

        override fun didError(message: String) {
            // The breakdown is not shown, but the initialize request still runs.
            OptionListManager(this@SslCommerzActivity).fetchInitializeSSlCommerz(
                sslInitializeCommerzListener,
                verifyMobileNoRequest.accessToken
            )
        }
    }

    private val sslInitializeCommerzListener = object : OnFetchDataListener<String> {
        override fun onFetchData(data: String?, status: APIStatus, message: String) {

            // If data is null, the payment button gets no click listener, but the close button
            // below is still set up.
            data?.let { url ->
                findViewById<Button>(R.id.paymentButton).setOnClickListener {
                    findViewById<LinearLayout>(R.id.paymentLinearLayout).visibility = View.GONE
                    findViewById<WebView>(R.id.sslWebView).visibility = View.VISIBLE
                    findViewById<WebView>(R.id.sslWebView).settings.javaScriptEnabled = true
                    // Handing every navigation back to the same view with a true result keeps
                    // redirects from the payment page inside this WebView instead of passing them
                    // to another app.
                    findViewById<WebView>(R.id.sslWebView).webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            url: String?
                        ): Boolean {
                            view?.loadUrl(url!!)
                            return true
                        }
                    }
                    findViewById<WebView>(R.id.sslWebView).loadUrl(url)

                }
            }
            // The close button only gets its listener when the initialize request succeeds. After
            // didError it does nothing.
            findViewById<Button>(R.id.closeButton).setOnClickListener {
                finish()
            }
        }

        override fun didError(message: String) {
            // Errors are ignored; the screen stays as it is.
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ssl_commerz)
        OptionListManager(this)
            .fetchSSLAmountDetails(sslAmountDetailsListener, verifyMobileNoRequest.accessToken)
    }

    /**
     * After the default back handling, this opens ProductActivity so the user does not return to
     * the previous screen.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        startActivity(Intent(this, ProductActivity::class.java))
        finish()
    }
}

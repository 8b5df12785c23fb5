/*
 * Shows a product chooser in which only the monthly deposit entry leads further. Tapping it fills
 * the shared ProductObject and the product id of the mobile and email verification requests, then
 * opens ProductDetailActivity. The other three entries only show a coming-soon toast. On creation
 * the screen also asks OptionListManager for products through productsListenerBDFin. A language
 * label opens a dialog that switches the locale between English and Bangla, and didChangeLanguage
 * then relaunches the screen.
 */
package bd.com.leads.verifid

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import bd.com.leads.verifid.adapters.ProductClickListener
import bd.com.leads.verifid.adapters.ProductRecyclerViewAdapter
import bd.com.leads.verifid.business.OptionListManager
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.Product
import bd.com.leads.verifid.models.ProductObject
import bd.com.leads.verifid.utilities.LanguageSettings
import bd.com.leads.verifid.utilities.ui.ToastMessage

class NRBProductDemo  : AppCompatActivity(), LanguageSettings.OnChangeLanguageListener,
    ProductClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_n_r_b_product_demo)

        val shurokkha = findViewById<LinearLayout>(R.id.shurokkha)
        val gunon = findViewById<LinearLayout>(R.id.gunon)
        val term = findViewById<LinearLayout>(R.id.term)
        val monthly = findViewById<LinearLayout>(R.id.monthly)


        // The listener is a property that is initialised when the object is constructed, so it
        // already exists when onCreate passes it here.
        val optionListManager: OptionListManager = OptionListManager(this)
        optionListManager.fetchProductsBDFin(productsListenerBDFin, "MOB", "C", coreProductCode)

        monthly.setOnClickListener {
            // Every product field, including the HTML description, is a fixed value for id "350",
            // and all of them are assigned before the activity is started.
            ProductObject.productCode = 6
            ProductObject.application_id = 3
            ProductObject.id = "350"
            ProductObject.serviceTypeId = "C"
            ProductObject.name = "Monthly Deposit Scheme"
            ProductObject.productDesc =
                "<strong>Monthly deposit scheme</strong>\n" +
                        "<p>Monthly deposit scheme is a special installment based deposit scheme for the individual customers through which customer will receive an agreed amount of money after depositing a certain amount of money for a certain period.</p>\n" +
                        "<p><strong>Product Feature </strong></p>\n" +
                        "<ul>\n" +
                        "<li>Monthly installment based savings scheme</li>\n" +
                        "<li>Installment of Tk.500 or its multiple</li>\n" +
                        "<li>Can be opened for 3, 5, 8 or 10 years</li>\n" +
                        "<li>Get Principal and interest at maturity.</li>\n" +
                        "<li>Instant loan facility up to 80% of principal amount.</li>\n" +
                        "</ul>"
            ProductObject.amount_max = 0
            ProductObject.amount_min = 0


            // This is the same "350" as ProductObject.id, copied into both verification requests,
            // so all three must change together if the product changes.
            verifyMobileNoRequest.product_id = "350"
            verifyEmailRequest.product_id = "350"

            val intent = Intent(this, ProductDetailActivity::class.java)
            startActivity(intent)
        }

        shurokkha.setOnClickListener {
            ToastMessage.show(this, "Coming Soon!", true)
        }

         gunon.setOnClickListener {
             ToastMessage.show(this, "Coming Soon!", true)
         }
         term.setOnClickListener {
             ToastMessage.show(this, "Coming Soon!", true)
         }
        findViewById<TextView>(R.id.dialog_language).setOnClickListener {
            val ss = arrayOf("English", "বাংলা")
            // This starts empty even though item 0 appears checked. Pressing OK without tapping an
            // item therefore matches neither branch and leaves the locale unchanged.
            var selectedLenguage = ""


            val builder = AlertDialog.Builder(this)
            builder.setTitle("Select Language").setSingleChoiceItems(ss, 0) { dialog, which ->
                findViewById<TextView>(R.id.dialog_language).text = ss[which]
                selectedLenguage = ss[which]

            }.setPositiveButton("OK") { dialogInterface, i ->
                dialogInterface.dismiss()
                // The activity passes itself as both the context and the OnChangeLanguageListener.
                // Choosing "বাংলা" sets the locale and the shared lang value to "bn", and choosing
                // "English" sets both to "en".
                if (selectedLenguage == "English") {
                    LanguageSettings.setNewLocale(this, this, "en")
                    lang = "en"
                }
                if (selectedLenguage == "বাংলা") {
                    LanguageSettings.setNewLocale(this, this, "bn")
                    lang = "bn"
                }
            }
            val alertDialog = builder.create()
            alertDialog.show()
        }
    }

    /**
     * Finishes the screen and starts it again with the same launch intent, so onCreate runs again
     * and inflates the layout with the current locale's resources.
     */
    override fun didChangeLanguage(language: String?) {
        finish()
        startActivity(intent)
    }



    /**
     * On success a ProductRecyclerViewAdapter is built from the list, with this activity as its
     * click listener. A null list is ignored, and errors are shown as a toast.
     */
    private val productsListenerBDFin: OnFetchDataListener<List<Product>> = object : OnFetchDataListener<List<Product>> {
        override fun onFetchData(data: List<Product>?, status: APIStatus?, message: String?) {
            if (data != null) {
                ProductRecyclerViewAdapter(this@NRBProductDemo, data,this@NRBProductDemo)
            }
        }

        override fun didError(message: String) {
            ToastMessage.show(this@NRBProductDemo, message, false)
        }
    }



    /**
     * Unlike the monthly entry, this click does not assign any ProductObject fields before
     * starting the detail screen.
     */
    override fun onProductClick() {
        val intent = Intent(this, ProductDetailActivity::class.java)
        startActivity(intent)
    }



}

/*
 * Shows a screen of product categories plus a list of products, and routes each tap to the next
 * screen. Tapping a list item stores the product's id and name in ProductObject and opens
 * ProductActivity with that id as the "code" extra. Each category tile first rewrites all five
 * SchemeTypeFlags booleans so that only its own flag is true. It then starts ProductActivity or
 * AccountTypeActivity with a fixed "code", plus a "workflow" extra on the AccountTypeActivity
 * path. The choice of screen comes from comparing the verifid_bank_name string resource.
 */
package bd.com.leads.verifid

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import bd.com.leads.verifid.adapters.ProductListAdapter
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.Product
import bd.com.leads.verifid.models.ProductObject
import bd.com.leads.verifid.utilities.SchemeTypeFlags
import bd.com.leads.verifid.utilities.ui.ToastMessage

class CoreProductActivity : AppCompatActivity() {
    /**
     * Fetch callback: a non-null list is wrapped in a ProductListAdapter and bound to the product
     * list, and an error message is shown as a short toast.
     */
    private val coreProductsListenerBDFin = object : OnFetchDataListener<List<Product>> {
        override fun onFetchData(data: List<Product>?, status: APIStatus?, message: String?) {

            data?.let {

                val productListAdapter = ProductListAdapter(this@CoreProductActivity, it)
                // The safe call skips binding when the layout has no view with this id, instead of
                // throwing.
                findViewById<ListView>(R.id.listViewCoreProduct)?.adapter = productListAdapter
            }
        }

        override fun didError(message: String?) {

            ToastMessage.show(this@CoreProductActivity, message, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_core_product)

        // The clicked row is read back through the adapter, and the cast throws ClassCastException
        // if the item is not a Product.
        findViewById<ListView>(R.id.listViewCoreProduct).setOnItemClickListener { _, _, position, _ ->
            val product = this@CoreProductActivity.findViewById<ListView>(R.id.listViewCoreProduct)
                .getItemAtPosition(position) as Product
            // ProductObject is filled before startActivity, so the product id and name are set
            // when the next screen is launched.
            ProductObject.id = product.id
            ProductObject.name = product.name
            startActivity(Intent(this, ProductActivity::class.java).putExtra("code", product.id))
        }

        findViewById<LinearLayout>(R.id.linearLayoutDemandAC).setOnClickListener {
            // Bank name "FSIBL" goes to ProductActivity and "NBP" goes to AccountTypeActivity with
            // workflow "DEMAND_". Any other name only shows a toast and leaves the flags
            // untouched.
            if (getString(R.string.verifid_bank_name) == "FSIBL") {
                SchemeTypeFlags.isSchemeProduct = false
                SchemeTypeFlags.isTimeProduct = false
                SchemeTypeFlags.isLoanProduct = false
                SchemeTypeFlags.isBOProduct = false
                SchemeTypeFlags.isDemandAcc = true
                startActivity(Intent(this, ProductActivity::class.java).putExtra("code", "00001"))
            } else if (getString(R.string.verifid_bank_name) == "NBP"){
                SchemeTypeFlags.isSchemeProduct = false
                SchemeTypeFlags.isTimeProduct = false
                SchemeTypeFlags.isLoanProduct = false
                SchemeTypeFlags.isBOProduct = false
                SchemeTypeFlags.isDemandAcc = true
                startActivity(Intent(this, AccountTypeActivity::class.java).putExtra("code", "00001").putExtra("workflow","DEMAND_"))
            } else {
                ToastMessage.show(this, "Coming Soon!", false)
            }
        }
        findViewById<LinearLayout>(R.id.linearLayoutScheme).setOnClickListener {
            // Both branches set the same flags and code. Only the target screen differs, and only
            // the NBP path adds workflow "SCHEME_".
            if (getString(R.string.verifid_bank_name) == "NBP") {
                SchemeTypeFlags.isSchemeProduct = true
                SchemeTypeFlags.isTimeProduct = false
                SchemeTypeFlags.isLoanProduct = false
                SchemeTypeFlags.isBOProduct = false
                SchemeTypeFlags.isDemandAcc = false
                startActivity(
                    Intent(this, AccountTypeActivity::class.java).putExtra(
                        "code",
                        "00002"
                    ).putExtra("workflow", "SCHEME_")
                )
            } else {
                SchemeTypeFlags.isSchemeProduct = true
                SchemeTypeFlags.isTimeProduct = false
                SchemeTypeFlags.isLoanProduct = false
                SchemeTypeFlags.isBOProduct = false
                SchemeTypeFlags.isDemandAcc = false
                startActivity(
                    Intent(this, ProductActivity::class.java).putExtra(
                        "code",
                        "00002"
                    )
                )
            }
        }

        // The time tile does not check the bank name: every build sets isTimeProduct and opens
        // ProductActivity with its fixed code.
        findViewById<LinearLayout>(R.id.linearLayoutTime).setOnClickListener {
            SchemeTypeFlags.isSchemeProduct = false
            SchemeTypeFlags.isTimeProduct = true
            SchemeTypeFlags.isLoanProduct = false
            SchemeTypeFlags.isBOProduct = false
            SchemeTypeFlags.isDemandAcc = false
            startActivity(Intent(this, ProductActivity::class.java).putExtra("code", "00003"))
        }

        findViewById<LinearLayout>(R.id.linearLayoutLoan).setOnClickListener {

            // Mirrors the scheme tile: NBP goes to AccountTypeActivity with workflow "LOAN_", and
            // every other bank goes to ProductActivity with the same code.
            if (getString(R.string.verifid_bank_name) == "NBP") {
                SchemeTypeFlags.isSchemeProduct = false
                SchemeTypeFlags.isTimeProduct = false
                SchemeTypeFlags.isLoanProduct = true
                SchemeTypeFlags.isBOProduct = false
                SchemeTypeFlags.isDemandAcc = false
                startActivity(
                    Intent(this, AccountTypeActivity::class.java).putExtra(
                        "code",
                        "00004"
                    ).putExtra("workflow", "LOAN_")
                )
            } else {
                SchemeTypeFlags.isSchemeProduct = false
                SchemeTypeFlags.isTimeProduct = false
                SchemeTypeFlags.isLoanProduct = true
                SchemeTypeFlags.isBOProduct = false
                SchemeTypeFlags.isDemandAcc = false
                startActivity(
                    Intent(this, ProductActivity::class.java).putExtra(
                        "code",
                        "00004"
                    )
                )
            }

        }
        // Like the time tile, this tile sets only isBOProduct and opens ProductActivity whatever
        // the bank name is.
        findViewById<LinearLayout>(R.id.linearLayoutBOAC).setOnClickListener {
            SchemeTypeFlags.isSchemeProduct = false
            SchemeTypeFlags.isTimeProduct = false
            SchemeTypeFlags.isLoanProduct = false
            SchemeTypeFlags.isBOProduct = true
            SchemeTypeFlags.isDemandAcc = false
            startActivity(Intent(this, ProductActivity::class.java).putExtra("code", "00005"))
        }
    }
}

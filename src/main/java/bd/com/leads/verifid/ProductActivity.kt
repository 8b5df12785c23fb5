/*
 * Shows the product catalogue for onboarding and opens the detail screen for the chosen product.
 * onCreate reads the configured bank name and service type, then picks one OptionListManager fetch
 * method. The matching listener object fills either the plain ListView or one or more RecyclerView
 * grids. State is shared through top-level variables (lang, serviceTypeID, checkedItem, spanCount,
 * the two ProductList lists), so it survives the restart triggered by a language change. The
 * listener properties are initialised during construction, so they are non-null by the time
 * onCreate passes them with `!!`.
 */
package bd.com.leads.verifid

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.Window
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import bd.com.leads.verifid.adapters.GroupWiseProductRecyclerViewAdapter
import bd.com.leads.verifid.adapters.ProductClickListener
import bd.com.leads.verifid.adapters.ProductListAdapter
import bd.com.leads.verifid.adapters.ProductRecyclerViewAdapter
import bd.com.leads.verifid.business.OptionListManager
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.APIStatus
import bd.com.leads.verifid.models.EkycResponseRakub
import bd.com.leads.verifid.models.Product
import bd.com.leads.verifid.models.ProductList
import bd.com.leads.verifid.models.ProductObject
import bd.com.leads.verifid.utilities.LanguageSettings
import bd.com.leads.verifid.utilities.ui.ToastMessage

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Acts as its own language-change listener and as the click listener handed to the recycler
 * adapters, so both callbacks land back in this activity.
 */
class ProductActivity : AppCompatActivity(), LanguageSettings.OnChangeLanguageListener, ProductClickListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product)
        // The service type starts from a resource and may be replaced below; an empty value
        // selects the generic fetchProducts path.
        serviceTypeID = getString(R.string.service_type_id)

        if (getString(R.string.verifid_bank_name) == "BDFIN") {
            spanCount = 1
        }
        if (getString(R.string.verifid_bank_name) == "MIDAS") {
            // Non-cancelable notice shown only for one configured bank; its button just dismisses
            // it.
            showAcknowledgementAlertDialog(this@ProductActivity, getString(R.string.simplified_account_ok),
                getString(R.string.acknowledge_msg_title), getString(R.string.acknowledge_msg))
        }

        try {
            // If the intent has no extras at all, `!!` throws and the code and workflow lines are
            // skipped too. A missing single key does not throw: Kotlin's toString() on null gives
            // the text "null".
            lang = intent.extras!!.getString("lang").toString()
            coreProductCode = intent.getStringExtra("code").toString()
            workflow = intent.getStringExtra("workflow").toString()
        }catch (ex: Exception){
            ex.printStackTrace()
        }

        if(getString(R.string.verifid_bank_name)=="JBL"){
            try {
                // For one configured bank the service type comes from the BANK_MODEL extra; if
                // that key is absent the value becomes "null", which is non-empty and so takes the
                // bank-specific fetch path.
                serviceTypeID = intent.extras!!.getString("BANK_MODEL").toString()
            }catch (ex: Exception){
                ex.printStackTrace()
            }
        }

        try {

            // The Play Services check runs only when an eKYC server URL is configured, and any
            // exception it throws is ignored.
            if (getString(R.string.ekyc_api_server_url).isNotEmpty()) {
                val isGooglePlayServicesAvailable = isGooglePlayServicesAvailable(this)
                // On failure the activity shows its own non-cancelable dialog, which offers an APK
                // download or exit.
                if (!isGooglePlayServicesAvailable) {
                    // display error
                    showAlertDialog(this@ProductActivity,R.string.chinese_rom_ins )
                }
            }

        } catch (ex:Exception){

        }

        findViewById<TextView>(R.id.dialog_language).setOnClickListener {
            val choice = arrayOf<CharSequence>("English", "বাংলা")
            // Stays empty until an item is tapped, so pressing OK without a selection matches
            // neither branch and leaves the locale unchanged.
            var selection: CharSequence = ""
            val language = AlertDialog.Builder(this)
            language.setTitle("Select Language")
                .setSingleChoiceItems(choice, checkedItem) { dialog, which ->
                    findViewById<TextView>(R.id.dialog_language).text = choice[which]
                    selection = choice[which]
                }
                .setPositiveButton("OK") { dialog, which ->
                    dialog.dismiss()
                    if (selection == "English") {
                        // checkedItem is a top-level variable, so the choice survives the activity
                        // restart and preselects the same row next time.
                        checkedItem = 0
                        // Passes this activity as the OnChangeLanguageListener, whose
                        // didChangeLanguage restarts the screen.
                        LanguageSettings.setNewLocale(this, this@ProductActivity, "en")
                        lang = "en"
                    }
                    if (selection == "বাংলা") {
                        checkedItem = 1
                        LanguageSettings.setNewLocale(this, this@ProductActivity, "bn")
                        lang = "bn"
                    }
                }
            language.create().show()
        }

        // The route is chosen by service type first, then by bank name; each branch uses its own
        // listener, and that listener decides which view gets filled.
        if (serviceTypeID.isEmpty()) {
            val manager: OptionListManager = OptionListManager(this@ProductActivity)
            manager.fetchProducts(productsListener!!)
        } else {

            when (getString(R.string.verifid_bank_name)) {
                "FSIIIIBL" -> {
                    val manager: OptionListManager = OptionListManager(this@ProductActivity)
                    manager.fetchProductsBDFin(productsListenerBDFin!!, "MOB", serviceTypeID,coreProductCode)
                }
                "BDFIN" -> {
                    val manager: OptionListManager = OptionListManager(this@ProductActivity)
                    // These bank configurations ignore serviceTypeID and always request service
                    // type "C".
                    manager.fetchProductsBDFin(productsListenerBDFin!!, "MOB", "C",coreProductCode)
                }
                "NBP", "SFIL", "LankaBangla" -> {
                    val manager: OptionListManager = OptionListManager(this@ProductActivity)
                    manager.fetchProductsBDFin(productsListenerBDFin!!, "MOB", "C",coreProductCode)
                }
                "RAKUB" -> {
                    val manager: OptionListManager = OptionListManager(this@ProductActivity)
                    // Only this route fills the two grouped grids, through productsListenerRakub.
                    manager.fetchProductsRakub(productsListenerRakub!!, serviceTypeID)
                }
                else -> {
                    val manager: OptionListManager = OptionListManager(this@ProductActivity)
                    // Falls back to the ListView-based listener; the item click handler below only
                    // works for ListView routes.
                    manager.fetchProductsBM(productsListenerBM!!, serviceTypeID)
                }
            }
        }

        // Copies the tapped product into the shared ProductObject fields before opening the detail
        // screen, which receives no extras.
        findViewById<ListView>(R.id.listViewProduct).onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            val product: Product = findViewById<ListView>(R.id.listViewProduct).getItemAtPosition(position) as Product

            ProductObject.productCode = product.productCode
            ProductObject.application_id = product.application_id
            ProductObject.id = product.id
            ProductObject.serviceTypeId = product.serviceTypeId
            ProductObject.name = product.name
            ProductObject.productDesc = product.productDesc
            ProductObject.amount_max = product.amount_max;
            ProductObject.amount_min = product.amount_min;

            // The product id is also stored on the mobile and email verification requests, so
            // later steps carry the selection.
            verifyMobileNoRequest.product_id = product.id
            verifyEmailRequest.product_id = product.id
            startActivity(Intent(this, ProductDetailActivity::class.java))

        }
    }

    /**
     * Finishing and relaunching with the same intent runs onCreate again under the new locale,
     * with the original extras kept.
     */
    override fun didChangeLanguage(language: String?) {
        finish()
        startActivity(intent)
    }

    /**
     * Returns false for any status other than SUCCESS. Google's resolution dialog is shown only
     * when the error is user-resolvable; 2404 is passed as that dialog's request code.
     */
    private fun isGooglePlayServicesAvailable(activity: Activity): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(activity)
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                val errorDialog = googleApiAvailability.getErrorDialog(activity, status, 2404)
                if (errorDialog != null) {
                    errorDialog.show()
                }
            }
            return false
        }
        return true
    }

    /**
     * Non-cancelable, so the user must pick a button. Download opens the URL from the
     * chinese_rom_apk resource with ACTION_VIEW, and Exit finishes the activity.
     */
    private fun showAlertDialog(context: Context, dialogRes: Int) {
        val builder: androidx.appcompat.app.AlertDialog.Builder = androidx.appcompat.app.AlertDialog.Builder(context)
        builder.setTitle(R.string.ins)
        builder.setMessage(dialogRes)
        builder.setPositiveButton("Download") { dialog, which ->
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(getString(R.string.chinese_rom_apk))
            startActivity(intent)
        }

        builder.setNegativeButton("Exit") { dialog, which ->
            finish()
        }

        val dialog: androidx.appcompat.app.AlertDialog = builder.create()
        val window: Window? = dialog.getWindow()
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.pop_up)
        }
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * Called by the recycler adapters that received this activity as their ProductClickListener;
     * it opens ProductDetailActivity without extras.
     */
    override fun onProductClick() {
        if(getString(R.string.verifid_bank_name)=="NBP" && getString(R.string.verifid_bank_name)=="RAKUB"){
            startActivity(Intent(this, ProductDetailActivity::class.java))
        }else {
            startActivity(Intent(this, ProductDetailActivity::class.java))
        }
    }

    /**
     * Rebuilds both top-level lists on every response. A group goes to a list only when its name
     * exactly equals one of the two resource strings; other groups are dropped. For example, a
     * savings group of 3 products and an others group of 2 give lists of 4 and 3 entries, each
     * counting its header.
     */
    private val productsListenerRakub: OnFetchDataListener<List<EkycResponseRakub>> =
        object : OnFetchDataListener<List<EkycResponseRakub>> {

            override fun onFetchData(products: List<EkycResponseRakub>?, status: APIStatus?, msg: String) {
                // Each list starts with its group header entry
                productGroupName.clear()
                productGroupName.add(ProductList(getString(R.string.rakub_savings_product_group)))
                productName.clear()
                productName.add(ProductList(getString(R.string.rakub_others_product_group)))
                // A null response leaves each list holding only its header entry, so both grids
                // still show a header.
                if (products != null) {
                    for (productGroup in products) {
                        if (productGroup.productGroupNm == getString(R.string.rakub_savings_product_group)) {
                            productGroupName.addAll(productGroup.products)
                        } else if (productGroup.productGroupNm == getString(R.string.rakub_others_product_group)) {
                            productName.addAll(productGroup.products)
                        }
                    }
                }

                // The activity is passed both as context and as click listener, so taps reach
                // onProductClick.
                val productAdapterGroupName = GroupWiseProductRecyclerViewAdapter(
                    this@ProductActivity, productGroupName, this@ProductActivity)
                findViewById<RecyclerView>(R.id.recycler_products_group).setHasFixedSize(true)

                // spanCount sets the number of grid columns, shared with the other grid layouts.
                findViewById<RecyclerView>(R.id.recycler_products_group).layoutManager = GridLayoutManager(this@ProductActivity, spanCount, GridLayoutManager.VERTICAL, false)
                findViewById<RecyclerView>(R.id.recycler_products_group)?.adapter = productAdapterGroupName


                /*********---------------------PRODUCTS--------------------*****/
                val productAdapter = GroupWiseProductRecyclerViewAdapter(
                    this@ProductActivity, productName, this@ProductActivity)
                findViewById<RecyclerView>(R.id.recycler_products_products).setHasFixedSize(true)

                findViewById<RecyclerView>(R.id.recycler_products_products).layoutManager = GridLayoutManager(this@ProductActivity, spanCount, GridLayoutManager.VERTICAL, false)
                findViewById<RecyclerView>(R.id.recycler_products_products)?.adapter = productAdapter
            }

            override fun didError(msg: String?) {
                ToastMessage.show(this@ProductActivity, msg, false)
            }
        }

    private val productsListenerBDFin: OnFetchDataListener<List<Product>> =
        object : OnFetchDataListener<List<Product>> {

            // Status and message are not used. A null product list leaves the grid untouched and
            // shows no error.
            override fun onFetchData(products: List<Product>?, status: APIStatus?, msg: String) {
                if (products != null) {

                    // Each response replaces the adapter and layout manager instead of updating
                    // the existing ones.
                    val productAdapter = ProductRecyclerViewAdapter(
                        this@ProductActivity, products, this@ProductActivity)
                    findViewById<RecyclerView>(R.id.recycler_products).setHasFixedSize(true)

                    findViewById<RecyclerView>(R.id.recycler_products).layoutManager = GridLayoutManager(this@ProductActivity, spanCount, GridLayoutManager.VERTICAL, false)
                    findViewById<RecyclerView>(R.id.recycler_products)?.adapter = productAdapter
                }
            }

            override fun didError(msg: String?) {
                ToastMessage.show(this@ProductActivity, msg, false)
            }
        }

    private val productsListenerBM: OnFetchDataListener<List<Product>> =
        object : OnFetchDataListener<List<Product>> {
            // Fills the ListView whose item click handler is set in onCreate, so these products
            // open the detail screen through ProductObject.
            override fun onFetchData(products: List<Product>?, status: APIStatus?, msg: String) {
                if (products != null) {
                    val adapter = ProductListAdapter(this@ProductActivity, products)
                    findViewById<ListView>(R.id.listViewProduct)?.adapter = adapter
                }
            }

            // Errors only raise a short toast; the list keeps whatever it showed before.
            override fun didError(msg: String?) {
                ToastMessage.show(this@ProductActivity, msg, false)
            }
        }

    private val productsListener: OnFetchDataListener<List<Product>> =
        object : OnFetchDataListener<List<Product>> {
            // Used when no service type is configured; it renders the same way as
            // productsListenerBM.
            override fun onFetchData(products: List<Product>?, status: APIStatus?, msg: String) {
                if (products != null) {
                    val adapter = ProductListAdapter(this@ProductActivity, products)
                    findViewById<ListView>(R.id.listViewProduct)?.adapter = adapter
                }
            }

            override fun didError(msg: String?) {
                ToastMessage.show(this@ProductActivity, msg, false)
            }
        }

    /**
     * The button label goes through Html.fromHtml, so markup in the string resource is rendered.
     * The empty click lambda relies on the dialog dismissing itself on a button press.
     */
    private fun showAcknowledgementAlertDialog(
        context: Context,
        positiveButtonName: String,
        acTypeMsgTitle: String,
        acTypeMsg: String) {
        val builder: androidx.appcompat.app.AlertDialog.Builder =
            androidx.appcompat.app.AlertDialog.Builder(context)
        builder.setTitle(acTypeMsgTitle)
        builder.setMessage(acTypeMsg)
        builder.setPositiveButton(Html.fromHtml(positiveButtonName)) { _, _ -> }
        val dialog = builder.create()
        val window = dialog.window
        window?.setBackgroundDrawableResource(R.drawable.pop_up)
        dialog.setCancelable(false)
        dialog.show()
    }

}

/*
 * Lets the user look up an own-bank credit card by number, see the holder's name and save the card
 * as a bill beneficiary. A find click hands the typed number to UtilityBillManager, and didCreate
 * parses a JSON reply holding the customer name, then reveals the name, nickname, PIN and add
 * controls. The add click submits those fields with an empty final argument; when askFor2fa is
 * called, TransactionManager prompts for a second factor and didType2Fa resubmits with the
 * returned OTP. Success finishes the host activity with RESULT_OK, while didError resets the form
 * through cleanAll.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ListAdapter
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.baoyz.swipemenulistview.SwipeMenuCreator
import com.baoyz.swipemenulistview.SwipeMenuItem
import com.baoyz.swipemenulistview.SwipeMenuListView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.bills.adapters.BillAccountNumberListAdapter
import com.norsavio.touchlibrary.bills.business.UtilityBillManager
import com.norsavio.touchlibrary.bills.models.BillAccountNumber
import com.norsavio.touchlibrary.bills.models.OwnBankCreditCardResultResponse
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.listeners.OnBeneficiaryCreateListener
import com.norsavio.touchlibrary.listeners.OnCreateListener
import com.norsavio.touchlibrary.listeners.OnDeleteListener
import com.norsavio.touchlibrary.models.APIResponse
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.settings.models.UserSettings
import com.norsavio.touchlibrary.transfer.business.TransactionManager
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant
import com.norsavio.touchlibrary.utils.DrawableUtils
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import com.norsavio.touchlibrary.utils.ui.ToastMessage

class AddOwnBankCreditCardFragment : Fragment(),
    UtilityBillManager.BillAccountNumbersListenerOn,
    OnDeleteListener,
    OnCreateListener,
    OnBeneficiaryCreateListener {

    /**
     * Last list passed to didFetchBillAccountNumbers; the swipe delete handler indexes it by row
     * position, so it must stay in the same order as the adapter built from it.
     */
    private var mBillAccountNumberList: List<BillAccountNumber>? = null
    private var mProvider: UtilityServiceProviderType? = null
    private var utilityBillManager: UtilityBillManager? = null
    private var transactionManager: TransactionManager? = null
    /**
     * Customer name from the latest lookup reply; every add request sends it, and cleanAll resets
     * it to empty.
     */
    private var receiverName: String = ""
    private val transferType = TransferTypeConstant.OWN_BANK_CREDIT_CARD.transferForName
    /**
     * Input length limit read from the arguments; 0 means it was not supplied and makes
     * onViewCreated report an error instead of setting up the number field.
     */
    private var maxLen: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Fragment arguments win; otherwise the host activity's intent extras are used, and one of
        // them must be present or the !! throws.
        val bundle = arguments ?: requireActivity().intent.extras
        mProvider = bundle!!.getSerializable(BundleKeys.Provider.toString()) as UtilityServiceProviderType?
        Log.d("auto pay for provider", mProvider.toString())

        // MaxLen defaults to 0 when absent, which onViewCreated treats as an error.
        maxLen = bundle.getInt(BundleKeys.MaxLen.name, 0)

        val supportActionBar = (requireActivity() as AppCompatActivity).supportActionBar
        // The provider must be present, since its name resource becomes the action bar title.
        supportActionBar?.title = getString(mProvider!!.providerNameResId)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val activity = activity as? AppCompatActivity
        val supportActionBar = activity?.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setDisplayShowHomeEnabled(true)
        }
        // Opts the fragment into options-menu callbacks alongside the up arrow enabled above.
        setHasOptionsMenu(true)
        return inflater.inflate(
            R.layout.bill_payment_fragment_add_own_bank_credit_card_account,
            container, false
        )
    }

    private var userSettings: UserSettings? = null
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The name, nickname, PIN and add controls start hidden until a lookup succeeds, the same
        // state cleanAll restores.
        requireView().findViewById<TextView>(R.id.findName).visibility = View.GONE
        requireView().findViewById<EditText>(R.id.saveBeneficiaryNameAsEditText).visibility = View.GONE
        requireView().findViewById<EditText>(R.id.tPinEditText).visibility = View.GONE
        requireView().findViewById<Button>(R.id.addCardAccount).visibility = View.GONE
        requireView().findViewById<SwipeMenuListView>(R.id.billAccountNumberListView)
            .setMenuCreator(menuCreator)
        requireView().findViewById<SwipeMenuListView>(R.id.billAccountNumberListView)
            .setOnMenuItemClickListener(listMenuItemClickListener)

        // With no limit the form is reset and an alert shown, and the length filter and hint are
        // skipped.
        if (maxLen == 0) {
            didError("Max Length not defined.")
        } else {
            requireView().findViewById<EditText>(R.id.billAccountNumberEditText)
                .setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(maxLen)))
            // Under the isThisUtbl setting a separate hint label asks for the client id plus the
            // last 4 card digits; otherwise the field's own hint shows the limit, e.g. maxLen 16
            // gives "Maximum 16 characters".
            if (AppBaseController.get().isThisUtbl) {
                requireView().findViewById<TextView>(R.id.billAccountNumHintTextView).text =
                    String.format("Please type client id (Credit Card) and last %s digit of your card", 4)
            } else {
                requireView().findViewById<EditText>(R.id.billAccountNumberEditText).hint =
                    String.format("Maximum %s characters", maxLen)
            }
        }

        // Both managers are built from the shared user settings; the click handlers below use them
        // with !!, so they must exist before any click.
        transactionManager =
            TransactionManager(requireContext(), AppBaseController.get().userSettings)
        utilityBillManager =
            UtilityBillManager(activity, AppBaseController.get().userSettings)
        requireView().findViewById<Button>(R.id.findCardAccount).setOnClickListener {

            // Looks up the typed card number with an empty final argument, passing this fragment
            // as the listener for the reply.
            utilityBillManager!!.findCreditCardInfo(
                this,
                requireView().findViewById<EditText>(R.id.billAccountNumberEditText).text.toString(),transferType,""
            )
        }
        requireView().findViewById<Button>(R.id.addCardAccount).setOnClickListener {
            // First add attempt: sends PIN, looked-up name, card number and nickname with an empty
            // final argument, which the 2FA paths below replace with an OTP.
            utilityBillManager!!.addBeneficiaryAccountForBill(
                this,
                requireView().findViewById<EditText>(R.id.tPinEditText).text.toString(),
                receiverName,
                requireView().findViewById<EditText>(R.id.billAccountNumberEditText).text.toString(),
                requireView().findViewById<EditText>(R.id.saveBeneficiaryNameAsEditText).text.toString(),transferType,""
            )
        }
        userSettings = AppBaseController.get().userSettings

    }

    /**
     * Asks for an OTP in a masked text dialog and, on submit, repeats the add request with the
     * typed text as the final argument; cancel just closes the dialog.
     */
    fun popupVerification() {
        val builder = AlertDialog.Builder(
            requireContext()
        )
        val inputphone = EditText(context)
        inputphone.setHint(getString(R.string.type_otp_here))
        inputphone.gravity = Gravity.CENTER_HORIZONTAL
        inputphone.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        builder.setTitle(getString(R.string.otp))
        builder.setView(inputphone)
        builder.setPositiveButton(
            getString(R.string.submit)
        ) { dialog, which ->
            val firstAndSecondMiddleName = inputphone.text.toString()
            utilityBillManager!!.addBeneficiaryAccountForBill(
                this@AddOwnBankCreditCardFragment,
                requireView().findViewById<EditText>(R.id.tPinEditText).text.toString(),
                receiverName,
                requireView().findViewById<EditText>(R.id.billAccountNumberEditText).text.toString(),
                requireView().findViewById<EditText>(R.id.saveBeneficiaryNameAsEditText).text.toString(),transferType,firstAndSecondMiddleName
            )
            dialog.dismiss()
        }
        builder.setNegativeButton(
            R.string.cancel
        ) { dialog, which -> }
        builder.show()
    }


    /**
     * Each reported error wipes the form back to its pre-lookup state before the alert is shown.
     */
    override fun didError(message: String) {
        cleanAll()
        AlertMessage.show(activity, message, false)
    }

    /**
     * A null credential means no second factor was supplied, so nothing is sent; otherwise the add
     * request is repeated with the credential's OTP.
     */
    override fun didType2Fa(type: Auth2FAProviderType, credential: SecurityCredential?) {
        credential?.let {
            utilityBillManager!!.addBeneficiaryAccountForBill(
                this,
                requireView().findViewById<EditText>(R.id.tPinEditText).text.toString(),
                receiverName,
                requireView().findViewById<EditText>(R.id.billAccountNumberEditText).text.toString(),
                requireView().findViewById<EditText>(R.id.saveBeneficiaryNameAsEditText).text.toString(),transferType,it.otp
            )
        }
    }

    override fun didClickCancel(type: Auth2FAProviderType) {
        TODO("Not yet implemented")
    }

    /**
     * Clears the form, shows the message, and finishes the host activity with RESULT_OK so the
     * opener can tell a card was added.
     */
    override fun didBeneficiaryCreate(message: String) {
        cleanAll()
        ToastMessage.showLong(
            requireActivity(),
            message,
            true
        )
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    /**
     * Hands TransactionManager a fresh anonymous SecurityCredential to fill; any exception from
     * the prompt is printed and the form stays as it is.
     */
    override fun askFor2fa(message: String, isSuccess: Boolean) {

        try {
            val securityCredential: SecurityCredential = object : SecurityCredential() {}
            transactionManager!!.promptToAuthenticateUserBy2FA(
                requireActivity() as AppCompatActivity,
                this,
                securityCredential,
                message,
                isSuccess
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Keeps the list for the swipe handler and shows it through a new adapter.
     */
    override fun didFetchBillAccountNumbers(billAccountNumberList: List<BillAccountNumber>) {
        mBillAccountNumberList = billAccountNumberList
        val stringList: ListAdapter =
            BillAccountNumberListAdapter(activity, billAccountNumberList)
        requireView().findViewById<SwipeMenuListView>(R.id.billAccountNumberListView)
            .setAdapter(stringList)
    }


    /**
     * Gives each row one swipe item, a 50 dp wide delete icon, so it sits at menu index 0.
     */
    var menuCreator =
        SwipeMenuCreator { menu ->
            val openItem =
                SwipeMenuItem(context)
            openItem.background = ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25))
            openItem.width = DrawableUtils.dp2px(activity, 50f).toInt()
            openItem.setIcon(R.drawable.ic_delete_forever)
            menu.addMenuItem(openItem)
        }
    /**
     * i is the row position and i12 the tapped swipe item index; index 0 passes that row's
     * UtilityBillId to doYouWantToDeleteItem.
     */
    private val listMenuItemClickListener: SwipeMenuListView.OnMenuItemClickListener = SwipeMenuListView.OnMenuItemClickListener { i, menu, i12 ->
        when (i12) {
            0 -> // delete
            {
                val number = mBillAccountNumberList!![i]
                utilityBillManager!!.doYouWantToDeleteItem(
                    this@AddOwnBankCreditCardFragment,
                    number.UtilityBillId
                )
            }
        }
        false
        //True: if you want to close other open menu(s)
    }


    override fun didCreate(message: String) {
        // The TypeToken keeps the generic APIResponse type at runtime so Gson fills Result as
        // OwnBankCreditCardResultResponse; Result must be non-null or the !! below throws.
        val type = object : TypeToken<APIResponse<OwnBankCreditCardResultResponse?>?>() {}.type
        val result = (Gson().fromJson(
            message,
            type
        ) as APIResponse<OwnBankCreditCardResultResponse>).Result
        receiverName = result!!.customerName
        // The PIN field stays hidden for CitizensBank; for the others it appears alongside the
        // name, nickname and add button.
        if (getString(R.string.verifid_bank_name) != "CitizensBank")
            requireView().findViewById<EditText>(R.id.tPinEditText).visibility = View.VISIBLE

        requireView().findViewById<TextView>(R.id.findName).visibility = View.VISIBLE
        requireView().findViewById<EditText>(R.id.saveBeneficiaryNameAsEditText).visibility =
            View.VISIBLE
        requireView().findViewById<Button>(R.id.addCardAccount).visibility = View.VISIBLE
        requireView().findViewById<TextView>(R.id.findName).text = receiverName
    }

    override fun onDelete(message: String) {
    }


    /**
     * Returns the form to its pre-lookup state: empties the stored name and all inputs and hides
     * the controls that didCreate reveals. It calls requireView, so it must only run while the
     * view exists.
     */
    fun cleanAll() {
        receiverName = ""
        requireView().findViewById<TextView>(R.id.findName).text = ""
        requireView().findViewById<EditText>(R.id.billAccountNumberEditText).text.clear()
        requireView().findViewById<EditText>(R.id.saveBeneficiaryNameAsEditText).text.clear()
        requireView().findViewById<EditText>(R.id.tPinEditText).text.clear()
        requireView().findViewById<TextView>(R.id.findName).visibility = View.GONE
        requireView().findViewById<EditText>(R.id.saveBeneficiaryNameAsEditText).visibility =
            View.GONE
        requireView().findViewById<EditText>(R.id.tPinEditText).visibility = View.GONE
        requireView().findViewById<Button>(R.id.addCardAccount).visibility = View.GONE

    }

}

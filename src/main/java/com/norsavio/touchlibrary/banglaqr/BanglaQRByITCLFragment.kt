/*
 * Drives a Bangla QR payment screen: the user chooses a source, scans a merchant QR code, and
 * enters amount, tip, purpose and, when enabled, a TPIN; the transfer button then submits
 * everything through TransactionManager.transactBanglaQRPayITCL. When the verifid_bank_name string
 * is "CitizensBank", the source is an account picked in a spinner and kept in fullPanHash.
 * Otherwise it is the card returned by DeleteCardActivity under request 1002, kept in the
 * top-level mSourceAccount2. BanglaQRScannerActivity returns the scan under request 1003 into
 * banglaQrData. The first submit sends empty serial-number and OTP arguments; after askFor2fa or
 * askFor2faForSerialNumber, a 2FA prompt opens and didType2Fa sends the request again with the
 * OTP.
 */
package com.norsavio.touchlibrary.banglaqr

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.AsyncTask
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.google.zxing.integration.android.IntentIntegrator
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.acsummary.models.JBLCardList
import com.norsavio.touchlibrary.banglaqr.itclmodel.RegisteredCardList
import com.norsavio.touchlibrary.banglaqr.itclmodel.TransactionRequest
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter
import com.norsavio.touchlibrary.constants.AccountTypeKeys
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.transfer.ConfirmTransactionAmountDialogFragment
import com.norsavio.touchlibrary.transfer.TransferBundleKeys
import com.norsavio.touchlibrary.transfer.business.TransactionManager
import com.norsavio.touchlibrary.transfer.models.Transfer
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant
import com.norsavio.touchlibrary.utils.ui.ActivityUtility
import com.norsavio.touchlibrary.utils.ui.AlertDialogManager
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL

/**
 * A top-level property, so one value is shared by every instance of this fragment and survives
 * after a fragment is destroyed. It starts as a newly constructed RegisteredCardList rather than
 * null, so until a card comes back from DeleteCardActivity the source sent at submit time is
 * whatever that object's fullPan holds, turned into text.
 */
var mSourceAccount2 = RegisteredCardList()

class BanglaQRByITCLFragment : Fragment(), ConfirmTransactionAmountDialogFragment.ConfirmFragmentListener, AlertDialogManager.OnPrintListener
    , UserAccountManager.AuthenticationDialogFragmentListener, TransactionManager.OnBanglaQRTransactionListener, AccountManager.OnAccountListListener, TransactionManager.OnBanglaQRTransactionListenerITCL,TransactionManager.OnFetchRegisteredBanglaQRCardList {

    // Filled only from saved state in onCreateView and onViewStateRestored, and shown by
    // refreshDestination. A live scan goes into banglaQrData instead, and the submit paths never
    // read this field.
    private var mDestinationBankAccount: TransactionRequest? = null

    private var transactionManager: TransactionManager? = null

    private var accountManager: AccountManager? = null

    private var alertDialogManager: AlertDialogManager? = null
    var _view: View? = null
    var transferTypeConstant: TransferTypeConstant = TransferTypeConstant.QR_PAY
    private var mPurposeOfTransaction: String? = null

    //UI Components
    private var tvSourceAccountNo: TextView? = null
    private var tvSourceAccountName: TextView? = null
    // Shows the chosen source: the masked PAN of a returned card, or the plain number of a
    // returned account or card, as set in onActivityResult.
    var tvSourceAmount: TextView? = null
    var selectDestinationAccLayout: LinearLayout? = null
    var selectDestinationAccEditText: EditText? = null
    var selectDestinationAccImageView: ImageButton? = null
    // Set by the account spinner listener for CitizensBank and sent as the PAN hash by both submit
    // paths; it stays null until an account is chosen.
    var fullPanHash: String? = null
    // Null until askFor2faForSerialNumber stores the value it receives. Only the 2FA resend in
    // didType2Fa passes it; the first submit sends an empty string in its place.
    var cardSerialNumber: String? = null

    private var llDestinationAccountList: LinearLayout? = null

    private var accountNumberSpinnerBQR: Spinner? = null

    private var cardNoNumberSpinnerBQR: Spinner? = null


    var transferButton: Button? = null
    private var tvDestinationAccountName: TextView? = null
    private var tvDestinationAccountNo: TextView? = null
    private var tvDestinationAmount: TextView? = null

    var transferAmountEditText: TextInputEditText? = null
    var transferTipEditText: EditText? = null
    private var transferReasonEditText: TextInputEditText? = null

    private var dropDownLinearLayout: LinearLayout? = null
    private var logoImageView: ImageView? = null

    private var tpinTextInputLayout: LinearLayout? = null
    private var tpinEditText: EditText? = null

    private var LinearLayoutTip: LinearLayout? = null


    private var transactionProgressBar: ProgressBar? = null
    // Holds the scanned merchant request from BanglaQRScannerActivity. While it is null, the
    // transfer button stops with "Destination account not scanned" and didType2Fa sends nothing.
    // clearUI does not reset it.
    var banglaQrData : TransactionRequest? = null

    // Opens the QR scanner, whose answer is handled under request 1003 in onActivityResult; a
    // failure to start it is only printed.
    private val destinationClickListener = View.OnClickListener {
        try {
            val intent = Intent(getActivity(), BanglaQRScannerActivity::class.java)
            startActivityForResult(intent, 1003)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Opens DeleteCardActivity to pick a source, answered under request 1002. The same listener is
    // attached to the layout, the text field and the image button, so tapping any of them opens
    // the picker.
    private val destinationAccountClickListener = View.OnClickListener {
        try {
            val intent = Intent(getActivity(), DeleteCardActivity::class.java)
            startActivityForResult(intent, 1002)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout: Int = R.layout.fragment_itcl_bangla_qr_2024


        _view = inflater.inflate(layout, container, false)
        // The layout must contain custom_action_bar, because the cast sits outside the try block
        // and would throw.
        val actionBar = _view!!.findViewById<View>(R.id.custom_action_bar) as Toolbar
        // Only for "JBL" does this toolbar become the activity's support action bar, with a back
        // arrow, a green title and a white background; for any other bank it keeps the visibility
        // the layout gives it.
        if (getString(R.string.verifid_bank_name) == "JBL") {
            actionBar.visibility = View.VISIBLE
            val activity = activity as AppCompatActivity?
            activity!!.setSupportActionBar(actionBar)
            val supportActionBar = activity.supportActionBar
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true)
                supportActionBar.setHomeButtonEnabled(true)
                supportActionBar.title = Html.fromHtml("<font color='#0c8854'>Bangla QR</font>")
                supportActionBar.setHomeAsUpIndicator(resources.getDrawable(R.drawable.ic_left_btn_green))
                supportActionBar.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
            }
        }
        // Setup runs inside one try. An exception partway leaves every later view field null and
        // is only printed, and the partly set-up view is still returned.
        try {
            initSourceViews()
            initDestinationViews()
            if (getString(R.string.verifid_bank_name) == "CitizensBank") {
                accountNumberSpinnerBQR?.visibility = View.VISIBLE

                cardNoNumberSpinnerBQR?.visibility = View.GONE
                // The chosen account is the source: its branch id followed by its account number.
                accountNumberSpinnerBQR?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                        // A row that is not a BankAccount, such as the placeholder, makes the safe
                        // cast yield null and resets fullPanHash to null.
                        fullPanHash = (parent?.selectedItem as? BankAccount)?.accountNoWithPrefixBranchId()
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
            }


            // The managers are created on every view creation and are used by the transfer, the
            // onResume card fetch and the CitizensBank account fetch below.
            transactionManager = TransactionManager(activity, AppBaseController.get().userSettings)
            accountManager = AccountManager(activity, AppBaseController.get().userSettings)
            alertDialogManager = AlertDialogManager(activity)

            llDestinationAccountList = _view?.findViewById<LinearLayout>(R.id.llDestinationAccountList)
            LinearLayoutTip = _view?.findViewById<LinearLayout>(R.id.LinearLayoutTip)
            llDestinationAccountList?.setOnClickListener(destinationClickListener)
            transferAmountEditText = _view?.findViewById(R.id.transferAmountEditText)
            transferTipEditText = _view?.findViewById(R.id.transferTipEditText)
            tpinTextInputLayout = _view?.findViewById(R.id.tpinTextInputLayout)
            transferReasonEditText = _view?.findViewById(R.id.transferReasonEditText)
            dropDownLinearLayout = _view!!.findViewById(R.id.dropDownLinearLayout)
            selectDestinationAccLayout = _view!!.findViewById(R.id.selectDestinationAccLayout)
            selectDestinationAccEditText = _view!!.findViewById(R.id.selectDestinationAccEditText)
            selectDestinationAccImageView = _view!!.findViewById(R.id.selectDestinationAccImageView)
            tvSourceAmount = _view!!.findViewById(R.id.tvSourceAmount)

            selectDestinationAccLayout?.setOnClickListener(destinationAccountClickListener)
            selectDestinationAccEditText?.setOnClickListener(destinationAccountClickListener)
            selectDestinationAccImageView?.setOnClickListener(destinationAccountClickListener)
            if (getString(R.string.verifid_bank_name) == "FSIBL") {
                LinearLayoutTip?.setVisibility(View.GONE)
                dropDownLinearLayout?.visibility = View.GONE
                tpinEditText?.visibility = View.GONE


            }
            // The TPIN input is shown only when TPIN is enabled in AppBaseController; under the
            // same flag the transfer button rejects an empty TPIN.
            if (AppBaseController.get().isEnabledTpin) {
                tpinTextInputLayout!!.visibility = View.VISIBLE
            } else {
                tpinTextInputLayout!!.visibility = View.GONE
            }

            tpinEditText = _view?.findViewById(R.id.tpinEditText)

            transactionProgressBar = _view?.findViewById(R.id.transactionProgressBar)
            transactionProgressBar!!.visibility = View.GONE

            transferButton = _view!!.findViewById(R.id.transferButton)
            // Only CitizensBank fetches accounts here, with the list arriving in
            // didFetchBankAccounts; FSIBL requests its cards in onResume instead.
            if (getString(R.string.verifid_bank_name) == "CitizensBank") {
                accountManager?.fetchBankAccounts(this, AppBaseController.get().userSettings.customerId, AccountTypeKeys.Payables)
            }
            transferButton!!.setOnClickListener(transferButtonClickListener)

            // Restoring reads the Destination and TransferType entries. The TransferType cast is
            // to a non-null type, so a missing entry throws and the outer catch skips refresh.
            savedInstanceState?.let {
                mDestinationBankAccount = it.getSerializable(TransferBundleKeys.Destination.name) as TransactionRequest?
                transferTypeConstant = it.getSerializable(TransferBundleKeys.TransferType.name) as TransferTypeConstant
                refresh()
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
        return _view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    // For FSIBL the registered cards are requested on every resume, and the answer arrives through
    // didFetchCardList or didError.
    override fun onResume() {
        super.onResume()

        if (getString(R.string.verifid_bank_name) == "FSIBL") {
            transactionManager?.fetchRegisteredCardList(this)
        }

    }

    // Resets the form after a payment or a restore. The active bank's spinner gets a new
    // placeholder wrapper around its current adapter, and the destination texts and the amount,
    // tip, purpose and TPIN fields are blanked. banglaQrData, fullPanHash and mSourceAccount2 keep
    // their values. Every view used here must already be bound, or the !! throws.
    private fun clearUI() {
        if (getString(R.string.verifid_bank_name) == "CitizensBank") {
            accountNumberSpinnerBQR!!.adapter = NothingSelectedSpinnerAdapter(
                context,
                accountNumberSpinnerBQR!!.adapter,
                getString(R.string.select_bank_account)
            )
        } else
        {
            cardNoNumberSpinnerBQR!!.adapter = NothingSelectedSpinnerAdapter(
                context,
                cardNoNumberSpinnerBQR!!.adapter,
                getString(R.string.select_card)
            )
        }



        tvDestinationAccountName!!.text = ""
        tvDestinationAccountNo!!.text = ""
        tvDestinationAmount!!.text = ""
        transferAmountEditText!!.setText("")
        transferTipEditText!!.setText("")
        transferReasonEditText!!.setText("")
        tpinEditText!!.setText("")
    }

    // Validates and submits in a fixed order (TPIN, then scan, then amount), and each failure goes
    // through didError and ends the click. Example: with TPIN disabled, a QR without an amount and
    // the field holding "0", the click stops at "Amount must be greater than zero."; holding
    // "12a", parsing throws and the catch shows "Incorrect amount".
    var transferButtonClickListener = View.OnClickListener {

        try {
            transactionProgressBar!!.visibility = View.GONE

            tpin = tpinEditText!!.text.toString()

            // The TPIN is copied onto the scanned request before any check, so banglaQrData holds
            // the latest entry even when validation then fails.
            banglaQrData?.tpin = tpin
            // tpin cannot be null here, because it was just set from toString.
            if (tpin!!.length == 0 && AppBaseController.get().isEnabledTpin) {
                didError(getString(R.string.tpin_required))
                return@OnClickListener
            }

            if (banglaQrData == null) {
                didError("Destination account not scanned")
                return@OnClickListener
            } else {

                // The amount checks apply only while the scanned QR carried no tag 54 amount; each
                // successful scan sets this flag again.
                if (isTransactionAmount54Null) {
                    if (transferAmountEditText?.text.toString().length == 0) {
                        didError("Amount must be greater than zero.")
                        return@OnClickListener
                    }
                    // The amount is parsed as a number; zero or negative values are rejected.
                    // Non-numeric text throws NumberFormatException, reported as
                    // "Incorrect amount".
                    if (transferAmountEditText?.text.toString().toDouble() <= 0) {
                        didError("Amount must be greater than zero.")
                        return@OnClickListener
                    }
                }


                // The PAN hash depends on the bank: the account spinner's value for CitizensBank,
                // and the top-level card's fullPan as text for any other bank.
                var panHash1: String =""
                if (getString(R.string.verifid_bank_name) == "CitizensBank") {
                    // With no account chosen, toString on a null value yields the text "null", which
                    // is what gets sent as the PAN hash; an empty string is never sent from this
                    // branch.
                    panHash1 = fullPanHash.toString()
                }
                else
                {
                    panHash1 = mSourceAccount2?.fullPan.toString()
                }
                if (banglaQrData != null) {
                    val panHash = panHash1
                    val merchantPan =  banglaQrData?.payLoadData?.merchantAccountInformation?.npsB26?.merchantPAN03
                    val encryptedPayload = banglaQrData?.encryptedPayLoadString
                    var billNumber = banglaQrData?.payLoadData?.additionalDataFieldForUser?.billNumber01
                    val mobileNumber = banglaQrData?.payLoadData?.additionalDataFieldForUser?.mobileNumber02
                    val storeLabel = banglaQrData?.payLoadData?.additionalDataFieldForUser?.storeLabel03
                    val loyaltyNumber = banglaQrData?.payLoadData?.additionalDataFieldForUser?.loyaltyNumber04
                    val referenceLabel = banglaQrData?.payLoadData?.additionalDataFieldForUser?.referenceLabel05
                    val customerLabel = banglaQrData?.payLoadData?.additionalDataFieldForUser?.customerLabel06
                    val terminalLabel = banglaQrData?.payLoadData?.additionalDataFieldForUser?.terminalLabel07
                    val purposeOfTransaction = transferReasonEditText?.text.toString()
                    val additionalConsumerDataRequest =
                        banglaQrData?.payLoadData?.additionalDataFieldForUser?.additionalConsumerDataRequest09
                    // Both amounts are parsed again, with an empty field counting as 0.0. Example:
                    // amount 100 and tip 5 are sent as "105.0", "100.0" and "5.0", because
                    // Double's toString adds the decimal.
                    val amount = getAmount()
                    val tipAmount = getTipAmount()

                    // On this first submit, the argument after the merchant PAN and the one before
                    // the TPIN stay empty; didType2Fa repeats the call with cardSerialNumber and
                    // the OTP in those places. The callbacks return to this fragment as listener.
                    transactionManager!!.transactBanglaQRPayITCL(
                        this, panHash, merchantPan, "",
                        (amount + tipAmount).toString(), amount.toString(), tipAmount.toString(), encryptedPayload, billNumber, mobileNumber, storeLabel,
                        loyaltyNumber, referenceLabel, customerLabel, terminalLabel, purposeOfTransaction, additionalConsumerDataRequest, "", tpin
                    )
                }
            }
        } catch (ne: NumberFormatException) {
            didError("Incorrect amount")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var tpin: String? = null

    private fun promptForConfirmation(transfer: Transfer) {
        val dialogFragment = ConfirmTransactionAmountDialogFragment()
        dialogFragment.setConfirmFragmentListener(this, TransferTypeConstant.BANGLA_QR)
        dialogFragment.transfer = transfer
        dialogFragment.show(requireActivity().supportFragmentManager, "tag")
    }


    fun getAmount(): Double {
        val amount = if (transferAmountEditText!!.text.toString().length == 0) {
            0.0
        } else {
            transferAmountEditText!!.text.toString().toDouble()
        }
        return amount
    }

    // Uses the same rule as getAmount for the tip field: empty means 0.0, and non-numeric text
    // throws.
    fun getTipAmount(): Double {
        val amount = if (transferTipEditText!!.text.toString().length == 0) {
            0.0
        } else {
            transferTipEditText!!.text.toString().toDouble()
        }
        return amount
    }


    // Binds the source views. tvSourceAmount and selectDestinationAccEditText are looked up again
    // in onCreateView by the same ids.
    private fun initSourceViews() {
        tvSourceAccountNo = _view?.findViewById(R.id.tvSourceAccountNo)
        tvSourceAccountName = _view?.findViewById(R.id.tvSourceAccountName)
        tvSourceAmount = _view?.findViewById(R.id.tvSourceAmount)
        selectDestinationAccEditText = _view!!.findViewById(R.id.selectDestinationAccEditText)
    }

    // Binds the destination views and both spinners; clearUI and the restore path need these to be
    // non-null.
    private fun initDestinationViews() {
        tvDestinationAccountNo = _view?.findViewById(R.id.tvDestinationAccountNo)
        tvDestinationAccountName = _view?.findViewById(R.id.tvDestinaitonAccountName)
        tvDestinationAmount = _view?.findViewById(R.id.tvDestinationAmount)
        cardNoNumberSpinnerBQR = _view?.findViewById(R.id.cardNoNumberSpinnerBQR)
        accountNumberSpinnerBQR = _view?.findViewById(R.id.accountNumberSpinnerBQR)
        logoImageView = _view!!.findViewById(R.id.logoImageView)
        selectDestinationAccLayout = _view!!.findViewById(R.id.selectDestinationAccLayout)
        selectDestinationAccImageView = _view!!.findViewById(R.id.selectDestinationAccImageView)
    }


    override fun didFetchCardList(cardList: MutableList<RegisteredCardList>?) {
    }


    // The fetched accounts are wrapped in a NothingSelectedSpinnerAdapter with the
    // select_bank_account text, and a null list is passed on as it is.
    override fun didFetchBankAccounts(accountList: List<BankAccount>?, type: AccountTypeKeys?) {
        val adapter = AccountListSpinnerAdapter(requireContext(), accountList)
        val nothingSelectedSpinner = NothingSelectedSpinnerAdapter(requireContext(), adapter, getString(R.string.select_bank_account))
        accountNumberSpinnerBQR?.adapter = nothingSelectedSpinner
    }

    // Every error arrives here, including the transfer button's validation messages. For FSIBL,
    // each call also replaces the card spinner's adapter with an empty one before the alert is
    // shown.
    override fun didError(message: String?) {
        if (getString(R.string.verifid_bank_name) == "FSIBL") {
            val adapter = ArrayAdapter<Any>(
                requireContext(),
                android.R.layout.simple_spinner_item,
                ArrayList<Any>()
            )
            cardNoNumberSpinnerBQR!!.adapter = adapter
        }
        AlertMessage.show(activity, message, false)
    }

    // runOnUiThread runs clearUI at once on the UI thread and posts it otherwise; with no activity
    // attached, the form is not cleared.
    override fun didTransfer(result: String?, message: String?) {
        Log.d("MyAfddfsdpp", "didTransfer called with message: " + message)
        AlertMessage.show(activity, message, true)
        if (activity != null) {
            activity!!.runOnUiThread(Runnable { clearUI() })
        }
    }

    // Opens the 2FA prompt with this fragment as listener. The entered credential comes back
    // through didType2Fa and a cancel through didClickCancel. A missing or non-AppCompat activity
    // makes the cast fail, which is only printed.
    override fun askFor2fa(message: String?, isSuccess: Boolean) {
        try {
            val accountManager = UserAccountManager(
                context,
                AppBaseController.get().userSettings
            )
            accountManager.promptToAuthenticateUserBy2FA(
                activity as AppCompatActivity,
                this,
                object : SecurityCredential() {},
                message,
                isSuccess
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun didTransfer(message: String?) {
        Log.d("MyAfddfsdpp", "didTransfer called with message: " + message)
        AlertMessage.show(activity, message, true)
        if (activity != null) {
            activity!!.runOnUiThread(Runnable { clearUI() })
        }
    }

    // The serial number is stored before the prompt opens, so didType2Fa can send it with the OTP.
    override fun askFor2faForSerialNumber(message: String?, serialNumber: String?, isSuccess: Boolean) {
        cardSerialNumber = serialNumber
        try {
            val accountManager = UserAccountManager(
                context,
                AppBaseController.get().userSettings
            )
            accountManager.promptToAuthenticateUserBy2FA(
                activity as AppCompatActivity,
                this,
                object : SecurityCredential() {},
                message,
                isSuccess
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun didConfirm(transfer: Transfer?) {

    }

    // Sends the payment again with the entered OTP. The source is chosen as in the transfer
    // button, and the amounts, purpose and stored TPIN are read from the current form without the
    // button's checks. With no catch here, a non-numeric amount throws out of this callback.
    // credential must not be null.
    override fun didType2Fa(type: Auth2FAProviderType?, credential: SecurityCredential?) {
        var panHash: String = ""
        if (getString(R.string.verifid_bank_name) == "CitizensBank") {
            panHash = fullPanHash.toString()
        }
        else
        {
            panHash= mSourceAccount2?.fullPan.toString()
        }
        val auth2Fa = credential!!.otp
        if (banglaQrData != null) {
           val  panHash = panHash
           val  merchantPan =  banglaQrData?.payLoadData?.merchantAccountInformation?.npsB26?.merchantPAN03
           val  encryptedPayload = banglaQrData?.encryptedPayLoadString
           var  billNumber = banglaQrData?.payLoadData?.additionalDataFieldForUser?.billNumber01
           val  mobileNumber = banglaQrData?.payLoadData?.additionalDataFieldForUser?.mobileNumber02
           val  storeLabel = banglaQrData?.payLoadData?.additionalDataFieldForUser?.storeLabel03
           val  loyaltyNumber = banglaQrData?.payLoadData?.additionalDataFieldForUser?.loyaltyNumber04
           val  referenceLabel = banglaQrData?.payLoadData?.additionalDataFieldForUser?.referenceLabel05
           val  customerLabel = banglaQrData?.payLoadData?.additionalDataFieldForUser?.customerLabel06
           val  terminalLabel = banglaQrData?.payLoadData?.additionalDataFieldForUser?.terminalLabel07
           val  purposeOfTransaction = transferReasonEditText?.text.toString()
           val  additionalConsumerDataRequest =
                banglaQrData?.payLoadData?.additionalDataFieldForUser?.additionalConsumerDataRequest09
           val  amount = getAmount()
           val  tipAmount = getTipAmount()

            transactionManager!!.transactBanglaQRPayITCL(
               this, panHash, merchantPan, cardSerialNumber,
                (amount + tipAmount).toString(), amount.toString(), tipAmount.toString(), encryptedPayload, billNumber, mobileNumber, storeLabel,
                loyaltyNumber, referenceLabel, customerLabel, terminalLabel, purposeOfTransaction, additionalConsumerDataRequest, auth2Fa,tpin)
        }
    }

    // Cancelling the 2FA prompt only hides the progress bar; the form keeps its entries for
    // another attempt.
    override fun didClickCancel(type: Auth2FAProviderType?) {
        transactionProgressBar!!.visibility = View.GONE

    }

    override fun cancelConfirm() {
        transactionProgressBar!!.visibility = View.GONE

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }


    override fun didPrint(message: String?) {
        ActivityUtility.startPrintActivity(context, message)
    }

    // Runs the same restore as onCreateView, so refresh can run twice on a restore; here any
    // exception is ignored.
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            try {
                mDestinationBankAccount =
                    it.getSerializable(TransferBundleKeys.Destination.name) as TransactionRequest?
                transferTypeConstant =
                    it.getSerializable(TransferBundleKeys.TransferType.name) as TransferTypeConstant
                refresh()
            } catch (e: Exception) {

            }
        }
    }

    // Shows the saved source and destination first. clearUI runs last and blanks the form fields,
    // including the destination texts that refreshDestination just set.
    fun refresh() {
        refreshSource()
        refreshDestination()
        clearUI()
    }


    // Shows the card's full, unmasked PAN and its embossing name.
    private fun refreshSource() {
        if (mSourceAccount2 != null) {
            tvSourceAccountNo!!.text = mSourceAccount2!!.fullPan
            tvSourceAccountName!!.text = mSourceAccount2!!.emBossingName
        }
    }

    private fun clearDestination() {
        tvSourceAccountNo!!.text = ""
        tvSourceAccountName!!.text = "Select a source account"
        tvSourceAmount!!.text = ""
        mDestinationBankAccount = null
    }

    // Uses the visa02 field as the shown merchant number, whereas a live scan in onActivityResult
    // shows selectedMarchentPAN.
    private fun refreshDestination() {
        if (mDestinationBankAccount != null) {
            tvDestinationAccountNo!!.text =
                mDestinationBankAccount!!.payLoadData?.merchantAccountInformation?.visa02
            tvDestinationAccountName!!.text = mDestinationBankAccount!!.payLoadData?.merchantName59
            tvDestinationAmount!!.text = mDestinationBankAccount!!.payLoadData?.transactionAmount54
        }
    }

    private fun transfer(amount: Double, tPin: String, otp: String?) {
        transferButton!!.isEnabled = false
    }

    // Each entry is written only when set: Source, Destination, a TransferType other than NONE,
    // and the purpose. The restore paths here read only Destination and TransferType. The source
    // card lives on in the top-level mSourceAccount2 for as long as the process does.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            if (mSourceAccount2 != null) {
                outState.putSerializable(TransferBundleKeys.Source.name, mSourceAccount2)
            }
            if (mDestinationBankAccount != null) {
                outState.putSerializable(TransferBundleKeys.Destination.name, mDestinationBankAccount)
            }
            if (transferTypeConstant != TransferTypeConstant.NONE) {
                outState.putSerializable(TransferBundleKeys.TransferType.name, transferTypeConstant)
            }
            if (mPurposeOfTransaction != null) {
                outState.putString(TransferBundleKeys.PurposeOfTransaction.name, mPurposeOfTransaction)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    // 1002: source card picker, 1003: QR scanner
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RegisteredCardList result updates mSourceAccount2;
        // BankAccount and JBLCardList results change the displayed text but leave the payment
        // source as it was.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            // A missing extra gives null, which matches none of the branches and leaves everything
            // unchanged.
            val obj = data?.getSerializableExtra(TransferBundleKeys.Source.name)
            if (obj is RegisteredCardList) {
                val registeredCardList = obj
                // Only the display is masked; the stored card keeps its full PAN. Example:
                // "1234567890123456" is shown as "12345678****3456", and a PAN shorter than 12
                // characters is shown unchanged.
                val maskedPan: String? = registeredCardList.fullPan?.let { BanglaQRCardMasking().maskMiddleNumbers(it) }
                mSourceAccount2 = registeredCardList
                tvSourceAmount?.text = maskedPan
                selectDestinationAccEditText?.setText(maskedPan)


            } else if (obj is BankAccount) {
                val accountNo = obj.accountNo()
                tvSourceAmount?.text = accountNo
                selectDestinationAccEditText?.setText(accountNo)

            } else if (obj is JBLCardList) {
                val cardNo = obj.carD_PA_NO
                tvSourceAmount?.text = cardNo
                selectDestinationAccEditText?.setText(cardNo)

            }
        } else if (requestCode == 1003) {
            if (resultCode == Activity.RESULT_OK) {
                // A cancelled or failed scan leaves the earlier banglaQrData in place.
                banglaQrData = data?.getSerializableExtra(TransferBundleKeys.Destination.name) as TransactionRequest?

            }
            if (resultCode == Activity.RESULT_OK && banglaQrData != null) {
                tvDestinationAccountName!!.text = banglaQrData?.payLoadData?.merchantName59
                // The merchant number shown is selectedMarchentPAN. The merchant PAN actually sent
                // is read from npsB26.merchantPAN03 at submit time.
                tvDestinationAccountNo!!.text =
                    if (banglaQrData != null) banglaQrData?.selectedMarchentPAN else null

                // A QR with a fixed amount clears the flag and fills the amount field; the field
                // stays visible and keeps whatever enabled state it had, so the amount is not
                // locked here.
                if (banglaQrData!!.payLoadData!!.transactionAmount54 != null) {
                    isTransactionAmount54Null = false
                    transferAmountEditText!!.visibility = View.VISIBLE
                    transferAmountEditText!!.setText(banglaQrData!!.payLoadData!!.transactionAmount54)
                } else {
                    isTransactionAmount54Null = true
                    transferAmountEditText!!.visibility = View.VISIBLE
                    transferAmountEditText!!.isEnabled = true
                }

                // The amount field is filled from tag 54 again when the tip indicator (tag 55) is
                // present. If tag 55 exists without tag 54, the field is set to null text.
                if (banglaQrData!!.payLoadData!!.tiporConvenienceIndicator55 != null) {
                    isTiporConvenienceIndicator55Null = false
                    transferTipEditText!!.visibility = View.VISIBLE
                    transferAmountEditText!!.setText(
                        banglaQrData!!.payLoadData!!.transactionAmount54
                    )
                } else {
                    transferTipEditText!!.visibility = View.VISIBLE
                    transferTipEditText!!.isEnabled = true
                }
            }
        } else {
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            result?.contents

        }
    }

    private class LoadLogoImageTask : AsyncTask<String, Void, Bitmap?>() {
        override fun doInBackground(vararg url: String): Bitmap? {
            try {
                val urlConnection = URL(url[0]).openConnection()
                val inputStream = urlConnection.getInputStream()
                return BitmapFactory.decodeStream(inputStream)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return null
        }

        override fun onPostExecute(bitmap: Bitmap?) {
            super.onPostExecute(bitmap)
        }
    }

    // Defaults to true, so before any scan the transfer button validates whatever amount is typed.
    var isTransactionAmount54Null = true
    var isTiporConvenienceIndicator55Null = true
    var demo: String? = null

}

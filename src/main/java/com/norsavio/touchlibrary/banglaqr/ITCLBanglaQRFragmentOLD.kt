/*
 * Drives a Bangla QR payment screen that collects a source, a scanned merchant QR, amount, tip,
 * purpose and, when enabled, a TPIN, and sends them through
 * TransactionManager.transactBanglaQRPayITCL. For the "CitizensBank" bank name, the source is an
 * account chosen in a spinner and composed into fullPanHash. For any other bank, registered cards
 * are fetched into a card spinner whose selection sets the file-level mSourceAccount; a
 * DeleteCardActivity result under request 1002 can also replace it. BanglaQRScannerActivity
 * returns the scan under request 1003 into banglaQrData and may pre-fill the amount. The first
 * submit goes without OTP or serial number, and didType2Fa resends with them after a 2FA prompt.
 * didTransfer reports the outcome and clears the form, scan included.
 */
package com.norsavio.touchlibrary.banglaqr

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.integration.android.IntentIntegrator
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BankAccount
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
 * Private to this file but top-level, so the chosen card is shared by every instance of
 * ITCLBanglaQRFragmentOLD and survives after one is destroyed. It is null until the card spinner,
 * a 1002 result or a restore sets it, and a null value is sent as the text "null".
 */
private var mSourceAccount: RegisteredCardList? = null

class ITCLBanglaQRFragmentOLD : Fragment(), ConfirmTransactionAmountDialogFragment.ConfirmFragmentListener, AlertDialogManager.OnPrintListener, UserAccountManager.AuthenticationDialogFragmentListener, TransactionManager.OnBanglaQRTransactionListener, AccountManager.OnAccountListListener, TransactionManager.OnBanglaQRTransactionListenerITCL, TransactionManager.OnFetchRegisteredBanglaQRCardList {

    /**
     * Checks run in a fixed order (TPIN, then scan, then amount), and each failure goes through
     * didError and ends the click. Example: with TPIN disabled and a QR without an amount, an
     * empty field or "-3" stops with "Amount must be greater than zero.", while "abc" throws
     * NumberFormatException, reported as "Incorrect amount".
     */
    var transferButtonClickListener = View.OnClickListener {
        try {
            transactionProgressBar!!.visibility = View.GONE

            tpin = tpinEditText!!.text.toString()
            // The TPIN is written onto the scanned request before any check runs.
            banglaQrData?.tpin = tpin

            if (tpin!!.isEmpty() && AppBaseController.get().isEnabledTpin
            ) {
                didError(getString(R.string.tpin_required))
                return@OnClickListener
            }

            // clearUI sets banglaQrData to null after a payment, so each new payment needs a fresh
            // scan to pass this check.
            if (banglaQrData == null) {
                didError("Destination account not scanned")
                return@OnClickListener
            }

            // The amount is checked only when the scanned QR had no tag 54 amount. A QR amount is
            // placed in the field by onActivityResult and later parsed by getAmount without these
            // checks.
            if (isTransactionAmount54Null) {
                if (transferAmountEditText?.text.toString().isEmpty()) {
                    didError("Amount must be greater than zero.")
                    return@OnClickListener
                } else if (transferAmountEditText?.text.toString().toDouble() <= 0) {
                    didError("Amount must be greater than zero.")
                    return@OnClickListener
                }
            }

            var fullPan = ""
            // CitizensBank sends the composed account value. Any other bank sends the selected
            // card's fullPan as text, so having no card gives "null".
            fullPan = if (getString(R.string.verifid_bank_name) == "CitizensBank") {
                fullPanHash.toString()
            } else {
                mSourceAccount?.fullPan.toString()
            }



            if (banglaQrData != null) {
                var selectedMarchentDetails =
                    banglaQrData?.payLoadData?.merchantAccountInformation?.npsB26?.merchantPAN03
                var encrptedPayload = banglaQrData?.encryptedPayLoadString
                var BillNumber01 = banglaQrData?.payLoadData?.additionalDataFieldForUser?.billNumber01
                var MobileNumber02 =  banglaQrData?.payLoadData?.additionalDataFieldForUser?.mobileNumber02
                var StoreLabel03 = banglaQrData?.payLoadData?.additionalDataFieldForUser?.storeLabel03
                var LoyaltyNumber04 = banglaQrData?.payLoadData?.additionalDataFieldForUser?.loyaltyNumber04
                var ReferenceLabel05 =  banglaQrData?.payLoadData?.additionalDataFieldForUser?.referenceLabel05
                var CustomerLabel06 =  banglaQrData?.payLoadData?.additionalDataFieldForUser?.customerLabel06
                var TerminalLabel07 = banglaQrData?.payLoadData?.additionalDataFieldForUser?.terminalLabel07
                var PurposeOfTransaction08 = transferReasonEditText?.text.toString()
                var AdditionalDataFieldTemplate62 = banglaQrData?.payLoadData?.additionalDataFieldForUser?.additionalConsumerDataRequest09

                // Empty fields count as 0.0. Example: amount 250 and tip 10 are sent as total
                // "260.0", amount "250.0" and tip "10.0".
                var amonut = getAmount()
                var tipAmount = getTipAmount()
                // On this first submit, the argument after the merchant PAN and the one before the
                // TPIN are empty; didType2Fa repeats the call with cardSerialNumber and the OTP in
                // those places.
                transactionManager!!.transactBanglaQRPayITCL(
                    this,
                    fullPan,
                    selectedMarchentDetails,
                    "",
                    (amonut+tipAmount).toString(),
                    amonut.toString(),
                    tipAmount.toString(),
                    encrptedPayload,
                    BillNumber01,
                    MobileNumber02,
                    StoreLabel03,
                    LoyaltyNumber04,
                    ReferenceLabel05,
                    CustomerLabel06,
                    TerminalLabel07,
                    PurposeOfTransaction08,
                    AdditionalDataFieldTemplate62,
                    "",
                    tpin
                )

            }
        } catch (ex: NumberFormatException) {
            didError("Incorrect amount")
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Set by a successful scan and cleared by clearUI. While it is null, the transfer button stops
     * with "Destination account not scanned" and didType2Fa sends nothing.
     */
    var banglaQrData: TransactionRequest? = null
    private var transactionManager: TransactionManager? = null
    private var accountManager: AccountManager? = null
    private var alertDialogManager: AlertDialogManager? = null
    var transferTypeConstant: TransferTypeConstant = TransferTypeConstant.QR_PAY
    private var mDestinationBankAccount: TransactionRequest? = null
    private var mPurposeOfTransaction: String? = null
    var tpin: String? = null
    var tipIndicator: String? = null
    var demo: String? = null

    /**
     * The value composed by the account spinner listener for the chosen CitizensBank account; it
     * is null until a selection is made.
     */
    var fullPanHash: String? = null
    private var logoImageView: ImageView? = null
    private var cardRegistrationTV: TextView? = null
    private var LinearLayoutTip: LinearLayout? = null
    private var llDestinationAccountList: LinearLayout? = null

    private var tvSourceAccountNo: TextView? = null
    private var tvSourceAccountName: TextView? = null
    private var tvSourceAmount: TextView? = null

    private var tvDestinationAccountNo: TextView? = null
    private var tvDestinationAccountName: TextView? = null
    private var tvDestinationAmount: TextView? = null
    private var cardNoNumberSpinnerBQR: Spinner? = null
    private var accountNumberSpinnerBQR: Spinner? = null

    var transferAmountEditText: EditText? = null
    var transferTipEditText: EditText? = null
    private var tpinTextInputLayout: TextInputLayout? = null
    private var tpinEditText: EditText? = null
    private var transferReasonEditText : TextView? = null
    var transferButton: Button? = null

    private var isSpinnerItemSelected = false

    private var transactionProgressBar: ProgressBar? = null

    /**
     * Picks a source through DeleteCardActivity, answered under request 1002. It is attached only
     * to cardRegistrationTV, which CitizensBank hides.
     */
    private val sourceClickListener = View.OnClickListener {
        startActivityForResult(
            Intent(getActivity(), DeleteCardActivity::class.java),
            1002
            )

    }

    /**
     * Opens the QR scanner, answered under request 1003; a failure to start it is only printed.
     */
    private val destinationClickListener = View.OnClickListener {
        try {
            startActivityForResult(Intent(getActivity(), BanglaQRScannerActivity::class.java), 1003)

        }
        catch(ex:Exception){
            ex.printStackTrace()
        }

    }


    /**
     * Holds the last fetched registered cards, searched by the card spinner listener to find the
     * full card record for a selected PAN.
     */
    var mBanglaQRRegisteredCardList: List<RegisteredCardList>? = null
    var _view: View? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * FSIBL refetches the cards on every resume. Because onCreateView already fetches them for
     * every bank other than CitizensBank, FSIBL asks twice when the screen first appears.
     */
    override fun onResume() {
        super.onResume()
        if (getString(R.string.verifid_bank_name) == "FSIBL") {
            transactionManager?.fetchRegisteredCardList(this)
        }
    }



    /**
     * Selecting the placeholder row of NothingSelectedSpinnerAdapter (wrapping the current adapter
     * first if it is not wrapped yet) puts the spinner back on its placeholder row, so no account
     * or card stays selected after a payment.
     */
    private fun clearUI() {
        if (getString(R.string.verifid_bank_name)=="CitizensBank") {
            if (accountNumberSpinnerBQR!!.adapter is NothingSelectedSpinnerAdapter) accountNumberSpinnerBQR!!.setSelection(0)
            else accountNumberSpinnerBQR!!.adapter=NothingSelectedSpinnerAdapter(
                context,accountNumberSpinnerBQR!!.adapter,getString(
                    R.string.select_bank_account))
        }
        else {
            if (cardNoNumberSpinnerBQR!!.adapter is NothingSelectedSpinnerAdapter) cardNoNumberSpinnerBQR!!.setSelection(0)
            else cardNoNumberSpinnerBQR!!.adapter=NothingSelectedSpinnerAdapter(
                context,cardNoNumberSpinnerBQR!!.adapter,getString(
                    R.string.select_card))
        }


        // Each of these views must be bound, or the !! throws.
        tvDestinationAccountName!!.text=""
        tvDestinationAccountNo!!.text=""
        tvDestinationAmount!!.text=""
        transferAmountEditText!!.setText("")
        transferTipEditText!!.setText("")
        transferReasonEditText!!.setText("")
        tpinEditText!!.setText("")
        banglaQrData = null

    }

    private fun promptForConfirmation(transfer: Transfer?) {
        val dialog = ConfirmTransactionAmountDialogFragment()
        dialog.setConfirmFragmentListener(this, TransferTypeConstant.BANGLA_QR)
        dialog.transfer = transfer
        val fragmentManager = requireActivity().supportFragmentManager
        dialog.show(fragmentManager, "tag")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setup runs in one try. An exception partway leaves later view fields null and is only
        // printed, while the spinner listeners further down are attached outside the try and still
        // set.
        _view = inflater.inflate(R.layout.fragment_itcl_bangla_qr, container, false)
        try {
            initSourceViews()
            initDestinationViews()
            if (getString(R.string.verifid_bank_name) == "CitizensBank") {
                // CitizensBank hides the card registration text, which is the only trigger of
                // sourceClickListener, and the card spinner, leaving the account spinner as the
                // source.
                cardRegistrationTV?.visibility=View.GONE
                accountNumberSpinnerBQR?.visibility=View.VISIBLE
                cardNoNumberSpinnerBQR?.visibility=View.GONE

            }

            // Both managers are created on every view creation; the fetches below, the transfer
            // and the onResume refetch all use them.
            transactionManager = TransactionManager(
                activity,
                AppBaseController.get().userSettings
            )
            accountManager = AccountManager(
                activity,
                AppBaseController.get().userSettings
            )
            alertDialogManager = AlertDialogManager(activity)

            //on clicking source account
            cardRegistrationTV?.setOnClickListener(sourceClickListener)


            //on clicking dest acnt
            llDestinationAccountList = _view?.findViewById(R.id.llDestinationAccountList) as LinearLayout?
            LinearLayoutTip = _view?.findViewById(R.id.LinearLayoutTip) as LinearLayout?

            llDestinationAccountList?.setOnClickListener(destinationClickListener)

            transferAmountEditText = _view?.findViewById(R.id.transferAmountEditText) as EditText?
            transferTipEditText = _view?.findViewById(R.id.transferTipEditText) as EditText?

            tpinTextInputLayout =_view?.findViewById(R.id.tpinTextInputLayout) as TextInputLayout?

            transferReasonEditText =_view?.findViewById(R.id.transferReasonEditText) as TextView?

            if (getString(R.string.verifid_bank_name) == "FSIBL") {
                LinearLayoutTip?.visibility=View.GONE
                tpinEditText?.visibility=View.GONE
            }

            // The TPIN input is shown only when TPIN is enabled, matching the empty-TPIN check in
            // the transfer button.
            if(AppBaseController.get().isEnabledTpin()){
                tpinTextInputLayout!!.visibility=View.VISIBLE
            }else{
                tpinTextInputLayout!!.visibility=View.GONE
            }

            tpinEditText = _view?.findViewById(R.id.tpinEditText)
            transactionProgressBar= _view?.findViewById(R.id.transactionProgressBar)
            transactionProgressBar!!.visibility = View.GONE

            transferButton = _view!!.findViewById(R.id.transferButton)
            // check what kind of banking it is..
            if (getString(R.string.verifid_bank_name)  == "CitizensBank") {
                // CitizensBank loads payable accounts into didFetchBankAccounts. Any other bank
                // loads registered cards into didFetchCardList, and failures reach didError.
                accountManager?.fetchBankAccounts(
                    this,
                    AppBaseController.get().userSettings.customerId,
                    AccountTypeKeys.Payables
                )
            } else {
                transactionManager?.fetchRegisteredCardList(this)
            }
            transferButton!!.setOnClickListener(transferButtonClickListener)


            // Restores the destination, the source card and the transfer type. The TransferType
            // cast is to a non-null type, so a missing entry throws and the catch skips refresh.
            if (savedInstanceState != null) {
                mDestinationBankAccount =
                    savedInstanceState.getSerializable(TransferBundleKeys.Destination.name) as TransactionRequest?
                mSourceAccount =
                    savedInstanceState.getSerializable(TransferBundleKeys.Source.name) as RegisteredCardList?
                transferTypeConstant =
                    savedInstanceState.getSerializable(TransferBundleKeys.TransferType.name) as TransferTypeConstant
                refresh()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }



        accountNumberSpinnerBQR?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                try {
                    // bankAccount is null for a row that is not a BankAccount, such as the
                    // placeholder. Both template parts then print as "null", so fullPanHash
                    // becomes "nullnull".
                    val bankAccount = parent?.selectedItem as? BankAccount
                    // branch id followed by the account number
                    fullPanHash ="${bankAccount?.branchId()?: null}${
                        bankAccount?.accountNo().toString()
                    }"
                    Log.d("fullPanHash", fullPanHash.toString())
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }


        cardNoNumberSpinnerBQR?.onItemSelectedListener = cardSelectedListener
        return _view
    }
    fun getAmount():Double{

        var amount = transferAmountEditText!!.text.toString()


        return (if(amount.isEmpty())  0.0 else transferAmountEditText!!.text.toString().toDouble())
    }

    /**
     * Applies the same rule as getAmount to the tip field.
     */
    fun getTipAmount():Double{
        var amount = transferTipEditText!!.text.toString()

        return (if(amount.isEmpty()) 0.0 else transferTipEditText!!.text.toString().toDouble())
    }

    private fun initSourceViews() {
        tvSourceAccountNo = _view?.findViewById(R.id.tvSourceAccountNo) as TextView?
        tvSourceAccountName = _view?.findViewById(R.id.tvSourceAccountName) as TextView?
        tvSourceAmount = _view?.findViewById(R.id.tvSourceAmount) as TextView?

    }


    /**
     * Binds the destination views, both spinners and cardRegistrationTV; clearUI and the
     * CitizensBank branch in onCreateView rely on them.
     */
    private fun initDestinationViews() {
        tvDestinationAccountNo = _view?.findViewById(R.id.tvDestinationAccountNo) as TextView?
        tvDestinationAccountName = _view?.findViewById(R.id.tvDestinaitonAccountName) as TextView?
        tvDestinationAmount = _view?.findViewById(R.id.tvDestinationAmount) as TextView?
        cardNoNumberSpinnerBQR = _view?.findViewById(R.id.cardNoNumberSpinnerBQR)
        accountNumberSpinnerBQR = _view?.findViewById(R.id.accountNumberSpinnerBQR)
        logoImageView=_view!!.findViewById<ImageView>(R.id.logoImageView)
        cardRegistrationTV=_view!!.findViewById<TextView>(R.id.cardRegistrationTV)
    }

    /**
     * Wraps the accounts in a NothingSelectedSpinnerAdapter with the select_bank_account text, so
     * real accounts start after the placeholder row.
     */
    override fun didFetchBankAccounts(accountList: List<BankAccount>?, type: AccountTypeKeys?) {
        accountNumberSpinnerBQR?.adapter = NothingSelectedSpinnerAdapter(
            requireContext(),
            AccountListSpinnerAdapter(requireContext(), accountList),
            getString(R.string.select_bank_account)
        )
    }

    /**
     * Every error arrives here, including the transfer button's validation messages. For FSIBL,
     * each call also swaps the card spinner to an empty adapter, so its cards are gone until the
     * next fetch, which onResume triggers.
     */
    override fun didError(message: String?) {
        if (getString(R.string.verifid_bank_name) == "FSIBL") {
            val card= ArrayList<String>()

            cardNoNumberSpinnerBQR!!.adapter=
                ArrayAdapter<String>(requireContext(), android.R.layout.simple_spinner_item, card)

        }

        AlertMessage.show(activity, message, false)
    }
    /**
     * Holds pairs of full PAN and masked PAN in fetch order. The spinner shows the masked halves,
     * and spinner position p after the placeholder maps to listCard[p - 1].
     */
    val listCard: MutableList<Pair<String, String>> = ArrayList()
    override fun didFetchCardList(cardList: MutableList<RegisteredCardList>?) {
        // The list is rebuilt from scratch on each fetch, so its order matches the adapter set
        // below.
        listCard.clear()
        mBanglaQRRegisteredCardList = cardList

        cardList?.forEach { card ->
            card?.let {
                // Null entries are skipped. A card with a null fullPan becomes the text "null",
                // which is under 12 characters and so is shown unmasked.
                val panNumber = it.fullPan.toString()
                val transformedPan = BanglaQRCardMasking().maskMiddleNumbers(panNumber)
                listCard.add(Pair(panNumber, transformedPan))
            }
        }

        // The masked PANs are placed behind a select_card placeholder, which shifts every card
        // down one position.
        cardNoNumberSpinnerBQR!!.adapter=NothingSelectedSpinnerAdapter( context , ArrayAdapter<String>(requireActivity(), android.R.layout.simple_spinner_dropdown_item, listCard.map { it.second }), getString(R.string.select_card))


    }

    /**
     * runOnUiThread runs clearUI at once on the UI thread and posts it otherwise. With no activity
     * attached, the form and the scan are not cleared.
     */
    override fun didTransfer(result: String?, message: String?) {
        Log.d("MyAfddfsdpp", "didTransfer called with message: $message")

        AlertMessage.show(activity, message, true)
        activity?.runOnUiThread {
            clearUI()
        }
    }



    /**
     * Opens the 2FA prompt with this fragment as listener; the OTP comes back in didType2Fa and a
     * cancel in didClickCancel. A missing or non-AppCompat activity makes the cast throw, which is
     * only printed.
     */
    override fun askFor2fa(message: String?, isSuccess: Boolean) {
        try {
            val manager = UserAccountManager(
                context,
                AppBaseController.get().userSettings
            )
            val credential = object : SecurityCredential() {}
            // first prompt user to enter 2fa if needed
            manager.promptToAuthenticateUserBy2FA(
                (activity as AppCompatActivity?)!!,
                this@ITCLBanglaQRFragmentOLD,
                credential,
                message,
                isSuccess
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun didTransfer(message: String?) {
        Log.d("MyAfddfsdpp", "didTransfer called with message: $message")

        AlertMessage.show(activity, message, true)
        activity?.runOnUiThread {
            clearUI()
        }
    }

    override fun askFor2faForSerialNumber(
        message: String?,
        serialNumber: String?,
        isSuccess: Boolean
    ) {
        // Stored before the prompt so that didType2Fa can send it with the OTP; askFor2fa leaves
        // it unchanged.
        cardSerialNumber =  serialNumber


        try {
            val manager = UserAccountManager(
                context,
                AppBaseController.get().userSettings
            )
            val credential = object : SecurityCredential() {}
            // first prompt user to enter 2fa if needed
            manager.promptToAuthenticateUserBy2FA(
                (activity as AppCompatActivity?)!!,
                this@ITCLBanglaQRFragmentOLD,
                credential,
                message,
                isSuccess
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Resends the payment with the OTP. The source, the amounts, the purpose and the tpin from the
     * last button press are read again without the button's checks. With no catch here, a
     * non-numeric amount throws out of this callback, and credential must not be null.
     */
    override fun didType2Fa(type: Auth2FAProviderType?, credential: SecurityCredential?) {

        // emptyCardHash holds the bank name, and the source is chosen exactly as in the transfer
        // button.
        var emptyCardHash= getString(R.string.verifid_bank_name)

        var fullPan = ""
         fullPan = if (emptyCardHash == "CitizensBank") {
            fullPanHash.toString()
        } else {
            mSourceAccount?.fullPan.toString()
        }

        var otp =  credential!!.otp



        if (banglaQrData != null) {
            var selectedMarchentDetails =
                banglaQrData?.payLoadData?.merchantAccountInformation?.npsB26?.merchantPAN03
            var encrptedPayload = banglaQrData?.encryptedPayLoadString
            var BillNumber01 = banglaQrData?.payLoadData?.additionalDataFieldForUser?.billNumber01
            var MobileNumber02 =  banglaQrData?.payLoadData?.additionalDataFieldForUser?.mobileNumber02
            var StoreLabel03 = banglaQrData?.payLoadData?.additionalDataFieldForUser?.storeLabel03
            var LoyaltyNumber04 = banglaQrData?.payLoadData?.additionalDataFieldForUser?.loyaltyNumber04
            var ReferenceLabel05 =  banglaQrData?.payLoadData?.additionalDataFieldForUser?.referenceLabel05
            var CustomerLabel06 =  banglaQrData?.payLoadData?.additionalDataFieldForUser?.customerLabel06
            var TerminalLabel07 = banglaQrData?.payLoadData?.additionalDataFieldForUser?.terminalLabel07
            var PurposeOfTransaction08 = transferReasonEditText?.text.toString()
            var AdditionalDataFieldTemplate62 = banglaQrData?.payLoadData?.additionalDataFieldForUser?.additionalConsumerDataRequest09

            var amonut = getAmount()
            var tipAmount = getTipAmount()


            transactionManager!!.transactBanglaQRPayITCL(
                this,
                fullPan,
                selectedMarchentDetails,
                cardSerialNumber,
                (amonut+tipAmount).toString(),
                amonut.toString(),
                tipAmount.toString(),
                encrptedPayload,
                BillNumber01,
                MobileNumber02,
                StoreLabel03,
                LoyaltyNumber04,
                ReferenceLabel05,
                CustomerLabel06,
                TerminalLabel07,
                PurposeOfTransaction08,
                AdditionalDataFieldTemplate62,
                otp,
                tpin
            )

        }

    }


    /**
     * Cancelling 2FA only hides the progress bar; the form keeps its entries, so the user can
     * submit again.
     */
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
        ActivityUtility.startPrintActivity( context , message)
    }




    /**
     * Repeats the restore from onCreateView, so refresh can run twice on a restore; here
     * exceptions are ignored.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            try {
                mSourceAccount =
                    savedInstanceState.getSerializable(TransferBundleKeys.Source.name) as RegisteredCardList?
                mDestinationBankAccount =
                    savedInstanceState.getSerializable(TransferBundleKeys.Destination.name) as TransactionRequest?
                transferTypeConstant =
                    savedInstanceState.getSerializable(TransferBundleKeys.TransferType.name) as TransferTypeConstant
                refresh()
            } catch (ex: Exception) {
            }
        }
    }

    /**
     * Shows the saved source and destination, then clearUI resets the spinners and empties the
     * form, banglaQrData included.
     */
    fun refresh() {
        refreshSource()
        refreshDestination()
        clearUI()
    }


    /**
     * Shows the full, unmasked PAN and the embossing name of the stored card.
     */
    private fun refreshSource() {
        if (mSourceAccount != null) {
            tvSourceAccountNo!!.text = mSourceAccount!!.fullPan
            tvSourceAccountName!!.text = mSourceAccount!!.emBossingName
        }
    }


    private fun clearDestination() {
        tvSourceAccountNo!!.text = ""
        tvSourceAccountName!!.text = "Select a source account"
        tvSourceAmount!!.text = ""
        mDestinationBankAccount = null
    }


    /**
     * The shown merchant number comes from visa02 here, whereas a live scan shows
     * selectedMarchentPAN.
     */
    private fun refreshDestination() {
        if (mDestinationBankAccount != null) {
            tvDestinationAccountNo!!.text = mDestinationBankAccount!!.payLoadData?.merchantAccountInformation?.visa02
            tvDestinationAccountName!!.text = mDestinationBankAccount!!.payLoadData?.merchantName59
            tvDestinationAmount!!.text = mDestinationBankAccount!!.payLoadData?.transactionAmount54
        }
    }

    var cardSerialNumber: String? = null

    var isTransactionAmount54Null: Boolean = true
    var isTiporConvenienceIndicator55Null: Boolean = true

    private fun transfer(amount: Double, tPin: String, otp: String) {
        transferButton!!.isEnabled = false
    }





    /**
     * Entries are written only when set, and a TransferType of NONE is left out; restoring such a
     * state through the non-null cast throws and ends in the catch.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        try {
            if (mSourceAccount != null) {
                outState.putSerializable(TransferBundleKeys.Source.name, mSourceAccount)
            }
            if (mDestinationBankAccount != null) {
                outState.putSerializable(
                    TransferBundleKeys.Destination.name,
                    mDestinationBankAccount
                )
            }
            if (transferTypeConstant != TransferTypeConstant.NONE) {
                outState.putSerializable(TransferBundleKeys.TransferType.name, transferTypeConstant)
            }
            if (mPurposeOfTransaction != null) {
                outState.putString(
                    TransferBundleKeys.PurposeOfTransaction.name,
                    mPurposeOfTransaction
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }



    private class LoadLogoImageTask : AsyncTask<String, Void, Bitmap>() {
        override fun doInBackground(vararg url: String): Bitmap? {
            var image: Bitmap? = null
            try {
                val `in` = URL(url[0]).openConnection().getInputStream()
                image = BitmapFactory.decodeStream(`in`)
            } catch (e: MalformedURLException) {
                e.printStackTrace()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return image
        }

        override fun onPostExecute(result: Bitmap?) {
            super.onPostExecute(result)
        }
    }

    /**
     * Maps a spinner position to a registered card. Example: position 2 gives index 1, whose full
     * PAN is looked up by text in mBanglaQRRegisteredCardList, and a match becomes mSourceAccount.
     * With no match, the earlier mSourceAccount is kept but its fullPan is overwritten with the
     * selected PAN; with no earlier card, it stays null.
     */
    private val cardSelectedListener = object :  AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // position 0 is the "nothing selected" placeholder
            val selectedRegisterCard = position-1
            // The placeholder at position 0 gives -1 and changes nothing, so picking it keeps the
            // earlier card.
            if(selectedRegisterCard !=-1) {
                val selectedPan = listCard[selectedRegisterCard].first
                mSourceAccount = mBanglaQRRegisteredCardList?.firstOrNull { it?.fullPan.toString() == selectedPan } ?: mSourceAccount
                mSourceAccount?.fullPan = selectedPan

                if (mBanglaQRRegisteredCardList != null) {
                    for (card in mBanglaQRRegisteredCardList!!) {
                        if (card != null && card.fullPan == parent?.getItemAtPosition(selectedRegisterCard)) {
                            mSourceAccount?.expireDate = card.expireDate
                            mSourceAccount?.dob = card.dob
                            mSourceAccount?.emBossingName = card.emBossingName
                            mSourceAccount?.mobileNumber = card.mobileNumber
                            mSourceAccount?.emailAddress = card.emailAddress
                            isSpinnerItemSelected = true
                        }
                    }
                }
            }


        }

        override fun onNothingSelected(p0: AdapterView<*>?) {
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The card spinner listener is attached in onCreateView and again on every activity
        // result, whatever the request code.
        cardNoNumberSpinnerBQR?.onItemSelectedListener=cardSelectedListener

        when (requestCode) {
            1002 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The extra must be a RegisteredCardList or absent, since another type makes
                    // the cast throw. The full, unmasked PAN is then shown in tvSourceAccountName.
                    mSourceAccount = data?.getSerializableExtra(TransferBundleKeys.Source.name) as RegisteredCardList?
                    tvSourceAccountName!!.text = mSourceAccount?.fullPan
                }
            }
            1003 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A cancelled scan skips this branch and keeps the earlier banglaQrData.
                    banglaQrData = data?.getSerializableExtra(TransferBundleKeys.Destination.name) as TransactionRequest?
                    tvDestinationAccountName!!.text =banglaQrData?.payLoadData?.merchantName59
                    tvDestinationAccountNo!!.text = banglaQrData?.selectedMarchentPAN
                    // A successful scan must carry payLoadData; the !! throws otherwise.
                    var payLoadData = banglaQrData!!.payLoadData!!

                    // A QR amount fills the amount field and turns off the button's amount checks,
                    // leaving the field's enabled state as it was. Without a QR amount, the checks
                    // apply and the field is enabled.
                    if(payLoadData.transactionAmount54!=null){
                        isTransactionAmount54Null=false
                        transferAmountEditText!!.visibility=View.VISIBLE
                        transferAmountEditText!!.setText(payLoadData.transactionAmount54)
                    }
                    else{
                        isTransactionAmount54Null=true
                        transferAmountEditText!!.visibility=View.VISIBLE
                        transferAmountEditText!!.isEnabled = true
                    }


                    var payLoadData1 = banglaQrData!!.payLoadData!!

                    // With a tip indicator present, the tip field is shown and the amount field is
                    // filled from tag 54 again; this gives null text when the QR had no amount.
                    // Without the indicator, the tip field is shown and enabled.
                    if(payLoadData1.tiporConvenienceIndicator55!=null){
                        isTiporConvenienceIndicator55Null=false
                        transferTipEditText!!.visibility=View.VISIBLE
                        transferAmountEditText!!.setText(banglaQrData!!.payLoadData!!.transactionAmount54)
                    }
                    else {
                        transferTipEditText!!.visibility = View.VISIBLE
                        transferTipEditText!!.isEnabled = true
                    }

                }
            }

            else -> {
                val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
                if (result != null) {
                    result.contents
                }
            }
        }
    }


    override fun didConfirm(transfer: Transfer?) {

    }


}

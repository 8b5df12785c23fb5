/*
 * Lets the user pick a saved beneficiary as the destination of an auto-pay transfer, hosted by
 * DestinationAutoPayFundTransferActivity. The type id from the arguments decides which list is
 * fetched: NPSB first asks for Account or Card in a spinner, and other types load at once. Every
 * type loads again on each resume. Tapping a row stores a bundle with the destination and transfer
 * type on the host activity and finishes it with RESULT_OK. Rows can be deleted by swipe or
 * context menu, with TPIN and OTP prompts as the managers request, and an add control opens the
 * matching add-beneficiary screen.
 */
package com.norsavio.touchlibrary.autopay.ui.transfer

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.view.ContextMenu
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import com.baoyz.swipemenulistview.SwipeMenuCreator
import com.baoyz.swipemenulistview.SwipeMenuItem
import com.baoyz.swipemenulistview.SwipeMenuListView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.BankAccount
import com.norsavio.touchlibrary.acsummary.models.JBLCardList
import com.norsavio.touchlibrary.commons.BundleKeys
import com.norsavio.touchlibrary.commons.models.AppMenuItem
import com.norsavio.touchlibrary.commons.ui.CommonDisplayFragmentActivity
import com.norsavio.touchlibrary.listeners.OnDeleteBeneficiaryListener
import com.norsavio.touchlibrary.transfer.TransferBundleKeys
import com.norsavio.touchlibrary.transfer.adapters.BeneficiaryAccountListAdapter
import com.norsavio.touchlibrary.transfer.business.TransactionManager
import com.norsavio.touchlibrary.transfer.models.BeneficiaryAccount
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant
import com.norsavio.touchlibrary.utils.DrawableUtils
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import com.norsavio.touchlibrary.utils.ui.ToastMessage
import java.util.ArrayList
import java.util.Locale
import com.norsavio.touchlibrary.autopay.models.CustomerAutoPayDetails

var globalBenifacryList: MutableList<CustomerAutoPayDetails> = mutableListOf()

class DestinationAutoPayBeneficaryAccountListFragment :
    Fragment(),
    AccountManager.OnFetchBeneficiaryAccountsListener, AccountManager.OnFetchGetCardTaggedListListener,
    OnDeleteBeneficiaryListener {
    private var ownAccountListView: SwipeMenuListView? = null
    private var searchBeneficiaryTextView: SearchView? = null
    private var mBeneficiaryAccounts: List<BeneficiaryAccount?> = ArrayList()
    private val mJBLCardList: List<JBLCardList> = ArrayList()
    private var beneficiaryAdapter: BeneficiaryAccountListAdapter? = null

    private var mTransferType: String? = null
    private var receiverTypeLinearLayout: LinearLayout? = null
    private var receiverTypeSpinner: Spinner? = null
    // Works in step with transferTypeList one position over: position 0 is the placeholder, 1
    // Account maps to NPSBA2A, and 2 Card maps to NPSBA2C.
    private val receiverTypeList = arrayOf("Select Type", "Account", "Card")
    // The NPSB sub-type last picked in the spinner; it stays empty until a real choice is made.
    private var receiverType: String = ""
    private val transferTypeList = arrayOf("NPSBA2A", "NPSBA2C")
    // Row chosen for deletion, kept across the TPIN and OTP prompts that end in deleteItem.
    private var deletePosition = 0
    // TPIN from the last prompt; it stays set for later deletions and is null until a prompt has
    // been answered.
    private var tpin: String? = null
    var autoPayTypeId: String? = null
    var autoPayGroupId: String? = null
    var autoPayTitle: String? = null

    private var mDestinationAccount: BankAccount? = null

    // Finishes only when the host is a DestinationAutoPayFundTransferActivity holding a non-null
    // bundle; otherwise it does nothing.
    private fun setResult() {
        val activity = context as? DestinationAutoPayFundTransferActivity
        val bundle = activity?.bundle

        if (bundle != null) {
            val resultIntent = Intent()
            resultIntent.putExtras(bundle)
            getActivity()?.setResult(Activity.RESULT_OK, resultIntent)
            getActivity()?.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_destination_auto_pay_beneficary_account_list,
            container,
            false
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Id drives the whole screen; Title is only stored, and Group is only logged in the add
        // handler.
        autoPayTypeId = arguments?.getString("Id")
        autoPayTitle = arguments?.getString("Title")
        autoPayGroupId = arguments?.getString("Group")


        ownAccountListView = view.findViewById(R.id.ownAccountListView)
        ownAccountListView?.setOnItemClickListener(listClickListener)
        ownAccountListView?.setMenuCreator(menuCreator)
        ownAccountListView?.setOnMenuItemClickListener(listMenuItemClickListener)

        receiverTypeSpinner = view.findViewById(R.id.receiverTypeSpinner)
        receiverTypeLinearLayout = view.findViewById(R.id.receiverTypeLinearLayout)

        searchBeneficiaryTextView = view.findViewById(R.id.searchBeneficiaryTextView)

        val addBeneficiaryFab =
            view.findViewById<FloatingActionButton>(R.id.addBeneficiaryFab)
        val addBeneficiaryButton = view.findViewById<Button>(R.id.addBeneficiaryButton)

        receiverTypeLinearLayout?.visibility = View.GONE

        searchBeneficiaryTextView?.setOnQueryTextListener(object :
            SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                filter(newText)
                return true
            }
        })

        // The bank-name resource picks the add control: for JBL the button is shown and the FAB
        // hidden, and otherwise only the FAB gets the click handler and the button keeps its
        // layout visibility.
        if (getString(R.string.verifid_bank_name) == "JBL") {
            addBeneficiaryButton.visibility = View.VISIBLE
            addBeneficiaryFab.visibility = View.GONE
            addBeneficiaryButton
                .setOnClickListener(addBeneficiaryFabClick)
        } else {
            addBeneficiaryFab
                .setOnClickListener(addBeneficiaryFabClick)

        }

        // CREDITCARDBILLOWN hides both add controls after their handlers are set.
        if (autoPayTypeId == "CREDITCARDBILLOWN") {
            addBeneficiaryFab?.visibility = View.GONE
            addBeneficiaryButton?.visibility = View.GONE
        }


        if (autoPayTypeId == TransferTypeConstant.NPSB.name) {
            receiverTypeLinearLayout?.visibility = View.VISIBLE
            searchBeneficiaryTextView?.visibility = View.GONE
            val adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item, receiverTypeList
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            receiverTypeSpinner?.adapter = adapter
            receiverTypeSpinner?.onItemSelectedListener =
                object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(
                        parent: AdapterView<*>?,
                        view: View?,
                        position: Int,
                        id: Long
                    ) {
                        // Position 0 is the placeholder; other positions map through position - 1,
                        // so Card at 2 gives NPSBA2C. That value is kept for the row click and
                        // used as the fetch key.
                        if (receiverTypeList[position] != "Select Type") {
                            ownAccountListView?.visibility = View.VISIBLE
                            searchBeneficiaryTextView?.visibility = View.GONE
                            receiverType =
                                transferTypeList[position - 1]
                            loadBeneficiaryAccounts(
                                transferTypeList[position - 1]
                            )
                        } else {
                            // Choosing the placeholder empties the backing list and hides the list
                            // view, but the adapter keeps its previous rows; filter reads
                            // mBeneficiaryAccounts, so it sees an empty list until a real
                            // type is picked.
                            mBeneficiaryAccounts = ArrayList()
                            ownAccountListView?.visibility = View.GONE
                        }
                    }

                    override fun onNothingSelected(parent: AdapterView<*>?) {
                    }
                }
        } else {
            // Other types use the type id itself as the fetch key; a missing Id argument skips
            // this load.
            autoPayTypeId?.let { loadBeneficiaryAccounts(it) }
        }
    }

    private val listClickListener: AdapterView.OnItemClickListener =
        AdapterView.OnItemClickListener { parent, view, position, id ->
            try {
                val bundle = Bundle()
                // Rows must be BeneficiaryAccount; a failed cast or any other exception is only
                // printed and the screen stays open.
                val acc = (parent.getItemAtPosition(position) as BeneficiaryAccount)
                val destinationAccount = BankAccount(acc)

                bundle.putSerializable(
                    TransferBundleKeys.Destination.name,
                    destinationAccount
                )
                // For NPSB the stored type is the spinner choice, NPSBA2A or NPSBA2C, or an empty
                // string if none was picked; other types store the type id.
                if (autoPayTypeId == TransferTypeConstant.NPSB.name) {
                    bundle.putSerializable(
                        TransferBundleKeys.TransferType.name,
                        receiverType
                    )
                } else {
                    bundle.putSerializable(
                        TransferBundleKeys.TransferType.name,
                        autoPayTypeId
                    )
                }

                Log.d("destination acc", "${destinationAccount.accountNo()}")
                Log.d("destination acc", "${destinationAccount.branchId()}")
                //bundle fetch to show
                val activity = context as? DestinationAutoPayFundTransferActivity
                // The bundle must be on the host activity before setResult, which reads it from
                // there as the result extras. The finish call below also closes a host of another
                // type, where setResult does nothing.
                activity?.bundle = bundle
                setResult()
                requireActivity().finish()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    private fun loadBeneficiaryAccounts(transferType: String) {
        try {
            val accountManager =
                AccountManager(activity, AppBaseController.get().userSettings)
            val userSettings = AppBaseController.get().userSettings
            // With the JBL bank name and type OWN_BANK_CREDIT_CARD, the tagged card list is
            // requested instead of beneficiaries; every other case fetches beneficiaries for the
            // given key. Exceptions are printed and the shown list is left as it was.
            if((getString(R.string.verifid_bank_name)=="JBL"&&
                        autoPayTypeId==TransferTypeConstant.OWN_BANK_CREDIT_CARD.name)){
                accountManager.fetchGetCardTaggedListDetails(this,"")
            }else{
                accountManager.fetchBeneficiaryAccounts(this, transferType)
            }

        }catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces both the backing list used by filter and the adapter, whose rows swipe and
     * context-menu deletes read by position. A null result throws inside the
     * try and leaves the previous list in place.
     */
    override fun fetchedBeneficiaryAccounts(beneficiaryAccounts: List<BeneficiaryAccount>?) {
        try {
            mBeneficiaryAccounts = beneficiaryAccounts!!
            beneficiaryAdapter =
                BeneficiaryAccountListAdapter(
                    requireContext(),
                    beneficiaryAccounts
                )
            ownAccountListView!!.adapter = beneficiaryAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == android.R.id.home -> {
                requireActivity().finish()
                true
            }
            // Done returns whatever bundle the host activity holds, which includes a destination
            // only after a row was tapped.
            item.itemId == R.id.menu_item_done -> {
                setResult()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    // Maps the type id to an add screen. OWNBANKOTHERACC opens the other-account tab;
    // CREDITCARDBILLOTHER opens the bank-account form with type CREDIT_CARD_BILL; EFT, RTGS and
    // NPSB open the bank-account form. Each wallet id opens its own tab, and any other id,
    // including null, gets the FIRSTCASH tab with the id as type.
    private val addBeneficiaryFabClick = View.OnClickListener {
        var intent =
            Intent(activity, CommonDisplayFragmentActivity::class.java)
        if (autoPayTypeId == "OWNBANKOTHERACC") {
            intent.putExtra(
                BundleKeys.transferType.name,
                autoPayTypeId
            )
            intent.putExtra(
                BundleKeys.MenuItem.name, AppMenuItem(
                    requireContext(),
                    AppMenuItem.MenuKey.DestinationOtherAccountFragmentTab
                )
            )
        } else if (autoPayTypeId == "CREDITCARDBILLOTHER") {
            intent = Intent(activity, CommonDisplayFragmentActivity::class.java)
            intent.putExtra(
                BundleKeys.transferType.name,
                "CREDIT_CARD_BILL"
            )
            intent.putExtra(
                BundleKeys.MenuItem.name, AppMenuItem(
                    requireContext(),
                    AppMenuItem.MenuKey.AddBeneficiaryBankAccount
                )
            )
        } else if (autoPayTypeId == "EFT"
            || autoPayTypeId == "RTGS"
            || autoPayTypeId == "NPSB"
        ) {
            Log.d("data is Click", "${autoPayGroupId}")
            intent = Intent(activity, CommonDisplayFragmentActivity::class.java)
            intent.putExtra(
                BundleKeys.transferType.name,
                autoPayTypeId
            )
            intent.putExtra(
                BundleKeys.MenuItem.name, AppMenuItem(
                    requireContext(),
                    AppMenuItem.MenuKey.AddBeneficiaryBankAccount
                )
            )
        }  else if (autoPayTypeId == "BKASH" || autoPayTypeId == "ITCLBKASH") {
            intent.putExtra(
                BundleKeys.transferType.name,
                autoPayTypeId
            )
            intent.putExtra(
                BundleKeys.MenuItem.name, AppMenuItem(
                    requireContext(),
                    AppMenuItem.MenuKey.BkashFragmentTab
                )
            )
        } else if (autoPayTypeId == "NAGAD") {
            intent.putExtra(
                BundleKeys.transferType.name,
                autoPayTypeId
            )
            intent.putExtra(
                BundleKeys.MenuItem.name, AppMenuItem(
                    requireContext(),
                    AppMenuItem.MenuKey.NagadFragmentTab
                )
            )
        } else if (autoPayTypeId == "ROCKET") {
            intent.putExtra(
                BundleKeys.transferType.name,
                autoPayTypeId
            )
            intent.putExtra(
                BundleKeys.MenuItem.name, AppMenuItem(
                    requireContext(),
                    AppMenuItem.MenuKey.RocketFragmentTab
                )
            )
        } else if (autoPayTypeId == "FIRSTCASH") {
            Log.d("autoPayTypeId",autoPayTypeId.toString())
            intent.putExtra(
                BundleKeys.transferType.name,
                autoPayTypeId
            )
            intent.putExtra(
                BundleKeys.MenuItem.name, AppMenuItem(
                    requireContext(),
                    AppMenuItem.MenuKey.FIRSTCASHFragmentTab
                )
            )


        } else if (autoPayTypeId == "TAP") {

            intent.putExtra(
                BundleKeys.transferType.name,
                autoPayTypeId
            )
            intent.putExtra(
                BundleKeys.MenuItem.name, AppMenuItem(
                    requireContext(),
                    AppMenuItem.MenuKey.TapFragmentTab
                )
            )

        } else if (autoPayTypeId == "UPAY") {


            intent.putExtra(
                BundleKeys.transferType.name,
                autoPayTypeId
            )
            intent.putExtra(
                BundleKeys.MenuItem.name, AppMenuItem(
                    requireContext(),
                    AppMenuItem.MenuKey.UpayFragmentTab
                )
            )
        } else {
            intent.putExtra(
                BundleKeys.transferType.name,
                autoPayTypeId
            )
            intent.putExtra(
                BundleKeys.MenuItem.name, AppMenuItem(
                    requireContext(),
                    AppMenuItem.MenuKey.FIRSTCASHFragmentTab
                )
            )
        }

        // Started from the activity, not the fragment, so the result goes to the host activity's
        // onActivityResult; 1011 is the request code matched below.
        requireActivity().startActivityForResult(intent, 1011)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1011) {
                // After an add with code 1011 for NPSB, the spinner is set back to the placeholder
                // entry; for other types, and for any other OK result, the list reloads. valueOf
                // needs autoPayTypeId to be the exact name of a TransferTypeConstant constant and
                // throws IllegalArgumentException otherwise, and !! throws on null.
                if (autoPayTypeId == TransferTypeConstant.NPSB.name)
                    receiverTypeSpinner!!.setSelection(0)
                else
                    loadBeneficiaryAccounts(
                        TransferTypeConstant.valueOf(autoPayTypeId!!).getTransferForName()
                    )
            } else
                loadBeneficiaryAccounts(
                    TransferTypeConstant.valueOf(autoPayTypeId!!).getTransferForName()
                )
        }
    }

    override fun didGetCardTaggedList(jblCardList: List<JBLCardList>?) {
        TODO("Not yet implemented")
    }

    override fun didError(errorMessage: String?) {
        // Errors from the account managers are shown as a failure alert.
        AlertMessage.show(activity, errorMessage, false)
    }

    // Always filters mBeneficiaryAccounts, the last full fetch, never the filtered rows, so
    // deleting characters widens the result again.
    private fun filter(newText: String) {
        val filteredList = ArrayList<BeneficiaryAccount?>()
        for (item in mBeneficiaryAccounts) {
            // Matches by prefix, either on the raw name or on its lower-cased form against the
            // lower-cased query. For example, the query De becomes de, which the name Delta
            // Traders misses raw but matches as delta traders.
            if (item!!.ReceiverName.startsWith(
                    newText.toLowerCase(
                        Locale.getDefault()
                    )
                ) ||
                ("" + item.ReceiverName).toLowerCase(Locale.getDefault()).startsWith(
                    newText.toLowerCase(
                        Locale.getDefault()
                    )
                )
            ) {
                filteredList.add(item)
            }
        }
        beneficiaryAdapter =
            BeneficiaryAccountListAdapter(
                requireContext(),
                filteredList
            )
        // Replaces the adapter, so later swipe or context-menu positions refer to the filtered
        // rows.
        ownAccountListView!!.adapter = beneficiaryAdapter
    }

    override fun onResume() {
        super.onResume()
        // Loads by the type id on every resume, including NPSB, where the key is NPSB rather than
        // the spinner's NPSBA2A or NPSBA2C; a null Id throws here.
        loadBeneficiaryAccounts(autoPayTypeId!!)
    }

    // Called once a delete finishes; the else branch fetches the list again by type id, and the
    // message is shown as a toast.
    override fun onDelete(message: String?) {
        if (mTransferType == TransferTypeConstant.NPSB.name) {
            val adapter = ArrayAdapter(
                requireContext(),
                android.R.layout.simple_spinner_item, receiverTypeList
            )
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            receiverTypeSpinner?.adapter = adapter
        } else {
            loadBeneficiaryAccounts(autoPayTypeId!!)
        }
        ToastMessage.show(activity, message, true)
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        view: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        val inflater = requireActivity().menuInflater
        inflater.inflate(R.menu.context_menu_delete, menu)
        super.onCreateContextMenu(menu, view, menuInfo)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // A context menu from a view without AdapterContextMenuInfo makes this cast throw. The
        // chosen row becomes deletePosition before the TPIN prompt or a direct delete.
        val info = item.menuInfo as AdapterView.AdapterContextMenuInfo
        val adapterPosition = info.position
        deletePosition = info.position
        if (AppBaseController.get().isEnabledTpin) {
            popupTPin()
        } else {
            deleteItem(adapterPosition, "")
        }

        return super.onContextItemSelected(item)
    }

    override fun sendOtp(message: String?) {
        // The delete flow asks for an OTP through this callback; popupVerification then repeats
        // the delete with the code.
        popupVerification()
    }

    // Each row gets one swipe item, 50 dp wide, converted to pixels with the host activity's
    // metrics.
    var menuCreator = SwipeMenuCreator { menu ->
        // create "delete" item
        val deleteItem = SwipeMenuItem(
            context
        )
        deleteItem.background = ColorDrawable(
            Color.rgb(
                0xF9,
                0x3F, 0x25
            )
        )
        // set item width
        deleteItem.width = DrawableUtils.dp2px(activity, 50f).toInt()
        // set a icon
        deleteItem.setIcon(R.drawable.ic_delete_forever)
        // add to menu
        menu.addMenuItem(deleteItem)
    }

    // listener item click event
    private val listMenuItemClickListener =
        SwipeMenuListView.OnMenuItemClickListener { position, _, _ ->
            if (position < 0) {
                return@OnMenuItemClickListener false
            }
            // Negative positions are ignored above; otherwise the swiped row is kept and deleted
            // with or without a TPIN prompt, as in the context-menu path.
            deletePosition = position
            if (AppBaseController.get().isEnabledTpin) {
                popupTPin()
            } else {
                deleteItem(position, "")
            }
            false
        }

    // Masked text entry. Submit runs deleteItem with the stored position and the typed code, so a
    // non-empty code takes the OTP branch and an empty submit takes the direct-delete branch
    // again; cancel does nothing.
    fun popupVerification() {
        val alert = AlertDialog.Builder(
            requireContext()
        )
        val input = EditText(context)
        input.hint = getString(R.string.type_otp_here)
        input.gravity = Gravity.CENTER_HORIZONTAL
        input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        alert.setTitle(getString(R.string.otp))
        alert.setView(input)
        alert.setPositiveButton(
            getString(R.string.submit)
        ) { dialog, whichButton ->
            val otp = input.text.toString()
            deleteItem(deletePosition, otp)
            dialog.dismiss()
        }
        alert.setNegativeButton(
            R.string.cancel
        ) { dialog, whichButton -> }
        alert.show()
    }

    private fun deleteItem(position: Int, otp: String) {
        val account = ownAccountListView?.getItemAtPosition(position) as? BeneficiaryAccount
        val beneficiaryManager =
            TransactionManager(activity, AppBaseController.get().userSettings)
        // The position must still be valid in the list view's current adapter; if the adapter was
        // replaced since the row was chosen, this reads the new adapter or throws.
        account!!.Tpin = tpin
        // An empty otp selects direct delete. A non-empty one is attached to the account and sent
        // through doYouWantToDeleteBeneficiaryAccount, with the stored TPIN in both cases.
        if (otp.isEmpty()) {
            beneficiaryManager.getDirectDelete(this, account)
        } else {
            account.Otp = otp
            beneficiaryManager.doYouWantToDeleteBeneficiaryAccount(this, account)
        }
    }

    // Plain, unmasked text entry. Submit stores the TPIN and runs the direct-delete branch, which
    // sends it with the account; cancel does nothing.
    fun popupTPin() {
        val alert = AlertDialog.Builder(
            requireContext()
        )
        val input = EditText(context)
        input.hint = getString(R.string.type_tPin_here)
        input.gravity = Gravity.CENTER_HORIZONTAL
        input.inputType = InputType.TYPE_CLASS_TEXT
        alert.setTitle(getString(R.string.tpin_hint))
        alert.setView(input)
        alert.setPositiveButton(
            getString(R.string.submit)
        ) { dialog, whichButton ->
            tpin = input.text.toString()
            deleteItem(deletePosition, "")
            dialog.dismiss()
        }
        alert.setNegativeButton(
            R.string.cancel
        ) { dialog, whichButton -> }
        alert.show()
    }

    companion object {
        /**
         * The bundle becomes the arguments read in onViewCreated under Id, Title and Group; a null
         * bundle leaves them null and skips the first load.
         */
        fun newInstance(bundle: Bundle?): DestinationAutoPayBeneficaryAccountListFragment {
            val fragment =
                DestinationAutoPayBeneficaryAccountListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}

/*
 * Lists a customer's utility-bill auto-payments and lets the user view, edit or delete one.
 * onCreateView and onResume ask AutoPayManager for the "UT" list, and didFetchCustomerAutoPayList
 * drops mobile recharges before binding the rest to the RecyclerView. A row's menu records the
 * chosen action in actionNameUt, copies schedule data into autoPayForutlity and requests the full
 * details. didFetchCustomerAutoPayDetailsUT then branches on that action to show a dialog, open
 * the edit screen or ask for delete confirmation. Submission goes through
 * AddUpdateDeleteCustomerAutoPayForUtilityBillPayment, which may call askFor2fa, and didType2Fa
 * then resubmits with the OTP; state reaches other screens partly through file-level variables.
 */
package com.norsavio.touchlibrary.autopay.ui.billspay

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.autopay.adapter.AutoPayTransferListAdapter
import com.norsavio.touchlibrary.autopay.business.AutoPayManager
import com.norsavio.touchlibrary.autopay.models.AutoPayForUtility
import com.norsavio.touchlibrary.autopay.models.CustomerAutoPayDetailsUT
import com.norsavio.touchlibrary.autopay.models.CustomerAutoPayList
import com.norsavio.touchlibrary.autopay.ui.customdialog.CustomerDetailsDialogUTFragment
import com.norsavio.touchlibrary.autopay.ui.topup.utilityPayment
import com.norsavio.touchlibrary.autopay.ui.transfer.action
import com.norsavio.touchlibrary.autopay.ui.transfer.globalAutoPayForTransfer
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * File-level list shared beyond this class. didFetchCustomerAutoPayDetailsUT clears it on every
 * details callback, and only for the view action it adds the one fetched record before the details
 * dialog is shown.
 */
var customerDetailsUt: MutableList<CustomerAutoPayDetailsUT> = mutableListOf()

class AutoPayBillsPayFragment : Fragment(),
    AutoPayManager.OnCustomerAutoPayList,
    AutoPayTransferListAdapter.OnItemClickListener,
    AutoPayManager.OnCustomerAutoPayDetailsUT,
    AutoPayManager.OnAddUpdateDeleteCustomerAutoPayForUtilityBillPayment,
    UserAccountManager.AuthenticationDialogFragmentListener {
    private var recyclerAutoPayList: RecyclerView? = null
    // Pending menu action: "View", "EDT" or "DEL". didFetchCustomerAutoPayDetailsUT reads it to
    // decide what to do with the fetched details, so it must hold the right value when that
    // callback arrives. Any other value, including null, makes the callback do nothing except
    // clear customerDetailsUt.
    var actionNameUt:String?=null
    private var rootView: View? = null
    // Request object filled in two steps. onMenuClick sets the id, start date and frequency from
    // the list row, then the details callback fills the remaining fields and the action. It is
    // created once per view creation and reused, so values from an earlier row stay until they are
    // overwritten.
    var autoPayForutlity: AutoPayForUtility ?= null
    // Service-type filter passed to every list fetch in this fragment.
    var FT_UT = "UT"
    var filterBillsPayList: List<CustomerAutoPayList>? = null
    // Set in onCreateView. onResume, the menu and every callback use it, and all of them run after
    // view creation.
    private lateinit var autoPayManager: AutoPayManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(R.layout.fragment_auto_pay_bills_pay, container, false)
        recyclerAutoPayList = rootView?.findViewById(R.id.recyclerAutoPayList)
        val addAutoPayFab: FloatingActionButton? = rootView?.findViewById(R.id.addAutoPayFab)
        autoPayForutlity = AutoPayForUtility()
        autoPayManager = AutoPayManager(context, AppBaseController.get().userSettings)
        autoPayManager.fetchCustomerAutoPayList(this,FT_UT)
        // Starting a new auto-pay resets the shared action, globalAutoPayForTransfer and
        // utilityPayment before the type list opens, so values left by an earlier edit are not
        // kept in them.
        addAutoPayFab?.setOnClickListener {
            action = ""
            globalAutoPayForTransfer = null
            utilityPayment = null
            startActivity(
                Intent(
                    requireActivity().applicationContext,
                    AutoPayBillsPayTypeList::class.java
                )
            )
        }
        return rootView
    }

    // A row tap only logs the item; all actions come from the row menu.
    override fun onItemClick(customerAutoPayList: CustomerAutoPayList) {
        Log.d("AutoPayItemClicked", customerAutoPayList.toString())
    }

    override fun onMenuClick(
        view: View,
        position: Int,
        customerAutoPayList: CustomerAutoPayList
    ) {
        // Builds the row's overflow menu. Each handled item returns true to consume the click, and
        // an unknown id returns false.
        val popupMenu = PopupMenu(requireContext(), view)
        val inflater = popupMenu.menuInflater
        inflater.inflate(R.menu.auto_pay_menu, popupMenu.menu)
        popupMenu.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                // View needs no schedule data; it only sets the action and requests the details.
                R.id.view -> {
                    actionNameUt="View"
                    AutoPayTransferPopUpViws(customerAutoPayList)
                    true
                }
                R.id.edit -> {
                    // The details request is sent before actionNameUt is set below, so the
                    // callback must arrive after this branch finishes for it to see "EDT".
                    autoPayManager.fetchCustomerAutoPayDetailsUT(this,customerAutoPayList.autopaySvcId)
                    // nextAutopayDt must match yyyy-MM-dd'T'HH:mm:ss exactly, or
                    // LocalDateTime.parse throws DateTimeParseException and the click fails. The
                    // time part is dropped and only yyyy-MM-dd is kept as the start date.
                    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                    val formattedDateTimeString: String = LocalDateTime.parse(customerAutoPayList.nextAutopayDt, formatter)
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                    autoPayForutlity?.autopaySvcId= customerAutoPayList.autopaySvcId
                    autoPayForutlity?.startDate=formattedDateTimeString
                    autoPayForutlity?.freqTypes= customerAutoPayList.autopayFreqType
                    autoPayForutlity?.freqNumber= customerAutoPayList.autopayFreqNumber
                    actionNameUt="EDT"
                    true
                }
                R.id.delete -> {
                    // Delete prepares the same schedule fields as edit, because the whole request
                    // object is later sent with action "DEL".
                    autoPayManager.fetchCustomerAutoPayDetailsUT(this,customerAutoPayList.autopaySvcId)
                    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                    val formattedDateTimeString: String = LocalDateTime.parse(customerAutoPayList.nextAutopayDt, formatter)
                        .format(DateTimeFormatter.ofPattern("yyyy-MM-dd"))
                    autoPayForutlity?.autopaySvcId= customerAutoPayList.autopaySvcId
                    autoPayForutlity?.startDate=formattedDateTimeString
                    autoPayForutlity?.freqTypes= customerAutoPayList.autopayFreqType
                    autoPayForutlity?.freqNumber= customerAutoPayList.autopayFreqNumber
                    actionNameUt="DEL"
                    true
                }
                else -> false
            }
        }
        popupMenu.show()
    }

    // A new adapter is set on every fetch. Without a context the adapter is null and the list
    // shows nothing.
    private fun setRecyclerData(customerAutoPayList: List<CustomerAutoPayList>) {
        recyclerAutoPayList?.setHasFixedSize(true)
        recyclerAutoPayList?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        val recyclerAdapter = context?.let { AutoPayTransferListAdapter(it,customerAutoPayList, this) }
        recyclerAutoPayList?.adapter = recyclerAdapter
    }

    override fun didFetchCustomerAutoPayList(customerAutoPayList: List<CustomerAutoPayList>?) {
        // Drops each row whose transactionType is exactly "Mobile Recharge" and keeps the rest in
        // the order received. A null response leaves the current list untouched, while an empty
        // one binds an empty adapter.
        filterBillsPayList =  customerAutoPayList?.filter { it.transactionType!="Mobile Recharge"}
        if (customerAutoPayList != null && filterBillsPayList!=null) {
            setRecyclerData(filterBillsPayList!!)
        }
    }

    override fun onResume() {
        super.onResume()
        // Refetches on every resume, so the list reflects changes made on the edit screen. On
        // first display this repeats the fetch already made in onCreateView.
        refreshFragment()
    }

    // Used by the view action. The dialog appears only once didFetchCustomerAutoPayDetailsUT runs
    // with actionNameUt set to "View".
    private fun AutoPayTransferPopUpViws(customerAutoPayList: CustomerAutoPayList){
        Log.d("AutoPayItemClicked", customerAutoPayList.autopaySvcId)
        autoPayManager.fetchCustomerAutoPayDetailsUT(this,customerAutoPayList.autopaySvcId)
    }

    // Delete confirmation. Nothing is sent until the confirm button is pressed, and cancel only
    // closes the dialog.
    private fun deleteNotificationPop(){
        val dialogBuilder = AlertDialog.Builder(context)
        val dialogView = layoutInflater.inflate(R.layout.auto_pay_delete_notification_pop_up, null)
        dialogBuilder.setView(dialogView)
        val tvTitle: TextView = dialogView.findViewById(R.id.alertTitle)
        val tvMessage: TextView = dialogView.findViewById(R.id.alertMessage)
        tvTitle.gravity = Gravity.CENTER
        tvMessage.gravity = Gravity.CENTER
        val confirmButton: Button = dialogView.findViewById(R.id.positiveButton)
        val cancelButton: Button = dialogView.findViewById(R.id.negativeButton)
        val alertDialog = dialogBuilder.create()
        cancelButton.setOnClickListener {
            alertDialog.dismiss()
        }
        confirmButton.setOnClickListener {
            val activity = activity as AppCompatActivity?
            if (activity != null) {
                // Submits autoPayForutlity, whose action is "DEL", with an empty OTP. If the
                // service then asks for 2FA, didType2Fa resubmits with the entered code. The
                // submit is skipped when the fragment has no activity.
                autoPayManager.AddUpdateDeleteCustomerAutoPayForUtilityBillPayment(this,autoPayForutlity,"")
            }
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    override fun didFetchCustomerAutoPayDetailsUT(customerAutoPayDetailsUt: CustomerAutoPayDetailsUT?) {
        var customerDetailsDialogUTFragment: CustomerDetailsDialogUTFragment? = null
        customerDetailsUt.clear()

        // Dispatches on the action recorded by onMenuClick; the details arrive asynchronously from
        // AutoPayManager.
        when (actionNameUt) {
            "View" -> {
                // A null details response shows no dialog and leaves customerDetailsUt empty.
                if (customerAutoPayDetailsUt != null) {
                    customerDetailsUt.add(customerAutoPayDetailsUt)
                    customerDetailsDialogUTFragment = CustomerDetailsDialogUTFragment()
                    customerDetailsDialogUTFragment?.show(childFragmentManager," CustomerDetailsDialogUTFragment")

                }
            }
            "EDT" -> {
                // Edit copies every details field into the request and maps differently named
                // fields: billamount to billAmount, customerid to customerId and currencyType to
                // currency. The request is then published through the file-level utilityPayment
                // and action, and the bill-pay screen is opened with the bill type as its "Id"
                // extra. Null details set these fields to null but still open the screen.
                autoPayForutlity?.action=actionNameUt
                autoPayForutlity?.utilityServiceBillType =customerAutoPayDetailsUt?.utilityServiceBillType
                autoPayForutlity?.transactionSourceId =customerAutoPayDetailsUt?.transactionSourceId
                autoPayForutlity?.comments =customerAutoPayDetailsUt?.comments
                autoPayForutlity?.billNumber =customerAutoPayDetailsUt?.billNumber
                autoPayForutlity?.billCategory =customerAutoPayDetailsUt?.billCategory
                autoPayForutlity?.billAmount =customerAutoPayDetailsUt?.billamount
                autoPayForutlity?.billAccountNumber =customerAutoPayDetailsUt?.billAccountNumber
                autoPayForutlity?.billMobileNumber =customerAutoPayDetailsUt?.billMobileNumber
                autoPayForutlity?.operatorId =customerAutoPayDetailsUt?.operatorId
                autoPayForutlity?.customerId =customerAutoPayDetailsUt?.customerid
                autoPayForutlity?.customerName =customerAutoPayDetailsUt?.customerName
                autoPayForutlity?.paymentBranchId =customerAutoPayDetailsUt?.paymentBranchId
                autoPayForutlity?.paymentAccountNumber =customerAutoPayDetailsUt?.paymentAccountNumber
                autoPayForutlity?.tpin =customerAutoPayDetailsUt?.tpin
                autoPayForutlity?.otp =customerAutoPayDetailsUt?.otp
                autoPayForutlity?.ppvCode =customerAutoPayDetailsUt?.ppvCode
                autoPayForutlity?.currency =customerAutoPayDetailsUt?.currencyType
                autoPayForutlity?.paymentBankId =customerAutoPayDetailsUt?.paymentBankId
                utilityPayment = null
                utilityPayment = autoPayForutlity
                action="EDT"
                val intent = Intent(requireContext(),AutoPayUtilityBillsPay::class.java)
                intent.putExtra("Id", autoPayForutlity?.utilityServiceBillType)
                startActivity(intent)
            }
            "DEL" -> {
                // Delete fills the same fields as edit but stays on this screen and only opens the
                // confirmation dialog.
                autoPayForutlity?.action=actionNameUt
                autoPayForutlity?.utilityServiceBillType =customerAutoPayDetailsUt?.utilityServiceBillType
                autoPayForutlity?.transactionSourceId =customerAutoPayDetailsUt?.transactionSourceId
                autoPayForutlity?.comments =customerAutoPayDetailsUt?.comments
                autoPayForutlity?.billNumber =customerAutoPayDetailsUt?.billNumber
                autoPayForutlity?.billCategory =customerAutoPayDetailsUt?.billCategory
                autoPayForutlity?.billAmount =customerAutoPayDetailsUt?.billamount
                autoPayForutlity?.billAccountNumber =customerAutoPayDetailsUt?.billAccountNumber
                autoPayForutlity?.billMobileNumber =customerAutoPayDetailsUt?.billMobileNumber
                autoPayForutlity?.operatorId =customerAutoPayDetailsUt?.operatorId
                autoPayForutlity?.customerId =customerAutoPayDetailsUt?.customerid
                autoPayForutlity?.customerName =customerAutoPayDetailsUt?.customerName
                autoPayForutlity?.paymentBranchId =customerAutoPayDetailsUt?.paymentBranchId
                autoPayForutlity?.paymentAccountNumber =customerAutoPayDetailsUt?.paymentAccountNumber
                autoPayForutlity?.tpin =customerAutoPayDetailsUt?.tpin
                autoPayForutlity?.otp =customerAutoPayDetailsUt?.otp
                autoPayForutlity?.ppvCode =customerAutoPayDetailsUt?.ppvCode
                autoPayForutlity?.currency =customerAutoPayDetailsUt?.currencyType
                autoPayForutlity?.paymentBankId =customerAutoPayDetailsUt?.paymentBankId

                deleteNotificationPop()
            }
        }




    }

    // Same request as in onCreateView; the result arrives in didFetchCustomerAutoPayList.
    private fun refreshFragment() {
        autoPayManager.fetchCustomerAutoPayList(this, FT_UT)
    }

    // Shows the service message as a success alert and reloads the list, so an edited or deleted
    // entry is reflected.
    override fun didAddUpdateDeleteCustomerAutoPayForUtilityBillPayment(message: String?) {
        AlertMessage.show(activity, message, true)
        refreshFragment()

    }

    // Called when the service needs a second factor. A separate AutoPayManager and an empty
    // anonymous SecurityCredential are used for the prompt. If the fragment is detached,
    // activity!! throws, the catch only prints the stack trace and no prompt appears.
    override fun askFor2fa(message: String?, isSuccess: Boolean) {
        try {
            val autoPayManager = AutoPayManager(context, AppBaseController.get().userSettings)
            val credential = object : SecurityCredential() {}
            val activity = activity as AppCompatActivity?
            autoPayManager.promptToAuthenticateUserBy2FA(
                activity!!,
                this,
                credential,
                message,
                isSuccess
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // Errors are shown as a failure alert, and the list is not reloaded.
    override fun didError(message: String?) {
        AlertMessage.show(activity, message, false)

    }

    override fun didType2Fa(type: Auth2FAProviderType?, credential: SecurityCredential?) {
        // Resubmits the same request, now with the OTP from the prompt. A null credential sends a
        // null OTP.
        autoPayManager.AddUpdateDeleteCustomerAutoPayForUtilityBillPayment(this, autoPayForutlity, credential?.otp)

    }

    override fun didClickCancel(type: Auth2FAProviderType?) {
        // Cancelling 2FA abandons the submission and only reloads the list.
        autoPayManager.fetchCustomerAutoPayList(this, FT_UT)
    }


}

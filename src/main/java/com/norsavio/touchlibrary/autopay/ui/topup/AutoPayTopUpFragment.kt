/*
 * Lists the customer's mobile-recharge auto-pay entries and routes each row's view, edit and
 * delete actions. A list fetch of type UT comes back through didFetchCustomerAutoPayList. A menu
 * choice stores an action code in actionNameUt, copies schedule fields from the row into the
 * reused autoPayForutlity and requests that entry's details. didFetchCustomerAutoPayDetailsUT then
 * branches on the code: it shows a details dialog, hands the filled object to AutoPayTopUpPayment
 * through the shared utilityPayment, or asks to confirm a delete. Delete submissions go through
 * AutoPayManager, which may call askFor2fa; the 2FA listener methods then resubmit with the OTP or
 * reload on cancel.
 */
package com.norsavio.touchlibrary.autopay.ui.topup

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
import com.norsavio.touchlibrary.autopay.ui.billspay.customerDetailsUt
import com.norsavio.touchlibrary.autopay.ui.customdialog.CustomerDetailsDialogUTFragment
import com.norsavio.touchlibrary.autopay.ui.transfer.setAction
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Shared between screens: it is set here before AutoPayTopUpPayment starts for an edit, and
 * AutoPayTransferFragment's add button resets it to null.
 */
var utilityPayment : AutoPayForUtility?=null

/**
 * Sets the shared top-up state (Kotlin code can't call the property's own setter by name).
 */
@JvmName("setSharedUtilityPayment")
fun setUtilityPayment(value: AutoPayForUtility?) {
    // The JvmName keeps this function off the JVM name setUtilityPayment, which the top-level
    // property's generated setter already has with the same parameter type.
    utilityPayment = value
}

class AutoPayTopUpFragment : Fragment(), AutoPayManager.OnCustomerAutoPayList,
    AutoPayTransferListAdapter.OnItemClickListener,
    AutoPayManager.OnCustomerAutoPayDetailsUT,
    AutoPayManager.OnAddUpdateDeleteCustomerAutoPayForUtilityBillPayment,
    UserAccountManager.AuthenticationDialogFragmentListener {

    private var _view : View?  = null
    private var recyclerAutoPayList: RecyclerView? = null
    /**
     * Holds only the Mobile Recharge rows of the last fetch; it is null only when the fetch
     * returned null.
     */
    var filterBillsPayList : List<CustomerAutoPayList>? = null
    /**
     * Type code passed to every list fetch from this screen.
     */
    var FT_UT = "UT"
    private lateinit var autoPayManager: AutoPayManager
    /**
     * Action code for the pending details fetch. didFetchCustomerAutoPayDetailsUT matches the
     * exact strings View, EDT and DEL, and does nothing for any other value, including null.
     */
    var actionNameUt :String?=null
    /**
     * One request object per created view, reused by every menu action. Fields that the current
     * action does not overwrite keep their values from an earlier action, for example otp, which
     * only the delete path sets.
     */
    var autoPayForutlity : AutoPayForUtility?=null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _view = inflater.inflate(R.layout.fragment_auto_pay_top_up, container, false)
        recyclerAutoPayList =_view?.findViewById(R.id.recyclerAutoPayList)
        val addAutoPayFab = _view?.findViewById<FloatingActionButton>(R.id.addAutoPayFab)
        // A fresh request object and manager are made each time the view is created; this list
        // fetch is followed by another one from onResume on first display.
        autoPayForutlity = AutoPayForUtility()
        autoPayManager = AutoPayManager(context, AppBaseController.get().userSettings)
        autoPayManager.fetchCustomerAutoPayList(this, FT_UT)
        addAutoPayFab?.setOnClickListener {
            // Clears the shared action before opening the payment screen for a new entry;
            // utilityPayment is left as it is.
            setAction("")
            startActivity(Intent(requireActivity().applicationContext, AutoPayTopUpPayment::class.java))

        }
        return _view
    }

    override fun onResume() {
        super.onResume()
        // Fetches the list again on every resume, so the rows are rebuilt after returning from the
        // payment screen.
        refreshFragment()
    }

    private fun setRecyclerData(customerAutoPayList: List<CustomerAutoPayList>) {


        recyclerAutoPayList?.setHasFixedSize(true)
        recyclerAutoPayList?.layoutManager = LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false)
        // When the fragment is detached, context is null, the adapter becomes null and the
        // RecyclerView is left without one.
        val adapter2 = context?.let { AutoPayTransferListAdapter(it,customerAutoPayList,this) }
        recyclerAutoPayList?.adapter = adapter2



    }
    override fun onItemClick(customerAutoPayList: CustomerAutoPayList) {
        Log.d("AutoPayItemClicked",customerAutoPayList.toString())
    }



    private fun AutoPayTransferPopUpViws(customerAutoPayList: CustomerAutoPayList) {
        // Only requests the details; the dialog is shown later from
        // didFetchCustomerAutoPayDetailsUT while actionNameUt is View.
        autoPayManager.fetchCustomerAutoPayDetailsUT(this,customerAutoPayList.autopaySvcId)

    }

    override fun onMenuClick(view: View, position: Int, customerAutoPayList: CustomerAutoPayList) {

        val popupMenu = PopupMenu(requireContext(), view)
        val inflater = popupMenu.menuInflater
        inflater.inflate(R.menu.auto_pay_menu, popupMenu.menu)

        popupMenu.setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.view -> {
                    actionNameUt= "View"
                    AutoPayTransferPopUpViws(customerAutoPayList)
                    true
                }
                R.id.edit -> {

                    // For edit, the details fetch starts before actionNameUt becomes EDT, and the
                    // row's id, date and frequency are copied into autoPayForutlity in the same
                    // handler.
                    autoPayManager.fetchCustomerAutoPayDetailsUT(this, customerAutoPayList.autopaySvcId)


                    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
                    // Parse the string
                    val dateTime: LocalDateTime = LocalDateTime.parse(customerAutoPayList.startAutopayDt, formatter)
                    val formatter2 =  DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    val datetime2 = dateTime.format(formatter2)

                    autoPayForutlity?.autopaySvcId = customerAutoPayList.autopaySvcId
                    autoPayForutlity?.startDate = datetime2
                    autoPayForutlity?.freqTypes = customerAutoPayList.autopayFreqType
                    autoPayForutlity?.freqNumber = customerAutoPayList.autopayFreqNumber

                    actionNameUt= "EDT"
                    true
                }
                R.id.delete -> {
                    autoPayManager.fetchCustomerAutoPayDetailsUT(this, customerAutoPayList.autopaySvcId)
                    val formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
                    // For delete, the date comes from nextAutopayDt, not startAutopayDt as in
                    // edit, and is still stored in startDate.
                    val dateTime: LocalDateTime = LocalDateTime.parse(customerAutoPayList.nextAutopayDt, formatter)
                    val formatter2 =  DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    val datetime2 = dateTime.format(formatter2)

                    autoPayForutlity?.autopaySvcId = customerAutoPayList.autopaySvcId
                    autoPayForutlity?.startDate = datetime2
                    autoPayForutlity?.freqTypes = customerAutoPayList.autopayFreqType
                    autoPayForutlity?.freqNumber = customerAutoPayList.autopayFreqNumber
                    Log.d("auto Pay id",autoPayForutlity?.freqNumber.toString())
                    actionNameUt = "DEL"
                    true
                }
                else -> false
            }
        }
        popupMenu.show()

    }

    override fun didFetchCustomerAutoPayList(customerAutoPayList: List<CustomerAutoPayList>?) {
        // Keeps rows whose transactionType equals Mobile Recharge exactly; for example, three
        // fetched rows with one recharge give a one-row list. filterBillsPayList is null only when
        // the whole result is null, so the check below is in effect a null check.
        filterBillsPayList = customerAutoPayList?.filter { it.transactionType == "Mobile Recharge" }
        if (customerAutoPayList!=null && filterBillsPayList!=null) {
            setRecyclerData(filterBillsPayList!!)
        }

    }
    /**
     * Confirmation for a delete, with both texts centred. Confirming submits autoPayForutlity only
     * while the fragment is attached to an AppCompatActivity, and the dialog closes either way;
     * the negative button just closes it.
     */
    private fun deleteNotificationPop(){
        val builder = AlertDialog.Builder(context)
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.auto_pay_delete_notification_pop_up,null)
        builder.setView(dialogLayout)

        val deleteDialogName =  dialogLayout.findViewById<TextView>(R.id.alertTitle)
        val deleteDialMessageg =  dialogLayout.findViewById<TextView>(R.id.alertMessage)
        deleteDialogName.gravity =  Gravity.CENTER
        deleteDialMessageg.gravity =  Gravity.CENTER
        val positiveButton : Button = dialogLayout.findViewById(R.id.positiveButton)
        val negativeButton : Button = dialogLayout.findViewById(R.id.negativeButton)

        val alertDialog = builder.create()

        negativeButton.setOnClickListener { alertDialog.dismiss() }
        positiveButton.setOnClickListener {
            (activity as AppCompatActivity?)?.let {

                // The first submission carries an empty OTP; if AutoPayManager asks for 2FA,
                // didType2Fa resubmits the same object with the entered code.
                autoPayManager.AddUpdateDeleteCustomerAutoPayForUtilityBillPayment(this,autoPayForutlity,"")

            }


            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    override fun didFetchCustomerAutoPayDetailsUT(customerAutoPayDetailsUt: CustomerAutoPayDetailsUT?) {
        // Cleared before every branch, so the details dialog sees only this record, and the EDT
        // and DEL branches leave the list empty.
        customerDetailsUt.clear()
        when(actionNameUt){
            "View" -> {
                if (customerAutoPayDetailsUt!=null) {
                    customerDetailsUt.add(customerAutoPayDetailsUt)
                    CustomerDetailsDialogUTFragment().show(childFragmentManager," CustomerDetailsDialogUTFragment")
                }
            }
            "EDT" -> {
                // actionNameUt is EDT in this branch, so the assertion holds and EDT becomes the
                // shared action. The copies below use ?. on the details, so a null result sets
                // every copied field to null.
                setAction(actionNameUt!!)
                autoPayForutlity?.utilityServiceBillType = customerAutoPayDetailsUt?.utilityServiceBillType
                autoPayForutlity?.transactionSourceId  = customerAutoPayDetailsUt?.transactionSourceId
                autoPayForutlity?.comments = customerAutoPayDetailsUt?.comments
                autoPayForutlity?.billNumber= customerAutoPayDetailsUt?.billNumber
                autoPayForutlity?.billCategory= customerAutoPayDetailsUt?.billCategory
                autoPayForutlity?.billAmount= customerAutoPayDetailsUt?.billamount
                autoPayForutlity?.billAccountNumber= customerAutoPayDetailsUt?.billAccountNumber
                autoPayForutlity?.billMobileNumber= customerAutoPayDetailsUt?.billMobileNumber
                autoPayForutlity?.operatorId  = customerAutoPayDetailsUt?.operatorId
                autoPayForutlity?.customerId= customerAutoPayDetailsUt?.customerid
                autoPayForutlity?.customerName= customerAutoPayDetailsUt?.customerName
                autoPayForutlity?.paymentBranchId= customerAutoPayDetailsUt?.paymentBranchId
                autoPayForutlity?.paymentAccountNumber= customerAutoPayDetailsUt?.paymentAccountNumber
                autoPayForutlity?.tpin= customerAutoPayDetailsUt?.tpin

               setUtilityPayment(null)
               // utilityPayment ends up referring to this fragment's own autoPayForutlity object,
               // so later menu actions on this screen change the object it points to.
               setUtilityPayment(autoPayForutlity)
                startActivity(Intent(requireContext(),AutoPayTopUpPayment::class.java))
            }
            "DEL" -> {
                // Only the delete branch stores the action code on the object itself and also
                // copies otp before asking for confirmation.
                autoPayForutlity?.action = actionNameUt
                autoPayForutlity?.utilityServiceBillType = customerAutoPayDetailsUt?.utilityServiceBillType
                autoPayForutlity?.transactionSourceId  = customerAutoPayDetailsUt?.transactionSourceId
                autoPayForutlity?.comments = customerAutoPayDetailsUt?.comments
                autoPayForutlity?.billNumber= customerAutoPayDetailsUt?.billNumber
                autoPayForutlity?.billCategory= customerAutoPayDetailsUt?.billCategory
                autoPayForutlity?.billAmount= customerAutoPayDetailsUt?.billamount
                autoPayForutlity?.billAccountNumber= customerAutoPayDetailsUt?.billAccountNumber
                autoPayForutlity?.billMobileNumber= customerAutoPayDetailsUt?.billMobileNumber
                autoPayForutlity?.operatorId  = customerAutoPayDetailsUt?.operatorId
                autoPayForutlity?.customerId= customerAutoPayDetailsUt?.customerid
                autoPayForutlity?.customerName= customerAutoPayDetailsUt?.customerName
                autoPayForutlity?.paymentBranchId= customerAutoPayDetailsUt?.paymentBranchId
                autoPayForutlity?.paymentAccountNumber= customerAutoPayDetailsUt?.paymentAccountNumber
                autoPayForutlity?.tpin= customerAutoPayDetailsUt?.tpin
                autoPayForutlity?.otp = customerAutoPayDetailsUt?.otp
                deleteNotificationPop()
            }
        }

    }
    private fun refreshFragment() {
        autoPayManager.fetchCustomerAutoPayList(this, FT_UT)
    }

    override fun didAddUpdateDeleteCustomerAutoPayForUtilityBillPayment(message: String?) {
        // Shows the returned message as a success, then reloads the list.
        AlertMessage.show(activity, message, true)
        refreshFragment()
    }

    override fun askFor2fa(message: String?, isSuccess: Boolean) {
        // Ask for 2fa
        try {

            // A new AutoPayManager is used only for the prompt, and this fragment is its listener,
            // so the result comes back through didType2Fa or didClickCancel. The cast fails if no
            // AppCompatActivity is attached; the exception is printed and no prompt appears.
            AutoPayManager(context, AppBaseController.get().userSettings).
            promptToAuthenticateUserBy2FA( activity as AppCompatActivity,
                this, object:  SecurityCredential(){},
                message, isSuccess)
        } catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun didError(message: String?) {
        AlertMessage.show(activity, message, false)
    }

    override fun didType2Fa(type: Auth2FAProviderType, credential: SecurityCredential?) {
        // Resubmits the same object with the OTP from the credential; a null credential sends a
        // null OTP.
        autoPayManager.AddUpdateDeleteCustomerAutoPayForUtilityBillPayment(this,autoPayForutlity,credential?.otp)
    }

    override fun didClickCancel(type: Auth2FAProviderType) {
        // Cancelling the 2FA prompt reloads the list without submitting anything.
        autoPayManager.fetchCustomerAutoPayList(this, FT_UT)
    }

}

/*
 * Lists the customer's fund-transfer auto-pay entries and routes each row's view, edit and delete
 * actions. A list fetch of type FT fills the RecyclerView. A menu choice copies the row's id, date
 * and frequency into the reused autoPayForTransfer, sets actionName and requests details;
 * didFetchCustomerAutoPayDetails then shows a dialog through globalMutableList, publishes the
 * object as globalAutoPayForTransfer and opens AutoPayFundTransferActivity, or asks to confirm a
 * delete. Deletes go through AutoPayManager, whose 2FA request comes back through the
 * authentication listener methods with the OTP or a cancel.
 */
package com.norsavio.touchlibrary.autopay.ui.transfer

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MenuInflater
import android.view.MenuItem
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
import com.norsavio.touchlibrary.autopay.models.AutoPayForFundTransfer
import com.norsavio.touchlibrary.autopay.models.CustomerAutoPayDetails
import com.norsavio.touchlibrary.autopay.models.CustomerAutoPayList
import com.norsavio.touchlibrary.autopay.ui.customdialog.CustomerDetailsDialogFragment
import com.norsavio.touchlibrary.autopay.ui.topup.utilityPayment
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Set to this fragment's request object just before an edit opens AutoPayFundTransferActivity, and
 * reset to null by the add button.
 */
var globalAutoPayForTransfer: AutoPayForFundTransfer? = null
/**
 * In this file it holds at most one record: it is cleared on every details fetch and filled only
 * for View, and CustomerDetailsDialogFragment then reads it at index 0.
 */
var globalMutableList: MutableList<CustomerAutoPayDetails> = mutableListOf()
/**
 * Shared action code. It starts as a single space, is set to EDT for edits here, and is cleared by
 * this screen's add button and by the top-up screen's setAction("").
 */
var action: String = " "

/**
 * Sets the shared action (Kotlin code can't call the property's own setter by name).
 */
@JvmName("setSharedAction")
fun setAction(value: String) {
    // Same reason as the top-up setter: the JvmName avoids the JVM name setAction, which the
    // property's generated setter already has with the same String parameter.
    action = value
}

public class AutoPayTransferFragment : Fragment(), AutoPayManager.OnCustomerAutoPayList,
    AutoPayTransferListAdapter.OnItemClickListener,AutoPayManager.OnCustomerAutoPayDetails,
    AutoPayManager.OnAddUpdateDeleteCustomerAutoPayForFundTransferListener,
    UserAccountManager.AuthenticationDialogFragmentListener{


    private var _view : View?= null
    private var recyclerAutoPayList: RecyclerView? = null
    private lateinit var autoPayManager: AutoPayManager
    var autoPayForTransfer: AutoPayForFundTransfer? = null
    /**
     * Action for the pending details fetch; the callback acts only on View, DEL or EDT.
     */
    var actionName: String = ""
    var  FT_UT :String="FT"



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.fragment_auto_pay_transfer, container, false)
        _view = view
        recyclerAutoPayList = _view?.findViewById(R.id.recyclerAutoPayList);
        // A new request object is made per created view and is reused by all later menu actions on
        // that view.
        autoPayForTransfer = AutoPayForFundTransfer()
        val addAutoPayFab: FloatingActionButton? = _view?.findViewById(R.id.addAutoPayFab)
        autoPayManager = AutoPayManager(context, AppBaseController.get().userSettings);
        autoPayManager.fetchCustomerAutoPayList(this,FT_UT);


        addAutoPayFab?.setOnClickListener {
            // Resets all three shared values so the add flow starts with no edit state left from
            // either auto-pay screen.
            globalAutoPayForTransfer=null;
            action=""
            utilityPayment=null
            val intent = Intent(requireActivity().applicationContext, AutoPayTransferTypeList::class.java)
            startActivity(intent)
        }
       return _view
    }

    private fun setRecyclerData(customerAutoPayList: List<CustomerAutoPayList>){
        recyclerAutoPayList?.setHasFixedSize(true)
        recyclerAutoPayList?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        val mAdapter = context?.let { AutoPayTransferListAdapter(it,customerAutoPayList, this) }
        recyclerAutoPayList?.adapter = mAdapter
    }


     override fun didFetchCustomerAutoPayList(customerAutoPayList: List<CustomerAutoPayList>?) {
        // A null list leaves the previous adapter in place; unlike the top-up screen, no filtering
        // by transaction type happens here.
        if(customerAutoPayList != null) {
            setRecyclerData(customerAutoPayList);
        }
     }

     override fun didFetchCustomerAutoPayDetails(customerAutoPayDetails: CustomerAutoPayDetails?){
         // Cleared on every call, so after a DEL or EDT fetch the list is empty.
         globalMutableList.clear();
         if(actionName =="View" ) {
             if (customerAutoPayDetails != null) {
                 // The record goes into the shared list before the dialog is created, because the
                 // dialog reads it in onCreateDialog; a null record shows no dialog.
                 globalMutableList.add(customerAutoPayDetails)
             }
             var contact : CustomerDetailsDialogFragment? = null
             if (customerAutoPayDetails != null) {
                 contact = CustomerDetailsDialogFragment()
             }
             contact?.show(childFragmentManager, "CustomerDetailsDialogFragment");
         }
         else  if(actionName =="DEL")
         {
             // Fills the object whose schedule fields onMenuClick set from the row, then asks for
             // confirmation before anything is submitted.
             autoPayForTransfer?.action=actionName
             Log.d("autoPayForTransfer?.purposE_OF_TRANSACTION",customerAutoPayDetails?.purposeOfTransaction.toString());
             autoPayForTransfer?.purposE_OF_TRANSACTION =customerAutoPayDetails?.purposeOfTransaction;
             autoPayForTransfer?.transfeR_TYPE =customerAutoPayDetails?.transferType;
             autoPayForTransfer?.receiveR_NM =customerAutoPayDetails?.receiverNm;
             autoPayForTransfer?.addendA_INFORMATION =customerAutoPayDetails?.additionalInformation;
             autoPayForTransfer?.tpin =customerAutoPayDetails?.tpin;
             autoPayForTransfer?.froM_BRANCH_ID =customerAutoPayDetails?.fromBranchId;
             autoPayForTransfer?.froM_ACCOUNT_NO =customerAutoPayDetails?.fromAccountNo;
             autoPayForTransfer?.tO_ACCOUNT_NO =customerAutoPayDetails?.toAccountNo;
             autoPayForTransfer?.tO_BRANCH_ID =customerAutoPayDetails?.toBranchId;
             autoPayForTransfer?.amounT_CCY =customerAutoPayDetails?.amountCcy;
             autoPayForTransfer?.amounT_LCY =customerAutoPayDetails?.amountLcy;
             autoPayForTransfer?.bankId =customerAutoPayDetails?.bankId;
             autoPayForTransfer?.address =customerAutoPayDetails?.rtgsAddress;
             autoPayForTransfer?.country =customerAutoPayDetails?.rtgsCountry;
             autoPayForTransfer?.city =customerAutoPayDetails?.rtgsCity;
             autoPayForTransfer?.receiverId =customerAutoPayDetails?.receiverId;

             deleteNotificationPop();
         }
         else  if(actionName == "EDT" ) {
             // Marks the shared action as an edit, fills the same object and publishes it as
             // globalAutoPayForTransfer. AutoPayFundTransferActivity is started with the transfer
             // type as its Id extra, which it requires and shows as NPSB for any type containing
             // that text.
             action=actionName

             Log.d("autoPayForTransfer?.purposE_OF_TRANSACTION",customerAutoPayDetails?.purposeOfTransaction.toString());
             autoPayForTransfer?.purposE_OF_TRANSACTION =customerAutoPayDetails?.purposeOfTransaction;
             autoPayForTransfer?.transfeR_TYPE =customerAutoPayDetails?.transferType;
             autoPayForTransfer?.receiveR_NM =customerAutoPayDetails?.receiverNm;
             autoPayForTransfer?.addendA_INFORMATION =customerAutoPayDetails?.additionalInformation;
             autoPayForTransfer?.tpin =customerAutoPayDetails?.tpin;
             autoPayForTransfer?.froM_BRANCH_ID =customerAutoPayDetails?.fromBranchId;
             autoPayForTransfer?.froM_ACCOUNT_NO =customerAutoPayDetails?.fromAccountNo;
             autoPayForTransfer?.tO_ACCOUNT_NO =customerAutoPayDetails?.toAccountNo;
             autoPayForTransfer?.tO_BRANCH_ID =customerAutoPayDetails?.toBranchId;
             autoPayForTransfer?.amounT_CCY =customerAutoPayDetails?.amountCcy;
             autoPayForTransfer?.amounT_LCY =customerAutoPayDetails?.amountLcy;
             autoPayForTransfer?.bankId =customerAutoPayDetails?.bankId;
             autoPayForTransfer?.city =customerAutoPayDetails?.rtgsCity;
             autoPayForTransfer?.country =customerAutoPayDetails?.rtgsCountry;
             autoPayForTransfer?.address =customerAutoPayDetails?.rtgsAddress;
             autoPayForTransfer?.receiverId =customerAutoPayDetails?.receiverId;
                 globalAutoPayForTransfer =autoPayForTransfer;
                 val intent = Intent(requireContext(), AutoPayFundTransferActivity::class.java)
                 intent.putExtra("Id",autoPayForTransfer?.transfeR_TYPE);
                 startActivity(intent)
         }
     }

    private fun refreshFragment(){
        autoPayManager.fetchCustomerAutoPayList(this,FT_UT);
    }

    override fun onResume() {
        super.onResume()
        refreshFragment();
    }

     override fun didAddUpdateDeleteCustomerAutoPayForFundTransfer(message: String?) {
         // Shows the returned message as a success, then reloads the list.
         AlertMessage.show(activity, message,true);
         refreshFragment();
     }

    override fun askFor2fa(message: String?, isSuccess: Boolean) {

        try {
            // A separate manager is used only for the prompt, with this fragment as listener, so
            // the entered OTP returns through didType2Fa. Any exception, including a failed cast
            // when no AppCompatActivity is attached, is printed and the prompt is skipped.
            val autoPayManager = AutoPayManager(context, AppBaseController.get().userSettings);


            autoPayManager.promptToAuthenticateUserBy2FA(activity as AppCompatActivity, this, object : SecurityCredential() {
            }, message, isSuccess)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }

    }

    override fun didError(message: String?) {
        AlertMessage.show(this.activity, message, false);
    }

    override fun onItemClick(autoPayList: CustomerAutoPayList) {
        Log.d("AutoPayItemClicked",autoPayList.toString())
    }
    private fun AutoPayTransferPopUpViws(customerAutoPayList: CustomerAutoPayList) {
        Log.d("AutoPayItemClicked",customerAutoPayList.autopaySvcId)
        // The dialog appears later, from didFetchCustomerAutoPayDetails, because actionName is
        // already View.
        autoPayManager.fetchCustomerAutoPayDetails(this,customerAutoPayList.autopaySvcId);
    }
    private fun deleteNotificationPop() {
        // Confirmation for a delete, with centred texts; both buttons close it.
        val alertDialogBuilder = AlertDialog.Builder(context)
        val converView = layoutInflater.inflate(R.layout.auto_pay_delete_notification_pop_up, null)
        alertDialogBuilder.setView(converView)

        val alertTitle = converView.findViewById<TextView>(R.id.alertTitle)
        val alertMessage = converView.findViewById<TextView>(R.id.alertMessage)
        val positiveButton = converView.findViewById<Button>(R.id.positiveButton)
        val negativeButton = converView.findViewById<Button>(R.id.negativeButton)
        alertTitle.gravity = Gravity.CENTER
        alertMessage.gravity = Gravity.CENTER
        val alertDialog = alertDialogBuilder.create()
        negativeButton.setOnClickListener {
            alertDialog.dismiss()
        }
        positiveButton.setOnClickListener {
            if (activity != null) {
                // The first submission carries an empty OTP; a 2FA request leads to didType2Fa,
                // which repeats the call with the entered code.
                autoPayManager.AddUpdateDeleteCustomerAutoPayForFundTransferListener(this,autoPayForTransfer,"")
            }
            alertDialog.dismiss()
        }
        alertDialog.show()
    }
    override fun onMenuClick(view: View, position: Int, customerAutoPayList: CustomerAutoPayList) {
        val popupMenu = PopupMenu(requireContext(), view)
        val inflater: MenuInflater = popupMenu.menuInflater
        inflater.inflate(R.menu.auto_pay_menu, popupMenu.menu)
        // Each handled item falls through to the final true; unknown ids return false through the
        // labelled return.
        popupMenu.setOnMenuItemClickListener { item: MenuItem ->
            when (item.itemId) {
                R.id.view ->
                {
                    actionName="View"
                    AutoPayTransferPopUpViws(customerAutoPayList)
                }
                R.id.edit ->
                {
                    // The fetch starts first and actionName is set last. The date is cut from
                    // yyyy-MM-ddTHH:mm:ss to yyyy-MM-dd, and parse throws on a null value or any
                    // other shape.
                    autoPayManager.fetchCustomerAutoPayDetails(this,customerAutoPayList.autopaySvcId);
                    val inputFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                    val outputFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    val inputDateTime = LocalDateTime.parse(customerAutoPayList.startAutopayDt, inputFormat)
                    val  outputDate = inputDateTime.format(outputFormat)
                    autoPayForTransfer?.autopaySvcId = customerAutoPayList.autopaySvcId
                    autoPayForTransfer?.startDate= outputDate.toString();
                    autoPayForTransfer?.freqType= customerAutoPayList.autopayFreqType;
                    autoPayForTransfer?.autopayFreqNumber= customerAutoPayList.autopayFreqNumber

                    actionName="EDT"

                }
                R.id.delete ->
                {
                    autoPayManager.fetchCustomerAutoPayDetails(this,customerAutoPayList.autopaySvcId);
                    val inputFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss")
                    val outputFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd")
                    // Delete also takes the date from startAutopayDt on this screen.
                    val inputDateTime = LocalDateTime.parse(customerAutoPayList.startAutopayDt, inputFormat)
                    val  outputDate = inputDateTime.format(outputFormat)
                    autoPayForTransfer?.autopaySvcId=customerAutoPayList.autopaySvcId;
                    autoPayForTransfer?.startDate= outputDate.toString();
                    autoPayForTransfer?.freqType= customerAutoPayList.autopayFreqType;
                    autoPayForTransfer?.autopayFreqNumber= customerAutoPayList.autopayFreqNumber
                    actionName="DEL"
                }
                else -> return@setOnMenuItemClickListener false
            }
            true
        }
        popupMenu.show()
    }

    override fun didType2Fa(
        type: Auth2FAProviderType?,
        credential: SecurityCredential?
    ) {
        // Resubmits with the credential's OTP; a null credential passes null.
        autoPayManager.AddUpdateDeleteCustomerAutoPayForFundTransferListener(this,autoPayForTransfer,credential?.otp);
    }

    override fun didClickCancel(type: Auth2FAProviderType?) {
        // Cancelling 2FA reloads the list without submitting.
        autoPayManager.fetchCustomerAutoPayList(this,FT_UT);
    }



    }

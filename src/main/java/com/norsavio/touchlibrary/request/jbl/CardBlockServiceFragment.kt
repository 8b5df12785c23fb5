/*
 * Lets the user pick a tagged card and ask for it to be blocked, giving a reason and passing a
 * second-factor step. onCreateView asks AccountManager for the card list, didGetCardTaggedList
 * fills the RecyclerView, and tapping a row opens a dialog for the reason. Submitting calls
 * UtilityBillManager.CardBlockJBL once for each selected card. When the server asks for 2FA,
 * askFor2fa shows the prompt, and didType2Fa resends the same cards and reason with the OTP.
 * cardBlockList and reason carry that state from the dialog to the second submission.
 */
package com.norsavio.touchlibrary.request.jbl

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.JBLCardList
import com.norsavio.touchlibrary.bills.business.UtilityBillManager
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnCardSubmissionListenerJBL
import com.norsavio.touchlibrary.listeners.OnSubmissionListener
import com.norsavio.touchlibrary.request.adapters.JBLCardListRecyclerAdapter
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.utils.ui.AlertMessage

class CardBlockServiceFragment : DialogFragment(),  AccountManager.OnFetchGetCardTaggedListListener,
    OnSubmissionListener, OnCardSubmissionListenerJBL,
    UserAccountManager.AuthenticationDialogFragmentListener {

    private var accountManager: AccountManager? = null
    var utilityBillManager: UtilityBillManager? = null
    /**
     * Latest list delivered by AccountManager, and the adapter is built over it.
     */
    private var transferLimitList: List<JBLCardList> = ArrayList<JBLCardList>()
    var jblCardRecyclerAdapter: JBLCardListRecyclerAdapter? = null
    var recyclerviewCardTaggedList: RecyclerView? = null
    /**
     * Reason typed in the dialog, kept so didType2Fa can resend it with the OTP, and null until
     * Yes is first pressed.
     */
    var reason : String? = null
    /**
     * Cards chosen in the latest dialog. didType2Fa resubmits exactly these, so opening a newer
     * dialog replaces the set.
     */
    private var cardBlockList: List<JBLCardList> = ArrayList<JBLCardList>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        var view = inflater.inflate(R.layout.fragment_card_block_service, container, false)
        recyclerviewCardTaggedList = view?.findViewById(R.id.recyclerviewCardTaggedList)
        val userSettings = AppBaseController.get().userSettings
        // Without user settings no managers are created, so no card list is fetched and the list
        // stays empty.
        userSettings?.let {
            utilityBillManager = UtilityBillManager(activity, AppBaseController.get().userSettings)
            accountManager = AccountManager(activity, userSettings)
            accountManager!!.fetchGetCardTaggedListDetails(this, "")
        }

        val toolbar = view.findViewById<Toolbar>(R.id.custom_action_bar)


        if (getString(R.string.verifid_bank_name) == "JBL") {
            toolbar.visibility = View.VISIBLE

            val activity = activity as AppCompatActivity
            activity.setSupportActionBar(toolbar)

            val actionBar: ActionBar? = activity.supportActionBar
            actionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setHomeButtonEnabled(true)
                it.title =
                    Html.fromHtml("<font color='" + "#0c8854" + "'>" + "Card Block Request" + "</font>")
                it.setHomeAsUpIndicator(resources.getDrawable(R.drawable.ic_left_btn_green))
                it.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
            }
        }

        return view
    }

    private fun showAlertDialogWithEditText(cardList: List<JBLCardList>) {
        cardBlockList = cardList
        val alertDialogBuilder = AlertDialog.Builder(requireActivity())
        val inflater = requireActivity().layoutInflater

        val dialogView = inflater.inflate(R.layout.card_block_dialog, null)

        val reasonNameEditText = dialogView.findViewById<EditText>(R.id.reasonNameEditText)

        alertDialogBuilder.setView(dialogView)
        // The dialog cannot be cancelled, so only Yes with a non-empty reason or No will close it.
        alertDialogBuilder.setCancelable(false)

        val alertDialog: AlertDialog = alertDialogBuilder.create()

        val yesButton = dialogView.findViewById<Button>(R.id.yesButton)
        yesButton.setOnClickListener {
            reason = reasonNameEditText.text.toString()
            // An empty reason keeps the dialog open and shows an alert, while a reason made only
            // of spaces counts as non-empty and is submitted.
            if (reason!!.isNotEmpty()) {
                // Sends one block request per card. A row tap passes a one-item list, so a single
                // request goes out.
                for (cardList in cardList) {
                    val hCardNo = cardList.hasH_CARD_NO
                    utilityBillManager?.CardBlockJBL(this, this, hCardNo, reason,"")
                }
                alertDialog.dismiss()
            } else {
                AlertMessage.show(requireContext(), "Please provide a reason", false)
            }
        }

        val noButton = dialogView.findViewById<Button>(R.id.noButton)
        noButton.setOnClickListener {
            alertDialog.dismiss()
        }

        alertDialog.show()
    }

    override fun didGetCardTaggedList(jblCardList: List<JBLCardList>?) {
        setRecyclerData(cardList = jblCardList!!)
    }

    private fun setRecyclerData(cardList: List<JBLCardList>) {
        transferLimitList = cardList
        recyclerviewCardTaggedList?.setHasFixedSize(true)
        recyclerviewCardTaggedList?.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)
        jblCardRecyclerAdapter = JBLCardListRecyclerAdapter(context, transferLimitList)
        // Each tap wraps the tapped card in a one-item list for the reason dialog.
        jblCardRecyclerAdapter!!.setOnItemClickListener {
            showAlertDialogWithEditText(listOf(it))
        }
        recyclerviewCardTaggedList?.adapter = jblCardRecyclerAdapter
    }

    /**
     * didSubmitCard and didSubmit both show a success alert that uses only the response or display
     * text.
     */
    override fun didSubmitCard(response: String, message: String) {
        AlertMessage.show(requireContext(), response, true)
    }

    override fun didError(message: String) {
        AlertMessage.show(activity, message, false)
    }

    override fun askFor2fa(message: String, isSuccess: Boolean) {
        try {
            // A bare anonymous SecurityCredential is passed in, and the OTP the user enters comes
            // back through didType2Fa.
            val credential: SecurityCredential = object : SecurityCredential() {}
            utilityBillManager!!.promptToAuthenticateUserBy2FA(
                getActivity()!! as AppCompatActivity, this,
                credential, message, isSuccess
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun didSubmit(displayMessage: String, printMessage: String) {
        AlertMessage.show(requireContext(), displayMessage, true)
    }

    override fun didType2Fa(type: Auth2FAProviderType, credential: SecurityCredential) {
        // The OTP from the finished 2FA step is sent with each stored card and the stored reason,
        // repeating the first submission.
        val admin2FApin: String? = credential.getOtp()
        cardBlockList?.let {
            for (cardList in cardBlockList) {
                val hCardNo = cardList.hasH_CARD_NO
                utilityBillManager?.CardBlockJBL(this, this, hCardNo, reason, admin2FApin)
            }
        }
    }

    /**
     * Cancelling 2FA does nothing, so the block request stays unsubmitted.
     */
    override fun didClickCancel(type: Auth2FAProviderType) {

    }
}

/*
 * Shows the user's tagged cards in a list and lets the user open a card's details, add a card, or
 * block or delete a card. The list is fetched through AccountManager when the view is created and
 * again on every resume, and each result replaces the stored list and builds a new adapter. Block
 * and delete share one flow. An option callback stores the row position and card hash, a bottom
 * dialog collects a reason, and the request goes out with an empty OTP. When askFor2fa prompts and
 * didType2Fa receives the OTP, checkOtpType picks which request is sent again. A successful
 * submission removes the stored row from the adapter.
 */
package com.norsavio.touchlibrary.card.SJIBL

import android.app.ActionBar
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.CardTaggedList
import com.norsavio.touchlibrary.bills.business.UtilityBillManager
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnCardSubmissionListenerJBL
import com.norsavio.touchlibrary.card.CardClickListenerSJIBL
import com.norsavio.touchlibrary.card.CardOptionClickListener
import com.norsavio.touchlibrary.card.adapter.SJIBLCardRecyclerAdapter
import com.norsavio.touchlibrary.commons.ui.CommonFragmentActivity
import com.norsavio.touchlibrary.listeners.OnSubmissionListener
import com.norsavio.touchlibrary.security.business.UserAccountManager
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType
import com.norsavio.touchlibrary.settings.models.SecurityCredential
import com.norsavio.touchlibrary.utils.ui.AlertMessage
import java.io.Serializable

class CardsFragment: Fragment(), AccountManager.OnFetchGetCardTaggedListListenerSJIBL, OnSubmissionListener,
    OnCardSubmissionListenerJBL, UserAccountManager.AuthenticationDialogFragmentListener, CardOptionClickListener {
    var _view: View? = null
    var cardListRV: RecyclerView? = null
    /**
     * Adapter position saved by either option callback. It is used and cleared only in
     * didSubmitCard, so a failed or cancelled request leaves it set until the next option click
     * overwrites it.
     */
    private var positionToRemove: Int? = null
    var card_acc_opening: CardView? = null

    private var cardTaggedList: List<CardTaggedList> = ArrayList()
    private var cardRecyclerAdapter: SJIBLCardRecyclerAdapter? = null
    private var accountManager: AccountManager? = null
    var utilityBillManager: UtilityBillManager? = null
    /**
     * Created only inside the two option callbacks. didSubmitCard, didError and didClickCancel
     * dismiss it, so they assume an option click has already happened.
     */
    private lateinit var dialog: Dialog
    /**
     * reason, cardID, HashCardNo and checkOtpType keep their values across the 2FA round trip,
     * because didType2Fa needs them to rebuild the request.
     */
    var reason: String? = null
    var cardID: String? = null
    var HashCardNo: String? = null
    /**
     * Holds either "CardBlock" or "CardDelete", set just before the first request. With any other
     * value, didType2Fa sends nothing.
     */
    var checkOtpType: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

         _view =  inflater.inflate(R.layout.fragment_cards, container, false)
        cardListRV = _view?.findViewById(R.id.cardListRV)
        card_acc_opening = _view?.findViewById(R.id.card_acc_opening)
        // The list is also fetched in onResume, so showing the fragment for the first time starts
        // two fetches.
        callApi()

        card_acc_opening?.setOnClickListener{
            val cardAddIntent = Intent(requireActivity().applicationContext, SJIBLCardAddActivity::class.java)
            startActivity(cardAddIntent)
        }

        return _view
    }

    /**
     * Does nothing when there are no user settings. utilityBillManager is assigned only here, so
     * block and delete cannot run without settings. Each call creates new manager instances.
     */
    private fun callApi(){
        val settings = AppBaseController.get().userSettings
        if (settings != null) {
            accountManager = AccountManager(activity, settings)
            accountManager!!.fetchGetCardTaggedListDetailsSJIBL(this)

            utilityBillManager = UtilityBillManager(activity, AppBaseController.get().userSettings)

        }
    }

    override fun onResume() {
        super.onResume()
        callApi()
    }

    /**
     * A null result leaves the list and adapter already on screen unchanged.
     */
    override fun didGetCardTaggedList(jblCardList: List<CardTaggedList>?) {
        if (jblCardList != null) {
            setRecyclerData(jblCardList)
        }
    }

    /**
     * Builds a new adapter on every fetch instead of updating the existing one, so any removals
     * made earlier are replaced by the server list.
     */
    private fun setRecyclerData(cardList: List<CardTaggedList>) {
        cardTaggedList = cardList
        //CardsRecycler
        cardListRV?.setHasFixedSize(true)
        cardListRV?.layoutManager = LinearLayoutManager(requireActivity(),LinearLayoutManager.VERTICAL,false)
        cardRecyclerAdapter = SJIBLCardRecyclerAdapter(context, cardTaggedList,accountClickListener, this)
        cardListRV?.adapter = cardRecyclerAdapter
    }

    /**
     * Passes the tapped card's hash and PA number, along with the whole current list, to the
     * details screen.
     */
    private val accountClickListener: CardClickListenerSJIBL = CardClickListenerSJIBL { jblCard ->
        val bundle = Bundle()
        bundle.putString("Hash_CARD_NO", jblCard.hasH_CARD_NO)
        bundle.putString("CarD_PA_NO", jblCard.carD_PA_NO)
        bundle.putSerializable("jblCardList", cardTaggedList as Serializable)

        CommonFragmentActivity.startFragment(
            activity,
            SJIBLCardDetailsFragment::class.java,
            bundle,
            R.string.card_details
        )

    }


    /**
     * Handles success for both block and delete. For example, blocking the card at position 2
     * removes row 2 from the adapter and then resets the stored position.
     */
    override fun didSubmitCard(response: String?, message:String?) {
        dialog.dismiss()
        // Card Remove
        positionToRemove?.let {
            cardRecyclerAdapter?.removeItem(it)
            positionToRemove = null
        }
       AlertMessage.show(requireContext(), message, true)
    }

    override fun didError(message: String?) {
        dialog.dismiss()
        AlertMessage.show(requireContext(),message,false)

    }

    /**
     * A null utilityBillManager makes the !! throw here. The exception is caught and only printed,
     * so no prompt appears.
     */
    override fun askFor2fa(message: String?, isSuccess: Boolean) {
        try {
            val securityCredential: SecurityCredential = object : SecurityCredential() {}

            // Use this method to authenticate user for any activity
            utilityBillManager!!.promptToAuthenticateUserBy2FA(activity as AppCompatActivity, this, securityCredential, message, isSuccess)

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun didSubmit(displayMessage: String?, printMessage: String?) {
        AlertMessage.show(requireContext(),displayMessage,true)
    }

    /**
     * For example, a block started with reason "lost" is sent again as CardBlockJBL(cardID,
     * "lost", otp). Block passes the reason before the OTP, while delete passes the OTP before the
     * reason.
     */
    override fun didType2Fa(type: Auth2FAProviderType?, credential: SecurityCredential) {
        val otp = credential.otp
        if (checkOtpType == "CardBlock"){
            utilityBillManager?.CardBlockJBL(this, this, cardID, reason, otp)
        } else if (checkOtpType == "CardDelete"){
            utilityBillManager!!.deleteCardJBL(this,this,HashCardNo,otp, reason)
        }
    }

    override fun didClickCancel(type: Auth2FAProviderType?) {
        dialog.dismiss()
    }

    /**
     * Starts the block flow. If jblCard is null, cardID keeps the hash from an earlier click.
     */
    override fun onThreeDotImageClicked(jblCard: CardTaggedList?, position: Int) {
        positionToRemove = position
        if (jblCard != null) {
            cardID = jblCard.hasH_CARD_NO
        }
        dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.reason_bottomsheet_layout)
        val etReason = dialog.findViewById<EditText>(R.id.reasonET)
        val btnSubmit = dialog.findViewById<Button>(R.id.reasonSubmitBtn)
        btnSubmit.setOnClickListener { // Perform submit operation
            reason = etReason.text.toString().trim()
            // An empty or whitespace-only reason shows an alert and leaves the dialog open for
            // another try.
            if (TextUtils.isEmpty(reason)) {
                AlertMessage.show(requireContext(), "Please give your reason", false)
            } else{
                checkOtpType = "CardBlock"
                // The first attempt has no OTP. If the manager wants 2FA, it calls askFor2fa, and
                // the request is completed in didType2Fa.
                utilityBillManager?.CardBlockJBL(this, this, cardID, reason, "")
            }
        }
        // The dialog is shown and styled as a full-width white panel at the bottom only while the
        // activity is not finishing.
        if (!requireActivity().isFinishing) {
            dialog.show()
            dialog.window!!.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
            dialog.window!!.setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * Starts the delete flow. It uses the same dialog layout as blocking, but stores the hash in
     * HashCardNo.
     */
    override fun onCardDeleteClicked(jblCard: CardTaggedList?, position: Int) {
        positionToRemove = position
        if (jblCard != null) {
            HashCardNo = jblCard.hasH_CARD_NO
        }
        dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.reason_bottomsheet_layout)
        val etReason = dialog.findViewById<EditText>(R.id.reasonET)
        val btnSubmit = dialog.findViewById<Button>(R.id.reasonSubmitBtn)
        btnSubmit.setOnClickListener { // Perform submit operation
            reason = etReason.text.toString().trim()
            if (TextUtils.isEmpty(reason)) {
                AlertMessage.show(requireContext(), "Please give your reason", false)
            }else if (jblCard != null) {
                checkOtpType = "CardDelete"
                utilityBillManager!!.deleteCardJBL(this,this,HashCardNo,"",reason)
            }
        }
        dialog.show()
        dialog.window!!.setLayout(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT)
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.WHITE))
        dialog.window!!.setGravity(Gravity.BOTTOM)
    }

}

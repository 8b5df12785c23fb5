/*
 * Shows the user's tagged cards in a vertical list and opens either a card's detail screen or the
 * card-add screen. callApi builds an AccountManager from the current user settings and asks it for
 * the tagged card list, with this fragment as the listener, so the answer comes back through
 * didGetCardTaggedList or didError. Both callbacks hide the progress bar and shimmer. A non-null
 * list then goes to setRecyclerData, which stores it in taggedCardList and attaches a new adapter.
 * Views are found in onCreateView and are reached only by safe calls, but setRecyclerData calls
 * requireActivity, so a list must arrive while the fragment is attached.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.adapters.CardClickListener
import com.norsavio.touchlibrary.acsummary.adapters.JBLCardRecyclerAdapter
import com.norsavio.touchlibrary.acsummary.business.AccountManager
import com.norsavio.touchlibrary.acsummary.models.JBLCardList

var jblCardListDemo: List<JBLCardList>? = null

class JBLFragmentCards : Fragment(), AccountManager.OnFetchGetCardTaggedListListener {
    var _view: View? = null
    private var accountSummaryGroupListView: ExpandableListView? = null
    private var accountManager: AccountManager? = null
    private var accountProgressBar: ProgressBar? = null

    private var accounts_grid_layout_jbl: RelativeLayout? = null

    var cardAddButton: Button? = null
    var recyclerviewCardTaggedList: RecyclerView? = null
    var jblCardRecyclerAdapter: JBLCardRecyclerAdapter? = null
    var shimmerLayout: ShimmerFrameLayout? = null
    /**
     * Starts empty and is replaced on each successful load, so a click before any load has only an
     * empty list to copy.
     */
    private var taggedCardList: List<JBLCardList> = ArrayList()

    private var card_acOpening: CardView? = null
    private var fab_acOpening: FloatingActionButton? = null

    private var recycler_accounts: RecyclerView? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _view = inflater.inflate(R.layout.fragment_j_b_l_cards, container, false)

        accountProgressBar = _view?.findViewById(R.id.accountProgressBar)
        cardAddButton = _view?.findViewById(R.id.cardAddButton)
        recyclerviewCardTaggedList = _view?.findViewById(R.id.recyclerviewCardTaggedList)
        accountSummaryGroupListView = _view?.findViewById(R.id.accountSummaryGroupListView)



        recycler_accounts = _view?.findViewById(R.id.recycler_accounts)

        fab_acOpening = _view?.findViewById(R.id.fab_acOpening)
        card_acOpening = _view?.findViewById(R.id.card_acc_opening)



        shimmerLayout = _view?.findViewById(R.id.shimmer_layout)

        // The shimmer runs until a non-null card list arrives or didError is called. A null
        // result leaves it running.
        shimmerLayout?.startShimmer()


        // The branch is chosen by comparing a string resource with "JBL", so it is fixed per
        // build's resources rather than per user; on a match the account-opening card is hidden.
        if (getString(R.string.verifid_bank_name)=="JBL"){
            card_acOpening?.visibility=View.GONE
            accounts_grid_layout_jbl?.visibility=View.VISIBLE
        }else{
            accounts_grid_layout_jbl?.visibility=View.GONE
        }

        // Opens the add-card screen with the application context; no result is awaited, so the
        // list here is not refreshed when that screen closes.
        cardAddButton?.setOnClickListener {
            startActivity(
                Intent(
                    requireActivity().applicationContext,
                    JBLCardAddActivity::class.java
                )
            )
        }



        return _view
    }
    /**
     * Does nothing when there are no user settings. Each call makes a new AccountManager that
     * replaces the last one, and passes an empty string as the second argument.
     */
    fun callApi() {
        val us = AppBaseController.get().userSettings

        if (us != null) {
            accountManager = AccountManager(activity, us)
            accountManager?.fetchGetCardTaggedListDetails(this, "")
        }
    }

    /**
     * Loading indicators are hidden even when message is null; the toast also needs a context, so
     * it is skipped when the fragment is detached.
     */
    override fun didError(message: String?) {
        accountProgressBar?.visibility = View.GONE
        shimmerLayout?.stopShimmer()
        shimmerLayout?.visibility = View.GONE
        if (message != null) {
            context?.let { Toast.makeText(it, message, Toast.LENGTH_LONG).show() }
        }
    }


    /**
     * An empty but non-null list still hides the loaders and shows an empty recycler.
     */
    override fun didGetCardTaggedList(jblCardList: List<JBLCardList>?) {
        if (jblCardList != null) {
            accountProgressBar?.visibility = View.GONE
            shimmerLayout?.stopShimmer()
            shimmerLayout?.visibility=View.GONE
            setRecyclerData(jblCardList)
        }
    }
    private fun setRecyclerData(cardList: List<JBLCardList>) {
        // The adapter shows this list; the click listener copies it for the extras.
        taggedCardList = cardList
        // Fixed size tells RecyclerView that item changes do not resize the view itself, so it can
        // skip a layout pass.
        recyclerviewCardTaggedList?.setHasFixedSize(true)
        recyclerviewCardTaggedList?.layoutManager =
            LinearLayoutManager(requireActivity(), RecyclerView.VERTICAL, false)

        // A new adapter is built for every list that arrives, so the previous adapter and its
        // scroll position are dropped.
        jblCardRecyclerAdapter =
            JBLCardRecyclerAdapter(context, taggedCardList, accountClickListener)

        recyclerviewCardTaggedList?.adapter = jblCardRecyclerAdapter

    }
    /**
     * Opens details of the clicked card. A copy of the shown list, without the clicked card, goes
     * into the extras; the shown list keeps it.
     */
    private val accountClickListener = CardClickListener { jblCardList ->
        val otherCards = ArrayList(taggedCardList)
        // remove drops only the first element equal to the clicked card; with two equal cards in a
        // list of three, the copy still holds two, and with no equal element it holds all three.
        otherCards.remove(jblCardList)

        val extras = Bundle()
        // The "id" extra carries hasH_CARD_NO and the "name" extra carries carD_PA_NO.
        extras.putString("id", jblCardList.hasH_CARD_NO)
        extras.putString("name", jblCardList.carD_PA_NO)
        extras.putSerializable("jblCardList", otherCards)

        val intent = Intent(requireContext(), JBLCardDetailListParentActivity::class.java)
        intent.putExtras(extras)
        startActivity(intent)
    }

    companion object {
        /**
         * JvmStatic lets Java call JBLFragmentCards.newInstance directly; args may be null, which
         * leaves the fragment without arguments.
         */
        @JvmStatic
        fun newInstance(args: Bundle?): Fragment {
            val fragmentCard = JBLFragmentCards()
            fragmentCard.arguments = args
            return fragmentCard
        }
    }

}

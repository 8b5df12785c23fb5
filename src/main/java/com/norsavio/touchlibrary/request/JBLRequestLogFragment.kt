/*
 * Shows the user's request log in a ListView. onCreateView starts a fetch through RequestManager
 * with this fragment as listener, and the results come back to fetchedLogRequestsWithDetails,
 * which wraps them in a CustomerRequestLogListAdapterJBL. Errors arrive through didError and are
 * shown as an alert. When the verifid_bank_name string resource equals "JBL", the layout's own
 * toolbar is shown and installed as the activity's action bar with a coloured HTML title.
 */
package com.norsavio.touchlibrary.request

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ListView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment

import com.norsavio.touchlibrary.AppBaseController
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.request.business.RequestManager
import com.norsavio.touchlibrary.request.models.RequestsLogResultResponse
import com.norsavio.touchlibrary.utils.ui.AlertMessage

class JBLRequestLogFragment : Fragment(), RequestManager.OnFetchRequestLogListener {

    private var customerRequestListView: ListView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_j_b_l_request_log, container, false)

        customerRequestListView = view.findViewById(R.id.customerRequestListView)
        val requestManager: RequestManager = RequestManager(
            context,
            AppBaseController.get().userSettings
        )
        // customerRequestListView is assigned before the fetch starts because the result callback
        // sets its adapter.
        requestManager.fetchRequestsWithDetails(this)

        val toolbar = view.findViewById<Toolbar>(R.id.custom_action_bar)

        if (getString(R.string.verifid_bank_name) == "JBL") {
            toolbar.visibility = View.VISIBLE

            // This cast throws if the host activity is not an AppCompatActivity.
            val activity = activity as AppCompatActivity
            activity.setSupportActionBar(toolbar)

            val actionBar: ActionBar? = activity.supportActionBar
            actionBar?.let {
                it.setDisplayHomeAsUpEnabled(true)
                it.setHomeButtonEnabled(true)
                it.title =
                    Html.fromHtml("<font color='" + "#0c8854" + "'>" + "Request Log" + "</font>")
                it.setHomeAsUpIndicator(resources.getDrawable(R.drawable.ic_left_btn_green))
                it.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
            }
        }

        return view
    }

    override fun didError(message: String) {
        AlertMessage.show(activity, message, false)
    }

    override fun fetchedLogRequestsWithDetails(requests: MutableList<RequestsLogResultResponse>?) {
        // If the fragment is already detached when the result arrives, there is no Context for the
        // adapter, so the method returns without touching the list.
        val ctx = context ?: return
        val customerRequestLogListAdapterJBL =
            CustomerRequestLogListAdapterJBL(ctx, requests!!)
        customerRequestListView!!.adapter = customerRequestLogListAdapterJBL
    }

}

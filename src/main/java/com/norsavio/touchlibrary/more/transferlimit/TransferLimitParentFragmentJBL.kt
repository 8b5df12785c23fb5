/*
 * Hosts the transfer-limit screen, made up of a toolbar, a ViewPager and a TabLayout. onCreateView
 * may first install the layout's toolbar as the activity's action bar. It then builds a
 * CommonFragmentTabPagerAdapter on the child fragment manager and adds a daily-limit page, passing
 * it the host activity's intent extras. Finally it binds the tabs to the pager.
 */
package com.norsavio.touchlibrary.more.transferlimit

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.commons.adapters.CommonFragmentTabPagerAdapter

class TransferLimitParentFragmentJBL : Fragment() {
     var bundle: Bundle? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_t_limit_j_b_l, container, false)


        val toolbar=view.findViewById<Toolbar>(R.id.custom_action_bar)

        // The toolbar setup runs only when the bank-name string resource equals "JBL"; otherwise
        // the toolbar keeps the visibility set in the layout. The host must be an
        // AppCompatActivity, since the cast and the !! fail otherwise.
        if (getString(R.string.verifid_bank_name) == "JBL") {
            toolbar.visibility=View.VISIBLE
            val activity=this.activity as AppCompatActivity?
            activity!!.setSupportActionBar(toolbar)
            // Read after setSupportActionBar, so this action bar is the toolbar just installed.
            val ab = activity.supportActionBar
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true)
                ab.setHomeButtonEnabled(true)
                ab.title = Html.fromHtml("<font color='#0c8854'>Transfer Limit</font>")
                ab.setHomeAsUpIndicator(this.resources.getDrawable(R.drawable.ic_left_btn_green))
                ab.setBackgroundDrawable(ColorDrawable(Color.parseColor("#FFFFFF")))
            }
        }


        val viewpager = view.findViewById<ViewPager>(R.id.pager)
         // The activity's intent extras become the child page's arguments.
         bundle = requireActivity().intent.extras

        // Uses childFragmentManager because the pages live inside this fragment.
        val adapterViewPager = CommonFragmentTabPagerAdapter(
            childFragmentManager
        )
        adapterViewPager.addFragment(
            DailyTransferLimitFragmentJBL.newInstance(
                bundle
            ),
            getString(R.string.menu_title_daily)
        )
        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
        viewpager.adapter = adapterViewPager
        // Called after the adapter is set, so the tabs take their titles from the pages added
        // above.
        tabLayout.setupWithViewPager(viewpager)

        return view
    }
}

/*
 * Hosts four tabs in a ViewPager linked to a TabLayout: accounts, cards, DPS/FDR and loans, each
 * built from the activity's intent extras. Selecting the cards tab while this fragment is visible
 * to the user, with no card list cached in GlobalDataHolder, makes the cards fragment call its
 * API. Once GlobalDataHolder holds a card list, later selections of that tab make no call.
 */
package com.norsavio.touchlibrary.acsummary.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.apioptimization.GlobalDataHolder
import com.norsavio.touchlibrary.commons.adapters.CommonFragmentTabPagerAdapter

class JBLAccountsListFragment : Fragment() {

    var bundle: Bundle? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.fragment_j_b_l_acc, container, false)
        val viewPager: ViewPager = v.findViewById(R.id.pager)
        val tabs: TabLayout = v.findViewById(R.id.tab_layout)

        // The same intent extras bundle is passed to every tab.
        bundle = requireActivity().intent.extras
        val pagerAdapter = CommonFragmentTabPagerAdapter(childFragmentManager)
        pagerAdapter.addFragment(JBLFragmentAccounts.newInstance(bundle), getString(R.string.menu_title_accounts))
        pagerAdapter.addFragment(JBLFragmentCards.newInstance(bundle), getString(R.string.jbl_cards))
        pagerAdapter.addFragment(JBLFragmentDPS.newInstance(bundle), getString(R.string.jbl_dps_fdr))
        pagerAdapter.addFragment(JBLLoanFragment.newInstance(bundle), getString(R.string.jbl_loans))

        viewPager.adapter = pagerAdapter
        tabs.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int,
                                        positionOffset: Float,
                                        positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                // Index 1 is the cards tab only because of the order of the addFragment calls
                // above; changing that order means changing this index.
                if(position==1 && userVisibleHint) {
                    // The cast assumes position 1 holds a JBLFragmentCards and throws otherwise.
                    val fragment = pagerAdapter.instantiateItem(viewPager, position) as JBLFragmentCards
                    if (GlobalDataHolder.jblCardList==null)
                        fragment.callApi()
                }

            }

            override fun onPageScrollStateChanged(state: Int) {}

        })

        return v
    }


}

/*
 * Shows four short explanatory entries about zakat in a vertical list and offers a button that
 * opens the ZakatCalculation screen. onCreateView finds the views, wires the button, fills the
 * list and only then hands it to ZakatExpandableAdapter, so the field and the adapter are given
 * the same MutableList instance.
 */
package com.norsavio.touchlibrary.extrafeatures

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.commons.ui.CommonFragmentActivity
import com.norsavio.touchlibrary.extrafeatures.adapter.ZakatExpandableAdapter
import com.norsavio.touchlibrary.extrafeatures.model.ZakatDesc

class ZakatCalculatorFragment : Fragment() {

    /**
     * Backing data for the adapter; it starts empty and initData appends the entries.
     */
    private var list: MutableList<ZakatDesc> = ArrayList()
    private var recyclerView: RecyclerView? = null
    private var adapter: ZakatExpandableAdapter? = null
    private var calBtn: Button? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_zakat_calculator, container, false)

        recyclerView = view.findViewById(R.id.recyclerView)

        calBtn = view.findViewById(R.id.calBtn)
        // Opens ZakatCalculation through CommonFragmentActivity, passing a bundle with one string
        // entry and the menu_zakat_calculator string resource.
        calBtn!!.setOnClickListener {
            val sendBundle = Bundle()
            sendBundle.putString("key", "value")

            CommonFragmentActivity.startFragment(activity, ZakatCalculation::class.java, sendBundle, R.string.menu_zakat_calculator)
        }

        // initData must run before setRecyclerView so the adapter is built over a list that
        // already holds its four entries.
        initData()
        setRecyclerView()

        return view
    }

    private fun setRecyclerView() {

        // setHasFixedSize tells RecyclerView that its own size does not depend on changes to the
        // adapter's contents.
        recyclerView?.setHasFixedSize(true)
        recyclerView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        adapter = ZakatExpandableAdapter(list)
        recyclerView?.adapter = adapter

    }

    /**
     * Appends four entries in the order listed; each ZakatDesc takes the heading first and the
     * body text second.
     */
    private fun initData() {
        list.add(ZakatDesc("Paying Your Zakat", "Hopefully, you will now know exactly how much Zakat to pay and you are ready to make your payment. As an obligatory act of worship, your payment should go towards helping Zakat-eligible individuals, as decreed by the Prophet Muhammad (PBUH). When to pay Zakat? Zakat is typically based on a full lunar year, and as such, most Muslims pay this towards the end of the year."))
        list.add(ZakatDesc("What Is the Meaning of Zakat?", "One of the Five Pillars of Islam, Zakat is a fundamental part of being a Muslim. Meaning purification, Zakat is the act of giving a set percentage of your total wealth to charity each lunar year and is required of every sane, adult Muslim whose accumulated wealth exceeds the current Zakat nisab value. Zakat is so much more than just giving to those in need; paying Zakat is an act of worship."))
        list.add(ZakatDesc("What Is Nisab?", "The nisab value is directly related to the current values of gold and silver. In the Holy Qur’an, the nisab value is described as 612.36g of silver or 87.48g of gold. Originally, these values of silver and gold were equal but in the current day, they have become different, with the silver nisab being significantly lower than its gold counterpart\n" +
                "You can calculate the nisab value at any given time by converting these weights into your local currency."))
        // The worked figure uses the same rate as the calculator: 10,000 * 0.025 = 250.
        list.add(ZakatDesc("What is the Zakat Percentage?", "Your Zakat donation should amount to 2.5% of your total wealth accumulated over the year. As an example, if your total assets (after any debts owed) amounted to TK10,000 then you would be required to pay TK250 as Zakat."))
    }
}

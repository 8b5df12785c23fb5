/*
 * Fragment that inflates the add-money layout and starts AddMoneyActivity whenever its card is
 * tapped.
 */
package com.norsavio.touchlibrary.acsummary.AddMoney.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment

import com.norsavio.touchlibrary.R
import com.norsavio.touchlibrary.acsummary.AddMoney.AddMoneyActivity

class AddMoneyFragment : Fragment() {

    var _view: View? = null
    private var add_money_to_acc: CardView? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _view = inflater.inflate(R.layout.fragment_add_money, container, false)
        // Because of the safe calls, a layout without add_money_to_acc simply gets no click
        // handler.
        add_money_to_acc = _view?.findViewById(R.id.add_money_to_acc)
        add_money_to_acc?.setOnClickListener {
            // requireActivity throws if the fragment is not attached to an activity when the click
            // arrives.
            val intent = Intent(requireActivity(), AddMoneyActivity::class.java)
            startActivity(intent)
        }
        return _view

    }


}

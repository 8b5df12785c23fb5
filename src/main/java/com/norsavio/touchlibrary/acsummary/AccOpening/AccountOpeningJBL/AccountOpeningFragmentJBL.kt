/*
 * Inflates the history-statement layout and opens JBLAccOpenerActivity when its add_history_to_acc
 * card is tapped; the click listener is attached again each time the view is created.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.norsavio.touchlibrary.R

class AccountOpeningFragmentJBL : Fragment() {
    var _view: View? = null
    private var add_history_to_acc: CardView? =null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        _view = inflater.inflate(R.layout.fragment_history_statment, container, false)
        add_history_to_acc = _view?.findViewById(R.id.add_history_to_acc)

        add_history_to_acc?.setOnClickListener {
            // The Intent is built from the application context, so requireActivity throws if the
            // fragment is detached when the click arrives.
            startActivity(Intent(requireActivity().applicationContext,JBLAccOpenerActivity::class.java))
        }
        return _view
    }
}

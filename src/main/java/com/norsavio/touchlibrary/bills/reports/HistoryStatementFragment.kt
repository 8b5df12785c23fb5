/*
 * Inflates the history statement screen and wires its card so that tapping it opens the
 * ReportHistory activity.
 */
package com.norsavio.touchlibrary.bills.reports

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.norsavio.touchlibrary.R

class HistoryStatementFragment : Fragment() {
    var _view: View? = null
    private var add_history_to_acc: androidx.cardview.widget.CardView? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        _view = inflater.inflate(
            R.layout.fragment_history_statment,
            container, false
        )

        add_history_to_acc = _view?.findViewById(R.id.add_history_to_acc)
        // If the layout has no such card, no listener is set and the screen still shows; the
        // intent is built from the application context and started from this fragment.
        if (add_history_to_acc != null) {
            add_history_to_acc!!.setOnClickListener {
                startActivity(Intent(requireActivity().applicationContext,ReportHistory::class.java))

            }
        }


        return _view
    }
}

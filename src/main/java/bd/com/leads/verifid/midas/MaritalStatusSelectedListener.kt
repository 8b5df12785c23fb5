/*
 * Copies the chosen marital-status option into state declared outside this class each time the
 * spinner selection changes. A cleared selection keeps the previous value.
 */
package bd.com.leads.verifid.midas

import android.util.Log
import android.view.View
import android.widget.AdapterView

import bd.com.leads.verifid.models.AnyOption

class MaritalStatusSelectedListener: AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The cast assumes the spinner's adapter holds AnyOption items, and any other item type
        // throws ClassCastException. The id is kept as a string.
        anyOption = parent.selectedItem as AnyOption
        maritalStatus = anyOption.id.toString()
        Log.d("ID", maritalStatus)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

/*
 * Copies the chosen present-address post office's id and name into shared state declared outside
 * this class on each selection change. A cleared selection keeps the old values.
 */
package bd.com.leads.verifid.midas

import android.view.View
import android.widget.AdapterView

import bd.com.leads.verifid.models.PostOffice

class PresentPostOfficeSelectedListener: AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The cast assumes PostOffice items in the adapter. This listener fills the
        // present-address fields, which are kept separate from the ones PostOfficeSelectedListener
        // fills.
        postOffice = parent.selectedItem as PostOffice
        presentPostOfficeSelected = postOffice.id.toString()
        presentPostOfficeNameSelected = postOffice.name.toString()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

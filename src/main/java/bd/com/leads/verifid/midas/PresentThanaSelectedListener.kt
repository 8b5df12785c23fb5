/*
 * Copies the chosen present-address Thana's id and name into the presentUpazilla fields declared
 * outside this class on each selection change. Clearing the selection changes nothing.
 */
package bd.com.leads.verifid.midas

import android.view.View
import android.widget.AdapterView

import bd.com.leads.verifid.models.Thana

class PresentThanaSelectedListener: AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The cast assumes Thana items in the adapter. This listener writes the present fields,
        // while ThanaSelectedListener writes the upazilla fields without the prefix.
        thana = parent.selectedItem as Thana
        presentUpazillaSelected = thana.id.toString()
        presentUpazillaNameSelected = thana.name.toString()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

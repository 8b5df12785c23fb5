/*
 * Copies the chosen Thana's id and name into the upazilla fields declared outside this class on
 * each selection change. Clearing the selection leaves them as they were.
 */
package bd.com.leads.verifid.midas

import android.view.View
import android.widget.AdapterView

import bd.com.leads.verifid.models.Thana

class ThanaSelectedListener: AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The cast assumes Thana items in the adapter. The shared thana variable is also
        // overwritten by PresentThanaSelectedListener.
        thana = parent.selectedItem as Thana
        upazillaSelected = thana.id.toString()
        upazillaNameSelected = thana.name.toString()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

/*
 * Copies the chosen sector-type option's id into state declared outside this class each time the
 * spinner selection changes. A cleared selection keeps the previous value.
 */
package bd.com.leads.verifid.midas

import android.util.Log
import android.view.View
import android.widget.AdapterView

import bd.com.leads.verifid.models.AnyOption

class SectorTypeSelectedListener: AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The cast assumes AnyOption items, and any other item type throws ClassCastException. It
        // reuses the shared anyOption variable.
        anyOption = parent.selectedItem as AnyOption
        sectorType = anyOption.id.toString()
        Log.d("ID", sectorType)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

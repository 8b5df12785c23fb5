/*
 * Copies the chosen relative-relation option's id into state declared outside this class each time
 * the spinner selection changes. A cleared selection keeps the previous value.
 */
package bd.com.leads.verifid.midas

import android.util.Log
import android.view.View
import android.widget.AdapterView

import bd.com.leads.verifid.models.AnyOption

class RelativeRelationSelectedListener: AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The cast assumes AnyOption items in the adapter. It writes the same anyOption variable
        // that the other AnyOption listeners overwrite.
        anyOption = parent.selectedItem as AnyOption
        relativeRelation = anyOption.id.toString()
        Log.d("ID", relativeRelation)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

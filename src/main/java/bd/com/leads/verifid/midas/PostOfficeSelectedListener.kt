/*
 * Copies the chosen post office's id and name into shared state declared outside this class when
 * the spinner selection changes. A cleared selection leaves them untouched.
 */
package bd.com.leads.verifid.midas

import android.view.View
import android.widget.AdapterView

import bd.com.leads.verifid.models.PostOffice

class PostOfficeSelectedListener: AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // The cast assumes the adapter holds PostOffice items, and any other item type throws
        // ClassCastException. The id and the name are both stored as strings.
        postOffice = parent.selectedItem as PostOffice
        postOfficeSelected = postOffice.id.toString()
        postOfficeNameSelected = postOffice.name.toString()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

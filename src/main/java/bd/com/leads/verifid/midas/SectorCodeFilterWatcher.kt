/*
 * Narrows the activity's sector-code adapter to match the text as it is typed, and only
 * onTextChanged does any work.
 */
package bd.com.leads.verifid.midas

import android.text.Editable
import android.text.TextWatcher

class SectorCodeFilterWatcher(private val activity: MIDASAdditionalInfoExtActivity): TextWatcher {
    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Throws if sectorCodeAdapter is still null when text changes. Filter.filter updates the
        // list asynchronously, not before this call returns.
        activity.sectorCodeAdapter!!.filter.filter(s)
    }
}

/*
 * Narrows the activity's birth-place adapter to match the text as it is typed, and only
 * onTextChanged does any work.
 */
package bd.com.leads.verifid.midas

import android.text.Editable
import android.text.TextWatcher

class BirthPlaceFilterWatcher(private val activity: MIDASAdditionalInfoExtActivity): TextWatcher {
    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Throws if birthPlaceAdapter is still null, so the watcher must be attached after the
        // adapter exists. Filter.filter runs in the background and republishes results.
        activity.birthPlaceAdapter!!.filter.filter(s)
    }
}

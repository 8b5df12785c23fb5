/*
 * Narrows the activity's permanent-union adapter to match the text as it is typed, and only
 * onTextChanged does any work.
 */
package bd.com.leads.verifid.midas

import android.text.Editable
import android.text.TextWatcher

class PermanentUnionFilterWatcher(private val activity: MIDASAdditionalInfoExtActivity): TextWatcher {
    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Throws if permanentUnionAdapter is null, so the adapter must be set before text changes
        // reach this watcher. Filtering completes asynchronously.
        activity.permanentUnionAdapter!!.filter.filter(s)
    }
}

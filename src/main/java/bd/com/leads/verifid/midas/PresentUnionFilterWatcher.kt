/*
 * Narrows the activity's present-union adapter to match the text as it is typed, and only
 * onTextChanged does any work.
 */
package bd.com.leads.verifid.midas

import android.text.Editable
import android.text.TextWatcher

class PresentUnionFilterWatcher(private val activity: MIDASAdditionalInfoExtActivity): TextWatcher {
    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // Throws if presentUnionAdapter is null, so the adapter must be set before the watcher
        // receives edits. Filtering finishes asynchronously.
        activity.presentUnionAdapter!!.filter.filter(s)
    }
}

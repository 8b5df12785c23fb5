/*
 * Resizes a ListView so every row fits without inner scrolling. It builds and measures each row
 * the adapter supplies, then writes the total into the view's layout params. With no adapter set,
 * it leaves the view untouched.
 */
package bd.com.leads.verifid

import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import android.widget.ListView

object ListViewHelper {
    // Sets the list view's height to the sum of all row heights plus dividers
    fun getListViewSize(myListView: ListView) {
        val myListAdapter: ListAdapter = myListView.adapter ?: return

        var totalHeight = 0
        for (size in 0 until myListAdapter.getCount()) {
            val listItem: View = myListAdapter.getView(size, null, myListView)
            listItem.measure(0, 0)
            totalHeight += listItem.getMeasuredHeight()
        }
        val params: ViewGroup.LayoutParams = myListView.getLayoutParams()
        // Three 50 px rows with 2 px dividers give 150 + 2 × 2 = 154 px.
        params.height = totalHeight + myListView.getDividerHeight() * (myListAdapter.getCount() - 1)
        myListView.setLayoutParams(params)
    }
}

/*
 * Callback through which MainTopMenuAdapter reports the tapped tile's view and adapter position.
 */
package com.norsavio.touchlibrary;

import android.view.View;

public interface OnGridItemClickListener {
    void onGridItemClick(View view, int position);
}

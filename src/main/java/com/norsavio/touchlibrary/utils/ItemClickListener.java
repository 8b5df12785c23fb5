/*
 * Single-method callback handing the tapped Itemable to the listener.
 */
package com.norsavio.touchlibrary.utils;

import com.norsavio.touchlibrary.commons.models.Itemable;

/**
 * Callback for a tap on a menu tile.
 */
public interface ItemClickListener {
    void onItemClick(Itemable item);
}

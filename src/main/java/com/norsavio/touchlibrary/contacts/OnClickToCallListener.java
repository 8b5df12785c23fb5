/*
 * Lets the branch list adapter hand the tapped location to its host; ContactsFragment, for
 * example, dials the location's number.
 */
package com.norsavio.touchlibrary.contacts;

import com.norsavio.touchlibrary.locations.models.DestiLocation;

/**
 * Callback for a tap on a branch row's call area.
 */
public interface OnClickToCallListener {
    void onItemClicked(DestiLocation location);
}

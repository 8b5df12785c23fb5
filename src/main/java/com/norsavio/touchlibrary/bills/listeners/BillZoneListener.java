/*
 * Callback for loading zones, getting the BillZone list or, through the inherited error method, a
 * failure message.
 */
package com.norsavio.touchlibrary.bills.listeners;

import com.norsavio.touchlibrary.bills.models.BillZone;
import com.norsavio.touchlibrary.listeners.OnErrorListener;

import java.util.List;

public interface BillZoneListener extends OnErrorListener {
    public void didLoadZones(List<BillZone> billZones);

}

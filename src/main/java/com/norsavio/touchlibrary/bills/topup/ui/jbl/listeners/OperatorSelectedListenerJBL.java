package com.norsavio.touchlibrary.bills.topup.ui.jbl.listeners;

import com.norsavio.touchlibrary.bills.models.MobileOperator;

/*Interface to pass operator to top up respective fragments*/

public interface OperatorSelectedListenerJBL {
    /**
     * The position is the adapter position at tap time, not a stable id.
     */
    public void onSelectedOperatorJBL(MobileOperator operator, int pos);
}

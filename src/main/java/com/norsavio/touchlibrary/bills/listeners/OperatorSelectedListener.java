/*
 * Callback that receives the chosen MobileOperator, as TopUpFavoriteNumbersAdapter fires it on a
 * row tap.
 */
package com.norsavio.touchlibrary.bills.listeners;

import com.norsavio.touchlibrary.bills.models.MobileOperator;

public interface OperatorSelectedListener {
    public void onSelectedOperator(MobileOperator mobileOperator);
}

/*
 * Callback that receives months as a list of string-to-string maps.
 */
package com.norsavio.touchlibrary.bills.listeners;

import java.util.ArrayList;
import java.util.HashMap;

public interface MonthListener {

    public void didLoadMonths(ArrayList<HashMap<String, String>> months);

}

/*
 * Callback that receives an untyped ArrayList of bills, or an error message.
 */
package com.norsavio.touchlibrary.bills.listeners;

import java.util.ArrayList;

public interface UtilityBillListListener {

    public void getList(ArrayList billList);

    public void getErrorMessage(String errorMessage);
}

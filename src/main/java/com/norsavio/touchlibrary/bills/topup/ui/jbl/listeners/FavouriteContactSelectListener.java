package com.norsavio.touchlibrary.bills.topup.ui.jbl.listeners;

/*Interface to pass contact number and name to top up respective fragments*/
public interface FavouriteContactSelectListener {
    /**
     * Receives the selected contact number and display name.
     */
    public void onSelectedContact(String contact, String name);
}

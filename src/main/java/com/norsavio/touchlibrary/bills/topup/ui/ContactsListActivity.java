/*
 * Puts a ContactsListFragment straight into android.R.id.content with no layout of its own. It
 * does so only on first creation, so a restored fragment is not replaced.
 */
package com.norsavio.touchlibrary.bills.topup.ui;

import android.os.Bundle;

import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;

/**
 * Hosts the contact picker; ContactsListFragment sets the picked number and name as the result.
 */
public class ContactsListActivity extends AutoLogoutHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new ContactsListFragment()).commit();
        }
    }
}

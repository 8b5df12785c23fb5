/*
 * Hosts the Bangla QR scanner fragment in a shared content frame and closes itself when the user
 * navigates up, either through the home menu item or the support navigate-up callback.
 */
package com.norsavio.touchlibrary.banglaqr;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;

public class BanglaQRScannerActivity extends AutoLogoutHandler{

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);

        // For this bank name the fragment installs its own toolbar as the action bar and enables
        // the up arrow there, so the step is skipped here.
        if(!getString(R.string.verifid_bank_name).equals("JBL")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores it, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            setFragment(new BanglaQRScannerFragment());
        }

    }

    private void setFragment(final Fragment fragment) {

        ActivityUtility.addFragment(this, fragment, R.id.content_frame);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        final int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

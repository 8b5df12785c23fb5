/*
 * Hosts the account QR scanning screen: it loads a shared layout, turns on the up arrow and adds
 * an AccountQRScannerFragmentTab to the content frame. The fragment does the scanning and sets
 * this activity's result. The home menu item and support up navigation both just finish the
 * activity.
 */
package com.norsavio.touchlibrary.transfer.qr;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;

public class AccountQRScannerActivity extends AutoLogoutHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_common);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setFragment(new AccountQRScannerFragmentTab());
    }

    private void setFragment(Fragment fragment) {
        ActivityUtility.addFragment(this, fragment, R.id.content_frame);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch ( item.getItemId()) {
            case android.R.id.home:
                // Finishing here without setting a result leaves the caller with RESULT_CANCELED
                // unless the fragment has already set a result.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

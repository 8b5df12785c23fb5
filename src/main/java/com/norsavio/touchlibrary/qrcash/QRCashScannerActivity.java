/*
 * Activity with an up button that adds QRCashScannerFragmentTab to the shared content frame. Up is
 * handled by onSupportNavigateUp, which finishes the activity. The caller then receives whatever
 * result the scanner fragment set, or a cancelled result if it set none.
 */
package com.norsavio.touchlibrary.qrcash;

import android.os.Bundle;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;

/**
 * Hosts the QR cash scanner fragment, which hands the teller back as this activity's result;
 * extending AutoLogoutHandler keeps the session timeout active while the user scans.
 */
public class QRCashScannerActivity extends AutoLogoutHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Skipped after recreation, because the fragment manager restores the fragment.
        if (savedInstanceState == null) {
            ActivityUtility.addFragment(this, new QRCashScannerFragmentTab(), R.id.content_frame);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

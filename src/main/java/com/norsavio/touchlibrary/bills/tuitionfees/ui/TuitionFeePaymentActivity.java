/*
 * Hosts one of two tuition payment screens in the content frame, chosen by the provider type in
 * the launching intent: NORTHSOUTHUNIVERSITY gets NSUPaymentFragment and every other value gets
 * BRACUPaymentFragment. The up arrow closes the activity.
 */
package com.norsavio.touchlibrary.bills.tuitionfees.ui;

import android.os.Bundle;
import android.view.MenuItem;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;

/**
 * Hosts the tuition screen of the university passed as Provider; the screen reads the provider
 * from this activity's extras.
 */
public class TuitionFeePaymentActivity extends AutoLogoutHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_payment);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The intent must carry extras. A missing Provider reads as null and so falls to the
        // second fragment.
        UtilityServiceProviderType type = (UtilityServiceProviderType) getIntent().getExtras().getSerializable(BundleKeys.Provider.toString());
        // After recreation the fragment manager restores the fragment it already had, so adding
        // one only on a fresh start keeps a single screen instead of two stacked.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame,
                    type == UtilityServiceProviderType.NORTHSOUTHUNIVERSITY ? new NSUPaymentFragment() : new BRACUPaymentFragment()).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

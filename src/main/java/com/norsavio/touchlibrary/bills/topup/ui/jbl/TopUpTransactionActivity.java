/*
 * Places a TopUpPaymentFragment directly in android.R.id.content and hands it the MobileOperator
 * from the intent's "operator" extra.
 */
package com.norsavio.touchlibrary.bills.topup.ui.jbl;

import android.os.Bundle;

import com.norsavio.touchlibrary.bills.models.MobileOperator;
import com.norsavio.touchlibrary.bills.topup.ui.TopUpPaymentFragment;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;

/**
 * Hosts the top-up form with the operator picked on the JBL operator grid ("operator" extra).
 */
public class TopUpTransactionActivity extends AutoLogoutHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            TopUpPaymentFragment fragment = new TopUpPaymentFragment();
            // commitNow adds and attaches the fragment synchronously, so it is in place before
            // onSelectedOperator runs on the next line, unlike commit, which would run later.
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
            // Runs only on first creation, so after a recreation the operator is not passed again;
            // a missing extra passes null.
            fragment.onSelectedOperator((MobileOperator) getIntent().getSerializableExtra("operator"));
        }
    }
}

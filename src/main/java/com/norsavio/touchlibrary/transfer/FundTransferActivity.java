/*
 * Hosts one FundTransferFragment in the activity's container and gives it an action bar with an up
 * button. onCreate picks the toolbar setup from the configured bank-name string, then either adds
 * a new fragment or, after recreation, looks up the one the fragment manager restored. The
 * reference kept in mFundTransferFragment is the one onActivityResult forwards results to.
 */
package com.norsavio.touchlibrary.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;

import java.util.Objects;

public class FundTransferActivity extends AutoLogoutHandler {
    private FundTransferFragment mFundTransferFragment;
    AppBarLayout AppBarLayout;
    ActionBar actionBar;
    Toolbar jbl_toolbar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_transfer);

        AppBarLayout = (AppBarLayout) findViewById(R.id.AppBarLayout);
        jbl_toolbar = (Toolbar) findViewById(R.id.jbl_toolbar);

        // Only when the bank-name resource equals this exact value is the layout's app bar shown
        // and its toolbar installed as the support action bar with a custom up arrow; any other
        // value keeps the theme's action bar with the standard up indicator.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")){
            AppBarLayout.setVisibility(View.VISIBLE);
            actionBar = getSupportActionBar();

            setSupportActionBar(jbl_toolbar);
            // Read again after setSupportActionBar, because the bar fetched earlier belongs to the
            // action bar that was in place before the toolbar was installed.
            actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));

        }else {
            actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // A null state means first creation, so the fragment is added; on recreation the fragment
        // manager has already restored it into R.id.container, and adding again would put a second
        // copy there.
        if (savedInstanceState == null) {
            mFundTransferFragment = new FundTransferFragment();

            ActivityUtility.addFragment(this, mFundTransferFragment, R.id.container);
        } else {
            mFundTransferFragment = (FundTransferFragment) getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the activity instead of navigating to a parent screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the hosted fragment, whatever its request code; any exception
        // raised while forwarding is caught and printed instead of propagating.
        try {
            mFundTransferFragment.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Shows OtherAccountFragmentJBL in the container view of an AutoLogoutHandler screen. onCreate
 * sets up the action bar in one of two ways, decided by the verifid_bank_name string resource, and
 * then adds the fragment. Tapping home closes the activity. onActivityResult hands every result to
 * the stored fragment, which relies on onCreate having filled that field first.
 */
package com.norsavio.touchlibrary.transfer.JBL.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.transfer.JBL.Fragment.OtherAccountFragmentJBL;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;

import java.util.Objects;

public class OtherBankActivitySectionJBL extends AutoLogoutHandler {
    ActionBar actionBar;
    Toolbar jbl_toolbar;
    AppBarLayout AppBarLayout;
    private OtherAccountFragmentJBL otherAccountFragmentJBL;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_bank_section_jbl);
        AppBarLayout = (AppBarLayout) findViewById(R.id.AppBarLayout);
        jbl_toolbar = (Toolbar)findViewById(R.id.jbl_toolbar);

        // The value "JBL" shows the layout's AppBarLayout and installs jbl_toolbar with a green up
        // icon. Any other value leaves the theme's action bar in place and only turns on its up
        // arrow.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            AppBarLayout.setVisibility(View.VISIBLE);
            actionBar = getSupportActionBar();
            setSupportActionBar(jbl_toolbar);

            // This second getSupportActionBar call picks up jbl_toolbar once it is installed, so
            // the calls below configure that toolbar.
            actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
        } else {
            actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Held in a field so that results arriving later can be passed to this exact fragment.
        otherAccountFragmentJBL = new OtherAccountFragmentJBL();
        ActivityUtility.addFragment(this, otherAccountFragmentJBL, R.id.container);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Failures inside the fragment's result handling are only printed, so the screen stays
        // open.
        try {
            otherAccountFragmentJBL.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

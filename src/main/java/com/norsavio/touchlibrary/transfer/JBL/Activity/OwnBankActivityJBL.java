/*
 * Shows OwnAccountFragmentJBL in the container view. Unlike the other transfer screens here, it
 * extends plain AppCompatActivity rather than AutoLogoutHandler. The verifid_bank_name resource
 * chooses between the layout's own toolbar and the theme's action bar. Home finishes the activity.
 * Activity results go to the fragment stored in onCreate.
 */
package com.norsavio.touchlibrary.transfer.JBL.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.transfer.JBL.Fragment.OwnAccountFragmentJBL;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;

import java.util.Objects;

public class OwnBankActivityJBL extends AppCompatActivity {
    ActionBar actionBar;
    Toolbar jbl_toolbar;
    AppBarLayout AppBarLayout;
    private OwnAccountFragmentJBL ownAccountFragmentJBL;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_jbl);
        AppBarLayout = (AppBarLayout) findViewById(R.id.AppBarLayout);
        jbl_toolbar = (Toolbar)findViewById(R.id.jbl_toolbar);

        // A match on "JBL" makes the AppBarLayout visible and swaps in jbl_toolbar with a green
        // back icon. Otherwise only the up arrow is enabled on the existing action bar.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            AppBarLayout.setVisibility(View.VISIBLE);
            actionBar = getSupportActionBar();
            setSupportActionBar(jbl_toolbar);

            // The action bar is fetched again after setSupportActionBar so that the configuration
            // below applies to jbl_toolbar.
            actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
        } else {
            actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The reference is kept so that onActivityResult can forward results to the fragment
        // actually on screen.
        ownAccountFragmentJBL = new OwnAccountFragmentJBL();
        ActivityUtility.addFragment(this, ownAccountFragmentJBL, R.id.container);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any exception from the fragment is printed and ignored, so a failed result does not
        // crash the activity.
        try {
            ownAccountFragmentJBL.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

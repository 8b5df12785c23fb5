/*
 * Hosts one AddMoneyPaymentFragmentJBL inside an AutoLogoutHandler screen. onCreate inflates the
 * layout and chooses one of two action-bar setups from the verifid_bank_name string resource. It
 * then places the fragment in container_add_money. The home arrow finishes the screen. Results
 * from launched activities are passed on to the fragment held in the field, so onCreate must run
 * before any result arrives.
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
import com.norsavio.touchlibrary.transfer.JBL.Fragment.AddMoneyPaymentFragmentJBL;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;

import java.util.Objects;

public class AddMoneyActivityJBL extends AutoLogoutHandler {
    ActionBar actionBar;
    Toolbar jbl_toolbar;
    AppBarLayout AppBarLayout;
    private AddMoneyPaymentFragmentJBL addMoneyFragmentJBL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money_jbl);
        AppBarLayout = (AppBarLayout) findViewById(R.id.AppBarLayout);
        jbl_toolbar = (Toolbar)findViewById(R.id.jbl_toolbar);

        // When the resource equals "JBL", the layout's AppBarLayout is shown and its toolbar
        // becomes the support action bar with a green back icon. Any other value keeps the theme's
        // action bar and only turns on its up arrow.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            AppBarLayout.setVisibility(View.VISIBLE);
            actionBar = getSupportActionBar();
            setSupportActionBar(jbl_toolbar);

            // The action bar is read again after setSupportActionBar so that actionBar points at
            // the toolbar just installed.
            actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
        } else {
            actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The instance is kept so that onActivityResult reaches the same fragment that was added
        // to the screen.
        addMoneyFragmentJBL = new AddMoneyPaymentFragmentJBL();
        ActivityUtility.addFragment(this,addMoneyFragmentJBL, R.id.container_add_money);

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

        // An exception thrown by the fragment while handling the result is printed and dropped, so
        // the activity is not torn down by it.
        try {
            addMoneyFragmentJBL.onActivityResult(requestCode,resultCode,data);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}

/*
 * Hosts the password, TPIN change and TPIN recovery settings fragments declared in its layout, and
 * shows or hides their views according to whether TPIN is enabled. The password section is always
 * made visible. The TPIN change section is shown when TPIN is enabled, and both TPIN sections are
 * hidden when it is not. Auto-logout behaviour comes from the AutoLogoutHandler base class. The Up
 * button finishes the activity with RESULT_OK.
 */
package com.norsavio.touchlibrary.settings;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;

import java.util.Objects;

public class SettingsActivity extends AutoLogoutHandler {

    private Fragment changePasswordSettingsFragment;
    private Fragment changeTPinSettingsFragment;
    private Fragment recoveryTPinSettingsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        // Throws if the theme provides no action bar, so this screen needs one.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // The lookups only succeed after setContentView has inflated the fragments declared in the
        // layout.
        changeTPinSettingsFragment = getSupportFragmentManager().findFragmentById(R.id.changeTPinSettingsFragment);
        recoveryTPinSettingsFragment = getSupportFragmentManager().findFragmentById(R.id.recoveryTPinSettingsFragment);
        changePasswordSettingsFragment = getSupportFragmentManager().findFragmentById(R.id.changePasswordSettingsFragment);
        changePasswordSettingsFragment.requireView().setVisibility(View.VISIBLE);

        // When TPIN is enabled, the recovery section keeps whatever visibility the layout gives
        // it.
        if (AppBaseController.get().isEnabledTpin()){
            changeTPinSettingsFragment.getView().setVisibility(View.VISIBLE);
        } else {
            changeTPinSettingsFragment.getView().setVisibility(View.GONE);
            recoveryTPinSettingsFragment.getView().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        int id = item.getItemId();
        // The action bar Up arrow arrives as android.R.id.home.
        if (id == android.R.id.home) {
            setResult(RESULT_OK);
            finish();
        }
        // Returns true for every item, so each selection counts as handled even when it is not Up.
        return true;
    }

}

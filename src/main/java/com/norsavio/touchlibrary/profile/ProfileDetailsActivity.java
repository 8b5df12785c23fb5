/*
 * Opens one profile section chosen by a ProfileConstant name in the launching Intent. It sets the
 * action bar title from the constant's resource, then puts a fragment in the container. BASIC gets
 * ProfileBasicFragmentTab, ADDRESS starts ProfileFullDetailsActivity instead, and any other
 * constant gets an empty Fragment. The home button finishes the activity.
 */
package com.norsavio.touchlibrary.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.profile.models.ProfileConstant;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;

public class ProfileDetailsActivity extends AutoLogoutHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_details);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        // Enum.valueOf throws NullPointerException when the extra is missing, and
        // IllegalArgumentException when the string names no constant.
        ProfileConstant profileConstant = ProfileConstant
                .valueOf(intent.getStringExtra(BundleKeys.ProfileConstant.name()));
        getSupportActionBar().setTitle(profileConstant.getResourceId());
        Fragment fragment;
        switch (profileConstant) {
            case BASIC:
                fragment = new ProfileBasicFragmentTab();
                break;
            case ADDRESS:
                // The address screen is a separate activity with its own tabs, so no fragment is
                // made for it here.
                Intent profileFullDetailsActivity = new Intent(getApplicationContext(), ProfileFullDetailsActivity.class);
                startActivity(profileFullDetailsActivity);
                fragment = null;
                break;
            default:
                fragment = new Fragment();
        }

        ActivityUtility.addFragment(this, fragment, R.id.container);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        // Other menu items return false, leaving them unhandled here.
        return false;
    }
}

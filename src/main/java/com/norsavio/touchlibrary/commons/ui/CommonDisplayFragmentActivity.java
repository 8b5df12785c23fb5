/*
 * Container activity driven by an AppMenuItem extra. onCreate reads the item, uses its title for
 * the screen and, on a first start only, adds a new instance of the item's fragment to
 * content_frame. The extra is looked up under BundleKeys.MenuItem.name().
 */
package com.norsavio.touchlibrary.commons.ui;

import android.os.Bundle;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;

/**
 * Shows the screen of the AppMenuItem passed under BundleKeys.MenuItem, titled with the item's
 * title; the screen reads any other extras from this activity's intent.
 */
public class CommonDisplayFragmentActivity extends AutoLogoutHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // The item is read before the saved-state check, so the title is set again after every
        // re-creation while the fragment is added only once.
        AppMenuItem menuItem = (AppMenuItem) getIntent().getSerializableExtra(BundleKeys.MenuItem.name());
        setTitle(menuItem.getTitle());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, menuItem.getFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

/*
 * Container activity for a CommonContainerItem. onCreate reads the item from the intent, asks it
 * for a new fragment and adds that fragment to content_frame. The up arrow closes the activity.
 * Callers must store the item under BundleKeys.Common.toString(), because that exact string is the
 * lookup key.
 */
package com.norsavio.touchlibrary.commons.ui;

import android.os.Bundle;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.CommonContainerItem;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;

/**
 * Hosts the fragment of the CommonContainerItem passed under BundleKeys.Common; the fragment reads
 * its item from this activity's intent.
 */
public class CommonActivity extends AutoLogoutHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // The cast throws if the extra under this key is some other Serializable type.
            CommonContainerItem item = (CommonContainerItem) getIntent().getSerializableExtra(BundleKeys.Common.toString());
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, item.getFragment()).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up behaves like Back: the activity closes, and returning true marks the event as
        // handled.
        finish();
        return true;
    }
}

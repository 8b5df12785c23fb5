/*
 * Hosts the add-instruction screen. It extends AutoLogoutHandler, shows the shared common layout
 * and places an AddInstructionFragment into its content frame. The up arrow and the home menu item
 * both close the activity rather than navigate to a parent screen.
 */
package com.norsavio.touchlibrary.instruction;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;

public class AddInstructionActivity extends AutoLogoutHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        // Enables the up arrow, which onSupportNavigateUp answers by finishing the activity.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState == null) {
            AddInstructionFragment addInstructionFragment = new AddInstructionFragment();
            // Adds the fragment only on first creation; after a configuration change the
            // restored fragment is kept.
            setFragment(addInstructionFragment);
        }
    }

    private void setFragment(Fragment fragment){
        ActivityUtility.addFragment(this, fragment, R.id.content_frame);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch(item.getItemId()){
            // The home item ends the activity and returns true to mark the event handled; any
            // other item is left to the superclass.
            case android.R.id.home:
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        this.finish();
        return true;
    }

}

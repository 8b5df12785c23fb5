/*
 * Hosts QRScannerFragmentTab in the content frame and closes itself when the user navigates up.
 */
package com.norsavio.touchlibrary.qrpay;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;

import java.util.Objects;

public class QRPayScannerActivity extends AutoLogoutHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);

        // The Up arrow is shown unless the bank-name string resource equals the literal compared
        // here.
        if(!Objects.equals(getString(R.string.verifid_bank_name), "JBL")){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        setFragment(new QRScannerFragmentTab());
    }

    private void setFragment(Fragment fragment) {
        ActivityUtility.addFragment(this, fragment, R.id.content_frame);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
       // Both the home item and onSupportNavigateUp just finish, returning whatever result the
       // fragment set.
       if(item.getItemId() == android.R.id.home){
           finish();
           return true;

       }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

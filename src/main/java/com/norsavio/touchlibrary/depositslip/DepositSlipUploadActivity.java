/*
 * Hosts DepositSlipUploadFragment and connects it to the action bar and to the image cropper. The
 * menu's done item calls the fragment's submitSlip, and the up button closes the screen. When the
 * fragment's image views are tapped, the fragment calls this activity's onClick, which opens the
 * cropper. The crop result comes back to this activity, which passes it to the fragment.
 */
package com.norsavio.touchlibrary.depositslip;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

public class DepositSlipUploadActivity extends AutoLogoutHandler implements View.OnClickListener {

	private DepositSlipUploadFragment depositSlipUplFragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_slip_upload);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fragment is declared in the layout, so it exists once setContentView has run; the
        // later callbacks depend on this reference.
        depositSlipUplFragment = (DepositSlipUploadFragment) getSupportFragmentManager().findFragmentById(R.id.depositSlipUplFragment);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// The cropper was started with the activity, so its result arrives here and must be
		// forwarded for the fragment to see the chosen image.
		depositSlipUplFragment.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_done, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }

        if (item.getItemId() == R.id.menu_item_done) {
            // Validation and upload happen inside the fragment; this only triggers them.
            depositSlipUplFragment.submitSlip();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Reached through the fragment's mListener, which the fragment sets to this activity in
        // onAttach; it opens the cropper with guidelines shown, and the result comes back through
        // onActivityResult.
        CropImage.activity(null)
                .setGuidelines(CropImageView.Guidelines.ON)
                .start(this);
    }
}

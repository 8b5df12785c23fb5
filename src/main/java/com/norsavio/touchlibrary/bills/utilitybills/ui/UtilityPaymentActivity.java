/*
 * Hosts the payment screen for one utility provider. onCreate sets up the action bar, then reads
 * the UtilityServiceProviderType that the provider list put in the extras under
 * BundleKeys.Provider. It places that type's fragment in content_frame. The fragment is kept in a
 * field so that activity results reach it, and the Up button closes the activity.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;

import java.util.Objects;

/**
 * The type Utility payment activity.
 */
public class UtilityPaymentActivity extends AutoLogoutHandler {
	AppBarLayout AppBarLayout;


	Toolbar jbl_toolbar;
	/**
	 * The actionBar.
	 */
	ActionBar actionBar;
	private Fragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_bill_payment);
		AppBarLayout = findViewById(R.id.AppBarLayout);
		jbl_toolbar = findViewById(R.id.jbl_toolbar);
		// The grid variant swaps in the layout's own toolbar. getSupportActionBar is read again
		// after setSupportActionBar because the earlier read returns the bar that was just
		// replaced.
		if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
			AppBarLayout.setVisibility(View.VISIBLE);
			actionBar = getSupportActionBar();

			setSupportActionBar(jbl_toolbar);
			actionBar = getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
		} else {
			// Other variants use the theme's action bar. If the theme had none,
			// getSupportActionBar would return null and the next call would throw.
			actionBar = getSupportActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// The Provider extra is required: with no extras this line throws a NullPointerException,
		// and with no entry the next line does.
		UtilityServiceProviderType type = (UtilityServiceProviderType) getIntent().getExtras().getSerializable(BundleKeys.Provider.toString());

		fragment = type.getFragment();

		// replace runs on every onCreate, including after recreation, so a new fragment from the
		// type takes the place of any restored one.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commit();
	}

	/**
	 * Results of pickers the screen starts through this activity (the top-up contact picker) go on
	 * to the screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes the result on after super, because the result was requested through this activity
		// rather than through the fragment.
		fragment.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The home/Up item closes the activity and returns to the provider list; any other item is
	 * left to the superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();
				return true;

			default:
				return super.onOptionsItemSelected(item);
		}
	}
}

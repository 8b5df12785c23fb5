/*
 * Lists the customer's payable accounts in groups, with every group expanded, so that one account
 * can be picked for stopping a cheque. onCreateView inflates the screen, shows the progress bar
 * and starts an asynchronous grouped fetch with this fragment as the listener. AccountManager
 * later calls didFetchBankAccounts or didError, and both hide the progress bar. On success the
 * fetched map may be filtered before it becomes the list adapter. Tapping an account opens
 * UnusedChequeListFragment with that account's branch, number and object in the extras.
 */
package com.norsavio.touchlibrary.request;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.adapters.AccountsExpandableListAdapter;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.ui.CommonFragmentActivity;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class StopChequeAccountSummaryGroupFragment extends Fragment implements
		AccountManager.OnAccountGroupListListener {
	/**
	 * Kept as a field because setListAdapter asks it for bank products when it builds the adapter;
	 * it is created in onCreateView, before any fetch callback can arrive.
	 */
	private AccountManager accountManager;
	private ExpandableListView accountSummaryGroupListView;
	private ProgressBar progressBar;
	/**
	 * Root view inflated in onCreateView and returned to the framework.
	 */
	View _view;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		_view = inflater.inflate(R.layout.account_summary_list_requests, container, false);
		progressBar = _view.findViewById(R.id.progressBar);

		FloatingActionButton fab = _view.findViewById(R.id.fab_acOpening);
		// The shared layout has an account-opening button that this screen does not use, so it is
		// hidden.
		fab.setVisibility(View.GONE);

		accountSummaryGroupListView=(ExpandableListView)_view.findViewById(R.id.accountSummaryGroupListView);
		// Registered before any data arrives; child clicks can only happen once setListAdapter has
		// installed an adapter.
		accountSummaryGroupListView.setOnChildClickListener(childItemClickListener);

		if (progressBar != null)
			progressBar.setVisibility(View.VISIBLE);

		UserSettings userSettings = AppBaseController.get().getUserSettings();
		accountManager = new AccountManager(getActivity(), userSettings);
		Log.d("CustomerID", userSettings.customerId);
		Log.d("accountKey", String.valueOf(AccountTypeKeys.All));
		// The fetch is asynchronous, and its result comes back through this fragment's
		// didFetchBankAccounts or didError. Only the Payables group type is requested here.
		accountManager.fetchBankAccountsByGroup(this, userSettings.customerId, AccountTypeKeys.Payables);


		Toolbar toolbar = (Toolbar)_view.findViewById(R.id.custom_action_bar);

		// When the bank-name string resource matches one value, the layout's own toolbar becomes
		// the support action bar with a coloured HTML title, a green back arrow and a white
		// background. For any other value, the title is set through ActivityUtility instead.
		if (getString(R.string.verifid_bank_name).equals("JBL")) {

			toolbar.setVisibility(View.VISIBLE);
			((AppCompatActivity)getActivity()).setSupportActionBar(toolbar);

			ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();

			if(actionBar != null) {
				actionBar.setDisplayHomeAsUpEnabled(true);
				actionBar.setHomeButtonEnabled(true);
				actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>"+getString(R.string.stop_cheque)+"</font>"));
				actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
				actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
			}
		} else {
			ActivityUtility.setActionBarTitle(getContext(), getString(R.string.stop_cheque));
		}
		return _view;
	}

	/**
	 * Builds the adapter from the account map and the bank products, then expands every group so
	 * that all accounts show without a tap. Any exception is printed and swallowed, so the list
	 * stays empty instead of crashing the screen.
	 */
	private void setListAdapter(HashMap<String, List<BankAccount>> bankAccounts) {
		try {
			final AccountsExpandableListAdapter listAdapter = new AccountsExpandableListAdapter(
					getContext(), bankAccounts, accountManager.getBankProducts());
			accountSummaryGroupListView.setAdapter(listAdapter);
			int groupCount = listAdapter.getGroupCount();
			// For example, with 3 groups this expands indices 0, 1 and 2.
			for (int i = 0; i < groupCount; i++) {
				accountSummaryGroupListView.expandGroup(i);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void didError(String error) {
		AlertMessage.show(getActivity(), error, false);
		// Hiding the bar after the alert stops the screen from spinning on after a failed fetch.
		if (progressBar != null)
			progressBar.setVisibility(View.GONE);
	}

	/**
	 * Reads the tapped BankAccount from the list's adapter and opens UnusedChequeListFragment
	 * under the stop-cheque title. Any failure is printed and the click is otherwise ignored.
	 */
	private final ExpandableListView.OnChildClickListener childItemClickListener=new ExpandableListView.OnChildClickListener(){
		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
									int groupPosition, int childPosition, long id) {

			try {
				AccountsExpandableListAdapter adapter = (AccountsExpandableListAdapter) parent
						.getExpandableListAdapter();
				final BankAccount bankAccount = (BankAccount) adapter.getChild(
						groupPosition, childPosition);

				Log.i("data","AccountNo: "+bankAccount.accountNo());
				Log.i("data","Branch Id: "+bankAccount.branchId());

				Bundle extras = new Bundle();
				extras.putString( BundleKeys.BranchId.name(), bankAccount.branchId());
				extras.putString( BundleKeys.AccountNumber.name(), bankAccount.accountNo());
				extras.putString("SOURCE","STOP_CHEQUE");
				extras.putSerializable(BundleKeys.BANK_ACCOUNT.name(),bankAccount);

				CommonFragmentActivity.startFragment(getActivity(), UnusedChequeListFragment.class, extras, R.string.stop_cheque);

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returning false reports the click as not consumed by this listener.
			return false;
		}

	};

	@Override
	public void didFetchBankAccounts(HashMap<String, List<BankAccount>> bankAccounts,
									 AccountTypeKeys accountGroupType) {
		// A null map leaves both the progress bar and the empty list as they are.
		if(bankAccounts==null)
			return;

		try {
			if(AppBaseController.get().isTopupFiltered()){
				// Drop groups keyed 605..782 when top-up filtering is on
				Iterator<String> keys = bankAccounts.keySet().iterator();
				while (keys.hasNext()) {
					String key = keys.next();
					for(int i=605;i<783;i++){
						if(key.equals(String.valueOf(i))){
							keys.remove();
							break;
						}
					}
				}
			}

			// The progress bar is hidden before the adapter is built, so a failed build leaves an
			// empty list with no spinner.
			if (progressBar != null)
				progressBar.setVisibility(View.GONE);
			setListAdapter(bankAccounts);
		} catch (Exception e){
			e.printStackTrace();
		}

	}
}

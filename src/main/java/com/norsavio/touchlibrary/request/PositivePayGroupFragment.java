/*
 * Lists the customer's payable accounts, grouped in an expandable list, and opens the
 * unused-cheque list for positive pay when an account is tapped. onCreateView sets up the toolbar,
 * shows the progress bar and asks AccountManager for the accounts, with this fragment as the
 * listener for didFetchBankAccounts or didError. didFetchBankAccounts may drop some groups, hides
 * the progress bar and hands the map to setListAdapter, which builds the adapter and expands every
 * group. The child click listener packs the chosen account into a bundle marked with source
 * POSITIVE_PAY and starts UnusedChequeListFragment through CommonFragmentActivity.
 */
package com.norsavio.touchlibrary.request;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

public class PositivePayGroupFragment extends Fragment implements AccountManager.OnAccountGroupListListener {

    private AccountManager accountManager;

    private ExpandableListView accountSummaryGroupListView;
    private ProgressBar progressBar;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        rootView = inflater.inflate(R.layout.account_summary_list_requests, container, false);

        progressBar = rootView.findViewById(R.id.progressBar);

        FloatingActionButton acOpeningFab = (FloatingActionButton) rootView.findViewById(R.id.fab_acOpening);
        acOpeningFab.setVisibility(View.GONE);

        Toolbar toolbar = rootView.findViewById(R.id.custom_action_bar);

        // For one bank-name resource value the layout's own toolbar is shown and installed as the
        // support action bar with a coloured HTML title, a green back arrow and a white
        // background; the cast there requires the host to be an AppCompatActivity. Otherwise only
        // the host's action bar title is set.
        String bankName = getString(R.string.verifid_bank_name);
        if(bankName.equals("JBL")){
            toolbar.setVisibility(View.VISIBLE);
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            appCompatActivity.setSupportActionBar(toolbar);
            ActionBar ab = appCompatActivity.getSupportActionBar();
            if (ab != null) {

                ab.setDisplayHomeAsUpEnabled(true); // show back button
                ab.setHomeButtonEnabled(true);
                ab.setTitle(Html.fromHtml("<font color='#0c8854'>" + getString(R.string.positive_pay)+ "</font>"));
                Drawable backArrow = getResources().getDrawable(R.drawable.ic_left_btn_green);
                ab.setHomeAsUpIndicator(backArrow);
                ColorDrawable colorDrawable
                        = new ColorDrawable(Color.parseColor("#FFFFFF"));

                // Set BackgroundDrawable
                ab.setBackgroundDrawable(colorDrawable);
            }
        }else {
            ActivityUtility.setActionBarTitle(getContext(), getString(R.string.positive_pay));
        }




        accountSummaryGroupListView = rootView.findViewById(R.id.accountSummaryGroupListView);

        accountSummaryGroupListView.setOnChildClickListener(childItemClickListener);

        // Stays visible until one of the two callbacks hides it; the layout may lack it, hence the
        // null checks here and in both callbacks.
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }

        // create the object with default setup.
        UserSettings userSettings = AppBaseController.get().getUserSettings();
        // Kept in a field because setListAdapter later reads its bank products for the adapter.
        accountManager = new AccountManager(getActivity(), userSettings);

        Log.d("CustomerID", userSettings.customerId);
        Log.d("accountKey", String.valueOf(AccountTypeKeys.All));
        // Results arrive through didFetchBankAccounts or didError on this fragment.
        accountManager.fetchBankAccountsByGroup(this, userSettings.customerId, AccountTypeKeys.Payables);

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Every group is expanded once the adapter is set, so all accounts show at once; any exception
     * while building the adapter is only logged.
     */
    private void setListAdapter(HashMap<String, List<BankAccount>> groupedAccounts) {

        try {

            AccountsExpandableListAdapter adapter = new AccountsExpandableListAdapter(getContext(), groupedAccounts, accountManager.getBankProducts());
            accountSummaryGroupListView.setAdapter(adapter);

            int grpCount = adapter.getGroupCount();

            for (int i = 0; i < grpCount; i++) {

                accountSummaryGroupListView.expandGroup(i);
            }

        } catch (Exception aEx) {
            aEx.printStackTrace();
        }
    }

    /**
     * The adapter's child at the tapped position is the BankAccount; the BranchId and
     * AccountNumber enum names serve as bundle keys, and the whole account is added as a
     * Serializable for the next screen.
     */
    private final ExpandableListView.OnChildClickListener childItemClickListener = (parent, v, groupPosition, childPosition, id) -> {
        try {
            BankAccount bankAccount = (BankAccount) ((AccountsExpandableListAdapter) parent.getExpandableListAdapter())
                    .getChild(groupPosition, childPosition);
            Log.i("data", "AccountNo: " + bankAccount.accountNo());
            Log.i("data", "Branch Id: " + bankAccount.branchId());
            Bundle bundle = new Bundle();
            bundle.putString(BundleKeys.BranchId.name(), bankAccount.branchId());
            bundle.putString(BundleKeys.AccountNumber.name(), bankAccount.accountNo());
            bundle.putString("SOURCE", "POSITIVE_PAY");
            bundle.putSerializable(BundleKeys.BANK_ACCOUNT.name(), bankAccount);

            CommonFragmentActivity.startFragment(getActivity(), UnusedChequeListFragment.class, bundle, R.string.positive_pay);
        } catch (Exception aEx) {
            aEx.printStackTrace();
        }

        // Returning false reports the click as not consumed.
        return false;
    };


    @Override
    public void didError(String str) {
        AlertMessage.show(getActivity(), str, false);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void didFetchBankAccounts(HashMap<String, List<BankAccount>> groupedAccounts, AccountTypeKeys accountKey) {
        // A null map returns here, before the progress bar is hidden and before any adapter is
        // set.
        if (groupedAccounts == null) {
            return;
        }
        try {
            // When top-up filtering is on, removes each group whose key is exactly the decimal
            // text of an integer from 605 to 782, e.g. "700" is dropped while "604" or "0700"
            // stays. Removing through the iterator lets the key set shrink during the loop without
            // a ConcurrentModificationException.
            if (AppBaseController.get().isTopupFiltered()) {
                String key;
                for (Iterator<String> keyiterator = groupedAccounts.keySet().iterator(); keyiterator.hasNext(); ) {
                    key = keyiterator.next();
                    for (int i = 605; i < 783; i++) {
                        if (key.equals(String.valueOf(i))) {
                            keyiterator.remove();
                            // A key can equal at most one of these strings, so the inner loop
                            // stops at the first match.
                            break;
                        }
                    }
                }
            }


            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            setListAdapter(groupedAccounts);
        } catch (Exception aEx) {
            aEx.printStackTrace();
        }
    }
}

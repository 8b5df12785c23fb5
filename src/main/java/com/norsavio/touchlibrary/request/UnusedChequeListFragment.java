/*
 * Shows the cheque books of one bank account as a list and opens a detail screen for the tapped
 * book. onCreateView reads a BankAccount from the fragment arguments, or from the host activity's
 * intent extras when there are none. It then starts an AccountManager cheque-book fetch with that
 * account's number and branch id and sets up the action bar. The fetch reports back through this
 * listener: didFetchChequeList installs a ChequeBookListAdapter and hides the progress bar, while
 * didError shows an alert. onListItemClick reuses the same bundle to pass the chosen book and the
 * account to ChequeUnusedListActivity.
 */
package com.norsavio.touchlibrary.request;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.adapters.ChequeBookListAdapter;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.acsummary.models.ChequeBookJsonModel;
import com.norsavio.touchlibrary.acsummary.ui.ChequeListFragmentTab;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

public class UnusedChequeListFragment extends ListFragment implements AccountManager.OnFetchChequeBookListListener {
    ProgressBar chequeListProgressBar;
    View _view;
    /**
     * Bundle shared by onCreateView and onListItemClick; the click handler adds keys to this same
     * object before sending it on, so the outgoing extras also carry every key the fragment was
     * started with.
     */
    private Bundle mBundle;
    private BankAccount mBankAccount;

    /**
     * Creates a ChequeListFragmentTab with args attached as its arguments; callers receive it
     * typed as a plain Fragment.
     */
    public static Fragment newInstance(Bundle args) {
        ChequeListFragmentTab ChequeListFragment = new ChequeListFragmentTab();
        ChequeListFragment.setArguments(args);
        return ChequeListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        _view = inflater.inflate(R.layout.account_summary_cheque_list_fragment, container, false);
        mBundle = getArguments();

        // Falls back to the activity's intent extras when the fragment was attached without
        // arguments, because the account lookup below needs one of the two bundles.
        if (mBundle == null) {
            mBundle = getActivity().getIntent().getExtras();
        }

        chequeListProgressBar = (ProgressBar) _view.findViewById(R.id.chequeListProgressBar);

        mBankAccount = (BankAccount) mBundle.getSerializable(BundleKeys.BANK_ACCOUNT.name());

        // The result arrives later through didFetchChequeList or didError; the progress bar is
        // hidden only on the success path.
        new AccountManager(getActivity(), AppBaseController.get().getUserSettings()).loadCheckBookList(this,
                mBankAccount.accountNo(), mBankAccount.branchId());

        Toolbar toolbar = (Toolbar) _view.findViewById(R.id.custom_action_bar);

        // One configured bank value shows the layout's own toolbar as the support action bar, with
        // a green account-number title, a white background and a back arrow; every other value
        // only sets the activity title to the stop-cheque string.
        if (getString(R.string.verifid_bank_name).equals("JBL")) {
            toolbar.setVisibility(View.VISIBLE);
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            appCompatActivity.setSupportActionBar(toolbar);

            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>A/C No: "+mBankAccount.accountNo()+"</font>"));
                actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        } else {
            ActivityUtility.setActionBarTitle(getContext(), getString(R.string.stop_cheque));
        }

        return _view;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);


        // The adapter is the ChequeBookListAdapter installed in didFetchChequeList, so rows and
        // clicks exist only after a successful fetch.
        ChequeBookJsonModel item = ((ChequeBookListAdapter) l.getAdapter()).getItem(position);

        Intent intent = new Intent(getActivity(), ChequeUnusedListActivity.class);
        // These keys go into the fragment's own bundle, so they persist for later clicks; the
        // account is written back under the same key it was read from.
        mBundle.putSerializable(BundleKeys.ChequeBook.name(), item);
        mBundle.putSerializable(BundleKeys.BANK_ACCOUNT.name(), mBankAccount);

        if(mBundle.getString("SOURCE").equals("POSITIVE_PAY")) {
            mBundle.putSerializable("SOURCE", "POSITIVE_PAY");
        }

        intent.putExtras(mBundle);
        getActivity().startActivity(intent);
    }

    @Override
    public void didError(String errorMsg) {
        AlertMessage.show(getActivity(), errorMsg, false);
    }

    @Override
    public void didFetchChequeList(List<ChequeBookJsonModel> chequeBooks) {
        ChequeBookListAdapter adapter = new ChequeBookListAdapter(getActivity(), chequeBooks);
        this.setListAdapter(adapter);

        chequeListProgressBar.setVisibility(View.GONE);
    }
}

/*
 * Payment screen titled Tuition-BRACU. It takes its provider from the fragment arguments, or
 * failing that from the host activity's intent, loads the customer's payable bank accounts into a
 * spinner, and offers a menu action that opens AddDPDCBillAccountActivity to add a student id.
 * Account and amount results come back through the listener callbacks this fragment implements.
 * The submit and inquiry buttons both go to onClick. The spinner and the amount view are looked up
 * in onCreateView, so the callbacks that use them rely on that having run first.
 */
package com.norsavio.touchlibrary.bills.tuitionfees.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.bills.utilitybills.ui.AddDPDCBillAccountActivity;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.listeners.OnInquiryListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

public class BRACUPaymentFragment extends Fragment implements View.OnClickListener, AccountManager.OnAccountListListener, OnInquiryListener, OnSubmissionListener {
    Spinner accountListSpinner;

    private UtilityServiceProviderType mProvider;
    private Bundle mBundle;
    private TextView amountTextView;
    private UtilityBillManager utilityBillManager;
    private double mAmount;
    private List<BankAccount> mBankAccountList;

    /**
     * Passes on the fragment's own bundle, so the started activity also receives its Provider
     * entry, after MaxLen is added to it from the bracu_studentid_max_len integer resource. The
     * View argument is never read, so a null action view coming from the menu does not matter.
     */
    View.OnClickListener addBRACUStudentIdButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(BRACUPaymentFragment.this.getActivity(), AddDPDCBillAccountActivity.class);

            int studentIdMaxLength = getContext().getResources().getInteger(R.integer.bracu_studentid_max_len);

            mBundle.putInt(BundleKeys.MaxLen.name(), studentIdMaxLength);

            intent.putExtras(mBundle);

            startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);

        super.onCreate(savedInstanceState);

        mBundle = getArguments();
        // Arguments take priority; otherwise the activity intent extras are used, the same
        // Provider key TuitionListFragment sets when it starts TuitionFeePaymentActivity. If
        // neither bundle exists, mBundle is null and the next line throws.
        if (mBundle == null) {
            mBundle = getActivity().getIntent().getExtras();
        }
        mProvider = (UtilityServiceProviderType) mBundle.getSerializable(BundleKeys.Provider.toString());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bill_payment_tuition_fee_bracu_fragment, container, false);
        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());

        ActivityUtility.setActionBarTitle(getActivity(), "Tuition-BRACU");

        amountTextView = (TextView) view.findViewById(R.id.amountTextView);

        view.findViewById(R.id.submitButton).setOnClickListener(this);
        // The spinner is found before fetchBankAccounts is called because didFetchBankAccounts
        // sets its adapter.
        accountListSpinner = (Spinner) view.findViewById(R.id.accountListSpinner);

        view.findViewById(R.id.inquiryButton).setOnClickListener(this);
        AccountManager accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payables);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_add_bill_account_number, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        super.onOptionsItemSelected(menuItem);

        if (menuItem.getItemId() == R.id.menu_add_bill_account_number) {
            this.addBRACUStudentIdButtonClickListener.onClick(menuItem.getActionView());
        }

        // Returns true for every item, so any menu selection is reported as handled.
        return true;
    }

    private void setNewStudentIdToAutoComplete(String newBillId) {
    }

    /**
     * Both submitButton and inquiryButton are wired to this handler in onCreateView.
     */
    @Override
    public void onClick(View view) {
        AppBaseController.get().getUserSettings();

        String StudentId = null;
        if(StudentId == null || StudentId.equals("")) {
            didError("Student Id required.");
            return;
        }
    }

    @Override
    public void didError(String err) {
        AlertMessage.show(getActivity(), err, false);
    }

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccounts, AccountTypeKeys keys) {
        // The wildcard list is only read, never added to, through this cast. The keys argument is
        // ignored, so every fetch replaces the spinner's adapter.
        mBankAccountList = (List<BankAccount>) bankAccounts;
        accountListSpinner.setAdapter(new AccountListSpinnerAdapter(getActivity(), mBankAccountList));
    }

    @Override
    public void didFetchAmount(double amount) {
        // Concatenation uses Double.toString, so an amount of 1500 shows as 1500.0 and ten million
        // as 1.0E7.
        amountTextView.setText("" + amount);
        mAmount = amount;
    }

    @Override
    public void didInquiry(String response) {

    }

    @Override
    public void askFor2fa(String message, boolean isResend) {

    }

    @Override
    public void didSubmit(String refId, String response) {
        // The response text goes through the same alert helper as didError, but with the flag true
        // instead of false.
        AlertMessage.show(getActivity(), response, true);
    }
}

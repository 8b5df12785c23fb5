/*
 * Payment screen titled Tuition-NSU. It loads the customer's payable bank accounts into a spinner
 * and offers a menu action that opens AddDPDCBillAccountActivity to add a student id. Unlike the
 * BRACU screen, it reads no arguments and builds that activity's extras itself. Account and amount
 * results arrive through the implemented listener callbacks, which use views looked up in
 * onCreateView. The submit and inquiry buttons both go to onClick.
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

public class NSUPaymentFragment extends Fragment implements AccountManager.OnAccountListListener, View.OnClickListener, OnInquiryListener, OnSubmissionListener {
    private View view;
    private TextView amountTextView;
    private UtilityBillManager utilityBillManager;
    private List<BankAccount> mBankAccountList;
    private double mAmount;
    private Spinner accountListSpinner;
    private View addNSUStudentIdButton;

    /**
     * Builds a fresh intent whose ProviderCode is the NORTHSOUTHUNIVERSITY name, with MaxLen taken
     * from the nsu_studentid_max_len integer resource. The View argument is never read, so the
     * null action view the menu may pass is not a problem.
     */
    View.OnClickListener addNSUStudentIdButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(NSUPaymentFragment.this.getActivity(), AddDPDCBillAccountActivity.class);
            intent.putExtra(BundleKeys.ProviderCode.toString(), UtilityServiceProviderType.NORTHSOUTHUNIVERSITY.toString());

            int studentIdMaxLength = getContext().getResources().getInteger(R.integer.nsu_studentid_max_len);

            intent.putExtra(BundleKeys.MaxLen.name(), studentIdMaxLength);

            startActivity(intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Lets this fragment add its own items to the host's options menu and receive their
        // selections.
        setHasOptionsMenu(true);

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bill_payment_tuition_fee_nsu_fragment, container, false);

        ActivityUtility.setActionBarTitle(getActivity(), "Tuition-NSU");

        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());

        amountTextView = (TextView) view.findViewById(R.id.amountTextView);

        view.findViewById(R.id.submitButton).setOnClickListener(this);
        // Assigned before fetchBankAccounts runs, because the callback sets the spinner's adapter.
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
            this.addNSUStudentIdButtonClickListener.onClick(menuItem.getActionView());
        }

        // Returns true whatever item was picked, so every selection is reported as consumed.
        return true;
    }

    private void setNewStudentIdToAutoComplete(String newBillId) {
    }

    /**
     * Receives clicks from both submitButton and inquiryButton, as wired in onCreateView.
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
        // The keys argument is not checked, so every fetch result rebuilds the spinner adapter
        // from the list it delivers.
        mBankAccountList = (List<BankAccount>) bankAccounts;
        accountListSpinner.setAdapter(new AccountListSpinnerAdapter(getActivity(), mBankAccountList));
    }

    @Override
    public void didFetchAmount(double amount) {
        // Double.toString formatting applies, so 250 shows as 250.0 and very large amounts use
        // exponent form, such as 1.0E7.
        amountTextView.setText("" + amount);
        mAmount = amount;
    }

    @Override
    public void didSubmit(String refId, String response) {
        // Shows the server response with the alert helper, using the flag true where didError
        // passes false.
        AlertMessage.show(getActivity(), response, true);
    }

    @Override
    public void didInquiry(String response) {

    }

    @Override
    public void askFor2fa(String message, boolean isResend) {

    }
}

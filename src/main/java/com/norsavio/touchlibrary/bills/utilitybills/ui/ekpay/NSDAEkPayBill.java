/*
 * Runs an NSDA bill payment screen: the user picks a source account, enters a meter number,
 * requests bill details, then pays an amount from that account. On creation it starts two
 * asynchronous fetches. One fills the account spinner. The other finds the "NSDA" bill entry,
 * whose id and PPV code fill transferType and ppvCode; both stay empty until getList runs. Inquiry
 * and payment pass the shared field state to UtilityBillManager, and its replies come back through
 * this fragment's listener methods. When askFor2fa is called, a 2FA prompt opens, and didType2Fa
 * sends the payment again with the entered OTP.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BalanceJsonModel;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.listeners.UtilityBillListListener;
import com.norsavio.touchlibrary.bills.models.UtilityBillList;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnDescoSubmissionListenerJBL;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnKHWASAEnquiryListener;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.listeners.OnInquiryListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The fragment acts as the listener for every manager it calls, so account lists, bill types,
 * inquiry results, submissions and 2FA dialog outcomes all land in the methods below.
 */
public class NSDAEkPayBill extends Fragment implements AccountManager.OnAccountListListener,
        UtilityBillListListener,
        UserAccountManager.AuthenticationDialogFragmentListener, OnKHWASAEnquiryListener, OnSubmissionListener, OnInquiryListener, OnDescoSubmissionListenerJBL {


    /**
     * amountTextView is an editable field: the user may type the amount, and didFetchAmount can
     * also fill it.
     */
    private EditText meterNumberEditText, amountTextView;
    private Spinner accountListSpinner, categoryListSpinner;
    private Button inquiryButton, submitButton;
    private TextView textView_balance;
    List<UtilityBillList> utilityBillLists = new ArrayList<>();
    NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter;
    AccountListSpinnerAdapter accountListSpinnerAdapter;
    private EditText tpinEditText;
    /**
     * transferType and ppvCode come from getList, and sourceAccountNo and branchId from a spinner
     * selection; all are sent as currently held, possibly empty.
     */
    private String ppvCode = "", transferType = "", sourceAccountBalance = "", sourceAccountNo = "",branchId = "";


    /**
     * Copied untrimmed from the meter field on inquiry and submit; the payment reads this copy.
     */
    String meterNumber = "";
    String mobileNumber = "";
    private String category_code_id = "";
    /**
     * Set only on submit, so an inquiry before any submit sends 0.0.
     */
    private double amount = 0.0;

    private String groupTypeId = String.valueOf(4);


    private AccountManager accountManager;
    private UtilityBillManager utilityBillManager;


    public NSDAEkPayBill() {

    }

    private List<BankAccount> mBankAccountList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_n_s_d_a_ek_pay_bill, container, false);

        // The colored title and white action bar apply only when the bank-name string resource
        // equals "JBL".
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>" + getString(R.string.nsda) + "</font>"));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.nsda));
        }

        submitButton = v.findViewById(R.id.submitButton);
        meterNumberEditText = v.findViewById(R.id.meterNumberEditText);
        TextInputLayout tpinInputLayout = v.findViewById(R.id.tpinTextInputLayout);
        // The same TPIN flag gates the TPIN check on submit.
        boolean enableTPIN = AppBaseController.get().isEnabledTpin();
        if (enableTPIN) {
            tpinInputLayout.setVisibility(View.VISIBLE);
        } else {
            tpinInputLayout.setVisibility(View.GONE);
        }
        tpinEditText = v.findViewById(R.id.tpinEditText);
        textView_balance = v.findViewById(R.id.textView_balance);
        submitButton = v.findViewById(R.id.submitButton);
        amountTextView = v.findViewById(R.id.amountTextView);

        inquiryButton = v.findViewById(R.id.inquiryButton);
        inquiryButton.setOnClickListener(InquiryListener);
        submitButton.setOnClickListener(submitClickListener);

        accountListSpinner = v.findViewById(R.id.accountListSpinner);

        accountManager = new AccountManager(getActivity(),AppBaseController.get().getUserSettings());
        // Payee accounts arrive asynchronously in didFetchBankAccounts, which fills the spinner.
        accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payee);

        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        // getList later supplies transferType and ppvCode from the "NSDA" entry.
        utilityBillManager.GetUtilityBillList(this);

        accountListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // A non-BankAccount selection makes the cast or calls throw, and the catch
                    // leaves the earlier account number and branch in place.
                    BankAccount account = (BankAccount) adapterView.getSelectedItem();
                    sourceAccountBalance = String.valueOf(account.availableBalance());
                    sourceAccountNo = (account.accountNo());
                    branchId = (account.branchId());
                    // The balance shown comes from this asynchronous load; sourceAccountBalance is
                    // only the cached value on the account object.
                    accountManager.loadAccountBalance(onGetBalanceListener, sourceAccountNo, branchId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return v;
    }

    /**
     * On success, shows the returned available-balance text in textView_balance.
     */
    private final AccountManager.OnBalanceListener onGetBalanceListener = new AccountManager.OnBalanceListener() {
        @Override
        public void didLoadAccountBalance(BalanceJsonModel balanceJsonModel) {
            try {
                textView_balance.setText(balanceJsonModel.getAVAILABLE_BALANCE());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void didError(String localizedDescription) {

        }
    };

    private final View.OnClickListener InquiryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The value is not trimmed, so "  123" is sent with its spaces and a field of only
            // spaces counts as filled.
            meterNumber = meterNumberEditText.getText().toString();

            if (!meterNumberEditText.getText().toString().isEmpty()){
                // The only check is for an empty field; any non-empty text goes to the manager,
                // which replies through didInquiry or an error callback.
                utilityBillManager.inquiryNSDA(NSDAEkPayBill.this, transferType, branchId,
                        sourceAccountNo, amount, meterNumber, mobileNumber,
                        category_code_id, ppvCode);
            }
            else{
                didError("Please fillup the above fields!");
            }

        }
    };


    private final View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {



                // Rejects the placeholder hint row, so the payment starts only after a real
                // account has been selected.
                if (!(accountListSpinner.getSelectedItem() instanceof BankAccount)) {
                    didError(getString(R.string.select_bank_account));
                    return;
                }

                meterNumber = meterNumberEditText.getText().toString();
                if (meterNumber.isEmpty()) {
                    didError("Please fillup the above fields!");
                    return;
                }

                // An empty amount stops here. Text such as "12a" makes parseDouble throw into the
                // catch below, which prints a stack trace without an alert.
                if(amountTextView.getText().toString().isEmpty()){
                    didError("Please enter amount!");
                    return;
                }

                amount = Double.parseDouble(amountTextView.getText().toString());

                // The TPIN is required only when the global flag is on and the field is empty.
                if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {

                    didError(getString(R.string.tpin_required));
                    return;
                }
                else{
                    // Payment uses the meterNumber read from the field at submit time.
                    transferBGDCL("","",amount);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    };

    private void clearUi() {
        meterNumberEditText.setText("");
        amountTextView.setText("0.00");
        tpinEditText.setText("");
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    /**
     * Sends the stored account, bill-type and meter state with the TPIN field text. otp is empty
     * on the first submit and carries the entered code when called from didType2Fa.
     */
    private void transferBGDCL(String tpin, String otp, double amount) {

        utilityBillManager.paymentNSDA(this, this, transferType, branchId,
                sourceAccountNo, amount, meterNumber, mobileNumber,
                category_code_id, ppvCode, tpinEditText.getText().toString(), otp);

    }




    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccountList, AccountTypeKeys keyType) {
        // An unchecked cast; the list is wrapped into the spinner adapters below.
        mBankAccountList = (List<BankAccount>) bankAccountList;

        accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), mBankAccountList);
        // The wrapper shows a "select bank account" hint row first, which the submit check above
        // rejects.
        nothingSelectedSpinnerAdapter
                = new NothingSelectedSpinnerAdapter(getContext(), accountListSpinnerAdapter, getString(R.string.select_bank_account));

        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    @Override
    public void didError(String error) {
        // Used for both local validation messages and manager errors, shown as a non-success
        // alert.
        AlertMessage.show(getActivity(), error, false);

    }


    @Override
    public void getList(ArrayList list) {
        utilityBillLists = list;
        // The first entry with id "NSDA" wins. If none exists, transferType and ppvCode keep their
        // current values, empty at start.
        for (UtilityBillList utilityBill : utilityBillLists) {
            if (Objects.equals(utilityBill.id, "NSDA")) {
                transferType = utilityBill.getId();
                ppvCode = utilityBill.getPpvCode();
                break;
            }
        }

    }

    @Override
    public void getErrorMessage(String msg) {
        AlertMessage.show(getContext(), msg, false);

    }

    @Override
    public void didFetchAmount(double amount) {
        // Concatenation renders 250 as "250.0", which parses back exactly on submit or in
        // getAmount.
        amountTextView.setText("" + amount);

    }


    @Override
    public void didInquiry(String message) {
        AlertMessage.showBillDetails(getContext(), message, true);

    }


    public double getAmount() {
        // Returns 0 for an empty field; otherwise it parses the text, so invalid text throws to
        // the caller.
        return (amountTextView.getText().toString().isEmpty()) ? 0 : Double.parseDouble(amountTextView.getText().toString());
    }

    @Override
    public void didSubmit(String message) {
        // Clears the form after success; the two-argument overload below does not.
        AlertMessage.show(getActivity(), message, true);
        clearUi();
    }

    @Override
    public void askFor2fa(String s, boolean isSendingOtp) {

        try {
            // An empty anonymous credential is handed to the prompt; the OTP is read from the
            // credential given to didType2Fa.
            SecurityCredential securityCredential = new SecurityCredential() {
            };
            utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, securityCredential, s, isSendingOtp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didSubmit(String message, String requestId) {
        // Shows the message but keeps the entered values on screen.
        AlertMessage.show(getActivity(), message, true);

    }

    @Override
    public void didType2Fa(Auth2FAProviderType auth2FAProviderType, SecurityCredential securityCredential) {
        // Repeats the payment with the OTP, taking the amount fresh from the field through
        // getAmount.
        transferBGDCL(tpinEditText.getText().toString(), securityCredential.getOtp(), getAmount());

    }

    @Override
    public void didClickCancel(Auth2FAProviderType auth2FAProviderType) {
        // Cancelling 2FA re-enables the submit button.
        submitButton.setEnabled(true);

    }

}

/*
 * Runs a land-tax bill payment screen: the user picks a source account, enters a meter number,
 * asks for the bill details, then pays an amount from that account. On creation it starts two
 * asynchronous fetches. One fills the account spinner. The other finds the "LANDTAX" bill entry,
 * whose id and PPV code fill transferType and ppvCode; until getList has run, these are sent as
 * empty strings. Inquiry and payment both hand the shared field state to UtilityBillManager, which
 * answers through this fragment's listener methods. When askFor2fa is called, a 2FA prompt opens,
 * and didType2Fa then repeats the payment with the entered OTP.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The fragment is its own listener for account lists, bill-type lists, balance-free callbacks,
 * inquiry, submission and 2FA dialog results, so every manager call passes this and the results
 * return to the methods below.
 */
public class LandTaxEkPayBill extends Fragment implements AccountManager.OnAccountListListener,
        UtilityBillListListener,
        UserAccountManager.AuthenticationDialogFragmentListener, OnKHWASAEnquiryListener, OnSubmissionListener, OnInquiryListener, OnDescoSubmissionListenerJBL {


    /**
     * amountTextView is an editable field: the user may type the amount, and didFetchAmount can
     * also overwrite it.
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
     * transferType and ppvCode are set by getList, and sourceAccountNo and branchId by a spinner
     * selection; each stays empty until its callback runs, and inquiry and payment send whatever
     * is held at that moment.
     */
    private String ppvCode = "", transferType = "", sourceAccountBalance = "", sourceAccountNo = "",branchId = "";


    /**
     * Copied from the meter field on inquiry and on submit; the payment request reads this copy
     * rather than the field.
     */
    String meterNumber = "";
    String mobileNumber = "";
    private String category_code_id = "";
    /**
     * Parsed from the amount field only on submit, so an inquiry made before any submit sends 0.0.
     */
    private double amount = 0.0;

    private String groupTypeId = String.valueOf(4);


    private AccountManager accountManager;
    private UtilityBillManager utilityBillManager;


    public LandTaxEkPayBill() {

    }

    private List<BankAccount> mBankAccountList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_land_tax_ek_pay_bill, container, false);

        // The action bar title is styled only when the bank-name string resource equals "JBL";
        // otherwise a plain title is set.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>" + getString(R.string.land_tax) + "</font>"));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.land_tax));
        }

        submitButton = v.findViewById(R.id.submitButton);
        meterNumberEditText = v.findViewById(R.id.meterNumberEditText);
        TextInputLayout tpinInputLayout = v.findViewById(R.id.tpinTextInputLayout);
        // The same TPIN flag is checked again on submit, so a hidden TPIN field is never required.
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

        // Payee accounts arrive later in didFetchBankAccounts, which builds the spinner adapter;
        // until then the spinner is empty.
        accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payee);

        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        // The bill-type list arrives in getList, which supplies transferType and ppvCode for later
        // requests.
        utilityBillManager.GetUtilityBillList(this);

        accountListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    // If the selected row is not a BankAccount, the cast or the calls below throw,
                    // and the catch keeps the previously stored account number and branch.
                    BankAccount account = (BankAccount) adapterView.getSelectedItem();
                    sourceAccountBalance = String.valueOf(account.availableBalance());
                    sourceAccountNo = (account.accountNo());
                    branchId = (account.branchId());
                    // The live balance is fetched asynchronously and shown by
                    // onGetBalanceListener; sourceAccountBalance holds only the value cached on
                    // the account object.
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
     * On success, writes the server's available-balance text into textView_balance.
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
            // Trimmed before checking, so " AB12 " is validated and sent as "AB12".
            meterNumber = meterNumberEditText.getText().toString().trim();

            if (!meterNumber.isEmpty()) {
                // matches() tests the whole string, so "AB12" passes, while "AB-12" or "AB 12"
                // fails and shows the format error.
                String pattern = "[a-zA-Z0-9]+"; // accept both letter and numeric value
                Pattern regex = Pattern.compile(pattern);
                Matcher m = regex.matcher(meterNumber);
                if (m.matches()) {
                    // The manager's reply comes back through this fragment, for example didInquiry
                    // showing the bill details in a dialog.
                    utilityBillManager.inquiryLandTax(LandTaxEkPayBill.this, transferType, branchId,
                            sourceAccountNo, amount, meterNumber, mobileNumber,
                            category_code_id, ppvCode);

                } else {
                    didError("Invalid meter number format!");
                }

            } else {
                didError("Meter number cannot be empty!");
            }

        }
    };


    private final View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {



                    // An empty amount stops here. Non-numeric text such as "12a" makes parseDouble
                    // throw, which ends in the catch below with only a stack trace and no alert.
                    if(amountTextView.getText().toString().isEmpty()){
                        didError("Please enter amount!");
                        return;
                    }
                    else {
                        amount = Double.parseDouble(amountTextView.getText().toString());
                    }

                    // TPIN is demanded only when the global flag is on and the field is empty.
                    if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {

                        didError(getString(R.string.tpin_required));
                        return;

                    }

                    else{

                        // meterNumber is re-read from the field on submit, trimmed as in the
                        // inquiry, so the value sent is the one currently entered.
                        meterNumber = meterNumberEditText.getText().toString().trim();
                        if (meterNumber.isEmpty()) {
                            didError("Meter number cannot be empty!");
                            return;
                        }
                        // Empty strings are passed for TPIN and OTP because transferBGDCL reads
                        // the TPIN field directly, and no OTP exists before the 2FA step.
                        transferBGDCL("","",amount);
                    }

            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    };

    /**
     * Runs after a successful didSubmit. Resetting the adapter returns the spinner to its
     * placeholder row, and the amount field shows "0.00".
     */
    private void clearUi() {
        meterNumberEditText.setText("");
        amountTextView.setText("0.00");
        tpinEditText.setText("");
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    /**
     * Sends the payment with the stored account, bill-type and meter state plus the current TPIN
     * field text. otp is empty on the first submit and holds the entered code when called from
     * didType2Fa.
     */
    private void transferBGDCL(String tpin, String otp, double amount) {

        utilityBillManager.paymentLandTax(this, this, transferType, branchId,
                sourceAccountNo, amount, meterNumber, mobileNumber,
                category_code_id, ppvCode, tpinEditText.getText().toString(), otp);

    }





    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccountList, AccountTypeKeys keyType) {
        // An unchecked cast; the list is kept as given and wrapped below.
        mBankAccountList = (List<BankAccount>) bankAccountList;

        accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), mBankAccountList);
        // The wrapping adapter shows a "select bank account" hint row until the user picks a real
        // account.
        nothingSelectedSpinnerAdapter
                = new NothingSelectedSpinnerAdapter(getContext(), accountListSpinnerAdapter, getString(R.string.select_bank_account));

        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    @Override
    public void didError(String error) {
        // Shared by the local validation messages and the manager's error callbacks; the false
        // flag marks a non-success alert.
        AlertMessage.show(getActivity(), error, false);

    }


    @Override
    public void getList(ArrayList list) {
        utilityBillLists = list;
        // Takes the first entry whose id is "LANDTAX" and stops. If there is none, transferType
        // and ppvCode keep their previous values, initially empty.
        for (UtilityBillList utilityBill : utilityBillLists) {
            if (Objects.equals(utilityBill.id, "LANDTAX")) {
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
        // String concatenation renders 1500 as "1500.0", which getAmount and the submit parser
        // read back unchanged.
        amountTextView.setText("" + amount);

    }


    @Override
    public void didInquiry(String message) {
        AlertMessage.showBillDetails(getContext(), message, true);

    }


    public double getAmount() {
        // An empty field yields 0; otherwise the text is parsed, so non-numeric text throws to the
        // caller.
        return (amountTextView.getText().toString().isEmpty()) ? 0 : Double.parseDouble(amountTextView.getText().toString());
    }

    @Override
    public void didSubmit(String message) {
        // Only this overload clears the form after showing the success message.
        AlertMessage.show(getActivity(), message, true);
        clearUi();
    }

    @Override
    public void askFor2fa(String s, boolean isSendingOtp) {

        try {
            // An empty anonymous credential is handed to the 2FA prompt; the OTP used for the
            // payment comes from the credential passed to didType2Fa.
            SecurityCredential securityCredential = new SecurityCredential() {
            };
            utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, securityCredential, s, isSendingOtp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didSubmit(String message, String requestId) {
        // This overload shows the message but leaves the form filled.
        AlertMessage.show(getActivity(), message, true);

    }

    @Override
    public void didType2Fa(Auth2FAProviderType auth2FAProviderType, SecurityCredential securityCredential) {
        // Repeats the payment with the entered OTP, taking the amount freshly from the field
        // through getAmount.
        transferBGDCL(tpinEditText.getText().toString(), securityCredential.getOtp(), getAmount());

    }

    @Override
    public void didClickCancel(Auth2FAProviderType auth2FAProviderType) {
        // Cancelling the 2FA dialog re-enables the submit button.
        submitButton.setEnabled(true);

    }

}

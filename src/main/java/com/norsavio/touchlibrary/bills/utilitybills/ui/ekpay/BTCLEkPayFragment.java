/*
 * Pay screen for the BTCL bill on the BTCLMOTN channel. The user picks a source account, enters a
 * number, can run an inquiry, then enters an amount and an optional TPIN and submits. onCreateView
 * starts two requests: the account list fills the spinner, and the utility bill list lets getList
 * copy the BTCLMOTN entry's id and PPV code into transferType and ppvCode. Choosing an account
 * stores its number and branch and asks for its balance. Inquiry and payment both go through
 * UtilityBillManager using these shared fields, and the manager answers through the listener
 * methods here; askFor2fa leads to didType2Fa, which sends the payment again with the OTP.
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

public class BTCLEkPayFragment extends Fragment
        implements AccountManager.OnAccountListListener,
        UtilityBillListListener, UserAccountManager.AuthenticationDialogFragmentListener, OnKHWASAEnquiryListener, OnSubmissionListener, OnInquiryListener, OnDescoSubmissionListenerJBL {
    List<UtilityBillList> utilityBillLists = new ArrayList<>();
    /**
     * Stays empty until getList finds the BTCLMOTN entry, so an inquiry or payment made earlier
     * sends an empty code and type.
     */
    private String ppvCode = "";
    private String transferType = "";
    private AccountManager accountManager;
    private UtilityBillManager utilityBillManager;
    private EditText meterNumberEditText;
    private EditText amountTextView;
    private TextView textView_balance;
    private Button submitButton;
    private Spinner accountListSpinner;
    private Spinner categoryListSpinner;
    private EditText tpinEditText;
    private String sourceAccountBalance = "";
    private String sourceAccountNo = "";
    private String branchId = "";
    String meterNumber = "";
    String mobileNumber = "";
    private String category_code_id = "";
    /**
     * Set from the amount field only on submit. An inquiry sends whatever the last submit left,
     * which is 0 before any submit.
     */
    private double amount = 0;
    private String groupTypeId = String.valueOf(4);
    private List<BankAccount> mBankAccountList;
    AccountListSpinnerAdapter accountListSpinnerAdapter;
    /**
     * Wraps the account adapter with a prompt row. clearUi sets it again to bring the spinner back
     * to that prompt.
     */
    NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter;
    private Button inquiryButton;
    NothingSelectedSpinnerAdapter nothingSelectedCategorySpinnerAdapter;
    /**
     * The constructor.
     */
    public BTCLEkPayFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_b_t_c_l_m_o_t_n_bill_pay, container, false);
        // The grid variant colours the title through an HTML font tag and gives the bar a solid
        // background.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>" + (getString(R.string.btcl)) + "</font>"));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.btcl));
        }


        submitButton = (Button) rootview.findViewById(R.id.submitButton);


        meterNumberEditText = (EditText) rootview.findViewById(R.id.meterNumberEditText);

        TextInputLayout temTextInputLayout = rootview.findViewById(R.id.tpinTextInputLayout);
        // The TPIN field is shown only when AppBaseController enables TPIN. The submit handler
        // checks the same flag, so a hidden field is never required.
        if (AppBaseController.get().isEnabledTpin()) {
            temTextInputLayout.setVisibility(View.VISIBLE);
        } else {
            temTextInputLayout.setVisibility(View.GONE);
        }

        tpinEditText = (EditText) rootview.findViewById(R.id.tpinEditText);
        textView_balance = (TextView) rootview.findViewById(R.id.textView_balance);
        submitButton = (Button) rootview.findViewById(R.id.submitButton);
        amountTextView = (EditText) rootview.findViewById(R.id.amountTextView);


        inquiryButton = rootview.findViewById(R.id.inquiryButton);
        inquiryButton.setOnClickListener(InquiryListener);
        submitButton.setOnClickListener(submitClickListener);
        accountListSpinner = (Spinner) rootview.findViewById(R.id.accountListSpinner);


        // Asks for the customer's AccountTypeKeys.Payee accounts; the list arrives in
        // didFetchBankAccounts.
        accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId,
                AccountTypeKeys.Payee);

        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        // The bill list arrives in getList, which fills transferType and ppvCode.
        utilityBillManager.GetUtilityBillList(this);

        // Account list select
        accountListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {

                try {
                    // Any exception from the cast or the account accessors is printed and ignored.
                    // The account number, branch and balance then keep their previous values.
                    BankAccount bankAccount = (BankAccount) parent.getSelectedItem();

                    sourceAccountBalance = String.valueOf((bankAccount.availableBalance()));
                    sourceAccountNo = bankAccount.accountNo();
                    branchId = bankAccount.branchId();

                    // Issue a command to check available balance of the just selected account
                    accountManager.loadAccountBalance(onGetBalanceListener,
                            sourceAccountNo, branchId);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            public void onNothingSelected(AdapterView<?> parent) {
            }

        });


        return rootview;
    }

    /**
     * Resets the form after a successful payment. The amount shows 0.00 rather than empty, and
     * setting the prompt adapter again clears the visible account choice. The balance text is not
     * touched.
     */
    private void clearUi() {

        meterNumberEditText.setText("");
        amountTextView.setText("0.00");
        tpinEditText.setText("");

        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);

    }

    /**
     * Shows the server's available-balance string as it comes. Balance errors are dropped, so the
     * text keeps its previous value.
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
        public void didError(String message) {
        }
    };

    private final View.OnClickListener InquiryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Only the number field is checked here. Account, branch and amount go out with their
            // current values, so an inquiry can be sent before an account is chosen.
            meterNumber = meterNumberEditText.getText().toString();
            if (meterNumberEditText.getText().toString().isEmpty() || meterNumberEditText.getText().toString().isEmpty()) {

                didError("Please fillup the above fields!");

            } else {
                utilityBillManager.inquiryBTCLMOTN(BTCLEkPayFragment.this, transferType, branchId,
                        sourceAccountNo, amount, meterNumber, mobileNumber, category_code_id, ppvCode);
            }


        }
    };

    private final View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {

                // An empty amount is rejected before parsing. Text that is not a number makes
                // parseDouble throw NumberFormatException, which the catch prints without telling
                // the user.
                if (amountTextView.getText().toString().isEmpty()) {

                    didError("Please enter amount!");

                    return;
                }

                amount = Double.parseDouble(amountTextView.getText().toString());
                // TPIN is required only while the TPIN feature is on; with it off, an empty TPIN
                // is passed on.
                if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                    didError(getString(R.string.tpin_required));

                } else {
                    // The first send has no OTP. If the manager needs a second factor it calls
                    // askFor2fa, and the entered OTP comes back through didType2Fa into this same
                    // method.
                    transferBGDCL("", "", amount);
                }

            } catch (Exception e) {

                e.printStackTrace();
            }

        }

    };

    /**
     * Reads the number field again on each send, so an edit made after the inquiry is what gets
     * paid. The fragment is passed twice, once for results and once for the 2FA prompt, with the
     * current TPIN text and mertraxOtp last.
     */
    private void transferBGDCL(String otp, String mertraxOtp, double amount) {
        meterNumber = meterNumberEditText.getText().toString();
        if (meterNumber.isEmpty()) {
            didError("Please fillup the above fields!");
            return;
        }
        utilityBillManager.paymentBTCLMOTN(BTCLEkPayFragment.this, BTCLEkPayFragment.this, transferType, branchId,
                sourceAccountNo, (amount), meterNumber, mobileNumber, category_code_id, ppvCode, tpinEditText.getText().toString(), mertraxOtp);

    }


    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> accountList, AccountTypeKeys listType) {

        // Source bank account list loaded
        mBankAccountList = (List<BankAccount>) accountList;

        // Each fetch builds new adapters. The prompt wrapper shows the select_bank_account text
        // until an account is picked.
        accountListSpinnerAdapter =
                new AccountListSpinnerAdapter(getActivity(), mBankAccountList);
        nothingSelectedSpinnerAdapter =
                new NothingSelectedSpinnerAdapter(
                        getContext(),
                        accountListSpinnerAdapter,
                        getString(R.string.select_bank_account));
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);

    }

    /**
     * Shared by local checks and by manager failures.
     */
    @Override
    public void didError(String message) {

        AlertMessage.show(getActivity(), message, false);
    }

    @Override
    public void getList(ArrayList GetUtilityBillListResults) {

        // The raw list is stored as is, and the loop treats each element as a UtilityBillList. The
        // first entry whose id is BTCLMOTN sets both fields; if none matches, both stay empty.
        this.utilityBillLists = GetUtilityBillListResults;

        for (UtilityBillList utilityBillList : this.utilityBillLists) {

            if (Objects.equals(utilityBillList.id, "BTCLMOTN")) {
                transferType = utilityBillList.getId();
                ppvCode = utilityBillList.getPpvCode();
                break;
            }
        }

    }

    @Override
    public void getErrorMessage(String errorMessage) {
        AlertMessage.show(getContext(), errorMessage, false);
    }

    @Override
    public void didFetchAmount(double refAmount) {
        // Concatenation uses Double's string form: 250 shows as "250.0" and ten million as
        // "1.0E7". getAmount can still parse both.
        amountTextView.setText(refAmount + "");
    }

    @Override
    public void didInquiry(String message) {
        AlertMessage.showBillDetails(getContext(), message, true);
    }

    /**
     * Parses the field when called: empty text gives 0, and text that is not a number throws
     * NumberFormatException to the caller.
     */
    public double getAmount() {
        return amountTextView.getText().toString().isEmpty() ? 0 : Double.parseDouble(amountTextView.getText().toString());
    }

    @Override
    public void didSubmit(String message) {
        // The alert is shown first, then the form is reset for the next payment.
        AlertMessage.show(getActivity(), message, true);
        clearUi();
    }

    @Override
    public void askFor2fa(String source, boolean isTokenByMessageSent) {
        try {
            // A new, empty anonymous SecurityCredential goes to the prompt along with the source
            // and whether a token message was already sent. The user's choice comes back through
            // didType2Fa or didClickCancel.
            SecurityCredential securityCredential = new SecurityCredential() {
            };

            utilityBillManager.promptToAuthenticateUserBy2FA(
                    (AppCompatActivity) getActivity(), this, securityCredential, source, isTokenByMessageSent);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void didSubmit(String message, String title) {
        // Unlike the one-argument version, the title is not used and the form is not cleared.
        AlertMessage.show(getActivity(), message, true);


    }

    @Override
    public void didType2Fa(Auth2FAProviderType provider, SecurityCredential credentials) {

        // Sends again with the dialog's OTP. The amount is read afresh from the field through
        // getAmount, not from the value stored on submit.
        transferBGDCL(tpinEditText.getText().toString(), credentials.getOtp(), getAmount());

    }

    @Override
    public void didClickCancel(Auth2FAProviderType provider) {
        // Cancelling the prompt only makes the submit button usable again; no payment is sent.
        submitButton.setEnabled(true);
    }
}

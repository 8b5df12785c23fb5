/*
 * Runs an EPORCHA payment form: the customer picks a source account, enters a meter number and
 * amount, can inquire first, and then pays. Two loads start when the view is created. The account
 * list fills the spinner, and the bill list supplies the transferType and ppvCode that every
 * inquiry and payment carries. Choosing an account records its number and branch and fetches its
 * live balance. A payment first goes out without an OTP. If the manager asks for a second factor,
 * didType2Fa resends it with the OTP, and a one-argument didSubmit reports success and clears the
 * form.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class EporchaFragment extends Fragment implements AccountManager.OnAccountListListener, UtilityBillListListener, UserAccountManager.AuthenticationDialogFragmentListener, OnKHWASAEnquiryListener, OnSubmissionListener, OnInquiryListener, OnDescoSubmissionListenerJBL {
    AccountListSpinnerAdapter accountListSpinnerAdapter;
    NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter;
    private EditText meterNumberEditText;
    private EditText amountTextView, tpinEditText;
    private Spinner accountListSpinner, categoryListSpinner;
    private Button submitButton, inquiryButton;
    private UtilityBillManager utilityBillManager;
    private AccountManager accountManager;
    private List<BankAccount> mBankAccountList;
    List<UtilityBillList> utilityBillLists = new ArrayList<>();
    /**
     * These remain empty strings until getList meets the EPORCHA entry, and requests sent earlier
     * carry them empty.
     */
    private String ppvCode = "", transferType = "";
    private String sourceAccountBalance = "", sourceAccountNo = "", branchId = "";
    /**
     * Nothing in this class writes mobileNumber, so requests always send it empty.
     */
    String meterNumber = "", mobileNumber = "";
    /**
     * This is never set here, so it is sent as an empty string.
     */
    private String category_code_id = "";
    /**
     * The submit click is the only place that sets this. Inquiries send whatever it holds, which
     * is 0 before any successful parse.
     */
    private double amount = 0;
    private TextView textView_balance;
    private String groupTypeId = String.valueOf(4);

    /**
     * Fills the balance label for the account chosen in the spinner. Errors are ignored, leaving
     * the previous text on screen.
     */
    private final AccountManager.OnBalanceListener onGetBalanceListener = new AccountManager.OnBalanceListener() {
        @Override
        public void didLoadAccountBalance(BalanceJsonModel balance) {
            // If the balance is null, the getter call throws and the exception is only printed.
            try {
                textView_balance.setText(balance.getAVAILABLE_BALANCE());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void didError(String message) {

        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_eporcha, container, false);
        // If the bank-name resource equals "JBL", the title is green HTML text on a white bar. Any
        // other value gets a plain title.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>" + getString(R.string.eporcha) + "</font>"));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.eporcha));
        }

        submitButton = view.findViewById(R.id.submitButton);
        meterNumberEditText = view.findViewById(R.id.meterNumberEditText);
        TextInputLayout tpinTextInputLayout = view.findViewById(R.id.tpinTextInputLayout);
        // The same TPIN flag decides whether this field shows and whether submit requires it.
        if (AppBaseController.get().isEnabledTpin() == true) {
            tpinTextInputLayout.setVisibility(View.VISIBLE);
        } else {
            tpinTextInputLayout.setVisibility(View.GONE);

        }
        textView_balance = view.findViewById(R.id.textView_balance);

        tpinEditText = view.findViewById(R.id.tpinEditText);
        submitButton = view.findViewById(R.id.submitButton);
        amountTextView = view.findViewById(R.id.amountTextView);
        inquiryButton = view.findViewById(R.id.inquiryButton);
        inquiryButton.setOnClickListener(InquiryListener);

        submitButton.setOnClickListener(submitClickListener);

        accountListSpinner = view.findViewById(R.id.accountListSpinner);
        // Fetch bank accounts
        accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        // The accounts arrive in didFetchBankAccounts and the bill list in getList. Before they
        // arrive, the spinner has no adapter from this class and the bill codes are empty.
        accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payee);
        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        utilityBillManager.GetUtilityBillList(this);

        accountListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // A null item throws on availableBalance, and a non-BankAccount item throws on
                    // the cast. The catch keeps the previously stored account number and branch.
                    BankAccount selectedBankAccount = (BankAccount) adapterView.getSelectedItem();
                    sourceAccountBalance = String.valueOf(selectedBankAccount.availableBalance());
                    sourceAccountNo = selectedBankAccount.accountNo();
                    branchId = selectedBankAccount.branchId();
                    // The balance is requested from the server for this account and branch rather
                    // than read from availableBalance.
                    accountManager.loadAccountBalance(onGetBalanceListener, sourceAccountNo, branchId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        return view;
    }

    /**
     * The spinner goes back to its prompt, and the previously chosen account fields are cleared.
     */
    private void clearUi() {
        sourceAccountNo = "";
        branchId = "";
        sourceAccountBalance = "";
        meterNumberEditText.setText("");
        // "0.00" passes the empty-amount check on the next submit and is parsed as 0.0.
        amountTextView.setText("0.00");
        tpinEditText.setText("");
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    private final View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {

                // The user is alerted only for an empty field. Unparseable text such as "." or
                // "1,000" throws from parseDouble and is only printed by the catch.
                if (amountTextView.getText().toString().isEmpty()) {
                    didError("Please enter amount!");
                    return;
                }
                amount = Double.parseDouble(amountTextView.getText().toString());

                // An empty TPIN stops the submit only when TPIN is enabled. Otherwise it is sent
                // empty.
                if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin() == true) {
                    didError(getString(R.string.tpin_required));
                    return;
                } else {
                    // The OTP is empty on this first send. didType2Fa repeats the call once an OTP
                    // is entered.
                    transferBGDCL("", "", amount);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private void transferBGDCL(String authenticationKey, String otp, double amount) {
        meterNumber = meterNumberEditText.getText().toString();
        // The fragment fills two listener parameters, and the TPIN comes straight from the field
        // rather than from a parameter.
        utilityBillManager.paymentEporcha(this, this, transferType, branchId, sourceAccountNo, amount, meterNumber, mobileNumber, category_code_id, ppvCode, tpinEditText.getText().toString(), otp);
    }

    private final View.OnClickListener InquiryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // meterNumber is captured here for the inquiry and read again from the field on payment.
            meterNumber = meterNumberEditText.getText().toString();
            // Only an empty meter number is rejected. An unselected account still sends empty
            // account and branch values.
            if (meterNumberEditText.getText().toString().isEmpty()) {
                didError("Please fillup the above fields!");
                return;
            } else {
                utilityBillManager.inquiryEporcha(EporchaFragment.this, transferType, branchId, sourceAccountNo,
                        Double.valueOf(amount), meterNumber, mobileNumber, category_code_id, ppvCode);
            }
        }
    };

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> accountList, AccountTypeKeys accountTypeKey) {
        // The unchecked cast keeps the manager's list as the spinner's data. The wrapper adds the
        // select_bank_account prompt row, and clearUi reassigns the same wrapper to return to it.
        this.mBankAccountList = (List<BankAccount>) accountList;
        accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), mBankAccountList);
        nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(), accountListSpinnerAdapter, getString(R.string.select_bank_account));
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }

    @Override
    public void getList(ArrayList product) {

        // The raw list is stored as given. The first entry whose id equals EPORCHA supplies both
        // codes and ends the loop. Without one, the codes are left unchanged.
        this.utilityBillLists = product;

        for (UtilityBillList companyBean : utilityBillLists) {

            if (Objects.equals(companyBean.id, "EPORCHA") == true) {
                transferType = companyBean.getId();
                ppvCode = companyBean.getPpvCode();
                break;
            }
        }
    }

    @Override
    public void getErrorMessage(String message) {
        AlertMessage.show(getContext(), message, false);
    }

    @Override
    public void didFetchAmount(double amount) {
        // Concatenating the double prints its default form, for example 99.5 as "99.5" and 100 as
        // "100.0".
        amountTextView.setText("" + amount);

    }
    @Override
    public void didInquiry(String msg) {
        AlertMessage.showBillDetails(getContext(), msg, true);

    }

    public double getAmount() {
        // An empty field yields 0. Otherwise the text is parsed, so "75.25" gives 75.25, and
        // non-numeric text throws NumberFormatException to the caller.
        return amountTextView.getText().toString().isEmpty() ?
                0 :
                Double.parseDouble(amountTextView.getText().toString());
    }

    @Override
    public void didSubmit(String msg) {
        AlertMessage.show(getActivity(), msg, true);
        // The reset happens only on this success callback. The overload with a requestId shows the
        // message and leaves the form filled.
        clearUi();
    }
    @Override
    public void askFor2fa(String message, boolean isCancelable) {
        try {

            // An empty anonymous SecurityCredential is passed to the prompt, with this fragment as
            // the listener that gets the dialog's result.
            SecurityCredential credential = new SecurityCredential() {
            };
            utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, credential, message, isCancelable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didSubmit(String message, String requestId) {
        AlertMessage.show(getActivity(), message, true);
    }

    @Override
    public void didType2Fa(Auth2FAProviderType type, SecurityCredential credential) {

        // The amount is re-read through getAmount, so a change typed while the OTP dialog was open
        // is the one sent. The TPIN text is passed as authenticationKey.
        transferBGDCL(tpinEditText.getText().toString(), credential.getOtp(), getAmount());

    }

    @Override
    public void didClickCancel(Auth2FAProviderType type) {
        // On cancel no payment is sent, and the submit button is made clickable again.
        this.submitButton.setEnabled(true);
    }



}

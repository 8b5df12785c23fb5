/*
 * Lets the user look up and pay a water bill by bill number from one of their payable bank
 * accounts, tagged with the RAJWASA provider type. onCreateView wires the inputs and asks
 * AccountManager for accounts, which reach didFetchBankAccounts and fill the spinner behind a
 * prompt row. onClick handles both buttons: it sends an inquiry through UtilityBillManager or
 * validates and sends a first payment with an empty OTP. askFor2fa opens a 2FA prompt, and
 * didType2Fa resends the payment through transfer with the OTP entered. Inquiry results arrive as
 * an amount in didFetchAmount, and success or error alerts leave the input unchanged.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.listeners.OnRajWasaSubmissionListener;
import com.norsavio.touchlibrary.bills.models.UtilityServiceBillActionType;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.bills.models.params.CommonHeaderParams;
import com.norsavio.touchlibrary.bills.models.params.rajwasa.RAJWASAInquiryBodyParams;
import com.norsavio.touchlibrary.bills.models.params.rajwasa.RAJWASAPaymentBodyParams;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.listeners.OnInquiryListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

/**
 * One instance serves as the click, account-list, 2FA and bill-manager listener, so every request
 * passes this fragment.
 */
public class RAJWASAPaymentFragment extends Fragment implements OnRajWasaSubmissionListener, View.OnClickListener, AccountManager.OnAccountListListener, UserAccountManager.AuthenticationDialogFragmentListener, OnSubmissionListener,OnInquiryListener {

    NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter;
    CommonHeaderParams rwasaHeaderParams;
    private UtilityBillManager utilityBillManager;
    private EditText mobileNumberEditText, billNumberEditText, tpinEditText, amountTextView;
    private Spinner accountListSpinner;
    private Button submitButton, inquiryButton;
    AccountListSpinnerAdapter accountListSpinnerAdapter;
    private List<BankAccount> mBankAccountList;
    /**
     * Amount from the latest onClick; it is 0 for an inquiry sent with an empty amount field.
     */
    double amount = 0;
    /**
     * Read once when the fragment object is constructed; every request header is built from it.
     */
    UserSettings userSettings = AppBaseController.get().getUserSettings();

    public RAJWASAPaymentFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_r_a_j_w_a_s_a_payment, container, false);

        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.rajshahi_wasa));

        submitButton = view.findViewById(R.id.submitButton);
        mobileNumberEditText = view.findViewById(R.id.mobileNumberEditText);
        billNumberEditText = view.findViewById(R.id.billNumberEditText);
        tpinEditText = view.findViewById(R.id.tpinEditText);
        TextInputLayout tpinTextInputLayout = view.findViewById(R.id.tpinTextInputLayout);

        // The same flag decides whether an empty TPIN blocks payment, so a hidden field is never
        // demanded.
        if (AppBaseController.get().isEnabledTpin())
            tpinTextInputLayout.setVisibility(View.VISIBLE);
        else
            tpinTextInputLayout.setVisibility(View.GONE);

        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());

        amountTextView = view.findViewById(R.id.amountTextView);
        // Both buttons share this fragment as listener, and onClick tells them apart by view id.
        view.findViewById(R.id.submitButton).setOnClickListener(this);
        inquiryButton = view.findViewById(R.id.inquiryButton);
        inquiryButton.setOnClickListener(this);
        accountListSpinner = view.findViewById(R.id.accountListSpinner);

        AccountManager accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        // Until didFetchBankAccounts sets an adapter, the spinner reports position -1 and payments
        // stop at the account check.
        accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payables);


        return view;
    }

    @Override
    public void didSubmit(String message) {
        // Only shows the alert; all entries stay filled after a successful payment.
        AlertMessage.show(getActivity(), message, true);
    }

    @Override
    public void didError(String message) {
        // An error keeps the input so the user can correct it and retry.
        AlertMessage.show(getActivity(), message, false);
    }

    @Override
    public void onClick(View v) {
        // The bill number is always required, but the amount only for payment, so an inquiry may
        // go out with an empty amount. The mobile number is not checked.
        if (billNumberEditText.getText().toString().isEmpty()
                || (v.getId() != R.id.inquiryButton && amountTextView.getText().toString().isEmpty())) {
            didError("Please fillup the above fields!");
            return;
        }
        try {
            // getAmount turns an empty field into 0, so a blank inquiry sends amount 0 while "120"
            // sends 120.0.
            amount = getAmount();
        } catch (NumberFormatException e) {
            didError("Invalid amount.");
            return;
        }

        String billNumber = billNumberEditText.getText().toString();
        String mobileNumber = mobileNumberEditText.getText().toString();

        if (v.getId() == R.id.inquiryButton) {
            // Inquiry header: Inquiry action, the provider type as text, the current TPIN text,
            // and null in the slot where transfer passes the OTP.
            rwasaHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Inquiry.toString(), UtilityServiceProviderType.RAJWASA.toString(), tpinEditText.getText().toString(), null);
            RAJWASAInquiryBodyParams rajWasaInquiryBodyParams = new RAJWASAInquiryBodyParams(billNumber, amount, mobileNumber);
            utilityBillManager.inquiry(RAJWASAPaymentFragment.this, rwasaHeaderParams.toJson(), rajWasaInquiryBodyParams.toJSON());
        } else if (v.getId() == R.id.submitButton) {
            try {

                if (amountTextView.getText().toString().isEmpty()) {
                    didError("Please enter amount!");
                    return;
                }

                amount = Double.parseDouble(amountTextView.getText().toString());


                // Position 0 or below counts as no account: -1 with no selection or no adapter, 0
                // for the first row.
                if (accountListSpinner.getSelectedItemPosition() <= 0) {
                    didError(getString(R.string.bank_account_number_required));
                    return;
                }

                // An empty TPIN blocks payment only while TPIN is enabled.
                if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                    didError(getString(R.string.tpin_required));
                    return;
                }

                BankAccount selectedBankAccount = (BankAccount) accountListSpinner.getSelectedItem();

                // The first payment sends an empty string in the OTP slot; the OTP is sent only
                // later, in transfer.
                rwasaHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Payment.toString(), UtilityServiceProviderType.RAJWASA.toString(), tpinEditText.getText().toString(), "");
                RAJWASAPaymentBodyParams rajWasaPaymentBodyParams = new RAJWASAPaymentBodyParams(billNumber, selectedBankAccount, amount, mobileNumber);
                // The fragment fills both listener arguments, so submission results and bill
                // results both return here.
                utilityBillManager.paymentRajWasa(RAJWASAPaymentFragment.this, RAJWASAPaymentFragment.this, rwasaHeaderParams.toJson(), rajWasaPaymentBodyParams.toJSON());

            } catch (NumberFormatException e) {
                didError("Invalid amount.");
            } catch (IndexOutOfBoundsException e) {
                // Any IndexOutOfBoundsException or NullPointerException in this block is reported
                // as an account-list problem instead of crashing.
                didError("Account List not loaded.");
            } catch (NullPointerException e) {
                didError("Account List Not Loaded");
            }
        }
    }

    @Override
    public void didSubmit(String message, String reference) {
        // The reference is not shown; only the message appears and the inputs stay filled.
        AlertMessage.show(getActivity(), message, true);
    }

    @Override
    public void didInquiry(String billDetails) {
    }

    @Override
    public void didFetchAmount(double amount) {
        // The fetched amount goes into the field, which stays editable, so the user can change it
        // before paying.
        amountTextView.setText("" + amount);
        // Outcome is judged by sign: 250.0 gives the found alert, while 0.0 or a negative value
        // gives the not-found alert.
        if (amount > 0) {
            String message = "RAJWASA Bill found successfully.";
            AlertMessage.show(getContext(), message, true);
        } else {
            String message = "RAJWASA Bill data not found!.";
            AlertMessage.show(getContext(), message, false);
        }
    }

    @Override
    public void askFor2fa(@Nullable String message, boolean isTransactionOTP) {
        try {
            // An empty anonymous credential goes to the prompt; the credential returned in
            // didType2Fa supplies the OTP. Any exception, including a failed cast of the host, is
            // only printed.
            SecurityCredential credential = new SecurityCredential() {
            };
            utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, credential, message, isTransactionOTP);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didType2Fa(Auth2FAProviderType providerType, SecurityCredential credential) {
        // The amount is read again from the field at this point, so any edit made while the prompt
        // was open is what gets paid.
        String tpin = tpinEditText.getText().toString();
        transfer(tpin, credential.getOtp(), getAmount());
    }

    public double getAmount() {
        // An empty field counts as 0; other text is parsed, and a NumberFormatException goes to
        // the caller.
        return amountTextView.getText().toString().isEmpty() ? 0 : Double.parseDouble(amountTextView.getText().toString());
    }

    /**
     * Checks only the account and TPIN, then resends the payment with the OTP in the header; the
     * bill and mobile numbers are taken as they stand.
     */
    private void transfer(String tpin, String otp, double amount) {
        try {
            String billNumber = billNumberEditText.getText().toString();
            String mobileNumber = mobileNumberEditText.getText().toString();
            if (accountListSpinner.getSelectedItemPosition() <= 0) {
                didError(getString(R.string.bank_account_number_required));
                return;
            }

            if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                didError(getString(R.string.tpin_required));
                return;
            }
            BankAccount selectedBankAccount = (BankAccount) accountListSpinner.getSelectedItem();

            rwasaHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Payment.toString(), UtilityServiceProviderType.RAJWASA.toString(), tpinEditText.getText().toString(), otp);
            RAJWASAPaymentBodyParams rajWasaPaymentBodyParams = new RAJWASAPaymentBodyParams(billNumber, selectedBankAccount, amount, mobileNumber);
            utilityBillManager.paymentRajWasa(RAJWASAPaymentFragment.this, RAJWASAPaymentFragment.this, rwasaHeaderParams.toJson(), rajWasaPaymentBodyParams.toJSON());

        } catch (NumberFormatException e) {
            didError("Invalid amount.");
        } catch (IndexOutOfBoundsException e) {
            didError("Account List not loaded.");
        } catch (NullPointerException e) {
            didError("Account List Not Loaded");
        }
    }

    @Override
    public void didClickCancel(Auth2FAProviderType providerType) {
        // Closing the 2FA prompt leaves the submit button enabled for another attempt.
        submitButton.setEnabled(true);
    }

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccountList, AccountTypeKeys accountType) {
        // Unchecked cast from the wildcard list; the account adapter reads each element as a
        // BankAccount.
        mBankAccountList = (List<BankAccount>) bankAccountList;
        accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), mBankAccountList);
        // The prompt row shows the select_bank_account text, so the first spinner row is never an
        // account.
        nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(), accountListSpinnerAdapter, getString(R.string.select_bank_account));

        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }
}

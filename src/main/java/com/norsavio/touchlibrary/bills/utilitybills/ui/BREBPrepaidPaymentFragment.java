/*
 * Collects a prepaid bill number, an amount, a TPIN when TPIN entry is enabled and a payer
 * account, then sends an inquiry or a payment through UtilityBillManager and reports results
 * through the listener callbacks the fragment implements. onCreateView wires the views and starts
 * the account fetch. didFetchBankAccounts fills the spinner with the results, and the spinner
 * listener keeps the chosen account's number and branch in fields. onClick builds a
 * CommonHeaderParams header and a JSON body for the pressed action. The inquiry path stores the
 * parsed amount, which didFetchRequestId then shows and locks. Errors go through didError, which
 * also clears the form, and the 2FA callbacks lead to transfer, which sends the payment again with
 * the OTP in the header.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.listeners.OnBREBSubmissionListener;
import com.norsavio.touchlibrary.bills.models.BREBResponse;
import com.norsavio.touchlibrary.bills.models.UtilityServiceBillActionType;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.bills.models.params.CommonHeaderParams;
import com.norsavio.touchlibrary.bills.models.params.breb.BREBInquiryBodyParam;
import com.norsavio.touchlibrary.bills.models.params.breb.BREBPaymentBodyParam;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.listeners.OnBREBInquiryListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;
import java.util.Objects;

public class BREBPrepaidPaymentFragment extends Fragment implements View.OnClickListener, AccountManager.OnAccountListListener,
        UserAccountManager.AuthenticationDialogFragmentListener, OnSubmissionListener, OnBREBInquiryListener, OnBREBSubmissionListener {
    private UtilityBillManager utilityBillManager;
    /**
     * Read once when the fragment is constructed and used as the user context in each request
     * header built here.
     */
    UserSettings userSettings = AppBaseController.get().getUserSettings();

    private Button submitButton, historyButton,inquiryButton;
    private EditText billNumberEditText;
    private EditText tpinEditText;
    private LinearLayout tpinLayout;

    private Spinner accountListSpinner;

    private List<BankAccount> mBankAccountList;
    private EditText amountTextView;
    /**
     * These hold the account number and branch from the last spinner pick. They stay empty strings
     * until a pick is made, and both inquiry and payment calls pass them as extra arguments.
     */
    private String sourceAccountNo="",branchId="";
    AccountListSpinnerAdapter accountListSpinnerAdapter;
    /**
     * Kept in a field so clearUI can put the spinner back on it; it is null until
     * didFetchBankAccounts runs.
     */
    NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter;

    CommonHeaderParams brebHeaderParams;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bill_payment_breb_prepaid_fragment, container, false);

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Throws NullPointerException when the fragment has no activity, and the cast assumes the
        // host is an AppCompatActivity.
        Objects.requireNonNull(activity).getSupportActionBar().setTitle(getString(R.string.breb_prepaid));
        setHasOptionsMenu(false);

        submitButton = view.findViewById(R.id.submitButton);
        tpinLayout = view.findViewById(R.id.tpinLayout);
        historyButton = view.findViewById(R.id.historyButton);
        billNumberEditText = view.findViewById(R.id.billNumberEditText);
        tpinEditText = view.findViewById(R.id.tpinEditText);
        TextInputLayout tpinTextInputLayout = view.findViewById(R.id.tpinTextInputLayout);

        // The same isEnabledTpin flag decides whether an empty TPIN blocks a payment in onClick
        // and in transfer.
        if (AppBaseController.get().isEnabledTpin()) {
            tpinLayout.setVisibility(View.VISIBLE);
        } else {
            tpinLayout.setVisibility(View.GONE);
        }

        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        amountTextView = view.findViewById(R.id.amountTextView);
        view.findViewById(R.id.submitButton).setOnClickListener(this);

        inquiryButton = view.findViewById(R.id.inquiryButton);
        inquiryButton.setOnClickListener(this);
        historyButton.setOnClickListener(this);

        accountListSpinner = view.findViewById(R.id.accountListSpinner);

        AccountManager accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        // Results come back through didFetchBankAccounts, which installs the spinner adapter.
        // Until then the spinner has no adapter, its selected position is -1, and the account
        // checks stop a payment.
        accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payables);
        accountListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                // A null selection raises NullPointerException and a non-BankAccount item raises
                // ClassCastException. Either one is only printed, and the previous account number
                // and branch stay in place.
                try {
                    BankAccount bankAccount = (BankAccount) parent.getSelectedItem();
                    sourceAccountNo = bankAccount.accountNo();
                    branchId = bankAccount.branchId();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        return view;
    }

    @Override
    public void didSubmit(String message, BREBResponse brebResponses) {
        // The BREBResponse is not read; only the message is shown, as a success alert.
        AlertMessage.show(getActivity(), message, true);
    }

    /**
     * Empties the typed fields, re-enables the amount field that didFetchRequestId locked, and
     * reinstalls the prompt adapter, which drops the spinner's current selection.
     */
    private void clearUI()
    {
        billNumberEditText.setText("");
        amountTextView.setText("");
        amountTextView.setEnabled(true);
        tpinEditText.setText("");
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    @Override
    public void didError(String errorMessage) {
        // Every error reported here, including onClick's own validation messages, also wipes the
        // bill number, amount and TPIN the user typed.
        AlertMessage.show(getActivity(), errorMessage, false);
        clearUI();
    }

    @Override
    public void onClick(View v) {
        // Both fields are required for any click. The history button also uses this listener, so
        // it passes this check and then matches neither branch below.
        String billNumber = billNumberEditText.getText().toString();
        if (billNumberEditText.getText().toString().isEmpty() || amountTextView.getText().toString().isEmpty()) {
            didError("Please fillup the above fields!");
        } else {
            if (v.getId() == R.id.inquiryButton) {
                // This stores the parsed amount in a field so didFetchRequestId can show it again.
                // Text that is not a number is reported as an invalid amount.
                try {
                    amount = Double.parseDouble(amountTextView.getText().toString());
                } catch (NumberFormatException e) {
                    didError("Invalid amount.");
                    return;
                }
                // The inquiry header carries the typed TPIN and a null OTP. branchId and
                // sourceAccountNo come from the spinner listener and may still be empty strings.
                brebHeaderParams = new CommonHeaderParams(userSettings,
                        UtilityServiceBillActionType.Inquiry.toString(),
                        UtilityServiceProviderType.BREBPREPAID.toString(),
                        tpinEditText.getText().toString(),
                        null);
                BREBInquiryBodyParam brebPaymentParm = new BREBInquiryBodyParam(
                        billNumber,
                        amount
                );
                utilityBillManager.inquiryBREBPrepaid(this, brebHeaderParams.toJson(), brebPaymentParm.toJSON(), branchId, sourceAccountNo, billNumber);

            } else if (v.getId() == R.id.submitButton) {
                if (billNumberEditText.getText().toString().isEmpty()) {
                    Toast.makeText(getContext(), "Please fill the above field!", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        amount = Double.parseDouble(amountTextView.getText().toString());
                        // A position of 0 or less counts as no account chosen, which includes -1
                        // when the spinner has no adapter yet.
                        if (accountListSpinner.getSelectedItemPosition() <= 0) {
                            didError(getString(R.string.bank_account_number_required));
                        } else if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                            didError(getString(R.string.tpin_required));
                        } else {
                            BankAccount account = (BankAccount) accountListSpinner.getSelectedItem();
                            // This first payment request sends a null OTP; transfer sends the same
                            // payment with an OTP after didType2Fa.
                            brebHeaderParams = new CommonHeaderParams(userSettings,
                                    UtilityServiceBillActionType.Payment.toString(),
                                    UtilityServiceProviderType.BREBPREPAID.toString(),
                                    tpinEditText.getText().toString(),
                                    null);
                            BREBPaymentBodyParam brebPaymentParm = new BREBPaymentBodyParam(billNumber, account, amount);
                            utilityBillManager.payBREBPrepaidBill(this, brebHeaderParams.toJson(), brebPaymentParm.toJSON(), branchId, sourceAccountNo, billNumber);
                        }
                    } catch (NumberFormatException e) {
                        this.didError("Invalid amount.");
                    } catch (IndexOutOfBoundsException e) {
                        this.didError("Account List not loaded.");
                    } catch (NullPointerException e) {
                        this.didError("Account List Not Loaded");
                    }
                }
            }
        }
    }

    @Override
    public void didSubmit(String message, String response) {
        // Overload for the plain submission listener; the response string is not shown.
        AlertMessage.show(getActivity(), message, true);
    }

    @Override
    public void didFetchBREBMessage(String message) {
        AlertMessage.show(getContext(), message, true);
    }

    /**
     * Written by onClick on inquiry and on submit. A typed 500 is shown later as 500.0, because
     * string concatenation turns the double into text with Double.toString.
     */
    private double amount;
    // Shows the amount entered for the inquiry; the fetched value itself is not displayed.
    @Override
    public void didFetchRequestId(double requestId) {
        amountTextView.setEnabled(false);
        amountTextView.setText(amount + "");
        // A stored amount of 250.0 shows the success alert, while 0 or a negative entry shows the
        // not-found alert whatever the response held.
        if (amount>0)
        {
            AlertMessage.show(getContext(), "Bill found successfully.", true);
        }else
        {
            AlertMessage.show(getContext(), "Bill data not found!.", false);
        }
    }

    @Override
    public void askFor2fa(String tpin, boolean tpinRequired) {
        try{
            // An empty anonymous credential is handed to the 2FA prompt together with this
            // fragment as its listener. Any exception raised while showing the prompt is only
            // printed.
            SecurityCredential credential =new SecurityCredential() {
            };
            utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this,credential,tpin, tpinRequired);
        }catch (Exception e)
        {e.printStackTrace();}
    }

    @Override
    public void didType2Fa(Auth2FAProviderType type, SecurityCredential credential) {
        // Reads the TPIN and amount fields again at callback time, so the payment uses whatever
        // those fields hold when the callback arrives.
        transfer(tpinEditText.getText().toString(), credential.getOtp(), getAmount());
    }
    @Override
    public void didClickCancel(Auth2FAProviderType type) {
        submitButton.setEnabled(true);
    }

    public double getAmount() {
        // Empty text gives 0. Text that is not a number throws NumberFormatException from here,
        // before transfer's own try block is entered.
        return amountTextView.getText().toString().isEmpty() ? 0 : Double.parseDouble(amountTextView.getText().toString());
    }

    /**
     * Repeats the account and TPIN checks from submit and sends the payment with the OTP in the
     * header. Errors go through didError, so they also clear the form.
     */
    private void transfer(String mpin, String otp, double amount) {
        try {
            String billNumber = billNumberEditText.getText().toString();
            if (accountListSpinner.getSelectedItemPosition() <= 0) {
                didError(getString(R.string.bank_account_number_required));
            } else if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                didError(getString(R.string.tpin_required));
            } else {
                BankAccount account = (BankAccount) accountListSpinner.getSelectedItem();
                brebHeaderParams = new CommonHeaderParams(userSettings,
                        UtilityServiceBillActionType.Payment.toString(),
                        UtilityServiceProviderType.BREBPREPAID.toString(),
                        tpinEditText.getText().toString(),
                        otp);
                BREBPaymentBodyParam brebPaymentParm = new BREBPaymentBodyParam(billNumber, account, amount);
                utilityBillManager.payBREBPrepaidBill(this, brebHeaderParams.toJson(), brebPaymentParm.toJSON(), branchId, sourceAccountNo, billNumber);

            }
        } catch (NumberFormatException e) {
            this.didError("Invalid amount.");
        } catch (IndexOutOfBoundsException e) {
            this.didError("Account List not loaded.");
        } catch (NullPointerException e) {
            this.didError("Account List Not Loaded");
        }
    }
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_history, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccounts, AccountTypeKeys accountTypeName) {
        mBankAccountList = (List<BankAccount>) bankAccounts;
        accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), mBankAccountList);
        // Wraps the account adapter with the select_bank_account prompt text; the field keeps this
        // wrapper so clearUI can reinstall it.
        nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(), accountListSpinnerAdapter, getString(R.string.select_bank_account));
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }
}

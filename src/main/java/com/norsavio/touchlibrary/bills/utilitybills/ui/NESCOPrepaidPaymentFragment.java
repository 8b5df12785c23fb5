/*
 * Lets the user look up and pay an electricity prepaid meter bill from one of their payable bank
 * accounts, with provider code "NESCOPREPAID" in every request. onCreateView wires the meter,
 * mobile, amount and TPIN fields and asks AccountManager for accounts, which arrive in
 * didFetchBankAccounts and fill the spinner behind a prompt row. Both buttons lead to onClick,
 * which validates the input and sends either an inquiry or a first payment with an empty OTP
 * through UtilityBillManager. askFor2fa opens a 2FA prompt; the credential typed there comes back
 * in didType2Fa, which resends the payment through transfer with the OTP. Results return through
 * didSubmit, didError, didInquiry and didFetchAmount, and each success alert clears the form.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.listeners.OnNescoSubmissionListener;
import com.norsavio.touchlibrary.bills.models.NESCOResponse;
import com.norsavio.touchlibrary.bills.models.UtilityServiceBillActionType;
import com.norsavio.touchlibrary.bills.models.params.CommonHeaderParams;
import com.norsavio.touchlibrary.bills.models.params.desco.NESCOInquiryBodyParams;
import com.norsavio.touchlibrary.bills.models.params.desco.NESCOPrepaidBodyParams;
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * One instance is the click, account-list, 2FA and bill-manager listener, so every request passes
 * this fragment and all of its callbacks land here.
 */
public class NESCOPrepaidPaymentFragment extends Fragment implements View.OnClickListener,
        AccountManager.OnAccountListListener, UserAccountManager.AuthenticationDialogFragmentListener, OnSubmissionListener, OnInquiryListener, OnNescoSubmissionListener {

    /**
     * Wraps the account adapter with a prompt row and is kept so clearUi can reset the spinner; it
     * stays null until didFetchBankAccounts runs.
     */
    NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter;
    /**
     * Holds the header of the latest request and is rebuilt on every inquiry or payment, so
     * nothing from an earlier request carries over.
     */
    CommonHeaderParams nescoHeaderParams;
    private UtilityBillManager utilityBillManager;
    private EditText mobileNumberEditText, meterNumberEditText, amountTextView, tpinEditText;
    private Spinner accountListSpinner;
    private Button submitButton, inquiryButton;
    /**
     * Read once when the fragment object is constructed, so every header uses the settings
     * AppBaseController held at that moment.
     */
    UserSettings userSettings = AppBaseController.get().getUserSettings();
    AccountListSpinnerAdapter accountListSpinnerAdapter;
    private List<BankAccount> mBankAccountList;
    private LinearLayout tpinLayout;
    /**
     * Last amount parsed in onClick; the 2FA path does not read it and parses the field again
     * through getAmount.
     */
    private double amount = 0;

    private double totalAmount = 0;

    public NESCOPrepaidPaymentFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bill_payment_nesco_prepaid_fragment, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.nesco_prepaid));

        submitButton = view.findViewById(R.id.submitButton);
        tpinLayout = view.findViewById(R.id.tpinLayout);
        mobileNumberEditText = view.findViewById(R.id.mobileNumberEditText);
        meterNumberEditText = view.findViewById(R.id.meterNumberEditText);
        tpinEditText = view.findViewById(R.id.tpinEditText);
        TextInputLayout tpinTextInputLayout = view.findViewById(R.id.tpinTextInputLayout);

        // The same flag later decides whether an empty TPIN blocks payment, so a hidden field is
        // never demanded.
        if (AppBaseController.get().isEnabledTpin())
            tpinLayout.setVisibility(View.VISIBLE);
        else
            tpinLayout.setVisibility(View.GONE);

        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());

        amountTextView = view.findViewById(R.id.amountTextView);
        // Both buttons share this fragment as listener, and onClick tells them apart by view id.
        view.findViewById(R.id.submitButton).setOnClickListener(this);
        inquiryButton = view.findViewById(R.id.inquiryButton);
        inquiryButton.setOnClickListener(this);

        accountListSpinner = view.findViewById(R.id.accountListSpinner);
        AccountManager accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        // Until the accounts arrive the spinner has no adapter, so its selected position is -1 and
        // a payment stops at the account check.
        accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payables);

        return view;
    }

    @Override
    public void didSubmit(String message) {
        // After the success alert, clearUi empties the form and reopens the amount field.
        AlertMessage.show(getActivity(), message, true);
        clearUi();
    }

    @Override
    public void didError(String message) {
        // An error leaves all input in place so the user can correct it and retry.
        AlertMessage.show(getActivity(), message, false);
    }

    /**
     * Fills a receipt dialog from a payment response; the meter number comes from the input field,
     * the date from the device clock, and the other labels from response fields.
     */
    private void showResponseDialog(String title, NESCOResponse utilityBillResponse) {
        final Dialog nescoResponseDialog = new Dialog(getContext());
        nescoResponseDialog.setContentView(R.layout.nesco_response);
        nescoResponseDialog.setCanceledOnTouchOutside(false);
        nescoResponseDialog.setTitle(title);

        TextView headerTextView = nescoResponseDialog.findViewById(R.id.alert_header);
        headerTextView.setText(title);

        TextView textViewMeter = nescoResponseDialog.findViewById(R.id.textViewMeter);
        textViewMeter.setText(meterNumberEditText.getText().toString());

        TextView textViewSeq = nescoResponseDialog.findViewById(R.id.textViewSeq);
        // Report fields don't follow label order: sequence is field two, arrears one, energy cost
        // three, rebate six, paid debt eight, demand charge five, meter rent four, VAT nine and
        // PFC seven.
        textViewSeq.setText(utilityBillResponse.getReportFiledNumberTwo());

        TextView textViewArrearAmount = nescoResponseDialog.findViewById(R.id.textViewArrearAmount);
        textViewArrearAmount.setText(utilityBillResponse.getReportFiledNumberOne());

        TextView textViewEnergyCost = nescoResponseDialog.findViewById(R.id.textViewEnergyCost);
        textViewEnergyCost.setText(utilityBillResponse.getReportFiledNumberThree());

        TextView textViewRebate = nescoResponseDialog.findViewById(R.id.textViewRebate);
        textViewRebate.setText(utilityBillResponse.getReportFiledNumberSix());

        TextView textViewPaidDebt = nescoResponseDialog.findViewById(R.id.textViewPaidDebt);
        textViewPaidDebt.setText(utilityBillResponse.getReportFiledNumberEight());

        TextView textViewDemandCharge = nescoResponseDialog.findViewById(R.id.textViewDemandCharge);
        textViewDemandCharge.setText(utilityBillResponse.getReportFiledNumberFive());

        TextView textViewMeterRent = nescoResponseDialog.findViewById(R.id.textViewmeterRent);
        textViewMeterRent.setText(utilityBillResponse.getReportFiledNumberFour());

        TextView textViewVAT = nescoResponseDialog.findViewById(R.id.textViewVAT);
        textViewVAT.setText(utilityBillResponse.getReportFiledNumberNine());

        TextView textViewPfc = nescoResponseDialog.findViewById(R.id.textViewPfc);
        textViewPfc.setText(utilityBillResponse.getReportFiledNumberSeven());

        TextView textViewTokens = nescoResponseDialog.findViewById(R.id.textViewTokens);
        textViewTokens.setText(utilityBillResponse.getPaymentResponseId());

        TextView textViewDate = nescoResponseDialog.findViewById(R.id.textViewDate);
        // Formats the current time as day, short month name, year and 12-hour time with AM/PM, in
        // the device's locale.
        String pattern = "dd-MMM-yyyy hh:mm a";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.getDefault());
        String date = simpleDateFormat.format(new Date());
        textViewDate.setText(date);

        TextView textViewPaidAmt = nescoResponseDialog.findViewById(R.id.textViewPaidAmt);
        // Paid and total labels both show the transaction payment amount, so 500.0 reads "500.0"
        // in each.
        textViewPaidAmt.setText(String.valueOf(utilityBillResponse.getTransactionPaymentAmount()));

        TextView textViewTotalAmt = nescoResponseDialog.findViewById(R.id.textViewTotalAmt);
        textViewTotalAmt.setText(String.valueOf(utilityBillResponse.getTransactionPaymentAmount()));

        Button okButton = (Button) nescoResponseDialog.findViewById(R.id.button_ok);// ok button click listener
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing through OK also clears the form; touches outside the dialog are
                // ignored.
                nescoResponseDialog.dismiss();
                clearUi();
            }

        });
        nescoResponseDialog.setCanceledOnTouchOutside(false);
        nescoResponseDialog.show();
        // Sized after show to full width and content height, centred, with a transparent
        // background so only the layout's own drawing appears.
        Window window = nescoResponseDialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        nescoResponseDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Resets the form. Setting the prompt adapter again moves the spinner back to its first row,
     * which the account check rejects, so a new account must be chosen.
     */
    private void clearUi() {
        meterNumberEditText.setText("");
        mobileNumberEditText.setText("");
        amountTextView.setText("");
        // Reopens the amount field that didFetchAmount may have locked.
        amountTextView.setEnabled(true);
        tpinEditText.setText("");
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }


    @Override
    public void onClick(View v) {
        // These three fields are required for both inquiry and payment and are checked before the
        // button is identified.
        if (meterNumberEditText.getText().toString().isEmpty()
                || mobileNumberEditText.getText().toString().isEmpty()
                || amountTextView.getText().toString().isEmpty()) {
            didError("Please fillup the above fields!");
            return;
        }
        String meterNumber = meterNumberEditText.getText().toString();
        String mobileNumber = mobileNumberEditText.getText().toString();
        try {
            // A parse failure stops both actions: "12a" shows "Invalid amount." and nothing is
            // sent.
            amount = Double.parseDouble(amountTextView.getText().toString());
        } catch (NumberFormatException e) {
            didError("Invalid amount.");
            return;
        }

        if (v.getId() == R.id.inquiryButton) {
            // Inquiry header: Inquiry action, the current TPIN text, and null in the slot where
            // transfer later passes the OTP.
            nescoHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Inquiry.toString(), "NESCOPREPAID", tpinEditText.getText().toString(), null);
            NESCOInquiryBodyParams nescoInquiryBodyParams = new NESCOInquiryBodyParams(meterNumber, amount, mobileNumber);
            utilityBillManager.inquiry(NESCOPrepaidPaymentFragment.this, nescoHeaderParams.toJson(), nescoInquiryBodyParams.toJSON());
        } else if (v.getId() == R.id.submitButton) {
            try {

                if (amountTextView.getText().toString().isEmpty()) {
                    didError("Please enter amount!");
                    return;
                }

                amount = Double.parseDouble(amountTextView.getText().toString());

                // Position 0 or below counts as no account: -1 when nothing is selected or no
                // adapter is set, 0 for the first row.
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
                // The first payment attempt sends an empty string where transfer later sends the
                // OTP; the second send happens in transfer after didType2Fa.
                nescoHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Payment.toString(), "NESCOPREPAID", tpinEditText.getText().toString(), "");
                NESCOPrepaidBodyParams nescoPrepaidBodyParams = new NESCOPrepaidBodyParams(meterNumber, selectedBankAccount, amount, mobileNumber);
                // The fragment is passed as both listener arguments, so submission results and
                // NESCO results both come back here.
                utilityBillManager.paymentNESCO(NESCOPrepaidPaymentFragment.this, NESCOPrepaidPaymentFragment.this, nescoHeaderParams.toJson(), nescoPrepaidBodyParams.toJSON());


            } catch (NumberFormatException e) {
                didError("Invalid amount.");
            } catch (IndexOutOfBoundsException e) {
                didError("Account List not loaded.");
            } catch (NullPointerException e) {
                didError("Account List Not Loaded");
            }
        }
    }

    @Override
    public void didSubmit(String message, String reference) {
        AlertMessage.show(getActivity(), message, true);
        clearUi();
    }


    @Override
    public void didFetchAmount(double amount) {
        // Once the server supplies an amount, the field is locked. clearUi empties the field and
        // unlocks it again.
        amountTextView.setEnabled(false);
        // Concatenation renders the double as, for example, "350.0", which getAmount can parse
        // back.
        amountTextView.setText("" + amount);
    }

    @Override
    public void didInquiry(String billDetails) {
        // The bill details text goes straight to the details alert without parsing.
        AlertMessage.showBillDetails(getContext(), billDetails, true);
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
        // The amount is read again from the field when the code is entered, so an edit made while
        // the prompt was open is what gets paid.
        String tpin = tpinEditText.getText().toString();
        transfer(tpin, credential.getOtp(), getAmount());
    }

    public double getAmount() {
        // An empty field counts as 0; other text is parsed, and a NumberFormatException goes to
        // the caller.
        return amountTextView.getText().toString().isEmpty() ? 0 : Double.parseDouble(amountTextView.getText().toString());
    }

    /**
     * Repeats the payment checks and resends the payment with the OTP in the header; unlike
     * onClick it rejects an empty mobile number but does not check the meter number.
     */
    private void transfer(String tpin, String otp, double amount) {
        try {
            String meterNumber = meterNumberEditText.getText().toString();
            String mobileNumber = mobileNumberEditText.getText().toString();
            if (accountListSpinner.getSelectedItemPosition() <= 0) {
                didError(getString(R.string.bank_account_number_required));
                return;
            }

            if (mobileNumberEditText.length() == 0) {
                didError(getString(R.string.mobile_number_required));
                return;
            }

            if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                didError(getString(R.string.tpin_required));
                return;
            }

            BankAccount selectedBankAccount = (BankAccount) accountListSpinner.getSelectedItem();
            nescoHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Payment.toString(), "NESCOPREPAID", tpinEditText.getText().toString(), otp);
            NESCOPrepaidBodyParams nescoPrepaidBodyParams = new NESCOPrepaidBodyParams(meterNumber, selectedBankAccount, amount, mobileNumber);
            utilityBillManager.paymentNESCO(NESCOPrepaidPaymentFragment.this, NESCOPrepaidPaymentFragment.this, nescoHeaderParams.toJson(), nescoPrepaidBodyParams.toJSON());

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
        // The prompt row shows the select_bank_account text, and the wrapper is kept in the field
        // so clearUi can restore it.
        nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(), accountListSpinnerAdapter, getString(R.string.select_bank_account));

        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }
}

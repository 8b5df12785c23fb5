/*
 * Base of several postpaid bill screens: it inflates the shared form, loads the payable accounts,
 * checks the fields and then calls the subclass's inquiry or pay. Subclasses build their requests
 * with the getters and header, which read the fields at call time. Results come back through the
 * listener methods: didFetchAmount fills the amount, and didSubmit clears amount and TPIN.
 * askFor2fa opens the 2FA dialog, whose OTP returns in didType2Fa and triggers pay again.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.models.UtilityServiceBillActionType;
import com.norsavio.touchlibrary.bills.models.params.CommonHeaderParams;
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

import java.util.Calendar;
import java.util.List;

/**
 * Common screen of the JBL postpaid bills: account, bill (meter) and mobile number, amount and
 * TPIN. The inquiry fills in the amount; the payment may come back for the OTP.
 */
public abstract class JBLPostpaidBillFragment extends Fragment implements View.OnClickListener, AccountManager.OnAccountListListener,
        UserAccountManager.AuthenticationDialogFragmentListener, OnInquiryListener, OnKHWASAEnquiryListener, OnSubmissionListener,
        OnDescoSubmissionListenerJBL {
    /**
     * Protected because subclasses send their requests through it. It is set in onCreateView, so
     * inquiry and pay must not run before the view exists.
     */
    protected UtilityBillManager utilityBillManager;
    private Spinner accountListSpinner;
    private EditText meterNumberEditText, mobileNumberEditText, amountTextView, tpinEditText;

    /** Title shown on the action bar. */
    protected abstract int getTitleResId();

    /** Sends the inquiry of the bill. */
    protected abstract void inquiry();

    /** Sends the payment, with the OTP once the server asked for one (null before). */
    protected abstract void pay(String otp);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bill_payment_jalalbadgas_postpaid_fragment, container, false);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getString(getTitleResId()));
        accountListSpinner = view.findViewById(R.id.accountListSpinner);
        meterNumberEditText = view.findViewById(R.id.meterNumberEditText);
        mobileNumberEditText = view.findViewById(R.id.mobileNumberEditText);
        amountTextView = view.findViewById(R.id.amountTextView);
        tpinEditText = view.findViewById(R.id.tpinEditText);
        // The TPIN field shows only when TPIN is enabled, matching the check in onClick.
        view.findViewById(R.id.tpinTextInputLayout).setVisibility(AppBaseController.get().isEnabledTpin() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.inquiryButton).setOnClickListener(this);
        view.findViewById(R.id.submitButton).setOnClickListener(this);
        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        // Accounts arrive later in didFetchBankAccounts. Before then the spinner has no adapter,
        // and onClick reports that no account is chosen.
        new AccountManager(getActivity(), AppBaseController.get().getUserSettings())
                .fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payables);
        return view;
    }

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccounts, AccountTypeKeys accountTypeName) {
        accountListSpinner.setAdapter(new NothingSelectedSpinnerAdapter(getContext(),
                new AccountListSpinnerAdapter(getActivity(), (List<BankAccount>) bankAccounts), getString(R.string.select_bank_account)));
    }

    @Override
    public void onClick(View v) {
        // Checks stop at the first failure. Account and bill number guard both buttons, while
        // amount and TPIN guard only the payment, so an inquiry may run with an empty amount,
        // which getAmount reads as 0.
        if (accountListSpinner.getSelectedItemPosition() <= 0) {
            didError(getString(R.string.bank_account_number_required));
        } else if (getBillNumber().isEmpty()) {
            didError(getString(R.string.bill_account_number_required));
        } else if (v.getId() == R.id.inquiryButton) {
            inquiry();
        } else if (amountTextView.getText().toString().isEmpty()) {
            didError("Please enter amount!");
        } else if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
            didError(getString(R.string.tpin_required));
        } else {
            // The first payment goes with a null OTP, which header and the subclasses turn into an
            // empty string.
            pay(null);
        }
    }

    protected BankAccount getAccount() {
        // Returns the spinner's item, which onClick has already required to be past position 0.
        return (BankAccount) accountListSpinner.getSelectedItem();
    }

    protected String getBillNumber() {
        return meterNumberEditText.getText().toString();
    }

    protected String getMobileNumber() {
        return mobileNumberEditText.getText().toString();
    }

    protected double getAmount() {
        // Empty text gives 0 and "12.5" gives 12.5. Text that Double.parseDouble cannot read makes
        // it throw NumberFormatException.
        return amountTextView.getText().toString().isEmpty() ? 0 : Double.parseDouble(amountTextView.getText().toString());
    }

    protected String getTpin() {
        return tpinEditText.getText().toString();
    }

    protected String getMonth() {
        // Calendar months start at 0, so June (5) becomes "6". The value is read fresh on each
        // call, not stored.
        return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    protected String getYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /** Request header: an inquiry carries no OTP, a payment an empty one until the server asks. */
    protected CommonHeaderParams header(String billType, UtilityServiceBillActionType action, String otp) {
        // Inquiry always gets a null OTP. Payment gets otp, or "" when otp is null: pay(null)
        // sends "" and pay("4321") sends "4321". The TPIN is read from the field for both actions.
        return new CommonHeaderParams(AppBaseController.get().getUserSettings(), action.toString(), billType, getTpin(),
                action == UtilityServiceBillActionType.Inquiry ? null : otp == null ? "" : otp);
    }

    @Override
    public void didFetchAmount(double amount) {
        // Written with String.valueOf, so 250 appears as "250.0", which getAmount reads back as
        // 250.0.
        amountTextView.setText(String.valueOf(amount));
    }

    @Override
    public void didInquiry(String message) {
        AlertMessage.show(getActivity(), message, true);
    }

    @Override
    public void didSubmit(String message) {
        AlertMessage.show(getActivity(), message, true);
        // Account, bill and mobile numbers stay filled; only amount and TPIN are cleared.
        amountTextView.setText("");
        tpinEditText.setText("");
    }

    @Override
    public void didSubmit(String message, String response) {
        // The response text is ignored, so this variant behaves like the single-argument one.
        didSubmit(message);
    }

    @Override
    public void askFor2fa(String message, boolean cancelable) {
        // cancelable is passed as the last argument, and the anonymous credential is for the
        // dialog to fill.
        utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) requireActivity(), this,
                new SecurityCredential() {
                }, message, cancelable);
    }

    @Override
    public void didType2Fa(Auth2FAProviderType type, SecurityCredential credential) {
        // Calls pay again, so the OTP goes with whatever the fields hold at that moment.
        pay(credential.getOtp());
    }

    @Override
    public void didClickCancel(Auth2FAProviderType type) {
    }

    @Override
    public void didError(String errorMessage) {
        AlertMessage.show(getActivity(), errorMessage, false);
    }
}

/*
 * Pays one postpaid bill of the current calendar month from a chosen payable bank account. The
 * user first sends an inquiry, whose message is shown, then a payment with the typed amount and
 * TPIN. If the server wants an OTP it calls sendOTP, the 2FA dialog returns through didType2Fa,
 * and send runs again with that OTP. Both requests go through one UtilityBillManager made in
 * onCreateView, and every request rereads the fields, so edits made while the dialog is open
 * change what is paid.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.listeners.OnDPDCEnquiryListener;
import com.norsavio.touchlibrary.bills.listeners.OnDPDCPaymentListener;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.Calendar;
import java.util.List;
import java.util.Objects;

/**
 * Screen for paying a DPDC postpaid bill of the current month: the inquiry shows the bill, the
 * payment sends the typed amount and asks for the OTP when the server wants one.
 */
public class DPDCPaymentFragment extends Fragment implements View.OnClickListener, AccountManager.OnAccountListListener,
        UserAccountManager.AuthenticationDialogFragmentListener, OnDPDCEnquiryListener, OnDPDCPaymentListener {
    /**
     * Created once per view and shared by the inquiry, the payment and the 2FA prompt.
     */
    private UtilityBillManager utilityBillManager;
    private Spinner accountListSpinner;
    private EditText billAccountNumberEditText;
    private EditText amountEditText;
    private EditText tpinEditText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bill_payment_dpdc_fragment, container, false);
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.dpdc));
        accountListSpinner = view.findViewById(R.id.accountListSpinner);
        billAccountNumberEditText = view.findViewById(R.id.billAccountNumberEditText);
        amountEditText = view.findViewById(R.id.amountEditText);
        tpinEditText = view.findViewById(R.id.tpinEditText);
        LinearLayout tpinLayout = view.findViewById(R.id.tpinLayout);
        // The TPIN row shows only when TPIN is enabled; onClick checks the same flag, so a hidden
        // field is never demanded.
        tpinLayout.setVisibility(AppBaseController.get().isEnabledTpin() ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.inquiryButton).setOnClickListener(this);
        view.findViewById(R.id.submitButton).setOnClickListener(this);

        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        // The accounts arrive later in didFetchBankAccounts. Until then the spinner has no
        // adapter, its selected position is -1, and onClick reports that no account is chosen.
        new AccountManager(getActivity(), AppBaseController.get().getUserSettings())
                .fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payables);
        return view;
    }

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccounts, AccountTypeKeys accountTypeName) {
        AccountListSpinnerAdapter accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), (List<BankAccount>) bankAccounts);
        // The list is shown under a select-account prompt; onClick counts positions 0 and below as
        // nothing chosen.
        accountListSpinner.setAdapter(new NothingSelectedSpinnerAdapter(getContext(), accountListSpinnerAdapter,
                getString(R.string.select_bank_account)));
    }

    @Override
    public void onClick(View v) {
        // Checks run in order and stop at the first failure. Account and bill number are needed
        // for both buttons, while amount and TPIN are needed only for payment, so an inquiry may
        // go with an empty amount.
        if (accountListSpinner.getSelectedItemPosition() <= 0) {
            didError(getString(R.string.bank_account_number_required));
        } else if (billAccountNumberEditText.getText().toString().isEmpty()) {
            didError(getString(R.string.bill_account_number_required));
        } else if (v.getId() == R.id.inquiryButton) {
            send(false, null);
        } else if (amountEditText.getText().toString().isEmpty()) {
            didError("Please enter amount!");
        } else if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
            didError(getString(R.string.tpin_required));
        } else {
            // The first payment attempt carries an empty OTP; a real one is sent only after
            // sendOTP and didType2Fa.
            send(true, "");
        }
    }

    /**
     * Sends the inquiry, or the payment with the given OTP, for the bill of the current month.
     */
    private void send(boolean payment, String otp) {
        BankAccount account = (BankAccount) accountListSpinner.getSelectedItem();
        // Calendar months start at 0, so one is added: in June MONTH is 5 and "6" is sent. Month
        // and year are taken at send time, not from the bill.
        Calendar calendar = Calendar.getInstance();
        String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
        String year = String.valueOf(calendar.get(Calendar.YEAR));
        String type = UtilityServiceProviderType.DPDC.toString();
        String billNumber = billAccountNumberEditText.getText().toString();
        String amount = amountEditText.getText().toString();
        if (payment) {
            // Unused request slots are sent as empty strings, and the TPIN text is sent even when
            // its row is hidden.
            utilityBillManager.paymentDPDC(this, type, account.branchId(), account.accountNo(), amount, billNumber,
                    "", month, year, "", tpinEditText.getText().toString(), otp);
        } else {
            utilityBillManager.inquiryDPDC(this, type, account.branchId(), account.accountNo(), amount, billNumber,
                    "", month, year, "");
        }
    }

    @Override
    public void enquirySuccess(String message) {
        AlertMessage.show(getActivity(), message, true);
    }

    @Override
    public void sendOTP(String message) {
        // An empty anonymous credential is handed to the dialog, and true is passed as the last
        // argument on every OTP request.
        utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) requireActivity(), this,
                new SecurityCredential() {
                }, message, true);
    }

    @Override
    public void paymentSuccess(String message) {
        AlertMessage.show(getActivity(), message, true);
        // Account and bill number stay filled; only amount and TPIN are cleared for the next
        // payment.
        amountEditText.setText("");
        tpinEditText.setText("");
    }

    @Override
    public void didType2Fa(Auth2FAProviderType type, SecurityCredential credential) {
        // A null OTP becomes an empty string, so the retry then looks like a first attempt.
        send(true, Objects.toString(credential.getOtp(), ""));
    }

    @Override
    public void didClickCancel(Auth2FAProviderType type) {
    }

    @Override
    public void didError(String errorMessage) {
        AlertMessage.show(getActivity(), errorMessage, false);
    }
}

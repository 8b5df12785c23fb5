/*
 * Runs a postpaid bill inquiry and payment through UtilityBillManager. The user picks a payer
 * account from a spinner filled by didFetchBankAccounts, enters a bill number and requests an
 * inquiry, and didFetchAmount writes the result into the amount text view. Submitting parses that
 * amount, then checks the account position, the TPIN when it is enabled, and that the bill number
 * matches the last one inquired. If all pass, it sends the payment with no OTP. The 2FA callbacks
 * lead to transfer, which sends the payment with the OTP in the header, and errors are shown as
 * alerts that leave the typed input in place.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.models.UtilityServiceBillActionType;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.bills.models.params.CommonHeaderParams;
import com.norsavio.touchlibrary.bills.models.params.desco.DESCOInquiryBodyParams;
import com.norsavio.touchlibrary.bills.models.params.desco.DESCOPaymentBodyParams;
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
import java.util.Objects;

public class DESCOPostpaidPaymentFragment extends Fragment implements View.OnClickListener, AccountManager.OnAccountListListener,
        UserAccountManager.AuthenticationDialogFragmentListener, OnSubmissionListener, OnInquiryListener {
    private Button submitButton;
    private UtilityBillManager utilityBillManager;
    private EditText billNumberEditText;
    /**
     * Captured at construction and used as the user context in each request header built here.
     */
    UserSettings userSettings = AppBaseController.get().getUserSettings();
    private EditText tpinEditText;
    private Spinner accountListSpinner;
    private List<BankAccount> mBankAccountList;
    private TextView amountTextView;
    CommonHeaderParams descoHeaderParams;
    private Button inquiryButton;
    /**
     * Bill number sent with the latest inquiry. It is null until an inquiry is made, so a submit
     * before any inquiry fails the match check.
     */
    private String inquiredBillNumber;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View returnView = inflater.inflate(R.layout.bill_payment_desco_postpaid_fragment, container, false);
        submitButton = returnView.findViewById(R.id.submitButton);
        billNumberEditText = returnView.findViewById(R.id.billNumberEditText);

        // Action bar styling depends on the verifid_bank_name string resource. On a match, the
        // title is drawn in green through an HTML font tag on a white bar; otherwise only the
        // plain title is set.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            final AppCompatActivity activity = (AppCompatActivity) getActivity();
            ActionBar actionBar = Objects.requireNonNull(activity).getSupportActionBar();
            actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>" + getString(R.string.desco) + "</font>"));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        } else {
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            Objects.requireNonNull(activity).getSupportActionBar().setTitle(getString(R.string.desco));
        }
        tpinEditText = returnView.findViewById(R.id.tpinEditText);
        TextInputLayout tpinTextInputLayout = returnView.findViewById(R.id.tpinTextInputLayout);
        LinearLayout tpinLinearLayout = returnView.findViewById(R.id.tpinLayout);

        // The same flag makes an empty TPIN block a payment in onClick and in transfer.
        if (AppBaseController.get().isEnabledTpin()) {
            tpinLinearLayout.setVisibility(View.VISIBLE);
        } else {
            tpinLinearLayout.setVisibility(View.GONE);
        }

        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        amountTextView = returnView.findViewById(R.id.amountTextView);
        returnView.findViewById(R.id.submitButton).setOnClickListener(this);
        inquiryButton = returnView.findViewById(R.id.inquiryButton);
        inquiryButton.setOnClickListener(this);

        accountListSpinner = returnView.findViewById(R.id.accountListSpinner);

        AccountManager accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        // Results arrive in didFetchBankAccounts. Until then getSelectedItem returns null, so
        // onClick stops at its first check.
        accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payables);
        return returnView;
    }

    @Override
    public void didError(String errorMessage) {
        // Shows the alert only; the typed input and inquiredBillNumber are kept.
        AlertMessage.show(getActivity(), errorMessage, false);
    }

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccounts, AccountTypeKeys accountTypeName) {
        mBankAccountList = (List<BankAccount>) bankAccounts;
        AccountListSpinnerAdapter  accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), mBankAccountList);
        // The adapter stays local, since nothing here resets the spinner later.
        NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(), accountListSpinnerAdapter,
                getString(R.string.select_bank_account));
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    @Override
    public void onClick(View v) {
        String billNumber = billNumberEditText.getText().toString();
        // Read before the pressed button is known, so both inquiry and submit require a non-null
        // selected item.
        BankAccount account = (BankAccount) accountListSpinner.getSelectedItem();
        double amount;
        if (account ==null ){
            AlertMessage.show(getContext(),"Branch is not selected", false);
        } else if (billNumberEditText.getText().toString().isEmpty()) {
            AlertMessage.show(getContext(),"Bill number not found", false);
        } else {
            if (v.getId() == R.id.inquiryButton) {
                descoHeaderParams = new CommonHeaderParams(userSettings,
                        UtilityServiceBillActionType.Inquiry.toString(),
                        UtilityServiceProviderType.DESCOPOSTPAID.toString(),
                        tpinEditText.getText().toString(),
                        null);
                DESCOInquiryBodyParams    descoPaymentParms  = new DESCOInquiryBodyParams(
                        billNumber,
                        account
                );
                // Recorded before the request is sent, so it keeps this value even if the inquiry
                // then fails; submit compares the bill number field against it.
                inquiredBillNumber = billNumber;
                utilityBillManager.inquiryDESCOPostpaid(this,descoHeaderParams.toJson(),descoPaymentParms.toJSON());

            } else if (v.getId() == R.id.submitButton) {
                try {
                    // The amount is whatever didFetchAmount last wrote, such as 0.0 after a
                    // not-found response. Empty text before any inquiry throws
                    // NumberFormatException, which shows the invalid amount alert.
                    amount = Double.parseDouble(amountTextView.getText().toString());
                    if (accountListSpinner.getSelectedItemPosition() <= 0) {
                        didError(getString(R.string.bank_account_number_required));
                    } else if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                        didError(getString(R.string.tpin_required));
                    } else if (!billNumber.equals(inquiredBillNumber)) {
                        didError("Please run the inquiry for this bill number.");
                    }else{
                        descoHeaderParams = new CommonHeaderParams(userSettings,
                                UtilityServiceBillActionType.Payment.toString(),
                                UtilityServiceProviderType.DESCOPOSTPAID.toString(),
                                tpinEditText.getText().toString(),
                                null);
                        DESCOPaymentBodyParams descoPaymentParms   = new DESCOPaymentBodyParams(billNumber, account, amount);
                        utilityBillManager.payDESCOPostpaidBill(this, descoHeaderParams.toJson(), descoPaymentParms.toJSON());
                    }
                } catch (NumberFormatException e) {
                    this.didError("Invalid amount.");
                } catch (IndexOutOfBoundsException e) {
                    // Any IndexOutOfBoundsException or NullPointerException thrown in the block is
                    // reported as the account list not being loaded.
                    this.didError("Account List not loaded.");
                } catch (NullPointerException e) {
                    this.didError("Account List Not Loaded");
                }
            }
        }
    }

    @Override
    public void didSubmit(String message, String response) {
        AlertMessage.show(getActivity(), message, true);
    }

    @Override
    public void didFetchAmount(double amount) {
        // Writes the amount as Double.toString text, for example 1250.0, which submit later parses
        // back. An amount of 0 or less gets the not-found alert but still stays in the field.
        amountTextView.setText(amount+"");
        if (amount>0)
        {
            AlertMessage.show(getContext(),"DESCO Bill found successfully.", true);
        }else
        {
            AlertMessage.show(getContext(),"DESCO Bill data not found!.", false);
        }
    }

    @Override
    public void didInquiry(String message) {
    }

    @Override
    public void askFor2fa(String tpin, boolean tpinRequired) {
        try{
            SecurityCredential credential =new SecurityCredential() {
            };
            // requireActivity throws IllegalStateException when the fragment is detached. That and
            // any other failure while showing the prompt are only printed.
            utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) requireActivity(), this,credential,tpin, tpinRequired);
        }catch (Exception e)
        {e.printStackTrace();}
    }

    @Override
    public void didType2Fa(Auth2FAProviderType type, SecurityCredential credential) {
        // Reads the current TPIN field and the amount text through getAmount at the moment the
        // callback arrives.
        transfer(tpinEditText.getText().toString(), credential.getOtp(), getAmount());
    }
    @Override
    public void didClickCancel(Auth2FAProviderType type) {
        submitButton.setEnabled(true);
    }

    public double getAmount() {
        // Empty text gives 0, and text that is not a number throws NumberFormatException to the
        // caller.
        return amountTextView.getText().toString().isEmpty() ? 0 : Double.parseDouble(amountTextView.getText().toString());
    }

    /**
     * Repeats the account and TPIN checks from submit and sends the payment with the OTP in the
     * header.
     */
    private void transfer(String mpin, String otp, double amount) {
        try {
            String billNumber = billNumberEditText.getText().toString();
            // A position of 0 or less, including -1 when no adapter is set, means no account has
            // been chosen.
            if (accountListSpinner.getSelectedItemPosition() <= 0) {
                didError(getString(R.string.bank_account_number_required));
            } else if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                didError(getString(R.string.tpin_required));
            } else {
                BankAccount account = (BankAccount) accountListSpinner.getSelectedItem();
                descoHeaderParams = new CommonHeaderParams(userSettings,
                        UtilityServiceBillActionType.Payment.toString(),
                        UtilityServiceProviderType.DESCOPOSTPAID.toString(),
                        tpinEditText.getText().toString(),
                        otp);
                DESCOPaymentBodyParams descoPaymentParms ;
                descoPaymentParms   = new DESCOPaymentBodyParams(billNumber, account, amount);
                utilityBillManager.payDESCOPostpaidBill(this, descoHeaderParams.toJson(), descoPaymentParms.toJSON());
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

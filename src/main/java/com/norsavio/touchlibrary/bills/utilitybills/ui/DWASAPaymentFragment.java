/*
 * Lets the user look up and pay a bill for the DHAKAWASA utility provider from a chosen bank
 * account. onCreate reads the provider from the fragment arguments or the activity extras.
 * onCreateView wires up the views and asks AccountManager for payable accounts, which come back
 * through didFetchBankAccounts into the account spinner. The inquiry and submit buttons build a
 * common header and a provider body as JSON and pass them to UtilityBillManager, with this
 * fragment as the listener. If the manager calls askFor2fa, a 2FA prompt follows, and didType2Fa
 * resends the payment with the OTP through transfer; didSubmit then offers a print dialog whose
 * result reaches didPrint.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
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
import com.norsavio.touchlibrary.bills.models.BillAccountNumber;
import com.norsavio.touchlibrary.bills.models.UtilityServiceBillActionType;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.bills.models.params.CommonHeaderParams;
import com.norsavio.touchlibrary.bills.models.params.wasa.DWASAInquiryBodyParams;
import com.norsavio.touchlibrary.bills.models.params.wasa.DWASAPaymentBodyParams;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.listeners.OnInquiryListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertDialogManager;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;
import java.util.Objects;

/**
 * The fragment itself is the callback target for every manager and dialog it uses, so results for
 * accounts, inquiry, payment, 2FA and printing all arrive as methods on this class.
 */
public class DWASAPaymentFragment extends Fragment implements UtilityBillManager.BillAccountNumbersListenerOn, OnInquiryListener, AccountManager.OnAccountListListener, UserAccountManager.AuthenticationDialogFragmentListener, OnSubmissionListener, AlertDialogManager.OnPrintListener {
    private View _view;
    private Button submitButton;
    private UserSettings userSettings;
    private UtilityServiceProviderType mProvider;

    private EditText tpinEditText;
    private ProgressBar progress;
    EditText billNumberEditText;
    EditText amountEditText;

    private Spinner accountListSpinner;
    TextView amountTextView;

    /**
     * Set from amountEditText on each inquiry or submit click, and read later by transfer after
     * the 2FA prompt, so the payment sent with the OTP carries the amount typed at the previous
     * click.
     */
    private String billAmount;
    private UtilityBillManager utilityBillManager;
    private Spinner billAccountNumberSpinner;
    /**
     * Holds either the fragment arguments or the activity extras; addButtonClickListener writes
     * MaxLen into this same bundle before forwarding it.
     */
    private Bundle mBundle;
    private TextInputLayout tpinTextInputLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        mBundle = getArguments();
        if (mBundle == null) {
            mBundle = getActivity().getIntent().getExtras();
        }
        mProvider = (UtilityServiceProviderType) mBundle.getSerializable(BundleKeys.Provider.toString());
        ActivityUtility.setActionBarTitle(getActivity(), mProvider.getProviderNameResId());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.bill_payment_dwasa_fragment, container, false);

        // When the verifid_bank_name string resource equals "JBL", the title is shown as coloured
        // HTML text on a white action bar. Otherwise the plain provider name resource is set as
        // the title.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>" + getString(mProvider.getProviderNameResId()) + "</font>"));
            actionBar.setBackgroundDrawable(
                    new ColorDrawable(Color.parseColor("#FFFFFF")));
        } else {
            ActionBar actionBar1 = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar1.setTitle(mProvider.getProviderNameResId());

        }

        billNumberEditText = _view.findViewById(R.id.billNumberEditText);
        billAccountNumberSpinner = _view.findViewById(R.id.billAccountNumberSpinner);
        progress = _view.findViewById(R.id.progressBar1);
        tpinEditText = _view.findViewById(R.id.tpinEditText);
        submitButton = _view.findViewById(R.id.submitButton);
        tpinTextInputLayout = _view.findViewById(R.id.tpinTextInputLayout);

        // The same isEnabledTpin flag also decides whether an empty TPIN blocks a payment in
        // submitButtonListener and transfer, so the field is hidden exactly when it is not
        // required.
        if (AppBaseController.get().isEnabledTpin())
            tpinTextInputLayout.setVisibility(View.VISIBLE);
        else
            tpinTextInputLayout.setVisibility(View.GONE);

        progress.setVisibility(View.GONE);
        amountTextView = _view.findViewById(R.id.amountTextView);
        amountEditText = _view.findViewById(R.id.amountEditText);
        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        userSettings = AppBaseController.get().getUserSettings();
        _view.findViewById(R.id.inquiryButton).setOnClickListener(inquiryButtonListener);
        _view.findViewById(R.id.submitButton).setOnClickListener(submitButtonListener);
        accountListSpinner = _view.findViewById(R.id.accountListSpinner);
        AccountManager am = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        // Payable accounts are delivered to didFetchBankAccounts, which is the only place
        // accountListSpinner gets its adapter.
        am.fetchBankAccounts(this, userSettings.customerId, AccountTypeKeys.Payables);

        return _view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Opens AddDhakaWASABillAccountActivity with the screen's bundle plus the
     * dwasa_bill_account_max_len integer under MaxLen. Because it writes into mBundle itself, that
     * key stays in the fragment's bundle afterwards.
     */
    private final View.OnClickListener addButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), AddDhakaWASABillAccountActivity.class);
            int max = getContext().getResources().getInteger(R.integer.dwasa_bill_account_max_len);
            mBundle.putInt(BundleKeys.MaxLen.name(), max);
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    };


    /**
     * Sends an Inquiry request whose header carries the typed TPIN and a null OTP. If
     * DWASAInquiryBodyParams.isValidate returns false, the click ends and no request is sent.
     */
    private final View.OnClickListener inquiryButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                String billNumber = billNumberEditText.getText().toString();
                billAmount = amountEditText.getText().toString();
                CommonHeaderParams commonHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Inquiry.toString(), UtilityServiceProviderType.DHAKAWASA.toString(), tpinEditText.getText().toString(), null);
                DWASAInquiryBodyParams DWASAInquiryBodyParams = new DWASAInquiryBodyParams(billAmount, billNumber);
                if (!DWASAInquiryBodyParams.isValidate(getContext(), DWASAPaymentFragment.this))
                    return;
                utilityBillManager.inquiryDhakaWASA(DWASAPaymentFragment.this, commonHeaderParams.toJson(), DWASAInquiryBodyParams.toJSON());

            } catch (NumberFormatException e) {
                didError("Invalid bill number");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }


    /**
     * Wraps the bill account numbers in a NothingSelectedSpinnerAdapter so the spinner shows the
     * select_bill_account_number prompt until the user picks an entry.
     */
    @Override
    public void didFetchBillAccountNumbers(List<BillAccountNumber> billAccountNumberList) {
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, billAccountNumberList);
        final NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(), adapter, getString(R.string.select_bill_account_number));
        billAccountNumberSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    /**
     * Only a strictly positive amount counts as a found bill. For example 120.0 shows the success
     * alert, while 0.0 or a negative value shows "not found".
     */
    @Override
    public void didFetchAmount(double amount) {
        if (amount > 0)
            AlertMessage.show(getContext(), "WASA Bill found successfully.", true);
        else
            AlertMessage.show(getContext(), "WASA Bill data not found!", false);
    }

    /**
     * The checks run in order: empty bill number, then no chosen account, then a missing TPIN when
     * TPIN is enabled. The first one that fails shows its message and stops the click. The header
     * is built before these checks, with a null OTP.
     */
    private final View.OnClickListener submitButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                String billNumber = billNumberEditText.getText().toString();
                billAmount = amountEditText.getText().toString();
                if (billNumber.equals("")) {
                    didError("Bill Number required");
                    return;
                }
                UserSettings userSettings = AppBaseController.get().getUserSettings();
                CommonHeaderParams commonHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Payment.toString(), UtilityServiceProviderType.DHAKAWASA.toString(), tpinEditText.getText().toString(), null);
                // Positions 0 and -1 both count as no account chosen, so only an entry past the
                // first position lets the payment go ahead.
                if (accountListSpinner.getSelectedItemPosition() <= 0) {
                    didError(getString(R.string.bank_account_number_required));
                    return;
                }
                if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                    didError(getString(R.string.tpin_required));
                    return;
                }
                BankAccount bankAccount = (BankAccount) accountListSpinner.getSelectedItem();
                DWASAPaymentBodyParams DWASAPaymentBodyParams = new DWASAPaymentBodyParams("null", billNumber, bankAccount, billAmount);
                utilityBillManager.payDhakaWASA(DWASAPaymentFragment.this, commonHeaderParams.toJson(), DWASAPaymentBodyParams.toJSON());
            } catch (NumberFormatException e) {
                didError(getString(R.string.try_to_inquiry));
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * The wildcard list is cast unchecked to List<BankAccount> for the adapter, and accountType is
     * ignored. A prompt row with select_bank_account is placed in front of the accounts.
     */
    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> accounts, AccountTypeKeys accountType) {
        AccountListSpinnerAdapter aa = new AccountListSpinnerAdapter(getActivity(), (List<BankAccount>) accounts);
        final NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(), aa, getString(R.string.select_bank_account));
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);

    }

    /**
     * Shows the payment number and text in a print dialog. Because this fragment is passed as the
     * OnPrintListener, the dialog's result comes back to didPrint.
     */
    @Override
    public void didSubmit(String paymentNumber, String paymentText) {
        AlertDialogManager alertDialogManager = new AlertDialogManager(getActivity());
        alertDialogManager.showPrintDialog(this, "Payment Successful!", paymentNumber, paymentText);
    }


    @Override
    public void didPrint(String str) {
        ActivityUtility.startPrintActivity(getContext(), str);
    }

    ////////////////OTP////////////

    @Override
    public void askFor2fa(String error, boolean needOtp) {
        try {
            SecurityCredential credential = new SecurityCredential() {
            };
            this.utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, credential, error, needOtp);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didType2Fa(Auth2FAProviderType authProvider, SecurityCredential credential) {
        transfer(tpinEditText.getText().toString(), credential.getOtp(), billAmount);


    }

    @Override
    public void didClickCancel(Auth2FAProviderType authProvider) {
        submitButton.setEnabled(true);
    }

    /**
     * Reads amountTextView rather than amountEditText. Empty text gives 0, and "150.50" gives
     * 150.5. Text that is not a number makes Double.parseDouble throw NumberFormatException to the
     * caller.
     */
    public double getAmount() {
        return (amountTextView.getText().toString().isEmpty()) ? 0 : Double.parseDouble(amountTextView.getText().toString());
    }

    /**
     * Repeats the submit checks in the same order, but the header carries the given OTP. The body
     * uses the billAmount field, and the header's TPIN is taken from tpinEditText rather than from
     * the parameters.
     */
    private void transfer(String tpin, String otp, String amount) {

        try {
            String billNumber = billNumberEditText.getText().toString();
            if (billNumber.equals("")) {
                didError("Bill Number required");
                return;
            }
            UserSettings userSettings = AppBaseController.get().getUserSettings();
            CommonHeaderParams commonHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Payment.toString(), UtilityServiceProviderType.DHAKAWASA.toString(), tpinEditText.getText().toString(), otp);
            if (accountListSpinner.getSelectedItemPosition() <= 0) {
                didError(getString(R.string.bank_account_number_required));
                return;
            }
            if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                didError(getString(R.string.tpin_required));
                return;
            }
            BankAccount bankAccount = (BankAccount) accountListSpinner.getSelectedItem();
            DWASAPaymentBodyParams DWASAPaymentBodyParams = new DWASAPaymentBodyParams("null", billNumber, bankAccount, billAmount);
            utilityBillManager.payDhakaWASA(DWASAPaymentFragment.this, commonHeaderParams.toJson(), DWASAPaymentBodyParams.toJSON());
        } catch (NumberFormatException e) {
            didError(getString(R.string.try_to_inquiry));
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Receipts passed to this callback are accepted and discarded.
     */
    @Override
    public void didInquiry(String receipt) {
    }
}

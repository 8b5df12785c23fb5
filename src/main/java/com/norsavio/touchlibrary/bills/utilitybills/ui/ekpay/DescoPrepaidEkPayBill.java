/*
 * Runs a prepaid meter bill payment screen: the user picks a source account, enters meter and
 * mobile numbers, asks for the bill, then pays from that account. onCreateView starts two
 * asynchronous loads, the payee account list and the utility bill list, whose callbacks fill the
 * account spinner and the transfer type and PPV code. Selecting an account stores its number and
 * branch and requests its live balance. Inquiry and payment both hand the stored fields to
 * UtilityBillManager, which answers through this fragment's callbacks; a 2FA request re-sends the
 * payment with the OTP, and a successful submit clears the form.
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
import com.norsavio.touchlibrary.bills.models.UtilityCategoryList;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.adapter.CategoryListSpinnerAdapter;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnDescoSubmissionListenerJBL;
import com.norsavio.touchlibrary.bills.utilitybills.ui.listener.OnDescoPrepaidListener;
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

/**
 * Implements every callback interface itself so the managers can be given this fragment as the
 * result listener; the String fields below are the state shared between those callbacks and the
 * click handlers.
 */
public class DescoPrepaidEkPayBill extends Fragment implements
        AccountManager.OnAccountListListener,
        UtilityBillListListener, UserAccountManager.AuthenticationDialogFragmentListener,
        OnDescoPrepaidListener, OnSubmissionListener, OnInquiryListener, OnDescoSubmissionListenerJBL {

    private List<BankAccount> mBankAccountList;
    private Spinner accountListSpinner;
    private AccountManager accountManager;
    private EditText meterNumberEditText, mobileNumberEditText, amountTextView, tpinEditText;
    AccountListSpinnerAdapter accountListSpinnerAdapter;
    NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter, nothingSelectedCategorySpinnerAdapter;
    private Button submitButton, inquiryButton;
    List<UtilityBillList> utilityBillLists = new ArrayList<>();
    List<UtilityCategoryList> utilityCategoryList = new ArrayList<>();
    /**
     * ppvCode and transferType are filled by getList from the DESCOPREPAID entry; until the bill
     * list arrives they are empty, and an early inquiry or payment sends them empty.
     */
    private String ppvCode = "";
    private String transferType = "";
    /**
     * Set by the account spinner listener and cleared by clearUi; submit refuses to run while
     * sourceAccountNo is empty.
     */
    private String sourceAccountBalance = "";
    private String sourceAccountNo = "";
    private String branchId = "";
    /**
     * Captured only when Inquiry is clicked, and the payment reuses these captured values, so
     * field edits made after the last inquiry are not sent, and a payment without any inquiry
     * sends them empty.
     */
    String meterNumber = "";
    String mobileNumber = "";
    private String category_code_id = "", amount = "";
    private Spinner categoryListSpinner;
    private UtilityBillManager utilityBillManager;
    private String groupTypeId = String.valueOf(4);
    private TextView textView_balance;
    CategoryListSpinnerAdapter categoryListSpinnerAdapter;
    private UtilityCategoryList list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_desco_prepaid_ek_pay_bill, container, false);
        // On a match with the literal, the action bar gets a green HTML title on a white
        // background; otherwise it gets a plain title.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            {
                ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>" + getString(R.string.desco_prepaid) + "</font>"));
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }

        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.desco_prepaid));
        }
        submitButton = v.findViewById(R.id.submitButton);
        mobileNumberEditText = v.findViewById(R.id.mobileNumberEditText);
        meterNumberEditText = v.findViewById(R.id.meterNumberEditText);
        TextInputLayout tpinTextInputLayout = v.findViewById(R.id.tpinTextInputLayout);
        // The same TPIN flag decides whether submit demands a TPIN, so the field is hidden exactly
        // when it is optional.
        if (AppBaseController.get().isEnabledTpin()) {
            tpinTextInputLayout.setVisibility(View.VISIBLE);
        } else {
            tpinTextInputLayout.setVisibility(View.GONE);
        }
        tpinEditText = v.findViewById(R.id.tpinEditText);
        textView_balance = v.findViewById(R.id.textView_balance);
        submitButton = v.findViewById(R.id.submitButton);
        amountTextView = v.findViewById(R.id.amountTextView);
        inquiryButton = v.findViewById(R.id.inquiryButton);
        inquiryButton.setOnClickListener(InquiryListener);
        submitButton.setOnClickListener(submitClickListener);
        accountListSpinner = (Spinner) v.findViewById(R.id.accountListSpinner);

        accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        // Both loads are asynchronous: accounts come back in didFetchBankAccounts and the bill
        // list in getList, in whichever order the responses arrive.
        accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payee);
        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        utilityBillManager.GetUtilityBillList(this);
        accountListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Any exception here is only logged. The account number, branch and balance
                    // are cleared first, so they stay empty when no account is selected.
                    sourceAccountBalance = "";
                    sourceAccountNo = "";
                    branchId = "";
                    BankAccount bankAccount = ((BankAccount) accountListSpinner.getSelectedItem());
                    sourceAccountBalance = String.valueOf(bankAccount.availableBalance());
                    sourceAccountNo = bankAccount.accountNo();
                    branchId = bankAccount.branchId();
                    // The fresh balance arrives through onGetBalanceListener and overwrites the
                    // balance label.
                    accountManager.loadAccountBalance(onGetBalanceListener, sourceAccountNo, branchId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        return v;
    }

    /**
     * Shows only the available balance string from the response; errors are ignored, so the label
     * keeps its last value.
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

    /**
     * Called after a successful two-argument-free didSubmit; putting the prompt adapter back
     * leaves no account selected until the user picks one again.
     */
    private void clearUi() {
        meterNumberEditText.setText("");
        mobileNumberEditText.setText("");
        amountTextView.setText("");
        tpinEditText.setText("");
        sourceAccountBalance = "";
        sourceAccountNo = "";
        branchId = "";
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
        // The category spinner is not bound in this screen's layout
        if (categoryListSpinner != null) {
            categoryListSpinner.setAdapter(nothingSelectedCategorySpinnerAdapter);
        }
    }


    /**
     * Sends the payment with state captured earlier: transfer type and PPV code from getList,
     * branch and account from the spinner, meter and mobile from the last inquiry. The TPIN is
     * always read from the field rather than from the tpin argument; otpCode is empty on the first
     * attempt and the 2FA code on the retry from didType2Fa.
     */
    private void transferBGDCL(String tpin, String otpCode, String amount) {
        utilityBillManager.paymentEkPayDescoPrepaid(this, this,
                transferType, branchId, sourceAccountNo, amount, meterNumber, mobileNumber, category_code_id, ppvCode,
                tpinEditText.getText().toString(), otpCode);
    }


    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccountList, AccountTypeKeys accountTypeKeys) {
        // The list is wrapped in a prompt adapter so the spinner first shows the select-account
        // hint instead of silently choosing the first account.
        mBankAccountList = (List<BankAccount>) bankAccountList;
        {
            accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), mBankAccountList);
            nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(), accountListSpinnerAdapter, getString(R.string.select_bank_account));
            accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
        }


    }

    @Override
    public void didError(String message) {
        // Shared by manager errors and the local validation messages of both click handlers.
        AlertMessage.show(getActivity(), message, false);
    }

    @Override
    public void getList(ArrayList list) {
        // Walks the list and stops at the first entry whose id equals DESCOPREPAID; if none
        // matches, transferType and ppvCode keep their earlier values, empty at first.
        utilityBillLists = list;

        for (UtilityBillList utilityBillList : utilityBillLists) {
            if (Objects.equals(utilityBillList.id, "DESCOPREPAID")) {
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
    public void didFetchAmount(double amount) {
        // For example 250.5 shows 250.5, while 0 shows 0.0 and also raises the alert; the negated
        // test catches negatives and NaN as well as zero.
        amountTextView.setText(amount + "");
        if (!(amount > 0)) {
            AlertMessage.show(getContext(), "Bill data not found!.", false);
        }

    }

    private final View.OnClickListener InquiryListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // These captures are the values the later payment will send, not just inputs for this
            // inquiry.
            meterNumber = meterNumberEditText.getText().toString();
            mobileNumber = mobileNumberEditText.getText().toString();
            amount = amountTextView.getText().toString();
            // Mobile is checked before meter, so only one message shows per click; the amount may
            // be empty at inquiry time.
            if (mobileNumberEditText.getText().toString().isEmpty()) {
                didError("Please fillup the mobile number");
            } else if (meterNumberEditText.getText().length() == 0) {
                didError("Please fillup the above fields!");
            } else {
                utilityBillManager.inquiryDescoPrepaid(DescoPrepaidEkPayBill.this,
                        transferType, branchId, sourceAccountNo, amount, meterNumber, mobileNumber, category_code_id, ppvCode);
            }
        }
    };

    @Override
    public void didInquiry(String message) {
        // The inquiry result text is shown as a bill details dialog.
        AlertMessage.showBillDetails(getContext(), message, true);

    }

    private final View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {

                // Checks run in order account, amount, then TPIN only when enabled; the first
                // failure shows its message and returns without sending.
                if (sourceAccountNo == null || sourceAccountNo.isEmpty()) {
                    didError(getString(R.string.select_bank_account));
                    return;
                }
                if (amountTextView.getText().toString().isEmpty()) {
                    didError("Please enter amount!");
                    return;
                }
                amount = amountTextView.getText().toString();
                if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                    didError(getString(R.string.tpin_required));
                    return;
                }
                // First attempt carries no OTP; if the server wants a second factor it calls
                // askFor2fa, which leads to the retry in didType2Fa.
                transferBGDCL("", "", amount);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    public double getAmount() {
        // Empty text gives 0 and 150 gives 150.0; non-numeric text throws NumberFormatException,
        // which this method does not catch.
        return (amountTextView.getText().toString().isEmpty()) ? 0 : Double.parseDouble(amountTextView.getText().toString());
    }


    @Override
    public void didSubmit(String message) {
        AlertMessage.show(getActivity(), message, true);
        clearUi();
    }

    @Override
    public void askFor2fa(String message, boolean isUpdateAction) {
        try {

            // An empty anonymous credential is handed to the 2FA prompt, and didType2Fa later
            // receives a credential carrying the entered OTP.
            SecurityCredential credential = new SecurityCredential() {
            };
            utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, credential, message,
                    isUpdateAction);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didSubmit(String message, String tpin) {
        // Unlike the one-argument didSubmit, this only shows the message and leaves the form
        // filled.
        AlertMessage.show(getActivity(), message, true);

    }

    @Override
    public void didType2Fa(Auth2FAProviderType authProviderType, SecurityCredential securityCredential) {
        // The retry reformats the amount through getAmount, so a field holding 150 is sent as
        // 150.0.
        transferBGDCL(tpinEditText.getText().toString(), securityCredential.getOtp(), String.valueOf(getAmount()));

    }


    @Override
    public void didClickCancel(Auth2FAProviderType Auth2FAProviderType) {
        // Cancelling the 2FA prompt sends nothing; it only re-enables the submit button.
        submitButton.setEnabled(true);
    }

}

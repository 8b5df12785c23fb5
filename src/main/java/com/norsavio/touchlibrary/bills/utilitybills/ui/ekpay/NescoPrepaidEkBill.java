/*
 * Runs a screen for paying a NESCO prepaid electricity bill through EkPay from one of the user's
 * payee-type bank accounts. On creation it builds the form, starts asynchronous fetches of the
 * accounts and the utility bill types, and wires its listeners. The callbacks fill the account
 * spinner and take the transfer type and PPV code from the bill entry whose id is "NESCOPREPAID".
 * Inquiry sends the meter, mobile and amount to the bill manager, which answers through
 * didFetchAmount or didInquiry. Submit sends a payment, and if the manager asks for 2FA, the OTP
 * from the dialog runs the payment again. Fields such as branchId, sourceAccountNo, transferType
 * and ppvCode are shared state: callbacks fill them and sends read them, so a send made before
 * those callbacks arrive passes their initial empty strings.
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
 * The fragment implements every listener interface itself, so it is the single callback target for
 * account loading, the bill type list, the 2FA dialog, inquiry results and submission results.
 */
public class NescoPrepaidEkBill extends Fragment implements AccountManager.OnAccountListListener, UtilityBillListListener, UserAccountManager.AuthenticationDialogFragmentListener, OnDescoPrepaidListener, OnSubmissionListener, OnInquiryListener, OnDescoSubmissionListenerJBL {
    /**
     * Filled by onGetBalanceListener each time an account is picked in the spinner.
     */
    private TextView textView_balance;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_nesco_prepaid_ek_bill, container, false);

        // Only when the configured bank name equals "JBL" does the title get a green font on a
        // white action bar; otherwise just the plain title is set. Both branches cast the host to
        // AppCompatActivity and use its support action bar.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>" + getString(R.string.nesco_prepaid) + "</font>"));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        }else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.nesco_prepaid));
        }


        submitButton = view.findViewById(R.id.submitButton);
        mobileNumberEditText = view.findViewById(R.id.mobileNumberEditText);
        meterNumberEditText = view.findViewById(R.id.meterNumberEditText);

        TextInputLayout tpinTextInputLayout = view.findViewById(R.id.tpinTextInputLayout);
        // The same app-wide TPIN flag gates the TPIN check in submitClickListener, so a hidden
        // field is never required.
        if (AppBaseController.get().isEnabledTpin()){
            tpinTextInputLayout.setVisibility(View.VISIBLE);
        }else{
            tpinTextInputLayout.setVisibility(View.GONE);
        }

        textView_balance = view.findViewById(R.id.textView_balance);
        tpinEditText = view.findViewById(R.id.tpinEditText);
        submitButton = view.findViewById(R.id.submitButton);
        amountTextView = view.findViewById(R.id.amountTextView);
        inquiryButton = view.findViewById(R.id.inquiryButton);

        inquiryButton.setOnClickListener(InquiryListener);
        submitButton.setOnClickListener(submitClickListener);

        accountListSpinner = (Spinner) view.findViewById(R.id.accountListSpinner);

        // Accounts load asynchronously for the current customer as Payee type, and
        // didFetchBankAccounts receives the result. Until then the spinner has no adapter.
        accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payee);
        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        // The bill type list arrives in getList, which sets transferType and ppvCode.
        utilityBillManager.GetUtilityBillList(this);

        accountListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // This records the account number and branch that later inquiry and payment
                    // calls send. If the cast or a read throws, the exception is only printed and
                    // the earlier values are kept.
                    BankAccount purposeItem = (BankAccount) adapterView.getSelectedItem();
                    sourceAccountBalance = String.valueOf(purposeItem.availableBalance());
                    sourceAccountNo = purposeItem.accountNo();
                    branchId = purposeItem.branchId();
                    //----- Load and show the balance of the selected account -----//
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
     * Called after a successful didSubmit(String). sourceAccountNo and branchId are not reset
     * here; they change only when another account is selected.
     */
    private void clearUi(){
        meterNumberEditText.setText("");
        mobileNumberEditText.setText("");
        amountTextView.setText("0.00");
        tpinEditText.setText("");
        // Setting the placeholder adapter again makes the spinner show its "select account" prompt
        // row.
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
        // The category spinner is not bound from this layout
        if (categoryListSpinner != null) {
            categoryListSpinner.setAdapter(nothingSelectedCategorySpinnerAdapter);
        }
    }
    CategoryListSpinnerAdapter categoryListSpinnerAdapter;
    NothingSelectedSpinnerAdapter nothingSelectedCategorySpinnerAdapter;
    private List<BankAccount> mBankAccountList;

    AccountListSpinnerAdapter accountListSpinnerAdapter;
    NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter;
    private EditText meterNumberEditText,mobileNumberEditText,tpinEditText;
    private AccountManager accountManager;
    private UtilityBillManager utilityBillManager;
    private UtilityCategoryList list;
    private Button submitButton,inquiryButton;
    private EditText amountTextView;
    private Spinner accountListSpinner,categoryListSpinner;
    List<UtilityBillList> utilityBillLists = new ArrayList<>();
    List<UtilityCategoryList> utilityCategoryList = new ArrayList<>();
    /**
     * Both stay empty until getList finds the NESCO prepaid entry.
     */
    private String ppvCode = "";
    private String transferType = "";
    private final View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                // Only emptiness is checked here. A non-numeric amount is sent as typed.
                if (amountTextView.getText().toString().isEmpty()) {
                    didError("Please enter amount!");
                    return;
                }
                // The amount is read at click time. The meter and mobile numbers are read from the
                // current text fields when the payment is sent.
                amount = amountTextView.getText().toString();

                // TPIN is required only when the TPIN feature is enabled, which matches the
                // field's visibility.
                if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                    didError(getString(R.string.tpin_required));
                    return;
                }

                // The first attempt sends an empty OTP. If the manager then asks for 2FA,
                // didType2Fa repeats the payment with the OTP.
                transferBGDCL(amount,"","");
            } catch (Exception exeption) {
                exeption.printStackTrace();
            }

        }

    };
    /**
     * Shows the available balance string exactly as the balance response returns it.
     */
    private final AccountManager.OnBalanceListener onGetBalanceListener = new AccountManager.OnBalanceListener() {
        @Override
        public void didLoadAccountBalance(BalanceJsonModel accountBalance) {
            try {
                textView_balance.setText(accountBalance.getAVAILABLE_BALANCE());
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }
    @Override
    public void didError(String message) {


    }
    };
    private final View.OnClickListener InquiryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The values are stored before validation, so a rejected click still overwrites the
            // stored meter, mobile and amount.
            meterNumber = meterNumberEditText.getText().toString();
            mobileNumber = mobileNumberEditText.getText().toString();
            amount = amountTextView.getText().toString();

            // Mobile is checked first, so its message wins when every field is empty.
            if(mobileNumberEditText.getText().toString().isEmpty()){
                didError("Please fillup the mobile number");
                return;
            }
            if(meterNumberEditText.getText().toString().isEmpty() || amountTextView.getText().toString().isEmpty()){
                didError("Please fillup the above fields!");
                return;
            }

            // The result comes back through didFetchAmount or didInquiry, or through didError on
            // failure.
            utilityBillManager.inquiryNescoPrepaid(NescoPrepaidEkBill.this,transferType,branchId,sourceAccountNo,amount,meterNumber,mobileNumber,category_code_id,ppvCode);

        }
    };

    /**
     * Meter and mobile are re-read from the fields on every call, so edits made after an inquiry
     * are what gets paid. The TPIN sent is read straight from tpinEditText.
     */
    private void transferBGDCL(String amount,String otpText,String tpinText) {
        meterNumber = meterNumberEditText.getText().toString();
        mobileNumber = mobileNumberEditText.getText().toString();
        utilityBillManager.paymentEkPayNescoPrepaid(this,this,transferType,branchId,sourceAccountNo,amount,meterNumber,mobileNumber,category_code_id,ppvCode,tpinEditText.getText().toString(),otpText);
    }
    String meterNumber = "",mobileNumber = "";
    private String category_code_id = "";
    private String amount = "";
    private String sourceAccountBalance = "",sourceAccountNo = "",branchId = "";
    private String groupTypeId = String.valueOf(4);
    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccounts, AccountTypeKeys accountType) {
        // Unchecked cast of the wildcard list. It is only handed to the adapter.
        mBankAccountList = (List<BankAccount>) bankAccounts;
        accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), mBankAccountList);
        nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(), accountListSpinnerAdapter, getString(R.string.select_bank_account));
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }
    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }
    @Override
    public void getList(ArrayList list) {
        // The raw list is assumed to hold UtilityBillList items. The first entry with id
        // "NESCOPREPAID" wins, and if none matches, transferType and ppvCode keep their empty
        // values.
        utilityBillLists = list;

        for ( UtilityBillList item: utilityBillLists) {
            if (Objects.equals(item.id, "NESCOPREPAID")){
                transferType = item.getId();
                ppvCode = item.getPpvCode();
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
        // String concatenation of a double gives Java's format, for example 350 becomes "350.0". A
        // zero or negative amount still overwrites the field, for example with "0.0", and shows
        // the not-found alert.
        this.amountTextView.setText(""+amount);
        if (amount > 0){
            AlertMessage.show(getContext(), "Bill found successfully.", true);
        }else{
            AlertMessage.show(getContext(), "Bill data not found!.", false);
        }
    }

    @Override
    public void didInquiry(String inquiryBillData) {
        AlertMessage.showBillDetails(getContext(), inquiryBillData, true);
    }

    public double getAmount() {

        // Empty text gives 0.0. Other text goes through Double.parseDouble, which throws
        // NumberFormatException on input like "12a".
        return amountTextView.getText().toString().isEmpty() ? 0.0d : Double.parseDouble(amountTextView.getText().toString());
    }
    @Override
    public void didSubmit(String message) {
        AlertMessage.show(getActivity(), message, true);
        clearUi();

    }

    @Override
    public void askFor2fa(String prompt, boolean show2FaScreenDirectly) {
        try {
            // An empty anonymous SecurityCredential is handed to the 2FA prompt. The dialog
            // returns a credential carrying the OTP in didType2Fa.
            SecurityCredential securityCredential = new SecurityCredential() {
            };
            utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, securityCredential, prompt, show2FaScreenDirectly);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    @Override
    public void didSubmit(String message, String SessionId) {
        // Unlike didSubmit(String), this overload leaves the form filled.
        AlertMessage.show(getActivity(), message, true);

    }
    @Override
    public void didType2Fa(Auth2FAProviderType selectedAuth2FAProviderType, SecurityCredential securityCredential) {
        // The amount is rebuilt through getAmount, so typed "500" is resent as "500.0", and a
        // non-numeric amount throws here before any payment call.
        transferBGDCL(String.valueOf(getAmount()), securityCredential.getOtp(), tpinEditText.getText().toString());

    }
    @Override
    public void didClickCancel(Auth2FAProviderType selectedAuth2FAProviderType) {
        // Cancelling the 2FA dialog makes the submit button clickable again.
        submitButton.setEnabled(true);
    }
}

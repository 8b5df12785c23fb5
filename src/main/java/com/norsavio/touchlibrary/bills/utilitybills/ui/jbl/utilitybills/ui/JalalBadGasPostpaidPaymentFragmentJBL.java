/*
 * Lets a user pay a Jalalabad Gas postpaid bill from a selected bank account. onCreateView binds
 * the views and starts two asynchronous loads: the payee account list, which fills the account
 * spinner, and the utility bill list, which supplies the transfer type and PPV code of the
 * JALALABADGAS entry. Choosing an account stores its number and branch and loads its balance.
 * Inquiry sends meter and mobile number; didFetchAmount writes an amount into the amount field and
 * didInquiry shows bill details. Submit checks amount, account and TPIN and then calls
 * transferBGDCL; if askFor2fa is called, didType2Fa sends the same payment again with the OTP.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui;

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
import com.norsavio.touchlibrary.acsummary.models.BalanceJsonModel;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.listeners.UtilityBillListListener;
import com.norsavio.touchlibrary.bills.models.UtilityBillList;
import com.norsavio.touchlibrary.bills.models.UtilityCategoryList;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.adapter.CategoryListSpinnerAdapter;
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

/**
 * Implements the listener interfaces itself, so `this` is the callback given to both managers and
 * receives the account, bill list, inquiry, amount, submission and 2FA results.
 */
public class JalalBadGasPostpaidPaymentFragmentJBL extends Fragment implements
        AccountManager.OnAccountListListener,
        UtilityBillListListener,
        UserAccountManager.AuthenticationDialogFragmentListener,
        OnKHWASAEnquiryListener,
        OnSubmissionListener,
        OnInquiryListener,
        OnDescoSubmissionListenerJBL
{
    AccountListSpinnerAdapter accountListSpinnerAdapter;
    CategoryListSpinnerAdapter categoryListSpinnerAdapter;
    private List<BankAccount> mBankAccountList;
    List<UtilityBillList> utilityBillLists = new ArrayList<>();
    List<UtilityCategoryList> utilityCategoryList = new ArrayList<>();
    private AccountManager accountManager;
    private UtilityBillManager utilityBillManager;
    NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter, nothingSelectedCategorySpinnerAdapter;
    private Spinner accountListSpinner;
    private Spinner categoryListSpinner;
    private EditText mobileNumberEditText;
    private EditText meterNumberEditText;
    private TextView textView_balance;
    private EditText tpinEditText;
    private Button submitButton;
    /**
     * transferType and ppvCode stay empty until getList finds the JALALABADGAS entry.
     * sourceAccountNo and branchId stay empty until an account is selected. Requests made before
     * then send these empty strings.
     */
    private String ppvCode = "", transferType = "", sourceAccountBalance = "", sourceAccountNo = "", branchId = "", category_code_id = "";
    String meterNumber = "";
    String mobileNumber = "";

    /**
     * Holds the amount last parsed on submit. Inquiries send whatever value it has, which is 0.00
     * before any submit.
     */
    private double amount = 0.00;
    private EditText amountTextView;
    private Button inquiryButton;
    private UtilityCategoryList list;
    private String groupTypeId = String.valueOf(4);
    private LinearLayout terms_ConditionsLinearLayout;


    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState)
    {

        // Inflate the layout for this fragment
        View view = inflater.inflate(
                R.layout.bill_payment_jalalbadgas_postpaid_fragment,
                container,
                false);

        // Title
        if (Objects.equals(this.getString(R.string.verifid_bank_name), "JBL"))
        {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>" + getString(R.string.jalalabad_gas) + "</font>"));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        } else
        {
            ((AppCompatActivity) this.getActivity()).getSupportActionBar().setTitle(getString(R.string.jalalabad_gas));
        }
        this.submitButton = view.findViewById(R.id.submitButton);
        this.textView_balance = view.findViewById(R.id.textView_balance);
        this.mobileNumberEditText = view.findViewById(R.id.mobileNumberEditText);
        this.meterNumberEditText = view.findViewById(R.id.meterNumberEditText);
        terms_ConditionsLinearLayout = view.findViewById(R.id.terms_ConditionsLinearLayout);
        TextInputLayout tpinTextInputLayout = view.findViewById(R.id.tpinTextInputLayout);
        // The TPIN field is shown only when TPIN is enabled, and submit checks the same flag, so a
        // hidden field is never required.
        if (AppBaseController.get().isEnabledTpin())
        {
            tpinTextInputLayout.setVisibility(View.VISIBLE);
        } else
            tpinTextInputLayout.setVisibility(View.GONE);
        this.tpinEditText = view.findViewById(R.id.tpinEditText);
        this.submitButton = view.findViewById(R.id.submitButton);
        this.amountTextView = view.findViewById(R.id.amountTextView);
        inquiryButton = view.findViewById(R.id.inquiryButton);
        inquiryButton.setOnClickListener(InquiryListener);
        this.submitButton.setOnClickListener(submitClickListener);

        this.accountListSpinner = view.findViewById(R.id.accountListSpinner);
        // Both loads are asynchronous. The spinner has no adapter until didFetchBankAccounts runs,
        // and the transfer type and PPV code are empty until getList runs.
        this.accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        this.accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payee);
        this.utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        this.utilityBillManager.GetUtilityBillList(JalalBadGasPostpaidPaymentFragmentJBL.this);

        // Outside JBL the terms block is hidden and the submit button is shown directly. For JBL
        // both keep the visibility the layout gives them.
        if (!getString(R.string.verifid_bank_name).equals("JBL"))
        {
            terms_ConditionsLinearLayout.setVisibility(View.GONE);
            this.submitButton.setVisibility(View.VISIBLE);
        }

        this.accountListSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(android.widget.AdapterView<?> parent, View view, int position, long id)
            {
                try
                {
                    // Any exception from the cast or the getters is caught below and printed, and
                    // fields not yet assigned keep their earlier values.
                    BankAccount bankAccount = (BankAccount) parent.getSelectedItem();
                    sourceAccountBalance = String.valueOf(bankAccount.availableBalance());
                    sourceAccountNo = bankAccount.accountNo();
                    branchId = bankAccount.branchId();
                    // The balance on screen comes from this lookup through onGetBalanceListener,
                    // not from the availableBalance stored above.
                    accountManager.loadAccountBalance(onGetBalanceListener, sourceAccountNo, branchId);

                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent)
            {

            }
        });

        return view;
    }
    // ------------------------------------------------------------------------
    // Clear ui
    private void clearUi()
    {
        this.meterNumberEditText.setText("");
        this.mobileNumberEditText.setText("");
        amountTextView.setText("0.00");
        this.tpinEditText.setText("");
        // Setting the wrapped adapter again resets the selection to the prompt. The account fields
        // from the earlier selection are cleared until a new account is chosen.
        sourceAccountNo = "";
        branchId = "";
        this.accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
        // The category spinner is never bound in this fragment
        if (this.categoryListSpinner != null)
        {
            this.categoryListSpinner.setAdapter(nothingSelectedCategorySpinnerAdapter);
        }
    }


    /**
     * Sends the payment with this fragment as both listeners. The TPIN sent is always the current
     * text of tpinEditText, and meter and mobile number are re-read from their fields; only otp
     * and amount come from the arguments.
     */
    private void transferBGDCL(String pin, String otp, double amount)
    {
        utilityBillManager.paymentJALALABAD(
                JalalBadGasPostpaidPaymentFragmentJBL.this,
                this,
                this.transferType,
                branchId,
                sourceAccountNo,
                amount,
                meterNumberEditText.getText().toString(),
                mobileNumberEditText.getText().toString(),
                category_code_id,
                this.ppvCode,
                tpinEditText.getText().toString(),
                otp
                );
    }


    // ------------------------------------------------------------------------
    // listener to fetch balance
    private final AccountManager.OnBalanceListener onGetBalanceListener
            = new AccountManager.OnBalanceListener()
    {
        @Override
        public void didLoadAccountBalance(BalanceJsonModel balanceJsonModel)
        {
            try
            {
                // Shows the available balance text exactly as returned, with no formatting. A call
                // to didError below leaves the previous balance on screen.
                textView_balance.setText(balanceJsonModel.getAVAILABLE_BALANCE());
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        @Override
        public void didError(String errorMessage)
        {

        }
    };



    private final View.OnClickListener InquiryListener = new View.OnClickListener()
    {
        public void onClick(View view)
        {
            meterNumber = meterNumberEditText.getText().toString();
            mobileNumber = (mobileNumberEditText.getText().toString());

            // Mobile number is checked before meter number, so when both are empty only the
            // mobile-number message appears.
            if ((mobileNumberEditText.getText().toString().isEmpty()))
            {
                didError("Please fillup the mobile number");
            } else if (meterNumberEditText.getText().toString().isEmpty() )
            {
                didError("Please fillup the above fields!");
            }
            else
            {
                // An inquiry needs no selected account. transferType, branchId, sourceAccountNo,
                // amount and ppvCode are sent as they currently stand.
                utilityBillManager.inquiryJALALABAD(
                        JalalBadGasPostpaidPaymentFragmentJBL.this,
                        transferType,
                        branchId,
                        sourceAccountNo,
                        amount,
                        meterNumber,
                        mobileNumber,
                        category_code_id,
                        ppvCode
                        );
            }
        }
    };


    // ------------------------------------------------------------------------
    // Submit button click listener
    private final View.OnClickListener submitClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {


            try
            {
                if (amountTextView.getText().toString().isEmpty())
                {
                    JalalBadGasPostpaidPaymentFragmentJBL.this.didError("Please enter amount!");
                    return;
                }
                // Parses the entered amount, so "250" gives 250.0. Text that is not a number
                // throws NumberFormatException, which the catch below only prints, so no alert
                // appears.
                amount = (Double.parseDouble((amountTextView.getText().toString())));
                // sourceAccountNo is empty until an account is chosen in the spinner, and it is
                // empty again after clearUi.
                if (sourceAccountNo.isEmpty())
                {
                    JalalBadGasPostpaidPaymentFragmentJBL.this.didError("Please select an account!");
                    return;
                }
                if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin())
                {
                    JalalBadGasPostpaidPaymentFragmentJBL.this.didError(JalalBadGasPostpaidPaymentFragmentJBL.this.getString(R.string.tpin_required));
                } else
                {
                    // The first attempt carries an empty pin and OTP. If askFor2fa is then called,
                    // didType2Fa repeats the payment with the entered OTP.
                    JalalBadGasPostpaidPaymentFragmentJBL.this.transferBGDCL("", "",amount);
                }
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccountList, AccountTypeKeys accountTypeKeys)
    {
        // The unchecked cast keeps the given list as it is. The plain adapter is wrapped so the
        // spinner starts on the select-account prompt, and clearUi reuses this wrapper to reset
        // it.
        this.mBankAccountList = (List<BankAccount>) bankAccountList;
        this.accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), this.mBankAccountList);

        nothingSelectedSpinnerAdapter =
                new NothingSelectedSpinnerAdapter(
                        getContext(),
                        accountListSpinnerAdapter,
                        getString(R.string.select_bank_account)
                );

        this.accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    @Override
    public void didError(String errorMessage)
    {
        // The validation messages of the inquiry and submit listeners also go through here, shown
        // as a non-success alert.
        AlertMessage.show(getActivity(), errorMessage, false);
    }


    @Override
    public void getList(ArrayList list)
    {
        this.utilityBillLists = list;
        // Only the first entry whose id is JALALABADGAS is used. If there is no such entry,
        // transferType and ppvCode stay empty.
        for (UtilityBillList utilityBillList : (ArrayList<UtilityBillList>) list)
        {
            if (Objects.equals(utilityBillList.id, "JALALABADGAS"))
            {
                transferType = utilityBillList.getId();
                ppvCode = utilityBillList.getPpvCode();
                break;
            }
        }

    }
    @Override
    public void didFetchAmount(double amount)
    {

        // String concatenation uses Double.toString, so 1200.0 shows as "1200.0" and 12000000.0 as
        // "1.2E7". getAmount parses either form back.
        amountTextView.setText(""+amount);
    }

    @Override
    public void didInquiry(String details)
    {
        AlertMessage.showBillDetails(getContext(), details, true);
    }

    public double getAmount()
    {
         // An empty field counts as 0.0. Other text is parsed, so "99.50" gives 99.5, and
         // non-numeric text throws NumberFormatException to the caller.
         return amountTextView.getText().toString().isEmpty()? 0.0 : Double.parseDouble(amountTextView.getText().toString());
    }


    @Override
    public void getErrorMessage(String message)
    {
        AlertMessage.show(getContext(),message,false);
    }

    @Override
    public void didSubmit(String successMessage)
    {
        AlertMessage.show(getActivity(), successMessage, true);
        clearUi();
    }

    @Override
    public void askFor2fa(String title, boolean mfaRequired)
    {
        try
        {

            // An empty anonymous credential is passed in. The OTP the user enters comes back in
            // the credential given to didType2Fa.
            SecurityCredential info = new SecurityCredential() {
            };
            utilityBillManager.promptToAuthenticateUserBy2FA(
                (AppCompatActivity) getActivity(),this,info,title, mfaRequired
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void didSubmit(String successMessage, String status)
    {
        // Shows the message but keeps the form filled, unlike the one-argument didSubmit, which
        // also calls clearUi.
        AlertMessage.show(getActivity(), successMessage, true);
    }

    @Override
    public void didType2Fa(Auth2FAProviderType type, SecurityCredential credential)
    {
        // The amount is re-read from the field through getAmount rather than taken from the value
        // parsed at submit, so any edit made in between is what gets sent.
        String pin = tpinEditText.getText().toString();
        transferBGDCL(pin,credential.getOtp(),getAmount());
    }

    @Override
    public void didClickCancel(Auth2FAProviderType type)
    {
        // Cancelling 2FA sends no payment. The submit button is re-enabled so the user can submit
        // again.
        submitButton.setEnabled(true);
    }
}

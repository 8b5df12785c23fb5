/*
 * Drives a postpaid water-bill screen that lets a user check and pay a bill from one of their bank
 * accounts. When the view is created it requests payee-type bank accounts and the utility bill
 * list. The getList callback then picks the KHULNAWASA entry to fill transferType and ppvCode and
 * asks for that biller's category list. Picking an account loads its live balance, inquiry sends
 * the meter number and category code, and submit checks the form before calling paymentKHWASA. A
 * 2FA prompt comes back through didType2Fa, which resends the payment with the OTP. Until getList
 * has run, transferType and ppvCode are empty strings and any request carries them empty.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the listener for every manager callback it triggers, so account, bill-list, inquiry,
 * submission and 2FA results all come back into this fragment's fields and views.
 */
public class KHULNAWASAPostpaidFragmentJBL extends Fragment implements AccountManager.OnAccountListListener, UtilityBillListListener, UserAccountManager.AuthenticationDialogFragmentListener, AccountManager.OnFetchUtilityCategoryListListener , OnKHWASAEnquiryListener, OnSubmissionListener, OnInquiryListener, OnDescoSubmissionListenerJBL

{


    private Button submitButton;
    private EditText mobileNumberEditText;
    private EditText meterNumberEditText;
    private TextView textView_balance;
    private Button inquiryButton;
    private EditText tpinEditText;
    private EditText amountTextView;
    private CheckBox payorder_term_checkbox;
    private TextView terms_ConditionsTxtView;
    private LinearLayout terms_ConditionsLinearLayout;
    private AccountManager accountManager;
    private Spinner accountListSpinner;
    private Spinner categoryListSpinner;
    private UtilityBillManager utilityBillManager;
    /**
     * Replaced wholesale by getList with the list the bill manager returns.
     */
    List<UtilityBillList> utilityBillLists = new ArrayList<>();
    List<UtilityCategoryList> utilityCategoryList = new ArrayList<>();
    private UtilityCategoryList list;
    /**
     * Both stay empty until getList finds the KHULNAWASA entry, and they are sent unchanged with
     * every inquiry and payment.
     */
    private String transferType = "";
    private String ppvCode = "";
    private List<BankAccount> mBankAccountList;
    /**
     * Filled from the account picked in accountListSpinner; sourceAccountNo and branchId are what
     * the inquiry, payment and balance calls use.
     */
    private String sourceAccountBalance = "";
    private String sourceAccountNo = "";
    private String branchId = "";
    /**
     * Re-read from meterNumberEditText just before each inquiry or payment, so it always holds the
     * latest typed value.
     */
    String meterNumber = "";
    /**
     * Holds "M" or "NM" depending on the bill type picked; it stays empty if the user never picks
     * one.
     */
    private String category_code_id = "";
    /**
     * Set only when submit parses the amount field, so an inquiry made before any submit sends 0.
     */
    private double amount = 0;
    AccountListSpinnerAdapter accountListSpinnerAdapter;
    NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter;
    CategoryListSpinnerAdapter categoryListSpinnerAdapter;
    /**
     * Index 1 holds the meter code and index 2 the non-meter code, and the other index is blanked
     * on each pick; index 0 is never written here.
     */
    final String[] set = {"", "", ""};
    NothingSelectedSpinnerAdapter nothingSelectedCategorySpinnerAdapter;

    private String groupTypeId = String.valueOf(4);

    /**
     * The strings must match the switch cases in the category listener exactly, and the first
     * entry is a placeholder that the listener skips.
     */
    List<String> billType = Arrays.asList("Select Here", "Meter", "Non-Meter");


    public KHULNAWASAPostpaidFragmentJBL() {
        // Required empty public constructor
    }

    /**
     * Inflates the form, applies bank-specific action bar styling, wires the listeners and starts
     * the two network loads whose callbacks fill the spinners and biller codes.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_k_h_w_a_s_a_j_b_l, container, false);


        // Compares a string resource with "JBL", so the same fragment renders differently per bank
        // build; that branch also recolours the title and background.
        if(Objects.equals(getString(R.string.verifid_bank_name), "JBL")){

            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // Set title text color to #0c8854
            actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>"+getString(R.string.khulna_wasa)+"</font>"));

            // Set background color to #ffffff
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        }else{
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.khulna_wasa));
        }

        submitButton = view.findViewById(R.id.submitButton);
        mobileNumberEditText = view.findViewById(R.id.mobileNumberEditText);
        terms_ConditionsLinearLayout = view.findViewById(R.id.terms_ConditionsLinearLayout);

        meterNumberEditText = view.findViewById(R.id.meterNumberEditText);
        textView_balance = view.findViewById(R.id.textView_balance);
        tpinEditText = view.findViewById(R.id.tpinEditText);
        TextInputLayout tpinTextInputLayout = view.findViewById(R.id.tpinTextInputLayout);
        // The TPIN field is shown only when the app has TPIN enabled; submit checks the same flag
        // before requiring it.
        if (AppBaseController.get().isEnabledTpin())
            tpinTextInputLayout.setVisibility(View.VISIBLE);
        else
            tpinTextInputLayout.setVisibility(View.GONE);
        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        amountTextView = view.findViewById(R.id.amountTextView);

        inquiryButton = view.findViewById(R.id.inquiryButton);
        inquiryButton.setOnClickListener(InquiryListener);
        submitButton.setOnClickListener(submitClickListener);
        accountListSpinner = view.findViewById(R.id.accountListSpinner);
        categoryListSpinner = view.findViewById(R.id.categoryListSpinner);

        accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        // Results arrive in didFetchBankAccounts, which installs the account spinner adapter.
        accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payee);

        utilityBillManager=new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        // Starts the chain getList, then fetchUtilityCategoryList, which supplies transferType and
        // ppvCode.
        utilityBillManager.GetUtilityBillList(this);

        // On each account pick it stores the account's number, branch and cached balance and then
        // asks for the live balance. A failed cast or a missing item is printed, and the earlier
        // account values stay.
        accountListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    BankAccount account = (BankAccount) parent.getSelectedItem();
                    sourceAccountBalance = String.valueOf(account.availableBalance());
                    sourceAccountNo = account.accountNo();
                    branchId = account.branchId();
                    accountManager.loadAccountBalance(onGetBalanceListener, sourceAccountNo, branchId);
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, billType);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categoryListSpinner.setAdapter(adapter);
        // Maps the bill type label to a category code, for example "Non-Meter" gives set = {"",
        // "", "NM"} and category_code_id "NM". Going back to "Select Here" leaves the last code in
        // place.
        categoryListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = parent.getItemAtPosition(position).toString();
                if (!selectedItem.equals("Select Here")) {
                    switch (selectedItem) {
                        case "Meter":
                            set[1] = "M";
                            category_code_id=set[1];
                            set[2] = "";
                            break;
                        case "Non-Meter":
                            set[1]="";
                            set[2]="NM";
                            category_code_id=set[2];
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing
            }
        });
        // For builds other than JBL, the terms section is hidden and submit is shown outright; for
        // JBL both keep the visibility the layout declares.
        if(!Objects.equals(getString(R.string.verifid_bank_name), "JBL")){
            terms_ConditionsLinearLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
        }



        return view;
    }

    /**
     * Writes the available balance text into textView_balance. Its error callback does nothing, so
     * a failed load leaves the old balance shown.
     */
    private final AccountManager.OnBalanceListener onGetBalanceListener = new AccountManager.OnBalanceListener() {
        @Override
        public void didLoadAccountBalance(BalanceJsonModel balance) {
            try {
                textView_balance.setText(balance.getAVAILABLE_BALANCE());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void didError(String error) {

        }
    };



    /**
     * Requires only a meter number. The amount sent is the field value from the last submit, not
     * what is typed now.
     */
    private final View.OnClickListener InquiryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // meterNumber is refreshed here for the inquiry; a payment reads the field again.
            meterNumber = meterNumberEditText.getText().toString();

            if (meterNumberEditText.getText().toString().isEmpty()) {
                didError("Please fillup the above fields!");
                return;
            }
            utilityBillManager.inquiryKHWASA(KHULNAWASAPostpaidFragmentJBL.this,transferType,branchId,sourceAccountNo,amount,meterNumber,category_code_id,ppvCode);

        }
    };


    /**
     * Resets the text fields and puts the account spinner back on its placeholder adapter. The
     * bill type spinner, category_code_id and the stored account values are kept.
     */
    private void clearUi() {
        meterNumberEditText.setText("");
        mobileNumberEditText.setText("");
        amountTextView.setText("0.00");
        tpinEditText.setText("");
        accountListSpinner.setAdapter(this.nothingSelectedSpinnerAdapter);
    }


    /**
     * Checks in order: amount present, TPIN when enabled, a real BankAccount selected, then meter
     * number, and stops at the first failure with a message. The amount field is parsed before the
     * later checks, so a stopped submit still changes the stored amount. Text such as "abc" throws
     * from parseDouble and is only printed, with no message to the user.
     */
    private final View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                if (amountTextView.getText().toString().isEmpty()) {
                    didError("Please enter amount!");
                    return;
                }
                amount = Double.parseDouble(amountTextView.getText().toString());

                if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                    didError(getString(R.string.tpin_required));
                    return;
                }
                if (!(accountListSpinner.getSelectedItem() instanceof BankAccount)) {
                    didError(getString(R.string.select_bank_account));
                    return;
                }
                if (meterNumberEditText.getText().toString().isEmpty()) {
                    didError("Please fillup the above fields!");
                    return;
                }
                transferKHWASA("", "",amount);



            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    // Shows the bundled terms & conditions HTML in a scrollable dialog
    private final View.OnClickListener termsConditionsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = new TextView(getContext());
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setTextColor(getContext().getColor(R.color.black));
            String html;
            try {
                InputStream inputStream = getActivity().getAssets().open("terms_conditions_jbl.html");
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                html = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                html = null;
            }
            if (html != null) {
                textView.setText(Html.fromHtml(html));
            }
            ScrollView scrollView = new ScrollView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(50, 50, 50, 50);
            textView.setLayoutParams(params);
            scrollView.addView(textView);

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Terms & Conditions");
            builder.setView(scrollView);
            // Both buttons only dismiss; with setCancelable(false) below, back or outside taps
            // don't close the dialog.
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();
        }
    };

    /**
     * Used by both the first submit and the 2FA retry. The TPIN sent is read from tpinEditText,
     * and the meter number is re-read at call time.
     */
    private void transferKHWASA(String tpin,String otp,double amount) {
        meterNumber = meterNumberEditText.getText().toString();
        utilityBillManager.paymentKHWASA(this, this,transferType, branchId, sourceAccountNo,
                amount,meterNumber, category_code_id,ppvCode,tpinEditText.getText().toString(),otp);
    }

    /**
     * Casts the list unchecked and wraps it so the spinner starts on a "select bank account"
     * placeholder row. That placeholder is why submit checks the item is a BankAccount.
     */
    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> mBankAccountList, AccountTypeKeys keys) {
        this.mBankAccountList = (List<BankAccount>) mBankAccountList;
        accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), this.mBankAccountList);

        nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(), accountListSpinnerAdapter, getString(R.string.select_bank_account));
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }

    /**
     * Picks the first entry whose id is "KHULNAWASA". If none matches, transferType and ppvCode
     * stay empty and the category list is requested with an empty ppvCode.
     */
    @Override
    public void getList(ArrayList list) {
        this.utilityBillLists = (List<UtilityBillList>) list;
        for (UtilityBillList li : this.utilityBillLists) {
            if(Objects.equals(li.id, "KHULNAWASA")){
                transferType = li.getId();
                ppvCode = li.getPpvCode();
                break;
            }
        }
        accountManager.fetchUtilityCategoryList(this, ppvCode);
    }

    @Override
    public void getErrorMessage(String error) {
        AlertMessage.show(getContext(), error, false);
    }

    /**
     * Writes the double's default string form, for example 450.0 shows as "450.0".
     */
    @Override
    public void didFetchAmount(double amount) {
        amountTextView.setText(amount+"");
    }

    /**
     * Shows the inquiry result text in the bill details dialog.
     */
    @Override
    public void didInquiry(String billDetails) {
        AlertMessage.showBillDetails(getContext(), billDetails, true);
    }
    /**
     * An empty field gives 0, and "12.5" gives 12.5; non-numeric text throws NumberFormatException
     * to the caller.
     */
    public double getAmount() {
        return amountTextView.getText().toString().isEmpty() ? 0 : Double.parseDouble(amountTextView.getText().toString());
    }

    /**
     * After success the form is cleared so the same payment is not resent by accident.
     */
    @Override
    public void didSubmit(String message) {
        AlertMessage.show(getActivity(), message, true);
        clearUi();
    }

    /**
     * Passes a fresh empty SecurityCredential to the 2FA prompt. The user's entry comes back
     * through didType2Fa or didClickCancel.
     */
    @Override
    public void askFor2fa(String message, boolean isTypeWrong) {
        try {
            SecurityCredential credential = new SecurityCredential() {
            };
            utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, credential, message, isTypeWrong);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the message but leaves the form filled, unlike the single-argument didSubmit.
     */
    @Override
    public void didSubmit(String message, String details) {
        AlertMessage.show(getActivity(), message, true);
    }

    /**
     * Resends the payment with the OTP from the prompt and the amount currently in the field,
     * which may differ from the amount first submitted.
     */
    @Override
    public void didType2Fa(Auth2FAProviderType providerType, SecurityCredential credential) {
        transferKHWASA(tpinEditText.getText().toString(), credential.getOtp(),getAmount());
    }

    /**
     * Re-enables submit when the 2FA prompt is cancelled.
     */
    @Override
    public void didClickCancel(Auth2FAProviderType providerType) {
        submitButton.setEnabled(true);
    }

    /**
     * The fetched categories are not used; the bill type spinner keeps its fixed Meter and
     * Non-Meter choices.
     */
    @Override
    public void fetchedUtilityCategoryList(List<? extends UtilityCategoryList> list) {

    }

}

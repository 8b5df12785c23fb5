/*
 * Runs a form for paying one gas utility bill from a customer's own account, with the managers
 * doing the network work and calling back into this fragment through the listener interfaces it
 * implements. onCreateView starts two asynchronous loads: payee-type bank accounts, which fill the
 * account spinner, and the utility bill list, from which getList takes transferType and ppvCode.
 * Choosing an account stores its number and branch and fetches its live balance, and choosing a
 * bill type sets category_code_id. Inquiry and payment both send these shared fields as they
 * stand, so they are still empty strings if their callbacks or selections have not happened yet.
 * Payment may be answered with a 2FA request, whose OTP is sent back through transferBGDCL, and a
 * successful submission resets the form.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.ekpay;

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
 * Managers receive this same instance as their listener, so every result of inquiry, payment, 2FA
 * and list loading comes back through the overridden callbacks below.
 */
public class PaschiManchalBillFragment extends Fragment implements AccountManager.OnAccountListListener, UtilityBillListListener, UserAccountManager.AuthenticationDialogFragmentListener, OnKHWASAEnquiryListener, OnSubmissionListener, OnInquiryListener, OnDescoSubmissionListenerJBL {
    CategoryListSpinnerAdapter categoryListSpinnerAdapter;
    NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter;
    NothingSelectedSpinnerAdapter nothingSelectedCategorySpinnerAdapter;
    private Button inquiryButton;
    private TextView textView_balance;
    AccountListSpinnerAdapter accountListSpinnerAdapter;
    private List<BankAccount> mBankAccountList;
    private AccountManager accountManager;
    List<UtilityBillList> utilityBillLists = new ArrayList<>();
    List<UtilityCategoryList> utilityCategoryList = new ArrayList<>();
    private UtilityCategoryList list;
    /**
     * Filled only by getList when the bill list holds the matching entry, otherwise both stay
     * empty and are sent empty with inquiry and payment.
     */
    private String ppvCode = "";
    private String transferType = "";
    private String sourceAccountBalance = "";
    /**
     * Set from the selected account in the account spinner listener; empty until the user picks an
     * account.
     */
    private String sourceAccountNo = "";
    private String branchId = "";
    String meterNumber = "";
    String mobileNumber = "";
    /**
     * Holds "M" or "NM" from the bill type spinner, and keeps its last value if the user goes back
     * to the "Select Here" row.
     */
    private String category_code_id = "";
    private EditText tpinEditText;
    private double amount = 0.0;
    private Button submitButton;
    private EditText meterNumberEditText;
    private EditText mobileNumberEditText;
    private EditText amountTextView;
    private Spinner accountListSpinner, categoryListSpinner;
    private UtilityBillManager utilityBillManager;
    /**
     * Row 0 must stay "Select Here", because clearUi resets the category spinner to position 0 and
     * the spinner listener compares these exact labels.
     */
    List<String> billType = Arrays.asList("Select Here", "Meter", "Non-Meter");
    /**
     * Index 1 holds the meter code and index 2 the non-meter code, with the other one blanked on
     * each selection; index 0 is not written here.
     */
    final String[] set = {"", "", ""};
    private String groupTypeId = String.valueOf(4);
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_paschi_manchal_bill_fragment,
                container, false);
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>"+getString(R.string.paschimanchal_gas)+"</font>"));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.paschimanchal_gas));
        }

        submitButton = view.findViewById(R.id.submitButton);
        mobileNumberEditText = view.findViewById(R.id.mobileNumberEditText);
        meterNumberEditText = view.findViewById(R.id.meterNumberEditText);
        TextInputLayout tpinTextInputLayout = view.findViewById(R.id.tpinTextInputLayout);
        // The same app-wide flag decides in submitClickListener whether an empty TPIN blocks
        // payment.
        if (AppBaseController.get().isEnabledTpin()) {
            tpinTextInputLayout.setVisibility(View.VISIBLE);
        } else {
            tpinTextInputLayout.setVisibility(View.GONE);
        }
        textView_balance = view.findViewById(R.id.textView_balance);
        tpinEditText = view.findViewById(R.id.tpinEditText);
        submitButton = view.findViewById(R.id.submitButton);
        amountTextView = view.findViewById(R.id.amountTextView);
        inquiryButton = view.findViewById(R.id.inquiryButton);
        inquiryButton.setOnClickListener(InquiryListener);
        submitButton.setOnClickListener(submitClickListener);


        accountListSpinner = view.findViewById(R.id.accountListSpinner);
        categoryListSpinner = view.findViewById(R.id.categoryListSpinner);
        this.accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        // The account list arrives later in didFetchBankAccounts, which installs the spinner
        // adapter.
        this.accountManager.fetchBankAccounts(this,
                AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payee);

        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        // Answered in getList, which looks up transferType and ppvCode for this bill.
        utilityBillManager.GetUtilityBillList(this);
        accountListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // An exception from the cast or from a null item is caught below, so any
                    // fields assigned before the failure keep their new values and the rest keep
                    // their old ones.
                    BankAccount bankAccount = (BankAccount) parent.getSelectedItem();
                    sourceAccountBalance = String.valueOf(bankAccount.availableBalance());
                    sourceAccountNo = bankAccount.accountNo();
                    branchId = bankAccount.branchId();
                    // The label shows the balance from this server call, not the cached
                    // availableBalance stored just above.
                    accountManager.loadAccountBalance(onGetBalanceListener,
                            sourceAccountNo, branchId);

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, billType);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categoryListSpinner.setAdapter(adapter);

        categoryListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                String billType = parent.getItemAtPosition(position).toString();

                // Example: picking "Non-Meter" leaves set as {"", "", "NM"} and category_code_id
                // as "NM", and picking "Meter" gives {"", "M", ""} and "M".
                if (!billType.equals("Select Here")) {
                    switch (billType) {
                        case "Meter":
                            set[1] = "M";
                            category_code_id = set[1];
                            set[2] = "";
                            break;
                        case "Non-Meter":
                            set[1] = "";
                            set[2] = "NM";
                            category_code_id = set[2];
                            break;
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        return view;
    }

    /**
     * Only a successful load changes the balance label, because didError does nothing and the
     * label keeps its earlier text.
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
        public void didError(String message) {
        }
    };
    /**
     * Mobile is checked before meter, so only the first empty field is reported. The amount sent
     * is the field amount, which is 0.0 until a submit has parsed one.
     */
    private final View.OnClickListener InquiryListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            meterNumber = meterNumberEditText.getText().toString();
            mobileNumber = mobileNumberEditText.getText().toString();

            if (mobileNumberEditText.getText().toString().isEmpty()) {
                didError("Please fillup the mobile number");
                return;
            }

            if (meterNumberEditText.getText().toString().isEmpty()) {
                didError("Please fillup the above fields!");
                return;
            }

            utilityBillManager.inquiryPaschimanchalGas(PaschiManchalBillFragment.this, transferType, branchId, sourceAccountNo, amount, meterNumber, mobileNumber, category_code_id, ppvCode);
        }
    };

    /**
     * The amount field must be non-empty and numeric. A non-numeric value makes parseDouble throw,
     * and the catch only prints the trace with no message to the user. The amount field is stored
     * before the TPIN check, so it stays updated even when the TPIN is missing.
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
                // The first submission carries no OTP, so the last argument of the payment call is
                // an empty string.
                transferBGDCL("", "", amount);

            } catch (final Exception e) {
                e.printStackTrace();
            }
        }
    };

    // Shows the terms and conditions from the bundled HTML asset in a dialog.
    private final View.OnClickListener termsConditionsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView termsTextView = new TextView(getContext());
            termsTextView.setMovementMethod(LinkMovementMethod.getInstance());
            termsTextView.setTextColor(getContext().getColor(R.color.black));
            String html;
            try {
                InputStream inputStream = getActivity().getAssets().open("terms_conditions_jbl.html");
                // The buffer is sized from available() and filled by one read call.
                byte[] buffer = new byte[inputStream.available()];
                inputStream.read(buffer);
                inputStream.close();
                html = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
                html = null;
            }
            if (html != null) {
                termsTextView.setText(Html.fromHtml(html));
            }
            ScrollView scrollView = new ScrollView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(50, 50, 50, 50);
            termsTextView.setLayoutParams(params);
            scrollView.addView(termsTextView);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Terms & Conditions");
            builder.setView(scrollView);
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
     * Called after a successful submission; the amount field becomes "0.00", so a later getAmount
     * returns 0.0.
     */
    private void clearUi() {
        meterNumberEditText.setText("");
        mobileNumberEditText.setText("");
        amountTextView.setText("0.00");
        tpinEditText.setText("");
        // Restores the account placeholder adapter and returns the category spinner to its
        // "Select Here" row.
        // nothingSelectedSpinnerAdapter is null until the account list has loaded.
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
        categoryListSpinner.setSelection(0);
    }

    /**
     * Meter and mobile are read again from the fields, so edits made after the inquiry are what
     * gets paid. code1 becomes the final argument of the payment call: empty on the first submit,
     * the OTP on the 2FA retry. The TPIN is always taken from its field at call time.
     */
    private void transferBGDCL(String code, String code1, double amount) {
        meterNumber = meterNumberEditText.getText().toString();
        mobileNumber = mobileNumberEditText.getText().toString();
        utilityBillManager.paymentPaschimanchalGas(this, this, transferType, branchId, sourceAccountNo, amount, meterNumber, mobileNumber, category_code_id, ppvCode, tpinEditText.getText().toString(), code1);
    }

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccounts, AccountTypeKeys type) {
        // The cast is unchecked. The wrapper adds a "select bank account" prompt row and is kept
        // in a field so that clearUi can install it again.
        mBankAccountList = (List<BankAccount>) bankAccounts;
        this.accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), mBankAccountList);
        nothingSelectedSpinnerAdapter =
                new NothingSelectedSpinnerAdapter(
                        getContext(),
                        accountListSpinnerAdapter,
                        getString(R.string.select_bank_account));
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    @Override
    public void didError(String message) {
        // Shows both local validation messages and errors reported by the managers.
        AlertMessage.show(getActivity(), message, false);
    }

    @Override
    public void getList(ArrayList utilityBillList) {
        // The first entry whose id equals "PASCHIMANCHALGAS" supplies transferType and ppvCode. If
        // none matches, both stay empty. The match is tested on the id field, while the stored
        // value comes from getId().
        utilityBillLists = utilityBillList;
        for (UtilityBillList list : utilityBillLists) {
            if (Objects.equals(list.id, "PASCHIMANCHALGAS")) {
                transferType = list.getId();
                ppvCode = list.getPpvCode();
                break;
            }
        }
    }

    @Override
    public void getErrorMessage(String message) {
        AlertMessage.show(getContext(), message, false);
    }


    /*-------GAS INQUIRY CALL -------*/

    @Override
    public void didFetchAmount(double amount) {
        // The inquired amount goes into the amount field as plain text, for example 1250.5 becomes
        // "1250.5", which submit and getAmount later parse.
        amountTextView.setText("" + amount);
    }

    @Override
    public void didInquiry(String customerName) {
        AlertMessage.showBillDetails(getContext(), customerName, true);
    }

    /**
     * An empty field counts as 0.0, and non-numeric text throws NumberFormatException. On the 2FA
     * path this reads the field again, so the amount paid is whatever the field holds when the OTP
     * is entered.
     */
    public double getAmount() {
        return amountTextView.getText().toString().isEmpty() ? 0.0 : Double.parseDouble(amountTextView.getText().toString());
    }

    @Override
    public void didSubmit(String billAccountNo) {
        // A successful payment shows the returned text as a success message and then resets every
        // input.
        AlertMessage.show(getActivity(), billAccountNo, true);
        clearUi();
    }

    @Override
    public void askFor2fa(String message, boolean hasjwt) {
        // An empty anonymous SecurityCredential is handed to the 2FA prompt, whose result comes
        // back through didType2Fa or didClickCancel.
        try {
            SecurityCredential securityCredential = new SecurityCredential() {
            };
            utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, securityCredential, message, hasjwt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void didSubmit(String year, String courseFee) {
        // This overload shows only its first argument and leaves the form as it is.
        AlertMessage.show(getActivity(), year, true);
    }

    @Override
    public void didType2Fa(Auth2FAProviderType providerType, SecurityCredential credential) {
        // Repeats the payment with the OTP from the 2FA dialog and the amount currently in the
        // field.
        transferBGDCL(tpinEditText.getText().toString(),
                credential.getOtp(),
                getAmount());
    }

    @Override
    public void didClickCancel(Auth2FAProviderType providerType) {
        // Cancelling 2FA sends no payment and only makes the submit button usable again.
        submitButton.setEnabled(true);
    }


}

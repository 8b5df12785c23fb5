/*
 * Runs a postpaid electricity bill screen where the user checks a bill by meter number and pays it
 * from one of their own accounts. onCreateView builds the form and starts an account fetch;
 * didFetchBankAccounts fills the account spinner, and picking an account loads its live balance.
 * Both buttons go through onClick, which validates the fields and sends header and body JSON to
 * UtilityBillManager. Results come back through the listener methods: didInquiry, didSubmit,
 * didError and didFetchAmount. When askFor2fa runs, it opens a second-factor prompt, and the OTP
 * typed there reaches transfer through didType2Fa.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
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

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class NESCOPostpaidPaymentFragment extends Fragment implements View.OnClickListener ,
        AccountManager.OnAccountListListener, UserAccountManager.AuthenticationDialogFragmentListener,  OnSubmissionListener, OnInquiryListener, OnNescoSubmissionListener {
    private EditText mobileNumberEditText;
    private EditText meterNumberEditText, amountTextView, tpinEditText;
    /**
     * Shared by both requests: it stays 0 until a submit parses the amount field, so an inquiry
     * sends 0 at first and afterwards the last parsed amount.
     */
    double amount = 0;
    private UtilityBillManager utilityBillManager;
    CommonHeaderParams nescoHeaderParams;
    /**
     * Read once when the fragment instance is built and reused for every request header built
     * below.
     */
    UserSettings userSettings = AppBaseController.get().getUserSettings();
    private Spinner accountListSpinner;
    private Button submitButton, inquiryButton;
    AccountListSpinnerAdapter accountListSpinnerAdapter;
    NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter;
    private List<BankAccount> mBankAccountList;
    private TextView terms_ConditionsTxtView, textView_balance;
    private CheckBox payorder_term_checkbox;
    private LinearLayout terms_ConditionsLinearLayout;
    /**
     * These stay empty strings until an account row is picked in the spinner.
     */
    private String sourceAccountBalance = "", sourceAccountNo = "", branchId = "";
    AccountManager touchPointMgr;

    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.bill_payment_nesco_postpaid_fragment, container, false);
        recolorActionBar();
        textView_balance = (TextView) view.findViewById(R.id.textView_balance);
        payorder_term_checkbox = (CheckBox) view.findViewById(R.id.payorder_term_checkbox);
        submitButton = (Button) view.findViewById(R.id.submitButton);
        terms_ConditionsTxtView = (TextView) view.findViewById(R.id.terms_ConditionsTxtView);
        terms_ConditionsLinearLayout = (LinearLayout) view.findViewById(R.id.terms_ConditionsLinearLayout);
        mobileNumberEditText = (EditText) view.findViewById(R.id.mobileNumberEditText);
        meterNumberEditText = (EditText) view.findViewById(R.id.meterNumberEditText);
        tpinEditText = view.findViewById(R.id.tpinEditText);
        TextInputLayout tpinLayout = view.findViewById(R.id.tpinTextInputLayout);
        // The TPIN field is only shown when TPIN is enabled app-wide; the same flag decides
        // whether onClick and transfer demand a TPIN.
        if (AppBaseController.get().isEnabledTpin()) {
            tpinLayout.setVisibility(View.VISIBLE);
        } else {
            tpinLayout.setVisibility(View.GONE);
        }
        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        amountTextView = (EditText) view.findViewById(R.id.amountTextView);
        (view.findViewById(R.id.submitButton)).setOnClickListener(this);
        inquiryButton = (view.findViewById(R.id.inquiryButton));
        inquiryButton.setOnClickListener(this);
        terms_ConditionsTxtView.setOnClickListener(termsConditionsListener);
        accountListSpinner = (Spinner) view.findViewById(R.id.accountListSpinner);
        touchPointMgr = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        // The bank-name string resource picks which account type is fetched: the matching bank
        // gets Payee accounts and every other bank gets Payables. The result arrives later in
        // didFetchBankAccounts.
        if (getString(R.string.verifid_bank_name).equals("JBL")) {
            touchPointMgr.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payee);
        } else {
            touchPointMgr.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payables);
        }
        // For other banks the terms block is hidden and the submit button is shown at once. For
        // the matching bank, submit visibility follows the terms checkbox below.
        if (!getString(R.string.verifid_bank_name).equals("JBL")) {
            terms_ConditionsLinearLayout.setVisibility(View.GONE);
            submitButton.setVisibility(View.VISIBLE);
        }
        accountListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    // The cast and the field reads sit inside the try, so a row that is not a
                    // BankAccount, or a null item, is only printed and leaves the previous source
                    // values in place.
                    BankAccount bankAccount = (BankAccount) adapterView.getSelectedItem();

                    sourceAccountBalance = String.valueOf(bankAccount.availableBalance());
                    sourceAccountNo = bankAccount.accountNo();
                    branchId = bankAccount.branchId();
                    // The balance shown comes from this asynchronous load, not from the cached
                    // availableBalance stored just above.
                    touchPointMgr.loadAccountBalance(onGetBalanceListener, sourceAccountNo, branchId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
        payorder_term_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    submitButton.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the button's layout space, so the form does not shift when
                    // the box is toggled.
                    submitButton.setVisibility(View.INVISIBLE);
                }
            }
        });
        return view;
    }

    /**
     * Only a successful load updates the balance text; didError ignores the failure, so the
     * previous balance stays on screen.
     */
    private final AccountManager.OnBalanceListener onGetBalanceListener = new AccountManager.OnBalanceListener() {
        @Override
        public void didLoadAccountBalance(BalanceJsonModel accountBalance) {
            try {
                textView_balance.setText(accountBalance.getAVAILABLE_BALANCE());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void didError(String errorCause) {
        }
    };

    private final View.OnClickListener termsConditionsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The terms page is read from a file bundled in the app's assets and shown as rendered
            // HTML inside a scrollable dialog.
            String inputFile = "terms_conditions_jbl.html";
            TextView textView = new TextView(getContext());
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setTextColor(getContext().getColor(R.color.black));

            String myData = null;
            try {
                InputStream is = getActivity().getAssets().open(inputFile);
                // The buffer is sized from available() and filled by a single read, which relies
                // on a local asset reporting its full length.
                int size = is.available();

                byte[] buffer = new byte[size];

                is.read(buffer);

                is.close();

                // The bytes are decoded as UTF-8. After an IOException myData stays null, and the
                // dialog opens with an empty text view.
                myData = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (myData != null) {
                textView.setText(Html.fromHtml(myData));
            }


            ScrollView scrollView = new ScrollView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            // Margins are given in raw pixels, so they look smaller on denser screens.
            layoutParams.setMargins(50, 50, 50, 50);
            textView.setLayoutParams(layoutParams);
            scrollView.addView(textView);

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Terms & Conditions");

            builder.setView(scrollView);
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });

            AlertDialog alertDialog = builder.create();
            // With cancelable false, back presses and outside taps do not close the dialog; only
            // its buttons do, and both handlers are empty and just let the dialog close.
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    };
    /**
     * Shows the server's success text, then resets the form for the next payment.
     */
    @Override
    public void didSubmit(String response) {
        AlertMessage.show(getActivity(), response, true);
        clearUi();
    }

    @Override
    public void didError(String serverMessage) {
        AlertMessage.show(getActivity(), serverMessage, false);
    }

    /**
     * Fills a receipt dialog from a NESCOResponse. The meter number comes from the input field,
     * the date is the device's current time, and both the paid and total rows show
     * getTransactionPaymentAmount.
     */
    private void showResponseDialog(String message, NESCOResponse nescoResponse) {
        final Dialog dialog = new Dialog(getContext());
        dialog.setContentView(R.layout.nesco_response);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setTitle(message);
        TextView title = dialog.findViewById(R.id.alert_header);
        title.setText(message);

        TextView textViewMeter = dialog.findViewById(R.id.textViewMeter);
        textViewMeter.setText(meterNumberEditText.getText().toString());

        TextView textViewSeq = dialog.findViewById(R.id.textViewSeq);
        textViewSeq.setText(nescoResponse.getReportFiledNumberTwo());

        TextView textViewArrearAmount = dialog.findViewById(R.id.textViewArrearAmount);
        textViewArrearAmount.setText(nescoResponse.getReportFiledNumberOne());

        TextView textViewEnergyCost = dialog.findViewById(R.id.textViewEnergyCost);
        textViewEnergyCost.setText(nescoResponse.getReportFiledNumberThree());

        TextView textViewRebate = dialog.findViewById(R.id.textViewRebate);
        textViewRebate.setText(nescoResponse.getReportFiledNumberSix());

        TextView textViewPaidDebt = dialog.findViewById(R.id.textViewPaidDebt);
        textViewPaidDebt.setText(nescoResponse.getReportFiledNumberEight());

        TextView textViewDemandCharge = dialog.findViewById(R.id.textViewDemandCharge);
        textViewDemandCharge.setText(nescoResponse.getReportFiledNumberFive());

        TextView textViewmeterRent = dialog.findViewById(R.id.textViewmeterRent);
        textViewmeterRent.setText(nescoResponse.getReportFiledNumberFour());

        TextView textViewVAT = dialog.findViewById(R.id.textViewVAT);
        textViewVAT.setText(nescoResponse.getReportFiledNumberNine());

        TextView textViewPfc = dialog.findViewById(R.id.textViewPfc);
        textViewPfc.setText(nescoResponse.getReportFiledNumberSeven());

        TextView textViewTokens = dialog.findViewById(R.id.textViewTokens);
        textViewTokens.setText(nescoResponse.getPaymentResponseId());

        TextView textViewDate = dialog.findViewById(R.id.textViewDate);
        // Day, short month name and year, then a 12-hour time with an AM/PM marker, all in the
        // device's default locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a", Locale.getDefault());
        String formattedDate = dateFormat.format(new Date());
        textViewDate.setText(formattedDate);

        TextView textViewPaidAmt = dialog.findViewById(R.id.textViewPaidAmt);
        textViewPaidAmt.setText(String.valueOf(nescoResponse.getTransactionPaymentAmount()));

        TextView textViewTotalAmt = dialog.findViewById(R.id.textViewTotalAmt);
        textViewTotalAmt.setText(String.valueOf(nescoResponse.getTransactionPaymentAmount()));

        // OK closes the receipt and clears the form, so a second payment starts from an empty
        // state.
        Button button = (Button) dialog.findViewById(R.id.button_ok);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                clearUi();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The window is stretched to full width and centered; the transparent background leaves
        // only the layout's own background visible.
        Window window = dialog.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
    }

    /**
     * Resets every input for the next payment. Setting the adapter again returns the spinner to
     * its prompt row, but this relies on didFetchBankAccounts having already created
     * nothingSelectedSpinnerAdapter.
     */
    private void clearUi() {
        meterNumberEditText.setText("");
        mobileNumberEditText.setText("");
        amountTextView.setText("");
        tpinEditText.setText("");
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
        // Unchecking fires the checkbox listener, which hides the submit button until the terms
        // are accepted again.
        if (payorder_term_checkbox.isChecked()) {
            payorder_term_checkbox.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this handler, and both need a meter number; an inquiry needs nothing
        // else.
        if (meterNumberEditText.getText().toString().isEmpty()) {
            this.didError("Please fillup the above fields!");
        } else {
            String meterNumber = meterNumberEditText.getText().toString();
            String mobileNo = mobileNumberEditText.getText().toString();
            if (view.getId() == R.id.inquiryButton) {
                // For an inquiry the TPIN is sent as typed and the last header argument is null;
                // transfer puts the OTP in that same position.
                nescoHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Inquiry.toString(), "NESCOPOSTPAID", tpinEditText.getText().toString(), null);
                NESCOInquiryBodyParams nescoBodyParams = new NESCOInquiryBodyParams(meterNumber, amount, mobileNo);
                utilityBillManager.inquiryNescoPostpaid(this, nescoHeaderParams.toJson(), nescoBodyParams.toJSON());
            } else if (view.getId() == R.id.submitButton) {
                try {
                    if (amountTextView.getText().toString().isEmpty()) {
                        this.didError("Please enter amount!");
                    } else {
                        // The amount must be a plain decimal: "150.5" parses, while "1,500" or
                        // "abc" throws NumberFormatException and shows "Invalid amount.".
                        amount = Double.parseDouble(amountTextView.getText().toString());
                        // Position 0 is rejected along with -1 (no selection), so the spinner's
                        // first row counts as the prompt and never as a real account.
                        if (accountListSpinner.getSelectedItemPosition() <= 0) {
                            this.didError(getString(R.string.bank_account_number_required));
                            return;
                        }
                        // The TPIN is only mandatory when the app-wide TPIN flag is on.
                        if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                            this.didError(getString(R.string.tpin_required));
                            return;
                        }
                        BankAccount bankAccount = (BankAccount) accountListSpinner.getSelectedItem();
                        // A direct submit sends an empty string where transfer sends the OTP.
                        nescoHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Payment.toString(), "NESCOPOSTPAID", tpinEditText.getText().toString(), "");
                        NESCOPrepaidBodyParams nescoPrepaidBodyParams = new NESCOPrepaidBodyParams(meterNumber, bankAccount, amount, mobileNo);
                        // The fragment is passed twice because it serves two listener roles for
                        // the payment request.
                        utilityBillManager.paymentNESCOPostPaid(this, this, nescoHeaderParams.toJson(), nescoPrepaidBodyParams.toJSON());
                    }
                } catch (NumberFormatException e) {
                    // These catches turn parse failures and a missing or unloaded account list
                    // into user-facing messages instead of a crash.
                    this.didError("Invalid amount.");
                } catch (IndexOutOfBoundsException e) {
                    this.didError("Account List not loaded.");
                } catch (NullPointerException e) {
                    this.didError("Account List Not Loaded");
                }
            }
        }
    }

    /**
     * Casts the host to AppCompatActivity, so this fragment must be hosted by one that has a
     * support action bar.
     */
    private void recolorActionBar() {
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            // For the matching bank, the title is colored through an HTML font tag and the bar
            // background is set to white; other banks keep the default bar and only get the title.
            actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>" + getString(R.string.nesco_post) + "</font>"));
            actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        } else {
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.nesco_post));
        }
    }

    /**
     * Only the response text is shown; the second argument is not displayed.
     */
    @Override
    public void didSubmit(String response, String message) {
        AlertMessage.show(getActivity(), response, true);
        clearUi();
    }

    @Override
    public void didFetchAmount(double amount) {
        // Concatenating the double gives text such as "1250.0" for 1250, which Double.parseDouble
        // reads back unchanged on submit.
        amountTextView.setText("" + amount);
    }

    @Override
    public void didInquiry(String message) {
        // The inquiry result is shown as bill details and leaves the form untouched, so the user
        // can go on to pay.
        AlertMessage.showBillDetails(getContext(), message, true);
    }

    @Override
    public void askFor2fa(String message, boolean isAutoDismiss) {
        try {
            // An empty anonymous SecurityCredential is handed to the prompt, and the credential
            // entered there comes back later through didType2Fa.
            SecurityCredential credential = new SecurityCredential() {
            };
            // The prompt's outcome arrives through didType2Fa, when a code is entered, or through
            // didClickCancel.
            utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, credential, message, isAutoDismiss);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void didType2Fa(Auth2FAProviderType authProvider, SecurityCredential securityCredential) {
        // The amount is read again through getAmount at this point, so edits made while the prompt
        // was open are included. That parse runs here, before transfer's try block.
        transfer(tpinEditText.getText().toString(), securityCredential.getOtp(), getAmount());
    }

    @Override
    public void didClickCancel(Auth2FAProviderType providerType) {
        // Re-enables submit after the user cancels the second-factor prompt.
        submitButton.setEnabled(true);
    }


    /**
     * An empty field yields 0.0. Any other non-numeric text throws NumberFormatException from the
     * parse.
     */
    public double getAmount() {
        return (amountTextView.getText().toString().isEmpty()) ? 0.0d :
                Double.parseDouble(amountTextView.getText().toString());
    }

    /**
     * Repeats the submit checks, then sends the payment with the OTP in the header, for the path
     * that runs after second-factor entry.
     */
    private void transfer(String tpin, String otp, double amount) {
        try {
            String meterNumber = meterNumberEditText.getText().toString();
            String mobileNo = mobileNumberEditText.getText().toString();
            // The account may have been reset by clearUi while the prompt was open, so the
            // selection is checked again here.
            if (accountListSpinner.getSelectedItemPosition() <= 0) {
                this.didError(getString(R.string.bank_account_number_required));
                return;
            }
            if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                this.didError(getString(R.string.tpin_required));
                return;
            }
            BankAccount bankAccount = (BankAccount) accountListSpinner.getSelectedItem();
            nescoHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Payment.toString(), "NESCOPOSTPAID", tpinEditText.getText().toString(), otp);
            NESCOPrepaidBodyParams nescoPrepaidBodyParams = new NESCOPrepaidBodyParams(meterNumber, bankAccount, amount, mobileNo);
            utilityBillManager.paymentNESCOPostPaid(this, this, nescoHeaderParams.toJson(), nescoPrepaidBodyParams.toJSON());

        } catch (NumberFormatException e) {
            this.didError("Invalid amount.");
        } catch (IndexOutOfBoundsException e) {
            this.didError("Account List not loaded.");
        } catch (NullPointerException e) {
            this.didError("Account List Not Loaded");
        }
    }

    /**
     * The list is cast unchecked to List<BankAccount> and wrapped in a prompt adapter; that
     * wrapper is kept so clearUi can later restore the prompt row.
     */
    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccountList, AccountTypeKeys accountTypeKeys) {
        mBankAccountList = (List<BankAccount>) bankAccountList;
        accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), mBankAccountList);
        nothingSelectedSpinnerAdapter
                = new NothingSelectedSpinnerAdapter(
                getContext(),
                accountListSpinnerAdapter,
                getString(R.string.select_bank_account)
        );
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }
}

/*
 * Runs a screen for opening a scheme or time deposit account. Product groups, child products,
 * terms and installments are fetched one step at a time through AccountOpeningManager, and each
 * answer arrives in an AccOpeningListener field that changes which inputs are visible. Selections
 * are kept in fields (selectedProduct, bankBranchID, accountNumber, paymentBranchID, isSchemeAcc
 * and the dropdown flags) that the submit handler reads later. Depending on the bank-name string
 * resource, submit either requests account details and shows them in AccOpeningDetailsDialog, or
 * hands the collected values to SelectNomineeActivity. onOpenAccount sends the opening request; if
 * 2FA is asked for, flag records which kind is pending so didType2Fa can retry with the OTP, and
 * clearSource resets the form afterwards.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.AccOpening.AccOpeningDetailsDialog;
import com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.models.BankBranchInfoJBL;
import com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.models.NomineeDetails;
import com.norsavio.touchlibrary.acsummary.AccOpening.Listeners.AccOpeningListener;
import com.norsavio.touchlibrary.acsummary.AccOpening.Listeners.OnAccOpeningCallBackListener;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.CoreProduct;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.InstallmentResponse;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.SchemeAccDetails;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.SchemeAccDetailsResponse;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.SchemeInstallments;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.SchemeTerms;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.SchemeViewModel;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.TimeAccDetailsResponse;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.TimeDetails;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.TimeViewModel;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.business.AccountOpeningManager;
import com.norsavio.touchlibrary.acsummary.models.BalanceJsonModel;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.acsummary.models.KeyValue;
import com.norsavio.touchlibrary.apioptimization.GlobalDataHolder;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertDialogManager;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the listener for account lists, opening callbacks, printing and the 2FA dialog, so the
 * managers built in onCreate all report back into this one activity.
 */
public class JBLAccOpenerActivity extends AppCompatActivity implements AccountManager.OnAccountListListener,
        OnAccOpeningCallBackListener, AlertDialogManager.OnPrintListener, UserAccountManager.AuthenticationDialogFragmentListener {
    /**
     * Loads the payment accounts and their balances; it is created in onCreate with the current
     * user settings.
     */
    private AccountManager accountManager;

    private AlertDialogManager alertDialogManager;
    private CheckBox autoDebitCheckbox;
    private Spinner spnrAccountList;
    private Spinner spinnerProducts;
    private Spinner spinnerTerms;
    private Spinner spinnerInstallments;
    private Spinner spinnerChildProduct;
    private ImageButton selectBranchButton;
    private EditText editText_deposit;
    private EditText editText_installment;
    private EditText editText_terms;
    private TextView termsText;
    private TextView transactionFeeTV;
    private EditText selectBranchEditText;
    private EditText editText_terms_time;
    private EditText editText_principal;
    private LinearLayout termSpinnerHolder;
    private TextView textView_balance;
    private LinearLayout information_holder;
    private TextView textView_installment_holder;

    /**
     * Progress dialog shown while a details or opening request runs; each listener that answers
     * those requests dismisses it before doing anything else.
     */
    ProgressDialog dialog;

    private TextView textView_term_tooltip;
    private TextView textView_principal_tooltip;
    private TextView availableBlcTx;

    private Button fetchInstallmentButton;
    private Button submitButton;
    /**
     * Account number of the payment account chosen in spnrAccountList; it is sent with the opening
     * request and passed to the nominee screen.
     */
    private String accountNumber;
    private String paymentBranchID;
    /**
     * Available balance of the chosen payment account, parsed in onGetBalanceListener. It stays
     * 0.0 until a balance loads, so until then any positive time principal fails the balance check
     * in submit.
     */
    private double availableBalance;

    /**
     * Products behind spinnerProducts, in the same order as its rows, so a spinner position
     * indexes straight into this list.
     */
    private List<CoreProduct> mCoreProductList;
    /**
     * Child products behind spinnerChildProduct; the key of the chosen row becomes
     * selectedProduct.
     */
    private List<KeyValue> mProductKeyList;
    /**
     * Details from the last scheme details request; they are passed back to the server when the
     * account is opened.
     */
    private SchemeAccDetailsResponse mSchemeDetails;
    private TimeAccDetailsResponse mTimeDetails;
    /**
     * Replaced in both 2FA callbacks, so didType2Fa sends the OTP through the instance created
     * there.
     */
    private AccountOpeningManager openingManager;
    /**
     * Limits and read-only flags for the chosen time product; submit refuses a time opening while
     * this is null.
     */
    private TimeDetails timeValidator;
    private NomineeDetails.Result nomineeDetails;

    /**
     * Branch chosen on DestinationBranchActivity; setSelectedBranch copies its id into
     * bankBranchID.
     */
    BankBranchJBL mSelectedBranch;

    /**
     * Sent as the pay-in flag. onCreate sets it true for the three bank-name values that keep the
     * checkbox hidden; otherwise it follows the auto-debit checkbox.
     */
    private boolean chkPayInFlagMode = false;
    private BankBranchInfoJBL selectedBankBranch;


    /**
     * Empty until a branch is chosen. It is attached to every product, terms and time-info
     * request, so choosing products before a branch sends an empty id.
     */
    private String bankBranchID = "";
    private String principalAmt = "";
    /**
     * Records which opening is waiting on 2FA: "1" means a time account, and any other value means
     * a scheme account.
     */
    private String flag = "0";
    private LinearLayout spinnerTermsLayout;
    private LinearLayout editText_termsLayout;
    private LinearLayout editText_terms_timeLayout;
    private LinearLayout editText_principalLayout;
    private LinearLayout editText_depositLayout;
    private LinearLayout spinnerInstallmentsLayout;
    private LinearLayout editText_installmentLayout;
    private LinearLayout availableLayout;


    /**
     * Fills spinnerProducts with product groups and appends a hint row at the end. getCount hides
     * that last row, so with 3 groups the adapter holds 4 items but reports 3, and setSelection(3)
     * shows the hint as the starting choice.
     */
    private final AccOpeningListener<List<CoreProduct>> coreProductListener = new AccOpeningListener<List<CoreProduct>>() {
        @Override
        public void didFetch(List<CoreProduct> response, String message) {
            // Kept so that spinner positions map back to the CoreProduct objects, which carry the
            // application name used to pick scheme or time mode.
            mCoreProductList = response;
            List<String> stringArrayList = new ArrayList<>();
            for (CoreProduct coreProduct : response) stringArrayList.add(coreProduct.getGroup());

            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                    JBLAccOpenerActivity.this,
                    android.R.layout.simple_spinner_dropdown_item, stringArrayList
            ) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    // A position equal to getCount() is the hidden hint row; its text is moved
                    // into the hint so it appears greyed rather than as a chosen value.
                    if (position == getCount()) {
                        ((TextView) v.findViewById(android.R.id.text1)).setText("");
                        ((TextView) v.findViewById(android.R.id.text1)).setTextColor(getResources().getColor(R.color.black));
                        ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount())); //"Hint to be displayed"
                    }
                    return v;
                }

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {

                    View v = super.getDropDownView(position, convertView, parent);
                    TextView tv = ((TextView) v.findViewById(android.R.id.text1));
                    // Both branches set black text, so the hint and the real rows look the same in
                    // the dropdown list.
                    if (position == getCount()) {
                        tv.setTextColor(getResources().getColor(R.color.black));
                    } else {
                        tv.setTextColor(getResources().getColor(R.color.black));
                    }
                    return v;
                }

                @Override
                public int getCount() {
                    return super.getCount() - 1; // you don't display last item. It is used as hint.
                }

            };

            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Added after the adapter is built so the hint is always the last item, which is the
            // one getCount hides.
            arrayAdapter.add("Select Product Type");
            spinnerProducts.setAdapter(arrayAdapter);
            // Selecting the hint fires onItemSelected with a position equal to the group count.
            // mCoreProductList.get then throws and the catch there swallows it, so no child
            // products are fetched for the hint.
            spinnerProducts.setSelection(arrayAdapter.getCount());
        }

        @Override
        public void didError(String message) {
            AlertMessage.show(JBLAccOpenerActivity.this, message, false);
        }

        @Override
        public void askFor2fa(String authMsg, boolean forced) {
        }
    };

    /**
     * Uses the same hint pattern for child products: the values are shown, and the keys stay in
     * mProductKeyList to be read when a row is chosen.
     */
    private final AccOpeningListener<List<KeyValue>> childProductListener = new AccOpeningListener<List<KeyValue>>() {
        @Override
        public void didFetch(List<KeyValue> response, String message) {
            mProductKeyList = response;
            List<String> stringArrayList = new ArrayList<>();
            for (KeyValue keyValue : response) stringArrayList.add(keyValue.getValue());
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                    JBLAccOpenerActivity.this,
                    android.R.layout.simple_spinner_dropdown_item, stringArrayList
            ) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View v = super.getView(position, convertView, parent);
                    if (position == getCount()) {
                        ((TextView) v.findViewById(android.R.id.text1)).setText("");
                        ((TextView) v.findViewById(android.R.id.text1)).setHint(getItem(getCount())); //"Hint to be displayed"
                    }
                    return v;
                }
                @Override
                public int getCount() {
                    return super.getCount() - 1; // you don't display last item. It is used as hint.
                }
            };
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // The submit handler compares the selected item with this literal using ==. That match
            // relies on the selected hint being this same interned string object.
            arrayAdapter.add("Select Product");
            spinnerChildProduct.setAdapter(arrayAdapter);
            spinnerChildProduct.setSelection(arrayAdapter.getCount());

        }

        @Override
        public void didError(String message) {
            AlertMessage.show(JBLAccOpenerActivity.this, message, false);
        }
        @Override
        public void askFor2fa(String authMsg, boolean forced) {
        }
    };
    /**
     * Key of the chosen child product; it is sent as the product id in every later request.
     */
    private String selectedProduct = "";
    /**
     * Chosen term, filled either from spinnerTerms or from a read-only term text box.
     */
    private String selectedTerm = "";
    private String value = "0";
    private String selectedInstallmentAmt = "";
    /**
     * True when the server asked for a terms dropdown, so submit and the installment request read
     * spinnerTerms instead of editText_terms.
     */
    private boolean isTermDropdown = false;
    /**
     * Applies the server's term layout for a scheme product. A dropdown wins when both flags are
     * set; otherwise a text box is shown, which may be locked to a fixed value. With neither flag
     * set, the term inputs keep their current visibility.
     */
    private final AccOpeningListener<SchemeTerms> schemeTermsAccOpeningListener = new AccOpeningListener<SchemeTerms>() {
        @Override
        public void didFetch(SchemeTerms term, String message) {

            if (term.termDropdownShowFlag) {
                isTermDropdown = true;
                spinnerTermsLayout.setVisibility(View.VISIBLE);
                editText_termsLayout.setVisibility(View.GONE);
                ArrayList<String> data = term.getTermsDropdownData();
                ArrayAdapter arrayAdapter = new ArrayAdapter<>(
                        JBLAccOpenerActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, data
                );
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerTerms.setAdapter(arrayAdapter);
            } else if (term.isTermTextBoxShowFlag()) {
                isTermDropdown = false;
                spinnerTermsLayout.setVisibility(View.GONE);
                editText_termsLayout.setVisibility(View.VISIBLE);
                // A read-only term is filled in and stored in selectedTerm at once, because the
                // user cannot change it.
                if (term.termTextBoxReadonly) {
                    editText_terms.setEnabled(false);
                    editText_terms.setText(term.getTermsTextBoxData());
                    selectedTerm = editText_terms.getText().toString();
                } else {
                    editText_terms.setEnabled(true);
                }
            }

            // The deposit box is only ever made visible here; choosing a scheme product in
            // spinnerProducts hides it again.
            if (term.isDepositamountTextBoxShowFlag()) {
                editText_depositLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void didError(String message) {
            AlertMessage.show(JBLAccOpenerActivity.this, message, false);
        }
        @Override
        public void askFor2fa(String authMsg, boolean forced) {
        }
    };
    /**
     * True when installments come as a dropdown; submit then reads spinnerInstallments instead of
     * the text box.
     */
    private boolean isInstlDropdown = false;
    /**
     * Shows the installment choices returned for the chosen product, deposit and terms. It follows
     * the same dropdown-or-text-box rule as the terms and also reveals the installment heading.
     */
    private final AccOpeningListener<InstallmentResponse> installmentListener = new AccOpeningListener<InstallmentResponse>() {
        @Override
        public void didFetch(InstallmentResponse response, String message) {
            textView_installment_holder.setVisibility(View.VISIBLE);
            if (response.isInstlmntDropdownShowFlag()) {
                isInstlDropdown = true;
                spinnerInstallmentsLayout.setVisibility(View.VISIBLE);
                editText_installmentLayout.setVisibility(View.GONE);
                ArrayList<String> data = response.getInstlmntDropdownData();
                ArrayAdapter arrayAdapter = new ArrayAdapter<>(
                        JBLAccOpenerActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, data
                );
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerInstallments.setAdapter(arrayAdapter);
            } else if (response.isInstlmntTextBoxShowFlag()) {
                isInstlDropdown = false;
                spinnerInstallmentsLayout.setVisibility(View.GONE);
                editText_installmentLayout.setVisibility(View.VISIBLE);
                // Only the read-only case fills the box and stores the amount; an editable box is
                // left for the user to type into.
                if (response.isInstlmntTextBoxReadonly()) {
                    editText_installment.setEnabled(false);
                    editText_installment.setText(response.getInstlmntTextBoxData());
                    selectedInstallmentAmt = editText_installment.getText().toString();
                }
            }
        }

        @Override
        public void didError(String message) {
            AlertMessage.show(JBLAccOpenerActivity.this, message, false);
        }
        @Override
        public void askFor2fa(String authMsg, boolean forced) {

        }
    };

    /**
     * Keeps the scheme details for onOpenAccount and shows them as labelled rows in
     * AccOpeningDetailsDialog, which is built with this activity.
     */
    private final AccOpeningListener<SchemeAccDetailsResponse> schemeDetailResponseListener = new AccOpeningListener<SchemeAccDetailsResponse>() {
        @Override
        public void didFetch(SchemeAccDetailsResponse response, String message) {
            // Dismissed first so the progress dialog goes away even if building the rows fails.
            dialog.dismiss();
            try {
                mSchemeDetails = response;
                List<KeyValue> details = new ArrayList<>();
                details.add(new KeyValue("Product Name", response.getProductname()));
                details.add(new KeyValue("Tenure", response.getTenure()));
                details.add(new KeyValue("Terms", response.getTerms()));
                details.add(new KeyValue("Terms Frequency", response.getTermsFrequancy()));
                details.add(new KeyValue("Maturity Date", response.getMaturityDate()));
                details.add(new KeyValue("Base Deposit Amount", response.getBaseDepositamount()));
                details.add(new KeyValue("Installment Amount", response.getInstalmentAmount()));
                details.add(new KeyValue("Installment Frequency", response.getInstalmentFrequancy()));
                details.add(new KeyValue("Maturity Amount", response.getMaturityAmount()));
                details.add(new KeyValue("Profit Rate", response.getInterestRate()));

                new AccOpeningDetailsDialog(details, JBLAccOpenerActivity.this).show(JBLAccOpenerActivity.this.getSupportFragmentManager(), "Scheme");
            } catch (Exception e) {
                // Any failure while reading the response falls back to showing the server message
                // instead of the details.
                AlertMessage.show(JBLAccOpenerActivity.this, message, false);
            }
        }

        @Override
        public void didError(String message) {
            dialog.dismiss();
            AlertMessage.show(JBLAccOpenerActivity.this, message, false);
        }
        @Override
        public void askFor2fa(String authMsg, boolean forced) {
        }
    };
    /**
     * Time-account counterpart of the scheme details listener: it stores mTimeDetails and lists
     * principal, maturity and rate.
     */
    private final AccOpeningListener<TimeAccDetailsResponse> timeAccDetailsListener = new AccOpeningListener<TimeAccDetailsResponse>() {
        @Override
        public void didFetch(TimeAccDetailsResponse response, String message) {
            dialog.dismiss();
            try {


                mTimeDetails = response;
                List<KeyValue> details = new ArrayList<>();
                details.add(new KeyValue("Product Name", response.getProductname()));
                details.add(new KeyValue("Terms", response.getTerms()));
                details.add(new KeyValue("Terms Frequency", response.getTermsFrequancy()));
                details.add(new KeyValue("Maturity Date", response.getMaturityDate()));
                details.add(new KeyValue("Principal Amount", response.getPrincipalAmount()));
                details.add(new KeyValue("Maturity Amount", response.getMaturityAmount()));
                // Only the label changes with the bank-name resource; the value is getTotalRate in
                // both cases.
                if (getString(R.string.verifid_bank_name).equals("SJIBL")) {
                    details.add(new KeyValue("Profit Rate", response.getTotalRate()));
                } else {
                    details.add(new KeyValue("Total Rate", response.getTotalRate()));
                }

                new AccOpeningDetailsDialog(details, JBLAccOpenerActivity.this).show(getSupportFragmentManager(), "Time");
            } catch (Exception e) {
                AlertMessage.show(JBLAccOpenerActivity.this, message, false);
            }
        }

        @Override
        public void didError(String message) {
            dialog.dismiss();
            AlertMessage.show(JBLAccOpenerActivity.this, message, false);
        }
        @Override
        public void askFor2fa(String authMsg, boolean forced) {
        }
    };
    /**
     * Set by the product spinner. It decides which fields submit reads and whether onOpenAccount
     * opens a scheme or a time account.
     */
    private boolean isSchemeAcc = false;
    /**
     * Handles the result of OpenSchemeAccount. On success the form is cleared and product groups
     * are refetched before the server message appears.
     */
    private final AccOpeningListener schemeAccOpeningListener = new AccOpeningListener() {
        @Override
        public void didFetch(Object response, String message) {
            dialog.dismiss();
            clearSource();
            AlertMessage.show(JBLAccOpenerActivity.this, message, true);
        }

        @Override
        public void didError(String message) {
            dialog.dismiss();
            AlertMessage.show(JBLAccOpenerActivity.this, message, false);
        }
        // The server asked for 2FA. flag "0" marks it as a scheme opening, so didType2Fa retries
        // the scheme even after an earlier time opening on this screen set flag to "1".
        @Override
        public void askFor2fa(String authMsg, boolean forced) {
            flag = "0";
            try {
                openingManager = new AccountOpeningManager(JBLAccOpenerActivity.this, AppBaseController.get().getUserSettings());
                SecurityCredential credential = new SecurityCredential() {
                };
                openingManager.promptToAuthenticateUserBy2FA(JBLAccOpenerActivity.this, JBLAccOpenerActivity.this, credential, authMsg, forced);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Handles the result of OpenTimeAccount with the same success and error handling as the scheme
     * listener, and also logs the message.
     */
    private final AccOpeningListener timeAccOpeningListener = new AccOpeningListener() {
        @Override
        public void didFetch(Object response, String message) {
            dialog.dismiss();
            AlertMessage.show(JBLAccOpenerActivity.this, message, true);
            clearSource();
            Log.e("didFetch", message);
        }

        @Override
        public void didError(String message) {
            dialog.dismiss();
            AlertMessage.show(JBLAccOpenerActivity.this, message, false);
            Log.e("didError", message);
        }
        @Override
        public void askFor2fa(String authMsg, boolean forced) {
            // Marks the pending 2FA as belonging to a time account
            flag = "1";
            try {
                // A fresh manager replaces openingManager, and didType2Fa later sends the OTP
                // through it.
                openingManager = new AccountOpeningManager(JBLAccOpenerActivity.this, AppBaseController.get().getUserSettings());
                SecurityCredential credential = new SecurityCredential() {
                };
                openingManager.promptToAuthenticateUserBy2FA(JBLAccOpenerActivity.this, JBLAccOpenerActivity.this, credential, authMsg, forced);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Applies the time product's rules. It fills term and principal with the server defaults,
     * shows the tooltips that describe their limits, and locks fields the server marks read-only.
     * The response is kept in timeValidator for the submit checks.
     */
    private final AccOpeningListener<TimeDetails> timeDetailsListener = new AccOpeningListener<TimeDetails>() {
        @Override
        public void didFetch(TimeDetails response, String message) {
            timeValidator = response;
            // Hides both scheme term inputs, because a time product uses editText_terms_time
            // instead.
            editText_termsLayout.setVisibility(View.GONE);
            spinnerTermsLayout.setVisibility(View.GONE);
            editText_terms_timeLayout.setVisibility(View.VISIBLE);
            editText_terms_time.setText(response.getTerms());
            if (response.isTermReadonly()) {
                editText_terms_time.setEnabled(false);
            } else {
                editText_terms_time.setEnabled(true);
            }
            textView_term_tooltip.setVisibility(View.VISIBLE);
            textView_term_tooltip.setText(response.getTermToolTip());
            textView_principal_tooltip.setVisibility(View.VISIBLE);
            textView_principal_tooltip.setText(response.getPrincipalAmountToolTip());
            editText_principalLayout.setVisibility(View.VISIBLE);
            editText_principal.setText(response.getPrincipalAmount());

            if (response.isPrincipalAmountReadonly()) {
                editText_principal.setEnabled(false);
            } else {
                editText_principal.setEnabled(true);
            }
        }

        @Override
        public void didError(String message) {
            AlertMessage.show(JBLAccOpenerActivity.this, message, false);
        }
        @Override
        public void askFor2fa(String authMsg, boolean forced) {

        }
    };

    /**
     * Sets up the toolbar and the optional alert, builds the managers, starts loading payment
     * accounts and product groups, and wires every spinner and button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jbl_acc_opener);
        Toolbar pageToolbar = findViewById(R.id.custom_action_bar);
        // Only for one bank-name value does the custom toolbar become the action bar; in every
        // other case the theme's action bar is used.
        if (getString(R.string.verifid_bank_name).equals("JBL")) {
            pageToolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(pageToolbar);
            ActionBar supportActionBar = getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
                supportActionBar.setTitle(Html.fromHtml("<font color='#0c8854'>New FDR/SCHEME</font>"));
                supportActionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                supportActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // A caller may pass a message through show_alert_message and alert_message; a missing or
        // empty text shows nothing.
        if (getIntent().getBooleanExtra("show_alert_message", false)) {
            String message = getIntent().getStringExtra("alert_message");
            if (message != null && !message.isEmpty()) {
                AlertMessage.show(this, message, true);
            }
        }

        mCoreProductList = new ArrayList<>();
        mProductKeyList = new ArrayList<>();
        // The progress dialog and the lists must exist before any request can answer, because
        // every listener uses them.
        dialog = new ProgressDialog(this);
        dialog.setTitle(getString(R.string.please_wait));
        alertDialogManager = new AlertDialogManager(this);

        // Must run before the listeners below are attached, because they are set on the views that
        // findViews binds.
        findViews();

        selectBranchEditText.setOnClickListener(selectBranchClickListener);
        selectBranchButton.setOnClickListener(selectBranchClickListener);
        autoDebitCheckbox.setOnClickListener(autoCheckboxClickListener);

        accountManager = new AccountManager(this, AppBaseController.get().getUserSettings());
        openingManager = new AccountOpeningManager(this, AppBaseController.get().getUserSettings());

        UserSettings userSettings = AppBaseController.get().getUserSettings();

        // For these three bank-name values, payee accounts are listed and pay-in stays on. For any
        // other value, the auto-debit checkbox is shown and payable accounts are listed.
        if (getString(R.string.verifid_bank_name).equals("CitizensBank") || getString(R.string.verifid_bank_name).equals("FSIBL") || getString(R.string.verifid_bank_name).equals("SJIBL")) {
            chkPayInFlagMode = true;
            accountManager.fetchBankAccounts(this, userSettings.customerId, AccountTypeKeys.Payee);
        } else {
            autoDebitCheckbox.setVisibility(View.VISIBLE);
            GlobalDataHolder.INSTANCE.getAccountList();
            accountManager.fetchBankAccounts(this, userSettings.customerId, AccountTypeKeys.Payables);
        }
        // Starts the chain: product groups come first, then child products, then terms or time
        // info, each fetched from the previous selection.
        openingManager.GetSchemeTimeProductGroup(coreProductListener);

        // Choosing a payment account stores its number and branch and loads its balance into
        // availableBalance.
        spnrAccountList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                try {
                    BankAccount mSelectedAccount = (BankAccount) adapterView.getSelectedItem();
                    accountNumber = mSelectedAccount.accountNo();
                    paymentBranchID = mSelectedAccount.branchId();
                    accountManager.loadAccountBalance(onGetBalanceListener, mSelectedAccount.accountNo(), mSelectedAccount.branchId());
                } catch (Exception e) {
                    // Any failure while reading the selection is only printed, and the previously
                    // stored account stays in place.
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Picks scheme or time mode from the product's application name, reshapes the form to
        // match, and then asks for that group's child products.
        spinnerProducts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    CoreProduct product = mCoreProductList.get(position);
                    // The group is tagged with the current branch id before it is sent, so an
                    // empty id goes out if no branch has been chosen yet.
                    product.setBrancH_ID(bankBranchID);
                    // Names other than the three matched here leave isSchemeAcc and the layout as
                    // they were, though child products are still requested.
                    if (product.getAppL_NAME().equals("Schemes Deposit Account") || product.getAppL_NAME().equals("Scheme Deposit Account")) {
                        isSchemeAcc = true;
                        fetchInstallmentButton.setVisibility(View.VISIBLE);
                        submitButton.setVisibility(View.VISIBLE);
                        termsText.setVisibility(View.VISIBLE);
                        spinnerTerms.setVisibility(View.VISIBLE);
                        spinnerTermsLayout.setVisibility(View.VISIBLE);
                        editText_termsLayout.setVisibility(View.GONE);
                        editText_depositLayout.setVisibility(View.GONE);
                        textView_term_tooltip.setVisibility(View.GONE);
                        editText_terms_timeLayout.setVisibility(View.GONE);
                        textView_principal_tooltip.setVisibility(View.GONE);
                        editText_principalLayout.setVisibility(View.GONE);
                        transactionFeeTV.setVisibility(View.GONE);

                    } else if (product.getAppL_NAME().equals("Time Deposit Account")) {
                        isSchemeAcc = false;
                        termsText.setVisibility(View.VISIBLE);
                        editText_terms_timeLayout.setVisibility(View.VISIBLE);
                        editText_principalLayout.setVisibility(View.VISIBLE);

                        fetchInstallmentButton.setVisibility(View.GONE);
                        submitButton.setVisibility(View.VISIBLE);
                        spinnerInstallmentsLayout.setVisibility(View.GONE);
                        spinnerTermsLayout.setVisibility(View.GONE);
                        editText_termsLayout.setVisibility(View.GONE);
                        textView_installment_holder.setVisibility(View.GONE);
                        editText_depositLayout.setVisibility(View.GONE);
                        editText_installmentLayout.setVisibility(View.GONE);

                        // The fee note is shown for time products only when the bank-name resource
                        // has one specific value.
                        if (getString(R.string.verifid_bank_name).equals("SJIBL")) {
                            transactionFeeTV.setVisibility(View.VISIBLE);
                        } else {
                            transactionFeeTV.setVisibility(View.GONE);
                        }
                    }
                    openingManager.GetSchemeTimeProductList(childProductListener, product);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerChildProduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // The bounds check skips the hint row, whose position equals the list size. A
                // scheme product then fetches its terms, and a time product fetches its time
                // rules.
                if (position >= 0 && position < mProductKeyList.size()) {
                    selectedProduct = mProductKeyList.get(position).getKey();

                    if (isSchemeAcc)
                        openingManager.GetSchemeTermsJBL(schemeTermsAccOpeningListener, mProductKeyList.get(position), bankBranchID);
                    else
                        openingManager.GetTimeinfo(timeDetailsListener, selectedProduct, bankBranchID);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerTerms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Keeps selectedTerm in step with the terms dropdown.
                selectedTerm = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Builds the installment query from the current product, branch, deposit and term. An
        // empty deposit is sent as "0", and the term comes from the dropdown or the text box
        // according to isTermDropdown.
        fetchInstallmentButton.setOnClickListener(v -> {
            String prodId = selectedProduct;
            String deposit = editText_deposit.getText().toString().isEmpty() ? "0" : editText_deposit.getText().toString();
            String branchId = bankBranchID;
            String terms = isTermDropdown ? spinnerTerms.getSelectedItem().toString() : editText_terms.getText().toString();
            SchemeInstallments installments = new SchemeInstallments(prodId, deposit, branchId, terms);
            openingManager.GetSchemeInstallments(installmentListener, installments);

        });
        // Checks and forwards the form for the current mode. For the three bank-name values it
        // requests details and waits for the details dialog; for any other value it opens
        // SelectNomineeActivity with the collected values.
        submitButton.setOnClickListener(v -> {
            String prodId = selectedProduct;
            String branchId = bankBranchID;
            if (isSchemeAcc) {
                String deposit = "" + editText_deposit.getText().toString();
                String terms = isTermDropdown ? spinnerTerms.getSelectedItem().toString() : editText_terms.getText().toString();
                String installment = isInstlDropdown ? spinnerInstallments.getSelectedItem().toString() : editText_installment.getText().toString();
                // Stored in a field, so the nominee extras of a later time-mode submit also carry
                // it.
                schemeAccDetails = new SchemeAccDetails(prodId, deposit, branchId, terms, installment);

                // == compares identity with the hint literal added in childProductListener, so
                // this matches only while the hint row is selected.
                if (spinnerChildProduct.getSelectedItem() == "Select Product") {
                    AlertMessage.show(JBLAccOpenerActivity.this, getString(R.string.menu_product), false);
                } else {
                    if (spinnerTerms.getSelectedItem() == "Select Product") {
                        AlertMessage.show(JBLAccOpenerActivity.this, "Please select your terms", false);
                    } else {

                        if (getString(R.string.verifid_bank_name).equals("CitizensBank") || getString(R.string.verifid_bank_name).equals("FSIBL") || getString(R.string.verifid_bank_name).equals("SJIBL")) {
                            openingManager.GetSchemeAccountDetails(schemeDetailResponseListener, schemeAccDetails);
                            // Shown after the request is queued; schemeDetailResponseListener
                            // dismisses it.
                            dialog.show();
                        } else {
                            Intent intent = new Intent(this, SelectNomineeActivity.class);
                            intent.putExtra("schemeAccDetails", schemeAccDetails);
                            intent.putExtra("accountNumber", accountNumber);
                            intent.putExtra("paymentBranchID", paymentBranchID);

                            // Time-only extras are sent empty for a scheme opening, and
                            // isSchemeAcc tells the next screen which set of values to read.
                            intent.putExtra("prodId", "");
                            intent.putExtra("branchId", "");
                            intent.putExtra("terms", "");
                            intent.putExtra("principalAmt", "");
                            intent.putExtra("isSchemeAcc", true);

                            intent.putExtra("chkPayInFlagMode", chkPayInFlagMode);
                            intent.putExtra("selectedProduct", selectedProduct);
                            intent.putExtra("bankBranchID", bankBranchID);
                            // A second put under the same key replaces the first; here both carry
                            // paymentBranchID.
                            intent.putExtra("paymentBranchID", paymentBranchID);
                            startActivity(intent);
                            overridePendingTransition(0, 0);

                        }
                    }
                }
            } else {
                // Time mode reads the time-specific term box and the principal box.
                String terms = editText_terms_time.getText().toString();
                principalAmt = editText_principal.getText().toString();

                if (spinnerChildProduct.getSelectedItem() == "Select Product") {
                    AlertMessage.show(JBLAccOpenerActivity.this, getString(R.string.menu_product), false);
                } else {
                    // Checks run in order, and the first one that fails shows its message. The
                    // empty check comes before any parse, so parseDouble is only reached with text
                    // present. Example: with a balance of 5000, a principal of "6000" stops at the
                    // balance check.
                    if (principalAmt.isEmpty()) {
                        AlertMessage.show(JBLAccOpenerActivity.this, getString(R.string.principalAmountLimitJBL), false);
                    } else if (Double.parseDouble(principalAmt) > availableBalance) {
                        AlertMessage.show(JBLAccOpenerActivity.this, getString(R.string.principalAmountLimit), false);
                    } else if (terms.isEmpty() || principalAmt.isEmpty()) {
                        AlertMessage.show(JBLAccOpenerActivity.this, getString(R.string.required_field_text), false);
                    } else if (timeValidator == null) {
                        AlertMessage.show(JBLAccOpenerActivity.this, getString(R.string.menu_product), false);
                    } else if (!timeValidator.isTermReadonly() && ((Integer.parseInt(terms) < timeValidator.termMinvalue || Integer.parseInt(terms) > timeValidator.termMaxValue))) {
                        AlertMessage.show(JBLAccOpenerActivity.this, timeValidator.termToolTip, false);
                    } else if (!timeValidator.isPrincipalAmountReadonly() && (Double.parseDouble(principalAmt) < Double.parseDouble(String.valueOf(timeValidator.principalAmountMinValue)) || Double.parseDouble(principalAmt) > timeValidator.principalAmountMaxValue)) {
                        AlertMessage.show(JBLAccOpenerActivity.this, timeValidator.principalAmountToolTip, false);
                    } else {

                        if (getString(R.string.verifid_bank_name).equals("CitizensBank") || getString(R.string.verifid_bank_name).equals("FSIBL") || getString(R.string.verifid_bank_name).equals("SJIBL")) {
                            openingManager.GetTimeAccountDetails(timeAccDetailsListener, prodId, branchId, terms, principalAmt);
                            dialog.show();
                        } else {
                            Intent intent = new Intent(this, SelectNomineeActivity.class);
                            intent.putExtra("schemeAccDetails", schemeAccDetails);
                            intent.putExtra("accountNumber", accountNumber);
                            // The key is first put with an empty value, and the later put of
                            // paymentBranchID under the same key replaces it.
                            intent.putExtra("paymentBranchID", "");
                            intent.putExtra("prodId", prodId);
                            intent.putExtra("branchId", branchId);
                            intent.putExtra("terms", terms);
                            intent.putExtra("principalAmt", principalAmt);
                            intent.putExtra("isSchemeAcc", false);
                            intent.putExtra("chkPayInFlagMode", chkPayInFlagMode);
                            intent.putExtra("selectedProduct", selectedProduct);
                            intent.putExtra("bankBranchID", bankBranchID);
                            intent.putExtra("paymentBranchID", paymentBranchID);
                            startActivity(intent);
                            overridePendingTransition(0, 0);
                        }

                    }
                }
            }
        });
    }





    /**
     * Receives the branch picked on DestinationBranchActivity. 1006 is the request code used in
     * selectBranchClickListener, and a pick that does not return RESULT_OK leaves the branch
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            Bundle extras = data.getExtras();

            if (requestCode == 1006) {
                BankBranchJBL branch = (BankBranchJBL) extras.getSerializable(TransferBundleKeys.BranchName.name());
                setSelectedBranch(branch);
                // The information section stays hidden until a branch is chosen, and clearSource
                // hides it again.
                information_holder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the branch text and stores its id, which later product, terms and time requests carry.
     */
    public void setSelectedBranch(BankBranchJBL branch) {
        this.mSelectedBranch = branch;
        selectBranchEditText.setText(branch.toString());
        bankBranchID = branch.getBrancH_ID();
    }

    /**
     * Binds every view field; it must run before any of these fields is touched.
     */
    private void findViews() {
        autoDebitCheckbox = findViewById(R.id.autoDebitCheckbox);
        spnrAccountList = findViewById(R.id.spnrAccountList);
        spinnerProducts = findViewById(R.id.spinnerProducts);
        spinnerTerms = findViewById(R.id.spinnerTerms);
        spinnerInstallments = findViewById(R.id.spinnerInstallments);
        spinnerChildProduct = findViewById(R.id.spinnerChildProduct);
        textView_balance = findViewById(R.id.textView_balance);

        termSpinnerHolder = findViewById(R.id.termSpinnerHolder);
        editText_terms = findViewById(R.id.editText_terms);
        editText_deposit = findViewById(R.id.editText_deposit);
        editText_installment = findViewById(R.id.editText_installment);
        fetchInstallmentButton = findViewById(R.id.fetchInstallmentButton);
        submitButton = findViewById(R.id.submitButton);
        editText_principal = findViewById(R.id.editText_principal);
        editText_terms_time = findViewById(R.id.editText_terms_time);
        textView_term_tooltip = findViewById(R.id.textView_term_tooltip);
        textView_principal_tooltip = findViewById(R.id.textView_principal_tooltip);
        textView_installment_holder = findViewById(R.id.textView_installment_holder);
        information_holder = findViewById(R.id.information_holder);
        termsText = findViewById(R.id.termsText);
        transactionFeeTV = findViewById(R.id.transactionFeeTV);
        selectBranchEditText = findViewById(R.id.selectBranchEditText);
        selectBranchButton = findViewById(R.id.selectBranchButton);
        availableBlcTx = findViewById(R.id.availableBlcTx);
        spinnerTermsLayout = findViewById(R.id.spinnerTermsLayout);
        editText_termsLayout = findViewById(R.id.editText_termsLayout);
        editText_terms_timeLayout = findViewById(R.id.editText_terms_timeLayout);
        editText_principalLayout = findViewById(R.id.editText_principalLayout);
        editText_depositLayout = findViewById(R.id.editText_depositLayout);
        spinnerInstallmentsLayout = findViewById(R.id.spinnerInstallmentsLayout);
        editText_installmentLayout = findViewById(R.id.editText_installmentLayout);
        availableLayout = findViewById(R.id.availableLayout);
    }

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> accounts, AccountTypeKeys keyType) {
        // Wraps the account list so the spinner starts on a select-account hint rather than on the
        // first account.
        AccountListSpinnerAdapter spinnerAdapter = new AccountListSpinnerAdapter(this, (List) accounts);
        NothingSelectedSpinnerAdapter hintAdapter = new NothingSelectedSpinnerAdapter(this, spinnerAdapter, getString(R.string.select_bank_account));
        spnrAccountList.setAdapter(hintAdapter);
    }

    @Override
    public void didError(String message) {
        AlertMessage.show(this, message, false);
    }

    private final AccountManager.OnBalanceListener onGetBalanceListener = new AccountManager.OnBalanceListener() {
        @Override
        public void didLoadAccountBalance(BalanceJsonModel json) {
            try {
                textView_balance.setText(json.getAVAILABLE_BALANCE());
                availableBalance = Double.parseDouble(json.getAVAILABLE_BALANCE());
                availableBlcTx.setVisibility(View.VISIBLE);
                availableLayout.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Balance errors are not shown to the user, and availableBalance keeps its last value.
        @Override
        public void didError(String message) {

        }
    };

    ////////////////////////
    // Button Listiners
    ////////////////////////
    private final View.OnClickListener selectBranchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens the branch picker with request code 1006, which onActivityResult handles; the
            // bundle it carries is empty.
            Intent intent = new Intent(JBLAccOpenerActivity.this, DestinationBranchActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtras(bundle);
            startActivityForResult(intent, 1006);
        }
    };

    private final View.OnClickListener autoCheckboxClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Copies the checkbox state into chkPayInFlagMode, which is sent as the pay-in flag.
            chkPayInFlagMode = ((CheckBox) v).isChecked();
        }
    };

    /**
     * Fills the view model for the current mode with product, branch and payment account, then
     * sends the opening request with the stored details and an empty OTP; the server may answer
     * through askFor2fa. Scheme openings also carry the user name and pay-in flag and always set
     * standing instruction, while time openings always set interest transfer.
     */
    @Override
    public void onOpenAccount() {
        if (isSchemeAcc) {
            schemeViewModel.setProductId(selectedProduct);
            schemeViewModel.setBranchId(bankBranchID);
            schemeViewModel.setUserID(AppBaseController.get().getUserSettings().userName);
            schemeViewModel.setChkPayInFlag(chkPayInFlagMode);
            schemeViewModel.setChkStandingInstructionFlag(true);
            schemeViewModel.setPaymentBranchID(paymentBranchID);
            schemeViewModel.setPaymentAccountNo(accountNumber);
            openingManager.OpenSchemeAccount(schemeAccOpeningListener, schemeViewModel, mSchemeDetails, nomineeDetails, "");
            dialog.show();
        } else {
            timeViewModel.setProductID(selectedProduct);
            timeViewModel.setBranchID(bankBranchID);
            timeViewModel.setPaymentBranchID(paymentBranchID);
            timeViewModel.setPaymentAccountNO(accountNumber);
            timeViewModel.setChkTransferInterest(true);
            openingManager.OpenTimeAccount(timeAccOpeningListener, timeViewModel, mTimeDetails, nomineeDetails, "");
            dialog.show();
        }
    }

    @Override
    public void didPrint(String data) {
        // Hands the printable data on to the print screen.
        ActivityUtility.startPrintActivity(this, data);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Resets the form after a finished or cancelled opening. The account spinner goes back to its
     * hint, product groups are refetched, the child product, terms and installment spinners are
     * emptied, and the mode-specific inputs are hidden. Fields such as selectedProduct and
     * bankBranchID are not cleared here.
     */
    private void clearSource() {
        NothingSelectedSpinnerAdapter adapter = new NothingSelectedSpinnerAdapter(JBLAccOpenerActivity.this, spnrAccountList.getAdapter(), getString(R.string.select_bank_account));

        spnrAccountList.setAdapter(adapter);
        openingManager.GetSchemeTimeProductGroup(coreProductListener);
        // One empty adapter is shared by the child product spinner and the terms spinner.
        ArrayAdapter<String> blankAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);
        spinnerChildProduct.setAdapter(blankAdapter);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item);
        spinnerInstallments.setAdapter(arrayAdapter);
        spinnerInstallmentsLayout.setVisibility(View.GONE);

        spinnerTerms.setAdapter(blankAdapter);
        information_holder.setVisibility(View.GONE);
        textView_balance.setText("");
        selectBranchEditText.setText("");
        editText_installment.setText("");
        editText_installmentLayout.setVisibility(View.GONE);
        editText_terms_time.setText("");
        editText_terms_timeLayout.setVisibility(View.GONE);
        editText_principal.setText("");
        editText_principalLayout.setVisibility(View.GONE);
        textView_term_tooltip.setText("");
        textView_term_tooltip.setVisibility(View.GONE);
        textView_principal_tooltip.setText("");
        textView_principal_tooltip.setVisibility(View.GONE);
        termsText.setVisibility(View.GONE);
        spinnerTerms.setVisibility(View.GONE);
        fetchInstallmentButton.setVisibility(View.GONE);
        submitButton.setVisibility(View.GONE);
        textView_installment_holder.setVisibility(View.GONE);
    }

    /**
     * Retries the pending opening with the OTP from the 2FA dialog. It chooses time or scheme by
     * flag and reuses the view model and details that onOpenAccount filled.
     */
    @Override
    public void didType2Fa(Auth2FAProviderType type, SecurityCredential credential) {
        if (Objects.equals(flag, "1")) {
            openingManager.OpenTimeAccount(timeAccOpeningListener, timeViewModel, mTimeDetails, nomineeDetails, credential.getOtp());
        } else {
            openingManager.OpenSchemeAccount(schemeAccOpeningListener, schemeViewModel, mSchemeDetails, nomineeDetails, credential.getOtp());
        }
    }

    @Override
    public void didClickCancel(Auth2FAProviderType type) {
        // Cancelling 2FA drops the pending opening and resets the form.
        clearSource();
    }

    /**
     * Created once with the activity and filled in onOpenAccount, so a 2FA retry sends the same
     * values.
     */
    SchemeViewModel schemeViewModel = new SchemeViewModel();
    TimeViewModel timeViewModel = new TimeViewModel();
    /**
     * Set by the scheme submit path and also put into the time-mode nominee extras; it stays null
     * until a scheme submit runs.
     */
    SchemeAccDetails schemeAccDetails;
}

/*
 * Lets a customer open a scheme deposit or time deposit account that is funded from one of their
 * existing accounts. onCreate binds the views and starts two loads: the funding accounts through
 * AccountManager and the product groups through AccountOpeningManager. Each server reply arrives
 * in one of the listener fields, which fill spinners, show or hide inputs and store the reply in
 * fields the other handlers read. Picking a product group sets isSchemeAcc, which then chooses
 * between the scheme steps (child product, terms, installments) and the time-deposit steps (term
 * and principal limits). Submit asks the server for the account details, which are shown in
 * AccOpeningDetailsDialog; onOpenAccount then opens the account with those stored details, and
 * clearSource resets the form after a successful opening.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.textfield.TextInputEditText;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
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
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertDialogManager;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own listener for the funding-account list (didFetchBankAccounts, didError), the
 * details dialog's open step (onOpenAccount) and printing (didPrint). The details dialog is built
 * with this activity, and AlertDialogManager is built with it too.
 */
public class AccOpenerActivity extends AppCompatActivity implements AccountManager.OnAccountListListener, OnAccOpeningCallBackListener, AlertDialogManager.OnPrintListener {
    /**
     * Holds the product groups in the same order as the items of spinnerProducts, because
     * coreProductListener builds that spinner's adapter from this list. The product listener looks
     * up the selected group by spinner position.
     */
    private List<CoreProduct> mCoreProductList;
    /**
     * Holds the child products in the same order as spinnerChildProduct's items, so a spinner
     * position is also an index here. The key of an entry becomes selectedProduct.
     */
    private List<KeyValue> mProductKeyList;
    /**
     * Shown right after each details or opening request is sent, and dismissed in that request's
     * listener on both success and error.
     */
    ProgressDialog dialog;
    private AlertDialogManager alertDialogManager;
    private AccountManager accountManager;
    private AccountOpeningManager openingManager;
    private Spinner spnrAccountList;
    private Spinner spinnerProducts, spinnerTerms, spinnerInstallments, spinnerChildProduct;
    /**
     * Stays null until the user picks a funding account. The time-info request and onOpenAccount
     * both need its branch and account number, so both check for null first.
     */
    private BankAccount selectedBankAccount;
    private TextView textView_balance;
    private LinearLayout editText_principal_layout;
    private TextInputEditText editText_terms, editText_deposit, editText_installment, editText_principal;
    private LinearLayout termSpinnerHolder, editText_terms_layout, editText_deposit_layout, editText_installment_layout;
    private Button fetchInstallmentButton, submitButton;
    private TextInputEditText editText_terms_time;
    private LinearLayout editText_terms_time_layout;
    /**
     * Filled by onGetBalanceListener and stays 0 until a balance loads. Until then any positive
     * principal fails the time-deposit balance check in submit: with no balance loaded, a
     * principal of 100 is greater than 0 and shows principalAmountLimit.
     */
    private double availableBalance;
    private TextView textView_term_tooltip, textView_principal_tooltip;
    private TextView textView_installment_holder;
    /**
     * Set by timeDetailsListener and holds the term and principal limits for the current time
     * product. Submit refuses to continue while it is null.
     */
    private TimeDetails timeValidator;
    private LinearLayout information_holder;

    // Account input
    private String selectedProduct = "";
    /**
     * Written by the term spinner and when a read-only term box is filled. The submit and
     * installment handlers read the term widgets directly.
     */
    private String selectedTerm = "";
    private String selectedInstallmentAmt = "";
    /**
     * The last scheme details reply. onOpenAccount passes it to OpenSchemeAccount, so the details
     * step must succeed before an account can be opened.
     */
    private SchemeAccDetailsResponse mSchemeDetails;
    /**
     * The last time-deposit details reply, passed to OpenTimeAccount by onOpenAccount.
     */
    private TimeAccDetailsResponse mTimeDetails;
    NomineeDetails.Result nomineeDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acc_opener);

        // The up arrow is shown unless the configured bank name string matches one particular
        // value. onSupportNavigateUp handles the tap by finishing the activity.
        if (!getString(R.string.verifid_bank_name).equals("JBL")) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mCoreProductList = new ArrayList<>();
        mProductKeyList = new ArrayList<>();
        dialog = new ProgressDialog(this);
        dialog.setTitle(getString(R.string.please_wait));
        alertDialogManager = new AlertDialogManager(this);
        findViews();

        // Both managers are built from the same user settings. The settings are read a third time
        // below for the customer and branch ids.
        accountManager = new AccountManager(this, AppBaseController.get().getUserSettings());
        openingManager = new AccountOpeningManager(this, AppBaseController.get().getUserSettings());
        final UserSettings userSettings = AppBaseController.get().getUserSettings();

        // The list arrives in didFetchBankAccounts, or failures arrive in didError, both
        // implemented by this activity.
        accountManager.fetchBankAccounts(this, userSettings.customerId, AccountTypeKeys.Payee);
        // The product groups arrive in coreProductListener, which fills spinnerProducts.
        openingManager.GetSchemeTimeProductGroup(coreProductListener);

        spnrAccountList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // If the cast or any later call throws, the catch below only prints the trace.
                    // Because selectedBankAccount is assigned before the balance load, a failure
                    // after this line still keeps the new account.
                    BankAccount bankAccount = (BankAccount) parent.getSelectedItem();
                    selectedBankAccount = bankAccount;
                    // The balance reply goes to onGetBalanceListener, which sets availableBalance
                    // and reveals the information panel.
                    accountManager.loadAccountBalance(onGetBalanceListener, bankAccount.accountNo(),
                            bankAccount.branchId());
                    // Time-deposit info depends on the funding account's branch. Changing the
                    // account after a time product was chosen therefore fetches it again, which
                    // covers the case where the product was picked before any account.
                    if (!isSchemeAcc && !selectedProduct.isEmpty()) {
                        openingManager.GetTimeinfo(timeDetailsListener, selectedProduct,
                                bankAccount.branchId());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spinnerProducts.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The spinner position indexes mCoreProductList directly, which works because
                    // both follow the same order.
                    CoreProduct coreProduct = mCoreProductList.get(position);
                    // Two spellings of the scheme group name are accepted. Any group name other
                    // than these and the time-deposit one leaves isSchemeAcc and the layout as
                    // they were, but still loads its child products below.
                    if (coreProduct.getAppL_NAME().equals("Schemes Deposit Account") || coreProduct.getAppL_NAME().equals("Scheme Deposit Account")) {
                        isSchemeAcc = true;
                        fetchInstallmentButton.setVisibility(View.VISIBLE);
                        spinnerTerms.setVisibility(View.VISIBLE);
                        editText_terms.setVisibility(View.VISIBLE);
                        editText_deposit_layout.setVisibility(View.GONE);
                        textView_term_tooltip.setVisibility(View.GONE);
                        editText_terms_time_layout.setVisibility(View.GONE);
                        textView_principal_tooltip.setVisibility(View.GONE);
                        editText_principal_layout.setVisibility(View.GONE);
                    }
                    else if (coreProduct.getAppL_NAME().equals("Time Deposit Account")) {
                        isSchemeAcc = false;
                        fetchInstallmentButton.setVisibility(View.GONE);
                        spinnerTerms.setVisibility(View.GONE);
                        editText_terms_layout.setVisibility(View.GONE);
                        textView_installment_holder.setVisibility(View.GONE);
                        editText_deposit_layout.setVisibility(View.GONE);
                    }
                    // Runs for every group, whatever its type. The reply goes to
                    // childProductListener.
                    openingManager.GetSchemeTimeProductList(childProductListener,
                            coreProduct);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // This branches on isSchemeAcc, so it depends on spinnerProducts having set that flag
        // first. The time path reads selectedBankAccount.branchId(). If no source account has been
        // chosen yet, the time info is requested once one is picked.
        spinnerChildProduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stored before branching, so the account spinner's listener can later see that a
                // product is chosen.
                selectedProduct = mProductKeyList.get(position).getKey();
                if (isSchemeAcc) {
                    openingManager.GetSchemeTerms(schemeTermsAccOpeningListener, mProductKeyList.get(position));
                } else if (selectedBankAccount != null) {
                    openingManager.GetTimeinfo(timeDetailsListener, selectedProduct,
                            selectedBankAccount.branchId());
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        spinnerTerms.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Stores the display string of the selected term. The submit path reads
                // spinnerTerms again itself.
                selectedTerm = parent.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        fetchInstallmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String productid = selectedProduct;
                // An empty deposit box is sent as "0" for the installment lookup. The submit path
                // sends the box's text as it is.
                String depositamt = !editText_deposit.getText().toString().isEmpty() ? editText_deposit.getText().toString() : "0";
                // The branch comes from the logged-in user's settings, not from the selected
                // funding account.
                String branch = userSettings.branchId;
                // isTermDropdown is set by schemeTermsAccOpeningListener, so the source of the
                // term follows the last terms reply for the current product.
                String terms = isTermDropdown ? spinnerTerms.getSelectedItem().toString()
                        : editText_terms.getText().toString();
                SchemeInstallments model = new SchemeInstallments(productid,depositamt,branch,terms);
                // The reply goes to installmentListener, which shows either an installment
                // dropdown or a text box.
                openingManager.GetSchemeInstallments(installmentListener, model);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String productid = selectedProduct;
                String branch = userSettings.branchId;
                // The scheme path does no local checks and sends the inputs straight to the
                // server. Errors return through schemeDetailResponseListener.
                if (isSchemeAcc) {
                    String depositamt = "" + editText_deposit.getText().toString();
                    String terms =  isTermDropdown ? spinnerTerms.getSelectedItem().toString()
                            : editText_terms.getText().toString();
                    // isInstlDropdown stays false until an installment reply picks the dropdown,
                    // so before any installment fetch the text box is read.
                    String instlAmount = isInstlDropdown ? spinnerInstallments.getSelectedItem().toString()
                            : editText_installment.getText().toString();
                    SchemeAccDetails model = new SchemeAccDetails(
                            productid,depositamt,branch,terms,instlAmount);
                    openingManager.GetSchemeAccountDetails(schemeDetailResponseListener, model);
                    // Dismissed by schemeDetailResponseListener on both success and error.
                    dialog.show();
                } else {
                    // The time path reads its own term box, which timeDetailsListener prefills.
                    String terms = editText_terms_time.getText().toString();
                    String principal = editText_principal.getText().toString();
                    // An empty principal is rejected before any parsing, so the parse calls below
                    // never see an empty string.
                    if (principal.equals("")) {
                        AlertMessage.show(AccOpenerActivity.this, getString(R.string.required_field_text), false);
                        return;
                    }
                    // The check is strict: with an available balance of 5000, a principal of 5000
                    // passes and 5000.01 shows principalAmountLimit.
                    if (Double.parseDouble(principal) > availableBalance) {
                        AlertMessage.show(AccOpenerActivity.this,getString(R.string.principalAmountLimit), false);
                        return;
                    }

                    if (terms.isEmpty() || principal.isEmpty()) {
                        AlertMessage.show(AccOpenerActivity.this, getString(R.string.required_field_text), false);
                        return;
                    }
                    // timeValidator is still null if no time product info has arrived yet, so
                    // submit asks the user to pick a product.
                    if (timeValidator == null) {
                        AlertMessage.show(AccOpenerActivity.this, getString(R.string.menu_product), false);
                        return;
                    }
                    // Term limits apply only when the server lets the user edit the term. Bounds
                    // are inclusive. For example, with min 3 and max 36, a term of 36 passes and
                    // 37 shows termToolTip. timeValidator is set by timeDetailsListener, which is
                    // checked above.
                    if (!timeValidator.isTermReadonly() &&
                            (Integer.parseInt(terms) < timeValidator.termMinvalue ||
                            Integer.parseInt(terms) > timeValidator.termMaxValue)) {
                        AlertMessage.show(AccOpenerActivity.this, timeValidator.termToolTip, false);
                        return;
                    }
                    // Here the principal is parsed as a decimal, the same as in the balance check
                    // above.
                    if (!timeValidator.isPrincipalAmountReadonly() &&
                            (Double.parseDouble(principal) < Double.parseDouble(String.valueOf(timeValidator.principalAmountMinValue)) ||
                                    Double.parseDouble(principal) > timeValidator.principalAmountMaxValue)) {

                        AlertMessage.show(AccOpenerActivity.this, timeValidator.principalAmountToolTip, false);
                        return;
                    }
                    // The request order is product, branch, term, principal. The reply goes to
                    // timeAccDetailsListener.
                    openingManager.GetTimeAccountDetails(timeAccDetailsListener,
                            productid, branch, terms, principal);
                    // Dismissed by timeAccDetailsListener on either outcome.
                    dialog.show();
                }
            }
        });
    }

    /**
     * Must run before any view field is used. onCreate calls it before it registers the listeners.
     */
    private void findViews() {
        spnrAccountList = findViewById(R.id.spnrAccountList);
        spinnerProducts = findViewById(R.id.spinnerProducts);
        spinnerTerms = findViewById(R.id.spinnerTerms);
        spinnerInstallments = findViewById(R.id.spinnerInstallments);
        spinnerChildProduct = findViewById(R.id.spinnerChildProduct);
        textView_balance = findViewById(R.id.textView_balance);
        termSpinnerHolder = findViewById(R.id.termSpinnerHolder);
        editText_terms_layout = findViewById(R.id.editText_terms_layout);
        editText_deposit_layout = findViewById(R.id.editText_deposit_layout);
        editText_installment_layout = findViewById(R.id.editText_installment_layout);
        editText_principal_layout = findViewById(R.id.editText_principal_layout);
        editText_terms_time_layout = findViewById(R.id.editText_terms_time_layout);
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
    }

    /**
     * Turns the product-group reply into spinner labels taken from getGroup. Setting a non-empty
     * adapter makes the spinner select its first item, which fires the product listener in
     * onCreate.
     */
    private final AccOpeningListener<List<CoreProduct>> coreProductListener = new AccOpeningListener<List<CoreProduct>>() {
        @Override
        public void didFetch(List<CoreProduct> result, String message) {
            // The stored list is replaced by the reply before the adapter is built, so spinner
            // positions and list indexes stay aligned.
            mCoreProductList = result;
            List<String> values = new ArrayList<>();
            for (CoreProduct model : result) {
                values.add(model.getGroup());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(AccOpenerActivity.this,
                    android.R.layout.simple_spinner_dropdown_item, values);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinnerProducts.setAdapter(adapter);
        }

        @Override
        public void askFor2fa(String response, boolean enableEditText) {

        }

        @Override
        public void didError(String message) {
            // Failures are shown in a non-blocking alert, and the product spinner keeps its old
            // adapter.
            AlertMessage.show(AccOpenerActivity.this, message, false);
        }
    };

    private final AccOpeningListener<List<KeyValue>> childProductListener = new AccOpeningListener<List<KeyValue>>() {
        @Override
        public void didFetch(List<KeyValue> result, String message) {
            // Replaced before the adapter is set so that the child-product listener indexes the
            // new list.
            mProductKeyList = result;
            List<String> values = new ArrayList<>();
            for (KeyValue model : result) {
                values.add(model.getValue());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(AccOpenerActivity.this,
                    android.R.layout.simple_spinner_dropdown_item, values);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // Setting this adapter selects the first child product, which requests terms or time
            // info at once.
            spinnerChildProduct.setAdapter(adapter);
        }

        @Override
        public void askFor2fa(String response, boolean enableEditText) {

        }

        @Override
        public void didError(String message) {
            AlertMessage.show(AccOpenerActivity.this, message, false);
        }
    };

    /**
     * True when the server asks for a term dropdown. The installment and submit handlers use it to
     * choose which widget to read.
     */
    private boolean isTermDropdown = false;
    private final AccOpeningListener<SchemeTerms> schemeTermsAccOpeningListener = new AccOpeningListener<SchemeTerms>() {
        @Override
        public void didFetch(SchemeTerms result, String message) {
            // The dropdown flag wins over the text-box flag. When neither flag is set, the term
            // widgets and isTermDropdown keep their previous state.
            if (result.termDropdownShowFlag) {
                isTermDropdown = true;
                spinnerTerms.setVisibility(View.VISIBLE);
                editText_terms_layout.setVisibility(View.GONE);
                ArrayList<String> strings = result.getTermsDropdownData();
                ArrayAdapter<String> adapter = new ArrayAdapter<String>(AccOpenerActivity.this, android.R.layout.simple_spinner_dropdown_item, strings);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerTerms.setAdapter(adapter);
            } else if(result.isTermTextBoxShowFlag()) {
                isTermDropdown = false;
                spinnerTerms.setVisibility(View.GONE);
                editText_terms_layout.setVisibility(View.VISIBLE);
                // A read-only term is filled and locked from the server value. An editable one is
                // enabled and keeps whatever text it had.
                if(result.termTextBoxReadonly) {
                    editText_terms.setEnabled(false);
                    editText_terms.setText(result.getTermsTextBoxData());
                    selectedTerm = editText_terms.getText().toString();
                } else {
                    editText_terms.setEnabled(true);
                }
            }

            // The deposit box is only ever shown here. The product listener hides it when a
            // product group changes.
            if (result.isDepositamountTextBoxShowFlag()) {
                editText_deposit_layout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void didError(String message) {
            AlertMessage.show(AccOpenerActivity.this, message, false);
        }

        @Override
        public void askFor2fa(String response, boolean enableEditText) {

        }
    };

    /**
     * True when the last installment reply asks for a dropdown. Submit reads spinnerInstallments
     * only when it is true.
     */
    private boolean isInstlDropdown = false;
    private final AccOpeningListener<InstallmentResponse> installmentListener = new AccOpeningListener<InstallmentResponse>() {
        @Override
        public void didFetch(InstallmentResponse result, String message) {
            // The installment section is revealed as soon as any reply arrives, even if neither
            // display flag is set.
            textView_installment_holder.setVisibility(View.VISIBLE);
            if (result.isInstlmntDropdownShowFlag()) {
                isInstlDropdown = true;
                spinnerInstallments.setVisibility(View.VISIBLE);
                editText_installment_layout.setVisibility(View.GONE);
                ArrayList<String> values = result.getInstlmntDropdownData();
                ArrayAdapter<String> adapter = new ArrayAdapter<>(AccOpenerActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, values);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerInstallments.setAdapter(adapter);
            } else if(result.isInstlmntTextBoxShowFlag()) {
                isInstlDropdown = false;
                spinnerInstallments.setVisibility(View.GONE);
                editText_installment_layout.setVisibility(View.VISIBLE);
                // Only a read-only box is filled and locked here. An editable box keeps its
                // enabled state and text.
                if(result.isInstlmntTextBoxReadonly()) {
                    editText_installment.setEnabled(false);
                    editText_installment.setText(result.getInstlmntTextBoxData());
                    selectedInstallmentAmt = editText_installment.getText().toString();
                }
            }
        }

        @Override
        public void didError(String message) {
            AlertMessage.show(AccOpenerActivity.this, message, false);
        }

        @Override
        public void askFor2fa(String response, boolean enableEditText) {

        }
    };

    /**
     * Turns the scheme details reply into labelled rows shown in AccOpeningDetailsDialog. The
     * reply is stored in mSchemeDetails for onOpenAccount.
     */
    private final AccOpeningListener<SchemeAccDetailsResponse> schemeDetailResponseListener = new AccOpeningListener<SchemeAccDetailsResponse>() {
        @Override
        public void didFetch(SchemeAccDetailsResponse result, String message) {
            dialog.dismiss();

            try {
                mSchemeDetails = result;
                List<KeyValue> list = new ArrayList<>();
                list.add(new KeyValue("Product Name", result.getProductname()));
                list.add(new KeyValue("Tenure", result.getTenure()));
                list.add(new KeyValue("Terms", result.getTerms()));
                list.add(new KeyValue("Terms Frequency", result.getTermsFrequancy()));
                list.add(new KeyValue("Maturity Date", result.getMaturityDate()));
                list.add(new KeyValue("Base Deposit Amount", result.getBaseDepositamount()));
                list.add(new KeyValue("Installment Amount", result.getInstalmentAmount()));
                list.add(new KeyValue("Installment Frequency", result.getInstalmentFrequancy()));
                list.add(new KeyValue("Maturity Amount", result.getMaturityAmount()));
                list.add(new KeyValue("Profit Rate", result.getInterestRate()));
                // The dialog is built with this activity as its callback, so its open step reaches
                // onOpenAccount.
                DialogFragment dialogfragment = new AccOpeningDetailsDialog(list, AccOpenerActivity.this);
                dialogfragment.show(getSupportFragmentManager(), "Scheme");
            }
            catch (Exception e) {
                // A getter or the dialog failing shows a fixed retry message, while mSchemeDetails
                // still holds the reply.
                AlertMessage.show(AccOpenerActivity.this, "Try again later", false);
            }

        }

        @Override
        public void didError(String message)
        {
            dialog.dismiss();
            // This shows a fixed hint to fetch the installment amount first, not the server's
            // message.
            AlertMessage.show(AccOpenerActivity.this, "Click on Get Installment Amount", false);
        }

        @Override
        public void askFor2fa(String response, boolean enableEditText) {

        }
    };

    /**
     * Turns the time-deposit details reply into labelled rows for the details dialog. The reply is
     * stored in mTimeDetails for onOpenAccount.
     */
    private final AccOpeningListener<TimeAccDetailsResponse> timeAccDetailsListener = new AccOpeningListener<TimeAccDetailsResponse>() {
        @Override
        public void didFetch(TimeAccDetailsResponse result, String message) {
            dialog.dismiss();

            try {
                mTimeDetails = result;
                List<KeyValue> list = new ArrayList<>();
                list.add(new KeyValue("Product Name", result.getProductname()));
                list.add(new KeyValue("Terms", result.getTerms()));
                list.add(new KeyValue("Terms Frequency", result.getTermsFrequancy()));
                list.add(new KeyValue("Maturity Date", result.getMaturityDate()));
                list.add(new KeyValue("Principal Amount", result.getPrincipalAmount()));
                list.add(new KeyValue("Maturity Amount", result.getMaturityAmount()));
                // Only the label changes with the configured bank name; both branches show
                // getTotalRate.
                if (getString(R.string.verifid_bank_name).equals("SJIBL")) {
                    list.add(new KeyValue("Profit Rate", result.getTotalRate()));
                }
                else {
                    list.add(new KeyValue("Total Rate", result.getTotalRate()));
                }

                DialogFragment dialogfragment = new AccOpeningDetailsDialog(list, AccOpenerActivity.this);
                dialogfragment.show(getSupportFragmentManager(), "Time");
            }
            catch (Exception e) {
                AlertMessage.show(AccOpenerActivity.this, "Something Went Wrong!", false);
            }
        }

        @Override
        public void didError(String message) {
            dialog.dismiss();
            AlertMessage.show(AccOpenerActivity.this, message, false);
        }

        @Override
        public void askFor2fa(String response, boolean enableEditText) {

        }
    };

    /**
     * Set by the product-group listener. It decides the branch taken by the child product,
     * account, submit and open handlers.
     */
    private boolean isSchemeAcc = false;

    /**
     * Handles the reply to OpenSchemeAccount. On success it resets the form and shows the server
     * message under the success title.
     */
    private final AccOpeningListener schemeAccOpeningListener = new AccOpeningListener() {
        @Override
        public void didFetch(Object result, String message) {
            dialog.dismiss();
            clearSource();
            alertDialogManager.showAlertDialog(getString(R.string.account_opening_succesful), message, true);
        }

        @Override
        public void didError(String message) {
            dialog.dismiss();
            AlertMessage.show(AccOpenerActivity.this, message, false);
        }

        @Override
        public void askFor2fa(String response, boolean enableEditText) {

        }
    };

    /**
     * Handles the reply to OpenTimeAccount in the same way as the scheme listener: it dismisses
     * the progress dialog, resets the form on success and shows the result.
     */
    private final AccOpeningListener timeAccOpeningListener = new AccOpeningListener() {
        @Override
        public void didFetch(Object result, String message) {
            dialog.dismiss();
            clearSource();
            alertDialogManager.showAlertDialog(getString(R.string.account_opening_succesful), message, true);
        }

        @Override
        public void didError(String message) {
            dialog.dismiss();
            AlertMessage.show(AccOpenerActivity.this, message, false);
        }

        @Override
        public void askFor2fa(String response, boolean enableEditText) {

        }
    };

    /**
     * The result is kept as timeValidator for the submit checks. The term and principal are
     * prefilled from the server and locked when read-only. The boxes are re-enabled when a
     * later product is editable.
     */
    private final AccOpeningListener<TimeDetails> timeDetailsListener = new AccOpeningListener<TimeDetails>() {
        @Override
        public void didFetch(TimeDetails result, String message) {
            // Stored before any view update, so the submit checks use the limits from the latest
            // reply even if a view update below throws.
            timeValidator = result;
            editText_terms_layout.setVisibility(View.GONE);
            spinnerTerms.setVisibility(View.GONE);
            editText_terms_time_layout.setVisibility(View.VISIBLE);
            // The prefilled term from the server, which submit parses as an integer.
            editText_terms_time.setText(result.getTerms());
            if (result.isTermReadonly()) {
                editText_terms_time.setEnabled(false);
            } else {
                editText_terms_time.setEnabled(true);
            }

            textView_term_tooltip.setVisibility(View.VISIBLE);
            textView_term_tooltip.setText(result.getTermToolTip());

            textView_principal_tooltip.setVisibility(View.VISIBLE);
            textView_principal_tooltip.setText(result.getPrincipalAmountToolTip());

            editText_principal_layout.setVisibility(View.VISIBLE);
            // The principal box is prefilled from the server value, replacing anything the user
            // typed before.
            editText_principal.setText(result.getPrincipalAmount());
            if (result.isPrincipalAmountReadonly()) {
                editText_principal.setEnabled(false);
            } else {
                editText_principal.setEnabled(true);
            }
        }

        @Override
        public void didError(String message) {
            AlertMessage.show(AccOpenerActivity.this, message, false);
        }

        @Override
        public void askFor2fa(String response, boolean enableEditText) {

        }
    };

    /**
     * Handles balance replies for the selected funding account. Balance errors are ignored, so the
     * previous balance and panel state stay as they were.
     */
    private final AccountManager.OnBalanceListener onGetBalanceListener = new AccountManager.OnBalanceListener() {
        @Override
        public void didLoadAccountBalance(BalanceJsonModel balanceJsonModel) {
            try {
                // The raw text is shown before it is parsed. If parsing fails, the text stays but
                // the panel stays hidden and availableBalance keeps its earlier value.
                textView_balance.setText(balanceJsonModel.getAVAILABLE_BALANCE());
                availableBalance = Double.parseDouble(balanceJsonModel.getAVAILABLE_BALANCE());
                information_holder.setVisibility(View.VISIBLE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void didError(String message) {  }
    };

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccounts, AccountTypeKeys key) {
        // Wrapped in NothingSelectedSpinnerAdapter so that a prompt row shows first and the user
        // has to pick an account explicitly.
        AccountListSpinnerAdapter adapter = new AccountListSpinnerAdapter(this, (List<BankAccount>) bankAccounts);
        NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(this, adapter, getString(R.string.select_bank_account));
        spnrAccountList.setAdapter(nothingSelectedSpinnerAdapter);
    }

    @Override
    public void didError(String message) {
        // Reports a failure to load the funding-account list.
        AlertMessage.show(this, message, false);
    }

    /**
     * The open step that follows the details dialog. It sends the stored details reply together
     * with the ids of the funding account and the user's branch.
     */
    @Override
    public void onOpenAccount() {
        if (selectedBankAccount == null) {
            AlertMessage.show(this, getString(R.string.select_bank_account), false);
            return;
        }
        if (isSchemeAcc) {
            SchemeViewModel model = new SchemeViewModel();
            model.setProductId(selectedProduct);
            model.setBranchId(AppBaseController.get().getUserSettings().branchId);
            model.setUserID(AppBaseController.get().getUserSettings().userName);
            // Pay-in and standing-instruction options are always off for accounts opened here.
            model.setChkPayInFlag(false);
            model.setChkStandingInstructionFlag(false);
            // The payment fields come from selectedBankAccount. They require a source account to
            // have been picked, which is checked above.
            model.setPaymentBranchID(selectedBankAccount.branchId());
            model.setPaymentAccountNo(selectedBankAccount.accountNo());
            openingManager.OpenSchemeAccount(schemeAccOpeningListener,
                    model, mSchemeDetails, nomineeDetails, "");
            // Dismissed by schemeAccOpeningListener.
            dialog.show();
        } else {
            // The time model carries the product, the user's branch, the funding account and a
            // transfer-interest flag that is always false.
            TimeViewModel model = new TimeViewModel();
            model.setProductID(selectedProduct);
            model.setBranchID(AppBaseController.get().getUserSettings().branchId);
            model.setPaymentBranchID(selectedBankAccount.branchId());
            model.setPaymentAccountNO(selectedBankAccount.accountNo());
            model.setChkTransferInterest(false);
            openingManager.OpenTimeAccount(timeAccOpeningListener, model, mTimeDetails, nomineeDetails, "");
            // Dismissed by timeAccOpeningListener.
            dialog.show();
        }
    }

    @Override
    public void didPrint(String message) {
        // Hands the message on to the print screen.
        ActivityUtility.startPrintActivity(this, message);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the framework the up navigation was handled.
        finish();
        return true;
    }

    /**
     * Resets the form after a successful opening. It puts the account spinner back to its prompt
     * row, restores the balance label, hides the information panel and clears the installment and
     * principal inputs.
     */
    private void clearSource() {
        // A new prompt adapter is built around the spinner's current adapter, so the list of
        // accounts is kept without another fetch.
        NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(this, spnrAccountList.getAdapter(), getString(R.string.select_bank_account));
        spnrAccountList.setAdapter(nothingSelectedSpinnerAdapter);
        textView_balance.setText(getString(R.string.available_balance));
        information_holder.setVisibility(View.GONE);
        editText_installment.setText("");
        editText_installment.setVisibility(View.GONE);
        editText_principal.setText("");
    }
}

/*
 * Lets a user pick one of their accounts, see its balance, enter or accept an amount, review a
 * charge breakdown and then open a payment page in an embedded WebView. Control runs as a chain of
 * callbacks: onCreate asks AccountManager for the account list, didFetchBankAccounts fills the
 * spinner, a selection loads the balance into onGetBalanceListener, submit asks AddMoneyManager
 * for amount details, sslAmountDetailsListener then requests the payment URL, and
 * sslInitializeCommerzListener wires the payment button to load it. The callbacks share
 * paymentAmount, selectedBankAccountNo, selectedBranchId and dialog, so each step reads what an
 * earlier one stored.
 */
package com.norsavio.touchlibrary.acsummary.AddMoney;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.AddMoney.Listeners.OnFetchDataListener;
import com.norsavio.touchlibrary.acsummary.AddMoney.Manager.AddMoneyManager;
import com.norsavio.touchlibrary.acsummary.AddMoney.Model.SslAmountDetails;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.AccDetailsResponse;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.AlertDialogManager;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

public class AddMoneyActivity extends AppCompatActivity implements AccountManager.OnAccountListListener {
    /**
     * Amount sent on submit; starts at 0.0, is overwritten by the balance listener when the amount
     * row is hidden, and is reparsed from the text field when the row is visible.
     */
    Double paymentAmount = 0.0;
    /**
     * Replaced by a freshly shown dialog when the payment button is pressed, so didError and the
     * page callbacks act on whichever instance is current.
     */
    ProgressDialog dialog;
    private Spinner spnrAccountList;
    private EditText editText_Amount;
    private Button submitButton;
    private LinearLayout paymentDetailsLinearLayout;
    private TextView paymentDetailsTextView, accCreditAmountTextView, bankChargePercentTextView, totalAmountTextView;
    private CardView cardViewInfo;
    private Button payment_Button;
    private Button close_Button;
    private WebView paymentWebView;
    private TextView textView_balance;
    private LinearLayout amountLinearLayout;
    private AlertDialogManager alertDialogManager;
    //----------------------------------
    //All Managers
    //----------------------------------
    private AccountManager accountManager;
    private AddMoneyManager addMoneyManager;
    //----------------------------------
    //Account Details Selected From Spinner
    //----------------------------------
    private BankAccount selectedBankAccountNo;
    private String selectedBranchId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_money);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dialog = new ProgressDialog(this);
        dialog.setTitle(getString(R.string.please_wait));
        alertDialogManager = new AlertDialogManager(this);
        // Views must be looked up before options() and the listeners below, which use
        // close_Button, the spinner and the submit button.
        findViews();
        options();
        accountManager = new AccountManager(this, AppBaseController.get().getUserSettings());
        addMoneyManager = new AddMoneyManager(this, AppBaseController.get().getUserSettings());
        // Fetching All Account List From API
        UserSettings userSettings = AppBaseController.get().getUserSettings();
        // The list arrives later in didFetchBankAccounts, or a message in didError, because this
        // activity is passed as the listener.
        accountManager.fetchBankAccounts(this, userSettings.customerId, AccountTypeKeys.PayNBFI);
        spnrAccountList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The cast happens before either field is written, so a selected item that is
                    // not a BankAccount throws and leaves the previous account and branch in
                    // place; the exception is only printed.
                    BankAccount selectedBankAccountNo = (BankAccount) parent.getSelectedItem();
                    AddMoneyActivity.this.selectedBankAccountNo = selectedBankAccountNo;
                    AddMoneyActivity.this.selectedBranchId = selectedBankAccountNo.branchId();
                    // The balance response is delivered to onGetBalanceListener, which decides
                    // whether the amount row is shown and may set paymentAmount.
                    accountManager.loadAccountBalanceDetails(onGetBalanceListener, selectedBankAccountNo.accountNo(), selectedBankAccountNo.branchId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception in this handler, whether from no chosen account or from amount
                    // text that does not parse, lands in the catch below and shows the
                    // empty-amount message.
                    String accountNo = selectedBankAccountNo.accountNo();
                    String branchID = selectedBranchId;
                    // With the row visible the typed text is parsed, for example "150.5" becomes
                    // 150.5, while empty text throws; with the row hidden, the value stored by the
                    // balance listener is sent unchanged.
                    if (amountLinearLayout.getVisibility() != View.GONE) {
                        paymentAmount = Double.parseDouble(editText_Amount.getText().toString());
                    }
                    if (paymentAmount == null) {
                        AlertMessage.show(AddMoneyActivity.this, "Enter The Amount!", false);
                        return;
                    } else {
                        // The response arrives in sslAmountDetailsListener; the info card is
                        // swapped for the details panel straight away, before that response comes
                        // back.
                        addMoneyManager.addMoneyAccountDetails(sslAmountDetailsListener, accountNo, branchID, paymentAmount);
                        cardViewInfo.setVisibility(View.GONE);
                        paymentDetailsLinearLayout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    AlertMessage.show(AddMoneyActivity.this, "Amount Field is Empty", false);
                }
            }
        });

    }


    private void findViews() {
        spnrAccountList = (Spinner) findViewById(R.id.spnrAccountList);
        editText_Amount = (EditText) findViewById(R.id.editText_Amount);
        submitButton = (Button) findViewById(R.id.submit_Button);
        paymentDetailsLinearLayout = (LinearLayout) findViewById(R.id.paymentDetailsLinearLayout);
        paymentDetailsTextView = (TextView) findViewById(R.id.paymentDetailsTextView);
        accCreditAmountTextView = (TextView) findViewById(R.id.accCreditAmountTextView);
        bankChargePercentTextView = (TextView) findViewById(R.id.bankChargePercentTextView);
        totalAmountTextView = (TextView) findViewById(R.id.totalAmountTextView);
        cardViewInfo = (CardView) findViewById(R.id.cardViewInfo);
        payment_Button = (Button) findViewById(R.id.payment_Button);
        close_Button = (Button) findViewById(R.id.close_Button);
        paymentWebView = (WebView) findViewById(R.id.paymentWebView);
        textView_balance = (TextView) findViewById(R.id.textView_balance);
        amountLinearLayout = (LinearLayout) findViewById(R.id.amountLinearLayout);
    }

    private void options() {
        close_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> allAccounts, AccountTypeKeys accountKey) {
        AccountListSpinnerAdapter dataAdapter = new AccountListSpinnerAdapter(this, (List) allAccounts);
        NothingSelectedSpinnerAdapter hintSpinner = new NothingSelectedSpinnerAdapter(this, dataAdapter, getString(R.string.select_bank_account));
        spnrAccountList.setAdapter(hintSpinner);
    }

    @Override
    public void didError(String errorMessage) {
        // Shared by the account-list callback and both fetch listeners below, which forward their
        // errors here.
        dialog.dismiss();
        AlertMessage.show(AddMoneyActivity.this, errorMessage, false);
    }


    //Balance Details
    private final AccountManager.OnBalanceDetailsListener onGetBalanceListener = new AccountManager.OnBalanceDetailsListener() {
        // Checks demand, scheme, time and loan data in that order and acts only on the first
        // non-null one; if all are null nothing changes and paymentAmount keeps its earlier value.
        // A demand account shows its balance and allows free entry, leaving any previous text in
        // the field.
        @Override
        public void didLoadAccountBalanceDetails(AccDetailsResponse response) {
            try {
                // DemandAccount
                if (response.getDemandAccount() != null) {
                    textView_balance.setText(response.getDemandAccount().getAvaiL_BALANCE());
                    amountLinearLayout.setVisibility(View.VISIBLE);
                    editText_Amount.setEnabled(true);
                } else if (response.getSchemeAccount() != null) { //SchemeAccount
                    textView_balance.setText("");
                    textView_balance.setText(String.valueOf(response.getSchemeAccount().getAvaiL_BALANCE()));
                    // The field is prefilled with the full balance and disabled, but the row is
                    // hidden, so submit sends the balance stored below and ignores this text.
                    editText_Amount.setText(String.valueOf(response.getSchemeAccount().getAvaiL_BALANCE()));
                    amountLinearLayout.setVisibility(View.GONE);
                    editText_Amount.setEnabled(false);
                    // The balance goes through String.valueOf and back to a double, for example
                    // 1200 becomes "1200" and then 1200.0, which is the amount submit will send.
                    paymentAmount = Double.parseDouble(String.valueOf(response.getSchemeAccount().getAvaiL_BALANCE()));
                } else if (response.getTimeAccount() != null) { //TimeAccount
                    // For a time account the row stays visible but the field is disabled and
                    // filled with the balance, so submit parses that balance text as the amount.
                    textView_balance.setText(String.valueOf(response.getTimeAccount().getAvaiL_BALANCE()));
                    editText_Amount.setText(String.valueOf(response.getTimeAccount().getAvaiL_BALANCE()));
                    amountLinearLayout.setVisibility(View.VISIBLE);
                    editText_Amount.setEnabled(false);
                } else if (response.getLoanAccount() != null) { // LoanAccount
                    // A loan with no schedule id allows free entry up to the limit; with a
                    // schedule the amount row is hidden and the installment amount is sent.
                    if (response.getLoanAccount().schedulE_ID == null) {
                        textView_balance.setText(response.getLoanAccount().getAvailablE_LIMIT());
                        amountLinearLayout.setVisibility(View.VISIBLE);
                        editText_Amount.setText("");
                        editText_Amount.setEnabled(true);
                    } else {
                        textView_balance.setText(response.getLoanAccount().getAvailablE_LIMIT());
                        amountLinearLayout.setVisibility(View.GONE);
                        editText_Amount.setEnabled(false);
                        // The installment amount is converted the same way, for example 2500
                        // becomes 2500.0, and is sent on submit because the row is hidden.
                        paymentAmount = Double.parseDouble(String.valueOf(response.getLoanAccount().getInstalL_AMOUNT()));
                    }
                }
            } catch (Exception e) {
                // An exception here can leave the balance, row visibility and field state only
                // partly updated from this response.
                e.printStackTrace();
            }
        }

        // Balance load errors are dropped without any message, so the screen keeps the state from
        // the previous selection.
        @Override
        public void didError(String message) {

        }
    };
    //Amount Details
    private final OnFetchDataListener<SslAmountDetails> sslAmountDetailsListener = new OnFetchDataListener<SslAmountDetails>() {
        @Override
        public void didError(String message) {
            AddMoneyActivity.this.didError(message);
        }

        @Override
        public void onFetchData(SslAmountDetails apiResponse, APIStatus status, String message) {
            if (apiResponse != null) {
                if (apiResponse.isAllowed()) {
                    paymentDetailsTextView.setText(message);
                    // Concatenating with "" turns each numeric value into its text form for
                    // display.
                    accCreditAmountTextView.setText("" + apiResponse.accountCreditAmount);
                    bankChargePercentTextView.setText("" + apiResponse.bankChargepercent);
                    totalAmountTextView.setText("" + apiResponse.totalAmount);
                    // Uses the account, branch and paymentAmount as they stand at the moment this
                    // response arrives, not as they were when submit was pressed.
                    addMoneyManager.loadSSLCommerz(sslInitializeCommerzListener, selectedBankAccountNo.accountNo(), selectedBranchId, paymentAmount);
                }
            }
        }
    };

    //All Interface
    //----------------------------------
    private final OnFetchDataListener<String> sslInitializeCommerzListener = new OnFetchDataListener<String>() {
        @Override
        public void didError(String message) {
            AddMoneyActivity.this.didError(message);
        }

        @Override
        public void onFetchData(String apiResponse, APIStatus status, String message) {
            if (apiResponse != null) {
                payment_Button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog = ProgressDialog.show(AddMoneyActivity.this, "Loading", "Please wait...", true);
                        paymentDetailsLinearLayout.setVisibility(View.GONE);
                        paymentWebView.setVisibility(View.VISIBLE);
                        // JavaScript and DOM storage are switched on before the first load so the
                        // page can run scripts and keep web storage.
                        paymentWebView.getSettings().setJavaScriptEnabled(true);
                        paymentWebView.getSettings().setDomStorageEnabled(true);
                        paymentWebView.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                dialog.show();
                                view.loadUrl(url);
                                return true;
                            }

                            @Override
                            public void onPageFinished(WebView view, String url) {
                                dialog.dismiss();
                            }
                        });
                        paymentWebView.loadUrl(apiResponse);
                    }
                });
            }
        }

    };
}

/*
 * Screen where the user picks a nominee for a new scheme or time deposit account and then opens
 * that account. onCreate reads the account and product data from the launching Intent and asks
 * AccountOpeningManager for the nominee list, which arrives in didFetch and fills an expandable
 * list. Picking a row stores selectedNominee, and the submit button fetches scheme or time details
 * into mSchemeDetails or mTimeDetails and shows them in AccOpeningDetailsDialog. onOpenAccount
 * sends the open request with an empty OTP; a 2FA request leads to didType2Fa, which repeats it
 * with the OTP. A success clears the cached account list and moves to JBLAccOpenerActivity; one
 * ProgressDialog is shared by all requests.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.AccOpening.AccOpeningDetailsDialog;
import com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.Fragments.AddNomineeFragment;
import com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.models.NomineeDetails;
import com.norsavio.touchlibrary.acsummary.AccOpening.Listeners.AccOpeningListener;
import com.norsavio.touchlibrary.acsummary.AccOpening.Listeners.NomineeListResponseListener;
import com.norsavio.touchlibrary.acsummary.AccOpening.Listeners.OnAccOpeningCallBackListener;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.SchemeAccDetails;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.SchemeAccDetailsResponse;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.SchemeViewModel;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.TimeAccDetailsResponse;
import com.norsavio.touchlibrary.acsummary.AccOpening.Models.TimeViewModel;
import com.norsavio.touchlibrary.acsummary.business.AccountOpeningManager;
import com.norsavio.touchlibrary.acsummary.models.KeyValue;
import com.norsavio.touchlibrary.apioptimization.GlobalDataHolder;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class SelectNomineeActivity extends AutoLogoutHandler implements NomineeSelectionAdapter.OnItemSelectedListener, NomineeListResponseListener<NomineeDetails.Result>, AddNomineeFragment.OnDataPassListener, OnAccOpeningCallBackListener, UserAccountManager.AuthenticationDialogFragmentListener {
    /**
     * Index of the group that is currently expanded, or -1 before any group has been opened; the
     * group expand listener uses it to keep at most one group open.
     */
    private int lastExpanse = -1;
    ExpandableListView expandableListView;
    NomineeSelectionAdapter nomineeSelectionAdapter;
    ArrayList<String> parent_data;
    HashMap<String, ArrayList<String>> child_data;
    private AccountOpeningManager openingManager;
    LinearLayout selectNomineeRootLayout;
    Button addNomineeButton, buttonNomineeSubmitAndAccountCreate;
    ProgressDialog dialog;
    /**
     * Set only by the scheme details listener and passed to OpenSchemeAccount, so the details
     * fetch must succeed before an account is opened.
     */
    private SchemeAccDetailsResponse mSchemeDetails;
    /**
     * Time deposit counterpart of mSchemeDetails, filled by timeAccDetailsListener and passed to
     * OpenTimeAccount.
     */
    private TimeAccDetailsResponse mTimeDetails;
    /**
     * Set through the adapter callback; the submit button refuses to continue while it is null,
     * and both open paths send it with the request.
     */
    NomineeDetails.Result selectedNominee;
    boolean isSchemeAcc;
    SchemeAccDetails schemeAccDetails;
    /**
     * userBranchID and paymentBranchID are both read from the same "paymentBranchID" extra;
     * userBranchID is the one used for the nominee list lookup.
     */
    String accountNumber, bankBranchID, paymentBranchID, userBranchID;
    private boolean chkPayInFlagMode;
    String prodId, branchId, terms, principalAmt, selectedProduct;
    /**
     * Starts as an empty list, so onDataPass can append a nominee added before the server list
     * arrives; didFetch then replaces it with the fetched list, which the adapter also shows.
     */
    private List<NomineeDetails.Result> response = new ArrayList<>();

    /**
     * Handles the scheme details reply: it dismisses the progress dialog, keeps the reply for the
     * later open request and shows the fields as label/value rows in the order listed. Any
     * exception while building the rows, for example from a null reply, shows the server message
     * instead of the dialog.
     */
    private final AccOpeningListener<SchemeAccDetailsResponse> schemeDetailResponseListener = new AccOpeningListener<SchemeAccDetailsResponse>() {
        @Override
        public void didFetch(SchemeAccDetailsResponse response, String message) {
            dialog.dismiss();
            try {
                mSchemeDetails = response;
                List<KeyValue> keyValues = new ArrayList<>();
                keyValues.add(new KeyValue("Product Name", response.getProductname()));
                keyValues.add(new KeyValue("Tenure", response.getTenure()));
                keyValues.add(new KeyValue("Terms", response.getTerms()));
                keyValues.add(new KeyValue("Terms Frequency", response.getTermsFrequancy()));
                keyValues.add(new KeyValue("Maturity Date", response.getMaturityDate()));
                keyValues.add(new KeyValue("Base Deposit Amount", response.getBaseDepositamount()));
                keyValues.add(new KeyValue("Installment Amount", response.getInstalmentAmount()));
                keyValues.add(new KeyValue("Installment Frequency", response.getInstalmentFrequancy()));
                keyValues.add(new KeyValue("Maturity Amount", response.getMaturityAmount()));
                keyValues.add(new KeyValue("Profit Rate", response.getInterestRate()));

                // This local variable hides the ProgressDialog field; it is the details dialog,
                // and it gets this activity as its listener.
                AccOpeningDetailsDialog dialog = new AccOpeningDetailsDialog(keyValues, SelectNomineeActivity.this);
                dialog.show(getSupportFragmentManager(), "Scheme");

            } catch (Exception e) {
                AlertMessage.show(SelectNomineeActivity.this, message, false);
            }
        }

        // Left empty, so a 2FA request on the details call shows no prompt.
        @Override
        public void askFor2fa(String message, boolean actionRequired) {

        }

        @Override
        public void didError(String message) {
            dialog.dismiss();
            AlertMessage.show(SelectNomineeActivity.this, message, false);
        }

    };

    /**
     * Handles the time deposit details reply in the same way as the scheme listener, with
     * time-specific rows and the "Time" fragment tag.
     */
    private final AccOpeningListener<TimeAccDetailsResponse> timeAccDetailsListener = new AccOpeningListener<TimeAccDetailsResponse>() {
        @Override
        public void didFetch(TimeAccDetailsResponse response, String message) {
            dialog.dismiss();
            try {
                mTimeDetails = response;
                List<KeyValue> keyValues = new ArrayList<>();
                keyValues.add(new KeyValue("Product Name", response.getProductname()));
                keyValues.add(new KeyValue("Terms", response.getTerms()));
                keyValues.add(new KeyValue("Terms Frequency", response.getTermsFrequancy()));
                keyValues.add(new KeyValue("Maturity Date", response.getMaturityDate()));
                keyValues.add(new KeyValue("Principal Amount", response.getPrincipalAmount()));
                keyValues.add(new KeyValue("Maturity Amount", response.getMaturityAmount()));
                // The bank name resource only picks the label: "SJIBL" shows the total rate as
                // "Profit Rate", and every other build shows it as "Total Rate".
                if (getString(R.string.verifid_bank_name).equals("SJIBL")) {
                    keyValues.add(new KeyValue("Profit Rate", response.getTotalRate()));
                } else {
                    keyValues.add(new KeyValue("Total Rate", response.getTotalRate()));
                }

                AccOpeningDetailsDialog dialog = new AccOpeningDetailsDialog(keyValues, SelectNomineeActivity.this);
                dialog.show(getSupportFragmentManager(), "Time");

            } catch (Exception e) {
                AlertMessage.show(SelectNomineeActivity.this, message, false);
            }
        }

        @Override
        public void askFor2fa(String message, boolean actionRequired) {

        }


        @Override
        public void didError(String message) {
            dialog.dismiss();
            AlertMessage.show(SelectNomineeActivity.this, message, false);
        }
    };
    /**
     * Result of the scheme account open request. On success it clears the account list held in
     * GlobalDataHolder and starts JBLAccOpenerActivity with the server message and a flag asking
     * it to show that message. It then finishes this screen, so Back does not return to it.
     */
    private final AccOpeningListener schemeAccOpeningListener = new AccOpeningListener() {
        @Override
        public void didFetch(Object response, String message) {
            dialog.dismiss();
            GlobalDataHolder.INSTANCE.setAccountList(null);
            Intent intent = new Intent(SelectNomineeActivity.this, JBLAccOpenerActivity.class);
            intent.putExtra("alert_message", message);
            intent.putExtra("show_alert_message", true);
            startActivity(intent);
            finish();
        }

        // Asks the user for a 2FA code through UserAccountManager with the current user settings.
        // This activity is the dialog listener, so the entered code arrives in didType2Fa and a
        // cancel arrives in didClickCancel. Exceptions are only printed.
        @Override
        public void askFor2fa(String message, boolean actionRequired) {
                try {
                    UserAccountManager.AuthenticationDialogFragmentListener dialogListener = SelectNomineeActivity.this;
                    UserSettings userSettings = AppBaseController.get().getUserSettings();

                    UserAccountManager userAccountManager = new UserAccountManager(SelectNomineeActivity.this, userSettings);
                    SecurityCredential securityCredential = new SecurityCredential() {
                    };
                    userAccountManager.promptToAuthenticateUserBy2FA(SelectNomineeActivity.this, dialogListener, securityCredential, message, actionRequired);
                } catch (Exception e) {
                    e.printStackTrace();
                }


        }

        @Override
        public void didError(String message) {
            dialog.dismiss();
            AlertMessage.show(SelectNomineeActivity.this, message, false);
        }
    };
    /**
     * Same as schemeAccOpeningListener but for time deposit accounts; its didError also writes the
     * message to the log.
     */
    private final AccOpeningListener timeAccOpeningListener = new AccOpeningListener() {
        @Override
        public void didFetch(Object response, String message) {
            dialog.dismiss();
            GlobalDataHolder.INSTANCE.setAccountList(null);
            Intent intent = new Intent(SelectNomineeActivity.this, JBLAccOpenerActivity.class);
            intent.putExtra("alert_message", message);
            intent.putExtra("show_alert_message", true);
            startActivity(intent);
            finish();
        }

        @Override
        public void askFor2fa(String message, boolean actionRequired) {
            try {

                UserAccountManager.AuthenticationDialogFragmentListener dialogListener = SelectNomineeActivity.this;
                UserSettings userSettings = AppBaseController.get().getUserSettings();

                UserAccountManager userAccountManager = new UserAccountManager(SelectNomineeActivity.this, userSettings);
                SecurityCredential securityCredential = new SecurityCredential() {
                };
                userAccountManager.promptToAuthenticateUserBy2FA(SelectNomineeActivity.this, dialogListener, securityCredential, message, actionRequired);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void didError(String message) {
            dialog.dismiss();
            AlertMessage.show(SelectNomineeActivity.this, message, false);
            Log.e("didError",message);
        }
    };


    /**
     * Copies every value needed later from the Intent extras into fields before any request can
     * run. The listeners dismiss the shared ProgressDialog, so it is created here before the first
     * request is sent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_nominee);

        schemeAccDetails = (SchemeAccDetails) getIntent().getSerializableExtra("schemeAccDetails");
        accountNumber = getIntent().getStringExtra("accountNumber");
        userBranchID = getIntent().getStringExtra("paymentBranchID");
        isSchemeAcc = getIntent().getBooleanExtra("isSchemeAcc", false);
        chkPayInFlagMode = getIntent().getBooleanExtra("chkPayInFlagMode", false);
        prodId = getIntent().getStringExtra("prodId");
        branchId = getIntent().getStringExtra("branchId");
        terms = getIntent().getStringExtra("terms");
        principalAmt = getIntent().getStringExtra("principalAmt");
        selectedProduct = getIntent().getStringExtra("selectedProduct");
        bankBranchID = getIntent().getStringExtra("bankBranchID");
        paymentBranchID = getIntent().getStringExtra("paymentBranchID");

        dialog = new ProgressDialog(SelectNomineeActivity.this);
        dialog.setTitle(getString(R.string.please_wait));

        addNomineeButton = findViewById(R.id.addNomineeButton);
        buttonNomineeSubmitAndAccountCreate = findViewById(R.id.buttonNomineeSubmitAndAccountCreate);

        // Builds with the "JBL" bank name use a custom toolbar with a green title and up arrow on
        // white. All other builds use the default action bar, which must exist or requireNonNull
        // throws.
        if (getString(R.string.verifid_bank_name).equals("JBL")) {
            Toolbar myToolbar = (Toolbar) findViewById(R.id.custom_action_bar_select_nominee);
            setSupportActionBar(myToolbar);
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Select Nominee</font>"));
                Drawable upArrow = getResources().getDrawable(R.drawable.ic_left_btn_green);
                actionBar.setHomeAsUpIndicator(upArrow);
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        } else {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        }

        openingManager = new AccountOpeningManager(SelectNomineeActivity.this, AppBaseController.get().getUserSettings());
        // Loads the nominees for the paying account and branch; this activity is the listener, so
        // the list arrives in didFetch and errors in didError.
        openingManager.GetNomineeList(this, accountNumber, userBranchID);

        expandableListView = (ExpandableListView) findViewById(R.id.expandableListview);
        parent_data = new ArrayList<>();
        child_data = new HashMap<>();

        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Collapses the previously open group only when a different group expands. For
                // example, expanding 0 and then 2 collapses 0 and leaves lastExpanse = 2, while
                // expanding 2 again collapses nothing.
                if (lastExpanse != -1
                        && lastExpanse != groupPosition) {
                    expandableListView.collapseGroup(lastExpanse);
                }
                /*
                 * Finally replace last expanded position with current
                 * expanded position
                 */
                lastExpanse = groupPosition;
            }
        });

        // The fragment reports a newly entered nominee back through onDataPass, which adds it to
        // the list.
        addNomineeButton.setOnClickListener(view -> {
            AddNomineeFragment addAccountFragment = new AddNomineeFragment();
            addAccountFragment.show(getSupportFragmentManager(), "AddNomineeFragment");
        });

        buttonNomineeSubmitAndAccountCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Submitting does not open the account yet. With a nominee chosen, it shows
                // progress and fetches scheme details (from the SchemeAccDetails extra) or time
                // details (from product, branch, terms and principal), and the details dialog
                // follows. Without a nominee it only shows a toast.
                if (selectedNominee != null) {
                    dialog.show();
                    if (isSchemeAcc) {
                        openingManager.GetSchemeAccountDetails(schemeDetailResponseListener, schemeAccDetails);
                    } else {
                        openingManager.GetTimeAccountDetails(timeAccDetailsListener, prodId, branchId, terms, principalAmt);
                    }
                } else {
                    Toast.makeText(SelectNomineeActivity.this, "select nominee", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the open request from the Intent values, the fetched details and selectedNominee,
     * with an empty OTP for the first attempt. The scheme model also carries the user name, the
     * pay-in flag and a standing instruction flag set to true, while the time model sets interest
     * transfer to true. If the server asks for 2FA, the listener prompts and didType2Fa sends the
     * same request again with the OTP.
     */
    @Override
    public void onOpenAccount() {
        if (isSchemeAcc) {
            SchemeViewModel schemeModel = new SchemeViewModel();
            schemeModel.setProductId(selectedProduct);
            schemeModel.setBranchId(bankBranchID);
            schemeModel.setUserID(AppBaseController.get().getUserSettings().userName);
            schemeModel.setChkPayInFlag(chkPayInFlagMode);
            schemeModel.setChkStandingInstructionFlag(true);
            schemeModel.setPaymentBranchID(paymentBranchID);
            schemeModel.setPaymentAccountNo(accountNumber);
            openingManager.OpenSchemeAccount(schemeAccOpeningListener, schemeModel, mSchemeDetails, selectedNominee, "");
            dialog.show();
        } else {
            TimeViewModel model = new TimeViewModel();
            model.setProductID(selectedProduct);
            model.setBranchID(bankBranchID);
            model.setPaymentBranchID(paymentBranchID);
            model.setPaymentAccountNO(accountNumber);
            model.setChkTransferInterest(true);
            openingManager.OpenTimeAccount(timeAccOpeningListener, model, mTimeDetails, selectedNominee, "");
            dialog.show();
        }
    }


    /**
     * Only the latest selection is kept; it is sent when the account is opened.
     */
    @Override
    public void onItemSelected(NomineeDetails.Result nominee) {
        selectedNominee = nominee;
    }

    /**
     * Keeps a reference to the fetched list in response, so onDataPass appends to the same list
     * the new adapter shows. Each fetch replaces the adapter, and this activity is set again as
     * its selection listener.
     */
    @Override
    public void didFetch(List<NomineeDetails.Result> nomineeDetailsList, String message) {
        response = nomineeDetailsList;
        nomineeSelectionAdapter = new NomineeSelectionAdapter(this, nomineeDetailsList);
        nomineeSelectionAdapter.setOnItemSelectedListener(this);
        expandableListView.setAdapter(nomineeSelectionAdapter);
        nomineeSelectionAdapter.notifyDataSetChanged();
    }

    /**
     * The new nominee is added to the shared list and the adapter is refreshed. If didFetch has
     * not created nomineeSelectionAdapter yet, it is created here from the shared list.
     */
    @Override
    public void onDataPass(NomineeDetails.Result nomineeDetails) {
        response.add(nomineeDetails);
        if (nomineeSelectionAdapter == null) {
            nomineeSelectionAdapter = new NomineeSelectionAdapter(this, response);
            nomineeSelectionAdapter.setOnItemSelectedListener(this);
            expandableListView.setAdapter(nomineeSelectionAdapter);
        }
        nomineeSelectionAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Repeats the request that onOpenAccount built, field for field, but passes the OTP from the
     * entered credential. The two methods must be changed together, or the retry after 2FA would
     * send different data.
     */
    @Override
    public void didType2Fa(Auth2FAProviderType providerType, SecurityCredential credential) {
        if (isSchemeAcc) {
            SchemeViewModel schemeModel = new SchemeViewModel();
            schemeModel.setProductId(selectedProduct);
            schemeModel.setBranchId(bankBranchID);
            schemeModel.setUserID(AppBaseController.get().getUserSettings().userName);
            schemeModel.setChkPayInFlag(chkPayInFlagMode);
            schemeModel.setChkStandingInstructionFlag(true);
            schemeModel.setPaymentBranchID(paymentBranchID);
            schemeModel.setPaymentAccountNo(accountNumber);
            openingManager.OpenSchemeAccount(schemeAccOpeningListener, schemeModel, mSchemeDetails, selectedNominee, credential.getOtp());
            dialog.show();
        } else {
            TimeViewModel model = new TimeViewModel();
            model.setProductID(selectedProduct);
            model.setBranchID(bankBranchID);
            model.setPaymentBranchID(paymentBranchID);
            model.setPaymentAccountNO(accountNumber);
            model.setChkTransferInterest(true);
            openingManager.OpenTimeAccount(timeAccOpeningListener, model, mTimeDetails, selectedNominee, credential.getOtp());
            dialog.show();
        }

    }

    /**
     * Cancelling the 2FA prompt closes the screen and drops the pending account opening.
     */
    @Override
    public void didClickCancel(Auth2FAProviderType providerType) {
        finish();
    }

    /**
     * One didError body serves the interfaces this activity implements that declare it, such as
     * the nominee list request; it shows the message in an alert.
     */
    @Override
    public void didError(String error) {
        AlertMessage.show(SelectNomineeActivity.this, error, false);
    }


}

/*
 * Lets a customer order a cheque book: pick an account, a cheque definition and a delivery branch,
 * then submit a request. Creating the view starts the account and branch fetches. Picking an
 * account fetches the cheque definitions for it, and picking a definition shows its charges.
 * Submitting checks the three choices, fills a ChequeBookRequestParams kept in a field, and sends
 * it through RequestManager. If a second factor is asked for, the same params are sent again with
 * the OTP, and a success reply shows a message and resets the form through clearUI.
 */
package com.norsavio.touchlibrary.request;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.models.BankBranchInfoJBL;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.acsummary.models.ChequeCharge;
import com.norsavio.touchlibrary.acsummary.models.ChequeDefination;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.request.business.RequestManager;
import com.norsavio.touchlibrary.request.listeners.OnCustomerOrderChequeRequestListener;
import com.norsavio.touchlibrary.request.params.ChequeBookRequestParams;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.transfer.SearchBranchActivity;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.transfer.models.BankBranch;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The fragment is itself the callback for all of its manager calls, so replies arrive in the
 * interface methods below rather than in inline listeners.
 */
public class OrderCheqheRequestFragmentCustomerRequestListener extends Fragment implements OnSubmissionListener, UserAccountManager.AuthenticationDialogFragmentListener, OnCustomerOrderChequeRequestListener, RequestManager.OnFetchLeafsListener, AccountManager.OnAccountListListener, TransactionManager.OnBranchListListener {
    Spinner spinnerLeafNo;
    EditText tpinEditText;
    TextInputLayout tpinTextInputLayout;
    EditText etLeafNo;
    /**
     * Rebuilt on each submit click and kept in this field, so that the second-factor path can
     * resend the same request with an OTP.
     */
    private ChequeBookRequestParams reqPrms;
    private UtilityBillManager utilityBillManager;
    private RequestManager requestManager;
    private AccountManager accountManager;
    Button btnSubmit;
    private EditText selectDeliveryBranchEditText;
    /**
     * A null value means no branch is chosen yet; submit refuses to send in that case, and clearUI
     * sets it back to null.
     */
    private BankBranch mSelectedDeliveryBranch;
    private TransactionManager transactionManager;
    Spinner chargeDefinitionSpinner;
    /**
     * Its positions match the rows of chargeDefinitionSpinner one to one, because the spinner's
     * name list is built from it in the same order; the selection listener depends on this to map
     * a row to a definition.
     */
    List<ChequeDefination> chequeDefinationList;
    ChequeDefination mSelectedChequeDefinition;
    LinearLayout chargeDetailsContainer;
    TextView tvChargeDetails;
    /**
     * Opens the branch search screen; the request code 1006 is the one onActivityResult checks to
     * read the chosen branch.
     */
    private final View.OnClickListener selectBranchClickListener = view -> startActivityForResult(
            new Intent(getActivity(), SearchBranchActivity.class),
            1006);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts empty so the definition listener has a list to read before any fetch has replied.
        chequeDefinationList = new ArrayList<>();
    }

    @Override
    public void didError(String message) {
        // Every validation failure on submit also comes through here, so a failed check clears the
        // leaf number choices as well as showing the alert.
        AlertMessage.show(getActivity(), message, false);
        leafsList.clear();
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, leafsList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLeafNo.setAdapter(adapter);
    }

    @Override
    public void didSubmitChequeRequest(String s, String message) {
        // A successful reply shows the message and then resets the form for a new request.
        AlertMessage.show(getContext(), message, true);
        clearUI();
    }
    private void clearUI() {
        // Returns the account spinner to its "nothing selected" row at position 0; the adapter is
        // wrapped only if it has no placeholder yet.
        if (spnrAccountList.getAdapter() instanceof NothingSelectedSpinnerAdapter) {
            spnrAccountList.setSelection(0);
        } else {
            NothingSelectedSpinnerAdapter adapter = new NothingSelectedSpinnerAdapter(
                    getActivity(), spnrAccountList.getAdapter(), getString(R.string.select_bank_account));
            spnrAccountList.setAdapter(adapter);
        }
        // Only the delivery branch object is cleared, not bankBranchID; submit rejects a null
        // branch, and picking a new branch sets the ID again.
        selectDeliveryBranchEditText.setText("");
        mSelectedDeliveryBranch = null;
        chargeDetailsContainer.setVisibility(View.GONE);
        // An empty adapter removes the definitions of the previous account, so a stale definition
        // cannot be submitted.
        ArrayAdapter adapter1 = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, new ArrayList());
        chargeDefinitionSpinner.setAdapter(adapter1);
        mSelectedChequeDefinition = null;
    }

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccountList, AccountTypeKeys key) {
        // Both the All and the Payee fetches answer here, in either order; only the Payee list
        // (the accounts a cheque book is ordered for) fills the spinner.
        if (key != AccountTypeKeys.Payee) return;
        AccountListSpinnerAdapter adapter = new AccountListSpinnerAdapter(getActivity(), (List) bankAccountList);
        NothingSelectedSpinnerAdapter adapter1 = new NothingSelectedSpinnerAdapter(
                getActivity(), adapter, getString(R.string.select_bank_account));
        spnrAccountList.setAdapter(adapter1);
    }

    Toolbar customActionBar;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_order_cheque_fragment, container, false);
        // The custom green toolbar is used only when the verified bank name resource equals the
        // literal checked here; otherwise the host activity's bar just gets a title.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            customActionBar = view.findViewById(R.id.cheque_action_bar);
            customActionBar.setVisibility(View.VISIBLE);
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(customActionBar);

            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Order Cheque Request</font>"));
                actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        } else {
            ActivityUtility.setActionBarTitle(getContext(), getString(R.string.request_to_order_cheque));
        }

        etLeafNo = view.findViewById(R.id.etLeafNo);
        spinnerLeafNo = view.findViewById(R.id.spinnerLeafNo);
        tpinEditText = view.findViewById(R.id.tpinEditText);
        tpinTextInputLayout = view.findViewById(R.id.tpinTextInputLayout);
        chargeDetailsContainer = view.findViewById(R.id.charge_details_container);
        tvChargeDetails = view.findViewById(R.id.tv_charge_details);
        chargeDefinitionSpinner = view.findViewById(R.id.spngChequeDefination);
        chargeDefinitionSpinner.setOnItemSelectedListener(onChequeDefinitionItemSelected);

        // With this flag the leaf number spinner replaces the text field; INVISIBLE keeps the
        // field's space in the layout, whereas GONE would free it.
        if (AppBaseController.get().isThisUtbl()) {
            spinnerLeafNo.setVisibility(View.VISIBLE);
            etLeafNo.setVisibility(View.INVISIBLE);
        }
        // The TPIN field is shown only when TPIN is enabled; its text is read on each submit
        // whether or not it is visible.
        if (AppBaseController.get().isEnabledTpin()) {
            tpinTextInputLayout.setVisibility(View.VISIBLE);
        } else {
            tpinTextInputLayout.setVisibility(View.GONE);
        }

        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        requestManager = new RequestManager(getActivity(), AppBaseController.get().getUserSettings());
        accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        final UserSettings userSettings = AppBaseController.get().getUserSettings();
        //Fetch All Account
        accountManager.fetchBankAccounts(this, userSettings.customerId, AccountTypeKeys.All);

        spnrAccountList = view.findViewById(R.id.spnrAccountList);
        spnrAccountList.setOnItemSelectedListener(spnetAccountClick);
        btnSubmit = view.findViewById(R.id.submitButton);

        // Only the reply for this Payee request fills the account spinner.
        accountManager.fetchBankAccounts(this, userSettings.customerId, AccountTypeKeys.Payee);

        btnSubmit.setOnClickListener(view1 -> {
            reqPrms = new ChequeBookRequestParams();
            // Position 0 is the "nothing selected" row of the wrapping adapter, so it means no
            // account has been chosen yet.
            if (spnrAccountList.getSelectedItemPosition() == 0) {
                didError(getString(R.string.select_bank_account));
                return;
            }
            // The checks run in the order account, definition, branch, and the first one that
            // fails stops the submit with its own message.
            if (mSelectedChequeDefinition == null) {
                didError("Please select Cheque Definition.");
                return;
            }
            if (mSelectedDeliveryBranch == null) {
                didError(getString(R.string.select_bank_branch));
                return;
            }
            // Safe to cast here because position 0 was excluded above, so the selected item comes
            // from the account list adapter.
            final BankAccount bankAccount = (BankAccount) spnrAccountList.getSelectedItem();

            reqPrms.accountNo = bankAccount.accountNo();
            reqPrms.branchId = bankAccount.branchId();
            // Uses the ID saved when the branch was picked rather than reading it from
            // mSelectedDeliveryBranch.
            reqPrms.delivaryBranchId = bankBranchID;
            reqPrms.definitionId = mSelectedChequeDefinition.getInsT_DEF_ID();

            // The empty string means no OTP is sent; if the server needs a second factor,
            // askFor2fa is called back and the request is sent again through
            // requestNewOrderChequeJBL.
            requestManager.RequestToCheckBook(this, this, reqPrms, tpinEditText.getText().toString(), "");

        });

        selectDeliveryBranchEditText = view.findViewById(R.id.selectDeliveryBranchEditText);
        // The text field and the button open the same search screen, so tapping either one picks a
        // branch.
        selectDeliveryBranchEditText.setOnClickListener(selectBranchClickListener);
        view.findViewById(R.id.selectBranchButton).setOnClickListener(selectBranchClickListener);

        transactionManager = new TransactionManager(getActivity(), AppBaseController.get().getUserSettings());
        // The reply arrives in didLoadBranchList, which ignores it; branches are chosen through
        // the search screen instead.
        transactionManager.fetchBranchList(this);
        return view;
    }

    /**
     * Updates the shown text, the branch object and the ID used on submit together, so that all
     * three stay in step.
     */
    public void setSelectedDeliveryBranch(BankBranch bankBranch) {
        selectDeliveryBranchEditText.setText(bankBranch.toString());
        mSelectedDeliveryBranch = bankBranch;
        bankBranchID = bankBranch.branchId;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result code and the request code must match before the extras are read; any
        // other result leaves the current branch as it was.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (requestCode == 1006) {
                BankBranch bankBranch = (BankBranch) bundle.getSerializable(TransferBundleKeys.BranchName.name());
                setSelectedDeliveryBranch(bankBranch);
            }
        }
    }

    @Override
    public void didLoadBranchList(List<BankBranch> bankBranches) {
        // Nothing to implement
    }

    private BankBranchInfoJBL selectedBankBranch;

    private String bankBranchID = "";
    private String value = "0";
    /**
     * Shared by fetchedLeafs and didError, which clear and refill this same list before binding it
     * to a new adapter.
     */
    ArrayList<String> leafsList = new ArrayList<>();

    @Override
    public void fetchedLeafs(List<String> leafs) {
        // The old entries are removed first, so each fetch replaces the leaf choices instead of
        // adding to them.
        leafsList.clear();
        leafsList.addAll(leafs);
        ArrayAdapter adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_spinner_dropdown_item, leafsList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerLeafNo.setAdapter(adapter);
    }

    @Override
    public void didType2Fa(Auth2FAProviderType auth2FAProviderType, SecurityCredential data) {

        // Resends the stored request params together with the OTP from the second-factor prompt.
        requestNewOrderChequeJBL(tpinEditText.getText().toString(), data.getOtp());
    }

    @Override
    public void didSendOTP(String message, String transactionRef) {
        // Nothing to implement
    }

    @Override
    public void didClickCancel(Auth2FAProviderType auth2FAProviderType) {
        // Cancelling the prompt sends nothing and only makes the submit button usable again.
        btnSubmit.setEnabled(true);
    }

    private void requestNewOrderChequeJBL(
            String tpin, String otp) {
        // Reads the TPIN from the field again at this point and sends the params built by the last
        // submit click, so it needs that click to have run first.
        requestManager.RequestToCheckBook(this, this, reqPrms, tpinEditText.getText().toString(), otp);
    }

    @Override
    public void askFor2fa(String message, boolean ask) {
        try {
            // An empty credential is handed to the prompt; the filled one comes back in
            // didType2Fa, or didClickCancel is called if the user backs out.
            SecurityCredential data = new SecurityCredential() {

            };
            utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, data, message, ask);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private final RequestManager.OnFetchData<List<ChequeDefination>> onFetchChequeDefinitionList = new RequestManager.OnFetchData<List<ChequeDefination>>() {
        @Override
        public void onDataFetched(List<ChequeDefination> data) {
            // Replaces the list the selection listener indexes into, and the spinner rows are then
            // built from it in the same order.
            chequeDefinationList = data;
            List<String> chequeDefinationNameList = new ArrayList<>();
            for (ChequeDefination chequeDefination : chequeDefinationList) {
                chequeDefinationNameList.add(chequeDefination.getInsT_DEF_NM());
            }
            ArrayAdapter<String> adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_dropdown_item, chequeDefinationNameList);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            chargeDefinitionSpinner.setAdapter(adapter);

        }

        @Override
        public void onError(String message) {

        }
    };
    AdapterView.OnItemSelectedListener onChequeDefinitionItemSelected = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> view, View v, int i, long id) {
            // The row index i is used directly as an index into chequeDefinationList, which is
            // valid only because of the order kept in onDataFetched.
            mSelectedChequeDefinition = chequeDefinationList.get(i);
            String charge = "";
            String vat = "";
            List<ChequeCharge> chargeList = mSelectedChequeDefinition.getChargeList();
            for (ChequeCharge chargeItem : chargeList) {
                // An entry with no amount makes its narration the whole charge text and ends the
                // loop, so later entries are not read. For example, the entries ("Charge fee",
                // "100") and ("VAT", "15") give "Charge fee: 100 BDT" and "VAT: 15 BDT".
                if (chargeItem.getTranS_AMOUNT() == null || chargeItem.getTranS_AMOUNT().isEmpty()) {
                    charge = chargeItem.getNarration();
                    break;
                } else if (chargeItem.getNarration().toLowerCase().startsWith("charge")) {
                    charge = chargeItem.getNarration() + ": " + chargeItem.getTranS_AMOUNT() + " " + "BDT";
                } else if (chargeItem.getNarration().toLowerCase().startsWith("vat")) {
                    vat = chargeItem.getNarration() + ": " + chargeItem.getTranS_AMOUNT() + " " + "BDT";
                }
            }
            StringBuilder builder = new StringBuilder();
            // With no charge found, "Charge: N/A" is shown, so the text always has a charge line
            // even when only VAT is present.
            if (!charge.isEmpty()) {
                builder.append(charge).append("\n");
            } else {
                builder.append("Charge: N/A\n");
            }
            if (!vat.isEmpty()) {
                builder.append(vat).append("\n");
            }
            if (!builder.toString().isEmpty()) {
                chargeDetailsContainer.setVisibility(View.VISIBLE);
                tvChargeDetails.setText(builder.toString());
            } else {
                chargeDetailsContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    };


    private Spinner spnrAccountList;
    AdapterView.OnItemSelectedListener spnetAccountClick = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> av, View v, int i, long l) {
            // Each account pick, including the first one after the adapter is set, starts a new
            // definition fetch whose reply goes to onFetchChequeDefinitionList.
            BankAccount bankAccount = (BankAccount) spnrAccountList.getSelectedItem();
            try {

                requestManager.GetChequeBookDefinationDetailsList(onFetchChequeDefinitionList, bankAccount.accountNo(),
                        bankAccount.branchId());

            } catch (Exception ex) {
                // A failure while starting the fetch is only printed, and the previous definitions
                // stay in the spinner.
                ex.printStackTrace();
            }
        }


        @Override
        public void onNothingSelected(AdapterView<?> av) {

        }
    };

    @Override
    public void didSubmit(String message, String reference) {
        // Handled the same way as didSubmitChequeRequest: show the message and reset the form.
        AlertMessage.show(getContext(), message, true);
        clearUI();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home replaces this screen in the content frame with the service request menu and adds it
        // to the back stack, so that Back returns here.
        if (item.getItemId() == android.R.id.home) {

            FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();

            JBLServiceRequestFragment removeFragment = new JBLServiceRequestFragment();
            transaction.replace(R.id.content_frame, removeFragment);

            transaction.addToBackStack(null);
            transaction.commit();

            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}

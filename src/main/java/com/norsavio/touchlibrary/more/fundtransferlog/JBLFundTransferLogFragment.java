/*
 * Lets the user pick a source account, a transaction type and a date range, then requests the
 * matching fund transfer log and shows it in a RecyclerView. onCreateView wires up the views,
 * starts the account fetch and installs the spinner and button listeners. The account list arrives
 * later through didFetchBankAccounts, which fills the account spinner. Selections are copied into
 * fields that the submit listener validates and passes to UtilityBillManager. Results come back
 * through fundTransferLogListener, and both validation and request failures go to didError.
 */
package com.norsavio.touchlibrary.more.fundtransferlog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.listeners.TransactionTypeListener;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.more.Adapter.FundTransferLogRecyclerAdapter;
import com.norsavio.touchlibrary.more.models.FundTransferLogInfo;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.utils.DateMonth;
import com.norsavio.touchlibrary.utils.ui.DatePickerFragment;

import java.util.List;
import java.util.Objects;

public class JBLFundTransferLogFragment extends Fragment implements AccountManager.OnAccountListListener  {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    private Spinner accountListSpinner, transactionListTypeSpinner;
    private EditText startDobEditText, endDobEditText;
    private ImageButton startDobImageButton, endDobImageButton;
    private TextView amountTextView;
    private DateMonth dobDateMaskStart, dobDateMaskEnd;
    private List<BankAccount> mBankAccountList;
    AccountListSpinnerAdapter accountListSpinnerAdapter;
    NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter;
    private AccountManager accountManager;
    private UtilityBillManager utilityBillManager;
    private Button submitButton;
    private RecyclerView recyclerviewFundTransferLog;
    /**
     * Index 0 is a prompt and index 1 is the only real choice; the type listener compares against
     * these exact strings.
     */
    private String[] receiverTypeList = {"Select Type","All"};
    private String receiverTypeAll = "All";
    /**
     * Sent with every request and never assigned in this class, so it stays 0.
     */
    private int  receiverTypeValue = 0;
    TextView backTextView, fragmentTitleTextView;
    private int transactionType;
    private int fundTransferTypeId;
    /**
     * These start empty and are filled by the account spinner listener. The submit listener treats
     * an empty account number together with an empty branch as no account chosen.
     */
    private String sourceAccountBalance = "";
    private String sourceAccountNo = "";
    private String startDateId = "";
    /**
     * Passed unchanged as the count argument of each log request.
     */
    int count = 500;
    private String endDateId = "";
    private String branchId = "", receiverType = "";
    private FundTransferLogRecyclerAdapter adapter;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_fund_transfer_log, container, false);

        final Toolbar toolbarutils = v.findViewById(R.id.custom_action_bar);

        String bankCode = getString(R.string.verifid_bank_name);

        // The action bar is replaced only when the verifid_bank_name string resource equals "JBL";
        // otherwise the host activity's action bar is left untouched. In that branch,
        // getActivity() must be an AppCompatActivity, or the cast throws.
        if (bankCode.equals("JBL")) {
            toolbarutils.setVisibility(View.VISIBLE);
            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            appCompatActivity.setSupportActionBar(toolbarutils);
            ActionBar actionBar = appCompatActivity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                String title = "<font color='#0c8854'>Transaction Log</font>";
                actionBar.setTitle(Html.fromHtml(title));
                actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        }

        accountListSpinner = (Spinner) v.findViewById(R.id.accountListSpinner);
        transactionListTypeSpinner = (Spinner) v.findViewById(R.id.transactionListTypeSpinner);
        startDobEditText = (EditText) v.findViewById(R.id.startDobEditText);
        amountTextView = (TextView) v.findViewById(R.id.amountTextView);
        endDobEditText = (EditText) v.findViewById(R.id.endDobEditText);
        startDobImageButton = (ImageButton) v.findViewById(R.id.startDobImageButton);
        // Each DateMonth is bound to its EditText and later handed to a date picker as its
        // listener.
        dobDateMaskStart = new DateMonth(startDobEditText);
        dobDateMaskEnd = new DateMonth(endDobEditText);
        endDobImageButton = (ImageButton) v.findViewById(R.id.endDobImageButton);
        submitButton = (Button) v.findViewById(R.id.submitButton);
        recyclerviewFundTransferLog = v.findViewById(R.id.recyclerviewFundTransferLog);

        startDobImageButton.setOnClickListener(startDateClickListener);
        endDobImageButton.setOnClickListener(endDateClickListener);

        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());

        accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());

        // The fetch reports back through didFetchBankAccounts, and the account spinner has no
        // adapter until then, so no account can be chosen earlier.
        accountManager.fetchBankAccounts(this,
                AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payables);
        accountListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                try{
                    // If the selected item is not a BankAccount, or is null, the cast or a later
                    // call throws and is caught. The previously stored account values are then
                    // left unchanged.
                    BankAccount bankAccount = (BankAccount) parent.getSelectedItem();
                    sourceAccountBalance = String.valueOf(bankAccount.availableBalance());
                    sourceAccountNo = bankAccount.accountNo();
                    branchId = bankAccount.branchId();
                    amountTextView.setText(sourceAccountBalance);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, receiverTypeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        transactionListTypeSpinner.setAdapter(adapter);
        transactionListTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Choosing position 1 gives "All", which sets both type ids to 0. Choosing
                // position 0, the prompt, changes nothing, so fundTransferTypeId stays at its
                // default of 0 in both cases.
                if (!Objects.equals(receiverTypeList[position], "Select Type")){
                    receiverType = receiverTypeList[position];
                    if (receiverType.equals("All")){
                        transactionType = 0;
                        fundTransferTypeId = 0;
                        Log.e("Type1", String.valueOf(transactionType));
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) { }
        });

        submitButton.setOnClickListener(submitClickListener);
        return v;
    }


    private final View.OnClickListener startDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePickerFragment newFragment = new DatePickerFragment();
            // Both date buttons open the picker under the same "datePicker" tag; only the
            // DateMonth passed as its listener differs.
            newFragment.show(getChildFragmentManager(), "datePicker");
            newFragment.setListener(dobDateMaskStart);
        }
    };
    private final View.OnClickListener endDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePickerFragment newFragment = new DatePickerFragment();
            newFragment.show(getChildFragmentManager(), "datePicker");
            newFragment.setListener(dobDateMaskEnd);
        }
    };

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> output, AccountTypeKeys accountKeys) {
        // The wildcard list is cast without a check. It is only read through this reference
        // afterwards.
        mBankAccountList = (List<BankAccount>) output;
        accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), mBankAccountList);
        // The account adapter is wrapped together with the select_bank_account text as its prompt.
        nothingSelectedSpinnerAdapter =
                new NothingSelectedSpinnerAdapter(this.getContext(), accountListSpinnerAdapter, this.getString(R.string.select_bank_account));

        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    @Override
    public void didError(String message) {

    }


    private final View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Read when submit is tapped, so the field's current text is used, whether it was
            // typed or set from the picker.
            startDateId = startDobEditText.getText().toString();
            endDateId = endDobEditText.getText().toString();
            // Both fields start as "", so this branch is taken while no account has been picked,
            // or if an account's accountNo and branchId were both null or empty.
            if ((sourceAccountNo == null || sourceAccountNo.isEmpty()) && (branchId == null || branchId.isEmpty())) {
                didError(getContext().getString(R.string.required_field_text));
            } else {
                // A field still reading "MM/DD/YYYY" counts as empty. The start date is checked
                // before the end date, so each tap reports at most one missing field.
                if (startDateId.isEmpty() || startDateId == null || "MM/DD/YYYY".equals(startDateId)) {
                    didError(getContext().getString(R.string.required_field_text));
                } else if (endDateId.isEmpty() || endDateId == null || "MM/DD/YYYY".equals(endDateId)) {
                    didError(getContext().getString(R.string.required_field_text));
                } else {
                    // Reached only once an account number or branch is present and both date
                    // fields hold something other than the mask text. The dates are sent as the
                    // raw text of the fields.
                    utilityBillManager.GetStatementDetailsByAccountNumberDetails(fundTransferLogListener, receiverTypeValue, branchId, sourceAccountNo, fundTransferTypeId, count, startDateId, endDateId);
                }
            }
        }
    };
    private final TransactionTypeListener<List<FundTransferLogInfo>> fundTransferLogListener = new TransactionTypeListener<List<FundTransferLogInfo>>() {
        @Override
        public void didFetch(List<FundTransferLogInfo> entity, String message) {
            // Each successful response replaces the adapter with one over the new list, so earlier
            // results are dropped, not appended. The layout manager is also set again on every
            // response.
            recyclerviewFundTransferLog.setHasFixedSize(true);
            recyclerviewFundTransferLog.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
            adapter = new FundTransferLogRecyclerAdapter(getActivity(), entity);
            recyclerviewFundTransferLog.setAdapter(adapter);
        }

        @Override
        public void didError(String message) {
            // Qualified with the outer class so request failures reach the fragment's own
            // didError, the same place validation errors go.
            JBLFundTransferLogFragment.this.didError(message);
        }
    };


}

/*
 * Lets the user pick a branch of a bank passed in by the caller and returns that branch as the
 * activity result. onCreate reads the transfer type and Bank from the intent and asks
 * TransactionManager for that bank's branches through the fetchedBranches listener. When the
 * branches arrive, the listener builds the list, wires item clicks and connects the search box to
 * the list's filter. A tapped branch is sent back under the Branch key with RESULT_OK, and the
 * activity finishes.
 */
package com.norsavio.touchlibrary.transfer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.transfer.models.Bank;
import com.norsavio.touchlibrary.transfer.models.BankBranch;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

public class OtherBankBranchActivity extends AutoLogoutHandler {

    /**
     * Created only when branches arrive; until then it is null, and no text watcher is attached to
     * the search box.
     */
    ArrayAdapter<BankBranch> dataAdapter;
    private EditText searchFilter;
    private ListView bankBranchListView;
    private Bank selectedBank;
    private String mTransferType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_bank_branch);

        searchFilter = (EditText) findViewById(R.id.searchFilter);

        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_action_bar);

        // Branded setup: the custom toolbar becomes the support action bar with a coloured HTML
        // title, a custom up arrow and a white background. Every other bank-name value hides that
        // toolbar and keeps the theme's action bar.
        if (getString(R.string.verifid_bank_name).equals("JBL")){
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);

                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Branch</font>"));

                actionBar.setHomeAsUpIndicator(this.getResources().getDrawable(R.drawable.ic_left_btn_green));
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        }else {

            toolbar.setVisibility(View.GONE);

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        try {
            TransactionManager manager = new TransactionManager(this, AppBaseController.get().getUserSettings());
            // The extras carry the transfer type as the name of a TransferTypeConstant and the
            // selected bank as a Serializable.
            mTransferType = getIntent().getStringExtra(BundleKeys.transferType.name());

            selectedBank = (Bank) getIntent().getSerializableExtra(BundleKeys.Bank.name());

            try {
                // valueOf throws for a null or unrecognised name; that is caught and printed and
                // no fetch starts, so the list stays empty. Only EFT and RTGS fetch; any other
                // type falls through the switch and nothing is loaded.
                switch (TransferTypeConstant.valueOf(mTransferType)) {
                    case EFT:
                        manager.fetchBankBranchesForEFT(fetchedBranches, selectedBank);
                        break;
                    case RTGS:
                        manager.fetchBankBranchesForRTGS(fetchedBranches, selectedBank);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The item comes from the adapter's current contents, so after filtering it is the branch
     * shown at that row, not the one at that index in the full list.
     */
    AdapterView.OnItemClickListener listClickListener = (adapterView, view, i, l) -> {
        try {
            BankBranch branch = (BankBranch) adapterView.getItemAtPosition(i);

            Intent intent = new Intent();
            intent.putExtra(BundleKeys.Branch.name(), branch);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Field initialisers run during construction, before onCreate, so this listener and
     * listClickListener already exist when onCreate hands them to the manager.
     */
    TransactionManager.OnFetchBankBranchesListener fetchedBranches = new TransactionManager.OnFetchBankBranchesListener() {
        @Override
        public void didFetchBankBranches(Bank bank, List<BankBranch> branches) {
            // simple_list_item_1 shows each branch through its toString(), and the ArrayAdapter's
            // built-in filter matches against that same text.
            dataAdapter = new ArrayAdapter<BankBranch>(OtherBankBranchActivity.this, android.R.layout.simple_list_item_1, branches);
            bankBranchListView = (ListView) findViewById(R.id.bankBranchListView);
            bankBranchListView.setAdapter(dataAdapter);
            bankBranchListView.setOnItemClickListener(listClickListener);
            try {
                // The watcher is attached only once the branches have loaded, so typing before
                // then filters nothing. Each change re-runs the adapter's asynchronous filter with
                // the whole query, and a failure while attaching the watcher is swallowed.
                searchFilter.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        dataAdapter.getFilter().filter(s);
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            } catch (Exception ex) {
            }
        }


        @Override
        public void didError(String errorMessage) {
            // A fetch failure is shown as an alert, and the list stays empty.
            AlertMessage.show(OtherBankBranchActivity.this, errorMessage, false);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up acts like the back button, and it finishes without calling setResult, so the
            // launching activity receives RESULT_CANCELED.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

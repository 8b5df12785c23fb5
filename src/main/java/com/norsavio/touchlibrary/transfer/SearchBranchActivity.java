/*
 * Runs a branch picker: onCreate asks TransactionManager for the branch list, and
 * didLoadBranchList fills an ArrayAdapter, wires the tap handler and attaches the search filter. A
 * tap puts the chosen BankBranch as a serializable extra and finishes with RESULT_OK. Leaving by
 * the up arrow or back sets no result, so the caller sees the default cancelled result. Fetch
 * errors are shown as an alert.
 */
package com.norsavio.touchlibrary.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.transfer.models.BankBranch;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

/**
 * Lists the bank's own branches, filtered by the search field, and returns the tapped one under
 * TransferBundleKeys.BranchName.
 */
public class SearchBranchActivity extends AutoLogoutHandler implements TransactionManager.OnBranchListListener {
    /**
     * Created only when the branch list arrives; the search watcher is attached at that same
     * moment, so filtering never sees it null.
     */
    private ArrayAdapter<BankBranch> dataAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_bank_branch);
        findViewById(R.id.custom_action_bar).setVisibility(View.GONE);
        // Hides the layout's own bar and uses the system action bar's up arrow, which
        // onOptionsItemSelected handles.
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        new TransactionManager(this, AppBaseController.get().getUserSettings()).fetchBranchList(this);
    }

    @Override
    public void didLoadBranchList(List<BankBranch> bankBranches) {
        dataAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, bankBranches);
        ListView listView = findViewById(R.id.bankBranchListView);
        listView.setAdapter(dataAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // Reads the item from the adapter view rather than the original list, because after
            // filtering a position no longer matches the unfiltered index. Display and search both
            // use BankBranch.toString, the branch name.
            intent.putExtra(TransferBundleKeys.BranchName.name(), (BankBranch) parent.getItemAtPosition(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        ((EditText) findViewById(R.id.searchFilter)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // ArrayAdapter's filter runs off the main thread and narrows the shown items by
                // their string form; an empty query restores the full list.
                dataAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void didError(String message) {
        AlertMessage.show(this, message, false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

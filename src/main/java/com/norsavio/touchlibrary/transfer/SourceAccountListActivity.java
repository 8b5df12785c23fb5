/*
 * Runs a source account picker: onCreate wires the tap handler and asks AccountManager for the
 * customer's payable accounts, and didFetchBankAccounts fills the list once they arrive. The
 * destination already chosen, if the launching intent carries one, is left out so source and
 * destination differ. A tap returns the account as a serializable extra with RESULT_OK.
 */
package com.norsavio.touchlibrary.transfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the customer's payable accounts, less the destination in the intent, and returns the
 * tapped one under TransferBundleKeys.Source.
 */
public class SourceAccountListActivity extends AutoLogoutHandler implements AccountManager.OnAccountListListener {
    private ListView accountListView;
    /**
     * The same list the adapter shows, so a tapped position indexes straight into it; it is
     * refilled, never replaced.
     */
    private final List<BankAccount> accounts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transfer_source_account_list_fragment);
        findViewById(R.id.custom_action_bar).setVisibility(View.GONE);
        if (getSupportActionBar() != null) getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        accountListView = findViewById(R.id.ownAccountListView);
        accountListView.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent();
            // The cast picks the Serializable overload of putExtra; an account that is not
            // Serializable would throw ClassCastException here.
            intent.putExtra(TransferBundleKeys.Source.name(), (Serializable) accounts.get(position));
            setResult(RESULT_OK, intent);
            finish();
        });
        AccountManager manager = new AccountManager(this, AppBaseController.get().getUserSettings());
        manager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payables);
    }

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> accountList, AccountTypeKeys type) {
        BankAccount destination = (BankAccount) getIntent().getSerializableExtra(TransferBundleKeys.Destination.name());
        // Clearing first keeps a second callback from doubling the entries.
        accounts.clear();
        for (BankAccount account : accountList) {
            // Exclusion relies on BankAccount.equals: the destination read back from the intent
            // extra is a copy, so an identity check would not match.
            if (destination == null || !destination.equals(account)) accounts.add(account);
        }
        accountListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, accounts));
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

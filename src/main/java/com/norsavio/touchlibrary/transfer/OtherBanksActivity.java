/*
 * Lets the user choose a bank for a transfer and returns it as the activity result. The transfer
 * type from the intent decides which TransactionManager fetch runs. NPSB loads BankNPSB items
 * through fetchedNPSBBanks, while RTGS, EFT, OTHER_ACCOUNT and CREDIT_CARD_BILL load Bank items
 * through fetchedBanks. The listener that answers sets isNPSB, installs its adapter and click
 * listener, and keeps the full list, which the SearchView then filters by name prefix. The chosen
 * item goes back under the Bank or BankNPSB key with RESULT_OK.
 */
package com.norsavio.touchlibrary.transfer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.transfer.adapters.BankListAdapter;
import com.norsavio.touchlibrary.transfer.adapters.BankListNPSBAdapter;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.transfer.models.Bank;
import com.norsavio.touchlibrary.transfer.models.BankNPSB;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.List;

public class OtherBanksActivity extends AutoLogoutHandler {

    private ListView bankListView;
    private SearchView searchBankTextView;
    /**
     * Full, unfiltered lists from the last fetch. Filtering always starts from these, so clearing
     * the query brings every bank back.
     */
    private List<Bank> bankList;
    private List<BankNPSB> bankNPSBList;
    private BankListAdapter bankAdapter;
    private BankListNPSBAdapter bankNPSBAdapter;
    private LinearLayout rootLayoutOtherBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_banks);
        searchBankTextView = (SearchView) findViewById(R.id.searchBankTextView);
        bankListView = (ListView) findViewById(R.id.bankListView);

        rootLayoutOtherBank = (LinearLayout)findViewById(R.id.rootLayoutOtherBank);

        Toolbar toolbar = (Toolbar) findViewById(R.id.custom_action_bar);

        // Branding is chosen by the bank-name string. One value gets the custom toolbar with a
        // coloured HTML title, custom up arrow and white background. A second value hides the
        // toolbar but sets a background drawable on the root layout. Any other value only hides
        // the toolbar and keeps the theme's action bar.
        if (getString(R.string.verifid_bank_name).equals("JBL")){
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);
            ActionBar actionBar = this.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);

                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Bank</font>"));

                actionBar.setHomeAsUpIndicator(this.getResources().getDrawable(R.drawable.ic_left_btn_green));
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }

        }else if (getString(R.string.verifid_bank_name).equals("FSIBL")){
                rootLayoutOtherBank.setBackgroundResource(R.drawable.fsibl_homegrid);

            toolbar.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }else {
            toolbar.setVisibility(View.GONE);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        searchBankTextView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to the SearchView's default handling; filtering
                // happens on every text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // isNPSB routes the query to the list that was actually loaded. Before either
                // fetch returns it is false, so filter runs and exits on its null check.
                if (isNPSB) filterNPSB(newText);
                else filter(newText);
                return true;
            }
        });

        try {
            TransactionManager manager = new TransactionManager(this, AppBaseController.get().getUserSettings());
            String mTransferType = getIntent().getStringExtra(BundleKeys.transferType.name());

            try {
                // A null or unknown type makes valueOf throw, which is caught and printed, and
                // nothing is fetched; a type with no case also fetches nothing. EFT and
                // OTHER_ACCOUNT share the same bank fetch.
                switch (TransferTypeConstant.valueOf(mTransferType)) {
                    case NPSB:
                        manager.fetchBanksforNPSBNEW(fetchedNPSBBanks);

                        break;
                    case RTGS:
                        manager.fetchBanksForRTGS(fetchedBanks);
                        break;
                    case EFT:
                    case OTHER_ACCOUNT:
                        manager.fetchBanksforEFT(fetchedBanks);
                        break;
                    case CREDIT_CARD_BILL:
                        manager.fetchBanksforCreditCardBill(fetchedBanks);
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
     * Used for the Bank list. The item comes from the current adapter, so after filtering it is
     * the bank shown at that row.
     */
    AdapterView.OnItemClickListener listClickListener = (adapterView, view, i, l) -> {
        try {

            Bank Bank = (Bank) adapterView.getItemAtPosition(i);

            Intent intent = new Intent();
            intent.putExtra(BundleKeys.Bank.name(), Bank);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Same as the Bank listener, but the result goes under the BankNPSB key, so the extra's key
     * depends on which list was loaded.
     */
    AdapterView.OnItemClickListener listClickListenerNPSB = (adapterView, view, i, l) -> {
        try {

            BankNPSB Bank = (BankNPSB) adapterView.getItemAtPosition(i);

            Intent intent = new Intent();
            intent.putExtra(BundleKeys.BankNPSB.name(), Bank);
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Tracks which kind of list is on screen; only the two fetch callbacks below change it.
     */
    private Boolean isNPSB = false;

    TransactionManager.OnFetchBanksListener fetchedBanks = new TransactionManager.OnFetchBanksListener() {
        @Override
        public void didFetchBanks(List<Bank> banks) {
            isNPSB = false;
            bankAdapter = new BankListAdapter(OtherBanksActivity.this, banks);
            bankList = banks;
            bankListView.setAdapter(bankAdapter);
            bankListView.setOnItemClickListener(listClickListener);
        }


        @Override
        public void didError(String errorMessage) {
            AlertMessage.show(OtherBanksActivity.this, errorMessage, false);
        }
    };

    TransactionManager.OnFetchNPSBBanksListener fetchedNPSBBanks = new TransactionManager.OnFetchNPSBBanksListener() {
        @Override
        public void didFetchNPSBBanksNew(List<BankNPSB> banks) {
            isNPSB = true;
            bankNPSBAdapter = new BankListNPSBAdapter(OtherBanksActivity.this, banks);
            bankNPSBList = banks;
            bankListView.setAdapter(bankNPSBAdapter);
            bankListView.setOnItemClickListener(listClickListenerNPSB);
        }


        @Override
        public void didError(String errorMessage) {
            AlertMessage.show(OtherBanksActivity.this, errorMessage, false);
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishes on up, then still passes the item to the superclass and returns its answer.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Case-insensitive prefix match on the bank name. For example, the query "AP" becomes "ap",
     * and a bank named "Apex Bank" lowercases to "apex bank", which starts with "ap", so it is
     * kept; "Cape Bank" is dropped because the match must be at the start. An empty query keeps
     * every bank, since every string starts with "". bankList itself is never changed.
     */
    private void filter(String text) {
        if (bankList == null) return;
        List<Bank> tempList = new ArrayList<>();

        for (Bank d : bankList) {

            if (d.bankName.startsWith(text.toLowerCase()) ||
                    ("" + d.bankName).toLowerCase().startsWith(text.toLowerCase())) {
                tempList.add(d);
            }
        }
        // Each keystroke builds a new adapter. The ListView keeps its click listener when the
        // adapter is swapped, so taps on filtered rows still return a result.
        bankAdapter = new BankListAdapter(OtherBanksActivity.this, tempList);
        bankListView.setAdapter(bankAdapter);
    }

    /**
     * The same prefix match as filter, applied to banK_NAME in the NPSB list and shown through a
     * BankListNPSBAdapter. It is only called while isNPSB is true, which the same callback sets
     * when it stores bankNPSBList.
     */
    private void filterNPSB(String text) {
        List<BankNPSB> tempList = new ArrayList<>();

        for (BankNPSB d : bankNPSBList) {

            if (d.banK_NAME.startsWith(text.toLowerCase()) ||
                    ("" + d.banK_NAME).toLowerCase().startsWith(text.toLowerCase())) {
                tempList.add(d);
            }
        }
        bankNPSBAdapter = new BankListNPSBAdapter(OtherBanksActivity.this, tempList);
        bankListView.setAdapter(bankNPSBAdapter);
    }
}

/*
 * Loads the bank's branch list, shows it in a list and in an autocomplete search field, and
 * returns the tapped branch to the calling activity as its result. onCreate sets up the toolbar,
 * gives both views one shared click listener, then asks AccountManager for the branch list with
 * value "0". The list arrives in didFetchBankBranchInfoJBL, which gives both views one shared
 * adapter. A tap or the done menu item runs callIntent, which returns the selected BankBranchJBL
 * under TransferBundleKeys.BranchName with RESULT_OK. The home button finishes without setting a
 * result.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;
import java.util.Objects;

public class DestinationBranchActivity extends AutoLogoutHandler implements AccountManager.OnBankBranchInfoListListenerJBL {

    private AutoCompleteTextView searchAutocompleteTextView;
    private ListView searchBranchListView;

    /**
     * Stays null until a row is tapped. callIntent refuses to finish while it is null.
     */
    private BankBranchJBL mSelectedBranch;
    private AccountManager accountManager;
    /**
     * Passed unchanged as the second argument of the branch fetch, and nothing in this class
     * reassigns it.
     */
    private String value = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_destination_branch);

        Toolbar toolbar = findViewById(R.id.custom_action_bar);
        // The green-on-white custom toolbar is used only when the bank-name string resource equals
        // "JBL". Otherwise the theme's own action bar is used, and the else branch assumes the
        // theme supplies one.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);
            ActionBar actionBar = getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Branch</font>"));
                Drawable menuIcon = getResources().getDrawable(R.drawable.ic_left_btn_green);
                actionBar.setHomeAsUpIndicator(menuIcon);
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
                actionBar.setBackgroundDrawable(colorDrawable);
            }
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        searchBranchListView = findViewById(R.id.searchBranchListView);
        // The same listener is attached to the list and the autocomplete field, so picking from
        // either one leads to the same result path.
        searchBranchListView.setOnItemClickListener(searchBranchItemClickListener);

        searchAutocompleteTextView = findViewById(R.id.searchAutocompleteTextView);
        searchAutocompleteTextView.setOnItemClickListener(searchBranchItemClickListener);

        accountManager = new AccountManager(this, AppBaseController.get().getUserSettings());
        accountManager.fetchBankBranchInfoJBLList(this, value);
    }

    /**
     * The item is read from the adapter of whichever view fired, so one listener serves both the
     * list and the autocomplete dropdown.
     */
    private AdapterView.OnItemClickListener searchBranchItemClickListener =
            new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    mSelectedBranch = (BankBranchJBL) adapterView.getAdapter().getItem(position);
                    callIntent();
                }
            };

    // Used when a list item is selected, or the check button is pressed
    private boolean callIntent() {
        // With nothing selected, an alert is shown and the screen stays open.
        if(mSelectedBranch == null) {
            didError(getString(R.string.select_bank_branch));

            return false;
        }

        // setResult followed by finish delivers the branch to the caller's onActivityResult.
        // putSerializable requires BankBranchJBL to be Serializable.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putSerializable(TransferBundleKeys.BranchName.name(), mSelectedBranch);

        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();

        return true;
    }

    @Override
    public void didError(String message) {
        AlertMessage.show(this, message, false);
    }

    @Override
    public void didFetchBankBranchInfoJBL(List<BankBranchJBL> branchList) {

        // A null list leaves both views without an adapter, so the screen simply stays empty.
        if (branchList == null) {
            return;
        }
        try {

            // One ArrayAdapter feeds both views. Rows therefore display each branch's toString
            // text, and the autocomplete filters on that same text.
            ArrayAdapter<BankBranchJBL> listArrayAdapter =
                    new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, branchList);

            searchBranchListView.setAdapter(listArrayAdapter);
            searchAutocompleteTextView.setAdapter(listArrayAdapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        // Finishing here without setResult means the caller receives RESULT_CANCELED and no
        // branch.
        if (itemId == android.R.id.home) {
            this.finish();
            return true;
        } else if (itemId == R.id.menu_item_done) {
            // The done item shares callIntent, so it gives the same missing-selection alert as a
            // tap would.
            callIntent();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}

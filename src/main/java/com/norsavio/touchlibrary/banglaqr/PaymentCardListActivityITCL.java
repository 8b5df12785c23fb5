/*
 * Shows the user's registered cards in a ListView and returns the tapped card to the calling
 * screen as a payment source. loadPaymentCard starts the fetch, and didFetchCardList puts the
 * result in a new adapter. The floating button opens card registration with request code 1012.
 * onActivityResult reloads the list only when that request comes back with RESULT_OK, so a newly
 * added card appears without reopening the screen.
 */
package com.norsavio.touchlibrary.banglaqr;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.banglaqr.itclmodel.RegisteredCardList;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.adapters.PaymentCardListAdapter;
import com.norsavio.touchlibrary.transfer.adapters.SimpleTransferAccountGroupListAdapter;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

/**
 * The only callback interface implemented is the registered-card fetch, so errors and results from
 * that fetch arrive in didError and didFetchCardList.
 */
public class PaymentCardListActivityITCL extends AutoLogoutHandler implements TransactionManager.OnFetchRegisteredBanglaQRCardList {


    public PaymentCardListActivityITCL() {
    }

    PaymentCardListAdapter cardListAdapter;
    SimpleTransferAccountGroupListAdapter sourceAccountListAdapter;
    ListView ownAccountListView;
    FloatingActionButton addPaymentCardFab;

    private Intent intent;
    private BankAccount mDestinationAccount;
    private AccountManager tpManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_card_itcl);
        // The destination account is read from the Destination extra; it is null when the caller
        // did not supply one.
        mDestinationAccount = (BankAccount) getIntent().getSerializableExtra(TransferBundleKeys.Destination.name());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ownAccountListView = findViewById(R.id.ownAccountListView);
        addPaymentCardFab = findViewById(R.id.addPaymentCardFab);
        ownAccountListView.setOnItemClickListener(accountClickListener);
        addPaymentCardFab.setOnClickListener(addPaymentCardFabClick);
        loadPaymentCard();

        ownAccountListView.setSelected(true);
    }

    private TransactionManager transactionManager;

    /**
     * Each call creates a new TransactionManager before fetching. An exception thrown while
     * starting the fetch is printed and the current list stays as it was.
     */
    private void loadPaymentCard() {
        try {

            transactionManager = new TransactionManager(this, AppBaseController.get().getUserSettings());
            transactionManager.fetchRegisteredCardList(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // Leaving through the home button finishes without calling setResult, so the
                // caller receives RESULT_CANCELED.
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void didError(String errorMessage) {
        AlertMessage.show(this, errorMessage, false);

    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks must pass: 1012 matches the request started by the add-card button, and a
        // cancelled registration does not trigger a reload.
        if (requestCode == 1012 && resultCode == Activity.RESULT_OK) {
            loadPaymentCard();
        }
    }

    RegisteredCardList card;
    /**
     * Writes to the intent field rather than a local variable. It returns the tapped card under
     * the Source key with RESULT_OK and then finishes.
     */
    AdapterView.OnItemClickListener accountClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int parent, long pos) {
            intent = new Intent();
            final String sourceAccountBundleName = TransferBundleKeys.Source.name();
            Bundle sourceBundle = new Bundle();

            // The cast assumes every row supplied by PaymentCardListAdapter is a
            // RegisteredCardList.
            RegisteredCardList listItem = (RegisteredCardList) adapterView.getItemAtPosition(parent);
            sourceBundle.putSerializable(sourceAccountBundleName, listItem);
            intent.putExtras(sourceBundle);

            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };


    @Override
    public void didFetchCardList(List<RegisteredCardList> cardList) {
        // A new adapter replaces the old one on every fetch, including the reload after a
        // registration, so the list always shows the latest result.
        cardListAdapter = new PaymentCardListAdapter(getApplicationContext(), cardList);
        ownAccountListView.setAdapter(cardListAdapter);

    }

    private final View.OnClickListener addPaymentCardFabClick = view -> {
        Intent intent = new Intent(this, CardRegistrationActivity.class);
        startActivityForResult(intent, 1012);
    };
}

/*
 * Lists the user's registered payment cards for selection and lets the user add new ones.
 * loadPaymentCard asks TransactionManager for the registered cards, with the activity itself as
 * the listener, and didFetchCardList shows them. The floating button opens card registration with
 * request code 1012, and a successful return triggers another load. Tapping a card returns it as a
 * Serializable under the Source key with RESULT_OK.
 */
package com.norsavio.touchlibrary.transfer;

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
import com.norsavio.touchlibrary.banglaqr.CardRegistrationActivity;
import com.norsavio.touchlibrary.banglaqr.itclmodel.RegisteredCardList;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.transfer.adapters.PaymentCardListAdapter;
import com.norsavio.touchlibrary.transfer.adapters.SimpleTransferAccountGroupListAdapter;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

public class PaymentCardListActivity extends AutoLogoutHandler implements TransactionManager.OnFetchRegisteredBanglaQRCardList {

    private Intent intent;
    private BankAccount mDestinationAccount;
    private AccountManager tpManager;
    private TransactionManager transactionManager;

    ListView ownAccountListView;
    PaymentCardListAdapter cardListAdapter;
    FloatingActionButton addPaymentCardFab;
    RegisteredCardList card;
    SimpleTransferAccountGroupListAdapter sourceAccountListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_card);
        // The destination account comes from the caller under the Destination key; it is null if
        // that extra is absent.
        mDestinationAccount = (BankAccount) getIntent().getSerializableExtra(TransferBundleKeys.Destination.name());

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ownAccountListView = (ListView) findViewById(R.id.ownAccountListView);
        addPaymentCardFab = (FloatingActionButton)findViewById(R.id.addPaymentCardFab);

        ownAccountListView.setOnItemClickListener(accountClickListener);
        addPaymentCardFab.setOnClickListener(addPaymentCardFabClick);

        // The item click listener is set before loading, so it is already in place when the
        // adapter arrives.
        loadPaymentCard();

        ownAccountListView.setSelected(true);
    }
    /**
     * The request code 1012 must match the check in onActivityResult, or a new registration will
     * not refresh the list.
     */
    private final View.OnClickListener addPaymentCardFabClick = v -> startActivityForResult(new Intent(this, CardRegistrationActivity.class), 1012);



    /**
     * A new TransactionManager is created on each call, so a reload after registration issues a
     * fresh fetch. Construction or fetch-start failures are printed, and the list keeps its
     * previous contents.
     */
    private void loadPaymentCard() {
        try {
            transactionManager = new TransactionManager(this, AppBaseController.get().getUserSettings());
            transactionManager.fetchRegisteredCardList(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    AdapterView.OnItemClickListener accountClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // The card is stored under the Source key in a Bundle attached to the result, then the
            // activity closes.
            intent = new Intent();
            Bundle bundle = new Bundle();
            RegisteredCardList selectedPaymentCard = (RegisteredCardList) adapterView.getItemAtPosition(i);
            bundle.putSerializable(TransferBundleKeys.Source.name(), selectedPaymentCard);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void didError(String errorMessage) {
        // A fetch failure is shown as an alert, and the list keeps whatever it last showed.
        AlertMessage.show(this, errorMessage, false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up from the toolbar ends here without a result, the same as the home item in
        // onOptionsItemSelected.
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reload the list after a card has been registered
        if(requestCode== 1012 && resultCode==RESULT_OK){
            loadPaymentCard();
        }
    }

    @Override
    public void didFetchCardList(List<RegisteredCardList> cards) {
        // The adapter is replaced on each fetch, so a reload shows the current list of cards
        // instead of appending to the old one.
        cardListAdapter = new PaymentCardListAdapter(getApplicationContext(), cards);
        ownAccountListView.setAdapter(cardListAdapter);

    }
}

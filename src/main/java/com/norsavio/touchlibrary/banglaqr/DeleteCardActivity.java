/*
 * Lets the user pick a payment source (a bank account or a card) and hands it back to the calling
 * screen, and also lets registered cards be deleted by swiping. onCreate always requests payable
 * bank accounts, and the configured bank name decides which card list is requested. The managers
 * answer through the listener methods this class implements, and those methods build the list
 * adapters. A swipe sends a delete request for that card's PAN and keeps the PAN in panValue, so
 * the request can be sent again after a 2FA prompt completes. Any selection is returned as
 * RESULT_OK with the item stored under TransferBundleKeys.Source's name, and the screen then
 * finishes.
 */
package com.norsavio.touchlibrary.banglaqr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.adapters.CardClickListener;
import com.norsavio.touchlibrary.acsummary.adapters.JBLCardRecyclerAdapter;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.acsummary.models.JBLCardList;
import com.norsavio.touchlibrary.banglaqr.adapter.CardListAdapter;
import com.norsavio.touchlibrary.banglaqr.adapter.ItemTouchHelperCallback;
import com.norsavio.touchlibrary.banglaqr.itclmodel.RegisteredCardList;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.card.adapter.JBLCardListAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.adapters.SimpleTransferAccountGroupListAdapter;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The manager classes call back into this instance through these listener interfaces, so each
 * fetch or submit started here ends in one of the overridden callbacks below.
 */
public class DeleteCardActivity extends AutoLogoutHandler implements
        UserAccountManager.AuthenticationDialogFragmentListener,
        TransactionManager.OnFetchRegisteredBanglaQRCardList,
        TransactionManager.OnSubmissionListenerRequest,
        TransactionManager.OnAccCloseSubmissionListenerRequest, CardListAdapter.OnItemClickListener,
        AccountManager.OnAccountListListener,
        AccountManager.OnFetchGetCardTaggedListListener {

    public DeleteCardActivity() {
    }

    RecyclerView cardListRecyclerView;
    ListView accountListRecyclerView;
    LinearLayout receiverTypeLinearLayout;

    TextView accountList, cardList;
    FloatingActionButton nextBtn;
    /**
     * Holds the full PAN of the card swiped most recently. didType2Fa reads it to repeat the
     * delete request. It stays an empty string until a swipe happens.
     */
    String panValue = "";
    UtilityBillManager utilityBillManager;
    TransactionManager transactionManager;
    JBLCardRecyclerAdapter jblCardRecyclerAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_delete_activity_list);
        Toolbar toolbar = findViewById(R.id.custom_action_bar);
        // Only when the bank-name resource equals this exact value is the custom toolbar shown and
        // styled. Every other value uses the default action bar.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {

                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Select Payment</font>"));
                final Drawable backArrow = getResources().getDrawable(R.drawable.ic_left_btn_green);
                actionBar.setHomeAsUpIndicator(backArrow);
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }

        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Card Registration");
        }

        cardListRecyclerView = findViewById(R.id.recyclerviewCardTaggedList);
        accountListRecyclerView = findViewById(R.id.accountListRecyclerView);
        accountList = findViewById(R.id.accountList);
        cardList = findViewById(R.id.cardList);
        nextBtn = findViewById(R.id.nextBtn);
        receiverTypeLinearLayout = findViewById(R.id.receiverTypeLinearLayout);
        // accountManager is declared further down the class but must be assigned here, before
        // fetchBankAccounts is called on it a few lines below.
        accountManager = new AccountManager(this, AppBaseController.get().getUserSettings());
        UserSettings userSettings = AppBaseController.get().getUserSettings();
        utilityBillManager = new UtilityBillManager(this, AppBaseController.get().getUserSettings());
        transactionManager = new TransactionManager(this, AppBaseController.get().getUserSettings());
        // Runs for every bank name. The result arrives asynchronously in didFetchBankAccounts,
        // which fills accountListRecyclerView.
        accountManager.fetchBankAccounts(this, userSettings.customerId, AccountTypeKeys.Payables);
        // This branch runs when the bank name matches neither value: the registered-card list with
        // swipe-to-delete is fetched and the account list is hidden. When it matches either value,
        // the tagged-card list is fetched, the account/card tabs are shown, and the add-card
        // button is hidden.
        if (!Objects.equals(getString(R.string.verifid_bank_name), "JBL") && !Objects.equals(getString(R.string.verifid_bank_name), "SJIBL")) {
            transactionManager.fetchRegisteredCardList(this);
            accountListRecyclerView.setVisibility(View.GONE);
            cardListRecyclerView.setVisibility(View.VISIBLE);
        } else {
            accountManager.fetchGetCardTaggedListDetails(this, "");
            receiverTypeLinearLayout.setVisibility(View.VISIBLE);

            accountListRecyclerView.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.GONE);

        }

        // The two tabs share one area. Each click swaps the selected and unselected styling and
        // shows only its own list, so the two lists are never visible together.
        accountList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountList.setTextColor(ContextCompat.getColor(DeleteCardActivity.this, R.color.white));
                accountList.setBackground(ContextCompat.getDrawable(DeleteCardActivity.this, R.drawable.track_selector));
                cardList.setBackground(ContextCompat.getDrawable(DeleteCardActivity.this, R.drawable.untrack_selector));
                cardList.setTextColor(ContextCompat.getColor(DeleteCardActivity.this, R.color.colorLightGrey));
                cardListRecyclerView.setVisibility(View.GONE);
                accountListRecyclerView.setVisibility(View.VISIBLE);
            }
        });
        cardList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardList.setTextColor(ContextCompat.getColor(DeleteCardActivity.this, R.color.white));
                cardList.setBackground(ContextCompat.getDrawable(DeleteCardActivity.this, R.drawable.track_selector));
                accountList.setBackground(ContextCompat.getDrawable(DeleteCardActivity.this, R.drawable.untrack_selector));
                accountList.setTextColor(ContextCompat.getColor(DeleteCardActivity.this, R.color.colorLightGrey));
                accountListRecyclerView.setVisibility(View.GONE);
                cardListRecyclerView.setVisibility(View.VISIBLE);
            }
        });
        accountListRecyclerView.setOnItemClickListener(accountClickListener);
        // Opens card registration with request code 1002.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent cardGeneration = new Intent(DeleteCardActivity.this, CardRegistrationActivity.class);
                startActivityForResult(cardGeneration, 1002);
            }
        });


    }


    /**
     * Tapping a registered card returns it to the caller as the Source extra and closes this
     * screen.
     */
    @Override
    public void onItemClick(RegisteredCardList item) {
        // Handle item click
        Log.d("DeleteCardActivity", "Item Clicked");
        Intent resultIntent = new Intent();
        resultIntent.putExtra(TransferBundleKeys.Source.name(), item);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();

    }

    /**
     * Builds a new adapter each time the registered-card list arrives. The ItemTouchHelper is
     * attached with a callback that wraps the same adapter, so swipe gestures on the list reach
     * that adapter and then its swipe listener.
     */
    @Override
    public void didFetchCardList(List<RegisteredCardList> cardDetails) {
        cardListRecyclerView.setHasFixedSize(true);

        cardListRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        CardListAdapter cardListAdapter = new CardListAdapter(this, cardDetails, new CardListAdapter.OnItemSwipeListener() {
            @Override
            public void onItemSwipe(RegisteredCardList item) {
                // The PAN is saved before the request is sent, because a 2FA prompt may need the
                // same request repeated later.
                panValue = item.getFullPan();
                registeredRemoved(item.getFullPan());
            }
        }, this);


        ItemTouchHelper.Callback callback = new ItemTouchHelperCallback(cardListAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(cardListRecyclerView);

        cardListRecyclerView.setAdapter(cardListAdapter);


    }

    private void registeredRemoved(String fullPan) {
        // This activity is passed both as context and as the submission listener, so the outcome
        // arrives in didSubmit, askFor2fa or didError. The "U" argument is passed through
        // unchanged.
        transactionManager.RegisteredCardDelete(this, this, fullPan, "U");
    }


    /**
     * A successful delete only shows a success alert. The card list is not fetched again here.
     */
    @Override
    public void didSubmit(String message, String transactionId) {
        AlertMessage.show(this, message, true);

    }

    /**
     * Shows the 2FA prompt with this activity as its listener, so a completed prompt leads to
     * didType2Fa. Any exception is only printed, so the user sees no prompt and no error.
     */
    @Override
    public void askFor2fa(String message, boolean showCancel) {
        try {
            SecurityCredential securityCredential = new SecurityCredential() {
            };
            utilityBillManager.promptToAuthenticateUserBy2FA(this, this, securityCredential, message, showCancel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didError(String errorMessage) {
        AlertMessage.show(this, errorMessage, false);
    }

    @Override
    public void didSubmit(String message) {
        AlertMessage.show(this, message, true);

    }

    @Override
    public void didErrorMsg(String errorMessage) {
    }

    /**
     * After 2FA completes, the delete is sent again for the card stored in panValue. The
     * credential argument is not used by this call.
     */
    @Override
    public void didType2Fa(Auth2FAProviderType type, SecurityCredential securityCredential) {
        registeredRemoved(panValue);

    }

    @Override
    public void didClickCancel(Auth2FAProviderType type) {

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    SimpleTransferAccountGroupListAdapter sourceAccountListAdapter;

    /**
     * A null list returns early and leaves the account list without an adapter. Copying into a new
     * ArrayList turns the wildcard-typed list into the List<BankAccount> that the adapter takes.
     */
    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccountList, AccountTypeKeys key) {
        if (bankAccountList == null)
            return;

        List<BankAccount> bankAccounts = new ArrayList<>(bankAccountList);

        sourceAccountListAdapter = new SimpleTransferAccountGroupListAdapter(getApplicationContext(), bankAccounts, accountManager.getBankProducts());
        accountListRecyclerView.setAdapter(sourceAccountListAdapter);

    }

    AccountManager accountManager;


    /**
     * The int parameter named parent is the clicked row's position, which is why it is passed to
     * getItemAtPosition. The cast assumes every row of the account adapter is a BankAccount.
     */
    AdapterView.OnItemClickListener accountClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int parent, long pos) {
            Intent intent = new Intent();
            final String sourceAccountBundleName = TransferBundleKeys.Source.name();
            Bundle sourceBundle = new Bundle();
            BankAccount account = (BankAccount) adapterView.getItemAtPosition(parent);
            sourceBundle.putSerializable(sourceAccountBundleName, account);
            intent.putExtras(sourceBundle);

            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Click handler for the tagged-card list. It returns the chosen card under the same Source key
     * used for accounts, so the caller reads either kind of selection from one extra.
     */
    private CardClickListener cardClickListener = item -> {
        Intent intent = new Intent();
        final String sourceCardBundleName = TransferBundleKeys.Source.name();
        intent.putExtra(sourceCardBundleName, item);
        setResult(Activity.RESULT_OK, intent);
        finish();
    };

    /**
     * Fills the same recyclerviewCardTaggedList view that cardListRecyclerView refers to,
     * replacing any adapter already there. No ItemTouchHelper is attached, so tagged cards cannot
     * be swiped.
     */
    @Override
    public void didGetCardTaggedList(List<? extends JBLCardList> cardTaggedList) {
        if (cardTaggedList == null)
            return;


        List<JBLCardList> cardList = new ArrayList<>(cardTaggedList);

        RecyclerView rvCardTaggedList = findViewById(R.id.recyclerviewCardTaggedList);

        // Set layout manager to position the items
        rvCardTaggedList.setLayoutManager(new LinearLayoutManager(this));

        // Create new adapter based on the retrieved items
        JBLCardListAdapter adapter = new JBLCardListAdapter(this, cardList, cardClickListener);

        rvCardTaggedList.setAdapter(adapter);
    }
}

/*
 * Collects a JBL card number, client ID and mobile number, plus a TPIN when the app turns TPIN on,
 * and asks UtilityBillManager to add the card. The submit click saves the three values in fields
 * and sends them with an empty OTP. If a second factor is needed, askFor2fa opens the 2FA prompt,
 * and didType2Fa sends the same saved values again with the typed OTP. Success comes back through
 * didSubmit or didSubmitCard, which show a message and clear the form; failures arrive in
 * didError.
 */
package com.norsavio.touchlibrary.acsummary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.JBLCardList;
import com.norsavio.touchlibrary.apioptimization.GlobalDataHolder;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnCardSubmissionListenerJBL;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;
import java.util.Objects;

public class JBLCardAddActivity extends AutoLogoutHandler implements OnSubmissionListener, UserAccountManager.AuthenticationDialogFragmentListener, OnCardSubmissionListenerJBL, AccountManager.OnFetchGetCardTaggedListListener
{
    Toolbar toolbar;
    EditText cardNumberEditText, clientIDEditText, mobileNumberEditText, tpinEditText;
    TextView fragmentTitleTextView, backTextView;
    TextInputLayout tpinTextInputLayout;
    Button submitButton;
    /**
     * Filled from the form on each submit click and kept, so the OTP retry in addCardWithOtp sends
     * the values that passed validation even if the boxes were edited while the 2FA prompt was
     * open.
     */
    String cardNo = "", clientID = "",mobileNo = "" , otp = "" , tpin ="" ;
    private UtilityBillManager utilityBillManager;
    private AccountManager accountManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jbl_card_add);

        toolbar = findViewById(R.id.addCardToolbar);
        setSupportActionBar(toolbar);

        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        // The title is given as HTML so the font tag can color it; Html.fromHtml turns it into a
        // styled span.
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#0c8854'>Add Card</font>"));
        getSupportActionBar().setHomeAsUpIndicator(ResourcesCompat.getDrawable(getResources(), R.drawable.ic_left_btn_green, null));

        fragmentTitleTextView = findViewById(R.id.fragmentTitleTextView);
        fragmentTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the title leaves the flow: it opens the app's main activity and finishes
                // this one, unlike the toolbar Up arrow, which goes through onBackPressed.
                Intent intent = new Intent(JBLCardAddActivity.this, AppBaseController.get().getMainActivityClass());
                startActivity(intent);
                finish();
            }
        });

        cardNumberEditText = findViewById(R.id.cardNumberEditText);
        clientIDEditText = findViewById(R.id.clientIDEditText);
        mobileNumberEditText = findViewById(R.id.mobileNumberEditText);
        tpinEditText = findViewById(R.id.tpinEditText);
        tpinTextInputLayout = findViewById(R.id.tpinTextInputLayout);
        submitButton = findViewById(R.id.saveCardButton);

        utilityBillManager = new UtilityBillManager(JBLCardAddActivity.this, AppBaseController.get().getUserSettings());
        accountManager = new AccountManager(this , AppBaseController.get().getUserSettings());

        // The TPIN box shows only when the app has TPIN turned on, but its text is sent on every
        // submit, so with TPIN off the hidden box's text is sent.
        if (AppBaseController.get().isEnabledTpin()) {
            tpinTextInputLayout.setVisibility(View.VISIBLE);
        } else {
            tpinTextInputLayout.setVisibility(View.GONE);
        }

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cardNo = cardNumberEditText.getText().toString();
                clientID = clientIDEditText.getText().toString();
                mobileNo = mobileNumberEditText.getText().toString();
                // Checks run in order and stop at the first empty field, all with the same
                // required-field message; for example, a card number with a blank client ID shows
                // the message and sends nothing. TPIN is not checked.
                if (cardNo.isEmpty()) {
                    didError(getString(R.string.required_field_text));
                    return;
                }
                if (clientID.isEmpty()) {
                    didError(getString(R.string.required_field_text));
                    return;
                }
                if (mobileNo.isEmpty()) {
                    didError(getString(R.string.required_field_text));
                    return;
                }

                // The first attempt sends an empty OTP; the manager answers through this
                // activity's listener methods, and askFor2fa may come before the card is added.
                utilityBillManager.AddCardJBL(JBLCardAddActivity.this, JBLCardAddActivity.this, cardNo, clientID, mobileNo, tpinEditText.getText().toString(), "");

                // Requests the tagged card list right after the add request; its answer is
                // delivered to didGetCardTaggedList.
                accountManager.fetchGetCardTaggedListDetails(JBLCardAddActivity.this , "");

            }
        });
    }

    @Override
    public void didSubmitCard(String id, String message) {
        // Shows the returned message and empties the three form fields; the TPIN box keeps its
        // text.
        AlertMessage.show(this, message, true);
        CleanUI();
    }

    private void CleanUI() {
        cardNumberEditText.setText("");
        clientIDEditText.setText("");
        mobileNumberEditText.setText("");
    }

    @Override
    public void didError(String reason) {
        AlertMessage.show(this, reason, false);
    }

    @Override
    public void didSubmit(String name, String message) {
        AlertMessage.show(this, name, true);
        // Clears the shared JBL card list in GlobalDataHolder, so later readers of the holder do
        // not get the list from before this card was added.
        GlobalDataHolder.INSTANCE.setJblCardList(null);
        CleanUI();
    }

    @Override
    public void askFor2fa(String reason, boolean isNeedOTP) {
        try {
            // The credential starts as an empty anonymous subclass; the 2FA prompt fills it and
            // returns it through didType2Fa. An exception from opening the prompt is only printed,
            // and no prompt appears.
            SecurityCredential credential = new SecurityCredential() {
            };
            utilityBillManager.promptToAuthenticateUserBy2FA(JBLCardAddActivity.this, JBLCardAddActivity.this, credential, reason, isNeedOTP);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void didType2Fa(Auth2FAProviderType id, SecurityCredential credential) {
        // Resends with the OTP typed in the prompt; the card values come from the fields saved at
        // the last submit click, while the TPIN is read again from its box.
        addCardWithOtp(tpinEditText.getText().toString(), credential.getOtp());
    }

    private void addCardWithOtp(String tpin, String otp) {
        utilityBillManager.AddCardJBL(JBLCardAddActivity.this, JBLCardAddActivity.this, cardNo, clientID, mobileNo, tpinEditText.getText().toString(), otp);
    }

    @Override
    public void didClickCancel(Auth2FAProviderType id) {
        // Cancelling the prompt sends nothing; the form keeps its values, so submitting again
        // starts over with an empty OTP.
        submitButton.setEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar Up arrow behaves like the system back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void didGetCardTaggedList(List<? extends JBLCardList> mCardTaggedList) {

    }
}

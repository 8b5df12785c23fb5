/*
 * Collects a card number, a mobile number and a month/year value, then asks UtilityBillManager to
 * add the card, with this activity as the listener for every result. The month/year comes from a
 * custom dialog with two NumberPickers: their scroll listeners update mYear and mMonth, and the
 * dialog's OK button turns those into displayDate, which submission requires. Adding runs in up to
 * two rounds. The first is sent with an empty OTP; after askFor2fa prompts the user, didType2Fa
 * sends the same request again with the OTP. didSubmitCard closes the screen, while didSubmit
 * keeps it open and clears the fields.
 */
package com.norsavio.touchlibrary.card.SJIBL;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.CardTaggedList;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnCardSubmissionListenerJBL;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.utils.MonthYearMask;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SJIBLCardAddActivity extends AutoLogoutHandler implements OnSubmissionListener,
        UserAccountManager.AuthenticationDialogFragmentListener,
        OnCardSubmissionListenerJBL, AccountManager.OnFetchGetCardTaggedListListenerSJIBL {

    private EditText cardNumberEditText;
    private EditText clientIDEditText;
    private EditText mobileNumberEditText;
    private EditText dobEditText;
    private MonthYearMask dobDateMask;
    private View dobImageButton;
    private TextInputLayout tpinTextInputLayout;
    private EditText tpinEditText;
    private Button submitButton;

    /**
     * These are read from the form at submit time and kept in fields, so the second request in
     * addCardWithOtp reuses the same card number and mobile number.
     */
    private String cardNo = "";
    private String clientID = "";
    private String mobileNo = "";
    private String otp = "";
    private String tpin = "";
    /**
     * Holds MM/YY text and is set only by the picker's OK button; while it is empty, submission is
     * refused.
     */
    private String displayDate = "";
    private String dob = "";
    private String outputDateString = "";

    private UtilityBillManager utilityBillManager;
    private AccountManager accountManager;
    /**
     * Picker state survives between dialog openings. Each scroll updates these values at once, so
     * a value scrolled before Cancel is what the picker shows next time, while displayDate stays
     * unchanged.
     */
    private int mYear = Calendar.getInstance().get(Calendar.YEAR); // current year
    private int mMonth = Calendar.getInstance().get(Calendar.MONTH);
    private Date date;
    private final int currentYear = Calendar.getInstance().get(Calendar.YEAR);
    /**
     * Labels for month indexes 0 to 11, the same zero-based numbering that Calendar.MONTH uses.
     */
    private final String[] months = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
    /**
     * Shared by the date field and its button, so a tap on either one opens the picker.
     */
    private final View.OnClickListener expiryDateDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showCustomDatePicker();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sjibl_card_add);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);// Display Home Button
            actionBar.setTitle("Add Card");
        }
        cardNumberEditText = findViewById(R.id.cardNumberEditText);
        mobileNumberEditText = findViewById(R.id.mobileNumberEditText);
        dobEditText = findViewById(R.id.dobEditText);
        dobImageButton = findViewById(R.id.dobImageButton);
        tpinTextInputLayout = findViewById(R.id.tpinTextInputLayout);
        tpinEditText = findViewById(R.id.tpinEditText);
        submitButton = findViewById(R.id.saveCardButton);

        dobImageButton = findViewById(R.id.dobImageButton);
        dobImageButton.setOnClickListener(expiryDateDateClickListener);
        dobEditText.setOnClickListener(expiryDateDateClickListener);

        utilityBillManager = new UtilityBillManager(this, AppBaseController.get().getUserSettings());
        accountManager = new AccountManager(this, AppBaseController.get().getUserSettings());

        // Checks run in the order card number, mobile number, date. Only the first empty one is
        // reported through didError, and nothing is sent.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 cardNo = cardNumberEditText.getText().toString();
                 mobileNo = mobileNumberEditText.getText().toString();

                if (cardNo.isEmpty()){
                    didError(getString(R.string.credit_card_no));
                }  else if (mobileNo.isEmpty()) {
                    didError(getString(R.string.mobile_number_required));
                }

                else if (displayDate.isEmpty()) {
                    didError(getString(R.string.expiry_date));

                } else {

                    // First round, sent with an empty OTP. addCardWithOtp later repeats this call
                    // with the same stored values and a real OTP.
                    utilityBillManager.AddCardSJIBL(SJIBLCardAddActivity.this,
                            SJIBLCardAddActivity.this, cardNo, clientID, mobileNo, tpinEditText.getText().toString(), displayDate,"");
                    // Requested straight after the add call, with this activity as its listener.
                    accountManager.fetchGetCardTaggedListDetailsSJIBL(SJIBLCardAddActivity.this);

                }
            }
        });
    }

    @Override
    public void didGetCardTaggedList(List<? extends CardTaggedList> cardTaggedList) {

    }

    private void showCustomDatePicker() {
        // Create a dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.custom_date_month_picker, null);

        NumberPicker npYear = view.findViewById(R.id.npYear);
        NumberPicker npMonth = view.findViewById(R.id.npMonth);
        ImageButton closeAddEventBtn = view.findViewById(R.id.closeAddEventBtn);
        TextView okBtn = view.findViewById(R.id.okBtn);
        TextView cancelBtn = view.findViewById(R.id.cancelBtn);

        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        // The window is taken after create and before show; its transparent background leaves the
        // inflated layout's own background as the only visible frame.
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setupNumberPickers(npYear, npMonth);
        setupDialogButtons(alertDialog, okBtn, cancelBtn, closeAddEventBtn);

        alertDialog.show();
    }



    private void setupNumberPickers(NumberPicker npYear, NumberPicker npMonth) {
        // For a current year Y, the range is Y-20 to Y+75. mYear starts at Y and is only changed
        // by this picker, so it always stays inside that range.
        npYear.setMinValue(currentYear - 20);
        npYear.setMaxValue(currentYear + 75);
        npYear.setValue(mYear);

        npMonth.setMinValue(0);
        npMonth.setMaxValue(11);
        // setDisplayedValues needs exactly max - min + 1 labels, and the 12 entries match that.
        // The picker still reports the index, so mMonth stays within 0 to 11.
        npMonth.setDisplayedValues(months);
        npMonth.setValue(mMonth);

        npYear.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mYear = newVal;
            }
        });

        npMonth.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mMonth = newVal;
            }
        });
    }

    private void setupDialogButtons(AlertDialog alertDialog, TextView okBtn, TextView cancelBtn, ImageButton closeAddEventBtn) {
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, mMonth 2 gives "03". substring(2) keeps the last two digits of a
                // four-digit year, so displayDate becomes "03/" followed by those two digits.
                String formattedMonth = String.format("%02d", (mMonth + 1)); // add 1 because month values start at 0
                String formattedYear = String.valueOf(mYear).substring(2);
                displayDate = formattedMonth + "/" + formattedYear;
                dobEditText.setText(displayDate);
                alertDialog.dismiss();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        closeAddEventBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }


    /**
     * Ends the activity first, then shows the server message as a success alert.
     */
    @Override
    public void didSubmitCard(String response, String message) {
        finish();
        AlertMessage.show(this,message,true);
    }

    /**
     * Resets the visible form text after a result that keeps the screen open. clientIDEditText is
     * null-checked because onCreate never looks it up.
     */
    private void CleanUI() {
        cardNumberEditText.setText("");
        mobileNumberEditText.setText("");
        dobEditText.setText("");
        if (clientIDEditText != null) {
            clientIDEditText.setText("");
        }
    }
    @Override
    public void didError(String message) {
        AlertMessage.show(this, message, false);
    }

    /**
     * Unlike didSubmitCard, this path keeps the screen open and clears the form for another entry.
     */
    @Override
    public void didSubmit(String displayMessage, String printMessage) {
        AlertMessage.show(this, displayMessage, true);
        CleanUI();
    }

    @Override
    public void askFor2fa(String message, boolean status) {
        try {
            // An empty anonymous subclass serves as the credential passed to the 2FA prompt;
            // didType2Fa reads the OTP from the credential it is handed.
            SecurityCredential credential = new SecurityCredential() {
            };

            utilityBillManager.promptToAuthenticateUserBy2FA(SJIBLCardAddActivity.this,
                    SJIBLCardAddActivity.this, credential, message, status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didType2Fa(Auth2FAProviderType auth2FAProviderType, SecurityCredential securityCredential) {
        String otp = securityCredential.getOtp();
        // The tpin and otp arguments go to addCardWithOtp, but it reads the TPIN field again and
        // only uses otp.
        addCardWithOtp(tpinEditText.getText().toString(), otp);
    }
    /**
     * Sends the stored cardNo, mobileNo and displayDate with the OTP filled in. If the fields were
     * edited since submit, the values stored at submit time are still the ones sent.
     */
    private void addCardWithOtp(String tpin, String otp) {

        utilityBillManager.AddCardSJIBL(SJIBLCardAddActivity.this,
                SJIBLCardAddActivity.this, cardNo, clientID, mobileNo, tpinEditText.getText().toString(), displayDate,otp);

    }
    @Override
    public void didClickCancel(Auth2FAProviderType auth2FAProviderType) {
        submitButton.setEnabled(true);
    }
    /**
     * The action bar's up arrow, enabled in onCreate, is handled as a back press.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}

/*
 * Collects a card number, expiry, mobile number, email, birth date and TPIN, validates them, and
 * submits a BanglaQR card registration through TransactionManager. Each validator both checks its
 * field and stores the normalized value in a field, and the submit and 2FA resubmit calls read
 * those stored values. If a 2FA code is requested, UserAccountManager prompts for it, and
 * didType2Fa sends the same stored values again with the OTP and any card serial number received.
 * On successful registration a details alert is shown, the form is cleared and the activity
 * finishes.
 */
package com.norsavio.touchlibrary.banglaqr;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.utils.DateEditMask;
import com.norsavio.touchlibrary.utils.Validator;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;
import com.norsavio.touchlibrary.utils.ui.DatePickerFragment;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Objects;

/**
 * Serves as the submit-button click handler, the alert sink for validation errors, the receiver of
 * registration and 2FA-request callbacks, and the listener for the authentication dialog's result.
 */
public class CardRegistrationActivity extends AutoLogoutHandler implements
        View.OnClickListener,
        OnSubmissionListener,
        TransactionManager.OnCardRegistrationListener,
        UserAccountManager.AuthenticationDialogFragmentListener {

    EditText fullPanEditText, emailEditText, cardExpireEditText, mobileNumberEditText, cardDobEditText, tpinEditText;
    ImageButton btnExpiryDate, btnBirthDate;
    Button btnSubmitInfo;
    TextInputLayout textInputLayoutNagad;

    /**
     * Filled by the validators and by onClick during a submit, then reused without re-reading the
     * views when didType2Fa resubmits; cardSerialNumber is set only by askFor2faCode.
     */
    String fullPAN, expireDate, email, mobileNumber, birthDateText, tPin, otp, cardSerialNumber, expiryYY, expiryMM;
    TransactionManager transactionManager;

    private DateEditMask birthDateEditMask;
    private Intent intent;

    @Override
    public void setTitle(int titleId) {
        super.setTitle(titleId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_registration);
        Toolbar toolbar = findViewById(R.id.custom_action_bar);

        // The custom toolbar is styled and used only when the bank-name string resource equals the
        // value compared here; otherwise the theme's default action bar is used, and
        // requireNonNull throws if there is none.
        if(Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            toolbar.setVisibility(View.VISIBLE);
            setSupportActionBar(toolbar);

            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Card Registration</font>"));
                actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));

                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        }else {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("Card Registration");
        }

        // The activity itself is passed in as the context for registration calls.
        transactionManager = new TransactionManager(this, AppBaseController.get().getUserSettings());

        fullPanEditText = findViewById(R.id.fullPanEditText);
        emailEditText = findViewById(R.id.emailEditText);
        cardExpireEditText = findViewById(R.id.cardExpireEditText);
        btnExpiryDate = findViewById(R.id.btnExpiryDate);
        mobileNumberEditText = findViewById(R.id.mobileNumberEditText);
        btnBirthDate=findViewById(R.id.btnBirthDate);
        cardDobEditText = findViewById(R.id.cardDobEditText);
        tpinEditText = findViewById(R.id.tpinEditText);
        textInputLayoutNagad = findViewById(R.id.textInputLayoutNagad);
        btnSubmitInfo = findViewById(R.id.btnSubmit);
        // The birth-date button gets its own listener, not this, so its clicks open
        // DatePickerFragment instead of going through onClick's validation chain.
        btnBirthDate.setOnClickListener(birthDateClickListener);

        // The mask wraps the birth-date field and is later handed to DatePickerFragment as its
        // listener, so a picked date is written into cardDobEditText.
        birthDateEditMask = new DateEditMask(cardDobEditText);
        btnSubmitInfo.setOnClickListener(this);

        // The input layout is shown only for the bank-name value compared here and hidden for all
        // others.
        if(getString(R.string.verifid_bank_name).equals("FSIBL")){
            textInputLayoutNagad.setVisibility(View.VISIBLE);
        }else {
            textInputLayoutNagad.setVisibility(View.GONE);
        }

        // Insert the "/" separator after the two month digits are typed
        cardExpireEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires only when a single character brings the length to 2: typing "1" then "2"
                // gives "12/". Deleting back to two characters has count 0, and the setText call
                // re-enters this method at length 3, so neither appends a second slash.
                if(s.length() == 2 && count == 1)
                {
                    cardExpireEditText.setText(s + "/");
                    // setText moves the cursor to the start, so it is put back at the end to let
                    // typing continue after the slash.
                    cardExpireEditText.setSelection(cardExpireEditText.getText().length());
                }
            }
        });
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                this.onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        // The checks short-circuit left to right, so only the first failing field shows its alert.
        // Every passing check has already stored its normalized value, and validDob converts
        // birthDateText to the output format that submit needs.
        if (isValidFullPAN() && isValidExpiryDate() && isValidPhone() && isValidEmail() && validDob() ) {
            if (v.getId() == R.id.btnBirthDate) {
                new DatePickerDialog(this, setBirthDate, birthDate
                        .get(Calendar.YEAR), birthDate.get(Calendar.MONTH),
                        birthDate.get(Calendar.DAY_OF_MONTH)).show();
            } else if (v.getId() == R.id.btnSubmit) {
                // The "/" from the watcher is dropped from the year: "12/27" and "1227" both
                // give expiryMM "12" and expiryYY "27".
                expiryMM = expireDate.substring(0, 2);
                expiryYY = expireDate.substring(2).replace("/", "");
                tPin = tpinEditText.getText().toString();
                // The first submission sends an empty OTP and serial number. If 2FA is required,
                // the same fields are resent from didType2Fa.
                transactionManager.registerBanglaQRCard(this, fullPAN, expiryMM, expiryYY, birthDateText, mobileNumber, email, tPin, "", "");
            }
        }
    }

    private void backWithData() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Starts at the current date and is updated only by setBirthDate. It supplies the initial
     * year, month and day for the DatePickerDialog in onClick.
     */
    final Calendar birthDate = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener setBirthDate = (view, year, monthOfYear, dayOfMonth) -> {
        birthDate.set(Calendar.YEAR, year);
        birthDate.set(Calendar.MONTH, monthOfYear);
        birthDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    };

    private final View.OnClickListener birthDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePickerFragment datePickerFragment = new DatePickerFragment();
            datePickerFragment.show(getSupportFragmentManager(), "datePicker");
            datePickerFragment.setListener(birthDateEditMask);
        }
    };

    /**
     * Requires at least ten characters, parses them as dd/MM/yyyy and replaces birthDateText with
     * the converted value. "05/03/1990" becomes "1990-03-05T00:00:00.000Z", with Z as a literal
     * and midnight in the default time zone. Because SimpleDateFormat is lenient by default,
     * "31/02/1990" rolls over to March 3.
     */
    private boolean validDob() {
        birthDateText = cardDobEditText.getText().toString();
        if(birthDateText.isEmpty()){
            didError("Select birth date");
            return false;
        }
        if(birthDateText.length()<10){
            didError("Invalid birth date");
            return false;
        }

        SimpleDateFormat dateInputFormat = new SimpleDateFormat("dd/MM/yyyy");
        SimpleDateFormat dateOutputFormat  = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

        try {
            birthDateText = dateOutputFormat.format(dateInputFormat.parse(birthDateText));

        } catch (ParseException e) {
            didError("Invalid birth date format");
            return false;
        }

        return true;
    }

    /////////////////// Validation
    private boolean isValidPhone() {
        // Spaces and hyphens are removed, then only the last 11 characters are kept: "+880
        // 1712-345678" becomes "+8801712345678" and then "01712345678". For shorter input the
        // negative start index throws, the catch swallows it, and the number is passed on
        // unchanged.
        mobileNumber = mobileNumberEditText.getText().toString();
        if (mobileNumber.trim().isEmpty()) {
            didError("Mobile number required");
            return false;
        }
        mobileNumber = mobileNumber.replace(" ", "");
        mobileNumber = mobileNumber.replace("-", "");

        // Keep only the last 11 digits; shorter numbers are left as they are
        try {
            mobileNumber = mobileNumber.substring(mobileNumber.length() - 11);
        } catch (Exception ignored) {
        }

        if (!Validator.isValidMobileNumberBD(this, this, mobileNumber)) {
            didError(getString(R.string.invalid_mobile_number));
            return false;
        }
        return true;
    }

    /**
     * Only presence and a length of at least four are checked, so both "12/27" and "1227" pass.
     * The month and year are split in onClick.
     */
    private boolean isValidExpiryDate() {
        expireDate = cardExpireEditText.getText().toString();
        if (expireDate.isEmpty()) {
            didError("Card Expiry Date required");
            return false;
        }
        if (expireDate.length() < 4) {
            didError("Invalid expiry date");
            return false;
        }
        return true;
    }

    /**
     * The trimmed PAN must have at least 16 characters. Longer values are accepted and sent as
     * they are.
     */
    private Boolean isValidFullPAN() {
        fullPAN = fullPanEditText.getText().toString().trim();
        if (fullPAN.isEmpty()) {
            didError("16 digit card required");
            return false;
        }
        if (fullPAN.length() < 16) {
            didError("Invalid card number");
            return false;
        }
        return true;
    }

    /**
     * An empty value gets its own alert here. Otherwise the result comes from
     * Validator.isValidEmail.
     */
    private Boolean isValidEmail() {
        email = emailEditText.getText().toString().trim();
        if (email.isEmpty()) {
            didError("Email required");
            return false;
        }
        return Validator.isValidEmail(this, this, email);
    }

    /**
     * Clears the five card and contact fields. The TPIN field is not among them.
     */
    private void cleanUI(){
        fullPanEditText.setText("");
        cardExpireEditText.setText("");
        mobileNumberEditText.setText("");
        emailEditText.setText("");
        cardDobEditText.setText("");
    }

    //////////////////// Delegate
    @Override
    public void didError(String message) {
        AlertMessage.show(this, message, false);
    }

    @Override
    public void didRegisterBanglaQRCard(String message) {
        // The callback runs only when the alert's action fires, clearing the form and opening
        // DeleteCardActivity. The cleanUI and finish calls below run immediately after the alert
        // is shown, without waiting for it.
        AlertMessage.showBangleQRCardDelatis(this, message, true, ()->{
            cleanUI();
            Intent intent = new Intent(this, DeleteCardActivity.class);
            startActivity(intent);
        });
        cleanUI();
        finish();
    }

    @Override
    public void askFor2faCode(String contact, String serialNumber, boolean showAsDialog) {
        try {
            // Kept so that didType2Fa can return the serial number together with the OTP.
            cardSerialNumber = serialNumber;
            UserAccountManager accountManager = new UserAccountManager(this, AppBaseController.get().getUserSettings());
            // An empty anonymous SecurityCredential is passed, and the dialog result comes back
            // through didType2Fa or didClickCancel. Any exception is only printed, so no prompt
            // appears and the form stays as it is.
            accountManager.promptToAuthenticateUserBy2FA(this, this, new SecurityCredential() {
            }, contact, showAsDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didSubmit(String message, String identifier) {
        AlertMessage.show(this, message, true);
    }

    @Override
    public void askFor2fa(String contact, boolean showAsDialog) {
        try {
            UserAccountManager accountManager = new UserAccountManager(this, AppBaseController.get().getUserSettings());
            accountManager.promptToAuthenticateUserBy2FA(this, this, new SecurityCredential() {
            }, contact, showAsDialog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didType2Fa(Auth2FAProviderType providerType, SecurityCredential credential) {
        // Resubmits the values stored at the first submit, not the current field contents.
        // cardSerialNumber is still null if only askFor2fa was called.
        transactionManager.registerBanglaQRCard(this, fullPAN, expiryMM, expiryYY, birthDateText, mobileNumber, email, tPin, credential.getOtp(), cardSerialNumber);
    }

    @Override
    public void didClickCancel(Auth2FAProviderType providerType) {
    }
}

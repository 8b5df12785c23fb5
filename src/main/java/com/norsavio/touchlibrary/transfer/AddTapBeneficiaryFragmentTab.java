/*
 * Collects a mobile number, an alias and, when enabled, a transaction PIN, and registers them as a
 * TAP beneficiary through TransactionManager. The number can be typed or picked from a contact
 * list, and the picker's result fills the alias and number fields. The done button validates the
 * input and calls submit with an empty OTP. submit builds a BeneficiaryAccount and calls
 * addBeneficiary, whose listener answers a second-factor challenge by calling submit again with
 * the returned OTP. On success the hosting activity finishes with RESULT_OK, and the views must be
 * bound in onCreateView before any click listener or submit runs.
 */
package com.norsavio.touchlibrary.transfer;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.business.NagadTransferManager;
import com.norsavio.touchlibrary.bills.models.Contact;
import com.norsavio.touchlibrary.bills.models.UtilityServiceBillActionType;
import com.norsavio.touchlibrary.bills.models.params.CommonHeaderParams;
import com.norsavio.touchlibrary.bills.models.params.UtilityBillPrams;
import com.norsavio.touchlibrary.bills.models.params.nagad.NagadInquiryBodyParams;
import com.norsavio.touchlibrary.bills.topup.ui.ContactsListActivity;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.listeners.OnBeneficiaryCreateListener;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.security.models.PermissionRequestCodes;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.transfer.models.BeneficiaryAccount;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;
import com.norsavio.touchlibrary.utils.Validator;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;
import com.norsavio.touchlibrary.utils.ui.ToastMessage;

/**
 * Implements OnErrorListener so that both this fragment's checks and Validator can report a
 * message through didError.
 */
public class AddTapBeneficiaryFragmentTab extends Fragment implements OnErrorListener {


    private View mView;
    private ImageButton selectContact;
    private EditText beneficiaryAliasEditText;
    private EditText bkashNumberEditText;
    private Button doneButton;
    private String contactName;
    private Contact mSelectedContact;
    /**
     * Written both by the done click, from the typed text, and by onActivityResult, from the
     * picked contact with its spaces removed.
     */
    private String mMobileNumber;
    /**
     * Handles the contact button: it opens the picker only if READ_CONTACTS is already granted.
     */
    private final View.OnClickListener selectContactClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ActivityCompat.checkSelfPermission(getContext(),
                    Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                // When the permission is missing, this click only asks for it and does not open
                // the list, so the picker is reached on a later click once the permission has been
                // granted.
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_CONTACTS},
                        PermissionRequestCodes.PERMISSION_REQUEST_CONTACT);
            } else {
                gotoContactListActivity();
            }
        }
    };
    String mTPin = null;
    private EditText tPinEditText = null;
    /**
     * Validates the fields in order and stops at the first failure: the number must be non-empty
     * and pass Validator, then the alias must be non-empty, then the PIN must be non-empty if the
     * PIN feature is on.
     */
    private final View.OnClickListener doneClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                mMobileNumber = bkashNumberEditText.getText().toString();
                if (mMobileNumber.isEmpty()) {
                    didError(getString(R.string.mobile_number_required));
                    return;
                }

                // This fragment is passed as the error listener, so the method returns quietly
                // here and relies on Validator for any message.
                if (!Validator.isValidMobileNumberBD(getActivity(), AddTapBeneficiaryFragmentTab.this, mMobileNumber)) {
                    return;
                }

                if (beneficiaryAliasEditText.getText().toString().isEmpty()) {
                    didError(getString(R.string.nagad_accout_name_required));
                    return;
                }

                mTPin = tPinEditText.getText().toString();
                // An empty PIN is accepted when the feature is off; in that case onCreateView
                // hides the PIN layout, so the field cannot be filled anyway.
                if (mTPin.isEmpty() && AppBaseController.get().isEnabledTpin()) {
                    didError(getString(R.string.tpin_required));
                    return;
                }

                UserSettings userSettings = AppBaseController.get().getUserSettings();
                NagadTransferManager transferManager = new NagadTransferManager(getActivity(), userSettings);

                //get headers
                CommonHeaderParams commonHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Inquiry.toString(), "TAP", tPinEditText.getText().toString(), null);
                //Get Body params
                NagadInquiryBodyParams nagadInquiryBody = new NagadInquiryBodyParams(mMobileNumber, "TAP");
                //Get Nagad Bill Params
                UtilityBillPrams utilityBillPrams = new UtilityBillPrams(commonHeaderParams, nagadInquiryBody);

                // Starts the request with an empty OTP; a real OTP only arrives later, through the
                // second-factor callbacks in submit.
                submit("");

            } catch (Exception ex) {
                // Any exception thrown during validation or submission is printed, and the click
                // ends without showing the user a message.
                ex.printStackTrace();

            }
        }
    };
    private LinearLayout textInputLayoutNagad = null;

    /**
     * Uses the same request code that onActivityResult checks, so both must be changed together.
     */
    private void gotoContactListActivity() {
        Intent contactIntent = new Intent(getContext(), ContactsListActivity.class);
        getActivity().startActivityForResult(contactIntent, 10007);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment is not asked about menu items, and onOptionsItemSelected
        // would not see the home button.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transfer_tap, container, false);
        mView = view;

        Toolbar myToolbar = mView.findViewById(R.id.custom_action_bar);
        String brandName = getString(R.string.verifid_bank_name);
        // The custom toolbar becomes the activity's action bar only when the bank-name resource
        // equals this literal; for any other value the toolbar keeps its layout visibility and the
        // host's action bar is left as it is.
        if(brandName.equals("JBL")) {
            myToolbar.setVisibility(View.VISIBLE);

            AppCompatActivity activity = (AppCompatActivity) getActivity();
            // Assumes the host is an AppCompatActivity; any other host would fail this cast.
            activity.setSupportActionBar(myToolbar);

            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);

                supportActionBar.setTitle(
                        Html.fromHtml("<font color='#0c8854'>Beneficiary</font>"));
                supportActionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                supportActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        }

        // These lookups fill the fields that doneClick and submit read, so those handlers depend
        // on this view having been created.
        tPinEditText = mView.findViewById(R.id.tpinEditText);
        textInputLayoutNagad = (LinearLayout) mView.findViewById(R.id.textInputLayoutNagad);
        selectContact = (ImageButton) view.findViewById(R.id.selectContact);
        beneficiaryAliasEditText = (EditText) view.findViewById(R.id.beneficiaryAliasEditText);
        bkashNumberEditText = (EditText) view.findViewById(R.id.bkashNumberEditText);

        selectContact.setOnClickListener(selectContactClickListener);
        doneButton = (Button) view.findViewById(R.id.doneButton);
        doneButton.setOnClickListener(doneClick);
        // Sets the same listener on the same view a second time; the first call already made the
        // button work.
        view.findViewById(R.id.selectContact).setOnClickListener(selectContactClickListener);

        if (!AppBaseController.get().isEnabledTpin()) {
            textInputLayoutNagad.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only a successful result carrying the contact-picker request code.
        if (resultCode == Activity.RESULT_OK && requestCode == 10007) {
            Bundle bundle = data.getExtras();
            mMobileNumber = bundle.getString(BundleKeys.MobileNumber.name());
            // Removes spaces from a picked number such as "017 1234", giving "0171234", so the
            // stored and displayed value has no spaces.
            if (mMobileNumber != null) {
                mMobileNumber = mMobileNumber.replace(" ", "");
            }
            contactName = bundle.getString(BundleKeys.ContactName.name());
            beneficiaryAliasEditText.setText(contactName);
            bkashNumberEditText.setText(mMobileNumber);
            // Keeps the picked contact as an object holding its display name and its cleaned
            // number.
            mSelectedContact = new Contact();
            mSelectedContact.setDisplayName(contactName);
            mSelectedContact.addMobileNumber(mMobileNumber);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes the whole hosting activity instead of popping this
        // fragment.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void didError(String message) {
        // Shows the message in an alert on the hosting activity; the false flag is passed through
        // unchanged to AlertMessage.
        AlertMessage.show(getActivity(), message, false);
    }

    /**
     * showing popup dialog for OTP Verification
     */
    public void popupVerification() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final EditText edittext = new EditText(getContext());
        edittext.setHint(getString(R.string.type_otp_here));
        edittext.setGravity(Gravity.CENTER_HORIZONTAL);
        // Masks the typed OTP in the same way a password field would.
        edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setTitle(getString(R.string.otp));
        builder.setView(edittext);
        // Submits the typed text as the OTP, which may be empty, and then closes the dialog.
        builder.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String Otp = edittext.getText().toString();
                submit(Otp);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.show();
    }

    /**
     * Builds the beneficiary request and sends it. It is called from the done click with "", from
     * the OTP dialog, and again from didType2Fa with the second-factor OTP.
     */
    private void submit(String Otp) {
        BeneficiaryAccount account = new BeneficiaryAccount();
        // Re-reads the PIN on every call, so a retry with an OTP sends whatever the field holds at
        // that moment.
        mTPin = tPinEditText.getText().toString();
        if (AppBaseController.get().isEnabledTpin()) {
            if (mTPin == null || mTPin.length() == 0) {
                didError(getString(R.string.tpin_required));
                return;
            }
        }
        account.BeneficiaryAlias = beneficiaryAliasEditText.getText().toString();
        // Fields that a TAP beneficiary does not use are filled with "0".
        account.ReceiverName = "0";
        // The typed number loses its spaces and gets the "88" prefix, so "0171 234" becomes
        // "880171234". The field is read again here, not taken from mMobileNumber.
        account.ToAccountNo = "88" + bkashNumberEditText.getText().toString().replace(" ", "");
        account.ToBankCode = "0";
        account.ToBranchCode = "0";
        account.Tpin = mTPin;
        account.Otp = Otp;
        account.TransferType = TransferTypeConstant.TAP.name();

        // A new manager is created on each call, including each OTP retry.
        TransactionManager transactionManager = new TransactionManager(getContext(), AppBaseController.get().getUserSettings());

        transactionManager.addBeneficiary(new OnBeneficiaryCreateListener() {
            @Override
            public void didType2Fa(Auth2FAProviderType auth2FAProviderType, SecurityCredential securityCredential) {
                submit(securityCredential.getOtp());
            }

            @Override
            public void didBeneficiaryCreate(String s) {
                // The result is set before finish, so the caller receives RESULT_OK; the toast is
                // then shown on the finishing activity.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                ToastMessage.showLong(getActivity(), s, true);
            }

            @Override
            public void askFor2fa(String s, boolean canCancel) {
                try {
                    // An empty anonymous SecurityCredential is handed to the prompt, which fills
                    // in the credential it returns.
                    SecurityCredential securityCredential = new SecurityCredential() {
                    };
                    transactionManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, securityCredential, s,
                            canCancel);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }

            @Override
            public void didError(String s) {
                // Errors from the beneficiary request appear in the same kind of alert as the
                // fragment's own validation errors.
                AlertMessage.show(getContext(), s, false);
            }

            @Override
            public void didClickCancel(Auth2FAProviderType auth2FAProviderType) {
            }
        }, account);

    }
}

/*
 * Lets the user register a mobile-wallet account as a transfer beneficiary, entered by hand or
 * picked from the contacts list. onCreateView reads the wallet type from the host activity's
 * intent and wires the contact picker and the done button. Tapping done validates the number,
 * alias and optional TPIN in that order, then calls submit with an empty OTP. submit sends a
 * BeneficiaryAccount through TransactionManager.addBeneficiary. If a second factor is requested,
 * the typed OTP comes back through didType2Fa, which calls submit again. On success the host
 * activity finishes with RESULT_OK.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class AddRocketBeneficiaryFragmentTab extends Fragment implements OnErrorListener {

    private EditText bkashNumberEditText;
    private EditText beneficiaryAliasEditText;
    private ImageButton selectContact;
    /**
     * Holds the number from the contact picker, and is then overwritten with the raw field text
     * each time done is tapped.
     */
    private String mMobileNumber;
    private Button doneButton;
    private ImageView backButtonRocket;


    private String contactName;
    private View mView;
    private Contact mSelectedContact;
    /**
     * Opens the contact picker only once READ_CONTACTS is granted. Without it this listener only
     * requests the permission, so the picker opens on a later tap.
     */
    private final View.OnClickListener selectContactClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_CONTACTS}, PermissionRequestCodes.PERMISSION_REQUEST_CONTACT);

            } else {
                gotoContactListActivity();
            }
        }
    };

    private void gotoContactListActivity() {
        Intent intent = new Intent(getContext(), ContactsListActivity.class);
        // Started on the host activity rather than the fragment. The result therefore reaches the
        // activity first, and onActivityResult here sees request 10007 only if the activity
        // forwards it.
        getActivity().startActivityForResult(intent, 10007);
    }


    /**
     * Refilled from tPinEditText in both submit and the done handler, so it always reflects the
     * field at the time of the call.
     */
    String mTPin = null;
    private EditText tPinEditText = null;
    private LinearLayout textInputLayoutNagad = null;
    // The wallet whose add button opened this screen (BundleKeys.transferType on the intent).
    private TransferTypeConstant mTransferType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onOptionsItemSelected receives the toolbar's home/up item.
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.transfer_rocket, container, false);
        tPinEditText = mView.findViewById(R.id.tpinEditText);
        textInputLayoutNagad = mView.findViewById(R.id.textInputLayoutNagad);
        selectContact = mView.findViewById(R.id.selectContact);
        beneficiaryAliasEditText = mView.findViewById(R.id.beneficiaryAliasEditText);

        Toolbar toolbar = (Toolbar) mView.findViewById(R.id.custom_action_bar);
        // The custom toolbar is shown and installed as the action bar only when the
        // verifid_bank_name string resource equals "JBL". Otherwise the layout's own visibility is
        // kept.
        if (getString(R.string.verifid_bank_name).equals("JBL")) {
            toolbar.setVisibility(View.VISIBLE);

            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            androidx.appcompat.app.ActionBar ab = activity.getSupportActionBar();
            if (ab != null) {
                ab.setDisplayHomeAsUpEnabled(true);
                ab.setHomeButtonEnabled(true);
                String beneficiary_str = "Beneficiary";
                // Title and up-arrow drawable are styled with fixed values, and the bar background
                // is set to a white ColorDrawable.
                ab.setTitle(Html.fromHtml("<font color='#0c8854'>" + beneficiary_str + "</font>"));
                ab.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));

                ab.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.parseColor("#FFFFFF")));


            }

        }


        bkashNumberEditText = mView.findViewById(R.id.bkashNumberEditText);
        mTransferType = TransferTypeConstant.fromString(getActivity().getIntent().getStringExtra(BundleKeys.transferType.name()));
        // A title id of 0 means the wallet type has no name resource, so the layout's default hint
        // is kept.
        if (mTransferType.getTitleId() != 0) {
            bkashNumberEditText.setHint(mTransferType.getTypeName(getContext()) + " " + getString(R.string.account_number));
        }
        selectContact.setOnClickListener(selectContactClickListener);
        doneButton = mView.findViewById(R.id.doneButton);
        doneButton.setOnClickListener(doneClick);
        mView.findViewById(R.id.selectContact).setOnClickListener(selectContactClickListener);
        // With the TPIN feature off, the whole TPIN input row is hidden, and both validation paths
        // then skip the TPIN check.
        if (!AppBaseController.get().isEnabledTpin()) {
            textInputLayoutNagad.setVisibility(View.GONE);
        }
        return mView;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            // Only the contact-picker request is handled; cancelled or other results leave the
            // fields untouched.
            if (requestCode == 10007) {
                Bundle bundle = data.getExtras();
                mMobileNumber = bundle.getString(BundleKeys.MobileNumber.name());
                if (mMobileNumber != null) {
                    // Spaces from the contact entry are removed, for example "123 456 7890"
                    // becomes "1234567890", before it fills the number field.
                    mMobileNumber = mMobileNumber.replace(" ", "");
                }
                contactName = bundle.getString(BundleKeys.ContactName.name());
                // The contact's display name prefills the alias, which the user can still edit
                // before tapping done.
                beneficiaryAliasEditText.setText(contactName);
                bkashNumberEditText.setText(mMobileNumber);
                mSelectedContact = new Contact();
                mSelectedContact.setDisplayName(contactName);
                mSelectedContact.addMobileNumber(mMobileNumber);
            }

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the whole host activity without setting a result.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Serves as the OnErrorListener handed to Validator, and as the shared error display for the
     * done-button checks and the TPIN check in submit.
     */
    public void didError(String error) {
        AlertMessage.show(getActivity(), error, false);
    }

    /**
     * Asks for an OTP in a masked text field and passes it to submit. The field is masked by the
     * password input type, and dismissing the dialog happens after submit is called.
     */
    public void popupVerification() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        final EditText edittext = new EditText(getContext());
        edittext.setHint(getString(R.string.type_otp_here));

        edittext.setGravity(Gravity.CENTER_HORIZONTAL);
        edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        builder.setTitle(getString(R.string.otp));

        builder.setView(edittext);

        builder.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String otp = edittext.getText().toString();
                submit(otp);
                dialog.dismiss();
            }
        });
        // The cancel handler does nothing itself, and AlertDialog dismisses the dialog on any
        // button click.
        builder.setNegativeButton(R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

        builder.show();

    }


    /**
     * Builds the beneficiary from the current field values, so a repeated call after 2FA picks up
     * any edits. The otp argument is empty on the first attempt from the done button, and holds
     * the second-factor code on a retry.
     */
    private void submit(String otp) {

        BeneficiaryAccount beneficiaryAccount = new BeneficiaryAccount();

        mTPin = tPinEditText.getText().toString();
        // Repeats the TPIN check because this method is also entered from the OTP dialog and from
        // didType2Fa, neither of which goes through doneClick.
        if (AppBaseController.get().isEnabledTpin()) {

            if (mTPin == null || mTPin.length() == 0) {
                didError(getString(R.string.tpin_required));
                return;
            }
        }

        beneficiaryAccount.BeneficiaryAlias = beneficiaryAliasEditText.getText().toString();
        beneficiaryAccount.ReceiverName = "0";
        // Spaces typed into the number are stripped here, for example "123 456" is stored as
        // "123456", after the length check in doneClick has already counted them.
        beneficiaryAccount.ToAccountNo = bkashNumberEditText.getText().toString().replace(" ", "");
        beneficiaryAccount.ToBankCode = "0";
        beneficiaryAccount.ToBranchCode = "0";
        beneficiaryAccount.Tpin = mTPin;
        beneficiaryAccount.Otp = otp;
        // The transfer type is the enum constant's name of the wallet, for example "BKASH".
        beneficiaryAccount.TransferType = mTransferType.name();


        // A new manager is built on every attempt, using the current user settings.
        TransactionManager transactionManager = new TransactionManager(getContext(), AppBaseController.get().getUserSettings());
        transactionManager.addBeneficiary(new OnBeneficiaryCreateListener() {
            @Override
            public void didBeneficiaryCreate(final String msg) {
                // The result is set before finish so the launching screen receives RESULT_OK. The
                // toast is shown through the same activity reference.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                ToastMessage.showLong(getActivity(), msg,true);
            }

            @Override
            public void askFor2fa(String errorMessage, boolean isEnabledPinBased2FA) {
                try {
                    // Passes this same listener, so the code the user enters arrives in didType2Fa
                    // below. Failures while showing the prompt are only printed to the log.
                    transactionManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, new SecurityCredential() {
                    }, errorMessage, isEnabledPinBased2FA);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void didType2Fa(Auth2FAProviderType auth2FAProviderType, SecurityCredential securityCredential) {
                // Resends the whole request with the entered OTP, which revalidates the TPIN and
                // rereads every field.
                submit(securityCredential.getOtp());
            }

            @Override
            public void didError(String error) {
                // Errors from the request are shown through getContext rather than the fragment's
                // own didError.
                AlertMessage.show(getContext(), error, false);
            }

            // Cancelling the second factor leaves the form as it is, so the user can tap done
            // again.
            @Override
            public void didClickCancel(Auth2FAProviderType auth2FAProviderType) {

            }
        }, beneficiaryAccount);

    }


    private final View.OnClickListener doneClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Checks run in a fixed order: number present, number format for the wallet type,
                // alias present, then TPIN. The first failure shows one message and stops.
                mMobileNumber = bkashNumberEditText.getText().toString();
                if (mMobileNumber.isEmpty()) {
                    didError(getString(R.string.rocket_number_required));
                    return;
                }
                // bKash and Nagad take an 11-digit mobile number. For the others (Rocket,
                // FirstCash) any entry shorter than 12 characters is rejected. The check counts
                // raw characters, so typed spaces count toward the 12, because spaces are only
                // stripped later in submit.
                if (mTransferType == TransferTypeConstant.BKASH || mTransferType == TransferTypeConstant.ITCLBKASH
                        || mTransferType == TransferTypeConstant.NAGAD) {
                    // Validator reports its own error through this fragment as OnErrorListener. A
                    // false result just ends the click here.
                    if (!Validator.isValidMobileNumberBD(getContext(), AddRocketBeneficiaryFragmentTab.this, mMobileNumber)) {
                        return;
                    }
                } else if (mMobileNumber.length() < 12) {
                    didError(getString(R.string.rocket_number_12_digit_error));
                    return;
                }
                String accountName = beneficiaryAliasEditText.getText().toString();
                if (accountName.isEmpty()) {
                    didError(getString(R.string.rocket_accout_name_required));
                    return;
                }


                mTPin = tPinEditText.getText().toString();
                // An empty TPIN blocks submission only when the TPIN feature is enabled. Otherwise
                // the empty string is sent as the beneficiary's Tpin.
                if (mTPin.isEmpty()) {
                    if (AppBaseController.get().isEnabledTpin()) {
                        didError(getString(R.string.tpin_required));
                        return;
                    }

                }
                UserSettings userSettings = AppBaseController.get().getUserSettings();
                NagadTransferManager nagadTransferManager = new NagadTransferManager(getActivity(), userSettings);

                CommonHeaderParams headerParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Inquiry.toString(), "NAGAD", tPinEditText.getText().toString(), null);
                NagadInquiryBodyParams inquiryBillParams = new NagadInquiryBodyParams(mMobileNumber, "NAGAD");

                UtilityBillPrams utilityBillPrams = new UtilityBillPrams(headerParams, inquiryBillParams);
                // The first request goes out without an OTP. A code is supplied only if the
                // manager calls askFor2fa.
                submit("");


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


}

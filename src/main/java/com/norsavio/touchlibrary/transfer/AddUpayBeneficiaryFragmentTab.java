/*
 * Lets the user add a UPAY beneficiary by typing or picking a mobile number and an alias, plus a
 * TPIN when the app has TPIN enabled. The Done button checks the inputs in order and then calls
 * submit with an empty OTP. submit builds a BeneficiaryAccount and sends it through
 * TransactionManager.addBeneficiary. If the server asks for two-factor authentication, the
 * listener prompts for it and calls submit again with the typed OTP. A picked contact arrives
 * through onActivityResult and fills both text fields.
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

public class AddUpayBeneficiaryFragmentTab extends Fragment implements OnErrorListener {
    /**
     * Request code for the contact picker; onActivityResult only fills the fields when the
     * returned code matches it.
     */
    private static final int REQUEST_PICK_CONTACT = 10007;

    /**
     * Holds the number last read from the input or from a picked contact; submit reads the text
     * field again instead of this value.
     */
    private String mMobileNumber;
    private String contactName;
    private Contact mSelectedContact;
    private EditText beneficiaryAliasEditText;
    private View mView;
    private EditText upayNumberEditText;
    private ImageButton selectContact;

    private  final View.OnClickListener selectContactClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Without READ_CONTACTS the code only requests the permission and does not open the
            // list. A later tap opens it once the permission is granted.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.READ_CONTACTS}, PermissionRequestCodes.PERMISSION_REQUEST_CONTACT);
            }
            else {
                gotoContactListActivity();
            }

        }
    };

    private void gotoContactListActivity() {
        Intent intent = new Intent(getContext(), ContactsListActivity.class);
        // The picker is started from the host activity, not the fragment, so the result first
        // reaches the activity's onActivityResult. The host must pass it on to this fragment for
        // the contact branch below to run.
        getActivity().startActivityForResult(intent, REQUEST_PICK_CONTACT);
    }

    private Button doneButton;
    /**
     * Kept between the Done check and submit, but both of them read it again from tPinEditText.
     */
    String mTPin = null;
    private EditText tPinEditText = null;
    private final View.OnClickListener doneClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The checks stop at the first failure, in this order: empty number, mobile-number
            // format, empty alias, then empty TPIN only when TPIN is enabled. Any exception is
            // only printed, so a failure here leaves the screen as it is.
            try {
                mMobileNumber = upayNumberEditText.getText().toString();
                if (mMobileNumber.isEmpty()) {
                    didError(getString(R.string.mobile_number_required));
                    return;
                }
                // The validator gets this fragment as its OnErrorListener and returns false to
                // stop the flow.
                if (!Validator.isValidMobileNumberBD(getActivity(), AddUpayBeneficiaryFragmentTab.this, mMobileNumber)) {
                    return;
                }
                if (beneficiaryAliasEditText.getText().toString().isEmpty()) {
                    didError(getString(R.string.upay_accout_name_required));
                    return;
                }
                mTPin = tPinEditText.getText().toString();
                if (mTPin.isEmpty() && AppBaseController.get().isEnabledTpin()) {
                    didError(getString(R.string.tpin_required));
                    return;
                }
                UserSettings userSettings = AppBaseController.get().getUserSettings();
                NagadTransferManager nManager = new NagadTransferManager(getActivity(), userSettings);
                CommonHeaderParams headerParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Inquiry.toString(), "UPAY", tPinEditText.getText().toString(), null);
                NagadInquiryBodyParams bodyParams = new NagadInquiryBodyParams(mMobileNumber, "UPAY");
                UtilityBillPrams billParams = new UtilityBillPrams(headerParams, bodyParams);

                 // The first attempt always sends an empty OTP. A real OTP is sent only when the
                 // two-factor path or popupVerification calls submit again.
                 submit("");
            }
             
            catch (Exception e) {
                e.printStackTrace();
            }


        }
    };

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onOptionsItemSelected receives the home (up) button.
        setHasOptionsMenu(true);
    }

    private LinearLayout textInputLayoutUpay = null;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.transfer_upay, container, false);
        mView = root;
        Toolbar toolbar = root.findViewById(R.id.custom_action_bar);
        // The custom toolbar becomes the action bar only when the bank-name string resource is
        // "JBL". In every other case the toolbar keeps whatever visibility the layout gives it.
        if (getString(R.string.verifid_bank_name).equals("JBL")) {

            toolbar.setVisibility(View.VISIBLE);
            // Assumes the host is an AppCompatActivity; any other host fails this cast.
            AppCompatActivity  activity = (AppCompatActivity) getActivity() ;
            activity.setSupportActionBar(toolbar) ;


            ActionBar supportActionBar = activity.getSupportActionBar();
            if (supportActionBar != null) {
                supportActionBar.setDisplayHomeAsUpEnabled(true);
                supportActionBar.setHomeButtonEnabled(true);
                supportActionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Beneficiary</font>"));
                supportActionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                supportActionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));

            }
        }

        tPinEditText = mView.findViewById(R.id.tpinEditText);

        textInputLayoutUpay = mView.findViewById(R.id.textInputLayoutUpay);

        selectContact = root.findViewById(R.id.selectContact);

        beneficiaryAliasEditText = root.findViewById(R.id.beneficiaryAliasEditText);
        upayNumberEditText = root.findViewById(R.id.upayNumberEditText);

        selectContact.setOnClickListener(selectContactClickListener);

        doneButton = (Button) root.findViewById(R.id.doneButton);
        doneButton.setOnClickListener(doneClick);
        root.findViewById(R.id.selectContact).setOnClickListener(selectContactClickListener);
        // When TPIN is off, the TPIN input layout is hidden, and the Done and submit checks also
        // skip the TPIN.
        if (!AppBaseController.get().isEnabledTpin()) {
            textInputLayoutUpay.setVisibility(View.GONE);
        }
        return root;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick leaves the fields unchanged.
        if (resultCode!= Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_PICK_CONTACT) {
            Bundle bundle = data.getExtras();

            mMobileNumber = bundle.getString(BundleKeys.MobileNumber.name());
            if (mMobileNumber != null) {
                // Spaces are removed so that a number such as "017 1234 5678" becomes
                // "01712345678" before it fills the input.
                mMobileNumber = mMobileNumber.replace(" ", "");
            }
            contactName = bundle.getString(BundleKeys.ContactName.name());
            beneficiaryAliasEditText.setText(contactName);
            upayNumberEditText.setText(mMobileNumber);

            // Records the picked contact as a Contact holding the display name and the cleaned
            // number.
            mSelectedContact = new Contact();
            mSelectedContact.setDisplayName(contactName);
            mSelectedContact.addMobileNumber(mMobileNumber);
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the whole host activity rather than popping this fragment.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void didError(String err) {
        AlertMessage.show(getActivity(), err, false);
    }

    /**
     * Shows a dialog with a masked input. Submit passes the typed text to submit() as the OTP, and
     * Cancel only closes the dialog.
     */
    public void popupVerification(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

// Set up the input
        final EditText edittext = new EditText(getContext());
        edittext.setHint(getString(R.string.type_otp_here));
        edittext.setGravity(Gravity.CENTER_HORIZONTAL);
        edittext.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        builder.setTitle(getString(R.string.otp));

// Set up the buttons
        builder.setView(edittext);
        builder.setPositiveButton(getString(R.string.submit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String otp = edittext.getText().toString();

                submit(otp);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        builder.show();
    }
    /**
     * Can run several times for one beneficiary: first with "" from Done, then with an OTP from
     * the 2FA callback or the dialog. Each run builds a new account and a new TransactionManager.
     */
    private void submit(String otp) {

        BeneficiaryAccount account = new BeneficiaryAccount();


        mTPin = tPinEditText.getText().toString();
        // Checks the TPIN again because this method can also be reached from the OTP dialog and
        // the 2FA callback, which skip the Done checks.
        if(AppBaseController.get().isEnabledTpin() && (mTPin == null || mTPin.length() == 0)) {
            didError(getString(R.string.tpin_required));
            return;
        }



        account.BeneficiaryAlias = beneficiaryAliasEditText.getText().toString();
        // Receiver name, bank code and branch code are all sent as the literal "0" for this
        // transfer type.
        account.ReceiverName = "0";
        // Spaces are removed and "88" is added in front, so "017 1234 5678" becomes
        // "8801712345678".
        account.ToAccountNo =  "88" + upayNumberEditText.getText().toString().replace(" ", "");
        account.ToBankCode = "0";
        account.ToBranchCode = "0";
        account.Tpin = mTPin;
        account.Otp = otp;
        account.TransferType = TransferTypeConstant.UPAY.name();

        UserSettings userSettings = AppBaseController.get().getUserSettings();
        final TransactionManager tManager = new TransactionManager(getContext(), userSettings);
        OnBeneficiaryCreateListener listener = new OnBeneficiaryCreateListener() {
            @Override
            public void didError(String err) {
                AlertMessage.show(getContext(), err, false);
            }

            @Override
            public void didBeneficiaryCreate(String message) {
                // On success the activity returns RESULT_OK to whatever started it, closes, and
                // shows the server message as a toast.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
                ToastMessage.showLong(getActivity(), message, true);
            }

            @Override
            public void askFor2fa(String phoneNumber, boolean tryAgain) {
                try {
                    // An empty anonymous SecurityCredential is handed to the 2FA prompt, which
                    // reports the typed OTP back through didType2Fa.
                    SecurityCredential secCredential = new SecurityCredential() {
                    };
                    // Passes this listener, so the prompt's answer comes back to didType2Fa or
                    // didClickCancel below.
                    tManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, secCredential, phoneNumber, tryAgain);

                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void didType2Fa(Auth2FAProviderType provider, SecurityCredential secCredential) {

                // Repeats the whole request with the OTP the user typed. Any further 2FA request
                // loops through askFor2fa again.
                submit(secCredential.getOtp());

            }

            @Override
            public void didClickCancel(Auth2FAProviderType provider) {
            }
        };




        tManager.addBeneficiary(listener, account);
    }
}

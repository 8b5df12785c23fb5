/*
 * Collects branch, account, customer id, date of birth, mobile and email for a password reset and
 * sends them as a ForgetPasswordModel to UserAccountManager.forgetPassword. The manager answers
 * through this fragment's callbacks. didResetPassword shows the outcome and closes the activity,
 * and askFor2fa opens a 2FA prompt. didType2Fa then resubmits the same form with the typed OTP, so
 * the form must still hold its values when the code arrives. The branch comes from a separate
 * search screen and is kept as the tag of selectBranchEditText, and some fields are hidden or
 * optional depending on the configured bank name.
 */
package com.norsavio.touchlibrary.security;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.security.models.ForgetPasswordModel;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.models.BankBranch;
import com.norsavio.touchlibrary.utils.DateEditMask;
import com.norsavio.touchlibrary.utils.ui.AlertDialogUtils;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;
import com.norsavio.touchlibrary.utils.ui.DatePickerFragment;

import java.util.Objects;

public class ResetPasswordFragment extends Fragment implements OnErrorListener, UserAccountManager.OnResetPasswordListener, UserAccountManager.AuthenticationDialogFragmentListener {
    private View mView;
    private TextView branchCodeTextView;
    private EditText accountNoEditText;
    private EditText mobileNumberEditText;
    private EditText emailEditText;
    private View submitButton;
    private EditText dobEditText;
    private View dobImageButton;
    private EditText customerIdEditText;
    private UserAccountManager userAccountManager;
    private DateEditMask dobDateMask;
    /**
     * Set only by imeiListerner's didFindIMEI and null until then; it is sent as-is with each
     * reset request.
     */
    private String mIMEI;
    private LinearLayout customerIDLayout;
    private LinearLayout mobileLinearLayout;
    /**
     * Reloaded from the branch field's tag on every submit, so the tag is what the request uses.
     */
    private BankBranch mSelectedBranch;

    private EditText selectBranchEditText;
    private View selectBranchButton;

    /**
     * Opens the branch search screen with request code 1006, which onActivityResult matches to
     * read the chosen branch.
     */
    private final View.OnClickListener selectBranchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // Named by class so the reset does not depend on the transfer build.
            Intent intent = new Intent().setClassName(requireContext(), "com.norsavio.touchlibrary.transfer.SearchBranchActivity");

            startActivityForResult(intent, 1006);
        }
    };

    /**
     * When focus leaves the account field, its text is replaced by BankAccount.padZero's result,
     * so submit sees the padded number.
     */
    private final View.OnFocusChangeListener accountNoEditTextFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                String accountNo = BankAccount.padZero(accountNoEditText.getText().toString());
                accountNoEditText.setText(accountNo);
            }
        }

    };

    /**
     * Shows a date picker that delivers the chosen date to dobDateMask; requestToRestPassword
     * later reads the date from that mask.
     */
    private final View.OnClickListener startDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DatePickerFragment newFragment = new DatePickerFragment();
            newFragment.show(getChildFragmentManager(), "datePicker");
            newFragment.setListener(dobDateMask);
        }
    };

    /**
     * Stores the IMEI reported to it for later requests and shows any lookup error as an alert.
     */
    UserAccountManager.OnFindIMEIListener imeiListerner = new UserAccountManager.OnFindIMEIListener() {
        @Override
        public void didFindIMEI(String IMEI) {
            mIMEI = IMEI;
        }

        @Override
        public void didError(String errorMsg) {
            AlertMessage.show(getActivity(), errorMsg, false);
        }
    };
    /**
     * The first submit sends an empty OTP; an exception from validation or the request is caught
     * and only printed.
     */
    private final View.OnClickListener submitButtonClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                requestToRestPassword("");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Checks fields in a fixed order and shows only the first problem: branch, account number,
     * customer id, date of birth, then email. Mobile is never checked and is sent as typed.
     */
    private void requestToRestPassword(String otp) {
        mSelectedBranch = (BankBranch) selectBranchEditText.getTag();
        String dob = dobEditText.getText().toString();
        if (mSelectedBranch == null) {
            didError(getString(R.string.select_bank_branch));
            return;
        } else if (accountNoEditText.getText().toString().isEmpty()) {
            didError(getString(R.string.account_no_required));
            return;
        } else if (!(Objects.equals(AppBaseController.get().bankShortNmae(), "SJIBL")) && customerIdEditText.getText().toString().isEmpty()) {
            didError(getString(R.string.add_customer_id));
            return;
        } else if (dob.isEmpty()) {
            didError(getString(R.string.select_Birth_Date));
            return;
        } else if (!Objects.equals(AppBaseController.get().bankShortNmae(), "RAKUB") && emailEditText.getText().toString().isEmpty()) {
            didError(getString(R.string.email_required));
            return;
        }

        // The date of birth comes from the mask rather than the raw text. otp is empty on the
        // first call and holds the typed code on the retry from didType2Fa.
        ForgetPasswordModel forgetModel = new ForgetPasswordModel();
        forgetModel.setBranch(mSelectedBranch);
        forgetModel.setAccountNumber(accountNoEditText.getText().toString());
        forgetModel.setDob(dobDateMask.getDate());
        forgetModel.setMobileNumber(mobileNumberEditText.getText().toString());
        forgetModel.setEmail(emailEditText.getText().toString());
        forgetModel.setCustomerId(customerIdEditText.getText().toString());
        forgetModel.setImei(mIMEI);
        forgetModel.setOtp(otp);
        // Passes this fragment as the OnResetPasswordListener, whose callbacks below handle the
        // outcome.
        userAccountManager.forgetPassword(this, forgetModel);

    }

    public ResetPasswordFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userAccountManager = new UserAccountManager(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_reset_password, container, false);
        findViews();
        // One bank name hides the mobile row and another hides the customer id row; the values of
        // hidden fields are still read on submit.
        if (getContext().getString(R.string.verifid_bank_name).equals("RAKUB")) {
            mobileLinearLayout.setVisibility(View.GONE);
        }
        if ((Objects.equals(getContext().getString(R.string.verifid_bank_name), "SJIBL")))
            customerIDLayout.setVisibility(View.GONE);

        return mView;
    }

    private void findViews() {
        customerIDLayout = mView.findViewById(R.id.customerIDLayout);

        selectBranchEditText = mView.findViewById(R.id.selectBranchEditText);
        customerIdEditText = mView.findViewById(R.id.customerIdEditText);
        selectBranchEditText.setOnClickListener(selectBranchClickListener);

        selectBranchButton = mView.findViewById(R.id.selectBranchButton);
        selectBranchButton.setOnClickListener(selectBranchClickListener);
        branchCodeTextView = mView.findViewById(R.id.branchCodeTextView);

        accountNoEditText = mView.findViewById(R.id.accountNoEditText);
        accountNoEditText.setOnFocusChangeListener(accountNoEditTextFocusChangeListener);

        mobileNumberEditText = mView.findViewById(R.id.mobileNumberEditText);
        emailEditText = mView.findViewById(R.id.emailEditText);

        submitButton = mView.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(submitButtonClick);

        dobEditText = mView.findViewById(R.id.dobEditText);

        // For one bank the date field is disabled, so the picker button is the only way for the
        // user to set the date.
        if(Objects.equals(getContext().getString(R.string.verifid_bank_name),"FSIBL")) {
            dobEditText.setEnabled(false);
        }
        // Created before the picker button is wired, because startDateClickListener hands this
        // mask to the picker.
        dobDateMask = new DateEditMask(dobEditText);
        dobImageButton = mView.findViewById(R.id.dobImageButton);
        dobImageButton.setOnClickListener(startDateClickListener);
        mobileLinearLayout = mView.findViewById(R.id.mobileLinearLayout);
    }

    @Override
    public void didError(String errorMsg) {
        AlertMessage.show(getActivity(), errorMsg, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with code 1006 is used; the branch arrives as a Serializable
        // stored under the name of TransferBundleKeys.BranchName.
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (requestCode == 1006) {

                BankBranch selectedBranch = (BankBranch) bundle.getSerializable(TransferBundleKeys.BranchName.name());

                setSelectedBranch(selectedBranch);
            }
        }
    }

    /**
     * Updates the code label, the visible text and the tag together, and requestToRestPassword
     * reads the tag back. branch must be non-null because its branchId is read.
     */
    public void setSelectedBranch(BankBranch branch) {
        mSelectedBranch = branch;

        branchCodeTextView.setText(branch.branchId);
        selectBranchEditText.setText(branch.toString());
        selectBranchEditText.setTag(branch);
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and it finishes the hosting
     * activity.
     */
    @Override
    public void didResetPassword(String resetStatusMessage) {

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle(getString(R.string.password_reset))
                .setMessage(resetStatusMessage)
                .setCancelable(false)
                .setNegativeButton("OK",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        getActivity().finish();
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.setOnShowListener(AlertDialogUtils.newInstance(getContext()).showListener);
        alertDialog.show();
    }

    /**
     * Starts the 2FA prompt with a new, empty SecurityCredential and this fragment as listener,
     * passing message and status on. The host must be an AppCompatActivity for the cast; any
     * exception is printed.
     */
    @Override
    public void askFor2fa(String message, boolean status) {
        try {
            SecurityCredential mCredential = new SecurityCredential() {
            };
            userAccountManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, mCredential, message, status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resubmits the whole form with the code the credential now carries, so the retry goes through
     * the same validation as the first submit.
     */
    @Override
    public void didType2Fa(Auth2FAProviderType providerType, SecurityCredential mCredential) {
        requestToRestPassword(mCredential.getOtp());
    }

    /**
     * Cancelling the prompt leaves the form as it is and sends no request.
     */
    @Override
    public void didClickCancel(Auth2FAProviderType authProviderType) {
    }
}

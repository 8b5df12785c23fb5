/*
 * Drives a QR cash withdrawal from one screen. The source account and the scanned teller arrive
 * through onActivityResult under request codes 1002 and 1003, and refresh redraws both panels from
 * those two fields. The transfer button validates the form and opens a confirmation dialog. Its
 * didConfirm sends the withdrawal without an OTP; if the server asks for 2FA, the OTP typed in the
 * prompt sends it again. didTransfer clears the form and shows the receipt, while didError and a
 * cancelled 2FA prompt enable the button again.
 */
package com.norsavio.touchlibrary.qrcash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.transfer.ConfirmTransactionAmountDialogFragment;
import com.norsavio.touchlibrary.transfer.SourceAccountListActivity;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.transfer.models.Currency;
import com.norsavio.touchlibrary.transfer.models.Transfer;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;
import com.norsavio.touchlibrary.utils.ui.AlertDialogManager;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

/**
 * Screen for a QR cash withdrawal: the user picks a source account, scans the teller's QR code,
 * enters an amount and TPIN, confirms, and may pass 2FA before the withdrawal is sent through
 * TransactionManager.qrCash.
 */
public class QRCashFragment extends Fragment implements TransactionManager.OnFundTransferListener,
        ConfirmTransactionAmountDialogFragment.ConfirmFragmentListener, UserAccountManager.AuthenticationDialogFragmentListener {

    private View _view;
    private TextView tvSourceAccountNo, tvSourceAccountName, tvSourceAmount;
    private TextView tvTellerBranchName, tvTellerBranchId;
    private EditText transferAmountEditText;
    private EditText tpinEditText;
    private Button transferButton;
    /**
     * Null until an account is picked and again after a successful withdrawal; while it is null
     * the button reports an error instead of confirming.
     */
    private BankAccount mSourceAccount;
    /** The scanned teller, held in the teller_* fields that TransactionManager.qrCash reads. */
    private BankAccount mDestinationBankAccount;
    /**
     * One manager per view, reused for every withdrawal and every 2FA retry.
     */
    private TransactionManager transactionManager;
    private AlertDialogManager alertDialogManager;

    /** Both requests go through the host activity, which hands their results to this screen. */
    private final View.OnClickListener sourceClickListener = view ->
            getActivity().startActivityForResult(new Intent(getActivity(), SourceAccountListActivity.class), 1002);
    /**
     * Also called directly with a null view from onActivityCreated, which works because the lambda
     * never reads its argument.
     */
    private final View.OnClickListener destinationClickListener = view ->
            getActivity().startActivityForResult(new Intent(getActivity(), QRCashScannerActivity.class), 1003);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.transfer_qr_cash_fragment, container, false);
        tvSourceAccountNo = _view.findViewById(R.id.tvSourceAccountNo);
        tvSourceAccountName = _view.findViewById(R.id.tvSourceAccountName);
        tvSourceAmount = _view.findViewById(R.id.tvSourceAmount);
        tvTellerBranchName = _view.findViewById(R.id.tellerBranchNameTextView);
        tvTellerBranchId = _view.findViewById(R.id.tellerBranchIDTextView);
        transferAmountEditText = _view.findViewById(R.id.transferAmountEditText);
        tpinEditText = _view.findViewById(R.id.tpinEditText);
        transferButton = _view.findViewById(R.id.transferButton);

        // Both rows reopen their pickers, so the user can change either choice before sending.
        _view.findViewById(R.id.llSourceAccountList).setOnClickListener(sourceClickListener);
        _view.findViewById(R.id.llDestinationAccountList).setOnClickListener(destinationClickListener);
        // When the configuration disables TPIN the field is hidden, and the button check then
        // skips the empty-TPIN error.
        _view.findViewById(R.id.tpinTextInputLayout).setVisibility(AppBaseController.get().isEnabledTpin() ? View.VISIBLE : View.GONE);
        transferButton.setOnClickListener(transferButtonClickListener);

        transactionManager = new TransactionManager(getActivity(), AppBaseController.get().getUserSettings());
        alertDialogManager = new AlertDialogManager(getActivity());
        return _view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the scanner as soon as the screen first opens, as QR Pay does.
        if (savedInstanceState == null) {
            // savedInstanceState is null only on first creation, so a rotation does not reopen the
            // scanner.
            destinationClickListener.onClick(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled picker or scanner changes nothing, so any earlier choice stays.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1002) {
            // The picker returns a serialized BankAccount under TransferBundleKeys.Source.
            mSourceAccount = (BankAccount) intent.getSerializableExtra(TransferBundleKeys.Source.name());
        } else if (requestCode == 1003) {
            // Each scan builds a new account object, so a rescan replaces the whole teller; only
            // the three teller fields are filled.
            mDestinationBankAccount = new BankAccount();
            mDestinationBankAccount.teller_id = intent.getStringExtra("teller_id");
            mDestinationBankAccount.teller_branch_id = intent.getStringExtra("teller_branch_id");
            mDestinationBankAccount.teller_branch_name = intent.getStringExtra("teller_branch_name");
        }
        // Redraws both panels whichever request came back.
        refresh();
    }

    private void refresh() {
        // Each panel shows a prompt while its choice is empty and the chosen values otherwise.
        tvSourceAccountName.setText(mSourceAccount == null ? getString(R.string.qr_cash_select_source) : mSourceAccount.accountTitle());
        tvSourceAccountNo.setText(mSourceAccount == null ? "" : mSourceAccount.accountNo());
        // The balance is shown with two decimals, so 1234.5 appears as 1234.50.
        tvSourceAmount.setText(mSourceAccount == null ? "" : String.format("%.2f", mSourceAccount.availableBalance()));
        tvTellerBranchName.setText(mDestinationBankAccount == null ? getString(R.string.qr_cash_scan_teller) : mDestinationBankAccount.teller_branch_name);
        tvTellerBranchId.setText(mDestinationBankAccount == null ? "" : mDestinationBankAccount.teller_branch_id);
    }

    private double getAmount() {
        // An empty field counts as 0, which the button check rejects. Other text goes to
        // Double.parseDouble: "250" gives 250.0 and "25a" throws NumberFormatException.
        return transferAmountEditText.getText().toString().isEmpty() ? 0 : Double.parseDouble(transferAmountEditText.getText().toString());
    }

    /** The amount and TPIN are read from the form again; the OTP is null until 2FA asks for it. */
    private void withdraw(String otp) {
        // Source and teller come from the fields, which stay set until didTransfer clears them, so
        // a 2FA retry sends the same choices plus the OTP.
        Transfer transfer = new Transfer(mSourceAccount, mDestinationBankAccount, getAmount(), null,
                TransferTypeConstant.QR_CASH, Currency.BDT, tpinEditText.getText().toString(), otp, null);
        transactionManager.qrCash(this, transfer);
        // Enabled again by didError or didTransfer, so one withdrawal is sent at a time.
        transferButton.setEnabled(false);
    }

    /**
     * Checks run in this order and only the first failure is reported: TPIN when enabled, then
     * source, teller and amount.
     */
    private final View.OnClickListener transferButtonClickListener = view -> {
        try {
            double amount = getAmount();
            String tpin = tpinEditText.getText().toString();
            if (tpin.isEmpty() && AppBaseController.get().isEnabledTpin()) {
                didError(getString(R.string.tpin_required));
            } else if (mSourceAccount == null) {
                didError("Source account not selected");
            } else if (mDestinationBankAccount == null) {
                didError("Teller not scanned");
            } else if (amount == 0) {
                didError("Amount must be greater than zero.");
            } else {
                ConfirmTransactionAmountDialogFragment dialog = new ConfirmTransactionAmountDialogFragment();
                // The dialog reports back to this fragment through didConfirm or cancelConfirm.
                dialog.setConfirmFragmentListener(this, TransferTypeConstant.QR_CASH);
                // The OTP is null at this stage; a later 2FA prompt supplies it through withdraw.
                dialog.transfer = new Transfer(mSourceAccount, mDestinationBankAccount, amount, null, TransferTypeConstant.QR_CASH, Currency.BDT, tpin, null, null);
                dialog.show(getActivity().getSupportFragmentManager(), "tag");
            }
        } catch (NumberFormatException nfe) {
            // parseDouble throws this for text that is not a plain number, such as "1,000".
            didError("Incorrect amount");
        }
    };

    @Override
    public void didConfirm(Transfer transfer) {
        // The confirmed transfer is not reused: withdraw rebuilds it from the current fields with
        // no OTP.
        withdraw(null);
    }

    /**
     * Nothing to undo, because the button is disabled only once withdraw sends.
     */
    @Override
    public void cancelConfirm() {
    }

    /**
     * Called by TransactionManager when the server asks for a second factor; message and
     * confirmation go to the prompt unchanged, with this fragment as listener.
     */
    @Override
    public void askFor2fa(String message, boolean confirmation) {
        UserAccountManager userAccountManager = new UserAccountManager(getContext(), AppBaseController.get().getUserSettings());
        userAccountManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, new SecurityCredential() {
        }, message, confirmation);
    }

    @Override
    public void didType2Fa(Auth2FAProviderType providerType, SecurityCredential securityCredential) {
        // Sends the withdrawal again, now carrying the OTP typed in the prompt.
        withdraw(securityCredential.getOtp());
    }

    @Override
    public void didClickCancel(Auth2FAProviderType providerType) {
        // Cancelling 2FA ends the attempt, so the button is enabled for a new one.
        transferButton.setEnabled(true);
    }

    @Override
    public void didError(String message) {
        // Validation errors also come through here while the button is still enabled; only a
        // non-null message enables it and shows an alert.
        if (message != null) {
            transferButton.setEnabled(true);
            AlertMessage.show(getActivity(), message, false);
        }
    }

    /** The receipt shows over the reminder to collect the cash, which stays once it is closed. */
    @Override
    public void didTransfer(Transfer transfer, String message) {
        transferButton.setEnabled(true);
        // Clearing both choices forces a new account pick and a new scan before the next
        // withdrawal, and refresh then shows the prompts again.
        mSourceAccount = null;
        mDestinationBankAccount = null;
        transferAmountEditText.setText("");
        tpinEditText.setText("");
        refresh();
        alertDialogManager.showSimpleDialog();
        // transferMessage builds the receipt text for the QR cash type.
        alertDialogManager.showAlertDialog("Transfer Successful", transfer.transferMessage(TransferTypeConstant.QR_CASH), true);
    }
}

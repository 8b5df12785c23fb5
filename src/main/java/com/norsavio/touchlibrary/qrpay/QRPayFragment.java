/*
 * Screen for paying by QR code: the user picks a source account, a scanner screen supplies the
 * destination account, and the payment is sent through TransactionManager. The transfer button
 * checks the inputs and opens a confirmation dialog. didConfirm then sends the request through
 * transfer(), and the TransactionManager callbacks (didError, didTransfer, askFor2fa) drive the
 * progress bar, the button's enabled state and the result dialog, while a 2FA prompt resends the
 * request with the OTP through didType2Fa. The chosen accounts, transfer type and purpose live in
 * fields that are saved to and restored from the instance-state Bundle, and refresh() copies them
 * into the labels.
 */
package com.norsavio.touchlibrary.qrpay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.qrpay.models.QrPayAccount;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.transfer.ConfirmTransactionAmountDialogFragment;
import com.norsavio.touchlibrary.transfer.SourceAccountListActivity;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.transfer.models.Bank;
import com.norsavio.touchlibrary.transfer.models.BankBranch;
import com.norsavio.touchlibrary.transfer.models.Currency;
import com.norsavio.touchlibrary.transfer.models.Transfer;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertDialogManager;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class QRPayFragment extends Fragment implements TransactionManager.OnFundTransferListener,
        TransactionManager.OnAccountSelectionListener, ConfirmTransactionAmountDialogFragment.ConfirmFragmentListener,
        AlertDialogManager.OnPrintListener, UserAccountManager.AuthenticationDialogFragmentListener {

    /**
     * Root view inflated in onCreateView; every findViewById lookup in this class goes through it,
     * so the init helpers must run after inflation.
     */
    View _view;
    // alert dialog manager
    private AlertDialogManager alertDialogManager;
    // UI
    EditText transferAmountEditText;


    private LinearLayout llSourceAccountList;
    private LinearLayout llDestinationAccountList;

    /**
     * Opens the source-account list with request code 1002; the request is started on the host
     * activity, so its result is delivered to the activity's onActivityResult, not straight to
     * this fragment.
     */
    private final View.OnClickListener sourceClickListener = view -> {
        Intent intent = new Intent(getActivity(), SourceAccountListActivity.class);
        getActivity().startActivityForResult(intent, 1002);
    };
    /**
     * Starts QRPayScannerActivity with request code 1003, again through the host activity; any
     * exception while starting is only logged. The view argument is unused, which lets
     * onActivityCreated call this with null.
     */
    private final View.OnClickListener destinationClickListener = view -> {
        try {
            Intent intent = new Intent(getActivity(), QRPayScannerActivity.class);
            getActivity().startActivityForResult(intent, 1003);
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    private TextView tvSourceAccountNo, tvSourceAccountName, tvSourceAmount;
    private TextView tvDestinationAccountNo, tvDestinationAccountName, tvDestinationAmount;
    private EditText transferReason;
    /**
     * The chosen accounts stay null until selected, and the transfer button rejects a null one
     * before building a Transfer.
     */
    private BankAccount mSourceAccount;
    private QrPayAccount mDestinationBankAccount;
    /**
     * didSelectDestinationAccount sets this back to QR_PAY whatever type is passed in.
     */
    public TransferTypeConstant transferTypeConstant = TransferTypeConstant.QR_PAY;
    private EditText tpinEditText;
    Button transferButton;
    private ProgressBar transactionProgressBar;
    private TransactionManager transactionManager;
    /**
     * Purpose that comes with the destination selection; it goes into the Transfer shown for
     * confirmation, while the Transfer actually submitted takes its purpose from transferReason.
     */
    private String mPurposeOfTransaction;
    private ImageView logoImageView;
    private TextInputLayout tpinTextInputLayout;

    public QRPayFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Opens the scanner as soon as the host activity is created, so the screen starts with a
        // QR scan instead of waiting for a tap on the destination row.
        destinationClickListener.onClick(null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.transfer_fund_transfer_qr_fragment, container, false);

        try {
            initSourceViews();

            initDestinationViews();


            // Both managers need the activity context, so they are built here rather than in field
            // initialisers; any failure in this block is only logged, and the partly wired view is
            // still returned.
            transactionManager = new TransactionManager(getActivity(), AppBaseController.get().getUserSettings());

            alertDialogManager = new AlertDialogManager(getActivity());

            llSourceAccountList = (LinearLayout) _view.findViewById(R.id.llSourceAccountList);
            llSourceAccountList.setOnClickListener(sourceClickListener);

            llDestinationAccountList = (LinearLayout) _view.findViewById(R.id.llDestinationAccountList);
            llDestinationAccountList.setOnClickListener(destinationClickListener);

            transferAmountEditText = (EditText) _view.findViewById(R.id.transferAmountEditText);
            tpinTextInputLayout = (TextInputLayout)_view.findViewById(R.id.tpinTextInputLayout);
            // The TPIN field is shown only when TPIN is enabled; the transfer button checks the
            // same flag to decide whether an empty TPIN is an error.
            if(AppBaseController.get().isEnabledTpin())
            {
                tpinTextInputLayout.setVisibility(View.VISIBLE);
            }
            else
            {
                tpinTextInputLayout.setVisibility(View.GONE);
            }

            tpinEditText = (EditText)_view.findViewById(R.id.tpinEditText);

            transactionProgressBar = (ProgressBar) _view.findViewById(R.id.transactionProgressBar);
            transactionProgressBar.setVisibility(View.GONE);

            transferButton = (Button) _view.findViewById(R.id.transferButton);
            transferButton.setOnClickListener(transferButtonClickListener);


            // Restores the selections after recreation; onViewStateRestored reads the same keys
            // again, so the fields are set twice.
            if (savedInstanceState != null) {
                //get saved instance here
                mDestinationBankAccount = savedInstanceState.getParcelable(TransferBundleKeys.Destination.name());
                mSourceAccount = savedInstanceState.getParcelable(TransferBundleKeys.Source.name());
                transferTypeConstant = (TransferTypeConstant) savedInstanceState.getSerializable(TransferBundleKeys.TransferType.name());
                mPurposeOfTransaction = savedInstanceState.getString(TransferBundleKeys.PurposeOfTransaction.name());
                refresh();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return _view;
    }

    private void initDestinationViews() {
        tvDestinationAccountNo = (TextView) _view.findViewById(R.id.tvDestinationAccountNo);
        tvDestinationAccountName = (TextView) _view.findViewById(R.id.tvDestinaitonAccountName);
        tvDestinationAmount = (TextView) _view.findViewById(R.id.tvDestinationAmount);
        logoImageView = (ImageView) _view.findViewById(R.id.logoImageView);
    }

    private void initSourceViews() {
        tvSourceAccountNo = (TextView) _view.findViewById(R.id.tvSourceAccountNo);
        tvSourceAccountName = (TextView) _view.findViewById(R.id.tvSourceAccountName);
        tvSourceAmount = (TextView) _view.findViewById(R.id.tvSourceAmount);

        transferReason = (EditText) _view.findViewById(R.id.transferReasonEditText);
    }

    /**
     * Writes only non-null selections and a type other than NONE; a missing key reads back as
     * null, so a NONE type is restored as null rather than NONE.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (mSourceAccount != null) {
                outState.putParcelable(TransferBundleKeys.Source.name(), mSourceAccount);
            }
            if (mDestinationBankAccount != null) {
                outState.putParcelable(TransferBundleKeys.Destination.name(), mDestinationBankAccount);
            }
            if (this.transferTypeConstant != TransferTypeConstant.NONE) {
                outState.putSerializable(TransferBundleKeys.TransferType.name(), transferTypeConstant);
            }
            if (mPurposeOfTransaction != null) {
                outState.putString(TransferBundleKeys.PurposeOfTransaction.name(), mPurposeOfTransaction);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after the restore in onCreateView and reads the same keys again; exceptions are
     * swallowed, so a bad Bundle leaves whatever was assigned before the failure.
     */
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                mSourceAccount = savedInstanceState.getParcelable(TransferBundleKeys.Source.name());
                mDestinationBankAccount = savedInstanceState.getParcelable(TransferBundleKeys.Destination.name());
                transferTypeConstant = (TransferTypeConstant) savedInstanceState.getSerializable(TransferBundleKeys.TransferType.name());
                mPurposeOfTransaction = savedInstanceState.getString(TransferBundleKeys.PurposeOfTransaction.name());
                refresh();
            } catch (Exception e) {

            }
        }
    }

    /**
     * Refreshes the labels each time the screen comes back to the foreground; this is how
     * selections made through didSelectSourceAccount, didSelectDestinationAccount or the scan
     * result become visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Copies the account fields into the labels; a null account leaves its labels as they are
     * rather than clearing them.
     */
    public void refresh() {
        refreshSource();

        refreshDestination();
    }

    private void refreshDestination() {
        if (mDestinationBankAccount != null) {
            tvDestinationAccountNo.setText(this.mDestinationBankAccount.accountNo());
            tvDestinationAccountName.setText(this.mDestinationBankAccount.accountTitle());
            // The destination balance goes through String.valueOf, so 1234.5 shows as 1234.5,
            // while the source balance below is formatted to two decimals.
            tvDestinationAmount.setText(String.valueOf(this.mDestinationBankAccount.availableBalance()));
            // Each refresh with a logo URL starts a new download task; the logo view keeps its old
            // image until that task finishes.
            if (mDestinationBankAccount != null && this.mDestinationBankAccount.getLogoUrl() != null) {
                String urlLogo = this.mDestinationBankAccount.getLogoUrl();
                new LoadLogoImageTask().execute(urlLogo);
            }
        }
    }

    private void refreshSource() {
        if (mSourceAccount != null) {
            Log.i("refresh src ac", mSourceAccount.accountNo());
            Log.i("avl balance: ", String.valueOf(this.mSourceAccount.availableBalance()));
            tvSourceAccountNo.setText(this.mSourceAccount.accountNo());
            tvSourceAccountName.setText(mSourceAccount.accountTitle());
            // Formats to two decimals in the default locale, so 1234.5 becomes 1234.50.
            tvSourceAmount.setText(String.format("%.2f", this.mSourceAccount.availableBalance()));
        }
    }

    /**
     * Sets the source labels to the placeholder and drops the destination account; clearSource
     * does the mirror image, so calling both, as clearUI does, empties all six labels and both
     * accounts.
     */
    private void clearDestination() {
        tvSourceAccountNo.setText("");
        tvSourceAccountName.setText("Select a source account");
        tvSourceAmount.setText("");
        this.mDestinationBankAccount = null;
    }

    /*
    Transferring amount from one account to another is called in this method
     */
    private void transfer(double amount, String pin, String purpose, String token) {

        // Builds a new Transfer from the current fields with the reason text as purpose and BDT as
        // currency; the token is null on first submission and the OTP after 2FA. The button stays
        // disabled until didError with a message or didTransfer enables it again.
        Transfer transfer = new Transfer(
                this.mSourceAccount,
                this.mDestinationBankAccount,
                amount,
                purpose,
                this.transferTypeConstant,
                Currency.BDT, pin, token, null);

        transactionManager.qrPay(this, transfer);
        transferButton.setEnabled(false);
    }


    private void clearSource() {
        tvDestinationAccountNo.setText("");
        tvDestinationAccountName.setText("Select a destination account");
        tvDestinationAmount.setText("");
        this.mSourceAccount = null;
    }

    /**
     * Hands the Transfer to the dialog, which answers on this fragment through didConfirm or
     * cancelConfirm; the progress bar shown by the button stays visible until a callback hides it.
     */
    private void promptForConfirmation(Transfer transfer) {
        ConfirmTransactionAmountDialogFragment dialog = new ConfirmTransactionAmountDialogFragment();
        dialog.setConfirmFragmentListener(this, TransferTypeConstant.QR_PAY);
        dialog.transfer = transfer;
        dialog.show(getActivity().getSupportFragmentManager(), "tag");
    }

    /**
     * A null message hides the progress bar without an alert and leaves the button's enabled state
     * unchanged; validation errors always pass text, so they enable the button again.
     */
    @Override
    public void didError(String message) {
        if (message != null) {
            transferButton.setEnabled(true);
            AlertMessage.show(getActivity(), message, false);
        }
        transactionProgressBar.setVisibility(View.GONE);
    }

    /**
     * On success the whole form is cleared before the print dialog opens; choosing print in that
     * dialog comes back through didPrint.
     */
    @Override
    public void didTransfer(Transfer transfer, String message) {
        transactionProgressBar.setVisibility(View.GONE);
        clearUI();
        transferButton.setEnabled(true);
        alertDialogManager.showPrintDialog(this, "Transfer Successful", transfer.transferMessage(TransferTypeConstant.QR_PAY), transfer.print());
    }

    /**
     * Opens the 2FA prompt with an empty anonymous SecurityCredential; the entered OTP comes back
     * through didType2Fa, which sends the request again, and cancelling comes back through
     * didClickCancel.
     */
    @Override
    public void askFor2fa(String message, boolean confirmation) {
        try {
            UserAccountManager userAccountManager = new UserAccountManager(getContext(), AppBaseController.get().getUserSettings());
            SecurityCredential credential = new SecurityCredential() {
            };
            userAccountManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, credential, message, confirmation);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void clearUI() {
        clearSource();
        transferAmountEditText.setText("");
        tpinEditText.setText("");
        clearDestination();
    }

    /**
     * Empty text gives 0, which the button rejects; text such as "12.5" parses to 12.5, and
     * non-numeric text throws NumberFormatException for the caller to handle.
     */
    public double getAmount() {
        return (transferAmountEditText.getText().toString().isEmpty()) ? 0 : Double.parseDouble(transferAmountEditText.getText().toString());
    }

    /**
     * A BankAccount that is not a QrPayAccount fails the cast before any assignment, so the
     * exception is logged and the previous destination, purpose and type all stay as they were.
     */
    @Override
    public void didSelectDestinationAccount(BankAccount account, String purposeOfTransaction, TransferTypeConstant transferTypeConstant) {
        try {
            this.mDestinationBankAccount = (QrPayAccount) account;
            this.mPurposeOfTransaction = purposeOfTransaction;
            this.transferTypeConstant = TransferTypeConstant.QR_PAY;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the request from the current fields rather than using the dialog's Transfer, so the
     * purpose sent is the reason text box, not mPurposeOfTransaction, and the amount is parsed
     * again.
     */
    @Override
    public void didConfirm(Transfer transfer) {
        transfer(getAmount(), tpinEditText.getText().toString(), transferReason.getText().toString(), null);
    }

    /**
     * Only hides the progress bar; the button is disabled only inside transfer(), so nothing else
     * needs undoing here.
     */
    @Override
    public void cancelConfirm() {
        transactionProgressBar.setVisibility(View.GONE);
    }

    /**
     * The progress bar is shown first and each didError call hides it again. Checks run in this
     * order and stop at the first failure: TPIN (only when enabled), source, destination, same
     * account, zero amount. With no source and an amount of 0, for example, the user sees only the
     * source message.
     */
    Button.OnClickListener transferButtonClickListener = new Button.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                transactionProgressBar.setVisibility(View.VISIBLE);
                double amount = getAmount();
                String tpin = tpinEditText.getText().toString();

                String transferReasonString = transferReason.getText().toString();

                if (tpin.isEmpty() && AppBaseController.get().isEnabledTpin()) {
                    didError(getString(R.string.tpin_required));
                } else if (mSourceAccount == null) {
                    didError("Source account not selected");
                } else if (mDestinationBankAccount == null) {
                    didError("Destination account not selected");
                } else if (mSourceAccount.equals(mDestinationBankAccount)) {
                    didError("Source and Destination account can not be same.");
                } else if (amount == 0) {
                    didError("Amount must be greater than zero.");
                } else {
                    Transfer transfer = new Transfer(mSourceAccount, mDestinationBankAccount, amount, mPurposeOfTransaction, transferTypeConstant, Currency.BDT, tpin, null, null);
                    promptForConfirmation(transfer);
                }
            } catch (NumberFormatException nfe) {
                // Thrown by getAmount for non-numeric amount text.
                didError("Incorrect amount");
            } catch (Exception e) {
            }
        }
    };

    /**
     * Only stores the account; the labels change on the next refresh.
     */
    @Override
    public void didSelectSourceAccount(BankAccount account) {
        this.mSourceAccount = account;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // parseActivityResult returns null unless the request code is the ZXing integrator's own,
        // so any other result reaches the "Nothing scanned" branch.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (result != null) {
            if (result.getContents() != null) {
                String scanContent = result.getContents();

                try {
                    // Expects a JSON object with bank_acc_name, bank_ac_no, bank_name, bank_id,
                    // bank_branch_id and bank_branch_name. getString throws JSONException for any
                    // missing key, and by then mDestinationBankAccount already holds the new,
                    // partly filled account; the labels update on the next refresh.
                    JSONObject jsonObject = new JSONObject(scanContent);

                    mDestinationBankAccount = new QrPayAccount();
                    mDestinationBankAccount.setAccountTitle(jsonObject.getString("bank_acc_name"));
                    mDestinationBankAccount.setAccountNo(jsonObject.getString("bank_ac_no"));

                    Bank mBank = new Bank();
                    mBank.bankName = jsonObject.getString("bank_name");
                    mBank.bankId = jsonObject.getString("bank_id");
                    mDestinationBankAccount.setBank(mBank);

                    BankBranch branch = new BankBranch();
                    branch.branchId = jsonObject.getString("bank_branch_id");
                    branch.branchName = jsonObject.getString("bank_branch_name");
                    mDestinationBankAccount.setBranch(branch);
                } catch (JSONException e) {
                    Toast.makeText(getActivity(), "Invalid QR", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }


            } else {
                Toast.makeText(getActivity(), "Canceled by user", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Nothing scanned", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Called from the print dialog opened by didTransfer, with the receipt text from
     * transfer.print().
     */
    @Override
    public void didPrint(String printContent) {
        ActivityUtility.startPrintActivity(getContext(), printContent);
    }

    /**
     * Sends the request again with the OTP as token; amount, TPIN and reason are read again from
     * the fields, so edits made while the prompt was open are included.
     */
    @Override
    public void didType2Fa(Auth2FAProviderType providerType, SecurityCredential securityCredential) {
        transfer(getAmount(), tpinEditText.getText().toString(), transferReason.getText().toString(), securityCredential.getOtp());
    }

    @Override
    public void didClickCancel(Auth2FAProviderType providerType) {
        transactionProgressBar.setVisibility(View.GONE);
    }

    /**
     * Downloads the destination bank's logo off the main thread; onPostExecute runs on the UI
     * thread and puts the result into logoImageView.
     */
    private class LoadLogoImageTask extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... strings) {
            String urlDisplay = strings[0];
            Bitmap bitmap = null;
            // A malformed URL or I/O failure is logged and yields null, which is passed to
            // setImageBitmap unchanged.
            try {
                InputStream in = new URL(urlDisplay).openConnection().getInputStream();
                bitmap = BitmapFactory.decodeStream(in);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            QRPayFragment.this.logoImageView.setImageBitmap(bitmap);
        }
    }
}

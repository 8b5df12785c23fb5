/*
 * Runs the fund transfer screen: the user picks a source account, picks a destination, enters an
 * amount, and sometimes a purpose, receiver number or TPIN, then confirms and submits. onCreate
 * reads the transfer type from the host intent. onCreateView uses that type to set which views are
 * visible and which lookups start. Picker results come back through onActivityResult by request
 * code and fill mSourceAccount and mDestinationAccount, which the refresh methods then draw. A
 * press of the transfer button validates the form and opens a confirmation dialog. didConfirm
 * calls transfer, which may pass through a 2FA prompt (askFor2fa, didType2Fa) before didTransfer
 * or didError. Both of those end by clearing the whole form through clearUI.
 */
package com.norsavio.touchlibrary.transfer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.AccInfoResponse;
import com.norsavio.touchlibrary.acsummary.models.BalanceJsonModel;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.listeners.UtilityBillListListener;
import com.norsavio.touchlibrary.bills.models.UtilityBillList;
import com.norsavio.touchlibrary.bills.topup.ui.ContactsListActivity;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.security.models.PermissionRequestCodes;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.transfer.models.Bank;
import com.norsavio.touchlibrary.transfer.models.BankBranch;
import com.norsavio.touchlibrary.transfer.models.Currency;
import com.norsavio.touchlibrary.transfer.models.Transfer;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;
import com.norsavio.touchlibrary.transfer.qr.AccountQRScannerActivity;
import com.norsavio.touchlibrary.utils.AmountToWord;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertDialogManager;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements every manager callback interface itself, so the account, transaction, utility-bill,
 * confirmation and 2FA components all report back into this one object and share its fields.
 */
public class FundTransferFragment extends Fragment implements TransactionManager.OnFundTransferListener, TransactionManager.OnAccountSelectionListener, ConfirmTransactionAmountDialogFragment.ConfirmFragmentListener, AlertDialogManager.OnPrintListener, UserAccountManager.AuthenticationDialogFragmentListener, TransactionManager.OnFetchPurposeOfTheTransactionListener,
        AccountManager.OnAccountListListener,
        UtilityBillListListener, TransactionManager.OnFetchBanksListener, TransactionManager.OnFetchBankBranchesListenerNew {

    /**
     * Built in onCreateView and used for the payable-account list, the source balance and
     * destination details; the spinner listener uses it only after didFetchBankAccounts has set an
     * adapter.
     */
    private AccountManager accountManager;
    /**
     * A new instance is made in onCreateView and again on every refreshDestination call, so the
     * bank and branch lookups always go through the latest one.
     */
    private TransactionManager transactionManager;
    private EditText receiverIDEditText;
    private TextView bankNameTextView, branchNameTextView, accHolderNameTextView;

    private TextView selectSourceTV;
    private TextView tvSourceAccountNo;
    private TextView tvSourceAccountName;
    private TextView tvSourceAmount;

    private TextView destinationTitle;
    private LinearLayout destinationInfoLayout;
    private TextView tvDestinationAccountNo;
    private TextView tvDestinationAccountName;
    private TextView tvDestinationAmount;
    private TextView selectDestinationTV;
    private TextView noteTextView;

    private EditText selectDestinationAccEditText;
    private LinearLayout selectDestinationAccLayout;
    private ImageView selectDestinationAccImageView;

    /**
     * The holder, bank and branch names are filled only for the flavour whose destination info
     * views are bound; the mobile number and contact name come from the contact picker result.
     */
    private String accHolderName, bankName, branchName, mMobileNumber, contactName;
    /**
     * Holds the TransferType string returned by the destination picker and is passed unchanged to
     * transferNPSB.
     */
    private String receiverTypeForNPSB;

    EditText transferAmountEditText;
    EditText transferInstallmentAmountEditText;
    EditText transferPenaltyAmountEditText;
    private TextView amountInWordTextView;
    private EditText purposeOfTheTransactionEditText;
    private EditText tpinEditText;
    private TextView tpinTextView;
    /**
     * Stays NONE until onCreate parses the intent extra; if parsing fails it remains NONE, and no
     * case in the onCreateView switch matches it.
     */
    public TransferTypeConstant mTransferTypeConstant = TransferTypeConstant.NONE;

    private Spinner spnrAccountList;
    private Spinner purposeSpinner;
    private TextView textView_balance;

    private LinearLayout purposeTransactionLayout,installmentLinearLayout, penaltyLinearLayout;
    private String purposeOfTheTransaction;
    private LinearLayout receiverLayout,receiverNameLayout;
    private ImageButton selectContact;
    LinearLayout tpinLayout;
    private TextView textViewRTGSMsg, terms_ConditionsTxtView;
    private TextView textViewNPSBMsg;
    private TextView availableBlcTx;
    private LinearLayout availableLayout;
    private LinearLayout purposeOfTransactionLayout;
    View mView;
    Button transferButton;
    private EditText receiverNameTextView;
    /**
     * Both are null until a picker or the spinner supplies them, and clearUI sets them back to
     * null; the transfer button refuses to continue while either is null.
     */
    private BankAccount mSourceAccount, mDestinationAccount;

    private AlertDialogManager alertDialogManager;
    /**
     * Set in refreshDestination from the chosen destination, then matched against the lists that
     * arrive in didFetchBanks and didFetchBankBranchesNew.
     */
    private String bankCode, branchCode;
    private LinearLayout jbl_checkBoxLinearLayout;
    TextInputLayout amountTextInputLayout;
    private ArrayList<UtilityBillList> utilityBillLists;
    /**
     * Copy of the amount taken when the button is pressed, because didType2Fa receives no amount
     * and must resubmit the same value.
     */
    private Double ammountLc;

    /**
     * Filled by getList from the utility provider list and sent with every credit card payment.
     */
    private String ppvCode;
    private UtilityBillManager utilityBillManager;

    private TextView transactionFeeTV;

    @Override
    public void onResume() {
        super.onResume();
        // Redraws both panels each time the screen returns to the foreground, so accounts chosen
        // in picker activities appear after they close.
        refresh();
    }

    /**
     * Source first, then destination; both skip their main work while the matching account is
     * null.
     */
    public void refresh() {
        refreshSource();
        refreshDestination();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, because the view setup and the title both depend on
        // mTransferTypeConstant. A missing or unknown extra makes valueOf throw; the empty catch
        // then leaves the type NONE and the title unchanged.
        String typeName = getActivity().getIntent().getStringExtra(TransferBundleKeys.TransferType.name());
        try {
            this.mTransferTypeConstant = TransferTypeConstant.valueOf(typeName);

            // For this flavour the title is built as HTML so it can carry a font color; other
            // flavours get plain text in the form "Transfer:" followed by the type name.
            if (getContext().getString(R.string.verifid_bank_name).equals("FSIBL")) {
                ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
                String str = "<font color=\"#000000\">";
                ab.setTitle(Html.fromHtml(str + getString(R.string.transfer) + ":" + this.mTransferTypeConstant.getTypeName(getContext()) + "</font>"));
            } else {
                ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
                ab.setTitle(getString(R.string.transfer) + ":" + mTransferTypeConstant.getTypeName(getContext()));
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Builds the destination account number in two local variables whose form depends on the
     * transfer type and the bank flavour. It then writes them to the summary view and the picker
     * field. Later blocks overwrite earlier ones, so the last matching block decides what is
     * shown.
     */
    private void refreshDestination() {

        // Drops focus from the purpose field so redrawing the destination does not leave the
        // keyboard aimed at it.
        purposeOfTheTransactionEditText.clearFocus();

        this.transactionManager = new TransactionManager(getActivity(), AppBaseController.get().getUserSettings());

        // With no destination chosen, only the card types change anything: they get a prompt label
        // and the note view.
        if (this.mDestinationAccount != null) {
            if (getContext().getString(R.string.verifid_bank_name).equals("FSIBL")) {
                destinationInfoLayout.setVisibility(View.VISIBLE);
            }
            String accounNumber = null;
            String destinationAccountNo = null;

            // Card payments show the note and use the raw account number with no branch prefix.
            if (this.mTransferTypeConstant == TransferTypeConstant.CREDIT_CARD_BILL || this.mTransferTypeConstant == TransferTypeConstant.CARD_PAY) {
                noteTextView.setVisibility(View.VISIBLE);
                if (getContext().getString(R.string.verifid_bank_name).equals("FSIBL")) {
                    destinationInfoLayout.setVisibility(View.VISIBLE);
                }
                accounNumber = this.mDestinationAccount.accountNo();

            } else if (this.mTransferTypeConstant == TransferTypeConstant.NAGAD) {
                accounNumber = this.mDestinationAccount.accountNo();
                selectDestinationAccEditText.setText(accounNumber);
            } else if (this.mTransferTypeConstant == TransferTypeConstant.ROCKET) {
                accounNumber = this.mDestinationAccount.accountNo();
                selectDestinationAccEditText.setText(accounNumber);
            } else if (this.mTransferTypeConstant == TransferTypeConstant.FIRSTCASH) {
                accounNumber = this.mDestinationAccount.accountNo();
                String defaultAccNo = this.mDestinationAccount.branchId();
            } else if (this.mTransferTypeConstant == TransferTypeConstant.TAP) {
                accounNumber = this.mDestinationAccount.accountNo();
                selectDestinationAccEditText.setText(accounNumber);
            } else if (this.mTransferTypeConstant == TransferTypeConstant.UPAY) {
                accounNumber = this.mDestinationAccount.accountNo();
                selectDestinationAccEditText.setText(accounNumber);
            } else if (this.mTransferTypeConstant == TransferTypeConstant.BKASH) {
                accounNumber = this.mDestinationAccount.accountNo();
                selectDestinationAccEditText.setText(accounNumber);
            } else if (this.mTransferTypeConstant == TransferTypeConstant.ITCLBKASH) {
                accounNumber = this.mDestinationAccount.accountNo();

            } else if (this.mTransferTypeConstant == TransferTypeConstant.EFT) {
                if (getContext().getString(R.string.verifid_bank_name).equals("FSIBL")) {
                    destinationInfoLayout.setVisibility(View.VISIBLE);
                }
                if (getContext().getString(R.string.verifid_bank_name).equals("CitizensBank")) {
                    accounNumber = this.mDestinationAccount.accountNo();
                } else if (getContext().getString(R.string.verifid_bank_name).equals("JBL")) {
                    accounNumber = this.mDestinationAccount.accountNo();
                } else {
                    // Prefixes the branch id. With branchId "0123" and accountNo "4567" the value
                    // is "01234567"; the EFT and RTGS block below then removes the first four
                    // characters again.
                    accounNumber = this.mDestinationAccount.branchId() + this.mDestinationAccount.accountNo();
                }

            } else if (this.mTransferTypeConstant == TransferTypeConstant.RTGS) {
                if (getContext().getString(R.string.verifid_bank_name).equals("FSIBL")) {
                    destinationInfoLayout.setVisibility(View.VISIBLE);
                }
                if (getContext().getString(R.string.verifid_bank_name).equals("CitizensBank")) {
                    accounNumber = this.mDestinationAccount.accountNo();
                }
                if (getContext().getString(R.string.verifid_bank_name).equals("JBL")) {
                    accounNumber = this.mDestinationAccount.accountNo();
                } else {
                    accounNumber = this.mDestinationAccount.branchId() + this.mDestinationAccount.accountNo();
                }


            } else if (this.mTransferTypeConstant == TransferTypeConstant.OTHER_ACCOUNT || this.mTransferTypeConstant == TransferTypeConstant.JBL_OWN_TO_OWN) {

                if (getContext().getString(R.string.verifid_bank_name).equals("FSIBL")) {
                    destinationInfoLayout.setVisibility(View.VISIBLE);
                }

                if (getContext().getString(R.string.verifid_bank_name).equals("CitizensBank")) {
                    accounNumber = this.mDestinationAccount.accountNo();
                    selectDestinationAccEditText.setText(accounNumber);

                } else {
                    accounNumber = this.mDestinationAccount.branchId() + this.mDestinationAccount.accountNo();
                    selectDestinationAccEditText.setText(accounNumber);
                }

            } else if (this.mTransferTypeConstant == TransferTypeConstant.OWN_AC || this.mTransferTypeConstant == TransferTypeConstant.JBL_TO_JBL) {

                if (getContext().getString(R.string.verifid_bank_name).equals("FSIBL")) {
                    destinationInfoLayout.setVisibility(View.VISIBLE);
                }

                if (getContext().getString(R.string.verifid_bank_name).equals("CitizensBank") || getContext().getString(R.string.verifid_bank_name).equals("JBL")) {
                    accounNumber = this.mDestinationAccount.accountNo();
                } else {
                    accounNumber = this.mDestinationAccount.branchId() + this.mDestinationAccount.accountNo();
                }


            } else if (this.mTransferTypeConstant == TransferTypeConstant.NPSB
                    && getContext().getString(R.string.verifid_bank_name).equals("CitizensBank")
                    && getContext().getString(R.string.verifid_bank_name).equals("JBL")) {
                if (getContext().getString(R.string.verifid_bank_name).equals("FSIBL")) {
                    destinationInfoLayout.setVisibility(View.VISIBLE);
                }
                destinationAccountNo = this.mDestinationAccount.displayAccNo();
                accounNumber = this.mDestinationAccount.accountNo();
            } else {
                if (getContext().getString(R.string.verifid_bank_name).equals("FSIBL")) {
                    destinationInfoLayout.setVisibility(View.VISIBLE);
                }
                // For one flavour only the display number is set here, so accounNumber stays null
                // in that path.
                if (getContext().getString(R.string.verifid_bank_name).equals("JBL")) {
                    destinationAccountNo = this.mDestinationAccount.displayAccNo();
                } else {
                    accounNumber = this.mDestinationAccount.branchId() + this.mDestinationAccount.accountNo();
                }
            }

            // This flavour also shows holder, bank and branch names. A bankId that is empty or "0"
            // means the names already on the account are used. Any other id starts asynchronous
            // bank and branch lookups, which fill the names later in didFetchBanks and
            // didFetchBankBranchesNew.
            if (getContext().getString(R.string.verifid_bank_name).equals("FSIBL")) {
                this.accHolderName = this.mDestinationAccount.accountTitle();
                String bankId = this.mDestinationAccount.bankId();
                this.bankCode = bankId;
                if ((bankId.isEmpty()) || (bankId.equals("0"))) {
                    this.bankName = this.mDestinationAccount.bankName();
                    this.branchName = this.mDestinationAccount.branchName();
                    // An empty name hides its row instead of showing a label with nothing after
                    // it.
                    if (this.bankName.isEmpty()) {
                        this.bankNameTextView.setVisibility(View.GONE);
                    } else {
                        this.bankNameTextView.setText(String.format("%s %s", new Object[]{getString(R.string.bank_name), this.bankName}));
                    }
                    if (this.branchName.isEmpty()) {
                        this.branchNameTextView.setVisibility(View.GONE);
                    } else {
                        this.branchNameTextView.setText(String.format("%s %s", new Object[]{getString(R.string.bank_branch), this.branchName}));
                    }
                } else {
                    // Saved before the lookups start, so didFetchBankBranchesNew can match against
                    // it when the branch list arrives.
                    this.branchCode = this.mDestinationAccount.branchId();
                    this.transactionManager.fetchBanksforEFT(this);
                    this.transactionManager.fetchBankBranches(this, bankId);
                }


                // The holder name comes straight from accountTitle; an empty title hides the row.
                if (this.accHolderName.isEmpty()) {
                    this.accHolderNameTextView.setVisibility(View.GONE);
                } else {
                    this.accHolderNameTextView.setText(String.format("%s: %s", new Object[]{getString(R.string.account_holder_name), this.accHolderName}));
                }
            }

            if (getContext().getString(R.string.verifid_bank_name).equals("JBL")) {
                // For JBL, destinationAccountNo is only set in the NPSB branch and the final else branch. In the
                // other branches it is still null here.
                this.tvDestinationAccountNo.setText(destinationAccountNo);

            } else {
                this.tvDestinationAccountNo.setText(accounNumber);
            }

            // For EFT and RTGS the summary shows the number without its first four characters; one
            // flavour keeps the full value in the picker field and the others strip it there too.
            if (this.mTransferTypeConstant == TransferTypeConstant.EFT || this.mTransferTypeConstant == TransferTypeConstant.RTGS) {
                this.tvDestinationAccountNo.setText(accounNumber.substring(4));
                if (getContext().getString(R.string.verifid_bank_name).equals("CitizensBank")) {
                    selectDestinationAccEditText.setText(accounNumber);
                } else {
                    selectDestinationAccEditText.setText(accounNumber.substring(4));
                }

            } else if (this.mTransferTypeConstant == TransferTypeConstant.NPSB) {

                // NPSB writes the picker field differently per flavour: the display number, the
                // number minus its first character, or the full number, which then also goes to
                // the summary view.
                if (getContext().getString(R.string.verifid_bank_name).equals("JBL")) {

                    selectDestinationAccEditText.setText(destinationAccountNo);

                } else if (getContext().getString(R.string.verifid_bank_name).equals("CitizensBank")) {

                    selectDestinationAccEditText.setText(accounNumber.substring(1));
                } else {
                    this.tvDestinationAccountNo.setText(accounNumber);
                    selectDestinationAccEditText.setText(accounNumber);
                }
            }

            // For these three flavours, both views are overwritten with displayAccNo, whatever the
            // type-specific blocks above wrote.
            if (getContext().getString(R.string.verifid_bank_name).equals("FSIBL") || getContext().getString(R.string.verifid_bank_name).equals("JBL") || getContext().getString(R.string.verifid_bank_name).equals("CitizensBank")) {
                this.tvDestinationAccountNo.setText(this.mDestinationAccount.displayAccNo());
                selectDestinationAccEditText.setText(this.mDestinationAccount.displayAccNo());
            }

            // Runs after the flavour override, so the own-account types always end with
            // accounNumber, either raw or branch-prefixed, in both views.
            if (this.mTransferTypeConstant == TransferTypeConstant.OWN_AC || this.mTransferTypeConstant == TransferTypeConstant.JBL_TO_JBL) {
                this.tvDestinationAccountNo.setText(accounNumber);
                selectDestinationAccEditText.setText(accounNumber);
            }
            this.tvDestinationAccountName.setText(this.mDestinationAccount.accountTitle());
            // The destination balance is shown with String.valueOf, without the two-decimal
            // formatting used for the source.
            this.tvDestinationAmount.setText(String.valueOf(this.mDestinationAccount.availableBalance()));
        } else if (this.mTransferTypeConstant == TransferTypeConstant.CREDIT_CARD_BILL || this.mTransferTypeConstant == TransferTypeConstant.CARD_PAY) {
            this.selectDestinationTV.setText("Select Credit Card Account");
            noteTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the branch-prefixed source number, the title and the balance with two decimals; for
     * example 1234.5 is shown as "1234.50". Nothing changes while no source is chosen.
     */
    private void refreshSource() {
        if (this.mSourceAccount != null) {
            Log.i("refresh src ac", this.mSourceAccount.accountNo());
            Log.i("avl balance: ", String.valueOf(this.mSourceAccount.availableBalance()));

            this.tvSourceAccountNo.setText(this.mSourceAccount.branchId() + this.mSourceAccount.accountNo());
            this.tvSourceAccountName.setText(this.mSourceAccount.accountTitle());
            this.tvSourceAmount.setText(String.format("%.2f", new Object[]{mSourceAccount.availableBalance()}));
        }
    }

    /**
     * Resets the destination state and, alongside it, clears the source number, name and amount
     * views, the picker field and the receiver number. The info views are touched only for the
     * flavour that binds them, because for other flavours they are null.
     */
    private void clearDestination() {

        if (getContext().getString(R.string.verifid_bank_name).equals("FSIBL")) {
            destinationInfoLayout.setVisibility(View.GONE);
            this.accHolderName = "";
            this.bankName = "";
            this.branchName = "";
            this.accHolderNameTextView.setText("");
            this.bankNameTextView.setText("");
            this.branchNameTextView.setText("");;
        }

        tvSourceAccountNo.setText("");

        this.purposeOfTheTransactionEditText.clearFocus();
        this.selectDestinationAccEditText.setText("");
        selectDestinationAccEditText.setHint(getString(R.string.select_account_no));
        tvSourceAccountName.setText("Select a source account");
        tvSourceAmount.setText("");
      receiverIDEditText.setText("");
      transferAmountEditText.clearFocus();


        // With the destination null, the next button press stops at the "Destination account not
        // selected" check until a new destination is picked.
        this.mDestinationAccount = null;
    }

    /**
     * Returns the spinner to position 0, the prompt row added by NothingSelectedSpinnerAdapter,
     * and clears the destination name, both balance views and the amount before dropping the
     * source account.
     */
    private void clearSource() {
        this.spnrAccountList.setSelection(0);
        this.tvDestinationAccountNo.setText("");
        this.tvDestinationAccountName.setText("Select a destination account");
        this.textView_balance.setText("");
        textView_balance.setVisibility(View.GONE);
        this.availableBlcTx.setVisibility(View.GONE);
        this.tvDestinationAmount.setText("");
        transferAmountEditText.setText("");

        this.mSourceAccount = null;
    }

    /**
     * Binds views, wires listeners, creates the managers and starts the account, bill and purpose
     * fetches; all of their results arrive later through this fragment's callbacks.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.transfer_fund_transfer_fragment, container, false);

        this.mView = view;
        purposeOfTheTransactionEditText =  mView.findViewById(R.id.purposeOfTheTransactionEditText);
        purposeTransactionLayout = mView.findViewById(R.id.purposeTransactionLayout);
        transactionFeeTV = mView.findViewById(R.id.transactionFeeTV);

        // Compares the localized display name with a fixed text, so the purpose layout is hidden
        // only when getTypeName returns exactly that string.
        if (this.mTransferTypeConstant.getTypeName(requireContext()).equals("By RTGS")){
            purposeTransactionLayout.setVisibility(View.GONE);
            if (getContext().getString(R.string.verifid_bank_name).equals("SJIBL")) {
              transactionFeeTV.setVisibility(View.VISIBLE);
            }

        }

        // For this flavour the title from onCreate is replaced with the type's own title resource
        // in colored HTML, shown on a white action bar.
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {

            ActionBar ab = ((AppCompatActivity) getActivity()).getSupportActionBar();
            String str = "<font color='#0c8854'>";
            ab.setTitle(Html.fromHtml(str + getString(this.mTransferTypeConstant.getTitleId()) + "</font>"));
            ab.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
        }


        // One try covers all the binding and setup below; an exception stops the rest, so later
        // fields stay null and only a stack trace is logged.
        try {
            initSourceViews();
            initDestinationViews();


            // Choosing a source here sets mSourceAccount at once and asks for its live balance,
            // which onGetBalanceListener shows when it arrives.
            spnrAccountList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                    try {

                        BankAccount sourceAc = (BankAccount) adapterView.getSelectedItem();


                        mSourceAccount = sourceAc;

                        accountManager.loadAccountBalance(onGetBalanceListener, sourceAc.accountNo(), sourceAc.branchId());

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            // The layout, the text field and the icon all open the same destination picker.
            selectDestinationAccLayout.setOnClickListener(destListIconClickListener);
            selectDestinationAccEditText.setOnClickListener(destListIconClickListener);
            selectDestinationAccImageView.setOnClickListener(destListIconClickListener);


      // Created before the switch below, because the EFT, card and RTGS cases call it to fetch
      // purpose lists.
      transactionManager = new TransactionManager(getActivity(), AppBaseController.get().getUserSettings());
      utilityBillManager= new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
      // A credit card payment sends the provider's ppvCode, which getList stores; the list is
      // fetched with the screen so that it has arrived by the first payment.
      if (this.mTransferTypeConstant == TransferTypeConstant.CREDIT_CARD_BILL || this.mTransferTypeConstant == TransferTypeConstant.CARD_PAY) {
          utilityBillManager.GetUtilityBillList(this);
      }
      // Also serves as the target of the success dialog for flavours that do not use the custom
      // print dialog in didTransfer.
      alertDialogManager = new AlertDialogManager(getActivity());
      accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
      // Requests the customer's payable accounts; didFetchBankAccounts turns the result into the
      // spinner's adapter.
      accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payables);

      LinearLayout ll_SourceAcList = mView.findViewById(R.id.llSourceAccountList);
      LinearLayout ll_DesrinationAcList = mView.findViewById(R.id.llDestinationAccountList);

      ImageView imageViewQR = view.findViewById(R.id.qr_code_image_view);

      View ll_SourceAcListLayout = view.findViewById(R.id.sourceAccountLayout);
      ImageView ImageViewSourceLstIcon = view.findViewById(R.id.SourceAccListIcon);
      ImageView imageViewDestLstIcon = view.findViewById(R.id.listIconImageView);
      availableBlcTx = view.findViewById(R.id.availableBlcTx);
      availableLayout = view.findViewById(R.id.availableLayout);
      CheckBox checkboxTransTerm = view.findViewById(R.id.checkBoxTransTerm);
      terms_ConditionsTxtView = view.findViewById(R.id.terms_ConditionsTxtView);
      jbl_checkBoxLinearLayout = view.findViewById(R.id.jbl_checkBoxLinearLayout);

      // The terms checkbox row is shown only for one flavour; other flavours never use the
      // checkbox to gate the button.
      if (!getString(R.string.verifid_bank_name).equals("JBL")) {
        jbl_checkBoxLinearLayout.setVisibility(View.GONE);
      }

      terms_ConditionsTxtView.setOnClickListener(termsConditionsListener);


      // Ticking the box shows the transfer button and unticking hides it; INVISIBLE keeps the
      // button's space in the layout.
      checkboxTransTerm.setOnClickListener(view1 -> {
        boolean checked = ((CheckBox) view1).isChecked();
        if (checked) {
          transferButton.setVisibility(View.VISIBLE);
        } else {
          transferButton.setVisibility(View.INVISIBLE);
        }
      });

      // The QR icon appears only when the MY_QR menu item exists (index 0 or more); several cases
      // in the switch below hide it again.
      if (AppBaseController.get().getAppMenuIndex(getActivity(), new AppMenuItem(getActivity(), AppMenuItem.MenuKey.MY_QR)) >= 0) {
        imageViewQR.setVisibility(View.VISIBLE);
      } else {
        imageViewQR.setVisibility(View.GONE);
      }


      transferInstallmentAmountEditText = (EditText) mView.findViewById(R.id.transferInstallmentAmountEditText);
      transferPenaltyAmountEditText = (EditText) mView.findViewById(R.id.transferPenaltyAmountEditText);


      installmentLinearLayout = (LinearLayout) mView.findViewById(R.id.installmentLinearLayout);
      penaltyLinearLayout = (LinearLayout) mView.findViewById(R.id.penaltyLinearLayout);


            // The QR scanner uses the same request code 1003 as the destination picker, so its
            // result is read as a destination in onActivityResult.
            imageViewQR.setOnClickListener(qrCodeIconClickListener);
            ll_SourceAcListLayout.setOnClickListener(sourceIconClickListener);
            imageViewDestLstIcon.setOnClickListener(destListIconClickListener);

            this.amountTextInputLayout = (TextInputLayout) mView.findViewById(R.id.amountTextInputLayout);
            this.transferAmountEditText = (EditText) mView.findViewById(R.id.transferAmountEditText);
            // The watcher only reads amountInWordTextView when the text changes, so binding that
            // view on the next lines is early enough.
            this.transferAmountEditText.addTextChangedListener(this.transferAmountChangeListener);

            this.amountInWordTextView = (TextView) mView.findViewById(R.id.amountInWordTextView);


            LinearLayout tpinTextInputLayout = (LinearLayout) mView.findViewById(R.id.tpinTextInputLayout);
            this.tpinEditText = (EditText) mView.findViewById(R.id.tpinEditText);
            this.tpinTextView = (TextView) mView.findViewById(R.id.tpinTextView);


            this.transferButton = (Button) mView.findViewById(R.id.transferButton);
            this.transferButton.setOnClickListener(this.transferButtonClickListener);

            this.purposeSpinner = view.findViewById(R.id.purposeSpinner);
            this.receiverIDEditText = view.findViewById(R.id.receiverIDEditText);
            this.selectContact = view.findViewById(R.id.selectContact);
            this.selectContact.setOnClickListener(this.selectContactClickListener);

            this.textViewRTGSMsg = view.findViewById(R.id.textViewRTGSMsg);
            this.textViewNPSBMsg = view.findViewById(R.id.textViewNPSBMsg);

            this.purposeOfTransactionLayout = view.findViewById(R.id.purposeOfTransactionLayout);
            this.tpinLayout = view.findViewById(R.id.tpinLayout);
            this.receiverLayout = view.findViewById(R.id.receiverLayout);

            // The TPIN row follows the same app setting that the button handler checks, so a
            // hidden field is never required.
            if (AppBaseController.get().isEnabledTpin()) {
                this.tpinLayout.setVisibility(View.VISIBLE);
            } else {
                this.tpinLayout.setVisibility(View.GONE);
            }

            // Sets up the form per type: which purpose input shows, whether a receiver number or
            // notice text appears, which wallet logo the destination icon uses, and whether a
            // purpose list is fetched. Types with no case keep the layout defaults.
            switch (this.mTransferTypeConstant) {
                case OWN_AC:
                case JBL_TO_JBL:
                    ((View) imageViewQR).setVisibility(View.GONE);
                    this.purposeOfTransactionLayout.setVisibility(View.GONE);
                    this.purposeOfTheTransactionEditText.setVisibility(View.VISIBLE);
                    break;
                case CREDIT_CARD_BILL:
                case CARD_PAY:
                case EFT:
                    // The purpose list lands in didFetchPurposeOfTheTransaction, which fills
                    // purposeSpinner even though these cases hide its layout.
                    this.transactionManager.fetchPurposeOfTheTransactionEFT(this);
                    this.purposeOfTransactionLayout.setVisibility(View.GONE);
                    this.purposeOfTheTransactionEditText.setVisibility(View.VISIBLE);
                    this.receiverIDEditText.setVisibility(View.VISIBLE);
                    this.receiverLayout.setVisibility(View.VISIBLE);
                    this.selectContact.setVisibility(View.VISIBLE);
                    ((View) imageViewQR).setVisibility(View.GONE);
                    break;
                case OTHER_ACCOUNT:
                case JBL_OWN_TO_OWN:
                    this.purposeOfTransactionLayout.setVisibility(View.GONE);
                    this.purposeOfTheTransactionEditText.setVisibility(View.VISIBLE);
                    break;
                case NPSB:
                    ((View) imageViewQR).setVisibility(View.GONE);
                    this.purposeOfTransactionLayout.setVisibility(View.GONE);
                    this.purposeOfTheTransactionEditText.setVisibility(View.VISIBLE);
                    this.textViewNPSBMsg.setVisibility(View.VISIBLE);
                    break;
                case RTGS:
                    // RTGS is the only type that shows the purpose list; the button handler then
                    // requires a choice beyond the prompt row.
                    this.transactionManager.fetchPurposeOfTheTransactionRTGS(this);
                    this.purposeOfTransactionLayout.setVisibility(View.VISIBLE);
                    this.transferAmountEditText.setHint(R.string.amount_more_than_1lac);
                    this.purposeOfTheTransactionEditText.setVisibility(View.GONE);
                    ((View) imageViewQR).setVisibility(View.GONE);
                    this.textViewRTGSMsg.setVisibility(View.VISIBLE);
                    this.purposeTransactionLayout.setVisibility(View.GONE);
                    this.receiverLayout.setVisibility(View.GONE);
                    this.amountInWordTextView.setVisibility(View.GONE);
                    break;
                case BKASH:
                case ITCLBKASH:
                    this.tvDestinationAccountName.setText(R.string.select_destination_bkash_account);
                    ((View) imageViewQR).setVisibility(View.GONE);
                    imageViewDestLstIcon.setImageResource(R.drawable.bkash_logo);
                    this.purposeOfTransactionLayout.setVisibility(View.GONE);
                    this.purposeOfTheTransactionEditText.setVisibility(View.VISIBLE);
                    break;
                case NAGAD:
                    this.tvDestinationAccountName.setText(R.string.select_destination_nagad_account);
                    ((View) imageViewQR).setVisibility(View.GONE);
                    imageViewDestLstIcon.setImageResource(R.drawable.nagad_logo);
                    this.purposeOfTransactionLayout.setVisibility(View.GONE);
                    this.purposeOfTheTransactionEditText.setVisibility(View.VISIBLE);
                    break;
                case TAP:
                    this.tvDestinationAccountName.setText(R.string.select_destination_tap_account);
                    ((View) imageViewQR).setVisibility(View.GONE);
                    imageViewDestLstIcon.setImageResource(R.drawable.tap_logo);
                    this.purposeOfTransactionLayout.setVisibility(View.GONE);
                    this.purposeOfTheTransactionEditText.setVisibility(View.VISIBLE);
                    break;
                case ROCKET:
                case FIRSTCASH:
                    this.tvDestinationAccountName.setText(R.string.select_destination_rocket_account);
                    ((View) imageViewQR).setVisibility(View.GONE);
                    imageViewDestLstIcon.setImageResource(R.drawable.rocket_logo);
                    this.purposeOfTransactionLayout.setVisibility(View.GONE);
                    this.purposeOfTheTransactionEditText.setVisibility(View.VISIBLE);
                    break;
                case UPAY:
                    this.tvDestinationAccountName.setText(R.string.select_destination_upay_account);
                    ((View) imageViewQR).setVisibility(View.GONE);
                    imageViewDestLstIcon.setImageResource(R.drawable.upay_logo);
                    this.purposeOfTransactionLayout.setVisibility(View.GONE);
                    this.purposeOfTheTransactionEditText.setVisibility(View.VISIBLE);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Only this flavour allows a decimal point in the amount. Others accept digits only, which
        // keeps the wallet types' whole-number check in transfer from rejecting input.
        if (getContext().getString(R.string.verifid_bank_name).equals("RAKUB")) {
        transferAmountEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
      } else {
        transferAmountEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
      }

        return this.mView;
    }

    /**
     * Request code 10007 is matched in onActivityResult, which copies the chosen number into the
     * receiver field.
     */
    private void gotoContactListActivity() {
        Intent contactIntent = new Intent(getContext(), ContactsListActivity.class);
        getActivity().startActivityForResult(contactIntent, 10007);
    }


    //----------------- on click listener ------------------------

    private final TextWatcher transferAmountChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Spells out the typed amount in words as the user types. For example "1500" is parsed to
        // 1500.0 and passed to AmountToWord.getWord. Text that does not parse, such as a lone ".",
        // throws; the catch then leaves the previous words in place.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    String number = s.toString();
                    String word = AmountToWord.getWord(Double.parseDouble(number));
                    amountInWordTextView.setVisibility(View.VISIBLE);
                    amountInWordTextView.setText(word);
                } else {
                    amountInWordTextView.setText("");
                }
                if(s.equals("")){
                    amountInWordTextView.setText("");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

  /**
   * Checks run in a fixed order and only the first failure is reported: source, destination, same
   * account, zero amount, EFT receiver number, RTGS purpose, TPIN, then the free-text purpose.
   * Passing all of them builds a Transfer, runs its own validate, and only on true opens the
   * confirmation dialog.
   */
  View.OnClickListener transferButtonClickListener = new View.OnClickListener() {
    public void onClick(View view) {
      try {
        String tpin = FundTransferFragment.this.tpinEditText.getText().toString();

        // An empty field gives 0.0, which the zero-amount check rejects; text that does not parse
        // throws NumberFormatException. That goes to didError, which also clears the form.
        double amount = FundTransferFragment.this.getAmount();
        // Stored separately because the 2FA callback resubmits without reading the field again.
        ammountLc = FundTransferFragment.this.getAmount();
        purposeOfTheTransaction = FundTransferFragment.this.purposeOfTheTransactionEditText.getText().toString();
        String receiverID = FundTransferFragment.this.receiverIDEditText.getText().toString();

        if (mSourceAccount == null) {
          AlertMessage.show(FundTransferFragment.this.getActivity(), "Source account not selected", false);
        } else if (mDestinationAccount == null) {
          AlertMessage.show(FundTransferFragment.this.getActivity(), "Destination account not selected", false);
        } else if (mSourceAccount.equals(mDestinationAccount)) {
          AlertMessage.show(FundTransferFragment.this.getActivity(), "Source and Destination account can not be same", false);
        } else if (amount == 0.0d) {
          AlertMessage.show(FundTransferFragment.this.getActivity(), "Amount must be greater than zero", false);
        } else if (mTransferTypeConstant == TransferTypeConstant.EFT && receiverID.isEmpty()) {

          AlertMessage.show(FundTransferFragment.this.getActivity(), "Please Provide Receiver Mobile Number", false);
        } else if (mTransferTypeConstant == TransferTypeConstant.RTGS && purposeSpinner.getSelectedItemPosition() == 0) {
          AlertMessage.show(FundTransferFragment.this.getActivity(), getString(R.string.purpose_of_trsaction_required), false);

        } else if (tpin.isEmpty() && AppBaseController.get().isEnabledTpin()) {
          AlertMessage.show(FundTransferFragment.this.getActivity(), getString(R.string.tpin_required), false);
        } else if (purposeTransactionLayout.getVisibility() == View.VISIBLE && (purposeOfTheTransaction.isEmpty())) {

          AlertMessage.show(FundTransferFragment.this.getActivity(), "Purpose of the transaction required", false);

        } else {
          String purpose = "";
          // Reads the spinner only when a real entry is chosen. This Transfer is used only for
          // validation and confirmation; transfer() later builds the one that is sent.
          if (purposeSpinner.getSelectedItemPosition() > 0)
            purpose = (String) FundTransferFragment.this.purposeSpinner.getSelectedItem();

          Transfer t = new Transfer(mSourceAccount, mDestinationAccount, amount, purpose, mTransferTypeConstant, Currency.BDT, tpin, null, null);

          if (t.validate(FundTransferFragment.this.getActivity(), FundTransferFragment.this, AppBaseController.get().getUserSettings())) {
            FundTransferFragment.this.promptForConfirmation(t);
          }
        }
      } catch (NumberFormatException nfe) {
        didError(nfe.getMessage());
        nfe.printStackTrace();
      } catch (Exception ex) {
        didError(ex.getMessage());
        ex.printStackTrace();
      }
    }
  };

  /**
   * Reads a bundled HTML asset into a single buffer sized by available() and shows it in a
   * scrolling, non-cancelable dialog. An IOException leaves text null, and the dialog opens empty.
   * Both buttons only close it and change no state.
   */
  private final View.OnClickListener termsConditionsListener = new View.OnClickListener() {
    public void onClick(View v) {

      final TextView message = new TextView(getContext());
      message.setMovementMethod(LinkMovementMethod.getInstance());
      message.setTextColor(getContext().getColor(R.color.black));
      String text = null;
      try {
        InputStream is = getActivity().getAssets().open("terms_conditions_jbl.html");
        int size = is.available();
        byte[] buffer = new byte[size];
        is.read(buffer);
        is.close();

        // Decodes the asset as UTF-8 before Html.fromHtml turns it into styled text with working
        // links.
        text = new String(buffer, "UTF-8");
      } catch (IOException e) {
        e.printStackTrace();
      }
      if (text != null) {
        message.setText(Html.fromHtml(text));
      }
      ScrollView scrollView = new ScrollView(getContext());
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
      layoutParams.setMargins(50, 50, 50, 50);
      message.setLayoutParams(layoutParams);
      scrollView.addView(message);

      final AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
      builder.setTitle("Terms & Conditions");
      builder.setView(scrollView);

      builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
      });
      builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {

        }
      });


      final AlertDialog dialog = builder.create();

      dialog.setCancelable(false);

      dialog.show();


    }
  };

  /**
   * Sends the transfer type name and the current source, which may be null, to the picker; its
   * result returns under request code 1003.
   */
  private final View.OnClickListener destListIconClickListener = new View.OnClickListener() {
    public void onClick(View v) {

      Intent i = new Intent(FundTransferFragment.this.getActivity(), DestinationAccountsActivity.class);
      i.putExtra(TransferBundleKeys.TransferType.name(), FundTransferFragment.this.mTransferTypeConstant.name());
      i.putExtra(TransferBundleKeys.Source.name(), (Serializable) FundTransferFragment.this.mSourceAccount);

      FundTransferFragment.this.getActivity().startActivityForResult(i, 1003);
    }
  };

  private final View.OnClickListener qrCodeIconClickListener = (View v) -> {
      Intent qrIntent = new Intent(getActivity(), AccountQRScannerActivity.class);
      getActivity().startActivityForResult(qrIntent, 1003);
  };

  /**
   * Sends the current destination along and waits for request code 1002, which onActivityResult
   * hands to didSelectSourceAccount.
   */
  private final View.OnClickListener sourceIconClickListener = new View.OnClickListener() {
    public void onClick(View view) {
      Intent intent = new Intent(FundTransferFragment.this.getActivity(), SourceAccountListActivity.class);
      intent.putExtra(TransferBundleKeys.Destination.name(), (Serializable) FundTransferFragment.this.mDestinationAccount);
      FundTransferFragment.this.getActivity().startActivityForResult(intent, 1002);
    }
  };

  private final View.OnClickListener selectContactClickListener = new View.OnClickListener() {
    public void onClick(View v) {
      // After asking, this returns without opening contacts, so the user
      // has to tap again once permission is granted.
      if (ActivityCompat.checkSelfPermission(FundTransferFragment.this.getContext(), "android.permission.READ_CONTACTS") != PackageManager.PERMISSION_GRANTED) {
        ActivityCompat.requestPermissions(FundTransferFragment.this.getActivity(), new String[]{"android.permission.READ_CONTACTS"}, PermissionRequestCodes.PERMISSION_REQUEST_CONTACT);
        return;
      }
      FundTransferFragment.this.gotoContactListActivity();
    }
  };

  /**
   * Shows the balance text exactly as returned and reveals its labels; an error changes nothing,
   * so the previous balance stays on screen.
   */
  private final AccountManager.OnBalanceListener onGetBalanceListener = new AccountManager.OnBalanceListener() {
    public void didLoadAccountBalance(BalanceJsonModel balanceJsonModel) {
      try {
        textView_balance.setVisibility(View.VISIBLE);
        textView_balance.setText(balanceJsonModel.getAVAILABLE_BALANCE());
        availableBlcTx.setVisibility(View.VISIBLE);
        availableLayout.setVisibility(View.VISIBLE);

      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }

    public void didError(String message) {
    }


  };

  /**
   * For a destination with a scheme account, shows its installment and penalty read-only and locks
   * the amount to their sum. For example "500" and "20" give "520.0", which also fires the
   * amount-in-words watcher. Without a scheme account, both rows are hidden and the amount field
   * is editable again.
   */
  private final AccountManager.OnFetchDetailsListener onBalanceDetailsListener = new AccountManager.OnFetchDetailsListener() {
    public void didLoadAccountDetails(AccInfoResponse accInfoResponse) {
      if (accInfoResponse.getSchemeAccount()!=null) {

        installmentLinearLayout.setVisibility(View.VISIBLE);
        penaltyLinearLayout.setVisibility(View.VISIBLE);

        transferInstallmentAmountEditText.setText(accInfoResponse.getSchemeAccount().instL_AMT);
        transferInstallmentAmountEditText.setEnabled(false);

        transferPenaltyAmountEditText.setText(accInfoResponse.getSchemeAccount().pnL_AMT_DUE);
        transferPenaltyAmountEditText.setEnabled(false);


        double installment = Double.parseDouble(accInfoResponse.getSchemeAccount().instL_AMT);
        double penalty = Double.parseDouble(accInfoResponse.getSchemeAccount().pnL_AMT_DUE);

        String total = String.valueOf(installment + penalty);

        transferAmountEditText.setText(total);
        transferAmountEditText.setEnabled(false);
      }else{

        penaltyLinearLayout.setVisibility(View.GONE);
        installmentLinearLayout.setVisibility(View.GONE);
        transferAmountEditText.setVisibility(View.VISIBLE);
        transferAmountEditText.setEnabled(true);
      }


    }

    public void didError(String message) {
    }


  };

    /**
     * The four destination info views are bound only for one flavour; in every other flavour they
     * stay null, which is why each use of them is behind the same name check.
     */
    private void initDestinationViews() {
        this.receiverNameTextView = mView.findViewById(R.id.receiverNameTextView);
        this.receiverNameLayout = mView.findViewById(R.id.receiverNameLayout);
        destinationTitle = mView.findViewById(R.id.destinationTitle);
        this.tvDestinationAccountNo = mView.findViewById(R.id.tvDestinationAccountNo);
        this.tvDestinationAccountName = mView.findViewById(R.id.tvDestinaitonAccountName);
        this.tvDestinationAmount = mView.findViewById(R.id.tvDestinationAmount);
        this.noteTextView = mView.findViewById(R.id.noteTextView);
        this.selectDestinationAccEditText = mView.findViewById(R.id.selectDestinationAccEditText);
        this.selectDestinationAccLayout = mView.findViewById(R.id.selectDestinationAccLayout);
        this.selectDestinationAccImageView = mView.findViewById(R.id.selectDestinationAccImageView);

        if (getContext().getString(R.string.verifid_bank_name).equals("FSIBL")) {
            this.destinationInfoLayout = mView.findViewById(R.id.destinationInfoLayout);
            this.accHolderNameTextView = mView.findViewById(R.id.accHolderNameTextView);
            this.bankNameTextView = mView.findViewById(R.id.bankNameTextView);
            this.branchNameTextView = mView.findViewById(R.id.branchNameTextView);
        }
        this.selectDestinationTV = (TextView) mView.findViewById(R.id.selectDestinationTV);
    }

    /**
     * Binds the source summary, the account spinner and the balance label used by the spinner and
     * balance callbacks.
     */
    private void initSourceViews() {
        this.selectSourceTV = (TextView) mView.findViewById(R.id.selectSourceTV);
        this.tvSourceAccountNo = (TextView) mView.findViewById(R.id.tvSourceAccountNo);
        this.tvSourceAccountName = (TextView) mView.findViewById(R.id.tvSourceAccountName);
        this.tvSourceAmount = (TextView) mView.findViewById(R.id.tvSourceAmount);

        spnrAccountList = (Spinner) mView.findViewById(R.id.spnrAccountList);
        this.textView_balance = (TextView) mView.findViewById(R.id.textView_balance);
    }


    /**
     * A null message skips both the alert and re-enabling the button, but the form is still
     * cleared either way.
     */
    @Override
    public void didError(String message) {
        if (message != null) {
            this.transferButton.setEnabled(true);
            AlertMessage.show(getActivity(), message, false);
        }
        clearUI();
    }

    /**
     * Re-enables the button and clears the form before showing success. One flavour gets a custom
     * dialog whose Done button closes the activity. The others go through alertDialogManager with
     * this fragment as print listener, which can lead to didPrint.
     */
    @Override
    public void didTransfer(Transfer mTransfer, String mMessage) {
        transferButton.setEnabled(true);
        clearUI();
        if (getContext().getString(R.string.verifid_bank_name).equals("JBL")) {
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
            View dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_print_dialog, null);
            dialogBuilder.setView(dialogView);

            TextView titleText = dialogView.findViewById(R.id.textTitle);
            titleText.setText(getString(R.string.transaction_succesful));

            TextView messageText = dialogView.findViewById(R.id.textMessage);
            messageText.setText(mTransfer.transferMessage(mTransferTypeConstant));

            Button actionButton = dialogView.findViewById(R.id.buttonAction);
            actionButton.setText("Done");

            ImageView imageIcon = dialogView.findViewById(R.id.imageIcon);
            imageIcon.setImageResource(R.drawable.ic_ok_48);

            AlertDialog alertDialog = dialogBuilder.create();
    dialogView.findViewById(R.id.buttonAction).setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            alertDialog.dismiss();
            requireActivity().finish();
          }
        });
            // The transparent window lets the inflated layout's own background show instead of the
            // dialog frame.
            Window window = alertDialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            // Touching outside does not close it, so the activity closes only through Done.
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
        } else {
            this.alertDialogManager.showTransferSuccessDialog(this, mTransfer);
        }
    }

    /**
     * Hands the 2FA prompt to TransactionManager; the outcome returns through didType2Fa with the
     * credentials or through didClickCancel.
     */
    @Override
    public void askFor2fa(String message, boolean is2FAEnable) {
        try {
            this.transactionManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, new SecurityCredential() {
            }, message, is2FAEnable);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Resets source, destination, amount, purpose, installment, penalty, purpose spinner and TPIN;
     * runs after every success and every reported error.
     */
    private void clearUI() {
        clearSource();
        clearDestination();
        amountInWordTextView.setText("");
        transferAmountEditText.setText("");
        transferAmountEditText.clearFocus();
      purposeOfTheTransactionEditText.setText(null);
      transferInstallmentAmountEditText.setText("");
      transferPenaltyAmountEditText.setText("");
        this.purposeSpinner.setSelection(0);
        this.tpinEditText.setText("");
    }

    /**
     * Parses the amount field on each call: "" gives 0.0 and "12.5" gives 12.5; non-numeric text
     * throws NumberFormatException to the caller.
     */
    public double getAmount() {
        return this.transferAmountEditText.getText().toString().isEmpty()?0.0D: Double.parseDouble(this.transferAmountEditText.getText().toString());
    }

    /**
     * Ignores the confirmed Transfer and rebuilds one in transfer() from the current fields, with
     * no OTP on this first attempt.
     */
    @Override
    public void didConfirm(Transfer mTransfer) {
        String tpin = this.tpinEditText.getText().toString();
        transfer(tpin, null, getAmount());
    }

    @Override
    public void didSelectSourceAccount(BankAccount mSourceAccount) {
        // Only stores the account; the summary redraws on the next refresh, such as the one in
        // onResume.
        this.mSourceAccount = mSourceAccount;
    }

    /**
     * Wraps the list so that position 0 is a prompt row; real purposes start at position 1,
     * matching the RTGS check in the button handler.
     */
    @Override
    public void didFetchPurposeOfTheTransaction(List<String> list) {
        this.purposeSpinner.setAdapter(new NothingSelectedSpinnerAdapter(getContext(), new ArrayAdapter(getActivity(), 
            android.R.layout.simple_list_item_1, list), getString(R.string.please_select_purpose_of_the_transaction)));


    }

    @Override
    public void getErrorMessage(String msg) {

    }

    /**
     * The dialog reports back through didConfirm or cancelConfirm, both set through
     * setConfirmFragmentListener.
     */
    private void promptForConfirmation(Transfer transfer) {

        ConfirmTransactionAmountDialogFragment confirmTransactionAmountDialogFragment = new ConfirmTransactionAmountDialogFragment();
        confirmTransactionAmountDialogFragment.setConfirmFragmentListener(this, this.mTransferTypeConstant);
        confirmTransactionAmountDialogFragment.transfer = transfer;
        confirmTransactionAmountDialogFragment.show(getActivity().getSupportFragmentManager(), "tag");
    }

    @Override
    public void cancelConfirm() {
    }

    @Override
    public void didPrint(String printChit) {
        // Passes the receipt text to the print activity unchanged.
        ActivityUtility.startPrintActivity(getContext(), printChit);
    }

    /**
     * Submits again with the OTP from the credentials and the amount saved at the button press.
     */
    @Override
    public void didType2Fa(Auth2FAProviderType providerType, SecurityCredential creds) {
        transfer(FundTransferFragment.this.tpinEditText.getText().toString(), creds.getOtp(), ammountLc);
    }

    @Override
    public void didClickCancel(Auth2FAProviderType providerType) {
        // Cancelling 2FA only re-enables the button, so the user can press it again with the form
        // unchanged.
        FundTransferFragment.this.transferButton.setEnabled(true);
    }


    /**
     * Stores the destination and redraws it. The purpose argument is not used, and the type
     * argument shadows the field, so the checks use this.mTransferTypeConstant. For own and other
     * account types it also loads account details, which may fill in and lock the amount.
     */
    @Override
    public void didSelectDestinationAccount(BankAccount destAcc, String purpose, TransferTypeConstant mTransferTypeConstant) {
        mDestinationAccount = destAcc;

        if (this.mTransferTypeConstant == TransferTypeConstant.OWN_AC ||
                this.mTransferTypeConstant == TransferTypeConstant.JBL_TO_JBL ||
                this.mTransferTypeConstant == TransferTypeConstant.OTHER_ACCOUNT ||
                this.mTransferTypeConstant == TransferTypeConstant.JBL_OWN_TO_OWN) {
            accountManager.loadIndividualAccountDetails(onBalanceDetailsListener, destAcc.accountNo(), destAcc.branchId());

        }

        refreshDestination();
    }


    /**
     * Builds the Transfer for the current type and sends it through the matching manager call. The
     * button is disabled once the request is sent, so a second press cannot send it twice.
     * didTransfer, didError and didClickCancel enable it again.
     */
    private void transfer(String tpin, String otp, double amount) {
        Transfer transfer = null;
        String recID, purpose;
        switch (mTransferTypeConstant) {
            case CREDIT_CARD_BILL:
            case CARD_PAY:
                recID = this.receiverIDEditText.getText().toString();
                purpose = this.purposeOfTheTransactionEditText.getText().toString();
                // Both card types are sent as CREDIT_CARD_BILL, with the receiver number and the
                // free-text purpose.
                transfer = new Transfer(this.mSourceAccount, this.mDestinationAccount, amount, purpose, TransferTypeConstant.CREDIT_CARD_BILL, Currency.BDT, tpin, otp, recID);
                // Starts another fetch of the provider list; its result updates ppvCode for later
                // payments.
                utilityBillManager.GetUtilityBillList(this);
                // ppvCode is whatever the last getList callback stored, from the list fetched when
                // the screen opened; it stays null while no provider has the credit card id.
                utilityBillManager.CreditCardTransfer(transfer,this,this.ppvCode,null,null);
                break;
            case EFT:
                recID = this.receiverIDEditText.getText().toString();
                // EFT sends a fixed purpose from resources rather than the user's text, plus the
                // receiver mobile number.
                purpose = getString(R.string.purpose_of_trsaction_eft);
                transfer = new Transfer(this.mSourceAccount, this.mDestinationAccount, amount, purpose, this.mTransferTypeConstant, Currency.BDT, tpin, otp, recID);

                this.transactionManager.transfer(this, transfer);
                break;
            case RTGS:
                // Takes the chosen purpose as it stands; the button handler has already required a
                // real entry.
                purpose = (String) this.purposeSpinner.getSelectedItem();
                transfer = new Transfer(this.mSourceAccount, this.mDestinationAccount, amount, purpose, this.mTransferTypeConstant, Currency.BDT, tpin, otp, null);
                this.transactionManager.transferRTGS(this, transfer);
                break;
            case NPSB:
                purpose = getString(R.string.purpose_of_trsaction_npsb);
                transfer = new Transfer(this.mSourceAccount, this.mDestinationAccount, amount, purpose, this.mTransferTypeConstant, Currency.BDT, tpin, otp, null);
                // NPSB also passes the receiver type captured from the destination picker result.
                this.transactionManager.transferNPSB(this, transfer, this.receiverTypeForNPSB);
                break;
            default:
                // wallet transfers are picked by their position in TransferTypeConstant
                switch (mTransferTypeConstant.ordinal()) {
                    case 8:
                    case 9:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        // Rejects fractional amounts: 150.5 truncates to 150, the difference 0.5
                        // is above zero, so an alert shows and the method returns without sending
                        // or disabling the button.
                        double d = amount;
                        double d2 = (double) ((int) amount);
                        if (d - d2 > 0.0d) {
                            AlertMessage.show(getActivity(), getString(R.string.type_amount_without_fraction), false);
                            return;
                        }
                        purpose = this.purposeOfTheTransactionEditText.getText().toString();
                        transfer = new Transfer(this.mSourceAccount, this.mDestinationAccount, amount, purpose, this.mTransferTypeConstant, Currency.BDT, tpin, otp, null);
                        this.transactionManager.transferToNagad(this, transfer);
                        this.transferButton.setEnabled(false);
                        return;
                    case 10:
                        d = amount;
                        d2 = (double) ((int) amount);
                        if (d - d2 > 0.0d) {
                            AlertMessage.show(getActivity(), getString(R.string.type_amount_without_fraction), false);
                            return;
                        }
                        purpose = this.purposeOfTheTransactionEditText.getText().toString();
                        transfer = new Transfer(this.mSourceAccount, this.mDestinationAccount, amount, purpose, this.mTransferTypeConstant, Currency.BDT, tpin, otp, null);
                        this.transactionManager.transferFundToNagad(this, transfer);
                        this.transferButton.setEnabled(false);
                        return;
                    default:
                        purpose = this.purposeOfTheTransactionEditText.getText().toString();
                        // The Transfer gets purposeOfTheTransaction as captured in the button
                        // handler.
                        transfer = new Transfer(this.mSourceAccount, this.mDestinationAccount, amount, purposeOfTheTransaction, this.mTransferTypeConstant, Currency.BDT, tpin, otp, null);
                        this.transactionManager.transfer(this, transfer);
                        this.transferButton.setEnabled(false);
                        return;
                }
        }
        // Reached only by the card, EFT, RTGS and NPSB cases, whose break leads here; the other
        // paths disable the button before returning.
        this.transferButton.setEnabled(false);
    }


    /**
     * Handles 1002 as a source pick, 1003 as a destination pick from either the picker or the QR
     * scanner, and 10007 as a contact pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed pickers leave the current source,
        // destination and receiver untouched.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1002: {
                    try {
                        final Bundle extras = data.getExtras();
                        // A failed cast or missing extras is caught, and the current source stays
                        // in place.
                        BankAccount mSrc = (BankAccount) extras.getSerializable(TransferBundleKeys.Source.name());
                        this.didSelectSourceAccount(mSrc);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                case 1003:

                    try {
                        final Bundle extras = data.getExtras();

                        // The same TransferType extra is kept as the NPSB receiver type and also
                        // parsed into an enum; null or unknown text makes valueOf throw, and the
                        // enum becomes null.
                        String transferTypeNPSB = extras.getString(TransferBundleKeys.TransferType.name());

                        receiverTypeForNPSB = transferTypeNPSB;
                        BankAccount mDest = (BankAccount) extras.getSerializable(TransferBundleKeys.Destination.name());

                        String purpose = extras.getString(TransferBundleKeys.PurposeOfTransaction.name());


                        TransferTypeConstant selectedTypeFromDestination;

                        try {
                            selectedTypeFromDestination = TransferTypeConstant.valueOf(extras.getString(TransferBundleKeys.TransferType.name()));
                        } catch (Exception e) {
                            e.printStackTrace();
                            selectedTypeFromDestination = null;
                        }

                        // For these two wallet types the receiver name row is set per flavour; one
                        // flavour hides it and uses the holder name view for that type instead.
                        if (selectedTypeFromDestination == TransferTypeConstant.BKASH) {
                            if (Objects.equals(getString(R.string.verifid_bank_name), "FSIBL")) {
                                this.receiverNameLayout.setVisibility(View.GONE);
                                this.accHolderNameTextView.setVisibility(View.VISIBLE);
                            } else {
                                this.receiverNameLayout.setVisibility(View.VISIBLE);
                                this.receiverNameTextView.setText(mDest.accountTitle());

                            }
                        } else if (selectedTypeFromDestination == TransferTypeConstant.NAGAD) {
                            if (Objects.equals(getString(R.string.verifid_bank_name), "FSIBL")) {
                                this.receiverNameLayout.setVisibility(View.GONE);
                                this.accHolderNameTextView.setVisibility(View.GONE);

                            }
                        }


                        this.didSelectDestinationAccount(mDest, purpose, selectedTypeFromDestination);
                        refreshDestination();


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;

            }
        }

        // Strips spaces from the picked number, so "12 34 56" becomes "123456", before putting it
        // in the receiver field; the contact name is only stored.
        if (resultCode == Activity.RESULT_OK && requestCode == 10007) {
            Bundle bundle = data.getExtras();
            this.mMobileNumber = bundle.getString(BundleKeys.MobileNumber.name());

            if (mMobileNumber != null)
                this.mMobileNumber = this.mMobileNumber.replace(" ", "");

            this.contactName = bundle.getString(BundleKeys.ContactName.name());

            this.receiverIDEditText.setText(mMobileNumber);
        }
    }

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccountList, AccountTypeKeys accountTypeCategory) {
        // The prompt wrapper puts a placeholder at position 0 ahead of the accounts, which
        // clearSource returns to.
        AccountListSpinnerAdapter mAdapter = new AccountListSpinnerAdapter(getActivity(), (List<BankAccount>) bankAccountList);
        this.spnrAccountList.setAdapter((new NothingSelectedSpinnerAdapter(getContext(), mAdapter, getString(R.string.select_bank_account))));
    }

    /**
     * Scans every provider, and the last one whose id matches the credit card name wins; with no
     * match, ppvCode keeps its earlier value.
     */
    @Override
    public void getList(ArrayList utilityBillList) {
        this.utilityBillLists = utilityBillList;

        for (UtilityBillList providers : utilityBillLists){
            if (Objects.equals(providers.id,TransferTypeConstant.CREDIT_CARD_BILL.getTransferForName())){
               ppvCode = providers.ppvCode;
            }
        }

    }



    /**
     * Takes the first bank whose id equals bankCode. With no match bankName keeps its earlier
     * value, and the row is hidden only when that value is null.
     */
    @Override
    public void didFetchBanks(List<Bank> banks) {
      for (int i = 0; i < banks.toArray().length; i++) {
        if (Objects.equals(banks.get(i).bankId, this.bankCode)) {
          this.bankName = banks.get(i).bankName;
          break;
        }
      }
      if (this.bankName == null) {
        this.bankNameTextView.setVisibility(View.GONE);
      } else {
        this.bankNameTextView.setText(String.format("%s %s", new Object[]{getString(R.string.bank_name), this.bankName}));
      }
    }


    /**
     * An empty branchCode hides the branch row at once; otherwise the first matching branch fills
     * the name, and the row is hidden only when branchName is null.
     */
    @Override
    public void didFetchBankBranchesNew(List<BankBranch> branches) {
      if (!this.branchCode.isEmpty()) {
        for (int i = 0; i < branches.toArray().length; i++) {
          if (Objects.equals(branches.get(i).branchId, this.branchCode)) {
            this.branchName = branches.get(i).branchName;
            break;
          }
        }
        if (this.branchName == null) {
          this.branchNameTextView.setVisibility(View.GONE);
          return;
        } else {
          this.branchNameTextView.setText(String.format("%s %s", new Object[]{getString(R.string.bank_branch), this.branchName}));
          return;
        }
      }
      this.branchNameTextView.setVisibility(View.GONE);
    }



}

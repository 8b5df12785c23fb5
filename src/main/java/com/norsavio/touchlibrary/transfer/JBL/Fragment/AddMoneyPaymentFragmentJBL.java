/*
 * Collects a card-to-account add-money request and sends it through UtilityBillManager. The source
 * cards arrive in didGetCardTaggedList and fill transferFromSpinner. The receiver type spinner
 * chooses the destination: an own account picked in destinationAccSpinner from GlobalDataHolder's
 * list, or another account returned by DestinationAccountsActivity through onActivityResult.
 * Spinner listeners and refreshDestination store the chosen card and account in fields, which the
 * submit listener validates and cardToAddMoneyTransfer reads. The first submit goes out with an
 * empty OTP; if the manager calls askFor2fa, the entered OTP comes back through didType2Fa and the
 * same request is sent again.
 */
package com.norsavio.touchlibrary.transfer.JBL.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccRecyclerJson;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.acsummary.models.JBLCardList;
import com.norsavio.touchlibrary.apioptimization.AccountListSpinnerAdapterOptimization;
import com.norsavio.touchlibrary.apioptimization.GlobalDataHolder;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnDescoSubmissionListenerJBL;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.listeners.OnInquiryListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.transfer.DestinationAccountsActivity;
import com.norsavio.touchlibrary.transfer.JBL.Adapter.JBLCardListSpinnerAdapter;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;
import com.norsavio.touchlibrary.utils.ui.AlertDialogManager;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The fragment is passed as the listener to its own managers (card fetch, payment call, 2FA
 * prompt), so their results arrive in the callback methods below rather than as return values.
 */
public class AddMoneyPaymentFragmentJBL extends Fragment implements
        TransactionManager.OnAccountSelectionListener,
        AccountManager.OnFetchGetCardTaggedListListener,
        UserAccountManager.AuthenticationDialogFragmentListener,
        OnSubmissionListener,
        OnInquiryListener,
        OnDescoSubmissionListenerJBL {


    private TextView terms_ConditionsTxtView;
    private CheckBox checkBoxTransTerm;
    private Button transferButton;
    private EditText purposeOfTheTransactionEditText;
    private Spinner transferFromSpinner, destinationAccSpinner, receiverFromSpinner;
    private LinearLayout own_bank_destination_Layout, others_bank_destination_Layout;
    private EditText transferAmountEditText;
    private Spinner spnrAccountList;
    private TextView selectSourceTV;


    private UtilityBillManager utilityBillManager;
    private AlertDialogManager alertDialogManager;

    private TextView destinationTitle;
    private EditText selectDestinationAccEditText;
    private TextView tvDestinationAccountNo;
    private TextView tvDestinationAccountName;
    private TextView tvDestinationAmount;
    private TextView noteTextView;
    private ImageButton selectContact;
    private TextView textView_balance;


    private LinearLayout selectDestinationAccLayout;
    private ImageView selectDestinationAccImageView;
    private TextView selectDestinationTV;

    private EditText tpinEditText;

    private TransactionManager transactionManager;
    private AccountManager accountManager;

    private BankAccount mSourceAccount, mDestinationAccount;
    private String receiverTypeForNPSB;

    /**
     * Labels of the receiver type spinner. Index 0 is a placeholder, and the listener maps index n
     * to transferTypeList[n - 1], so both arrays must keep the same order.
     */
    private String[] receiverTypeList = {"Select Type", "Own Account", "Jamuna Bank Other Account"};
    private String[] transferTypeList = {"Own Account", "Jamuna Bank Other Account"};
    /**
     * Set only by the receiver spinner listener and read by cardToAddMoneyTransfer. It keeps its
     * last real value when the placeholder is picked again.
     */
    private String receiverType = "";
    View mView;

    /**
     * Defaults to ADD_MONEY and is replaced in onCreate from the host activity's intent. It is
     * also forwarded to DestinationAccountsActivity and decides whether refreshDestination applies
     * the chosen account.
     */
    public TransferTypeConstant mTransferTypeConstant = TransferTypeConstant.ADD_MONEY;
    /**
     * Hold the account number and branch of the account returned by DestinationAccountsActivity.
     * refreshDestination fills them, and they are sent when the receiver type is not the
     * own-account label.
     */
    String sourceAccountOthers = "";
    String sourceAccountOthersBranchId = "";

    AccountListSpinnerAdapter accountListSpinnerAdapter;
    TextInputLayout tpinTextInputLayout;

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies any destination account already chosen each time the fragment comes back to
        // the foreground.
        this.refresh();
    }

    public void refresh() {
        this.refreshDestination();
    }

    private void refreshDestination() {
        // Rebuilt on every refresh with the current user settings.
        transactionManager = new TransactionManager(getActivity(), AppBaseController.get().getUserSettings());
        // set destination

        if (this.mDestinationAccount != null) {
            // Only these two types copy the destination into fields and views. For any other type
            // the account is kept in mDestinationAccount, but sourceAccountOthers stays empty.
            if (mTransferTypeConstant == TransferTypeConstant.ADD_MONEY ||
                    mTransferTypeConstant == TransferTypeConstant.JBL_OWN_TO_OWN) {
                String name = mDestinationAccount.accountNo();
                sourceAccountOthers = mDestinationAccount.accountNo();
                sourceAccountOthersBranchId = mDestinationAccount.branchId();

                tvDestinationAccountNo.setText(name);
                // The account number goes into both the summary text and the clickable picker
                // field, so the user sees the choice where they tapped.
                selectDestinationAccEditText.setText(name);
            }
        }
    }

    NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // read transfer type
        Intent intent = getActivity().getIntent();
        // If the extra is missing, valueOf(null) throws and the empty catch keeps the ADD_MONEY
        // default; an unknown name is handled the same way. The title is set only after a
        // successful parse.
        String transferTypeStr = intent.getStringExtra(TransferBundleKeys.TransferType.name());
        try {
            mTransferTypeConstant = TransferTypeConstant.valueOf(transferTypeStr);
            AppCompatActivity a = (AppCompatActivity) getActivity();

            a.getSupportActionBar().setTitle(getString(R.string.transfer) + ":" + mTransferTypeConstant.getTypeName(getContext()));
        } catch (Exception e) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View mView = inflater.inflate(R.layout.jbl_add_money_payment_fragment, container, false);
        // Stored in the field before the init methods run, because they look every view up through
        // mView.
        this.mView = mView;

        try {
            initSourceViews();
            initDestinationViews();

            // Managers are created after the views are bound, since the listeners registered below
            // use both.
            transactionManager = new TransactionManager(getActivity(), AppBaseController.get().getUserSettings());
            utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
            alertDialogManager = new AlertDialogManager(getActivity());
            accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());

            // Own-account choices come from the account list already cached in GlobalDataHolder.
            // The list is wrapped so the spinner shows the select_bank_account prompt until the
            // user picks.
            List<BankAccRecyclerJson> operativeAccounts = GlobalDataHolder.INSTANCE.getAccountList();
            AccountListSpinnerAdapterOptimization accountListSpinnerAdapterOptimization = new AccountListSpinnerAdapterOptimization(requireContext(), operativeAccounts);
            NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(
                    requireContext(), accountListSpinnerAdapterOptimization, getString(R.string.select_bank_account));
            destinationAccSpinner.setAdapter(nothingSelectedSpinnerAdapter);


            AccountManager sourceAccountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
            // The card fetch starts only after initSourceViews has bound transferFromSpinner,
            // which didGetCardTaggedList fills whenever the result arrives; an empty string is
            // passed as the second argument.
            sourceAccountManager.fetchGetCardTaggedListDetails(this, "");

            // When the verifid_bank_name resource equals "JBL", the title set in onCreate is
            // replaced by the add_money string in colored HTML on a white action bar.
            if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
                AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
                ActionBar actionBar = appCompatActivity.getSupportActionBar();
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>" + getString(R.string.add_money) + "</font>"));
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }

            ImageView listIconImageView = mView.findViewById(R.id.listIconImageView);


            // For any other value of that resource, the terms checkbox row is hidden.
            if (!getString(R.string.verifid_bank_name).equals("JBL")) {
                jbl_checkBoxLinearLayout.setVisibility(View.GONE);
            }

            // Every destination control here opens the same picker through
            // destListIconClickListener.
            selectDestinationAccLayout.setOnClickListener(destListIconClickListener);
            selectDestinationAccEditText.setOnClickListener(destListIconClickListener);
            selectDestinationAccEditText.setOnClickListener(destListIconClickListener);
            selectDestinationAccImageView.setOnClickListener(destListIconClickListener);
            listIconImageView.setOnClickListener(destListIconClickListener);

            TextInputLayout tpinTextInputLayout = mView.findViewById(R.id.tpinTextInputLayout);
            tpinEditText = mView.findViewById(R.id.tpinEditText);
            // The TPIN field is shown only when TPIN is enabled, and the submit listener then
            // requires it to be non-empty.
            if (AppBaseController.get().isEnabledTpin()) {
                tpinTextInputLayout.setVisibility(View.VISIBLE);
            } else {
                tpinTextInputLayout.setVisibility(View.GONE);
            }

            terms_ConditionsTxtView.setOnClickListener(termsConditionsListener);
            transferButton.setOnClickListener(submitClickListener);


            ArrayAdapter<String> receiverTypeAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, receiverTypeList);
            receiverTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            receiverFromSpinner.setAdapter(receiverTypeAdapter);

            receiverFromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // For example, position 2 maps to transferTypeList[1], the other-account
                    // label, which shows others_bank_destination_Layout. Position 0 hides both
                    // layouts and leaves receiverType unchanged.
                    if (!Objects.equals(receiverTypeList[position], "Select Type")) {
                        receiverType = transferTypeList[position - 1];

                        if (Objects.equals(receiverType, "Own Account")) {
                            own_bank_destination_Layout.setVisibility(View.VISIBLE);
                            others_bank_destination_Layout.setVisibility(View.GONE);
                        } else if (Objects.equals(receiverType, "Jamuna Bank Other Account")) {
                            others_bank_destination_Layout.setVisibility(View.VISIBLE);
                            own_bank_destination_Layout.setVisibility(View.GONE);
                        }

                    } else {
                        own_bank_destination_Layout.setVisibility(View.GONE);
                        others_bank_destination_Layout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    own_bank_destination_Layout.setVisibility(View.GONE);
                    others_bank_destination_Layout.setVisibility(View.GONE);
                }
            });

            transferFromSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // cardNo is only checked for presence at submit, while cardID is the value
                        // the payment sends. A failed cast or a null item is printed, and the
                        // previous values are kept.
                        JBLCardList selectedAccount = (JBLCardList) adapterView.getSelectedItem();
                        cardNo = selectedAccount.getCarD_PA_NO();
                        cardID = selectedAccount.getHasH_CARD_NO();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            destinationAccSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // Despite their names, these fields hold the chosen own destination
                        // account. Its available balance is shown, and its number and branch are
                        // sent in the own-account branch of cardToAddMoneyTransfer.
                        BankAccount selectedAccount = (BankAccount) adapterView.getSelectedItem();
                        sourceAccountBalance = String.valueOf(selectedAccount.availableBalance());
                        sourceAccountNo = selectedAccount.accountNo();
                        branchId = selectedAccount.branchId();
                        textView_balance.setText(sourceAccountBalance);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            checkBoxTransTerm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    // The transfer button is visible only while the terms box is checked.
                    // Unchecking uses INVISIBLE, so the layout keeps its space.
                    if (b) {
                        transferButton.setVisibility(View.VISIBLE);
                    } else {
                        transferButton.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    /**
     * Binds the destination-side views through mView, so it must run after mView is assigned in
     * onCreateView.
     */
    private void initDestinationViews() {
        destinationTitle = mView.findViewById(R.id.destinationTitle);
        tvDestinationAccountNo = mView.findViewById(R.id.tvDestinationAccountNo);
        tvDestinationAccountName = mView.findViewById(R.id.tvDestinaitonAccountName);
        tvDestinationAmount = mView.findViewById(R.id.tvDestinationAmount);
        noteTextView = mView.findViewById(R.id.noteTextView);
        selectDestinationAccEditText = mView.findViewById(R.id.selectDestinationAccEditText);
        selectDestinationAccLayout = mView.findViewById(R.id.selectDestinationAccLayout);
        selectDestinationAccImageView = mView.findViewById(R.id.selectDestinationAccImageView);
        transferButton = mView.findViewById(R.id.transferButton);


    }

    private LinearLayout jbl_checkBoxLinearLayout;

    /**
     * Binds the source-side views. A view id absent from the inflated layout leaves its field
     * null.
     */
    private void initSourceViews() {
        transferFromSpinner = mView.findViewById(R.id.transferFromSpinner);
        receiverFromSpinner = mView.findViewById(R.id.receiverFromSpinner);
        destinationAccSpinner = mView.findViewById(R.id.destinationAccSpinner);
        transferAmountEditText = mView.findViewById(R.id.transferAmountEditText);
        tpinEditText = mView.findViewById(R.id.tpinEditText);
        tpinTextInputLayout = mView.findViewById(R.id.tpinTextInputLayout);
        own_bank_destination_Layout = mView.findViewById(R.id.own_bank_destination_Layout);
        others_bank_destination_Layout = mView.findViewById(R.id.others_bank_destination_Layout);
        purposeOfTheTransactionEditText = mView.findViewById(R.id.purposeOfTheTransactionEditText);
        terms_ConditionsTxtView = mView.findViewById(R.id.terms_ConditionsTxtView);
        textView_balance = mView.findViewById(R.id.textView_balance);
        checkBoxTransTerm = mView.findViewById(R.id.checkBoxTransTerm);
        transferButton = mView.findViewById(R.id.transferButton);
        selectSourceTV = mView.findViewById(R.id.selectSourceTV);
        spnrAccountList = mView.findViewById(R.id.spnrAccountList);
        jbl_checkBoxLinearLayout = mView.findViewById(R.id.jbl_checkBoxLinearLayout);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reacts only to RESULT_OK with request code 1003, the code the destination picker is
        // started with; a cancelled picker changes nothing.
        boolean isResultSuccess = resultCode == Activity.RESULT_OK && requestCode == 1003;
        if (isResultSuccess) {
            try {
                Bundle bundle = data.getExtras();
                // read destination account

                this.receiverTypeForNPSB = bundle.getString(TransferBundleKeys.TransferType.name());

                BankAccount destAccount = (BankAccount) bundle.getSerializable((TransferBundleKeys.Destination.name()));
                // read purpose
                String purpose = bundle.getString(TransferBundleKeys.PurposeOfTransaction.name());
                // transfer type

                TransferTypeConstant transferType = null;
                try {
                    transferType = TransferTypeConstant.valueOf(bundle.getString(TransferBundleKeys.TransferType.name()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // did select account
                didSelectDestinationAccount(destAccount, purpose, transferType);

                // didSelectDestinationAccount already calls refreshDestination, so this second
                // call repeats the same copy with the same account.
                refreshDestination();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    private final View.OnClickListener destListIconClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent(getActivity(), DestinationAccountsActivity.class);
            // Sends the current transfer type and source account to the picker. The picker is
            // started on the host activity with code 1003, which matches the check in
            // onActivityResult.
            intent.putExtra(TransferBundleKeys.TransferType.name(), mTransferTypeConstant.name());
            intent.putExtra(TransferBundleKeys.Source.name(), (Serializable) mSourceAccount);
            getActivity().startActivityForResult(intent, 1003);
        }
    };


    private final View.OnClickListener termsConditionsListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView textView = new TextView(getContext());
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            textView.setTextColor(getContext().getColor(R.color.black));

            String htmlContent = null;
            try {
                // Reads the whole terms asset in one read sized by available(). On IOException,
                // htmlContent stays null and the dialog opens with an empty text view.
                InputStream is = getActivity().getAssets().open("terms_conditions_jbl.html");
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                htmlContent = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (htmlContent != null) {
                textView.setText(Html.fromHtml(htmlContent));
            }

            ScrollView scrollView = new ScrollView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, so the 50 padding looks different on screens of different
            // density.
            layoutParams.setMargins(50, 50, 50, 50);

            textView.setLayoutParams(layoutParams);
            scrollView.addView(textView);

            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("Terms & Conditions");
            builder.setView(scrollView);
            // Both buttons have empty handlers, and the dialog closes on either click.
            // setCancelable(false) stops back presses and outside taps from closing it.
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

            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
        }
    };

    @Override
    public void didSubmit(String message) {
        // Success and error outcomes share AlertMessage; the boolean picks the success or failure
        // style.
        AlertMessage.show(getActivity(), message, true);
    }

    @Override
    public void didError(String errorMessage) {
        AlertMessage.show(getActivity(), errorMessage, false);
    }


    private String sourceAccountBalance = "";
    private String branchId = "";
    private String sourceAccountNo = "";
    private String cardNo = "";
    private String cardID = "";

    @Override
    public void didSelectSourceAccount(BankAccount selectedBankAccount) {

    }

    String purposeOfTransaction = "";
    double amount = 0.0;

    @Override
    public void didSelectDestinationAccount(BankAccount destinationAccount, String purpose, TransferTypeConstant transferType) {
        this.mDestinationAccount = destinationAccount;
        refreshDestination();
    }


    private List<JBLCardList> mJBLCardList = new ArrayList<>();
    JBLCardListSpinnerAdapter cardListSpinnerAdapter;

    @Override
    public void didGetCardTaggedList(List<? extends JBLCardList> cardList) {

        // The wildcard list is cast unchecked to List<JBLCardList>. It is wrapped with the same
        // select_bank_account prompt as the own-account spinner.
        this.mJBLCardList = (List<JBLCardList>) cardList;
        cardListSpinnerAdapter = new JBLCardListSpinnerAdapter(getActivity(), mJBLCardList);
        nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(), cardListSpinnerAdapter, getString(R.string.select_bank_account));
        transferFromSpinner.setAdapter(nothingSelectedSpinnerAdapter);

    }

    private final View.OnClickListener submitClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {

                // Checks run in order and stop at the first failure with an error dialog: card,
                // receiver type, destination, amount, purpose, then TPIN.
                if (cardNo == null || cardNo.equals("")) {
                    didError("Source card account not selected");
                    return;
                }

                // Compares the spinner's label text; this local shadows the receiverType field
                // that cardToAddMoneyTransfer later reads.
                String receiverType = receiverFromSpinner.getSelectedItem().toString();

                if (receiverType.equals("Select Type")) {
                    didError("Receiver account not selected");
                    return;

                } else if (receiverType.equals("Own Account")) {

                    // The own-account branch needs an item selected in destinationAccSpinner.
                    if (destinationAccSpinner.getSelectedItem() == null) {
                        didError("Own account not selected");
                        return;
                    }

                } else if (receiverType.equals("Jamuna Bank Other Account")) {

                    // The other-account branch needs a picker result stored in
                    // mDestinationAccount.
                    if (mDestinationAccount == null) {
                        didError("Other account not selected");
                        return;
                    }
                }


                if (transferAmountEditText.getText().toString().isEmpty()) {
                    didError("Please enter amount!");
                    return;
                }

                // Any number passes, including 0. Non-numeric text throws NumberFormatException,
                // which the catch below prints, so nothing is sent and no message is shown.
                amount = Double.parseDouble(transferAmountEditText.getText().toString());

                if (purposeOfTheTransactionEditText.getText().toString().isEmpty()) {
                    didError("Please enter purpose!");
                    return;
                }


                // purpose
                purposeOfTransaction = purposeOfTheTransactionEditText.getText().toString();

                // The TPIN is required only when TPIN is enabled, matching the visibility set in
                // onCreateView.
                if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                    didError(getString(R.string.tpin_required));
                    return;
                }

                // The first attempt passes empty TPIN and OTP arguments. cardToAddMoneyTransfer
                // reads the TPIN from tpinEditText itself.
                cardToAddMoneyTransfer("", "", amount);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void didFetchAmount(double amount) {
        // The fetched amount overwrites the amount field. For example, 0.0 writes "0.0" and shows
        // the not-found failure message, while 120.0 shows success.
        transferAmountEditText.setText("" + amount);
        if (amount > 0.0) {
            AlertMessage.show(getContext(), "Bill found successfully.", true);
        } else {
            AlertMessage.show(getContext(), "Bill data not found!.", false);
        }

    }

    @Override
    public void didInquiry(String message) {
        AlertMessage.show(getContext(), message, true);

    }

    @Override
    public void didSubmit(String message, String referenceNo) {
        AlertMessage.show(getActivity(), message, true);
    }


    @Override
    public void askFor2fa(String reason, boolean otpInputMandatory) {
        try {
            // An empty anonymous SecurityCredential is passed. Since this fragment is the
            // listener, the prompt's result returns through didType2Fa or didClickCancel.
            SecurityCredential security = new SecurityCredential() {
            };
            this.utilityBillManager.promptToAuthenticateUserBy2FA(
                    (AppCompatActivity) getActivity(), this,
                    security, reason, otpInputMandatory);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didType2Fa(Auth2FAProviderType type, SecurityCredential credential) {
        // Resends the payment with the entered OTP and the amount read again from the field, so an
        // edit made between prompts changes the amount sent.
        cardToAddMoneyTransfer(tpinEditText.getText().toString(), credential.getOtp(), getAmount());
    }

    public double getAmount() {
        // Empty text gives 0.0 and "150" gives 150.0; other non-numeric text throws
        // NumberFormatException to the caller.
        return transferAmountEditText.getText().toString().isEmpty() ?
                0.0 : Double.parseDouble(transferAmountEditText.getText().toString());
    }

    @Override
    public void didClickCancel(Auth2FAProviderType type) {
        // Re-enables the transfer button when the user dismisses the 2FA prompt, so another submit
        // is possible.
        transferButton.setEnabled(true);
    }


    private void cardToAddMoneyTransfer(String tpin, String otp, double amount) {
        // purposeOfTransaction is the value saved by the submit listener, so a 2FA resend reuses
        // the purpose from the first attempt.
        String purpose = purposeOfTransaction;
        //for Own_to_own
        if (Objects.equals(receiverType, "Own Account")) {
            this.utilityBillManager.cardToAddMoneyPayment(this, this, cardID, branchId, sourceAccountNo,
                    amount, "BDT", purpose, otp, tpinEditText.getText().toString());
        } else {
            //for other account
            this.utilityBillManager.cardToAddMoneyPayment(this, this, cardID, sourceAccountOthersBranchId, sourceAccountOthers,
                    amount, "BDT", purpose, otp, tpinEditText.getText().toString());

        }

    }


}

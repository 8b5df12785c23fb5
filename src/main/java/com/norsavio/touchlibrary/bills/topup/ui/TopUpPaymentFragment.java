/*
 * Drives a mobile top-up payment screen: it loads the user's payable bank accounts and previously
 * topped-up numbers, and lets the user pick an operator, SIM type, number (typed, from contacts or
 * from a favourite) and amount. On submit it validates each input in turn, builds header and body
 * parameter objects and shows a confirmation dialog. On confirmation it sends the payment through
 * UtilityBillManager, resending with an OTP if a second factor is requested. Errors show an alert
 * and wipe the inputs; success also saves the picked contact. The fragment is the listener for
 * every async callback, so view fields must be bound before any of them arrive.
 */
package com.norsavio.touchlibrary.bills.topup.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.AddMoney.Listeners.OnFetchDataListener;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BalanceJsonModel;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.adapters.OperatorsRecyclerAdapter;
import com.norsavio.touchlibrary.bills.adapters.TopUpFavoriteNumbersAdapter;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.listeners.OperatorSelectedListener;
import com.norsavio.touchlibrary.bills.models.Contact;
import com.norsavio.touchlibrary.bills.models.MobileNumber;
import com.norsavio.touchlibrary.bills.models.MobileOperator;
import com.norsavio.touchlibrary.bills.models.TopUpMobileNumbers;
import com.norsavio.touchlibrary.bills.models.UtilityServiceBillActionType;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.bills.models.params.CommonHeaderParams;
import com.norsavio.touchlibrary.bills.models.params.topup.TopupPaymentBodyParamsUtility;
import com.norsavio.touchlibrary.bills.topup.ui.jbl.listeners.FavouriteContactSelectListener;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.profile.Business.RetrofitUserAccManager;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.Validator;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Each implemented interface is one callback channel: favourite numbers, account list, payment
 * submission result, 2FA prompt, confirmation dialog, operator pick and favourite pick all call
 * back into this instance.
 */
public class TopUpPaymentFragment extends Fragment implements OnFetchDataListener<List<TopUpMobileNumbers>>, AccountManager.OnAccountListListener, OnSubmissionListener, UserAccountManager.AuthenticationDialogFragmentListener, ConfirmUtilityAmountDialogFragment.ConfirmBillFragmentListener, OperatorSelectedListener, FavouriteContactSelectListener {
    /**
     * Preset amounts written into the amount field by the radio buttons; the amount watcher also
     * compares typed text against these four strings.
     */
    private static final String Fifty    = "50";
    private static final String Eighty   = "80";
    private static final String Hundred  = "100";
    private static final String OneHundredFifty = "150";

    private AccountManager accountManager;
    private BankAccount mSelectedBankAccount;
    private CommonHeaderParams topHeaderParams;
    /**
     * Built together with topHeaderParams on submit and read later by didConfirm and didType2Fa;
     * both stay null until the first submission that passes validation.
     */
    private TopupPaymentBodyParamsUtility topupPaymentBodyParams;
    private UtilityServiceProviderType provider;
    /**
     * Null until the user taps an operator in the recycler; submit refuses to continue while it is
     * null.
     */
    MobileOperator mobileOperator;
    private EditText tpinEditText;
    private TextInputLayout tpinEditTextInputLayer;
    EditText mobileNumberEditText;
    private EditText amountEditText;
    private RadioGroup amountRadioGroup;
    private RadioButton fiftyRadioButton;
    private RadioButton hundredRadioButton;
    private RadioButton oneFiftyRadioButton;
    private RadioButton twoHundredRadioButton;
    private RadioButton fiveHundredRadioButton;
    private EditText contactNameTextView;
    private Button submitButton;
    private ImageView contactButton;
    LinearLayout tPinLayout;
    private UserSettings userSettings;
    /**
     * Set only from the contacts-picker result and saved after a successful payment; a favourite
     * pick does not replace it.
     */
    private Contact mSelectedContact;
    private UtilityBillManager utilityBillManager;
    private RadioGroup paidRadioGroup;
    private Spinner accountListSpinner;
    private Spinner simTypeSpinner;
    private Spinner mobileOperatorSpinner;
    LinearLayout operator_container;
    private RecyclerView recycler_operators;
    private RecyclerView recycler_offer;
    private TextView textView_operatorName;
    private TextView textView_balance;
    private TextView availableBlcTx;
    private LinearLayout availableLayout;
    LinearLayout simTypeLinear;
    private ArrayAdapter<String> simTypeAdapter;
    private List<String> simTypeList;

    LinearLayout receiverNameLayout;

    private String accessToken="";
    private RetrofitUserAccManager manager;
    private TopUpFavoriteNumbersAdapter adapter;

    /**
     * Builds the same payment objects as the submit listener but puts amountStr into the header,
     * and it checks neither operator nor SIM type.
     */
    private void transfer(String billTypeStr, String amountStr, double maxAmountStr) {

        try {
            MobileNumber mobileNumber = new MobileNumber();
            mobileNumber.BillAcNo = mobileNumberEditText.getText().toString();

            if (mobileNumber.BillAcNo.trim().equals("")) {
                didError(getString(R.string.type_or_select_mobile_number));
                return;
            }

            mobileNumber.BillAcNo = mobileNumber.BillAcNo.replace(" ", "");
            mobileNumber.BillAcNo = mobileNumber.BillAcNo.replace("-", "");
            try {
                // Keeps only the last 11 characters after spaces and dashes are stripped, e.g.
                // "+880 1712-345678" becomes "+8801712345678" (14 chars) and then "01712345678".
                mobileNumber.BillAcNo = mobileNumber.BillAcNo.substring(mobileNumber.BillAcNo.length() - 11);
            }catch (Exception ex){
                // shorter than 11 digits: keep the number as typed
            }

            if (!Validator.isValidMobileNumberBD(getActivity(), this, mobileNumber.BillAcNo)) {
                didError(getString(R.string.invalid_mobile_number));
                return;
            }
            // An empty or non-numeric amount throws NumberFormatException, which the outer catch
            // turns into the type_amount error.
            Double amount = Double.parseDouble(amountEditText.getText().toString());

            int selectedAccountIndex = accountListSpinner.getSelectedItemPosition();
            // Position 0 of the account spinner is treated as no real account chosen.
            if (selectedAccountIndex <= 0) {
                didError(getString(R.string.select_bank_account));
                return;
            }

            if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                didError(getString(R.string.tpin_required));
                return;
            }

            this.mSelectedBankAccount = (BankAccount) accountListSpinner.getSelectedItem();

            this.topHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Payment.toString(), UtilityServiceProviderType.SSLTOPUP.name(), tpinEditText.getText().toString(),amountStr);
            this.topupPaymentBodyParams = new TopupPaymentBodyParamsUtility(mobileOperator, mobileNumber, mSelectedBankAccount, amount);
            promptForConfirmation(topupPaymentBodyParams);
        } catch (NumberFormatException ex) {
            didError(getString(R.string.type_amount));
        }

    }

    //Get Selected Operator From RecyclerView
    @Override
    public void onSelectedOperator(MobileOperator mOperator) {
        // The operator is stored before the SIM list is rebuilt because updateSimTypeSpinner reads
        // this field.
        mobileOperator = mOperator;
        textView_operatorName.setText(mOperator.getStringResId());
        simTypeLinear.setVisibility(View.VISIBLE);
        updateSimTypeSpinner();
    }
    /**
     * Rebuilds the shared backing list in place and notifies the adapter, so the spinner keeps the
     * same adapter. One operator constant gets a third entry; every other operator gets exactly
     * two. The strings must match the cases in the submit switch.
     */
    private void updateSimTypeSpinner() {
        simTypeList.clear();
        if (Objects.equals(mobileOperator.getOperatorId(), MobileOperator.Grameenphone.getOperatorId())) {
            simTypeList.add("Prepaid");
            simTypeList.add("Postpaid");
            simTypeList.add("skitto");
        } else { simTypeList.add("Prepaid");simTypeList.add("Postpaid"); }
        simTypeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void didError(String error) {
        // Every validation failure and server error goes through here, so any error also clears
        // the number, amount, name and TPIN the user typed.
        AlertMessage.show(getActivity(), error,false);
        clearUI();
    }

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccounts, AccountTypeKeys accountTypeKey) {
        try {
            // When filtering is on, accounts whose product code is one of the strings "605"
            // through "782" are removed. For example "700" is dropped, while "783" and "0605" stay
            // because the match is exact string equality.
            if (AppBaseController.get().isTopupFiltered()) {
                List<BankAccount> removeAccounts = new ArrayList<>();
                List<String> showAccounts = new ArrayList<>();
                for (int i = 605; i < 783; i++) {
                    showAccounts.add("" + i);
                }

                for (int j = 0, size = bankAccounts.size(); j < size; j++) {
                    for (int i = 0; i < showAccounts.size(); i++) {
                        if (bankAccounts.get(j).getProductCode().equals(showAccounts.get(i))) {
                            removeAccounts.add(bankAccounts.get(j));
                            break;
                        }
                    }
                }
                // Edits the list passed in by the caller; a failure here or below is only logged,
                // leaving the spinner without an adapter.
                bankAccounts.removeAll(removeAccounts);
            }
            AccountListSpinnerAdapter adapter = new AccountListSpinnerAdapter(getActivity(), (List<BankAccount>) bankAccounts);
            // The account adapter is wrapped so the spinner shows a please_select prompt, which is
            // why the selection checks skip position 0.
            NothingSelectedSpinnerAdapter hintAdapter = new NothingSelectedSpinnerAdapter(getContext(), adapter, getString(R.string.please_select));
            this.accountListSpinner.setAdapter(hintAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.bill_payment_topup_fragment, container, false);
         recycler_offer = root.findViewById(R.id.recycler_offer);
         // The favourites strip is shown only when the bank-name string resource equals a fixed
         // literal; favourites are still fetched and bound otherwise.
         if(getString(R.string.verifid_bank_name).equals("CitizensBank")){
             recycler_offer.setVisibility(View.VISIBLE);
         }


        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        userSettings = AppBaseController.get().getUserSettings();
        // Must run before the listener wiring below, because it assigns every view field those
        // lines use.
        initViews(root);

        this.accountListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position > 0) {
                    mSelectedBankAccount = (BankAccount) accountListSpinner.getSelectedItem();
                    // accountManager is created further down in this method, but this handler only
                    // fires once an account is picked, after didFetchBankAccounts has set the
                    // adapter.
                    accountManager.loadAccountBalance(onGetBalanceListener, mSelectedBankAccount.accountNo(), mSelectedBankAccount.branchId());
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // The list starts empty, so the SIM spinner has nothing selected until an operator is
        // chosen, and submit then fails with prepaid_or_postpaid.
        simTypeList = new ArrayList<>();
        simTypeAdapter = new ArrayAdapter<>(getContext(),android.R.layout.simple_spinner_item,simTypeList);
        simTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        simTypeSpinner.setAdapter(simTypeAdapter);

        // Each preset button writes one of the four constants: fifty writes "50", hundred writes
        // "80", oneFifty writes "100" and twoHundred writes "150".
        fiftyRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {updateAmountEditText(Fifty);}
        });
        hundredRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {updateAmountEditText(Eighty);}
        });
        oneFiftyRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {updateAmountEditText(Hundred);}
        });
        twoHundredRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {updateAmountEditText(OneHundredFifty);}
        });
        submitButton.setOnClickListener(submitButtonClickListener);

        accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        // Results arrive in didFetchBankAccounts.
        accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payables);
        accessToken= userSettings.access_token;
        UserSettings userSettings=AppBaseController.get().getUserSettings();
        manager=new RetrofitUserAccManager(getActivity(),userSettings);
        // The token is sent with a "Bearer " prefix; the list comes back through onFetchData.
        manager.fetchPreviousTopUpMobileNumbers("Bearer "+accessToken,this);
        return root;
    }

    /**
     * Detaches the watcher while writing so the write cannot fire it. This is also the only place
     * the watcher is attached, so typed amounts start clearing the preset choice only after a
     * preset has been clicked once.
     */
    private void updateAmountEditText(String amount) {
        amountEditText.removeTextChangedListener(amountTextWatcher);
        amountEditText.setText(amount);
        amountEditText.addTextChangedListener(amountTextWatcher);
    }

    private final TextWatcher amountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing "75" unchecks the preset group; typing "80" or leaving the field empty keeps
            // the current check.
            if (!s.toString().isEmpty()) {
                if (!(s.toString().equals(Fifty) || s.toString().equals(Eighty) || s.toString().equals(Hundred) || s.toString().equals(OneHundredFifty))) {
                    amountRadioGroup.clearCheck();
                }
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10007 is the request code used by gotoContactListActivity.
        if (resultCode == Activity.RESULT_OK && requestCode==10007) {
            Bundle extras = data.getExtras();
            String mobileNumber = extras.getString(BundleKeys.MobileNumber.name());
            String contactName = extras.getString(BundleKeys.ContactName.name());
            // The name row is shown only for numbers picked from contacts; onSelectedContact hides
            // it again.
            receiverNameLayout.setVisibility(View.VISIBLE);
            contactNameTextView.setText(contactName);
            mobileNumberEditText.setText(mobileNumber);
            mSelectedContact=new Contact();
            mSelectedContact.setDisplayName(contactName);
            mSelectedContact.addMobileNumber(mobileNumber);
        }
    }


    private void initViews(View view) {
       simTypeLinear= (LinearLayout) view.findViewById(R.id.simTypeLinear);
       availableBlcTx= (TextView) view.findViewById(R.id.availableBlcTx);
       textView_balance= (TextView) view.findViewById(R.id.textView_balance);
       availableLayout= (LinearLayout) view.findViewById(R.id.availableLayout);
       tPinLayout= (LinearLayout) view.findViewById(R.id.tpinLayout);
       simTypeSpinner=view.findViewById(R.id.simTypeSpinner);
       mobileOperatorSpinner=view.findViewById(R.id.mobileOperatorSpinner);


       recycler_operators = view.findViewById(R.id.recycler_operators);
       operator_container=view.findViewById(R.id.operator_container);
       textView_operatorName=view.findViewById(R.id.textView_operatorName);
        // Lists every MobileOperator value in a horizontal row, with this fragment receiving taps
        // through onSelectedOperator.
        OperatorsRecyclerAdapter operatorsRecyclerAdapter=new OperatorsRecyclerAdapter(getContext(), Arrays.asList(MobileOperator.values()),this);
        recycler_operators.setHasFixedSize(true);
        recycler_operators.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        recycler_operators.setAdapter(operatorsRecyclerAdapter);

        this.accountListSpinner = (Spinner) view.findViewById(R.id.accountListSpinner);
        this.amountEditText = (EditText) view.findViewById(R.id.amountEditText);
        this.submitButton = (Button) view.findViewById(R.id.submitButton);
        this.receiverNameLayout=(LinearLayout) view.findViewById(R.id.receiverNameLayout);
        this.contactNameTextView = (EditText) view.findViewById(R.id.contactNameTextView);
        this.mobileNumberEditText = (EditText) view.findViewById(R.id.mobileNumberEditText);
        paidRadioGroup = (RadioGroup) view.findViewById(R.id.paidRadioGroup);
        amountRadioGroup = (RadioGroup) view.findViewById(R.id.amountRadioGroup);
        fiftyRadioButton = (RadioButton) view.findViewById(R.id.fiftyRadioButton);
        oneFiftyRadioButton = (RadioButton) view.findViewById(R.id.oneFiftyRadioButton);
        twoHundredRadioButton = (RadioButton) view.findViewById(R.id.twoHundredRadioButton);
        hundredRadioButton=(RadioButton) view.findViewById(R.id.hundredRadioButton);
        fiveHundredRadioButton = (RadioButton) view.findViewById(R.id.fiveHundredRadioButton);
        contactButton = (ImageView) view.findViewById(R.id.contactsButton);
        contactButton.setImageResource(R.drawable.ic_contacts);

        contactButton.setOnClickListener(v -> {
            // Without permission the request is made and the click ends; the picker opens from
            // onRequestPermissionsResult once request 1001 is granted.
            if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(getActivity(),new String[]{Manifest.permission.READ_CONTACTS},
                        1001);
                return;
            }
            gotoContactListActivity();
        });

        tpinEditTextInputLayer = (TextInputLayout) view.findViewById(R.id.tpinTextInputLayout);
        // When TPIN is disabled its views are hidden, but tpinEditText is still looked up. Submit
        // skips the TPIN check in that case and sends the empty text.
        if (AppBaseController.get().isEnabledTpin()) {
            tpinEditTextInputLayer.setVisibility(View.VISIBLE);
        } else {
            tPinLayout.setVisibility(View.GONE);
            tpinEditTextInputLayer.setVisibility(View.GONE);
        }
        tpinEditText = (EditText) view.findViewById(R.id.tpinEditText);
    }

    private void gotoContactListActivity() {
        Intent contactIntent = new Intent(getContext(),ContactsListActivity.class);
        // Launched from the host activity with request code 10007, which onActivityResult checks
        // for.
        getActivity().startActivityForResult(contactIntent,10007);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001 && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
           gotoContactListActivity();
        }
    }

    private final View.OnClickListener submitButtonClickListener = new View.OnClickListener() {
        public void onClick(View view) {
            try {
                // Checks run in order: account, number, operator, SIM type, amount, TPIN. The
                // first failure shows its message, clears the form and stops.
                int selectedAccountIndex = accountListSpinner.getSelectedItemPosition();
                if (selectedAccountIndex <= 0) {
                    didError(getString(R.string.select_bank_account));
                    return;
                }

                mSelectedBankAccount = (BankAccount) accountListSpinner.getSelectedItem();

                MobileNumber mobileNumber = new MobileNumber();
                // The number is trimmed before the empty check, so input made only of spaces
                // counts as empty.
                mobileNumber.BillAcNo = mobileNumberEditText.getText().toString().trim();
                if (mobileNumber.BillAcNo.equals("")) {
                    didError(getString(R.string.type_or_select_mobile_number));
                    return;
                }
                mobileNumber.BillAcNo = mobileNumber.BillAcNo.replace(" ", "");
                mobileNumber.BillAcNo = mobileNumber.BillAcNo.replace("-", "");
                try {
                    mobileNumber.BillAcNo = mobileNumber.BillAcNo.substring(mobileNumber.BillAcNo.length() - 11);
                }catch (Exception ex){
                    // shorter than 11 digits: keep the number as typed
                }

                if (!Validator.isValidMobileNumberBD(getActivity(), TopUpPaymentFragment.this, mobileNumber.BillAcNo)) {
                    didError(getString(R.string.invalid_mobile_number));
                    return;
                }
                if (mobileOperator == null) {
                    didError(getString(R.string.select_operator));
                   return;
                }
                String selectedSimType = (String) simTypeSpinner.getSelectedItem();
                if (selectedSimType == null) {
                    didError(getString(R.string.prepaid_or_postpaid));
                    return;
                }
                // The three accepted strings are the entries updateSimTypeSpinner can put in the
                // list; anything else is rejected.
                switch (selectedSimType) {
                    case "Prepaid":mobileNumber.BillType = "Prepaid";break;
                    case "Postpaid":mobileNumber.BillType = "Postpaid";break;
                    case "skitto":mobileNumber.BillType = "skitto";break;
                    default: {
                        didError(getString(R.string.prepaid_or_postpaid));
                        return;
                    }
                }
                String amountText = amountEditText.getText().toString();
                Double amount1 = Double.parseDouble(amountText);
                // Rejects fractional amounts, e.g. 50.5 rounds to 51 and 50.5 − 51 = −0.5, so it
                // fails; 50.0 gives 0.0 and passes.
                if (amount1 - (int) Math.round(amount1) != 0.0) {
                    didError(getString(R.string.type_amount_without_fraction));
                    return;
                }

                if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                    didError(getString(R.string.tpin_required));
                    return;
                }

                // The header here gets a null amount, unlike transfer, which passes the amount
                // string.
                topHeaderParams = new CommonHeaderParams(userSettings, UtilityServiceBillActionType.Payment.toString(), UtilityServiceProviderType.SSLTOPUP.name(), tpinEditText.getText().toString(),null);
                topupPaymentBodyParams = new TopupPaymentBodyParamsUtility(mobileOperator, mobileNumber, mSelectedBankAccount, amount1);
                promptForConfirmation(topupPaymentBodyParams);
            } catch (NumberFormatException ex) {
                didError(getString(R.string.type_amount));
            }
        }
    };

    /**
     * Clears only text inputs, the balance and the preset group; the chosen account, operator and
     * SIM type stay selected.
     */
    private void clearUI() {
        amountEditText.setText("");
        contactNameTextView.setText("");
        mobileNumberEditText.setText("");
        tpinEditText.setText("");
        textView_balance.setVisibility(View.GONE);
        amountRadioGroup.clearCheck();
    }


    private void promptForConfirmation(TopupPaymentBodyParamsUtility billPaymentBodyParams) {
        // The dialog reports back through didConfirm or cancelConfirm on this fragment.
        ConfirmUtilityAmountDialogFragment dialog = ConfirmUtilityAmountDialogFragment.newInstance(billPaymentBodyParams);
        dialog.setConfirmFragmentListener(this);
        dialog.show(getActivity().getSupportFragmentManager(), "tag");
    }

    @Override
    public void didSubmit(String message, String title) {
        MobileRechargeManager mobileRechargeManager=new MobileRechargeManager(getContext());
        // Only a number picked from the contacts picker is saved; typed or favourite numbers are
        // not.
        if (mSelectedContact!=null) {
            mobileRechargeManager.saveContact(mSelectedContact);
        }
        AlertMessage.show(getActivity(), message, true);
        clearUI();
    }


    @Override
    public void didConfirm() {
        // Guards against a confirm arriving before a submit has built both parameter objects. The
        // first attempt sends an empty OTP.
        if (topHeaderParams != null && topupPaymentBodyParams != null) {
            utilityBillManager.paymentTopUp(this, topHeaderParams.toJson(), topupPaymentBodyParams.toJson(), "");
        }
    }

    @Override
    public void cancelConfirm() {

    }

    @Override
    public void askFor2fa(String message, boolean shouldAllowCancel) {
        SecurityCredential credential;
        try {
            // An empty anonymous subclass is passed, so the credential carries no values of its
            // own when the prompt starts.
            credential = new SecurityCredential()
            {
            };
            this.utilityBillManager.promptToAuthenticateUserBy2FA((AppCompatActivity) getActivity(), this, credential, message, shouldAllowCancel);
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    @Override
    public void didType2Fa(Auth2FAProviderType authType, SecurityCredential credential) {
        // Resends the same header and body built at submit, now with the OTP the user typed.
        utilityBillManager.paymentTopUp(this, topHeaderParams.toJson(), topupPaymentBodyParams.toJson(), credential.getOtp());
    }

    @Override
    public void didClickCancel(Auth2FAProviderType authType) {
        this.submitButton.setEnabled(true);
    }

    public double getAmount() {
        // Returns 0 for an empty field; non-numeric text throws NumberFormatException to the
        // caller.
        return this.amountEditText.getText().toString().isEmpty() ? 0 : Double.parseDouble(this.amountEditText.getText().toString());
    }

    //Get Balance
    private final AccountManager.OnBalanceListener onGetBalanceListener = new AccountManager.OnBalanceListener() {
        @Override
        public void didLoadAccountBalance(BalanceJsonModel balance) {
            try {
                textView_balance.setVisibility(View.VISIBLE);
                // The balance text is shown as returned, with no formatting.
                textView_balance.setText(balance.getAVAILABLE_BALANCE());
                availableBlcTx.setVisibility(View.VISIBLE);
                availableLayout.setVisibility(View.VISIBLE);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void didError(String error) { }
    };

    //Get Favourite Contact Lists
    @Override
    public void onFetchData(List<TopUpMobileNumbers> data, APIStatus status, String description) {
            // The favourites list is bound only when data is non-null and the status is OK;
            // otherwise nothing changes on screen.
            if (data != null) {
                if (status == APIStatus.OK) {
                    if (recycler_offer != null) {
                        recycler_offer.setHasFixedSize(true);
                        recycler_offer.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
                        // The fragment is passed twice, once for each listener role the adapter
                        // needs.
                        adapter = new TopUpFavoriteNumbersAdapter(getContext(), data, this, this);
                        recycler_offer.setAdapter(adapter);
                    }
                }
            }

    }

    @Override
    public void onSelectedContact(String number, String amount) {
        // Fills both number and amount from the favourite and clears any contact name, since this
        // number did not come from the contacts picker.
        mobileNumberEditText.setText(number);
        amountEditText.setText(amount);
        contactNameTextView.setText("");
        receiverNameLayout.setVisibility(View.GONE);
    }
}

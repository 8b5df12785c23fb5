/*
 * Shows the positive pay request form and sends the request for one of the customer's bank
 * accounts. On view creation it builds a RequestManager and an AccountManager from the shared user
 * settings and asks for all of the customer's accounts. The reply arrives in didFetchBankAccounts,
 * which fills the spinner behind a placeholder row. Picking an account shows its balance and opens
 * the unused cheque list. The calendar button fills the cheque date through a date picker. Submit
 * checks the selection, builds PositivePayRequestParams and hands it to RequestManager, whose
 * reply comes back through didSubmit or didError.
 */
package com.norsavio.touchlibrary.request;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.commons.ui.CommonFragmentActivity;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.request.business.RequestManager;
import com.norsavio.touchlibrary.request.listeners.OnCustomerRequestListener;
import com.norsavio.touchlibrary.request.params.PositivePayRequestParams;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.DateEditMask;
import com.norsavio.touchlibrary.utils.UIUtility;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;
import com.norsavio.touchlibrary.utils.ui.DatePickerFragment;

import java.util.List;

public class PositivePayRequestFragmentCustomerRequestListener extends Fragment implements AccountManager.OnAccountListListener, OnCustomerRequestListener {

    private Spinner spnrAccountList;
    private TextView availableBalance;
    private EditText etChequeBookNumber;
    private EditText etReasonToStop;
    private EditText etChequeAmount;
    private EditText etStartLeafNo;
    private EditText etEndLeafNo;
    private DateEditMask chequeDateImputMask;
    private ImageButton btnChangeDate;
    private Button btnSubmit;
    private int year, month, day;
    private AccountManager accountManager;
    RequestManager requestManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.request_positive_pay_fragment, container, false);

        ActivityUtility.setActionBarTitle(this.getContext(), getString(R.string.positive_pay));

        // Both managers get the same user settings, and the local copy below supplies the
        // customerId for the account fetch.
        requestManager = new  RequestManager(getActivity(), AppBaseController.get().getUserSettings());
        accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        final UserSettings userSettings = AppBaseController.get().getUserSettings();

        spnrAccountList = (Spinner) view.findViewById(R.id.spnrAccountList);
        availableBalance = (TextView) view.findViewById(R.id.etAvailableBalance);
        etChequeBookNumber = (EditText) view.findViewById(R.id.etChequeBookNumber);
        EditText chequeDateEditText = (EditText) view.findViewById(R.id.chequeDateEditText);
        // The mask owns the cheque date field: the date picker writes into it and submit reads it
        // back with getDate().
        chequeDateImputMask = new DateEditMask(chequeDateEditText);
        etReasonToStop = (EditText) view.findViewById(R.id.etReasonToStop);
        etChequeAmount = (EditText) view.findViewById(R.id.etChequeAmount);
        btnChangeDate = (ImageButton) view.findViewById(R.id.btnChangeDate);
        btnSubmit = (Button) view.findViewById(R.id.submitButton);

        // Passing this as the listener means the account list arrives in didFetchBankAccounts;
        // until then the spinner has no adapter.
        accountManager.fetchBankAccounts(this,userSettings.customerId, AccountTypeKeys.All);

        /**
         * Shows the available balance of the account selected in the spinner, then opens
         * the unused cheque list for that account's branch and account number.
         */
        spnrAccountList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {

                // The item is read from the spinner itself rather than from position, so the
                // placeholder row can show up here too; a null account simply fails in the try
                // below.
                final BankAccount selectedAccount = (BankAccount) spnrAccountList.getSelectedItem();

                try {
                    // Parsing once before any view is touched means a null or non-numeric balance
                    // throws straight into the catch, so nothing is shown and the cheque list does
                    // not open.
                    Double.valueOf(selectedAccount.availableBalance());
                    // The balance is formatted to two decimals in the default locale, so a balance
                    // of "1234.5" is shown after the label as 1234.50.
                    availableBalance.setText(getString(R.string.available_balance)+ ": "+ String.format("%.2f",Double.valueOf(selectedAccount.availableBalance())));
                    Bundle bundle =new Bundle();
                    bundle.putString(BundleKeys.BranchId.name(),selectedAccount.branchId());
                    bundle.putString(BundleKeys.AccountNumber.name(),selectedAccount.accountNo());
                    bundle.putSerializable(BundleKeys.BANK_ACCOUNT.name(), selectedAccount);
                    // The cheque list gets the branch, the account number and the whole account
                    // object under BundleKeys names, and keeps the positive pay title.
                    CommonFragmentActivity.startFragment(getActivity(), UnusedChequeListFragment.class,bundle, R.string.positive_pay);
                    }catch (Exception exp)
                    {
                       exp.printStackTrace();
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }

        });

        // These listeners are attached only after every view above has been found, because they
        // use those fields.
        setListenerOnDateButton();
        setListenerOnSubmitButton();

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /*This is to set the listener on the calender image button */
    public void setListenerOnDateButton() {
        // Must run after btnChangeDate is assigned in onCreateView, or this throws a
        // NullPointerException.
        btnChangeDate.setOnClickListener(changeDateClickListener);
    }

    /*This is the action performed on clicking on the calender image button */
    private  final View.OnClickListener changeDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            // The picker is a child of this fragment, and the mask is its listener, so the picked
            // date lands in the field that submit reads.
            DialogFragment newFragment1 = new DatePickerFragment();
            newFragment1.show(getChildFragmentManager(),"datePicker");
            ((DatePickerFragment) newFragment1).setListener(chequeDateImputMask);
        }
    };

    /**
     * This is the action performed on clicking on the Submit button
     */
    private void setListenerOnSubmitButton(){
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Index 0 is the "select bank account" placeholder added by
                // NothingSelectedSpinnerAdapter, not a real account, and before the accounts have
                // loaded the position is negative.
                if(spnrAccountList.getSelectedItemPosition() <= 0){
                    // The alert is shown and the form is left as it is, so the user can pick an
                    // account and submit again.
                    didError(getString(R.string.select_bank_account));
                    return;
                }

                final BankAccount selectedAccount = (BankAccount) spnrAccountList.getSelectedItem();
                // The selected account and the entered cheque number, amount and date go into the
                // request; an empty or unreadable amount is left null.
                PositivePayRequestParams param=new PositivePayRequestParams();
                param.BranchId = selectedAccount.branchId();
                param.AccountNumber = selectedAccount.accountNo();
                param.ChequeNo = etChequeBookNumber.getText().toString();
                try {
                    // Whitespace-only input also counts as empty. For example, "250.75" becomes
                    // 250.75, while "abc" throws a NumberFormatException and ends up null.
                    param.ChequeAmount = etChequeAmount.getText().toString().trim().isEmpty()
                            ? null : Double.valueOf(UIUtility.EmptyTextToZeroString(etChequeAmount));
                } catch (NumberFormatException e) {
                    param.ChequeAmount = null;
                }
                param.DateOnCheque = chequeDateImputMask.getDate();
                // The fragment is its own OnCustomerRequestListener, so the outcome comes back to
                // didSubmit or didError below.
                requestManager.RequestPositivePay(PositivePayRequestFragmentCustomerRequestListener.this, param);
            }
        });
    }


    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }



    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> accounts, AccountTypeKeys type) {
        // The wildcard list is cast to a raw List to fit the spinner adapter's constructor.
        final AccountListSpinnerAdapter accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), (List) accounts);
        // The wrapper puts a prompt row at position 0, so real accounts start at 1; the submit
        // check and the selection listener depend on this.
        final NothingSelectedSpinnerAdapter adapter = new NothingSelectedSpinnerAdapter(getActivity(), accountListSpinnerAdapter , getString(R.string.select_bank_account));
        spnrAccountList.setAdapter(adapter);
    }

    @Override
    public void didSubmit(String message, String title) {
        // Only the title is shown, not the message, and the hosting activity is closed at once, so
        // the form is not reused after a successful request.
        AlertMessage.show(getContext(), title, true);
        getActivity().finish();
    }

    /**
     * This form has no OTP step, so the callback does nothing.
     */
    @Override
    public void didSendOTP(String reference, String title) {

    }
}

/*
 * Shows the account statement request form and sends the request. On view creation it builds the
 * managers from the shared user settings and asks for the customer's accounts. Both date fields
 * and their calendar buttons open a date picker that writes into a DateEditMask. Submit needs a
 * real account selected, then sends the account and the two mask dates through RequestManager.
 * Either outcome clears the form, so it can be used again without leaving the screen.
 */
package com.norsavio.touchlibrary.request;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.request.business.RequestManager;
import com.norsavio.touchlibrary.request.listeners.OnCustomerRequestListener;
import com.norsavio.touchlibrary.request.params.StatementReqParams;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.DateEditMask;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;
import com.norsavio.touchlibrary.utils.ui.DatePickerFragment;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * This fragment listens both for the account list and for the outcome of its own statement
 * request.
 */
public class StatementRequestFragmentCustomerRequestListener extends Fragment implements AccountManager.OnAccountListListener , OnCustomerRequestListener {

    private AccountManager accountManager;
    private RequestManager requestManager;
    private Spinner spnrAccountList;
    protected String branchId;
    EditText startDateEditText;
    EditText endDateEditText;
    ImageButton btnChangeStartDate;
    ImageButton btnChangeEndDate;
    /**
     * The date masks own the text of the two date fields; submit reads the dates from them, not
     * from the EditTexts.
     */
    private DateEditMask startDateEditMask;
    private DateEditMask endDateEditMask;

    Date startDate;
    Date endDate;



    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy");


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.request_statement_fragment, container, false);
        ActivityUtility.setActionBarTitle(this.getContext(), getString(R.string.request_to_get_statement));
        requestManager = new RequestManager(getActivity(), AppBaseController.get().getUserSettings());
        accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        final UserSettings userSettings = AppBaseController.get().getUserSettings();

        spnrAccountList = (Spinner) view.findViewById(R.id.spnrAccountList);
        startDateEditText=(EditText)view.findViewById(R.id.startDateEditText);
        startDateEditMask = new DateEditMask(startDateEditText);
        endDateEditText=(EditText)view.findViewById(R.id.endDateEditText);
        endDateEditMask = new DateEditMask(endDateEditText);
        btnChangeStartDate=(ImageButton)view.findViewById(R.id.btnChangeStartDate);
        // The calendar button and the text field share one listener, so tapping either opens the
        // same picker for that date.
        btnChangeStartDate.setOnClickListener(startDateClickListener);
        startDateEditText.setOnClickListener(startDateClickListener);
        btnChangeEndDate=(ImageButton)view.findViewById(R.id.btnChangeEndDate);
        btnChangeEndDate.setOnClickListener(endDateClickListener);
        endDateEditText.setOnClickListener(endDateClickListener);

        Button submitButton = (Button) view.findViewById(R.id.submitButton);

        submitButton.setOnClickListener(submiClickListener);


        // The reply arrives in didFetchBankAccounts; until it does, the spinner has no adapter and
        // submit reports that no account is selected.
        accountManager.fetchBankAccounts(this,userSettings.customerId, AccountTypeKeys.All);

        return view;
    }

    public String getMonth(int month) {
        // Takes a 1-based month, so 3 selects index 2, the third month. It returns the first three
        // letters of that month's name in the default locale, "Mar" in English.
        return new DateFormatSymbols().getMonths()[month-1].substring(0,3);
    }

    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
        // Every error clears the form, including the missing-account check on submit, so any dates
        // already entered are wiped as well.
        clearUI();
    }

    private void clearUI(){

        // Returns to the placeholder row; the adapter is wrapped only if it has no placeholder yet,
        // and before the accounts have loaded the spinner is left without one.
        if (spnrAccountList.getAdapter() instanceof NothingSelectedSpinnerAdapter) {
            spnrAccountList.setSelection(0);
        } else if (spnrAccountList.getAdapter() != null) {
            NothingSelectedSpinnerAdapter adapter = new NothingSelectedSpinnerAdapter(getActivity(), spnrAccountList.getAdapter() , getString(R.string.select_bank_account));
            spnrAccountList.setAdapter(adapter);
        }

        // The text is cleared and the date hints are set again, so both fields go back to their
        // empty state.
        startDateEditText.setText("");
        endDateEditText.setText("");
        startDateEditText.setHint(getString(R.string.ddmmyy));
        endDateEditText.setHint(getString(R.string.ddmmyy));
    }
    public void setCurrentDateOnView() {

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        // Calendar.MONTH is 0-based, so month + 1 is passed below and getMonth subtracts the 1
        // again.
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Both fields get today's date as day, short month name and year, joined by hyphens.
        startDateEditText.setText(day+"-"+getMonth(month + 1)+"-"+(year));

        endDateEditText.setText(new StringBuilder()
                // Month is 0 based, just add 1
                .append(day ).append("-")
                .append(getMonth(month + 1)).append("-").append(year));


    }

    private final View.OnClickListener startDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){

            DialogFragment newFragment1 = new DatePickerFragment();
            // Both pickers use the tag "datePicker"; only the mask set as listener decides which
            // field gets the date.
            newFragment1.show(getChildFragmentManager(),"datePicker");

            ((DatePickerFragment) newFragment1).setListener(startDateEditMask);

        }
    };

    private final View.OnClickListener endDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){
            DialogFragment newFragment2 = new DatePickerFragment();
            newFragment2.show(getChildFragmentManager(),"datePicker");

            ((DatePickerFragment) newFragment2).setListener(endDateEditMask);

        }
    };


    private final View.OnClickListener submiClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v){

            // Position 0 is the placeholder row, and with no adapter set yet the position is
            // negative, so a real account must be picked before submitting.
            if(spnrAccountList.getSelectedItemPosition() <= 0){
                didError(getString(R.string.select_bank_account));
                return;
            }

            final BankAccount selectedAccount = (BankAccount) spnrAccountList.getSelectedItem();
            StatementReqParams param=new StatementReqParams();
            Boolean bool=true;
            // Because of the position check above, an account is expected here; the null check
            // keeps a null item from throwing and leaves the account and branch unset instead.
            if(selectedAccount!=null) {
                param.AccountNumber = selectedAccount.accountNo();
                param.BranchId = selectedAccount.branchId();
            }

            // The dates are sent just as the masks return them; this fragment does not compare or
            // check them.
            param.DateFrom=startDateEditMask.getDate();
            param.DateTo=endDateEditMask.getDate();




            // The outcome comes back to didSubmit or didError on this fragment.
            requestManager.RequestToGetStatements(StatementRequestFragmentCustomerRequestListener.this, param);

        }
    };



    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> accounts, AccountTypeKeys type) {
        final AccountListSpinnerAdapter accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), (List) accounts);
        // The wrapper adds the prompt row at position 0, which is why the submit check treats 0
        // and negative positions as "no account".
        final NothingSelectedSpinnerAdapter adapter = new NothingSelectedSpinnerAdapter(getActivity(), accountListSpinnerAdapter , getString(R.string.select_bank_account));
        spnrAccountList.setAdapter(adapter);
    }

    @Override
    public void didSubmit(String message, String title) {
        // Only the title is shown. Unlike the positive pay form, this screen stays open and is
        // reset for another request.
        AlertMessage.show(getContext(), title, true);
        clearUI();
    }

    /**
     * Statement requests have no OTP step, so the callback does nothing.
     */
    @Override
    public void didSendOTP(String reference, String title) {
    }
}

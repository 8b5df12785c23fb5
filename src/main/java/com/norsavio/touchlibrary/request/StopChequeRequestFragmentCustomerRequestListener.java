/*
 * A form for stopping cheques: the user picks an account from a spinner and types the leaf range,
 * amount, date and reason. onCreateView binds the views, starts an asynchronous fetch of all
 * accounts, and attaches the date and submit listeners. didFetchBankAccounts fills the spinner
 * when the accounts arrive. Submit builds StopChequeRequestParams and sends them through
 * RequestManager with this fragment as the listener. On success didSubmit shows the message and
 * closes the activity; errors go through didError.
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
import com.norsavio.touchlibrary.request.params.StopChequeRequestParams;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.DateEditMask;
import com.norsavio.touchlibrary.utils.UIUtility;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;
import com.norsavio.touchlibrary.utils.ui.DatePickerFragment;

import java.util.List;

public class StopChequeRequestFragmentCustomerRequestListener extends
        Fragment implements AccountManager.OnAccountListListener, OnCustomerRequestListener {

    private Spinner spnrAccountList;
    private EditText etStartLeafNo;
    private EditText etEndLeafNo;
    private EditText etChequeAmount;
    private DateEditMask chequeDateImputMask;
    private EditText etReasonToStop;
    private ImageButton btnChangeDate;
    private Button btnSubmit;
    private AccountManager accountManager;
    RequestManager requestManager;
    private int year, month, day;

    @Override
    public void didError(String error) {
        AlertMessage.show(getActivity(), error, false);
    }

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> bankAccounts,
                                     AccountTypeKeys accountGroupType) {
        // Unchecked cast from the wildcard list; the adapter treats each item as a BankAccount.
        AccountListSpinnerAdapter accountListAdapter = new AccountListSpinnerAdapter(
                getActivity(), (List<BankAccount>) bankAccounts);

        // The wrapper puts a prompt row at position 0, ahead of the real accounts, which is why
        // submit treats position 0 as no selection.
        NothingSelectedSpinnerAdapter adapter = new NothingSelectedSpinnerAdapter(
                getActivity(), accountListAdapter,
                getString(R.string.select_bank_account));

        spnrAccountList.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_stop_cheque_fragment,
                container, false);

        ActivityUtility.setActionBarTitle(getContext(), getString(R.string.request_to_stop_cheque));

        requestManager = new RequestManager(getActivity(), AppBaseController
                .get().getUserSettings());

        accountManager = new AccountManager(getActivity(), AppBaseController
                .get().getUserSettings());

        UserSettings userSettings = AppBaseController.get().getUserSettings();

        spnrAccountList = (Spinner) view.findViewById(R.id.spnrAccountList);

        etStartLeafNo = (EditText) view.findViewById(R.id.etStartLeafNo);

        etEndLeafNo = (EditText) view.findViewById(R.id.etEndLeafNo);

        etChequeAmount = (EditText) view.findViewById(R.id.etChequeAmount);

        EditText chequeDateEditText = (EditText) view
                .findViewById(R.id.chequeDateEditText);

        // The mask wraps the date field; it is the date picker's listener and also supplies the
        // formatted date on submit.
        chequeDateImputMask = new DateEditMask(chequeDateEditText);

        etReasonToStop = (EditText) view.findViewById(R.id.etReasonToStop);

        btnChangeDate = (ImageButton) view.findViewById(R.id.btnChangeDate);

        btnSubmit = (Button) view.findViewById(R.id.submitButton);

        // The callback can arrive after onCreateView returns, and until then the spinner has no
        // adapter. Every account type is requested.
        accountManager.fetchBankAccounts(this, userSettings.customerId,
                AccountTypeKeys.All);

        setListenerOnDateButton();

        setListenerOnSubmitButton();

        return view;
    }

    public void setListenerOnDateButton() {
        btnChangeDate.setOnClickListener(changeDateClickListener);
    }

    @Override
    public void didSubmit(String token, String message) {
        AlertMessage.show(getContext(), message, true);
        // Closes the whole host activity after success; getActivity needs the fragment to still be
        // attached.
        getActivity().finish();
    }

    /**
     * An OTP reply causes no action on this screen.
     */
    @Override
    public void didSendOTP(String token, String message) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void setListenerOnSubmitButton() {

        btnSubmit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Position 0 is the prompt row added by NothingSelectedSpinnerAdapter.
                if (spnrAccountList.getSelectedItemPosition() == 0) {
                    didError(getString(R.string.select_bank_account));
                    return;
                }

                BankAccount chequeBankAccount = (BankAccount) spnrAccountList
                        .getSelectedItem();

                StopChequeRequestParams reqParams = new StopChequeRequestParams();

                reqParams.startLeafNo = etStartLeafNo.getText().toString();
                reqParams.endLeafNo = etEndLeafNo.getText().toString();
                // An empty amount field becomes 0 through EmptyTextToZeroString before it is
                // parsed.
                reqParams.chqAmount = Double
                        .valueOf(UIUtility.EmptyTextToZeroString(etChequeAmount));
                // Reads the date back from the mask as year, month and day joined by hyphens,
                // following the yyyy-MM-dd pattern.
                reqParams.chqDate = chequeDateImputMask
                        .getFormattedDate("yyyy-MM-dd");
                // The form has no prefix field, so "N/A" is sent. The beneficiary is the account's
                // title rather than a typed name.
                reqParams.ChequePrefix = "N/A";
                reqParams.reasonToStop = etReasonToStop.getText().toString();
                reqParams.accountNo = chequeBankAccount.accountNo();
                reqParams.branchId = chequeBankAccount.branchId();
                reqParams.BENIFICIARY = chequeBankAccount.accountTitle();

                requestManager.RequestToStopCheque(StopChequeRequestFragmentCustomerRequestListener.this,
                        reqParams);
            }

        });
    }

    private final View.OnClickListener changeDateClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Each click creates a new picker. Setting the mask as its listener writes the chosen
            // date into the date field, which submit later reads.
            DatePickerFragment newFragment = new DatePickerFragment();
            newFragment.show(getChildFragmentManager(), "datePicker");
            newFragment.setListener(chequeDateImputMask);

        }
    };
}

/*
 * Shows a form for asking to change the address on one of the customer's bank accounts. On
 * creation it inflates the form, asks AccountManager for all of the customer's accounts, and fills
 * the spinner when didFetchBankAccounts returns them. On submit it checks that an account is
 * chosen, copies every field into AddressChangeRequestParams and hands them to RequestManager with
 * this fragment as the listener. The outcome then comes back through didError or didSubmit.
 */
package com.norsavio.touchlibrary.request;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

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
import com.norsavio.touchlibrary.request.params.AddressChangeRequestParams;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

/**
 * One instance serves as both the account-list listener and the request listener, so it receives
 * both the fetch result and the submit outcome.
 */
public class AddressChangeRequestFragmentCustomerRequestListener extends Fragment implements AccountManager.OnAccountListListener, OnCustomerRequestListener {

    protected String accountNo;
    protected String branchId;
    private Spinner spnrAccountList;
    private EditText etAddress1;
    private EditText etAddress2;
    private EditText etCity;
    private EditText etZipCode;
    private EditText etDistrict;
    private EditText etDivision;
    private EditText etCountry;
    private EditText etPhone;
    private EditText etMobile;
    private EditText etFax;
    private EditText etTelex;
    private EditText etEmail;
    Button btnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.request_change_address_fragment, container, false);
        ActivityUtility.setActionBarTitle(getContext(), getString(R.string.request_to_change_address));
        // Both managers and userSettings are built from the same AppBaseController user settings.
        // requestManager is final so that the click listener below can capture it.
        final RequestManager requestManager = new RequestManager(getActivity(), AppBaseController.get().getUserSettings());
        AccountManager accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        UserSettings userSettings = AppBaseController.get().getUserSettings();

        spnrAccountList     = (Spinner) v.findViewById(R.id.spnrAccountList);
        etAddress1          = (EditText) v.findViewById(R.id.etAddress1);
        etAddress2          = (EditText) v.findViewById(R.id.etAddress2);
        etCity              = (EditText) v.findViewById(R.id.etCity);
        etZipCode           = (EditText) v.findViewById(R.id.etZipCode);
        etDistrict          = (EditText) v.findViewById(R.id.etDistrict);
        etDivision          = (EditText) v.findViewById(R.id.etDivision);
        etCountry           = (EditText) v.findViewById(R.id.etCountry);
        etPhone             = (EditText) v.findViewById(R.id.etPhone);
        etMobile            = (EditText) v.findViewById(R.id.etMobile);
        etFax               = (EditText) v.findViewById(R.id.etFax);
        etTelex             = (EditText) v.findViewById(R.id.etTelex);
        etEmail             = (EditText) v.findViewById(R.id.etEmail);
        btnSubmit           = (Button) v.findViewById(R.id.submitButton);

        // The spinner gets its adapter only in didFetchBankAccounts. Until then it has no
        // selection, so a submit fails the selection check below.
        accountManager.fetchBankAccounts(this, userSettings.customerId, AccountTypeKeys.All);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Position 0 is treated as nothing chosen. The adapter is wrapped in
                // NothingSelectedSpinnerAdapter with the select-account prompt, and -1 is
                // Spinner's INVALID_POSITION when nothing is selected. Either case stops the
                // submit with the same prompt text as an error alert.
                if(spnrAccountList.getSelectedItemPosition()<=0){
                    didError(getString(R.string.select_bank_account));
                    return;
                }
                BankAccount bankAccount = (BankAccount) spnrAccountList.getSelectedItem();

                AddressChangeRequestParams params = new AddressChangeRequestParams();
                // When the selected item is null, AccountNumber and BranchId stay at their
                // defaults.
                if (bankAccount != null) {
                    params.AccountNumber = bankAccount.accountNo();
                    params.BranchId = bankAccount.branchId();
                }
                params.address1 = etAddress1.getText().toString();
                params.address2 = etAddress2.getText().toString();
                params.city     = etCity.getText().toString();
                String zipCode = etZipCode.getText().toString();
                // A blank zip code is sent as "0", while a typed value such as "4000" passes
                // unchanged.
                params.zipcode = TextUtils.isEmpty(zipCode)?"0":zipCode;

                params.district = etDistrict.getText().toString();
                params.division= etDivision.getText().toString();
                // District, division, country, email, phone and mobile are sent as typed. Empty
                // text is not checked and goes out as an empty string.
                params.country = etCountry.getText().toString();
                params.email = etEmail.getText().toString();
                params.phone = etPhone.getText().toString();

                params.mobile = etMobile.getText().toString();
                String fax = etFax.getText().toString();
                // A blank fax or telex field is sent as "N/A" instead of an empty string.
                params.fax = TextUtils.isEmpty(fax)?"N/A":fax;
                String telex = etTelex.getText().toString();
                params.telex = TextUtils.isEmpty(telex)?"N/A":telex;

                // Passing this fragment as the listener routes the server's answer to didError or
                // didSubmit below.
                requestManager.RequestToAddressChange(AddressChangeRequestFragmentCustomerRequestListener.this, params);
            }
        });

        return v;
    }

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> accountList, AccountTypeKeys accountTypeKeys) {
        // The raw List cast lets the wildcard-typed account list fit the adapter's constructor.
        // The wrapper is given the same prompt string that the submit check reports.
        AccountListSpinnerAdapter spnrAccountListAdapter = new AccountListSpinnerAdapter(getActivity(), (List) accountList);
        NothingSelectedSpinnerAdapter spnrAccountListAdapterWrapper = new NothingSelectedSpinnerAdapter(getActivity(), spnrAccountListAdapter, getString(R.string.select_bank_account));
        spnrAccountList.setAdapter(spnrAccountListAdapterWrapper);
    }

    @Override
    public void didError(String errorMessage) {
        // Also called directly by the submit check when no account is selected.
        AlertMessage.show(getActivity(), errorMessage, false);
    }

    @Override
    public void didSendOTP(String whichFragement, String sentToNumber) {
    }

    @Override
    public void didSubmit(String whichFragement, String message) {
        // On success the message appears as both a toast and an alert, and then the hosting
        // activity is finished, so the form closes after a successful request.
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        AlertMessage.show(getContext(), message, true);
        getActivity().finish();
    }
}

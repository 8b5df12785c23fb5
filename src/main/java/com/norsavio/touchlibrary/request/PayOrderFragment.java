/*
 * Builds the pay-order request form: beneficiary, amount and reason fields, an account spinner
 * filled when the account fetch calls back, and a terms checkbox that shows or hides submit.
 * onCreateView styles the action bar, decides whether the history menu appears, runs findViews
 * before wiring the checkbox, and starts the account fetch. The submit click requires a chosen
 * account, copies the three text fields into PayOrderRequestParams and hands them to
 * RequestManager with this fragment as callback. didError alerts and resets the form, while
 * didSubmit reports the message and closes the host activity.
 */
package com.norsavio.touchlibrary.request;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.request.business.RequestManager;
import com.norsavio.touchlibrary.request.listeners.ComplainRequestListenerOn;
import com.norsavio.touchlibrary.request.params.PayOrderRequestParams;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.List;

public class PayOrderFragment extends Fragment implements
        ComplainRequestListenerOn,  AccountManager.OnAccountListListener{
    private EditText beneficiaryEditText;
    private EditText descriptionEditText;
    private EditText amountEditText;

    private Button submitButton;

    private Spinner accountListSpinner;

    private CheckBox payorder_term_checkbox;

    private RequestManager requestManager;
    private BankAccount mSelectedBankAccount;


    public PayOrderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.request_pay_order_fragment, container, false);

        Toolbar toolbar = v.findViewById(R.id.custom_action_bar);

        // Only the one bank-name value tested here installs the layout's toolbar as the action
        // bar; the others keep the activity's bar and just set its title.
        if (getString(R.string.verifid_bank_name).equals("JBL")) {
            toolbar.setVisibility(View.VISIBLE);

            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            appCompatActivity.setSupportActionBar(toolbar);
            ActionBar abar = appCompatActivity.getSupportActionBar();

            if (abar != null) {
                abar.setDisplayHomeAsUpEnabled(true);
                abar.setHomeButtonEnabled(true);
                abar.setTitle(Html.fromHtml("<font color='#0c8854'>" + getString(R.string.pay_order) + "</font>"));
                Drawable back;
                back = getResources().getDrawable(R.drawable.ic_left_btn_green);
                abar.setHomeAsUpIndicator(back);
                abar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        }
        else{
            ActivityUtility.setActionBarTitle(getContext(), getString(R.string.pay_order));
        }

        // The two bank-name values tested here get no options menu, so the history entry only
        // appears for other values.
        if (getString(R.string.verifid_bank_name).equals("RAKUB") || getString(R.string.verifid_bank_name).equals("JBL")) {
            setHasOptionsMenu(false);
        }
        else {
            setHasOptionsMenu(true);
        }

        // This call must precede the listener below, which uses views that are assigned in
        // findViews.
        findViews(v);


        payorder_term_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    submitButton.setVisibility(View.VISIBLE);
                }
                else {
                    submitButton.setVisibility(View.INVISIBLE);
                }
            }
        });

        // The spinner has no adapter until didFetchBankAccounts runs, so a submit click before
        // then fails the position check.
        AccountManager accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payables);

        requestManager = new RequestManager(getActivity(), AppBaseController.get().getUserSettings());

        return v;
    }

    private void findViews(View v) {

        beneficiaryEditText = (EditText) v.findViewById(R.id.beneficiaryEditText);
        amountEditText = (EditText) v.findViewById(R.id.amountEditText);
        descriptionEditText = (EditText) v.findViewById(R.id.descriptionEditText);

        submitButton = (Button) v.findViewById(R.id.submitButton);
        accountListSpinner = (Spinner) v.findViewById(R.id.accountListSpinner);

        payorder_term_checkbox = (CheckBox) v.findViewById(R.id.payorder_term_checkbox);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 0 is the please-select row and -1 means nothing is selected, so both
                // mean no account is chosen.
                if (accountListSpinner.getSelectedItemPosition() <= 0) {
                    didError(getString(R.string.select_bank_account));
                } else {
                    mSelectedBankAccount = (BankAccount) accountListSpinner.getSelectedItem();

                    PayOrderRequestParams payOrderRequestParams = new PayOrderRequestParams();
                    // Amount is sent as the raw text of its field and is not parsed or
                    // range-checked here. Empty fields are sent as empty strings.
                    payOrderRequestParams.Beneficiary=beneficiaryEditText.getText().toString();
                    payOrderRequestParams.FromAccount = mSelectedBankAccount.accountNo();
                    payOrderRequestParams.Amount=amountEditText.getText().toString();
                    payOrderRequestParams.Reason = descriptionEditText.getText().toString();

                    requestManager.payOrderRequest(PayOrderFragment.this, payOrderRequestParams);
                }
            }
        });
    }

    @Override
    public void didError(String errorMessage) {
        AlertMessage.show(getActivity(), errorMessage, false);

        clearUI();
    }

    /**
     * Wraps the spinner's current adapter in a fresh please-select adapter, which brings the
     * placeholder row back as the selection, then empties the three text fields.
     */
    private void clearUI() {
        NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(
                getContext(), accountListSpinner.getAdapter(), getString(R.string.please_select));
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);

        beneficiaryEditText.setText("");
        amountEditText.setText("");
        descriptionEditText.setText("");
        // Unchecking fires the listener set in onCreateView, which hides submitButton again.
        if (payorder_term_checkbox.isChecked()) {
            payorder_term_checkbox.setChecked(false);
        }
    }


    @Override
    public void didSubmit(String requestId, String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        AlertMessage.show(getContext(), message, true);
        getActivity().finish();
		// finish only asks the activity to close, so clearUI still runs on this fragment's views
		// afterwards.
		clearUI();
    }


    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> accounts,
                                     AccountTypeKeys accountType) {
        try {
            // This is the same product-code filter as the certificate form: the 178 codes from 605
            // to 782 are compared as strings, and matches are removed from the list handed in.
            if (AppBaseController.get().isTopupFiltered()) {
                List<BankAccount> remove_List=new ArrayList<BankAccount>();
                List<String> productCode=new ArrayList<String>();
                for(int i=605;i<783;i++){
                    productCode.add(String.valueOf(i));
                }

                int sz=accounts.size();
                for (int i=0; i<sz; i++) {
                    for (int j=0; j<productCode.size(); j++) {
                        if(accounts.get(i).getProductCode().equals(productCode.get(j))){
                            remove_List.add(accounts.get(i));
                            break;
                        }
                    }
                }
                accounts.removeAll(remove_List);   // hide accounts whose product code is 605..782
            }

            // The wrapper puts the please-select row at position 0, which the submit check relies
            // on. Any exception is only printed and leaves the previous adapter in place.
            AccountListSpinnerAdapter adapter = new AccountListSpinnerAdapter(getActivity(), (List<BankAccount>) accounts);

            NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(
                    getContext(), adapter, getString(R.string.please_select));
            accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This is only called because onCreateView set setHasOptionsMenu(true) for this bank-name
        // value.
        inflater.inflate(R.menu.menu_history, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The item id is not checked, so any item that reaches this method opens the pay-order
        // history.
        startActivity(new Intent(getContext(), PayOrderListActivity.class));
        
        return super.onOptionsItemSelected(item);
    }

}

/*
 * Builds the paper-certificate request form: a certificate-type spinner filled from five fixed
 * types, an account spinner filled once the account fetch calls back, a reason field, and a terms
 * checkbox that shows or hides the submit button. onCreateView has to run findViews before it
 * wires the checkbox. It then starts the account fetch and creates the RequestManager that the
 * submit click uses. The submit click checks that a real account row is chosen, turns the selected
 * title into a CertificateTypeCode and sends the params with this fragment as callback. A reply
 * comes back through didSubmit, which closes the host activity, or through didError, which alerts
 * and resets the form through clearUI.
 */
package com.norsavio.touchlibrary.request;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
import com.norsavio.touchlibrary.request.models.CertificateTypeCode;
import com.norsavio.touchlibrary.request.params.PaperCertificateRequestParams;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.List;

public class PaperCertificateFragment extends Fragment implements
        ComplainRequestListenerOn,  AccountManager.OnAccountListListener{
    private EditText beneficiaryEditText;
    private EditText descriptionEditText;
    private EditText amountEditText;

    private Button submitButton;

    private Spinner accountListSpinner;

    /**
     * Its checked state controls whether submitButton is visible. clearUI unchecks it, which hides
     * submit again through the listener.
     */
    private CheckBox payorder_term_checkbox;
    private Spinner certificateListSpinner;

    private RequestManager requestManager;
    private BankAccount mSelectedBankAccount;

    /**
     * certificateTitle and certificateType are set from the certificate spinner on each submit
     * click and read right away to build the request.
     */
    String certificateTitle;
    CertificateTypeCode certificateType;


    public PaperCertificateFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.request_paper_certificate_fragment, container, false);

        Toolbar toolbar = v.findViewById(R.id.custom_action_bar);

        // Only the one bank-name resource value tested here installs the layout's toolbar as the
        // action bar and styles it. Every other value keeps the activity's bar and only sets its
        // title.
        if (getString(R.string.verifid_bank_name).equals("JBL")) {
            toolbar.setVisibility(View.VISIBLE);

            AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();
            appCompatActivity.setSupportActionBar(toolbar);
            ActionBar abar = appCompatActivity.getSupportActionBar();

            if (abar != null) {
                abar.setDisplayHomeAsUpEnabled(true);
                abar.setHomeButtonEnabled(true);
                abar.setTitle(Html.fromHtml("<font color='#0c8854'>" + getString(R.string.paper_certificate) + "</font>"));
                Drawable back;
                back = getResources().getDrawable(R.drawable.ic_left_btn_green);
                abar.setHomeAsUpIndicator(back);
                abar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        }
        else{
            ActivityUtility.setActionBarTitle(getContext(), getString(R.string.paper_certificate));
        }

        setHasOptionsMenu(true);

        // This call must come before the checkbox listener below, because payorder_term_checkbox
        // and submitButton are only assigned inside findViews.
        findViews(v);


        // INVISIBLE, not GONE, keeps the button's space in the layout, so ticking or unticking
        // does not shift the form.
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


        // The spinner shows the titles in the order given by getCertificateRequestMenuNames. The
        // submit click turns the chosen title back into a type by string match.
        List<String> certificateRequestMenuNames = getCertificateRequestMenuNames();

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(
                getContext(), android.R.layout.simple_spinner_dropdown_item, certificateRequestMenuNames);
        certificateListSpinner.setAdapter(arrayAdapter);

        // This fragment is the listener, so the account spinner is only filled when
        // didFetchBankAccounts runs. Until then the spinner has no adapter, and a submit click
        // reports that no account is chosen.
        AccountManager accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        accountManager.fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId, AccountTypeKeys.Payables);

        // This is kept in a field because only the submit click uses it.
        requestManager = new RequestManager(getActivity(), AppBaseController.get().getUserSettings());

        return v;
    }

    private void findViews(View v) {
        descriptionEditText = (EditText) v.findViewById(R.id.descriptionEditText);

        submitButton = (Button) v.findViewById(R.id.submitButton);
        accountListSpinner = (Spinner) v.findViewById(R.id.accountListSpinner);
        certificateListSpinner = (Spinner) v.findViewById(R.id.certificateListSpinner);

        payorder_term_checkbox = (CheckBox) v.findViewById(R.id.payorder_term_checkbox);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 0 is the please-select row from NothingSelectedSpinnerAdapter, and -1
                // is the Spinner's value when nothing is selected or there is no adapter. Both
                // count as no account.
                if (accountListSpinner.getSelectedItemPosition() <= 0) {
                    didError(getString(R.string.select_bank_account));
                } else {
                    mSelectedBankAccount = (BankAccount) accountListSpinner.getSelectedItem();

                    certificateTitle = (String) certificateListSpinner.getSelectedItem();

                    // The match is exact, case-sensitive string equality between the displayed
                    // title and these literals.
                    switch (certificateTitle)
                    {
                        case "VAT":
                            certificateType = CertificateTypeCode.VAT;
                            break;

                        case "IT":
                            certificateType = CertificateTypeCode.IT;
                            break;

                        case "TAX":
                            certificateType = CertificateTypeCode.TAX;
                            break;

                        case "Beneficiary Owners":
                            certificateType = CertificateTypeCode.BENEFICIARYOWNERS;
                            break;

                            case "Solvency":
                            certificateType = CertificateTypeCode.SOLVENCY;
                            break;
                    }

                    // The params carry the account number, the type's certificate id and the
                    // free-text reason. An empty reason field is sent as an empty string.
                    PaperCertificateRequestParams payOrderRequestParams = new PaperCertificateRequestParams();
                    payOrderRequestParams.FromAccount = mSelectedBankAccount.accountNo();
                    payOrderRequestParams.type = certificateType.getCertificateId();
                    payOrderRequestParams.Reason = descriptionEditText.getText().toString();

                    // The fragment is passed as the callback, so the outcome arrives through
                    // didSubmit or didError.
                    requestManager.paperCertificateRequest(PaperCertificateFragment.this, payOrderRequestParams);
                }
            }
        });
    }

    /**
     * This method handles both failures passed back by RequestManager and the local no-account
     * check above. In each case the form is reset through clearUI.
     */
    @Override
    public void didError(String errorMessage) {
        AlertMessage.show(getActivity(), errorMessage, false);

        clearUI();
    }

    /**
     * Returns the account selection to the "please select" placeholder row. An adapter that is
     * already a "please select" wrapper is reused; any other adapter is wrapped once. If the
     * account list has not loaded yet, the spinner is left without an adapter.
     */
    private void clearUI() {
        if (accountListSpinner.getAdapter() instanceof NothingSelectedSpinnerAdapter) {
            accountListSpinner.setSelection(0);
        } else if (accountListSpinner.getAdapter() != null) {
            NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(
                    getContext(), accountListSpinner.getAdapter(), getString(R.string.please_select));
            accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
        }

        descriptionEditText.setText("");
        // Unchecking fires the listener set in onCreateView, which hides submitButton, so the user
        // must tick the box again before resubmitting.
        if (payorder_term_checkbox.isChecked()) {
            payorder_term_checkbox.setChecked(false);
        }
    }


    /**
     * The reply message is shown twice, as a toast and as an alert, and then the host activity is
     * closed, so the form is not reset here.
     */
    @Override
    public void didSubmit(String requestId, String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        AlertMessage.show(getContext(), message, true);
        getActivity().finish();
    }


    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> accounts,
                                     AccountTypeKeys accountType) {
        try {

            // Filtering only applies when the app controller reports top-up filtering; otherwise
            // every fetched account is listed. Removal changes the very list handed in by the
            // caller.
            if (AppBaseController.get().isTopupFiltered()) {
                List<BankAccount> remove_List=new ArrayList<BankAccount>();
                List<String> productCode=new ArrayList<String>();
                // This builds the 178 strings from 605 to 782. Matching uses string equality, so a
                // product code of 700 is removed while 0700 or 783 stays.
                for(int i=605;i<783;i++){
                    productCode.add(String.valueOf(i));
                }

                int sz=accounts.size();
                for (int i=0; i<sz; i++) {
                    for (int j=0; j<productCode.size(); j++) {
                        // The break stops at the first matching code, so each account is collected
                        // at most once.
                        if(accounts.get(i).getProductCode().equals(productCode.get(j))){
                            remove_List.add(accounts.get(i));
                            break;
                        }
                    }
                }
                accounts.removeAll(remove_List);   // hide accounts whose product code is 605..782
            }

            // The unchecked cast lets the wildcard list feed the adapter. Wrapping it puts the
            // please-select row at position 0, which the submit check relies on.
            AccountListSpinnerAdapter adapter = new AccountListSpinnerAdapter(getActivity(), (List<BankAccount>) accounts);

            NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(
                    getContext(), adapter, getString(R.string.please_select));
            accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Holds the same five types in the same order as getCertificateRequestMenuNames, so index i of
     * one list matches index i of the other.
     */
    public List<CertificateTypeCode> getCertificateRequestMenus(){

        List<CertificateTypeCode> certificateRequestMenus = new ArrayList<>();

        certificateRequestMenus.add(CertificateTypeCode.SOLVENCY);
        certificateRequestMenus.add(CertificateTypeCode.BENEFICIARYOWNERS);
        certificateRequestMenus.add(CertificateTypeCode.VAT);
        certificateRequestMenus.add(CertificateTypeCode.TAX);
        certificateRequestMenus.add(CertificateTypeCode.IT);

        return certificateRequestMenus;
    }


    /**
     * These titles are exactly the strings the submit switch compares. requireActivity throws if
     * the fragment is not attached.
     */
    public List<String> getCertificateRequestMenuNames(){

        List<String> certificateRequestMenuNames = new ArrayList<>();

        certificateRequestMenuNames.add(CertificateTypeCode.SOLVENCY.getTitle(requireActivity()));
        certificateRequestMenuNames.add(CertificateTypeCode.BENEFICIARYOWNERS.getTitle(getActivity()));
        certificateRequestMenuNames.add(CertificateTypeCode.VAT.getTitle(getActivity()));
        certificateRequestMenuNames.add(CertificateTypeCode.TAX.getTitle(getActivity()));
        certificateRequestMenuNames.add(CertificateTypeCode.IT.getTitle(getActivity()));

        return certificateRequestMenuNames;
    }


}

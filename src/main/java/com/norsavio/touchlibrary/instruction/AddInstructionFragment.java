/*
 * Builds the form for adding a standing instruction. On view creation it starts two loads: payable
 * bank accounts through AccountManager and beneficiaries through InstructionManager. Each result
 * callback fills one spinner. Choosing a beneficiary stores it in mBeneficiary and fills the term
 * and amount fields from it. On submit, the selected payee account and the stored beneficiary are
 * copied into an InstructionRequestParams and passed to InstructionManager, whose outcome comes
 * back through didError or didSubmit.
 */
package com.norsavio.touchlibrary.instruction;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.instruction.business.InstructionManager;
import com.norsavio.touchlibrary.instruction.models.Beneficiary;
import com.norsavio.touchlibrary.instruction.models.InstructionRequestParams;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.List;

public class AddInstructionFragment extends Fragment implements AccountManager.OnAccountListListener,
        AdapterView.OnItemSelectedListener, InstructionManager.BeneficiaryListListenerOn, OnSubmissionListener, View.OnClickListener{
    View _view;
    private AccountManager touchPointManager;
    private Spinner payeeAccountSpinner;
    private Spinner beneficiaryAccountsSpinner;
    private Spinner prioritySpinner;
    private TextView termFrequencyTextView;
    private TextView termTotalTextView;
    private TextView termPaidTextView;
    private TextView installmentAmountTextView;
    private TextView totalInstallmentAmountTextView;
    private TextView paidInstallmentAmountTextview;
    private Button btnSubmit;
    private InstructionManager instructionManager;
    /**
     * Both lists stay null until their load callbacks run; spinner positions are used directly as
     * indexes into them.
     */
    private List<Beneficiary> beneficiaryList;
    private List<BankAccount> bankAccountList;

    /**
     * The beneficiary currently shown; it is set only by showSelectedBeneficiaryDetails and must
     * be non-null before submit proceeds.
     */
    private Beneficiary mBeneficiary;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        _view = inflater.inflate(R.layout.instruction_fragment_add_instruction, container, false);

        ActivityUtility.setActionBarTitle(this.getActivity(), "Add Instruction");

        payeeAccountSpinner = (Spinner) _view.findViewById(R.id.payeeAccountSpinner);
        beneficiaryAccountsSpinner = (Spinner) _view.findViewById(R.id.beneficiaryAccountsSpinner);
        prioritySpinner = (Spinner) _view.findViewById(R.id.prioritySpinner);
        // This fragment-wide listener on the beneficiary spinner is replaced once
        // didLoadBeneficiaryList installs its own, so afterwards this fragment's onItemSelected
        // hears only the payee spinner.
        beneficiaryAccountsSpinner.setOnItemSelectedListener(this);
        payeeAccountSpinner.setOnItemSelectedListener(this);

        termFrequencyTextView = (TextView) _view.findViewById(R.id.termFrequencyTextView);
        termTotalTextView = (TextView) _view.findViewById(R.id.termTotalTextView);
        termPaidTextView = (TextView) _view.findViewById(R.id.termPaidTextView);

        installmentAmountTextView = (TextView) _view.findViewById(R.id.installmentAmountTextView);
        totalInstallmentAmountTextView = (TextView) _view.findViewById(R.id.totalInstallmentAmountTextView);
        paidInstallmentAmountTextview = (TextView) _view.findViewById(R.id.paidInstallmentAmountTextview);

        btnSubmit = _view.findViewById(R.id.submitButton);
        btnSubmit.setOnClickListener(this);


        // Both managers are built from the same UserSettings; the account fetch asks only for
        // payable accounts of the current customer.
        touchPointManager = new AccountManager(this.getActivity(), AppBaseController.get().getUserSettings());
        UserSettings userSettings =  AppBaseController.get().getUserSettings();

        touchPointManager.fetchBankAccounts(this, userSettings.customerId, AccountTypeKeys.Payables);


        instructionManager = new InstructionManager(this.getActivity(), AppBaseController.get().getUserSettings());
        // Beneficiaries are requested by branch and customer, in that argument order.
        instructionManager.loadBeneficiaryAccountList(this, userSettings.branchId,userSettings.customerId);

        return _view;
    }

    /**
     * Shared error sink for both managers' failures and for the submit checks; the false flag is
     * passed straight to AlertMessage.
     */
    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int id, long position) {
        // Acts only when the row view's id equals the priority spinner's id, and then treats the
        // int parameter as a row position into beneficiaryList.
        if( R.id.prioritySpinner == view.getId() ) {
            mBeneficiary = beneficiaryList.get(id);
            showSelectedBeneficiaryDetails(mBeneficiary);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void didLoadBeneficiaryList(List<Beneficiary> beneficiaryList) {
        // Kept so spinner positions can be mapped back to Beneficiary objects; labels are built in
        // the same order, so row i names element i.
        this.beneficiaryList = beneficiaryList;

        List<String> list = new ArrayList<String>();

        for (Beneficiary beneficiary : beneficiaryList) {
            // Each label joins account number and type, e.g. account 1002003 of type SAV shows as
            // "1002003 (SAV)".
            list.add(String.format("%s (%s)",beneficiary.benf_acc_no, beneficiary.benf_acc_type));
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(
                getActivity(),
                android.R.layout.simple_spinner_item,
                list
        );

        beneficiaryAccountsSpinner.setAdapter(dataAdapter);

        // Reads the callback's beneficiaryList parameter, which refers to the same list just
        // stored in the field.
        beneficiaryAccountsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int id, long position) {

                        // The size check guards the get against an empty list.
                        if(beneficiaryList.size() != 0)
                        showSelectedBeneficiaryDetails(beneficiaryList.get(id));

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Records the beneficiary for submit and fills the detail fields; the plain text fields are
     * set before any parsing, so they still show if a number fails to parse.
     */
    private void showSelectedBeneficiaryDetails(Beneficiary beneficiary) {

        mBeneficiary = beneficiary;

        termFrequencyTextView.setText(beneficiary.trm_freq);

        try {

            termTotalTextView.setText(beneficiary.trm_tot_no);
            termPaidTextView.setText(beneficiary.trm_tot_on);

            installmentAmountTextView.setText(beneficiary.trm_instl_amt);

            // Total is installment times term count, e.g. "250" and "12" give 3000.0, shown as
            // "3000.0" because concatenating a float onto a string keeps the decimal part.
            float rate = Float.parseFloat(beneficiary.trm_instl_amt) * Float.parseFloat(beneficiary.trm_tot_no);
            totalInstallmentAmountTextView.setText(""+rate);

            // The paid amount uses trm_tot_on the same way, e.g. 250 times 4 gives 1000.0.
            float p_rate = Float.parseFloat(beneficiary.trm_instl_amt) * Float.parseFloat(beneficiary.trm_tot_on);
            paidInstallmentAmountTextview.setText(""+p_rate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> accounts, AccountTypeKeys type) {
        Log.i("InstructionPayee", type.getKey());

        // The wildcard list is cast without a runtime check; the cast does not copy the list, so
        // spinner positions index straight into the same objects the adapter shows.
        bankAccountList = (List<BankAccount>) accounts;
        AccountListSpinnerAdapter adapter = new AccountListSpinnerAdapter(this.getActivity(), bankAccountList);
        payeeAccountSpinner.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        if( view.getId() != R.id.submitButton) {
            return;
        }

        int index = payeeAccountSpinner.getSelectedItemPosition();

        // getSelectedItemPosition returns -1 when the spinner has no selection, e.g. before
        // accounts have loaded or when none were returned.
        if ( index < 0) {
            this.didError("Please select a payee account.");
            return;
        }

        if( mBeneficiary == null) {
            this.didError("Please select a mBeneficiary account.");
            return;
        }

        // The index is in range because the spinner's adapter was built over this same list.
        BankAccount account = bankAccountList.get(index);

        InstructionRequestParams requestParams = new InstructionRequestParams();
        requestParams.benf_acc_no = account.accountNo();

        // The selected item is cast to String, so the priority spinner's adapter must hold
        // strings.
        String selectedPriority = (String) prioritySpinner.getSelectedItem();

        // Payee fields come from the chosen bank account; rule, beneficiary and term fields come
        // from mBeneficiary.
        requestParams.paye_acc_no =  account.accountNo();
        requestParams.paye_br_id = account.branchId();
        requestParams.inst_rule_id = mBeneficiary.rule_no;
        requestParams.benf_prio_no =  selectedPriority;
        requestParams.benf_acc_no = mBeneficiary.benf_acc_no;
        requestParams.benf_br_id = mBeneficiary.branchID;
        requestParams.trm_freq = mBeneficiary.trm_freq;
        requestParams.trm_tot_no = mBeneficiary.trm_tot_no;
        requestParams.trm_instl_amt = mBeneficiary.trm_instl_amt;
        requestParams.trm_tot_amt = mBeneficiary.trm_tot_amt;

        // The result arrives through this fragment's OnSubmissionListener callbacks.
        instructionManager.addInstructionJSON(this, requestParams);
    }

    @Override
    public void askFor2fa(String message, boolean didSubmit) {

    }

    @Override
    public void didSubmit(String message, String responseCode) {
        AlertMessage.show(getActivity(), responseCode, true);
    }
}

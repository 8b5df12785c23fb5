/*
 * Builds inquiry and payment requests for a DESCO postpaid bill: the layout, the title and both
 * parameter classes are the DESCO ones. A single onClick handles both the inquiry and submit
 * buttons, telling them apart by view id. An inquiry sends the typed bill number with the selected
 * bank account, and the result is written into amountTextView by didFetchAmount. A submit parses
 * that text as the amount, checks the bank account and, when TPIN is enabled, the TPIN, then sends
 * the payment. The payable bank accounts requested in onCreateView fill the account spinner behind
 * a prompt row.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.models.UtilityServiceBillActionType;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.bills.models.params.CommonHeaderParams;
import com.norsavio.touchlibrary.bills.models.params.desco.DESCOInquiryBodyParams;
import com.norsavio.touchlibrary.bills.models.params.desco.DESCOPaymentBodyParams;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.listeners.OnInquiryListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

/**
 * <p>
 * This type of Fragment used to Implement OnClick Listener Event,
 * OnAccountListListener Event,
 * OnSubmissionListener Event,
 * and OnInquiryListener Event
 * </p>
 */
public class TuitionFeePaymentFragment extends Fragment implements View.OnClickListener, AccountManager.OnAccountListListener, OnSubmissionListener, OnInquiryListener {

    private EditText billNumberEditText;
    private TextView amountTextView;
    private Button inquiryButton;
    private Spinner accountListSpinner;
    private EditText tpinEditText;
    private TextInputLayout tpinTextInputLayout;

    /**
     * This is null until didFetchBankAccounts runs, and it then holds the same list given to the
     * spinner adapter.
     */
    private List<BankAccount> mBankAccountList;

    private UtilityBillManager utilityBillManager;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.bill_payment_desco_postpaid_fragment, container, false);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.desco));

        billNumberEditText = (EditText) view.findViewById(R.id.billNumberEditText);
        tpinEditText = (EditText) view.findViewById(R.id.tpinEditText);
        tpinTextInputLayout = (TextInputLayout) view.findViewById(R.id.tpinTextInputLayout);

        // The TPIN field is shown only when TPIN is enabled, and the submit branch applies the
        // same switch when requiring it.
        if (AppBaseController.get().isEnabledTpin()) {
            tpinTextInputLayout.setVisibility(View.VISIBLE);
        } else {
            tpinTextInputLayout.setVisibility(View.GONE);
        }

        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        amountTextView = (TextView) view.findViewById(R.id.amountTextView);
        view.findViewById(R.id.submitButton).setOnClickListener(this);

        inquiryButton = (Button) view.findViewById(R.id.inquiryButton);
        inquiryButton.setOnClickListener(this);

        accountListSpinner = (Spinner) view.findViewById(R.id.accountListSpinner);

        // The payable accounts arrive in didFetchBankAccounts; before that the spinner has no
        // adapter, and its selected item is null.
        new AccountManager(getActivity(), AppBaseController.get().getUserSettings())
                .fetchBankAccounts(this, AppBaseController.get().getUserSettings().customerId,
                        AccountTypeKeys.Payables);

        return view;
    }

    /**
     * <p>
     *     print error message with UI Dialog
     * </p>
     *
     * @param error Contain error message
     */
    @Override
    public void didError(String error) {
        AlertMessage.show(getActivity(), error, false);
    }

    /**
     * <p>
     *     Shows the payment response message.
     * </p>
     *
     * @param body Contain payment response message
     * @param pdfBase64 Contain the second response value (not used here)
     *
     */
    @Override
    public void didSubmit(String body, String pdfBase64) {
        // Only the response body is shown, as a success dialog; the PDF value is ignored, and no
        // print flow starts.
        AlertMessage.show(getActivity(), body, true);
    }

    /**
     * <p>
     *     Show the amount of Payment with UI Dialog
     * </p>
     *
     * @param amount Contain the fetched bill amount
     *
     */
    @Override
    public void didFetchAmount(double amount) {

        // The amount is stored as text, for example "980.0", and the submit branch parses it back
        // with Double.valueOf.
        amountTextView.setText(amount + "");

        if (amount > 0)
            AlertMessage.show(getContext(), "Bill found successfully.", true);
        else
            AlertMessage.show(getContext(), "Bill data not found!.", false);
    }

    /**
     * <p>
     *     Shows the fetched bank accounts in the spinner
     * </p>
     *
     * @param accountList Contain the List of bank accounts
     *
     * @param accountTypeKeys Contain the account type of the list
     *
     */
    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> accountList, AccountTypeKeys accountTypeKeys) {
        // This unchecked cast keeps the list as List<BankAccount> so it can be passed to
        // AccountListSpinnerAdapter.
        mBankAccountList = (List<BankAccount>) accountList;

        AccountListSpinnerAdapter accountListSpinnerAdapter =
                new AccountListSpinnerAdapter(getActivity(), mBankAccountList);
        NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(),
                accountListSpinnerAdapter, getString(R.string.select_bank_account));
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    /**
     * <p>
     * Handles clicks on the inquiry and submit buttons.
     * </p>
     *
     * @param v A View on which the user has clicked
     *
     */
    @Override
    public void onClick(View v) {

        // These values are read before the button is identified, so both branches share them; with
        // the prompt row selected, or before the accounts load, the selected item may be null or
        // not a real account.
        UserSettings userSettings = AppBaseController.get().getUserSettings();
        String billNumber = billNumberEditText.getText().toString();
        BankAccount bankAccountNumber = (BankAccount) (accountListSpinner.getSelectedItem());
        if (v.getId() == R.id.inquiryButton) {
            CommonHeaderParams commonHeaderParams = new CommonHeaderParams(userSettings,
                    UtilityServiceBillActionType.Inquiry.toString(),
                    UtilityServiceProviderType.DESCO.toString(),
                    tpinEditText.getText().toString(),
                    null);

            // The inquiry runs with no checks here, so it is sent even with an empty bill number
            // or no account chosen.
            DESCOInquiryBodyParams inquiryBodyParams = new DESCOInquiryBodyParams(billNumber, bankAccountNumber);

            utilityBillManager.inquiry(this, commonHeaderParams.toJson(), inquiryBodyParams.toJSON());
        } else if (v.getId() == R.id.submitButton) {
            try {
                // The amount is parsed first, so an empty or non-numeric amount text, for example
                // before any inquiry, ends in the "Invalid amount." message before any other check
                // runs.
                Double amount = Double.valueOf(amountTextView.getText().toString());


                if (accountListSpinner.getSelectedItemPosition() <= 0) {
                    // user didn't select any account
                    didError(getString(R.string.bank_account_number_required));
                    return;

                }

                // An empty TPIN blocks payment only when TPIN is enabled; otherwise the empty text
                // is sent in the header.
                if (tpinEditText.length() == 0 && AppBaseController.get().isEnabledTpin()) {
                    didError(getString(R.string.tpin_required));
                    return;
                }


                CommonHeaderParams commonHeaderParams = new CommonHeaderParams(userSettings,
                        UtilityServiceBillActionType.Payment.toString(),
                        UtilityServiceProviderType.DESCO.toString(),
                        tpinEditText.getText().toString(),
                        null);

                // The payment uses the bill number currently typed and the amount currently shown,
                // with the account chosen in the spinner.
                DESCOPaymentBodyParams paymentBodyParams = new DESCOPaymentBodyParams(billNumber, bankAccountNumber,
                        amount);

                utilityBillManager.payment(this, commonHeaderParams.toJson(), paymentBodyParams.toJSON());

            } catch (NumberFormatException ex) {
                didError("Invalid amount.");
            } catch (IndexOutOfBoundsException e) {
                didError("Account List not loaded.");
            } catch (NullPointerException e) {
                didError("Account List Not Loaded");
            }

        }
    }

    @Override
    public void askFor2fa(String details, boolean forInquiry) {

    }

    @Override
    public void didInquiry(String body) {

    }
}

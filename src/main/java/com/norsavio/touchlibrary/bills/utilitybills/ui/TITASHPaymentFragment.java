/*
 * Looks up a TITAS gas bill for a saved bill account number and invoice number, then pays it from
 * a payable bank account the user picks. When the view is created it requests the payable bank
 * accounts and the saved bill account numbers, and it requests the bill account numbers again on
 * every resume. The callbacks fill two spinners whose first row is a prompt. The inquiry button
 * records which bill account and invoice it queried, and the fetched amount is written into
 * amountTextView. The submit button sends a payment only when the amount parsed from that view is
 * positive and the current bill account and invoice still match the recorded ones, so an inquiry
 * must come before each payment.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.models.BillAccountNumber;
import com.norsavio.touchlibrary.bills.models.UtilityServiceBillActionType;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.bills.models.params.CommonHeaderParams;
import com.norsavio.touchlibrary.bills.models.params.titas.TITASInquiryBodyParams;
import com.norsavio.touchlibrary.bills.models.params.titas.TITASPaymentBodyParams;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.listeners.OnInquiryListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertDialogManager;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

/**
 * <p>A Payment Fragment of TITASH </p>
 */
public class TITASHPaymentFragment extends Fragment implements UtilityBillManager.BillAccountNumbersListenerOn, OnInquiryListener, AccountManager.OnAccountListListener, OnSubmissionListener, AlertDialogManager.OnPrintListener {

    /**
     * A Our view (fragment_titashpayment)
     */
    private View _view;
    /**
     * A EditText of Invoice Number
     */
    EditText billNumberEditText;
    /**
     * A Total Amount of Bill-Amount
     */
    TextView amountTextView;
    /**
     * A ProgressBar progress
     */
    private ProgressBar progress;

    /**
     * Show All Data Bill Account Number by Spinner adapter.
     */
    private Spinner billAccountNumberSpinner;
    /**
     * A EditText tpinEditText
     */
    private EditText tpinEditText;
    /**
     * A Spinner accountListSpinner
     */
    private Spinner accountListSpinner;
    /**
     * A UtilityServiceProviderType Provider
     */
    private UtilityServiceProviderType mProvider;
    /**
     * A UserSettings userSettings
     */
    private UserSettings userSettings;
    /**
     * A UtilityBillManager utilityBillManager
     */
    private UtilityBillManager utilityBillManager;
    /**
        A Our Bundle object
     */
    private Bundle mBundle;
    /**
     * Bill account number and invoice number of the last inquiry sent
     */
    private String inquiredBillAcNo;
    /**
     * Both keys stay null until an inquiry passes validation, so a submit before any inquiry fails
     * the match check in the submit listener.
     */
    private String inquiredInvoiceNo;

    /**
     * <p>
     *     Empty Constructor of Our TITASHPaymentFragment .
     * </p>
     *
     */
    public TITASHPaymentFragment() { }

    /**
     * <p>
     *     Called when the fragment is created; reads the provider from the arguments.
     * </p>
     *
     * @param savedInstanceState use this check Saved Instance.
     *
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Without this the fragment's onCreateOptionsMenu is never called, so the add-bill-account
        // menu item would not appear.
        this.setHasOptionsMenu(true);
        super.onCreate(savedInstanceState);
        // Arguments take priority, and the hosting activity's intent extras are the fallback; one
        // of the two must be present, or the provider lookup below fails on a null bundle.
        mBundle = getArguments();

        if (mBundle == null) {
            mBundle = getActivity().getIntent().getExtras();
        }

        // The provider must be stored as a Serializable under BundleKeys.Provider, and its name
        // resource becomes the action bar title.
        mProvider = (UtilityServiceProviderType) mBundle.getSerializable(BundleKeys.Provider.toString());
        ActivityUtility.setActionBarTitle(getActivity(), mProvider.getProviderNameResId());
    }

    /**
     * <p>
     *     Creates the view of the TITAS Fragment.
     * </p>
     *
     * @param inflater inflates our Layout.
     * @param container    contains our Parent View Group.
     * @param savedInstanceState can Saved our instance object.
     * @return Return our view of Fragment
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.fragment_titashpayment, container, false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setTitle(mProvider.getProviderNameResId());
        billNumberEditText = (EditText) (_view.findViewById(R.id.billNumberEditText));
        billAccountNumberSpinner = (Spinner) (_view.findViewById(R.id.billAccountNumberSpinner));
        progress = (ProgressBar) (_view.findViewById(R.id.progressBar1));
        tpinEditText = (EditText) (_view.findViewById(R.id.tpinEditText));
        progress.setVisibility(View.GONE);
        amountTextView = (TextView) _view.findViewById(R.id.amountTextView);
        // The manager is tied to this activity and the current user settings, and this fragment is
        // passed as the listener for each request it makes.
        utilityBillManager = new UtilityBillManager(getActivity(), AppBaseController.get().getUserSettings());
        userSettings = AppBaseController.get().getUserSettings();
        _view.findViewById(R.id.inquiryButton).setOnClickListener(inquiryButtonListener);
        _view.findViewById(R.id.submitButton).setOnClickListener(submitButtonListener);


        accountListSpinner = (Spinner) _view.findViewById(R.id.accountListSpinner);


        // The payable accounts arrive asynchronously in didFetchBankAccounts, which fills
        // accountListSpinner; until then that spinner has no adapter.
        new AccountManager(getActivity(), AppBaseController.get().getUserSettings())
                .fetchBankAccounts(this, userSettings.customerId,
                        AccountTypeKeys.Payables);

        // Bill account numbers are always requested with the TITASGAS provider code, whatever
        // mProvider holds, and they arrive in didFetchBillAccountNumbers.
        utilityBillManager.fetchBillAccountNumbers(this,
                userSettings.userName,
                UtilityServiceProviderType.TITASGAS.getProviderCode());

        return _view;
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.menu_add_bill_account_number, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        super.onOptionsItemSelected(item);

        // The add item runs the same listener as the add button, which ignores its view argument;
        // the method returns true for every item, after the call to super.
        if ( item.getItemId() == R.id.menu_add_bill_account_number) {
            addButtonClickListener.onClick(item.getActionView());
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on resume makes a number added in AddTITASBillAccountActivity appear after
        // returning; on first start this fetch repeats the one made in onCreateView, and each
        // result replaces the adapter, which resets the spinner's selection.
        utilityBillManager.fetchBillAccountNumbers(this,
                userSettings.userName,
                UtilityServiceProviderType.TITASGAS.getProviderCode());
    }

    /**
     * <p>
     *     print error message with UI Dialog
     * </p>
     * @param message contains String message
     */
    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }

    /**
     * <p>
     *     Shows the fetched bill account numbers in the spinner.
     * </p>
     * @param billAccountNumbers contains List of BillAccountNumber Object.
     */
    @Override
    public void didFetchBillAccountNumbers(List<BillAccountNumber> billAccountNumbers) {
        // The list is wrapped with a prompt row, and the click listeners treat position 0 or below
        // as no bill account chosen.
        ArrayAdapter<BillAccountNumber> billAccountNumberArrayAdapter =
                new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, billAccountNumbers);
        NothingSelectedSpinnerAdapter billAccountNumberSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(),
                billAccountNumberArrayAdapter, getString(R.string.select_bill_account_number));
        billAccountNumberSpinner.setAdapter(billAccountNumberSpinnerAdapter);

    }




    /**
     * <p>
     *     Opens the screen to add a TITAS bill account number.
     * </p>
     */
    private final View.OnClickListener addButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent addBillAcNumberIntent = new Intent(getActivity(), AddTITASBillAccountActivity.class);
            // The maximum bill number length comes from an integer resource and is passed to the
            // add screen with the provider extras.
            int maxLength = getContext().getResources().getInteger(R.integer.titas_bill_number_max_len);
            // mBundle is the same bundle kept since onCreate, so the MaxLen entry stays in it
            // after this call.
            mBundle.putInt(BundleKeys.MaxLen.name(), maxLength);
            addBillAcNumberIntent.putExtras(mBundle);
            startActivity(addBillAcNumberIntent);
        }
    };

    /**
     * <p>
     *     Sends a bill inquiry for the selected bill account and invoice number.
     * </p>
     */
    private final View.OnClickListener inquiryButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {

                // A position of 0 means the prompt row (or nothing) is selected, so no request is
                // sent.
                if (billAccountNumberSpinner.getSelectedItemPosition() <= 0) {
                    didError(getString(R.string.select_customer_id));
                    return;
                }

                final String BILL_NO = billNumberEditText.getText().toString();
                final BillAccountNumber BILL_ACCOUNT_NUMBER = (BillAccountNumber) (billAccountNumberSpinner.getSelectedItem());

                CommonHeaderParams commonHeaderParams;
                TITASInquiryBodyParams inquiryBodyParams;

                // The TPIN field's current text goes into the inquiry header as well, even though
                // the inquiry itself does not require it.
                commonHeaderParams = new CommonHeaderParams(
                        userSettings,
                        UtilityServiceBillActionType.Inquiry.toString(),
                        UtilityServiceProviderType.TITASGAS.toString(),
                        tpinEditText.getText().toString(),
                        null);

                inquiryBodyParams = new TITASInquiryBodyParams(BILL_ACCOUNT_NUMBER.BillAcNo, BILL_NO);

                // When validation fails, nothing is sent, and the previously recorded inquiry keys
                // and amount stay as they were.
                if (!inquiryBodyParams.isValidate(getContext(), TITASHPaymentFragment.this)) {
                    return;
                }
                // Clearing the amount before sending means submit cannot pay a stale amount: until
                // didFetchAmount runs, the empty text makes Double.parseDouble throw, and the user
                // is told to inquire again.
                amountTextView.setText("");
                // Both keys are kept as strings so submit can compare them with String.valueOf;
                // for example, bill account 12345 and invoice "INV9" are stored as "12345" and
                // "INV9".
                inquiredBillAcNo = String.valueOf(BILL_ACCOUNT_NUMBER.BillAcNo);
                inquiredInvoiceNo = BILL_NO;
                utilityBillManager.inquiry(TITASHPaymentFragment.this,
                        commonHeaderParams.toJson(),
                        inquiryBodyParams.toJSON());
            } catch (NumberFormatException numberFormatException) {
                // Any NumberFormatException raised while building or validating the request is
                // reported as an invalid invoice number.
                didError("Invalid invoice number");
            } catch (Exception ex) {
                // Other failures are only printed, and no message reaches the user.
                ex.printStackTrace();
            }

        }
    };

    /**
     * <p>
     *     Validates the input and submits the bill payment.
     * </p>
     */
    private final View.OnClickListener submitButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            try {

                if (billAccountNumberSpinner.getSelectedItemPosition() <= 0) {
                    didError(getString(R.string.select_customer_id));
                    return;
                }

                final String INVOICE_NO = billNumberEditText.getText().toString();

                // getText().toString() gives an empty string rather than null for an empty field,
                // so the empty check is the one that stops a missing invoice.
                if (INVOICE_NO == null || INVOICE_NO.equals("")) {
                    didError("Invoice Number required");
                    return;
                }

                // This local variable shadows the field and is read fresh from the controller for
                // the payment header.
                UserSettings userSettings = AppBaseController.get().getUserSettings();
                final BillAccountNumber BILL_ACCOUNT_NUMBER = (BillAccountNumber) (billAccountNumberSpinner.getSelectedItem());

                CommonHeaderParams commonHeaderParams;
                TITASPaymentBodyParams paymentBodyParams;

                commonHeaderParams = new CommonHeaderParams(
                        userSettings,
                        UtilityServiceBillActionType.Payment.toString(),
                        UtilityServiceProviderType.TITASGAS.toString(),
                        tpinEditText.getText().toString(),  null);


                // The amount is whatever didFetchAmount wrote, for example "1250.5"; empty text
                // throws NumberFormatException, which is caught below and turned into the
                // try-to-inquiry message.
                final double amount = Double.parseDouble(amountTextView.getText().toString());

                // For example, if the inquiry used 12345/INV9 and the invoice field now reads
                // INV10, the strings differ and a new inquiry is required; an amount of 0.0 from a
                // not-found bill is rejected the same way.
                if (amount <= 0 || !INVOICE_NO.equals(inquiredInvoiceNo)
                        || !String.valueOf(BILL_ACCOUNT_NUMBER.BillAcNo).equals(inquiredBillAcNo)) {
                    didError(getString(R.string.try_to_inquiry));
                    return;
                }

                // Checks run in a fixed order (bank account, then TPIN), so the user sees one
                // missing field at a time.
                if (accountListSpinner.getSelectedItemPosition() <= 0) {
                    // user didn't select any account
                    didError(getString(R.string.bank_account_number_required));
                    return;

                }

                // This screen always requires a TPIN; it does not consult isEnabledTpin.
                if (tpinEditText.length() == 0) {
                    didError(getString(R.string.tpin_required));
                    return;
                }

                BankAccount selectedBankAccount = (BankAccount) accountListSpinner.getSelectedItem();
                // The paid amount is the inquired amount shown on screen, not a value the user
                // types.
                paymentBodyParams = new TITASPaymentBodyParams(BILL_ACCOUNT_NUMBER.BillAcNo,
                        INVOICE_NO, selectedBankAccount, amount);

                // A successful payment arrives in didSubmit; a failure arrives in didError.
                utilityBillManager.payment(TITASHPaymentFragment.this,
                        commonHeaderParams.toJson(),
                        paymentBodyParams.toJSON());



            } catch (NumberFormatException ex) {
                didError(getString(R.string.try_to_inquiry));
            } catch (NullPointerException ex) {
                ex.printStackTrace();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };


    @Override
    public void didSubmit(String body, String pdfBase64) {
        // Choosing print in this dialog calls back didPrint with the saved file path, because this
        // fragment is passed as the print listener.
        new AlertDialogManager(getActivity()).showPrintDialog(this, "Payment Successful!", body, pdfBase64);
    }

    /**
     * <p>
     *     print Amount in  UI Dialog
     * </p>
     * @param amount contains total amount
     */
    @Override
    public void didFetchAmount(double amount) {

        // The amount is written with Java's double-to-string conversion (for example 1250.5
        // becomes "1250.5"), and this is the exact text the submit listener parses back.
        amountTextView.setText(amount + "");

        if (amount > 0)
            AlertMessage.show(getContext(), "TITAS Bill found successfully.", true);
        else
            AlertMessage.show(getContext(), "TITAS Bill data not found!", false);
    }

    /**
     * <p>
     *     Shows the fetched bank accounts in the spinner.
     * </p>
     * @param accountList contains List of BankAccount.
     * @param accountTypeKey contains the AccountTypeKeys of the list.
     */
    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> accountList, AccountTypeKeys accountTypeKey) {

        // The raw List cast lets the wildcard-typed list be passed to the adapter, and the prompt
        // row added by the wrapper puts real accounts from position 1.
        AccountListSpinnerAdapter accountListSpinnerAdapter =
                new AccountListSpinnerAdapter(getActivity(), (List) accountList);
        NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(getContext(),
                accountListSpinnerAdapter, getString(R.string.select_bank_account));
        accountListSpinner.setAdapter(nothingSelectedSpinnerAdapter);
    }

    @Override
    public void didPrint(String path) {
        ActivityUtility.startPrintActivity(getContext(), path);
    }


    @Override
    public void askFor2fa(String message, boolean forInquiry) {}


    @Override
    public void didInquiry(String message) {

    }
}

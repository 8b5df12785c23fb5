/*
 * Lets the user enter an amount to pay toward a credit card and pick a payable source account.
 * onCreateView reads the card from the CommonContainerItem in the activity's intent, fills the
 * card fields, and asks AccountManager for the customer's Payables accounts. didFetchBankAccounts
 * later loads those accounts into the spinner. A tap on the payment button parses the amount field
 * and routes the outcome to didSubmit or didError, both shown through AlertMessage.
 */
package com.norsavio.touchlibrary.creditcard.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.CommonContainerItem;
import com.norsavio.touchlibrary.constants.AccountTypeKeys;
import com.norsavio.touchlibrary.creditcard.models.CreditCard;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.request.adapters.AccountListSpinnerAdapter;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.Serializable;
import java.util.List;

public class CreditCardPaymentFragment extends Fragment implements Serializable, AccountManager.OnAccountListListener, View.OnClickListener, OnSubmissionListener {

    private CreditCard mCreditCard;
    private List<BankAccount> mBankAccountList;
    private Spinner accountListSpinner;
    /**
     * The root view is kept because onClick's own parameter is the tapped button, not the layout
     * holding the amount field.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.credit_card_fragment_credit_card_payment, container, false);

        super.onCreateView(inflater, container, savedInstanceState);

        //set credit card
        mCreditCard = (CreditCard) ((CommonContainerItem) getActivity().getIntent().getExtras().getSerializable(BundleKeys.Common.toString())).getSerializableItem();

        ((TextView) view.findViewById(R.id.txtCreditCardNo)).setText(mCreditCard.CreditCardNo);
        ((TextView) view.findViewById(R.id.txtCreditCardName)).setText(mCreditCard.Name);
        ((TextView) view.findViewById(R.id.txtOutstanding)).setText(mCreditCard.Outstanding);
        view.findViewById(R.id.paymentButton).setOnClickListener(this);
        accountListSpinner = (Spinner) view.findViewById(R.id.accountListSpinner);

        //load payable accounts
        AccountManager am=new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        // Loading is asynchronous, so the spinner has no adapter until didFetchBankAccounts is
        // called.
        am.fetchBankAccounts(this,AppBaseController.get().getUserSettings().customerId,AccountTypeKeys.Payables);
        return view;
    }

    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }

    //AccountManager.OnAccountListListener
    @Override
    public void didFetchBankAccounts(List<? extends BankAccount> list, AccountTypeKeys accountTypeKeys) {
        // The cast is unchecked; it holds at runtime because generic types are erased, and the
        // list is only read as BankAccount elements.
        mBankAccountList = (List<BankAccount>) list;

        //set source account adapter
        AccountListSpinnerAdapter accountListSpinnerAdapter = new AccountListSpinnerAdapter(getActivity(), mBankAccountList);
        accountListSpinner.setAdapter(accountListSpinnerAdapter);
    }

    @Override
    public void onClick(View view) {
        EditText payableAmountEditText = (EditText) this.view.findViewById(R.id.payableAmountEditText);

        if (view.getId() == R.id.paymentButton) {
            try {
                // Any non-number, including an empty field, throws NumberFormatException and
                // reports that the amount is required. For example, 12.50 parses and passes the
                // check, while 0 or -5 parse but show nothing.
                double payableAmount = Double.parseDouble(payableAmountEditText.getText().toString());
                if (payableAmount > 0) {
                    didSubmit("Credit card bill submitted", "");
                }
            } catch (NumberFormatException ne) {
                didError("Amount is required.");
            } catch (Exception e) {
                didError("Unknown error.");
            }
        }
    }

    //OnSubmissionListener
    @Override
    public void didSubmit(String title, String referenceNo) {
        // Shows the reference number through AlertMessage with the flag true, where the error path
        // passes false.
        AlertMessage.show(getActivity(), referenceNo, true);
    }

    @Override
    public void askFor2fa(String title, boolean cancel) {

    }
}

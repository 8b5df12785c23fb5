/*
 * Shows one credit card's number, name and outstanding amount, and opens follow-up screens for it.
 * The card arrives in the CommonContainerItem stored under BundleKeys.Common in the hosting
 * activity's intent. The history and payment buttons put the same card with a new target fragment
 * into a fresh CommonContainerItem and start CommonActivity with it. The block button opens a
 * block dialog with this fragment as its listener.
 */
package com.norsavio.touchlibrary.creditcard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.CommonContainerItem;
import com.norsavio.touchlibrary.commons.ui.CommonActivity;
import com.norsavio.touchlibrary.creditcard.models.CreditCard;
import com.norsavio.touchlibrary.utils.ui.AlertDialogManager;

import java.io.Serializable;

public class CreditCardDetailsFragment extends Fragment implements Serializable, View.OnClickListener, AlertDialogManager.OnBlockListener {
    private CreditCard mCreditCard;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.credit_card_fragment_credit_card_details, container, false);

        super.onCreateView(inflater, container, savedInstanceState);

        // The intent must carry that item and its payload must be a CreditCard, or the lookup or
        // cast fails before any view is filled.
        mCreditCard = (CreditCard) ((CommonContainerItem) getActivity().getIntent().getExtras().getSerializable(BundleKeys.Common.toString())).getSerializableItem();

        ((TextView) view.findViewById(R.id.txtCreditCardNo)).setText(mCreditCard.CreditCardNo);
        ((TextView) view.findViewById(R.id.txtCreditCardName)).setText(mCreditCard.Name);
        ((TextView) view.findViewById(R.id.txtOutstanding)).setText(mCreditCard.Outstanding);

        // set listener
        view.findViewById(R.id.lastTransactionHistoryButton).setOnClickListener(this);
        view.findViewById(R.id.creditCardPaymentButton).setOnClickListener(this);
        // The dialog manager is built on each click from the fragment's context and is given the
        // card number together with this fragment as its block listener.
        view.findViewById(R.id.creditCardBlockButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialogManager dialogManager = new AlertDialogManager(getContext());
                dialogManager.showBlockDialog(CreditCardDetailsFragment.this, mCreditCard.CreditCardNo);
            }
        });
        return view;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();

        // Both branches differ only in the fragment placed in the container, which CommonActivity
        // receives through the intent extras.
        if (view.getId() == R.id.lastTransactionHistoryButton) {
            CommonContainerItem mCommonContainerItem = new CommonContainerItem(new CreditCardTransactionListFragment(), mCreditCard);
            bundle.putSerializable(BundleKeys.Common.toString(), mCommonContainerItem);

            // The application context only supplies the intent's target; the fragment's own
            // startActivity launches it.
            Intent mIntent = new Intent(getActivity().getApplicationContext(), CommonActivity.class);
            mIntent.putExtras(bundle);
            startActivity(mIntent);
        } else if (view.getId() == R.id.creditCardPaymentButton) {
            CommonContainerItem mCommonContainerItem = new CommonContainerItem(new CreditCardPaymentFragment(), mCreditCard);
            bundle.putSerializable(BundleKeys.Common.toString(), mCommonContainerItem);

            Intent mIntent = new Intent(getActivity().getApplicationContext(), CommonActivity.class);
            mIntent.putExtras(bundle);
            startActivity(mIntent);
        }
    }

    // AlertDialogManager.OnBlockListener
    @Override
    public void didConfirmBlock() {

    }
}

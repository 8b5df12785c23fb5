/*
 * Shows the transaction history of the card passed in through the hosting activity's intent. The
 * CommonContainerItem under BundleKeys.Common supplies the CreditCard. The card's name and number
 * form the header, and its Trans list backs a CreditCardTransactionListAdapter.
 */
package com.norsavio.touchlibrary.creditcard.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.CommonContainerItem;
import com.norsavio.touchlibrary.creditcard.adapters.CreditCardTransactionListAdapter;
import com.norsavio.touchlibrary.creditcard.models.CreditCard;

import java.io.Serializable;

public class CreditCardTransactionListFragment extends Fragment implements Serializable {
    ListView TransListview;
    TextView TxtTransName;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.credit_card_fragment_transaction_list, container, false);

         TransListview  = (ListView) view.findViewById(R.id.transactionListView);
         TxtTransName=(TextView)view.findViewById(R.id.txtName);


        super.onCreateView(inflater, container, savedInstanceState);

       CreditCard creditCard = (CreditCard) ((CommonContainerItem) getActivity().getIntent().getExtras().getSerializable(BundleKeys.Common.toString())).getSerializableItem();
        // The header joins the two fields with a spaced dash, so a card named Gold with number
        // 1234 gives Gold - 1234.
        TxtTransName.setText(creditCard.Name+" - "+creditCard.CreditCardNo);
        // The adapter reads the size of Trans for its count, so the card must carry a non-null
        // transaction list.
        CreditCardTransactionListAdapter list_adapter = new CreditCardTransactionListAdapter(getActivity(), creditCard.Trans);
        TransListview.setAdapter(list_adapter);

        return view;
    }
}

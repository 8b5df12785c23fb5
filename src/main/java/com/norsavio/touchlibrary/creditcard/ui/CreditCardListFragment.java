/*
 * Lists the user's credit cards and opens a detail screen for the tapped one. onCreateView starts
 * an asynchronous load through CreditCardManager with this fragment as its listener.
 * didLoadCreditCard keeps the returned list and installs a new CreditListAdapter over it.
 * onItemClick looks the tapped card up in that same list and starts CommonActivity with a
 * CommonContainerItem pairing CreditCardDetailsFragment and the card.
 */
package com.norsavio.touchlibrary.creditcard.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.CommonContainerItem;
import com.norsavio.touchlibrary.commons.ui.CommonActivity;
import com.norsavio.touchlibrary.creditcard.adapters.CreditListAdapter;
import com.norsavio.touchlibrary.creditcard.bll.CreditCardManager;
import com.norsavio.touchlibrary.creditcard.models.CreditCard;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

public class CreditCardListFragment extends Fragment implements CreditCardManager.CreditCastListenerOn, AdapterView.OnItemClickListener {

    private List<CreditCard> creditCardList;
    private ListView cardListview ;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_credit_card_list, container, false);
         cardListview = (ListView) view.findViewById(R.id.Listview_creditcardlist);


        super.onCreateView(inflater, container, savedInstanceState);
        // The request completes later, so the list stays empty until didLoadCreditCard runs, and
        // no item click can arrive before then.
        new CreditCardManager(getActivity(), AppBaseController.get().getUserSettings()).loadCreditCards(this);

        cardListview.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }

    @Override
    public void didLoadCreditCard(List<CreditCard> list) {
        // Kept so that onItemClick can map a position back to the same card object the adapter
        // displays.
        creditCardList=list;
        CreditListAdapter list_adapter = new CreditListAdapter(getActivity(), list);
        cardListview.setAdapter(list_adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Bundle bundle = new Bundle();

        // Position i indexes creditCardList directly, which holds because the adapter was built
        // over that very list.
        CreditCard card=creditCardList.get(i);
        CommonContainerItem commonContainerItem = new CommonContainerItem(new CreditCardDetailsFragment(), card);
        bundle.putSerializable(BundleKeys.Common.toString(), commonContainerItem);

        Intent intent = new Intent(getActivity().getApplicationContext(), CommonActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);

    }
}

/*
 * Lists exchange rates loaded through InfoManager. onCreateView keeps the list view and starts the
 * load with this fragment as delegate. didLoadExchangeRate then installs a two-line adapter over
 * the returned list, and didError shows the failure in an alert.
 */
package com.norsavio.touchlibrary.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.info.business.InfoManager;
import com.norsavio.touchlibrary.info.models.ExchangeRate;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

/**
 * Today's exchange rates: per currency, cash buying and selling, BC selling and TT clean.
 */
public class ExchangeRateFragment extends Fragment implements InfoManager.ExchangeRateDelegate {

    private ListView exchangeRateListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        View rootView = inflater.inflate(R.layout.info_exchange_rate_fragment, parent, false);
        exchangeRateListView = rootView.findViewById(R.id.exchangeRateListView);
        new InfoManager(getActivity(), AppBaseController.get().getUserSettings()).LoadExchangeRate(this);
        return rootView;
    }

    @Override
    public void didLoadExchangeRate(List<ExchangeRate> exchangeRates) {
        // Each load installs a new adapter in place of any earlier one. Giving simple_list_item_2
        // with text1 as the field id lets super.getView inflate or recycle rows and write the
        // item's toString into text1 first.
        exchangeRateListView.setAdapter(new ArrayAdapter<ExchangeRate>(getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, exchangeRates) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                // The currency overwrites that default text, and text2 gets the four rates in
                // exchange_rate_row's argument order: cash buying, cash selling, BC selling, TT
                // clean. getString here is the fragment's, because ArrayAdapter has no such
                // method.
                ExchangeRate rate = getItem(position);
                ((TextView) view.findViewById(android.R.id.text1)).setText(rate.Currency);
                ((TextView) view.findViewById(android.R.id.text2)).setText(getString(R.string.exchange_rate_row,
                        rate.BuyingCash, rate.SellingCash, rate.BCSelling, rate.TTClean));
                return view;
            }
        });
    }

    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }
}

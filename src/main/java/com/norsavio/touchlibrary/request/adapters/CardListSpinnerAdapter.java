/*
 * Supplies spinner rows for JBLCardList items and shows one card-number field per row, in both the
 * closed spinner and the drop-down. It reuses the account spinner row layout and fills only that
 * layout's account-number text view.
 */
package com.norsavio.touchlibrary.request.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.JBLCardList;

import java.util.List;

public class CardListSpinnerAdapter extends ArrayAdapter<JBLCardList> {
    private final LayoutInflater inflater;

    public CardListSpinnerAdapter(Context context, List<JBLCardList> objects) {
        super(context, 0, objects);
        inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position);
    }

    /**
     * Inflates a new row on each call; convertView is not reused.
     */
    private View getView(int position) {
        View view = inflater.inflate(R.layout.account_list_spinner_item, null);
        JBLCardList c = getItem(position);
        TextView accountNumber = (TextView) view.findViewById(R.id.txtAccountNumber);

        // Reads the hasH_CARD_NO field directly; the layout's branch text view is left as
        // inflated.
        accountNumber.setText(c.hasH_CARD_NO);

        return view;
    }
}

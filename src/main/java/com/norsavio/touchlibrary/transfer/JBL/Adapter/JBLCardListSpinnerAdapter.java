/*
 * Spinner adapter for JBLCardList items. Each row shows the value of getHasH_CARD_NO. The closed
 * spinner and every drop-down row are built by the same private helper, so both look the same.
 */
package com.norsavio.touchlibrary.transfer.JBL.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.JBLCardList;

import java.util.List;

public class JBLCardListSpinnerAdapter extends ArrayAdapter<JBLCardList> {

    private final LayoutInflater inflater;

    public JBLCardListSpinnerAdapter(final Context context, final List<JBLCardList> items) {

        // A resource id of 0 is passed because the rows are inflated by hand in getView(int), not
        // by ArrayAdapter.
        super(context, 0, items);
        this.inflater = LayoutInflater.from(getContext());
    }

    @Override
    public View getView(final int position, final View oldView, final ViewGroup parent) {

        // oldView is ignored, so each call inflates a new row instead of reusing the recycled one.
        return getView(position);
    }

    @Override
    public View getDropDownView(final int position, final View oldView, final ViewGroup parent) {

        return getView(position);
    }


    /**
     * Inflates card_list_spinner_item_jbl without a parent and writes the item's card text into
     * txtAccountNumber. position must lie within the list given to the constructor.
     */
    private View getView(final int position) {

        final View view = inflater.inflate(R.layout.card_list_spinner_item_jbl, null);

        final JBLCardList item = getItem(position);

        final TextView title = (TextView) view.findViewById(R.id.txtAccountNumber);
        title.setText(item.getHasH_CARD_NO());

        return view;
    }
}

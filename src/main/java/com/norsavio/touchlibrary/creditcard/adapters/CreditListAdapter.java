/*
 * Binds each CreditCard to a credit_card_list_item row showing the card name, outstanding amount
 * and card number. It keeps the list it was given and reports that list's size as its count.
 * getView reuses recycled rows through a ViewHolder stored in the row's tag, so findViewById runs
 * once per inflated row.
 */
package com.norsavio.touchlibrary.creditcard.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.creditcard.models.CreditCard;

import java.util.List;

public class CreditListAdapter extends ArrayAdapter<CreditCard> {
    private final List<CreditCard> _list;
    private int selectedIndex;
    Context context;

    public CreditListAdapter(Context context, List<CreditCard> list) {
        super(context, 0, list);
        this.context = context;
        this._list = list;
        // -1 stands for no selected row until setSelectedIndex sets one.
        selectedIndex = -1;
    }

    @Override
    public int getCount() {
        // The list must be non-null, since its size is read directly; CreditCardListFragment
        // builds a new adapter for each loaded list.
        return _list.size();
    }

    @Override
    public long getItemId(int i) {
        // Ids equal positions, for example the third card has id 2, so they mark a slot rather
        // than a card.
        return i;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        // Forces the ListView to rebind its visible rows.
        this.notifyDataSetChanged();
    }

    private class ViewHolder {
        TextView txtCreditCardName;
        TextView txtOutstanding;
        TextView txtCreditCardNo;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final CreditCard mCreditCard = getItem(position);

        ViewHolder viewHolder; // view lookup cache stored in tag

        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            // If there's no view to re-use, inflate a brand new view for row
            convertView = mInflater.inflate(R.layout.credit_card_list_item, null);

            viewHolder = new ViewHolder();
            viewHolder.txtCreditCardName = (TextView) convertView.findViewById(R.id.txtCreditCardName);
            viewHolder.txtCreditCardNo = (TextView) convertView.findViewById(R.id.txtCreditCardNo);
            viewHolder.txtOutstanding= (TextView)convertView.findViewById(R.id.txtOutstanding);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.txtCreditCardName.setText(mCreditCard.Name);
        viewHolder.txtOutstanding.setText(mCreditCard.Outstanding);
        viewHolder.txtCreditCardNo.setText(mCreditCard.CreditCardNo);

        return convertView;
    }
}

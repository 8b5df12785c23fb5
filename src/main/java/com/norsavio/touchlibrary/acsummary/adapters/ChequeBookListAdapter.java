/*
 * Lists cheque books, one cheque_item_with_accessory row each, showing the start leaf, end leaf
 * and issue date of a ChequeBookJsonModel. Rows reuse convertView and are inflated against the
 * parent without attaching, so the parent's layout params apply.
 */
package com.norsavio.touchlibrary.acsummary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.ChequeBookJsonModel;

import java.util.List;

public class ChequeBookListAdapter extends ArrayAdapter<ChequeBookJsonModel> {
    private final LayoutInflater mInflater;

    public ChequeBookListAdapter(Context context, List<ChequeBookJsonModel> chequeBooks) {
        // Resource id 0 because getView builds each row itself.
        super(context, 0, chequeBooks);
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cheque_item_with_accessory, parent, false);
        }
        TextView startLeafTv = convertView.findViewById(R.id.startLeafTv);
        TextView endLeafTv = convertView.findViewById(R.id.endLeafTv);
        TextView issuedDateTv = convertView.findViewById(R.id.issuedDateTv);

        // The item is read without a null check, so the list must hold no null entries.
        ChequeBookJsonModel chequeBook = getItem(position);
        // One bank name shows bare leaf numbers; all others prefix each leaf with CHQ_PREFIX and a
        // space, e.g. prefix "AB" and leaf "0001" give "AB 0001".
        if (getContext().getString(R.string.verifid_bank_name).equals("JBL")){
            startLeafTv.setText(chequeBook.START_LEAF_NO);
            endLeafTv.setText(chequeBook.END_LEAF_NO);
        }else {
            startLeafTv.setText(String.format("%s %s", chequeBook.CHQ_PREFIX, chequeBook.START_LEAF_NO));
            endLeafTv.setText(String.format("%s %s", chequeBook.CHQ_PREFIX, chequeBook.END_LEAF_NO));
        }

        issuedDateTv.setText(chequeBook.ISSUE_DATE);
        //return reusable view
        return convertView;
    }

}

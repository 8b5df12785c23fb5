/*
 * Supplies one row per bank product to a list view, showing only the product title.
 */
package com.norsavio.touchlibrary.products.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.products.models.BankProduct;

import java.util.List;

public class ProductListAdapter extends ArrayAdapter<BankProduct> {

    private final List<BankProduct> items;
    private final LayoutInflater vi;

    /**
     * items is the same list handed to ArrayAdapter, so getView indexes the list the adapter
     * counts.
     */
    public ProductListAdapter(@NonNull final Context context, final List<BankProduct> items) {
        super(context, 0, items);
        this.items = items;
        this.vi= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @NonNull
    @Override
    public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
        final BankProduct item=this.items.get(position);
        // Every call inflates a new row with no parent instead of reusing convertView, so each row
        // is built from scratch.
        final View view=vi.inflate(R.layout.prodcut_item,null);

        final TextView textView=view.findViewById(R.id.productNameTextView);
        textView.setText(item.Title);

        return view;
    }
}

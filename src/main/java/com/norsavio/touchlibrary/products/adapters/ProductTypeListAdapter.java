/*
 * Supplies one row per product type to a list view, showing the type name, in the same way
 * ProductListAdapter shows product titles.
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
import com.norsavio.touchlibrary.products.models.BankProductType;

import java.util.List;

public class ProductTypeListAdapter extends ArrayAdapter<BankProductType> {

    private final List<BankProductType> items;
    private final LayoutInflater vi;

    /**
     * items is the same list given to ArrayAdapter, so positions in getView match the count the
     * adapter reports.
     */
    public ProductTypeListAdapter(@NonNull final Context context, final List<BankProductType> items) {
        super(context, 0, items);
        this.items = items;
        this.vi= (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @NonNull
    @Override
    public View getView(final int position, final View convertView, @NonNull final ViewGroup parent) {
        final BankProductType productType=this.items.get(position);
        // A new row is inflated for each position without a parent, and convertView is never
        // reused.
        final View productTypeView=vi.inflate(R.layout.prodcut_type_item,null);

        final TextView productTypeNameTextView=productTypeView.findViewById(R.id.productTypeNameTextView);
        productTypeNameTextView.setText(productType.TypeName);

        return productTypeView;
    }
}

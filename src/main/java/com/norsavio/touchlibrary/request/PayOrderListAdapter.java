/*
 * Binds a list of PayOrders records to rows of the payorder_list_item layout. getView reuses
 * recycled row views through a ViewHolder stored in each row's tag, so the seven findViewById
 * lookups happen only when a row is first inflated. On every bind it reparses the order's request
 * date from the server text pattern into a day, month and year label, then copies the other order
 * fields straight into their TextViews.
 */
package com.norsavio.touchlibrary.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.request.models.PayOrders;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PayOrderListAdapter extends ArrayAdapter<PayOrders> {
    private final LayoutInflater mInflater;

    public PayOrderListAdapter(Context context, List<PayOrders> objects) {
        // Passing 0 as the resource id is enough because getView is overridden and inflates its
        // own row layout instead of relying on ArrayAdapter's default single-TextView binding.
        super(context, 0, objects);
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Caches the seven TextViews of one row; an instance is attached to each newly inflated row
     * with setTag and read back with getTag when that row is recycled.
     */
    class ViewHolder {
        TextView requestDateTextView;
        TextView requestStatusTextView;
        TextView requestAccNoTextView;
        TextView requestBeneficiaryTextView;
        TextView requestAmountTextView;
        TextView requestReferenceTextView;
        TextView requestRemarksTextView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // With a null parent the layout_* attributes on the item layout's root are not applied
            // from the list.
            convertView = mInflater.inflate(R.layout.payorder_list_item, null);

            holder = new ViewHolder();

            holder.requestDateTextView = convertView.findViewById(R.id.requestDateTextView);
            holder.requestStatusTextView = convertView.findViewById(R.id.requestStatusTextView);
            holder.requestAccNoTextView = convertView.findViewById(R.id.requestAccNoTextView);
            holder.requestBeneficiaryTextView = convertView.findViewById(R.id.requestBeneficiaryTextView);
            holder.requestAmountTextView = convertView.findViewById(R.id.requestAmountTextView);
            holder.requestReferenceTextView = convertView.findViewById(R.id.requestReferenceTextView);
            holder.requestRemarksTextView = convertView.findViewById(R.id.requestRemarksTextView);
            convertView.setTag(holder);
        } else {
            holder =(ViewHolder)convertView.getTag();
        }

        PayOrders order = getItem(position);

        Date d = null;
        String date = order.REQUESTDATE;
        // A string that doesn't match this pattern throws ParseException, which is only logged, so
        // d stays null and the label below is left empty.
        SimpleDateFormat serverDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
        try {
            d = serverDateFormat.parse(date);
            System.out.println(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Renders a two-digit day, the short month name in the default locale and a four-digit
        // year.
        SimpleDateFormat displayDateFormat = new SimpleDateFormat("dd MMM yyyy");
        // an unparsable date leaves the field empty
        String dateString = d != null ? displayDateFormat.format(d) : "";
        holder.requestDateTextView.setText(dateString);
        holder.requestStatusTextView.setText(order.STATUS);
        holder.requestAccNoTextView.setText(order.ACCOUNTNUMBER);
        holder.requestBeneficiaryTextView.setText(order.BENEFICIARYNAME);
        holder.requestAmountTextView.setText(order.AMOUNT);
        holder.requestRemarksTextView.setText(order.REMARKS);
        // Concatenating with an empty string turns REFNO into its string form before it is shown.
        holder.requestReferenceTextView.setText(""+ order.REFNO);

        // Selection is set on every bind, recycled rows included; a TextView with marquee
        // ellipsizing only scrolls its text while it is selected.
        holder.requestDateTextView.setSelected(true);
        holder.requestStatusTextView.setSelected(true);
        holder.requestAccNoTextView.setSelected(true);
        holder.requestBeneficiaryTextView.setSelected(true);
        holder.requestAmountTextView.setSelected(true);
        holder.requestRemarksTextView.setSelected(true);
        holder.requestReferenceTextView.setSelected(true);


        return convertView;
    }


}

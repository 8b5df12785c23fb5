/*
 * Binds a list of CustomerRequest items to rows built from customer_request_list_item, showing
 * each request's date, type and status. getView inflates a row only when the list hands back no
 * recycled view, caches the row's three text views in a ViewHolder kept as the view's tag, and
 * rewrites the stored date text into a shorter display form.
 */
package com.norsavio.touchlibrary.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.request.models.CustomerRequest;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomerRequestListAdapter extends ArrayAdapter<CustomerRequest> {
    private final LayoutInflater mInflater;
    public CustomerRequestListAdapter(Context context, List<CustomerRequest> data) {
        // Resource id 0 is passed because getView inflates its own layout; the list itself is held
        // by ArrayAdapter and read back through getItem.
        super(context, 0, data);
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * One instance lives in each row's tag, so a recycled row reuses its text views instead of
     * looking them up again.
     */
    class ViewHolder {
        TextView requestDateTextView;
        TextView requestTypeTextView;
        TextView requestStatusTextView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A null convertView means no row is free for reuse, so a new row and holder are built;
        // otherwise the holder stored by setTag below is read back.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.customer_request_list_item, null);

            holder = new ViewHolder();
            holder.requestDateTextView = convertView.findViewById(R.id.requestDateTextView);
            holder.requestTypeTextView = convertView.findViewById(R.id.requestTypeTextView);
            holder.requestStatusTextView = convertView.findViewById(R.id.requestStatusTextView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CustomerRequest request = getItem(position);

        // Input must look like day-month-year then hours:minutes:seconds, e.g. 05-03-2021
        // 10:15:00; the formatter below keeps only the day, the abbreviated month name in the
        // default locale and the year, so the time part is dropped.
        SimpleDateFormat parser = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");

        try {
            // An empty date shows N/A without any parse; text the parser rejects also ends as N/A
            // through the catch below.
            if (!request.requestDate.equals("")) {
            Date date = parser.parse(request.requestDate);
            System.out.println(date);

            SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
            String formatedDate = formatter.format(date);

            holder.requestDateTextView.setText(formatedDate);
        } else {
             holder.requestDateTextView.setText("N/A");
            }

        } catch (ParseException e) {
            e.printStackTrace();
            holder.requestDateTextView.setText("N/A");
        }

        holder.requestTypeTextView.setText(request.requestType);
        holder.requestStatusTextView.setText(request.status);

        return convertView;
    }
}

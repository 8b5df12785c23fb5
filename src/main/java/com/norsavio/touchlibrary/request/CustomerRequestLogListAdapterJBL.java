/*
 * Binds RequestsLogResultResponse items to the same customer_request_list_item rows as the
 * customer request list, showing each log entry's date, type and status through its getters. Rows
 * are reused through a ViewHolder kept in each view's tag, and the date text is parsed and shown
 * in a shorter form.
 */
package com.norsavio.touchlibrary.request;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.request.models.RequestsLogResultResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * The lint check about inflating with a null parent is silenced because getView inflates each row
 * with a null root.
 */
@SuppressLint("InflateParams")
public class CustomerRequestLogListAdapterJBL extends ArrayAdapter<RequestsLogResultResponse> {

    private final LayoutInflater mInflater;

    public CustomerRequestLogListAdapterJBL(Context context, List<RequestsLogResultResponse> data) {
        super(context, 0, data);
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Kept as each row's tag so a recycled row skips the three findViewById lookups.
     */
    class ViewHolder {
        TextView requestDateTextView;
        TextView requestTypeTextView;
        TextView requestStatusTextView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CustomerRequestLogListAdapterJBL.ViewHolder holder;

        // Only a missing convertView causes an inflate; a reused row gets its holder back from the
        // tag set below.
        if (convertView == null) {

            convertView = mInflater.inflate(R.layout.customer_request_list_item, null);

            holder = new CustomerRequestLogListAdapterJBL.ViewHolder();
            holder.requestDateTextView = convertView.findViewById(R.id.requestDateTextView);
            holder.requestTypeTextView = convertView.findViewById(R.id.requestTypeTextView);
            holder.requestStatusTextView = convertView.findViewById(R.id.requestStatusTextView);

            convertView.setTag(holder);
        } else {
            holder = (CustomerRequestLogListAdapterJBL.ViewHolder) convertView.getTag();
        }

        RequestsLogResultResponse request = getItem(position);

        // Text such as 05-03-2021 10:15:00 parses here and is shown as the day, the short month
        // name in the default locale and the year; the time is not displayed.
        SimpleDateFormat parser = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss");

        try {
            // An empty date shows N/A with no parse, and a ParseException also ends as N/A in the
            // catch below.
            if (!request.getRequestDate().equals("")) {
                Date date = parser.parse(request.getRequestDate());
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

        holder.requestTypeTextView.setText(request.getRequestType());
        holder.requestStatusTextView.setText(request.getStatus());

        return convertView;
    }
}

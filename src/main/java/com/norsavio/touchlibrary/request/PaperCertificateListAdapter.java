/*
 * Turns PaperCertificate records into list rows of six text fields. getView reuses a recycled row
 * when the ListView hands one back, reading its cached TextViews from the ViewHolder tag.
 * Otherwise it inflates paper_certificate_list_item and caches those views. Each bind reformats
 * the request date for display before filling the fields.
 */
package com.norsavio.touchlibrary.request;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.request.models.PaperCertificate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PaperCertificateListAdapter extends ArrayAdapter<PaperCertificate> {
    private final LayoutInflater mInflater;

    public PaperCertificateListAdapter(Context context,
                                       List<PaperCertificate> objects) {
        // Resource id 0 is passed because getView inflates its own layout and never lets the base
        // class inflate one.
        super(context, 0, objects);

        mInflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no recycled row. A new row is inflated and its
        // TextViews are cached in a ViewHolder stored as the row's tag.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.paper_certificate_list_item, null);

            holder = new ViewHolder();

            holder.requestDateTextView = (TextView) convertView.findViewById(R.id.requestDateTextView);
            holder.requestStatusTextView = (TextView) convertView.findViewById(R.id.requestStatusTextView);
            holder.requestAccNoTextView = (TextView) convertView.findViewById(R.id.requestAccNoTextView);
            holder.requestBeneficiaryTextView = (TextView) convertView.findViewById(R.id.requestBeneficiaryTextView);
            holder.requestReferenceTextView = (TextView) convertView.findViewById(R.id.requestReferenceTextView);
            holder.requestRemarksTextView = (TextView) convertView.findViewById(R.id.requestRemarksTextView);

            convertView.setTag(holder);
        }
        else{

            holder =  (ViewHolder) convertView.getTag();
        }

        PaperCertificate item = getItem(position);

        Date d = null;
        // The time part is parsed, but the display below keeps only the day, the abbreviated month
        // name and the year. The month name follows the device's default locale.
        SimpleDateFormat requestDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");
        try {
            d = requestDateFormat.parse(item.REQUESTDATE);
            System.out.println(d);
        } catch (ParseException e) {

            e.printStackTrace();
        }

        // If parsing failed, d is still null, so the raw date string is shown instead.
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
        String strDate = d != null ? formatter.format(d) : item.REQUESTDATE;
        holder.requestDateTextView.setText(strDate);
        holder.requestStatusTextView.setText(item.STATUS);
        holder.requestAccNoTextView.setText(item.ACCOUNTNUMBER);
        // In this row the beneficiary field shows the certificate type.
        holder.requestBeneficiaryTextView.setText(item.CERTIFICATETYPE);

        holder.requestRemarksTextView.setText(item.REMARKS);
        // String concatenation turns REFNO into text whatever its field type, so setText gets a
        // CharSequence rather than an int that would be read as a resource id.
        holder.requestReferenceTextView.setText("" + item.REFNO);


        // *** TextViews are selected for marque to work ***
        holder.requestDateTextView.setSelected(true);
        holder.requestStatusTextView.setSelected(true);
        holder.requestAccNoTextView.setSelected(true);
        holder.requestBeneficiaryTextView.setSelected(true);
        holder.requestRemarksTextView.setSelected(true);
        holder.requestReferenceTextView.setSelected(true);

        return convertView;

    }

    /**
     * Holds one row's six TextViews so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        TextView requestDateTextView;
        TextView requestStatusTextView;
        TextView requestAccNoTextView;
        TextView requestBeneficiaryTextView;
        TextView requestRemarksTextView;
        TextView requestReferenceTextView;
    }

}

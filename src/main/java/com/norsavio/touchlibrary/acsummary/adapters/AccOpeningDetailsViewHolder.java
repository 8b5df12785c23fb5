/*
 * Holds the key and value TextViews of one sampleview_openaccount_info row for
 * AccOpeningDetailsAdapter; if the layout lacks either id, that field is null and binding throws.
 */
package com.norsavio.touchlibrary.acsummary.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;

class AccOpeningDetailsViewHolder extends RecyclerView.ViewHolder {
    public TextView tvValue, tvKey;
    public AccOpeningDetailsViewHolder(@NonNull View itemView) {
        super(itemView);

        tvKey = (TextView) itemView.findViewById(R.id.tv_key);
        tvValue = (TextView) itemView.findViewById(R.id.tv_value);
    }
}

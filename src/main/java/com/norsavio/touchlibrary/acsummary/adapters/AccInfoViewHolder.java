/*
 * Looks up the title and info TextViews of one list_acc_info row once, so AccInfoRecyclerAdapter
 * can set their text on each bind without searching again.
 */
package com.norsavio.touchlibrary.acsummary.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;

class AccInfoViewHolder extends RecyclerView.ViewHolder {
    TextView textView_info,textView_title;

    public AccInfoViewHolder(@NonNull View itemView) {
        super(itemView);
        textView_info = itemView.findViewById(R.id.textView_info);
        textView_title = itemView.findViewById(R.id.textView_title);
    }
}

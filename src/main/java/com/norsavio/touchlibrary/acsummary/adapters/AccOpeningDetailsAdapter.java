/*
 * Shows a list of KeyValue pairs in a RecyclerView, one sampleview_openaccount_info row per pair,
 * with its key and value text set through AccOpeningDetailsViewHolder. The list is kept by
 * reference and must be non-null, since the row count reads its size.
 */
package com.norsavio.touchlibrary.acsummary.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.KeyValue;

import java.util.List;

public class AccOpeningDetailsAdapter extends RecyclerView.Adapter<AccOpeningDetailsViewHolder> {

    private List<KeyValue>dataSet;

    public AccOpeningDetailsAdapter(List<KeyValue>dataSet){
        this.dataSet=dataSet;
    }

    
    @NonNull
    @Override
    public AccOpeningDetailsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // The inflater comes from the parent's context, so the adapter needs no Context of its own.
      LayoutInflater inflater =LayoutInflater.from(parent.getContext());
      View view = inflater.inflate(R.layout.sampleview_openaccount_info,parent,false);
      return new AccOpeningDetailsViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull AccOpeningDetailsViewHolder holder, int position) {
        holder.tvValue.setText(dataSet.get(position).getValue());
        holder.tvKey.setText(dataSet.get(position).getKey());



    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}

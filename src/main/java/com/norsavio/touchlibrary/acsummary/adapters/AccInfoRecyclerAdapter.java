/*
 * Feeds a RecyclerView one title-and-info row per InfoModel in the given list, inflating
 * list_acc_info and binding through AccInfoViewHolder. The list is kept by reference, not copied,
 * so changes to it show once the owner calls a notify method.
 */
package com.norsavio.touchlibrary.acsummary.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.InfoModel;

import java.util.List;

public class AccInfoRecyclerAdapter extends RecyclerView.Adapter<AccInfoViewHolder> {

    Context context;
    List<InfoModel> list;

    public AccInfoRecyclerAdapter(Context context, List<InfoModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public AccInfoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new AccInfoViewHolder(LayoutInflater.from(context).inflate(R.layout.list_acc_info,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull AccInfoViewHolder holder, int position) {
        holder.textView_title.setText(list.get(position).getTitle());
        holder.textView_info.setText(list.get(position).getInfo());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}

/*
 * RecyclerView adapter that shows Itemable entries as transfer_type_mfs rows, each with a
 * TransferType's name and logo. The owner registers an OnItemClickListener. Each row's click
 * handler reads the row's current adapter position, fetches that entry through getItem and gives
 * it to the listener. The list is kept by reference, so edits made to it appear only after the
 * owner notifies the adapter.
 */
package com.norsavio.touchlibrary.transfer.JBL.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.models.Itemable;
import com.norsavio.touchlibrary.transfer.models.TransferType;

import java.util.List;

public class TransferTypeMFSAdapterJBL extends RecyclerView.Adapter<TransferTypeMFSAdapterJBL.ViewHolder> {

    /**
     * Every entry must be a TransferType, because binding and clicks cast to it. Any other
     * Itemable would throw ClassCastException.
     */
    private List<Itemable> transferTypeList;
    /**
     * Passed to getTypeName so each type can resolve its title text.
     */
    private Context context;

    /**
     * Null until setOnItemClickListener is called, and row taps do nothing until then.
     */
    private OnItemClickListener onItemClickListener;

    public TransferTypeMFSAdapterJBL(final Context context, final List<Itemable> transferTypeList) {
        this.context = context;
        this.transferTypeList = transferTypeList;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transfer_type_mfs, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final TransferType type = (TransferType) transferTypeList.get(position);
        holder.transferTypeTitle.setText(type.getTypeName(context));
        holder.transferTypeLogo.setImageResource(type.getEnum().getLogoResId());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than taken from the bind call, because
                // rows can move after binding. NO_POSITION, seen while a row is being removed,
                // skips the callback.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION && onItemClickListener != null) {
                    final TransferType item = (TransferType) getItem(position);
                    onItemClickListener.onItemClick(item, position);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(final TransferType item, int position);
    }

    public void setOnItemClickListener(final OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the raw entry. A position outside 0 to size minus 1 throws
     * IndexOutOfBoundsException.
     */
    public Itemable getItem(int position) {
        return transferTypeList.get(position);
    }

    @Override
    public int getItemCount() {
        return transferTypeList.size();
    }

    /**
     * Looks up the title, logo and container views once per row, so rebinding avoids repeated
     * findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView transferTypeTitle;
        ImageView transferTypeLogo;
        RelativeLayout container_id;

        public ViewHolder(View itemView) {
            super(itemView);
            transferTypeTitle = (TextView) itemView.findViewById(R.id.transferTypeTitle);
            transferTypeLogo = (ImageView) itemView.findViewById(R.id.transferTypeImageView);
            container_id = (RelativeLayout) itemView.findViewById(R.id.container_id);
        }
    }
}

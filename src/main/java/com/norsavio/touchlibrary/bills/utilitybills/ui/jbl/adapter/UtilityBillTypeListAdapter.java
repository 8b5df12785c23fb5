/*
 * Shows a list of UtilityBillList entries in a RecyclerView. Each row uses the
 * beneficiary_list_item_jbl layout with the bill's title and an icon taken from the
 * UtilityServiceProviderType constant named by the bill's id. Taps go to the OnItemBillListener
 * passed to setItemClickListener. The constructor keeps the caller's list reference, and
 * getItemCount and binding read that same list.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.UtilityBillList;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.listeners.OnItemBillListener;

import java.util.List;

public class UtilityBillTypeListAdapter extends RecyclerView.Adapter<UtilityBillTypeListAdapter.ViewHolder> {
    private List<UtilityBillList> utilityBillList;
    Context mContext;
    private OnItemBillListener mItemListener;
    String groupTypeId;

    public UtilityBillTypeListAdapter(Context context, List<UtilityBillList> utilityBillList, String typeId){
        mContext = context;
        this.utilityBillList = utilityBillList;
        groupTypeId = typeId;
    }

    public void setItemClickListener(OnItemBillListener itemClickListener) {
        this.mItemListener = itemClickListener;
    }

    @Override
    public UtilityBillTypeListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beneficiary_list_item_jbl, parent, false);
            return new UtilityBillTypeListAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UtilityBillTypeListAdapter.ViewHolder holder, int position) {
        UtilityBillList billList = utilityBillList.get(position);
        holder.titleTextView.setText(billList.getTitle());
        // The id must exactly match a UtilityServiceProviderType constant name, case included.
        // Enum.valueOf throws for any other id or for null, so one such row makes binding fail
        // instead of showing a fallback icon.
        UtilityServiceProviderType enumValue = UtilityServiceProviderType.valueOf(billList.getId());
        int data = enumValue.getIconResId();

        holder.imageView.setImageResource(data);


        // The listener is read when the row is tapped, not when it is bound, so
        // setItemClickListener can be called after the list is already showing. Until a listener
        // is set, taps do nothing. The position passed on is the one given to this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemListener != null) {
                    mItemListener.onItemClick(billList, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return utilityBillList.size();
    }

    /**
     * Looks up the title and icon views once per inflated row, so each bind only sets their
     * content. The ids come from the shared row layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;
        public ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.transferTypeTitle);
            imageView = itemView.findViewById(R.id.transferTypeImageView);
        }
    }
}

/*
 * Shows a list of mobile operators in a RecyclerView, each row inflated from top_up_single_item
 * and filled with the title string and logo image whose resource ids the MobileOperator carries.
 * onCreateViewHolder inflates a row, OperatorsViewHolder looks up its views once, and
 * onBindViewHolder fills them and attaches a click handler. A tap reports the operator and its
 * current position to the OperatorSelectedListenerJBL in listener, which is set in the constructor
 * and can be replaced later through the setter.
 */
package com.norsavio.touchlibrary.bills.topup.ui.jbl.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.MobileOperator;
import com.norsavio.touchlibrary.bills.topup.ui.jbl.listeners.OperatorSelectedListenerJBL;

import java.util.List;

public class OperatorsRecyclerAdapterJBL extends RecyclerView.Adapter<OperatorsRecyclerAdapterJBL.OperatorsViewHolder> {
    private int selectedPos = RecyclerView.NO_POSITION;

    List<MobileOperator> list;
    Context context;
    OperatorSelectedListenerJBL listener;

    /**
     * The list is kept by reference and read again on every bind and count, so changes made to it
     * later only appear on screen after the matching RecyclerView notify call.
     */
    public OperatorsRecyclerAdapterJBL(Context context, List<MobileOperator> list, OperatorSelectedListenerJBL listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }
    @Override
    public OperatorsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.top_up_single_item, parent, false);

        return new OperatorsViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final OperatorsViewHolder holder, int position) {
        holder.transferTypeTitle.setText(list.get(position).getStringResId());
        holder.transferTypeLogo.setImageResource(list.get(position).getImgResId());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read when the tap happens rather than captured at bind time,
                // because it can go stale once items move. NO_POSITION means the row is being
                // removed or is not laid out yet, so the tap is dropped.
                int pos = holder.getAdapterPosition();

                if (pos == RecyclerView.NO_POSITION) return;
                // The listener field is read at click time, so a listener set later through
                // setOnItemClickListenerOperator also applies to rows that are already bound.
                if (listener != null) {
                    MobileOperator item = getItem(pos);

                    listener.onSelectedOperatorJBL(item, pos);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    public MobileOperator getItem(int pos) {
        return list.get(pos);
    }

    public void setOnItemClickListenerOperator(final OperatorSelectedListenerJBL listener) {
        this.listener = listener;
    }

    class OperatorsViewHolder extends RecyclerView.ViewHolder {
        TextView transferTypeTitle;
        ImageView transferTypeLogo;
        RelativeLayout container_id;

        public OperatorsViewHolder(View itemView) {
            super(itemView);
            transferTypeTitle = (TextView) itemView.findViewById(R.id.transferTypeTitle);
            transferTypeLogo = (ImageView) itemView.findViewById(R.id.transferTypeImageView);
            container_id = itemView.findViewById(R.id.container_id);
        }
    }
}

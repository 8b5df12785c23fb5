/*
 * Lists GetUtilityTyGroupTypes groups in a RecyclerView using the same row layout as the bill
 * list. Each icon is chosen from the group's title text and tinted with jblMenuColor. A tap passes
 * the group and its bound position to the OnItemClickListener set through setItemClickListener,
 * which is checked at tap time, so rows do nothing until one is set. The constructor keeps the
 * caller's list reference.
 */
package com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.listeners.OnItemClickListener;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.models.GetUtilityTyGroupTypes;

import java.util.List;

public class UtilityTyGroupTypesAdapter extends RecyclerView.Adapter<UtilityTyGroupTypesAdapter.ViewHolder> {
    private List<GetUtilityTyGroupTypes> getUtilityTyGroupTypesList;
    Context mContext;
    private OnItemClickListener mClickListener;

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public UtilityTyGroupTypesAdapter(Context context, List<GetUtilityTyGroupTypes> getUtilityTyGroupTypesList){
        mContext = context;
        this.getUtilityTyGroupTypesList = getUtilityTyGroupTypesList;

    }

    @Override
    public UtilityTyGroupTypesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beneficiary_list_item_jbl, parent, false);
            return new UtilityTyGroupTypesAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UtilityTyGroupTypesAdapter.ViewHolder holder, int position) {
        GetUtilityTyGroupTypes getUtilityTyGroupTypes = getUtilityTyGroupTypesList.get(position);
        holder.titleTextView.setText(getUtilityTyGroupTypes.getTitle());
        // The icon comes from the display title, not from an id, so a renamed title changes the
        // icon.
        int data = getIconResource(getUtilityTyGroupTypes.getTitle());

        holder.imageView.setImageResource(data);
        // The colour is resolved through mContext on every bind and applied as a filter to every
        // icon, the default one included.
        int mColor = ContextCompat.getColor(mContext, R.color.jblMenuColor);
        holder.imageView.setColorFilter(mColor);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(getUtilityTyGroupTypes, position);
                }
            }
        });

    }

    /**
     * A switch on a String compares with equals, so a title must match a case exactly. For
     * example, "mobile/telephone" or "Mobile" falls to the default tuition-fee icon. A null title
     * throws NullPointerException when the switch runs.
     */
    private int getIconResource(String itemType) {
        switch (itemType) {
            case "Mobile/Telephone":
                return R.drawable.ic_mobile_telephone;
            case "Gas":
                return R.drawable.gas;
            case "Internet":
                return R.drawable.ic_internet_jbl;
            case "Electricity":
                return R.drawable.ic_electricity;
            case "Water":
                return R.drawable.d_wasa_logo;
            case "Government E-Service":
                return R.drawable.ic_government_e_service;
            case "Tuition Fees":
                return R.drawable.ic_tution_fee;
            case "Insurance":
                return R.drawable.ic_insurrance;
            case "Credit Card payment":
                return R.drawable.ic_card_pay;
            default:
                return R.drawable.ic_tution_fee;
        }
    }

    @Override
    public int getItemCount() {
        return getUtilityTyGroupTypesList.size();
    }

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

/*
 * Shows BeneficiaryFTListJBL entries as rows with their title and an icon looked up from the entry
 * id. Clicks go to an ItemClickListener set through setItemClickListener; it is read when the
 * click happens, so setting it after rows are bound still takes effect, and taps while it is null
 * do nothing.
 */
package com.norsavio.touchlibrary.beneficiary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.beneficiary.model.BeneficiaryFTListJBL;
import com.norsavio.touchlibrary.more.listeners.ItemClickListener;

import java.util.List;

public class BeneficiaryListAdapterJBL extends RecyclerView.Adapter<BeneficiaryListAdapterJBL.ViewHolder> {

    /**
     * Kept by reference from the constructor; getItemCount and onBindViewHolder read it directly,
     * so whoever changes the list must notify the adapter for rows to update.
     */
    private List<BeneficiaryFTListJBL> beneficiaryFTListJBLList;
    private ItemClickListener mClickListener;
    Context mContext;

    // data is passed into the constructor
    public BeneficiaryListAdapterJBL(Context context, List<BeneficiaryFTListJBL> paymentMethods) {
        this.mContext = context;
        this.beneficiaryFTListJBLList = paymentMethods;
    }

    // allows clicks events to be caught
    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.beneficiary_list_item_jbl, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {


        // Bind the data to the ViewHolder
        BeneficiaryFTListJBL paymentMethod = beneficiaryFTListJBLList.get(position);
        holder.titleTextView.setText(paymentMethod.getTitle());

        // Set the appropriate icon based on the payment method ID
        int iconResource = getIconResource(paymentMethod.getId());
        holder.imageView.setImageResource(iconResource);



        // Passes the entry and the position captured at bind time; a fresh listener is set on
        // every bind, so a recycled row reports what it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mClickListener != null) {
                    mClickListener.onItemClick(paymentMethod, position);
                }
            }
        });
    }

    /**
     * Exact, case-sensitive match on the id: "OWNBANKOTHERACC" gives ic_others_bank while
     * "OWNBANK" gives ic_own_bank. Unknown ids get upay_logo, the same icon as "UPAY", and a null
     * id throws from the string switch.
     */
    private int getIconResource(String paymentMethodId) {

        switch (paymentMethodId) {
            case "BKASH":
                return R.drawable.bkash_logo;
            case "NAGAD":
                return R.drawable.nagad_logo;
            case "TAP":
                return R.drawable.tap_logo;
            case "ROCKET":
                return R.drawable.rocket_logo;
            case "UPAY":
                return R.drawable.upay_logo;
            case "NPSB":
                return R.drawable.npsb;
            case "RTGS":
                return R.drawable.ic_rtgs;
            case "EFT":
                return R.drawable.ic_eft;
            case "OWNBANK":
                return R.drawable.ic_own_bank;
            case "OWNBANKOTHERACC":
                return R.drawable.ic_others_bank;
            case "BANGLAQR":
                return R.drawable.ic_banglaqr;
            default:
                // Return a default icon if no match is found
                return R.drawable.upay_logo;
        }
    }

    @Override
    public int getItemCount() {
        return beneficiaryFTListJBLList.size();
    }

    // stores and recycles views as they are scrolled off screen
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleTextView;
        public ImageView imageView;
        public ViewHolder(View view) {
            super(view);
            titleTextView = view.findViewById(R.id.transferTypeTitle);
            imageView = view.findViewById(R.id.transferTypeImageView);
        }
    }


}

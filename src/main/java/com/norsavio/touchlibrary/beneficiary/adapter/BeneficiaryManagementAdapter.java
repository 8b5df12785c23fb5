/*
 * Shows the beneficiary transfer types for one category as tiles with a title and an icon from the
 * type id, and forwards taps to an ItemClickListenerJBLNEw. The category id given at construction
 * decides tinting: every icon is tinted with jblMenuColor unless the id is "3", in which case
 * icons keep their own colors. The fragment builds it with the fetched list and sets the listener
 * right after; the listener is read only at click time.
 */
package com.norsavio.touchlibrary.beneficiary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.beneficiary.model.GetBeneficiaryTypesIDInString;
import com.norsavio.touchlibrary.more.listeners.ItemClickListenerJBLNEw;

import java.util.List;

public class BeneficiaryManagementAdapter extends RecyclerView.Adapter<BeneficiaryManagementAdapter.ViewHolder> {



    /**
     * Kept by reference; the fragment passes the same list it received from the fetch.
     */
    private List<GetBeneficiaryTypesIDInString> beneficiaryFTListJBLList;
    private ItemClickListenerJBLNEw mClickListener;
    /**
     * Category id from the fragment; must be non-null because onBindViewHolder calls equals on it.
     */
    String clickID;
    Context mContext;


    public BeneficiaryManagementAdapter(Context context, List<GetBeneficiaryTypesIDInString> paymentMethods, String clickedId) {
        this.mContext = context;
        this.beneficiaryFTListJBLList = paymentMethods;
        this.clickID = clickedId;
    }

    // allows clicks events to be caught
    public void setItemClickListener(ItemClickListenerJBLNEw itemClickListener) {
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
        GetBeneficiaryTypesIDInString paymentMethod = beneficiaryFTListJBLList.get(position);
        holder.titleTextView.setText(paymentMethod.getTitle());

        // Set the appropriate icon based on the payment method ID
        int iconResource = getIconResource(paymentMethod.getId());
        holder.imageView.setImageResource(iconResource);

        // clickID does not change for the adapter's life, so either all rows are tinted or none
        // are, and a recycled holder never carries a tint that its new row should lack. For id "3"
        // no filter is set.
        if (!clickID.equals("3")) {
            int color1 = ContextCompat.getColor(mContext, R.color.jblMenuColor);
            holder.imageView.setColorFilter(color1);
        }



        // Ignores the tap while no listener is set; otherwise passes the entry and its bind-time
        // position.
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
     * Exact, case-sensitive match on the id; "CREDITCARDBILLOTHER" gets the credit_card icon.
     * Unknown ids fall back to upay_logo, so an id spelled "UAPY" has no case of its own yet shows
     * the same icon as "UPAY". A null id throws from the string switch.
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
            case "CREDITCARDBILLOTHER":
                return R.drawable.credit_card;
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

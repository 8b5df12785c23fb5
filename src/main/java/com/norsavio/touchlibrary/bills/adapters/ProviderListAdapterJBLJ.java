/*
 * Shows utility service providers in a RecyclerView using the single_item_view_jbl layout, and
 * passes the tapped provider to an OnItemClickListener. Each bound row gets its name and icon from
 * resource ids on the provider, plus a click listener on the row container.
 */
package com.norsavio.touchlibrary.bills.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.listeners.OnItemClickListener;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;

import java.util.List;

public class ProviderListAdapterJBLJ extends RecyclerView.Adapter<ProviderListAdapterJBLJ.ViewHolder> {

    private List<UtilityServiceProviderType> providers;
    private Context context;
    /**
     * Receives the provider of whichever row container is tapped.
     */
    private OnItemClickListener itemClickListener;

    public ProviderListAdapterJBLJ(Context context,
                                   OnItemClickListener onItemClickListener,
                                   List<UtilityServiceProviderType> providers) {

        this.context = context;
        this.providers = providers;
        this.itemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ProviderListAdapterJBLJ.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated from the parent's context rather than the stored one, and not attached, as
        // RecyclerView attaches it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_item_view_jbl, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProviderListAdapterJBLJ.ViewHolder holder, int position) {
        UtilityServiceProviderType provider = providers.get(position);

        holder.providerNameTextView.setText(provider.getProviderNameResId());
        holder.imageViewUtilityLogo.setImageResource(provider.getIconResId());

        holder.container_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the holder's current adapter position at click time, not the bind-time
                // position, so a row that moved after binding reports the provider now at its
                // place.
                int position = holder.getAdapterPosition();
                UtilityServiceProviderType itemText = providers.get(position);
                itemClickListener.onItemClick(itemText);
            }
        });
    }

    @Override
    public int getItemCount() {
        return providers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView providerNameTextView;
        ImageView imageViewUtilityLogo;
        /**
         * The whole row container is the click target, not just the name or icon.
         */
        RelativeLayout container_id;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            providerNameTextView = itemView.findViewById(R.id.providerNameTextView);
            imageViewUtilityLogo = itemView.findViewById(R.id.imageViewUtilityLogo);
            container_id = itemView.findViewById(R.id.container_id);
        }
    }
}

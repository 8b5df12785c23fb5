/*
 * Displays menu entries, each with a title and an icon, and reports taps to one optional
 * ItemClickListener. All rows are inflated from a single layout. Binding sets the text and icon
 * and decides for each item whether the icon gets the menu tint colour. ViewHolder is an inner
 * class so its click handler can read the adapter's list and its current listener, which can be
 * set or replaced at any time after construction.
 */
package com.norsavio.touchlibrary.more.Adapter;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.models.Itemable;
import com.norsavio.touchlibrary.utils.ItemClickListener;

import java.util.List;

public class MainJBLAdapter extends RecyclerView.Adapter<MainJBLAdapter.ViewHolder> {
    private final List<Itemable> mItems;
    private final LayoutInflater mInflater;
    /**
     * Not final, and null until setOnItemClickListener is called; taps before then are ignored.
     */
    private ItemClickListener mListener;

    // data is passed into the constructor
    public MainJBLAdapter(Context context, List<Itemable> data) {
        this.mItems = data;
        this.mInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.mListener = listener;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.secondary_feature_item_jbl, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the views in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Itemable item = mItems.get(position);
        // Every element must be an AppMenuItem; any other Itemable makes this cast throw
        // ClassCastException during binding.
        AppMenuItem appMenuItem = (AppMenuItem) item;

        holder.titleTextView.setText(item.getTitle());
        holder.imageView.setImageResource(appMenuItem.getIconId());

        // The filter is set or cleared on every bind because holders are recycled. Without the
        // explicit null, a BKASH or NAGAD row reusing a tinted holder would keep the previous
        // item's tint.
        if (appMenuItem.getKey() == AppMenuItem.MenuKey.BKASH ||
                appMenuItem.getKey() == AppMenuItem.MenuKey.NAGAD) {
            // Clear the tint for this specific item
            holder.imageView.setColorFilter(null);
        } else {
            // Apply the tint for other items
            holder.imageView.setColorFilter(
                    ContextCompat.getColor(holder.itemView.getContext(), R.color.jblMenuColor),
                    android.graphics.PorterDuff.Mode.SRC_IN
            );
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mItems.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView titleTextView;
        public final ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.transferTypeTitle);
            imageView = itemView.findViewById(R.id.transferTypeImageView);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Looked up at click time rather than stored at bind, so it stays correct after
            // inserts or removals. NO_POSITION means the row is being removed or has not been laid
            // out yet.
            int position = getAdapterPosition();

            if (position == RecyclerView.NO_POSITION) return;

            if (mListener != null) {
                Itemable item = mItems.get(position);
                mListener.onItemClick(item);
            }
        }
    }
}

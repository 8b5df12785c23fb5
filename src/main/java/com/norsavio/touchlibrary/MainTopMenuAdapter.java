/*
 * Feeds a RecyclerView of top-menu tiles from a list of AppMenuItem. It sets each tile's title and
 * icon, then styles the tile by a bank name read from a string resource and by whether its
 * position equals the stored selected index. A tap moves that index to the tapped position and
 * reports it to the OnGridItemClickListener given through setClickListener. It then redraws every
 * row so both the old and the new selection restyle. Taps do nothing until a listener is set.
 */
package com.norsavio.touchlibrary;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.commons.models.AppMenuItem;

import java.util.List;

public class MainTopMenuAdapter extends RecyclerView.Adapter<MainTopMenuAdapter.ViewHolder> {

    /**
     * The backing list is held by reference and not copied here. getItemCount and getItem read it
     * directly, so the caller's changes appear after the next refresh.
     */
    private final List<AppMenuItem> mData;
    private final LayoutInflater mInflater;
    /**
     * Stays null until setClickListener is called; while it is null, taps neither change the
     * selection nor trigger a redraw.
     */
    private OnGridItemClickListener mClickListener;
    /**
     * Compared against each bound position, so a value outside 0..size-1, such as -1, leaves every
     * tile unselected.
     */
    private int selectedItemIndex;
    private final Context mContext;
    // data is passed into the constructor
    public MainTopMenuAdapter(Context context, List<AppMenuItem> data, int selectedItemIndex) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = data;
        this.selectedItemIndex = selectedItemIndex;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params resolve against it.
        View view = mInflater.inflate(R.layout.recycler_cardview_top_item, parent, false);
        return new MainTopMenuAdapter.ViewHolder(view);
    }

    // binds the data to the view for each row
    @SuppressLint("ResourceAsColor")
    @Override
    public void onBindViewHolder(MainTopMenuAdapter.ViewHolder holder, int position) {
        // Title and icon are set on every bind whatever the branch; only the styling depends on
        // the bank name and the selection.
        AppMenuItem item = mData.get(position);

        holder.titleMenuItemTextView.setText(item.getTitle());
        holder.menuItemImageView.setImageResource(item.getIconId());

        // Holders are recycled, so a style set while a row was selected stays on a reused holder
        // unless a later bind sets it again. That is why unselected cases clear backgrounds with
        // null.
        if (mContext.getString(R.string.verifid_bank_name).equals("FSIBL")) {
            if (selectedItemIndex == position) {
                // changing background views
                holder.menuItemLinearLayout.setBackgroundResource(R.drawable.background_rounded_square_white);
                holder.titleMenuItemTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorSelectedTopMenu));
                // MULTIPLY multiplies the icon's pixels by the colour, tinting it while keeping
                // its shape and transparency.
                holder.menuItemImageView.setColorFilter(ContextCompat.getColor(mContext, R.color.colorTopMenuIconAndLabel), PorterDuff.Mode.MULTIPLY);
            } else {
                // changing background views
                holder.menuItemLinearLayout.setBackground(null);
                // changing text color
                holder.titleMenuItemTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
        } else if (mContext.getString(R.string.verifid_bank_name).equals("SJIBL")) {
            // Clears any tint a recycled holder may still carry before this branch styles the row.
            holder.menuItemImageView.setColorFilter(null);
            if (selectedItemIndex == position) {
                // changing background views
                holder.selectedLinearLayout.setBackgroundResource(R.color.selectedBackgroundTopMenuItem);
                // changing text color
                holder.titleMenuItemTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorSelectedTopMenu));
                // changing background color
                holder.selectedLinearLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorSelectedTopMenu));

            } else {
                // changing background views
                holder.menuItemLinearLayout.setBackground(null);
                // The unselected title colour is a hard-coded hex value rather than a colour
                // resource.
                holder.titleMenuItemTextView.setTextColor(Color.parseColor("#005BAA"));
                holder.selectedLinearLayout.setBackgroundResource(R.color.normalBackgroundTopMenuItem);
            }
        } else if (mContext.getString(R.string.verifid_bank_name).equals("CitizensBank")) {
            holder.menuItemImageView.setColorFilter(null);
            if (selectedItemIndex == position) {
                // changing background views
                holder.menuItemLinearLayout.setBackground(null);
                // The resource background set here is then replaced by the setBackgroundColor call
                // below, which is the one that shows.
                holder.selectedLinearLayout.setBackgroundResource(R.color.selectedBackgroundTopMenuItem);
                // changing text color
                holder.titleMenuItemTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorSelectedTopMenu));
                // changing background color
                holder.selectedLinearLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorSelectedTopMenu));

            } else {
                // changing background views
                holder.menuItemLinearLayout.setBackground(null);
                holder.selectedLinearLayout.setBackgroundResource(R.color.normalBackgroundTopMenuItem);
            }
        }  else {
            // This fallback branch first picks the icon tint, where two menu keys always drop the
            // tint whatever the bank. It then applies the selection background, and finally one
            // bank overrides the selection styling.
            if (item.getKey() == AppMenuItem.MenuKey.BKASH || item.getKey() == AppMenuItem.MenuKey.NAGAD) {
                // changing drawable image tint
                holder.menuItemImageView.setColorFilter(null);
            } else if (mContext.getString(R.string.verifid_bank_name).equals("RAKUB") ||
                    mContext.getString(R.string.verifid_bank_name).equals("JBL") ||
                    mContext.getString(R.string.verifid_bank_name).equals("LEADS")) {
                // changing drawable image tint
                holder.menuItemImageView.setColorFilter(ContextCompat.getColor(mContext, R.color.colorAccent), PorterDuff.Mode.MULTIPLY);
            } else if (mContext.getString(R.string.verifid_bank_name).equals("CitizensBank") || mContext.getString(R.string.verifid_bank_name).equals("SJIBL")) {
                // tint left unchanged
            } else if (mContext.getString(R.string.verifid_bank_name).equals("FSIBL")) {
                // changing drawable image tint
                holder.menuItemImageView.setColorFilter(null);
                holder.titleMenuItemTextView.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                // changing drawable image tint
                holder.menuItemImageView.setColorFilter(ContextCompat.getColor(mContext, R.color.colorTopMenuIconAndLabel), PorterDuff.Mode.MULTIPLY);
            }

            // Runs after the tint choice, so tint and selection are set independently. Unselected
            // rows here reset only the background and leave the title colour as earlier steps set
            // it.
            if (selectedItemIndex == position) {
                // changing background views
                holder.selectedLinearLayout.setBackgroundResource(R.color.selectedBackgroundTopMenuItem);
                // changing text color
                holder.titleMenuItemTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorSelectedTopMenu));
                // changing background color
                holder.selectedLinearLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorSelectedTopMenu));

            } else {
                // changing background views
                holder.selectedLinearLayout.setBackgroundResource(R.color.normalBackgroundTopMenuItem);
            }

            // Runs last, so its colours replace the generic selection styling above for this bank.
            // Unselected tiles get accent-coloured text and background.
            if (mContext.getString(R.string.verifid_bank_name).equals("RAKUB")) {
                if (selectedItemIndex == position) {
                    // changing background views
                    holder.selectedLinearLayout.setBackgroundResource(R.color.selectedBackgroundTopMenuItem);
                    // changing text color
                    holder.titleMenuItemTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorSelectedTopMenu));
                    // changing background color
                    holder.selectedLinearLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorSelectedTopMenu));
                    holder.menuItemLinearLayout.setBackground(null);
                } else {
                    // changing background views
                    holder.menuItemLinearLayout.setBackground(null);
                    holder.selectedLinearLayout.setBackgroundResource(R.color.normalBackgroundTopMenuItem);
                    // changing text color
                    holder.titleMenuItemTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    // changing background color
                    holder.selectedLinearLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                }
            }
        }
    }

    // total number of rows
    @Override
    public int getItemCount() {
        // Reads the list size on each call, so the row count follows the backing list.
        return mData.size();
    }

    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * These fields are read directly by onBindViewHolder and looked up once in the
         * constructor, so binding does no view searches.
         */
        TextView titleMenuItemTextView;
        ImageView menuItemImageView;
        private final LinearLayout menuItemLinearLayout;
        LinearLayout selectedLinearLayout;


        public ViewHolder(View itemView) {
            super(itemView);
            menuItemLinearLayout = itemView.findViewById(R.id.menuItemLinearLayout);
            titleMenuItemTextView = itemView.findViewById(R.id.titleMenuItemTextView);
            menuItemImageView = itemView.findViewById(R.id.menuItemImageView);
            selectedLinearLayout = itemView.findViewById(R.id.selectedLinearLayout);
            // The whole tile receives the tap, not just the icon or the label.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout change
                // is pending. Stored here, that value leaves every tile unselected.
                selectedItemIndex = getAdapterPosition();
                mClickListener.onGridItemClick(view, getAdapterPosition());
                // A full refresh rather than a per-item change, so both the previously selected
                // tile and the new one are rebound.
                notifyDataSetChanged();
            }
        }
    }

    // allows clicks events to be caught
    public void setClickListener(OnGridItemClickListener itemClickListener) {
        // Replaces any earlier listener; passing null switches tap handling off again.
        this.mClickListener = itemClickListener;
    }

    // convenience method for getting data at click position
    public AppMenuItem getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, as List.get does.
        return mData.get(position);
    }

}

/*
 * Fills a four-column grid of home menu tiles, each with a title and an icon, styled by the bank
 * name in the verifid_bank_name string resource and by the current language. When a user is logged
 * in, the profile tile shows a saved picture of that customer if ImageSaver can load one, taking
 * the customer from the shared AppBaseController instance. Clicks go from each ViewHolder to the
 * listener given to setClickListener, along with the adapter position. Because every position
 * reports its own view type, RecyclerView only rebinds a holder to the position it was created
 * for.
 */
package com.norsavio.touchlibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.settings.models.LanguageSettings;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.imgs.CircularImageView;
import com.norsavio.touchlibrary.utils.imgs.ImageSaver;

import java.util.List;
import java.util.Objects;

public class HomeGridViewAdapter extends RecyclerView.Adapter<HomeGridViewAdapter.ViewHolder> {

    /**
     * Held by reference; counts and binds read the caller's list directly.
     */
    private final List<AppMenuItem> mData;
    private final LayoutInflater mInflater;
    private final Context mContext; // context
    private OnGridItemClickListener mClickListener;

    public HomeGridViewAdapter(Context context, List<AppMenuItem> menuItems) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
        mData = menuItems;
    }

    /**
     * Returns the drawable's own bitmap when it already wraps one; otherwise it paints the
     * drawable onto a new ARGB bitmap of its intrinsic size, e.g. a 24x24 vector gives a 24x24
     * bitmap, while a colour drawable that reports -1x-1 gives a 1x1 bitmap.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        final int width = drawable.getIntrinsicWidth();

        final int height = drawable.getIntrinsicHeight();

        // Fall back to 1px when the drawable has no intrinsic size
        final Bitmap bitmap = Bitmap.createBitmap(width <= 0 ? 1 : width, height <= 0 ? 1 : height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The bounds must match the canvas, or draw would use whatever bounds the drawable last
        // had.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    // inflates the cell layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_cardview_grid_item_4cols, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the view and textview in each cell
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Any exception during binding is printed and swallowed, so the tile keeps whatever was
        // set before the failure and the list carries on.
        try {
            AppMenuItem mi = mData.get(position);
            holder.titleMenuItemTextView.setText(mi.getTitle());

            // The colour is set in both branches, so each bind decides it from the bank name
            // alone.
            if (Objects.equals(mContext.getString(R.string.verifid_bank_name), "SEBL")){
                holder.titleMenuItemTextView.setTextColor(ContextCompat.getColor(mContext, R.color.black));
            } else {
                holder.titleMenuItemTextView.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGridItem));
            }

            // Selection only makes the title scroll when the TextView also uses marquee
            // ellipsizing, which the next two branches set explicitly.
            if(Objects.equals(mContext.getString(R.string.verifid_bank_name), "FSIBL")){
                holder.titleMenuItemTextView.setSelected(true);
            }

            // A marquee needs single-line text and the selected state to scroll, so all three
            // settings are applied together.
            if(Objects.equals(mContext.getString(R.string.verifid_bank_name), "SJIBL")){
                holder.titleMenuItemTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.titleMenuItemTextView.setSelected(true);
                holder.titleMenuItemTextView.setSingleLine(true);
            }

            // When the language is Bengali, this bank name also gets a single-line scrolling title
            // on top of the selection set above.
            if (Objects.equals(LanguageSettings.getLanguage(mContext), "bn") && Objects.equals(mContext.getString(R.string.verifid_bank_name), "FSIBL")){
                holder.titleMenuItemTextView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                holder.titleMenuItemTextView.setSelected(true);
                holder.titleMenuItemTextView.setSingleLine(true);
            }


            // Null settings mean no one is logged in, so the profile tile then takes the
            // plain-icon path below.
            UserSettings userSettings = AppBaseController.get().getUserSettings();
            if (mi.getKey() == AppMenuItem.MenuKey.PROFILE && userSettings!= null) {
                // ImageSaver looks up a file named after the customer id and loads it into
                // profileImageView; a non-null result is treated as a loaded photo, so the
                // circular view replaces the icon.
                if (new ImageSaver(mContext).setFileName(AppBaseController.get().getUserSettings().customerId)
                        .load(holder.profileImageView, R.drawable.ic_user_profile) != null) {
                    holder.profileImageView.setVisibility(View.VISIBLE);
                    holder.menuItemImageView.setVisibility(View.GONE);
                } else {
                    // No saved photo: the default profile icon goes in the normal image view,
                    // tinted for one bank by multiplying its pixels with customIconColor.
                    holder.profileImageView.setVisibility(View.GONE);
                    holder.menuItemImageView.setVisibility(View.VISIBLE);
                    holder.titleMenuItemTextView.setVisibility(View.VISIBLE);
                    if (Objects.equals(mContext.getString(R.string.verifid_bank_name), "SEBL")){
                        holder.menuItemImageView.setColorFilter(ContextCompat.getColor(mContext, R.color.customIconColor), PorterDuff.Mode.MULTIPLY);
                    }
                    holder.menuItemImageView.setImageResource(R.drawable.ic_user_profile);

                }

            } else {
                // Every non-profile tile, and the profile tile when no one is logged in, hides the
                // circular view and shows the menu icon.
                holder.profileImageView.setVisibility(View.GONE);
                holder.menuItemImageView.setVisibility(View.VISIBLE);

                // These keys load their icon and clear any tint so the picture keeps its own
                // colours; the remaining branches only set the image and leave any existing filter
                // in place.
                if (mi.getKey() == AppMenuItem.MenuKey.BKASH) {
                    holder.menuItemImageView.setImageResource(mi.getIconId());
                    holder.menuItemImageView.setColorFilter(null);
                } else if (mContext.getString(R.string.verifid_bank_name).equals("FSIBL") && mi.getKey() == AppMenuItem.MenuKey.FIRSTCASH){
                    holder.menuItemImageView.setImageResource(mi.getIconId());
                    holder.menuItemImageView.setColorFilter(null);
                } else if (mContext.getString(R.string.verifid_bank_name).equals("FSIBL") && mi.getKey() == AppMenuItem.MenuKey.AUTO_PAY){
                    holder.menuItemImageView.setImageResource(mi.getIconId());
                    holder.menuItemImageView.setColorFilter(null);
                }else if (mContext.getString(R.string.verifid_bank_name).equals("FSIBL") && mi.getKey() == AppMenuItem.MenuKey.NPSB){
                    holder.menuItemImageView.setImageResource(mi.getIconId());
                    holder.menuItemImageView.setColorFilter(null);
                } else if (mContext.getString(R.string.verifid_bank_name).equals("FSIBL") && mi.getKey() == AppMenuItem.MenuKey.NAGAD){
                    holder.menuItemImageView.setImageResource(mi.getIconId());
                    holder.menuItemImageView.setColorFilter(null);
                } else if (mContext.getString(R.string.verifid_bank_name).equals("FSIBL") && mi.getKey() == AppMenuItem.MenuKey.BANGLA_QR_ITCL){
                    holder.menuItemImageView.setImageResource(mi.getIconId());
                    holder.menuItemImageView.setColorFilter(null);
                }else if (mContext.getString(R.string.verifid_bank_name).equals("CitizensBank")) {
                    holder.menuItemImageView.setImageResource(mi.getIconId());
                } else {
                    holder.menuItemImageView.setImageResource(mi.getIconId());
                }

            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        super.onViewRecycled(holder);
        // Drops the icon when a holder is recycled, so the view no longer refers to its bitmap.
        holder.menuItemImageView.setImageDrawable(null);
        holder.menuItemImageView.setImageBitmap(null);
    }

    // total number of cells
    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives each tile its own view type, e.g. 12 tiles make 12 types.
        return position;
    }

    public AppMenuItem getItem(int id) {
        return mData.get(id);
    }

    public void setClickListener(OnGridItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleMenuItemTextView; // text view
        public ImageView menuItemImageView; // image view
        public CircularImageView profileImageView; // circular image view

        public ViewHolder(View itemView) {
            super(itemView);
            titleMenuItemTextView = itemView.findViewById(R.id.titleMenuItemTextView);
            menuItemImageView = itemView.findViewById(R.id.menuItemImageView);
            profileImageView =  itemView.findViewById(R.id.profileImageView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Clicks do nothing until setClickListener has been called.
            if (mClickListener != null)
                mClickListener.onGridItemClick(view, getAdapterPosition());
        }
    }

}

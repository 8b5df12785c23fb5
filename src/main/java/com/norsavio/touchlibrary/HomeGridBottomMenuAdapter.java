/*
 * Binds a list of menu items to RecyclerView rows, each showing the item's title followed by a
 * pipe separator; the separator is hidden on the last item. Clicks go from each ViewHolder to the
 * listener given to setClickListener, along with the adapter position, and then every row is bound
 * again.
 */
package com.norsavio.touchlibrary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.commons.models.AppMenuItem;

import java.util.List;

public class HomeGridBottomMenuAdapter extends RecyclerView.Adapter<HomeGridBottomMenuAdapter.ViewHolder> {

    /**
     * Kept by reference rather than copied, so changes the caller makes to the list show up on the
     * next bind.
     */
    private List<AppMenuItem> mAppMenuItems = null;
    private final LayoutInflater mInflater;
    private OnGridItemClickListener mClickListener;

    public HomeGridBottomMenuAdapter(Context context, List<AppMenuItem> menuItems) {
        mInflater = LayoutInflater.from(context);
        mAppMenuItems = menuItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.recycler_cardview_bottom_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AppMenuItem mi = mAppMenuItems.get(position);
        holder.titleMenuItemTextView.setText(mi.getTitle());
        // The last index is size minus one, e.g. with 4 items only position 3 hides its pipe, so
        // no separator follows the final title.
        if(mAppMenuItems.size()-1 == position){
            holder.pipeTextView.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mAppMenuItems.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView titleMenuItemTextView; // text view
        public TextView pipeTextView; // text view

        public ViewHolder(View itemView) {
            super(itemView);
            titleMenuItemTextView = itemView.findViewById(R.id.titleMenuItemTextView);
            pipeTextView = itemView.findViewById(R.id.pipeTextView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) {
                // Clicks are ignored until a listener is set; getAdapterPosition returns
                // RecyclerView.NO_POSITION if the row is being removed.
                mClickListener.onGridItemClick(view, getAdapterPosition());
                // Rebinds every row after the listener runs, so any changes it made to the items
                // appear.
                notifyDataSetChanged();
            }
        }
    }

    public AppMenuItem getItem(int id) {
        return mAppMenuItems.get(id);
    }

    public void setClickListener(OnGridItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

}

/*
 * Shows profile sections in a RecyclerView, one row per ProfileConstant, labelled by the
 * constant's title resource. Tapping a row's title opens CommonFragmentActivity with that
 * constant's fragment class and title. Row views come from ProfileViewHolder, which looks up the
 * title TextView once per row so binds need no further search.
 */
package com.norsavio.touchlibrary.profile;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.ui.CommonFragmentActivity;
import com.norsavio.touchlibrary.profile.models.ProfileConstant;

import java.util.List;

public class ProfileListAdapterJBL extends RecyclerView.Adapter<ProfileListAdapterJBL.ProfileViewHolder> {

    private Context mContext;
    private List<ProfileConstant> mList;

    public ProfileListAdapterJBL(Context mContext, List<ProfileConstant> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public ProfileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent but not attached, because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.common_item_list_with_profile_info_jbl, parent, false);
        return new ProfileViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProfileViewHolder holder, int position) {

        final ProfileConstant constant = mList.get(position);
        // The title comes from the constant at the bound position.
        holder.titleTextView.setText(constant.getResourceId());

        holder.titleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The row is looked up again at click time with getAdapterPosition, not with the
                // position captured at bind time, so a row that has moved opens its current
                // constant.
                ProfileConstant adapterPosition = mList.get(holder.getAdapterPosition());

                // The new activity hosts the constant's fragment class and is titled with the same
                // resource as the row.
                Intent intent = CommonFragmentActivity.newIntent(mContext, adapterPosition.getFragmentClass(), adapterPosition.getResourceId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Caches the title view so each bind can set text and a click listener without calling
     * findViewById.
     */
    static class ProfileViewHolder extends RecyclerView.ViewHolder {

        TextView titleTextView;

        public ProfileViewHolder(@NonNull View itemView) {
            super(itemView);

            titleTextView = itemView.findViewById(R.id.titleTextView);
        }
    }
}

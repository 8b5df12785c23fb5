/*
 * Fragment that shows the offer menu as a two-column grid with divider lines, and opens a card
 * screen when one of the first two items is tapped. The menu items come from
 * AppBaseController.getAppMenusJBL. The click handler maps index 0 to NEW_PREPAID_CARD and index 1
 * to NEW_DEBIT_OR_CREDIT_CARD, then launches CommonDisplayFragmentActivity with that menu item
 * under BundleKeys.MenuItem. Any other item does nothing. When the bank-name string is "JBL", the
 * fragment's own toolbar is installed as the host activity's action bar.
 */
package com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.AccOpening.Adapters.JBLOfferAdapter;
import com.norsavio.touchlibrary.bills.adapters.divider.HorizontalDividerItemDecoration;
import com.norsavio.touchlibrary.bills.adapters.divider.VerticalDividerItemDecoration;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.ui.CommonDisplayFragmentActivity;

import java.util.List;

public class JBLOfferFragment extends Fragment {


    RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_j_b_l_offer, container, false);

        Toolbar toolbar = rootView.findViewById(R.id.custom_action_bar);
       
        // The host activity must be an AppCompatActivity for this cast. setSupportActionBar
        // replaces whatever action bar the activity had.
        if (getString(R.string.verifid_bank_name).equals("JBL")) {
            toolbar.setVisibility(View.VISIBLE);
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(toolbar);
            ActionBar actionBar = activity.getSupportActionBar();

            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>Offer</font>"));
                Drawable menuIcon = getResources().getDrawable(R.drawable.ic_left_btn_green);
                actionBar.setHomeAsUpIndicator(menuIcon);
                ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#FFFFFF"));
                actionBar.setBackgroundDrawable(colorDrawable);
            }
        }

        recyclerView = rootView.findViewById(R.id.offerTypeList_JBL);

        // Adding Dividers
        Drawable verticalDivider = ContextCompat.getDrawable(getContext(), R.drawable.vertical_divider);
        Drawable horizontalDivider = ContextCompat.getDrawable(getContext(), R.drawable.horizontal_divider);

        // Both decorations are added, so the grid gets separators between columns as well as
        // between rows.
        recyclerView.addItemDecoration(new VerticalDividerItemDecoration(verticalDivider));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration(horizontalDivider));

        // The click handler also holds this list, because it finds the tapped item's index in it.
        List<AppMenuItem> appMenuItems = AppBaseController.get().getAppMenusJBL(getContext());

        JBLOfferAdapter adapter = new JBLOfferAdapter(getActivity(), appMenuItems);

        // With two columns, items 0 and 1 (the only ones that respond to taps) fill the first row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2)); // Two columns
        recyclerView.setAdapter(adapter);

        // The index is looked up with indexOf, which matches using equals, rather than taken from
        // position. An item not found yields -1 and is ignored, so the mapping depends on the
        // order of getAppMenusJBL.
        adapter.setOnItemClickListener((item, position) -> {
            int index = appMenuItems.indexOf(item);
            if (index == 0) {
                Intent intent = (new Intent(getActivity(), CommonDisplayFragmentActivity.class));
                // A new AppMenuItem built from the key is sent, not the tapped item itself.
                AppMenuItem appMenuItem = new AppMenuItem(getContext(), AppMenuItem.MenuKey.NEW_PREPAID_CARD);
                intent.putExtra(BundleKeys.MenuItem.name(), appMenuItem);
                startActivity(intent);
            } else if (index == 1) {
                Intent intent = (new Intent(getActivity(), CommonDisplayFragmentActivity.class));
                AppMenuItem appMenuItem = new AppMenuItem(getContext(), AppMenuItem.MenuKey.NEW_DEBIT_OR_CREDIT_CARD);
                intent.putExtra(BundleKeys.MenuItem.name(), appMenuItem);
                startActivity(intent);
            }

        });

        return rootView;
    }
}

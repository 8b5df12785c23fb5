/*
 * Fills a three-column grid with the more-menu items that the app configuration returns, and opens
 * a tapped item in CommonDisplayFragmentActivity. The list is fetched from AppBaseController every
 * time the view is created, so a rebuilt view shows the configuration as it is at that moment. A
 * tap passes the item, cast to AppMenuItem, as an intent extra keyed by the name of
 * BundleKeys.MenuItem.
 */
package com.norsavio.touchlibrary.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.models.Itemable;
import com.norsavio.touchlibrary.commons.ui.CommonDisplayFragmentActivity;
import com.norsavio.touchlibrary.more.Adapter.MainJBLAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The "more" page of the JBL build: the configured more-menu tiles, each opening its screen.
 */
public class MoreFeatureJBLFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more_feature_jbl, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.moreFeatureRecyclerView);
        // Three tiles per row, so seven items fill two rows and one tile of a third.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The configuration answers null when the build has no more-menu.
        List<Itemable> items = AppBaseController.get().getMoreMenuJBL(getContext());
        // An empty list keeps the adapter working, showing no tiles, when the configuration gives
        // none.
        MainJBLAdapter adapter = new MainJBLAdapter(getContext(), items == null ? new ArrayList<>() : items);
        adapter.setOnItemClickListener(item -> {
            Intent intent = new Intent(getActivity(), CommonDisplayFragmentActivity.class);
            // Every configured item must be an AppMenuItem for this cast to succeed, and the
            // opened screen reads it back under the same key.
            intent.putExtra(BundleKeys.MenuItem.name(), (AppMenuItem) item);
            startActivity(intent);
        });
        recyclerView.setAdapter(adapter);
        return view;
    }
}

/*
 * Builds the info menu as a list: when the view is created it fills a static list of menu items,
 * choosing the entries by comparing a bank-name string resource, and binds that list to an
 * adapter. A tap looks up the item at the tapped position in the same static list and opens the
 * details activity with that item attached. Because the click handler and the adapter read the
 * same list, positions match only while it holds what the last load put there.
 */
package com.norsavio.touchlibrary.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.ListFragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.adapters.SimpleListAdapter;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;

import java.util.ArrayList;

public class InfoListFragment extends ListFragment {

    ListAdapter adapter = null;
    View rootView;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(layoutInflater, parent, savedInstanceState);
        // attachToRoot is false because the fragment system attaches the returned view itself.
        rootView = layoutInflater.inflate(R.layout.info_list_fragment, parent, false);

        // Fills infoList and sets the adapter before the view is returned, so the list is bound on
        // first display.
        LoadProviderList();

        return rootView;
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The position indexes infoList in the same order the adapter received it.
        AppMenuItem menuItem  = infoList.get(position);

        Intent intent = new Intent(getActivity().getApplicationContext(), InfoDetailsActivity.class);
        // The key is the name of the BundleKeys.MenuItem constant, so the details activity must
        // read the item back with that same key.
        intent.putExtra(BundleKeys.MenuItem.name(), menuItem);
        startActivity(intent);
    }

    private void SetListAdapter() {
        adapter = new SimpleListAdapter(getActivity(), R.layout.simple_list_item_1_with_accessory, infoList);
        setListAdapter(adapter);
    }

    /**
     * Static, so every instance shares it; each load replaces it with a new list.
     */
    static ArrayList<AppMenuItem> infoList;

    private void LoadProviderList() {
        try {
            // A fresh list on each load keeps repeated view creation from adding duplicate
            // entries.
            infoList = new ArrayList<AppMenuItem>();
            // When the resource equals "CitizensBank" the About entry is left out, giving Privacy
            // then FAQ; otherwise the order is About, Privacy, FAQ.
            if(getContext().getString(R.string.verifid_bank_name).equals("CitizensBank")) {
                infoList.add(new AppMenuItem(getContext(), AppMenuItem.MenuKey.PRIVACY_POLICY));
                infoList.add(new AppMenuItem(getContext(), AppMenuItem.MenuKey.FAQ));
            } else {
                infoList.add(new AppMenuItem(getContext(), AppMenuItem.MenuKey.ABOUT));
                infoList.add(new AppMenuItem(getContext(), AppMenuItem.MenuKey.PRIVACY_POLICY));
                infoList.add(new AppMenuItem(getContext(), AppMenuItem.MenuKey.FAQ));
            }
            SetListAdapter();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}

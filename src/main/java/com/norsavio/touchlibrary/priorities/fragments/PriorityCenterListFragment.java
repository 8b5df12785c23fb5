/*
 * Lists the priority banking centers. When the view is created it asks PrioritiesManager for them,
 * passing the current user settings and this fragment as listener. The manager answers through
 * didLoadPriorityCenters, which fills the list view, or through didError, which shows a failure
 * alert. The list view field is set before the request starts because the callback writes to it.
 */
package com.norsavio.touchlibrary.priorities.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.priorities.adapters.PriorityCenterListAdapter;
import com.norsavio.touchlibrary.priorities.business.PrioritiesManager;
import com.norsavio.touchlibrary.priorities.models.PriorityCenter;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

/**
 * The priority banking centers with their contacts.
 */
public class PriorityCenterListFragment extends Fragment implements PrioritiesManager.PriorityCentersListenerOn {

    /**
     * Set in onCreateView and read by the load callback.
     */
    private ListView centerListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_priority_centers, container, false);
        centerListView = view.findViewById(R.id.priorityCenterListView);
        new PrioritiesManager(getActivity(), AppBaseController.get().getUserSettings()).loadPriorityCenters(this);
        return view;
    }

    @Override
    public void didLoadPriorityCenters(List<PriorityCenter> priorityCenterList) {
        // Each load sets a new adapter, so the list shows only the latest answer.
        centerListView.setAdapter(new PriorityCenterListAdapter(getContext(), priorityCenterList));
    }

    @Override
    public void didError(String message) {
        // Errors pass false to AlertMessage, while success messages elsewhere in this code pass
        // true.
        AlertMessage.show(getActivity(), message, false);
    }
}

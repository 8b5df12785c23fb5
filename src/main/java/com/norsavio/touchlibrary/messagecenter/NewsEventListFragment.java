/*
 * Loads news and events through NeweAndEventManager and shows them in a RecyclerView whose adapter
 * reports taps back through onNewsClicked. A tap, from that adapter or from the ListView's item
 * listener, opens WebViewActivity with the event's title and URL as extras. The load starts on
 * every onCreateView and nothing is kept in saved state. Errors from the manager are shown as an
 * alert.
 */
package com.norsavio.touchlibrary.messagecenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.ui.WebViewActivity;
import com.norsavio.touchlibrary.messagecenter.adapters.NewsEventsRecyclerAdapter;
import com.norsavio.touchlibrary.messagecenter.business.NeweAndEventManager;
import com.norsavio.touchlibrary.messagecenter.models.NewsEvent;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.Serializable;
import java.util.List;

public class NewsEventListFragment extends Fragment implements NeweAndEventManager.NewsEventsListenerOn, NewsClickListener, Serializable {

    private ListView newsEventListView;
    private RecyclerView newsEventRecycler;

    private NeweAndEventManager neweAndEventManager;
    private List<NewsEvent> newsEvents;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_news_events, container, false);

        newsEventListView = (ListView) rootView.findViewById(R.id.newsEventListView);

        newsEventRecycler = (RecyclerView) rootView.findViewById(R.id.newsEventRecycler);

        neweAndEventManager = new NeweAndEventManager(getActivity(), AppBaseController.get().getUserSettings());
        // The 10 and 40 are passed to the manager as given; results arrive in didLoadNewsEvents or
        // didError.
        neweAndEventManager.loadNewsEvents(this, 10, 40);

        newsEventListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Reads the newsEvents field at the tapped position and builds the same extras as
                // onNewsClicked.
                NewsEvent newsEvent = newsEvents.get(i);
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(BundleKeys.Title.name(), newsEvent.Title);
                bundle.putString(BundleKeys.Url.name(), newsEvent.Url);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }

    /**
     * Builds a fresh vertical layout manager and adapter for each delivered list, so a later list
     * replaces the shown one.
     */
    @Override
    public void didLoadNewsEvents(List<NewsEvent> newsEvents) {

        // Tells the RecyclerView that its own size does not depend on the adapter's content.
        newsEventRecycler.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        newsEventRecycler.setLayoutManager(layoutManager);

        // This fragment is passed as the click listener so adapter taps reach onNewsClicked.
        NewsEventsRecyclerAdapter newsEventsRecyclerAdapter = new NewsEventsRecyclerAdapter(getContext(), newsEvents, this);
        newsEventRecycler.setAdapter(newsEventsRecyclerAdapter);
    }

    @Override
    public void onNewsClicked(NewsEvent newsEvent) {

        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        // Title and Url go under the BundleKeys constant names.
        bundle.putString(BundleKeys.Title.name(), newsEvent.Title);
        bundle.putString(BundleKeys.Url.name(), newsEvent.Url);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}

/*
 * Shows TransNotification items in a ListView, loads them through NotificationManager and keeps
 * the loaded list across instance-state saves. onCreateView inflates the layout, creates the
 * managers and shows the progress bar. Offline, it reports an error and stops; otherwise it
 * restores a saved list or starts a load with this fragment as listener. didLoadNotifications
 * keeps the list and passes it to setNotificationAdapter, which sets a NotificationsAdapter and
 * hides the bar. didError hides the bar and shows an alert.
 */
package com.norsavio.touchlibrary.messagecenter;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.messagecenter.adapters.NotificationsAdapter;
import com.norsavio.touchlibrary.messagecenter.business.NotificationManager;
import com.norsavio.touchlibrary.messagecenter.models.TransNotification;
import com.norsavio.touchlibrary.networks.ConnectionDetector;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.Serializable;
import java.util.List;

public class TransNotificationListFragment extends Fragment implements NotificationManager.NotificationListenerOn, NotificationBadgeListener, Serializable {

    private static final String TAG = TransNotificationListFragment.class.getName();
    AccountManager accountManager;
    View rootView;
    private ListView listView;
    private NotificationManager notificationManager;

    private ProgressBar notificationListProgressBar;
    /**
     * Null until loaded or restored; only a non-null list is written to the saved state.
     */
    private List<TransNotification> notificationList;

    int currentIndex = 0;

    /**
     * Kept public and argument-free because the framework re-creates fragments through it.
     */
    public TransNotificationListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view itself.
        rootView = inflater.inflate(R.layout.notification_fragment, container, false);
        try {
            listView = (ListView) rootView.findViewById(R.id.notificationList);
            accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
            notificationManager = new NotificationManager(getActivity(), AppBaseController.get().getUserSettings());

            notificationListProgressBar = (ProgressBar) rootView.findViewById(R.id.notificationListProgressBar);
            // Stays visible until setNotificationAdapter or didError hides it.
            notificationListProgressBar.setVisibility(View.VISIBLE);


            //check for internet connection
            if (!ConnectionDetector.isConnectingToInternet(getContext())) {
                // The alert replaces the load entirely; no request is made while offline.
                didError("Internet connection is not available.");
                return rootView;
            }

            Log.i(TAG, "onCreateView: onCreateView");

            //if there is no saved instance state load the notifications, else show the notifications stored in it
            if (savedInstanceState == null) {
                // Arguments 50 and 1 are passed through unchanged; the reply comes to
                // didLoadNotifications or didError.
                notificationManager.loadNotifications(this, 50, 1);
            } else {
                // Reuses the list saved in onSaveInstanceState; if nothing had loaded before the
                // state was saved, the load starts again.
                notificationList = (List<TransNotification>) savedInstanceState.getSerializable("notificationList");
                if (notificationList == null)
                    notificationManager.loadNotifications(this, 50, 1);
                else
                    setNotificationAdapter(notificationList);
            }
        } catch (Exception e) {
            // Failures are only printed; the view is returned regardless.
            e.printStackTrace();
        }

        return rootView;
    }

    /**
     * Saves the loaded notification list
     * @param outState
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            // Only a list that has already loaded is saved, so a restore before it has loaded
            // starts the load again.
            if (notificationList != null)
                outState.putSerializable("notificationList", (Serializable) notificationList);

            super.onSaveInstanceState(outState);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void didLoadNotifications(List<TransNotification> result) {
        try {
            notificationList = result;
            setNotificationAdapter(notificationList);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setNotificationAdapter(List<TransNotification> result) {
        try {
            // A new adapter is made on each call, so calling this again replaces the shown list.
            NotificationsAdapter adapter = new NotificationsAdapter(getContext(), result);
            listView.setAdapter(adapter);
            // The bar is hidden only once the adapter is in place.
            notificationListProgressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void didSendAcknowledge(String message) {
        // Acknowledgements are only logged.
        Log.i(TAG, "ack: message: " + message);
    }

    @Override
    public void didError(String message) {
        // Null if an error is reported before onCreateView has looked the bar up.
        if (notificationListProgressBar != null)
            notificationListProgressBar.setVisibility(View.GONE);

        AlertMessage.show(getActivity(), message, false);
    }
}

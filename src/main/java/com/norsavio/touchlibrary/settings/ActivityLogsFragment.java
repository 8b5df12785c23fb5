/*
 * Settings screen row that opens the login activity list. Tapping either the label or the arrow
 * icon goes through the same click listener, which shows a new ActivityLogListDialog under the tag
 * "a-log". The class also implements the password-change callbacks, which show a success or error
 * alert in the hosting activity.
 */
package com.norsavio.touchlibrary.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

public class ActivityLogsFragment extends Fragment implements UserAccountManager.OnChangePasswordListener {


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login_activity_settings, container, false);
        view.findViewById(R.id.loginActivityTextView).setOnClickListener(clickListener);
        view.findViewById(R.id.rightArrowImageView).setOnClickListener(clickListener);


        return view;
    }

    /**
     * Shared by both views, so each tap on either one creates and shows a separate dialog
     * instance.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            new ActivityLogListDialog().show(getFragmentManager(), "a-log");
        }
    };




    @Override
    public void didChangePassword(String message) {
        // The true flag marks this as the success form of the alert, as opposed to didError's
        // false.
        AlertMessage.show(getActivity(), message, true);
    }

    @Override
    public void didError(String error) {
        AlertMessage.show(getActivity(), error, false);
    }
}

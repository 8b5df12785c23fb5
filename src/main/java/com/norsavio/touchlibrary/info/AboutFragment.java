/*
 * Shows the bank's contact details fetched by InfoManager. onCreateView inflates the layout, keeps
 * it in rootView and starts the fetch with this fragment as listener. The result arrives later in
 * didFetchAbout, which fills four text views, or in didError, which shows an alert.
 */
package com.norsavio.touchlibrary.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.info.business.InfoManager;
import com.norsavio.touchlibrary.info.models.About;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

/**
 * The bank's contact numbers, mail and office address.
 */
public class AboutFragment extends Fragment implements InfoManager.OnFetchAboutListener {

    /**
     * Kept because the fetch answers after onCreateView has returned, and didFetchAbout needs the
     * inflated views.
     */
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        rootView = inflater.inflate(R.layout.info_about_fragment, parent, false);
        new InfoManager(getActivity(), AppBaseController.get().getUserSettings()).fetchAbout(this);
        return rootView;
    }

    @Override
    public void didFetchAbout(About about) {
        ((TextView) rootView.findViewById(R.id.localNumberTextView)).setText(about.LocalNumber);
        ((TextView) rootView.findViewById(R.id.internationalTextView)).setText(about.International);
        ((TextView) rootView.findViewById(R.id.mailAddressTextView)).setText(about.MailAddress);
        ((TextView) rootView.findViewById(R.id.officeAddressTextView)).setText(about.OfficeAddress);
    }

    @Override
    public void didError(String message) {
        // The message goes straight to AlertMessage; no retry starts.
        AlertMessage.show(getActivity(), message, false);
    }
}

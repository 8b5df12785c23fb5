/*
 * Shows one address of the signed-in user in read-only text fields. onCreateView inflates the
 * layout, shows a waiting dialog and asks ProfileManager to load the full address list with this
 * fragment as listener. Either callback dismisses the dialog; an error shows an alert, while a
 * result fills the fields from a single list entry.
 */
package com.norsavio.touchlibrary.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.profile.Business.ProfileManager;
import com.norsavio.touchlibrary.profile.models.FullDetailsResponse;
import com.norsavio.touchlibrary.utils.WaitingProgressDialog;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

public class ResidentAddFragment extends Fragment implements ProfileManager.FullDetailsListenerOn {

    /**
     * Kept so the callbacks can look up the text views after onCreateView has returned.
     */
    View rootView;
    private WaitingProgressDialog waitingProgressDialog;



    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_present, container, false);
        waitingProgressDialog = new WaitingProgressDialog(getActivity());
        // Stays up until didError or didLoadFullAddress runs.
        waitingProgressDialog.show();

        ProfileManager manager = new ProfileManager(getActivity(), AppBaseController.get().getUserSettings());
        manager.loadPersonalFullAddress(this, AppBaseController.get().getUserSettings());


        return rootView;
    }

    @Override
    public void didError(String errMessage) {
        waitingProgressDialog.dismiss();
        AlertMessage.show(getActivity(), errMessage, false);
    }

    @Override
    public void didLoadFullAddress(List<? extends FullDetailsResponse> responses) {
        waitingProgressDialog.dismiss();
        FullDetailsResponse response;
        // Index 1 is taken, so a list of fewer than two entries leaves the fields blank. Entry 0
        // is not used here.
        if (responses.size() > 1) {
            response = responses.get(1);
            showProfileDetails(response);
        }


    }

    /**
     * Each field is copied as it is into its TextView, except the last two, which go through
     * toString and so must be non-null or the call throws.
     */
    private void showProfileDetails(FullDetailsResponse response) {

        ( (TextView) rootView.findViewById(R.id.address1TextTv)).setText(response.address1);
        ((TextView) rootView.findViewById(R.id.thanaTextTv)).setText(response.thanaName);
        ((TextView) rootView.findViewById(R.id.districtTextTv)).setText(response.districtName);
        ((TextView) rootView.findViewById(R.id.cityTextTv)).setText(response.city);
        ((TextView) rootView.findViewById(R.id.countryTextTv)).setText(response.countryName);
        ((TextView) rootView.findViewById(R.id.mobileNoTextTv)).setText(response.mobile);
        ((TextView) rootView.findViewById(R.id.phoneTextTv)).setText(response.phone);
        ((TextView) rootView.findViewById(R.id.emailTextTv)).setText(response.email);
        ((TextView) rootView.findViewById(R.id.upazillaTextTv)).setText(response.upozila_citycorp_nm.toString());
        ((TextView) rootView.findViewById(R.id.unionTextTv)).setText(response.union_muni_nm.toString());
    }
}

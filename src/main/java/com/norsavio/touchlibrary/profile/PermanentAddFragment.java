/*
 * Shows one stored address for the current user in the fields of the fragment_present layout.
 * onCreateView shows a waiting dialog and asks ProfileManager for the full address, passing this
 * fragment as the FullDetailsListenerOn. ProfileManager then calls back didLoadFullAddress or
 * didError, and each callback dismisses the dialog first. The inflated view is kept in a field so
 * the callback can still reach the TextViews after onCreateView has returned.
 */
package com.norsavio.touchlibrary.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.profile.Business.ProfileManager;
import com.norsavio.touchlibrary.profile.models.FullDetailsResponse;
import com.norsavio.touchlibrary.utils.WaitingProgressDialog;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

public class PermanentAddFragment extends Fragment implements ProfileManager.FullDetailsListenerOn {

    private WaitingProgressDialog waitingProgressDialog;
    /**
     * Set in onCreateView; the callbacks read it, so they depend on the view having been created
     * before them.
     */
    View _view;

    public PermanentAddFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        _view = inflater.inflate(R.layout.fragment_present, container, false);
        // The dialog is created and shown before the load begins, because both callbacks dismiss
        // this same instance.
        waitingProgressDialog = new WaitingProgressDialog(getActivity());
        waitingProgressDialog.show();


        // Both the constructor and the load call take the user settings from AppBaseController.
        ProfileManager profileMgr = new ProfileManager(getActivity(), AppBaseController.get().getUserSettings());
        profileMgr.loadPersonalFullAddress(this,AppBaseController.get().getUserSettings());


        return _view;
    }

    @Override
    public void didError(String message) {
        waitingProgressDialog.dismiss();
        AlertMessage.show(getActivity(), message, false);
    }

    @Override
    public void didLoadFullAddress(List<? extends FullDetailsResponse> fullDetailsResponse) {
        waitingProgressDialog.dismiss();
        // Only the first entry is shown; an empty list leaves the fields blank.
        if (!fullDetailsResponse.isEmpty()) {
            showProfileDetails(fullDetailsResponse.get(0));
        }
    }


    /**
     * Copies each address field into its TextView. The upazila and union values go through
     * toString(), so unlike the other fields a null value there throws instead of clearing the
     * text.
     */
    private void showProfileDetails(FullDetailsResponse response){
        ((TextView) _view.findViewById(R.id.address1TextTv)).setText(response.address1);
        ((TextView) _view.findViewById(R.id.thanaTextTv)).setText(response.thanaName);
        ((TextView) _view.findViewById(R.id.districtTextTv)).setText(response.districtName);
        ((TextView) _view.findViewById(R.id.cityTextTv)).setText(response.city);
        ((TextView) _view.findViewById(R.id.countryTextTv)).setText(response.countryName);
        ((TextView) _view.findViewById(R.id.mobileNoTextTv)).setText(response.mobile);
        ((TextView) _view.findViewById(R.id.phoneTextTv)).setText(response.phone);
        ((TextView) _view.findViewById(R.id.emailTextTv)).setText(response.email);
        ((TextView) _view.findViewById(R.id.upazillaTextTv)).setText(response.upozila_citycorp_nm.toString());
        ((TextView) _view.findViewById(R.id.unionTextTv)).setText(response.union_muni_nm.toString());
    }
}

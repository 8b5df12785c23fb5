/*
 * Shows the user's address details as the second tab of ProfileFragmentTabHostSwipe. onCreateView
 * shows a waiting dialog and asks ProfileManager to load personal details, passing itself as the
 * ProfileDetailsListenerOn. didLoadAddress fills the address TextViews and then dismisses the
 * dialog. didError dismisses it and shows an alert. The inflated view is kept in a field so the
 * callbacks can reach the TextViews later.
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
import com.norsavio.touchlibrary.profile.models.ProfileDetailsResponse;
import com.norsavio.touchlibrary.utils.WaitingProgressDialog;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

public class ProfileDetailsFragment extends Fragment implements ProfileManager.ProfileDetailsListenerOn {
    /**
     * Set in onCreateView and read by showProfileDetails when the load completes.
     */
    View _view;
    private WaitingProgressDialog waitingProgressDialog;

    public ProfileDetailsFragment(){

    }

    public static ProfileDetailsFragment newInstance(){
        return new ProfileDetailsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        _view = inflater.inflate(R.layout.profile_details_fragment, container, false);
        waitingProgressDialog = new WaitingProgressDialog(getActivity());
        // Shown before the request so that whichever callback arrives can dismiss it.
        waitingProgressDialog.show();

        ProfileManager profileMgr = new ProfileManager(getActivity(), AppBaseController.get().getUserSettings());
        // The user settings are passed both to the constructor and to the load call.
        profileMgr.loadPersonalDetails(this, AppBaseController.get().getUserSettings());

        return _view;
    }
    @Override
    public void didError(String message) {
        waitingProgressDialog.dismiss();
        AlertMessage.show(getActivity(), message, false);
    }

    @Override
    public void didLoadAddress(ProfileDetailsResponse profileDetailsResponse) {
        // The details are copied in before the dialog is dismissed.
        showProfileDetails(profileDetailsResponse);
        waitingProgressDialog.dismiss();
    }

    /**
     * Calls getAddress() once per field. It must be non-null, or the first line throws.
     */
    private void showProfileDetails(ProfileDetailsResponse p){
        ((TextView) _view.findViewById(R.id.address1TextTv)).setText(p.getAddress().address1);
        ((TextView) _view.findViewById(R.id.thanaTextTv)).setText(p.getAddress().thana);
        ((TextView) _view.findViewById(R.id.districtTextTv)).setText(p.getAddress().district);
        ((TextView) _view.findViewById(R.id.cityTextTv)).setText(p.getAddress().city);
        ((TextView) _view.findViewById(R.id.countryTextTv)).setText(p.getAddress().country);
        ((TextView) _view.findViewById(R.id.mobileNoTextTv)).setText(p.getAddress().mobile);
        ((TextView) _view.findViewById(R.id.phoneTextTv)).setText(p.getAddress().phone);
        ((TextView) _view.findViewById(R.id.emailTextTv)).setText(p.getAddress().email);
    }
}

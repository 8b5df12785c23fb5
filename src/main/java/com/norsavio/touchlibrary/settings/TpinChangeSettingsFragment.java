/*
 * Shows a settings row whose text and icon both open ChangeTpinDialog under the tag "chg_tpin",
 * passing this fragment and the current user settings. The dialog reports back through
 * didChangeTpin or didError, and each shows an AlertMessage on the host activity.
 */
package com.norsavio.touchlibrary.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

public class TpinChangeSettingsFragment extends Fragment implements UserAccountManager.OnChangeTpinListener {

    /**
     * A single listener is shared by both clickable views.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ChangeTpinDialog dialog = new ChangeTpinDialog();
            dialog.setListener(TpinChangeSettingsFragment.this, AppBaseController.get().getUserSettings());
            dialog.show(getFragmentManager(), "chg_tpin");
        }
    };

    public TpinChangeSettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_tpin_change_settings, container, false);
        // These ids are looked up inside fragment_tpin_change_settings, even though they carry the
        // password names.
        view.findViewById(R.id.changePasswordTextView).setOnClickListener(clickListener);
        view.findViewById(R.id.changePasswordImageView).setOnClickListener(clickListener);
        return view;
    }

    @Override
    public void didError(String error) {
        // Passes false here, while didChangeTpin passes true for the same call.
        AlertMessage.show(getActivity(), error, false);
    }

    @Override
    public void didChangeTpin(String message) {
        AlertMessage.show(getActivity(), message, true);
    }

}

/*
 * Shows a settings row whose text and icon both open ChangePasswordDialog, passing this fragment
 * as the listener along with the current user settings. The dialog's outcome returns through
 * didChangePassword or didError, and each shows its message in an AlertMessage with the same flag.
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

public class PasswordChangeSettingsFragment extends Fragment implements UserAccountManager.OnChangePasswordListener {

    /**
     * One listener instance is shared by the text and the image, so both taps behave the same.
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ChangePasswordDialog dialog = new ChangePasswordDialog();
            dialog.setListener(PasswordChangeSettingsFragment.this, AppBaseController.get().getUserSettings());
            // Shown through the fragment manager this fragment belongs to, under the tag
            // "chgpass".
            dialog.show(getFragmentManager(), "chgpass");
        }
    };

    public PasswordChangeSettingsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_password_change_settings, container, false);
        view.findViewById(R.id.changePasswordTextView).setOnClickListener(clickListener);
        view.findViewById(R.id.changePasswordImageView).setOnClickListener(clickListener);
        return view;
    }

    @Override
    public void didChangePassword(String message) {
        // Uses the nullable getContext, and passes true just as didError does.
        AlertMessage.show(getContext(), message, true);
    }

    @Override
    public void didError(String error) {
        AlertMessage.show(getContext(), error, true);
    }

}

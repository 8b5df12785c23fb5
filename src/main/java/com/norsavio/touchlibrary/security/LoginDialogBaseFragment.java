/*
 * Declares the same login contract as a DialogFragment. Subclasses implement setters for the
 * selected menu item with its position and for a listener whose didLoginSuccessful takes that
 * pair, with failures going through didError.
 */
package com.norsavio.touchlibrary.security;

import androidx.fragment.app.DialogFragment;

import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.listeners.OnErrorListener;

public abstract class LoginDialogBaseFragment extends DialogFragment {
    public interface OnLoginDialogListener extends OnErrorListener {
        void didLoginSuccessful(AppMenuItem menuItem, int position);
    }

    public abstract void setSelectedMenuItemWithPosition(AppMenuItem menuItem, int position);

    public abstract void setListener(OnLoginDialogListener listener);
}

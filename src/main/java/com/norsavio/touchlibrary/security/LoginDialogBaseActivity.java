/*
 * Declares the login contract for screens built on AutoLogoutHandler. Callers hand over the menu
 * item and position that need login, and the listener's didLoginSuccessful takes that same pair,
 * with errors arriving through didError.
 */
package com.norsavio.touchlibrary.security;

import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;

public abstract class LoginDialogBaseActivity extends AutoLogoutHandler {
    public interface OnLoginListener extends OnErrorListener {
        void didLoginSuccessful(AppMenuItem menuItem, int position);
    }

    public abstract void setSelectedMenuItemWithPosition(AppMenuItem menuItem, int position);

    public abstract void setListener(OnLoginListener listener);
}

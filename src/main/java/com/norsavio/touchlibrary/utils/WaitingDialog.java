/*
 * Adapts the eKYC waiting dialog so banking screens get this subclass type back from show.
 */
package com.norsavio.touchlibrary.utils;

import android.content.Context;

/**
 * The eKYC waiting dialog, with a static show and a chainable showDialog for the banking screens.
 */
public class WaitingDialog extends bd.com.leads.verifid.utilities.WaitingDialog {

    public static WaitingDialog show(Context context) {
        return new WaitingDialog().showDialog(context);
    }

    public WaitingDialog showDialog(Context context) {
        // Takes the progress dialog from the parent's companion show and keeps it on this
        // instance.
        setProgressDialog(Companion.show(context).getProgressDialog());
        return this;
    }
}

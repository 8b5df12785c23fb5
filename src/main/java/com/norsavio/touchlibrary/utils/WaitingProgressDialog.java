/*
 * Wraps a second ProgressDialog built from the same context. show and dismiss act on that inner
 * dialog rather than on this instance, and show makes it cancelable and not indeterminate.
 */
package com.norsavio.touchlibrary.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class WaitingProgressDialog extends ProgressDialog {
    ProgressDialog pDialog;

    public WaitingProgressDialog(Context context) {
        super(context);

        pDialog = new ProgressDialog(context);
    }


    @Override
    public void show() {
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(true);
        pDialog.show();
    }

    @Override
    public void dismiss() {
        pDialog.dismiss();
    }
}

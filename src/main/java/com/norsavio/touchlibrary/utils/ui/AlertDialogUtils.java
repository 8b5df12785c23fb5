/*
 * Supplies an OnShowListener that paints a shown AlertDialog's positive and negative buttons
 * black. It looks up the colour through the context given at construction.
 */
package com.norsavio.touchlibrary.utils.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogUtils {

    private final Context mContext;

    public AlertDialogUtils(Context context) {
        mContext = context;
    }

    public static AlertDialogUtils newInstance(Context context) {

        return new AlertDialogUtils(context);
    }

    public DialogInterface.OnShowListener showListener = new DialogInterface.OnShowListener() {
        @Override
        public void onShow(DialogInterface alertDialog) {
            // The dialog must be an android.app.AlertDialog, or the cast throws. The listener runs
            // after show, when getButton no longer returns null.
            AlertDialog dialog = (AlertDialog) alertDialog;
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(
                    mContext.getResources().getColor(android.R.color.black));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(
                    mContext.getResources().getColor(android.R.color.black));
        }
    };

}

package com.norsavio.touchlibrary.utils.ui;

import android.app.AlertDialog;
import android.content.Context;

import com.norsavio.touchlibrary.R;

/**
 * A message in a dialog with one OK button, titled by whether it reports a success or a failure.
 */
public class AlertMessage {

    public static void show(Context context, String message, boolean isSuccess) {
        showDialog(context, isSuccess ? R.string.alert_title_success : R.string.alert_title_failed, message, null);
    }

    public static void showBillDetails(Context context, String message, boolean isSuccess) {
        showDialog(context, R.string.alert_title_bill_details, message, null);
    }

    /**
     * onOk runs when the user taps OK.
     */
    public static void showBangleQRCardDelatis(Context context, String message, boolean isSuccess, Runnable onOk) {
        showDialog(context, isSuccess ? R.string.alert_title_success : R.string.alert_title_failed, message, onOk);
    }

    // A null context (a screen already gone) shows nothing.
    private static void showDialog(Context context, int title, String message, Runnable onOk) {
        if (context == null) return;
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    if (onOk != null) onOk.run();
                })
                .show();
    }
}

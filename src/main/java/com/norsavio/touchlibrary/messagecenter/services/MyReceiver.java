/*
 * Turns a broadcast that carries a title and a message into an alert, and shows nothing when no
 * message came.
 */
package com.norsavio.touchlibrary.messagecenter.services;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norsavio.touchlibrary.utils.ui.AlertMessage;

/**
 * Shows a push message that arrives while a screen listening for it is open.
 */
public class MyReceiver extends BroadcastReceiver {

    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(KEY_TITLE);
        String message = intent.getStringExtra(KEY_MESSAGE);
        // An empty or absent message ends here, even when a title was sent.
        if (TextUtils.isEmpty(message)) return;
        // With a title the alert has two lines, title then message, so "Offer" and "Ends today"
        // show on separate lines; with no title only the message shows.
        AlertMessage.show(context, TextUtils.isEmpty(title) ? message : title + "\n" + message, true);
    }
}

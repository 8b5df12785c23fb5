/*
 * Keeps the latest Firebase Cloud Messaging registration token in the app's private shared
 * preferences: onNewToken saves it, and getStoredToken reads it back, returning the string "empty"
 * when no token has been saved yet.
 */
package com.norsavio.touchlibrary;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

public class GetDeviceToken extends FirebaseMessagingService {
    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        getSharedPreferences("_", MODE_PRIVATE).edit().putString("fb", s).apply();
        Log.d("TOKEN", "onNewToken");
    }


    public static String getStoredToken(Context context) {

        return context.getSharedPreferences("_", MODE_PRIVATE).getString("fb", "empty");
    }
}

/*
 * Shows a long Snackbar pinned to the bottom of the screen, with a green background on success, a
 * red one otherwise, and white text. The Fragment and Activity overloads find the window's content
 * view, resolve a string resource when given an int, and pass on to the View overload, which
 * builds and styles the bar. Any exception in those four wrappers is caught and dropped, so
 * nothing is shown.
 */
package com.norsavio.touchlibrary.utils.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.norsavio.touchlibrary.R;

public class SnackMessage {
    public static void show(Fragment f,String message,boolean success){
        try {
            // getActivity() returns null once the fragment is detached, and the resulting
            // exception is caught below, so the call does nothing.
            View v = f.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            show(v,message,success);
        }catch (Exception ex){}
    }

    public static void show(Fragment f,int message,boolean success){
        try {
            View v = f.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
            show(v,f.getString(message),success);
        }catch (Exception ex){}
    }

    public static void show(Activity f,String message,boolean success){
        try {
            View v = f.getWindow().getDecorView().findViewById(android.R.id.content);
            show(v,message,success);
        }catch (Exception ex){}
    }

    public static void show(Activity f,int message,boolean success){
        try {
            View v = f.getWindow().getDecorView().findViewById(android.R.id.content);
            show(v,f.getString(message),success);
        }catch (Exception ex){}
    }

    /**
     * When this is called directly, exceptions propagate; through the wrappers they are swallowed.
     */
    public static void show(View v,String message,boolean success){
        int duration = Snackbar.LENGTH_LONG;

        Snackbar sb = Snackbar.make(v, message, duration);

        View snackbarView = sb.getView();
        // The cast assumes the bar's parent uses FrameLayout params, since gravity can only be set
        // through that type.
        FrameLayout.LayoutParams params =(FrameLayout.LayoutParams)snackbarView.getLayoutParams();
        params.gravity = Gravity.BOTTOM;
        snackbarView.setLayoutParams(params);

        if(success){
            snackbarView.setBackgroundColor(Color.parseColor("#0C7118"));
        }else {
            snackbarView.setBackgroundColor(Color.RED);
        }
        // Finds the Material message TextView by its library id so its text can be made white on
        // either background.
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);

        textView.setTextColor(Color.WHITE);

        sb.show();
    }

}

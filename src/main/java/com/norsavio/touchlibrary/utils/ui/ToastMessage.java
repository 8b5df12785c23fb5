/*
 * Shows a plain text toast, short through show and long through showLong; both branches of each
 * success check call the same show, so the flag does not change the output.
 */
package com.norsavio.touchlibrary.utils.ui;

import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class ToastMessage {
    public static void show(Context c, String message, boolean success){

       Toast t =  Toast.makeText(c, message, Toast.LENGTH_SHORT);
       Toast t2 =  Toast.makeText(c, message, Toast.LENGTH_LONG);
       if(success) {
           t.show();
       }else {
           t.show();
       }
    }


    public static void showLong(Context c, String message, boolean success){

        Toast t =  Toast.makeText(c, message, Toast.LENGTH_LONG);

        if(success) {
            t.show();
        }else {
            t.show();
        }
    }

    /**
     * Passes the fragment's activity as the Context, which is null for a detached fragment.
     */
    public static void show(Fragment c, String message, boolean success){
        show(c.getActivity(),message,success);
    }
}

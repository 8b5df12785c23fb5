/*
 * Static helpers that an activity calls to put fragments into a container, set its action bar
 * title, and launch the print, share and home screens. Each call acts at once on the activity or
 * context passed in, and nothing is kept between calls.
 */
package com.norsavio.touchlibrary.utils.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;

public class ActivityUtility {

    /**
     * Adds the menu item's fragment. Unlike the Fragment overload, it has no null check and no
     * exception handling, so a failing commit propagates to the caller.
     */
    public static void addFragment(AppCompatActivity activity, AppMenuItem item, int containerId) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(containerId, item.getFragment());
        transaction.commit();
    }

    public static void addFragment(AppCompatActivity activity, Fragment fragment, int containerId) {
        // A null activity returns quietly. Any exception from the transaction, such as committing
        // after the activity saved its state, is only printed.
        if (activity == null) return;

        try {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(containerId, fragment);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void replaceFragment(AppCompatActivity activity, Fragment fragment, int containerId) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(containerId, fragment);
        transaction.commit();
    }

    public static void setActionBarTitle(Context context, String title) {
    }

    /**
     * The context must be an AppCompatActivity that has a support action bar; otherwise the cast,
     * or the call on the missing bar, throws.
     */
    public static void setActionBarTitle(Context context, int title) {
        ((AppCompatActivity) context).getSupportActionBar().setTitle(title);
    }

    public static void startPrintActivity(Context context, String accountStatement) {
        // The print screen is named by class; this build has no Bluetooth printing.
        Intent intent = new Intent().setClassName(context, "com.norsavio.touchlibrary.btprint.ui.PrintActivity");
        // The statement travels as an extra keyed by the Print constant's name, so the receiving
        // screen must read that same key.
        intent.putExtra(BundleKeys.Print.name(), accountStatement);
        context.startActivity(intent);
    }

    public static void shareThisApp(Activity activity, String msg) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, msg);
        intent.setType("text/plain");
        activity.startActivity(intent);
    }

    public static void startHomeGridActivityIfNotLogin(AppCompatActivity activity) {
        // Starts the home activity class configured on the app controller and finishes this one,
        // so back does not return to it. restartActivity below does the same.
        activity.startActivity(new Intent(activity, AppBaseController.get().getHomeActivityClass()));
        activity.finish();
    }

    public static void restartActivity(Activity activity) {
        activity.startActivity(new Intent(activity, AppBaseController.get().getHomeActivityClass()));
        activity.finish();
    }
}

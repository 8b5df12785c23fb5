package com.norsavio.touchlibrary.security.business;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDexApplication;

import com.norsavio.touchlibrary.AppBaseController;

import java.util.Timer;

/**
 * This controller keeps track of the time passed since the last touch event.
 * The timer fires after the configured period of user inactivity.
 * It is restarted whenever a touch event occurs in the application.
 */
@SuppressWarnings("All")
public class AutoLogoutController extends MultiDexApplication {

    protected Timer mTimer = null;

    /**
     * Restarts the inactivity timer while a user is logged in.
     */

    public void resetLogoutTimer(final AppCompatActivity context) {
        try {

            // The timer is only restarted while a user is logged in; otherwise any running timer
            // is left as it is.
            if (AppBaseController.get().isUserLogin()) {

                // Cancelling first clears mTimer, so the null check below always passes and each
                // call starts one fresh timer instead of stacking them.
                cancelLogoutTimer();

                if (mTimer == null) {

                    // Create a timer that will log the user out after the
                    // configured number of minutes

                    mTimer = new Timer();

                    Log.i("Main", "Invoking logout timer");

                    AutoLogoutTimerTask tt = new AutoLogoutTimerTask(context);
                    AppBaseController.get().getUserSettings();
                    // The setting is in minutes and converted to milliseconds, e.g. 5 minutes
                    // gives 5 * 60 * 1000 = 300000 ms. The 60L keeps the product in long
                    // arithmetic.
                    mTimer.schedule(tt, AppBaseController.get().getAutoLogoutTime() * 60L * 1000L);// user inactivity time
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the running inactivity timer, if any.
     */

    public void cancelLogoutTimer() {
        // A cancelled Timer cannot be scheduled again, so the reference is dropped and the next
        // reset creates a new one.
        try {
            if (mTimer != null) {
                mTimer.cancel();
                Log.i("Main", "cancel timer");
                mTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

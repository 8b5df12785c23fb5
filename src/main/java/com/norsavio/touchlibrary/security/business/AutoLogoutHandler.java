package com.norsavio.touchlibrary.security.business;

import androidx.appcompat.app.AppCompatActivity;

import com.norsavio.touchlibrary.AppBaseController;

/**
 * This Class handles logout user in case of inactivity
 */
@SuppressWarnings("All")
public class AutoLogoutHandler extends AppCompatActivity {

    private boolean isFirstTime = true;


    @Override
    protected void onStart() {
        AppBaseController.get().resetLogoutTimer(this);
        super.onStart();
    }

    @Override
    protected void onResume() {
        // The first resume restarts the timer; later resumes restart it as well, so the countdown
        // keeps running while the user stays idle.
        if (isFirstTime) {
            AppBaseController.get().resetLogoutTimer(this);
            isFirstTime = false;
        } else {
            AppBaseController.get().resetLogoutTimer(this);
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pausing restarts the countdown, so time spent away from the activity still counts toward
        // logout.
        AppBaseController.get().resetLogoutTimer(this);
        super.onPause();
    }

    /*
     * this is called to refresh the timer whenever/wherever user touch in the entire application
     */
    @Override
    public void onUserInteraction() {
        // Every touch anywhere in an activity extending this class pushes the logout deadline back
        // by the full period.
        AppBaseController.get().resetLogoutTimer(this);
        super.onUserInteraction();
    }

}

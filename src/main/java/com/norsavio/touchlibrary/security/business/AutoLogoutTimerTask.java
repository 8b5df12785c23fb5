package com.norsavio.touchlibrary.security.business;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;

import java.util.TimerTask;

/**
 * this class is used for logout the user if the event is ready to occur and just navigate the user home screen
 *
 */
@SuppressWarnings("All")
public class AutoLogoutTimerTask extends TimerTask{

    private final  AppCompatActivity mContext;

    public AutoLogoutTimerTask(AppCompatActivity context) {
        this.mContext = context;
    }

    /**
     * Timer tasks run on the timer's background thread, so the dialog must be posted to the UI
     * thread.
     */
    @Override
        public void run() {

            mContext.runOnUiThread(new Runnable() {
                @Override
                    public void run() {

                        // Showing a dialog on a finishing activity would fail, so the pop-up is
                        // skipped in that case.
                        if (!mContext.isFinishing()) {// only show the pop-up while the activity is still alive
                            try {

                                sessionOutPopUp(mContext,mContext.getString(R.string.session_timeout_message));// session timed out: log the user out and start the home activity

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            });

        }


    /**
     * SessionOut pop-up
     * @param context the activity the pop-up is shown on
     * @param title the message shown in the pop-up
     */
    private void sessionOutPopUp(final AppCompatActivity context, String title){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Alert");
        builder.setMessage(title);
        builder.setIcon(R.drawable.ic_failure);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // User settings are cleared only when OK is pressed, so the session stays until
                // the user acknowledges the pop-up.
                AppBaseController.get().clearUserSettings();
                Intent homeIntent = new Intent(mContext,
                        AppBaseController.get().getHomeActivityClass());
                // CLEAR_TOP removes the activities above the home activity if it is already on the
                // back stack.
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(homeIntent);
            }
        });
        AlertDialog alert = builder.create();
        alert.getWindow().setBackgroundDrawableResource(R.drawable.pop_up);
        // The dialog cannot be dismissed with back or an outside touch, so OK is the only way out
        // of it.
        alert.setCancelable(false);
        alert.show();
    }

}

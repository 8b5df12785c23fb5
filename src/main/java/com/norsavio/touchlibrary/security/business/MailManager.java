/*
 * Builds a send-email intent from the recipient lists, subject and body, then opens the system app
 * chooser through the stored context; if no app can take the intent, a short toast is shown
 * instead of the exception reaching the caller.
 */
package com.norsavio.touchlibrary.security.business;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

public class MailManager {

  private final Context mContext;
    public MailManager(Context context){
        mContext=context;
    }

    /**
     * The to and cc arrays go straight into the standard email extras, with no check for null or
     * empty arrays.
     */
    public void sendEmail(String[] to, String[] cc, String subject,
            String message) {

        String[] recipients = { "xyz@gmail.com" };
        final Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setData(Uri.parse(String.format("mailto:")));
        emailIntent.setType("text/plain");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_CC, cc);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, message);
        // This later setType replaces the text/plain type set above, so the chooser is offered
        // message/rfc822.
        emailIntent.setType("message/rfc822");

        try {
            mContext.startActivity(Intent.createChooser(emailIntent,
                    "Choose an Email App:"));
            Log.i("send mail", "Finished snd email...");
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(mContext,
                    "There is no email client installed.", Toast.LENGTH_SHORT)
                    .show();
        }
    }

}

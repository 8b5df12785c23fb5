package bd.com.leads.verifid.utilities.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

public class ToastMessage {

    public static void show(Context context, String message, boolean isSuccess) {

        // Long duration is used for both success and failure messages.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);

        // Custom toast colors are only applied up to Android 10
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // On these versions the toast still has its default view, so the view and its message
            // TextView can be recoloured before showing.
            View view = toast.getView();
            int color = isSuccess ? Color.parseColor("#0C7118") : Color.RED;
            view.getBackground().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            //Gets the actual oval background of the Toast then sets the colour filter
            TextView text = view.findViewById(android.R.id.message);
            //Gets the TextView from the Toast so it can be edited
            text.setTextColor(Color.WHITE);
        }
        toast.show();
    }

    /**
     * Uses the host activity as context; a detached fragment yields a null context.
     */
    public static void show(Fragment fragment, String message, boolean isSuccess) {
        Context context = fragment.getActivity();
        ToastMessage.show(context, message, isSuccess);
    }
}

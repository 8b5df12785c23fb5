/*
 * Verifies the colours SnackMessage.show uses: a success message gets a green background with
 * white text, and a failure gets a red background. Each case builds its own activity, shows the
 * message and reads back the newest child of the content view.
 */
package com.norsavio.touchlibrary.utils.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norsavio.touchlibrary.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SnackMessageTest {

    private View snackbarShownBy(boolean success) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        SnackMessage.show(activity, "Saved", success);
        // Runs pending main-thread work so the snackbar's view has been added before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        // The snackbar is expected to be the last child added under android.R.id.content.
        return content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void successIsGreenWithWhiteText_failureRed() {
        View shown = snackbarShownBy(true);
        // The background has to be a ColorDrawable; otherwise this cast throws.
        assertEquals(Color.parseColor("#0C7118"), ((ColorDrawable) shown.getBackground()).getColor());
        TextView text = shown.findViewById(R.id.snackbar_text);
        assertEquals("Saved", text.getText().toString());
        assertEquals(Color.WHITE, text.getCurrentTextColor());

        assertEquals(Color.RED, ((ColorDrawable) snackbarShownBy(false).getBackground()).getColor());
    }
}

/*
 * Helpers the transfer screen tests share for moving through the app the way a user does.
 * `signInFromMenu` taps a tile on the home grid and signs in as rahim only when no one is signed
 * in. It then builds MainActivity from the intent the home started, so the menu's own screen
 * opens. The other helpers take over from there: `rowOf` and `selectAccount` pick an account row,
 * `returnResult` passes a finished screen's result back, and `confirm` and `answerOtp` answer the
 * dialogs in the order a transfer shows them.
 */
package com.norsavio.touchlibrary.transfer;

import static com.norsavio.touchlibrary.ServicesTestSupport.*;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.quatetra.fsiblcloud.AppController;
import com.quatetra.fsiblcloud.HomeGridViewActivity;
import com.quatetra.fsiblcloud.MainActivity;
import com.quatetra.fsiblcloud.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import stub.server.StubServer;

/** Sign-in from a home menu, picking rows and answering dialogs, for the transfers tests. */
public final class TransferScreensSupport {
    /**
     * The mobile number whose latest OTP `answerOtp` reads from the server, so OTP answers fit
     * only the rahim sign-in.
     */
    static final String RAHIM_MOBILE = "01711000001";

    private TransferScreensSupport() {
    }

    /** Taps the home tile of the menu, signs in as rahim (unless signed in) and opens the menu's screen in MainActivity. */
    static MainActivity signInFromMenu(AppMenuItem.MenuKey key) throws Exception {
        // A fresh home screen each call, so earlier tests' grid state does not carry over.
        HomeGridViewActivity home = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.menuRecycleView);
        List<AppMenuItem> items = AppController.get().getAppMenus(home);
        // Finds the adapter position of the menu; a key not in the list runs past the end and
        // `items.get` throws IndexOutOfBoundsException.
        int i = 0;
        while (items.get(i).getKey() != key) i++;
        // Scrolling and then laying out makes the RecyclerView bind a view holder at position i;
        // without it `findViewHolderForAdapterPosition` returns null.
        grid.scrollToPosition(i);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Read before the tap, because the login dialog appears only when no one was signed in; a
        // second call in the same run skips the login.
        boolean signedIn = AppController.get().isUserLogin();
        grid.findViewHolderForAdapterPosition(i).itemView.performClick();
        if (!signedIn) {
            idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("login_dialog") != null);
            View root = home.getSupportFragmentManager().findFragmentByTag("login_dialog").getView();
            ((EditText) root.findViewById(R.id.userIdEditText)).setText("rahim");
            ((EditText) root.findViewById(R.id.passwordEditText)).setText("Pass@123");
            root.findViewById(R.id.loginButton).performClick();
            idleUntil(() -> AppController.get().isUserLogin());
        }
        // The home screen starts MainActivity with the menu's extras; building it from that same
        // intent opens the chosen menu's screen.
        Intent main = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Hands the finished activity's result back to the one that started it. */
    static void returnResult(Activity caller, Activity finished) {
        ShadowActivity shadow = shadowOf(finished);
        // Robolectric matches the result to the pending request by intent, which works because the
        // finished activity was built from the intent its caller started.
        shadowOf(caller).receiveResult(finished.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
    }

    /** The row of the list holding the account with that number (wait for the list first). */
    static int rowOf(android.widget.Adapter adapter, String accountNo) {
        // Returns the first matching row and skips rows that are not BankAccount; with no match it
        // throws AssertionError.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof BankAccount && accountNo.equals(((BankAccount) item).accountNo())) return i;
        }
        throw new AssertionError("no account " + accountNo);
    }

    /** Selects the source account in the spinner, as a tap does. */
    static void selectAccount(Spinner spinner, String accountNo) throws Exception {
        // Waits until the spinner holds at least two rows before looking for the account.
        idleUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        int row = rowOf(spinner.getAdapter(), accountNo);
        spinner.setSelection(row);
        // The listener is also called directly with a null view, so the screen reacts at once; the
        // listener must not use that view.
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, row, row);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the OTP the stub sent into the OTP dialog and verifies. */
    static void answerOtp(AppCompatActivity activity, StubServer server) throws Exception {
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("otp_dialog") != null);
        DialogFragment otp = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("otp_dialog");
        assertNotNull("no OTP asked", otp);
        ((EditText) otp.getDialog().findViewById(R.id.otpEditText)).setText(server.lastOtp(RAHIM_MOBILE));
        otp.getDialog().findViewById(R.id.verifyTV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps OK on the dialog fragment shown under the tag. */
    static void confirm(AppCompatActivity activity, String tag) throws Exception {
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ((androidx.appcompat.app.AlertDialog) f.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The message of the latest plain alert (AlertMessage), waiting for it to show. */
    static String alertMessage(String expected) throws Exception {
        // Waits until the latest platform alert carries exactly the expected message, not just any
        // alert.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && expected.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        return d == null ? null : String.valueOf(shadowOf(d).getMessage());
    }
}

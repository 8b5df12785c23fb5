/*
 * Helpers for the transfer screen tests that build screens directly from intents rather than
 * through the home grid. `start` opens a new stub server and points the app at it. It signs the
 * seeded customer in with the application context and stores the settings globally; the caller
 * must stop the server. The other helpers are the user's steps: `open` and `openTransfer` build
 * screens, and `type`, `tap` and `pick` act on them. `startedFrom` runs a screen started for a
 * result and passes that result back. `confirm`, `giveOtp` and `alertAfter` answer the dialogs a
 * transfer shows, each idling the main looper so posted work runs before the next step.
 */
package com.norsavio.touchlibrary.transfer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stub.server.StubServer;

/**
 * The stub server with the seeded customer signed in through the app's login, and the steps a
 * user takes on the transfer screens: pick from lists, type, tap, confirm, give the OTP.
 */
final class TransfersTestSupport {
    static final String SAVINGS = "1011000000011";
    static final String CURRENT = "1011000000029";
    static final String TPIN = "1234";
    static final String MOBILE = "01711000001";

    private TransfersTestSupport() {
    }

    /**
     * Logs in with the application context rather than an activity, so no screen has to exist
     * first.
     */
    static StubServer start() throws Exception {
        StubServer server = StubServer.start(0);
        AppConfigsManager.setTouchServerUrl(server.baseUrl());
        AppConfigsManager.setTouchReportServerUrl(server.baseUrl());
        SecurityCredential credential = new SecurityCredential() {
        };
        credential.setUserId("rahim");
        credential.setPassword("Pass@123");
        UserSettings[] signedIn = new UserSettings[1];
        new UserAccountManager(RuntimeEnvironment.getApplication(), null).login(new UserAccountManager.OnLoginListener() {
            @Override
            public void didLogin(UserSettings userSettings) {
                signedIn[0] = userSettings;
            }

            @Override
            public void didError(String message) {
                fail(message);
            }
        }, credential);
        waitFor(() -> signedIn[0] != null);
        AppBaseController.get().setUserSettings(signedIn[0]);
        return server;
    }

    /** Idles the main looper until the condition holds (at most about 10 s). */
    static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Sets the component explicitly, so any plain Intent, extras included, opens exactly this
        // screen.
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The transfer screen of a type, as the transfer menu and the home grid open it. */
    static FundTransferActivity openTransfer(TransferTypeConstant type) {
        // The transfer type is passed by its enum name under the key
        // `TransferBundleKeys.TransferType`.
        return open(FundTransferActivity.class, new Intent().putExtra(TransferBundleKeys.TransferType.name(), type.name()));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        View v = a.findViewById(id);
        // Fails right away on a missing view instead of with a NullPointerException on the click.
        assertNotNull(v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for a list to be filled, then taps its first row that matches. */
    static void pick(AdapterView<?> list, Predicate<Object> row) {
        // A spinner needs more than one row before picking and a list needs any row.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > (list instanceof Spinner ? 1 : 0));
        Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (row.test(adapter.getItem(i))) {
                if (list instanceof Spinner) {
                    // A spinner takes a selection, while a list gets an item click with a null
                    // view, so its listener must not use the view.
                    list.setSelection(i);
                } else {
                    list.performItemClick(null, i, i);
                }
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Fails when no row matches the predicate, even after the list has loaded.
        fail("no such row");
    }

    static Predicate<Object> account(String accountNo) {
        return o -> o instanceof BankAccount && accountNo.equals(((BankAccount) o).accountNo());
    }

    /**
     * Runs the screen the caller started for a result (the next started activity), lets the step
     * act on it, and hands its result back to the caller.
     */
    static <T extends Activity> T startedFrom(Activity caller, Class<T> screen, java.util.function.Consumer<T> step) {
        // Takes the caller's most recent request for a result and builds the screen from that
        // intent, so `receiveResult` can match it to the request.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        T next = Robolectric.buildActivity(screen, started).setup().get();
        step.accept(next);
        // The result is read only after the step has made the screen finish.
        waitFor(next::isFinishing);
        shadowOf(caller).receiveResult(started, shadowOf(next).getResultCode(), shadowOf(next).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return next;
    }

    /** Confirms the confirmation dialog the screen opened. */
    static void confirm(AppCompatActivity a) {
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("tag") != null);
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("tag");
        // The fragment can be found before its dialog exists, so clicking at once could hit a null
        // dialog.
        waitFor(() -> f.getDialog() != null);
        ((androidx.appcompat.app.AlertDialog) f.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the OTP the server sent into the OTP dialog and verifies it. */
    static void giveOtp(AppCompatActivity a, StubServer server) {
        // Also waits until the server has sent an OTP, so the field never gets a null code.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("otp_dialog") != null && server.lastOtp(MOBILE) != null);
        DialogFragment f = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("otp_dialog");
        waitFor(() -> f.getDialog() != null);
        ((EditText) f.getDialog().findViewById(R.id.otpEditText)).setText(server.lastOtp(MOBILE));
        f.getDialog().findViewById(R.id.verifyTV).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the action and waits for the alert it leads to; gives its message and closes it. */
    static String alertAfter(Runnable action) {
        // Remembering the previous alert keeps an older dialog from being taken for the one the
        // action leads to.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        // Dismissing the alert keeps it from covering later steps.
        dialog.dismiss();
        return message;
    }

    static BigDecimal balance(StubServer server, String accountNo) {
        return server.bank().account(accountNo).balance;
    }
}

/*
 * Holds the shared plumbing for the accounts tests: starting the stub server and pointing the app
 * at it, signing in through the home screen's ACCOUNTS tile, and driving Robolectric's paused main
 * looper until asynchronous answers arrive. It also provides view helpers that lay a list out and
 * search a view tree for text. Every helper that waits goes through idleUntil, because network
 * answers are delivered on the main looper and only show up while it is being run.
 */
package com.norsavio.touchlibrary.acsummary;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.quatetra.fsiblcloud.AppController;
import com.quatetra.fsiblcloud.HomeGridViewActivity;
import com.quatetra.fsiblcloud.R;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Stub server, sign-in from the banking home's ACCOUNTS menu, and looper idling for the accounts tests. */
public final class AccountsTestSupport {
    private AccountsTestSupport() {
    }

    public static StubServer start() throws Exception {
        StubServer server = StubServer.start(0);
        // Pointing at the new server right away means the app never calls an earlier address once
        // the class has started.
        point(server);
        return server;
    }

    public static void point(StubServer server) {
        // The touch server and the report server both go to the same stub, so statement requests
        // reach it too.
        AppConfigsManager.setTouchServerUrl(server.baseUrl());
        AppConfigsManager.setTouchReportServerUrl(server.baseUrl());
    }

    /** Runs the main looper (frames included) until the condition holds (Volley answers there), at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // 500 rounds of 20 ms make the 10 s ceiling. Running out of rounds does not throw, so each
        // caller follows with its own assertion.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Advancing the looper's clock by 20 ms runs due messages and frames, and the real
            // sleep gives other threads time to post their responses.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // A final idle runs whatever the last round posted, such as work queued by the callback
        // that satisfied the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps ACCOUNTS on the home, signs in as the user and returns the screen the home opens. */
    public static Intent signInFromAccountsMenu(String userId, String password) throws Exception {
        HomeGridViewActivity home = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        RecyclerView grid = home.findViewById(R.id.menuRecycleView);
        // The grid is measured and laid out by hand so that its tile views exist and child 1 can
        // be clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.getChildAt(1).performClick();
        // The click shows the login dialog as a fragment tagged login_dialog, which may appear on
        // a later looper turn.
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("login_dialog") != null);
        View root = home.getSupportFragmentManager().findFragmentByTag("login_dialog").getView();
        ((EditText) root.findViewById(R.id.userIdEditText)).setText(userId);
        ((EditText) root.findViewById(R.id.passwordEditText)).setText(password);
        root.findViewById(R.id.loginButton).performClick();
        // The flag in AppController is set only after the server accepts the credentials.
        idleUntil(() -> AppController.get().isUserLogin());
        // The returned intent can be built into MainActivity more than once, which the opening
        // test uses to reload the summary.
        return shadowOf(home).getNextStartedActivity();
    }

    /** True when the view or one of its descendants shows exactly this text. */
    public static boolean shows(View view, String text) {
        // Only exact matches count, so "12500.50" does not match a label such as "Balance
        // 12500.50".
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first search that stops at the first match, and only among child views that
            // currently exist.
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Every text the view tree shows, for failure messages. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            // A TextView ends the walk down that branch. Other views that are not groups add
            // nothing.
            return ((TextView) view).getText() + " | ";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Lays the list out so its rows exist as child views. */
    public static void layout(View list) {
        // Exact measure specs force a full 1080 by 4000 pass even with no window attached, so the
        // RecyclerView binds every row that fits in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }
}

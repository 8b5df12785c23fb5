/*
 * Signs in through the login dialog, then ends the session in two ways: the home's logout menu
 * item with its confirmation, and the auto-logout task that runs after inactivity. The server's
 * bank record shows whether the session token is gone, and AppController shows whether the app is
 * signed out. The private mTimer field of AutoLogoutController is read by reflection to see
 * whether the inactivity timer is armed. The AppController instance is passed to that field read,
 * so it has to be an AutoLogoutController.
 */
package com.quatetra.fsiblcloud;

import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.security.business.AutoLogoutController;
import com.norsavio.touchlibrary.security.business.AutoLogoutTimerTask;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import stub.server.StubServer;

/**
 * Logout from the home menu, and the automatic logout when the inactivity timer fires: both end
 * the server session and leave the app signed out.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtStub() {
        AppConfigsManager.setTouchServerUrl(server.baseUrl());
        AppConfigsManager.setTouchReportServerUrl(server.baseUrl());
    }

    private static String logIn() throws Exception {
        // Uses the same secured Accounts path as the login tests.
        HomeGridViewActivity home = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        LoginDialogFragment dialog = LoginDialogFragmentTest.tapAccounts(home);
        LoginDialogFragmentTest.typeAndLogin(dialog, "rahim", "Pass@123");
        idleUntil(() -> AppController.get().isUserLogin());
        // The access token is also the key of the session on the server.
        String token = AppController.get().getUserSettings().access_token;
        // The session exists on the server before logout, so its later absence shows that logout
        // reached the server.
        assertNotNull(server.bank().session(token));
        return token;
    }

    private static Object logoutTimer() throws Exception {
        // getDeclaredField finds only a field declared on AutoLogoutController itself; a null
        // value means no timer is armed.
        Field timer = AutoLogoutController.class.getDeclaredField("mTimer");
        timer.setAccessible(true);
        return timer.get(AppController.get());
    }

    @Test
    public void logoutFromHomeMenuEndsTheSession() throws Exception {
        String token = logIn();
        HomeGridViewActivity home = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        // Signed in, the home shows its context menu button.
        assertEquals(View.VISIBLE, home.findViewById(R.id.contextMenuButton).getVisibility());

        // Calls the menu handler directly with a fake item carrying the logout id, instead of
        // opening the options menu.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.logout));
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Confirming signs out locally at once, while the server call finishes later, which is why
        // the server check waits.
        confirm.findViewById(R.id.buttonAction).performClick();

        assertFalse(AppController.get().isUserLogin());
        idleUntil(() -> server.bank().session(token) == null);
        assertNull(server.bank().session(token));
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeGridViewActivity.class.getName(), next.getComponent().getClassName());
        // The new home replaces the old one, which leaves no confirmation behind.
        assertTrue(home.isFinishing());
        assertFalse(confirm.isShowing());
    }

    @Test
    public void inactivityTimerStillRunsWhenTheScreenComesBack() throws Exception {
        logIn();
        ActivityController<HomeGridViewActivity> screen = Robolectric.buildActivity(HomeGridViewActivity.class).setup();
        // The user leaves the screen (another app, a screen on top) and comes back to it, then stays idle.
        screen.pause().stop().restart().resume();
        // A non-null timer after resume shows the timer survived the stop and restart.
        assertNotNull(logoutTimer());
    }

    @Test
    public void inactivityTimerLogsOutAfterItsPopUp() throws Exception {
        String token = logIn();
        // The inactivity limit is 3, but the timer task is run directly below instead of waiting
        // that long.
        assertEquals(3, AppController.get().getAutoLogoutTime());
        HomeGridViewActivity screen = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        // A user touch while signed in arms the timer.
        screen.onUserInteraction();
        assertNotNull(logoutTimer());

        // What the timer runs once getAutoLogoutTime() minutes pass without a touch.
        new AutoLogoutTimerTask(screen).run();
        // The task shows its pop-up through the main thread, so the test waits for the dialog.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog popUp = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(popUp.isShowing());
        assertEquals(screen.getString(R.string.session_timeout_message), shadowOf(popUp).getMessage().toString());
        // The positive button performs the logout, and idling runs the work it posts.
        popUp.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertFalse(AppController.get().isUserLogin());
        idleUntil(() -> server.bank().session(token) == null);
        assertNull(server.bank().session(token));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeGridViewActivity.class.getName(), next.getComponent().getClassName());

        // Signed out, a touch no longer arms the timer.
        AppController.get().cancelLogoutTimer();
        screen.onUserInteraction();
        // The timer armed before logout was cancelled just above, so a null timer shows this
        // signed-out touch did not arm a new one.
        assertNull(logoutTimer());
    }
}

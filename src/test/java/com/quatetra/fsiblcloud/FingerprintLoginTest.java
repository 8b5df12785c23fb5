/*
 * Exercises fingerprint login end to end under Robolectric against one StubServer per class, with
 * the touch and report server URLs pointed at it before each test. The tests reuse
 * LoginDialogFragmentTest helpers to open and fill the login dialog, and ServicesTestSupport to
 * tap grid tiles and follow started activities. Enabling always runs scanTwice and then enable.
 * Success is seen through the stored response in SharedPrefCustom and the signed-in state in
 * AppController. Biometric prompts are completed through ShadowBiometricPrompt.
 */
package com.quatetra.fsiblcloud;

import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.ServicesTestSupport;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.ui.CommonFragmentActivity;
import com.norsavio.touchlibrary.touchId.FingerPrintAuthentication;
import com.norsavio.touchlibrary.touchId.SharedPrefCustom;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stub.server.StubServer;

/**
 * Fingerprint login from the login dialog: refused until the FINGERPRINT_AUTHENTICATION menu (or,
 * signed out, the login dialog's Fingerprint Authentication) has set it up, then the prompt's success
 * signs the user in with the stored touch ID.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintLoginTest {

    /**
     * Shared by every test in the class; startServer creates it and stopServer shuts it down.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // 0 is passed as the port, and every test reads the actual address back from baseUrl().
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAtStub() {
        // Runs before any activity is built, so every request the screens make goes to the stub.
        AppConfigsManager.setTouchServerUrl(server.baseUrl());
        AppConfigsManager.setTouchReportServerUrl(server.baseUrl());
    }

    @Test
    public void fingerprintRefusedUntilSetUp_thenPromptSuccessLogsIn() throws Exception {
        HomeGridViewActivity home = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        // Accounts is a secured tile, so tapping it while signed out brings up the login dialog.
        LoginDialogFragment dialog = LoginDialogFragmentTest.tapAccounts(home);
        // The dialog window's root is searched so the refusal text is found wherever it appears in
        // that view tree.
        View window = dialog.getDialog().getWindow().getDecorView();
        // No touch ID is stored yet, so the fingerprint button shows a refusal instead of opening
        // a prompt.
        dialog.requireView().findViewById(R.id.touchID).performClick();
        String notSetUp = "Please add fingerprint authentication after login, using your userId and password";
        idleUntil(() -> LoginDialogFragmentTest.shows(window, notSetUp));
        assertTrue(LoginDialogFragmentTest.shows(window, notSetUp));

        // A password login comes first because the FINGERPRINT_AUTHENTICATION tile below is used
        // while signed in.
        LoginDialogFragmentTest.typeAndLogin(dialog, "rahim", "Pass@123");
        idleUntil(() -> AppController.get().isUserLogin());

        // The FINGERPRINT_AUTHENTICATION menu: two scans, then user ID and password register the touch ID.
        HomeGridViewActivity signedIn = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        ServicesTestSupport.tapGrid(signedIn, AppMenuItem.MenuKey.FINGERPRINT_AUTHENTICATION);
        // next follows the activity the tile started, here MainActivity, and shown returns the
        // fragment placed in its container.
        MainActivity main = ServicesTestSupport.next(signedIn);
        Fragment screen = ServicesTestSupport.shown(main, R.id.container);
        assertTrue(screen instanceof FingerPrintAuthentication);
        // Completes both enrolment scans and returns once the user ID and password form is
        // visible.
        View form = scanTwice(screen);
        // The same credentials that signed in are submitted to register the touch ID.
        enable(form, "Pass@123");
        TextView message = form.findViewById(R.id.successMessageTxtView);
        idleUntil(() -> "Touch ID has been enabled.".equals(message.getText().toString()));
        assertEquals("Touch ID has been enabled.", message.getText().toString());
        // The credential form is hidden once enabling succeeds.
        assertEquals(View.GONE, form.findViewById(R.id.credentialLayout).getVisibility());
        // A non-empty stored response is what the later fingerprint login relies on.
        assertFalse(new SharedPrefCustom(main).getResponse().isEmpty());
        // Clearing user settings signs the app out, while the stored touch ID stays in place for
        // the steps that follow.
        AppController.get().clearUserSettings();
        assertFalse(AppController.get().isUserLogin());

        HomeGridViewActivity again = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        LoginDialogFragment fingerprint = LoginDialogFragmentTest.tapAccounts(again);
        fingerprint.requireView().findViewById(R.id.touchID).performClick();
        // With a touch ID stored, the same button now opens a biometric prompt instead of the
        // refusal.
        idleUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        assertNotNull(ShadowBiometricPrompt.getCurrentPrompt());
        // Simulates a successful fingerprint match, after which the app signs in with the stored
        // touch ID.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();

        idleUntil(() -> AppController.get().isUserLogin());
        assertEquals("rahim", AppController.get().getUserSettings().userName);
        // After fingerprint login the app goes on to the menu that was tapped, Accounts, in
        // MainActivity.
        Intent accounts = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), accounts.getComponent().getClassName());
        assertEquals(AppMenuItem.MenuKey.ACCOUNTS, ((AppMenuItem) accounts.getSerializableExtra(AppConfigsManager.kMenuItem)).getKey());
    }

    @Test
    public void signedOut_enabledFromLoginDialog_thenFingerprintLogsIn() throws Exception {
        HomeGridViewActivity home = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        LoginDialogFragment dialog = LoginDialogFragmentTest.tapAccounts(home);
        // This button opens the registration screen while signed out, hosted by a
        // CommonFragmentActivity rather than MainActivity.
        dialog.requireView().findViewById(R.id.touchID_registrationButton).performClick();
        CommonFragmentActivity host = ServicesTestSupport.next(home);
        // Here the screen sits in content_frame, not in container as it does in MainActivity.
        View form = scanTwice(ServicesTestSupport.shown(host, R.id.content_frame));

        // Signed out, the user ID and password are what the server checks: a wrong one is refused.
        enable(form, "Wrong@123");
        // The latest dialog is the one shown while the request is pending, and its closing marks
        // that the server has answered.
        Dialog waiting = ShadowDialog.getLatestDialog();
        idleUntil(() -> !waiting.isShowing());
        // After a refusal the form stays visible, nothing is saved and the host stays open, so the
        // user can retry.
        assertEquals(View.VISIBLE, form.findViewById(R.id.credentialLayout).getVisibility());
        assertTrue(new SharedPrefCustom(host).getResponse().isEmpty());
        assertFalse(host.isFinishing());

        // The retry uses the same form, without reopening the screen.
        enable(form, "Pass@123");
        TextView message = form.findViewById(R.id.successMessageTxtView);
        idleUntil(() -> "Touch ID has been enabled.".equals(message.getText().toString()));
        assertEquals("Touch ID has been enabled.", message.getText().toString());
        // Enabling from here registers the touch ID without signing the user in.
        assertFalse(AppController.get().isUserLogin());

        HomeGridViewActivity again = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        // Fingerprint login then works from a fresh home, as in the signed-in case.
        LoginDialogFragmentTest.tapAccounts(again).requireView().findViewById(R.id.touchID).performClick();
        idleUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        idleUntil(() -> AppController.get().isUserLogin());
        assertEquals("rahim", AppController.get().getUserSettings().userName);
    }

    @Test
    public void touchIdEnabledEarlier_disabledFromTheReopenedScreen() throws Exception {
        HomeGridViewActivity home = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        // Signs in with a password so the FINGERPRINT_AUTHENTICATION tile can be used.
        LoginDialogFragmentTest.typeAndLogin(LoginDialogFragmentTest.tapAccounts(home), "rahim", "Pass@123");
        idleUntil(() -> AppController.get().isUserLogin());
        HomeGridViewActivity signedIn = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        ServicesTestSupport.tapGrid(signedIn, AppMenuItem.MenuKey.FINGERPRINT_AUTHENTICATION);
        MainActivity main = ServicesTestSupport.next(signedIn);
        enable(scanTwice(ServicesTestSupport.shown(main, R.id.container)), "Pass@123");
        // The same SharedPrefCustom is read again after disabling, to see the touch ID removed.
        SharedPrefCustom saved = new SharedPrefCustom(main);
        // enable only clicks, so this waits until the server reply has been saved.
        idleUntil(() -> !saved.getResponse().isEmpty());

        // Opened again later, the screen offers to disable the saved touch ID, and the server removes it.
        HomeGridViewActivity later = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        ServicesTestSupport.tapGrid(later, AppMenuItem.MenuKey.FINGERPRINT_AUTHENTICATION);
        // Reopened with a touch ID stored, the screen offers a disable button.
        View disable = ServicesTestSupport.shown(ServicesTestSupport.next(later), R.id.container)
                .requireView().findViewById(R.id.disableTouchIDButton);
        assertEquals(View.VISIBLE, disable.getVisibility());
        disable.performClick();
        // The button hides itself once the server has removed the touch ID.
        idleUntil(() -> disable.getVisibility() == View.GONE);
        assertEquals(View.GONE, disable.getVisibility());
        // Disabling also clears the locally stored response.
        assertTrue(saved.getResponse().isEmpty());
    }

    /** Taps the steps and scans twice on the Fingerprint Authentication screen; returns it with its form shown. */
    private static View scanTwice(Fragment screen) throws Exception {
        View form = screen.requireView();
        // Tapping the first step starts the first biometric prompt.
        form.findViewById(R.id.firstTouchIDLinearLayout).performClick();
        idleUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != null);
        // Kept so the wait below can tell when a different, second prompt has replaced this one.
        Object first = ShadowBiometricPrompt.getCurrentPrompt();
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // Advances the main looper clock by 500 ms so delayed work between the two scans can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        idleUntil(() -> ShadowBiometricPrompt.getCurrentPrompt() != first);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        // The credential form appears only after both scans have succeeded.
        idleUntil(() -> form.findViewById(R.id.credentialLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, form.findViewById(R.id.credentialLayout).getVisibility());
        return form;
    }

    /**
     * Fills the form with the same user ID and the given password and taps enable. It returns at
     * once, so callers wait for the outcome themselves.
     */
    private static void enable(View form, String password) {
        ((EditText) form.findViewById(R.id.userIdEditText)).setText("rahim");
        ((EditText) form.findViewById(R.id.passwordEditText)).setText(password);
        form.findViewById(R.id.enableTouchIDButton).performClick();
    }
}

/*
 * Drives the app's password, TPIN, recovery and registration screens under Robolectric against one
 * stub server that every test of the class shares. Each step is checked twice: by the alert the
 * app shows and by the customer data the stub bank holds afterward. A test fills form fields by
 * view id with type, taps submit, then uses idleUntil to wait for an alert text or a dialog
 * fragment tag, because the app answers on the main looper after its network calls. One-time codes
 * are read back from what the stub records as sent to a mobile number. Tests that need the current
 * password or TPIN read it from the bank, since another test may already have changed it.
 */
package com.quatetra.fsiblcloud;

import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.ui.CommonFragmentActivity;
import com.norsavio.touchlibrary.security.ResetPasswordFragment;
import com.norsavio.touchlibrary.settings.SettingsActivity;
import com.norsavio.touchlibrary.transfer.SearchBranchActivity;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.transfer.models.BankBranch;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stub.server.Bank;
import stub.server.StubServer;

/**
 * Change password, change and recover TPIN from the settings, forgotten password with its one-time
 * code, and self registration, each against the stub bank.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityFlowsTest {

    /**
     * Static so the class-level start and stop methods can reach it; every test talks to this one
     * instance and sees what earlier tests changed in its bank.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Started once before the first test; each test only needs its baseUrl.
        server = StubServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        // Runs after the last test, so the server lives through all of them.
        server.stop();
    }

    @Before
    public void pointAtStub() {
        // Runs before every test and sends both the main and the report server URL to the same
        // stub, so that stub answers every request these flows make.
        AppConfigsManager.setTouchServerUrl(server.baseUrl());
        AppConfigsManager.setTouchReportServerUrl(server.baseUrl());
    }

    /**
     * Builds a fresh home activity and submits the login dialog that the accounts tile opens. It
     * returns only once AppController reports a logged-in user, which the settings forms opened
     * afterward need.
     */
    private static void logIn(String userId, String password) throws Exception {
        HomeGridViewActivity home = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        LoginDialogFragmentTest.typeAndLogin(LoginDialogFragmentTest.tapAccounts(home), userId, password);
        idleUntil(() -> AppController.get().isUserLogin());
    }

    private static String latestAlert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert dialog has been shown yet; a dialog without a message gives the text
        // "null", because String.valueOf of a null object reference returns that.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }

    private static void awaitAlert(String message) throws Exception {
        // Only the latest alert counts, so each step of a test must expect a message different
        // from the one before it, or the wait would end at once on the stale alert.
        idleUntil(() -> message.equals(latestAlert()));
        // Repeats the check as an assertion, so a wait that ends without the message fails with
        // the expected text and the shown text.
        assertEquals(message, latestAlert());
    }

    /**
     * The view must exist and be an EditText: a missing id gives a NullPointerException and any
     * other view a ClassCastException.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps the row of the settings fragment and returns the dialog it opens. */
    private static View openFromSettings(FragmentActivity settings, int fragmentId, String tag) throws Exception {
        // The row is a fragment placed in the settings layout under fragmentId; each row passed in
        // here has its tappable text under the same changePasswordTextView id.
        Fragment row = settings.getSupportFragmentManager().findFragmentById(fragmentId);
        row.requireView().findViewById(R.id.changePasswordTextView).performClick();
        // The click commits the dialog fragment later, on the main looper, so the tag is polled
        // rather than looked up at once.
        idleUntil(() -> settings.getSupportFragmentManager().findFragmentByTag(tag) != null);
        // The dialog fragment's own view holds the form fields that the caller fills through type.
        return ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag(tag)).requireView();
    }

    @Test
    public void changePassword_shortRefused_wrongOldRefusedByServer_thenChanged() throws Exception {
        // The literal must still be this user's password in the stub. The other tests of the class
        // read the password from the bank, so they work whether or not this test has already
        // changed it.
        logIn("rahim", "Pass@123");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View dialog = openFromSettings(settings, R.id.changePasswordSettingsFragment, "chgpass");

        type(dialog, R.id.oldPasswordEditText, "Pass@123");
        // A three-character new password, with a matching confirmation and the right old password,
        // is refused with the length alert.
        type(dialog, R.id.newPasswordEditText, "abc");
        type(dialog, R.id.confirmNewPasswordEditText, "abc");
        dialog.findViewById(R.id.submitChangePasswordButton).performClick();
        awaitAlert("Password need to be equal or greater than 6 digit");

        // A new password of valid length with a wrong old one gets a refusal that the test name
        // places on the server.
        type(dialog, R.id.oldPasswordEditText, "wrong1");
        type(dialog, R.id.newPasswordEditText, "NewPass@1");
        type(dialog, R.id.confirmNewPasswordEditText, "NewPass@1");
        dialog.findViewById(R.id.submitChangePasswordButton).performClick();
        awaitAlert("Old password is incorrect.");

        // The dialog stays open between submissions, so the new and confirmation fields keep the
        // valid value typed before and only the old password is retyped.
        type(dialog, R.id.oldPasswordEditText, "Pass@123");
        dialog.findViewById(R.id.submitChangePasswordButton).performClick();
        awaitAlert("Password changed successfully.");
        // The stored password shows the change reached the bank, not only that the success alert
        // appeared.
        assertEquals("NewPass@1", server.bank().customerByUserId("rahim").password);
    }

    @Test
    public void changeTpin_mismatchRefused_thenChanged() throws Exception {
        // Read from the bank, since the password-change test may already have replaced the initial
        // password.
        logIn("rahim", server.bank().customerByUserId("rahim").password);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View dialog = openFromSettings(settings, R.id.changeTPinSettingsFragment, "chg_tpin");

        type(dialog, R.id.oldTpinEditText, server.bank().customerByUserId("rahim").tpin);
        type(dialog, R.id.newTpinEditText, "5678");
        // The confirmation differs from the new TPIN in its last digit, so the mismatch alert is
        // expected.
        type(dialog, R.id.confirmNewTpinEditText, "5679");
        dialog.findViewById(R.id.submitChangeTpinButton).performClick();
        awaitAlert("New T-Pin & Confirm T-Pin not match");

        // Only the confirmation is retyped; the old and new TPIN fields still hold their values.
        type(dialog, R.id.confirmNewTpinEditText, "5678");
        dialog.findViewById(R.id.submitChangeTpinButton).performClick();
        awaitAlert("TPIN changed successfully.");
        assertEquals("5678", server.bank().customerByUserId("rahim").tpin);
    }

    @Test
    public void tpinRecoveredFromSettings_branchFromTheSearch_afterTheOneTimeCode() throws Exception {
        logIn("rahim", server.bank().customerByUserId("rahim").password);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The recovery row is tapped on the fragment's root view, unlike openFromSettings, which
        // taps a text view inside the row.
        settings.getSupportFragmentManager().findFragmentById(R.id.recoveryTPinSettingsFragment).requireView().performClick();
        idleUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("recover tpin") != null);
        View form = ((DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("recover tpin")).requireView();
        // Submitting the empty form shows the required-field text from the app's string resources.
        form.findViewById(R.id.requestSubmitButton).performClick();
        awaitAlert(settings.getString(R.string.required_field_text));

        form.findViewById(R.id.selectBranchEditText).performClick();
        // Robolectric records the branch search activity, started for a result, instead of running
        // it; the test answers in its place below.
        ShadowActivity.IntentForResult search = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(SearchBranchActivity.class.getName(), search.intent.getComponent().getClassName());
        // What SearchBranchActivity hands back.
        BankBranch branch = new BankBranch();
        branch.setBranchId("101");
        branch.setBranchName("Motijheel Branch");
        // receiveResult finds the request code recorded for this intent and runs the settings
        // activity's result handling, which passes the BankBranch stored under the BranchName key
        // on to the recovery form.
        shadowOf(settings).receiveResult(search.intent, Activity.RESULT_OK, new Intent().putExtra(TransferBundleKeys.BranchName.name(), branch));
        // The form shows the name of the branch it received.
        assertEquals("Motijheel Branch", ((EditText) form.findViewById(R.id.selectBranchEditText)).getText().toString());
        type(form, R.id.emailEditText, "rahim@example.com");
        type(form, R.id.accountNumberEditText, "1011000000011");
        type(form, R.id.dobEditText, "15/01/1990");
        // With branch, email, account number and birth date filled, the request reaches the
        // server, which sends a one-time code; the app then shows the dialog tagged otp_dialog.
        form.findViewById(R.id.requestSubmitButton).performClick();

        idleUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("otp_dialog") != null);
        DialogFragment otp = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("otp_dialog");
        ((EditText) otp.getDialog().findViewById(R.id.otpEditText)).setText(server.lastOtp("01711000001"));
        // The code typed just before is the last one the stub sent to the customer's mobile
        // number.
        otp.getDialog().findViewById(R.id.verifyTV).performClick();

        awaitAlert("A new TPIN has been sent to your mobile number.");
        // The SMS ends with the TPIN the bank now stores for the customer.
        assertTrue(server.lastSms("01711000001").endsWith(server.bank().customerByUserId("rahim").tpin));
    }

    @Test
    public void forgottenPasswordIsResetAfterTheOneTimeCode() throws Exception {
        // No login here: the forgotten-password link is in the login dialog that the accounts tile
        // opens.
        HomeGridViewActivity home = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        LoginDialogFragment login = LoginDialogFragmentTest.tapAccounts(home);
        login.requireView().findViewById(R.id.forgetPasswordTextView).performClick();
        // The link starts an activity that Robolectric records but does not run; the test builds
        // it from that same intent, so the intent's extras choose the fragment it hosts.
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(CommonFragmentActivity.class.getName(), open.getComponent().getClassName());
        CommonFragmentActivity screen = Robolectric.buildActivity(CommonFragmentActivity.class, open).setup().get();
        // The screen hosts the reset form in its content frame.
        ResetPasswordFragment reset = (ResetPasswordFragment) screen.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        View form = reset.requireView();

        // With every field empty, the alert asks for a branch.
        form.findViewById(R.id.submitButton).performClick();
        awaitAlert(screen.getString(R.string.select_bank_branch));

        // What SearchBranchActivity hands back.
        BankBranch branch = new BankBranch();
        branch.setBranchId("102");
        branch.setBranchName("Branch 102");
        // The branch is set directly on the fragment, skipping the search activity result that the
        // TPIN test goes through.
        reset.setSelectedBranch(branch);
        type(form, R.id.accountNoEditText, "1021000000035");
        type(form, R.id.customerIdEditText, "C1002");
        type(form, R.id.dobEditText, "30/06/1985");
        type(form, R.id.emailEditText, "karim@example.com");
        type(form, R.id.mobileNumberEditText, "01811000002");
        form.findViewById(R.id.submitButton).performClick();

        // A valid request makes the server send a code, and the app shows the code dialog on this
        // screen.
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("otp_dialog") != null);
        DialogFragment otp = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("otp_dialog");
        ((EditText) otp.getDialog().findViewById(R.id.otpEditText)).setText(server.lastOtp("01811000002"));
        otp.getDialog().findViewById(R.id.verifyTV).performClick();

        awaitAlert("Your password has been reset. A temporary password has been sent to your mobile number.");
        Bank.Customer karim = server.bank().customerByUserId("karim");
        // The SMS ends with the temporary password that the bank now holds, read after the reset.
        assertTrue(server.lastSms("01811000002").endsWith(karim.password));
    }

    @Test
    public void loginCodeDialogRecreatedByRotation_cancelClosesIt() throws Exception {
        // The controller is kept, not only its activity, so the test can recreate the home later.
        ActivityController<HomeGridViewActivity> home = Robolectric.buildActivity(HomeGridViewActivity.class).setup();
        // This customer's login leads to a question dialog before the code dialog; the password
        // comes from the bank.
        LoginDialogFragmentTest.typeAndLogin(LoginDialogFragmentTest.tapAccounts(home.get()), "karim",
                server.bank().customerByUserId("karim").password);
        // The question dialog is recognised as the latest dialog once it has a positiveButton
        // view.
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Agreeing opens the code dialog.
        ask.findViewById(R.id.positiveButton).performClick();
        idleUntil(() -> home.get().getSupportFragmentManager().findFragmentByTag("otp_dialog") != null);

        // recreate destroys the home and builds a new one from its saved state; the new home's
        // fragment manager restores the code dialog under the same tag.
        home.recreate();
        DialogFragment otp = (DialogFragment) home.get().getSupportFragmentManager().findFragmentByTag("otp_dialog");
        // The restored dialog's cancel view is tapped, so its handlers must be in place again
        // after recreation.
        otp.getDialog().findViewById(R.id.cancelTV).performClick();
        // Runs the pending dismissal before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(home.get().getSupportFragmentManager().findFragmentByTag("otp_dialog"));
        // Cancelling the code leaves no logged-in session.
        assertFalse(AppController.get().isUserLogin());
    }

    @Test
    public void selfRegistration_localCheck_noMatch_thenRegistered() throws Exception {
        // RegistrationActivity's fields live in its own window and are reached through the decor
        // view.
        RegistrationActivity activity = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        View form = activity.getWindow().getDecorView();
        type(form, R.id.accountNumberEditText, "1011000000047");
        type(form, R.id.accountTitleEditText, "Salma Begum");
        type(form, R.id.branchIdEditText, "101");
        type(form, R.id.mobileNumberEditText, "01911000099");
        type(form, R.id.dobEditText, "02/11/1995");
        // Every field except the user id is filled, so the alert asks for the user id.
        form.findViewById(R.id.registerButton).performClick();
        awaitAlert(activity.getString(R.string.account_user_id_required));

        type(form, R.id.userIdEditText, "salma95");
        form.findViewById(R.id.registerButton).performClick();
        // With the user id added, the server finds no customer matching these details.
        awaitAlert("The information given does not match our records.");
        // A refused registration creates no user.
        assertNull(server.bank().customerByUserId("salma95"));

        // Only the mobile number changes, to one the stub's record for this account holds; the
        // other fields keep their values.
        type(form, R.id.mobileNumberEditText, "01911000003");
        form.findViewById(R.id.registerButton).performClick();
        awaitAlert("Registration successful. Your password has been sent to your mobile number.");
        // The new user is linked to the stub's existing customer record.
        assertEquals("C1003", server.bank().customerByUserId("salma95").customerId);
    }
}

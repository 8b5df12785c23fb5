/*
 * Opens the settings screen from the home's options menu against a stub server of its own. One
 * test checks that a language choice is stored, applied at once and kept by a rebuilt home. The
 * other checks that, after a login, the activity log dialog lists the records the server returns.
 * Robolectric only records activities started for a result, so openSettings builds
 * SettingsActivity from the recorded intent, and the language test hands the result back to the
 * home itself with receiveResult.
 */
package com.quatetra.fsiblcloud;

import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.ServicesTestSupport;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.settings.SettingsActivity;
import com.norsavio.touchlibrary.settings.models.ActivityLog;
import com.norsavio.touchlibrary.settings.models.LanguageSettings;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import stub.server.StubServer;

/**
 * The settings screen opened from the home menu: the language choice, and the login activity log
 * the server keeps.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Shared by both tests and set up once for the class.
     */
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
        // Runs before each test so both server URLs the app reads point at this stub.
        AppConfigsManager.setTouchServerUrl(server.baseUrl());
        AppConfigsManager.setTouchReportServerUrl(server.baseUrl());
    }

    private static SettingsActivity openSettings(HomeGridViewActivity home) {
        // Dispatches the settings menu item as a tap on it would.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.menu_item_settings));
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SettingsActivity.class.getName(), started.intent.getComponent().getClassName());
        // The home must start settings for a result with request code 1001; the language test
        // depends on the home getting a result back.
        assertEquals(1001, started.requestCode);
        // The activity is built from the intent the home started, so it gets whatever extras the
        // home put there.
        return Robolectric.buildActivity(SettingsActivity.class, started.intent).setup().get();
    }

    @Test
    public void languageChoiceIsKeptAndTheHomeFollowsIt() throws Exception {
        HomeGridViewActivity home = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        SettingsActivity settings = openSettings(home);
        Fragment language = settings.getSupportFragmentManager().findFragmentById(R.id.languageSettingsFragment);
        // English is checked when no language has been stored.
        assertTrue(((android.widget.RadioButton) language.requireView().findViewById(R.id.englishLanguageRadioButton)).isChecked());

        // One click both stores the choice and switches the resources, as the next two assertions
        // show without any restart.
        language.requireView().findViewById(R.id.bengaliLanguageRadioButton).performClick();
        assertEquals("bn", LanguageSettings.getLanguage(settings));
        assertEquals("সেটিংস", settings.getString(R.string.settings));

        // The up button finishes settings with RESULT_OK.
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        // receiveResult looks up the request code the home recorded for an intent to
        // SettingsActivity, so a new intent naming that class finds it.
        shadowOf(home).receiveResult(new Intent(home, SettingsActivity.class), Activity.RESULT_OK, new Intent());
        assertEquals("প্রোফাইল", home.getString(R.string.menu_title_profile));
        // The home is rebuilt in the new language (once: the new one shows it already).
        assertTrue(home.isFinishing());
        // ServicesTestSupport.next gives the home started in place of the finished one; that new
        // home must stay open.
        HomeGridViewActivity rebuilt = ServicesTestSupport.next(home);
        assertFalse(rebuilt.isFinishing());

        // Reopened from the rebuilt home, settings shows the Bengali button checked, so the choice
        // was stored rather than held by the old screen.
        SettingsActivity again = openSettings(rebuilt);
        Fragment languageAgain = again.getSupportFragmentManager().findFragmentById(R.id.languageSettingsFragment);
        assertTrue(((android.widget.RadioButton) languageAgain.requireView().findViewById(R.id.bengaliLanguageRadioButton)).isChecked());
        // Switching back restores the English text at once.
        languageAgain.requireView().findViewById(R.id.englishLanguageRadioButton).performClick();
        assertEquals("en", LanguageSettings.getLanguage(again));
        assertEquals("Settings", again.getString(R.string.settings));
    }

    @Test
    public void activityLogListsTheServersLoginRecords() throws Exception {
        HomeGridViewActivity home = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        // Logs in on one home, then opens settings from a second, freshly built home; this works
        // because AppController holds the login, not the activity.
        LoginDialogFragmentTest.typeAndLogin(LoginDialogFragmentTest.tapAccounts(home), "rahim", "Pass@123");
        idleUntil(() -> AppController.get().isUserLogin());

        SettingsActivity settings = openSettings(Robolectric.buildActivity(HomeGridViewActivity.class).setup().get());
        Fragment row = settings.getSupportFragmentManager().findFragmentById(R.id.activityLogsFragment);
        // Tapping the login activity text opens the log dialog tagged a-log.
        row.requireView().findViewById(R.id.loginActivityTextView).performClick();
        idleUntil(() -> settings.getSupportFragmentManager().findFragmentByTag("a-log") != null);
        DialogFragment log = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("a-log");
        ListView list = log.requireView().findViewById(R.id.activityLogListView);
        // The list gets its adapter and rows only after the server answers, so both are awaited.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        assertTrue(list.getAdapter().getCount() > 0);
        // The first record is the login just made.
        assertEquals("Logged in", ((ActivityLog) list.getAdapter().getItem(0)).Comment);
    }
}

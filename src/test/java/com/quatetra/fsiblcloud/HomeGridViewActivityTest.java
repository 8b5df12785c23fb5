/*
 * Builds HomeGridViewActivity against a StubServer and checks the home screen. Menu counts match
 * the lists AppController supplies, and the news marquee is filled from the server. The language
 * toggle stores Bangla and restarts the home, back asks for confirmation, and a menu named in the
 * intent while signed out gives exactly one login dialog, even after recreation. RecyclerViews are
 * measured and laid out by hand at a fixed size before their children are read, because their
 * child views are created only by layout.
 */
package com.quatetra.fsiblcloud;

import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.customviews.ToggleSwitch;
import com.norsavio.touchlibrary.settings.models.LanguageSettings;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;


import stub.server.StubServer;

/**
 * The banking home against the stub server: menus, drawer, news marquee and the language toggle.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeGridViewActivityTest {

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

    @Test
    public void homeShowsMenusDrawerAndServerNews_toggleSwitchesToBangla() throws Exception {
        HomeGridViewActivity activity = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();

        RecyclerView grid = activity.findViewById(R.id.menuRecycleView);
        // The grid shows the full menu list that AppController builds for this activity.
        assertEquals(AppController.get().getAppMenus(activity).size(), grid.getAdapter().getItemCount());
        RecyclerView bottom = activity.findViewById(R.id.bottomMenuRecyclerView);
        assertEquals(5, bottom.getAdapter().getItemCount());
        // measure(0, 0) is UNSPECIFIED in both directions, and the layout call that follows
        // creates the child views.
        bottom.measure(0, 0);
        // A strip only 100 pixels tall holds all five children only if they are placed
        // horizontally.
        bottom.layout(0, 0, 1080, 100);
        assertEquals(5, bottom.getChildCount()); // side by side, as a bar
        ListView drawer = activity.findViewById(R.id.navListView);
        // The drawer list mirrors AppController's navigation menu one entry per row.
        assertEquals(AppController.get().getNavMenu(activity).size(), drawer.getAdapter().getCount());

        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Child 0 is the first tile, which shows Profile in English.
        TextView firstTitle = grid.getChildAt(0).findViewById(R.id.titleMenuItemTextView);
        assertEquals("Profile", firstTitle.getText().toString());

        TextView marquee = activity.findViewById(R.id.marqueeTextView);
        // The news text arrives from the server asynchronously, so the test waits for it to be
        // non-empty.
        idleUntil(() -> marquee.getText().length() > 0);
        // The server's headlines are joined with " | " into one marquee line.
        assertEquals("New branch opened at Agrabad | Mobile banking maintenance on Friday", marquee.getText().toString());

        ToggleSwitch toggle = activity.findViewById(R.id.langToggleSwitch);
        // Child 1 of the toggle is the Bangla side; clicking it stores "bn" and restarts the home.
        toggle.getChildAt(1).performClick();
        assertEquals("bn", LanguageSettings.getLanguage(activity));
        // The restart starts a new HomeGridViewActivity and finishes the current one.
        Intent restarted = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeGridViewActivity.class.getName(), restarted.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // Built from the restart intent, so the new instance reads the saved language.
        HomeGridViewActivity bangla = Robolectric.buildActivity(HomeGridViewActivity.class, restarted).setup().get();
        RecyclerView banglaGrid = bangla.findViewById(R.id.menuRecycleView);
        banglaGrid.measure(0, 0);
        banglaGrid.layout(0, 0, 1080, 1920);
        TextView banglaTitle = banglaGrid.getChildAt(0).findViewById(R.id.titleMenuItemTextView);
        // The same first tile now shows its Bangla title.
        assertEquals("প্রোফাইল", banglaTitle.getText().toString());
    }

    @Test
    public void backAsksBeforeLeavingTheHome() throws Exception {
        HomeGridViewActivity home = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        View window = home.getWindow().getDecorView();
        // Both down and up are sent, so the back press completes as a real key press would.
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(confirm.isShowing());
        assertFalse(home.isFinishing());
        // buttonAction on the confirmation dialog agrees to leave and finishes the home.
        confirm.findViewById(R.id.buttonAction).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void menuNamedByTheIntent_rotatedSignedOut_oneLoginDialogThatStillLogsIn() throws Exception {
        // The intent already carries the Accounts menu item and index 1, so the home acts on it at
        // start without a tap.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeGridViewActivity.class)
                .putExtra(AppConfigsManager.kMenuItem, new AppMenuItem(RuntimeEnvironment.getApplication(), AppMenuItem.MenuKey.ACCOUNTS))
                .putExtra(AppConfigsManager.kSelectedMenuItemIndex, 1);
        ActivityController<HomeGridViewActivity> home = Robolectric.buildActivity(HomeGridViewActivity.class, intent).setup();
        // recreate repeats the activity's start as a rotation does, so a second dialog would
        // appear if the intent were handled again.
        home.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        // Counts every LoginDialogFragment, not only the tagged one, so a duplicate is caught.
        int shown = 0;
        for (Fragment f : home.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginDialogFragment) shown++;
        }
        assertEquals(1, shown);
        LoginDialogFragment dialog = (LoginDialogFragment) home.get().getSupportFragmentManager().findFragmentByTag("login_dialog");
        LoginDialogFragmentTest.typeAndLogin(dialog, "rahim", "Pass@123");
        idleUntil(() -> AppController.get().isUserLogin());
        // After login the home goes on to MainActivity for the menu named in the intent.
        Intent main = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }
}

/*
 * Besides its own test, provides static helpers used by other test classes in this package.
 * tapAccounts opens the login dialog from the home grid, typeAndLogin fills and submits it, and
 * shows searches a view tree for a text. The test walks one dialog through an empty password, a
 * wrong one and the right one. It waits after each, because messages and server replies appear on
 * the main looper after the click.
 */
package com.quatetra.fsiblcloud;

import static com.norsavio.touchlibrary.acsummary.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/**
 * A secured menu asks for login; the dialog refuses an empty password itself, shows the server's
 * message for a wrong one, and on success opens that menu's screen in MainActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginDialogFragmentTest {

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

    /** Opens the home screen and taps the Accounts tile (secured); returns the login dialog. */
    static LoginDialogFragment tapAccounts(HomeGridViewActivity home) throws Exception {
        RecyclerView grid = home.findViewById(R.id.menuRecycleView);
        // Lays out the grid so its child views exist before one is clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        // Child index 1 is the Accounts tile, a secured menu that brings up the dialog while
        // signed out.
        grid.getChildAt(1).performClick();
        // The dialog is added under its tag asynchronously, so this waits until the fragment
        // manager holds it.
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("login_dialog") != null);
        return (LoginDialogFragment) home.getSupportFragmentManager().findFragmentByTag("login_dialog");
    }

    static void typeAndLogin(LoginDialogFragment dialog, String userId, String password) {
        // getView is the dialog's content view, which exists once tapAccounts has seen the
        // fragment added and the looper has run.
        View root = dialog.getView();
        ((EditText) root.findViewById(R.id.userIdEditText)).setText(userId);
        ((EditText) root.findViewById(R.id.passwordEditText)).setText(password);
        // Only clicks; callers wait for the result themselves.
        root.findViewById(R.id.loginButton).performClick();
    }

    static boolean shows(View view, String text) {
        // Matches the whole text exactly, not a substring.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        // Searches children depth-first and stops at the first match; a view that is neither a
        // TextView nor a group gives false.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void securedMenuAsksLogin_emptyAndWrongPasswordRefused_successOpensTheMenu() throws Exception {
        HomeGridViewActivity home = Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
        LoginDialogFragment dialog = tapAccounts(home);
        assertNotNull(dialog);
        // mSelectedMenuItem holds the menu that asked for login, the one the dialog opens after
        // success.
        assertEquals(AppMenuItem.MenuKey.ACCOUNTS, dialog.mSelectedMenuItem.getKey());
        View window = dialog.getDialog().getWindow().getDecorView();

        // An empty password is refused by the dialog itself, and the user stays signed out.
        typeAndLogin(dialog, "rahim", "");
        idleUntil(() -> shows(window, "Password is required"));
        assertTrue(shows(window, "Password is required"));
        assertFalse(AppController.get().isUserLogin());

        // A wrong password is checked by the server, and the server's message is shown in the
        // dialog.
        typeAndLogin(dialog, "rahim", "wrong");
        idleUntil(() -> shows(window, "Invalid User ID or Password."));
        assertTrue(shows(window, "Invalid User ID or Password."));
        assertFalse(AppController.get().isUserLogin());

        // Signing in stores the user's settings and starts MainActivity for the chosen menu.
        typeAndLogin(dialog, "rahim", "Pass@123");
        idleUntil(() -> AppController.get().isUserLogin());
        assertEquals("rahim", AppController.get().getUserSettings().userName);
        Intent main = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        AppMenuItem opened = (AppMenuItem) main.getSerializableExtra(AppConfigsManager.kMenuItem);
        assertEquals(AppMenuItem.MenuKey.ACCOUNTS, opened.getKey());

        // Building MainActivity from the started intent shows it takes its title from the menu and
        // puts that menu's fragment in container.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        assertEquals("Accounts", mainActivity.getTitle().toString());
        assertEquals(opened.getFragment().getClass(),
                mainActivity.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }
}

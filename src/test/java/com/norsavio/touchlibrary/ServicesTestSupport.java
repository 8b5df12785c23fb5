/*
 * Static helpers that open service screens as a user would, from the banking home against the stub
 * server. pointAt must run first, so both server URLs lead to the stub. idleUntil drives the main
 * looper, where network answers are delivered. tapGrid and tapBottom click a menu entry by its
 * key. next and shown pick up the activity or fragment that this opened. login goes through the
 * Profile tile's dialog and waits for the signed-in state. clickTarget and clickRow reproduce a
 * real tap on a view or list row.
 */
package com.norsavio.touchlibrary;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.quatetra.fsiblcloud.AppController;
import com.quatetra.fsiblcloud.HomeGridViewActivity;
import com.quatetra.fsiblcloud.R;

import org.robolectric.Robolectric;

import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/** Opens the service screens the way a user does: from the banking home, against the stub server. */
public final class ServicesTestSupport {

    /**
     * Only static helpers are offered; the class is never instantiated.
     */
    private ServicesTestSupport() {
    }

    public static void pointAt(StubServer server) {
        // Both the main and the report URL are set, so no request reaches a real server.
        AppConfigsManager.setTouchServerUrl(server.baseUrl());
        AppConfigsManager.setTouchReportServerUrl(server.baseUrl());
    }

    /** Idles the main looper until the condition holds (Volley and Retrofit answer there), at most 10 s. */
    public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of idle and a 20 ms sleep, about 10 s in total. On timeout it simply
        // returns, and the caller's next assertion reports the failure.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle after the condition holds runs the tasks posted by the answer that met it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static HomeGridViewActivity home() {
        return Robolectric.buildActivity(HomeGridViewActivity.class).setup().get();
    }

    /**
     * The list index of the key is taken to be its adapter position. The menu is scrolled there
     * and laid out at 1080×1920 so a child view exists for it, and that child is clicked. A key
     * missing from the list, or one with no laid-out child, ends in the AssertionError.
     */
    private static void tap(RecyclerView menu, List<AppMenuItem> items, AppMenuItem.MenuKey key) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getKey() == key) {
                menu.scrollToPosition(i);
                menu.measure(0, 0);
                menu.layout(0, 0, 1080, 1920);
                for (int c = 0; c < menu.getChildCount(); c++) {
                    if (menu.getChildAdapterPosition(menu.getChildAt(c)) == i) {
                        menu.getChildAt(c).performClick();
                        return;
                    }
                }
            }
        }
        throw new AssertionError("no menu " + key);
    }

    /** Taps the tile of the home grid. */
    public static void tapGrid(HomeGridViewActivity home, AppMenuItem.MenuKey key) {
        // The list comes from AppController for this home, in the order the grid shows it.
        tap(home.findViewById(R.id.menuRecycleView), AppController.get().getAppMenus(home), key);
    }

    /** Taps the entry of the home's bottom menu. */
    public static void tapBottom(HomeGridViewActivity home, AppMenuItem.MenuKey key) {
        tap(home.findViewById(R.id.bottomMenuRecyclerView), AppController.get().getBottomMenuItem(home), key);
    }

    /** Builds the activity that the given one started last. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        // getNextStartedActivity hands out each started intent only once, so calling again returns
        // the next one or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // The unchecked cast means a wrong T fails only when the caller uses the result.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The fragment shown in the activity's container of that id. */
    public static Fragment shown(Activity activity, int containerId) {
        // Only works for an AppCompatActivity; any other activity fails the cast.
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(containerId);
    }

    /** Signs in as the seeded user through the login dialog of a secured tile (Profile). */
    public static void login(StubServer server) throws Exception {
        HomeGridViewActivity home = home();
        tapGrid(home, AppMenuItem.MenuKey.PROFILE);
        // The login dialog appears as a fragment tagged "login_dialog" once the secured tile is
        // tapped.
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("login_dialog") != null);
        View root = home.getSupportFragmentManager().findFragmentByTag("login_dialog").getView();
        ((EditText) root.findViewById(R.id.userIdEditText)).setText("rahim");
        ((EditText) root.findViewById(R.id.passwordEditText)).setText("Pass@123");
        // The click sends the sign-in, and the wait below lasts until AppController reports a
        // logged-in user.
        root.findViewById(R.id.loginButton).performClick();
        idleUntil(() -> AppController.get().isUserLogin());
    }

    /** Where a tap on the view lands: the nearest view holding it that takes clicks. */
    public static View clickTarget(View v) {
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        // Goes up while the view is not clickable and its parent is a view; it returns the last
        // view reached even if nothing clickable was found.
        return v;
    }

    /** Clicks the list row at position, as a tap does. */
    public static void clickRow(ListView list, int position) {
        // The row is built fresh through getView, and the adapter's own item id is passed, as a
        // real tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }
}

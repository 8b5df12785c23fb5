/*
 * Covers news opened from the home's scrolling news line and the signed-in customer's
 * notifications, which need a login on the StubServer. The first test follows a news item to its
 * web page, then opens notifications directly with a built intent. The second holds the server's
 * bank lock while the notification screen is created and recreated, so the answer to its list
 * request can land only after the configuration change. It then checks that the new instance still
 * shows the list.
 */
package com.norsavio.touchlibrary.messagecenter;

import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static com.norsavio.touchlibrary.ServicesTestSupport.next;
import static com.norsavio.touchlibrary.ServicesTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.ServicesTestSupport;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.ui.CommonDisplayFragmentActivity;
import com.norsavio.touchlibrary.commons.ui.WebViewActivity;
import com.norsavio.touchlibrary.messagecenter.models.TransNotification;
import com.quatetra.fsiblcloud.HomeGridViewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stub.server.StubServer;

/** News and events from the home's news line, and the signed-in customer's notifications. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {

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
        ServicesTestSupport.pointAt(server);
    }

    @Test
    public void newsFromTheHomesNewsLine_notificationsOfTheCustomer() throws Exception {
        HomeGridViewActivity home = ServicesTestSupport.home();
        TextView marquee = home.findViewById(com.quatetra.fsiblcloud.R.id.marqueeTextView);
        // The news line fills in asynchronously, so the click waits until it has text.
        idleUntil(() -> marquee.getText().length() > 0);
        marquee.performClick();
        FragmentActivity newsScreen = next(home);
        // The news list is a fragment declared in the layout, found by its own id rather than
        // through content_frame.
        Fragment news = newsScreen.getSupportFragmentManager().findFragmentById(R.id.newsEventListFragment);
        RecyclerView items = news.requireView().findViewById(R.id.newsEventRecycler);
        idleUntil(() -> items.getAdapter() != null);
        assertEquals(2, items.getAdapter().getItemCount());
        // Layout is forced so RecyclerView creates its child views; getChildAt(1) is then the
        // second news item.
        items.measure(0, 0);
        items.layout(0, 0, 1080, 1920);
        assertEquals("Mobile banking maintenance on Friday",
                ((TextView) items.getChildAt(1).findViewById(R.id.newsEventTextView)).getText().toString());
        // The tap on the second item's text should start WebViewActivity carrying that item's URL
        // under the Url key, read back from the news screen's shadow.
        ServicesTestSupport.clickTarget(items.getChildAt(1).findViewById(R.id.newsEventTextView)).performClick();
        Intent page = shadowOf(newsScreen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://example.com/news/2", page.getStringExtra(BundleKeys.Url.name()));

        // Notifications belong to a signed-in customer, so login comes before the screen is built.
        ServicesTestSupport.login(server);
        // Opens notifications the way the menu would: CommonDisplayFragmentActivity with an
        // AppMenuItem for NOTIFICATION under the MenuItem key.
        Intent open = new Intent(home, CommonDisplayFragmentActivity.class)
                .putExtra(BundleKeys.MenuItem.name(), new AppMenuItem(home, AppMenuItem.MenuKey.NOTIFICATION));
        // setup() runs create, start and resume, so the fragment's view exists straight away.
        Activity notificationsScreen = Robolectric.buildActivity(CommonDisplayFragmentActivity.class, open).setup().get();
        ListView list = shown(notificationsScreen, R.id.content_frame).requireView().findViewById(R.id.notificationList);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Salary credited", ((TransNotification) list.getAdapter().getItem(0)).NotificationTitle);
    }

    @Test
    public void notificationsScreenTurnedBeforeTheListArrives_showsTheList() throws Exception {
        ServicesTestSupport.login(server);
        HomeGridViewActivity home = ServicesTestSupport.home();
        Intent open = new Intent(home, CommonDisplayFragmentActivity.class)
                .putExtra(BundleKeys.MenuItem.name(), new AppMenuItem(home, AppMenuItem.MenuKey.NOTIFICATION));
        ActivityController<CommonDisplayFragmentActivity> screen;
        // The stub's handlers wait for the bank, so the list cannot arrive before the screen turns.
        synchronized (server.bank()) {
            screen = Robolectric.buildActivity(CommonDisplayFragmentActivity.class, open).setup();
            // recreate() inside the lock destroys the first instance while its request is still
            // unanswered, the case this test checks.
            screen.recreate();
        }
        View page = shown(screen.get(), R.id.content_frame).requireView();
        // The progress bar turning GONE marks the load as finished on the recreated screen, after
        // which the list must hold the same two entries as in the first test.
        idleUntil(() -> page.findViewById(R.id.notificationListProgressBar).getVisibility() == View.GONE);
        ListView list = page.findViewById(R.id.notificationList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Salary credited", ((TransNotification) list.getAdapter().getItem(0)).NotificationTitle);
    }
}

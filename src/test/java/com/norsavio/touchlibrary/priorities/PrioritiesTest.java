/*
 * Opens the configured priority entries straight through CommonDisplayFragmentActivity, in the
 * order AppController returns them: products and services first, then the centers. The first
 * screen shows one ViewPager tab per service from the StubServer, each page a child fragment of
 * the host; the second lists the centers. Every check waits with idleUntil, since adapters are set
 * only when answers arrive.
 */
package com.norsavio.touchlibrary.priorities;

import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static com.norsavio.touchlibrary.ServicesTestSupport.shown;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.ServicesTestSupport;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.ui.CommonDisplayFragmentActivity;
import com.norsavio.touchlibrary.priorities.models.PriorityCenter;
import com.quatetra.fsiblcloud.AppController;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stub.server.StubServer;

/** The configured priority banking entries: products and services, one tab each, and the centers. */
@RunWith(RobolectricTestRunner.class)
public class PrioritiesTest {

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

    /**
     * Builds and fully starts the screen for one menu item; setup() runs create, start and resume,
     * so the returned activity already has its fragment attached.
     */
    private static Activity open(AppMenuItem item) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonDisplayFragmentActivity.class)
                .putExtra(BundleKeys.MenuItem.name(), item);
        return Robolectric.buildActivity(CommonDisplayFragmentActivity.class, intent).setup().get();
    }

    @Test
    public void priorityServicesAsTabs_priorityCentersWithContacts() throws Exception {
        List<AppMenuItem> priorities = AppController.get().getPriorities(RuntimeEnvironment.getApplication());
        // Pins the order the rest relies on: index 0 must be products and services, and index 1 is
        // then taken as the centers.
        assertEquals(AppMenuItem.MenuKey.PRIORITY_PRODUCT_SERVICES, priorities.get(0).getKey());

        Activity services = open(priorities.get(0));
        Fragment host = shown(services, R.id.content_frame);
        ViewPager pager = host.requireView().findViewById(R.id.priorityViewPager);
        idleUntil(() -> pager.getAdapter() != null);
        TabLayout tabs = host.requireView().findViewById(R.id.priorityTabLayout);
        assertEquals(2, tabs.getTabCount());
        // Tab 1 is the second of two services, so the pager holds one tab per service.
        assertEquals("Lounge access", tabs.getTabAt(1).getText().toString());
        // Pager pages are child fragments of the host, created only after the adapter is set, so a
        // second wait is needed before get(0).
        idleUntil(() -> host.getChildFragmentManager().getFragments().size() > 0);
        Fragment page = host.getChildFragmentManager().getFragments().get(0);
        assertEquals("Higher profit on savings balances above BDT 10 lakh.",
                ((TextView) page.requireView().findViewById(R.id.serviceDescriptionTextView)).getText().toString());

        Activity centers = open(priorities.get(1));
        ListView list = shown(centers, R.id.content_frame).requireView().findViewById(R.id.priorityCenterListView);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Gulshan Priority Center", ((PriorityCenter) list.getAdapter().getItem(0)).CenterName);
    }
}

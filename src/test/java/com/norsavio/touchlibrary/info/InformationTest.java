/*
 * Walks the information screens against a StubServer shared by the class: the exchange-rate list
 * from the grid tile, the info menu with its about, privacy policy and FAQ entries, and the
 * contacts screen with its dial action. Each screen fills in asynchronously, so every check first
 * uses idleUntil to wait for an adapter or a non-empty text. The one info list activity is reused
 * for all three entries, each click starting its own details activity.
 */
package com.norsavio.touchlibrary.info;

import static com.norsavio.touchlibrary.ServicesTestSupport.clickRow;
import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static com.norsavio.touchlibrary.ServicesTestSupport.next;
import static com.norsavio.touchlibrary.ServicesTestSupport.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.ServicesTestSupport;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.info.models.ExchangeRate;
import com.norsavio.touchlibrary.info.models.FAQ;
import com.quatetra.fsiblcloud.HomeGridViewActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** Exchange rates, the information pages (about, privacy policy, FAQ) and the contacts, from the home. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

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

    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void exchangeRatesInformationPagesAndContacts() throws Exception {
        HomeGridViewActivity home = ServicesTestSupport.home();
        ServicesTestSupport.tapGrid(home, AppMenuItem.MenuKey.EXCHANGE_RATE);
        Activity main = next(home);
        ListView rates = shown(main, com.quatetra.fsiblcloud.R.id.container).requireView().findViewById(R.id.exchangeRateListView);
        // The adapter is set only once the rates arrive, so asserting earlier would meet a null
        // adapter.
        idleUntil(() -> rates.getAdapter() != null);
        assertEquals(3, rates.getAdapter().getCount());
        assertEquals("USD", ((ExchangeRate) rates.getAdapter().getItem(0)).Currency);
        // getView with a null convertView builds the first row on its own, so its text can be read
        // without laying out the list; text2 is the platform's second-line row id.
        TextView usdRow = rates.getAdapter().getView(0, null, rates).findViewById(android.R.id.text2);
        assertTrue(usdRow.getText().toString().contains("Selling cash 111.00"));

        HomeGridViewActivity home2 = ServicesTestSupport.home();
        ServicesTestSupport.tapBottom(home2, AppMenuItem.MenuKey.INFO);
        Activity info = next(home2);
        ListFragment infoList = (ListFragment) shown(info, R.id.content_frame);
        ListView entries = infoList.getListView();
        assertEquals(3, entries.getAdapter().getCount());

        // Rows 0, 1 and 2 are about, privacy policy and FAQ in that order; each click starts a new
        // activity from the same info screen, picked up in turn by next(info).
        clickRow(entries, 0);
        Activity about = next(info);
        assertTrue(about instanceof InfoDetailsActivity);
        Fragment aboutPage = shown(about, R.id.content_frame);
        // The about page fills plain text views rather than a list, so the wait is on the text
        // becoming non-empty.
        idleUntil(() -> text(aboutPage, R.id.localNumberTextView).length() > 0);
        assertEquals("16325", text(aboutPage, R.id.localNumberTextView));
        assertEquals("Head Office, 22 Dilkusha C/A, Dhaka 1000", text(aboutPage, R.id.officeAddressTextView));

        clickRow(entries, 1);
        Fragment privacy = shown(next(info), R.id.content_frame);
        idleUntil(() -> text(privacy, R.id.privaryPolicyTextView).length() > 0);
        assertTrue(text(privacy, R.id.privaryPolicyTextView).startsWith("We keep your personal"));

        clickRow(entries, 2);
        ListView faqs = shown(next(info), R.id.content_frame).requireView().findViewById(R.id.faqListView);
        idleUntil(() -> faqs.getAdapter() != null);
        assertEquals(3, faqs.getAdapter().getCount());
        assertEquals("What is a TPIN?", ((FAQ) faqs.getAdapter().getItem(1)).Question);

        HomeGridViewActivity home3 = ServicesTestSupport.home();
        ServicesTestSupport.tapBottom(home3, AppMenuItem.MenuKey.CONTACTS);
        Activity contactsScreen = next(home3);
        Fragment contacts = shown(contactsScreen, R.id.content_frame);
        RecyclerView branches = contacts.requireView().findViewById(R.id.branchRecyclerView);
        // Both the branch adapter and the call-center number come from the server, so the wait
        // covers both before either is checked.
        idleUntil(() -> branches.getAdapter() != null && text(contacts, R.id.callCenterTextView).length() > 0);
        assertEquals("16325", text(contacts, R.id.callCenterTextView));
        assertEquals(3, branches.getAdapter().getItemCount());
        // RecyclerView creates child views only during layout, so without measure and this
        // 4000-pixel-tall layout getChildAt(1) would be null; the height leaves room for all three
        // rows.
        branches.measure(0, 0);
        branches.layout(0, 0, 1080, 4000);
        branches.getChildAt(1).findViewById(R.id.callId).performClick();
        // The call button starts a dial intent rather than placing a call, read back from the
        // Robolectric shadow of the contacts activity.
        Intent dial = shadowOf(contactsScreen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:029880102", dial.getDataString());
    }
}

/*
 * Drives the account details screen end to end against a stub server, the way a user reaches it:
 * sign in, open the summary, tap an account row, then read each page of the details pager. It also
 * calls AccountManager's date-wise statement fetch directly for a busy month and an empty month.
 * Finally it starts the QR screen with a hand-built BankAccount. The static helpers openAccount
 * and tab are package-visible so other tests can open an account and a details tab the same way.
 */
package com.norsavio.touchlibrary.acsummary;

import static com.norsavio.touchlibrary.acsummary.AccountsTestSupport.idleUntil;
import static com.norsavio.touchlibrary.acsummary.AccountsTestSupport.layout;
import static com.norsavio.touchlibrary.acsummary.AccountsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.acsummary.ui.AccountQRActivity;
import com.norsavio.touchlibrary.acsummary.ui.AccountSummaryDetailsActivity;
import com.norsavio.touchlibrary.bills.reports.models.LastNumberOfTransactionDateResponse;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.quatetra.fsiblcloud.AppController;
import com.quatetra.fsiblcloud.MainActivity;
import com.quatetra.fsiblcloud.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.StubServer;

/** Job 2: an account's tabs (info, balance, cheque books, history), a dated statement and its QR. */
@RunWith(RobolectricTestRunner.class)
public class AccountDetailsTest {
    /**
     * Started once before the tests and stopped after them, so every test in the class talks to
     * the same server and sees its state.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountsTestSupport.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Signs in, opens the summary and taps the row of the account at that position. */
    static AccountSummaryDetailsActivity openAccount(int row) throws Exception {
        // Each call signs in again, so a caller always gets a details screen from a fresh session
        // of this user.
        return openAccount(AccountsTestSupport.signInFromAccountsMenu("rahim", "Pass@123"), row);
    }

    /** Opens the summary that the sign-in started and taps the row of the account at that position. */
    static AccountSummaryDetailsActivity openAccount(Intent main, int row) throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_accounts);
        // The adapter is set only after the accounts arrive from the server. Until then the list
        // has no rows to tap.
        idleUntil(() -> list.getAdapter() != null);
        // RecyclerView creates row views only on layout. Without this, getChildAt(row) would
        // return null.
        layout(list);
        // row indexes the laid-out child views, not adapter positions. This only works because
        // layout makes room for every row the test needs.
        list.getChildAt(row).findViewById(R.id.accounts_container).performClick();
        // Under Robolectric the click only records the started intent, so the details activity has
        // to be built from that intent here.
        Intent details = shadowOf(activity).getNextStartedActivity();
        return Robolectric.buildActivity(AccountSummaryDetailsActivity.class, details).setup().get();
    }

    /** Shows the pager's tab and lays the screen out. */
    static View tab(AccountSummaryDetailsActivity activity, int index, String expected) throws Exception {
        ViewPager pager = activity.findViewById(R.id.pager);
        // Passing false skips the smooth-scroll animation, so the chosen page becomes current
        // without waiting for animation frames.
        pager.setCurrentItem(index, false);
        View root = activity.findViewById(R.id.content_frame);
        idleUntil(() -> shows(root, expected));
        // Passing the tree's texts as the message means a timeout reports what the screen actually
        // showed.
        assertTrue(AccountsTestSupport.texts(root), shows(root, expected));
        return root;
    }

    @Test
    public void currentAccountTabsStatementAndQr() throws Exception {
        AccountsTestSupport.point(server);
        // Row 1 is the current account, as the first tab's title check below confirms.
        AccountSummaryDetailsActivity activity = openAccount(1);
        ViewPager pager = activity.findViewById(R.id.pager);
        // The pager's adapter is attached only once the account's details have loaded.
        idleUntil(() -> pager.getAdapter() != null);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("History", pager.getAdapter().getPageTitle(3).toString());

        assertTrue(shows(tab(activity, 0, "Al-Wadeeah Current Account"), "Al-Wadeeah Current Account"));
        assertTrue(shows(tab(activity, 1, "12500.50"), "12500.50"));
        // The cheque tab lists a single book whose shown texts include both leaf numbers checked
        // here.
        View cheques = tab(activity, 2, "CDA 1001");
        ListView books = cheques.findViewById(android.R.id.list);
        assertEquals(1, books.getAdapter().getCount());
        assertTrue(shows(cheques, "CDA 1010"));
        View history = tab(activity, 3, "(Cheque paid to Dhaka WASA), Cheque paid to Dhaka WASA");
        ListView historyList = history.findViewById(R.id.historyListView);
        assertEquals(3, historyList.getAdapter().getCount());
        assertTrue(shows(history, "1250.00"));

        // The statement of a period is computed from the transactions dated in it.
        AtomicReference<List<? extends LastNumberOfTransactionDateResponse>> october = new AtomicReference<>();
        // Both periods are requested before any waiting, so the two fetches run at the same time
        // and each fills its own reference.
        AtomicReference<List<? extends LastNumberOfTransactionDateResponse>> empty = new AtomicReference<>();
        // The manager is built from the activity and the user settings that the sign-in left in
        // AppController.
        AccountManager manager = new AccountManager(activity, AppController.get().getUserSettings());
        manager.fetchLastNumberOfTransactionDateWise(statementInto(october), "101", "1011000000029", "", "", "2026-10-01", "2026-10-31");
        // A period with no transactions must come back as an empty list, because statementInto
        // turns any error into a failed test.
        manager.fetchLastNumberOfTransactionDateWise(statementInto(empty), "101", "1011000000029", "", "", "2025-01-01", "2025-01-31");
        idleUntil(() -> october.get() != null && empty.get() != null);
        assertEquals(2, october.get().size());
        // Entries come back in server order, and the first October entry is a credit of 10000.00.
        assertEquals("10000.00", october.get().get(0).cR_AMOUNT);
        assertEquals(0, empty.get().size());

        BankAccount account = new BankAccount();
        account.setAccountNo("1011000000029");
        account.setBranchId("101");
        account.setAccountTitle("Rahim Uddin");
        // The cast picks the Serializable overload of putExtra under the key the QR screen reads.
        Intent qr = new Intent().putExtra(BundleKeys.BANK_ACCOUNT.name(), (java.io.Serializable) account);
        AccountQRActivity qrActivity = Robolectric.buildActivity(AccountQRActivity.class, qr).setup().get();
        ImageView image = qrActivity.findViewById(R.id.accountQRImageView);
        // The QR image is set asynchronously, so the test waits for a drawable before checking it.
        idleUntil(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
        // The expected text is the branch id 101 followed by the account number, the same form the
        // summary list shows.
        assertTrue(shows(qrActivity.findViewById(R.id.content_frame), "1011011000000029"));
    }

    /**
     * Adapts the callback to an AtomicReference so idleUntil can poll for the answer. An error
     * callback fails the test with the server's message.
     */
    private static AccountManager.OnFetchLastNumberOfTransactionDateWiseListListener statementInto(
            AtomicReference<List<? extends LastNumberOfTransactionDateResponse>> into) {
        return new AccountManager.OnFetchLastNumberOfTransactionDateWiseListListener() {
            @Override
            public void didGetLastNumberOfTransactionDateWiseList(List<? extends LastNumberOfTransactionDateResponse> list) {
                into.set(list);
            }

            @Override
            public void didError(String message) {
                throw new AssertionError(message);
            }
        };
    }
}

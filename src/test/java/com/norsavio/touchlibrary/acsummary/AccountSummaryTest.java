/*
 * Checks that signing in from the ACCOUNTS menu lands on MainActivity with the account summary
 * fragment in its container, and that the summary lists the customer's five accounts from the stub
 * server. The checks cover an account number with its branch prefix, a balance, a scheme title and
 * a negative balance.
 */
package com.norsavio.touchlibrary.acsummary;

import static com.norsavio.touchlibrary.acsummary.AccountsTestSupport.idleUntil;
import static com.norsavio.touchlibrary.acsummary.AccountsTestSupport.layout;
import static com.norsavio.touchlibrary.acsummary.AccountsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.acsummary.ui.AccountSummaryGroupFragment;
import com.quatetra.fsiblcloud.MainActivity;
import com.quatetra.fsiblcloud.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/** Job 1: the ACCOUNTS menu shows the signed-in customer's accounts with the server's balances. */
@RunWith(RobolectricTestRunner.class)
public class AccountSummaryTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountsTestSupport.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void accountsMenuListsTheCustomersAccountsWithBalances() throws Exception {
        // The server URLs are set again before signing in so the app calls this class's server,
        // even if another test class has pointed them elsewhere since.
        AccountsTestSupport.point(server);
        Intent main = AccountsTestSupport.signInFromAccountsMenu("rahim", "Pass@123");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Sign-in from the accounts menu must open the summary fragment directly, not some other
        // page of MainActivity.
        assertTrue(shown instanceof AccountSummaryGroupFragment);

        RecyclerView list = shown.getView().findViewById(R.id.recycler_accounts);
        idleUntil(() -> list.getAdapter() != null);
        // Five is the number of accounts the server holds for this customer.
        assertEquals(5, list.getAdapter().getItemCount());
        layout(list);
        assertTrue(shows(list, "1011011000000011"));
        assertTrue(shows(list, "50000.00"));
        assertTrue(shows(list, "Mudaraba Monthly Deposit Scheme"));
        // A negative balance is shown with its minus sign and two decimals.
        assertTrue(shows(list, "-350000.00"));
    }
}

/*
 * Calls AccountManager directly after a real sign-in and checks that the server's refusals reach
 * the listeners' error callbacks as the server's own messages. The two refusals are a details
 * request for an account outside the signed-in customer's accounts and a statement request whose
 * start date comes after its end date. Both requests are sent before waiting, so they are in
 * flight together.
 */
package com.norsavio.touchlibrary.acsummary;

import static com.norsavio.touchlibrary.acsummary.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;

import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.AccInfoResponse;
import com.norsavio.touchlibrary.bills.reports.models.LastNumberOfTransactionDateResponse;
import com.quatetra.fsiblcloud.AppController;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.StubServer;

/** The server's refusals as the account manager reports them. */
@RunWith(RobolectricTestRunner.class)
public class AccountsRulesTest {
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
    public void anotherCustomersAccountAndABackwardPeriodAreRefused() throws Exception {
        AccountsTestSupport.point(server);
        // Only the sign-in's side effect matters here: it leaves a logged-in session and user
        // settings in AppController for the manager to use.
        AccountsTestSupport.signInFromAccountsMenu("rahim", "Pass@123");
        // The manager is given the application context, because no activity is needed for these
        // calls.
        AccountManager manager = new AccountManager(RuntimeEnvironment.getApplication(), AppController.get().getUserSettings());

        AtomicReference<String> details = new AtomicReference<>();
        manager.loadIndividualAccountDetails(new AccountManager.OnFetchDetailsListener() {
            @Override
            public void didLoadAccountDetails(AccInfoResponse response) {
                // A success stores a marker instead of the response, so an unexpected success
                // fails the assertion below with a readable value.
                details.set("loaded");
            }

            @Override
            public void didError(String message) {
                details.set(message);
            }
        }, "1021000000035", "102");

        AtomicReference<String> statement = new AtomicReference<>();
        manager.fetchLastNumberOfTransactionDateWise(new AccountManager.OnFetchLastNumberOfTransactionDateWiseListListener() {
            @Override
            public void didGetLastNumberOfTransactionDateWiseList(List<? extends LastNumberOfTransactionDateResponse> list) {
                statement.set("listed");
            }

            @Override
            public void didError(String message) {
                statement.set(message);
            }
        }, "101", "1011000000011", "", "", "2026-11-30", "2026-11-01");

        // Both references are filled by callbacks on the main looper, so the test waits until both
        // have answered.
        idleUntil(() -> details.get() != null && statement.get() != null);
        assertEquals("Account not found.", details.get());
        assertEquals("Please give a valid date range.", statement.get());
    }
}

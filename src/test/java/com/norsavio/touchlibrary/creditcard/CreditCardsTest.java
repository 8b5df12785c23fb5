/*
 * Uses one stub server for the whole class, started before the first test and stopped after the
 * last. Each test points the app at it and signs in through the accounts menu. The first test
 * walks the card list, a card's details and its statement, building each next activity from the
 * intent the previous one started. It then calls AccountManager directly for the billed statement.
 * The second test drives the one-time-code dialog of a card's detail screen and checks that the
 * server's refusal is shown while the card screen stays open.
 */
package com.norsavio.touchlibrary.creditcard;

import static com.norsavio.touchlibrary.acsummary.AccountsTestSupport.idleUntil;
import static com.norsavio.touchlibrary.acsummary.AccountsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.norsavio.touchlibrary.acsummary.AccountsTestSupport;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.JBLCardsStatement;
import com.norsavio.touchlibrary.acsummary.ui.JBLCardDetailListParentActivity;
import com.norsavio.touchlibrary.commons.ui.CommonActivity;
import com.norsavio.touchlibrary.commons.ui.CommonFragmentActivity;
import com.norsavio.touchlibrary.creditcard.ui.CreditCardListFragment;
import com.quatetra.fsiblcloud.AppController;
import com.quatetra.fsiblcloud.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.StubServer;

/** Job 4: the customer's cards, a card's details and its statement. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardsTest {
    /**
     * Static because JUnit's class-level setup and teardown are static. Anything one test changes
     * on the server is still there for the other, in whichever order they run.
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

    @Test
    public void cardListDetailsAndStatement() throws Exception {
        AccountsTestSupport.point(server);
        AccountsTestSupport.signInFromAccountsMenu("rahim", "Pass@123");
        CommonFragmentActivity cards = Robolectric.buildActivity(CommonFragmentActivity.class,
                CommonFragmentActivity.newIntent(RuntimeEnvironment.getApplication(), CreditCardListFragment.class, R.string.app_name))
                .setup().get();
        ListView list = cards.findViewById(R.id.Listview_creditcardlist);
        // The masked card number shows up only after the list has loaded.
        idleUntil(() -> list.getAdapter() != null && shows(list, "4111 22** **** 3456"));
        assertEquals(1, list.getAdapter().getCount());
        // Spending less the payment: 6400.00 + 1250.50 + 3800.00 - 10000.00.
        assertTrue(shows(list, "1450.50"));

        // Tapping the only card starts its details activity, which is rebuilt here from the
        // captured intent.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent detailsIntent = shadowOf(cards).getNextStartedActivity();
        CommonActivity details = Robolectric.buildActivity(CommonActivity.class, detailsIntent).setup().get();
        View root = details.getWindow().getDecorView();
        assertTrue(shows(root, "RAHIM UDDIN"));
        // The last-transactions button starts the statement activity, built in turn from the
        // intent it started.
        root.findViewById(R.id.lastTransactionHistoryButton).performClick();

        CommonActivity statement = Robolectric.buildActivity(CommonActivity.class,
                shadowOf(details).getNextStartedActivity()).setup().get();
        ListView transactions = statement.findViewById(R.id.transactionListView);
        idleUntil(() -> shows(transactions, "-6400.00"));
        // Four rows: the three spendings and the 10000.00 payment summed above.
        assertEquals(4, transactions.getAdapter().getCount());
        // The statement's header combines the cardholder's name with the masked card number.
        assertTrue(shows(statement.getWindow().getDecorView(), "RAHIM UDDIN - 4111 22** **** 3456"));

        // The card calls of the account manager: the billed statement only.
        AtomicReference<List<? extends JBLCardsStatement>> billed = new AtomicReference<>();
        // Called directly with the card's id, apart from any screen. The listener stores the list
        // so idleUntil can see it.
        new AccountManager(cards, AppController.get().getUserSettings()).fetchGetCardStatementListDetails(
                new AccountManager.OnFetchGetCardStatementListListener() {
                    @Override
                    public void didGetCardStatementList(List<? extends JBLCardsStatement> list) {
                        billed.set(list);
                    }

                    @Override
                    public void didError(String message) {
                        throw new AssertionError(message);
                    }
                }, "H411122003456");
        idleUntil(() -> billed.get() != null);
        assertEquals(3, billed.get().size());
        // The third billed entry carries the 10000.00 credit, the payment counted in the sum
        // above.
        assertEquals("10000.00", billed.get().get(2).cR_AMOUNT);
    }

    @Test
    public void cardDeleteRefusedAfterTheOtpStaysOnTheCardWithTheRefusal() throws Exception {
        AccountsTestSupport.point(server);
        AccountsTestSupport.signInFromAccountsMenu("rahim", "Pass@123");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JBLCardDetailListParentActivity.class)
                .putExtra("id", "H411122003456").putExtra("name", "4111 22** **** 3456");
        JBLCardDetailListParentActivity card = Robolectric.buildActivity(JBLCardDetailListParentActivity.class, intent).setup().get();
        // The delete asked for the code; the user types it and the server refuses the delete.
        card.askFor2fa("", true);
        // The code dialog is added as a fragment tagged "otp_dialog", so the test waits for it
        // before reaching into its window.
        idleUntil(() -> card.getSupportFragmentManager().findFragmentByTag("otp_dialog") != null);
        View otp = ((DialogFragment) card.getSupportFragmentManager().findFragmentByTag("otp_dialog")).getDialog().getWindow().getDecorView();
        ((EditText) otp.findViewById(R.id.otpEditText)).setText("123456");
        otp.findViewById(R.id.verifyTV).performClick();
        // The refusal arrives as an alert once the server answers the verify call.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("The information given does not match our records.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The card screen must stay open after the refusal.
        assertFalse(card.isFinishing());
    }
}

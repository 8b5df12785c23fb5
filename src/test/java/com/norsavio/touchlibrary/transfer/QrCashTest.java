/*
 * Drives the QR cash withdrawal through its real screens under Robolectric against one stub bank
 * server shared by the whole class. `signInFromMenu` opens MainActivity on the QR_CASH form.
 * `withdraw` then does four things in turn: it answers the scanner screen's capture request with a
 * teller's code, picks the source account, types the amount and TPIN, and confirms. It then gives
 * the OTP and waits until the server's balance has dropped by the amount. Because the server
 * outlives each test, every expected balance is derived from the balance read just before the
 * withdrawal, never from a fixed seed.
 */
package com.norsavio.touchlibrary.transfer;

import static com.norsavio.touchlibrary.ServicesTestSupport.*;
import static com.norsavio.touchlibrary.transfer.TransferScreensSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.qrcash.QRCashScannerActivity;
import com.quatetra.fsiblcloud.MainActivity;
import com.quatetra.fsiblcloud.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import stub.server.StubServer;

/** Job 5: QR_CASH opens the withdrawal, whose scanner screen (zxing's capture answered) hands the teller back; the amount is withdrawn with TPIN and OTP. */
@RunWith(RobolectricTestRunner.class)
public class QrCashTest {
    /**
     * The account every withdrawal debits; it must appear in the source list, or `rowOf` throws an
     * AssertionError.
     */
    private static final String SOURCE = "1011000000011";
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
        pointAt(server);
    }

    /** Scans the teller's code on the scanner screen the withdrawal opened, then withdraws the amount from SOURCE. */
    private void withdraw(MainActivity main, View form, String teller, String amount) throws Exception {
        // The form has already started the scanner, so this is the first activity main started
        // that the test has not taken yet.
        QRCashScannerActivity scanner = next(main);
        // The scanner asks zxing's capture screen for a result; the test never builds that screen
        // and only checks which class was requested.
        Intent scan = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertTrue(scan.getComponent().getClassName().endsWith("CaptureActivityAnyOrientation"));
        // Answers as zxing does on success: RESULT_OK with the scanned text under
        // `Intents.Scan.RESULT` and the format QR_CODE, here the teller's JSON.
        shadowOf(scanner).receiveResult(scan, Activity.RESULT_OK, new Intent(Intents.Scan.ACTION)
                .putExtra(Intents.Scan.RESULT, teller).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        // The scanner's result exists only once it finishes, so handing it back earlier would give
        // main no teller.
        idleUntil(scanner::isFinishing);
        returnResult(main, scanner);

        // Picking the source account comes after the teller is returned, on the same form.
        form.findViewById(R.id.llSourceAccountList).performClick();
        SourceAccountListActivity sources = next(main);
        ListView list = sources.findViewById(R.id.ownAccountListView);
        // The list is filled from the server asynchronously, so an empty adapter would make
        // `rowOf` fail.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        clickRow(list, rowOf(list.getAdapter(), SOURCE));
        returnResult(main, sources);

        // Read before the transfer, so the expected balance holds whatever earlier withdrawals
        // did; a balance of 10000 with amount "1500" gives 8500.
        BigDecimal after = server.bank().account(SOURCE).balance.subtract(new BigDecimal(amount));
        ((EditText) form.findViewById(R.id.transferAmountEditText)).setText(amount);
        ((EditText) form.findViewById(R.id.tpinEditText)).setText("1234");
        // The tap leads to a confirmation dialog shown under the tag "tag", then to the OTP
        // dialog, in that order.
        form.findViewById(R.id.transferButton).performClick();
        confirm(main, "tag");
        answerOtp(main, server);
        // The debit happens on the server after the OTP is verified, so the test waits for it
        // rather than reading the balance at once.
        idleUntil(() -> server.bank().account(SOURCE).balance.compareTo(after) == 0);
        assertEquals(0, server.bank().account(SOURCE).balance.compareTo(after));
    }

    @Test
    public void withdrawFromTwoTellers() throws Exception {
        MainActivity main = signInFromMenu(AppMenuItem.MenuKey.QR_CASH);
        RecyclerView strip = main.findViewById(R.id.topMenuRecyclerView);
        // A RecyclerView creates its item views only during layout, so without measure and layout
        // `getChildCount` would be 0.
        strip.measure(0, 0);
        strip.layout(0, 0, 1080, 300);
        assertTrue(strip.getChildCount() > 1); // the menus' tiles side by side
        // The fragment in the container owns the withdrawal form; its views are reused for both
        // withdrawals.
        View form = shown(main, R.id.container).getView();

        withdraw(main, form, "{\"teller_id\":\"T7\",\"teller_branch_id\":\"101\",\"teller_branch_name\":\"Motijheel Branch\"}", "1500");
        // Looks through every dialog shown so far, not just the latest, for a platform AlertDialog
        // carrying this exact title.
        java.util.function.BooleanSupplier collect = () -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof android.app.AlertDialog
                && "Please collect your cash from the teller".contentEquals(shadowOf((android.app.AlertDialog) d).getTitle()));
        idleUntil(collect); // the stub debits before the app has its answer
        assertTrue(collect.getAsBoolean());
        // Tapping here starts the scanner again, which the second `withdraw` expects as main's
        // next started activity.
        form.findViewById(R.id.llDestinationAccountList).performClick();
        // A second teller and a smaller amount, debited from the balance the first withdrawal
        // left.
        withdraw(main, form, "{\"teller_id\":\"T3\",\"teller_branch_id\":\"102\",\"teller_branch_name\":\"Gulshan Branch\"}", "700");
    }

    @Test
    public void doneWithNothingScannedIsRefused() throws Exception {
        MainActivity main = signInFromMenu(AppMenuItem.MenuKey.QR_CASH);
        QRCashScannerActivity scanner = next(main);
        // Done is pressed before any scan result has arrived, so the screen has no teller data to
        // return.
        shown(scanner, R.id.content_frame).getView().findViewById(R.id.doneButton).performClick();
        assertEquals("Bank Account Info is not valid.", ShadowToast.getTextOfLatestToast());
        // A refused Done keeps the scanner open instead of finishing it with a result.
        assertFalse(scanner.isFinishing());
    }
}

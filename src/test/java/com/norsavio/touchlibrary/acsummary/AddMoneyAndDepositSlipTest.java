/*
 * Drives the add-money screen and the deposit-slip manager against the stub server, as the
 * signed-in customer. The test picks the second account and submits 1000. It checks that the
 * card-gateway payment stays unpaid and the bank balance untouched until the test itself marks the
 * payment paid, and that the credit then shows. It then submits a slip with an image file and
 * lists the slips to confirm the stored one comes back with its reference. The server is shared by
 * the class, and the app must be pointed at it and signed in before any activity is built.
 */
package com.norsavio.touchlibrary.acsummary;

import static com.norsavio.touchlibrary.acsummary.AccountsTestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.norsavio.touchlibrary.acsummary.AddMoney.AddMoneyActivity;
import com.norsavio.touchlibrary.depositslip.business.DepositSlipManager;
import com.norsavio.touchlibrary.depositslip.models.DepositSlip;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.quatetra.fsiblcloud.AppController;
import com.quatetra.fsiblcloud.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import stub.server.CardGateway;
import stub.server.StubServer;

/**
 * Job 6: add money through the card gateway (left unpaid until the test settles it) and a
 * deposit slip stored and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class AddMoneyAndDepositSlipTest {
    /**
     * Started once before the class's tests and stopped after them, so every test here sees the
     * same bank and gateway state.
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
    public void addMoneyWaitsForTheGatewayThenCredits_depositSlipIsListed() throws Exception {
        AccountsTestSupport.point(server);
        AccountsTestSupport.signInFromAccountsMenu("rahim", "Pass@123");
        AddMoneyActivity activity = Robolectric.buildActivity(AddMoneyActivity.class).setup().get();
        Spinner accounts = activity.findViewById(R.id.spnrAccountList);
        // Accounts load asynchronously; waiting for more than one row makes index 1 exist before
        // it is selected.
        idleUntil(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() > 1);
        accounts.setSelection(1);
        TextView balance = activity.findViewById(R.id.textView_balance);
        // The balance is fetched after the selection, so the text is polled rather than read at
        // once.
        idleUntil(() -> "50000.00".equals(balance.getText().toString()));
        assertEquals("50000.00", balance.getText().toString());

        ((EditText) activity.findViewById(R.id.editText_Amount)).setText("1000");
        activity.findViewById(R.id.submit_Button).performClick();
        TextView total = activity.findViewById(R.id.totalAmountTextView);
        View pay = activity.findViewById(R.id.payment_Button);
        // Both must hold: the total arrives with the answer, and the pay button only gets its
        // listener once that answer is handled. Entering 1000 gives a total of 1015.00, so the
        // shown total is 15 more than the amount.
        idleUntil(() -> "1015.00".equals(total.getText().toString()) && pay.hasOnClickListeners());
        assertEquals("1015.00", total.getText().toString());
        // Takes the first payment in the gateway's map, which relies on this test having created
        // only one.
        CardGateway.Payment payment = server.accounts().gateway().payments().values().iterator().next();
        assertFalse(payment.paid);
        // The account is still at 50000.00 while the payment is unpaid, so nothing is credited on
        // submit alone.
        assertEquals(new BigDecimal("50000.00"), server.bank().account("1011000000011").balance);

        pay.performClick();
        WebView gateway = activity.findViewById(R.id.paymentWebView);
        // Pressing pay loads the gateway page for this payment's id in the WebView.
        assertTrue(shadowOf(gateway).getLastLoadedUrl().endsWith("/gateway/pay/" + payment.id));
        server.accounts().gateway().markPaid(payment.id);
        // Settling credits the entered 1000, not the 1015.00 total: 50000.00 + 1000 = 51000.00.
        assertEquals(new BigDecimal("51000.00"), server.bank().account("1011000000011").balance);
        // The screen's balance shows the credit once the account is chosen again.
        accounts.setSelection(0);
        // Waiting for position 0 to take hold makes the following selection of 1 a real change, so
        // the balance is fetched again.
        idleUntil(() -> accounts.getSelectedItemPosition() == 0);
        accounts.setSelection(1);
        idleUntil(() -> "51000.00".equals(balance.getText().toString()));
        assertEquals("51000.00", balance.getText().toString());

        File photo = File.createTempFile("slip", ".png");
        // A few bytes are written so the upload carries a non-empty image file.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        DepositSlip slip = new DepositSlip();
        slip.setCustomerId("C1001");
        slip.setAccountNo("1011000000029");
        slip.setBankId("BK01");
        slip.setBranchId("1");
        slip.setAmount(2500.0);
        slip.setDepositDate("2026-12-10");
        // The manager works for the user whose settings the sign-in stored in AppController.
        DepositSlipManager slips = new DepositSlipManager(activity, AppController.get().getUserSettings());
        // The listener runs later on the main looper; the AtomicReference carries its result out
        // to the polling condition.
        AtomicReference<String> reference = new AtomicReference<>();
        slips.submit(new OnSubmissionListener() {
            @Override
            public void didSubmit(String message, String referenceId) {
                reference.set(referenceId);
            }

            @Override
            public void askFor2fa(String message, boolean isRequired) {
            }

            @Override
            public void didError(String message) {
                // An error answer becomes an AssertionError instead of leaving the poll below to
                // wait for a reference that never comes.
                throw new AssertionError(message);
            }
        }, slip, photo);
        idleUntil(() -> reference.get() != null);
        AtomicReference<List<DepositSlip>> listed = new AtomicReference<>();
        slips.fetchDepositSlips(new DepositSlipManager.OnFetchDepositSlipsListener() {
            @Override
            public void fetchedDepositSlips(List<DepositSlip> list) {
                listed.set(list);
            }

            @Override
            public void didError(String message) {
                throw new AssertionError(message);
            }
        });
        idleUntil(() -> listed.get() != null);
        // The list must hold exactly the one slip submitted above, matched by reference, amount
        // and image link.
        assertEquals(1, listed.get().size());
        assertEquals(reference.get(), listed.get().get(0).getReferenceId());
        assertEquals(2500.0, listed.get().get(0).getAmount(), 0.001);
        // The image link is built from the slip's reference id.
        assertTrue(listed.get().get(0).getSlipImage().endsWith("/depositslip/image/" + reference.get()));
    }
}

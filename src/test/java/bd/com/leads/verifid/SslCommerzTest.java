/*
 * Chooses a product and verifies a number, then opens the card payment screen. It checks the
 * breakdown from the server: credit 500, a 1.5% charge and 508 in total. Pressing pay shows the
 * web view at the stub's gateway URL, and that page, read directly, reports not paid.
 */
package bd.com.leads.verifid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The opening deposit by card: the payment screen shows the server's breakdown for the chosen
 * product and opens the gateway's page, which answers unpaid.
 */
@RunWith(RobolectricTestRunner.class)
public class SslCommerzTest extends EkycTestSupport {

    @Test
    public void breakdownShown_gatewayAnswersUnpaid() throws Exception {
        // The breakdown depends on the chosen product, so one is chosen before paying.
        AdditionalInfoTest.chooseProduct();
        verifyMobile("01712345678");
        SslCommerzActivity pay = Robolectric.buildActivity(SslCommerzActivity.class).setup().get();
        // The breakdown is filled from the server's answer, so pending work is settled before the
        // fields are read.
        settle(() -> true);
        assertEquals("BDT 508 will be charged to your card.", text(pay, R.id.sslResponseMsgView));
        assertEquals("500", text(pay, R.id.accCreditAmountTextView));
        assertEquals("1.5", text(pay, R.id.bankChargePercentTextView));
        // 500 plus 1.5% is 507.5, which the screen shows as 508.
        assertEquals("508", text(pay, R.id.totalAmountTextView));

        pay.findViewById(R.id.paymentButton).performClick();
        WebView page = pay.findViewById(R.id.sslWebView);
        assertEquals(View.VISIBLE, page.getVisibility());
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL is also used as the failure message, so a wrong page shows where it went.
        assertTrue(url, url.startsWith(server.ekycUrl() + "gateway/pay/"));
        // The gateway page is fetched outside the web view; try-with-resources closes the stream.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("(not paid)"));
        }
    }

    private static String text(SslCommerzActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}

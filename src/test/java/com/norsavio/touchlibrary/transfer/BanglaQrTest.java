/*
 * Drives the Bangla QR payment flow end to end against a stub bank that is started once for the
 * whole class. Each test signs in from the menu, registers a card with its OTP, picks that card as
 * the source, hands a merchant QR payload to the scanner, then pays with TPIN and OTP and checks
 * the ledger. Each private helper walks one screen and passes that screen's result back to the
 * main activity, so they must run in the order register, pick, scan. banglaQr builds the payload
 * as EMV tag-length-value fields closed by a CRC.
 */
package com.norsavio.touchlibrary.transfer;

import static com.norsavio.touchlibrary.ServicesTestSupport.*;
import static com.norsavio.touchlibrary.transfer.TransferScreensSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.client.android.Intents;
import com.norsavio.touchlibrary.banglaqr.BanglaQRScannerActivity;
import com.norsavio.touchlibrary.banglaqr.CardRegistrationActivity;
import com.norsavio.touchlibrary.banglaqr.DeleteCardActivity;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.quatetra.fsiblcloud.MainActivity;
import com.quatetra.fsiblcloud.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stub.server.StubServer;

/** Job 5: BANGLA_QR_NEW: register the card (OTP), pick it, scan a merchant's QR and pay with TPIN and OTP. */
@RunWith(RobolectricTestRunner.class)
public class BanglaQrTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the stub choose any free port. The one server serves both tests, so bank
        // state carries over between them; that is why the balance checks compare with values read
        // just before paying.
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

    /** An EMV QR payload as a merchant's Bangla QR carries it, with its CRC. */
    private static String banglaQr(String merchantPan) {
        return banglaQr(merchantPan, null);
    }

    /** The same, with a fixed amount (tag 54) when amount is not null. */
    private static String banglaQr(String merchantPan, String amount) {
        // The merchant account template is nested inside tag 26. For example, tlv("03",
        // merchantPan) with a 16-digit PAN becomes "0316" followed by the PAN.
        String npsb = tlv("00", "bd.gov.bb") + tlv("02", "5001") + tlv("03", merchantPan);
        // Tag 54 is left out entirely when amount is null. "6304" is the CRC tag and its length;
        // they are appended before the checksum is computed, so the checksum covers them too.
        String p = tlv("00", "01") + tlv("01", "12") + tlv("26", npsb) + tlv("52", "5411") + tlv("53", "050")
                + (amount == null ? "" : tlv("54", amount)) + tlv("58", "BD") + tlv("59", "Grocery") + tlv("60", "Dhaka") + "6304";
        // CRC-16 with polynomial 0x1021 and start value 0xFFFF, as EMV QR codes use it, run bit by
        // bit over each byte, high bit first.
        int crc = 0xFFFF;
        for (byte b : p.getBytes()) {
            crc ^= (b & 0xFF) << 8;
            for (int k = 0; k < 8; k++) {
                // crc is never masked inside the loop, so bits above bit 15 pile up. Shifting left
                // never carries them back into the low 16 bits, and the final mask keeps only
                // those.
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        // %04X pads to four upper-case hex digits, so a CRC of 0x0A1F is written "0A1F" and the
        // field always stays four characters long.
        return p + String.format("%04X", crc & 0xFFFF);
    }

    private static String tlv(String tag, String value) {
        // The length is written as two decimal digits; for example, tlv("59", "Grocery") gives
        // "5907Grocery". A value of 100 characters or more would get three digits and break the
        // fixed layout, so values must stay under 100.
        return tag + String.format("%02d", value.length()) + value;
    }

    @Test
    public void registerCardThenPayAScannedMerchant() throws Exception {
        MainActivity main = signInFromMenu(AppMenuItem.MenuKey.BANGLA_QR_NEW);
        View form = shown(main, R.id.container).getView();

        // No card yet: the card list's button opens the registration. Typing 1, 2, 2, 9 shows
        // "12/29": the form puts the slash in after the month.
        registerCard(main, form, "1229", true);

        // The registered card is listed now; it becomes the source.
        pickCard(main, form);

        // The camera's part is the scanner library's answer: the payload's text.
        scanMerchant(main, form, banglaQr("9999000011112222"));
        // The destination shows the merchant name from tag 59, which shows the scanned payload
        // reached the payment form.
        assertEquals("Grocery", ((TextView) form.findViewById(R.id.tvDestinaitonAccountName)).getText().toString());

        BigDecimal payer = server.bank().account("1011000000011").balance;
        BigDecimal merchant = server.bank().account("1011000000047").balance;
        ((EditText) form.findViewById(R.id.transferAmountEditText)).setText("500");
        ((EditText) form.findViewById(R.id.transferReasonEditText)).setText("Groceries");
        ((EditText) form.findViewById(R.id.tpinEditText)).setText("1234");
        form.findViewById(R.id.transferButton).performClick();
        answerOtp(main, server);
        // The payment completes asynchronously after the OTP, so the test idles until the merchant
        // is credited. compareTo is used because BigDecimal.equals also compares scale and would
        // fail on 500 against 500.00.
        idleUntil(() -> server.bank().account("1011000000047").balance.compareTo(merchant.add(new BigDecimal(500))) == 0);
        assertEquals(0, server.bank().account("1011000000047").balance.compareTo(merchant.add(new BigDecimal(500))));
        assertEquals(0, server.bank().account("1011000000011").balance.compareTo(payer.subtract(new BigDecimal(500))));
    }

    /** Registers rahim's card from the card list's button, typing the expiry at once or a key at a time. */
    private void registerCard(MainActivity main, View form, String expiryKeys, boolean keyByKey) throws Exception {
        // With no card registered yet, the source field opens the card list, and that list's next
        // button leads to registration.
        form.findViewById(R.id.selectDestinationAccLayout).performClick();
        DeleteCardActivity cards = next(main);
        cards.findViewById(R.id.nextBtn).performClick();
        CardRegistrationActivity reg = next(cards);
        ((EditText) reg.findViewById(R.id.fullPanEditText)).setText("4111222233334444");
        EditText expiry = reg.findViewById(R.id.cardExpireEditText);
        // setText puts the whole expiry in at once. Appending one key at a time feeds the field as
        // a keyboard would, which lets the form insert its slash.
        if (!keyByKey) {
            expiry.setText(expiryKeys);
        } else {
            for (char key : expiryKeys.toCharArray()) {
                expiry.append(String.valueOf(key));
            }
        }
        ((EditText) reg.findViewById(R.id.mobileNumberEditText)).setText(RAHIM_MOBILE);
        ((EditText) reg.findViewById(R.id.emailEditText)).setText("rahim@example.com");
        ((EditText) reg.findViewById(R.id.cardDobEditText)).setText("15/01/1990");
        ((EditText) reg.findViewById(R.id.tpinEditText)).setText("1234");
        reg.findViewById(R.id.btnSubmit).performClick();
        answerOtp(reg, server);
        // Registration closes its own screen only after the OTP is accepted. Only then is the card
        // list finished by hand and its result passed to the main activity.
        idleUntil(reg::isFinishing);
        cards.finish();
        returnResult(main, cards);
    }

    /** Picks the first registered card as the source. */
    private void pickCard(MainActivity main, View form) throws Exception {
        form.findViewById(R.id.selectDestinationAccLayout).performClick();
        DeleteCardActivity again = next(main);
        RecyclerView list = again.findViewById(R.id.recyclerviewCardTaggedList);
        // The card list loads asynchronously, so the test waits for at least one item before
        // touching row 0.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // A RecyclerView creates no view holders until it is measured and laid out. Without this
        // step, findViewHolderForAdapterPosition(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        returnResult(main, again);
    }

    /** Scans a merchant's payload and takes the merchant with Done. */
    private void scanMerchant(MainActivity main, View form, String payload) throws Exception {
        form.findViewById(R.id.llDestinationAccountList).performClick();
        BanglaQRScannerActivity scanner = next(main);
        // The scanner starts the scanning library's activity for a result. Answering that same
        // intent with RESULT_OK and the payload under Intents.Scan.RESULT gives the scanner the
        // text as if it had been read from a code.
        Intent scan = shadowOf(scanner).getNextStartedActivityForResult().intent;
        shadowOf(scanner).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, payload));
        // The merchant name appears only once the payload has been handled, so Done is pressed
        // after it shows.
        idleUntil(() -> "Grocery".contentEquals(((TextView) scanner.findViewById(R.id.textVewMerchantName)).getText()));
        scanner.findViewById(R.id.doneButton).performClick();
        returnResult(main, scanner);
    }

    @Test
    public void qrWithAFixedAmountPaysThatAmount() throws Exception {
        MainActivity main = signInFromMenu(AppMenuItem.MenuKey.BANGLA_QR_NEW);
        View form = shown(main, R.id.container).getView();
        // Passing false sets the expiry in one go, which covers the other input path of
        // registerCard.
        registerCard(main, form, "1229", false);
        pickCard(main, form);

        scanMerchant(main, form, banglaQr("9999000011112222", "250"));

        // The amount comes from the QR; nothing is typed into the amount field.
        BigDecimal merchant = server.bank().account("1011000000047").balance;
        ((EditText) form.findViewById(R.id.transferReasonEditText)).setText("Groceries");
        ((EditText) form.findViewById(R.id.tpinEditText)).setText("1234");
        form.findViewById(R.id.transferButton).performClick();
        answerOtp(main, server);
        idleUntil(() -> server.bank().account("1011000000047").balance.compareTo(merchant.add(new BigDecimal(250))) == 0);
        assertEquals(0, server.bank().account("1011000000047").balance.compareTo(merchant.add(new BigDecimal(250))));
    }
}

/*
 * Recharges prepaid meters for three providers through their bill screens. Each recharge must
 * debit the typed amount and answer with a receipt holding a token, which token() pulls out with a
 * regular expression. A second NESCO recharge of the same amount must give a different token, and
 * the DPDC case checks that a repeated submit after the form is cleared debits nothing more. Every
 * test gets its own stub server and signed-in customer.
 */
package com.norsavio.touchlibrary.bills;

import static com.norsavio.touchlibrary.bills.BillsTestSupport.ACCOUNT;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.TPIN;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.alertAfter;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.balance;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.open;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.selectAccount;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.tap;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.type;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.waitFor;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubServer;

/**
 * Prepaid meters: the amount goes in, a token and the receipt come out, and the account is
 * debited.
 */
@RunWith(RobolectricTestRunner.class)
public class PrepaidMeterTest {
    /**
     * Matches "Token: " followed by five groups of four digits joined by hyphens; group 1 captures
     * the whole token.
     */
    private static final Pattern TOKEN = Pattern.compile("Token: (\\d{4}(-\\d{4}){4})");
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = BillsTestSupport.start("rahim", "Pass@123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String token(String receipt) {
        Matcher m = TOKEN.matcher(receipt);
        // Fails with the receipt text as the message when it holds no token.
        assertTrue(receipt, m.find());
        return m.group(1);
    }

    private void assertDebited(BigDecimal before, String amount) {
        assertEquals(0, before.subtract(new BigDecimal(amount)).compareTo(balance(server, ACCOUNT)));
    }

    @Test
    public void nescoMeterRechargeGivesATokenEachTime() {
        BigDecimal before = balance(server, ACCOUNT);
        AppCompatActivity screen = open(UtilityServiceProviderType.NESCOPREPAID);
        type(screen, R.id.meterNumberEditText, "31010001");
        type(screen, R.id.mobileNumberEditText, "01711000001");
        type(screen, R.id.amountTextView, "500");
        assertThat(alertAfter(() -> tap(screen, R.id.inquiryButton)), containsString("Customer: Rahim Uddin"));
        selectAccount(screen, R.id.accountListSpinner, ACCOUNT);
        type(screen, R.id.tpinEditText, TPIN);
        String first = token(alertAfter(() -> tap(screen, R.id.submitButton)));
        assertDebited(before, "500");

        // the screen is cleared after a payment; a second recharge of the same amount gets a new token
        type(screen, R.id.meterNumberEditText, "31010001");
        type(screen, R.id.mobileNumberEditText, "01711000001");
        type(screen, R.id.amountTextView, "500");
        selectAccount(screen, R.id.accountListSpinner, ACCOUNT);
        type(screen, R.id.tpinEditText, TPIN);
        assertNotEquals(first, token(alertAfter(() -> tap(screen, R.id.submitButton))));
        // Two recharges of 500 each, 1000 in all from the starting balance.
        assertDebited(before, "1000");
    }

    @Test
    public void brebMeterRechargeGivesTokenAndReceipt() {
        BigDecimal before = balance(server, ACCOUNT);
        AppCompatActivity screen = open(UtilityServiceProviderType.BREBPREPAID);
        selectAccount(screen, R.id.accountListSpinner, ACCOUNT);
        type(screen, R.id.billNumberEditText, "41020002");
        type(screen, R.id.amountTextView, "750");
        // The BREB inquiry answer names the meter number that was typed.
        assertThat(alertAfter(() -> tap(screen, R.id.inquiryButton)), containsString("Meter No: 41020002"));
        type(screen, R.id.tpinEditText, TPIN);
        String receipt = alertAfter(() -> tap(screen, R.id.submitButton));
        token(receipt);
        assertTrue(receipt.contains("Amount: 750.00 BDT"));
        assertDebited(before, "750");
    }

    @Test
    public void dpdcPrepaidMeterRechargeGivesTokenAndReceipt() {
        BigDecimal before = balance(server, ACCOUNT);
        AppCompatActivity screen = open(UtilityServiceProviderType.DPDCPREPAID);
        Spinner zones = screen.findViewById(R.id.spnrBillZone);
        // Zones load asynchronously; index 1 is taken once more than one row exists, skipping the
        // first row.
        waitFor(() -> zones.getAdapter() != null && zones.getAdapter().getCount() > 1);
        zones.setSelection(1);
        selectAccount(screen, R.id.accountListSpinner, ACCOUNT);
        type(screen, R.id.billIdNumberEditText, "51030003");
        type(screen, R.id.billAmountEditText, "1200");
        // No wait follows the inquiry tap; the settle at the start of alertAfter lets its answer
        // arrive before the submit's alert is awaited.
        tap(screen, R.id.inquiryButton);
        type(screen, R.id.tpinEditText, TPIN);
        String receipt = alertAfter(() -> tap(screen, R.id.submitButton));
        token(receipt);
        assertDebited(before, "1200");

        // The form is cleared; typing the TPIN and pressing submit again must not repeat the payment
        type(screen, R.id.tpinEditText, TPIN);
        // Submit is pressed only if still enabled; either way the balance must stay at one 1200
        // debit.
        if (screen.findViewById(R.id.submitButton).isEnabled()) {
            alertAfter(() -> tap(screen, R.id.submitButton));
        }
        assertDebited(before, "1200");
    }
}

/*
 * Pays postpaid bills for several providers through their bill screens and checks the stub bank's
 * balance after each step. Each test starts its own server and signs in before it runs, and stops
 * that server after. An inquiry brings up the stored bill; the payment needs the TPIN and debits
 * the bill's amount. A second payment of the same bill or a wrong TPIN is refused, with the
 * balance left as it was. Amounts shown on screen come as doubles, such as "1250.0", while debits
 * are checked as BigDecimal.
 */
package com.norsavio.touchlibrary.bills;

import static com.norsavio.touchlibrary.bills.BillsTestSupport.ACCOUNT;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.TPIN;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.alertAfter;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.balance;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.open;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.selectAccount;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.tap;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.text;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.type;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.waitFor;
import static org.hamcrest.CoreMatchers.containsString;
import static org.hamcrest.CoreMatchers.startsWith;
import static org.hamcrest.MatcherAssert.assertThat;
import static org.junit.Assert.assertEquals;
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

import stub.server.StubServer;

/**
 * Postpaid bills of the providers this app pays by inquiry: the inquiry brings the stored bill,
 * the payment debits the account and marks the bill paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PostpaidBillPaymentTest {
    /**
     * A new server per test, started in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = BillsTestSupport.start("rahim", "Pass@123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void assertDebited(BigDecimal before, String amount) {
        // compareTo ignores scale where equals would not: 50000.00 minus 1250 is 48750.00, which
        // compareTo finds equal to a balance of 48750 or 48750.00.
        assertEquals(0, before.subtract(new BigDecimal(amount)).compareTo(balance(server, ACCOUNT)));
    }

    @Test
    public void descoBillFoundByInquiryIsPaidOnce() {
        BigDecimal before = balance(server, ACCOUNT);
        AppCompatActivity screen = open(UtilityServiceProviderType.DESCO);
        selectAccount(screen, R.id.accountListSpinner, ACCOUNT);
        type(screen, R.id.billNumberEditText, "100200300");
        assertEquals("DESCO Bill found successfully.", alertAfter(() -> tap(screen, R.id.inquiryButton)));
        // The inquiry fills the amount from the stored bill.
        assertEquals("1250.0", text(screen, R.id.amountTextView));
        type(screen, R.id.tpinEditText, TPIN);
        assertThat(alertAfter(() -> tap(screen, R.id.submitButton)), startsWith("Bill paid successfully."));
        assertDebited(before, "1250");
        // Submitting again after payment is refused, and the balance stays one debit down.
        assertEquals("This bill has already been paid.", alertAfter(() -> tap(screen, R.id.submitButton)));
        assertDebited(before, "1250");
    }

    @Test
    public void dpdcBillIsPaidWithTheTypedAmount() {
        BigDecimal before = balance(server, ACCOUNT);
        AppCompatActivity screen = open(UtilityServiceProviderType.DPDC);
        selectAccount(screen, R.id.accountListSpinner, ACCOUNT);
        type(screen, R.id.billAccountNumberEditText, "200300400");
        assertThat(alertAfter(() -> tap(screen, R.id.inquiryButton)), containsString("Amount: 2140.00 BDT"));
        // For DPDC the inquiry only reports the amount in its alert; the payment uses the amount
        // typed here.
        type(screen, R.id.amountEditText, "2140");
        type(screen, R.id.tpinEditText, TPIN);
        assertThat(alertAfter(() -> tap(screen, R.id.submitButton)), startsWith("Bill paid successfully."));
        assertDebited(before, "2140");
    }

    @Test
    public void dhakaWasaBillAmountComesFromTheInquiry() {
        BigDecimal before = balance(server, ACCOUNT);
        AppCompatActivity screen = open(UtilityServiceProviderType.DHAKAWASA);
        // The Dhaka WASA inquiry runs before any account is chosen; the account is picked just
        // before paying.
        type(screen, R.id.mobileNumberEditText, "01711000001");
        type(screen, R.id.meterNumberEditText, "300400500");
        assertThat(alertAfter(() -> tap(screen, R.id.inquiryButton)), containsString("Due date: 2026-12-25"));
        assertEquals("480.0", text(screen, R.id.amountTextView));
        selectAccount(screen, R.id.accountListSpinner, ACCOUNT);
        type(screen, R.id.tpinEditText, TPIN);
        assertThat(alertAfter(() -> tap(screen, R.id.submitButton)), startsWith("Bill paid successfully."));
        assertDebited(before, "480");
    }

    @Test
    public void nidBillIsPaidForTheNidNumber() {
        BigDecimal before = balance(server, ACCOUNT);
        AppCompatActivity screen = open(UtilityServiceProviderType.NIDBILL);
        // the inquiry sends the bill type that comes with the bill list; the categories are fetched after it
        waitFor(() -> ((Spinner) screen.findViewById(R.id.categoryListSpinner)).getAdapter() != null);
        selectAccount(screen, R.id.accountListSpinner, ACCOUNT);
        type(screen, R.id.meterNumberEditText, "1990123456789");
        assertThat(alertAfter(() -> tap(screen, R.id.inquiryButton)), containsString("Amount: 345.00 BDT"));
        assertEquals("345.0", text(screen, R.id.amountTextView));
        type(screen, R.id.tpinEditText, TPIN);
        assertThat(alertAfter(() -> tap(screen, R.id.submitButton)), startsWith("Bill paid successfully."));
        assertDebited(before, "345");
        // The form is cleared for the next payment: the account spinner lists the accounts again.
        selectAccount(screen, R.id.accountListSpinner, ACCOUNT);
    }

    @Test
    public void wrongTpinIsRefusedAndNothingIsDebited() {
        BigDecimal before = balance(server, ACCOUNT);
        AppCompatActivity screen = open(UtilityServiceProviderType.DESCO);
        selectAccount(screen, R.id.accountListSpinner, ACCOUNT);
        type(screen, R.id.billNumberEditText, "100200300");
        alertAfter(() -> tap(screen, R.id.inquiryButton));
        type(screen, R.id.tpinEditText, "9999");
        assertEquals("Invalid TPIN.", alertAfter(() -> tap(screen, R.id.submitButton)));
        // A zero debit means the balance equals its starting value.
        assertDebited(before, "0");
    }

    @Test
    public void unknownBillNumberIsReportedByTheInquiry() {
        AppCompatActivity screen = open(UtilityServiceProviderType.DHAKAWASA);
        type(screen, R.id.mobileNumberEditText, "01711000001");
        type(screen, R.id.meterNumberEditText, "999");
        // An unknown number gets an inquiry alert naming it, with no payment step.
        assertEquals("No bill found for 999.", alertAfter(() -> tap(screen, R.id.inquiryButton)));
    }
}

/*
 * Runs the mobile top-up screen from start to finish against a stub server. setUp starts a new
 * server for each test and signs the customer in. Each test picks an operator row, enters a number
 * by typing it, from the contacts or from the previous numbers, then calls recharge. recharge
 * fills amount, account and TPIN, submits, and taps the positive button of the confirmation dialog
 * fragment tagged "tag". Balances are read from the stub bank before and after, so a debit, or its
 * absence, is checked on the server side. tearDown stops the server and clears the contacts.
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.ContactsContract;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.bills.topup.ui.ContactsListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;

import stub.server.StubServer;

/**
 * Mobile top-up: operator, number (typed, from the phone's contacts or from the previous
 * numbers), amount; the account is debited once the recharge is confirmed.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = BillsTestSupport.start("rahim", "Pass@123");
    }

    @After
    public void tearDown() {
        server.stop();
        // Contacts are added through static calls, so they would outlast the test unless cleared
        // here.
        TestContactsProvider.clear();
    }

    /**
     * Operator rows exist only once the RecyclerView has laid them out, so the helper waits for
     * the holder at that adapter position (0 is the first operator) before clicking its container;
     * the idle then lets the click take effect.
     */
    private static void chooseOperator(AppCompatActivity screen, int position) {
        RecyclerView operators = screen.findViewById(R.id.recycler_operators);
        waitFor(() -> operators.findViewHolderForAdapterPosition(position) != null);
        operators.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.operator_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Fills amount, account and TPIN, submits and confirms; gives the answer shown. */
    private static String recharge(AppCompatActivity screen, String amount) {
        type(screen, R.id.amountEditText, amount);
        selectAccount(screen, R.id.accountListSpinner, ACCOUNT);
        type(screen, R.id.tpinEditText, TPIN);
        tap(screen, R.id.submitButton);
        // Idling lets the submit's checks run and the confirmation fragment be added before it is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag");
        // alertAfter waits past any progress dialog to the alert that carries the answer, and
        // returns that alert's message.
        return alertAfter(() -> ((AlertDialog) confirm.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick());
    }

    @Test
    public void typedNumberIsRechargedAndDebited() {
        BigDecimal before = balance(server, ACCOUNT);
        AppCompatActivity screen = open(UtilityServiceProviderType.SSLTOPUP);
        chooseOperator(screen, 0);
        type(screen, R.id.mobileNumberEditText, "01711223344");
        // The amount typed as "100" comes back formatted as "100.00 BDT" in the answer.
        assertEquals("Recharge of 100.00 BDT to 01711223344 is successful.", recharge(screen, "100"));
        // compareTo ignores scale, so a balance held as 900.00 equals 900 here, where equals would
        // fail.
        assertEquals(0, before.subtract(new BigDecimal("100")).compareTo(balance(server, ACCOUNT)));
    }

    @Test
    public void numberFromTheContactsIsRecharged() {
        TestContactsProvider.add("Nadia Islam", "+880 1812-345678");
        // The provider is registered under the contacts authority so the picker's queries reach
        // the contact added above.
        Robolectric.setupContentProvider(TestContactsProvider.class, ContactsContract.AUTHORITY);
        // Reading contacts needs this permission granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        AppCompatActivity screen = open(UtilityServiceProviderType.SSLTOPUP);
        chooseOperator(screen, 1);
        tap(screen, R.id.contactsButton);

        // The contacts button starts the picker for a result. The test builds ContactsListActivity
        // itself from the captured intent.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity contacts = Robolectric.buildActivity(ContactsListActivity.class, pick).setup().get();
        ListView list = contacts.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Tapping the only row makes the picker finish with a result, which the next steps hand
        // back to the top-up screen by hand.
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        assertTrue(contacts.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Nadia Islam", text(screen, R.id.contactNameTextView));
        // The stored "+880 1812-345678" is shown as "01812345678", without the country code,
        // spaces and dash.
        assertEquals("01812345678", text(screen, R.id.mobileNumberEditText));
        assertEquals("Recharge of 50.00 BDT to 01812345678 is successful.", recharge(screen, "50"));
    }

    @Test
    public void previousNumberIsOfferedOnTheNextVisit() {
        AppCompatActivity first = open(UtilityServiceProviderType.SSLTOPUP);
        chooseOperator(first, 2);
        type(first, R.id.mobileNumberEditText, "01911000003");
        // The first visit recharges 80, which should make this number the first offer on the next
        // visit.
        recharge(first, "80");

        AppCompatActivity screen = open(UtilityServiceProviderType.SSLTOPUP);
        RecyclerView previous = screen.findViewById(R.id.recycler_offer);
        waitFor(() -> previous.findViewHolderForAdapterPosition(0) != null);
        // Tapping the first previous-number row fills both the number and the amount, formatted as
        // "80.00".
        previous.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("01911000003", text(screen, R.id.mobileNumberEditText));
        assertEquals("80.00", text(screen, R.id.amountEditText));
        // The operator is still picked by hand before recharging again.
        chooseOperator(screen, 2);
        assertTrue(recharge(screen, "80.00").startsWith("Recharge of 80.00 BDT"));
    }

    /** The phone turns while the recharge is being confirmed: the question closes, and the form asks it again. */
    @Test
    public void confirmationShownWhenThePhoneTurnsClosesAndTheFormAsksAgain() {
        AppCompatActivity screen = open(UtilityServiceProviderType.SSLTOPUP);
        chooseOperator(screen, 0);
        type(screen, R.id.mobileNumberEditText, "01711223344");
        type(screen, R.id.amountEditText, "100");
        selectAccount(screen, R.id.accountListSpinner, ACCOUNT);
        type(screen, R.id.tpinEditText, TPIN);
        tap(screen, R.id.submitButton);
        // The rotation must happen while the confirmation fragment is present, so the test waits
        // for it first.
        waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("tag") != null);
        // Recreating through the controller kept by open() stands in for the phone turning.
        BillsTestSupport.opened.recreate();
        AppCompatActivity turned = BillsTestSupport.opened.get();
        // In the new activity the confirmation fragment goes away instead of being restored.
        waitFor(() -> turned.getSupportFragmentManager().findFragmentByTag("tag") == null);
        // The recreated screen loads its accounts again, so the spinner is waited on anew.
        BillsTestSupport.waitForAccounts(turned);
        // Operator and number are entered again; recharge fills the rest.
        chooseOperator(turned, 0);
        type(turned, R.id.mobileNumberEditText, "01711223344");
        assertEquals("Recharge of 100.00 BDT to 01711223344 is successful.", recharge(turned, "100"));
    }

    @Test
    public void invalidNumberIsRefusedBeforeAnythingIsSent() {
        BigDecimal before = balance(server, ACCOUNT);
        AppCompatActivity screen = open(UtilityServiceProviderType.SSLTOPUP);
        chooseOperator(screen, 0);
        selectAccount(screen, R.id.accountListSpinner, ACCOUNT);
        type(screen, R.id.mobileNumberEditText, "01211223344");
        type(screen, R.id.amountEditText, "100");
        type(screen, R.id.tpinEditText, TPIN);
        // The refusal comes as an alert straight from the tap, before any confirmation.
        assertEquals("Invalid mobile number", alertAfter(() -> tap(screen, R.id.submitButton)));
        // An unchanged balance shows no debit reached the stub bank.
        assertEquals(0, before.compareTo(balance(server, ACCOUNT)));
    }
}

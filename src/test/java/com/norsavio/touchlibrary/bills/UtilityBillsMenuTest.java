/*
 * Opens the Utility Bills menu after login through BillsMenuSupport, with a new stub server for
 * each test. It checks which fragment each postpaid provider's screen shows and how the two credit
 * card rows are labelled. It also checks that paying either credit card bill debits the source
 * account and lowers that card's outstanding on the server. The two payment tests share one path:
 * selectSource picks the account in a spinner whose first row is a hint, and pickCard opens the
 * card list and hands its result back. The form is then filled and submitted, confirm taps the
 * positive button of the dialog fragment tagged "tag", and assertPaid waits for the stub bank to
 * show the payment.
 */
package com.norsavio.touchlibrary.bills;

import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static com.norsavio.touchlibrary.bills.BillsMenuSupport.ACCOUNT;
import static com.norsavio.touchlibrary.bills.BillsMenuSupport.balance;
import static com.norsavio.touchlibrary.bills.BillsMenuSupport.provider;
import static com.norsavio.touchlibrary.bills.BillsMenuSupport.shown;
import static com.norsavio.touchlibrary.bills.BillsMenuSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonElement;
import com.norsavio.touchlibrary.ServicesTestSupport;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.bills.utilitybills.ui.OwnBankCreditCardPaymentFragment;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.transfer.models.BeneficiaryAccount;
import com.quatetra.fsiblcloud.MainActivity;
import com.quatetra.fsiblcloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stub.server.StubServer;

/** The Utility Bills menu after login: each provider's screen, and the two credit card bills paid. */
@RunWith(RobolectricTestRunner.class)
public class UtilityBillsMenuTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        server = StubServer.start(0);
        ServicesTestSupport.pointAt(server);
        // the card form's selection listener needs the row's view, as a tap gives it
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void stop() {
        // System properties are global to the JVM, so the real spinner selection set in start is
        // cleared here to keep it from reaching later tests.
        System.clearProperty("robolectric.useRealSpinnerSelection");
        server.stop();
    }

    /** The postpaid providers (paid in PostpaidBillPaymentTest) open their own screens from the menu. */
    @Test
    public void postpaidProvidersOpenTheirPaymentScreens() throws Exception {
        MainActivity main = BillsMenuSupport.openMenu(AppMenuItem.MenuKey.UTILITY_BILLS);
        String ui = "com.norsavio.touchlibrary.bills.utilitybills.ui.";
        // Each pair holds a provider and the full class name of the fragment its screen must host
        // in content_frame. Comparing names as strings means a renamed or moved fragment fails
        // here rather than at compile time.
        Object[][] screens = {{UtilityServiceProviderType.DESCO, ui + "DESCOPostpaidPaymentFragment"},
                {UtilityServiceProviderType.DPDC, ui + "DPDCPaymentFragment"},
                {UtilityServiceProviderType.DHAKAWASA, ui + "jbl.utilitybills.ui.DWASAPostpaidPaymentFragmentJBL"},
                {UtilityServiceProviderType.NIDBILL, ui + "NIDPaymentFragment"}};
        for (Object[] s : screens) {
            Activity screen = provider(main, (UtilityServiceProviderType) s[0]);
            assertEquals(s[1], ((AppCompatActivity) screen).getSupportFragmentManager()
                    .findFragmentById(R.id.content_frame).getClass().getName());
        }
    }

    /** The bank's own credit card bill row carries the bank's name; the other banks' row keeps its own. */
    @Test
    public void ownBankCreditCardBillRowIsNamedAfterTheBank() throws Exception {
        MainActivity main = BillsMenuSupport.openMenu(AppMenuItem.MenuKey.UTILITY_BILLS);
        ListView list = shown(main, R.id.container).findViewById(R.id.topUpListView);
        int rows = 0;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object provider = list.getAdapter().getItem(i);
            // Each row view is built fresh with getView(i, null, list) rather than read from the
            // on-screen children, so rows outside the visible area are checked too.
            String name = ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.providerNameTextView)).getText().toString();
            if (provider == UtilityServiceProviderType.OWNBANKCREDITCARD) {
                assertEquals("FSIB Credit Card Bill", name);
                rows++;
            } else if (provider == UtilityServiceProviderType.CREDITCARD) {
                assertEquals("Credit Card Bill", name);
                rows++;
            }
        }
        // Matching rows of either kind are counted together, so a list with one or none of them
        // fails.
        assertEquals(2, rows);
    }

    @Test
    public void ownBankCreditCardBillLowersTheOutstanding() throws Exception {
        MainActivity main = BillsMenuSupport.openMenu(AppMenuItem.MenuKey.UTILITY_BILLS);
        AppCompatActivity screen = provider(main, UtilityServiceProviderType.OWNBANKCREDITCARD);
        OwnBankCreditCardPaymentFragment form = (OwnBankCreditCardPaymentFragment) screen.getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        View view = form.requireView();
        selectSource(view.findViewById(R.id.transferFromSpinner));
        pickCard(screen, view.findViewById(R.id.selectDestinationAccEditText), "4111222233334444");
        // The card's details load after the card is picked, and the form needs them before it can
        // submit.
        idleUntil(() -> form.getOwnBankCreditCardDetails() != null);
        // The balance is read after the picks and before submitting, so only the payment itself
        // changes it.
        BigDecimal before = balance(server, ACCOUNT);
        type(view, R.id.transferAmountEditTextView, "5000");
        type(view, R.id.tPinEditText, "1234");
        view.findViewById(R.id.submitCreditCardBillButton).performClick();
        confirm(screen);
        // A 5000 payment must leave the account 5000 lower and card 4111222233334444 with an
        // outstanding of 13500.
        assertPaid(before, "5000", "4111222233334444", "13500");
        // The result dialog is found through its textMessage view.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.textMessage) != null);
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textMessage)).getText().toString();
        // The pattern wants "TxnID: UT" followed by exactly ten digits, then a comma and a space,
        // e.g. "TxnID: UT0123456789, ...".
        assertTrue(shown, shown.matches("TxnID: UT\\d{10}, .*"));
    }

    @Test
    public void otherBankCreditCardBillLowersTheOutstanding() throws Exception {
        MainActivity main = BillsMenuSupport.openMenu(AppMenuItem.MenuKey.UTILITY_BILLS);
        AppCompatActivity screen = provider(main, UtilityServiceProviderType.CREDITCARD);
        // This card form is shown in the container, not in content_frame as the own-bank form is.
        View view = shown(screen, R.id.container);
        selectSource(view.findViewById(R.id.spnrAccountList));
        pickCard(screen, view.findViewById(R.id.selectDestinationAccLayout), "5500111122223333");
        BigDecimal before = balance(server, ACCOUNT);
        type(view, R.id.transferAmountEditText, "2000");
        type(view, R.id.tpinEditText, "1234");
        type(view, R.id.purposeOfTheTransactionEditText, "Card bill");
        view.findViewById(R.id.transferButton).performClick();
        confirm(screen);
        // A 2000 payment must bring card 5500111122223333's outstanding to 5200.
        assertPaid(before, "2000", "5500111122223333", "5200");
    }

    private static void selectSource(Spinner spinner) throws Exception {
        // Row 0 is the hint, so the account list counts as loaded only once there is more than one
        // row.
        idleUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        // The loop does not stop at a match; with duplicate account numbers the last one stays
        // selected.
        for (int i = 1; i < spinner.getAdapter().getCount(); i++) {
            if (ACCOUNT.equals(((BankAccount) spinner.getAdapter().getItem(i)).accountNo())) {
                spinner.setSelection(i);
            }
        }
        // With real spinner selection, the selected view appears once the selection has gone
        // through as a tap would, which the form's listener needs.
        idleUntil(() -> spinner.getSelectedItemPosition() > 0 && spinner.getSelectedView() != null);
    }

    /** Opens the card list from the form's field, taps the card and hands the choice back. */
    private static void pickCard(AppCompatActivity screen, View field, String cardNo) throws Exception {
        field.performClick();
        // Tapping the field starts the card list activity, and next gives that started activity.
        Activity pick = ServicesTestSupport.next(screen);
        ListView list = pick.findViewById(R.id.ownAccountListView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Exactly one card is listed, and it must be the expected number.
        assertEquals(cardNo, ((BeneficiaryAccount) list.getAdapter().getItem(0)).ToAccountNo);
        ServicesTestSupport.clickRow(list, 0);
        // The picker's result is delivered to the form by hand.
        shadowOf(screen).receiveResult(pick.getIntent(), shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
    }

    private static void confirm(AppCompatActivity screen) throws Exception {
        idleUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("tag") != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("tag");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void assertPaid(BigDecimal before, String amount, String cardNo, String outstanding) throws Exception {
        // The expected balance is before minus amount, e.g. 5000 less than the balance read before
        // the submit.
        BigDecimal after = before.subtract(new BigDecimal(amount));
        // The payment completes asynchronously, so the test idles until the stub bank's balance
        // reaches the expected value.
        idleUntil(() -> balance(server, ACCOUNT).compareTo(after) == 0);
        assertEquals(0, after.compareTo(balance(server, ACCOUNT)));
        // Every creditCards entry whose cardNo matches is checked. compareTo lets "13500" match
        // 13500.00.
        for (JsonElement card : server.bank().list("creditCards")) {
            if (card.getAsJsonObject().get("cardNo").getAsString().equals(cardNo)) {
                assertEquals(0, new BigDecimal(outstanding).compareTo(card.getAsJsonObject().get("outstanding").getAsBigDecimal()));
            }
        }
    }
}

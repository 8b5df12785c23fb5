/*
 * A Robolectric test of mobile top-up as reached from MainActivity's Top Up menu, with a stub
 * server started fresh for the test. It seeds fake contacts, registers the test provider and
 * grants READ_CONTACTS before the menu opens. It then picks account, first operator and SIM type
 * and checks that a typed number is refused with an alert. Next it starts the contacts picker from
 * the launch intent MainActivity recorded and feeds the picker's result back into MainActivity.
 * Finally it submits, confirms, and reads the debited balance back from the server.
 */
package com.norsavio.touchlibrary.bills;

import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static com.norsavio.touchlibrary.bills.BillsMenuSupport.ACCOUNT;
import static com.norsavio.touchlibrary.bills.BillsMenuSupport.balance;
import static com.norsavio.touchlibrary.bills.BillsMenuSupport.clickForAlert;
import static com.norsavio.touchlibrary.bills.BillsMenuSupport.selectAccount;
import static com.norsavio.touchlibrary.bills.BillsMenuSupport.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.ServicesTestSupport;
import com.norsavio.touchlibrary.acsummary.AccountsTestSupport;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.quatetra.fsiblcloud.MainActivity;
import com.quatetra.fsiblcloud.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stub.server.StubServer;

/** Top-up as the app opens it: the Top Up menu's screen in MainActivity, the number picked from the contacts. */
@RunWith(RobolectricTestRunner.class)
public class TopUpMenuTest {
    private StubServer server;

    @Before
    public void start() throws Exception {
        // Port 0 lets the server take any free port, and pointAt directs the app's service calls
        // to it, so tests never share a server.
        server = StubServer.start(0);
        ServicesTestSupport.pointAt(server);
    }

    @After
    public void stop() {
        server.stop();
        // Empties the static contact list so the next test starts with no contacts.
        TestContactsProvider.clear();
    }

    @Test
    public void topUpMenu_numberFromContacts_invalidNumberRefused_recharged() throws Exception {
        // One contact with two numbers, so the picker later lists exactly one row while the
        // contact has two phone rows.
        TestContactsProvider.add("Nadia", "+880 1812-345678", "029123456");
        // Registered before the menu opens so every contacts query the screen or picker makes is
        // answered by the fake provider.
        Robolectric.setupContentProvider(TestContactsProvider.class, ContactsContract.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity main = BillsMenuSupport.openMenu(AppMenuItem.MenuKey.TOP_UP);
        View topUp = BillsMenuSupport.shown(main, R.id.container);
        selectAccount(topUp, ACCOUNT);
        RecyclerView operators = topUp.findViewById(R.id.recycler_operators);
        // Forces a layout pass so the RecyclerView has child views; without it getChildAt(0) would
        // be null.
        AccountsTestSupport.layout(operators);
        operators.getChildAt(0).findViewById(R.id.operator_container).performClick();
        ((Spinner) topUp.findViewById(R.id.simTypeSpinner)).setSelection(0);

        type(topUp, R.id.mobileNumberEditText, "0121234567");
        type(topUp, R.id.amountEditText, "50");
        type(topUp, R.id.tpinEditText, "1234");
        // Nothing is typed after this refusal except amount and TPIN again, so the screen is
        // expected to keep the account, operator and SIM choices.
        assertEquals(main.getString(R.string.invalid_mobile_number), clickForAlert(topUp, R.id.submitButton));

        // the picker's answer reaches the screen through MainActivity
        topUp.findViewById(R.id.contactsButton).performClick();
        // Robolectric records the launch instead of running it, so the picker is built from the
        // recorded intent, with its class read from the intent's component.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        Activity contacts = Robolectric.buildActivity(Class.forName(pick.getComponent().getClassName())
                .asSubclass(Activity.class), pick).setup().get();
        ListView list = contacts.findViewById(android.R.id.list);
        // The picker loads its list asynchronously; the wait ends once the single seeded contact
        // is shown.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        ServicesTestSupport.clickRow(list, 0);
        // The picker's result code and data are handed back by hand, since Robolectric does not
        // deliver results from a recorded launch.
        shadowOf(main).receiveResult(pick, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        // The expected text shows the number as filled in from "+880 1812-345678" without country
        // code, spaces or dash.
        assertEquals("01812345678", ((TextView) topUp.findViewById(R.id.mobileNumberEditText)).getText().toString());
        assertEquals("Nadia", ((TextView) topUp.findViewById(R.id.contactNameTextView)).getText().toString());

        type(topUp, R.id.amountEditText, "50");
        type(topUp, R.id.tpinEditText, "1234");
        // Dialogs shown so far are counted so answer(before) looks only at dialogs that appear
        // after this submit.
        int before = ShadowDialog.getShownDialogs().size();
        topUp.findViewById(R.id.submitButton).performClick();
        idleUntil(() -> BillsMenuSupport.answer(before) != null);
        // Presses the positive button of the confirmation dialog, which is what sends the
        // recharge.
        BillsMenuSupport.answer(before).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("Recharge of 50.00 BDT to 01812345678 is successful.",
                BillsMenuSupport.answerAfter(ShadowDialog.getShownDialogs().size()));
        // compareTo rather than equals so a balance such as 49950.00 still matches 49950
        // regardless of scale.
        assertEquals(0, new BigDecimal("49950").compareTo(balance(server, ACCOUNT)));
    }
}

/*
 * Checks two refusals of an own-account transfer from the current account to the savings account:
 * first with no amount, then with an amount larger than the balance. After both, no OTP has been
 * issued for the customer's mobile and the current account's balance on the stub is unchanged.
 */
package com.norsavio.touchlibrary.transfer;

import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.CURRENT;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.SAVINGS;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.TPIN;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.account;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.alertAfter;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.balance;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.confirm;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.openTransfer;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.pick;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.startedFrom;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.tap;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stub.server.StubServer;

/** Job 7: an empty amount and an amount over the balance are refused, and nothing moves. */
@RunWith(RobolectricTestRunner.class)
public class AmountRefusalTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // TransfersTestSupport.start returns a started server; each test gets its own.
        server = TransfersTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void emptyAmountAndAmountOverTheBalanceAreRefused() {
        FundTransferActivity a = openTransfer(TransferTypeConstant.OWN_AC);
        pick(a.findViewById(R.id.spnrAccountList), account(CURRENT));
        tap(a, R.id.selectDestinationAccEditText);
        // Tapping the destination field starts the destination picker; startedFrom runs the given
        // action on that screen to choose the savings account.
        startedFrom(a, DestinationAccountsActivity.class, d -> pick(d.findViewById(R.id.ownAccountListView), account(SAVINGS)));
        type(a, R.id.purposeOfTheTransactionEditText, "Family");
        type(a, R.id.tpinEditText, TPIN);

        // With no amount typed, the refusal comes on the transfer tap itself, before any
        // confirmation.
        assertEquals("Amount must be greater than zero", alertAfter(() -> tap(a, R.id.transferButton)));

        type(a, R.id.transferAmountEditText, "20000");
        // The over-balance amount gets past the first check and is refused only after
        // confirmation, so both steps run inside the alert wait.
        assertEquals("Insufficient balance.", alertAfter(() -> {
            tap(a, R.id.transferButton);
            confirm(a);
        }));
        // A null last OTP shows the refusal happened before any OTP was sent.
        assertNull(server.lastOtp(TransfersTestSupport.MOBILE));
        // compareTo rather than equals, so a difference in scale in the stub's balance does not
        // fail the check.
        assertEquals(0, new BigDecimal("12500.50").compareTo(balance(server, CURRENT)));
    }
}

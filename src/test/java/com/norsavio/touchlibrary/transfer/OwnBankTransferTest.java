/*
 * Drives FundTransferActivity in own-account mode with helpers from TransfersTestSupport, against
 * a server started before each test and stopped after it. One test makes a full transfer, picking
 * a destination on DestinationAccountsActivity, confirming, and giving the TPIN and OTP, and then
 * checks both balances on the server. The other two recreate the activity as a turn of the phone
 * does: one checks that a single form remains and still takes the destination picked afterwards,
 * the other that a confirmation open at the time is gone and the form can ask for it again. The
 * confirmation is found in the fragment manager under the tag "tag".
 */
package com.norsavio.touchlibrary.transfer;

import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.CURRENT;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.SAVINGS;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.TPIN;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.account;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.balance;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.confirm;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.giveOtp;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.openTransfer;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.pick;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.startedFrom;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.tap;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.type;
import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.math.BigDecimal;

import stub.server.StubServer;

/** Job 1 on the transfer screen: own account picked from the list, confirmed, TPIN and OTP. */
@RunWith(RobolectricTestRunner.class)
public class OwnBankTransferTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TransfersTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ownAccountTransferMovesTheAmountAfterTpinAndOtp() {
        FundTransferActivity a = openTransfer(TransferTypeConstant.OWN_AC);
        pick(a.findViewById(R.id.spnrAccountList), account(SAVINGS));
        tap(a, R.id.selectDestinationAccEditText);
        // The block works on the destination screen the tap started; besides picking the current
        // account, it checks the section header of that account's group.
        startedFrom(a, DestinationAccountsActivity.class, d -> {
            ListView list = d.findViewById(R.id.ownAccountListView);
            pick(list, account(CURRENT));
            int row = 0;
            while (!account(CURRENT).test(list.getAdapter().getItem(row))) row++;
            // the account's group header: its product code and name
            TextView header = list.getAdapter().getView(row - 1, null, list).findViewById(R.id.list_item_section_text);
            assertEquals("102: Al-Wadeeah Current Account", header.getText().toString());
        });
        type(a, R.id.transferAmountEditText, "1500");
        type(a, R.id.purposeOfTheTransactionEditText, "Family");
        type(a, R.id.tpinEditText, TPIN);
        tap(a, R.id.transferButton);
        confirm(a);
        giveOtp(a, server);
        // Waits because the transfer finishes in the background; 1500 moved, so current goes from
        // 12500.50 to 14000.50 and savings from 50000 to 48500, compared with compareTo so that
        // scale differences do not matter.
        waitFor(() -> balance(server, CURRENT).compareTo(new BigDecimal("14000.50")) == 0);
        assertEquals(0, new BigDecimal("48500").compareTo(balance(server, SAVINGS)));
    }

    @Test
    public void aTurnedTransferScreenKeepsOneFormThatTakesThePickedAccount() {
        // The transfer type is passed as the enum's name under TransferBundleKeys.TransferType's
        // name, as the screen reads it.
        ActivityController<FundTransferActivity> screen = Robolectric.buildActivity(FundTransferActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FundTransferActivity.class)
                        .putExtra(TransferBundleKeys.TransferType.name(), TransferTypeConstant.OWN_AC.name())).setup();
        pick(screen.get().findViewById(R.id.spnrAccountList), account(SAVINGS));
        // Destroys and rebuilds the activity as a configuration change does; the source account
        // picked before is part of the state being carried over.
        screen.recreate();
        FundTransferActivity a = screen.get();
        // Exactly one fragment shows that restoring did not add a second form on top of the
        // restored one.
        assertEquals(1, a.getSupportFragmentManager().getFragments().size());
        tap(a, R.id.selectDestinationAccEditText);
        startedFrom(a, DestinationAccountsActivity.class, d -> pick(d.findViewById(R.id.ownAccountListView), account(CURRENT)));
        // Only the ending of the shown number is checked against the picked account.
        assertTrue(((TextView) a.findViewById(R.id.tvDestinationAccountNo)).getText().toString().endsWith(CURRENT));
    }

    /** The phone turns while the confirmation shows: it closes, and the form asks it again. */
    @Test
    public void aConfirmationShownWhenThePhoneTurnsClosesAndTheFormAsksItAgain() {
        ActivityController<FundTransferActivity> screen = Robolectric.buildActivity(FundTransferActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FundTransferActivity.class)
                        .putExtra(TransferBundleKeys.TransferType.name(), TransferTypeConstant.OWN_AC.name())).setup();
        // The confirmation is open when the activity is recreated.
        fillAndTransfer(screen.get());
        screen.recreate();
        FundTransferActivity a = screen.get();
        // After recreation the confirmation must be gone, and filling the form again must bring it
        // back.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("tag") == null);
        fillAndTransfer(a);
    }

    /** Picks SAVINGS to CURRENT, types the amount and TPIN, taps Transfer and waits for the confirmation. */
    private static void fillAndTransfer(FundTransferActivity a) {
        pick(a.findViewById(R.id.spnrAccountList), account(SAVINGS));
        tap(a, R.id.selectDestinationAccEditText);
        startedFrom(a, DestinationAccountsActivity.class, d -> pick(d.findViewById(R.id.ownAccountListView), account(CURRENT)));
        type(a, R.id.transferAmountEditText, "1500");
        type(a, R.id.purposeOfTheTransactionEditText, "Family");
        type(a, R.id.tpinEditText, TPIN);
        tap(a, R.id.transferButton);
        // The transfer tap only opens the confirmation; nothing is confirmed or sent here.
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("tag") != null);
    }
}

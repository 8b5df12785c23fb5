/*
 * Sends money to a saved wallet from the home's BKASH, NAGAD and FIRSTCASH menus through the real
 * screens, with one stub server shared by the class. `sendFromMenu` signs in from the menu,
 * selects savings and opens the destination list, optionally adding a receiver there first. It
 * then picks the wallet row, sends 500 with TPIN, purpose, confirmation and OTP, and waits until
 * the server's record for that wallet has grown by 500. Since the server persists across tests,
 * `received` is read just before the send and the check is relative.
 */
package com.norsavio.touchlibrary.transfer;

import static com.norsavio.touchlibrary.ServicesTestSupport.*;
import static com.norsavio.touchlibrary.transfer.TransferScreensSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.ui.CommonDisplayFragmentActivity;
import com.norsavio.touchlibrary.transfer.models.BeneficiaryAccount;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;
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

/** Job 4: the home's BKASH, NAGAD and FIRSTCASH menus send money to a saved wallet, with TPIN and OTP; a receiver added from a wallet's list. */
@RunWith(RobolectricTestRunner.class)
public class WalletTransferTest {
    /**
     * Shared by both tests, so receivers added and amounts received carry over between them.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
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

    private BigDecimal received(String number) {
        for (JsonElement e : server.bank().list("wallets")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("number").getAsString().equals(number)) {
                // A wallet without a "received" field counts as zero; a number not in the list
                // throws an AssertionError naming it.
                return w.has("received") ? w.get("received").getAsBigDecimal() : BigDecimal.ZERO;
            }
        }
        throw new AssertionError(number);
    }

    /**
     * Gives -1 for a missing number, so it can serve as a wait condition while the list reloads;
     * every row must be a BeneficiaryAccount.
     */
    private static int rowOf(ListView list, String number) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (number.equals(((BeneficiaryAccount) list.getAdapter().getItem(i)).ToAccountNo)) return i;
        }
        return -1;
    }

    /** The list's add button: the wallet's form saves the receiver (TPIN, then OTP). */
    private void addReceiver(AppMenuItem.MenuKey menu, DestinationAccountsActivity pick, String number) throws Exception {
        pick.findViewById(R.id.addBeneficiaryFab).performClick();
        CommonDisplayFragmentActivity add = next(pick);
        View form = shown(add, R.id.content_frame).requireView();
        EditText numberField = form.findViewById(R.id.bkashNumberEditText);
        // The number field's hint shows the add form matches the menu; for BKASH it is the BKASH
        // type name followed by " Account number".
        assertEquals(TransferTypeConstant.valueOf(menu.name()).getTypeName(add) + " Account number", numberField.getHint().toString());
        numberField.setText(number);
        ((EditText) form.findViewById(R.id.beneficiaryAliasEditText)).setText("Friend");
        ((EditText) form.findViewById(R.id.tpinEditText)).setText("1234");
        // Done saves the receiver only after the OTP is verified, which then finishes the add
        // screen.
        form.findViewById(R.id.doneButton).performClick();
        answerOtp(add, server);
        idleUntil(add::isFinishing);
        // Handing the result back lets the list show the new receiver, which the caller then waits
        // for.
        returnResult(pick, add);
    }

    private void sendFromMenu(AppMenuItem.MenuKey menu, String wallet, boolean addFirst) throws Exception {
        MainActivity main = signInFromMenu(menu);
        FundTransferFragment form = (FundTransferFragment) shown(main, R.id.container);
        // The form opened from the menu must be set to that menu's transfer type.
        assertEquals(menu.name(), form.mTransferTypeConstant.name());
        selectAccount(form.getView().findViewById(R.id.spnrAccountList), "1011000000011");

        form.getView().findViewById(R.id.selectDestinationAccLayout).performClick();
        DestinationAccountsActivity pick = next(main);
        ListView list = pick.findViewById(R.id.ownAccountListView);
        // The list must be loaded before the add button is used or a row is looked for.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        if (addFirst) {
            addReceiver(menu, pick, wallet);
        }
        idleUntil(() -> rowOf(list, wallet) >= 0);
        assertNotEquals("0", ((BeneficiaryAccount) list.getAdapter().getItem(rowOf(list, wallet))).ReceiverName);
        clickRow(list, rowOf(list, wallet));
        returnResult(main, pick);

        // Read before sending, so a wallet already paid by an earlier test still works; for
        // example, 0 before means 500 after.
        BigDecimal before = received(wallet);
        ((EditText) form.getView().findViewById(R.id.transferAmountEditText)).setText("500");
        ((EditText) form.getView().findViewById(R.id.tpinEditText)).setText("1234");
        ((EditText) form.getView().findViewById(R.id.purposeOfTheTransactionEditText)).setText("Family");
        form.getView().findViewById(R.id.transferButton).performClick();
        confirm(main, "tag");
        answerOtp(main, server);
        BigDecimal after = before.add(new BigDecimal(500));
        idleUntil(() -> received(wallet).compareTo(after) == 0);
        assertEquals(menu + " to " + wallet, 0, received(wallet).compareTo(after));
    }

    @Test
    public void walletTransfersFromTheHomeMenus() throws Exception {
        // Wallets already saved in the server's seed, one per menu, so no receiver is added.
        sendFromMenu(AppMenuItem.MenuKey.BKASH, "01711000001", false);
        sendFromMenu(AppMenuItem.MenuKey.NAGAD, "01811000002", false);
        sendFromMenu(AppMenuItem.MenuKey.FIRSTCASH, "01911000003", false);
    }

    @Test
    public void receiverAddedToAWalletIsListedThereAndPaid() throws Exception {
        // New numbers that are first added through each wallet's list and then paid.
        sendFromMenu(AppMenuItem.MenuKey.BKASH, "01712000004", true);
        sendFromMenu(AppMenuItem.MenuKey.NAGAD, "01812000005", true);
    }
}

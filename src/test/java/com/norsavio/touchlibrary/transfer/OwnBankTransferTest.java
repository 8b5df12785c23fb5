package com.norsavio.touchlibrary.transfer;

import static com.norsavio.touchlibrary.transfer.TransfersTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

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

/** Jobs 1 and 7: TRANSFER > own account, with TPIN and OTP; an empty or too large amount is refused. */
@RunWith(RobolectricTestRunner.class)
public class OwnBankTransferTest {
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
        point(server);
    }

    /** TRANSFER > "To Own Account": the transfer screen with 1011000000011 as source and 1011000000029 as destination. */
    private FundTransferFragment ownAccountForm(FundTransferActivity[] out) throws Exception {
        MainActivity main = signInFromMenu(AppMenuItem.MenuKey.TRANSFER);
        ListView types = shown(main, R.id.container).getView().findViewById(R.id.transferTypeList);
        clickRow(types, 1);
        FundTransferActivity screen = next(main);
        out[0] = screen;
        FundTransferFragment form = (FundTransferFragment) shown(screen, R.id.container);
        assertEquals("OWN_AC", form.mTransferTypeConstant.name());
        selectAccount(form.getView().findViewById(R.id.spnrAccountList), "1011000000011");

        form.getView().findViewById(R.id.selectDestinationAccLayout).performClick();
        DestinationAccountsActivity pick = next(screen);
        ListView own = pick.findViewById(R.id.ownAccountListView);
        idleUntil(() -> own.getAdapter() != null);
        clickRow(own, rowOf(own.getAdapter(), "1011000000029"));
        assertTrue(pick.isFinishing());
        returnResult(screen, pick);
        return form;
    }

    private static void type(FundTransferFragment form, int id, String text) {
        ((EditText) form.getView().findViewById(id)).setText(text);
    }

    @Test
    public void ownAccountTransfer_withTpinAndOtp_movesTheMoney() throws Exception {
        FundTransferActivity[] screen = new FundTransferActivity[1];
        FundTransferFragment form = ownAccountForm(screen);
        BigDecimal from = server.bank().account("1011000000011").balance;
        BigDecimal to = server.bank().account("1011000000029").balance;
        type(form, R.id.transferAmountEditText, "1500");
        type(form, R.id.tpinEditText, "1234");
        type(form, R.id.purposeOfTheTransactionEditText, "Savings");
        form.getView().findViewById(R.id.transferButton).performClick();
        confirm(screen[0], "tag");
        answerOtp(screen[0], server);
        BigDecimal moved = new BigDecimal("1500");
        idleUntil(() -> server.bank().account("1011000000029").balance.compareTo(to.add(moved)) == 0);

        assertEquals(0, server.bank().account("1011000000011").balance.compareTo(from.subtract(moved)));
        assertEquals(0, server.bank().account("1011000000029").balance.compareTo(to.add(moved)));
    }

    @Test
    public void emptyAmountAndAmountOverTheBalance_areRefused() throws Exception {
        FundTransferActivity[] screen = new FundTransferActivity[1];
        FundTransferFragment form = ownAccountForm(screen);
        BigDecimal before = server.bank().account("1011000000011").balance;
        type(form, R.id.tpinEditText, "1234");
        type(form, R.id.purposeOfTheTransactionEditText, "Savings");
        form.getView().findViewById(R.id.transferButton).performClick();
        assertEquals("Amount must be greater than zero", alertMessage("Amount must be greater than zero"));

        type(form, R.id.transferAmountEditText, "900000");
        form.getView().findViewById(R.id.transferButton).performClick();
        confirm(screen[0], "tag");
        assertEquals("Insufficient balance.", alertMessage("Insufficient balance."));
        assertEquals(before, server.bank().account("1011000000011").balance);
    }
}

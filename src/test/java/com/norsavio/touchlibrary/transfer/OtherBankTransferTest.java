package com.norsavio.touchlibrary.transfer;

import static com.norsavio.touchlibrary.transfer.TransferScreensSupport.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.transfer.models.BeneficiaryAccount;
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

/** Job 2: TRANSFER > By EFT to a saved beneficiary of another bank, with the receiver's mobile, TPIN and OTP. */
@RunWith(RobolectricTestRunner.class)
public class OtherBankTransferTest {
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

    @Test
    public void eftToAnotherBanksAccount() throws Exception {
        MainActivity main = signInFromMenu(AppMenuItem.MenuKey.TRANSFER);
        clickRow(shown(main, R.id.container).getView().findViewById(R.id.transferTypeList), 4);
        FundTransferActivity screen = next(main);
        FundTransferFragment form = (FundTransferFragment) shown(screen, R.id.container);
        assertEquals("EFT", form.mTransferTypeConstant.name());
        selectAccount(form.getView().findViewById(R.id.spnrAccountList), "1011000000011");

        form.getView().findViewById(R.id.selectDestinationAccLayout).performClick();
        DestinationAccountsActivity pick = next(screen);
        ListView list = pick.findViewById(R.id.ownAccountListView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("2001234567", ((BeneficiaryAccount) list.getAdapter().getItem(0)).ToAccountNo);
        clickRow(list, 0);
        returnResult(screen, pick);

        BigDecimal before = server.bank().account("1011000000011").balance;
        ((EditText) form.getView().findViewById(R.id.receiverIDEditText)).setText("01711000009");
        ((EditText) form.getView().findViewById(R.id.transferAmountEditText)).setText("2500");
        ((EditText) form.getView().findViewById(R.id.tpinEditText)).setText("1234");
        ((EditText) form.getView().findViewById(R.id.purposeOfTheTransactionEditText)).setText("Rent");
        form.getView().findViewById(R.id.transferButton).performClick();
        confirm(screen, "tag");
        answerOtp(screen, server);
        BigDecimal after = before.subtract(new BigDecimal(2500));
        idleUntil(() -> server.bank().account("1011000000011").balance.compareTo(after) == 0);

        assertEquals(0, server.bank().account("1011000000011").balance.compareTo(after));
        JsonObject sent = server.bank().list("transfers").get(server.bank().list("transfers").size() - 1).getAsJsonObject();
        assertEquals("EFT", sent.get("type").getAsString());
        assertEquals("2001234567", sent.get("to").getAsString());
    }
}

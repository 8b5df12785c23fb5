package com.norsavio.touchlibrary.transfer;

import static com.norsavio.touchlibrary.ServicesTestSupport.*;
import static com.norsavio.touchlibrary.transfer.TransferScreensSupport.*;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

/** Job 4: the home's BKASH, NAGAD and FIRSTCASH menus send money to a saved wallet, with TPIN and OTP. */
@RunWith(RobolectricTestRunner.class)
public class WalletTransferTest {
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

    private BigDecimal received(String provider) {
        for (JsonElement e : server.bank().list("wallets")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("provider").getAsString().equals(provider)) {
                return w.has("received") ? w.get("received").getAsBigDecimal() : BigDecimal.ZERO;
            }
        }
        throw new AssertionError(provider);
    }

    private void sendFromMenu(AppMenuItem.MenuKey menu, String wallet) throws Exception {
        MainActivity main = signInFromMenu(menu);
        FundTransferFragment form = (FundTransferFragment) shown(main, R.id.container);
        assertEquals(menu.name(), form.mTransferTypeConstant.name());
        selectAccount(form.getView().findViewById(R.id.spnrAccountList), "1011000000011");

        form.getView().findViewById(R.id.selectDestinationAccLayout).performClick();
        DestinationAccountsActivity pick = next(main);
        ListView list = pick.findViewById(R.id.ownAccountListView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        clickRow(list, 0);
        returnResult(main, pick);

        BigDecimal before = received(menu.name());
        ((EditText) form.getView().findViewById(R.id.transferAmountEditText)).setText("500");
        ((EditText) form.getView().findViewById(R.id.tpinEditText)).setText("1234");
        ((EditText) form.getView().findViewById(R.id.purposeOfTheTransactionEditText)).setText("Family");
        form.getView().findViewById(R.id.transferButton).performClick();
        confirm(main, "tag");
        answerOtp(main, server);
        BigDecimal after = before.add(new BigDecimal(500));
        idleUntil(() -> received(menu.name()).compareTo(after) == 0);
        assertEquals(menu + " to " + wallet, 0, received(menu.name()).compareTo(after));
    }

    @Test
    public void walletTransfersFromTheHomeMenus() throws Exception {
        sendFromMenu(AppMenuItem.MenuKey.BKASH, "01711000001");
        sendFromMenu(AppMenuItem.MenuKey.NAGAD, "01811000002");
        sendFromMenu(AppMenuItem.MenuKey.FIRSTCASH, "01911000003");
    }
}

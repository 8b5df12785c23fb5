/*
 * Pays receivers at other banks by EFT, RTGS and NPSB against one stub bank shared by the class.
 * It also checks that the transfer-type list lays out section rows and item rows differently.
 * addAndPick walks the add-receiver screens (bank, then branch or receiver type) and picks the new
 * receiver. send fills in amount and TPIN, confirms, answers the OTP and returns the transfer the
 * stub recorded. On each form addAndPick must run before send, because the source account and the
 * receiver are chosen there.
 */
package com.norsavio.touchlibrary.transfer;

import static com.norsavio.touchlibrary.ServicesTestSupport.*;
import static com.norsavio.touchlibrary.transfer.TransferScreensSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.models.Itemable;
import com.norsavio.touchlibrary.commons.ui.CommonDisplayFragmentActivity;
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

/**
 * Job 2: EFT and RTGS from TRANSFER, NPSB from its home menu; each to a receiver added on the way
 * (bank, and branch where the channel has one), with TPIN and OTP; RTGS purpose from its list.
 */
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
        pointAt(server);
    }

    /** Adds the receiver from the destination list's add screen, then picks it. */
    private void addAndPick(AppCompatActivity screen, FundTransferFragment form, String accountNo, boolean withBranch) throws Exception {
        // The source is fixed here, so every transfer in these tests debits 1011000000011.
        selectAccount(form.getView().findViewById(R.id.spnrAccountList), "1011000000011");
        form.getView().findViewById(R.id.selectDestinationAccLayout).performClick();
        DestinationAccountsActivity pick = next(screen);
        pick.findViewById(R.id.addBeneficiaryFab).performClick();
        CommonDisplayFragmentActivity add = next(pick);
        View f = shown(add, R.id.content_frame).getView();
        f.findViewById(R.id.selectBankEditText).performClick();
        Activity banks = next(add);
        ListView bankList = banks.findViewById(R.id.bankListView);
        idleUntil(() -> bankList.getAdapter() != null && bankList.getAdapter().getCount() > 0);
        clickRow(bankList, 0);
        returnResult(add, banks);
        // EFT and RTGS receivers take a branch, chosen as row 0 of the branch list, and the form
        // then shows its name. The NPSB path takes no branch, so the receiver type is set instead.
        if (withBranch) {
            f.findViewById(R.id.selectBankBranchEditText).performClick();
            Activity branches = next(add);
            idleUntil(() -> branches.findViewById(R.id.bankBranchListView) instanceof ListView
                    && ((ListView) branches.findViewById(R.id.bankBranchListView)).getAdapter() != null);
            clickRow(branches.findViewById(R.id.bankBranchListView), 0);
            returnResult(add, branches);
            assertEquals("Dhanmondi Branch", ((EditText) f.findViewById(R.id.selectBankBranchEditText)).getText().toString());
        } else {
            Spinner receiverType = f.findViewById(R.id.receiverTypeSpinner);
            receiverType.setSelection(1);
            // The listener is called by hand with position 1 so the form reacts now, without
            // waiting for the spinner to report the change itself.
            receiverType.getOnItemSelectedListener().onItemSelected(receiverType, null, 1, 1);
        }
        ((EditText) f.findViewById(R.id.accountNoEditText)).setText(accountNo);
        ((EditText) f.findViewById(R.id.accountNameEditText)).setText("Nadia Islam");
        ((EditText) f.findViewById(R.id.saveBeneficiaryNameAsEditText)).setText("Nadia");
        ((EditText) f.findViewById(R.id.tpinEditText)).setText("1234");
        f.findViewById(R.id.doneButton).performClick();
        answerOtp(add, server);
        idleUntil(add::isFinishing);
        returnResult(pick, add);

        ListView list = pick.findViewById(R.id.ownAccountListView);
        // A one-element array lets the lambda store the row. The scan runs again on each idle
        // check until the new receiver shows, and it keeps the last matching position.
        int[] row = {-1};
        idleUntil(() -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                if (accountNo.equals(((BeneficiaryAccount) list.getAdapter().getItem(i)).ToAccountNo)) row[0] = i;
            }
            return row[0] >= 0;
        });
        assertTrue("receiver not listed", row[0] >= 0);
        clickRow(list, row[0]);
        returnResult(screen, pick);
    }

    /** Sends the amount with TPIN, confirmation and OTP; gives what the bank recorded. */
    private JsonObject send(AppCompatActivity screen, FundTransferFragment form, String amount) throws Exception {
        // The stub's transfers array is read live, so its size before sending marks where the new
        // record will land. For example, if it held 3 entries, the wait ends at 4 and done.get(3)
        // is returned.
        JsonArray done = server.bank().list("transfers");
        int before = done.size();
        ((EditText) form.getView().findViewById(R.id.transferAmountEditText)).setText(amount);
        ((EditText) form.getView().findViewById(R.id.tpinEditText)).setText("1234");
        form.getView().findViewById(R.id.transferButton).performClick();
        confirm(screen, "tag");
        answerOtp(screen, server);
        idleUntil(() -> done.size() > before);
        return done.get(before).getAsJsonObject();
    }

    @Test
    public void scrollingTheTransferTypesShowsEachRowInItsOwnLayout() throws Exception {
        MainActivity main = signInFromMenu(AppMenuItem.MenuKey.TRANSFER);
        ListView types = shown(main, R.id.container).getView().findViewById(R.id.transferTypeList);
        // Each pass scrolls so that a different row is at the top. It then lays out a list only
        // 300 pixels high, so just a few rows get views each time.
        for (int top = 0; top < types.getCount(); top++) {
            types.setSelection(top);
            types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            types.layout(0, 0, 1080, 300);
            for (int c = 0; c < types.getChildCount(); c++) {
                // The position of child c is the first visible position plus c. Section headers
                // must lack the type image and ordinary rows must have it, so a view drawn in the
                // wrong kind of layout fails here.
                boolean section = ((Itemable) types.getItemAtPosition(types.getFirstVisiblePosition() + c)).isSection();
                assertEquals(section, types.getChildAt(c).findViewById(R.id.transferTypeImageView) == null);
            }
        }
    }

    @Test
    public void eftRtgsAndNpsbToNewReceiversOfOtherBanks() throws Exception {
        BigDecimal start = server.bank().account("1011000000011").balance;
        MainActivity main = signInFromMenu(AppMenuItem.MenuKey.TRANSFER);
        ListView types = shown(main, R.id.container).getView().findViewById(R.id.transferTypeList);

        // Rows 4 and 5 of the transfer types open EFT and RTGS, as the assertion after each one
        // confirms.
        clickRow(types, 4);
        FundTransferActivity eftScreen = next(main);
        FundTransferFragment eft = (FundTransferFragment) shown(eftScreen, R.id.container);
        assertEquals("EFT", eft.mTransferTypeConstant.name());
        addAndPick(eftScreen, eft, "2009876543", true);
        ((EditText) eft.getView().findViewById(R.id.receiverIDEditText)).setText("01711000009");
        ((EditText) eft.getView().findViewById(R.id.purposeOfTheTransactionEditText)).setText("Rent");
        JsonObject sent = send(eftScreen, eft, "2500");
        assertEquals("EFT", sent.get("type").getAsString());
        assertEquals("2009876543", sent.get("to").getAsString());

        clickRow(types, 5);
        FundTransferActivity rtgsScreen = next(main);
        FundTransferFragment rtgs = (FundTransferFragment) shown(rtgsScreen, R.id.container);
        assertEquals("RTGS", rtgs.mTransferTypeConstant.name());
        addAndPick(rtgsScreen, rtgs, "2005550001", true);
        Spinner purpose = rtgs.getView().findViewById(R.id.purposeSpinner);
        // The purpose list loads from the bank, and more than one entry means it has arrived.
        // Index 4 is then expected to be recorded as "Family Maintenance".
        idleUntil(() -> purpose.getAdapter() != null && purpose.getAdapter().getCount() > 1);
        purpose.setSelection(4);
        sent = send(rtgsScreen, rtgs, "3000");
        assertEquals("RTGS", sent.get("type").getAsString());
        assertEquals("Family Maintenance", sent.get("purpose").getAsString());

        // NPSB is reached from its own home menu, where the form sits directly in the main
        // activity's container.
        MainActivity npsbHome = signInFromMenu(AppMenuItem.MenuKey.NPSB);
        FundTransferFragment npsb = (FundTransferFragment) shown(npsbHome, R.id.container);
        assertEquals("NPSB", npsb.mTransferTypeConstant.name());
        addAndPick(npsbHome, npsb, "3001234567", false);
        ((EditText) npsb.getView().findViewById(R.id.purposeOfTheTransactionEditText)).setText("Fees");
        sent = send(npsbHome, npsb, "500");
        // NPSB transfers are recorded under type "NPSBA2A", not "NPSB".
        assertEquals("NPSBA2A", sent.get("type").getAsString());
        assertEquals("3001234567", sent.get("to").getAsString());

        // The source loses 2500 + 3000 + 500 = 6000 across the three transfers, and this check
        // leaves no room for any other deduction.
        assertEquals(0, server.bank().account("1011000000011").balance.compareTo(start.subtract(new BigDecimal(6000))));
    }
}

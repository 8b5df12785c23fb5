/*
 * Exercises saved beneficiaries on the other-account transfer path, against one stub bank shared
 * by the class. The tests add a beneficiary with TPIN and OTP, check the name the bank returns,
 * pay that beneficiary, and delete one through a row's swipe menu; two more tests cover edge cases
 * of the search fields. rowNamed reads the list on screen and saved reads the stub's stored
 * beneficiaries, so each step is checked both in the UI and in the bank. A delete needs layoutList
 * first, because the swipe menu is reached through real child views. findEditText then pulls the
 * TPIN field out of the dialog that follows.
 */
package com.norsavio.touchlibrary.transfer;

import static com.norsavio.touchlibrary.ServicesTestSupport.*;
import static com.norsavio.touchlibrary.transfer.TransferScreensSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.ui.CommonDisplayFragmentActivity;
import com.norsavio.touchlibrary.transfer.models.BeneficiaryAccount;
import com.quatetra.fsiblcloud.MainActivity;
import com.quatetra.fsiblcloud.R;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;

import stub.server.StubServer;

/** Job 3: TRANSFER > other account: add a beneficiary (name from the bank), list, transfer to it, delete. */
@RunWith(RobolectricTestRunner.class)
public class BeneficiaryTest {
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

    /**
     * Returns the adapter position of the row whose ToAccountNo matches, or -1 when none does. It
     * reads the adapter, so while a search filter is active the position counts only the filtered
     * rows.
     */
    private static int rowNamed(ListView list, String accountNo) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (accountNo.equals(((BeneficiaryAccount) list.getAdapter().getItem(i)).ToAccountNo)) return i;
        }
        return -1;
    }

    /**
     * Looks in the stub bank's own beneficiaries list rather than the screen, so it shows whether
     * a save or a delete reached the server.
     */
    private boolean saved(String accountNo) {
        for (JsonElement e : server.bank().list("beneficiaries")) {
            if (accountNo.equals(e.getAsJsonObject().get("accountNo").getAsString())) return true;
        }
        return false;
    }

    @Test
    public void addListTransferToAndDeleteABeneficiary() throws Exception {
        MainActivity main = signInFromMenu(AppMenuItem.MenuKey.TRANSFER);
        // Row 2 of the transfer types opens the other-account form, which the next assertion
        // checks.
        clickRow(shown(main, R.id.container).getView().findViewById(R.id.transferTypeList), 2);
        FundTransferActivity screen = next(main);
        FundTransferFragment form = (FundTransferFragment) shown(screen, R.id.container);
        assertEquals("OTHER_ACCOUNT", form.mTransferTypeConstant.name());
        selectAccount(form.getView().findViewById(R.id.spnrAccountList), "1011000000011");

        // The saved list, then add Salma's account: the bank gives her name.
        form.getView().findViewById(R.id.selectDestinationAccLayout).performClick();
        DestinationAccountsActivity pick = next(screen);
        ListView list = pick.findViewById(R.id.ownAccountListView);
        idleUntil(() -> list.getAdapter() != null);
        // Before the add, the stored list already holds 1021000000035 and lacks 1011000000047. The
        // later checks therefore show that the add and the delete each changed exactly one entry.
        assertTrue(rowNamed(list, "1021000000035") >= 0);
        assertEquals(-1, rowNamed(list, "1011000000047"));

        pick.findViewById(R.id.addBeneficiaryFab).performClick();
        CommonDisplayFragmentActivity add = next(pick);
        AddBeneficiaryBankAccountFragmentTab addForm = (AddBeneficiaryBankAccountFragmentTab) shown(add, R.id.content_frame);
        addForm.getView().findViewById(R.id.selectBankEditText).performClick();
        Activity banks = next(add);
        ListView bankList = banks.findViewById(R.id.bankListView);
        idleUntil(() -> bankList.getAdapter() != null && bankList.getAdapter().getCount() > 0);
        clickRow(bankList, 0);
        returnResult(add, banks);
        ((EditText) addForm.getView().findViewById(R.id.accountNoEditText)).setText("1011000000047");
        ((EditText) addForm.getView().findViewById(R.id.accountNameEditText)).setText("Salma");
        ((EditText) addForm.getView().findViewById(R.id.saveBeneficiaryNameAsEditText)).setText("Sister");
        ((EditText) addForm.getView().findViewById(R.id.tpinEditText)).setText("1234");
        addForm.getView().findViewById(R.id.doneButton).performClick();
        answerOtp(add, server);
        // The add screen closes itself only after the OTP succeeds. Its result then goes to the
        // picker, and the test waits until the new row is listed.
        idleUntil(add::isFinishing);
        returnResult(pick, add);
        idleUntil(() -> rowNamed(list, "1011000000047") >= 0);
        BeneficiaryAccount salma = (BeneficiaryAccount) list.getAdapter().getItem(rowNamed(list, "1011000000047"));
        // The name typed was "Salma", yet the row shows "Salma Begum", so the listed name comes
        // from the bank rather than from the field.
        assertEquals("Salma Begum", salma.ReceiverName);

        // Transfer to the saved beneficiary.
        clickRow(list, rowNamed(list, "1011000000047"));
        returnResult(screen, pick);
        BigDecimal before = server.bank().account("1011000000047").balance;
        ((EditText) form.getView().findViewById(R.id.transferAmountEditText)).setText("700");
        ((EditText) form.getView().findViewById(R.id.tpinEditText)).setText("1234");
        ((EditText) form.getView().findViewById(R.id.purposeOfTheTransactionEditText)).setText("Gift");
        form.getView().findViewById(R.id.transferButton).performClick();
        confirm(screen, "tag");
        answerOtp(screen, server);
        idleUntil(() -> server.bank().account("1011000000047").balance.compareTo(before.add(new BigDecimal(700))) == 0);
        assertEquals(0, server.bank().account("1011000000047").balance.compareTo(before.add(new BigDecimal(700))));

        // Delete Karim through the row's swipe menu, with the TPIN.
        form.getView().findViewById(R.id.selectDestinationAccLayout).performClick();
        DestinationAccountsActivity again = next(screen);
        ListView list2 = again.findViewById(R.id.ownAccountListView);
        // The list is opened afresh, so the test waits for it to load and for Karim's row to
        // appear before laying it out.
        idleUntil(() -> list2.getAdapter() != null && rowNamed(list2, "1021000000035") >= 0);
        layoutList(list2);
        int row = rowNamed(list2, "1021000000035");
        ((ViewGroup) ((ViewGroup) list2.getChildAt(row)).getChildAt(1)).getChildAt(0).performClick();
        // The delete click opens an AlertDialog that asks for the TPIN; the test takes it as the
        // latest dialog shown.
        androidx.appcompat.app.AlertDialog tpin = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        EditText tpinField = findEditText(tpin.getWindow().getDecorView());
        tpinField.setText("1234");
        tpin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> rowNamed(list2, "1021000000035") < 0);
        // The stub's list confirms that Karim is gone while Salma, added earlier in this test, is
        // kept.
        assertFalse(saved("1021000000035"));
        assertTrue(saved("1011000000047"));
    }

    @Test
    public void typingInTheBankSearchBeforeTheBanksArriveStillListsThem() throws Exception {
        MainActivity main = signInFromMenu(AppMenuItem.MenuKey.TRANSFER);
        clickRow(shown(main, R.id.container).getView().findViewById(R.id.transferTypeList), 2);
        FundTransferActivity screen = next(main);
        shown(screen, R.id.container).getView().findViewById(R.id.selectDestinationAccLayout).performClick();
        DestinationAccountsActivity pick = next(screen);
        pick.findViewById(R.id.addBeneficiaryFab).performClick();
        CommonDisplayFragmentActivity add = next(pick);
        shown(add, R.id.content_frame).getView().findViewById(R.id.selectBankEditText).performClick();
        // The bank picker is built by hand from the intent the add screen started, and only
        // created. This lets the query be typed before start and resume, that is, before the banks
        // arrive.
        ActivityController<OtherBanksActivity> banks = Robolectric.buildActivity(OtherBanksActivity.class, shadowOf(add).getNextStartedActivity()).create();
        ((SearchView) banks.get().findViewById(R.id.searchBankTextView)).setQuery("s", false);
        banks.start().resume();
        ListView bankList = banks.get().findViewById(R.id.bankListView);
        idleUntil(() -> bankList.getAdapter() != null && bankList.getAdapter().getCount() > 0);
        // "s" is already in the search box when the banks arrive, and the list must still fill.
        assertTrue(bankList.getAdapter().getCount() > 0);
    }

    @Test
    public void deletingFromAFilteredListDeletesTheBeneficiaryShown() throws Exception {
        JsonObject ayesha = new JsonObject();
        ayesha.addProperty("customerId", "C1001");
        ayesha.addProperty("beneficiaryId", "B90");
        ayesha.addProperty("name", "Ayesha Siddiqa");
        ayesha.addProperty("accountNo", "2007654321");
        ayesha.addProperty("bankId", "BK01");
        ayesha.addProperty("branchId", "");
        ayesha.addProperty("type", "EFT");
        // Ayesha is written straight into the stub's stored list before sign-in, so the picker
        // loads her together with the other stored entry, 2001234567.
        server.bank().list("beneficiaries").add(ayesha);
        MainActivity main = signInFromMenu(AppMenuItem.MenuKey.TRANSFER);
        clickRow(shown(main, R.id.container).getView().findViewById(R.id.transferTypeList), 4);
        FundTransferActivity screen = next(main);
        shown(screen, R.id.container).getView().findViewById(R.id.selectDestinationAccLayout).performClick();
        DestinationAccountsActivity pick = next(screen);
        ListView list = pick.findViewById(R.id.ownAccountListView);
        idleUntil(() -> list.getAdapter() != null && rowNamed(list, "2007654321") >= 0);
        assertTrue(rowNamed(list, "2001234567") >= 0);

        // Search "ayesha", then delete the one row left through its swipe menu, with the TPIN.
        ((SearchView) pick.findViewById(R.id.searchBeneficiaryTextView)).setQuery("ayesha", false);
        layoutList(list);
        // After the filter only Ayesha's row is left, so child 0 is hers. The delete must remove
        // her, not whichever entry sits at position 0 of the unfiltered list.
        assertEquals(1, list.getAdapter().getCount());
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        androidx.appcompat.app.AlertDialog tpin = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(tpin.getWindow().getDecorView()).setText("1234");
        tpin.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> !saved("2007654321"));
        assertFalse(saved("2007654321"));
        // The other stored entry survives, which shows that only the row shown was deleted.
        assertTrue(saved("2001234567"));
    }

    /**
     * Exact specs of 1080 by 4000 pixels make the ListView create a child view for every row that
     * fits in that height. Children can then be clicked by position; rows beyond 4000 pixels would
     * get no child view.
     */
    private static void layoutList(ListView list) {
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /**
     * Depth-first search of the view tree that returns the first EditText it meets, or null when
     * there is none.
     */
    private static EditText findEditText(android.view.View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}

/*
 * Creates three auto-pay rules from the AUTO_PAY screen against one stub server shared by the
 * class. The rules are a monthly own-account transfer, another bank's card bill and a weekly
 * prepaid top-up, each confirmed with a TPIN and an OTP. The rules are then read straight from the
 * stub's autoPays list. Next, each list's first row is deleted through its row menu until the stub
 * holds none. The helpers drive the screens as a user would, wait with idleUntil for lists and
 * dialogs that fill asynchronously, and pass each picker screen's result back to its form.
 */
package com.norsavio.touchlibrary.transfer;

import static com.norsavio.touchlibrary.ServicesTestSupport.*;
import static com.norsavio.touchlibrary.transfer.TransferScreensSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

/**
 * Job 6: the AUTO_PAY screen: a monthly own-account transfer, an other bank's credit card bill and
 * a mobile top-up are scheduled (TPIN, OTP), listed and deleted from each list's row menu.
 */
@RunWith(RobolectricTestRunner.class)
public class AutoPayTest {
    /**
     * One server for the class; the rules checked at the end build up across the steps of the
     * single test.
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

    /** The rules the bank holds, as their kind and type. */
    private List<String> rules() {
        // Builds kind:type strings in the stub's list order. Transfer rules carry TRANSFER_TYPE in
        // their log, while bill and top-up rules carry utilityServiceBillType instead, so a
        // transfer rule reads like FT:OWNBANK.
        List<String> out = new ArrayList<>();
        for (JsonElement e : server.bank().list("autoPays")) {
            com.google.gson.JsonObject log = e.getAsJsonObject().getAsJsonObject("log");
            String type = log.has("TRANSFER_TYPE") ? log.get("TRANSFER_TYPE").getAsString() : log.get("utilityServiceBillType").getAsString();
            out.add(e.getAsJsonObject().get("kind").getAsString() + ":" + type);
        }
        return out;
    }

    /** Gives the OTP and waits for the app to show the bank's answer. */
    private void answerOtpAndWait(AppCompatActivity screen) throws Exception {
        // Remembers the latest alert, so the wait ends only on a new alert carrying the success
        // message and not on an earlier one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        answerOtp(screen, server);
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && "Auto pay added successfully.".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
    }

    /** Selects the row showing that text, as a tap does. */
    private static void choose(Spinner spinner, String text) throws Exception {
        // Waits until the adapter holds more than one row before searching it by text.
        idleUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (text.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i, false);
                // After the selection, the listener is invoked directly with the same position, so
                // the form reacts at once as it would to a tap.
                spinner.getOnItemSelectedListener().onItemSelected(spinner, spinner, i, i);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void tapRow(RecyclerView list, int position, int childId) throws Exception {
        // Waits until the adapter holds the requested position.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // A RecyclerView binds no view holders until it is measured and laid out; the fixed 1080
        // by 1920 size gives it room to bind the row that is looked up next.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // A childId of 0 means the whole row is tapped; otherwise the child with that id is
        // tapped.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    /** Picks the start date in the date dialog the form's calendar button opens. */
    private static void startDate(View form) {
        form.findViewById(R.id.selectStartDateImageView).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so the middle argument selects the first month of the
        // year.
        picker.updateDate(2027, 0, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so the dialog's date callback has run before the form is read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a list from the auto-pay screen, then its add button and the type row (if a type list comes). */
    private AppCompatActivity addFrom(View home, int card, MainActivity main, int typeRow) throws Exception {
        home.findViewById(card).performClick();
        AppCompatActivity list = next(main);
        list.findViewById(R.id.addAutoPayFab).performClick();
        AppCompatActivity next = next(list);
        // A negative typeRow means the add button leads straight to the form, as it does for
        // top-up; otherwise the row at that position in the type list is tapped to open the form.
        if (typeRow < 0) return next;
        tapRow(next.findViewById(R.id.recyclerAutoPayTypeList), typeRow, 0);
        return next(next);
    }

    /** Fills the transfer form (used for transfers and card bills), with the destination of that number. */
    private void fillTransferForm(AppCompatActivity form, View f, String destination, String amount) throws Exception {
        // The source account and the schedule are chosen by the text they show.
        choose(f.findViewById(R.id.spnrAccountList), "1011000000011");
        choose(f.findViewById(R.id.selectSchedule), "Monthly");
        f.findViewById(R.id.selectDestinationAccLayout).performClick();
        Activity dest = next(form);
        ListView accounts = dest.findViewById(R.id.ownAccountListView);
        idleUntil(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() > 0);
        int row = 0;
        while (!destination.equals(numberOf(accounts.getAdapter().getItem(row)))) row++;
        clickRow(accounts, row);
        // Passes the destination screen's result back to the form.
        returnResult(form, dest);
        startDate(f);
        ((EditText) f.findViewById(R.id.receiverNameEditText)).setText("Rahim Uddin");
        ((EditText) f.findViewById(R.id.transferAmountEditText)).setText(amount);
        ((EditText) f.findViewById(R.id.purposeOfTheTransactionEditText)).setText("Monthly saving");
        ((EditText) f.findViewById(R.id.tpinEditText)).setText("1234");
    }

    private static String numberOf(Object row) {
        return row instanceof BeneficiaryAccount ? ((BeneficiaryAccount) row).ToAccountNo : ((BankAccount) row).accountNo();
    }

    /** Deletes the list's first rule through its row menu, confirmation, TPIN kept by the bank and OTP. */
    private void deleteFirst(View home, int card, MainActivity main) throws Exception {
        home.findViewById(card).performClick();
        AppCompatActivity list = next(main);
        RecyclerView rows = list.findViewById(R.id.recyclerAutoPayList);
        // autopayListMenu is the row's menu button; tapping it shows a PopupMenu.
        tapRow(rows, 0, R.id.autopayListMenu);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The menu's click listener is called directly with the delete item, as choosing that item
        // would.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.delete));
        // Waits until a showing dialog has the positive button, the delete confirmation, before
        // pressing it.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        // The delete also asks for an OTP, which is answered the same way as when adding.
        answerOtp(list, server);
        // Each list holds one rule at this point, so it empties once the server's answer is
        // applied.
        idleUntil(() -> rows.getAdapter().getItemCount() == 0);
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void transferBillAndTopUpScheduledListedAndDeleted() throws Exception {
        signInFromMenu(AppMenuItem.MenuKey.TRANSFER);
        // The AUTO_PAY item handed over as the home grid hands its items to MainActivity.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(AppConfigsManager.kMenuItem, new AppMenuItem(RuntimeEnvironment.getApplication(), AppMenuItem.MenuKey.AUTO_PAY))
                .putExtra(TransferBundleKeys.TransferType.name(), AppMenuItem.MenuKey.AUTO_PAY.name());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, open).setup().get();
        View home = shown(main, R.id.container).getView();

        // Own-account transfer every month (the first transfer type).
        AppCompatActivity transfer = addFrom(home, R.id.autoPayTransfer, main, 0);
        View f = shown(transfer, R.id.container).getView();
        fillTransferForm(transfer, f, "1011000000029", "2500");
        f.findViewById(R.id.transferButton).performClick();
        answerOtpAndWait(transfer);

        // Another bank's credit card bill (the second bill type), to the saved card.
        AppCompatActivity bill = addFrom(home, R.id.autoPayBillsPay, main, 1);
        View b = shown(bill, R.id.container).getView();
        fillTransferForm(bill, b, "4000111122223333", "3000");
        ((EditText) b.findViewById(R.id.receiverIDEditText)).setText(RAHIM_MOBILE);
        b.findViewById(R.id.transferButton).performClick();
        answerOtpAndWait(bill);

        // Prepaid top-up of a Grameenphone number.
        AppCompatActivity topUp = addFrom(home, R.id.autoPaytopUp, main, -1);
        // The top-up form sits in content_frame, whereas the other two forms sit in container.
        View t = shown(topUp, R.id.content_frame).getView();
        ((EditText) t.findViewById(R.id.mobileNumberEditText)).setText("01711000009");
        // Taps the container of the first operator in the operator list.
        tapRow(t.findViewById(R.id.recycler_operators), 0, R.id.operator_container);
        t.findViewById(R.id.prepaidRadioButton).performClick();
        choose(t.findViewById(R.id.accountListSpinner), "1011000000011");
        choose(t.findViewById(R.id.selectSchedule), "Weekly");
        startDate(t);
        ((EditText) t.findViewById(R.id.amountEditText)).setText("100");
        ((EditText) t.findViewById(R.id.tpinEditText)).setText("1234");
        ((EditText) t.findViewById(R.id.purposeEditText)).setText("Mother's phone");
        t.findViewById(R.id.submitButton).performClick();
        answerOtpAndWait(topUp);
        // The expected order is the order in which the rules were added.
        assertEquals(List.of("FT:OWNBANK", "UT:CREDITCARDBILLOTHER", "UT:TOPUP"), rules());

        // Each delete empties its own list, so after all three the stub holds no rules.
        deleteFirst(home, R.id.autoPayTransfer, main);
        deleteFirst(home, R.id.autoPayBillsPay, main);
        deleteFirst(home, R.id.autoPaytopUp, main);
        assertEquals(List.of(), rules());
    }
}

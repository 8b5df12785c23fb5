/*
 * Robolectric tests of tuition fee payment and of the bill payment history, each against its own
 * stub server started for the user "rahim". The tuition test hosts the fragment in an activity and
 * runs inquiry before payment. It then checks the amount the inquiry filled in and the account
 * debit. The history test first pays a DESCO bill, then opens ReportHistory with start and end
 * date both set to today, and expects that bill as the single listed row.
 */
package com.norsavio.touchlibrary.bills;

import static com.norsavio.touchlibrary.bills.BillsTestSupport.ACCOUNT;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.TPIN;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.alertAfter;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.host;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.selectAccount;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.tap;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.type;
import static com.norsavio.touchlibrary.bills.BillsTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.bills.reports.ReportHistory;
import com.norsavio.touchlibrary.bills.utilitybills.ui.TuitionFeePaymentFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import stub.server.StubServer;

/**
 * Tuition fee inquiry, and the bill payment history that lists a paid bill.
 */
@RunWith(RobolectricTestRunner.class)
public class TuitionAndHistoryTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Starts a stub server for the given user and password; stopped in tearDown.
        server = BillsTestSupport.start("rahim", "Pass@123");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The tuition screen finds the student's bill by inquiry and pays it from the account. */
    @Test
    public void tuitionFeeFoundByInquiryIsPaid() {
        BigDecimal before = BillsTestSupport.balance(server, ACCOUNT);
        // host() puts the bare fragment in an activity, so no menu navigation is needed to reach
        // the tuition form.
        AppCompatActivity screen = host(new TuitionFeePaymentFragment());
        selectAccount(screen, R.id.accountListSpinner, ACCOUNT);
        type(screen, R.id.billNumberEditText, "400500600");
        // The inquiry must succeed before payment: it is what fills the amount that submit pays.
        assertEquals("Bill found successfully.", alertAfter(() -> tap(screen, R.id.inquiryButton)));
        // The amount is compared as the exact text the screen shows, "15000.0", not as a number.
        assertEquals("15000.0", ((TextView) screen.findViewById(R.id.amountTextView)).getText().toString());
        type(screen, R.id.tpinEditText, TPIN);
        assertTrue(alertAfter(() -> tap(screen, R.id.submitButton)).startsWith("Bill paid successfully."));
        // The account must be exactly 15000 lower than before the inquiry.
        assertEquals(0, before.subtract(new BigDecimal("15000")).compareTo(BillsTestSupport.balance(server, ACCOUNT)));
    }

    /**
     * Pays the DESCO bill that the history test expects to find. The inquiry's alert is not
     * checked, only awaited, so that its result is in place before TPIN and submit.
     */
    private void payDescoBill() {
        AppCompatActivity screen = BillsTestSupport.open(UtilityServiceProviderType.DESCO);
        selectAccount(screen, R.id.accountListSpinner, ACCOUNT);
        type(screen, R.id.billNumberEditText, "100200300");
        alertAfter(() -> tap(screen, R.id.inquiryButton));
        type(screen, R.id.tpinEditText, TPIN);
        assertTrue(alertAfter(() -> tap(screen, R.id.submitButton)).startsWith("Bill paid successfully."));
    }

    @Test
    public void historyListsTheBillsPaidWithinTheDates() {
        payDescoBill();
        ReportHistory history = Robolectric.buildActivity(ReportHistory.class).setup().get();
        Spinner types = history.findViewById(R.id.billTypeSpinner);
        // The type list loads asynchronously; the wait ends at its three entries, and the first
        // selection is expected to be "Utility Bill".
        waitFor(() -> types.getAdapter() != null && types.getAdapter().getCount() == 3);
        assertEquals("Utility Bill", types.getSelectedItem());
        // Today in MM/dd/yyyy with an English locale, used as both start and end date, so the
        // range covers the bill paid moments earlier.
        String today = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date());
        ((TextView) history.findViewById(R.id.startDateEditText)).setText(today);
        ((TextView) history.findViewById(R.id.endDateEditText)).setText(today);
        history.findViewById(R.id.doneButton).performClick();
        RecyclerView rows = history.findViewById(R.id.recyclerViewID);
        // Exactly one row is expected: the DESCO bill paid by payDescoBill.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        RecyclerView.Adapter adapter = rows.getAdapter();
        // Creates and binds a holder for row 0 directly, so its views can be read without relying
        // on the RecyclerView having laid out children.
        RecyclerView.ViewHolder row = adapter.createViewHolder(rows, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);
        TextView amount = row.itemView.findViewById(R.id.amountTextView);
        // The shown text is passed as the failure message, so a mismatch reports what the row
        // actually displayed.
        assertTrue(amount.getText().toString(), amount.getText().toString().contains("1250"));
    }
}

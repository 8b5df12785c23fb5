/*
 * Checks three account screens against the stub server's seeded accounts. A finance account's
 * detail pager shows a Repayment tab with a monthly schedule and six rows. A deposit scheme's info
 * tab shows paid, due, next-date and overdue installment counts, and the overdue count is worked
 * out from today's date. An interest tab is opened directly in CommonFragmentActivity from a
 * branch and account bundle. The server is started once for the class; pointing the app at it and
 * signing in come first in the test.
 */
package com.norsavio.touchlibrary.acsummary;

import static com.norsavio.touchlibrary.acsummary.AccountsTestSupport.idleUntil;
import static com.norsavio.touchlibrary.acsummary.AccountsTestSupport.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.norsavio.touchlibrary.acsummary.ui.AccountSummaryDetailsActivity;
import com.norsavio.touchlibrary.acsummary.ui.InterestFragmentTab;
import com.norsavio.touchlibrary.commons.ui.CommonFragmentActivity;
import com.quatetra.fsiblcloud.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

import stub.server.StubServer;

/** Job 3: a finance account's repayment tab, a scheme's installments and a deposit account's profit (interest) tab. */
@RunWith(RobolectricTestRunner.class)
public class LoanAndDepositTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountsTestSupport.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void loanRepaymentTabAndDepositInterestTab() throws Exception {
        AccountsTestSupport.point(server);
        Intent main = AccountsTestSupport.signInFromAccountsMenu("rahim", "Pass@123");
        // The account at position 4 of the accounts menu is opened; its pager is read once the
        // adapter is set.
        AccountSummaryDetailsActivity loan = AccountDetailsTest.openAccount(main, 4);
        ViewPager pager = loan.findViewById(R.id.pager);
        idleUntil(() -> pager.getAdapter() != null);
        // Five pages, the third titled Repayment; tab(loan, 2, "8500.00") waits until that page
        // shows the amount.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals("Repayment", pager.getAdapter().getPageTitle(2).toString());
        View repayment = AccountDetailsTest.tab(loan, 2, "8500.00");
        assertTrue(shows(repayment, "Monthly"));
        assertTrue(shows(repayment, "2026-12-10"));
        RecyclerView rows = null;
        // The pager keeps more than one page as children, so the repayment page is found by its
        // "Monthly" text rather than by child index; rows stays null if no page shows it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (shows(pager.getChildAt(i), "Monthly")) {
                rows = pager.getChildAt(i).findViewById(R.id.recycler_acc_info);
            }
        }
        assertEquals(6, rows.getAdapter().getItemCount());

        // The scheme opened on 2025-12-01 has 12 of its 36 installments paid; the 13th falls due on 2026-12-01.
        View info = AccountDetailsTest.tab(AccountDetailsTest.openAccount(main, 2), 0, "Mudaraba Monthly Deposit Scheme");
        RecyclerView schemeRows = info.findViewById(R.id.recycler_acc_info);
        // Lays the RecyclerView out so its rows exist as child views before they are read.
        AccountsTestSupport.layout(schemeRows);
        Map<String, String> shown = new HashMap<>();
        // Each row's title is mapped to its value so the assertions can look fields up by their
        // label.
        for (int i = 0; i < schemeRows.getChildCount(); i++) {
            View row = schemeRows.getChildAt(i);
            shown.put(((TextView) row.findViewById(R.id.textView_title)).getText().toString(),
                    ((TextView) row.findViewById(R.id.textView_info)).getText().toString());
        }
        assertEquals("12", shown.get("Number of Installment Paid"));
        assertEquals("24", shown.get("Number of Installment Due"));
        assertEquals("2026-12-01", shown.get("Next Payment Date"));
        // Installment k (0-based) falls due on 2025-12-01 plus k months; the unpaid ones are k =
        // 12..35, the first being 2026-12-01. Only those strictly before today count, so the
        // expected value is 0 until 2026-12-01 has passed, then 1 on 2026-12-02, and so on.
        long overdue = IntStream.range(12, 36).filter(k -> LocalDate.of(2025, 12, 1).plusMonths(k).isBefore(LocalDate.now())).count();
        assertEquals(String.valueOf(overdue), shown.get("Number of Installment OverDue"));

        // The interest screen takes its branch and account from these extras, not from a menu tap.
        Bundle scheme = new Bundle();
        scheme.putString("BranchId", "101");
        scheme.putString("AccountNumber", "1012000000017");
        CommonFragmentActivity interest = Robolectric.buildActivity(CommonFragmentActivity.class,
                CommonFragmentActivity.newIntent(RuntimeEnvironment.getApplication(), InterestFragmentTab.class, R.string.app_name)
                        .putExtras(scheme)).setup().get();
        View root = interest.findViewById(R.id.content_frame);
        idleUntil(() -> shows(root, "7.00"));
        // On failure the message lists the texts the screen shows.
        assertTrue(AccountsTestSupport.texts(root), shows(root, "7.00"));
        assertTrue(shows(root, "BDT"));
    }
}

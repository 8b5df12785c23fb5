package com.norsavio.touchlibrary.acsummary;

import static com.norsavio.touchlibrary.acsummary.AccountsTestSupport.idleUntil;
import static com.norsavio.touchlibrary.acsummary.AccountsTestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.JBLAccOpenerActivity;
import com.quatetra.fsiblcloud.MainActivity;
import com.quatetra.fsiblcloud.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import stub.server.Bank;
import stub.server.StubServer;

/** Job 5: a term deposit opened from the accounts screen (product, amount, tenure, confirm, OTP) shows in the summary. */
@RunWith(RobolectricTestRunner.class)
public class AccountOpeningTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountsTestSupport.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static void select(Spinner spinner, int position) throws InterruptedException {
        spinner.setSelection(position);
        idleUntil(() -> spinner.getSelectedItemPosition() == position);
    }

    @Test
    public void termDepositOpenedWithOtpAppearsInTheSummary() throws Exception {
        AccountsTestSupport.point(server);
        Intent main = AccountsTestSupport.signInFromAccountsMenu("rahim", "Pass@123");
        MainActivity summary = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        summary.findViewById(R.id.card_acc_opening).performClick();
        Intent opener = shadowOf(summary).getNextStartedActivity();
        assertEquals(JBLAccOpenerActivity.class.getName(), opener.getComponent().getClassName());
        JBLAccOpenerActivity activity = Robolectric.buildActivity(JBLAccOpenerActivity.class, opener).setup().get();

        Spinner accounts = activity.findViewById(R.id.spnrAccountList);
        Spinner groups = activity.findViewById(R.id.spinnerProducts);
        idleUntil(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() > 1
                && groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        select(accounts, 1);
        select(groups, 1);
        Spinner products = activity.findViewById(R.id.spinnerChildProduct);
        idleUntil(() -> products.getAdapter() != null && "Mudaraba Term Deposit".equals(String.valueOf(products.getAdapter().getItem(0))));
        select(products, 0);
        EditText term = activity.findViewById(R.id.editText_terms_time);
        idleUntil(() -> "3".equals(term.getText().toString()));
        term.setText("12");
        ((EditText) activity.findViewById(R.id.editText_principal)).setText("20000");
        activity.findViewById(R.id.submitButton).performClick();

        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("Time") != null);
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Time");
        assertNotNull("no confirmation", confirm);
        RecyclerView details = confirm.getDialog().findViewById(R.id.recylerview_acc_opening_details);
        layout(details);
        // 20,000.00 for 12 months at 6.25 %.
        assertEquals(true, AccountsTestSupport.shows(details, "21250.00"));
        confirm.getDialog().findViewById(R.id.btn_openaccount).performClick();

        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("otp_dialog") != null);
        DialogFragment otp = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("otp_dialog");
        View otpView = otp.getDialog().getWindow().getDecorView();
        ((EditText) otpView.findViewById(R.id.otpEditText)).setText(server.lastOtp("01711000001"));
        otpView.findViewById(R.id.verifyTV).performClick();

        idleUntil(() -> server.bank().accountsOf("C1001").size() == 6);
        Bank.Account opened = server.bank().accountsOf("C1001").get(5);
        assertEquals("Term", opened.type);
        assertEquals(new BigDecimal("20000.00"), opened.balance.setScale(2));
        assertEquals(new BigDecimal("30000.00"), server.bank().account("1011000000011").balance.setScale(2));

        MainActivity again = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        RecyclerView list = again.findViewById(R.id.recycler_accounts);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(6, list.getAdapter().getItemCount());
        layout(list);
        assertEquals(true, AccountsTestSupport.shows(list, "101" + opened.accountNo));
    }
}

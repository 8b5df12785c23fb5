/*
 * Robolectric tests of opening deposit accounts against a stub bank server that is started once
 * for the class. A signed-in summary screen launches an opener activity, and the helpers then work
 * through it in order: form waits for the spinners and picks an account, choose picks the group
 * and product, submit sends the term and amount, and confirm opens the OTP dialog. The order
 * matters because each helper waits on state the previous step produced. Each test then checks the
 * bank directly, comparing a customer's account count and the paying account's balance before and
 * after. form also stores the activity controller in opened so that a test can recreate the
 * activity.
 */
package com.norsavio.touchlibrary.acsummary;

import static com.norsavio.touchlibrary.acsummary.AccountsTestSupport.idleUntil;
import static com.norsavio.touchlibrary.acsummary.AccountsTestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.acsummary.AccOpening.AccOpenerActivity;
import com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.JBLAccOpenerActivity;
import com.quatetra.fsiblcloud.MainActivity;
import com.quatetra.fsiblcloud.R;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;

import stub.server.Bank;
import stub.server.StubServer;

/** Job 5: a term deposit opened from the accounts screen (product, amount, tenure, confirm, OTP) shows in the summary. */
@RunWith(RobolectricTestRunner.class)
public class AccountOpeningTest {
    /**
     * The name of a system property read by Robolectric; it is set and cleared around each test
     * below.
     */
    private static final String SPINNER_SELECTION = "robolectric.useRealSpinnerSelection";
    /**
     * One server is shared by every test, and each test calls AccountsTestSupport.point with it
     * first.
     */
    private static StubServer server;
    /** The last form that form() opened. */
    private static ActivityController<JBLAccOpenerActivity> opened;

    @BeforeClass
    public static void startServer() throws Exception {
        server = AccountsTestSupport.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    // Robolectric's setSelection calls the listener at once and the layout calls it again: the
    // group's product list is then fetched twice and the later answer undoes the chosen product.
    @Before
    public void oneSelectionCallback() {
        System.setProperty(SPINNER_SELECTION, "true");
    }

    @After
    public void defaultSelectionCallback() {
        // Cleared so that other test classes in the same JVM get Robolectric's default behaviour.
        System.clearProperty(SPINNER_SELECTION);
    }

    private static void select(Spinner spinner, int position) throws InterruptedException {
        spinner.setSelection(position);
        // The new selection is waited for rather than assumed, since the listener's work runs
        // asynchronously.
        idleUntil(() -> spinner.getSelectedItemPosition() == position);
    }

    /** Opens the form from the summary, picks the paying account, the group and its first product. */
    private static JBLAccOpenerActivity form(Intent main, int group, String product) throws Exception {
        MainActivity summary = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The click only records the next intent in the shadow; the opener is then built from that
        // intent by hand.
        summary.findViewById(R.id.card_acc_opening).performClick();
        Intent opener = shadowOf(summary).getNextStartedActivity();
        // Checks that the card launches this opener and not the one the add button opens.
        assertEquals(JBLAccOpenerActivity.class.getName(), opener.getComponent().getClassName());
        opened = Robolectric.buildActivity(JBLAccOpenerActivity.class, opener).setup();
        JBLAccOpenerActivity activity = opened.get();

        Spinner accounts = activity.findViewById(R.id.spnrAccountList);
        Spinner groups = activity.findViewById(R.id.spinnerProducts);
        // The account list needs more than one entry because position 1 is picked. The group list
        // must have exactly two, so 0 and 1 are the only valid group indexes.
        idleUntil(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() > 1
                && groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        select(accounts, 1);
        // The principal is checked against this balance.
        TextView balance = activity.findViewById(R.id.textView_balance);
        // The balance text being filled shows that the chosen account's details have arrived.
        idleUntil(() -> !balance.getText().toString().isEmpty());
        return choose(activity, group, product);
    }

    /** Picks the group and its first product. */
    private static JBLAccOpenerActivity choose(JBLAccOpenerActivity activity, int group, String product) throws Exception {
        select(activity.findViewById(R.id.spinnerProducts), group);
        Spinner products = activity.findViewById(R.id.spinnerChildProduct);
        // Waiting for the expected name at position 0 avoids picking from a product list that
        // belongs to another group.
        idleUntil(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0 && product.equals(String.valueOf(products.getAdapter().getItem(0))));
        select(products, 0);
        return activity;
    }

    private static JBLAccOpenerActivity termDepositForm(Intent main) throws Exception {
        JBLAccOpenerActivity activity = form(main, 1, "Mudaraba Term Deposit");
        EditText term = activity.findViewById(R.id.editText_terms_time);
        // The term's default of 3 appearing shows that the chosen product's details have loaded.
        idleUntil(() -> "3".equals(term.getText().toString()));
        return activity;
    }

    /** Submits the term and amount; returns the confirmation, or null when the screen refused. */
    private static DialogFragment submit(JBLAccOpenerActivity activity, String months, String amount) throws Exception {
        ((EditText) activity.findViewById(R.id.editText_terms_time)).setText(months);
        ((EditText) activity.findViewById(R.id.editText_principal)).setText(amount);
        // Captured before the click so that a new alert can be told apart from one already on
        // screen.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        activity.findViewById(R.id.submitButton).performClick();
        // Stops on either the confirmation fragment tagged Time or a newer alert that is not a
        // progress dialog, meaning a refusal. A progress dialog alone means the request is still
        // running.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("Time") != null
                || ShadowAlertDialog.getLatestAlertDialog() != shown && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        // This is null when the screen answered with an alert instead of a confirmation.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Time");
    }

    private static String alert() {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // Used in assertion messages to show why no confirmation appeared.
        return alert == null ? null : String.valueOf(shadowOf(alert).getMessage());
    }

    /** Confirms the shown details and returns the OTP dialog's view. */
    private static View confirm(JBLAccOpenerActivity activity, DialogFragment confirm) throws Exception {
        // The details dialog's open-account button leads to the OTP dialog, which is looked up by
        // the tag otp_dialog.
        confirm.getDialog().findViewById(R.id.btn_openaccount).performClick();
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("otp_dialog") != null);
        DialogFragment otp = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("otp_dialog");
        // The decor view is returned so the caller can find the OTP field and the verify button
        // inside the dialog window.
        return otp.getDialog().getWindow().getDecorView();
    }

    @Test
    public void termDepositOpenedWithOtpAppearsInTheSummary() throws Exception {
        AccountsTestSupport.point(server);
        Intent main = AccountsTestSupport.signInFromAccountsMenu("rahim", "Pass@123");
        JBLAccOpenerActivity activity = termDepositForm(main);
        DialogFragment confirm = submit(activity, "12", "20000.50"); // paisa too
        assertNotNull("no confirmation; alert: " + alert(), confirm);
        RecyclerView details = confirm.getDialog().findViewById(R.id.recylerview_acc_opening_details);
        // The list is laid out so that its rows exist when the text is searched.
        layout(details);
        // 20,000.50 for 12 months at 6.25 %.
        assertEquals(true, AccountsTestSupport.shows(details, "21250.53"));
        // The baselines are taken just before confirming, so any change comes from the OTP step.
        int before = server.bank().accountsOf("C1001").size();
        BigDecimal paying = server.bank().account("1011000000011").balance;
        View otpView = confirm(activity, confirm);
        ((EditText) otpView.findViewById(R.id.otpEditText)).setText(server.lastOtp("01711000001"));
        otpView.findViewById(R.id.verifyTV).performClick();

        idleUntil(() -> server.bank().accountsOf("C1001").size() == before + 1);
        // The new account is the first entry past the old count.
        Bank.Account opened = server.bank().accountsOf("C1001").get(before);
        assertEquals("Term", opened.type);
        // setScale(2) is needed because BigDecimal.equals also compares scale, so 20000.50 only
        // equals a value with two places.
        assertEquals(new BigDecimal("20000.50"), opened.balance.setScale(2));
        // The paying account was debited by exactly the principal.
        assertEquals(paying.subtract(new BigDecimal("20000.50")).setScale(2), server.bank().account("1011000000011").balance.setScale(2));

        // A new summary built from the same sign-in intent reloads the account list from the
        // server.
        MainActivity again = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        RecyclerView list = again.findViewById(R.id.recycler_accounts);
        idleUntil(() -> list.getAdapter() != null);
        assertEquals(before + 1, list.getAdapter().getItemCount());
        layout(list);
        // The summary row is expected to show the opened account's number after the 101 prefix.
        assertEquals(true, AccountsTestSupport.shows(list, "101" + opened.accountNo));
    }

    /** The summary's add button opens the other form; the term group is chosen before the paying account. */
    @Test
    public void termGroupChosenBeforeThePayingAccountOnTheAddButtonForm() throws Exception {
        AccountsTestSupport.point(server);
        MainActivity summary = Robolectric.buildActivity(MainActivity.class,
                AccountsTestSupport.signInFromAccountsMenu("rahim", "Pass@123")).setup().get();
        // The floating add button launches the other opener class.
        summary.findViewById(R.id.fab_acOpening).performClick();
        Intent opener = shadowOf(summary).getNextStartedActivity();
        assertEquals(AccOpenerActivity.class.getName(), opener.getComponent().getClassName());
        AccOpenerActivity activity = Robolectric.buildActivity(AccOpenerActivity.class, opener).setup().get();
        Spinner accounts = activity.findViewById(R.id.spnrAccountList);
        Spinner groups = activity.findViewById(R.id.spinnerProducts);
        idleUntil(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() > 1
                && groups.getAdapter() != null && groups.getAdapter().getCount() == 2);
        select(groups, 1);
        Spinner products = activity.findViewById(R.id.spinnerChildProduct);
        idleUntil(() -> products.getAdapter() != null && products.getAdapter().getCount() > 0
                && "Mudaraba Term Deposit".equals(String.valueOf(products.getAdapter().getItem(0))));
        select(products, 0);
        // The account is picked last, so the term default and the balance must both arrive after
        // it.
        select(accounts, 1);
        EditText term = activity.findViewById(R.id.editText_terms_time);
        TextView balance = activity.findViewById(R.id.textView_balance);
        idleUntil(() -> "3".equals(term.getText().toString()) && !balance.getText().toString().isEmpty());
        assertEquals("3", term.getText().toString());

        term.setText("12");
        ((EditText) activity.findViewById(R.id.editText_principal)).setText("10000");
        activity.findViewById(R.id.submitButton).performClick();
        // Success here is only that the confirmation appears; nothing is confirmed or opened.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("Time") != null);
        assertNotNull("no confirmation; alert: " + alert(), activity.getSupportFragmentManager().findFragmentByTag("Time"));
    }

    /** The phone turns while the details are shown: they close, and the form shows them again. */
    @Test
    public void detailsShownWhenThePhoneTurnsCloseAndTheFormShowsThemAgain() throws Exception {
        AccountsTestSupport.point(server);
        JBLAccOpenerActivity activity = termDepositForm(AccountsTestSupport.signInFromAccountsMenu("rahim", "Pass@123"));
        assertNotNull("no confirmation; alert: " + alert(), submit(activity, "12", "10000"));
        // recreate destroys and rebuilds the activity through the controller, as a rotation does,
        // and opened.get() then returns the new instance.
        opened.recreate();
        JBLAccOpenerActivity turned = opened.get();
        // The Time fragment must be gone after recreation.
        idleUntil(() -> turned.getSupportFragmentManager().findFragmentByTag("Time") == null);
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("Time"));
        Spinner accounts = turned.findViewById(R.id.spnrAccountList);
        idleUntil(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() > 1);
        // On the recreated form the account, group and product are picked again before
        // resubmitting.
        select(accounts, 1);
        TextView balance = turned.findViewById(R.id.textView_balance);
        idleUntil(() -> !balance.getText().toString().isEmpty());
        choose(turned, 1, "Mudaraba Term Deposit");
        EditText term = turned.findViewById(R.id.editText_terms_time);
        idleUntil(() -> "3".equals(term.getText().toString()));
        assertNotNull("no confirmation; alert: " + alert(), submit(turned, "12", "10000"));
    }

    @Test
    public void belowTheMinimumOverTheBalanceOrAWrongOtpOpensNothing() throws Exception {
        AccountsTestSupport.point(server);
        JBLAccOpenerActivity activity = termDepositForm(AccountsTestSupport.signInFromAccountsMenu("rahim", "Pass@123"));
        int before = server.bank().accountsOf("C1001").size();
        BigDecimal balance = server.bank().account("1011000000011").balance;

        // 5000 is below the minimum and 60000 is over the paying account's balance. Each returns
        // no confirmation, and the alert text shows which check refused it.
        assertNull(submit(activity, "12", "5000"));
        assertEquals("Amount must be 10000 to 10000000", alert());
        assertNull(submit(activity, "12", "60000"));
        assertEquals("The principal amount can not exceed the available balance", alert());

        View otpView = confirm(activity, submit(activity, "12", "10000"));
        String otp = server.lastOtp("01711000001");
        ((EditText) otpView.findViewById(R.id.otpEditText)).setText(otp.endsWith("0") ? otp.substring(0, 5) + "1" : otp.substring(0, 5) + "0");
        otpView.findViewById(R.id.verifyTV).performClick();
        // The OTP dialog must stay open and show the error text.
        idleUntil(() -> {
            DialogFragment again = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("otp_dialog");
            return again != null && again.getDialog() != null && AccountsTestSupport.shows(again.getDialog().getWindow().getDecorView(), "The OTP is not correct.");
        });
        DialogFragment again = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("otp_dialog");
        assertEquals(true, AccountsTestSupport.shows(again.getDialog().getWindow().getDecorView(), "The OTP is not correct."));
        // None of the three refused attempts created an account or debited the paying account.
        assertEquals(before, server.bank().accountsOf("C1001").size());
        assertEquals(balance, server.bank().account("1011000000011").balance);
    }

    @Test
    public void schemeOpenedWithTermAndInstallmentAfterATermDepositOnTheSameScreen() throws Exception {
        AccountsTestSupport.point(server);
        JBLAccOpenerActivity activity = termDepositForm(AccountsTestSupport.signInFromAccountsMenu("rahim", "Pass@123"));
        int deposits = server.bank().accountsOf("C1001").size();
        Spinner groups = activity.findViewById(R.id.spinnerProducts);
        // The group adapter is kept so the test can detect when the form replaces it.
        SpinnerAdapter loaded = groups.getAdapter();
        View depositOtp = confirm(activity, submit(activity, "12", "10000"));
        ((EditText) depositOtp.findViewById(R.id.otpEditText)).setText(server.lastOtp("01711000001"));
        depositOtp.findViewById(R.id.verifyTV).performClick();
        // The opened deposit clears the form, which reloads the groups.
        idleUntil(() -> server.bank().accountsOf("C1001").size() == deposits + 1
                && groups.getAdapter() != loaded && groups.getAdapter().getCount() == 2);
        // Group 0 is the scheme group, and its first product must be the monthly scheme.
        choose(activity, 0, "Mudaraba Monthly Deposit Scheme");
        Spinner terms = activity.findViewById(R.id.spinnerTerms);
        // Four terms are expected, and position 1 is picked.
        idleUntil(() -> terms.getAdapter() != null && terms.getAdapter().getCount() == 4);
        assertTrue(terms.isShown());
        select(terms, 1);
        // The installment list is fetched for the chosen term only after this button is clicked.
        activity.findViewById(R.id.fetchInstallmentButton).performClick();
        Spinner installments = activity.findViewById(R.id.spinnerInstallments);
        idleUntil(() -> installments.getAdapter() != null && installments.getAdapter().getCount() == 4);
        select(installments, 1);
        activity.findViewById(R.id.submitButton).performClick();
        // A scheme's confirmation uses the tag Scheme rather than Time.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("Scheme") != null);
        DialogFragment confirm = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Scheme");
        assertNotNull("no confirmation; alert: " + alert(), confirm);
        RecyclerView details = confirm.getDialog().findViewById(R.id.recylerview_acc_opening_details);
        layout(details);
        // 24 installments of 2,000.00 at 7 %: 48,000.00 and 3,500.00 profit.
        assertEquals(true, AccountsTestSupport.shows(details, "51500.00"));
        int before = server.bank().accountsOf("C1001").size();
        BigDecimal paying = server.bank().account("1011000000011").balance;
        View otpView = confirm(activity, confirm);
        ((EditText) otpView.findViewById(R.id.otpEditText)).setText(server.lastOtp("01711000001"));
        otpView.findViewById(R.id.verifyTV).performClick();

        idleUntil(() -> server.bank().accountsOf("C1001").size() == before + 1);
        Bank.Account opened = server.bank().accountsOf("C1001").get(before);
        assertEquals("Scheme", opened.type);
        // The scheme's opening balance and the debit are one installment of 2000, not the 51500.00
        // total.
        assertEquals(new BigDecimal("2000.00"), opened.balance.setScale(2));
        assertEquals(paying.subtract(new BigDecimal("2000")).setScale(2), server.bank().account("1011000000011").balance.setScale(2));
    }
}

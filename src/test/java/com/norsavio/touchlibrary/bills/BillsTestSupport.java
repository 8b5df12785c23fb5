package com.norsavio.touchlibrary.bills;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.bills.utilitybills.ui.UtilityPaymentActivity;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.math.BigDecimal;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * The stub server, a signed-in customer and the bill screens as UtilityBillListFragment opens
 * them; answers arrive on the main looper, so waitFor idles it until they are there.
 */
public final class BillsTestSupport {
    public static final String ACCOUNT = "1011000000011";
    public static final String TPIN = "1234";
    /** The bill screen that open() opened last. */
    public static ActivityController<UtilityPaymentActivity> opened;

    private BillsTestSupport() {
    }

    /** Starts the server, points the app at it and signs the customer in through the app's login. */
    public static StubServer start(String userId, String password) throws Exception {
        StubServer server = StubServer.start(0);
        AppConfigsManager.setTouchServerUrl(server.baseUrl());
        AppConfigsManager.setTouchReportServerUrl(server.baseUrl());
        SecurityCredential credential = new SecurityCredential() {
        };
        credential.setUserId(userId);
        credential.setPassword(password);
        UserSettings[] signedIn = new UserSettings[1];
        new UserAccountManager(RuntimeEnvironment.getApplication(), null).login(new UserAccountManager.OnLoginListener() {
            @Override
            public void didLogin(UserSettings userSettings) {
                signedIn[0] = userSettings;
            }

            @Override
            public void didError(String message) {
                fail(message);
            }
        }, credential);
        waitFor(() -> signedIn[0] != null);
        AppBaseController.get().setUserSettings(signedIn[0]);
        return server;
    }

    /** Idles the main looper until the condition holds (at most about 10 s). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out");
    }

    /** The bill screen of a provider, in UtilityPaymentActivity. */
    public static AppCompatActivity open(UtilityServiceProviderType type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UtilityPaymentActivity.class);
        intent.putExtra(BundleKeys.Provider.toString(), type);
        opened = Robolectric.buildActivity(UtilityPaymentActivity.class, intent).setup();
        AppCompatActivity activity = opened.get();
        waitForAccounts(activity);
        return activity;
    }

    /** A bill screen no provider opens, hosted in a plain activity. */
    public static AppCompatActivity host(Fragment screen) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        waitForAccounts(activity);
        return activity;
    }

    static void waitForAccounts(AppCompatActivity activity) {
        Spinner accounts = activity.findViewById(com.norsavio.touchlibrary.R.id.accountListSpinner);
        if (accounts != null) {
            waitFor(() -> accounts.getAdapter() != null && accounts.getAdapter().getCount() > 1);
        }
    }

    /** Picks the account in a spinner whose first row is the hint. */
    public static void selectAccount(AppCompatActivity activity, int spinnerId, String accountNo) {
        Spinner spinner = activity.findViewById(spinnerId);
        for (int i = 1; i < spinner.getAdapter().getCount(); i++) {
            if (accountNo.equals(((BankAccount) spinner.getAdapter().getItem(i)).accountNo())) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        fail("no account " + accountNo);
    }

    public static void type(AppCompatActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void tap(AppCompatActivity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull(v);
        v.performClick();
    }

    public static String text(AppCompatActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Runs the action and waits for the alert it leads to; gives its message and closes it. */
    public static String alertAfter(Runnable action) {
        settle();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        action.run();
        // a call's progress dialog is an AlertDialog too: wait past it for the answer
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        settle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String message = String.valueOf(shadowOf(dialog).getMessage());
        dialog.dismiss();
        return message;
    }

    /** Lets answers already on their way arrive (about 0.3 s). */
    public static void settle() {
        int[] rounds = {0};
        waitFor(() -> ++rounds[0] > 12);
    }

    public static BigDecimal balance(StubServer server, String accountNo) {
        return server.bank().account(accountNo).balance;
    }
}

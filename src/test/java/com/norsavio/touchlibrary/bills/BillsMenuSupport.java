/*
 * Helps bill tests that start from the banking home rather than opening a bill screen directly.
 * openMenu taps a secured grid item, fills the login dialog as rahim and returns the MainActivity
 * that follows; provider then taps a provider row and returns the activity it starts. The alert
 * helpers count dialogs shown before an action and look only at later ones. They skip the
 * please-wait progress alert, so the answer's message is what the test gets. Balances are read
 * straight from the stub server's bank.
 */
package com.norsavio.touchlibrary.bills;

import static com.norsavio.touchlibrary.ServicesTestSupport.idleUntil;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.norsavio.touchlibrary.ServicesTestSupport;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.quatetra.fsiblcloud.AppController;
import com.quatetra.fsiblcloud.HomeGridViewActivity;
import com.quatetra.fsiblcloud.MainActivity;
import com.quatetra.fsiblcloud.R;

import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Opens a bills menu from the banking home as the seeded user and reads the screens' alerts. */
final class BillsMenuSupport {
    /**
     * The seeded account the bill payments are taken from.
     */
    static final String ACCOUNT = "1011000000011";

    private BillsMenuSupport() {
    }

    /** Taps the secured menu on the home, signs in as rahim and returns the MainActivity it opens. */
    static MainActivity openMenu(AppMenuItem.MenuKey key) throws Exception {
        HomeGridViewActivity home = ServicesTestSupport.home();
        ServicesTestSupport.tapGrid(home, key);
        // The secured menu asks for login through a dialog fragment tagged "login_dialog", which
        // appears only after the looper runs.
        idleUntil(() -> home.getSupportFragmentManager().findFragmentByTag("login_dialog") != null);
        View root = home.getSupportFragmentManager().findFragmentByTag("login_dialog").getView();
        ((EditText) root.findViewById(R.id.userIdEditText)).setText("rahim");
        ((EditText) root.findViewById(R.id.passwordEditText)).setText("Pass@123");
        root.findViewById(R.id.loginButton).performClick();
        // Waiting for the login state keeps the next activity from being taken before sign-in
        // completes.
        idleUntil(() -> AppController.get().isUserLogin());
        return ServicesTestSupport.next(home);
    }

    /** Waits for the payable accounts and selects the given one in the screen's account spinner. */
    static void selectAccount(View screen, String accountNo) throws Exception {
        Spinner spinner = screen.findViewById(R.id.accountListSpinner);
        // Row 0 is not an account, so more than one row means the accounts have loaded.
        idleUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        // Starts at 1 to skip that first row and matches on the account number.
        for (int i = 1; i < spinner.getAdapter().getCount(); i++) {
            if (accountNo.equals(((BankAccount) spinner.getAdapter().getItem(i)).accountNo())) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no account " + accountNo);
    }

    static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Clicks the view and waits for a new alert other than the waiting one; returns its message. */
    static String clickForAlert(View screen, int id) throws Exception {
        // Dialogs shown before the click are counted so only alerts raised by it are considered.
        int before = ShadowDialog.getShownDialogs().size();
        screen.findViewById(id).performClick();
        return answerAfter(before);
    }

    /** Message of the last answer alert shown after the first `before` dialogs (dismissed once read). */
    static String answerAfter(int before) throws Exception {
        // Polls until an answer alert appears; the message is read from the shadow after
        // dismissing, which still returns it.
        idleUntil(() -> answer(before) != null);
        AlertDialog alert = answer(before);
        assertNotNull("no alert", alert);
        alert.dismiss();
        return shadowOf(alert).getMessage().toString();
    }

    static AlertDialog answer(int before) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest dialog back to index before, so the latest answer wins. With
        // before = 3 and five dialogs where index 4 is please-wait and index 3 an answer, index 3
        // is returned. It skips non-AlertDialogs and alerts without a message, and returns null if
        // nothing qualifies.
        for (int i = shown.size() - 1; i >= before; i--) {
            if (shown.get(i) instanceof AlertDialog && shadowOf((AlertDialog) shown.get(i)).getMessage() != null
                    && !shown.get(i).getContext().getString(R.string.please_wait)
                    .contentEquals(shadowOf((AlertDialog) shown.get(i)).getMessage())) {
                return (AlertDialog) shown.get(i);
            }
        }
        return null;
    }

    static java.math.BigDecimal balance(stub.server.StubServer server, String accountNo) {
        return server.bank().account(accountNo).balance;
    }

    /** Taps the provider's row on the Utility Bills menu's screen and builds the activity it starts. */
    static <T extends Activity> T provider(MainActivity main, UtilityServiceProviderType type) throws Exception {
        ListView list = shown(main, R.id.container).findViewById(R.id.topUpListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Compared by identity, so the adapter must hold the same instance that is passed in.
            if (list.getAdapter().getItem(i) == type) {
                ServicesTestSupport.clickRow(list, i);
                return ServicesTestSupport.next(main);
            }
        }
        throw new AssertionError("no provider " + type);
    }

    /** The view of the fragment shown in the activity's container. */
    static View shown(Activity activity, int containerId) {
        // Fails with a NullPointerException if no fragment sits in that container.
        return ((AppCompatActivity) activity).getSupportFragmentManager().findFragmentById(containerId).getView();
    }
}

/*
 * Exercises TransactionManager and AccountManager directly, without screens, against a StubServer.
 * setUp points the app's server URLs at the stub, logs in through UserAccountManager, stores the
 * returned settings in AppBaseController and only then builds the manager, so every call runs as a
 * signed-in user. Each call takes a listener that writes into an Outcome, and await polls the main
 * looper until one of its fields is set. sendWithOtp makes the two-step call: first without an OTP
 * so the server asks for one, then again with the OTP the stub last sent to MOBILE. Effects are
 * checked by reading balances and lists straight from the stub's bank.
 */
package com.norsavio.touchlibrary.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.transfer.models.BeneficiaryAccount;
import com.norsavio.touchlibrary.transfer.models.Currency;
import com.norsavio.touchlibrary.transfer.models.Transfer;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import stub.server.StubServer;

/**
 * The transfer part's jobs through its managers against the stub server, signed in through the
 * app's login; each call that the server answers with OTP is sent again with the OTP it sent.
 */
@RunWith(RobolectricTestRunner.class)
public class TransfersJobsTest {
    /**
     * The source of every transfer built by transfer(); its balance falls from 50000 by each
     * amount sent, e.g. 50000 - 2000 = 48000 in job 1.
     */
    private static final String SAVINGS = "1011000000011";
    private static final String CURRENT = "1011000000029";
    private static final String TPIN = "1234";
    /**
     * The number whose latest OTP is read back from the server after the first send.
     */
    private static final String MOBILE = "01711000001";

    private StubServer server;
    private AppCompatActivity activity;
    private TransactionManager manager;

    /** What a manager reported: an OTP request, a success or an error (the first that came). */
    private static final class Outcome {
        String otp;
        String done;
        String error;
        Object result;

        boolean arrived() {
            return otp != null || done != null || error != null;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        AppConfigsManager.setTouchServerUrl(server.baseUrl());
        AppConfigsManager.setTouchReportServerUrl(server.baseUrl());
        SecurityCredential credential = new SecurityCredential() {
        };
        credential.setUserId("rahim");
        credential.setPassword("Pass@123");
        // A one-element array lets the anonymous listener hand back the settings, since a captured
        // local must be effectively final.
        UserSettings[] signedIn = new UserSettings[1];
        // A bare AppCompatActivity serves only as the context the managers need.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new UserAccountManager(activity, null).login(new UserAccountManager.OnLoginListener() {
            @Override
            public void didLogin(UserSettings userSettings) {
                signedIn[0] = userSettings;
            }

            @Override
            public void didError(String message) {
                // A login error fails the test as soon as the looper delivers it, instead of
                // waiting out the timeout.
                fail(message);
            }
        }, credential);
        waitFor(() -> signedIn[0] != null);
        // Stored globally before the manager is built, because AccountManager calls later read the
        // settings from AppBaseController.
        AppBaseController.get().setUserSettings(signedIn[0]);
        manager = new TransactionManager(activity, signedIn[0]);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
        // Up to 400 rounds of 25 ms sleep, about 10 seconds, before failing; each round first runs
        // the tasks posted to the main looper so callbacks are delivered, then checks the
        // condition.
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

    private static Outcome await(Consumer<Outcome> call) {
        Outcome o = new Outcome();
        // The call must start the job and give its listener this Outcome; nothing is returned
        // until one field is set.
        call.accept(o);
        waitFor(o::arrived);
        return o;
    }

    private TransactionManager.OnFundTransferListener fundListener(Outcome o) {
        return new TransactionManager.OnFundTransferListener() {
            @Override
            public void askFor2fa(String message, boolean isNew) {
                // isNew is ignored; only the server's message is kept as the sign that an OTP was
                // asked for.
                o.otp = message;
            }

            @Override
            public void didTransfer(Transfer transfer, String result) {
                o.done = result;
                // Keeps the transaction id so tests can check that the server issued one.
                o.result = transfer.getTransactionID();
            }

            @Override
            public void didError(String message) {
                o.error = message;
            }
        };
    }

    private static BankAccount account(String accountNo, String branchId, String title, String bankId) {
        BankAccount a = new BankAccount();
        a.setAccountNo(accountNo);
        a.setBranchId(branchId);
        a.setAccountTitle(title);
        a.setBankId(bankId);
        return a;
    }

    private Transfer transfer(BankAccount to, double amount, String purpose, TransferTypeConstant type, String otp, String receiverId) {
        // The source is always SAVINGS in branch 101 with an empty bank id, in BDT with the fixed
        // TPIN; only the OTP and receiver id differ between calls.
        return new Transfer(account(SAVINGS, "101", "Rahim Uddin", ""), to, amount, purpose, type, Currency.BDT, TPIN, otp, receiverId);
    }

    /** Sends a transfer twice as the screen does: first without OTP, then with the OTP sent. */
    private Outcome sendWithOtp(java.util.function.BiConsumer<Outcome, String> send) {
        Outcome first = await(o -> send.accept(o, null));
        // Fails unless the first answer asked for an OTP; if the server sent an error instead,
        // that error text becomes the failure message.
        assertNotNull(first.error, first.otp);
        return await(o -> send.accept(o, server.lastOtp(MOBILE)));
    }

    private BigDecimal balance(String accountNo) {
        return server.bank().account(accountNo).balance;
    }

    private static void assertAmount(String expected, BigDecimal actual) {
        // compareTo ignores scale, so "48000" matches a balance stored as 48000.00.
        assertEquals(0, new BigDecimal(expected).compareTo(actual));
    }

    @Test
    public void job1_sameBankTransferToALookedUpNameWithTpinAndOtp() {
        // Looks up the holder of account 1021000000035 in branch 102, and the name returned
        // becomes the transfer's destination title.
        Outcome name = await(o -> manager.verifyAccount(new TransactionManager.OnVerifyAccountListener() {
            @Override
            public void didLoadVerifiedAccount(String accountName) {
                o.done = accountName;
            }

            @Override
            public void didError(String message) {
                o.error = message;
            }
        }, "1021000000035", "102"));
        assertEquals("Karim Hossain", name.done);
        Outcome other = sendWithOtp((o, otp) -> manager.transfer(fundListener(o),
                transfer(account("1021000000035", "102", name.done, ""), 2000, "Gift", TransferTypeConstant.OTHER_ACCOUNT, otp, null)));
        assertNotNull(other.result);
        assertAmount("48000", balance(SAVINGS));
        // 2000 moved: savings 50000 to 48000, and the destination 30000 to 32000.
        assertAmount("32000", balance("1021000000035"));
    }

    private List<BeneficiaryAccount> beneficiaries(String type) {
        List<BeneficiaryAccount> out = new ArrayList<>();
        await(o -> new AccountManager(activity, AppBaseController.get().getUserSettings()).fetchBeneficiaryAccounts(
                new AccountManager.OnFetchBeneficiaryAccountsListener() {
                    @Override
                    public void fetchedBeneficiaryAccounts(List<? extends BeneficiaryAccount> list) {
                        out.addAll(list);
                        // "ok" only marks arrival; on error the list stays empty.
                        o.done = "ok";
                    }

                    @Override
                    public void didError(String message) {
                        o.error = message;
                    }
                }, type));
        return out;
    }

    @Test
    public void job4_walletTransfersToFirstCashBkashAndNagad() {
        // A wallet number with no beneficiary is refused with this error on the first call, before
        // any OTP is asked for.
        Outcome unknown = await(o -> manager.transferToNagad(fundListener(o),
                transfer(account("01700000000", "0", "Nobody", "0"), 100, "Gift", TransferTypeConstant.BKASH, null, null)));
        assertEquals("No BKASH account found for 01700000000.", unknown.error);

        List<BeneficiaryAccount> bkash = beneficiaries("BKASH");
        // The first wallet beneficiary's number equals MOBILE.
        assertEquals("01711000001", bkash.get(0).ToAccountNo);
        // Both BKASH and FIRSTCASH go through transferToNagad, while NAGAD below goes through
        // transferFundToNagad.
        Outcome toBkash = sendWithOtp((o, otp) -> manager.transferToNagad(fundListener(o),
                transfer(new BankAccount(bkash.get(0)), 1000, "Gift", TransferTypeConstant.BKASH, otp, null)));
        assertNotNull(toBkash.done);
        Outcome toFirstCash = sendWithOtp((o, otp) -> manager.transferToNagad(fundListener(o),
                transfer(new BankAccount(beneficiaries("FIRSTCASH").get(0)), 300, "Gift", TransferTypeConstant.FIRSTCASH, otp, null)));
        assertNotNull(toFirstCash.done);
        Outcome toNagad = sendWithOtp((o, otp) -> manager.transferFundToNagad(fundListener(o),
                transfer(new BankAccount(beneficiaries("NAGAD").get(0)), 200, "Gift", TransferTypeConstant.NAGAD, otp, null)));
        assertNotNull(toNagad.done);
        // 1000 + 300 + 200 = 1500 leaves savings at 50000 - 1500 = 48500.
        assertAmount("48500", balance(SAVINGS));
        // The first stored wallet has received the 1000 of the first wallet transfer.
        assertEquals(1000, server.bank().list("wallets").get(0).getAsJsonObject().get("received").getAsInt());
    }

    /** Scanned payloads with "&", quotes, braces and spaces reach the server as scanned. */
    @Test
    public void scannedPayloadsReachTheServerAsScanned() throws Exception {
        Outcome merchant = new Outcome();
        // The payload's merchant name holds an "&"; reading the name back whole shows the payload
        // reached the server unchanged.
        manager.fetchBanglaQrAccount(new TransactionManager.OnFetchBanglaQRAccountListener() {
            @Override
            public void didFetchBanglaQRAccount(com.norsavio.touchlibrary.banglaqr.itclmodel.TransactionRequest request) {
                merchant.done = request.getPayLoadData().getMerchantName59();
            }

            @Override
            public void didError(String message) {
                merchant.error = message;
            }
        }, "00020101021226410009bd.gov.bb02045001031699990000111122225204541153030505802BD5912Rahim & Sons6005Dhaka6304C2E3");
        waitFor(merchant::arrived);
        assertEquals("Rahim & Sons", merchant.done);

        String code = "{\"teller_id\":\"T7\",\"teller_branch_id\":\"101\",\"teller_branch_name\":\"Motijheel Branch\"}";
        com.google.gson.JsonObject teller = com.google.gson.JsonParser.parseString(code).getAsJsonObject();
        // The teller is stored with its own JSON text as qrCode, so the server can only match it
        // if the quotes, braces and spaces of the scanned string arrive unchanged.
        teller.addProperty("qrCode", code);
        server.bank().list("tellers").add(teller);
        Outcome scanned = new Outcome();
        manager.fetchQrCashMerchantAccount(new TransactionManager.OnFetchQRCashAccountListener() {
            @Override
            public void didFetchQRCashAccount(com.norsavio.touchlibrary.qrcash.models.QrCashWithdraw withdraw) {
                scanned.done = withdraw.teller_branch_name;
            }

            @Override
            public void didError(String message) {
                scanned.error = message;
            }
        }, code);
        waitFor(scanned::arrived);
        // Getting the branch name back shows the teller was matched by the exact scanned string.
        assertEquals("Motijheel Branch", scanned.done);
    }
}

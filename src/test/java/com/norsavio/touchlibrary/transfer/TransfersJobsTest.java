package com.norsavio.touchlibrary.transfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.autopay.business.AutoPayManager;
import com.norsavio.touchlibrary.autopay.models.AutoPayForFundTransfer;
import com.norsavio.touchlibrary.autopay.models.AutoPayForUtility;
import com.norsavio.touchlibrary.autopay.models.AutoPayFreqTypes;
import com.norsavio.touchlibrary.autopay.models.CustomerAutoPayList;
import com.google.zxing.client.android.Intents;
import com.norsavio.touchlibrary.banglaqr.BanglaQRScannerActivity;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.ui.CommonDisplayFragmentActivity;
import com.norsavio.touchlibrary.utils.AppPreference;
import com.norsavio.touchlibrary.banglaqr.itclmodel.RegisteredCardList;
import com.norsavio.touchlibrary.banglaqr.itclmodel.TransactionRequest;
import com.norsavio.touchlibrary.listeners.OnBeneficiaryCreateListener;
import com.norsavio.touchlibrary.listeners.OnDeleteBeneficiaryListener;
import com.norsavio.touchlibrary.qrcash.models.QrCashWithdraw;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.transfer.business.TransactionManager;
import com.norsavio.touchlibrary.transfer.models.Bank;
import com.norsavio.touchlibrary.transfer.models.BankBranch;
import com.norsavio.touchlibrary.transfer.models.BankNPSB;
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
import org.robolectric.shadows.ShadowActivity;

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
    private static final String SAVINGS = "1011000000011";
    private static final String CURRENT = "1011000000029";
    private static final String TPIN = "1234";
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
        UserSettings[] signedIn = new UserSettings[1];
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        new UserAccountManager(activity, null).login(new UserAccountManager.OnLoginListener() {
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
        manager = new TransactionManager(activity, signedIn[0]);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier condition) {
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
        call.accept(o);
        waitFor(o::arrived);
        return o;
    }

    private TransactionManager.OnFundTransferListener fundListener(Outcome o) {
        return new TransactionManager.OnFundTransferListener() {
            @Override
            public void askFor2fa(String message, boolean isNew) {
                o.otp = message;
            }

            @Override
            public void didTransfer(Transfer transfer, String result) {
                o.done = result;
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
        return new Transfer(account(SAVINGS, "101", "Rahim Uddin", ""), to, amount, purpose, type, Currency.BDT, TPIN, otp, receiverId);
    }

    /** Sends a transfer twice as the screen does: first without OTP, then with the OTP sent. */
    private Outcome sendWithOtp(java.util.function.BiConsumer<Outcome, String> send) {
        Outcome first = await(o -> send.accept(o, null));
        assertNotNull(first.error, first.otp);
        return await(o -> send.accept(o, server.lastOtp(MOBILE)));
    }

    private BigDecimal balance(String accountNo) {
        return server.bank().account(accountNo).balance;
    }

    private static void assertAmount(String expected, BigDecimal actual) {
        assertEquals(0, new BigDecimal(expected).compareTo(actual));
    }

    @Test
    public void job1_ownAccountAndSameBankTransfersWithTpinAndOtp() {
        Outcome own = sendWithOtp((o, otp) -> manager.transfer(fundListener(o),
                transfer(account(CURRENT, "101", "Rahim Uddin", ""), 1500, "Family", TransferTypeConstant.OWN_AC, otp, null)));
        assertEquals("Transfer successful.", own.done);
        assertAmount("48500", balance(SAVINGS));
        assertAmount("14000.50", balance(CURRENT));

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
        assertAmount("46500", balance(SAVINGS));
        assertAmount("32000", balance("1021000000035"));
    }

    @Test
    public void job2_otherBankTransfersByEftRtgsAndNpsb() {
        List<Bank> banks = new ArrayList<>();
        await(o -> manager.fetchBanksforEFT(new TransactionManager.OnFetchBanksListener() {
            @Override
            public void didFetchBanks(List<Bank> list) {
                banks.addAll(list);
                o.done = "ok";
            }

            @Override
            public void didError(String message) {
                o.error = message;
            }
        }));
        Bank bank = banks.get(0);
        List<BankBranch> branches = new ArrayList<>();
        await(o -> manager.fetchBankBranchesForEFT(new TransactionManager.OnFetchBankBranchesListener() {
            @Override
            public void didFetchBankBranches(Bank b, List<BankBranch> list) {
                branches.addAll(list);
                o.done = "ok";
            }

            @Override
            public void didError(String message) {
                o.error = message;
            }
        }, bank));
        assertEquals("Dhanmondi Branch", branches.get(0).branchName);
        BankAccount eftTo = account("2001234567", branches.get(0).branchId, "Nadia Islam", bank.bankId);
        Outcome eft = sendWithOtp((o, otp) -> manager.transfer(fundListener(o),
                transfer(eftTo, 1000, "Fund Trans", TransferTypeConstant.EFT, otp, "01712345678")));
        assertEquals("Transfer successful.", eft.done);

        List<String> purposes = new ArrayList<>();
        manager.fetchPurposeOfTheTransactionRTGS(new TransactionManager.OnFetchPurposeOfTheTransactionListener() {
            @Override
            public void didFetchPurposeOfTheTransaction(List<String> list) {
                purposes.addAll(list);
            }

            @Override
            public void didError(String message) {
                fail(message);
            }
        });
        Outcome rtgs = sendWithOtp((o, otp) -> manager.transferRTGS(fundListener(o),
                transfer(account("2001234567", "BK01-01", "Nadia Islam", bank.bankId), 2000, purposes.get(0), TransferTypeConstant.RTGS, otp, null)));
        assertEquals("Transfer successful.", rtgs.done);

        List<BankNPSB> npsbBanks = new ArrayList<>();
        await(o -> manager.fetchBanksforNPSBNEW(new TransactionManager.OnFetchNPSBBanksListener() {
            @Override
            public void didFetchNPSBBanksNew(List<BankNPSB> list) {
                npsbBanks.addAll(list);
                o.done = "ok";
            }

            @Override
            public void didError(String message) {
                o.error = message;
            }
        }));
        Outcome npsb = sendWithOtp((o, otp) -> manager.transferNPSB(fundListener(o),
                transfer(account("3001234567", "", "Nadia Islam", npsbBanks.get(1).banK_CODE), 500, "Fund Trans", TransferTypeConstant.NPSB, otp, null), "NPSBA2A"));
        assertEquals("Transfer successful.", npsb.done);
        assertAmount("46500", balance(SAVINGS));
    }

    private List<BeneficiaryAccount> beneficiaries(String type) {
        List<BeneficiaryAccount> out = new ArrayList<>();
        await(o -> new AccountManager(activity, AppBaseController.get().getUserSettings()).fetchBeneficiaryAccounts(
                new AccountManager.OnFetchBeneficiaryAccountsListener() {
                    @Override
                    public void fetchedBeneficiaryAccounts(List<? extends BeneficiaryAccount> list) {
                        out.addAll(list);
                        o.done = "ok";
                    }

                    @Override
                    public void didError(String message) {
                        o.error = message;
                    }
                }, type));
        return out;
    }

    private OnBeneficiaryCreateListener createListener(Outcome o) {
        return new OnBeneficiaryCreateListener() {
            @Override
            public void askFor2fa(String message, boolean isResend) {
                o.otp = message;
            }

            @Override
            public void didBeneficiaryCreate(String message) {
                o.done = message;
            }

            @Override
            public void didError(String message) {
                o.error = message;
            }

            @Override
            public void didType2Fa(Auth2FAProviderType type, SecurityCredential credential) {
            }

            @Override
            public void didClickCancel(Auth2FAProviderType type) {
            }
        };
    }

    @Test
    public void job3_beneficiaryAddedListedUsedAndDeleted() {
        BeneficiaryAccount b = new BeneficiaryAccount();
        b.ReceiverName = "";
        b.ToAccountNo = "1011000000047";
        b.ToBankCode = "";
        b.ToBranchCode = "101";
        b.BeneficiaryAlias = "Salma";
        b.TransferType = TransferTypeConstant.OTHER_ACCOUNT.name();
        b.Tpin = TPIN;
        Outcome asked = await(o -> manager.addBeneficiary(createListener(o), b));
        assertNotNull(asked.otp);
        b.Otp = server.lastOtp(MOBILE);
        assertEquals("Beneficiary added successfully.", await(o -> manager.addBeneficiary(createListener(o), b)).done);

        BeneficiaryAccount saved = null;
        for (BeneficiaryAccount a : beneficiaries(TransferTypeConstant.OTHER_ACCOUNT.getTransferForName())) {
            if ("1011000000047".equals(a.ToAccountNo)) {
                saved = a;
            }
        }
        assertNotNull(saved);
        assertEquals("Salma Begum", saved.ReceiverName);

        BankAccount to = new BankAccount(saved);
        Outcome paid = sendWithOtp((o, otp) -> manager.transfer(fundListener(o), transfer(to, 700, "Rent", TransferTypeConstant.OTHER_ACCOUNT, otp, null)));
        assertNotNull(paid.done);
        assertAmount("8700", balance("1011000000047"));

        BeneficiaryAccount gone = saved;
        gone.Tpin = TPIN;
        Outcome deleted = await(o -> manager.getDirectDelete(new OnDeleteBeneficiaryListener() {
            @Override
            public void sendOtp(String message) {
                o.otp = message;
            }

            @Override
            public void onDelete(String message) {
                o.done = message;
            }

            @Override
            public void didError(String message) {
                o.error = message;
            }
        }, gone));
        assertNotNull(deleted.done);
        for (BeneficiaryAccount a : beneficiaries(TransferTypeConstant.OTHER_ACCOUNT.getTransferForName())) {
            assertFalse("1011000000047".equals(a.ToAccountNo));
        }
    }

    @Test
    public void job4_walletTransfersToFirstCashBkashAndNagad() {
        Outcome unknown = await(o -> manager.transferToNagad(fundListener(o),
                transfer(account("01700000000", "0", "Nobody", "0"), 100, "Gift", TransferTypeConstant.BKASH, null, null)));
        assertEquals("No BKASH account found for 01700000000.", unknown.error);

        List<BeneficiaryAccount> bkash = beneficiaries("BKASH");
        assertEquals("01711000001", bkash.get(0).ToAccountNo);
        Outcome toBkash = sendWithOtp((o, otp) -> manager.transferToNagad(fundListener(o),
                transfer(new BankAccount(bkash.get(0)), 1000, "Gift", TransferTypeConstant.BKASH, otp, null)));
        assertNotNull(toBkash.done);
        Outcome toFirstCash = sendWithOtp((o, otp) -> manager.transferToNagad(fundListener(o),
                transfer(new BankAccount(beneficiaries("FIRSTCASH").get(0)), 300, "Gift", TransferTypeConstant.FIRSTCASH, otp, null)));
        assertNotNull(toFirstCash.done);
        Outcome toNagad = sendWithOtp((o, otp) -> manager.transferFundToNagad(fundListener(o),
                transfer(new BankAccount(beneficiaries("NAGAD").get(0)), 200, "Gift", TransferTypeConstant.NAGAD, otp, null)));
        assertNotNull(toNagad.done);
        assertAmount("48500", balance(SAVINGS));
        assertEquals(1000, server.bank().list("wallets").get(0).getAsJsonObject().get("received").getAsInt());
    }

    /** An EMV QR payload as a merchant's Bangla QR carries it, with its CRC. */
    private static String banglaQr(String merchantPan) {
        String npsb = tlv("00", "bd.gov.bb") + tlv("02", "5001") + tlv("03", merchantPan);
        String p = tlv("00", "01") + tlv("01", "12") + tlv("26", npsb) + tlv("52", "5411") + tlv("53", "050")
                + tlv("58", "BD") + tlv("59", "Grocery") + tlv("60", "Dhaka") + "6304";
        int crc = 0xFFFF;
        for (byte b : p.getBytes()) {
            crc ^= (b & 0xFF) << 8;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return p + String.format("%04X", crc & 0xFFFF);
    }

    private static String tlv(String tag, String value) {
        return tag + String.format("%02d", value.length()) + value;
    }

    @Test
    public void job5_qrCashTellerAndBanglaQrCardRegistrationAndPayment() throws Exception {
        Outcome teller = await(o -> {
            try {
                manager.fetchQrCashMerchantAccount(new TransactionManager.OnFetchQRCashAccountListener() {
                    @Override
                    public void didFetchQRCashAccount(QrCashWithdraw q) {
                        o.done = q.teller_branch_name;
                    }

                    @Override
                    public void didError(String message) {
                        o.error = message;
                    }
                }, "TELLER-101-7");
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
        });
        assertEquals("Motijheel Branch", teller.done);

        String[] serial = new String[1];
        TransactionManager.OnCardRegistrationListener[] reg = new TransactionManager.OnCardRegistrationListener[1];
        Outcome registered = new Outcome();
        reg[0] = new TransactionManager.OnCardRegistrationListener() {
            @Override
            public void askFor2fa(String message, boolean isNew) {
                registered.error = message;
            }

            @Override
            public void didRegisterBanglaQRCard(String message) {
                registered.done = message;
            }

            @Override
            public void askFor2faCode(String message, String cardSerialNo, boolean isNew) {
                serial[0] = cardSerialNo;
            }

            @Override
            public void didError(String message) {
                registered.error = message;
            }
        };
        String pan = "4111222233334444";
        manager.registerBanglaQRCard(reg[0], pan, "12", "29", "15/01/1990", MOBILE, "rahim@example.com", TPIN, "", "");
        waitFor(() -> serial[0] != null || registered.arrived());
        manager.registerBanglaQRCard(reg[0], pan, "12", "29", "15/01/1990", MOBILE, "rahim@example.com", TPIN, server.lastOtp(MOBILE), serial[0]);
        waitFor(registered::arrived);
        assertEquals("Card registered successfully.", registered.done);
        List<RegisteredCardList> cards = new ArrayList<>();
        await(o -> manager.fetchRegisteredCardList(new TransactionManager.OnFetchRegisteredBanglaQRCardList() {
            @Override
            public void didFetchCardList(List<RegisteredCardList> list) {
                cards.addAll(list);
                o.done = "ok";
            }

            @Override
            public void didError(String message) {
                o.error = message;
            }
        }));
        assertEquals(pan, cards.get(0).getFullPan());

        TransactionRequest[] scanned = new TransactionRequest[1];
        await(o -> manager.fetchBanglaQrAccount(new TransactionManager.OnFetchBanglaQRAccountListener() {
            @Override
            public void didFetchBanglaQRAccount(TransactionRequest request) {
                scanned[0] = request;
                o.done = "ok";
            }

            @Override
            public void didError(String message) {
                o.error = message;
            }
        }, banglaQr("9999000011112222")));
        String merchantPan = scanned[0].getPayLoadData().getMerchantAccountInformation().getNpsB26().getMerchantPAN03();
        assertEquals("Grocery", scanned[0].getPayLoadData().getMerchantName59());

        Outcome pay = new Outcome();
        String[] paySerial = new String[1];
        TransactionManager.OnBanglaQRTransactionListenerITCL payListener = new TransactionManager.OnBanglaQRTransactionListenerITCL() {
            @Override
            public void askFor2fa(String message, boolean isNew) {
                pay.error = message;
            }

            @Override
            public void didTransfer(String message) {
                pay.done = message;
            }

            @Override
            public void askFor2faForSerialNumber(String message, String serialNumber, boolean isNew) {
                paySerial[0] = serialNumber;
            }

            @Override
            public void didError(String message) {
                pay.error = message;
            }
        };
        manager.transactBanglaQRPayITCL(payListener, pan, merchantPan, "", "500.0", "500.0", "0.0", scanned[0].getEncryptedPayLoadString(),
                null, null, null, null, null, null, null, "Groceries", null, "", TPIN);
        waitFor(() -> paySerial[0] != null || pay.arrived());
        manager.transactBanglaQRPayITCL(payListener, pan, merchantPan, paySerial[0], "500.0", "500.0", "0.0", scanned[0].getEncryptedPayLoadString(),
                null, null, null, null, null, null, null, "Groceries", null, server.lastOtp(MOBILE), TPIN);
        waitFor(pay::arrived);
        assertTrue(pay.done, pay.done.startsWith("Payment of 500.0 BDT to Corner Grocery successful."));
        assertAmount("49500", balance(SAVINGS));
        assertAmount("8500", balance("1011000000047"));
    }

    @Test
    public void job5_scannedBanglaQrReachesTheScreenAsTheScannerReturnsIt() {
        BanglaQRScannerActivity screen = Robolectric.buildActivity(BanglaQRScannerActivity.class).setup().get();
        // the screen opened the scanner at once; the camera's part is the scanner library's answer
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(com.norsavio.touchlibrary.qrpay.CaptureActivityAnyOrientation.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, banglaQr("9999000011112222")));
        TextView merchant = screen.findViewById(com.norsavio.touchlibrary.R.id.textVewMerchantName);
        waitFor(() -> "Grocery".contentEquals(merchant.getText()));
        screen.findViewById(com.norsavio.touchlibrary.R.id.doneButton).performClick();
        assertTrue(screen.isFinishing());
        TransactionRequest picked = (TransactionRequest) shadowOf(screen).getResultIntent().getSerializableExtra(TransferBundleKeys.Destination.name());
        assertEquals("9999000011112222", picked.getSelectedMarchentPAN());
    }

    @Test
    public void job5_scannedQrCashTellerIsKeptAndReturned() {
        Intent open = new Intent(activity, CommonDisplayFragmentActivity.class)
                .putExtra(BundleKeys.MenuItem.name(), new AppMenuItem(activity, AppMenuItem.MenuKey.QR_CASH));
        CommonDisplayFragmentActivity screen = Robolectric.buildActivity(CommonDisplayFragmentActivity.class, open).setup().get();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT,
                "{\"teller_id\":\"T7\",\"teller_branch_id\":\"101\",\"teller_branch_name\":\"Motijheel Branch\"}"));
        waitFor(screen::isFinishing);
        assertEquals("101", shadowOf(screen).getResultIntent().getStringExtra("teller_branch_id"));
        assertEquals("T7", AppPreference.getTellerId(activity));
    }

    private List<CustomerAutoPayList> autoPays(AutoPayManager autoPay, String kind) {
        List<CustomerAutoPayList> out = new ArrayList<>();
        await(o -> autoPay.fetchCustomerAutoPayList(new AutoPayManager.OnCustomerAutoPayList() {
            @Override
            public void didFetchCustomerAutoPayList(List<CustomerAutoPayList> list) {
                out.addAll(list);
                o.done = "ok";
            }

            @Override
            public void didError(String message) {
                o.error = message;
            }
        }, kind));
        return out;
    }

    private AutoPayManager.OnAddUpdateDeleteCustomerAutoPayForUtilityBillPayment utilityListener(Outcome o) {
        return new AutoPayManager.OnAddUpdateDeleteCustomerAutoPayForUtilityBillPayment() {
            @Override
            public void didAddUpdateDeleteCustomerAutoPayForUtilityBillPayment(String message) {
                o.done = message;
            }

            @Override
            public void askFor2fa(String message, boolean firstTime) {
                o.otp = message;
            }

            @Override
            public void didError(String message) {
                o.error = message;
            }
        };
    }

    private AutoPayManager.OnAddUpdateDeleteCustomerAutoPayForFundTransferListener transferRuleListener(Outcome o) {
        return new AutoPayManager.OnAddUpdateDeleteCustomerAutoPayForFundTransferListener() {
            @Override
            public void didAddUpdateDeleteCustomerAutoPayForFundTransfer(String message) {
                o.done = message;
            }

            @Override
            public void askFor2fa(String message, boolean firstTime) {
                o.otp = message;
            }

            @Override
            public void didError(String message) {
                o.error = message;
            }
        };
    }

    private AutoPayForUtility utilityRule(String type, String billNumber, String mobile, String amount) {
        AutoPayForUtility u = new AutoPayForUtility();
        u.setAction("ADD");
        u.setUtilityServiceBillType(type);
        u.setBillNumber(billNumber);
        u.setBillMobileNumber(mobile);
        u.setBillAmount(amount);
        u.setPaymentBranchId("101");
        u.setPaymentAccountNumber(SAVINGS);
        u.setStartDate("2027-01-01");
        u.setFreqTypes("M");
        u.setFreqNumber("1");
        u.setTpin(TPIN);
        return u;
    }

    @Test
    public void job6_autoPayRulesForTransferBillAndTopUpCreatedListedAndDeleted() {
        AutoPayManager autoPay = new AutoPayManager(activity, AppBaseController.get().getUserSettings());
        List<AutoPayFreqTypes> freq = new ArrayList<>();
        await(o -> autoPay.fetchAutoPayFreqTypes(new AutoPayManager.OnAutoPayFreqTypes() {
            @Override
            public void didFetchAutoPayFreqTypes(List<? extends AutoPayFreqTypes> list) {
                freq.addAll(list);
                o.done = "ok";
            }

            @Override
            public void didError(String message) {
                o.error = message;
            }
        }));
        AutoPayForFundTransfer rule = new AutoPayForFundTransfer();
        rule.setAction("ADD");
        rule.setStartDate("2027-01-01");
        rule.setFreqType(freq.get(2).getId());
        rule.setAutopayFreqNumber("1");
        rule.setTpin(TPIN);
        rule.setFroM_ACCOUNT_NO(SAVINGS);
        rule.setFroM_BRANCH_ID("101");
        rule.setTO_ACCOUNT_NO(CURRENT);
        rule.setTO_BRANCH_ID("101");
        rule.setAmounT_LCY("2500");
        rule.setTransfeR_TYPE("OWNBANK");
        rule.setReceiveR_NM("Rahim Uddin");
        assertNotNull(await(o -> autoPay.AddUpdateDeleteCustomerAutoPayForFundTransferListener(transferRuleListener(o), rule, null)).otp);
        assertEquals("Auto pay added successfully.",
                await(o -> autoPay.AddUpdateDeleteCustomerAutoPayForFundTransferListener(transferRuleListener(o), rule, server.lastOtp(MOBILE))).done);

        AutoPayForUtility bill = utilityRule("DESCO", "100200300", "", "1200");
        AutoPayForUtility topUp = utilityRule("TOPUP", "", "01711000001", "100");
        for (AutoPayForUtility u : new AutoPayForUtility[]{bill, topUp}) {
            assertNotNull(await(o -> autoPay.AddUpdateDeleteCustomerAutoPayForUtilityBillPayment(utilityListener(o), u, null)).otp);
            assertNotNull(await(o -> autoPay.AddUpdateDeleteCustomerAutoPayForUtilityBillPayment(utilityListener(o), u, server.lastOtp(MOBILE))).done);
        }

        List<CustomerAutoPayList> transfers = autoPays(autoPay, "FT");
        assertEquals(1, transfers.size());
        assertEquals("Own Bank Account Transaction", transfers.get(0).getTransactionType());
        List<CustomerAutoPayList> utility = autoPays(autoPay, "UT");
        assertEquals(2, utility.size());
        assertEquals("Mobile Recharge", utility.get(1).getTransactionType());

        rule.setAction("DEL");
        rule.setAutopaySvcId(transfers.get(0).getAutopaySvcId());
        assertNotNull(await(o -> autoPay.AddUpdateDeleteCustomerAutoPayForFundTransferListener(transferRuleListener(o), rule, null)).otp);
        assertEquals("Auto pay deleted successfully.",
                await(o -> autoPay.AddUpdateDeleteCustomerAutoPayForFundTransferListener(transferRuleListener(o), rule, server.lastOtp(MOBILE))).done);
        assertTrue(autoPays(autoPay, "FT").isEmpty());
    }
}

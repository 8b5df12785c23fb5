/*
 * Serves in-memory banking transfer endpoints over the shared Bank data: the constructor merges
 * seed lists from a classpath JSON resource into bank.data wherever a key is absent and appends
 * the wallet beneficiaries, then register binds each route to a handler. The handlers that move
 * money or save records check TPIN and inputs first, then use a two-call OTP flow: a request
 * without an OTP sends one and returns, and a repeat with a valid OTP applies the change. Balances
 * change by BigDecimal arithmetic on Bank.Account objects, and each transfer is appended to the
 * transfers list. Beneficiary and auto-pay ids come from one counter starting at 100, and card
 * serials wait in a map between the two registration calls.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Transfers part: own-bank, other-bank (EFT, RTGS, NPSB) and wallet transfers, banks and branches,
 * account-name lookup, beneficiaries, QR pay / QR cash / Bangla QR (card registration, payload
 * parsing, payment) and auto-pay rules. Its own seed data is stub-data-transfers.json, added to the
 * bank's data where the main data file has no list of that name.
 */
public class TransfersApi {
    private final Bank bank;
    /** card serial number (sent with a registration OTP) -> full PAN */
    private final Map<String, String> pendingCards = new HashMap<>();
    private int nextId = 100;

    public TransfersApi(Bank bank) throws IOException {
        this.bank = bank;
        try (InputStream in = TransfersApi.class.getResourceAsStream("/stub-data-transfers.json")) {
            JsonObject seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (!bank.data.has(e.getKey())) {
                    bank.data.add(e.getKey(), e.getValue());
                }
            }
            bank.list("beneficiaries").addAll(seed.getAsJsonArray("walletBeneficiaries"));
        }
    }

    public void register(Router r) {
        r.authGet("/api/bankaccount/getCbsAccInfo", this::accountName);
        r.get("/api/BankAccount/branchInfo", q -> Res.ok(map("branches", "brancH_ID", "branchId", "brancH_NM", "branchName")));
        r.authGet("/api/bankaccount/bankInfo", q -> Res.ok(bank.list("eftBanks")));
        r.authGet("/api/BankInfo/CreditCardBankInfo", q -> Res.ok(creditCardBanks()));
        r.authGet("/api/BankAccount/getRtgsBankList", q -> Res.ok(map("eftBanks", "rtgS_BANK_ID", "banK_ID", "rtgS_BANK_NM", "banK_NM", "logO_URL", "logO_URL")));
        r.authGet("/api/BankAccount/getNPSBBankList", q -> Res.ok(bank.list("npsbBanks")));
        r.authGet("/api/bankaccount/bankBranchInfo", q -> Res.ok(branchesOf(q.str("bankId"), "BANK_BR_ID", "BANK_BR_NM", "BRANCH_ID_CB_CLG")));
        r.authGet("/api/BankAccount/getRtgsBranchList", q -> Res.ok(branchesOf(q.str("bankId"), "rtgS_BRANCH_ID", "rtgS_BRANCH_NM", null)));
        r.authGet("/api/bankaccount/getRtgsCountryList", q -> Res.ok(bank.list("rtgsCountries")));
        r.authPost("/api/FundTransfer/fundTransfer", this::fundTransfer);
        r.authGet("/api/Beneficiary/GetBeneficiaryList", this::beneficiaries);
        r.authPost("/api/Beneficiary/AddBeneficiary", this::addBeneficiary);
        r.authPost("/api/Beneficiary/DeleteBeneficiary", this::deleteBeneficiary);
        r.authGet("/api/QrCode/GetQrAccount", q -> found(find("qrAccounts", "qrCode", q.str("id")), "No account for this QR code."));
        r.authGet("/api/QrCode/GetQRCodeParsedDataForQRCash", q -> found(find("tellers", "qrCode", q.str("payload")), "Invalid QR code."));
        r.authPost("/api/BanglaQR/CardRegistration", this::registerCard);
        r.authGet("/api/BanglaQR/GetRegisteredCardsList", q -> Res.ok(cardsOf(q.customer())));
        r.authPost("/api/BanglaQR/ChangeRegisteredCardTagStatus", this::untagCard);
        r.authGet("/api/BanglaQR/ProcessPayLoad", this::processPayload);
        r.authPost("/api/BanglaQR/Transaction", this::banglaQrPay);
        r.authGet("/api/AutoPay/GetAutoPayTypesIDInString", q -> Res.ok(bank.list("autoPayTypes")));
        r.authGet("/api/AutoPay/GetAutoPayFreqTypes", q -> Res.ok(bank.list("autoPayFreqTypes")));
        r.authGet("/api/AutoPay/GetCustomerAutoPayList", this::autoPayList);
        r.authGet("/api/AutoPay/GetCustomerAutoPayDetails", this::autoPayDetails);
        r.authPost("/api/AutoPay/AddUpdateDeleteCustomerAutoPayForFundTransfer", q -> saveAutoPay(q, "FT"));
        r.authPost("/api/AutoPay/AddUpdateDeleteCustomerAutoPayForUtilityBillPayment", q -> saveAutoPay(q, "UT"));
    }

    /**
     * The account list belongs to the accounts part: served from here only when no part has
     * registered it before this runs (StubServer.start calls this last).
     */
    public void registerFallbacks(Router r) {
        try {
            r.route("*", "/api/BankAccount/getAccountList", true, this::accountList);
        } catch (IllegalStateException servedElsewhere) {
            // the accounts part serves it
        }
    }

    // ---- lists

    private List<JsonObject> map(String list, String... pairs) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : bank.list(list)) {
            JsonObject o = new JsonObject();
            for (int i = 0; i < pairs.length; i += 2) {
                o.add(pairs[i], e.getAsJsonObject().get(pairs[i + 1]));
            }
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> creditCardBanks() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : bank.list("eftBanks")) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            List<JsonObject> branches = branchesOf(o.get("banK_ID").getAsString(), "brancH_ID", "brancH_NM", null);
            o.add("brancH_ID", branches.isEmpty() ? null : branches.get(0).get("brancH_ID"));
            o.add("brancH_NM", branches.isEmpty() ? null : branches.get(0).get("brancH_NM"));
            out.add(o);
        }
        return out;
    }

    private List<JsonObject> branchesOf(String bankId, String idKey, String nameKey, String clgKey) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : bank.list("bankBranches")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("bankId").getAsString().equals(bankId)) {
                JsonObject o = new JsonObject();
                o.add(idKey, b.get("BANK_BR_ID"));
                o.add(nameKey, b.get("BANK_BR_NM"));
                if (clgKey != null) {
                    o.add(clgKey, b.get("BRANCH_ID_CB_CLG"));
                }
                out.add(o);
            }
        }
        return out;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : bank.list(list)) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (v != null && !v.isJsonNull() && v.getAsString().equalsIgnoreCase(value == null ? "" : value.trim())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static Object found(Object o, String notFound) {
        return o == null ? Res.failed(notFound) : Res.ok(o);
    }

    private String branchName(String branchId) {
        JsonObject b = find("branches", "branchId", branchId);
        return b == null ? "" : b.get("branchName").getAsString();
    }

    private Object accountName(Req q) {
        Bank.Account a = bank.account(q.str("accountNumber"));
        if (a == null || (!q.str("branchId").isEmpty() && !a.branchId.equals(q.str("branchId")))) {
            return Res.failed("Account not found.");
        }
        return Res.ok(a.title);
    }

    private Object accountList(Req q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Bank.Account a : bank.accountsOf(q.customer().customerId)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ACCOUNT_NUMBER", a.accountNo);
            m.put("ACCOUNT_TITLE", a.title);
            m.put("AVAILABLE_BALANCE", a.balance.toPlainString());
            m.put("OUTSTANDING_BAL_LCY", a.balance.toPlainString());
            m.put("BRANCH_ID", a.branchId);
            m.put("BRANCH_NM", branchName(a.branchId));
            m.put("CURRENCY_NM", a.currency);
            m.put("PRODUCT_NM", a.type);
            m.put("PRODUCT_CODE", a.type.toUpperCase(Locale.ROOT));
            out.add(m);
        }
        return Res.ok(out);
    }

    /** The server's code of a transfer type the app sends by its enum name (OTHER_ACCOUNT...). */
    private static String code(String type) {
        String t = type.trim().toUpperCase(Locale.ROOT);
        switch (t) {
            case "OWN_AC":
            case "JBL_TO_JBL":
                return "OWNBANK";
            case "OTHER_ACCOUNT":
            case "JBL_OWN_TO_OWN":
            case "ADD_MONEY":
                return "OWNBANKOTHERACC";
            case "NPSB":
                return "NPSBA2A";
            case "QR_PAY":
                return "QRPAY";
            case "QR_CASH":
                return "QRCASH";
            default:
                return t;
        }
    }

    // ---- checks shared by transfers, payments and rules

    private Object otpStep(String mobile, String otp) {
        if (otp == null || otp.isEmpty()) {
            bank.sendOtp(mobile);
            return Res.otp("An OTP has been sent to your mobile number.");
        }
        return bank.checkOtp(mobile, otp) ? null : Res.otpFailed("Invalid OTP. Please try again.");
    }

    private static BigDecimal amount(String s) {
        try {
            BigDecimal v = new BigDecimal(s.trim());
            return v.signum() > 0 ? v : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private BigDecimal limit(String type) {
        JsonObject limits = bank.object("transferLimits");
        JsonElement l = limits.has(type) ? limits.get(type) : limits.get("default");
        return l.getAsBigDecimal();
    }

    /** Refusal of an amount from the source account, or null when it may go. */
    private Object refuse(Bank.Customer c, Bank.Account from, BigDecimal amount, String type) {
        if (from == null || !from.customerId.equals(c.customerId)) {
            return Res.failed("Invalid source account.");
        }
        if (amount == null) {
            return Res.failed("Invalid amount.");
        }
        if (amount.compareTo(limit(type)) > 0) {
            return Res.failed("The amount exceeds your transfer limit of " + limit(type).toPlainString() + " BDT.");
        }
        if (amount.compareTo(from.balance) > 0) {
            return Res.failed("Insufficient balance.");
        }
        return null;
    }

    private JsonObject record(Bank.Customer c, String type, Bank.Account from, String to, BigDecimal amount, String receiver, String purpose) {
        String id = "TX" + bank.digits(10);
        JsonObject t = new JsonObject();
        t.addProperty("transactionId", id);
        t.addProperty("customerId", c.customerId);
        t.addProperty("type", type);
        t.addProperty("from", from.accountNo);
        t.addProperty("to", to);
        t.addProperty("receiver", receiver);
        t.addProperty("amount", amount);
        t.addProperty("at", Bank.now());
        t.addProperty("purpose", purpose);
        bank.list("transfers").add(t);
        bank.log(c, 3, type + " transfer of " + amount.toPlainString() + " to " + to, "MOB");
        return t;
    }

    // ---- fund transfer

    private Object fundTransfer(Req q) {
        Bank.Customer c = q.customer();
        String type = code(q.str("TRANSFER_TYPE"));
        if (!q.str("TPIN").equals(c.tpin)) {
            return Res.failed("Invalid TPIN.");
        }
        Bank.Account from = bank.account(q.str("FROM_ACCOUNT_NO"));
        BigDecimal amount = amount(q.str("AMOUNT_LCY"));
        Object refused = refuse(c, from, amount, type);
        if (refused != null) {
            return refused;
        }
        String toNo = q.str("TO_ACCOUNT_NO");
        Bank.Account to = null;
        JsonObject wallet = null;
        switch (type) {
            case "OWNBANK":
            case "OWNBANKOTHERACC":
            case "QRPAY":
                to = bank.account(toNo);
                if (to == null || to == from || (type.equals("OWNBANK") && !to.customerId.equals(c.customerId))) {
                    return Res.failed("Invalid destination account.");
                }
                break;
            case "EFT":
            case "RTGS":
                if (find("eftBanks", "banK_ID", q.str("BANK_ID")) == null || toNo.isEmpty()) {
                    return Res.failed("Invalid destination bank or account.");
                }
                break;
            case "QRCASH":
                // the app sends the teller by its branch (the scanner blanks teller_id)
                if (find("tellers", "teller_branch_id", q.str("TO_BRANCH_ID")) == null) {
                    return Res.failed("Invalid teller.");
                }
                break;
            case "BKASH":
            case "NAGAD":
            case "FIRSTCASH":
                for (JsonElement e : bank.list("wallets")) {
                    JsonObject w = e.getAsJsonObject();
                    if (w.get("provider").getAsString().equals(type) && Bank.sameMobile(w.get("number").getAsString(), toNo)) {
                        wallet = w;
                    }
                }
                if (wallet == null) {
                    return Res.failed("No " + type + " account found for " + toNo + ".");
                }
                break;
            default:
                if (!type.startsWith("NPSB") || toNo.isEmpty()) {
                    return Res.failed("This transfer type is not supported.");
                }
        }
        Object step = otpStep(c.mobile, q.str("OTP"));
        if (step != null) {
            return step;
        }
        from.balance = from.balance.subtract(amount);
        if (to != null) {
            to.balance = to.balance.add(amount);
        }
        if (wallet != null) {
            JsonElement got = wallet.get("received");
            wallet.addProperty("received", (got == null ? BigDecimal.ZERO : got.getAsBigDecimal()).add(amount));
        }
        JsonObject t = record(c, type, from, toNo, amount, q.str("RECEIVER_NM"), q.str("PURPOSE_OF_TRANSACTION"));
        return Res.ok("Transfer successful.", t.get("transactionId").getAsString());
    }

    // ---- beneficiaries (seed entries use type WITHIN / OTHER; new ones the app's transfer type)

    private static String typeOf(JsonObject b) {
        String t = b.get("type").getAsString();
        return t.equals("WITHIN") ? "OWNBANKOTHERACC" : t.equals("OTHER") ? "EFT" : t;
    }

    private static int idOf(JsonObject b) {
        return Integer.parseInt(b.get("beneficiaryId").getAsString().replaceAll("[^0-9]", ""));
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private Object beneficiaries(Req q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : bank.list("beneficiaries")) {
            JsonObject b = e.getAsJsonObject();
            if (s(b, "customerId").equals(q.customer().customerId) && typeOf(b).equals(code(q.str("BeneficiaryType")))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userId", q.customer().userId);
                m.put("beneficiaryId", idOf(b));
                m.put("receiverName", s(b, "name"));
                m.put("toAccountNo", s(b, "accountNo"));
                m.put("toDisplayAccountNo", s(b, "accountNo"));
                m.put("toBankCode", s(b, "bankId"));
                m.put("toBranchCode", s(b, "branchId"));
                m.put("toRoutingNum", s(b, "routingNo"));
                m.put("beneficiaryAlias", s(b, "alias").isEmpty() ? s(b, "name") : s(b, "alias"));
                m.put("transferType", typeOf(b));
                m.put("receiverType", s(b, "receiverType"));
                m.put("logoUrl", null);
                out.add(m);
            }
        }
        return Res.ok(out);
    }

    private Object addBeneficiary(Req q) {
        Bank.Customer c = q.customer();
        if (!q.str("tpin").equals(c.tpin)) {
            return Res.failed("Invalid TPIN.");
        }
        String type = code(q.str("transferType"));
        String accountNo = q.str("toAccountNo");
        String name = q.str("receiverName");
        if (type.startsWith("OWNBANK")) {
            Bank.Account a = bank.account(accountNo);
            if (a == null) {
                return Res.failed("Account not found.");
            }
            name = a.title;
        } else if (type.equals("EFT") || type.equals("RTGS")) {
            if (find("eftBanks", "banK_ID", q.str("toBankCode")) == null) {
                return Res.failed("Please select a bank.");
            }
        } else if (type.equals("BKASH") || type.equals("NAGAD") || type.equals("FIRSTCASH")) {
            JsonObject w = null;
            for (JsonElement e : bank.list("wallets")) {
                if (e.getAsJsonObject().get("provider").getAsString().equals(type) && Bank.sameMobile(s(e.getAsJsonObject(), "number"), accountNo)) {
                    w = e.getAsJsonObject();
                }
            }
            if (w == null) {
                return Res.failed("No " + type + " account found for " + accountNo + ".");
            }
            // "0" is the add form's placeholder for no name
            name = name.isEmpty() || name.equals("0") ? s(w, "name") : name;
        }
        if (accountNo.isEmpty()) {
            return Res.failed("Account number is required.");
        }
        for (JsonElement e : bank.list("beneficiaries")) {
            JsonObject b = e.getAsJsonObject();
            if (s(b, "customerId").equals(c.customerId) && typeOf(b).equals(type) && s(b, "accountNo").equals(accountNo)) {
                return Res.failed("This beneficiary already exists.");
            }
        }
        Object step = otpStep(c.mobile, q.str("otp"));
        if (step != null) {
            return step;
        }
        JsonObject b = new JsonObject();
        b.addProperty("customerId", c.customerId);
        b.addProperty("beneficiaryId", "B" + nextId++);
        b.addProperty("name", name);
        b.addProperty("accountNo", accountNo);
        b.addProperty("bankId", q.str("toBankCode"));
        b.addProperty("branchId", q.str("toBranchCode"));
        b.addProperty("routingNo", q.str("toRoutingNum"));
        b.addProperty("alias", q.str("beneficiaryAlias"));
        b.addProperty("receiverType", q.str("receiverType"));
        b.addProperty("type", type);
        bank.list("beneficiaries").add(b);
        return Res.ok("Beneficiary added successfully.", null);
    }

    private Object deleteBeneficiary(Req q) {
        Bank.Customer c = q.customer();
        if (!q.str("Tpin").isEmpty() && !q.str("Tpin").equals(c.tpin)) {
            return Res.failed("Invalid TPIN.");
        }
        JsonArray list = bank.list("beneficiaries");
        for (int i = 0; i < list.size(); i++) {
            JsonObject b = list.get(i).getAsJsonObject();
            if (s(b, "customerId").equals(c.customerId) && String.valueOf(idOf(b)).equals(q.str("BeneficiaryId"))) {
                list.remove(i);
                return Res.ok("Beneficiary deleted.", null);
            }
        }
        return Res.failed("Beneficiary not found.");
    }

    // ---- Bangla QR: cards, payload, payment

    private List<JsonObject> cardsOf(Bank.Customer c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : bank.list("registeredCards")) {
            if (s(e.getAsJsonObject(), "customerId").equals(c.customerId)) {
                JsonObject card = e.getAsJsonObject().deepCopy();
                card.remove("customerId");
                out.add(card);
            }
        }
        return out;
    }

    private Object registerCard(Req q) {
        Bank.Customer c = q.customer();
        JsonObject card = find("cards", "fullPan", q.str("fullPAN"));
        if (card == null || !s(card, "expireMM").equals(q.str("expireMM")) || !s(card, "expireYY").equals(q.str("expireYY"))
                || !s(card, "dob").equals(Bank.isoDate(q.str("dateofBirth"))) || !Bank.sameMobile(s(card, "mobileNumber"), q.str("mobileNumber"))) {
            return Res.failed("The card details do not match our records.");
        }
        if (!q.str("TPIN").equals(c.tpin)) {
            return Res.failed("Invalid TPIN.");
        }
        if (q.str("otp").isEmpty()) {
            String serial = bank.digits(12);
            pendingCards.put(serial, s(card, "fullPan"));
            bank.sendOtp(c.mobile);
            return Res.of("OTP", "An OTP has been sent to your mobile number.", Map.of("cardSerialNumber", serial));
        }
        if (!s(card, "fullPan").equals(pendingCards.get(q.str("cardSerialNumber"))) || !bank.checkOtp(c.mobile, q.str("otp"))) {
            return Res.otpFailed("Invalid OTP. Please try again.");
        }
        pendingCards.remove(q.str("cardSerialNumber"));
        JsonObject reg = new JsonObject();
        reg.addProperty("customerId", c.customerId);
        reg.addProperty("fullPan", s(card, "fullPan"));
        reg.addProperty("expireDate", s(card, "expireMM") + "/" + s(card, "expireYY"));
        reg.addProperty("dob", s(card, "dob"));
        reg.addProperty("emBossingName", s(card, "emBossingName"));
        reg.addProperty("mobileNumber", s(card, "mobileNumber"));
        reg.addProperty("emailAddress", s(card, "emailAddress"));
        bank.list("registeredCards").add(reg);
        return Res.ok("Card registered successfully.", null);
    }

    private Object untagCard(Req q) {
        JsonArray list = bank.list("registeredCards");
        for (int i = 0; i < list.size(); i++) {
            JsonObject card = list.get(i).getAsJsonObject();
            if (s(card, "customerId").equals(q.customer().customerId) && s(card, "fullPan").equals(q.str("CardNo"))) {
                list.remove(i);
                return Res.ok("Card removed.", null);
            }
        }
        return Res.failed("Card not found.");
    }

    /** EMV tag-length-value fields of a QR payload; null when malformed or its CRC (tag 63) is wrong. */
    static Map<String, String> tlv(String payload) {
        Map<String, String> out = new LinkedHashMap<>();
        int i = 0;
        try {
            while (i < payload.length()) {
                String tag = payload.substring(i, i + 2);
                int len = Integer.parseInt(payload.substring(i + 2, i + 4));
                out.put(tag, payload.substring(i + 4, i + 4 + len));
                i += 4 + len;
            }
        } catch (RuntimeException e) {
            return null;
        }
        return out;
    }

    static String crc(String s) {
        int crc = 0xFFFF;
        for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
            crc ^= (b & 0xFF) << 8;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 0x8000) != 0 ? (crc << 1) ^ 0x1021 : crc << 1;
            }
        }
        return String.format("%04X", crc & 0xFFFF);
    }

    private Object processPayload(Req q) {
        String payload = q.str("payLoad");
        Map<String, String> f = tlv(payload);
        if (f == null || !f.containsKey("63") || !f.containsKey("26")
                || !f.get("63").equalsIgnoreCase(crc(payload.substring(0, payload.length() - 4)))) {
            return Res.failed("Invalid QR code.");
        }
        Map<String, String> npsb = tlv(f.get("26"));
        Map<String, String> extra = f.containsKey("62") ? tlv(f.get("62")) : new HashMap<>();
        JsonObject n26 = new JsonObject();
        n26.addProperty("globallyUniqueIdentifier_00", npsb.get("00"));
        n26.addProperty("acquirerID_02", npsb.get("02"));
        n26.addProperty("merchantPAN_03", npsb.get("03"));
        JsonObject mai = new JsonObject();
        mai.add("npsB_26", n26);
        JsonObject add = new JsonObject();
        add.addProperty("billNumber", extra.get("01"));
        add.addProperty("mobileNumber", extra.get("02"));
        add.addProperty("storeLabel", extra.get("03"));
        add.addProperty("terminalLabel", extra.get("07"));
        JsonObject data = new JsonObject();
        data.addProperty("payloadFormat", f.get("00"));
        data.addProperty("merchantPaymentAccount", f.get("01"));
        data.add("merchantAccountInformations", mai);
        data.addProperty("merchantCategoryCode", f.get("52"));
        data.addProperty("transactionCurrency", f.get("53"));
        data.addProperty("transactionAmount", f.get("54"));
        data.addProperty("convenienceIndicator", f.get("55"));
        data.addProperty("countryCode", f.get("58"));
        data.addProperty("merchantName", f.get("59"));
        data.addProperty("merchantCity", f.get("60"));
        data.add("additionalDataFieldForUser", add);
        data.addProperty("cyclicRedundancyCheck", f.get("63"));
        JsonObject req = new JsonObject();
        req.addProperty("encryptedPayLoadString", Base64.getEncoder().encodeToString(payload.getBytes(StandardCharsets.UTF_8)));
        req.addProperty("selectedMarchentPAN", npsb.get("03"));
        req.add("payLoadData", data);
        return Res.ok(req);
    }

    private Object banglaQrPay(Req q) {
        Bank.Customer c = q.customer();
        if (!q.str("TPIN").equals(c.tpin)) {
            return Res.failed("Invalid TPIN.");
        }
        JsonObject card = null;
        for (JsonObject reg : cardsOf(c)) {
            if (s(reg, "fullPan").equals(q.str("selectedOwnerPANHash"))) {
                card = find("cards", "fullPan", s(reg, "fullPan"));
            }
        }
        if (card == null) {
            return Res.failed("Please select a registered card.");
        }
        JsonObject merchant = find("qrMerchants", "merchantPAN", q.str("selectedMarchentPAN"));
        if (merchant == null) {
            return Res.failed("Unknown merchant.");
        }
        Bank.Account from = bank.account(s(card, "accountNo"));
        BigDecimal amount = amount(q.str("transactionAmount"));
        Object refused = refuse(c, from, amount, "BANGLAQR");
        if (refused != null) {
            return refused;
        }
        if (q.str("OTP").isEmpty()) {
            bank.sendOtp(c.mobile);
            return Res.of("OTP", "An OTP has been sent to your mobile number.", Map.of("serialNumber", bank.digits(12)));
        }
        if (!bank.checkOtp(c.mobile, q.str("OTP"))) {
            return Res.otpFailed("Invalid OTP. Please try again.");
        }
        Bank.Account to = bank.account(s(merchant, "accountNo"));
        from.balance = from.balance.subtract(amount);
        to.balance = to.balance.add(amount);
        String id = record(c, "BANGLAQR", from, to.accountNo, amount, s(merchant, "merchantName"), null).get("transactionId").getAsString();
        return Res.ok("Payment of " + amount.toPlainString() + " BDT to " + s(merchant, "merchantName") + " successful. TxnID: " + id, id);
    }

    // ---- auto-pay rules (kind FT: fund transfer, UT: bill payment / top-up)

    private Object autoPayList(Req q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : bank.list("autoPays")) {
            JsonObject p = e.getAsJsonObject();
            if (!s(p, "customerId").equals(q.customer().customerId) || !s(p, "kind").equalsIgnoreCase(q.str("FT_UT"))) {
                continue;
            }
            JsonObject log = p.getAsJsonObject("log");
            boolean ft = s(p, "kind").equals("FT");
            String type = ft ? s(log, "TRANSFER_TYPE") : s(log, "utilityServiceBillType");
            JsonObject names = bank.object("transferTypeNames");
            JsonObject t = find("autoPayTypes", "id", type);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("ReceiverNm", ft ? s(log, "RECEIVER_NM") : s(log, "customerName"));
            info.put("ReceiverBankNm", ft ? s(log, "BANK_ID") : "");
            info.put("ReceiverBranchNm", ft ? s(log, "TO_BRANCH_ID") : "");
            info.put("Source", ft ? s(log, "FROM_ACCOUNT_NO") : s(log, "paymentAccountNumber"));
            info.put("Destination", ft ? s(log, "TO_ACCOUNT_NO") : s(log, "billMobileNumber").isEmpty() ? s(log, "billNumber") : s(log, "billMobileNumber"));
            info.put("Amount", ft ? s(log, "AMOUNT_LCY") : s(log, "billamount"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("autopaySvcId", s(p, "autopaySvcId"));
            m.put("userId", q.customer().userId);
            m.put("customerId", q.customer().customerId);
            m.put("isAutopayEnable", "Y");
            m.put("startAutopayDt", s(p, "startDate") + "T00:00:00");
            m.put("previousAutopayDt", "");
            m.put("nextAutopayDt", s(p, "startDate") + "T00:00:00");
            m.put("autopayFreqType", s(p, "freqType"));
            m.put("autopayFreqNumber", s(p, "freqNumber"));
            m.put("transactionType", names.has(type) ? names.get(type).getAsString() : t != null ? s(t, "title") : type);
            m.put("basicInfo", Router.GSON.toJson(info));
            m.put("createdBy", q.customer().userId);
            m.put("createdAt", s(p, "createdAt"));
            m.put("regCustAutopayDetails", new ArrayList<>());
            out.add(m);
        }
        return Res.ok(out);
    }

    private JsonObject autoPay(Bank.Customer c, String id) {
        for (JsonElement e : bank.list("autoPays")) {
            if (s(e.getAsJsonObject(), "customerId").equals(c.customerId) && s(e.getAsJsonObject(), "autopaySvcId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object autoPayDetails(Req q) {
        JsonObject p = autoPay(q.customer(), q.str("AutopaySvcId"));
        if (p == null) {
            return Res.failed("Auto pay not found.");
        }
        JsonObject log = p.getAsJsonObject("log");
        if (s(p, "kind").equals("UT")) {
            log = log.deepCopy();
            log.add("tpin", p.get("tpin"));
            return Res.ok(log);
        }
        // the details answer spells a key lower case up to its first '_', the letter before it upper case (froM_BRANCH_ID)
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> e : log.entrySet()) {
            String k = e.getKey().toLowerCase(Locale.ROOT);
            int u = k.indexOf('_');
            out.add(u > 0 ? k.substring(0, u - 1) + Character.toUpperCase(k.charAt(u - 1)) + k.substring(u).toUpperCase(Locale.ROOT) : k, e.getValue());
        }
        // the app's delete sends the TPIN the details give back
        out.add("tpin", p.get("tpin"));
        return Res.ok(out);
    }

    private Object saveAutoPay(Req q, String kind) {
        Bank.Customer c = q.customer();
        if (!q.str("TPIN").equals(c.tpin)) {
            return Res.failed("Invalid TPIN.");
        }
        String action = q.str("Action").toUpperCase(Locale.ROOT);
        JsonObject existing = autoPay(c, q.str("AutopaySvcId"));
        JsonObject log = q.body.getAsJsonObject(kind.equals("FT") ? "IsFundTrfLog" : "IsUtilityPaymentLog");
        if (!action.equals("ADD") && existing == null) {
            return Res.failed("Auto pay not found.");
        }
        if (!action.equals("DEL")) {
            if (log == null) {
                return Res.failed("Auto pay details are missing.");
            }
            Bank.Account from = bank.account(s(log, kind.equals("FT") ? "FROM_ACCOUNT_NO" : "paymentAccountNumber"));
            BigDecimal amount = amount(s(log, kind.equals("FT") ? "AMOUNT_LCY" : "billamount"));
            String type = kind.equals("FT") ? s(log, "TRANSFER_TYPE") : "default";
            if (from == null || !from.customerId.equals(c.customerId)) {
                return Res.failed("Invalid source account.");
            }
            if (amount == null) {
                return Res.failed("Invalid amount.");
            }
            if (amount.compareTo(limit(type)) > 0) {
                return Res.failed("The amount exceeds your transfer limit of " + limit(type).toPlainString() + " BDT.");
            }
            if (Bank.isoDate(q.str("Startdate")) == null) {
                return Res.failed("Please select a valid start date.");
            }
            if (find("autoPayFreqTypes", "id", q.str("AutopayFreqType")) == null) {
                return Res.failed("Please select a frequency.");
            }
        }
        Object step = otpStep(c.mobile, q.str("OTP"));
        if (step != null) {
            return step;
        }
        if (action.equals("DEL")) {
            bank.list("autoPays").remove(existing);
            return Res.ok("Auto pay deleted successfully.", null);
        }
        JsonObject p = existing != null ? existing : new JsonObject();
        if (existing == null) {
            p.addProperty("autopaySvcId", String.valueOf(nextId++));
            p.addProperty("customerId", c.customerId);
            p.addProperty("kind", kind);
            p.addProperty("createdAt", Bank.now());
        }
        log = log.deepCopy();
        log.remove("TPIN");
        log.remove("OTP");
        p.addProperty("startDate", Bank.isoDate(q.str("Startdate")));
        p.addProperty("freqType", q.str("AutopayFreqType"));
        p.addProperty("freqNumber", q.str("AutopayFreqNumber"));
        p.addProperty("tpin", q.str("TPIN"));
        p.add("log", log);
        if (existing == null) {
            bank.list("autoPays").add(p);
        }
        return Res.ok(existing != null ? "Auto pay updated successfully." : "Auto pay added successfully.", null);
    }
}

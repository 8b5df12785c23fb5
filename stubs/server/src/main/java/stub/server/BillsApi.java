package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Bills part: bill inquiry and payment (postpaid bills by provider and bill number, prepaid
 * meters with a computed token, own bank credit cards), saved bill accounts, mobile top-up and the
 * bill payment history. Payments check the TPIN (and the OTP for customers with OTP 2FA) and
 * debit the account.
 */
public class BillsApi {
    /** History types of Get_FT_UT_TransactionTypeList. */
    private static final String[][] TYPES = {{"1", "Utility Bill"}, {"2", "Mobile Top Up"}, {"3", "Credit Card Bill"}};
    private final Bank bank;
    private final List<Map<String, Object>> savedAccounts = new ArrayList<>();
    private final List<Map<String, Object>> history = new ArrayList<>();
    private final List<Map<String, Object>> topUps = new ArrayList<>();
    private int nextId = 1;

    public BillsApi(Bank bank) {
        this.bank = bank;
    }

    public void register(Router r) {
        r.authPost("/api/UtilityBill/UtilityBillEnquery", this::inquiry);
        r.authGet("/api/UtilityBill/UtilityBillEnquery", q -> Res.ok(accountsOf(q.customer())));
        r.authPost("/api/UtilityBill/UtilityBillPayment", this::payment);
        r.authPost("/api/UtilityBill/MobileRecharge", this::topUp);
        r.authGet("/api/UtilityBill/GetPreviousTopUpMobileNumbers", this::previousTopUps);
        r.authPost("/api/utilitybill/AddbillacNumber", this::addAccount);
        r.route("DELETE", "/api/utilitybill/DeleteBillAccountNumber/{}", true, this::deleteAccount);
        r.authGet("/api/UtilityBill/GetUtilityList", q -> Res.ok(bank.list("utilities")));
        r.route("*", "/api/UtilityBill/getUtilityCategoryList", true, q -> Res.ok(bank.list("utilityCategories")));
        r.authGet("/api/BankAccount/EnquiryGetProviderORVendorZone", q -> Res.ok(bank.list("billZones")));
        r.authPost("/api/FundTransferDetails/Get_FT_UT_TransactionTypeList", q -> Res.ok(types()));
        r.authPost("/api/FundTransferDetails/GetTransactionReceiptReportDetails", this::report);
    }

    // ---- inquiry and payment

    private Object inquiry(Req q) {
        String type = q.str("utilityServiceBillType");
        String number = number(q);
        JsonObject bill = find("bills", "billNo", number, type);
        if (bill != null) {
            if (bill.get("paid").getAsBoolean()) {
                return Res.failed("This bill has already been paid.");
            }
            Map<String, Object> r = echo(q, bill.get("customerName").getAsString(), bill.get("amount").getAsBigDecimal());
            return Res.ok("Bill No: " + number + "\nCustomer: " + bill.get("customerName").getAsString()
                    + "\nAmount: " + money(bill.get("amount").getAsBigDecimal()) + " BDT\nDue date: "
                    + bill.get("dueDate").getAsString(), r);
        }
        JsonObject meter = find("meters", "meterNo", number, type);
        if (meter != null) {
            BigDecimal amount = amount(q.str("billamount"));
            return Res.ok("Meter No: " + number + "\nCustomer: " + meter.get("customerName").getAsString(),
                    echo(q, meter.get("customerName").getAsString(), amount == null ? BigDecimal.ZERO : amount));
        }
        JsonObject card = find("creditCards", "cardNo", number, null);
        if (card != null) {
            Map<String, Object> r = echo(q, card.get("holderName").getAsString(), card.get("outstanding").getAsBigDecimal());
            r.put("ownBankCreditCardDetails", cardDetails(card));
            return Res.ok("Card No: " + number + "\nOutstanding: " + money(card.get("outstanding").getAsBigDecimal()) + " BDT", r);
        }
        return Res.failed("No bill found for " + (number.isEmpty() ? "this number" : number) + ".");
    }

    /** The request's fields with the bill's amount and customer name (the app's TransferResponse). */
    private static Map<String, Object> echo(Req q, String name, BigDecimal amount) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : q.body.entrySet()) {
            r.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : null);
        }
        r.put("billNumber", number(q));
        r.put("billamount", money(amount));
        r.put("customerName", name);
        return r;
    }

    private Object payment(Req q) {
        Bank.Customer c = q.customer();
        Object refused = authorize(q, c);
        if (refused != null) {
            return refused;
        }
        String type = q.str("utilityServiceBillType");
        String number = number(q);
        BigDecimal amount = amount(q.str("billamount"));
        if (amount == null || amount.signum() <= 0) {
            return Res.failed("Invalid amount.");
        }
        Bank.Account a = bank.account(q.str("paymentAccountNumber"));
        if (a == null || !a.customerId.equals(c.customerId)) {
            return Res.failed("Please select your account to pay from.");
        }
        JsonObject bill = find("bills", "billNo", number, type);
        JsonObject meter = bill == null ? find("meters", "meterNo", number, type) : null;
        JsonObject card = bill == null && meter == null ? find("creditCards", "cardNo", number, null) : null;
        if (bill == null && meter == null && card == null) {
            return Res.failed("No bill found for " + (number.isEmpty() ? "this number" : number) + ".");
        }
        if (bill != null && bill.get("paid").getAsBoolean()) {
            return Res.failed("This bill has already been paid.");
        }
        if (bill != null && amount.compareTo(bill.get("amount").getAsBigDecimal()) != 0) {
            return Res.failed("The amount must be the bill amount, " + money(bill.get("amount").getAsBigDecimal()) + " BDT.");
        }
        if (card != null && amount.compareTo(card.get("outstanding").getAsBigDecimal()) > 0) {
            return Res.failed("The amount is more than the outstanding of the card.");
        }
        if (a.balance.compareTo(amount) < 0) {
            return Res.failed("Insufficient balance.");
        }
        Map<String, Object> receipt = record(c, a, card != null ? "3" : "1", type.isEmpty() ? "Bill" : type, number, amount);
        String message;
        if (bill != null) {
            bill.addProperty("paid", true);
            message = "Bill paid successfully.\nBill No: " + number;
        } else if (meter != null) {
            String token = token(number, amount, meter.get("vends") == null ? 0 : meter.get("vends").getAsInt());
            meter.addProperty("vends", meter.get("vends") == null ? 1 : meter.get("vends").getAsInt() + 1);
            receipt.put("token", token);
            message = "Recharge successful.\nMeter No: " + number + "\nToken: " + token;
        } else {
            card.addProperty("outstanding", card.get("outstanding").getAsBigDecimal().subtract(amount));
            message = "Credit card bill paid successfully.\nCard No: " + number;
        }
        // the debit last: a reader that sees it sees the bill, meter or card settled too
        a.balance = a.balance.subtract(amount);
        message += "\nAmount: " + money(amount) + " BDT\nTransaction ID: " + receipt.get("transactioN_ID");
        // the receipt also in the header/body form some payment screens read
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("successFalg", 1);
        header.put("successMessage", message);
        receipt.put("header", header);
        receipt.put("body", Map.of("transactionSerialNo", receipt.get("transactioN_ID")));
        // a card payment's caller keeps Result as the transaction id
        return Res.ok(message, card != null ? receipt.get("transactioN_ID") : Router.GSON.toJson(receipt));
    }

    /** The TPIN must be the customer's; a customer with OTP 2FA also confirms each payment by OTP. */
    private Object authorize(Req q, Bank.Customer c) {
        if (c.tpin == null || !c.tpin.equals(q.str("tpin"))) {
            return Res.failed("Invalid TPIN.");
        }
        if (c.loginOtp) {
            String otp = q.str("OTP").isEmpty() ? q.str("otp") : q.str("OTP");
            if (otp.isEmpty()) {
                bank.sendOtp(c.mobile);
                return Res.otp("An OTP has been sent to your mobile number.");
            }
            if (!bank.checkOtp(c.mobile, otp)) {
                return Res.otpFailed("Invalid OTP. Please try again.");
            }
        }
        return null;
    }

    /** A 20-digit token (groups of four) from the meter, amount and vend count. */
    static String token(String meter, BigDecimal amount, int vend) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest((meter + "|" + money(amount) + "|" + vend)
                    .getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (int i = 0; sb.length() < 24; i++) {
                if (i > 0 && i % 4 == 0) {
                    sb.append('-');
                }
                sb.append((h[i] & 0xff) % 10);
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- top-up

    private Object topUp(Req q) {
        Bank.Customer c = q.customer();
        String mobile = Bank.normMobile(q.str("billMobileNumber"));
        if (!mobile.matches("01[3-9][0-9]{8}")) {
            return Res.failed("Invalid mobile number.");
        }
        if (q.str("operatorId").isEmpty()) {
            return Res.failed("Please select the operator.");
        }
        BigDecimal amount = amount(q.str("billamount"));
        if (amount == null || amount.compareTo(BigDecimal.TEN) < 0 || amount.compareTo(new BigDecimal("10000")) > 0) {
            return Res.failed("The amount must be from 10 to 10000 BDT.");
        }
        Object refused = authorize(q, c);
        if (refused != null) {
            return refused;
        }
        Bank.Account a = bank.account(q.str("paymentAccountNumber"));
        if (a == null || !a.customerId.equals(c.customerId)) {
            return Res.failed("Please select your account to pay from.");
        }
        if (a.balance.compareTo(amount) < 0) {
            return Res.failed("Insufficient balance.");
        }
        a.balance = a.balance.subtract(amount);
        Map<String, Object> receipt = record(c, a, "2", "Mobile Top Up", mobile, amount);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("customerId", c.customerId);
        t.put("mobilE_NO", mobile);
        t.put("mobilE_OP", q.str("operatorId"));
        t.put("bilL_TYPE_FLAG", q.str("billCategory"));
        t.put("tranS_AMOUNT", money(amount));
        t.put("tranS_SL_NO", receipt.get("transactioN_ID"));
        topUps.add(t);
        return Res.ok("Recharge of " + money(amount) + " BDT to " + mobile + " is successful.", receipt.get("transactioN_ID"));
    }

    /** The customer's top-ups, newest first, one per number. */
    private Object previousTopUps(Req q) {
        List<Map<String, Object>> out = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (int i = topUps.size() - 1; i >= 0; i--) {
            Map<String, Object> t = topUps.get(i);
            if (t.get("customerId").equals(q.customer().customerId) && !seen.contains(t.get("mobilE_NO"))) {
                seen.add(t.get("mobilE_NO"));
                Map<String, Object> copy = new LinkedHashMap<>(t);
                copy.remove("customerId");
                out.add(copy);
            }
        }
        return Res.ok(out);
    }

    // ---- saved bill accounts

    private List<Map<String, Object>> accountsOf(Bank.Customer c) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : savedAccounts) {
            if (m.get("UserId").equals(c.userId)) {
                out.add(m);
            }
        }
        return out;
    }

    private Object addAccount(Req q) {
        String number = q.str("billacno");
        String provider = q.str("providercode");
        for (Map<String, Object> m : accountsOf(q.customer())) {
            if (m.get("BillAcNo").equals(number) && m.get("BillType").equals(provider)) {
                return Res.failed("This bill account number is already saved.");
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("UtilityBillId", nextId++);
        m.put("BillAcNo", number);
        m.put("UserId", q.customer().userId);
        m.put("BillType", provider);
        m.put("ProviderName", provider);
        savedAccounts.add(m);
        return Res.ok("Bill account number saved.", null);
    }

    private Object deleteAccount(Req q) {
        for (Map<String, Object> m : accountsOf(q.customer())) {
            if (String.valueOf(m.get("UtilityBillId")).equals(q.pathParam)) {
                savedAccounts.remove(m);
                return Res.ok("Bill Number Deleted", null);
            }
        }
        return Res.failed("No such bill account number.");
    }

    // ---- history

    private static List<Map<String, Object>> types() {
        List<Map<String, Object>> out = new ArrayList<>();
        for (String[] t : TYPES) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Id", t[0]);
            m.put("Title", t[1]);
            out.add(m);
        }
        return out;
    }

    /** One history entry, in the app's BillReceiptReport shape (plus its type). */
    private Map<String, Object> record(Bank.Customer c, Bank.Account a, String typeId, String typeName, String to, BigDecimal amount) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("typeId", typeId);
        m.put("iB_CUST_ID", c.customerId);
        m.put("transactioN_ID", "UT" + bank.digits(10));
        m.put("transactioN_DATE", Bank.now());
        m.put("transactioN_DATE_NM", new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH).format(new java.util.Date()));
        m.put("transfeR_TYPE", typeId);
        m.put("transfeR_TYPE_NM", typeName);
        m.put("froM_BRANCH_ID", a.branchId);
        m.put("froM_ACCOUNT_NO", a.accountNo);
        m.put("tO_ACCOUNT_NO", to);
        m.put("purposE_OF_TRANSACTION", typeName + " payment");
        m.put("amounT_LCY", money(amount));
        m.put("amounT_CCY", money(amount));
        history.add(m);
        return new LinkedHashMap<>(m);
    }

    /** The customer's entries of the type within the dates (MM/dd/yyyy as the app sends), newest first. */
    private Object report(Req q) {
        String from = date(q.str("startDate"));
        String to = date(q.str("endTime"));
        if (from == null || to == null) {
            return Res.failed("Please give the start and end dates.");
        }
        int count = q.str("count").isEmpty() ? 10 : Integer.parseInt(q.str("count"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = history.size() - 1; i >= 0 && out.size() < count; i--) {
            Map<String, Object> m = history.get(i);
            String day = ((String) m.get("transactioN_DATE")).substring(0, 10);
            if (m.get("iB_CUST_ID").equals(q.customer().customerId) && m.get("typeId").equals(q.str("FTandUTServiceID"))
                    && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                out.add(m);
            }
        }
        return out.isEmpty() ? Res.failed("No transaction found.") : Res.ok(out);
    }

    static String date(String s) {
        SimpleDateFormat us = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        us.setLenient(false);
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(us.parse(s));
        } catch (ParseException e) {
            return Bank.isoDate(s);
        }
    }

    // ---- helpers

    /** The bill, meter or card number of a request: billNumber, else customerid, else billAccountNumber. */
    private static String number(Req q) {
        for (String key : new String[]{"billNumber", "customerid", "billAccountNumber"}) {
            if (!q.str(key).isEmpty()) {
                return q.str(key);
            }
        }
        return "";
    }

    /** The entry of the data list with that number (and that provider, when type is given). */
    private JsonObject find(String list, String key, String number, String type) {
        for (JsonElement e : bank.list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsString().equals(number) && (type == null || o.get("billerId").getAsString().equalsIgnoreCase(type))) {
                return o;
            }
        }
        return null;
    }

    private static Map<String, Object> cardDetails(JsonObject card) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("carD_PA_NO", card.get("cardNo").getAsString());
        d.put("carD_PA_TITLE", card.get("holderName").getAsString());
        d.put("customeR_ID", card.get("customerId").getAsString());
        d.put("totaL_OUTSTANDING", money(card.get("outstanding").getAsBigDecimal()));
        d.put("miN_PAYMENT", money(card.get("minimumPayment").getAsBigDecimal()));
        d.put("crediT_LIMIT", money(card.get("creditLimit").getAsBigDecimal()));
        d.put("paymenT_DATE", card.get("paymentDate").getAsString());
        d.put("currencY_ID", "BDT");
        return d;
    }

    private static BigDecimal amount(String s) {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}

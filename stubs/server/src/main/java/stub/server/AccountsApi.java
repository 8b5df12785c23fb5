/*
 * Serves the account, cheque, card, opening, add-money and deposit-slip routes from one JSON
 * document read at construction. That document's extra accounts join the bank's list, and its
 * transactions become the mutable txns list. In this class a balance changes only through post,
 * which also appends a Txn; history then walks an account's sorted postings backward from the
 * current balance to give each row's opening and closing balance. Opening a scheme or term account
 * takes two calls: the first, without an OTP, only sends one, and the second debits the paying
 * account, credits the new one and stores its deposit, nominees and open date in the same JSON.
 * Add money credits the account only when the gateway's callback runs, and slip images are kept in
 * memory under their reference.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Accounts part: account list and details, balances, history and dated statements computed from
 * the stored transactions, cheque books and leaves, loan and deposit schedules, cards and their
 * statements, scheme/term account opening, add money through the card payment gateway, and
 * deposit slips. Its seed data is accounts-data.json (added to Bank's data and accounts).
 * The gateway is the CardGateway stand-in.
 */
public class AccountsApi {
    /** One posting: amount is positive for a credit, negative for a debit. */
    public static class Txn {
        public String accountNo;
        public String date;
        public BigDecimal amount;
        public String narration;
        public String mode;
        public String chequeNo;
    }

    private static final String BA = "/api/BankAccount/";
    private static final String AO = "/api/AccountOpening/";
    private final Bank bank;
    private final JsonObject data;
    public final List<Txn> txns;
    private final CardGateway gateway;
    private final List<Map<String, Object>> slips = new ArrayList<>();
    private final Map<String, byte[]> slipImages = new LinkedHashMap<>();

    public AccountsApi(Bank bank) throws IOException {
        this.bank = bank;
        gateway = new CardGateway(bank, "/gateway/pay/", "PAY");
        try (InputStream in = AccountsApi.class.getResourceAsStream("/accounts-data.json")) {
            data = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        List<Bank.Account> extra = Router.GSON.fromJson(data.get("extraAccounts"), new TypeToken<List<Bank.Account>>() { }.getType());
        bank.accounts.addAll(extra);
        txns = Router.GSON.fromJson(data.get("transactions"), new TypeToken<List<Txn>>() { }.getType());
    }

    public void register(Router r) {
        auth(r, BA + "getAccountList", this::accountList);
        auth(r, BA + "getAccountDetails", this::accountDetails);
        auth(r, BA + "getAccountBalance", this::accountBalance);
        auth(r, BA + "getAccountInterest", this::accountInterest);
        auth(r, BA + "lastNumberofTransactions", q -> history(q, null, null));
        auth(r, BA + "lastNumberofTransactionsDateWise", q -> history(q, q.str("FromDate"), q.str("ToDate")));
        auth(r, BA + "getChequeBookList", this::chequeBooks);
        auth(r, BA + "getUsedChequeDetail", q -> chequeLeaves(q, true));
        auth(r, BA + "getUnUsedChequeDetail", q -> chequeLeaves(q, false));
        auth(r, BA + "GetCustomerDocuments", q -> Res.ok(new ArrayList<>()));
        auth(r, "/api/Request/GetCardTaggedList", this::cardList);
        auth(r, BA + "FetchCreditCardDetails", this::cardDetails);
        auth(r, BA + "FetchCreditCardStatement", q -> cardStatement(q, true));
        auth(r, BA + "FetchCreditCardUnbilledTransactions", q -> cardStatement(q, false));
        auth(r, BA + "GetCardLastStatementInfo", this::cardLastStatement);
        auth(r, "/api/bankinfo/creditcards", this::creditCards);
        auth(r, AO + "GetSchemeTimeProductGroup", q -> Res.ok(data.get("openingGroups")));
        auth(r, AO + "GetSchemeTimeProductList", this::openingProducts);
        auth(r, AO + "GetSchemeTerms", this::schemeTerms);
        auth(r, AO + "GetSchemeInstallments", this::schemeInstallments);
        auth(r, AO + "GetSchemeAccountDetails", this::schemeDetails);
        auth(r, AO + "GetTimeinfo", this::timeInfo);
        auth(r, AO + "GetTimeAccountDetails", this::timeDetails);
        auth(r, AO + "OpenSchemeAccount", q -> open(q, true));
        auth(r, AO + "OpenTimeAccount", q -> open(q, false));
        auth(r, BA + "GetAccountWiseNomineeList", this::nominees);
        auth(r, "/api/AddMoney/GetSSLAmountDetails", this::addMoneyDetails);
        auth(r, "/api/AddMoney/InitializeSSlCommerz", this::addMoneyInit);
        gateway.register(r);
        auth(r, "/api/depositslip/upload", this::uploadSlip);
        auth(r, "/api/depositslip/list", q -> Res.ok(slipsOf(q.customer().customerId)));
        r.get("/depositslip/image/{}", q -> slipImages.getOrDefault(q.pathParam, new byte[0]));
    }

    private static void auth(Router r, String path, Router.Handler h) {
        r.route("*", path, true, h);
    }

    // ---- accounts

    private JsonObject product(Bank.Account a) {
        for (JsonElement e : data.getAsJsonArray("accountProducts")) {
            if (e.getAsJsonObject().get("type").getAsString().equalsIgnoreCase(a.type)) {
                return e.getAsJsonObject();
            }
        }
        return data.getAsJsonArray("accountProducts").get(0).getAsJsonObject();
    }

    private String kind(Bank.Account a) {
        return product(a).get("productType").getAsString();
    }

    private String branchName(String branchId) {
        for (JsonElement e : bank.list("branches")) {
            if (e.getAsJsonObject().get("branchId").getAsString().equals(branchId)) {
                return e.getAsJsonObject().get("branchName").getAsString();
            }
        }
        return "";
    }

    /** The session customer's account of that number, or null. */
    private Bank.Account own(Req q, String accountNo) {
        Bank.Account a = bank.account(accountNo);
        return a != null && a.customerId.equals(q.customer().customerId) ? a : null;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** A yyyy-MM-dd[THH:mm:ss] date the way the account screens parse it: MM/dd/yyyy hh:mm:ss a. */
    static String usDate(String iso) {
        if (iso == null || iso.isEmpty()) {
            return "";
        }
        java.time.LocalDateTime t = iso.length() > 10 ? java.time.LocalDateTime.parse(iso) : LocalDate.parse(iso).atStartOfDay();
        return t.format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm:ss a", java.util.Locale.US));
    }

    private String openDate(Bank.Account a) {
        JsonElement d = data.getAsJsonObject("accountOpenDates").get(a.accountNo);
        return d == null ? LocalDate.now().toString() : d.getAsString();
    }

    private String lastTxnDate(String accountNo) {
        List<Txn> list = txnsOf(accountNo);
        return list.isEmpty() ? "" : list.get(list.size() - 1).date;
    }

    private Map<String, Object> row(Bank.Account a) {
        JsonObject p = product(a);
        boolean loan = "LN01".equals(kind(a));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appL_TYPE", p.get("applType").getAsString());
        m.put("apP_SL_NO", p.get("productId").getAsString());
        m.put("applicatioN_NAME", a.type);
        m.put("producT_ID", p.get("productId").getAsString());
        m.put("producT_NM", p.get("productName").getAsString());
        m.put("producT_TYPE", p.get("productType").getAsString());
        m.put("brancH_ID", a.branchId);
        m.put("brancH_NM", branchName(a.branchId));
        m.put("accounT_NUMBER", a.accountNo);
        m.put("accounT_TITLE", a.title);
        m.put("accounT_STATUS", "Active");
        m.put("currencY_NM", a.currency);
        m.put("outstandinG_BAL", money(a.balance));
        m.put("outstandinG_BAL_LCY", money(loan ? a.balance.negate() : a.balance));
        m.put("availablE_BALANCE", money(loan ? BigDecimal.ZERO : a.balance));
        m.put("opeN_DT", usDate(openDate(a)));
        m.put("lasT_TRN_DT", usDate(lastTxnDate(a.accountNo)));
        return m;
    }

    /** All: every account; Payables/Payee/Receivables: the demand (savings, current) accounts. */
    private Object accountList(Req q) {
        String type = q.str("accounttype");
        List<Map<String, Object>> out = new ArrayList<>();
        for (Bank.Account a : bank.accountsOf(q.customer().customerId)) {
            if (type.isEmpty() || type.equalsIgnoreCase("All") || "DP01".equals(kind(a))) {
                out.add(row(a));
            }
        }
        return Res.ok(out);
    }

    private Object accountDetails(Req q) {
        Bank.Account a = own(q, q.str("accountNo"));
        if (a == null) {
            return Res.failed("Account not found.");
        }
        JsonObject p = product(a);
        String bal = money(a.balance);
        Map<String, Object> acc = new LinkedHashMap<>();
        acc.put("accounT_NUMBER", a.accountNo);
        acc.put("brancH_ID", a.branchId);
        acc.put("brancH_NM", branchName(a.branchId));
        acc.put("producT_ID", p.get("productId").getAsString());
        acc.put("producT_NM", p.get("productName").getAsString());
        acc.put("currencY_SH_NM", a.currency);
        String zero = "0.00";
        Map<String, Object> result = new LinkedHashMap<>();
        switch (kind(a)) {
            case "LN01": {
                JsonObject l = find("loans", a.accountNo);
                acc.clear();
                acc.put("accounT_NUMBER", a.accountNo);
                acc.put("accounT_TITLE", a.title);
                acc.put("accounT_STATUS_NM", "Active");
                acc.put("accounT_OPEN_DT", usDate(openDate(a)));
                acc.put("brancH_NM", branchName(a.branchId));
                acc.put("producT_NM", p.get("productName").getAsString());
                acc.put("currencY_NM", a.currency);
                acc.put("inT_RATE", p.get("rate").getAsString());
                acc.put("limiT_AMT", str(l, "limit"));
                acc.put("allowlablE_LIMIT_AMT", str(l, "limit"));
                acc.put("availablE_LIMIT", money(new BigDecimal(str(l, "limit")).subtract(a.balance)));
                acc.put("currenT_OS_BAL", bal);
                acc.put("uncleareD_CLG_CR", zero);
                acc.put("blocK_AMT", zero);
                acc.put("pendinG_AUTH_CR", zero);
                acc.put("effectivE_DT", usDate(str(l, "effectiveDate")));
                acc.put("expirY_DT", usDate(str(l, "expiryDate")));
                acc.put("instalL_AMOUNT", str(l, "installment"));
                acc.put("instalL_FREQUENCY", str(l, "frequency"));
                acc.put("nexT_INSTALL_DUE_DT", str(l, "nextDueDate"));
                acc.put("nO_OF_INSTALL", str(l, "installments"));
                acc.put("nO_OF_GRACE_PERIOD", str(l, "grace"));
                acc.put("instalL_OVERDUE_NO", str(l, "overdue"));
                acc.put("schedulE_ID", "1");
                result.put("loanAccount", acc);
                break;
            }
            case "DP02":
            case "DP03": {
                JsonObject d = find("deposits", a.accountNo);
                boolean scheme = "DP02".equals(kind(a));
                acc.put("acC_TITLE", a.title);
                acc.put("acC_STATUS_NM", "Active");
                acc.put("acC_OPEN_DT", usDate(openDate(a)));
                acc.put("avaiL_BALANCE", bal);
                acc.put("currenT_BALANCE_LCY", bal);
                acc.put("clG_AMOUNT", zero);
                acc.put("blockeD_AMOUNT", zero);
                acc.put("holD_AMOUNT", zero);
                acc.put("lieN_AMOUNT", zero);
                acc.put("penD_AUTH_CR", zero);
                acc.put("principaL_AMT", scheme ? str(d, "installment") : str(d, "principal"));
                if (scheme) {
                    int tenure = Integer.parseInt(str(d, "tenureMonths"));
                    int paid = Integer.parseInt(str(d, "paid"));
                    // Installment k falls due k - 1 months after the opening; one is overdue once its day has passed.
                    LocalDate opened = LocalDate.parse(openDate(a));
                    int fallen = 0;
                    while (fallen < tenure && opened.plusMonths(fallen).isBefore(LocalDate.now())) {
                        fallen++;
                    }
                    acc.put("acC_MATURITY_DT", usDate(str(d, "maturityDate")));
                    acc.put("inT_RATE_TOT", p.get("rate").getAsString());
                    acc.put("trM_TOT_ON", String.valueOf(paid));
                    acc.put("installmenT_DUE", String.valueOf(tenure - paid));
                    acc.put("totaL_INSTALLMENT_DUE", String.valueOf(Math.max(0, fallen - paid)));
                    acc.put("nxT_INT_CAPT_DT_CR", paid < tenure ? opened.plusMonths(paid).toString() : "");
                    result.put("schemeAccount", acc);
                } else {
                    acc.put("maturitY_DT", usDate(str(d, "maturityDate")));
                    acc.put("acC_RENEWAL_DT", usDate(openDate(a)));
                    result.put("timeAccount", acc);
                }
                break;
            }
            default:
                acc.put("acC_TITLE", a.title);
                acc.put("acC_STATUS", "A");
                acc.put("acC_STATUS_NM", "Active");
                acc.put("acC_OPEN_DT", usDate(openDate(a)));
                acc.put("avaiL_BALANCE", bal);
                acc.put("currenT_BALANCE_LCY", bal);
                acc.put("balancE_LCY", bal);
                acc.put("clG_AMOUNT", zero);
                acc.put("blockeD_AMOUNT", zero);
                acc.put("holD_AMOUNT", zero);
                acc.put("lieN_AMOUNT", zero);
                acc.put("penD_AUTH_CR", zero);
                acc.put("penD_AUTH_DR", zero);
                acc.put("miN_BALANCE_REQ", "500.00");
                acc.put("lsT_TRN_DT", usDate(lastTxnDate(a.accountNo)));
                result.put("demandAccount", acc);
        }
        return Res.ok(result);
    }

    private Object accountBalance(Req q) {
        Bank.Account a = own(q, q.str("accountNumber"));
        if (a == null) {
            return Res.failed("Account not found.");
        }
        boolean loan = "LN01".equals(kind(a));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("availablE_BALANCE", money(loan ? BigDecimal.ZERO : a.balance));
        m.put("currenT_BALANCE", money(loan ? a.balance.negate() : a.balance));
        m.put("clearinG_AMT", "0.00");
        m.put("miN_BALANCE", loan ? "0.00" : "500.00");
        m.put("blockeD_AMOUNT", "0.00");
        m.put("lieN_AMOUNT", "0.00");
        m.put("holD_AMOUNT", "0.00");
        m.put("pendinG_DR", "0.00");
        m.put("pendinG_CR", "0.00");
        m.put("currencY_NM", a.currency);
        return Res.ok(m);
    }

    /** Profit accrued this month and since opening, at the product rate on the current balance. */
    private Object accountInterest(Req q) {
        Bank.Account a = own(q, q.str("accountnumber"));
        if (a == null) {
            return Res.failed("Account not found.");
        }
        BigDecimal rate = new BigDecimal(product(a).get("rate").getAsString());
        BigDecimal monthly = a.balance.multiply(rate).divide(BigDecimal.valueOf(1200), 2, RoundingMode.HALF_UP);
        LocalDate opened = LocalDate.parse(openDate(a));
        long months = Math.max(0, java.time.temporal.ChronoUnit.MONTHS.between(opened, LocalDate.now()));
        BigDecimal accumulated = monthly.multiply(BigDecimal.valueOf(months));
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        BigDecimal toMonth = monthly.multiply(BigDecimal.valueOf(LocalDate.now().getDayOfMonth()))
                .divide(BigDecimal.valueOf(first.lengthOfMonth()), 2, RoundingMode.HALF_UP);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("currency", a.currency);
        m.put("inT_RATE", rate.toPlainString());
        m.put("inT_TO_MONTH", money(toMonth));
        m.put("accumulateD_INT", money(accumulated));
        m.put("inT_PAYABLE", money(accumulated));
        m.put("totaL_INT", money(accumulated.add(toMonth)));
        m.put("lasT_CAL_DT", LocalDate.now().minusDays(1).toString());
        m.put("lasT_APPLY_DT", first.minusDays(1).toString());
        return Res.ok(m);
    }

    private List<Txn> txnsOf(String accountNo) {
        List<Txn> out = new ArrayList<>();
        for (Txn t : txns) {
            if (t.accountNo.equals(accountNo)) {
                out.add(t);
            }
        }
        out.sort(Comparator.comparing(t -> t.date));
        return out;
    }

    /** Posts to the account: moves its balance and records the transaction. */
    public synchronized void post(Bank.Account a, BigDecimal amount, String narration, String mode) {
        a.balance = a.balance.add(amount);
        Txn t = new Txn();
        t.accountNo = a.accountNo;
        t.date = Bank.now();
        t.amount = amount;
        t.narration = narration;
        t.mode = mode;
        txns.add(t);
    }

    /**
     * The account's transactions, newest first, with the balance after each (counted back from
     * the current balance); with from/to, only those dated in that range (both ends included).
     */
    private Object history(Req q, String from, String to) {
        Bank.Account a = own(q, q.str("accountnumber"));
        if (a == null) {
            return Res.failed("Account not found.");
        }
        String fromIso = from == null ? null : Bank.isoDate(from);
        String toIso = to == null ? null : Bank.isoDate(to);
        if (from != null && (fromIso == null || toIso == null || fromIso.compareTo(toIso) > 0)) {
            return Res.failed("Please give a valid date range.");
        }
        List<Txn> list = txnsOf(a.accountNo);
        List<Map<String, Object>> out = new ArrayList<>();
        BigDecimal after = a.balance;
        for (int i = list.size() - 1; i >= 0; i--) {
            Txn t = list.get(i);
            BigDecimal before = after.subtract(t.amount);
            String day = t.date.substring(0, 10);
            if (fromIso == null || (day.compareTo(fromIso) >= 0 && day.compareTo(toIso) <= 0)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("tranS_DATE", t.date);
                m.put("narration", t.narration);
                m.put("purposE_OF_TRANSACTION", t.narration);
                m.put("tranS_MODE", t.mode);
                m.put("chQ_NO", t.chequeNo == null ? "" : t.chequeNo);
                m.put("cR_AMOUNT", money(t.amount.max(BigDecimal.ZERO)));
                m.put("dR_AMOUNT", money(t.amount.min(BigDecimal.ZERO).negate()));
                m.put("openinG_BALANCE", money(before));
                m.put("balance", money(after));
                m.put("currencY_NM", a.currency);
                out.add(m);
            }
            after = before;
            if (fromIso == null && out.size() == 10) {
                break;
            }
        }
        return Res.ok(out);
    }

    // ---- cheques

    private Object chequeBooks(Req q) {
        Bank.Account a = own(q, q.str("accountnumber"));
        if (a == null) {
            return Res.failed("Account not found.");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject b : all("chequeBooks", a.accountNo)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("chQ_PREFIX", str(b, "prefix"));
            m.put("starT_LEAF_NO", str(b, "start"));
            m.put("enD_LEAF_NO", str(b, "end"));
            m.put("issuE_DATE", str(b, "issueDate"));
            m.put("totaL_LEAVES_NO", String.valueOf(b.get("end").getAsInt() - b.get("start").getAsInt() + 1));
            out.add(m);
        }
        return Res.ok(out);
    }

    /** Leaves of one book: used ones are those a cleared transaction names. */
    private Object chequeLeaves(Req q, boolean used) {
        Bank.Account a = own(q, q.str("accountnumber"));
        if (a == null) {
            return Res.failed("Account not found.");
        }
        String prefix = q.str("chequePrefix");
        int start = CoreApi.intOr(q.str("startLeafNo"), 0);
        int end = CoreApi.intOr(q.str("endLeafNo"), -1);
        List<Map<String, Object>> out = new ArrayList<>();
        for (int leaf = start; leaf <= end; leaf++) {
            Txn paid = null;
            for (Txn t : txnsOf(a.accountNo)) {
                if ((prefix + leaf).equals(t.chequeNo)) {
                    paid = t;
                }
            }
            Map<String, Object> m = new LinkedHashMap<>();
            if (used && paid != null) {
                m.put("leaF_NO", String.valueOf(leaf));
                m.put("tranS_DATE", paid.date);
                m.put("amount", money(paid.amount.negate()));
                m.put("status", "Paid");
                out.add(m);
            } else if (!used && paid == null) {
                m.put("_LEAF_NO", String.valueOf(leaf));
                m.put("_CHQ_PREFIX", prefix);
                m.put("_STATUS", "Unused");
                out.add(m);
            }
        }
        return Res.ok(out);
    }

    // ---- cards

    private List<JsonObject> cardsOf(String customerId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("cards")) {
            if (e.getAsJsonObject().get("customerId").getAsString().equals(customerId)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject card(Req q) {
        for (JsonObject c : cardsOf(q.customer().customerId)) {
            if (str(c, "hash").equals(q.str("HashCardNumber"))) {
                return c;
            }
        }
        return null;
    }

    private Object cardList(Req q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : cardsOf(q.customer().customerId)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("hasH_CARD_NO", str(c, "hash"));
            m.put("carD_PA_NO", str(c, "cardNo"));
            m.put("expirY_DT", str(c, "expiry"));
            m.put("carD_PA_TITLE", str(c, "title"));
            m.put("carD_STATUS_FLAG", str(c, "status"));
            out.add(m);
        }
        return Res.ok(out);
    }

    /** Outstanding: the billed spending less payments (never below zero). */
    private static BigDecimal outstanding(JsonObject c, boolean billedOnly) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonElement e : c.getAsJsonArray("statement")) {
            JsonObject s = e.getAsJsonObject();
            if (!billedOnly || s.get("billed").getAsBoolean()) {
                sum = sum.subtract(s.get("amount").getAsBigDecimal());
            }
        }
        return sum.max(BigDecimal.ZERO);
    }

    private Object cardDetails(Req q) {
        JsonObject c = card(q);
        if (c == null) {
            return Res.failed("Card not found.");
        }
        Bank.Customer cu = q.customer();
        BigDecimal limit = c.get("limitBDT").getAsBigDecimal();
        BigDecimal out = outstanding(c, false);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("carD_PA_NO", str(c, "cardNo"));
        m.put("carD_AC_NO", cu.customerId);
        m.put("carD_PA_TITLE", str(c, "title"));
        m.put("carD_TYPE", str(c, "type"));
        m.put("producT_NM", str(c, "type"));
        m.put("carD_STATUS_FLAG", str(c, "status"));
        m.put("expirY_DT", str(c, "expiry"));
        m.put("issuE_DT", str(c, "issueDate"));
        m.put("email", cu.email);
        m.put("phone", cu.mobile);
        m.put("datE_OF_BIRTH", cu.dob);
        m.put("carD_CURRENCY_TYPE", "DUAL");
        m.put("crediT_LIMIT_BDT", money(limit));
        m.put("customeR_LIMIT_BDT", money(limit));
        m.put("totaL_OUTSTANDING_BDT", money(out));
        m.put("currenT_BALANCE_BDT", money(out));
        m.put("availablE_BALANCE_BDT", money(limit.subtract(out)));
        m.put("miN_PAYMENT_BDT", money(outstanding(c, true).multiply(new BigDecimal("0.05"))));
        m.put("paymenT_DATE_BDT", LocalDate.now().withDayOfMonth(1).plusMonths(1).plusDays(14).toString());
        m.put("statemenT_DTAE_BDT", LocalDate.now().withDayOfMonth(1).toString());
        m.put("crediT_LIMIT_USD", money(c.get("limitUSD").getAsBigDecimal()));
        m.put("totaL_OUTSTANDING_USD", "0.00");
        m.put("availablE_BALANCE_USD", money(c.get("limitUSD").getAsBigDecimal()));
        m.put("miN_PAYMENT_USD", "0.00");
        m.put("paymenT_DATE_USD", m.get("paymenT_DATE_BDT"));
        return Res.ok(m);
    }

    private Object cardStatement(Req q, boolean billed) {
        JsonObject c = card(q);
        if (c == null) {
            return Res.failed("Card not found.");
        }
        List<Map<String, Object>> out = new ArrayList<>();
        int n = 0;
        for (JsonElement e : c.getAsJsonArray("statement")) {
            JsonObject s = e.getAsJsonObject();
            BigDecimal amt = s.get("amount").getAsBigDecimal();
            if (s.get("billed").getAsBoolean() == billed) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("traceR_NO", str(c, "hash") + (++n));
                m.put("tranS_DATE", str(s, "date"));
                m.put("narration", str(s, "narration"));
                m.put("dR_AMOUNT", amt.signum() < 0 ? money(amt.negate()) : "");
                m.put("cR_AMOUNT", amt.signum() > 0 ? money(amt) : "");
                m.put("currencY_NM", "BDT");
                out.add(m);
            }
        }
        return Res.ok(out);
    }

    private Object cardLastStatement(Req q) {
        JsonObject c = card(q);
        if (c == null) {
            return Res.failed("Card not found.");
        }
        BigDecimal billed = outstanding(c, true);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("creditLimitBDT", money(c.get("limitBDT").getAsBigDecimal()));
        m.put("minPaymentBDT", money(billed.multiply(new BigDecimal("0.05"))));
        m.put("creditLimitUSD", money(c.get("limitUSD").getAsBigDecimal()));
        m.put("minPaymentUSD", "0.00");
        m.put("currentOutstandingBDT", money(outstanding(c, false)));
        m.put("currentOutstandingUSD", "0.00");
        m.put("nextStatementDate", LocalDate.now().withDayOfMonth(1).plusMonths(1).toString());
        m.put("paymentDueDate", LocalDate.now().withDayOfMonth(1).plusMonths(1).plusDays(14).toString());
        return Res.ok(m);
    }

    /** The credit-card screens' list: each card with its outstanding and its statement. */
    private Object creditCards(Req q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonObject c : cardsOf(q.customer().customerId)) {
            List<Map<String, Object>> trans = new ArrayList<>();
            int n = 0;
            for (JsonElement e : c.getAsJsonArray("statement")) {
                JsonObject s = e.getAsJsonObject();
                Map<String, Object> t = new LinkedHashMap<>();
                t.put("TransDate", str(s, "date"));
                t.put("Amount", money(s.get("amount").getAsBigDecimal()));
                t.put("TransNo", str(c, "hash") + (++n));
                trans.add(t);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("Name", str(c, "title"));
            m.put("CreditCardNo", str(c, "cardNo"));
            m.put("Outstanding", money(outstanding(c, false)));
            m.put("Trans", trans);
            out.add(m);
        }
        return Res.ok(out);
    }

    // ---- account opening

    private JsonObject openingProduct(String productId) {
        for (JsonElement e : data.getAsJsonArray("openingProducts")) {
            if (str(e.getAsJsonObject(), "productId").equals(productId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private Object openingProducts(Req q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("openingProducts")) {
            JsonObject p = e.getAsJsonObject();
            if (str(p, "appL_TYPE").equalsIgnoreCase(q.str("appL_TYPE"))) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("key", str(p, "productId"));
                m.put("value", str(p, "productName"));
                out.add(m);
            }
        }
        return Res.ok(out);
    }

    private Object schemeTerms(Req q) {
        JsonObject p = openingProduct(q.str("productID"));
        if (p == null || !p.has("terms")) {
            return Res.failed("No such scheme product.");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("termsDropdownData", p.get("terms"));
        m.put("termsTextBoxData", "");
        m.put("termTextBoxReadonly", true);
        m.put("termTextBoxShowFlag", false);
        m.put("termDropdownShowFlag", true);
        m.put("depositamountTextBoxShowFlag", false);
        return Res.ok(m);
    }

    private Object schemeInstallments(Req q) {
        JsonObject p = openingProduct(q.str("productID"));
        if (p == null || !p.has("installments")) {
            return Res.failed("No such scheme product.");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("instlmntDropdownData", p.get("installments"));
        m.put("instlmntTextBoxData", "");
        m.put("instlmntTextBoxReadonly", true);
        m.put("instlmntTextBoxShowFlag", false);
        m.put("instlmntDropdownShowFlag", true);
        return Res.ok(m);
    }

    /** Maturity of a monthly deposit: each installment earns simple profit for its months. */
    private Map<String, Object> schemeOffer(JsonObject p, int months, BigDecimal installment) {
        BigDecimal rate = p.get("rate").getAsBigDecimal();
        BigDecimal profit = installment.multiply(rate).multiply(BigDecimal.valueOf((long) months * (months + 1) / 2))
                .divide(BigDecimal.valueOf(1200), 2, RoundingMode.HALF_UP);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productname", str(p, "productName"));
        m.put("tenure", months + " Months");
        m.put("terms", String.valueOf(months));
        m.put("termsFrequancy", "Monthly");
        m.put("maturityDate", LocalDate.now().plusMonths(months).toString());
        m.put("baseDepositamount", money(installment));
        m.put("instalmentAmount", money(installment));
        m.put("instalmentFrequancy", "Monthly");
        m.put("maturityAmount", money(installment.multiply(BigDecimal.valueOf(months)).add(profit)));
        m.put("interestRate", rate.toPlainString());
        m.put("bonusAmount", "0.00");
        return m;
    }

    private Object schemeDetails(Req q) {
        JsonObject p = openingProduct(q.str("productId"));
        int months = CoreApi.intOr(q.str("terms"), 0);
        BigDecimal inst = amount(q.str("installmentAmount"));
        if (p == null || months <= 0 || inst == null || inst.signum() <= 0) {
            return Res.failed("Please select the product, term and installment.");
        }
        return Res.ok(schemeOffer(p, months, inst));
    }

    private Object timeInfo(Req q) {
        JsonObject p = openingProduct(q.str("productID"));
        if (p == null || !p.has("termMin")) {
            return Res.failed("No such term deposit product.");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("terms", str(p, "termMin"));
        m.put("termReadonly", false);
        m.put("termToolTip", "Term must be " + str(p, "termMin") + " to " + str(p, "termMax") + " months");
        m.put("termMaxValue", p.get("termMax").getAsInt());
        m.put("termMinvalue", p.get("termMin").getAsInt());
        m.put("principalAmount", "");
        m.put("principalAmountReadonly", false);
        m.put("principalAmountToolTip", "Amount must be " + str(p, "principalMin") + " to " + str(p, "principalMax"));
        m.put("principalAmountMaxValue", p.get("principalMax").getAsLong());
        m.put("principalAmountMinValue", p.get("principalMin").getAsInt());
        return Res.ok(m);
    }

    private Map<String, Object> timeOffer(JsonObject p, int months, BigDecimal principal) {
        BigDecimal rate = p.get("rate").getAsBigDecimal();
        BigDecimal profit = principal.multiply(rate).multiply(BigDecimal.valueOf(months)).divide(BigDecimal.valueOf(1200), 2, RoundingMode.HALF_UP);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("productname", str(p, "productName"));
        m.put("terms", String.valueOf(months));
        m.put("termsFrequancy", "Months");
        m.put("maturityDate", LocalDate.now().plusMonths(months).toString());
        m.put("principalAmount", money(principal));
        m.put("maturityAmount", money(principal.add(profit)));
        m.put("totalRate", rate.toPlainString());
        return m;
    }

    private Object timeDetails(Req q) {
        JsonObject p = openingProduct(q.str("productID"));
        int months = CoreApi.intOr(q.str("terms"), 0);
        BigDecimal principal = amount(q.str("principalAmnt"));
        if (p == null || !p.has("termMin") || principal == null) {
            return Res.failed("Please select the product and give the amount.");
        }
        if (months < p.get("termMin").getAsInt() || months > p.get("termMax").getAsInt()) {
            return Res.failed("Term must be " + str(p, "termMin") + " to " + str(p, "termMax") + " months");
        }
        if (principal.compareTo(p.get("principalMin").getAsBigDecimal()) < 0 || principal.compareTo(p.get("principalMax").getAsBigDecimal()) > 0) {
            return Res.failed("Amount must be " + str(p, "principalMin") + " to " + str(p, "principalMax"));
        }
        return Res.ok(timeOffer(p, months, principal));
    }

    /**
     * Opens a scheme or term account: asks for an OTP sent to the customer's mobile first, then
     * debits the first installment (scheme) or the principal (term) from the paying account,
     * creates the account with its schedule and nominee, and answers with its number.
     */
    private synchronized Object open(Req q, boolean scheme) {
        JsonObject vm = q.body.getAsJsonObject(scheme ? "SchemeDetailsViewModel" : "saveTimeDetailsViewModel");
        JsonObject det = q.body.getAsJsonObject(scheme ? "SchemeDetails" : "timeDetails");
        if (vm == null || det == null) {
            return Res.failed("Incomplete request.");
        }
        JsonObject p = openingProduct(str(vm, scheme ? "productId" : "productID"));
        Bank.Account pay = own(q, str(vm, scheme ? "paymentAccountNo" : "paymentAccountNO"));
        if (p == null || pay == null) {
            return Res.failed("Please select the product and the paying account.");
        }
        int months = CoreApi.intOr(str(det, "terms"), 0);
        BigDecimal amount = amount(str(det, scheme ? "instalmentAmount" : "principalAmount"));
        if (months <= 0 || amount == null || amount.signum() <= 0) {
            return Res.failed("Please give the term and the amount.");
        }
        if (amount.compareTo(pay.balance) > 0) {
            return Res.failed("Insufficient balance in " + pay.accountNo + ".");
        }
        Bank.Customer c = q.customer();
        String otp = str(vm, "OTP");
        if (otp.isEmpty()) {
            bank.sendOtp(c.mobile);
            return Res.otp("An OTP has been sent to your mobile number.");
        }
        if (!bank.checkOtp(c.mobile, otp)) {
            return Res.otpFailed("The OTP is not correct.");
        }
        Bank.Account a = new Bank.Account();
        a.customerId = c.customerId;
        a.branchId = str(vm, scheme ? "branchId" : "branchID").isEmpty() ? pay.branchId : str(vm, scheme ? "branchId" : "branchID");
        a.title = c.fullName;
        a.type = scheme ? "Scheme" : "Term";
        a.accountNo = a.branchId + (scheme ? "2" : "3") + bank.digits(9);
        data.getAsJsonObject("accountOpenDates").addProperty(a.accountNo, LocalDate.now().toString());
        Map<String, Object> offer = scheme ? schemeOffer(p, months, amount) : timeOffer(p, months, amount);
        JsonObject d = new JsonObject();
        d.addProperty("accountNo", a.accountNo);
        d.addProperty(scheme ? "installment" : "principal", amount);
        d.addProperty("tenureMonths", months);
        d.addProperty("paid", scheme ? 1 : 0);
        d.addProperty("maturityDate", (String) offer.get("maturityDate"));
        d.addProperty("maturityAmount", (String) offer.get("maturityAmount"));
        data.getAsJsonArray("deposits").add(d);
        JsonArray nominees = q.body.getAsJsonArray("NomineeDetails");
        if (nominees != null) {
            for (JsonElement e : nominees) {
                JsonObject n = e.getAsJsonObject().deepCopy();
                if (n.size() > 0) {
                    n.addProperty("accountNo", a.accountNo);
                    data.getAsJsonArray("nominees").add(n);
                }
            }
        }
        post(pay, amount.negate(), (scheme ? "First installment " : "Term deposit ") + a.accountNo, "TRANSFER");
        post(a, amount, scheme ? "Installment 1" : "Principal deposit", "TRANSFER");
        synchronized (bank) {
            bank.accounts.add(a);
        }
        return Res.ok("Your account " + a.accountNo + " has been opened.", a.accountNo);
    }

    private Object nominees(Req q) {
        Bank.Account a = own(q, q.str("accountNumber"));
        if (a == null) {
            return Res.failed("Account not found.");
        }
        List<JsonObject> list = all("nominees", a.accountNo);
        if (list.isEmpty()) {
            return Res.failed("No nominee found for this account.");
        }
        for (JsonObject n : list) {
            n.addProperty("bracnhId", a.branchId);
        }
        return Res.ok(list);
    }

    // ---- add money (card payment gateway stand-in)

    private Map<String, Object> charges(BigDecimal amount) {
        BigDecimal pct = data.get("addMoneyChargePercent").getAsBigDecimal();
        BigDecimal charge = amount.multiply(pct).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isAllowed", true);
        m.put("accountCreditAmount", money(amount));
        m.put("bankChargepercent", pct.toPlainString());
        m.put("bankCharge", money(charge));
        m.put("totalAmount", money(amount.add(charge)));
        m.put("errorMsg", "");
        return m;
    }

    private Object addMoneyDetails(Req q) {
        Bank.Account a = own(q, q.str("accountNumber"));
        BigDecimal amount = amount(q.str("amount"));
        if (a == null || amount == null || amount.signum() <= 0) {
            return Res.failed(a == null ? "Account not found." : "Please enter a valid amount.");
        }
        Map<String, Object> m = charges(amount);
        return Res.ok("BDT " + m.get("totalAmount") + " will be charged to your card.", m);
    }

    private Object addMoneyInit(Req q) {
        Bank.Account a = own(q, q.str("accountNumber"));
        BigDecimal amount = amount(q.str("amount"));
        if (a == null || amount == null || amount.signum() <= 0) {
            return Res.failed(a == null ? "Account not found." : "Please enter a valid amount.");
        }
        String url = gateway.open(q, "account " + a.accountNo, (String) charges(amount).get("totalAmount"),
                p -> post(bank.account(a.accountNo), amount, "Add money by card " + p.id, "CARD"));
        return Res.ok("Payment session created", url);
    }

    /** The card payment gateway that add money goes through. */
    public CardGateway gateway() {
        return gateway;
    }

    // ---- deposit slips

    private synchronized Object uploadSlip(Req q) {
        Bank.Account a = own(q, q.str("accountNo"));
        BigDecimal amount = amount(q.str("amount"));
        String date = Bank.isoDate(q.str("depositDate"));
        if (a == null || amount == null || amount.signum() <= 0 || date == null || q.str("slipImage").isEmpty()) {
            return Res.failed("Please give the account, amount, deposit date and the slip photo.");
        }
        String ref = "DS" + bank.digits(8);
        slipImages.put(ref, Base64.getMimeDecoder().decode(q.str("slipImage")));
        String host = q.header("Host");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("referenceId", ref);
        m.put("customerId", q.customer().customerId);
        m.put("accountNo", a.accountNo);
        m.put("bankId", q.str("bankId"));
        m.put("branchId", q.str("branchId"));
        m.put("amount", amount);
        m.put("depositDate", date);
        m.put("slipImage", "http://" + (host == null ? "127.0.0.1" : host) + "/depositslip/image/" + ref);
        slips.add(m);
        return Res.ok("Your deposit slip has been submitted. Reference " + ref + ".", ref);
    }

    private synchronized List<Map<String, Object>> slipsOf(String customerId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> m : slips) {
            if (m.get("customerId").equals(customerId)) {
                out.add(0, m);
            }
        }
        return out;
    }

    // ---- helpers

    private static BigDecimal amount(String s) {
        try {
            return new BigDecimal(s.trim().replace(",", ""));
        } catch (Exception e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : Req.field(o, key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private List<JsonObject> all(String list, String accountNo) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (str(e.getAsJsonObject(), "accountNo").equals(accountNo)) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private JsonObject find(String list, String accountNo) {
        List<JsonObject> l = all(list, accountNo);
        return l.isEmpty() ? null : l.get(0);
    }
}

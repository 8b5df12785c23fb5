package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The server's in-memory state, seeded from stub-data.json (or the file named by the system
 * property stub.data): customers, accounts, sessions, OTPs and every other list of the data file.
 * Handlers run one at a time, so its methods are synchronized only for tests reading from
 * another thread.
 */
public class Bank {
    public static class Customer {
        public String customerId;
        public String userId;
        public String password;
        public String tpin;
        public String fullName;
        public String fatherName;
        public String motherName;
        /** yyyy-MM-dd */
        public String dob;
        public String nid;
        public String smartId;
        public String tin;
        public String mobile;
        public String email;
        public String branchId;
        public String customerTypeID = "1";
        public String customerTypeNM = "Individual";
        /** When true, login asks for an OTP sent to the mobile number. */
        public boolean loginOtp;
        public boolean firstLogin;
    }

    public static class Account {
        public String accountNo;
        public String customerId;
        public String branchId;
        public String title;
        public String type;
        public String currency = "BDT";
        public BigDecimal balance = BigDecimal.ZERO;
    }

    public static class Session {
        public final String token;
        public final Customer customer;
        public final long issuedAt;
        public final long expiresAt;

        Session(String token, Customer customer, long issuedAt, long expiresAt) {
            this.token = token;
            this.customer = customer;
            this.issuedAt = issuedAt;
            this.expiresAt = expiresAt;
        }
    }

    /** Seconds a token lives (system property stub.tokenSeconds, default 3600). */
    public static final int TOKEN_SECONDS = Integer.getInteger("stub.tokenSeconds", 3600);

    public final JsonObject data;
    public final List<Customer> customers;
    public final List<Account> accounts;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, String> lastOtp = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final List<Map<String, Object>> activityLog = new ArrayList<>();
    private final Random random = new Random();

    public Bank() throws IOException {
        String file = System.getProperty("stub.data");
        String text;
        if (file != null && !file.isEmpty()) {
            text = Files.readString(Paths.get(file));
        } else {
            try (InputStream in = Bank.class.getResourceAsStream("/stub-data.json")) {
                text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        }
        data = JsonParser.parseString(text).getAsJsonObject();
        customers = Router.GSON.fromJson(list("customers"), new TypeToken<List<Customer>>() { }.getType());
        accounts = Router.GSON.fromJson(list("accounts"), new TypeToken<List<Account>>() { }.getType());
    }

    /** The data file's array of that name; an empty one is made (and kept) when there is none. */
    public synchronized JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(name, e);
        }
        return e.getAsJsonArray();
    }

    /** The data file's object of that name (e.g. appConfigs); an empty one when there is none. */
    public synchronized JsonObject object(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            data.add(name, e);
        }
        return e.getAsJsonObject();
    }

    public synchronized Customer customerByUserId(String userId) {
        for (Customer c : customers) {
            if (c.userId != null && c.userId.equalsIgnoreCase(userId == null ? "" : userId.trim())) {
                return c;
            }
        }
        return null;
    }

    public synchronized Customer customerById(String customerId) {
        for (Customer c : customers) {
            if (c.customerId.equals(customerId == null ? "" : customerId.trim())) {
                return c;
            }
        }
        return null;
    }

    public synchronized Account account(String accountNo) {
        for (Account a : accounts) {
            if (a.accountNo.equals(accountNo == null ? "" : accountNo.trim())) {
                return a;
            }
        }
        return null;
    }

    public synchronized List<Account> accountsOf(String customerId) {
        List<Account> out = new ArrayList<>();
        for (Account a : accounts) {
            if (a.customerId.equals(customerId)) {
                out.add(a);
            }
        }
        return out;
    }

    public synchronized Session login(Customer c) {
        long now = System.currentTimeMillis();
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), c, now, now + TOKEN_SECONDS * 1000L);
        sessions.put(s.token, s);
        return s;
    }

    /** The live session of a token, or null (unknown, signed out or expired). */
    public synchronized Session session(String token) {
        Session s = token == null ? null : sessions.get(token);
        if (s != null && s.expiresAt < System.currentTimeMillis()) {
            sessions.remove(token);
            return null;
        }
        return s;
    }

    public synchronized void endSession(String token) {
        sessions.remove(token);
    }

    /** Sends a new 6-digit OTP to the number (printed: this stands in for the SMS gateway). */
    public synchronized String sendOtp(String mobile) {
        String otp = String.format("%06d", random.nextInt(1000000));
        lastOtp.put(normMobile(mobile), otp);
        sms(mobile, "Your OTP is " + otp);
        return otp;
    }

    /** True when otp is the last one sent to the number; a matched OTP is used up. */
    public synchronized boolean checkOtp(String mobile, String otp) {
        String sent = lastOtp.get(normMobile(mobile));
        if (sent != null && sent.equals(otp == null ? null : otp.trim())) {
            lastOtp.remove(normMobile(mobile));
            return true;
        }
        return false;
    }

    /** An SMS: printed on the console, the last one per number kept for tests. */
    public synchronized void sms(String mobile, String text) {
        lastSms.put(normMobile(mobile), text);
        System.out.println("[SMS to " + mobile + "] " + text);
    }

    /** The last OTP sent to the number and not yet used, or null. */
    public synchronized String lastOtp(String mobile) {
        return lastOtp.get(normMobile(mobile));
    }

    public synchronized String lastSms(String mobile) {
        return lastSms.get(normMobile(mobile));
    }

    /** Records an activity (type codes: 1 login, 2 logout, 3 fund transfer, 6 security update...). */
    public synchronized void log(Customer c, int activityType, String comment, String from) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("customerId", c.customerId);
        m.put("activityType", String.valueOf(activityType));
        m.put("activityAt", now());
        m.put("comment", comment);
        m.put("requestedFrom", from);
        m.put("userType", c.customerTypeNM);
        activityLog.add(m);
    }

    /** The customer's activities of that type, newest first, at most count. */
    public synchronized List<Map<String, Object>> activities(String customerId, String activityType, int count) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (int i = activityLog.size() - 1; i >= 0 && out.size() < count; i--) {
            Map<String, Object> m = activityLog.get(i);
            if (m.get("customerId").equals(customerId) && (activityType == null || activityType.equals(m.get("activityType")))) {
                Map<String, Object> copy = new LinkedHashMap<>(m);
                copy.remove("customerId");
                out.add(copy);
            }
        }
        return out;
    }

    /** A random number of the given digits (temporary passwords, TPINs, request ids). */
    public synchronized String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public static String now() {
        return iso(System.currentTimeMillis());
    }

    /** yyyy-MM-dd'T'HH:mm:ss (local time) */
    public static String iso(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date(millis));
    }

    private static final String[] DATE_FORMATS = {"yyyy-MM-dd", "dd-MMM-yyyy", "dd/MM/yyyy", "dd-MM-yyyy", "yyyyMMdd"};

    /** A date in any of the forms the app sends (2024-03-05, 05-Mar-2024, 05/03/2024...) as yyyy-MM-dd, or null. */
    public static String isoDate(String s) {
        if (s == null || s.isBlank()) {
            return null;
        }
        String t = s.trim();
        if (t.length() > 10 && t.charAt(10) == 'T') {
            t = t.substring(0, 10);
        }
        for (String f : DATE_FORMATS) {
            SimpleDateFormat in = new SimpleDateFormat(f, Locale.ENGLISH);
            in.setLenient(false);
            try {
                return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(in.parse(t));
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    /** Same number, ignoring a leading +88 / 88 country code and spaces. */
    public static boolean sameMobile(String a, String b) {
        return a != null && b != null && normMobile(a).equals(normMobile(b));
    }

    public static String normMobile(String m) {
        if (m == null) {
            return "";
        }
        String d = m.replaceAll("[^0-9]", "");
        return d.startsWith("88") && d.length() == 13 ? d.substring(2) : d;
    }
}

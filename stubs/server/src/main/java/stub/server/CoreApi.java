/*
 * Maps the core bank API routes onto handlers that read call fields through Req, look customers
 * and accounts up in the shared Bank, change those records in place and answer through Res. The
 * login, recovery, registration and device flows that need an OTP go through otpStep, so a client
 * calls the same route twice: first without an OTP, which sends one, then again with it. Touch IDs
 * live only in this object's map, from a successful registerTouchId until removeTouchId. The
 * routes answer only after register has put them on a Router.
 */
package stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Core part: app configs, login / sign-out / touch ID, passwords and TPIN, registration and
 * recovery flows, device registration, activity log, news, advertisements, notifications and the
 * basic profile.
 */
public class CoreApi {
    private static final String NO_MATCH = "The information given does not match our records.";
    private final Bank bank;
    /** touch ID -> customer id */
    private final Map<String, String> touchIds = new HashMap<>();

    public CoreApi(Bank bank) {
        this.bank = bank;
    }

    public void register(Router r) {
        r.get("/api/AppConfigs/GetAppConfigs", q -> Res.ok(bank.object("appConfigs")));
        r.post("/api/Login/Login", this::login);
        r.get("/api/Login/TouchIDLogin", this::touchIdLogin);
        r.authGet("/api/SignoutRequest/SignOut", this::signOut);
        r.authPost("/api/Password/ChangePassword", this::changePassword);
        r.authPost("/api/Password/ChangeTpin", this::changeTpin);
        r.post("/api/PasswordResetRequest/ForgetPassword", this::forgetPassword);
        r.post("/api/PasswordResetRequest/ForgetTPIN", this::forgetTpin);
        r.post("/api/SelfUserIDRecovery/SelfUserIDRecovery", this::recoverUserId);
        r.post("/api/SignupRequest/Signup", this::signup);
        r.post("/api/SignupRequest/ProprietorshipSignupRequest", this::proprietorshipSignup);
        r.post("/api/SignupRequest/CardSignupRequest", this::cardSignup);
        r.post("/api/Verification/MobileVerification", q -> verification(q, false));
        r.post("/api/Verification/EmailVerification", q -> verification(q, true));
        r.post("/api/DeviceValidation/DeviceKeyGeneration", this::deviceKey);
        r.authPost("/api/Device/Registerdevice", this::registerDevice);
        r.post("/api/Device/RegisterTouchID", this::registerTouchId);
        r.authGet("/api/Device/RemoveTouchID", this::removeTouchId);
        r.post("/api/Request/RequestCardTagUntag", this::cardTag);
        r.authGet("/api/BankAccount/AccountNumberTaggingWithCardTypeUser", this::tagAccount);
        r.authGet("/api/ActivityLog/GetActivityLog", q -> Res.ok(bank.activities(q.customer().customerId,
                q.param("activityType"), intOr(q.param("count"), 10))));
        r.get("/api/NewsEvent/GetNewsEvents", q -> Res.ok(bank.list("news")));
        r.get("/api/BankAccount/GetAdvertisementList", q -> Res.ok(bank.list("advertisements")));
        r.authGet("/api/device/notificationlist", q -> notifications(q, false));
        r.authGet("/api/Notification/GetAllNotifications", q -> notifications(q, true));
        r.authGet("/api/profile/getProfileBasic", this::profileBasic);
    }

    // ---- login and session

    private Object login(Req q) {
        Bank.Customer c = bank.customerByUserId(q.str("UserName"));
        if (c == null || c.password == null || !c.password.equals(q.str("Password"))) {
            return Res.failed("Invalid User ID or Password.");
        }
        if (c.loginOtp) {
            Object step = otpStep(c.mobile, q.str("OTP"));
            if (step != null) {
                return step;
            }
        }
        return Res.ok("Login successful", userSettings(c, bank.login(c), q.str("ImeiOrIP")));
    }

    private Map<String, Object> userSettings(Bank.Customer c, Bank.Session s, String from) {
        bank.log(c, 1, "Logged in", from);
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("access_token", s.token);
        u.put("token_type", "Bearer");
        u.put("expires_in", Bank.TOKEN_SECONDS);
        u.put("userName", c.userId);
        u.put("auth2FAProvider", c.loginOtp ? "OTP" : "NONE");
        u.put("issued", Bank.iso(s.issuedAt));
        u.put("expires", Bank.iso(s.expiresAt));
        u.put("customerId", c.customerId);
        u.put("branchId", c.branchId);
        u.put("customerTypeID", c.customerTypeID);
        u.put("customerTypeNM", c.customerTypeNM);
        u.put("fullName", c.fullName);
        u.put("isquesEnable", false);
        u.put("isTPINMendatory", true);
        u.put("isFirstLogin", c.firstLogin);
        return u;
    }

    private Object touchIdLogin(Req q) {
        String customerId = touchIds.get(q.str("touchID"));
        Bank.Customer c = customerId == null ? null : bank.customerById(customerId);
        if (c == null) {
            return Res.failed("Touch ID is not registered. Please login with your User ID and Password.");
        }
        return Res.ok("Login successful", userSettings(c, bank.login(c), "TOUCHID"));
    }

    private Object signOut(Req q) {
        bank.endSession(q.session.token);
        bank.log(q.customer(), 2, "Signed out", "MOB");
        return Res.of("SUCCESS", "Signed out", null);
    }

    // ---- password and TPIN

    private Object changePassword(Req q) {
        Bank.Customer c = q.customer();
        String newPassword = q.str("NewPassword");
        if (!c.password.equals(q.str("OldPassword"))) {
            return Res.failed("Old password is incorrect.");
        }
        if (newPassword.isEmpty() || !newPassword.equals(q.str("ConfirmPassword"))) {
            return Res.failed("New Password & Confirm Password is not match");
        }
        c.password = newPassword;
        c.firstLogin = false;
        bank.log(c, 6, "Password changed", "MOB");
        return Res.ok("Password changed successfully.", null);
    }

    private Object changeTpin(Req q) {
        Bank.Customer c = q.customer();
        String newTpin = q.str("newTpin");
        if (c.tpin == null || !c.tpin.equals(q.str("oldTpin"))) {
            return Res.failed("Old TPIN is incorrect.");
        }
        if (newTpin.isEmpty() || !newTpin.equals(q.str("confirmTpin"))) {
            return Res.failed("New TPIN & Confirm TPIN is not match");
        }
        c.tpin = newTpin;
        bank.log(c, 6, "TPIN changed", "MOB");
        return Res.ok("TPIN changed successfully.", null);
    }

    private Object forgetPassword(Req q) {
        String id = q.str("USERNAME");
        Bank.Customer c = bank.customerById(id);
        if (c == null) {
            c = bank.customerByUserId(id);
        }
        if (c == null || c.userId == null || !matches(c, q)) {
            return Res.failed(NO_MATCH);
        }
        Object step = otpStep(c.mobile, q.str("OTP"));
        if (step != null) {
            return step;
        }
        String given = q.str("NEW_PASSWORD_OR_TPIN");
        c.password = given.isEmpty() ? "Tmp" + bank.digits(6) : given;
        c.firstLogin = given.isEmpty();
        if (given.isEmpty()) {
            bank.sms(c.mobile, "Your temporary password is " + c.password);
        }
        bank.log(c, 6, "Password reset", "MOB");
        return Res.ok(given.isEmpty() ? "Your password has been reset. A temporary password has been sent to your mobile number."
                : "Your password has been reset.", null);
    }

    private Object forgetTpin(Req q) {
        Bank.Customer c = bank.customerByUserId(q.str("USERNAME"));
        if (c == null || !matches(c, q)) {
            return Res.failed(NO_MATCH);
        }
        Object step = otpStep(c.mobile, q.str("OTP"));
        if (step != null) {
            return step;
        }
        String given = q.str("NEW_PASSWORD_OR_TPIN");
        c.tpin = given.isEmpty() ? bank.digits(4) : given;
        if (given.isEmpty()) {
            bank.sms(c.mobile, "Your new TPIN is " + c.tpin);
        }
        bank.log(c, 6, "TPIN reset", "MOB");
        return Res.ok(given.isEmpty() ? "A new TPIN has been sent to your mobile number." : "Your TPIN has been reset.", null);
    }

    private Object recoverUserId(Req q) {
        Bank.Account a = bank.account(q.str("ACCOUNT_NUMBER"));
        Bank.Customer c = a == null ? null : bank.customerById(a.customerId);
        if (c == null || c.userId == null || !matches(c, q)) {
            return Res.failed(NO_MATCH);
        }
        Object step = otpStep(c.mobile, q.str("OTP"));
        if (step != null) {
            return step;
        }
        bank.sms(c.mobile, "Your User ID is " + c.userId);
        return Res.ok("Your User ID has been sent to your mobile number.", null);
    }

    /**
     * The recovery fields the call carries (ACCOUNT_NUMBER with BRANCH_ID, BIRTH_DATE, EMAIL, MOBILE)
     * agree with the customer's records; fields left empty are not compared.
     */
    private boolean matches(Bank.Customer c, Req q) {
        String accountNo = q.str("ACCOUNT_NUMBER");
        if (!accountNo.isEmpty()) {
            Bank.Account a = bank.account(accountNo);
            if (a == null || !a.customerId.equals(c.customerId)
                    || (!q.str("BRANCH_ID").isEmpty() && !a.branchId.equals(q.str("BRANCH_ID")))) {
                return false;
            }
        }
        String dob = q.str("BIRTH_DATE");
        if (!dob.isEmpty() && !c.dob.equals(Bank.isoDate(dob))) {
            return false;
        }
        String email = q.str("EMAIL");
        if (!email.isEmpty() && !email.equalsIgnoreCase(c.email)) {
            return false;
        }
        String mobile = q.str("MOBILE");
        return mobile.isEmpty() || Bank.sameMobile(mobile, c.mobile);
    }

    /**
     * The OTP step of a flow: with no OTP given one is sent (Status OTP); a wrong one answers
     * OTPFAILED; null when the OTP is right and the flow may go on.
     */
    private Object otpStep(String mobile, String otp) {
        if (otp == null || otp.isEmpty()) {
            bank.sendOtp(mobile);
            return Res.otp("An OTP has been sent to your mobile number " + mask(mobile) + ".");
        }
        if (!bank.checkOtp(mobile, otp)) {
            return Res.otpFailed("Invalid OTP. Please try again.");
        }
        return null;
    }

    private static String mask(String mobile) {
        return mobile.length() < 6 ? mobile : mobile.substring(0, 3) + "*****" + mobile.substring(mobile.length() - 3);
    }

    // ---- registration

    private Object signup(Req q) {
        Bank.Account a = bank.account(q.str("AccountNo"));
        Bank.Customer c = a == null ? null : bank.customerById(a.customerId);
        String userId = q.str("UserID");
        if (c == null || (!q.str("BranchId").isEmpty() && !a.branchId.equals(q.str("BranchId")))
                || !Bank.sameMobile(q.str("PhoneNumber"), c.mobile)
                || (!q.str("DOB").isEmpty() && !c.dob.equals(Bank.isoDate(q.str("DOB"))))) {
            return Res.failed(NO_MATCH);
        }
        if (c.userId != null) {
            return Res.failed("You are already registered for internet banking.");
        }
        if (userId.isEmpty() || bank.customerByUserId(userId) != null) {
            return Res.failed("This User ID is not available. Please choose another.");
        }
        store("signups", q, "SIGNUP");
        c.userId = userId;
        c.password = "Tmp" + bank.digits(6);
        c.tpin = bank.digits(4);
        c.firstLogin = true;
        if (!q.str("Email").isEmpty()) {
            c.email = q.str("Email");
        }
        bank.sms(c.mobile, "Welcome " + c.fullName + ". User ID " + userId + ", password " + c.password + ", TPIN " + c.tpin);
        bank.log(c, 14, "Signup request success", q.str("ChannelName"));
        return Res.ok("Registration successful. Your password has been sent to your mobile number.", null);
    }

    private Object proprietorshipSignup(Req q) {
        Bank.Account a = bank.account(q.str("AccountNo"));
        if (a == null || q.str("UserID").isEmpty()) {
            return Res.failed(NO_MATCH);
        }
        String id = store("signups", q, "PROPRIETORSHIP");
        return Res.ok("Your request has been received (reference " + id + "). The branch will contact you.", id);
    }

    private Object cardSignup(Req q) {
        String mobile = q.str("PhoneNumber");
        if (q.str("CardNo").isEmpty() || mobile.isEmpty()) {
            return Res.failed("Card number and mobile number are required.");
        }
        Object step = otpStep(mobile, q.str("OTP"));
        if (step != null) {
            return step;
        }
        String id = q.str("RequestID").isEmpty() ? store("signups", q, "CARD") : q.str("RequestID");
        return Res.ok("Your card registration request has been received.", id);
    }

    private Object verification(Req q, boolean byEmail) {
        Bank.Account a = bank.account(q.str("accountNumber"));
        Bank.Customer c = a == null ? null : bank.customerById(a.customerId);
        if (c == null || !a.branchId.equals(q.str("branchID"))
                || (byEmail ? !q.str("emailAddress").equalsIgnoreCase(c.email) : !Bank.sameMobile(q.str("mobileNumber"), c.mobile))) {
            return Res.failed(NO_MATCH);
        }
        if (byEmail && q.str("verificationCode").isEmpty()) {
            String otp = bank.sendOtp(c.mobile);
            // No e-mail is sent here: the stub prints the code to standard output, and the code is
            // the OTP that bank.sendOtp issued for c.mobile, so otpStep checks it against the
            // mobile number on the repeat call.
            System.out.println("[Email to " + c.email + "] Your verification code is " + otp);
            return Res.otp("A verification code has been sent to your email address.");
        }
        Object step = otpStep(c.mobile, q.str("verificationCode"));
        return step != null ? step : Res.ok("Verification successful.", c.customerId);
    }

    /** Stores the call's fields under list name with a kind, a reference id and the time; returns the id. */
    private String store(String list, Req q, String kind) {
        JsonObject o = q.body.deepCopy();
        q.query.forEach(o::addProperty);
        String id = "R" + bank.digits(8);
        o.addProperty("kind", kind);
        o.addProperty("requestId", id);
        o.addProperty("at", Bank.now());
        if (q.customer() != null) {
            o.addProperty("customerId", q.customer().customerId);
        }
        bank.list(list).add(o);
        return id;
    }

    // ---- devices and touch ID

    private Object deviceKey(Req q) {
        Bank.Customer c = bank.customerByUserId(q.str("USERID"));
        if (c == null || !c.password.equals(q.str("Password"))
                || (!q.str("CUSTOMERID").isEmpty() && !c.customerId.equals(q.str("CUSTOMERID")))) {
            return Res.failed("Invalid User ID or Password.");
        }
        Object step = otpStep(c.mobile, q.str("OTP_PIN"));
        if (step != null) {
            return step;
        }
        String key = UUID.randomUUID().toString();
        JsonObject o = new JsonObject();
        o.addProperty("customerId", c.customerId);
        o.addProperty("deviceKey", key);
        o.addProperty("at", Bank.now());
        bank.list("devices").add(o);
        return Res.ok("Device registered successfully.", key);
    }

    private Object registerDevice(Req q) {
        store("devices", q, "DEVICE");
        bank.log(q.customer(), 9, "Device registered: " + q.str("deviceType"), "MOB");
        return Res.ok("Device registered.", "OK");
    }

    /** Signed in, the session's customer; signed out (from the login dialog), the body's user name. */
    private Object registerTouchId(Req q) {
        Bank.Customer c = q.session != null ? q.customer() : bank.customerByUserId(q.str("UserName"));
        if (c == null || !c.userId.equalsIgnoreCase(q.str("UserName")) || c.password == null
                || !c.password.equals(q.str("Password"))) {
            return Res.failed("Invalid User ID or Password.");
        }
        String touchId = UUID.randomUUID().toString();
        touchIds.put(touchId, c.customerId);
        bank.log(c, 6, "Touch ID enabled", q.str("DeviceType"));
        return Res.ok("Touch ID has been enabled.", touchId);
    }

    private Object removeTouchId(Req q) {
        String id = q.str("touchID");
        if (!q.customer().customerId.equals(touchIds.get(id))) {
            return Res.failed("Touch ID is not registered.");
        }
        touchIds.remove(id);
        return Res.ok("Touch ID has been disabled.", null);
    }

    private Object cardTag(Req q) {
        Bank.Customer c = null;
        for (Bank.Customer x : bank.customers) {
            if (Bank.sameMobile(x.mobile, q.str("MobileNumber"))) {
                c = x;
            }
        }
        if (c == null || q.str("CardNo").isEmpty()) {
            return Res.failed(NO_MATCH);
        }
        if (c.tpin == null || !c.tpin.equals(q.str("TPIN"))) {
            return Res.failed("Invalid TPIN.");
        }
        Object step = otpStep(c.mobile, q.str("OTP"));
        if (step != null) {
            return step;
        }
        String id = store("cardTagRequests", q, q.str("CardTagUntag"));
        return Res.ok("Your request has been received (reference " + id + ").", id);
    }

    private Object tagAccount(Req q) {
        Bank.Customer c = q.customer();
        Bank.Account a = bank.account(q.str("accountNumber"));
        if (a == null || !a.branchId.equals(q.str("branchID"))) {
            return Res.failed(NO_MATCH);
        }
        Object step = otpStep(c.mobile, q.str("verificationCode"));
        if (step != null) {
            return step;
        }
        a.customerId = c.customerId;
        return Res.ok("Account " + a.accountNo + " has been tagged to your user.", a.accountNo);
    }

    // ---- messages and profile

    private Object notifications(Req q, boolean withGlobal) {
        String cid = q.customer().customerId;
        if (!q.str("customerid").isEmpty() && !q.str("customerid").equals(cid)) {
            return Res.failed("Unauthorized attempt.");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : bank.list("notifications")) {
            JsonObject n = e.getAsJsonObject();
            boolean global = n.has("global") && n.get("global").getAsBoolean();
            if (global ? withGlobal : cid.equals(n.get("customerId").getAsString())) {
                out.add(n);
            }
        }
        out.sort((x, y) -> y.get("CreatedAt").getAsString().compareTo(x.get("CreatedAt").getAsString()));
        int number = intOr(q.param("number"), out.size());
        int page = Math.max(1, intOr(q.param("page"), 1));
        int from = Math.min(out.size(), (page - 1) * number);
        return Res.ok(out.subList(from, Math.min(out.size(), from + number)));
    }

    private Object profileBasic(Req q) {
        Bank.Customer c = q.customer();
        if (!q.str("customerid").isEmpty() && !q.str("customerid").equals(c.customerId)) {
            return Res.failed("Unauthorized attempt.");
        }
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("CUSTOMER_ID", c.customerId);
        p.put("FULL_NM", c.fullName);
        p.put("FATHER_NM", c.fatherName);
        p.put("MOTHER_NM", c.motherName);
        p.put("D_O_B", c.dob);
        p.put("NATIONAL_ID", c.nid == null ? "" : c.nid);
        p.put("SMART_ID", c.smartId == null ? "" : c.smartId);
        p.put("TIN_NO", c.tin);
        p.put("MOBILE_NO", c.mobile);
        p.put("EMAIL", c.email);
        return Res.ok(p);
    }

    static int intOr(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return dflt;
        }
    }
}

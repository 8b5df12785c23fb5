/*
 * Serves in-memory account-opening endpoints that answer from the bank's "ekyc" data and keep
 * applicants in two maps, one by token and one by tracking number, which are lost on restart. A
 * mobile OTP check must come first: it creates or reuses the unopened applicant for that number
 * and returns the token, and withApplicant rejects every later token call without it. Each step
 * raises trackingStatus and never lowers it. RegularOnBoarding merges the sent fields into the
 * record, checks the NID and birth date against the "nids" list, and at status 19 adds a customer
 * and savings account to the bank once the NID, photo and signature are in. The opening deposit is
 * the product's minimum plus a rounded-up card charge, paid through the gateway.
 */
package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The eKYC server (account opening) under /ekyc/: products, documents, workflow, option lists,
 * places, branches, mobile OTP, NID check against the data file's "nids", uploads, nominees,
 * additional info and the applicant's record. Answers are {"status", "message", "result"}.
 * An applicant's token comes from the mobile verification. The opening deposit by card goes
 * through the CardGateway stand-in.
 */
public class EkycApi {
    private static final String P = "/ekyc/api/";

    /** One applicant: the record (CheckCustRec / RegularOnBoarding keys) and what was sent. */
    public static class Applicant {
        public final String token = UUID.randomUUID().toString().replace("-", "");
        public final JsonObject rec = new JsonObject();
        public final List<JsonObject> nominees = new ArrayList<>();
        public final List<JsonObject> guardians = new ArrayList<>();
        public final List<JsonObject> documents = new ArrayList<>();
        public final Map<String, Req.Part> files = new LinkedHashMap<>();
        public JsonElement params;
        public JsonElement fatca;
        public boolean nidVerified;

        public long trackingNo() {
            return rec.get("trackingNo").getAsLong();
        }
    }

    private final Bank bank;
    private final JsonObject data;
    private final CardGateway gateway;
    private final Map<String, Applicant> byToken = new HashMap<>();
    private final Map<Long, Applicant> byTrackingNo = new LinkedHashMap<>();
    private long nextTrackingNo = 100001;

    public EkycApi(Bank bank) {
        this.bank = bank;
        this.data = bank.object("ekyc");
        gateway = new CardGateway(bank, "/ekyc/gateway/pay/", "EKP");
    }

    public Applicant applicant(long trackingNo) {
        return byTrackingNo.get(trackingNo);
    }

    static Map<String, Object> res(String status, String message, Object result) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("message", message);
        m.put("result", result);
        return m;
    }

    static Map<String, Object> ok(Object result) {
        return res("OK", "Success", result);
    }

    private JsonArray arr(String name) {
        JsonElement e = data.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private JsonArray option(String name) {
        JsonElement e = data.getAsJsonObject("options").get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** Items of a data list whose key equals value (compared as strings); value null keeps all. */
    private JsonArray where(JsonArray list, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : list) {
            JsonElement v = e.getAsJsonObject().get(key);
            if (value == null || value.isEmpty() || (v != null && v.getAsString().equalsIgnoreCase(value))) {
                out.add(e);
            }
        }
        return out;
    }

    public void register(Router r) {
        for (String[] o : new String[][] {{"GetListOfReligions", "religions"}, {"GetListOfGenders", "genders"},
                {"GetListOfProfession", "professions"}, {"GetListOfRelationships", "relationships"},
                {"GetListOfNomineeIdType", "nomineeIdTypes"}, {"GetListOfFatkaQuestions", "fatca"}}) {
            r.get(P + "OptionsList/" + o[0], q -> ok(option(o[1])));
        }
        r.get(P + "OptionsList/GetListOfAnyOption", q -> ok(option(q.str("optionName"))));
        r.get(P + "KycNetworth", q -> ok(option("netWorth")));
        r.get(P + "Division", q -> ok(arr("divisions")));
        r.get(P + "District", q -> ok(arr("districts")));
        r.get(P + "District/{}", q -> ok(where(arr("districts"), "divisionId", q.pathParam)));
        r.get(P + "Thana/{}", q -> ok(where(arr("thanas"), "districtId", q.pathParam)));
        r.get(P + "Branch", q -> ok(arr("branches")));
        r.get(P + "Branch/GetBranchByServiceType", q -> ok(branches(q.str("serviceTypeID"), null)));
        r.get(P + "Branch/GetBranchByServiceAndDistrictType", q -> ok(branches(q.str("serviceTypeID"), q.str("districtID"))));
        r.get(P + "Branch/GetBranchByProductAndDistrictType", q -> {
            JsonArray p = where(arr("products"), "id", q.str("productID"));
            return ok(p.size() == 0 ? new JsonArray()
                    : branches(p.get(0).getAsJsonObject().get("serviceTypeId").getAsString(), q.str("districtID")));
        });
        r.get(P + "Bank", q -> ok(arr("otherBanks")));
        r.get(P + "Bank/GetBranchOfOtherBank", q -> ok(otherBankBranches(q.str("bankId"))));
        r.get(P + "Bank/GetRoutingNo", q -> {
            JsonArray b = where(otherBankBranches(q.str("bankId")), "id", q.str("branchId"));
            return b.size() == 0 ? res("FAILED", "Branch not found", null)
                    : ok(b.get(0).getAsJsonObject().get("routingNo").getAsString());
        });
        r.get(P + "Product/MOB", q -> ok(arr("products")));
        r.get(P + "Product", q -> ok(where(arr("products"), "serviceTypeId", q.str("serviceTypeID"))));
        r.get(P + "Product/GetCoreProductType", q -> ok(arr("products")));
        r.get(P + "Product/productType", q -> ok(where(where(arr("products"), "serviceTypeId", q.str("serviceTypeID")),
                "productType", q.str("productType"))));
        r.get(P + "Document/{}", q -> ok(where(arr("documents"), "productId", q.pathParam)));
        r.get(P + "AppSettings/GetWorkflowSequence", q -> ok(arr("workflow")));
        r.post(P + "AppSettings/SaveAppInfo", this::saveAppInfo);
        r.post(P + "CustOnBoarding/VerifyMobileNumber", this::verifyMobile);
        r.post(P + "CustOnBoarding/JointOwnerVerifyMobileNumber", this::verifyJointOwner);
        r.get(P + "CustOnBoarding/CheckCustRec", q -> withApplicant(q, a -> ok(custRec(a))));
        r.get(P + "CustOnBoarding/GetCustReportExt", q -> withApplicant(q, a -> String.valueOf(a.trackingNo()).equals(q.str("trackingNo"))
                ? ok(onBoarding(a)) : res("FAILED", "Tracking number does not match.", null)));
        r.post(P + "CustOnBoarding/VerifyEmailAddress", q -> withApplicant(q, a -> verifyEmail(q, a)));
        r.post(P + "CustOnBoarding/RegularOnBoarding", q -> withApplicant(q, a -> onBoard(q, a)));
        r.post(P + "CustOnBoarding/UploadNidPhoto", q -> withApplicant(q, a -> uploadNid(q, a)));
        r.post(P + "CustOnBoarding/UploadCustPhoto", q -> withApplicant(q, a -> upload(q, a, 8)));
        r.post(P + "CustOnBoarding/UploadSignature", q -> withApplicant(q, a -> upload(q, a, 15)));
        r.post(P + "Document", q -> withApplicant(q, a -> document(q, a)));
        r.post(P + "Document/SaveDocumentsInfo", q -> withApplicant(q, a -> document(q, a)));
        r.post(P + "CustOnBoarding/AddNominee", q -> withApplicant(q, a -> addNominee(q, a)));
        r.post(P + "CustOnBoarding/AddGuardian", q -> withApplicant(q, a -> {
            a.guardians.add(fields(q, a));
            return ok(fields(q, a));
        }));
        r.post(P + "OptionsList/SaveParamListOtherBanks", q -> withApplicant(q, a -> {
            a.params = q.body;
            step(a, 10);
            return ok(onBoarding(a));
        }));
        r.post(P + "OptionsList/SaveParamListOtherBanksWithoutStepUpdate", q -> withApplicant(q, a -> {
            a.params = q.body;
            return ok(q.body);
        }));
        r.post(P + "OptionsList/SaveListOfFatkaAnswers", q -> withApplicant(q, a -> {
            a.fatca = q.body;
            return ok(q.body);
        }));
        r.get(P + "CustOnBoarding/SaveCustomerRMCode", this::saveRmCode);
        r.get(P + "CustInfoVerification/GetUserInfoFromNid/{}", q -> withApplicant(q, a -> nidInfo(q, a)));
        r.get(P + "SSLCommerz/GetSSLAmountDetails", q -> withApplicant(q, this::depositDetails));
        r.get(P + "SSLCommerz/InitializeSSlCommerz", q -> withApplicant(q, a -> initPayment(q, a)));
        gateway.register(r);
    }

    private interface ApplicantHandler {
        Object handle(Applicant a) throws Exception;
    }

    private Object withApplicant(Req q, ApplicantHandler h) throws Exception {
        Applicant a = q.token() == null ? null : byToken.get(q.token());
        return a == null ? res("UNAUTH", "Unauthorized. Please verify your mobile number again.", null) : h.handle(a);
    }

    private JsonArray branches(String serviceTypeId, String districtId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : where(arr("branches"), "districtId", districtId)) {
            JsonArray types = e.getAsJsonObject().getAsJsonArray("serviceTypeIds");
            if (serviceTypeId == null || serviceTypeId.isEmpty() || types.contains(new JsonPrimitive(serviceTypeId))) {
                out.add(e);
            }
        }
        return out;
    }

    private JsonArray otherBankBranches(String bankId) {
        JsonArray b = where(arr("otherBanks"), "id", bankId);
        return b.size() == 0 ? new JsonArray() : b.get(0).getAsJsonObject().getAsJsonArray("branches");
    }

    private void step(Applicant a, int status) {
        if (!a.rec.has("trackingStatus") || a.rec.get("trackingStatus").getAsInt() < status) {
            a.rec.addProperty("trackingStatus", status);
        }
        a.rec.addProperty("updateDt", Bank.now());
    }

    // ---- mobile and email

    private Map<String, Object> verifyMobile(Req q) {
        String mobile = q.str("mobileNo");
        if (!isMobile(mobile)) {
            return res("FAILED", "Please enter a valid mobile number.", null);
        }
        if (q.str("otpSms").isEmpty()) {
            bank.sendOtp(mobile);
            return res("OK", "A verification code has been sent to " + mobile + ".", null);
        }
        if (!bank.checkOtp(mobile, q.str("otpSms"))) {
            return res("OTPFAILED", "Invalid verification code.", null);
        }
        Applicant a = null;
        for (Applicant x : byTrackingNo.values()) {
            if (Bank.sameMobile(x.rec.get("mobileNo").getAsString(), mobile) && !x.rec.has("accountNo")) {
                a = x;
            }
        }
        if (a == null) {
            a = new Applicant();
            a.rec.addProperty("trackingNo", nextTrackingNo++);
            a.rec.addProperty("mobileNo", mobile);
            a.rec.addProperty("ekycFlag", 1);
        }
        a.rec.addProperty("requestChannel", q.str("requestChannel"));
        if (!q.str("product_id").isEmpty()) {
            a.rec.addProperty("productId", q.str("product_id"));
        }
        step(a, 5);
        byTrackingNo.put(a.trackingNo(), a);
        byToken.put(a.token, a);
        JsonObject out = new JsonObject();
        out.addProperty("mobileNo", mobile);
        out.addProperty("otpSms", "");
        out.addProperty("trackingStatus", a.rec.get("trackingStatus").getAsInt());
        out.addProperty("requestChannel", q.str("requestChannel"));
        out.addProperty("product_id", q.str("product_id"));
        for (String k : new String[] {"AccessToken", "accessToken"}) {
            out.addProperty(k, a.token);
        }
        for (String k : new String[] {"TrackingNo", "trackingNo"}) {
            out.addProperty(k, String.valueOf(a.trackingNo()));
        }
        return res("OK", "Your mobile number has been verified.", out);
    }

    /** A Bangladeshi mobile number (01 and an operator digit, 11 digits, after the country code goes). */
    private static boolean isMobile(String number) {
        return Bank.normMobile(number).matches("01[3-9][0-9]{8}");
    }

    /** A new joint account: each partner's number must be a mobile number; the owner's is verified as above. */
    private Object verifyJointOwner(Req q) {
        JsonElement partners = Req.field(q.body, "partnerMobileNo");
        for (JsonElement p : partners != null && partners.isJsonArray() ? partners.getAsJsonArray() : new JsonArray()) {
            if (!isMobile(p.getAsString())) {
                return res("FAILED", "Please enter a valid mobile number for each partner.", null);
            }
        }
        q.body.addProperty("mobileNo", q.str("ownerMobileNo"));
        Map<String, Object> m = verifyMobile(q);
        if (m.get("result") instanceof JsonObject) {
            byToken.get(((JsonObject) m.get("result")).get("accessToken").getAsString()).rec.add("partnerMobileNo", partners);
        }
        return m;
    }

    private Object verifyEmail(Req q, Applicant a) {
        String email = q.str("emailAddr");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return res("FAILED", "Please enter a valid email address.", null);
        }
        if (q.str("otpEmail").isEmpty()) {
            String otp = bank.sendOtp("email:" + email);
            System.out.println("[Email to " + email + "] Your verification code is " + otp);
            return res("OK", "A verification code has been sent to " + email + ".", q.body);
        }
        if (!bank.checkOtp("email:" + email, q.str("otpEmail"))) {
            return res("OTPFAILED", "Invalid verification code.", null);
        }
        a.rec.addProperty("email", email);
        step(a, 14);
        return res("OK", "Your email address has been verified.", q.body);
    }

    // ---- personal info, NID and account opening

    private Object onBoard(Req q, Applicant a) {
        JsonObject b = q.body;
        String nid = q.str("nidNo");
        if (!nid.isEmpty() && !(a.nidVerified && nid.equals(a.rec.get("nidNo").getAsString()))) {
            JsonObject found = null;
            for (JsonElement e : arr("nids")) {
                JsonObject n = e.getAsJsonObject();
                if (n.get("nidNo").getAsString().equals(nid) && n.get("birthdate").getAsString().equals(Bank.isoDate(q.str("birthdate")))) {
                    found = n;
                }
            }
            if (found == null) {
                return res("FAILED", "NID information could not be verified. Please check the NID number and date of birth.", null);
            }
            merge(a.rec, b);
            merge(a.rec, found);
            a.nidVerified = true;
        } else {
            merge(a.rec, b);
        }
        int status = CoreApi.intOr(q.str("trackingStatus"), 0);
        if (status == 19) {
            return openAccount(a);
        }
        step(a, Math.max(status, a.nidVerified ? 7 : 0));
        return ok(onBoarding(a));
    }

    /** Copies the non-empty values of from into rec (0, "" and null do not overwrite). */
    private static void merge(JsonObject rec, JsonObject from) {
        for (Map.Entry<String, JsonElement> e : from.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonNull() || e.getKey().equals("trackingNo") || e.getKey().equals("trackingStatus")
                    || (v.isJsonPrimitive() && (v.getAsString().isEmpty()
                    || (v.getAsJsonPrimitive().isNumber() && v.getAsDouble() == 0)))) {
                continue;
            }
            rec.add(e.getKey(), v);
        }
    }

    private Object openAccount(Applicant a) {
        List<String> missing = new ArrayList<>();
        if (!a.nidVerified) {
            missing.add("NID");
        }
        if (!a.files.containsKey("CustPhoto")) {
            missing.add("photo");
        }
        if (a.files.keySet().stream().noneMatch(k -> k.toLowerCase().contains("sign"))) {
            missing.add("signature");
        }
        if (!missing.isEmpty()) {
            return res("FAILED", "Please complete these steps first: " + String.join(", ", missing) + ".", null);
        }
        if (!a.rec.has("accountNo")) {
            Bank.Customer c = new Bank.Customer();
            c.customerId = "C" + (1000 + bank.customers.size() + 1);
            c.fullName = a.rec.get("fullnameEN").getAsString();
            c.fatherName = a.rec.get("fatherNameEn").getAsString();
            c.motherName = a.rec.get("motherNameEn").getAsString();
            c.dob = a.rec.get("birthdate").getAsString();
            c.nid = a.rec.get("nidNo").getAsString();
            c.mobile = a.rec.get("mobileNo").getAsString();
            c.email = a.rec.has("email") ? a.rec.get("email").getAsString() : null;
            c.branchId = a.rec.has("branchId") ? a.rec.get("branchId").getAsString() : "101";
            Bank.Account acc = new Bank.Account();
            acc.accountNo = c.branchId + "1" + String.format("%09d", a.trackingNo());
            acc.customerId = c.customerId;
            acc.branchId = c.branchId;
            acc.title = c.fullName;
            acc.type = "Savings";
            synchronized (bank) {
                bank.customers.add(c);
                bank.accounts.add(acc);
            }
            a.rec.addProperty("customerId", c.customerId);
            a.rec.addProperty("accountNo", acc.accountNo);
            a.rec.addProperty("accountStatus", "OPENED");
            bank.sms(c.mobile, "Your account " + acc.accountNo + " has been opened. Customer ID " + c.customerId + ".");
        }
        step(a, 19);
        return res("OK", "Your account has been opened: " + a.rec.get("accountNo").getAsString(), onBoarding(a));
    }

    /** The record as RegularOnBoarding (nominees as objects). */
    private JsonObject onBoarding(Applicant a) {
        JsonObject o = a.rec.deepCopy();
        o.add("customerNominee", Router.GSON.toJsonTree(a.nominees));
        o.add("customerBenifOwner", new JsonArray());
        return o;
    }

    /** The record as CheckCustRec (nominee names only). */
    private JsonObject custRec(Applicant a) {
        JsonObject o = a.rec.deepCopy();
        JsonArray names = new JsonArray();
        a.nominees.forEach(n -> names.add(n.has("NomineeName") ? n.get("NomineeName").getAsString() : ""));
        o.add("customerNominee", names);
        o.add("customerBenifOwner", new JsonArray());
        return o;
    }

    private Object nidInfo(Req q, Applicant a) {
        if (!a.nidVerified || !Bank.sameMobile(q.pathParam, a.rec.get("mobileNo").getAsString())) {
            return res("FAILED", "No NID information for this mobile number.", null);
        }
        JsonObject o = new JsonObject();
        o.add("nid_no", a.rec.get("nidNo"));
        o.add("name_en", a.rec.get("fullnameEN"));
        o.add("name_bn", a.rec.get("fullnameBN"));
        o.add("date_of_birth", a.rec.get("birthdate"));
        o.add("address", a.rec.get("permanentAddress"));
        return ok(o);
    }

    // ---- uploads, nominees, documents

    /** The text fields of the call with the applicant's tracking number. */
    private JsonObject fields(Req q, Applicant a) {
        JsonObject o = q.body.deepCopy();
        o.addProperty("TrackingNo", a.trackingNo());
        return o;
    }

    private Object uploadNid(Req q, Applicant a) {
        if (!q.files.containsKey("CustNidFront") || !q.files.containsKey("CustNidBack")) {
            return res("FAILED", "Both sides of the NID are required.", null);
        }
        a.files.putAll(q.files);
        if (!a.nidVerified) {
            // Stands in for reading the card (OCR): the card of the NID registered to the
            // applicant's mobile number gives its number and date of birth; none leaves them empty.
            for (JsonElement e : arr("nids")) {
                JsonObject n = e.getAsJsonObject();
                if (n.has("mobileNo") && Bank.sameMobile(n.get("mobileNo").getAsString(), a.rec.get("mobileNo").getAsString())) {
                    a.rec.add("nidNo", n.get("nidNo"));
                    a.rec.add("birthdate", n.get("birthdate"));
                }
            }
        }
        step(a, a.nidVerified ? 7 : 6);
        return ok(onBoarding(a));
    }

    private Object upload(Req q, Applicant a, int status) {
        if (q.files.isEmpty()) {
            return res("FAILED", "No file received.", null);
        }
        a.files.putAll(q.files);
        step(a, status);
        JsonObject o = fields(q, a);
        o.addProperty("TrackingStatus", status);
        return ok(o);
    }

    private Object document(Req q, Applicant a) {
        if (q.files.isEmpty()) {
            return res("FAILED", "No document received.", null);
        }
        q.files.forEach((k, v) -> a.files.put("doc:" + q.str("documentCode") + ":" + k, v));
        a.documents.add(fields(q, a));
        step(a, 21);
        return ok(fields(q, a));
    }

    private Object addNominee(Req q, Applicant a) {
        double share = 0;
        for (JsonObject n : a.nominees) {
            if (!n.get("NomineeNo").getAsString().equals(q.str("NomineeNo"))) {
                share += Double.parseDouble(n.get("SharePercent").getAsString());
            }
        }
        double mine = q.str("SharePercent").isEmpty() ? 0 : Double.parseDouble(q.str("SharePercent"));
        if (share + mine > 100) {
            return res("FAILED", "The nominees' shares add up to more than 100%.", null);
        }
        JsonObject n = fields(q, a);
        n.addProperty("NomineeNo", q.str("NomineeNo"));
        n.addProperty("SharePercent", String.valueOf(mine));
        a.nominees.removeIf(x -> x.get("NomineeNo").getAsString().equals(q.str("NomineeNo")));
        a.nominees.add(n);
        q.files.forEach((k, v) -> a.files.put("nominee" + q.str("NomineeNo") + ":" + k, v));
        step(a, 11);
        return ok(n);
    }

    // ---- opening deposit by card (payment gateway stand-in)

    /** The product's minimum deposit with the card charge, or null before a product is chosen. */
    private synchronized Map<String, Object> deposit(Applicant a) {
        JsonArray p = where(arr("products"), "id", a.rec.has("productId") ? a.rec.get("productId").getAsString() : "-");
        if (p.size() == 0) {
            return null;
        }
        int amount = p.get(0).getAsJsonObject().get("amount_min").getAsInt();
        double pct = data.get("cardChargePercent").getAsDouble();
        int charge = (int) Math.ceil(amount * pct / 100);
        boolean paid = gateway.paid("application " + a.trackingNo());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isAllowed", !paid);
        m.put("accountCreditAmount", amount);
        m.put("bankChargepercent", String.valueOf(pct));
        m.put("bankCharge", charge);
        m.put("totalAmount", amount + charge);
        m.put("errorMsg", paid ? "The opening deposit has been paid." : "");
        return m;
    }

    private Object depositDetails(Applicant a) {
        Map<String, Object> m = deposit(a);
        return m == null ? res("FAILED", "Please choose a product first.", null)
                : res("OK", "BDT " + m.get("totalAmount") + " will be charged to your card.", m);
    }

    private synchronized Object initPayment(Req q, Applicant a) {
        Map<String, Object> m = deposit(a);
        if (m == null || !(Boolean) m.get("isAllowed")) {
            return res("FAILED", m == null ? "Please choose a product first." : (String) m.get("errorMsg"), null);
        }
        int total = (Integer) m.get("totalAmount");
        String url = gateway.open(q, "application " + a.trackingNo(), String.valueOf(total), p -> {
            synchronized (this) {
                a.rec.addProperty("depositPaid", total);
            }
        });
        return res("OK", "Payment session created", url);
    }

    /** The card payment gateway that the opening deposit goes through. */
    public CardGateway gateway() {
        return gateway;
    }

    // ---- device info and RM code (by tracking number, no token)

    private Object saveAppInfo(Req q) {
        Applicant a = byTrackingNo.get((long) CoreApi.intOr(q.str("trackingNo"), -1));
        if (a == null) {
            return res("FAILED", "Unknown tracking number.", null);
        }
        a.rec.addProperty("deviceInfo", q.str("device_info"));
        a.rec.addProperty("apkVersion", q.str("apk_version"));
        return ok("Saved");
    }

    private Object saveRmCode(Req q) {
        Applicant a = byTrackingNo.get((long) CoreApi.intOr(q.str("trackinNo"), -1));
        if (a == null) {
            return res("FAILED", "Unknown tracking number.", null);
        }
        a.rec.addProperty("rmCode", q.str("name"));
        JsonObject o = new JsonObject();
        o.addProperty("trackinNo", a.trackingNo());
        o.addProperty("name", q.str("name"));
        o.addProperty("requestChannel", q.str("requestChannel"));
        return ok(o);
    }
}

package stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Services part: customer requests (cheque book, statement, address change, complaint, tax
 * documents, stop cheque, positive pay, pay order, paper certificate, lost card, form C, dispute)
 * stored with their type and state and listed in the request log; profile addresses and photo;
 * bank information, FAQ, privacy text and exchange rates; products with reviews averaged into
 * their rating; locations, priority services and centers, partners, benefits, standing
 * instructions and calendar events. Its own seed data is stub-data-services.json, added to the
 * bank's data where the main data file has no list of that name.
 */
public class ServicesApi {
    private final Bank bank;
    /** customer id -> profile photo (Base64) */
    private final Map<String, String> photos = new HashMap<>();
    private int nextId = 1000;

    public ServicesApi(Bank bank) throws IOException {
        this.bank = bank;
        try (InputStream in = ServicesApi.class.getResourceAsStream("/stub-data-services.json")) {
            JsonObject seed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
                if (!bank.data.has(e.getKey())) {
                    bank.data.add(e.getKey(), e.getValue());
                }
            }
        }
    }

    public void register(Router r) {
        // requests
        r.authPost("/api/request/requeststatement", this::statement);
        r.authPost("/api/Request/RequestOrderCheque", this::orderCheque);
        r.authPost("/api/request/requestChangeAddress", q -> required(q, "Address Change", "Address1"));
        r.authPost("/api/request/requestComplain", q -> required(q, "Complain", "Subject", "Description"));
        r.authPost("/api/request/requestlostcard", q -> required(q, "Lost Card", "CardNo"));
        r.authPost("/api/Request/RequestPayOrder", this::payOrder);
        r.authPost("/api/Request/RequestPaperCertificate", q -> required(q, "Paper Certificate", "ACCOUNTNUMBER", "CERTIFICATETYPE"));
        r.authPost("/api/request/requeststopcheque", q -> secured(q, "Stop Cheque", "AccountNumber", "StopCheckNo"));
        r.authPost("/api/Request/RequestPositivePay", q -> secured(q, "Positive Pay", "AccountNo", "InstNo", "InstAmt"));
        r.authPost("/api/Request/RequestFormC", q -> secured(q, "Form C", "Amount", "ApplicantName"));
        r.authPost("/api/Request/RequestTransactionDispute", q -> required(q, "Dispute"));
        r.authPost("/api/Request/RequestSaveDocument", this::saveTaxDocument);
        r.authGet("/api/Request/GetDocumentSaveType", q -> Res.ok(bank.list("taxDocumentTypes")));
        r.authGet("/api/Request/GetRequests", q -> Res.ok(requestLog(q, false)));
        r.authGet("/api/Request/GetRequestsWithDetails", q -> Res.ok(requestLog(q, true)));
        r.authGet("/api/Request/GetPayOrderList", q -> Res.ok(details(q, "Pay Order")));
        r.authGet("/api/Request/GetPaperCertificateRequests", q -> Res.ok(details(q, "Paper Certificate")));
        r.authGet("/api/Request/ChequeBookOrderWithLeaf", q -> Res.ok(List.of("10", "25")));
        r.authGet("/api/BankAccount/GetChequeBookDefinationDetailsList", q -> Res.ok(bank.list("chequeDefinitions")));
        r.get("/api/Param/GetCountryList", q -> Res.ok(bank.list("countries")));
        r.get("/api/Param/GetCurrencyList", q -> Res.ok(bank.list("currencies")));
        // profile
        r.authGet("/api/profile/getProfiledetail", this::profileDetail);
        r.authGet("/api/profile/GetFullAddressDetail", q -> Res.ok(addresses(q.customer().customerId)));
        r.authPost("/api/CustomerDoc/SaveCustomerProfilePhoto", this::savePhoto);
        r.authGet("/api/CustomerDoc/GetCustomerProfilePhoto", q -> photos.containsKey(q.customer().customerId)
                ? Res.ok(photos.get(q.customer().customerId)) : Res.failed("No profile photo yet."));
        // information
        r.get("/api/bankinfo/About", q -> Res.ok(bank.list("about")));
        r.get("/api/BankInfo/Privacy", q -> Res.ok(bank.list("privacy")));
        r.get("/api/BankInfo/Faqs", q -> Res.ok(bank.list("faqs")));
        r.get("/api/BankAccount/GetExchangerateList", q -> Res.ok(bank.list("exchangeRates")));
        // products and reviews
        r.get("/api/product/getproducttypes", q -> Res.ok(where("productTypes", "parentid", q.str("parentid"))));
        r.get("/api/product/getproducts", q -> Res.ok(products(q.str("typeid"))));
        r.any("/api/Product/ApplyProduct", this::applyProduct);
        r.authPost("/api/Review/PostReview", q -> review(q, false));
        r.route("PUT", "/api/Review/UpdateReview", true, q -> review(q, true));
        r.get("/api/Review/GetReviews", q -> Res.ok(where("reviews", "ProductId", q.str("productid"))));
        r.get("/api/Review/GetReview", this::userReview);
        // places, priority banking, partners, benefits
        r.get("/api/location/getlocationtypes", q -> Res.ok(bank.list("locationTypes")));
        r.get("/api/location/getlocations", q -> Res.ok(where("locations", "TypeId", q.str("typeid"))));
        r.get("/api/priority/getpriorityproducts", q -> Res.ok(bank.list("priorityProducts")));
        r.get("/api/priority/getprioritycenters", q -> Res.ok(bank.list("priorityCenters")));
        r.get("/api/partner/getpartnertypes", q -> Res.ok(bank.list("partnerTypes")));
        r.get("/api/partner/getpartners", q -> Res.ok(where("partners", "TypeId", q.str("typeid"))));
        r.get("/api/benefit/getbenefittypes", q -> Res.ok(bank.list("benefitTypes")));
        r.get("/api/benefit/getbenefits", q -> Res.ok(where("benefits", "Typeid", q.str("typeid"))));
        // standing instructions
        r.authGet("/api/instruction/GetInstructions", this::instructions);
        r.authGet("/api/instruction/GetBeneficiaryAccountList", this::beneficiaryAccounts);
        r.get("/api/instruction/GetInstructionRules", q -> Res.ok(bank.list("instructionRules")));
        r.authPost("/api/instruction/AddInstruction", this::addInstruction);
        // calendar
        r.authGet("/api/CalendarEvent/GetCalendarEvents", this::calendarEvents);
        r.authPost("/api/CalendarEvent/AddORUpdateCalendarEvents", this::saveCalendarEvent);
        r.route("DELETE", "/api/CalendarEvent/DeleteCalendarEvents", true, this::deleteCalendarEvent);
    }

    // ---- requests

    /** Stores a request of the customer with its type, in state Pending; answers its id. */
    private JsonObject store(Req q, String type, JsonObject details) {
        JsonObject rq = new JsonObject();
        rq.addProperty("requestID", nextId++);
        rq.addProperty("customerId", q.customer().customerId);
        rq.addProperty("requestType", type);
        rq.addProperty("requestDate", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US).format(new Date()));
        rq.addProperty("status", "Pending");
        details.remove("OTP");
        details.remove("TPIN");
        rq.add("details", details);
        bank.list("serviceRequests").add(rq);
        bank.log(q.customer(), 5, type + " request", "");
        return rq;
    }

    /** A request whose named fields must all be given. */
    private Object required(Req q, String type, String... fields) {
        for (String f : fields) {
            if (q.str(f).isEmpty()) {
                return Res.failed(f + " is required.");
            }
        }
        store(q, type, q.body.deepCopy());
        return Res.ok("Request Submitted.", "");
    }

    /** A request confirmed by the customer's TPIN, then by an OTP sent to the mobile. */
    private Object secured(Req q, String type, String... fields) {
        for (String f : fields) {
            if (q.str(f).isEmpty()) {
                return Res.failed(f + " is required.");
            }
        }
        Object step = tpinAndOtp(q);
        if (step != null) {
            return step;
        }
        return Res.ok("Request Submitted.", String.valueOf(store(q, type, q.body.deepCopy()).get("requestID").getAsInt()));
    }

    private Object tpinAndOtp(Req q) {
        Bank.Customer c = q.customer();
        if (!q.str("TPIN").isEmpty() && !q.str("TPIN").equals(c.tpin)) {
            return Res.failed("Invalid TPIN.");
        }
        if (q.str("OTP").isEmpty()) {
            bank.sendOtp(c.mobile);
            return Res.otp("An OTP has been sent to your mobile number.");
        }
        if (!bank.checkOtp(c.mobile, q.str("OTP"))) {
            return Res.otpFailed("Invalid OTP. Please try again.");
        }
        return null;
    }

    private Bank.Account ownAccount(Req q, String field) {
        Bank.Account a = bank.account(q.str(field));
        return a != null && a.customerId.equals(q.customer().customerId) ? a : null;
    }

    /** A statement of one of the customer's accounts for a period (yyyy-MM-dd, from before to). */
    private Object statement(Req q) {
        if (ownAccount(q, "AccountNumber") == null) {
            return Res.failed("Select one of your accounts.");
        }
        LocalDate from;
        LocalDate to;
        try {
            from = LocalDate.parse(q.str("DateFrom"));
            to = LocalDate.parse(q.str("DateTo"));
        } catch (Exception e) {
            return Res.failed("Give the period's start and end dates.");
        }
        if (from.isAfter(to)) {
            return Res.failed("The start date is after the end date.");
        }
        if (to.isAfter(LocalDate.now())) {
            return Res.failed("The end date is in the future.");
        }
        store(q, "Statement", q.body.deepCopy());
        return Res.ok("Request Submitted.", "");
    }

    private Object orderCheque(Req q) {
        if (ownAccount(q, "AccountNo") == null) {
            return Res.failed("Select one of your accounts.");
        }
        JsonObject definition = null;
        for (JsonElement e : bank.list("chequeDefinitions")) {
            if (e.getAsJsonObject().get("insT_DEF_ID").getAsString().equals(q.str("DefinationId"))) {
                definition = e.getAsJsonObject();
            }
        }
        if (definition == null) {
            return Res.failed("Select a cheque book type.");
        }
        Object step = tpinAndOtp(q);
        if (step != null) {
            return step;
        }
        JsonObject details = q.body.deepCopy();
        details.addProperty("ChequeBook", definition.get("insT_DEF_NM").getAsString());
        return Res.ok("Your cheque book request has been received.",
                String.valueOf(store(q, "Cheque Book", details).get("requestID").getAsInt()));
    }

    private Object payOrder(Req q) {
        Bank.Account a = ownAccount(q, "Accountnumber");
        if (a == null) {
            return Res.failed("Select one of your accounts.");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(q.str("Amount"));
        } catch (NumberFormatException e) {
            return Res.failed("Amount is required.");
        }
        if (amount.signum() <= 0 || amount.compareTo(a.balance) > 0) {
            return Res.failed("The amount must be above zero and within the balance.");
        }
        if (q.str("Beneficiaryname").isEmpty()) {
            return Res.failed("Beneficiary name is required.");
        }
        store(q, "Pay Order", q.body.deepCopy());
        return Res.ok("Request Submitted.", "");
    }

    /** The tax document upload: its type, parameters and the file. */
    private Object saveTaxDocument(Req q) {
        JsonObject type = null;
        for (JsonElement e : bank.list("taxDocumentTypes")) {
            if (e.getAsJsonObject().get("DocTypeID").getAsString().equals(q.str("DocTypeID"))) {
                type = e.getAsJsonObject();
            }
        }
        if (type == null) {
            return Res.failed("Select a document type.");
        }
        Req.Part file = q.files.get("Documnet");
        if (file == null || file.bytes.length == 0) {
            return Res.failed("Document file is required.");
        }
        JsonObject details = q.body.deepCopy();
        details.addProperty("DocTypeNM", type.get("DocTypeNM").getAsString());
        details.addProperty("FileName", file.filename);
        details.addProperty("FileSize", file.bytes.length);
        details.addProperty("File", Base64.getEncoder().encodeToString(file.bytes));
        store(q, "Tax Document", details);
        JsonObject saved = new JsonObject();
        saved.addProperty("docTypeID", q.str("DocTypeID"));
        for (int i = 1; i <= 10; i++) {
            saved.addProperty("param" + i, q.str("Param" + i));
        }
        return Res.ok("Document uploaded.", saved);
    }

    private List<JsonObject> ofCustomer(Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : bank.list("serviceRequests")) {
            if (e.getAsJsonObject().get("customerId").getAsString().equals(q.customer().customerId)) {
                out.add(0, e.getAsJsonObject());
            }
        }
        return out;
    }

    /** The customer's requests, newest first: type, date and state (with id when detailed). */
    private List<JsonObject> requestLog(Req q, boolean detailed) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rq : ofCustomer(q)) {
            JsonObject row = new JsonObject();
            row.add("requestType", rq.get("requestType"));
            row.add("requestDate", rq.get("requestDate"));
            row.add("status", rq.get("status"));
            if (detailed) {
                row.add("requestID", rq.get("requestID"));
            }
            out.add(row);
        }
        return out;
    }

    /** The details of the customer's requests of one type, with their state. */
    private List<JsonObject> details(Req q, String type) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rq : ofCustomer(q)) {
            if (rq.get("requestType").getAsString().equals(type)) {
                JsonObject d = rq.getAsJsonObject("details").deepCopy();
                d.addProperty("REFNO", rq.get("requestID").getAsInt());
                d.addProperty("REQUESTDATE", rq.get("requestDate").getAsString());
                d.addProperty("STATUS", rq.get("status").getAsString());
                out.add(d);
            }
        }
        return out;
    }

    // ---- profile

    private List<JsonObject> addresses(String customerId) {
        List<JsonObject> out = where("addresses", "customerId", customerId);
        out.sort((a, b) -> a.get("type").getAsInt() - b.get("type").getAsInt());
        return out;
    }

    private Object profileDetail(Req q) {
        if (!q.str("customerId").isEmpty() && !q.str("customerId").equals(q.customer().customerId)) {
            return Res.failed("Unauthorized attempt.");
        }
        for (JsonObject a : addresses(q.customer().customerId)) {
            if (a.get("type").getAsString().equals(q.str("addresstype"))) {
                JsonObject out = new JsonObject();
                out.add("address", a);
                return Res.ok(out);
            }
        }
        return Res.failed("No address of this type.");
    }

    /** The photo as Base64 (Volley's base64image) or as the multipart file "document". */
    private Object savePhoto(Req q) {
        String photo = q.str("base64image");
        Req.Part part = q.files.get("document");
        if (part != null && part.bytes.length > 0) {
            photo = Base64.getEncoder().encodeToString(part.bytes);
        }
        if (photo.isEmpty()) {
            return Res.failed("No photo given.");
        }
        photos.put(q.customer().customerId, photo);
        return Res.ok("Profile photo saved.", "");
    }

    // ---- products and reviews

    private List<JsonObject> products(String typeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : where("bankProducts", "typeid", typeId)) {
            JsonObject copy = p.deepCopy();
            copy.addProperty("rating", averageRating(p.get("productid").getAsInt()));
            out.add(copy);
        }
        return out;
    }

    /** The mean of the product's review ratings, 0 without reviews. */
    private float averageRating(int productId) {
        int sum = 0;
        int n = 0;
        for (JsonObject r : where("reviews", "ProductId", String.valueOf(productId))) {
            sum += r.get("Rating").getAsInt();
            n++;
        }
        return n == 0 ? 0 : (float) sum / n;
    }

    private Object applyProduct(Req q) {
        for (String f : new String[]{"Name", "ContactNo", "Email", "BranchId", "ProductCode"}) {
            if (q.str(f).isEmpty()) {
                return Res.failed(f + " is required.");
            }
        }
        JsonObject app = q.body.deepCopy();
        app.addProperty("ApplicationId", nextId++);
        bank.list("productApplications").add(app);
        return Res.ok("Thank you. The bank will contact you about your application.", "");
    }

    /** The user's review of a product: one per user, so posting again changes it. */
    private Object review(Req q, boolean update) {
        int rating;
        try {
            rating = Integer.parseInt(q.str("Rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (rating < 1 || rating > 5) {
            return Res.failed("Give a rating from 1 to 5.");
        }
        String user = q.customer().userId;
        JsonObject own = null;
        for (JsonObject r : where("reviews", "ProductId", q.str("ProductId"))) {
            if (user.equalsIgnoreCase(r.get("UserName").getAsString())) {
                own = r;
            }
        }
        if (update && (own == null || !own.get("ReviewId").getAsString().equals(q.str("ReviewId")))) {
            return Res.failed("No such review of yours.");
        }
        boolean isNew = own == null;
        if (isNew) {
            own = new JsonObject();
            own.addProperty("ReviewId", nextId++);
            own.addProperty("ProductId", Integer.parseInt(q.str("ProductId")));
            own.addProperty("UserName", user);
        }
        own.addProperty("Comment", q.str("Comment"));
        own.addProperty("Rating", rating);
        if (isNew) {
            bank.list("reviews").add(own);
        }
        return Res.ok("Thank you for your review.", own);
    }

    private Object userReview(Req q) {
        Bank.Customer c = bank.customerById(q.str("userid"));
        String user = c != null ? c.userId : q.str("userid");
        for (JsonObject r : where("reviews", "ProductId", q.str("productid"))) {
            if (user.equalsIgnoreCase(r.get("UserName").getAsString())) {
                return Res.ok(r);
            }
        }
        return Res.ok(null);
    }

    // ---- standing instructions

    private Object instructions(Req q) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject i : where("instructions", "customerId", q.customer().customerId)) {
            out.add(i);
        }
        return Res.ok(out);
    }

    private Object beneficiaryAccounts(Req q) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Bank.Account a : bank.accountsOf(q.customer().customerId)) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("benf_acc_no", a.accountNo);
            b.put("benf_acc_nm", a.title);
            b.put("benf_br_id", a.branchId);
            b.put("benf_acc_type", a.type);
            out.add(b);
        }
        return Res.ok(out);
    }

    private Object addInstruction(Req q) {
        if (ownAccount(q, "paye_acc_no") == null || bank.account(q.str("benf_acc_no")) == null) {
            return Res.failed("Select the paying and the receiving account.");
        }
        if (q.str("paye_acc_no").equals(q.str("benf_acc_no"))) {
            return Res.failed("The receiving account must differ from the paying one.");
        }
        JsonObject instruction = null;
        for (JsonObject i : where("instructions", "customerId", q.customer().customerId)) {
            if (i.get("AccountNo").getAsString().equals(q.str("paye_acc_no"))) {
                instruction = i;
            }
        }
        if (instruction == null) {
            instruction = new JsonObject();
            instruction.addProperty("customerId", q.customer().customerId);
            instruction.addProperty("AccountNo", q.str("paye_acc_no"));
            instruction.add("Beneficiaries", new JsonArray());
            bank.list("instructions").add(instruction);
        }
        JsonObject b = q.body.deepCopy();
        b.addProperty("benf_sl_no", String.valueOf(nextId++));
        b.addProperty("benf_acc_nm", bank.account(q.str("benf_acc_no")).title);
        for (JsonObject rule : where("instructionRules", "Inst_Rule_Id", q.str("inst_rule_id"))) {
            b.addProperty("inst_rule_name", rule.get("Inst_Rule_RuleName").getAsString());
        }
        instruction.getAsJsonArray("Beneficiaries").add(b);
        return Res.ok("Instruction added.", "");
    }

    // ---- calendar

    /** The events of the month of date (e.g. 01-March-2024). */
    private Object calendarEvents(Req q) {
        String month;
        try {
            month = LocalDate.parse(q.str("date"), DateTimeFormatter.ofPattern("dd-MMMM-yyyy", Locale.ENGLISH))
                    .format(DateTimeFormatter.ofPattern("yyyy-MM"));
        } catch (Exception e) {
            return Res.failed("Give the month as dd-MMMM-yyyy.");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : bank.list("calendarEvents")) {
            JsonObject ev = e.getAsJsonObject();
            if (ev.get("eventStartDt").getAsString().startsWith(month)
                    && (q.str("eventTypeID").isEmpty() || q.str("eventTypeID").equals(ev.get("eventTypeId").getAsString()))) {
                out.add(ev);
            }
        }
        return Res.ok(out);
    }

    private Object saveCalendarEvent(Req q) {
        if (q.str("eventTopic").isEmpty() || q.str("eventStartDt").isEmpty()) {
            return Res.failed("Event name and date are required.");
        }
        JsonObject ev = null;
        for (JsonObject e : where("calendarEvents", "eventId", q.str("eventId"))) {
            ev = e;
        }
        boolean isNew = ev == null || q.str("eventId").isEmpty();
        if (isNew) {
            ev = new JsonObject();
            ev.addProperty("eventId", String.valueOf(nextId++));
            ev.addProperty("eventTypeId", "2");
            ev.addProperty("eventTypeNM", "Personal");
            ev.addProperty("eventTypeColor", "#1976D2");
        }
        for (String f : new String[]{"eventTopic", "eventDetails", "eventStartDt", "eventEndDt"}) {
            ev.addProperty(f, q.str(f));
        }
        if (isNew) {
            bank.list("calendarEvents").add(ev);
        }
        JsonObject out = new JsonObject();
        out.add("eventId", ev.get("eventId"));
        return Res.ok("Event saved.", out);
    }

    private Object deleteCalendarEvent(Req q) {
        JsonArray events = bank.list("calendarEvents");
        for (int i = 0; i < events.size(); i++) {
            if (events.get(i).getAsJsonObject().get("eventId").getAsString().equals(q.str("eventID"))) {
                events.remove(i);
                return Res.ok("Event deleted.", "");
            }
        }
        return Res.failed("No such event.");
    }

    // ---- helpers

    /** The entries of the named list whose key equals value (all of them when value is empty). */
    private List<JsonObject> where(String list, String key, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : bank.list(list)) {
            JsonElement v = Req.field(e.getAsJsonObject(), key);
            if (value == null || value.isEmpty() || (v != null && !v.isJsonNull() && v.getAsString().equals(value))) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }
}

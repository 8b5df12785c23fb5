/*
 * Gson model for one entry of a request log: the request's type, numeric id, date and status, plus
 * a Details object with one slot per kind of request. @SerializedName fixes each field's JSON key
 * apart from its Java name. @Expose only matters when Gson is built with
 * excludeFieldsWithoutExposeAnnotation. Only the statement slot has a concrete type; the other
 * slots are Object, and any key missing from the JSON leaves its field null.
 */
package com.norsavio.touchlibrary.request.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RequestsLogResultResponse {

    /**
     * Held as the raw string from the JSON; nothing in this class maps it onto RequestTypeCode.
     */
    @SerializedName("requestType")
    @Expose
    private String requestType;
    /**
     * Boxed Integer, so a missing or null requestID stays null instead of becoming 0, and unboxing
     * it into an int would then throw.
     */
    @SerializedName("requestID")
    @Expose
    private Integer requestID;
    /**
     * The date is not parsed; callers get exactly the text the server sent.
     */
    @SerializedName("requestDate")
    @Expose
    private String requestDate;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Slots absent from the JSON stay null, so any getter on Details may return null.
     */
    @SerializedName("details")
    @Expose
    private Details details;

    public String getRequestType() {
        return requestType;
    }

    public void setRequestType(String requestType) {
        this.requestType = requestType;
    }

    public Integer getRequestID() {
        return requestID;
    }

    public void setRequestID(Integer requestID) {
        this.requestID = requestID;
    }

    public String getRequestDate() {
        return requestDate;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns null when the JSON has no details key, so callers must check it before reading any
     * slot.
     */
    public Details getDetails() {
        return details;
    }

    public void setDetails(Details details) {
        this.details = details;
    }

    /**
     * Non-static inner class, so creating one in code needs an enclosing instance, as in
     * response.new Details().
     */
    public class Details {

        /**
         * The only slot with a concrete type; its JSON object is bound field by field onto
         * Statement.
         */
        @SerializedName("statement")
        @Expose
        private Statement statement;
        /**
         * With an Object field, Gson's default handling turns a JSON object into a LinkedTreeMap,
         * an array into an ArrayList, a number into a Double and a string into a String, so
         * readers must inspect or cast the runtime type.
         */
        @SerializedName("stopCheque")
        @Expose
        private Object stopCheque;
        /**
         * RequestLogDetails types chequeIssue as ChequeIssue, but here the slot is Object, so it
         * arrives as a generic map rather than a ChequeIssue.
         */
        @SerializedName("chequeIssue")
        @Expose
        private Object chequeIssue;
        @SerializedName("complain")
        @Expose
        private Object complain;
        @SerializedName("addressChange")
        @Expose
        private Object addressChange;
        /**
         * The remaining slots follow the same Object pattern: each getter returns whatever Gson
         * stored, or null when the key was absent.
         */
        @SerializedName("lostCard")
        @Expose
        private Object lostCard;
        @SerializedName("positivePay")
        @Expose
        private Object positivePay;
        @SerializedName("payOrder")
        @Expose
        private Object payOrder;
        @SerializedName("paperCertificate")
        @Expose
        private Object paperCertificate;
        @SerializedName("signatureChange")
        @Expose
        private Object signatureChange;
        @SerializedName("tinChange")
        @Expose
        private Object tinChange;
        @SerializedName("nomineeChange")
        @Expose
        private Object nomineeChange;
        @SerializedName("inwardRemittance")
        @Expose
        private Object inwardRemittance;
        @SerializedName("transProfile")
        @Expose
        private Object transProfile;
        @SerializedName("saveDocument")
        @Expose
        private Object saveDocument;
        @SerializedName("bankGarantee")
        @Expose
        private Object bankGarantee;
        @SerializedName("cardApplication")
        @Expose
        private Object cardApplication;
        @SerializedName("cardBlock")
        @Expose
        private Object cardBlock;
        @SerializedName("cardTagUntag")
        @Expose
        private Object cardTagUntag;
        @SerializedName("accountCloser")
        @Expose
        private Object accountCloser;

        public Statement getStatement() {
            return statement;
        }

        public void setStatement(Statement statement) {
            this.statement = statement;
        }

        /**
         * Every getter from here to the end of Details returns Object; the runtime types follow
         * the Gson mapping described at the stopCheque field.
         */
        public Object getStopCheque() {
            return stopCheque;
        }

        public void setStopCheque(Object stopCheque) {
            this.stopCheque = stopCheque;
        }

        public Object getChequeIssue() {
            return chequeIssue;
        }

        public void setChequeIssue(Object chequeIssue) {
            this.chequeIssue = chequeIssue;
        }

        public Object getComplain() {
            return complain;
        }

        public void setComplain(Object complain) {
            this.complain = complain;
        }

        public Object getAddressChange() {
            return addressChange;
        }

        public void setAddressChange(Object addressChange) {
            this.addressChange = addressChange;
        }

        public Object getLostCard() {
            return lostCard;
        }

        public void setLostCard(Object lostCard) {
            this.lostCard = lostCard;
        }

        public Object getPositivePay() {
            return positivePay;
        }

        public void setPositivePay(Object positivePay) {
            this.positivePay = positivePay;
        }

        public Object getPayOrder() {
            return payOrder;
        }

        public void setPayOrder(Object payOrder) {
            this.payOrder = payOrder;
        }

        public Object getPaperCertificate() {
            return paperCertificate;
        }

        public void setPaperCertificate(Object paperCertificate) {
            this.paperCertificate = paperCertificate;
        }

        public Object getSignatureChange() {
            return signatureChange;
        }

        public void setSignatureChange(Object signatureChange) {
            this.signatureChange = signatureChange;
        }

        public Object getTinChange() {
            return tinChange;
        }

        public void setTinChange(Object tinChange) {
            this.tinChange = tinChange;
        }

        public Object getNomineeChange() {
            return nomineeChange;
        }

        public void setNomineeChange(Object nomineeChange) {
            this.nomineeChange = nomineeChange;
        }

        public Object getInwardRemittance() {
            return inwardRemittance;
        }

        public void setInwardRemittance(Object inwardRemittance) {
            this.inwardRemittance = inwardRemittance;
        }

        public Object getTransProfile() {
            return transProfile;
        }

        public void setTransProfile(Object transProfile) {
            this.transProfile = transProfile;
        }

        public Object getSaveDocument() {
            return saveDocument;
        }

        public void setSaveDocument(Object saveDocument) {
            this.saveDocument = saveDocument;
        }

        public Object getBankGarantee() {
            return bankGarantee;
        }

        public void setBankGarantee(Object bankGarantee) {
            this.bankGarantee = bankGarantee;
        }

        public Object getCardApplication() {
            return cardApplication;
        }

        public void setCardApplication(Object cardApplication) {
            this.cardApplication = cardApplication;
        }

        public Object getCardBlock() {
            return cardBlock;
        }

        public void setCardBlock(Object cardBlock) {
            this.cardBlock = cardBlock;
        }

        public Object getCardTagUntag() {
            return cardTagUntag;
        }

        public void setCardTagUntag(Object cardTagUntag) {
            this.cardTagUntag = cardTagUntag;
        }

        public Object getAccountCloser() {
            return accountCloser;
        }

        public void setAccountCloser(Object accountCloser) {
            this.accountCloser = accountCloser;
        }

    }

    /**
     * Also a non-static inner class, referenced from Details.statement; Gson fills it from the
     * statement object nested inside details.
     */
    public class Statement {

        @SerializedName("branchId")
        @Expose
        private String branchId;
        @SerializedName("accountNumber")
        @Expose
        private String accountNumber;
        @SerializedName("customerId")
        @Expose
        private String customerId;
        /**
         * dateFrom and dateTo hold the statement's range as raw strings; this class neither parses
         * them nor checks their order.
         */
        @SerializedName("dateFrom")
        @Expose
        private String dateFrom;
        @SerializedName("dateTo")
        @Expose
        private String dateTo;
        /**
         * otp and tpin are Object, so their runtime type depends on the JSON: a quoted value gives
         * a String, a bare number gives a Double, and null or absence leaves null.
         */
        @SerializedName("otp")
        @Expose
        private Object otp;
        @SerializedName("tpin")
        @Expose
        private Object tpin;

        public String getBranchId() {
            return branchId;
        }

        public void setBranchId(String branchId) {
            this.branchId = branchId;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getDateFrom() {
            return dateFrom;
        }

        public void setDateFrom(String dateFrom) {
            this.dateFrom = dateFrom;
        }

        public String getDateTo() {
            return dateTo;
        }

        public void setDateTo(String dateTo) {
            this.dateTo = dateTo;
        }

        /**
         * Callers expecting text must check the runtime type, because a cast to String throws
         * ClassCastException when Gson stored a Double.
         */
        public Object getOtp() {
            return otp;
        }

        public void setOtp(Object otp) {
            this.otp = otp;
        }

        public Object getTpin() {
            return tpin;
        }

        public void setTpin(Object tpin) {
            this.tpin = tpin;
        }

    }
}

/*
 * Gson model of a mini-statement reply: a status string, a free-form message and a list of Result
 * entries, one per transaction. SerializedName ties each field to its exact JSON key, whose mixed
 * casing must match what arrives. Expose keeps the fields when Gson is set to exclude unannotated
 * ones. StatementAdapter reads the date, narration, balance and the debit and credit amounts from
 * each Result.
 */
package com.norsavio.touchlibrary.settings.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MiniStatementListResponse {

    @SerializedName("Status")
    @Expose
    private String status;
    @SerializedName("Message")
    @Expose
    private Object message;
    @SerializedName("Result")
    @Expose
    private List<Result> result;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * One statement line; every amount is kept as the string sent, with no parsing or currency
     * formatting.
     */
    public class Result {

        /**
         * StatementAdapter shows this date string unchanged, whereas ActivityLog reformats its own
         * time.
         */
        @SerializedName("tranS_DATE")
        @Expose
        private String tranSDATE;
        @SerializedName("tranS_MODE")
        @Expose
        private Object tranSMODE;
        @SerializedName("chQ_NO")
        @Expose
        private String chQNO;
        @SerializedName("narration")
        @Expose
        private String narration;
        @SerializedName("purposE_OF_TRANSACTION")
        @Expose
        private String purposEOFTRANSACTION;
        /**
         * StatementAdapter shows this debit amount when it is non-empty, and otherwise shows
         * cR_AMOUNT.
         */
        @SerializedName("dR_AMOUNT")
        @Expose
        private String dRAMOUNT;
        @SerializedName("cR_AMOUNT")
        @Expose
        private String cRAMOUNT;
        @SerializedName("balance")
        @Expose
        private String balance;
        @SerializedName("openinG_BALANCE")
        @Expose
        private String openinGBALANCE;
        @SerializedName("currencY_NM")
        @Expose
        private String currencYNM;

        public String getTranSDATE() {
            return tranSDATE;
        }

        public void setTranSDATE(String tranSDATE) {
            this.tranSDATE = tranSDATE;
        }

        public Object getTranSMODE() {
            return tranSMODE;
        }

        public void setTranSMODE(Object tranSMODE) {
            this.tranSMODE = tranSMODE;
        }

        public String getChQNO() {
            return chQNO;
        }

        public void setChQNO(String chQNO) {
            this.chQNO = chQNO;
        }

        public String getNarration() {
            return narration;
        }

        public void setNarration(String narration) {
            this.narration = narration;
        }

        public String getPurposEOFTRANSACTION() {
            return purposEOFTRANSACTION;
        }

        public void setPurposEOFTRANSACTION(String purposEOFTRANSACTION) {
            this.purposEOFTRANSACTION = purposEOFTRANSACTION;
        }

        public String getdRAMOUNT() {
            return dRAMOUNT;
        }

        public void setdRAMOUNT(String dRAMOUNT) {
            this.dRAMOUNT = dRAMOUNT;
        }

        public String getcRAMOUNT() {
            return cRAMOUNT;
        }

        public void setcRAMOUNT(String cRAMOUNT) {
            this.cRAMOUNT = cRAMOUNT;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getOpeninGBALANCE() {
            return openinGBALANCE;
        }

        public void setOpeninGBALANCE(String openinGBALANCE) {
            this.openinGBALANCE = openinGBALANCE;
        }

        public String getCurrencYNM() {
            return currencYNM;
        }

        public void setCurrencYNM(String currencYNM) {
            this.currencYNM = currencYNM;
        }

    }
}

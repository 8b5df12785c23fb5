/*
 * Models one funds transfer between two BankAccount objects with its amount, purpose, type,
 * currency and verification codes, and builds the text shown around it. The constructor fixes
 * currency, OTP, TPIN and receiver id as final fields, while the accounts, amount, purpose and
 * type stay public and mutable. The transaction id starts null and is set only through
 * setTransactionId. Until then print and transferMessage render it as "null". The message methods
 * choose their wording from the type passed in, not from the stored transferTypeConstant.
 */
package com.norsavio.touchlibrary.transfer.models;

import android.content.Context;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.settings.models.UserSettings;

import java.io.Serializable;
import java.util.Objects;

public class Transfer implements Serializable {

    /**
     * Both accounts must be non-null before any message method runs: every branch calls
     * sourceAccount.accountNo(), and every branch except the QR_CASH one also reads
     * destinationAccount.
     */
    public BankAccount sourceAccount;
    public BankAccount destinationAccount;
    /**
     * Boxed from the constructor's primitive, so %s and string concatenation print it through
     * Double.toString; for example, 1500 appears as "1500.0".
     */
    public Double amount;
    public String purposeOfTransaction;
    public TransferTypeConstant transferTypeConstant;
    private final Currency currency;
    private final String otpPin;
    private final String TPIN;
    private final String receiverID;
    private String transactionId;

    /**
     * The parameter order is tPIN and then otpPin, the reverse of the field order, so positional
     * callers must follow this signature.
     */
    public Transfer(BankAccount sourceAccount, BankAccount destinationAccount, double amount, String purposeOfTransaction, TransferTypeConstant transferTypeConstant, Currency currency, String tPIN, String otpPin, String receiverID) {
        this.sourceAccount = sourceAccount;
        this.destinationAccount = destinationAccount;
        this.amount = amount;
        this.purposeOfTransaction = purposeOfTransaction;

        this.transferTypeConstant = transferTypeConstant;
        this.currency = currency;
        this.otpPin = otpPin;
        this.TPIN = tPIN;
        this.receiverID = receiverID;
    }

    public boolean validate(Context context, OnErrorListener l, UserSettings userSettings) {
        return true;
    }

    public String getOtpPin() {
        return otpPin;
    }

    public String getTransactionID() {
        return transactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionID) {
        this.transactionId = transactionID;
    }

    public String gettPin() {
        return TPIN;
    }

    public Currency getCurrency() {
        return currency;
    }

    /**
     * Tests transferType against constants in turn, and the first match wins. Any type not listed
     * falls to the last else, which names both accounts by accountNo. QR_PAY names the destination
     * by getAccountTitle, QR_CASH shows no destination, and NPSB and both credit-card types use
     * displayAccNo. Example: a null transferType fails every == test without throwing and gets the
     * final sentence.
     */
    public String confirmMessage(TransferTypeConstant transferType) {
        if (transferType == TransferTypeConstant.QR_PAY)
            return String.format("You are transferring amount %s from account %s to %s", amount, sourceAccount.accountNo(), destinationAccount.getAccountTitle());
        else if (transferType == TransferTypeConstant.QR_CASH)
            return String.format("You are transferring amount %s from account %s", amount, sourceAccount.accountNo());
        else if (transferType == TransferTypeConstant.BKASH)
            return String.format("You are transferring amount %s from A/C No. %s to bKash No. %s", amount, sourceAccount.accountNo(), destinationAccount.getAccountTitle());
        else if (transferType == TransferTypeConstant.ITCLBKASH)
            return String.format("You are transferring amount %s from A/C No. %s to bKash No. %s", amount, sourceAccount.accountNo(), destinationAccount.getAccountTitle());
        else if (transferType == TransferTypeConstant.NPSB)
            return String.format("You are transferring amount %s from A/C No. %s to NPSB No. %s", amount, sourceAccount.accountNo(), destinationAccount.displayAccNo());
        else if (transferType == TransferTypeConstant.OWN_BANK_CREDIT_CARD)
            return String.format("You are transferring amount %s from account %s to %s", amount, sourceAccount.accountNo(), destinationAccount.displayAccNo());
        else if (transferType == TransferTypeConstant.CREDIT_CARD_BILL)
            return String.format("You are transferring amount %s from account %s to %s", amount, sourceAccount.accountNo(), destinationAccount.displayAccNo());
        // Never true: a Class is never equal to an Integer, and a Boolean never equals a String
        else if (Objects.equals(Transfer.class.equals(R.string.verifid_bank_name), "JBL"))
            return String.format("You are transferring amount %s from account %s to account %s", amount, sourceAccount.accountNo(), destinationAccount.displayAccNo());
        else
            return String.format("You are transferring amount %s from account %s to account %s", amount, sourceAccount.accountNo(), destinationAccount.accountNo());
    }


    /**
     * Joins four labelled lines, each ending in a newline including the last, so the result ends
     * with "\n". The source account is shown by accountNo and the destination by displayAccNo.
     */
    public String print() {
        String txnID = "TxnID: " + transactionId;
        String txnAmount = "Tax Amount: " + amount;
        String srcAc = "Src. A/C: " + sourceAccount.accountNo();
        String destAc = "Dest. A/C: " + destinationAccount.displayAccNo();

        return txnID + "\n" + txnAmount + "\n" + srcAc + "\n" + destAc + "\n";
    }

    /**
     * Because this is a switch on an enum, a null transferType throws NullPointerException instead
     * of reaching default. Types without a case, such as OWN_AC or EFT, get the default sentence
     * with both raw account numbers. Where confirmMessage shows a title through getAccountTitle,
     * every case here except QR_PAY shows destinationAccount.accountNo instead.
     */
    public String transferMessage(TransferTypeConstant transferType) {
        switch (transferType) {
            case QR_PAY:
                return String.format("TxnID: %s, Txn Amount: %s from account %s to %s", transactionId, amount, sourceAccount.accountNo(), destinationAccount.getAccountTitle());
            case QR_CASH:
                return String.format("TxnID: %s, Txn Amount: %s from account %s", transactionId, amount, sourceAccount.accountNo());
            case BKASH:
                return String.format("TxnID: %s, Txn Amount: %s from A/C No. %s to bKash A/C No. %s", transactionId, amount, sourceAccount.accountNo(), destinationAccount.accountNo());
            case ITCLBKASH:
                return String.format("TxnID: %s, Txn Amount: %s from A/C No. %s to bKash A/C No. %s", transactionId, amount, sourceAccount.accountNo(), destinationAccount.accountNo());
            case NAGAD:
                return String.format("TxnID: %s, Txn Amount: %s from A/C No. %s to Nagad A/C No. %s", transactionId, amount, sourceAccount.accountNo(), destinationAccount.accountNo());
            case ROCKET:
                return String.format("TxnID: %s, Txn Amount: %s from A/C No. %s to Rocket A/C No. %s", transactionId, amount, sourceAccount.accountNo(), destinationAccount.accountNo());
            case FIRSTCASH:
                return String.format("TxnID: %s, Txn Amount: %s from A/C No. %s to FirstCash A/C No. %s", transactionId, amount, sourceAccount.accountNo(), destinationAccount.accountNo());
            case NPSB:
                return String.format("TxnID: %s, Txn Amount: %s from A/C No. %s to NPSB A/C No. %s", transactionId, amount, sourceAccount.accountNo(), destinationAccount.displayAccNo());
            case OWN_BANK_CREDIT_CARD:
                return String.format("TxnID: %s, Txn Amount: %s from account %s to account %s", transactionId, amount, sourceAccount.accountNo(), destinationAccount.displayAccNo());
            case CREDIT_CARD_BILL:
                return String.format("TxnID: %s, Txn Amount: %s from account %s to account %s", transactionId, amount, sourceAccount.accountNo(), destinationAccount.displayAccNo());
            default:
                return String.format("TxnID: %s, Txn Amount: %s from account %s to account %s", transactionId, amount, sourceAccount.accountNo(), destinationAccount.accountNo());
        }
    }

    public String getReceiverID() {
        return receiverID;
    }
}

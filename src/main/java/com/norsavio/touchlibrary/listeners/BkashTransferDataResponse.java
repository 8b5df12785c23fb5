/*
 * Plain holder of a bKash transfer's result: success message, payment response id, serial number,
 * bill month and year.
 */
package com.norsavio.touchlibrary.listeners;

/**
 * What a bKash transfer reports back.
 */
public class BkashTransferDataResponse {
    public String successMessage;
    public String paymentResponseId;
    public String transactionSerialNo;
    public String billMonth;
    public String billYear;
}

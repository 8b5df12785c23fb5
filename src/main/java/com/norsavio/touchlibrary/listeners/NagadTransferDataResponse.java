/*
 * Plain holder of a Nagad transfer's result: success message, payment response id, serial number,
 * bill month and year.
 */
package com.norsavio.touchlibrary.listeners;

/**
 * What a Nagad transfer reports back.
 */
public class NagadTransferDataResponse {
    public String successMessage;
    public String paymentResponseId;
    public String transactionSerialNo;
    public String billMonth;
    public String billYear;
}

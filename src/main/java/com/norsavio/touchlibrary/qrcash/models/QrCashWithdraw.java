/*
 * Holds a teller ID and branch fields read from a scanned QR code.
 */
package com.norsavio.touchlibrary.qrcash.models;

public class QrCashWithdraw {
    public String teller_id = "";
    public String teller_branch_id;
    public String teller_branch_name;
}

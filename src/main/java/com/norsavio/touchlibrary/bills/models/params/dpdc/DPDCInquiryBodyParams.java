/*
 * Builds the JSON body for a DPDC bill inquiry from an account number, zone, month and year. The
 * account number is handed to the InquiryBodyParams constructor, and the rest are kept here.
 */
package com.norsavio.touchlibrary.bills.models.params.dpdc;

import com.norsavio.touchlibrary.bills.models.params.InquiryBodyParams;

import org.json.JSONException;
import org.json.JSONObject;

public class DPDCInquiryBodyParams extends InquiryBodyParams {

    private final String billZone;
    private final String billMonth;
    private final String billYear;

    public DPDCInquiryBodyParams(String billAccountNumber, String billZone, String billMonth, String billYear) {
        super(billAccountNumber);
        this.billZone = billZone;
        this.billMonth = billMonth;
        this.billYear = billYear;
    }

    public JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The inherited billNumber field supplies the value sent under billAccountNumber.
            jsonObject.put("billAccountNumber", this.billNumber);
            // Zone, month and year are sent exactly as the caller passed them, as strings; a null
            // one removes its key.
            jsonObject.put("billZone", this.billZone);
            jsonObject.put("billMonth", this.billMonth);
            jsonObject.put("billYear", this.billYear);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }
}

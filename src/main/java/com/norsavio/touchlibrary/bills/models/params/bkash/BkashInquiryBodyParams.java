/*
 * Builds an inquiry body for a mobile number and bill type. The constructor fills a fixed comment
 * and source id and reads the branch id from the app's current user settings, and toJson
 * serializes the five fields with Gson, so the keys match the field names.
 */
package com.norsavio.touchlibrary.bills.models.params.bkash;

import android.content.Context;

import com.google.gson.Gson;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.bills.models.params.UtilityBillBodyParamable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BkashInquiryBodyParams implements Serializable, UtilityBillBodyParamable {

     String billMobileNumber;
     String utilityServiceBillType;
     String comments;
     String paymentBranchId;
     String transactionSourceId;

    public BkashInquiryBodyParams(String billNumber, String pBillType) {
        billMobileNumber = billNumber;
        utilityServiceBillType = pBillType;
        comments = "Bkash Enquiry";
        // The branch is read once at construction, so a later settings change doesn't reach an
        // existing object.
        paymentBranchId = AppBaseController.get().getUserSettings().branchId;
        transactionSourceId = "0176";
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = null;
        try {

            Gson gson = new Gson();
            String jsonString = gson.toJson(this);
            json = new JSONObject(jsonString);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }


    public String confirmMessage(Context context){
        return "Message";
    }
}

/*
 * Builds the inquiry body for a Nagad recharge by letting Gson serialize the object's own fields,
 * so the JSON keys are exactly the field names and renaming a field changes the request. The
 * branch comes from the app-wide user settings at construction, and the source id and comments are
 * fixed.
 */
package com.norsavio.touchlibrary.bills.models.params.nagad;

import android.content.Context;

import com.google.gson.Gson;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.bills.models.params.UtilityBillBodyParamable;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class NagadInquiryBodyParams implements Serializable, UtilityBillBodyParamable {


    String billMobileNumber;
    String paymentBranchId;
    String transactionSourceId;
    String utilityServiceBillType;
    String comments;

    public NagadInquiryBodyParams(String billMobileNumber, String utilityServiceBillType) {
        this.billMobileNumber = billMobileNumber;
        this.utilityServiceBillType = utilityServiceBillType;
        this.comments = "recharge_via_bank";
        // Read once from AppBaseController when the object is made, so user settings must already
        // be loaded; a later change of branch is not picked up.
        this.paymentBranchId = AppBaseController.get().getUserSettings().branchId;
        this.transactionSourceId = "0176";

    }

    @Override
    public JSONObject toJson() {
        try {
            // Gson skips null fields by default, so a null mobile number or bill type is simply
            // absent from the body.
            Gson gson = new Gson();
            String jsonString = gson.toJson(this);
            return new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Callers get null here, not an empty object, when reparsing the Gson text fails.
        return null;
    }

    /**
     * Returns the same fixed text for every call; the context is not read.
     */
    public String confirmMessage(Context context) {
        return "Message";
    }
}

/*
 * Pairs one header with one body to form a bill request and turns the pair into JSON by Gson
 * reflection over the two fields.
 */
package com.norsavio.touchlibrary.bills.models.params;

import android.content.Context;

import com.google.gson.Gson;
import com.norsavio.touchlibrary.listeners.OnErrorListener;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UtilityBillPrams implements Serializable {

    public CommonHeaderParams header;
    public UtilityBillBodyParamable body;

    public UtilityBillPrams(CommonHeaderParams header, UtilityBillBodyParamable body) {
        this.header = header;
        this.body = body;
    }

    public JSONObject toJSON() {
        JSONObject json = null;
        try {

            Gson gson = new Gson();
            // Gson uses field names, not the header's toJson, so the key is otpPin rather than
            // OTP_PIN, no comments key appears and null fields are dropped.
            String jsonString = gson.toJson(this);
            json = new JSONObject(jsonString);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public boolean isValid(Context context, OnErrorListener onErrorListener){
        return true;
    }
}

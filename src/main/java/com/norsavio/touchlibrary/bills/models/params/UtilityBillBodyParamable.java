/*
 * Contract for a Serializable request body that renders itself as a JSONObject.
 */
package com.norsavio.touchlibrary.bills.models.params;

import java.io.Serializable;

import org.json.JSONObject;

public interface UtilityBillBodyParamable extends Serializable {


    public JSONObject toJson();

}

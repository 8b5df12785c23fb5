/*
 * Fetches instructions, beneficiary accounts and instruction rules from the touch server, and
 * submits new instructions, each as an authorized Volley request queued through the Manager base
 * class. Every call builds its URL from AppConfigsManager.getTouchServerUrl, adds authorization
 * headers from the stored UserSettings, and reports back asynchronously through a listener.
 * Replies are APIResponse envelopes parsed with Gson. An OK status hands the result to the success
 * callback, FAILED hands the server message to didError, and UNAUTH shows an alert and logs the
 * user out without calling the listener. Transport errors go to the base parseError, and parse
 * failures go to didError.
 */
package com.norsavio.touchlibrary.instruction.business;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.instruction.models.Beneficiary;
import com.norsavio.touchlibrary.instruction.models.Instruction;
import com.norsavio.touchlibrary.instruction.models.InstructionRequestParams;
import com.norsavio.touchlibrary.instruction.models.Rule;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InstructionManager extends Manager {

    /**
     * Callback for loadInstructions. Failures arrive through the inherited didError.
     */
    public interface InstructionListListenerOn extends OnErrorListener {

        void didLoadInstructionList(List<Instruction> instructionList);
    }

    /**
     * Callback for loadInstructionRules, receiving the Result list of the envelope.
     */
    public interface RulesListenerOn extends OnErrorListener {
        void didLoadRules(List<Rule> rules);
    }

    /**
     * Callback for loadBeneficiaryAccountList, receiving the Result list of the envelope.
     */
    public interface BeneficiaryListListenerOn extends OnErrorListener {

        void didLoadBeneficiaryList(List<Beneficiary> beneficiaryList);
    }

    /**
     * Context and settings are handed to the base class, and the methods below read them back
     * through getMContext and getMUserSettings.
     */
    public InstructionManager(Context mContext, UserSettings mUserSettings) {
        super(mContext, mUserSettings);
    }

    /**
     * Requests the instructions of one customer at one branch. The arguments come as customerId
     * then branchId, the reverse of loadBeneficiaryAccountList.
     */
    public void loadInstructions(InstructionListListenerOn listener, String customerId, String branchId) {

        // The ids are substituted as given, so branchId "01" and customerId "77" produce
        // .../GetInstructions?branchid=01&customerid=77.
        StringBuilder url =
                new StringBuilder(AppConfigsManager.getTouchServerUrl())
                .append(String.format("/api/instruction/GetInstructions?branchid=%s&customerid=%s", branchId, customerId));

        addVolleyRequest(new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds
                // Instruction objects inside Result instead of generic maps.
                Type apiResponseType = new TypeToken<APIResponse<List<Instruction>>>() {
                }.getType();
                Gson gson = new GsonBuilder().create();
                try {
                    // An empty body makes Gson return null, and the status check then throws. That
                    // case and malformed JSON both end in the catch below.
                    APIResponse<List<Instruction>> responseObj = gson.fromJson(response, apiResponseType);

                    if (responseObj.Status == APIStatus.OK) {
                        listener.didLoadInstructionList(responseObj.Result);
                    } else if (responseObj.Status == APIStatus.FAILED) {
                        listener.didError(responseObj.Message);
                    } else if (responseObj.Status == APIStatus.UNAUTH) {
                        AlertMessage.show(getMContext(), responseObj.Message, false);
                        logoutUserAndStartHomeActivity();
                    } else {
                        // Reached for any other status, including null when the field is missing
                        // or holds a value the enum lacks.
                        listener.didError("Device Register Failed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.didError("Unknown Error");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // HTTP and network failures are passed with the listener to the base class's
                // parseError.
                parseError(listener, error);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // An empty map means no form parameters are attached to this GET.
                return new HashMap<>();
            }

            @Override
            public Map<String, String> getHeaders() {
                // Volley asks for headers when it sends the request, so the token comes from the
                // settings object as it is at that moment.
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * Requests the beneficiary accounts for a branch and customer, with branchId first. It uses
     * the same envelope handling and authorization headers as loadInstructions.
     */
    public void loadBeneficiaryAccountList(BeneficiaryListListenerOn listener, String branchId, String customerId) {
        StringBuilder url =
                new StringBuilder(AppConfigsManager.getTouchServerUrl())
                        .append(String.format("/api/instruction/GetBeneficiaryAccountList?branchid=%s&customerid=%s",
                                branchId, customerId));
        addVolleyRequest(new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Gson gson = new GsonBuilder().create();
                Type apiResponseType = new TypeToken<APIResponse<List<Beneficiary>>>() {
                }.getType();
                try {
                    APIResponse<List<Beneficiary>> responseObj = gson.fromJson(response, apiResponseType);

                    if (responseObj.Status == APIStatus.OK) {
                        listener.didLoadBeneficiaryList(responseObj.Result);
                    } else if (responseObj.Status == APIStatus.FAILED) {
                        listener.didError(responseObj.Message);
                    } else if (responseObj.Status == APIStatus.UNAUTH) {
                        AlertMessage.show(getMContext(), responseObj.Message, false);
                        logoutUserAndStartHomeActivity();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.didError("Unknown Error");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseError(listener, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * Requests instruction rules from a fixed path with no query string.
     */
    public void loadInstructionRules(RulesListenerOn listener, String branchId, String customerId) {
        StringBuilder url =
                new StringBuilder(AppConfigsManager.getTouchServerUrl())
                        .append("/api/instruction/GetInstructionRules");
        addVolleyRequest(new StringRequest(Request.Method.GET, url.toString(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Type apiResponseType = new TypeToken<APIResponse<List<Rule>>>() {
                }.getType();
                Gson gson = new GsonBuilder().create();
                try {
                    APIResponse<List<Rule>> responseObj = gson.fromJson(response, apiResponseType);

                    if (responseObj.Status == APIStatus.OK) {
                        listener.didLoadRules(responseObj.Result);
                    } else if (responseObj.Status == APIStatus.FAILED) {
                        listener.didError(responseObj.Message);
                    } else if (responseObj.Status == APIStatus.UNAUTH) {
                        AlertMessage.show(getMContext(), responseObj.Message, false);
                        logoutUserAndStartHomeActivity();
                    } else {
                        // A missing or unrecognised status reports the generic text Failed.
                        listener.didError("Failed");
                    }
                } catch (Exception e) {
                    // As in loadInstructions, a parse failure is reported to the listener.
                    listener.didError("Unknown Error");
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseError(listener, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }

    /**
     * Submits one new instruction built from requestParams and the logged-in customer's id, and
     * reports the outcome through OnSubmissionListener.
     */
    public void addInstructionJSON(OnSubmissionListener listener,
                                   InstructionRequestParams requestParams) {
        UserSettings userSettings = getMUserSettings();
        StringBuilder url =
                new StringBuilder(AppConfigsManager.getTouchServerUrl()).append("/api/instruction/AddInstruction");

        // Several body fields are fixed: an empty inst_sl_no, customer and beneficiary type C,
        // status A, mail_addrs 1 and a maker label. branch_id repeats the payer branch, and both
        // customer group ids come from the settings.
        JSONObject json = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so any null field of
            // requestParams is left out of the body.
            json.put("branch_id", requestParams.paye_br_id);
            json.put("inst_sl_no", "");
            json.put("paye_cust_type", "C");
            json.put("paye_cust_grp_id", userSettings.customerId);
            json.put("paye_br_id", requestParams.paye_br_id);
            json.put("paye_acc_no", requestParams.paye_acc_no);
            json.put("mail_addrs", "1");
            json.put("benf_type", "C");
            json.put("inst_status", "A");
            json.put("make_by", "mobile app");
            json.put("inst_rule_id", requestParams.inst_rule_id);
            json.put("benf_cust_grp_id", userSettings.customerId);
            json.put("benf_prio_no", requestParams.benf_prio_no);
            json.put("benf_acc_no", requestParams.benf_acc_no);
            json.put("benf_br_id", requestParams.benf_br_id);
            json.put("trm_freq", requestParams.trm_freq);
            json.put("trm_tot_no", requestParams.trm_tot_no);
            json.put("trm_instl_amt", requestParams.trm_instl_amt);
            json.put("trm_tot_amt", requestParams.trm_tot_amt);

        } catch (JSONException e) {
            // A JSONException here is only logged. The request below is still sent with whatever
            // keys were added before it.
            e.printStackTrace();
        }
        Response.Listener<JSONObject> responseListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Gson gson = new GsonBuilder().create();
                try {
                    // Parsed as the raw APIResponse class, so Result is not typed and only Status
                    // and Message are read.
                    APIResponse apiResponse = gson.fromJson(response.toString(), APIResponse.class);

                    if (apiResponse.Status == APIStatus.OK) {

                        // A fixed title and the server's message are handed to didSubmit.
                        listener.didSubmit("Request Submitted", apiResponse.Message);

                    } else if (apiResponse.Status == APIStatus.UNAUTH) {
                        AlertMessage.show(getMContext(), apiResponse.Message, false);
                        logoutUserAndStartHomeActivity();
                    } else {
                        // FAILED and any other status both reach didError with the server's
                        // message, which may be null.
                        listener.didError(apiResponse.Message);
                    }
                } catch (Exception e) {
                    listener.didError("Unknown Error");
                    e.printStackTrace();
                }
            }
        };
        // The JSONObject is sent as the request body. The reply arrives already parsed as a
        // JSONObject and is turned back into a string for Gson.
        addVolleyRequest(new JsonObjectRequest(1, url.toString(), json, responseListener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                parseError(listener, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return getAuthorizationTokenHashMap(getMUserSettings());
            }
        });
    }
}

package com.norsavio.touchlibrary.bills.business;
import android.net.Uri;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.bills.models.TransferResponse;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnDescoSubmissionListenerJBL;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnKHWASAEnquiryListener;
import com.norsavio.touchlibrary.commons.business.Manager;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.models.APIResponse;
import com.norsavio.touchlibrary.models.APIStatus;
import com.norsavio.touchlibrary.request.listeners.OnFetchTouchIDResponseListener;
import com.norsavio.touchlibrary.utils.WaitingDialog;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Issues the bill inquiry, bill payment and Touch ID requests to the touch server. Each request
 * shows a waiting dialog and hands each server status to the matching listener callback.
 */
public class UtilityBillManager extends Manager {

	/**
	 * Callback for removeTouchID. Errors arrive through the inherited didError.
	 */
	public interface OnListenerTouchIDDisable extends OnErrorListener {
		void didTouchIDDisable(String result);
	}

	/*
	 * 
	 * DESCO submission
	 */

	public void paymentDSCO(final OnSubmissionListener listener, final OnDescoSubmissionListenerJBL listenerdp,
			String UtilityServiceBilltype, String DPDC_TransactionSourceId, String DPDC_PaymentAccountNumber,
			Double payamount, String descoNumber, String descoPPVCode, String descoPin, String Otpvalue) {
		// DESCO payment posts to the same payment endpoint as the NID and KHWASA payments. Only
		// the body fields tell them apart.
		StringBuilder endpoint = new StringBuilder(AppConfigsManager.getTouchServerUrl())
				.append("/api/UtilityBill/UtilityBillPayment");
		JSONObject body = new JSONObject();
		// Calendar.MONTH is zero-based, so one is added. March gives 2 + 1 = 3.
		Calendar cdr = Calendar.getInstance();
		int month = cdr.get(Calendar.MONTH) + 1;
		int year = cdr.get(Calendar.YEAR);
		try {
			body.put("utilityServiceBillType", UtilityServiceBilltype);
			body.put("transactionSourceId", DPDC_TransactionSourceId);
			body.put("comments", "DESCOPOSTPAID bill");

			// The amount goes in as a JSON number here, while the inquiries send an empty string
			// for billamount.
			body.put("billamount", payamount);
			// The DESCO number fills both billAccountNumber and billNumber.
			body.put("billAccountNumber", descoNumber);

			body.put("billMobileNumber", "");
			// DESCO sends the month without a leading zero, so March is sent as "3".
			body.put("billMonth", String.valueOf(month));
			body.put("billYear", String.valueOf(year));
			body.put("billNumber", descoNumber);
			body.put("billCategory", "");
			body.put("customerid", "");
			body.put("requestid", "");
			body.put("currencyType", "");
			// The transaction source id is also sent as the payment branch id.
			body.put("paymentBranchId", DPDC_TransactionSourceId);
			body.put("paymentAccountNumber", DPDC_PaymentAccountNumber);
			// TPIN and OTP travel in the body. An OTP status in the reply means the caller must
			// resend with the OTP filled in.
			body.put("TPIN", descoPin);
			body.put("OTP", Otpvalue);
			body.put("slNo", "");
			body.put("ppvCode", descoPPVCode);
			body.put("ppvName", "");

		} catch (JSONException e) {
			// If a put fails, the request is still sent with whatever fields were added before the
			// failure.
			e.printStackTrace();
		}
		// Every exit path of the request dismisses the dialog before any listener or alert runs.
		final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
		JsonObjectRequest bookingRequest = new JsonObjectRequest(Request.Method.POST, endpoint.toString(), body,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						// The dialog is dismissed first so that any dialog or alert opened by a
						// listener is not hidden behind it.
						waitingDialog.dismiss();
						try {
							Gson gson = new Gson();
							Type accountType = new TypeToken<APIResponse<String>>() {
							}.getType();
							Gson gsonClient = new GsonBuilder().create();
							// The reply is parsed as a raw APIResponse, so Result keeps no
							// declared element type. Only Status and Message are read here.
							APIResponse apiResponse = gsonClient.fromJson(jsonObject.toString(), APIResponse.class);
							switch (apiResponse.Status) {
							case OK:
								// Success goes to the DESCO listener. Every other outcome goes to
								// the general submission listener.
								listenerdp.didSubmit(apiResponse.Message);
								break;

							case OTP:
								// The second argument is true when an OTP is first requested and
								// false after an OTP was rejected.
								listener.askFor2fa(apiResponse.Message, true);
								break;
							case OTPFAILED:
								listener.askFor2fa(apiResponse.Message, false);
								break;
							case FAILED:
								listener.didError(apiResponse.Message);
								break;
							case UNAUTH:
								// An unauthorised reply shows the server message and then logs the
								// user out to the home screen.
								AlertMessage.show(getMContext(), apiResponse.Message, false);
								logoutUserAndStartHomeActivity();
								break;
							default:
								// Any status not listed falls back to the generic error string.
								listener.didError(getMContext().getString(R.string.error_generic));
								break;
							}
						} catch (Exception e) {
							// An exception in this handler is only printed, so no listener
							// callback follows it.
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						waitingDialog.dismiss();
						// Transport and HTTP errors go through parseError with the submission
						// listener.
						parseError(listener, error);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				// Headers are rebuilt from the current user settings each time Volley asks for
				// them.
				return getAuthorizationTokenHashMap(getMUserSettings());
			}
		};
		addVolleyRequest(bookingRequest);
	}

	/*
	 * 
	 * 
	 * Registration touch
	 */

	public void registerTouchID(final OnSubmissionListener listener, final OnFetchTouchIDResponseListener listener_id,
			String HB_UserName, String HB_Password, String HB_IP_Address, String HB_DeviceOS, String HB_DeviceName,
			String HB_OTP_Value, String HB_TPIN_Value) {
		// Registers a Touch ID by sending credentials together with device details.
		StringBuilder endpoint = new StringBuilder(AppConfigsManager.getTouchServerUrl())
				.append("/api/Device/RegisterTouchID");
		JSONObject body = new JSONObject();

		try {
			body.put("UserName", HB_UserName);
			body.put("Password", HB_Password);
			// The IP address is sent under ImeiOrIP, and the device name is sent under
			// DeviceToken.
			body.put("ImeiOrIP", HB_IP_Address);
			body.put("DeviceType", HB_DeviceOS);
			body.put("DeviceToken", HB_DeviceName);
			body.put("OTP", HB_OTP_Value);
			body.put("TPIN", HB_TPIN_Value);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
		JsonObjectRequest bookingRequest = new JsonObjectRequest(Request.Method.POST, endpoint.toString(), body,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						waitingDialog.dismiss();
						try {
							Gson gson = new Gson();
							Type accountType = new TypeToken<APIResponse<String>>() {
							}.getType();
							Gson gsonClient = new GsonBuilder().create();
							APIResponse apiResponse = gsonClient.fromJson(jsonObject.toString(), APIResponse.class);
							switch (apiResponse.Status) {
							case OK:
								// On success the Result is passed on as a string through toString,
								// then the message is passed on. The two calls come in that order.
								listener_id.onFetchTouchIDResultResponse(apiResponse.Result.toString());
								listener_id.onFetchTouchIDMessageResponse(apiResponse.Message);
								break;

							case OTP:
								listener.askFor2fa(apiResponse.Message, true);
								break;
							case OTPFAILED:
								listener.askFor2fa(apiResponse.Message, false);
								break;
							case FAILED:
								listener.didError(apiResponse.Message);
								break;
							case UNAUTH:
								AlertMessage.show(getMContext(), apiResponse.Message, false);
								logoutUserAndStartHomeActivity();
								break;
							default:
								listener.didError(getMContext().getString(R.string.error_generic));
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						waitingDialog.dismiss();
						parseError(listener, error);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return getAuthorizationTokenHashMap(getMUserSettings());
			}
		};
		addVolleyRequest(bookingRequest);
	}

	/*
	 * 
	 * Removing touch id from server touch service
	 */

	public void removeTouchID(final OnListenerTouchIDDisable listener, String TouchID_value) {
		// The Touch ID is URI-encoded so that reserved characters survive as a single query value.
		StringBuilder endpoint = new StringBuilder(AppConfigsManager.getTouchServerUrl()).append(
				String.format("/api/Device/RemoveTouchID?touchID=%s", Uri.encode(TouchID_value)));
		final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
		// This is a GET with a string body, parsed below with the typed APIResponse of String.
		StringRequest set2FARequest = new StringRequest(Request.Method.GET, endpoint.toString(),
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						waitingDialog.dismiss();
						Type userSetting = new TypeToken<APIResponse<String>>() {
						}.getType();
						Gson gson = new GsonBuilder().create();
						try {

							// Unlike the posts above, Result is typed as a string here and handed
							// to the listener unchanged.
							APIResponse<String> api = gson.fromJson(response, userSetting);
							if (api.Status == APIStatus.OK) {
								listener.didTouchIDDisable(api.Result);
							} else if (api.Status == APIStatus.FAILED) {
								listener.didError(api.Message);
							} else if (api.Status == APIStatus.UNAUTH) {
								AlertMessage.show(getMContext(), api.Message, false);
								logoutUserAndStartHomeActivity();
							} else {
								// Statuses such as OTP have no branch here and end up as this
								// fixed message.
								listener.didError("Unknown Error");
							}
						} catch (Exception ce) {
							ce.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						waitingDialog.dismiss();
						parseError(listener, error);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return getAuthorizationTokenHashMap(getMUserSettings());
			}
		};
		addVolleyRequest(set2FARequest);

	}

	/*
	 * 
	 * NID bill
	 */
	public void inquiryNIDBill(final OnKHWASAEnquiryListener listener, String NID_UtilityServiceBilltype,
			String NID_transactionSourceId, String NID_PaymentAccNumber, Double NID_payAmount, String NID_billNumber,
			String NID_Category, String NID_PPVCode) {
		// The inquiry uses the enquiry endpoint and sends empty TPIN and OTP. The server answers
		// with the bill amount.
		StringBuilder endpoint = new StringBuilder(AppConfigsManager.getTouchServerUrl())
				.append("/api/UtilityBill/UtilityBillEnquery");
		JSONObject body = new JSONObject();
		Calendar cdr = Calendar.getInstance();
		int month = cdr.get(Calendar.MONTH) + 1;
		int year = cdr.get(Calendar.YEAR);
		try {
			body.put("utilityServiceBillType", NID_UtilityServiceBilltype);
			body.put("transactionSourceId", NID_transactionSourceId);
			body.put("comments", "NID bill");
			// The amount is unknown before the inquiry, so billamount is sent empty.
			body.put("billamount", "");
			body.put("billAccountNumber", "");
			body.put("billMobileNumber", "");
			body.put("billCategory", NID_Category);

			body.put("billMonth", String.valueOf("0" + month));
			body.put("billYear", String.valueOf(year));
			body.put("billNumber", NID_billNumber);
			// The NID bill number doubles as the customer id.
			body.put("customerid", NID_billNumber);
			body.put("requestid", "");
			body.put("customerName", "");
			body.put("frombillmonth", "");
			body.put("frombillyear", "");
			body.put("tobillmonth", "");
			body.put("tobillyear", "");
			body.put("billPaymentType", "");

			// Currency is fixed to BDT for NID and KHWASA requests.
			body.put("currencyType", "BDT");
			body.put("paymentBankId", "");
			// The category is sent both as billCategory and as operatorId.
			body.put("operatorId", NID_Category);
			body.put("paymentBranchId", NID_transactionSourceId);
			body.put("paymentAccountNumber", NID_PaymentAccNumber);
			body.put("TPIN", "");
			body.put("OTP", "");
			body.put("slNo", "");
			body.put("ppvCode", NID_PPVCode);
			body.put("ppvName", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Logs the full inquiry body.
		Log.i("Inquiry Request: ", body.toString());
		final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
		JsonObjectRequest bookingRequest = new JsonObjectRequest(Request.Method.POST, endpoint.toString(), body,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						waitingDialog.dismiss();
						try {
							Gson gson = new Gson();
							// Inquiry replies are parsed with the TransferResponse type so that
							// the bill amount can be read.
							Type accountType = new TypeToken<APIResponse<TransferResponse>>() {
							}.getType();
							APIResponse<TransferResponse> apiResponse = (APIResponse<TransferResponse>) gson
									.fromJson(jsonObject.toString(), accountType);
							if (apiResponse.Status == APIStatus.OK) {
								String readyMadeAmount = apiResponse.Result.getBillamount();
								// The amount arrives as a string. For example, "1250.50" is parsed
								// to 1250.5. A null or non-numeric amount throws here and is
								// caught below, so neither listener call is made.
								double duAmount = Double.parseDouble(readyMadeAmount);
								// The amount is reported before the message, so listeners see the
								// amount first.
								listener.didFetchAmount(duAmount);
								listener.didInquiry(apiResponse.Message);
							} else if (apiResponse.Status == APIStatus.FAILED) {
								listener.didError(apiResponse.Message);
							} else {
								listener.didError(getMContext().getString(R.string.error_generic));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						waitingDialog.dismiss();
						parseError(listener, error);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return getAuthorizationTokenHashMap(getMUserSettings());
			}
		};
		addVolleyRequest(bookingRequest);
	}

	/**
	 * NID payment repeats the inquiry body but adds the amount, TPIN and OTP.
	 */
	public void paymentNIDBill(final OnSubmissionListener listener, final OnDescoSubmissionListenerJBL listenerdp,
			String NID_UtilityServiceBilltype, String NID_transactionSourceId, String NID_PaymentAccNumber,
			Double NID_payAmount, String NID_billNumber, String NID_Category, String NID_PPVCode, String NID_PIN_TPIN,
			String NID_OTPvalue) {
		StringBuilder endpoint = new StringBuilder(AppConfigsManager.getTouchServerUrl())
				.append("/api/UtilityBill/UtilityBillPayment");
		JSONObject body = new JSONObject();
		Calendar cdr = Calendar.getInstance();
		int month = cdr.get(Calendar.MONTH) + 1;
		int year = cdr.get(Calendar.YEAR);

		try {
			body.put("utilityServiceBillType", NID_UtilityServiceBilltype);
			body.put("transactionSourceId", NID_transactionSourceId);
			body.put("comments", "NID bill");

			body.put("billamount", NID_payAmount);
			// The bill number is sent as billAccountNumber, billNumber and customerid.
			body.put("billAccountNumber", NID_billNumber);
			body.put("billMobileNumber", "");
			body.put("billMonth", String.valueOf("0" + month));
			body.put("billYear", String.valueOf(year));
			body.put("billNumber", NID_billNumber);
			body.put("billCategory", NID_Category);
			body.put("customerid", NID_billNumber);

			body.put("requestid", "");
			body.put("customerName", "");
			body.put("frombillmonth", "");
			body.put("frombillyear", "");
			body.put("tobillmonth", "");
			body.put("tobillyear", "");
			body.put("billPaymentType", "");

			body.put("currencyType", "BDT");
			body.put("paymentBankId", "");
			body.put("operatorId", NID_Category);
			body.put("paymentBranchId", NID_transactionSourceId);
			body.put("paymentAccountNumber", NID_PaymentAccNumber);
			body.put("TPIN", NID_PIN_TPIN);
			body.put("OTP", NID_OTPvalue);
			body.put("slNo", "");
			body.put("ppvCode", NID_PPVCode);
			body.put("ppvName", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
		JsonObjectRequest bookingRequest = new JsonObjectRequest(Request.Method.POST, endpoint.toString(), body,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						waitingDialog.dismiss();
						try {
							Gson gson = new Gson();
							Type accountType = new TypeToken<APIResponse<String>>() {
							}.getType();
							Gson gsonClient = new GsonBuilder().create();
							APIResponse apiResponse = gsonClient.fromJson(jsonObject.toString(), APIResponse.class);
							switch (apiResponse.Status) {
							case OK:
								listenerdp.didSubmit(apiResponse.Message);
								break;

							case OTP:
								listener.askFor2fa(apiResponse.Message, true);
								break;
							case OTPFAILED:
								listener.askFor2fa(apiResponse.Message, false);
								break;
							case FAILED:
								listener.didError(apiResponse.Message);
								break;
							case UNAUTH:
								AlertMessage.show(getMContext(), apiResponse.Message, false);
								logoutUserAndStartHomeActivity();
								break;
							default:
								listener.didError(getMContext().getString(R.string.error_generic));
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						waitingDialog.dismiss();
						parseError(listener, error);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return getAuthorizationTokenHashMap(getMUserSettings());
			}
		};
		addVolleyRequest(bookingRequest);
	}

	/*
	 * 
	 * KH WASA bill
	 */

	public void inquiryKHWASA(final OnKHWASAEnquiryListener listener, String JB_KHWASA_UtilityServiceBilltype,
			String JB_KHWASA_transactionSourceId, String JB_KHWASA_PaymentAccNumber, Double JB_KHWASA_payAmount,
			String JB_KHWASA_billNumber, String JB_KHWASA_Category, String JB_KHWASA_PPVCode) {
		StringBuilder endpoint = new StringBuilder(AppConfigsManager.getTouchServerUrl())
				.append("/api/UtilityBill/UtilityBillEnquery");
		JSONObject body = new JSONObject();
		Calendar cdr = Calendar.getInstance();
		int month = cdr.get(Calendar.MONTH) + 1;
		int year = cdr.get(Calendar.YEAR);
		try {
			body.put("utilityServiceBillType", JB_KHWASA_UtilityServiceBilltype);
			body.put("transactionSourceId", JB_KHWASA_transactionSourceId);
			body.put("comments", "Khulna Wasa bill");
			body.put("billamount", "");
			body.put("billAccountNumber", "");
			body.put("billMobileNumber", "");
			body.put("billCategory", JB_KHWASA_Category);

			// The month string is built by prefixing "0", so March gives "03".
			body.put("billMonth", String.valueOf("0" + month));
			body.put("billYear", String.valueOf(year));
			body.put("billNumber", JB_KHWASA_billNumber);
			body.put("customerid", "");
			body.put("requestid", "");
			body.put("customerName", "");
			body.put("frombillmonth", "");
			body.put("frombillyear", "");
			body.put("tobillmonth", "");
			body.put("tobillyear", "");
			body.put("billPaymentType", "");

			body.put("currencyType", "BDT");
			body.put("paymentBankId", "");
			body.put("operatorId", JB_KHWASA_Category);
			body.put("paymentBranchId", JB_KHWASA_transactionSourceId);
			body.put("paymentAccountNumber", JB_KHWASA_PaymentAccNumber);
			body.put("TPIN", "");
			body.put("OTP", "");
			body.put("slNo", "");
			body.put("ppvCode", JB_KHWASA_PPVCode);
			body.put("ppvName", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("Inquiry Request: ", body.toString());
		final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
		JsonObjectRequest bookingRequest = new JsonObjectRequest(Request.Method.POST, endpoint.toString(), body,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						waitingDialog.dismiss();
						try {
							Gson gson = new Gson();
							Type accountType = new TypeToken<APIResponse<TransferResponse>>() {
							}.getType();
							APIResponse<TransferResponse> apiResponse = (APIResponse<TransferResponse>) gson
									.fromJson(jsonObject.toString(), accountType);
							if (apiResponse.Status == APIStatus.OK) {
								String readyMadeAmount = apiResponse.Result.getBillamount();
								double duAmount = Double.parseDouble(readyMadeAmount);
								listener.didFetchAmount(duAmount);
								listener.didInquiry(apiResponse.Message);
							} else if (apiResponse.Status == APIStatus.FAILED) {
								listener.didError(apiResponse.Message);
							} else {
								listener.didError(getMContext().getString(R.string.error_generic));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						waitingDialog.dismiss();
						parseError(listener, error);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return getAuthorizationTokenHashMap(getMUserSettings());
			}
		};
		addVolleyRequest(bookingRequest);
	}

	/**
	 * KHWASA payment sends the same fields as the NID payment, with customerid left empty and the
	 * KHWASA comment.
	 */
	public void paymentKHWASA(final OnSubmissionListener listener, final OnDescoSubmissionListenerJBL listenerdp,
			String JB_KHWASA_UtilityServiceBilltype, String JB_KHWASA_transactionSourceId,
			String JB_KHWASA_PaymentAccNumber, Double JB_KHWASA_payAmount, String JB_KHWASA_billNumber,
			String JB_KHWASA_Category, String JB_KHWASA_PPVCode, String JB_KHWASA_PIN, String JB_KHWASA_OTP) {
		StringBuilder endpoint = new StringBuilder(AppConfigsManager.getTouchServerUrl())
				.append("/api/UtilityBill/UtilityBillPayment");
		JSONObject body = new JSONObject();
		Calendar cdr = Calendar.getInstance();
		int month = cdr.get(Calendar.MONTH) + 1;
		int year = cdr.get(Calendar.YEAR);

		try {
			body.put("utilityServiceBillType", JB_KHWASA_UtilityServiceBilltype);
			body.put("transactionSourceId", JB_KHWASA_transactionSourceId);
			body.put("comments", "Khulna Wasa bill");

			// The amount is the value the caller passes in. It is not re-read from the inquiry.
			body.put("billamount", JB_KHWASA_payAmount);
			body.put("billAccountNumber", JB_KHWASA_billNumber);
			body.put("billMobileNumber", "");
			body.put("billMonth", String.valueOf("0" + month));
			body.put("billYear", String.valueOf(year));
			body.put("billNumber", JB_KHWASA_billNumber);
			body.put("billCategory", JB_KHWASA_Category);
			body.put("customerid", "");

			body.put("requestid", "");
			body.put("customerName", "");
			body.put("frombillmonth", "");
			body.put("frombillyear", "");
			body.put("tobillmonth", "");
			body.put("tobillyear", "");
			body.put("billPaymentType", "");

			body.put("currencyType", "BDT");
			body.put("paymentBankId", "");
			body.put("operatorId", JB_KHWASA_Category);
			body.put("paymentBranchId", JB_KHWASA_transactionSourceId);
			body.put("paymentAccountNumber", JB_KHWASA_PaymentAccNumber);
			body.put("TPIN", JB_KHWASA_PIN);
			body.put("OTP", JB_KHWASA_OTP);
			body.put("slNo", "");
			body.put("ppvCode", JB_KHWASA_PPVCode);
			body.put("ppvName", "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final WaitingDialog waitingDialog = WaitingDialog.show(getMContext());
		JsonObjectRequest bookingRequest = new JsonObjectRequest(Request.Method.POST, endpoint.toString(), body,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						waitingDialog.dismiss();
						try {
							Gson gson = new Gson();
							Type accountType = new TypeToken<APIResponse<String>>() {
							}.getType();
							Gson gsonClient = new GsonBuilder().create();
							APIResponse apiResponse = gsonClient.fromJson(jsonObject.toString(), APIResponse.class);
							switch (apiResponse.Status) {
							case OK:
								listenerdp.didSubmit(apiResponse.Message);
								break;

							case OTP:
								listener.askFor2fa(apiResponse.Message, true);
								break;
							case OTPFAILED:
								listener.askFor2fa(apiResponse.Message, false);
								break;
							case FAILED:
								listener.didError(apiResponse.Message);
								break;
							case UNAUTH:
								AlertMessage.show(getMContext(), apiResponse.Message, false);
								logoutUserAndStartHomeActivity();
								break;
							default:
								listener.didError(getMContext().getString(R.string.error_generic));
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						waitingDialog.dismiss();
						parseError(listener, error);
					}
				}) {
			@Override
			public Map<String, String> getHeaders() {
				return getAuthorizationTokenHashMap(getMUserSettings());
			}
		};
		addVolleyRequest(bookingRequest);
	}

}

/*
 * Passes the reply to a Retrofit call returning an EKYCApiResponse of
 * VerifyMobileNoRequestJointNew to an OnFetchDataListener. Both transport failures and non-2xx
 * responses reach didError. For a non-2xx response the error body is logged when it parses as
 * JSON. A 2xx response hands the wrapper's result, status and message to onFetchData.
 */
package bd.com.leads.verifid.business

import android.util.Log
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.EKYCApiResponse
import bd.com.leads.verifid.models.VerifyMobileNoRequestJointNew
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerifyMobileNoJointNewCallback(private val listener: OnFetchDataListener<VerifyMobileNoRequestJointNew>) :
    Callback<EKYCApiResponse<VerifyMobileNoRequestJointNew>> {
    override fun onFailure(
        call: Call<EKYCApiResponse<VerifyMobileNoRequestJointNew>>,
        t: Throwable
    ) {
        // Transport failures reach only the listener and are not logged here.
        listener.didError(t.message)
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<VerifyMobileNoRequestJointNew>>,
        response: Response<EKYCApiResponse<VerifyMobileNoRequestJointNew>>
    ) {
        // Any status outside 200 to 299 takes this branch, and the listener receives the HTTP
        // status message.
        if (!response.isSuccessful) {
            listener.didError(response.message())
            try {
                // Because the catch below takes any Exception, a null body that makes this throw,
                // or a failed read, is logged with the status message instead of escaping.
                val errorBody = response.errorBody()!!
                val pojo = JSONObject(errorBody.string())
                Log.e("ERROR", pojo.toString())
            } catch (e: Exception) {
                Log.e("ERROR", response.message(), e)
            }
        } else {
            // When a 2xx reply has no body, null is passed for result, status and message.
            listener.onFetchData(response.body()?.result, response.body()?.status, response.body()?.message)
        }
    }
}

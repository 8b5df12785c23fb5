/*
 * Passes the reply to a Retrofit call returning an EKYCApiResponse of
 * VerifyMobileNoRequestPartnerJoint to an OnFetchDataListener. Transport failures and non-2xx
 * responses go to didError. For a non-2xx response a present error body is logged when it parses
 * as JSON, and any read or parse error is logged instead. A 2xx response hands result, status and
 * message to onFetchData.
 */
package bd.com.leads.verifid.business

import android.util.Log
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.EKYCApiResponse
import bd.com.leads.verifid.models.VerifyMobileNoRequestPartnerJoint
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerifyMobileNoJointPartnerCallback(private val listener: OnFetchDataListener<VerifyMobileNoRequestPartnerJoint>) :
    Callback<EKYCApiResponse<VerifyMobileNoRequestPartnerJoint>> {
    override fun onFailure(
        call: Call<EKYCApiResponse<VerifyMobileNoRequestPartnerJoint>>,
        t: Throwable
    ) {
        // A transport failure only reaches the listener, whose message may be null, and nothing is
        // logged.
        listener.didError(t.message)
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<VerifyMobileNoRequestPartnerJoint>>,
        response: Response<EKYCApiResponse<VerifyMobileNoRequestPartnerJoint>>
    ) {
        // The listener is told of the failure first; the error body is then logged when it is
        // present and reads as JSON.
        if (!response.isSuccessful) {
            listener.didError(response.message())
            val errorBody = response.errorBody()
            // A missing error body means nothing is logged, since the listener has already been
            // called.
            if (errorBody != null) {
                try {
                    val pojo = JSONObject(errorBody.string())
                    Log.e("ERROR", pojo.toString())
                } catch (e: Exception) {
                    // Catching any Exception covers both a failed read of the body and text that
                    // is not JSON.
                    Log.e("ERROR", e.toString())
                }
            }
        } else {
            // With no body on a 2xx reply, all three arguments are null.
            listener.onFetchData(response.body()?.result, response?.body()?.status, response?.body()?.message)
        }
    }
}

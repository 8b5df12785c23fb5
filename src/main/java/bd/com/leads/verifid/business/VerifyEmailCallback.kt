/*
 * Passes the reply to a Retrofit call returning an EKYCApiResponse of VerifyEmailRequest to an
 * OnFetchDataListener. Transport failures give didError the throwable's message. Non-2xx replies
 * give it the reason phrase and log the error body when it parses as JSON, and 2xx replies go to
 * onFetchData.
 */
package bd.com.leads.verifid.business

import android.util.Log
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.EKYCApiResponse
import bd.com.leads.verifid.models.VerifyEmailRequest
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerifyEmailCallback(private var listener: OnFetchDataListener<VerifyEmailRequest>) :
    Callback<EKYCApiResponse<VerifyEmailRequest>> {
    override fun onFailure(call: Call<EKYCApiResponse<VerifyEmailRequest>>, t: Throwable) {
        listener.didError(t.message)
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<VerifyEmailRequest>>,
        response: Response<EKYCApiResponse<VerifyEmailRequest>>
    ) {
        if (!response.isSuccessful) {
            listener.didError(response.message())
            // Only JSONException is caught, and the body is read inside the parse call. So a body
            // that is not JSON is logged as the exception text rather than as the body.
            try {
                val jObjError = JSONObject(response.errorBody()!!.string())
                Log.e("ERROR", jObjError.toString())
            } catch (e: JSONException) {
                Log.e("ERROR", e.toString())
            }
        } else {

            val responseModel: EKYCApiResponse<VerifyEmailRequest>? = response.body()

            listener.onFetchData(
                responseModel?.result,
                responseModel?.status,
                responseModel?.message
            )

        }
    }
}

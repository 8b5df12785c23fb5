/*
 * Hands the result of a Retrofit call returning an EKYCApiResponse of VerifyMobileNoRequest to an
 * OnFetchDataListener, handling it the same way as VerifyEmailCallback. Thrown failures and
 * non-2xx replies go to didError, and 2xx replies go to onFetchData.
 */
package bd.com.leads.verifid.business

import android.util.Log
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.EKYCApiResponse
import bd.com.leads.verifid.models.VerifyMobileNoRequest
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerifyMobileNoCallback(private var listener: OnFetchDataListener<VerifyMobileNoRequest>) :
    Callback<EKYCApiResponse<VerifyMobileNoRequest>> {
    override fun onFailure(call: Call<EKYCApiResponse<VerifyMobileNoRequest>>, t: Throwable) {
        listener.didError(t.message)
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<VerifyMobileNoRequest>>,
        response: Response<EKYCApiResponse<VerifyMobileNoRequest>>
    ) {
        if (!response.isSuccessful) {
            // The listener is told before the error body is read, so it gets only the HTTP reason
            // phrase, never the server's error details.
            listener.didError(response.message())
            try {
                val jObjError = JSONObject(response.errorBody()!!.string())
                Log.e("ERROR", jObjError.toString())
            } catch (e: JSONException) {
                Log.e("ERROR", e.toString())
            }
        } else {

            val responseModel: EKYCApiResponse<VerifyMobileNoRequest>? = response.body()

            // Status and message are passed through as received, and a null body makes all three
            // arguments null.
            listener.onFetchData(responseModel?.result, responseModel?.status, responseModel?.message)

        }
    }
}

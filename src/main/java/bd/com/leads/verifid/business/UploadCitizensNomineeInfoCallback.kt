/*
 * Passes the outcome of a Retrofit call returning an EKYCApiResponse of CitizensNomineeInfoRequest
 * to an OnFetchDataListener. A transport failure and a non-2xx status both reach didError and the
 * log. On a non-2xx response the error body is logged when it parses as JSON. A 2xx response hands
 * result, status and message to onFetchData.
 */
package bd.com.leads.verifid.business

import android.util.Log
import bd.com.leads.verifid.citizens.CitizensNomineeInfoRequest
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.EKYCApiResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadCitizensNomineeInfoCallback(private val listener: OnFetchDataListener<CitizensNomineeInfoRequest>) :
    Callback<EKYCApiResponse<CitizensNomineeInfoRequest>> {
    override fun onFailure(
        call: Call<EKYCApiResponse<CitizensNomineeInfoRequest>>,
        t: Throwable
    ) {
        // Called when no HTTP response was obtained, so the listener gets the throwable's message,
        // which may be null.
        listener.didError(t.message)
        t.message?.let { Log.i("failed-message", it) }
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<CitizensNomineeInfoRequest>>,
        response: Response<EKYCApiResponse<CitizensNomineeInfoRequest>>
    ) {

        // Statuses 200 to 299 count as success, so a 400 or 500 is reported through didError with
        // the HTTP status message.
        if (!response.isSuccessful) {
            listener.didError(response.message())
            Log.i("err-message", response.message())
            val errorBody = response.errorBody()!!
            try {
                val pojo = JSONObject(errorBody.string())
                Log.e("ERROR", pojo.toString())
            } catch (e: JSONException) {
                // Only the parse error is logged for a non-JSON body, not the body's own text.
                Log.e("ERROR", e.toString())
            }

        } else {
            // A 2xx reply without a body produces three null arguments.
            listener.onFetchData(response?.body()?.result, response?.body()?.status, response?.body()?.message)
        }
    }
}

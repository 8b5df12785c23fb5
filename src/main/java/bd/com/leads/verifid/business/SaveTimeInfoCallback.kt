/*
 * Passes the outcome of a Retrofit call returning an EKYCApiResponse of TimeSaveRequest to an
 * OnFetchDataListener. A transport failure or non-2xx status goes to didError and is logged. The
 * error body is logged as JSON when it parses and as raw text otherwise. A 2xx response hands
 * result, status and message to onFetchData.
 */
package bd.com.leads.verifid.business

import android.util.Log
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.EKYCApiResponse
import bd.com.leads.verifid.models.TimeSaveRequest
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveTimeInfoCallback(private val listener: OnFetchDataListener<TimeSaveRequest>) :
    Callback<EKYCApiResponse<TimeSaveRequest>> {
    override fun onFailure(call: Call<EKYCApiResponse<TimeSaveRequest>>, t: Throwable) {
        listener.didError(t.message)
        t.message?.let { Log.i("failed-message", it) }
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<TimeSaveRequest>>,
        response: Response<EKYCApiResponse<TimeSaveRequest>>
    ) {
        if (!response.isSuccessful) {
            listener.didError(response.message())
            Log.i("err-message", response.message())
            val errorBody = response.errorBody()!!
            // The text is kept in a variable because the body stream can be read only once, and
            // the catch needs it again.
            val errorText = errorBody.string()
            try {
                val pojo = JSONObject(errorText)
                Log.e("ERROR", pojo.toString())
            } catch (e: JSONException) {
                Log.e("ERROR", errorText)
            }
        } else {
            // Each value is null when the 2xx reply had no body.
            listener.onFetchData(response?.body()?.result, response?.body()?.status, response?.body()?.message)
        }
    }
}

/*
 * Passes the reply to a Retrofit call returning an EKYCApiResponse of SaveRMCodeRequest to an
 * OnFetchDataListener. Failures of both kinds go to didError, and for non-2xx responses the error
 * body is also logged when it parses as JSON. Unlike the other callbacks here, a transport failure
 * is not logged.
 */
package bd.com.leads.verifid.business

import android.util.Log
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.EKYCApiResponse
import bd.com.leads.verifid.models.SaveRMCodeRequest
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveRMCodeCallback(private val listener: OnFetchDataListener<SaveRMCodeRequest>) :
    Callback<EKYCApiResponse<SaveRMCodeRequest>> {
    override fun onFailure(
        call: Call<EKYCApiResponse<SaveRMCodeRequest>>,
        t: Throwable
    ) {
        // Only the listener learns of transport failures here, and the message it receives may be
        // null.
        listener.didError(t.message)
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<SaveRMCodeRequest>>,
        response: Response<EKYCApiResponse<SaveRMCodeRequest>>
    ) {
        if (!response.isSuccessful) {
            listener.didError(response.message())
            try {
                // The body is fetched inside the try, but only JSONException is caught, so only a
                // body that is not JSON is handled by the catch.
                val errorBody = response.errorBody()!!
                val pojo = JSONObject(errorBody.string())
                Log.e("ERROR", pojo.toString())
            } catch (e: JSONException) {
                Log.e("ERROR", e.toString())
            }
        } else {
            // A 2xx reply with no body passes nulls for all three values.
            listener.onFetchData(response.body()?.result, response.body()?.status, response.body()?.message)
        }
    }
}

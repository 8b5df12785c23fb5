/*
 * Passes the outcome of a Retrofit call returning an EKYCApiResponse of RegularOnBoarding to an
 * OnFetchDataListener. A transport failure or non-2xx status goes to didError and is logged. On a
 * non-2xx response the error body is logged when it is JSON. A 2xx response hands result, status
 * and message to onFetchData.
 */
package bd.com.leads.verifid.business

import android.util.Log
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.EKYCApiResponse
import bd.com.leads.verifid.models.RegularOnBoarding
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveSchemeInfoCallback(private val listener: OnFetchDataListener<RegularOnBoarding>) :
    Callback<EKYCApiResponse<RegularOnBoarding>> {
    override fun onFailure(call: Call<EKYCApiResponse<RegularOnBoarding>>, t: Throwable) {
        listener.didError(t.message)
        t.message?.let { Log.i("failed-message", it) }
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<RegularOnBoarding>>,
        response: Response<EKYCApiResponse<RegularOnBoarding>>
    ) {
        // A status outside 200 to 299, for example 401, reaches the listener as the HTTP status
        // message.
        if (!response.isSuccessful) {
            listener.didError(response.message())
            Log.i("err-message", response.message())
            val errorBody = response.errorBody()!!
            try {
                val pojo = JSONObject(errorBody.string())
                Log.e("ERROR", pojo.toString())
            } catch (e: JSONException) {
                // Falls back to a fixed text when the parse exception carries no message, so the
                // logged message is never null.
                Log.e("ERROR", e.message ?: "Error body is not JSON")
            }
        } else {
            // A missing body on a 2xx reply produces null for result, status and message alike.
            listener.onFetchData(response?.body()?.result, response?.body()?.status, response?.body()?.message)
        }
    }
}

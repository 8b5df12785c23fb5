/*
 * Passes the result of a Retrofit call that returns an EKYCApiResponse wrapping a
 * RegularOnBoarding on to an OnFetchDataListener. Transport failures and non-2xx HTTP responses
 * both go to didError. For a non-2xx response the error body is also logged when it parses as
 * JSON. A 2xx response gives the wrapper's result, status and message to onFetchData.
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

class SaveBOInfoCallback(private val listener: OnFetchDataListener<RegularOnBoarding>) :
    Callback<EKYCApiResponse<RegularOnBoarding>> {
    /**
     * Retrofit calls this when no usable HTTP response was obtained, such as on a network error,
     * so only the throwable's message, possibly null, reaches the listener.
     */
    override fun onFailure(call: Call<EKYCApiResponse<RegularOnBoarding>>, t: Throwable) {
        listener.didError(t.message)
        t.message?.let { Log.i("failed-message", it) }
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<RegularOnBoarding>>,
        response: Response<EKYCApiResponse<RegularOnBoarding>>
    ) {
        // isSuccessful holds for status codes 200 to 299, so a 404 or 500 takes this branch.
        if (!response.isSuccessful) {
            listener.didError(response.message())
            Log.i("err-message", response.message())
            // The error body is read only after the listener has been told, so the listener gets
            // the status message whatever the body holds.
            val errorBody = response.errorBody()!!
            try {
                val pojo = JSONObject(errorBody.string())
                Log.e("ERROR", pojo.toString())
            } catch (e: JSONException) {
                Log.e("ERROR", "error body is not JSON", e)
            }

        } else {
            // body() can be null even on a 2xx response, and then all three values passed are
            // null.
            listener.onFetchData(
                response?.body()?.result,
                response?.body()?.status,
                response?.body()?.message
            )
        }
    }
}

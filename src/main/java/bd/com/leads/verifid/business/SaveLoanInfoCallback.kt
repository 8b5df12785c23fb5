/*
 * Passes the outcome of a Retrofit call returning an EKYCApiResponse of RegularOnBoarding to an
 * OnFetchDataListener. A transport failure or non-2xx status goes to didError and is logged. A 2xx
 * response hands result, status and message to onFetchData, each null when the body is absent.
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

class  SaveLoanInfoCallback(private val listener: OnFetchDataListener<RegularOnBoarding>) :
    Callback<EKYCApiResponse<RegularOnBoarding>> {
    override fun onFailure(call: Call<EKYCApiResponse<RegularOnBoarding>>, t: Throwable) {
        listener.didError(t.message)
        t.message?.let { Log.i("failed-message", it) }
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<RegularOnBoarding>>,
        response: Response<EKYCApiResponse<RegularOnBoarding>>
    ) {
        // Any status outside 200 to 299 lands here, and the listener receives the HTTP status
        // message rather than anything from the body.
        if (!response.isSuccessful) {
            listener.didError(response.message())
            Log.i("err-message", response.message())
            val errorBody = response.errorBody()!!
            try {
                val pojo = JSONObject(errorBody.string())
                Log.e("ERROR", pojo.toString())
            } catch (e: JSONException) {
                // For a non-JSON body only the parse exception's description is logged, not the
                // body text itself.
                Log.e("ERROR", e.toString())
            }

        } else {
            // Safe calls turn a missing body into three null arguments instead of an exception.
            listener.onFetchData(response?.body()?.result, response?.body()?.status, response?.body()?.message)
        }
    }
}

/*
 * Bridges a Retrofit call returning an EKYCApiResponse of RegularOnBoarding to an
 * OnFetchDataListener. Failures thrown by the call reach didError with the throwable's message.
 * Non-2xx replies reach didError with the reason phrase and have their body logged, while 2xx
 * replies go to onFetchData.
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

class OnBoardCallback(private var listener: OnFetchDataListener<RegularOnBoarding>) :
    Callback<EKYCApiResponse<RegularOnBoarding>> {
    override fun onFailure(call: Call<EKYCApiResponse<RegularOnBoarding>>, t: Throwable) {
        listener.didError(t.message)
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<RegularOnBoarding>>,
        response: Response<EKYCApiResponse<RegularOnBoarding>>
    ) {
        // Non-2xx codes report the reason phrase, then log the error body, as JSON when it parses.
        if (!response.isSuccessful) {
            listener.didError(response.message())
            // The body stream can be consumed only once. It is therefore read into a string before
            // parsing, and that same string is reused for the fallback log when parsing fails.
            val errorText = response.errorBody()!!.string()
            try {
                val jObjError = JSONObject(errorText)
                Log.e("ERROR", jObjError.toString())
            } catch (e: JSONException) {
                Log.e("ERROR", errorText)
            }
        } else {

            val responseModel: EKYCApiResponse<RegularOnBoarding>? = response.body()

            listener.onFetchData(responseModel?.result, responseModel?.status, responseModel?.message)

        }
    }
}

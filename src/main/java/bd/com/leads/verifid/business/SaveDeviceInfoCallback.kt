/*
 * Logs the outcome of a Retrofit call that returns an EKYCApiResponse of String, with no listener
 * involved. Transport failures and non-2xx responses are written to the log only, and the error
 * body is logged as parsed JSON when possible and as raw text otherwise.
 */
package bd.com.leads.verifid.business

import android.util.Log
import bd.com.leads.verifid.models.EKYCApiResponse
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveDeviceInfoCallback : Callback<EKYCApiResponse<String>> {
    override fun onFailure(
        call: Call<EKYCApiResponse<String>>,
        t: Throwable
    ) {
        t.message?.let { Log.i("failed-message", it) }
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<String>>,
        response: Response<EKYCApiResponse<String>>
    ) {
        if (!response.isSuccessful) {
            Log.i("err-message", response.message())
            val errorBody = response.errorBody()!!
            // The body is read into raw once because a response body stream can be consumed only
            // once, so the catch below can still log the same text.
            val raw = errorBody.string()
            try {
                val pojo = JSONObject(raw)
                Log.e("ERROR", pojo.toString())
            } catch (e: JSONException) {
                Log.e("ERROR", raw)
            }
        } else {
            response.body()
        }
    }

}

/*
 * Passes the outcome of a Retrofit call for an EKYCApiResponse of FatcaAnswer to an
 * OnFetchDataListener. On a non-2xx reply the listener gets the reason phrase first, and the error
 * body is then logged. Transport failures go straight to didError, and 2xx replies go straight to
 * onFetchData.
 */
package bd.com.leads.verifid.business

import android.util.Log
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.EKYCApiResponse
import bd.com.leads.verifid.models.FatcaAnswer
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FatcaAnswerCallback(private var listener: OnFetchDataListener<FatcaAnswer>) :
    Callback<EKYCApiResponse<FatcaAnswer>> {
    override fun onFailure(call: Call<EKYCApiResponse<FatcaAnswer>>, t: Throwable) {
        listener.didError(t.message)
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<FatcaAnswer>>,
        response: Response<EKYCApiResponse<FatcaAnswer>>
    ) {
        if (!response.isSuccessful) {
            listener.didError(response.message())
            // The error body is read once and logged (as JSON when it parses), after the listener has been told.
            val errorBody = response.errorBody()!!.string()
            // Parsing is kept separate from reading the body, so a body that is not valid JSON is
            // still logged as raw text in the catch branch.
            try {
                val jObjError = JSONObject(errorBody)
                Log.e("ERROR", jObjError.toString())
            } catch (e: JSONException) {
                Log.e("ERROR", errorBody)
            }
        } else {

            val responseModel: EKYCApiResponse<FatcaAnswer>? = response.body()

            listener.onFetchData(responseModel?.result, responseModel?.status, responseModel?.message)

        }
    }
}

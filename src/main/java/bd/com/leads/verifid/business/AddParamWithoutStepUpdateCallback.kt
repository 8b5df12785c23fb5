/*
 * Relays the outcome of a Retrofit call that returns an EKYCApiResponse wrapping
 * ParamListOtherBanksRequest to an OnFetchDataListener. Transport failures and non-2xx replies
 * both end in didError. A 2xx reply passes the envelope's result, status and message to
 * onFetchData.
 */
package bd.com.leads.verifid.business

import android.util.Log
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.EKYCApiResponse
import bd.com.leads.verifid.models.ParamListOtherBanksRequest
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddParamWithoutStepUpdateCallback(private var listener: OnFetchDataListener<ParamListOtherBanksRequest>) :
    Callback<EKYCApiResponse<ParamListOtherBanksRequest>> {
    override fun onFailure(call: Call<EKYCApiResponse<ParamListOtherBanksRequest>>, t: Throwable) {
        listener.didError(t.message)
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<ParamListOtherBanksRequest>>,
        response: Response<EKYCApiResponse<ParamListOtherBanksRequest>>
    ) {
        if (!response.isSuccessful) {
            listener.didError(response.message())
            // Any exception from reading or parsing the error body is caught here, including a
            // missing body hitting the !! operator. Only the exception text is logged, and the
            // listener is not called a second time.
            try {
                val jObjError = JSONObject(response.errorBody()!!.string())
                Log.e("ERROR", jObjError.toString())
            } catch (e: Exception) {
                Log.e("ERROR", e.toString())
            }
        } else {

            // A 2xx reply can still carry a null body, and then all three values passed on are
            // null.
            val responseModel: EKYCApiResponse<ParamListOtherBanksRequest>? = response.body()


            listener.onFetchData(responseModel?.result, responseModel?.status, responseModel?.message)

        }
    }
}

/*
 * Reports the reply to a Retrofit call whose body is an EKYCApiResponse of RegularOnBoarding to an
 * OnFetchDataListener, the same shape that OnBoardCallback handles. Transport failures and non-2xx
 * replies end in didError. A 2xx reply forwards result, status and message to onFetchData.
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

class SaveParamListOtherBanksCallback(private var listener: OnFetchDataListener<RegularOnBoarding>) :
    Callback<EKYCApiResponse<RegularOnBoarding>> {
    override fun onFailure(call: Call<EKYCApiResponse<RegularOnBoarding>>, t: Throwable) {
        listener.didError(t.message)
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<RegularOnBoarding>>,
        response: Response<EKYCApiResponse<RegularOnBoarding>>
    ) {
        if (!response.isSuccessful) {
            listener.didError(response.message())
            try {
                val jObjError = JSONObject(response.errorBody()!!.string())
                Log.e("ERROR", jObjError.toString())
            } catch (e: JSONException) {
                // When the error body is not valid JSON, only the parse exception's text is
                // logged, not the body itself.
                Log.e("ERROR", e.toString())
            }
        } else {

            val responseModel: EKYCApiResponse<RegularOnBoarding>? = response.body()

            listener.onFetchData(responseModel?.result, responseModel?.status, responseModel?.message)

        }
    }
}

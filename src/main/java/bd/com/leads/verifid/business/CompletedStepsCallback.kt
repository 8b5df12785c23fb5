/*
 * Hands the outcome of a Retrofit call for an EKYCApiResponse of RegularOnBoarding to an
 * OnFetchDataListener. A thrown failure passes its message, which may be null, to didError, and a
 * non-2xx status passes the HTTP reason phrase. A 2xx reply has its result logged, then result,
 * status and message are forwarded.
 */
package bd.com.leads.verifid.business

import android.util.Log
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.EKYCApiResponse
import bd.com.leads.verifid.models.RegularOnBoarding
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CompletedStepsCallback(private var listener: OnFetchDataListener<RegularOnBoarding>) :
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
        } else {

            val responseModel: EKYCApiResponse<RegularOnBoarding>? = response.body()
            // A null body or result is logged as the text "null" and is still forwarded.
            Log.e("GET_COMPLETED_DATA", responseModel?.result.toString())

            listener.onFetchData(responseModel?.result, responseModel?.status, responseModel?.message)

        }
    }
}

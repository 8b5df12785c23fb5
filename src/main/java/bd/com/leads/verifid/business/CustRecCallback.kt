/*
 * Delivers a Retrofit reply carrying an EKYCApiResponse of CheckCustRec to an OnFetchDataListener.
 * Transport failures and non-2xx statuses are reported through didError, and 2xx bodies through
 * onFetchData.
 */
package bd.com.leads.verifid.business

import android.util.Log
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.CheckCustRec
import bd.com.leads.verifid.models.EKYCApiResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CustRecCallback(private var listener: OnFetchDataListener<CheckCustRec>) :
    Callback<EKYCApiResponse<CheckCustRec>> {
    override fun onFailure(call: Call<EKYCApiResponse<CheckCustRec>>, t: Throwable) {
        listener.didError(t.message)
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<CheckCustRec>>,
        response: Response<EKYCApiResponse<CheckCustRec>>
    ) {
        if (!response.isSuccessful) {
            listener.didError(response.message())
        } else {

            val responseModel: EKYCApiResponse<CheckCustRec>? = response.body()
            // This log tag is shared with CompletedStepsCallback and CustomerRecordCallback, so
            // filtering by tag mixes their output. A null result prints as "null".
            Log.d("GET_COMPLETED_DATA", responseModel?.result.toString())

            listener.onFetchData(responseModel?.result, responseModel?.status, responseModel?.message)

        }
    }
}

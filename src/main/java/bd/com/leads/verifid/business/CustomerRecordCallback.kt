/*
 * Routes a Retrofit result for an EKYCApiResponse of CustomerRecord to one OnFetchDataListener.
 * Thrown failures and non-2xx statuses go to didError, and 2xx replies are debug-logged and
 * forwarded to onFetchData.
 */
package bd.com.leads.verifid.business

import android.util.Log
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.EKYCApiResponse
import bd.com.leads.verifid.models.CustomerRecord
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Forwards a CustomerRecord customer-record response to OnFetchDataListener.
 */
class CustomerRecordCallback(private var listener: OnFetchDataListener<CustomerRecord>) :
    Callback<EKYCApiResponse<CustomerRecord>> {
    override fun onFailure(call: Call<EKYCApiResponse<CustomerRecord>>, t: Throwable) {
        listener.didError(t.message)
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<CustomerRecord>>,
        response: Response<EKYCApiResponse<CustomerRecord>>
    ) {
        if (!response.isSuccessful) {
            // Only the HTTP reason phrase is passed on; the error body is neither read nor logged
            // here.
            listener.didError(response.message())
        } else {

            // Retrofit returns a null body for some 2xx replies, such as 204. In that case result,
            // status and message all reach the listener as null.
            val responseModel: EKYCApiResponse<CustomerRecord>? = response.body()
            Log.d("GET_COMPLETED_DATA", responseModel?.result.toString())

            listener.onFetchData(responseModel?.result, responseModel?.status, responseModel?.message)

        }
    }
}

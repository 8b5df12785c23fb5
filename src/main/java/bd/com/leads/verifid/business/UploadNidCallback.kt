/*
 * Forwards the outcome of an NID upload to an OnFetchDataListener. Failures and non-2xx replies
 * call didError with the available message, and the error body is not read. A successful body's
 * result, status and message go to onFetchData.
 */
package bd.com.leads.verifid.business

import android.util.Log

import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.EKYCApiResponse
import bd.com.leads.verifid.models.RegularOnBoarding

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadNidCallback(
    private val listener: OnFetchDataListener<RegularOnBoarding>
) : Callback<EKYCApiResponse<RegularOnBoarding>> {
    override fun onFailure(call: Call<EKYCApiResponse<RegularOnBoarding>>, t: Throwable) {
        // The listener gets a possibly null message, and only a non-null message is logged.
        listener.didError(t.message)
        t.message?.let { Log.i("failed-message", it) }
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<RegularOnBoarding>>,
        response: Response<EKYCApiResponse<RegularOnBoarding>>
    ) {
        // Only the HTTP status message reaches the listener here.
        if (!response.isSuccessful) {
            listener.didError(response.message())
            Log.i("err-message", response.message())

            return
        }

        // A 2xx reply with no body gives three null arguments.
        listener.onFetchData(
            response.body()?.result,
            response.body()?.status,
            response.body()?.message
        )
    }
}

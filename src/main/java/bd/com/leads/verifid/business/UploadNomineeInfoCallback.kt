/*
 * Relays the outcome of a nominee info upload to an OnFetchDataListener. Failures and non-2xx
 * replies reach didError. A non-2xx error body is read once and logged, in re-serialised form if
 * it is JSON and raw otherwise. On success, result, status and message go to onFetchData, and then
 * the result is logged.
 */
package bd.com.leads.verifid.business

import android.util.Log

import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.EKYCApiResponse
import bd.com.leads.verifid.models.NomineeInfoUploadRequest

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadNomineeInfoCallback(
    private val listener: OnFetchDataListener<NomineeInfoUploadRequest>
) : Callback<EKYCApiResponse<NomineeInfoUploadRequest>> {
    override fun onFailure(
        call: Call<EKYCApiResponse<NomineeInfoUploadRequest>>,
        t: Throwable
    ) {
        // A null throwable message is forwarded but not logged.
        listener.didError(t.message)
        t.message?.let { Log.i("failed-message", it) }
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<NomineeInfoUploadRequest>>,
        response: Response<EKYCApiResponse<NomineeInfoUploadRequest>>
    ) {
        if (!response.isSuccessful) {
            listener.didError(response.message())
            Log.i("err-message", response.message())

            // errorBody()!! throws NullPointerException when no error body is present. The text is
            // kept so the catch block can log it after the single read.
            val errorBody = response.errorBody()!!.string()
            try {
                val responseObj: JSONObject = JSONObject(errorBody)
                val errorMsg = responseObj.toString()
                Log.e("ERROR", errorMsg)
            } catch (e: JSONException) {
                Log.e("ERROR", errorBody)
            }
            return
        }

        listener.onFetchData(
            response.body()?.result,
            response.body()?.status,
            response.body()?.message
        )
        // This log runs after onFetchData, so an exception thrown by the listener skips it.
        Log.d("nominee response","${response.body()?.result}")
    }
}

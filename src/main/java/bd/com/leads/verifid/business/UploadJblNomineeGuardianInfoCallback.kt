/*
 * Relays the outcome of a nominee guardian info upload to an OnFetchDataListener. Non-2xx replies
 * and failures reach didError, and a non-2xx error body is logged, as JSON when it parses and as
 * raw text otherwise. Unlike the photo and document callbacks, it shows no toast and takes no
 * manager. On success, the body's fields go to onFetchData, and then the result is logged.
 */
package bd.com.leads.verifid.business

import android.util.Log

import bd.com.leads.verifid.jbl.JblNomineeGuardianInfoUploadRequest
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.EKYCApiResponse

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadJblNomineeGuardianInfoCallback(
    private val listener: OnFetchDataListener<JblNomineeGuardianInfoUploadRequest>
) : Callback<EKYCApiResponse<JblNomineeGuardianInfoUploadRequest>> {
    override fun onFailure(
        call: Call<EKYCApiResponse<JblNomineeGuardianInfoUploadRequest>>,
        t: Throwable
    ) {
        // A null throwable message is passed to the listener but not logged.
        listener.didError(t.message)
        t.message?.let { Log.i("failed-message", it) }
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<JblNomineeGuardianInfoUploadRequest>>,
        response: Response<EKYCApiResponse<JblNomineeGuardianInfoUploadRequest>>
    ) {
        if (!response.isSuccessful) {
            listener.didError(response.message())
            Log.i("err-message", response.message())

            // errorBody()!! throws NullPointerException if there is no error body. The text is
            // stored so that the catch block can still log it after the stream has been read.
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
        // This log runs only after onFetchData returns, so an exception thrown by the listener
        // skips it.
        Log.d("nominee response","${response.body()?.result}")
    }
}

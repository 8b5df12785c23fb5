/*
 * Relays the outcome of a nominee info upload on the Jbl path to an OnFetchDataListener. Non-2xx
 * replies and failures reach didError. A non-2xx error body is logged only when it parses as JSON;
 * otherwise only the exception is logged. Successful bodies go to onFetchData as result, status
 * and message, and the result is logged afterwards.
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

class UploadJblNomineeInfoCallback(
    private val listener: OnFetchDataListener<NomineeInfoUploadRequest>
) : Callback<EKYCApiResponse<NomineeInfoUploadRequest>> {
    override fun onFailure(
        call: Call<EKYCApiResponse<NomineeInfoUploadRequest>>,
        t: Throwable
    ) {
        // The listener receives the message even when it is null, and only a non-null message is
        // logged.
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

            try {
                // The body text is read inside the try and not stored, so the catch block cannot
                // log it. A null error body throws NullPointerException, which this catch does not
                // handle.
                val responseObj: JSONObject = JSONObject(response.errorBody()!!.string())
                val errorMsg = responseObj.toString()
                Log.e("ERROR", errorMsg)
            } catch (e: JSONException) {
                Log.e("ERROR", "Error body is not JSON", e)
            }
            return
        }

        listener.onFetchData(
            response.body()?.result,
            response.body()?.status,
            response.body()?.message
        )
        // This log runs after the listener, so it is skipped if onFetchData throws.
        Log.d("nominee response","${response.body()?.result}")
    }
}

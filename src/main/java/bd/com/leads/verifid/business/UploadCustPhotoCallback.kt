/*
 * Turns the Retrofit outcome of a customer photo upload into calls on an OnFetchDataListener.
 * Network or conversion failures and non-2xx replies go to didError. A non-2xx reply also has its
 * error body logged and shown in a short toast through the manager's context. A 2xx reply passes
 * the body's result, status and message to onFetchData.
 */
package bd.com.leads.verifid.business

import android.util.Log
import android.widget.Toast

import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.CustPhotoUploadRequest
import bd.com.leads.verifid.models.EKYCApiResponse

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadCustPhotoCallback(
    private val listener: OnFetchDataListener<CustPhotoUploadRequest>,
    private val manager: KycAccountManager
) : Callback<EKYCApiResponse<CustPhotoUploadRequest>> {
    /**
     * The throwable's message may be null. The listener receives it regardless, but only a
     * non-null message is logged.
     */
    override fun onFailure(call: Call<EKYCApiResponse<CustPhotoUploadRequest>>, t: Throwable) {
        listener.didError(t.message)
        t.message?.let { Log.i("failed-message", it) }
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<CustPhotoUploadRequest>>,
        response: Response<EKYCApiResponse<CustPhotoUploadRequest>>
    ) {
        // isSuccessful covers HTTP codes 200 to 299. A 400 reply, for example, stops in this
        // branch, and onFetchData is never called for it.
        if (!response.isSuccessful) {
            listener.didError(response.message())
            Log.i("err-message", response.message())

            // The error body can only be read once
            val errorBodyText = response.errorBody()!!.string()
            // Parsing only decides the logged form: a JSON object is logged re-serialised, and any
            // other text is logged as received.
            try {
                val responseObj: JSONObject = JSONObject(errorBodyText)
                val errorMsg = responseObj.toString()
                Log.e("ERROR", errorMsg)
            } catch (e: JSONException) {
                Log.e("ERROR", errorBodyText)
            }
            // The toast shows the raw body text, not the re-serialised JSON.
            Toast.makeText(manager.context, errorBodyText, Toast.LENGTH_SHORT).show()
            return
        }

        response.body()
        // If the body is null, all three arguments are null and the listener still receives the
        // call.
        listener.onFetchData(
            response.body()?.result,
            response.body()?.status,
            response.body()?.message
        )
    }
}

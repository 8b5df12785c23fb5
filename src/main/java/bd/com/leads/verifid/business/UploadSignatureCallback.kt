/*
 * Reports the Retrofit outcome of a signature upload to an OnFetchDataListener. Failures and
 * non-2xx replies reach didError. A non-2xx error body is logged, as JSON if it parses and raw
 * otherwise, and is shown in a toast through the manager's context. A success passes the body's
 * result, status and message to onFetchData.
 */
package bd.com.leads.verifid.business

import android.util.Log
import android.widget.Toast

import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.EKYCApiResponse
import bd.com.leads.verifid.models.SignatureUploadRequest

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadSignatureCallback(
    private val listener: OnFetchDataListener<SignatureUploadRequest>,
    private val manager: KycAccountManager
) : Callback<EKYCApiResponse<SignatureUploadRequest>> {
    /**
     * Only a non-null throwable message is logged, while the listener gets it either way.
     */
    override fun onFailure(call: Call<EKYCApiResponse<SignatureUploadRequest>>, t: Throwable) {
        listener.didError(t.message)
        t.message?.let { Log.i("failed-message", it) }
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<SignatureUploadRequest>>,
        response: Response<EKYCApiResponse<SignatureUploadRequest>>
    ) {
        if (!response.isSuccessful) {
            listener.didError(response.message())
            Log.i("err-message", response.message())

            // The error body can only be read once
            val errorBodyText = response.errorBody()!!.string()
            // A JSONException becomes null here, and the elvis operator below then logs the raw
            // text. For example, a body of {"e": 2} logs {"e":2}, and a plain-text body is logged
            // unchanged.
            val responseObj: JSONObject? = try { JSONObject(errorBodyText) } catch (e: JSONException) { null }
            val errorMsg = responseObj?.toString() ?: errorBodyText
            Log.e("ERROR", errorMsg)
            // The toast reuses the stored text because the stream cannot be read a second time.
            Toast.makeText(manager.context, errorBodyText, Toast.LENGTH_SHORT).show()
            return
        }

        response.body()
        // A null body yields null for all three arguments.
        listener.onFetchData(
            response.body()?.result,
            response.body()?.status,
            response.body()?.message
        )
    }
}

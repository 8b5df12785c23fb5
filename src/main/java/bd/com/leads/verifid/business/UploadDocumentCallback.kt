/*
 * Reports the Retrofit outcome of a document upload to an OnFetchDataListener. Failures and
 * non-2xx replies reach didError, and for non-2xx replies the error body is also logged and shown
 * in a toast. On success, the body's result, status and message are passed on, each null if there
 * is no body.
 */
package bd.com.leads.verifid.business

import android.util.Log
import android.widget.Toast

import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.DocumentUploadRequest
import bd.com.leads.verifid.models.EKYCApiResponse

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadDocumentCallback(
    private val listener: OnFetchDataListener<DocumentUploadRequest>,
    private val manager: KycAccountManager
) : Callback<EKYCApiResponse<DocumentUploadRequest>> {
    /**
     * Only a non-null throwable message is logged, but the listener gets it either way.
     */
    override fun onFailure(call: Call<EKYCApiResponse<DocumentUploadRequest>>, t: Throwable) {
        listener.didError(t.message)
        t.message?.let { Log.i("failed-message", it) }
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<DocumentUploadRequest>>,
        response: Response<EKYCApiResponse<DocumentUploadRequest>>
    ) {
        // Any code outside 200 to 299 ends in this branch after notifying the listener.
        if (!response.isSuccessful) {
            listener.didError(response.message())
            Log.i("err-message", response.message())

            // The error body can only be read once
            val errorBodyText = response.errorBody()!!.string()
            // A JSONException becomes null here, so the elvis operator on the next line falls back
            // to the raw text. A body of {"a": 1} logs {"a":1}, and a body of Bad Request logs Bad
            // Request.
            val responseObj: JSONObject? = try { JSONObject(errorBodyText) } catch (e: JSONException) { null }
            val errorMsg = responseObj?.toString() ?: errorBodyText
            Log.e("ERROR", errorMsg)
            // errorBodyText is reused because the body stream was already consumed above.
            Toast.makeText(manager.context, errorBodyText, Toast.LENGTH_SHORT).show()
            return
        }

        response.body()
        listener.onFetchData(
            response.body()?.result,
            response.body()?.status,
            response.body()?.message
        )
    }
}

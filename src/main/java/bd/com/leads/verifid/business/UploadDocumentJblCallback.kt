/*
 * Handles the Retrofit outcome of a document upload on the Jbl path and forwards it to an
 * OnFetchDataListener. Failures and non-2xx replies trigger didError. Non-2xx error bodies are
 * logged, in re-serialised form when they are JSON, and shown in a toast. Successful bodies are
 * logged whole and then split into result, status and message for onFetchData.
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

class UploadDocumentJblCallback(
    private val listener: OnFetchDataListener<DocumentUploadRequest>,
    private val manager: KycAccountManager
) : Callback<EKYCApiResponse<DocumentUploadRequest>> {
    /**
     * The listener gets the throwable message even when it is null, and only a non-null message is
     * logged.
     */
    override fun onFailure(call: Call<EKYCApiResponse<DocumentUploadRequest>>, t: Throwable) {
        listener.didError(t.message)
        t.message?.let { Log.i("failed-message", it) }
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<DocumentUploadRequest>>,
        response: Response<EKYCApiResponse<DocumentUploadRequest>>
    ) {
        if (!response.isSuccessful) {
            listener.didError(response.message())
            Log.i("err-message", response.message())

            // The error body can only be read once
            val errorBodyText = response.errorBody()!!.string()
            // A null value here means the body was not JSON. The elvis operator below then logs
            // the raw text instead.
            val responseObj: JSONObject? = try { JSONObject(errorBodyText) } catch (e: JSONException) { null }
            val errorMsg = responseObj?.toString() ?: errorBodyText
            Log.e("ERROR", errorMsg)
            // The toast text is the raw body, so a JSON error appears on screen unformatted.
            Toast.makeText(manager.context, errorBodyText, Toast.LENGTH_SHORT).show()
            return
        }

        response.body()
        // A null body is logged as the text null.
        Log.d("response", "${response.body()}")
        listener.onFetchData(
            response.body()?.result,
            response.body()?.status,
            response.body()?.message
        )
    }
}

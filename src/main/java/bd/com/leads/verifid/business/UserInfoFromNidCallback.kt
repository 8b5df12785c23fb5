/*
 * Forwards a Retrofit reply carrying an EKYCApiResponse of UserInfoFromNidRequest to an
 * OnFetchDataListener. On success, it also copies five fields of the result into the shared
 * gUserInfoFromNidRequest object. The listener is called before the copy, so code that reads the
 * shared object from inside onFetchData still sees its earlier values.
 */
package bd.com.leads.verifid.business

import bd.com.leads.verifid.gUserInfoFromNidRequest
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.EKYCApiResponse
import bd.com.leads.verifid.models.UserInfoFromNidRequest
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class
UserInfoFromNidCallback(private var listener: OnFetchDataListener<UserInfoFromNidRequest>) :
    Callback<EKYCApiResponse<UserInfoFromNidRequest>> {
    override fun onFailure(call: Call<EKYCApiResponse<UserInfoFromNidRequest>>, t: Throwable) {
        listener.didError(t.message)
    }

    override fun onResponse(
        call: Call<EKYCApiResponse<UserInfoFromNidRequest>>,
        response: Response<EKYCApiResponse<UserInfoFromNidRequest>>
    ) {
        if (!response.isSuccessful) {
            listener.didError(response.message())
        } else {

            val responseModel: EKYCApiResponse<UserInfoFromNidRequest>? = response.body()
            listener.onFetchData(
                responseModel?.result,
                responseModel?.status,
                responseModel?.message
            )

            // Calling toString at the end of a null-safe chain yields the text "null". So a
            // missing body, result or field stores the string "null" here rather than keeping the
            // old value.
            gUserInfoFromNidRequest.address = responseModel?.result?.address.toString()
            gUserInfoFromNidRequest.date_of_birth = responseModel?.result?.date_of_birth.toString()
            gUserInfoFromNidRequest.nid_no = responseModel?.result?.nid_no.toString()
            gUserInfoFromNidRequest.name_bn = responseModel?.result?.name_bn.toString()
            gUserInfoFromNidRequest.name_en = responseModel?.result?.name_en.toString()

        }
    }
}

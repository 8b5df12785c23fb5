/*
 * Wraps the onboarding back end's REST endpoints for an account-opening flow. KycAccountInterface
 * declares each Retrofit endpoint, and each public method of KycAccountManager builds one call
 * from it and enqueues it with a callback object that reports to an OnFetchDataListener. The JSON
 * methods send the caller's request object as the body. The multipart upload methods only write
 * file names into their request argument and build the form from shared top-level objects such as
 * gEKYCInfo, plus images that must already sit in internal storage under fixed names; every image
 * except the signature is compressed first, and a missing file ends the method with didError
 * before any network call. Every method gets its service from mRetrofit, so when that is null
 * nothing is sent and no listener is called.
 */
package bd.com.leads.verifid.business

import android.content.Context
import android.util.Log

import bd.com.leads.verifid.gCitizensNomineeInfoUploadRequest
import bd.com.leads.verifid.gDocumentUploadRequest
import bd.com.leads.verifid.gEKYCInfo
import bd.com.leads.verifid.gNomineeGuardianInfoUploadRequest
import bd.com.leads.verifid.gNomineeInfoUploadRequest
import bd.com.leads.verifid.citizens.CitizensNomineeInfoRequest
import bd.com.leads.verifid.jbl.JblNomineeGuardianInfoUploadRequest
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.BOSaveRequest
import bd.com.leads.verifid.models.CheckCustRec
import bd.com.leads.verifid.models.CustPhotoUploadRequest
import bd.com.leads.verifid.models.CustomerRecord
import bd.com.leads.verifid.models.DeviceInfoRequest
import bd.com.leads.verifid.models.DocumentUploadRequest
import bd.com.leads.verifid.models.EKYCApiResponse
import bd.com.leads.verifid.models.FatcaAnswer
import bd.com.leads.verifid.models.LoanSaveRequest
import bd.com.leads.verifid.models.NidPhotoUploadRequest
import bd.com.leads.verifid.models.NomineeInfoUploadRequest
import bd.com.leads.verifid.models.ParamListOtherBanksRequest
import bd.com.leads.verifid.models.ParamListWithOtherBanks
import bd.com.leads.verifid.models.RegularOnBoarding
import bd.com.leads.verifid.models.RequestType
import bd.com.leads.verifid.models.SaveRMCodeRequest
import bd.com.leads.verifid.models.SchemeSaveRequest
import bd.com.leads.verifid.models.SignatureUploadRequest
import bd.com.leads.verifid.models.TimeSaveRequest
import bd.com.leads.verifid.models.UserInfoFromNidRequest
import bd.com.leads.verifid.models.VerifyEmailRequest
import bd.com.leads.verifid.models.VerifyMobileNoRequest
import bd.com.leads.verifid.models.VerifyMobileNoRequestJointNew
import bd.com.leads.verifid.models.VerifyMobileNoRequestPartnerJoint
import bd.com.leads.verifid.utilities.AppConfigs
import bd.com.leads.verifid.utilities.InternalStorage

import id.zelory.compressor.Compressor

import java.io.IOException

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Keeps the nullable Context and passes it to KycBaseManager, which provides mRetrofit; the upload
 * methods need a non-null context because they call context!! before reading images, and a null
 * context throws NullPointerException there.
 */
class KycAccountManager(val context: Context?):
    KycBaseManager(context) {
    interface KycAccountInterface{
        /**
         * Sent without an Authorization header, as are the two other mobile-number checks; the
         * reply payload is typed as the same class as the request.
         */
        @POST("api/CustOnBoarding/VerifyMobileNumber")
        fun requestToVerifyMobileNo(@Body requestToVerifyMobileNo: VerifyMobileNoRequest):
                Call<EKYCApiResponse<VerifyMobileNoRequest>>

        /**
         * Same shape as the plain mobile check, for a joint partner's number, with its own request
         * and reply type.
         */
        @POST("api/CustOnBoarding/JointPartnerVerifyMobileNumber")
        fun requestToVerifyMobileNoJointPartner(@Body requestToVerifyMobileNo: VerifyMobileNoRequestPartnerJoint):
                Call<EKYCApiResponse<VerifyMobileNoRequestPartnerJoint>>

        /**
         * getCustInfo and getCustRec call the same URL and parse the body into different models,
         * CustomerRecord and CheckCustRec.
         */
        @GET("api/CustOnBoarding/CheckCustRec")
        fun getCustInfo(@Header("Authorization") authorization: String): Call<EKYCApiResponse<CustomerRecord>>

        @GET("api/CustOnBoarding/CheckCustRec")
        fun getCustRec(@Header("Authorization") authorization: String): Call<EKYCApiResponse<CheckCustRec>>

        /**
         * trackingNo is added as a query parameter, so "T1" gives
         * api/CustOnBoarding/GetCustReportExt?trackingNo=T1, with reserved characters encoded by
         * Retrofit.
         */
        @GET("api/CustOnBoarding/GetCustReportExt")
        fun getCompletedSteps(@Header("Authorization") authorization: String,
                              @Query("trackingNo") trackingNo: String,
                              ): Call<EKYCApiResponse<RegularOnBoarding>>

        /**
         * Third mobile check, for a joint owner, again without an Authorization header.
         */
        @POST("api/CustOnBoarding/JointOwnerVerifyMobileNumber")
        fun requestToVerifyMobileNoJointNew(@Body requestToVerifyMobileNo: VerifyMobileNoRequestJointNew):
                Call<EKYCApiResponse<VerifyMobileNoRequestJointNew>>

        /**
         * Unlike the mobile checks, the e-mail check carries the token in the Authorization
         * header.
         */
        @POST("api/CustOnBoarding/VerifyEmailAddress")
        fun requestToVerifyEmail(@Header("Authorization") authorization: String,
            @Body requestToVerifyEmail: VerifyEmailRequest):
                Call<EKYCApiResponse<VerifyEmailRequest>>

        /**
         * The only endpoint here with a fixed Content-Type header; the body is the whole
         * RegularOnBoarding object serialized by the converter.
         */
        @Headers("Content-Type: application/json")
        @POST("api/CustOnBoarding/RegularOnBoarding")
        fun requestOnBoarding(@Header("Authorization") authorization: String, @Body regularOnBoarding: RegularOnBoarding):
                Call<EKYCApiResponse<RegularOnBoarding>>

        /**
         * The reply is typed as the request class, ParamListOtherBanksRequest.
         */
        @POST("api/OptionsList/SaveParamListOtherBanksWithoutStepUpdate")
        fun callSaveParamWithoutStepUpdate(@Header("Authorization") authorization: String,
                                           @Body paramListOtherBankRequest: ParamListOtherBanksRequest):
                Call<EKYCApiResponse<ParamListOtherBanksRequest>>

        /**
         * Posts the FatcaAnswer object as JSON to SaveListOfFatkaAnswers with the token header.
         */
        @POST("api/OptionsList/SaveListOfFatkaAnswers")
        fun callFatkaAnswers(@Header("Authorization") authorization: String,
                                           @Body fatcaAnswer: FatcaAnswer):
                Call<EKYCApiResponse<FatcaAnswer>>

        /**
         * A GET that carries its data as three query parameters and no Authorization header; the
         * middle key is literally trackinNo, so renaming the annotation value changes the query
         * the server receives.
         */
        @GET("api/CustOnBoarding/SaveCustomerRMCode")
        fun saveCustRMCode(@Query ("name") name: String,
                           @Query("trackinNo") trackinNo: Long,
                           @Query("requestChannel") requestChannel: String):
                Call<EKYCApiResponse<SaveRMCodeRequest>>

        /**
         * From here to AddGuardian every endpoint takes a prebuilt RequestBody, so Retrofit sends
         * the MultipartBody unchanged, including its boundary in the content type.
         */
        @POST("api/CustOnBoarding/UploadNidPhoto")
        fun callUploadNID(@Header("Authorization") authorization: String, @Body requestBody: RequestBody):
                Call<EKYCApiResponse<RegularOnBoarding>>


        /**
         * Customer photo form; the reply is typed CustPhotoUploadRequest.
         */
        @POST("api/CustOnBoarding/UploadCustPhoto")
        fun callUploadCustPhoto(@Header("Authorization") authorization: String, @Body requestBody: RequestBody):
                Call<EKYCApiResponse<CustPhotoUploadRequest>>

        /**
         * Signature form; the reply is typed SignatureUploadRequest.
         */
        @POST("api/CustOnBoarding/UploadSignature")
        fun callUploadSignature(@Header("Authorization") authorization: String, @Body requestBody: RequestBody):
                Call<EKYCApiResponse<SignatureUploadRequest>>

        /**
         * Document form used by uploadDocument.
         */
        @POST("api/Document")
        fun callUploadDocument(@Header("Authorization") authorization: String, @Body requestBody: RequestBody):
                Call<EKYCApiResponse<DocumentUploadRequest>>

        /**
         * Same form layout as api/Document, posted to a separate path and used only by
         * uploadDocumentJbl.
         */
        @POST("api/Document/SaveDocumentsInfo")
        fun callUploadDocumentJbl(@Header("Authorization") authorization: String, @Body requestBody: RequestBody):
                Call<EKYCApiResponse<DocumentUploadRequest>>

        /**
         * Used by uploadNomineeInfo and uploadJBLNomineeInfo, whose replies are parsed as
         * NomineeInfoUploadRequest.
         */
        @POST("api/CustOnBoarding/AddNominee")
        fun callUploadNomineeInfo(@Header("Authorization") authorization: String, @Body requestBody: RequestBody):
                Call<EKYCApiResponse<NomineeInfoUploadRequest>>

        /**
         * Same AddNominee URL declared a second time so the reply can be parsed as
         * CitizensNomineeInfoRequest instead.
         */
        @POST("api/CustOnBoarding/AddNominee")
        fun callUploadNomineeInfoForCitizens(@Header("Authorization") authorization: String, @Body requestBody: RequestBody):
                Call<EKYCApiResponse<CitizensNomineeInfoRequest>>

        /**
         * Guardian form; the reply is typed JblNomineeGuardianInfoUploadRequest.
         */
        @POST("api/CustOnBoarding/AddGuardian")
        fun callUploadNomineeGuardianInfo(@Header("Authorization") authorization: String, @Body requestBody: RequestBody):
                Call<EKYCApiResponse<JblNomineeGuardianInfoUploadRequest>>
        /**
         * Scheme, loan and BO saves all reply with a RegularOnBoarding payload.
         */
        @POST("api/SchemeTime/SaveSchemeDetailsAll")
        fun callSaveSchemeInfo(@Header("Authorization") authorization: String, @Body schemeSaveRequest: SchemeSaveRequest):
                Call<EKYCApiResponse<RegularOnBoarding>>

        /**
         * The time save replies with its own request type.
         */
        @POST("api/SchemeTime/SaveTimeDetails")
        fun callSaveTimeInfo(@Header("Authorization") authorization: String, @Body timeSaveRequest: TimeSaveRequest):
                Call<EKYCApiResponse<TimeSaveRequest>>

        @POST("api/LoanBO/SaveLoanDetails")
        fun callSaveLoanInfo(@Header("Authorization") authorization: String, @Body loanSaveRequest: LoanSaveRequest):
                Call<EKYCApiResponse<RegularOnBoarding>>

        @POST("api/LoanBO/SaveBODetails")
        fun callSaveBOAccInfo(@Header("Authorization") authorization: String, @Body boSaveRequest: BOSaveRequest):
                Call<EKYCApiResponse<RegularOnBoarding>>


        /**
         * Unlike callSaveParamWithoutStepUpdate, this takes ParamListWithOtherBanks and replies
         * with RegularOnBoarding.
         */
        @POST("api/OptionsList/SaveParamListOtherBanks")
        fun callSaveParamListOtherBanks(
            @Header("Authorization") authorization: String,
            @Body paramListOtherBankRequest: ParamListWithOtherBanks
        ): Call<EKYCApiResponse<RegularOnBoarding>>

        /**
         * No Authorization header; the reply payload is a plain String.
         */
        @POST("api/AppSettings/SaveAppInfo")
        fun callSendDeviceInfo(@Body deviceInfoRequest: DeviceInfoRequest):
                Call<EKYCApiResponse<String>>

        /**
         * The string replaces the {mobileNumber} path segment and is URL-encoded by Retrofit, so
         * "123 45" becomes .../GetUserInfoFromNid/123%2045.
         */
        @GET("api/CustInfoVerification/GetUserInfoFromNid/{mobileNumber}")
        fun getUserInfoFromNid(@Header("Authorization") authorization: String, @Path("mobileNumber") mobileNumber: String):
                Call<EKYCApiResponse<UserInfoFromNidRequest>>
    }

    /**
     * Logs the request, builds the call and enqueues it; the result reaches the listener only
     * through VerifyMobileNoCallback, which Retrofit runs on the Android main thread by default.
     */
    fun requestToVerifyMobileNo(requestObject: VerifyMobileNoRequest, listener: OnFetchDataListener<VerifyMobileNoRequest>) {

        // toJson can return null; then nothing is logged, but the request is still sent because
        // Retrofit serializes requestObject itself.
        val finalJSON = requestObject.toJson()
        if (finalJSON != null) {
            Log.d("requestObject: ", finalJSON)
        }

        // A new service proxy is made on each call; if mRetrofit is null, apiInterface and call
        // are null and the ?. chain below skips the request without telling the listener.
        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        // Creating the Call sends nothing yet; only enqueue starts the asynchronous request.
        val call: Call<EKYCApiResponse<VerifyMobileNoRequest>>? = apiInterface?.requestToVerifyMobileNo(requestObject)

        call?.enqueue(VerifyMobileNoCallback(listener))
    }

    /**
     * Same steps as requestToVerifyMobileNo for a joint partner's number, ending in
     * VerifyMobileNoJointPartnerCallback.
     */
    fun requestToVerifyMobileNoJointPartner(requestObject: VerifyMobileNoRequestPartnerJoint, listener: OnFetchDataListener<VerifyMobileNoRequestPartnerJoint>) {

        val finalJSON = requestObject.toJson()
        if (finalJSON != null) {
            Log.d("requestObject: ", finalJSON)
        }

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<VerifyMobileNoRequestPartnerJoint>>? = apiInterface?.requestToVerifyMobileNoJointPartner(requestObject)

        call?.enqueue(VerifyMobileNoJointPartnerCallback(listener))
    }

    /**
     * Same steps again for a joint owner's number, ending in VerifyMobileNoJointNewCallback.
     */
    fun requestToVerifyMobileNoJointNew(requestObject: VerifyMobileNoRequestJointNew, listener: OnFetchDataListener<VerifyMobileNoRequestJointNew>) {

        val finalJSON = requestObject.toJson()
        if (finalJSON != null) {
            Log.d("requestObject: ", finalJSON)
        }

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<VerifyMobileNoRequestJointNew>>? = apiInterface?.requestToVerifyMobileNoJointNew(requestObject)

        call?.enqueue(VerifyMobileNoJointNewCallback(listener))
    }

    /**
     * Reads back progress for one tracking number; the reply uses the same RegularOnBoarding model
     * that requestToOnBoard posts.
     */
    fun getCompletedSteps(authorization: String, trackingNo: String, listener: OnFetchDataListener<RegularOnBoarding>) {

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<RegularOnBoarding>>? = apiInterface?.getCompletedSteps(authorization, trackingNo)

        call?.enqueue(CompletedStepsCallback(listener))
    }

    /**
     * Both this and getCustRec query CheckCustRec with only the token; use this one when the
     * caller needs the CustomerRecord view of the reply.
     */
    fun getCustomerRecord(authorization: String, listener: OnFetchDataListener<CustomerRecord>) {

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<CustomerRecord>>? = apiInterface?.getCustInfo(authorization)

        call?.enqueue(CustomerRecordCallback(listener))
    }

    /**
     * Same request as getCustomerRecord, read as CheckCustRec and handled by CustRecCallback.
     */
    fun getCustRec(authorization: String, listener: OnFetchDataListener<CheckCustRec>) {

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<CheckCustRec>>? = apiInterface?.getCustRec(authorization)

        call?.enqueue(CustRecCallback(listener))
    }


    /**
     * Logs the request like the mobile checks, then sends it with accessToken in the Authorization
     * header.
     */
    fun requestToVerifyEmail(accessToken: String, requestObject: VerifyEmailRequest, listener: OnFetchDataListener<VerifyEmailRequest>) {

        val finalJSON = requestObject.toJson()
        if (finalJSON != null) {
            Log.d("requestObject: ", finalJSON)
        }

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<VerifyEmailRequest>>? = apiInterface?.requestToVerifyEmail(accessToken, requestObject)

        call?.enqueue(VerifyEmailCallback(listener))
    }

    /**
     * Posts the whole RegularOnBoarding object as JSON with the token and hands the reply to
     * OnBoardCallback.
     */
    fun requestToOnBoard(accessToken: String, requestObject: RegularOnBoarding, listener: OnFetchDataListener<RegularOnBoarding>) {
        // toString is applied to the nullable toJson result here, so this line prints "null"
        // instead of being skipped; the next two logs repeat the serialization only when it is
        // non-null.
        Log.d("FINAL_JSON_OPEN_ACCOUNT", requestObject.toJson().toString())
        val finalJSON = requestObject.toJson()
        if (finalJSON != null) {
            Log.d("final request json", finalJSON)
        }
        val finalJSON2 = requestObject.toJson()
        if (finalJSON2 != null) {
            Log.d("requestObject: ", finalJSON2)
        }

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<RegularOnBoarding>>? = apiInterface?.requestOnBoarding(accessToken, requestObject)

        call?.enqueue(OnBoardCallback(listener))
    }

    /**
     * Uses the same logging pattern as requestToOnBoard, then posts ParamListOtherBanksRequest and
     * gets the same type back through AddParamWithoutStepUpdateCallback.
     */
    fun requestAddParamWithoutStepUpdate(accessToken: String, requestObject: ParamListOtherBanksRequest,
                                         listener: OnFetchDataListener<ParamListOtherBanksRequest>) {
        Log.d("SAVE_PARAM_WITHOUT_STEP_UPDATE", requestObject.toJson().toString())
        val finalJSON = requestObject.toJson()
        if (finalJSON != null) {
            Log.d("final request json", finalJSON)
        }
        val finalJSON2 = requestObject.toJson()
        if (finalJSON2 != null) {
            Log.d("requestObject: ", finalJSON2)
        }

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<ParamListOtherBanksRequest>>? = apiInterface?.callSaveParamWithoutStepUpdate(accessToken, requestObject)

        call?.enqueue(AddParamWithoutStepUpdateCallback(listener))
    }

    /**
     * No logging; the FatcaAnswer object is posted unchanged and the reply goes to
     * FatcaAnswerCallback.
     */
    fun requestToFatcaAnswer(accessToken: String, fatcaAnswer: FatcaAnswer,
                                         listener: OnFetchDataListener<FatcaAnswer>) {

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<FatcaAnswer>>? = apiInterface?.callFatkaAnswers(accessToken, fatcaAnswer)

        call?.enqueue(FatcaAnswerCallback(listener))
    }


    /**
     * Only three fields of saveRMCodeRequest are used, and they become query parameters: name "A",
     * trackinNo 42 and requestChannel "X" give ?name=A&trackinNo=42&requestChannel=X.
     */
    fun saveRMCode(accessToken: String, saveRMCodeRequest: SaveRMCodeRequest,
                                 listener: OnFetchDataListener<SaveRMCodeRequest>) {

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<SaveRMCodeRequest>>? = apiInterface?.saveCustRMCode(saveRMCodeRequest.name, saveRMCodeRequest.trackinNo, saveRMCodeRequest.requestChannel)

        call?.enqueue(SaveRMCodeCallback(listener))
    }

    /**
     * Builds a multipart form from gEKYCInfo and two NID images, then posts it.
     * nidPhotoUploadRequest is only written to: its two file-name fields are set, or skipped when
     * it is null, and nothing from it goes into the body.
     */
    fun uploadNID(accessToken: String, nidPhotoUploadRequest: NidPhotoUploadRequest?, listener: OnFetchDataListener<RegularOnBoarding>) {

        val builder = MultipartBody.Builder()

        // FORM makes the body multipart/form-data, which the server reads as named text fields and
        // files.
        builder.setType(MultipartBody.FORM)
        // These literals match the names read from internal storage below; changing one without
        // the other breaks the match.
        nidPhotoUploadRequest?.custNidFrontPhotoFileName = "nid_card_front_side.jpg"
        nidPhotoUploadRequest?.custNidBackPhotoFileName = "nid_card_back_side.jpg"
        // Text parts are added first; the body keeps the order of these calls, followed by the two
        // image parts.
        builder.addFormDataPart("CustMobileNo", gEKYCInfo.mobileNo)
        // TrackingStatus carries the numeric code of the NID upload step, as text.
        builder.addFormDataPart("TrackingStatus", RequestType.NID_PHOTO_UPLOAD.code.toString())
        builder.addFormDataPart("TrackingNo", gEKYCInfo.trackingNo.toString())

        // The front image must already be saved in internal storage under this fixed name.
        var file = InternalStorage.getFile(context!!,
            "nid_card_front_side.jpg"
        )
        // Compressor writes a downscaled copy with the width capped at 720 pixels and returns it,
        // so a 1440-pixel-wide photo goes up at most 720 wide; a missing file is passed through
        // unchanged.
        var compressedFile = if (!file.exists()) file else Compressor(context)
            .setMaxWidth(720)
            .compressToFile(file)

        // The existence check runs on the original file, and compression is skipped when it is
        // missing. When the file is missing, the listener gets didError, the method
        // returns, and no request is enqueued.
        if (file.exists()) {
            // The part is named after the original file but carries the compressed bytes, so the
            // server sees nid_card_front_side.jpg whatever name Compressor gave its copy.
            builder.addFormDataPart("CustNidFront", file.name,
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), compressedFile))
        } else {
            listener.didError("NID Front Image not found")
            return
        }

        // The back image goes through the same steps; by now the front has already been compressed
        // and added.
        file = InternalStorage.getFile(context!!,
            "nid_card_back_side.jpg"
        )
        compressedFile = if (!file.exists()) file else Compressor(context)
            .setMaxWidth(720)
            .compressToFile(file)
        if (file.exists()) {
            builder.addFormDataPart("CustNidBack", file.name,
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), compressedFile))
        } else {
            // Example: front present and back absent gives didError("NID Back Image not found")
            // and no request; front absent stops earlier, and the back is never looked at.
            listener.didError("NID Back Image not found")
            return
        }

        // build() fixes the part list and generates the boundary carried in the body's content
        // type.
        val body = builder.build()

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<RegularOnBoarding>>? = apiInterface?.callUploadNID(accessToken, body)

        // The reply is typed RegularOnBoarding and handled by UploadNidCallback.
        call?.enqueue(UploadNidCallback(listener))

    }

    /**
     * Single-image version of uploadNID: the same tracking fields with the customer-photo status
     * code, and user_photo.jpg under the part name CustPhoto. custPhotoUploadRequest only receives
     * the file name.
     */
    fun uploadCustPhoto(accessToken: String, custPhotoUploadRequest: CustPhotoUploadRequest?, listener: OnFetchDataListener<CustPhotoUploadRequest>) {

        val builder = MultipartBody.Builder()

        builder.setType(MultipartBody.FORM)
        custPhotoUploadRequest?.custPhoto = "user_photo.jpg"
        builder.addFormDataPart("CustMobileNo", gEKYCInfo.mobileNo)
        builder.addFormDataPart("TrackingStatus", RequestType.CUST_PHOTO_UPLOAD.code.toString())
        builder.addFormDataPart("TrackingNo", gEKYCInfo.trackingNo.toString())

        val file = InternalStorage.getFile(context!!,
            "user_photo.jpg"
        )
        val compressedFile = if (!file.exists()) file else Compressor(context)
            .setMaxWidth(720)
            .compressToFile(file)

        // A missing photo reports didError("Cust Photo not found") and sends nothing.
        if (file.exists()) {
            builder.addFormDataPart("CustPhoto", file.name,
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), compressedFile))
        } else {
            listener.didError("Cust Photo not found")
            return
        }


        val body = builder.build()

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<CustPhotoUploadRequest>>? = apiInterface?.callUploadCustPhoto(accessToken, body)

        // The callback receives this manager as well as the listener.
        call?.enqueue(UploadCustPhotoCallback(listener, this))

    }


    /**
     * Same pattern for signature.jpg under the part name signature, lowercase unlike the other
     * image parts, with the signature status code.
     */
    fun uploadSignature(accessToken: String, signatureUploadRequest: SignatureUploadRequest?, listener: OnFetchDataListener<SignatureUploadRequest>) {

        val builder = MultipartBody.Builder()

        builder.setType(MultipartBody.FORM)
        signatureUploadRequest?.signature = "signature.jpg"
        builder.addFormDataPart("CustMobileNo", gEKYCInfo.mobileNo)
        builder.addFormDataPart("TrackingStatus", RequestType.UPLOAD_SIGNATURE.code.toString())
        builder.addFormDataPart("TrackingNo", gEKYCInfo.trackingNo.toString())

        // The signature is sent uncompressed
        val file = InternalStorage.getFile(context!!,
            "signature.jpg"
        )

        if (file.exists()) {
            // The raw file is streamed, so its size on disk is exactly what gets uploaded.
            builder.addFormDataPart("signature", file.name,
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file))
        } else {
            listener.didError("Signature not found")
            return
        }


        val body = builder.build()

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<SignatureUploadRequest>>? = apiInterface?.callUploadSignature(accessToken, body)

        // As with the photo upload, the callback also receives this manager.
        call?.enqueue(UploadSignatureCallback(listener, this))

    }


    @Throws(IOException::class)
    fun uploadDocument(accessToken: String, documentUploadRequest: DocumentUploadRequest?, listener: OnFetchDataListener<DocumentUploadRequest>) {

        val builder = MultipartBody.Builder()

        builder.setType(MultipartBody.FORM)
        documentUploadRequest?.documentPhoto = "document_image.jpg"
        builder.addFormDataPart("trackingNo", gEKYCInfo.trackingNo.toString())
        // documentCode comes from the shared gDocumentUploadRequest, not from the
        // documentUploadRequest argument, so it must be set there before this call.
        builder.addFormDataPart("documentCode", gDocumentUploadRequest.documentCode)

        val file = InternalStorage.getFile(context!!,
            "document_image.jpg"
        )
        val compressedFile = if (!file.exists()) file else Compressor(context)
            .setMaxWidth(720)
            .compressToFile(file)

        // A missing document_image.jpg reports didError("Document not found") and sends nothing.
        if (file.exists()) {
            builder.addFormDataPart("documentFile", file.name,
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), compressedFile))
        } else {
            listener.didError("Document not found")
            return
        }


        val body = builder.build()

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<DocumentUploadRequest>>? = apiInterface?.callUploadDocument(accessToken, body)

        // The callback receives this manager as well as the listener.
        call?.enqueue(UploadDocumentCallback(listener, this))

    }


    /**
     * Sends the nominee's details from the shared gNomineeInfoUploadRequest plus
     * AppConfigs.nomineeNo; the argument only receives the photo file name. Non-string fields go
     * out as their toString text, for example "50" for an Int 50 or "50.0" for a Double.
     */
    fun uploadNomineeInfo(accessToken: String, nomineeInfoUploadRequest: NomineeInfoUploadRequest?, listener: OnFetchDataListener<NomineeInfoUploadRequest>) {

        val builder = MultipartBody.Builder()

        builder.setType(MultipartBody.FORM)
        nomineeInfoUploadRequest?.nomineePhotoFileName = "nominee.jpg"
        builder.addFormDataPart("TrackingNo", gEKYCInfo.trackingNo.toString())
        builder.addFormDataPart("TrackingStatus", RequestType.ADD_NOMINEE.code.toString())
        // NomineeNo is read from AppConfigs at build time, so it must hold the right value before
        // the call.
        builder.addFormDataPart("NomineeNo", AppConfigs.nomineeNo.toString())
        builder.addFormDataPart("NomineeName", gNomineeInfoUploadRequest.nomineeName)
        builder.addFormDataPart("NomineeIdType", gNomineeInfoUploadRequest.nomineeIdType.toString())
        builder.addFormDataPart("NomineeIdNo", gNomineeInfoUploadRequest.nomineeIdNo)
        builder.addFormDataPart("Birthdate", gNomineeInfoUploadRequest.birthdate)
        builder.addFormDataPart("Gender", gNomineeInfoUploadRequest.gender)
        builder.addFormDataPart("Religion", gNomineeInfoUploadRequest.religion.toString())
        builder.addFormDataPart("Relation", gNomineeInfoUploadRequest.relation)
        builder.addFormDataPart("Age", gNomineeInfoUploadRequest.age.toString())
        builder.addFormDataPart("SharePercent", gNomineeInfoUploadRequest.sharePercent.toString())
        builder.addFormDataPart("MotherNameEn", gNomineeInfoUploadRequest.motherNameEn)
        builder.addFormDataPart("MotherNameBn", gNomineeInfoUploadRequest.motherNameBn)
        builder.addFormDataPart("FatherNameEn", gNomineeInfoUploadRequest.fatherNameEn)
        builder.addFormDataPart("FatherNameBn", gNomineeInfoUploadRequest.fatherNameBn)
        builder.addFormDataPart("PresentAddressEn", gNomineeInfoUploadRequest.presentAddressEn)
        builder.addFormDataPart("PresentAddressBn", gNomineeInfoUploadRequest.presentAddressBn)
        builder.addFormDataPart("PermanentAddress", gNomineeInfoUploadRequest.permanentAddress)
        builder.addFormDataPart("Country", gNomineeInfoUploadRequest.country)
        builder.addFormDataPart("Division", gNomineeInfoUploadRequest.division.toString())
        builder.addFormDataPart("District", gNomineeInfoUploadRequest.district.toString())
        builder.addFormDataPart("Subdistrict", gNomineeInfoUploadRequest.subdistrict.toString())
        builder.addFormDataPart("Thana", gNomineeInfoUploadRequest.thana.toString())
        builder.addFormDataPart("ZipCode", gNomineeInfoUploadRequest.zipCode)
        builder.addFormDataPart("OtherInfo", gNomineeInfoUploadRequest.otherInfo)
        builder.addFormDataPart("IsLastNominee", gNomineeInfoUploadRequest.isLastNominee.toString())
        Log.d("CHECKING_F_M", "uploadNomineeInfo: FatherName " + gNomineeInfoUploadRequest.fatherNameEn)
        Log.d("CHECKING_F_M", "uploadNomineeInfo: MotherName " + gNomineeInfoUploadRequest.motherNameEn)

        // Only the nominee photo is attached here; uploadJBLNomineeInfo adds the nominee's NID
        // front image to the same fields.
        val file = InternalStorage.getFile(context!!,
            "nominee.jpg"
        )
        val compressedFile = if (!file.exists()) file else Compressor(context)
            .setMaxWidth(720)
            .compressToFile(file)

        // A missing nominee.jpg reports didError("Nominee Photo not found") after all text parts
        // are built, and no request is made.
        if (file.exists()) {
            builder.addFormDataPart("NomineePhoto", file.name,
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), compressedFile))
        } else {
            listener.didError("Nominee Photo not found")
            return
        }

        val body = builder.build()

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<NomineeInfoUploadRequest>>? = apiInterface?.callUploadNomineeInfo(accessToken, body)

        // The reply is parsed as NomineeInfoUploadRequest and handled by
        // UploadNomineeInfoCallback.
        call?.enqueue(UploadNomineeInfoCallback(listener))

    }
    /**
     * Same field list as uploadNomineeInfo, filled from gCitizensNomineeInfoUploadRequest and with
     * a second image, the nominee's NID front. It posts through the second AddNominee declaration,
     * so the reply is parsed as CitizensNomineeInfoRequest.
     */
    fun uploadCitizensNomineeInfo(accessToken: String, nomineeInfoUploadRequest: CitizensNomineeInfoRequest?, listener: OnFetchDataListener<CitizensNomineeInfoRequest>) {

        val builder = MultipartBody.Builder()

        builder.setType(MultipartBody.FORM)
        // Both file names are written into the argument when it is non-null; the form itself never
        // reads the argument.
        nomineeInfoUploadRequest?.nomineePhotoFileName = "nominee.jpg"
        nomineeInfoUploadRequest?.nomineeNidFrontPhoto = "nominee_nid_card_front_side.jpg"
        builder.addFormDataPart("TrackingNo", gEKYCInfo.trackingNo.toString())
        builder.addFormDataPart("TrackingStatus", RequestType.ADD_NOMINEE.code.toString())
        builder.addFormDataPart("NomineeNo", AppConfigs.nomineeNo.toString())
        builder.addFormDataPart("NomineeName", gCitizensNomineeInfoUploadRequest.nomineeName)
        builder.addFormDataPart("NomineeIdType", gCitizensNomineeInfoUploadRequest.nomineeIdType.toString())
        builder.addFormDataPart("NomineeIdNo", gCitizensNomineeInfoUploadRequest.nomineeIdNo)
        builder.addFormDataPart("Birthdate", gCitizensNomineeInfoUploadRequest.birthdate)
        builder.addFormDataPart("Gender", gCitizensNomineeInfoUploadRequest.gender)
        builder.addFormDataPart("Religion", gCitizensNomineeInfoUploadRequest.religion.toString())
        builder.addFormDataPart("Relation", gCitizensNomineeInfoUploadRequest.relation)
        builder.addFormDataPart("Age", gCitizensNomineeInfoUploadRequest.age.toString())
        builder.addFormDataPart("SharePercent", gCitizensNomineeInfoUploadRequest.sharePercent.toString())
        builder.addFormDataPart("MotherNameEn", gCitizensNomineeInfoUploadRequest.motherNameEn)
        builder.addFormDataPart("MotherNameBn", gCitizensNomineeInfoUploadRequest.motherNameBn)
        builder.addFormDataPart("FatherNameEn", gCitizensNomineeInfoUploadRequest.fatherNameEn)
        builder.addFormDataPart("FatherNameBn", gCitizensNomineeInfoUploadRequest.fatherNameBn)
        builder.addFormDataPart("PresentAddressEn", gCitizensNomineeInfoUploadRequest.presentAddressEn)
        builder.addFormDataPart("PresentAddressBn", gCitizensNomineeInfoUploadRequest.presentAddressBn)
        builder.addFormDataPart("PermanentAddress", gCitizensNomineeInfoUploadRequest.permanentAddress)
        builder.addFormDataPart("Country", gCitizensNomineeInfoUploadRequest.country)
        builder.addFormDataPart("Division", gCitizensNomineeInfoUploadRequest.division.toString())
        builder.addFormDataPart("District", gCitizensNomineeInfoUploadRequest.district.toString())
        builder.addFormDataPart("Subdistrict", gCitizensNomineeInfoUploadRequest.subdistrict.toString())
        builder.addFormDataPart("Thana", gCitizensNomineeInfoUploadRequest.thana.toString())
        builder.addFormDataPart("ZipCode", gCitizensNomineeInfoUploadRequest.zipCode)
        builder.addFormDataPart("OtherInfo", gCitizensNomineeInfoUploadRequest.otherInfo)
        builder.addFormDataPart("IsLastNominee", gCitizensNomineeInfoUploadRequest.isLastNominee.toString())
        Log.d("CHECKING_F_M", "uploadNomineeInfo: FatherName " + gCitizensNomineeInfoUploadRequest.fatherNameEn)
        Log.d("CHECKING_F_M", "uploadNomineeInfo: MotherName " + gCitizensNomineeInfoUploadRequest.motherNameEn)

        var file = InternalStorage.getFile(context!!,
            "nominee.jpg"
        )
        var compressedFile = if (!file.exists()) file else Compressor(context)
            .setMaxWidth(720)
            .compressToFile(file)

        // The nominee photo is checked first; if it is missing, the NID front image is never
        // looked at.
        if (file.exists()) {
            builder.addFormDataPart("NomineePhoto", file.name,
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), compressedFile))
        } else {
            listener.didError("Nominee Photo not found")
            return
        }




        //***** adding Nominee Nid Front photo to request
        file = InternalStorage.getFile(context!!,
            "nominee_nid_card_front_side.jpg"
        )
        compressedFile = if (!file.exists()) file else Compressor(context)
            .setMaxWidth(720)
            .compressToFile(file)
        if(file.exists()){
            builder.addFormDataPart("NomineeNidFrontPhoto", file.name,
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), compressedFile))
        }else{
            // If the photo exists but the NID front does not, the photo has already been
            // compressed and added, yet the method still returns here and sends nothing.
            listener.didError("NID Front Image not found")
            return
        }

        val body = builder.build()

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<CitizensNomineeInfoRequest>>? = apiInterface?.callUploadNomineeInfoForCitizens(accessToken, body)

        // Handled by UploadCitizensNomineeInfoCallback.
        call?.enqueue(UploadCitizensNomineeInfoCallback(listener))

    }

    /**
     * Fields come from gNomineeInfoUploadRequest as in uploadNomineeInfo, with the nominee NID
     * front image added as in the Citizens variant. It posts through callUploadNomineeInfo, so the
     * reply is NomineeInfoUploadRequest, handled by UploadJblNomineeInfoCallback.
     */
    fun uploadJBLNomineeInfo(accessToken: String, nomineeInfoUploadRequest: NomineeInfoUploadRequest?, listener: OnFetchDataListener<NomineeInfoUploadRequest>) {

        val builder = MultipartBody.Builder()

        builder.setType(MultipartBody.FORM)
        nomineeInfoUploadRequest?.nomineePhotoFileName = "nominee.jpg"
        nomineeInfoUploadRequest?.nomineeNidFrontPhoto = "nominee_nid_card_front_side.jpg"
        builder.addFormDataPart("TrackingNo", gEKYCInfo.trackingNo.toString())
        builder.addFormDataPart("TrackingStatus", RequestType.ADD_NOMINEE.code.toString())
        builder.addFormDataPart("NomineeNo", AppConfigs.nomineeNo.toString())
        builder.addFormDataPart("NomineeName", gNomineeInfoUploadRequest.nomineeName)
        builder.addFormDataPart("NomineeIdType", gNomineeInfoUploadRequest.nomineeIdType.toString())
        builder.addFormDataPart("NomineeIdNo", gNomineeInfoUploadRequest.nomineeIdNo)
        builder.addFormDataPart("Birthdate", gNomineeInfoUploadRequest.birthdate)
        builder.addFormDataPart("Gender", gNomineeInfoUploadRequest.gender)
        builder.addFormDataPart("Religion", gNomineeInfoUploadRequest.religion.toString())
        builder.addFormDataPart("Relation", gNomineeInfoUploadRequest.relation)
        builder.addFormDataPart("Age", gNomineeInfoUploadRequest.age.toString())
        builder.addFormDataPart("SharePercent", gNomineeInfoUploadRequest.sharePercent.toString())
        builder.addFormDataPart("MotherNameEn", gNomineeInfoUploadRequest.motherNameEn)
        builder.addFormDataPart("MotherNameBn", gNomineeInfoUploadRequest.motherNameBn)
        builder.addFormDataPart("FatherNameEn", gNomineeInfoUploadRequest.fatherNameEn)
        builder.addFormDataPart("FatherNameBn", gNomineeInfoUploadRequest.fatherNameBn)
        builder.addFormDataPart("PresentAddressEn", gNomineeInfoUploadRequest.presentAddressEn)
        builder.addFormDataPart("PresentAddressBn", gNomineeInfoUploadRequest.presentAddressBn)
        builder.addFormDataPart("PermanentAddress", gNomineeInfoUploadRequest.permanentAddress)
        builder.addFormDataPart("Country", gNomineeInfoUploadRequest.country)
        builder.addFormDataPart("Division", gNomineeInfoUploadRequest.division.toString())
        builder.addFormDataPart("District", gNomineeInfoUploadRequest.district.toString())
        builder.addFormDataPart("Subdistrict", gNomineeInfoUploadRequest.subdistrict.toString())
        builder.addFormDataPart("Thana", gNomineeInfoUploadRequest.thana.toString())
        builder.addFormDataPart("ZipCode", gNomineeInfoUploadRequest.zipCode)
        builder.addFormDataPart("OtherInfo", gNomineeInfoUploadRequest.otherInfo)
        builder.addFormDataPart("IsLastNominee", gNomineeInfoUploadRequest.isLastNominee.toString())
        Log.d("CHECKING_F_M", "uploadNomineeInfo: FatherName " + gNomineeInfoUploadRequest.fatherNameEn)
        Log.d("CHECKING_F_M", "uploadNomineeInfo: MotherName " + gNomineeInfoUploadRequest.motherNameEn)

        var file = InternalStorage.getFile(context!!,
            "nominee.jpg"
        )
        var compressedFile = if (!file.exists()) file else Compressor(context)
            .setMaxWidth(720)
            .compressToFile(file)

        // Photo first, then NID front; either file missing ends the method with didError, and no
        // request is made.
        if (file.exists()) {
            builder.addFormDataPart("NomineePhoto", file.name,
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), compressedFile))
        } else {
            listener.didError("Nominee Photo not found")
            return
        }




        //***** adding Nominee Nid Front photo to request
        file = InternalStorage.getFile(context!!,
            "nominee_nid_card_front_side.jpg"
        )
        compressedFile = if (!file.exists()) file else Compressor(context)
            .setMaxWidth(720)
            .compressToFile(file)
        if(file.exists()){
            builder.addFormDataPart("NomineeNidFrontPhoto", file.name,
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), compressedFile))
        }else{
            listener.didError("NID Front Image not found")
            return
        }

        val body = builder.build()

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        // Same endpoint and reply type as uploadNomineeInfo; only the callback class differs.
        val call: Call<EKYCApiResponse<NomineeInfoUploadRequest>>? = apiInterface?.callUploadNomineeInfo(accessToken, body)

        call?.enqueue(UploadJblNomineeInfoCallback(listener))

    }

    /**
     * Sends a nominee guardian's details from gNomineeGuardianInfoUploadRequest, with NomineeNo
     * and GuardianNo from AppConfigs, to AddGuardian. Part names here use EN/BN suffixes and
     * SubDistrict, where the nominee forms use En/Bn and Subdistrict; keep each form's spelling
     * when editing.
     */
    fun uploadJBLNomineeGuardianInfo(accessToken: String, nomineeGuardianInfoUploadRequest: JblNomineeGuardianInfoUploadRequest?, listener: OnFetchDataListener<JblNomineeGuardianInfoUploadRequest>) {

        val builder = MultipartBody.Builder()

        builder.setType(MultipartBody.FORM)
        nomineeGuardianInfoUploadRequest?.nomineeGuardianPhotoFileName = "nominee_guardian.jpg"
        nomineeGuardianInfoUploadRequest?.guardianNidFrontPhoto = "nominee_guardian_nid_card_front_side.jpg"
        // NomineeIdNo is read from the guardian record, not from gNomineeInfoUploadRequest.
        builder.addFormDataPart("NomineeIdNo", gNomineeGuardianInfoUploadRequest.nomineeIdNo)
        builder.addFormDataPart("TrackingNo", gEKYCInfo.trackingNo.toString())
        // TrackingStatus reuses the ADD_NOMINEE code.
        builder.addFormDataPart("TrackingStatus", RequestType.ADD_NOMINEE.code.toString())
        builder.addFormDataPart("NomineeNo", AppConfigs.nomineeNo.toString())
        // GuardianNo, like NomineeNo, is read from AppConfigs at build time.
        builder.addFormDataPart("GuardianNo", AppConfigs.guardianNo.toString())
        builder.addFormDataPart("GuardianName", gNomineeGuardianInfoUploadRequest.guardianName)
        builder.addFormDataPart("GuardianIdType", gNomineeGuardianInfoUploadRequest.guardianIdType.toString())
        builder.addFormDataPart("GuardianIdNo", gNomineeGuardianInfoUploadRequest.guardianIdNo)
        builder.addFormDataPart("Birthdate", gNomineeGuardianInfoUploadRequest.birthdate)
        builder.addFormDataPart("Gender", gNomineeGuardianInfoUploadRequest.gender)
        builder.addFormDataPart("Religion", gNomineeGuardianInfoUploadRequest.religion.toString())
        builder.addFormDataPart("Relation", gNomineeGuardianInfoUploadRequest.relation)
        builder.addFormDataPart("Age", gNomineeGuardianInfoUploadRequest.age.toString())
        builder.addFormDataPart("SharePercent", gNomineeGuardianInfoUploadRequest.sharePercent.toString())
        builder.addFormDataPart("MotherNameEN", gNomineeGuardianInfoUploadRequest.motherNameEN)
        builder.addFormDataPart("MotherNameBN", gNomineeGuardianInfoUploadRequest.motherNameBN)
        builder.addFormDataPart("FatherNameEN", gNomineeGuardianInfoUploadRequest.fatherNameEN)
        builder.addFormDataPart("FatherNameBN", gNomineeGuardianInfoUploadRequest.fatherNameBN)
        builder.addFormDataPart("PresentAddressEN", gNomineeGuardianInfoUploadRequest.presentAddressEN)
        builder.addFormDataPart("PresentAddressBN", gNomineeGuardianInfoUploadRequest.presentAddressBN)
        builder.addFormDataPart("PermanentAddress", gNomineeGuardianInfoUploadRequest.permanentAddress)
        builder.addFormDataPart("Country", gNomineeGuardianInfoUploadRequest.country)
        builder.addFormDataPart("Division", gNomineeGuardianInfoUploadRequest.division.toString())
        builder.addFormDataPart("District", gNomineeGuardianInfoUploadRequest.district.toString())
        builder.addFormDataPart("SubDistrict", gNomineeGuardianInfoUploadRequest.subDistrict.toString())
        builder.addFormDataPart("Thana", gNomineeGuardianInfoUploadRequest.thana.toString())
        builder.addFormDataPart("ZipCode", gNomineeGuardianInfoUploadRequest.zipCode)
        builder.addFormDataPart("OtherInfo", gNomineeGuardianInfoUploadRequest.otherInfo)
        builder.addFormDataPart("IsLastNominee", gNomineeGuardianInfoUploadRequest.isLastGuardian.toString())
        Log.d("CHECKING_F_M", "uploadNomineeInfo: FatherName " + gNomineeInfoUploadRequest.fatherNameEn)
        Log.d("CHECKING_F_M", "uploadNomineeInfo: MotherName " + gNomineeInfoUploadRequest.motherNameEn)

        var file = InternalStorage.getFile(context!!,
            "nominee_guardian.jpg"
        )
        var compressedFile = if (!file.exists()) file else Compressor(context)
            .setMaxWidth(720)
            .compressToFile(file)

        // Guardian photo first, then the guardian's NID front; either missing ends the method with
        // didError, and no request is made.
        if (file.exists()) {
            builder.addFormDataPart("GuardianPhoto", file.name,
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), compressedFile))
        } else {
            listener.didError("Nominee Guardian Photo not found")
            return
        }




        //***** adding Guardian Nid Front photo to request
        file = InternalStorage.getFile(context!!,
            "nominee_guardian_nid_card_front_side.jpg"
        )
        compressedFile = if (!file.exists()) file else Compressor(context)
            .setMaxWidth(720)
            .compressToFile(file)
        if(file.exists()){
            builder.addFormDataPart("GuardianNidFrontPhoto", file.name,
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), compressedFile))
        }else{
            listener.didError("NID Front Image not found")
            return
        }

        val body = builder.build()

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<JblNomineeGuardianInfoUploadRequest>>? = apiInterface?.callUploadNomineeGuardianInfo(accessToken, body)

        // Handled by UploadJblNomineeGuardianInfoCallback.
        call?.enqueue(UploadJblNomineeGuardianInfoCallback(listener))

    }


    /**
     * Posts schemeSaveRequest unchanged as JSON with the token; the reply is typed
     * RegularOnBoarding.
     */
    fun saveSchemeInfo(accessToken: String, schemeSaveRequest: SchemeSaveRequest, listener: OnFetchDataListener<RegularOnBoarding>) {

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<RegularOnBoarding>>? = apiInterface?.callSaveSchemeInfo(accessToken, schemeSaveRequest)

        call?.enqueue(SaveSchemeInfoCallback(listener))
    }

    /**
     * Same pattern for time details; the reply is typed TimeSaveRequest.
     */
    fun saveTimeInfo(accessToken: String, timeSaveRequest: TimeSaveRequest, listener: OnFetchDataListener<TimeSaveRequest>) {

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<TimeSaveRequest>>? = apiInterface?.callSaveTimeInfo(accessToken, timeSaveRequest)

        call?.enqueue(SaveTimeInfoCallback(listener))
    }

    /**
     * Same pattern for loan details; the reply is typed RegularOnBoarding.
     */
    fun saveLoanInfo(accessToken: String, loanSaveRequest: LoanSaveRequest, listener: OnFetchDataListener<RegularOnBoarding>) {

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<RegularOnBoarding>>? = apiInterface?.callSaveLoanInfo(accessToken, loanSaveRequest)

        call?.enqueue(SaveLoanInfoCallback(listener))
    }

    /**
     * Same pattern for BO details; the reply is typed RegularOnBoarding.
     */
    fun saveBOInfo(accessToken: String, boSaveRequest: BOSaveRequest, listener: OnFetchDataListener<RegularOnBoarding>) {

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<RegularOnBoarding>>? = apiInterface?.callSaveBOAccInfo(accessToken, boSaveRequest)

        call?.enqueue(SaveBOInfoCallback(listener))
    }

    /**
     * requestObject is a plain string placed in the URL path, not a body.
     */
    fun getUserInfoFromNid(accessToken: String, requestObject: String, listener: OnFetchDataListener<UserInfoFromNidRequest>) {

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<UserInfoFromNidRequest>>? = apiInterface?.getUserInfoFromNid(accessToken, requestObject)

        call?.enqueue(UserInfoFromNidCallback(listener))
    }

    /**
     * Sends no token and takes no listener, so the caller learns nothing of the result; only
     * SaveDeviceInfoCallback sees the reply.
     */
    fun saveDeviceInfo(deviceInfoRequest: DeviceInfoRequest) {
        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<String>>? = apiInterface?.callSendDeviceInfo(deviceInfoRequest)

        call?.enqueue(SaveDeviceInfoCallback())
    }

    /**
     * Posts the ParamListWithOtherBanks object as JSON with the token. Unlike
     * requestAddParamWithoutStepUpdate, it does no logging, uses the SaveParamListOtherBanks path
     * and gets a RegularOnBoarding reply.
     */
    fun callSaveParamListOtherBanks(
        accessToken: String,
        requestObject: ParamListWithOtherBanks,
        listener: OnFetchDataListener<RegularOnBoarding>
    ) {
        val apiInterface: KycAccountInterface? = mRetrofit?.create(
            KycAccountInterface::class.java
        )
        val call: Call<EKYCApiResponse<RegularOnBoarding>>? = apiInterface?.callSaveParamListOtherBanks(
            accessToken,
            requestObject
        )
        call?.enqueue(SaveParamListOtherBanksCallback(listener))
    }


    fun uploadDocumentJbl(accessToken: String, documentUploadRequest: DocumentUploadRequest?, listener: OnFetchDataListener<DocumentUploadRequest>) {

        val builder = MultipartBody.Builder()

        builder.setType(MultipartBody.FORM)
        documentUploadRequest?.documentPhoto = "document_image.jpg"
        builder.addFormDataPart("trackingNo", gEKYCInfo.trackingNo.toString())
        builder.addFormDataPart("documentCode", gDocumentUploadRequest.documentCode)
        Log.d("document code ", gDocumentUploadRequest.documentCode.toString())

        val file = InternalStorage.getFile(context!!,
            "document_image.jpg"
        )
        Log.d("docPhoto", file.toString())
        val compressedFile = if (!file.exists()) file else Compressor(context)
            .setMaxWidth(720)
            .compressToFile(file)

        // A missing file again reports didError("Document not found") before any request is built.
        if (file.exists()) {
            builder.addFormDataPart("documentFile", file.name,
                RequestBody.create("multipart/form-data".toMediaTypeOrNull(), compressedFile))
        } else {
            listener.didError("Document not found")
            return
        }


        val body = builder.build()

        val apiInterface: KycAccountInterface? = mRetrofit?.create(KycAccountInterface::class.java)

        val call: Call<EKYCApiResponse<DocumentUploadRequest>>? = apiInterface?.callUploadDocumentJbl(accessToken, body)

        // As with uploadDocument, the callback receives this manager as well as the listener.
        call?.enqueue(UploadDocumentJblCallback(listener, this))

    }

}

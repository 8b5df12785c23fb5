/*
 * Wraps a Retrofit service for customer profile calls: bank account lists, profile photo upload
 * and fetch, tax document saving, previous top-up numbers, and calendar event add, update, fetch
 * and delete. Each public method builds a Call from mRetrofit, which comes from
 * RetrofitUserBaseManager, and enqueues it. The callback then either forwards the APIResponse
 * Result, Status and Message to a listener or calls didError with the HTTP reason or the
 * throwable's message. State shared across calls is the singleton from getInstance, the apiService
 * proxy built once at construction, and the account list cache that fetchSourceAccountList fills
 * and reads.
 */
package com.norsavio.touchlibrary.profile.Business

import android.content.Context
import android.util.Log

import com.norsavio.touchlibrary.acsummary.AddMoney.Listeners.OnFetchDataListener
import com.norsavio.touchlibrary.acsummary.models.BankAccRecyclerJson
import com.norsavio.touchlibrary.apioptimization.GlobalDataHolder
import com.norsavio.touchlibrary.bills.models.TopUpMobileNumbers
import com.norsavio.touchlibrary.customcalender.calendarView.model.AddUpdateEventResponse
import com.norsavio.touchlibrary.customcalender.calendarView.model.EventsResponse
import com.norsavio.touchlibrary.customcalender.calendarView.model.EventsStoreData
import com.norsavio.touchlibrary.customcalender.old.viewold.customold.OnFetchUpdateListener
import com.norsavio.touchlibrary.models.APIResponse
import com.norsavio.touchlibrary.models.APIStatus
import com.norsavio.touchlibrary.profile.listener.OnFetchDataListenerEvent
import com.norsavio.touchlibrary.request.models.DocTypeTax
import com.norsavio.touchlibrary.request.models.TaxDocument
import com.norsavio.touchlibrary.settings.models.UserSettings

import java.io.File

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import org.json.JSONException
import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * A null context throws NullPointerException at the !! before the base constructor runs.
 * getInstance passes the application context, so the singleton does not hold an Activity.
 */
class RetrofitUserAccManager(context: Context?, userSettings: UserSettings) : RetrofitUserBaseManager(
    context!!,
    userSettings
) {

    /**
     * Double-checked locking: the unsynchronized read serves the common case, and the second read
     * inside synchronized stops two threads that both saw null from building two managers. After
     * the first call, later context and userSettings arguments are ignored and the existing
     * instance is returned unchanged.
     */
    companion object {
        @Volatile
        private var instance: RetrofitUserAccManager? = null

        fun getInstance(context: Context, userSettings: UserSettings): RetrofitUserAccManager {
            return instance ?: synchronized(this) {
                instance ?: RetrofitUserAccManager(context.applicationContext, userSettings).also { instance = it }
            }
        }
    }
    /**
     * Endpoint paths are relative to the base URL that mRetrofit was built with. Every method
     * takes the Authorization header value exactly as the caller passes it, and nothing is
     * prefixed here.
     */
    interface RetrofitProfileUserInterface {
        @GET("api/BankAccount/getAccountList")
        fun fetchSourceAccountList(
            @retrofit2.http.Header("Authorization") authorization: String,
            @retrofit2.http.Query("customerid") customerID: String,
            @retrofit2.http.Query("accounttype") accountType: String?
        ): Call<APIResponse<List<BankAccRecyclerJson>>>

        @POST("api/CustomerDoc/SaveCustomerProfilePhoto")
        fun saveCustomerProfilePhotoUpload(
            @Header("Authorization") authorization: String,
            @Body requestBody: @JvmWildcard RequestBody
        ): Call<APIResponse<String>>


        /**
         * Takes the same kind of caller-built multipart body as the photo upload, but the response
         * Result is parsed as DocTypeTax.
         */
        @POST("api/Request/RequestSaveDocument")
        fun requestSaveDocument(
            @Header("Authorization") authorization: String,
            @Body requestBody: @JvmWildcard RequestBody
        ): Call<APIResponse<DocTypeTax>>

        @GET("api/UtilityBill/GetPreviousTopUpMobileNumbers")
        fun getPreviousTopUpMobileNumbers(
            @Header("Authorization") authorization: String
        ): Call<APIResponse<List<TopUpMobileNumbers>>>

        @GET("api/Request/GetDocumentSaveType")
        fun getDocumentSaveType(
            @Header("Authorization") authorization: String
        ): Call<APIResponse<MutableList<TaxDocument>>>

        @GET("api/CalendarEvent/GetCalendarEvents")
        fun getCalenderEvents(
            @retrofit2.http.Header("Authorization") authorization: String,
            @retrofit2.http.Query("date") date: String,
            @retrofit2.http.Query("eventTypeID") eventTypeID: String
        ): Call<APIResponse<List<EventsResponse>>>

        /**
         * addCalendarEvents and updateCalendarEvents both post to this one endpoint. They differ
         * only in which listener callback receives the result.
         */
        @POST("api/CalendarEvent/AddORUpdateCalendarEvents")
        fun requestAddORUpdateCalendarEvents(
            @Header("Authorization") authorization: String,
            @Body eventResponse: EventsStoreData?
        ): Call<APIResponse<AddUpdateEventResponse>>

        /**
         * DELETE with the event id as a query parameter and no body.
         */
        @DELETE("api/CalendarEvent/DeleteCalendarEvents")
        fun deleteCalendarEvent(
            @Header("Authorization") authorization: String,
            @Query("eventID") eventID: String
        ): Call<APIResponse<String>>

        @GET("api/CustomerDoc/GetCustomerProfilePhoto")
        fun getCustomerProfilePhoto(
            @Header("Authorization") authorization: String
        ): Call<APIResponse<String>>


    }


    /**
     * Built once when the instance is constructed; mRetrofit!! throws if the base class left it
     * null. Only fetchSourceAccountList uses this field, while the other methods create a new
     * proxy from mRetrofit on each call.
     */
    private val apiService: RetrofitUserAccManager.RetrofitProfileUserInterface =
        mRetrofit!!.create(RetrofitProfileUserInterface::class.java)

    /**
     * document must be a non-null path, because File(String) throws NullPointerException for null.
     * A missing file is reported through didError before any request is built.
     */
    fun uploadPicture(accessToken: String, document: String?, listener: OnFetchDataListener<String>) {

        // run is inline, so the plain return inside it leaves uploadPicture itself after didError
        // and nothing is enqueued. If mRetrofit is null the block yields null, call?.enqueue does
        // nothing, and the listener gets no callback.
        val call: Call<APIResponse<String>>? = run {
            val builder = MultipartBody.Builder()

            builder.setType(MultipartBody.FORM)

            val documnet = File(document)
            // This check runs synchronously on the caller's thread, so "Document not found"
            // arrives before uploadPicture returns.
            if (!documnet.exists()) {
                listener.didError("Document not found")
                return
            }
            // A single form part named "document" carries the file under its own file name. The
            // file-backed body is read only when OkHttp writes the request, so the file must still
            // exist until the upload is sent.
            builder.addFormDataPart(
                "document", documnet.name, RequestBody.create(
                    "multipart/form-data".toMediaTypeOrNull(),
                    documnet
                )
            )

            val requestBody: RequestBody = builder.build()

            mRetrofit?.let {
                it.create(RetrofitUserAccManager.RetrofitProfileUserInterface::class.java)?.let {
                    return@run it.saveCustomerProfilePhotoUpload(
                        accessToken,
                        requestBody = requestBody
                    )
                }
            }
            return@run null
        }



        // On Android, Retrofit delivers these callbacks on the main thread, so the listener can
        // touch views directly.
        call?.enqueue(object : Callback<APIResponse<String>> {
            override fun onFailure(call: Call<APIResponse<String>>, t: Throwable) {
                listener.didError(t.message)
                t.message?.let { Log.i("failed-message", it) }
            }

            override fun onResponse(
                call: Call<APIResponse<String>>,
                response: Response<APIResponse<String>>
            ) {
                // errorBody() is non-null for an unsuccessful Retrofit response. string() consumes
                // it, so it can be read only once.
                if (!response.isSuccessful) {
                    // The error body is logged, as JSON when it parses, before didError is reached.
                    val errors = response.errorBody()!!.string()
                    // Reparsing compacts valid JSON, for example {"a": 1} is logged as {"a":1}. A
                    // non-JSON body such as Bad Request is logged as-is.
                    val message = try { JSONObject(errors).toString() } catch (e: JSONException) { errors }
                    Log.e("ERROR", message)
                    // The listener gets the HTTP reason phrase, not the error body. OkHttp reports
                    // an empty reason phrase for HTTP/2 responses.
                    listener.didError(response.message())
                    return
                }

                // body() can be null on a successful response, for example an empty 204. In that
                // case Result, Status and Message all reach the listener as null.
                val response = response.body()

                listener.onFetchData(response?.Result, response?.Status, response?.Message)
            }

        })

    }

    /**
     * Same flow as the other GET calls, except that on failure the error body is neither read nor
     * logged. Only the reason phrase is passed to didError.
     */
    fun fetchCustomerProfilePhoto(
        authorization: String,
        fetchPhotoListener: OnFetchDataListener<String>
    ) {
        val apiService =
            mRetrofit?.create(RetrofitProfileUserInterface::class.java)
        val call = apiService?.getCustomerProfilePhoto(
            authorization
        )

        call?.enqueue(object : Callback<APIResponse<String>> {
            override fun onResponse(
                call: Call<APIResponse<String>>, response: Response<APIResponse<String>>
            ) {

                if (!response.isSuccessful) {
                    fetchPhotoListener.didError(response.message())
                    return
                }

                val response = response.body()

                fetchPhotoListener.onFetchData(
                    response?.Result,
                    response?.Status,
                    response?.Message
                )
            }

            override fun onFailure(call: Call<APIResponse<String>>, t: Throwable) {
                fetchPhotoListener.didError(t.message)
            }
        })
    }
    /**
     * The whole chain uses ?., so a null mRetrofit skips the request and the listener gets no
     * callback.
     */
    fun documentSaveType(authorization: String, listener: OnFetchDataListener<MutableList<TaxDocument>>) {
        mRetrofit?.create(RetrofitUserAccManager.RetrofitProfileUserInterface::class.java)?.getDocumentSaveType(authorization)?.enqueue(object : Callback<APIResponse<MutableList<TaxDocument>>> {
            override fun onFailure(call: Call<APIResponse<MutableList<TaxDocument>>>, t: Throwable) {
                listener.didError(t.message)
            }

            override fun onResponse(
                call: Call<APIResponse<MutableList<TaxDocument>>>,
                response: Response<APIResponse<MutableList<TaxDocument>>>
            ) {
                if (!response.isSuccessful) {
                    listener.didError(response.message())
                    return
                }

                val response = response.body()

                Log.e("GET_DATA", response?.Result.toString())

                listener.onFetchData(response?.Result, response?.Status, response?.Message)
            }
        })
    }

    /**
     * The file inside document is optional, but document itself must be non-null, because the text
     * fields dereference it with !!.
     */
    fun requestSaveDocument(accessToken: String, document: DocTypeTax?, listener: OnFetchDataListener<DocTypeTax>) {
        val call: Call<APIResponse<DocTypeTax>>? = run {
            val builder = MultipartBody.Builder()

            builder.setType(MultipartBody.FORM)

            // When documnet is null, no file part is added and the form carries only the eleven
            // text fields.
            val documnet: File? = document?.documnet
            if (documnet != null) {
                if (!documnet.exists()) {
                    listener.didError("Document not found")
                    return
                }
                // The file part name "Documnet" is the exact form key sent, spelled as shown.
                builder.addFormDataPart("Documnet", documnet.name, documnet.asRequestBody("multipart/form-data".toMediaTypeOrNull()))
            }

            // The text parts DocTypeID and Param1 to Param10 are appended in a fixed order after
            // any file part.
            builder.addFormDataPart("DocTypeID", document!!.docTypeID)
            builder.addFormDataPart("Param1", document.param1)
            builder.addFormDataPart("Param2", document.param2)
            builder.addFormDataPart("Param3", document.param3)
            builder.addFormDataPart("Param4", document.param4)
            builder.addFormDataPart("Param5", document.param5)
            builder.addFormDataPart("Param6", document.param6)
            builder.addFormDataPart("Param7", document.param7)
            builder.addFormDataPart("Param8", document.param8)
            builder.addFormDataPart("Param9", document.param9)
            builder.addFormDataPart("Param10", document.param10)

            val requestBody: RequestBody = builder.build()
            Log.e("requestBody", requestBody.toString())
            mRetrofit?.let {
                it.create(RetrofitUserAccManager.RetrofitProfileUserInterface::class.java)?.let {
                    return@run it.requestSaveDocument(accessToken, requestBody = requestBody)
                }
            }
            return@run null
        }

        // Error handling mirrors uploadPicture: the error body is logged first, then didError gets
        // the reason phrase, and the listener is never called twice.
        call?.enqueue(object : Callback<APIResponse<DocTypeTax>> {
            override fun onResponse(call: Call<APIResponse<DocTypeTax>>, response: Response<APIResponse<DocTypeTax>>) {
                if (!response.isSuccessful) {
                    // As in the upload, the error body is logged, as JSON when it parses.
                    val errors = response.errorBody()!!.string()
                    val message = try { JSONObject(errors).toString() } catch (e: JSONException) { errors }
                    Log.e("ERROR", message)
                    listener.didError(response.message())
                    return
                }

                val response = response.body()
                Log.e("TAX DATA:", response?.Result.toString())
                listener.onFetchData(response?.Result, response?.Status, response?.Message)
            }

            override fun onFailure(call: Call<APIResponse<DocTypeTax>>, t: Throwable) {
                listener.didError(t.message)
                t.message?.let { Log.i("failed-message", it) }
            }

        })
    }

    /**
     * A plain GET with no parameters besides the header. A null Result reaches the listener as
     * null rather than as an empty list.
     */
    fun fetchPreviousTopUpMobileNumbers(authorization: String, listener: OnFetchDataListener<List<TopUpMobileNumbers>>) {
        mRetrofit?.create(RetrofitUserAccManager.RetrofitProfileUserInterface::class.java)?.getPreviousTopUpMobileNumbers(authorization)?.enqueue(object : Callback<APIResponse<List<TopUpMobileNumbers>>> {
            override fun onFailure(call: Call<APIResponse<List<TopUpMobileNumbers>>>, t: Throwable) {
                listener.didError(t.message)
            }

            override fun onResponse(
                call: Call<APIResponse<List<TopUpMobileNumbers>>>,
                response: Response<APIResponse<List<TopUpMobileNumbers>>>
            ) {
                if (!response.isSuccessful) {
                    listener.didError(response.message())
                    return
                }

                val response = response.body()

                Log.e("GET_DATA", response?.Result.toString())

                listener.onFetchData(response?.Result, response?.Status, response?.Message)
            }
        })

    }

    /**
     * Keyed by "customerID-accountType". The authorization token is not part of the key, so
     * entries are shared across tokens for the same customer and type. The map has no eviction
     * here and no synchronization: reads happen on the caller's thread and writes happen in
     * onResponse.
     */
    internal val cache = mutableMapOf<String, List<BankAccRecyclerJson>>()

     /**
      * Skips the network when GlobalDataHolder.accountList is set and the key is cached. Otherwise
      * it calls the server and stores any non-null Result under the customer and account type key.
      */
     fun fetchSourceAccountList(authorization: String, customerID: String, accountType: String, listener: OnFetchDataListener<List<BankAccRecyclerJson>>) {
         Log.e("API_CALL", "Attempting to fetch account list for customer cached data $customerID")
         // For example, customer 42 with type SAVINGS gives the key "42-SAVINGS".
         val cacheKey = "$customerID-$accountType"
         // Serve from the cache once the account list has been loaded
         if(GlobalDataHolder.accountList!=null && cache.containsKey(cacheKey)){
             // This branch needs GlobalDataHolder.accountList to be non-null and the key to be
             // present, so a key never fetched goes to the network.
             val cachedData = cache[cacheKey]
             // A cache hit calls the listener synchronously, before this method returns, with
             // APIStatus.SUCCESS and a fixed message. A miss answers later through the
             // asynchronous callback instead.
             listener.onFetchData(cachedData, APIStatus.SUCCESS, "Cached data retrieved")
             return
         }


        Log.e("API_CALL", "Attempting to fetch account list for customer No caching $customerID")
        // This path uses the apiService field, so it does not depend on mRetrofit still being
        // non-null at call time.
        apiService.fetchSourceAccountList(authorization, customerID, accountType)
            .enqueue(object : Callback<APIResponse<List<BankAccRecyclerJson>>> {
                override fun onFailure(call: Call<APIResponse<List<BankAccRecyclerJson>>>, t: Throwable) {
                    listener.didError(t.message)
                }

                override fun onResponse(
                    call: Call<APIResponse<List<BankAccRecyclerJson>>>,
                    response: Response<APIResponse<List<BankAccRecyclerJson>>>
                ) {
                    if (!response.isSuccessful) {
                        listener.didError(response.message())
                        return
                    }

                    val responseBody = response.body()
                    val result = responseBody?.Result
                    // Cache the result if available
                    result?.let {
                        // A failed response or a null Result leaves the cache untouched, so the
                        // next call for that key goes back to the network. Status is not checked,
                        // so any non-null Result is stored whatever the server's Status says.
                        cache[cacheKey] = it
                    }

                    // The network path passes the server's own Status and Message, unlike the
                    // fixed values used on a cache hit.
                    listener.onFetchData(result, responseBody?.Status, responseBody?.Message)
                }
            })
    }

    /**
     * date and eventTypeID are sent as raw query strings with no formatting or checks. Results go
     * to onEventFetchData rather than onFetchData.
     */
    fun fetchCalenderEvents(authorization: String, date: String, eventTypeID: String, listener: OnFetchDataListenerEvent<List<EventsResponse>>) {
        mRetrofit?.create(RetrofitUserAccManager.RetrofitProfileUserInterface::class.java)?.getCalenderEvents(authorization, date, eventTypeID)?.enqueue(object : Callback<APIResponse<List<EventsResponse>>> {
            override fun onFailure(call: Call<APIResponse<List<EventsResponse>>>, t: Throwable) {
                listener.didError(t.message)
            }

            override fun onResponse(
                call: Call<APIResponse<List<EventsResponse>>>,
                response: Response<APIResponse<List<EventsResponse>>>
            ) {
                if (!response.isSuccessful) {
                    listener.didError(response.message())
                    return
                }

                val response = response.body()

                Log.e("GET_DATA", response?.Result.toString())

                listener.onEventFetchData(response?.Result, response?.Status, response?.Message)
            }
        })

    }

    /**
     * Uses the same endpoint as updateCalendarEvents; the result goes to the plain
     * OnFetchDataListener.onFetchData.
     */
    fun addCalendarEvents(accessToken: String, eventResponse: EventsStoreData, listener: OnFetchDataListener<AddUpdateEventResponse>) {
        mRetrofit?.create(RetrofitUserAccManager.RetrofitProfileUserInterface::class.java)?.requestAddORUpdateCalendarEvents(accessToken, eventResponse)
            ?.enqueue(object : Callback<APIResponse<AddUpdateEventResponse>> {
                override fun onFailure(call: Call<APIResponse<AddUpdateEventResponse>>, t: Throwable) {
                    listener.didError(t.message)
                    t.message?.let { Log.i("failed-message", it) }
                }

                override fun onResponse(
                    call: Call<APIResponse<AddUpdateEventResponse>>,
                    response: Response<APIResponse<AddUpdateEventResponse>>
                ) {
                    // Unlike the upload path, didError is called before the error body is read and
                    // logged, so the listener runs first.
                    if (!response.isSuccessful) {
                        listener.didError(response.message())
                        Log.i("err-message", response.message())
                        val errors = response.errorBody()!!.string()
                        val message = try { JSONObject(errors).toString() } catch (e: JSONException) { errors }
                        Log.e("ERROR", message)
                        return
                    }

                    val response = response.body()

                    listener.onFetchData(response?.Result, response?.Status, response?.Message)
                }

            })

    }

    /**
     * The deleted event's Result string is logged and then forwarded. A non-2xx status reports
     * only the reason phrase.
     */
    fun deleteCalenderEvents(authorization: String, eventId: String, listener: OnFetchDataListener<String>) {
        mRetrofit?.create(RetrofitUserAccManager.RetrofitProfileUserInterface::class.java)?.deleteCalendarEvent(authorization, eventId)?.enqueue(object : Callback<APIResponse<String>> {
            override fun onResponse(
                call: Call<APIResponse<String>>,
                response: Response<APIResponse<String>>
            ) {
                if (!response.isSuccessful) {
                    listener.didError(response.message())
                    return
                }

                val response = response.body()

                Log.e("Delete", response?.Result.toString())
                listener.onFetchData(response?.Result, response?.Status, response?.Message)
            }

            override fun onFailure(call: Call<APIResponse<String>>, t: Throwable) {
                listener.didError(t.message)
            }
        })
    }

    /**
     * Identical to addCalendarEvents except the result goes to
     * OnFetchUpdateListener.onFetchDataUpdate, so one endpoint can feed two different screens'
     * callbacks.
     */
    fun updateCalendarEvents(accessToken: String, eventResponse: EventsStoreData, listener: OnFetchUpdateListener<AddUpdateEventResponse>) {
        mRetrofit?.create(RetrofitUserAccManager.RetrofitProfileUserInterface::class.java)?.requestAddORUpdateCalendarEvents(accessToken, eventResponse)
            ?.enqueue(object : Callback<APIResponse<AddUpdateEventResponse>> {
                override fun onFailure(call: Call<APIResponse<AddUpdateEventResponse>>, t: Throwable) {
                    listener.didError(t.message)
                    t.message?.let { Log.i("failed-message", it) }
                }

                override fun onResponse(
                    call: Call<APIResponse<AddUpdateEventResponse>>,
                    response: Response<APIResponse<AddUpdateEventResponse>>
                ) {
                    if (!response.isSuccessful) {
                        listener.didError(response.message())
                        Log.i("err-message", response.message())
                        val errors = response.errorBody()!!.string()
                        val message = try { JSONObject(errors).toString() } catch (e: JSONException) { errors }
                        Log.e("ERROR", message)
                        return
                    }

                    val response = response.body()

                    listener.onFetchDataUpdate(response?.Result, response?.Status, response?.Message)
                }

            })
    }

}

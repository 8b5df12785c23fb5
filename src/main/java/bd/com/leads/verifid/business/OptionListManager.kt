/*
 * Sends the app's lookup and product-parameter requests over Retrofit. A nested interface declares
 * each HTTP GET endpoint. Each public fetch method creates a proxy for that interface from the
 * inherited mRetrofit, builds one call, and enqueues it with its own callback class that receives
 * the caller's OnFetchDataListener. Results therefore arrive asynchronously: the fetch methods
 * return nothing and never read a response themselves. Some methods first check connectivity
 * through NetUtils and report an offline error straight to the listener, and some also show a
 * WaitingDialog and hand it to the callback. The class declares no fields of its own and relies on
 * mRetrofit and mContext from KycBaseManager.
 */
package bd.com.leads.verifid.business

import android.content.Context

import bd.com.leads.verifid.R
import bd.com.leads.verifid.listeners.OnFetchDataListener
import bd.com.leads.verifid.models.AnyOption
import bd.com.leads.verifid.models.BankBranch
import bd.com.leads.verifid.models.CBSDivision
import bd.com.leads.verifid.models.District
import bd.com.leads.verifid.models.Division
import bd.com.leads.verifid.models.Document
import bd.com.leads.verifid.models.EKYCApiResponse
import bd.com.leads.verifid.models.EkycResponseRakub
import bd.com.leads.verifid.models.Fatca
import bd.com.leads.verifid.models.Gender
import bd.com.leads.verifid.models.KycNetWorth
import bd.com.leads.verifid.models.NomineeIdType
import bd.com.leads.verifid.models.PostOffice
import bd.com.leads.verifid.models.Product
import bd.com.leads.verifid.models.Profession
import bd.com.leads.verifid.models.Relationship
import bd.com.leads.verifid.models.Religion
import bd.com.leads.verifid.models.SchemeAccDetails
import bd.com.leads.verifid.models.SchemeInstallments
import bd.com.leads.verifid.models.SchemeTerms
import bd.com.leads.verifid.models.SslAmountDetails
import bd.com.leads.verifid.models.StepsSequence
import bd.com.leads.verifid.models.Thana
import bd.com.leads.verifid.models.TimeAccDetails
import bd.com.leads.verifid.models.TimeInfo
import bd.com.leads.verifid.models.Union
import bd.com.leads.verifid.utilities.NetUtils
import bd.com.leads.verifid.utilities.WaitingDialog

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The nullable context is handed to KycBaseManager and read back here as mContext. It is passed to
 * NetUtils and WaitingDialog as is, but its string lookup uses a safe call, so with no context the
 * offline message given to didError is null.
 */
class OptionListManager(context: Context?) : KycBaseManager(context) {

    interface OptionListInterface {
        @GET("api/OptionsList/GetListOfReligions")
        fun callReligions(): Call<EKYCApiResponse<List<Religion>>>

        @GET("api/KycNetworth")
        fun callKycNetWorth(): Call<EKYCApiResponse<List<KycNetWorth>>>

        /**
         * Retrofit turns non-string arguments into text, so a term of 12 is sent as trm_fxd_no=12.
         * The other three values are sent exactly as given. Unlike most endpoints here, the
         * payload is a single string rather than a list.
         */
        @GET("api/SchemeTime/GetSchemeMaturityDate")
        fun callMaturityDate(
            @Query("trm_fxd_no") term: Int,
            @Query("mat_dt_cal_flag") matDtCalFlag: String,
            @Query("trm_freq") trmFreq: String,
            @Query("pbranch_id") pBranchId: String,
        ): Call<EKYCApiResponse<String>>

        @GET("api/Division")
        fun callDivisions(): Call<EKYCApiResponse<List<Division>>>

        /**
         * Uses the same path and optionName parameter as callAnyOptionForMIDAS and
         * callListOfAnyOption. Only the declared payload type differs, so here the same endpoint
         * is read as a list of Division instead of AnyOption.
         */
        @GET("api/OptionsList/GetListOfAnyOption")
        fun callSpecificDivisionforRakub(@Query("optionName") optionName: String): Call<EKYCApiResponse<List<Division>>>

        /**
         * Returns bank entries as BankBranch items; callOtherBankBranch below uses one of their
         * ids as its bankId.
         */
        @GET("api/Bank")
        fun callOtherBank(): Call<EKYCApiResponse<List<BankBranch>>>

        /**
         * Both ids travel as query text, for example bankId=5&branchId=12, and the answer is one
         * string.
         */
        @GET("api/Bank/GetRoutingNo")
        fun callRoutingNo(
            @Query("bankId") bankId: String,
            @Query("branchId") branchId: String,
        ): Call<EKYCApiResponse<String>>

        @GET("api/SchemeTime/GetRtlSchemeTerms")
        fun callSchemeTerms(
            @Header("Authorization") authorization: String,
            @Query("product_id") productId: String,
            @Query("branch_id") branchId: String,
        ): Call<EKYCApiResponse<SchemeTerms>>

        /**
         * depositAmount and cust_terms are strings, so no numeric formatting happens on this side.
         * A caller passing "50000" produces depositAmount=50000 exactly.
         */
        @GET("api/SchemeTime/GetRtlSchemeInstallments")
        fun callSchemeInstallments(
            @Header("Authorization") authorization: String,
            @Query("product_id") productId: String,
            @Query("depositAmount") depositAmount: String,
            @Query("branch_id") branchId: String,
            @Query("cust_terms") custTerms: String
        ): Call<EKYCApiResponse<SchemeInstallments>>


        /**
         * divisionId is substituted into the path, so division 3 requests api/District/3.
         * callAllDistricts hits the same base path with no segment.
         */
        @GET("api/District/{divisionId}")
        fun callDistricts(@Path("divisionId") divisionId: Long): Call<EKYCApiResponse<List<District>>>

        @GET("api/District")
        fun callAllDistricts(): Call<EKYCApiResponse<List<District>>>

        /**
         * Path-based like callDistricts: district 7 requests api/Thana/7.
         */
        @GET("api/Thana/{districtId}")
        fun callThanas(@Path("districtId") districtId: Long): Call<EKYCApiResponse<List<Thana>>>

        @GET("api/Bank/GetBranchOfOtherBank")
        fun callOtherBankBranch(@Query("bankId") bankId: String): Call<EKYCApiResponse<List<BankBranch>>>

        @GET("api/OptionsList/GetListOfGenders")
        fun callGenders(): Call<EKYCApiResponse<List<Gender>>>

        @GET("api/OptionsList/GetListOfProfession")
        fun callProfessions(): Call<EKYCApiResponse<List<Profession>>>

        @GET("api/OptionsList/GetListOfRelationships")
        fun callRelationships(): Call<EKYCApiResponse<List<Relationship>>>

        @GET("api/Branch")
        fun callBankBranch(): Call<EKYCApiResponse<List<BankBranch>>>

        /**
         * The service type id is a string query value, so it reaches the server exactly as the
         * caller formats it.
         */
        @GET("api/Branch/GetBranchByServiceType")
        fun callBankBranchByServiceTypeID(
            @Query("serviceTypeID") serviceTypeID: String
        ): Call<EKYCApiResponse<List<BankBranch>>>

        /**
         * Note the argument order, district first and product second. Both are strings, while the
         * similar service-type endpoint below takes the district as a Long.
         */
        @GET("api/Branch/GetBranchByProductAndDistrictType")
        fun callBranchByProductAndDistrictType(
            @Query("districtID") districtId: String,
            @Query("productID") productId: String,
        ): Call<EKYCApiResponse<List<BankBranch>>>

        /**
         * districtId is a Long here, and Retrofit writes it as decimal text, so 42 becomes
         * districtID=42.
         */
        @GET("api/Branch/GetBranchByServiceAndDistrictType")
        fun callBranchbyDistrictAndServiceType(
            @Query("serviceTypeID") serviceTypeID: String,
            @Query("districtID") districtId: Long,
        ): Call<EKYCApiResponse<List<BankBranch>>>

        /**
         * The channel is fixed in the path here. callProductsBM instead sends the channel as a
         * channelName query parameter on api/Product.
         */
        @GET("api/Product/MOB")
        fun callProducts(): Call<EKYCApiResponse<List<Product>>>

        @GET("api/Product")
        fun callProductsBM(
            @Query("channelName") channelName: String,
            @Query("serviceTypeID") serviceTypeID: String,
        ): Call<EKYCApiResponse<List<Product>>>

        @GET("api/Product/GetCoreProductType")
        fun callCoreProductsBDFin(): Call<EKYCApiResponse<List<Product>>>

        /**
         * Three query values are combined, and the channel is caller-supplied rather than fixed as
         * in fetchProductsBM.
         */
        @GET("api/Product/productType")
        fun callProductsBDFin(
            @Query("channelName") channelName: String,
            @Query("serviceTypeID") serviceTypeID: String,
            @Query("productType") productType: String,
        ): Call<EKYCApiResponse<List<Product>>>

        /**
         * productId is an Int placed into the path, so product 15 requests api/Document/15.
         */
        @GET("api/Document/{productId}")
        fun callDocuments(@Path("productId") productId: Int): Call<EKYCApiResponse<List<Document>>>

        @GET("api/OptionsList/GetListOfFatkaQuestions")
        fun callFatkas(): Call<EKYCApiResponse<List<Fatca>>>

        /**
         * Requires the authorization header plus product, deposit amount and branch, and returns
         * one SchemeAccDetails object rather than a list.
         */
        @GET("api/SchemeTime/GetRtlSchemeParamAll")
        fun callSchemeProductDetails(
            @Header("Authorization") authorization: String,
            @Query("product_id") productId: String,
            @Query("depositAmount") depositAmount: String,
            @Query("branch_id") branchId: String,
        ): Call<EKYCApiResponse<SchemeAccDetails>>

        /**
         * The payload is a single Boolean for the given product and branch.
         */
        @GET("api/SchemeTime/GetSchemeProductInfo")
        fun callSchemeProductInfo(
            @Header("Authorization") authorization: String,
            @Query("product_id") productId: String,
            @Query("branch_id") branchId: String,
        ): Call<EKYCApiResponse<Boolean>>

        /**
         * Same query shape as callSchemeProductInfo but decoded into a TimeInfo object.
         */
        @GET("api/SchemeTime/GetTimeProductInfo")
        fun callTimeProductInfo(
            @Header("Authorization") authorization: String,
            @Query("product_id") productId: String,
            @Query("branch_id") branchId: String,
        ): Call<EKYCApiResponse<TimeInfo>>

        /**
         * The Kotlin parameter is named depositAmount, but the server sees the query key
         * principal_amnt. It is the annotation value, not the parameter name, that forms the
         * request.
         */
        @GET("api/SchemeTime/GetRtlTimeParamAll")
        fun callTimeProductDetails(
            @Header("Authorization") authorization: String,
            @Query("product_id") productId: String,
            @Query("branch_id") branchId: String,
            @Query("terms") terms: String,
            @Query("principal_amnt") depositAmount: String
        ): Call<EKYCApiResponse<TimeAccDetails>>


        /**
         * channel is typed Any, so Retrofit sends its string form. fetchStepsSequence always
         * passes a String here.
         */
        @GET("api/AppSettings/GetWorkflowSequence")
        fun callStepsSequence(@Query("channel") channel: Any): Call<EKYCApiResponse<List<StepsSequence>>>

        @GET("api/OptionsList/GetListOfNomineeIdType")
        fun callIdType(): Call<EKYCApiResponse<List<NomineeIdType>>>

        /**
         * Only an authorization header is sent; no query parameters.
         */
        @GET("api/SSLCommerz/GetSSLAmountDetails")
        fun callSSLAmountDetails(@Header("Authorization") authorization: String): Call<EKYCApiResponse<SslAmountDetails>>

        /**
         * The payload is a single string for the authorized user.
         */
        @GET("api/SSLCommerz/InitializeSSlCommerz")
        fun callInitializeSSlCommerz(@Header("Authorization") authorization: String): Call<EKYCApiResponse<String>>

        /**
         * This endpoint and the four after it all return CBSDivision lists. Each is keyed by one
         * parent id named in its query parameter.
         */
        @GET("api/Division/GetCBSDivision")
        fun callCBSDivision(@Query("countryId") countryId: String): Call<EKYCApiResponse<List<CBSDivision>>>

        @GET("api/District/GetCBSDistrict")
        fun callCBSDistrict(@Query("divisionId") divisionId: String): Call<EKYCApiResponse<List<CBSDivision>>>

        /**
         * isUpozila is text passed through unchanged, so the caller decides its exact spelling.
         */
        @GET("api/Thana/GetUpozilaOrCityCorporation")
        fun callUpozilaOrCityCorporation(
            @Query("districtId") districtId: String,
            @Query("isUpozila") isUpozila: String
        ): Call<EKYCApiResponse<List<CBSDivision>>>

        @GET("api/Thana/GetUnionOrMunicipality")
        fun callUnionOrMunicipality(@Query("upozilaId") upozilaId: String): Call<EKYCApiResponse<List<CBSDivision>>>

        @GET("api/Thana/GetPoliceStation")
        fun callPoliceStation(@Query("cityCorpId") cityCorpId: String): Call<EKYCApiResponse<List<CBSDivision>>>

        /**
         * Like isUpozila above, isVillage goes out as the caller's raw string.
         */
        @GET("api/Thana/GetVillageOrWard")
        fun callVillageOrWard(
            @Query("unionOrMunicId") unionOrMunicId: String,
            @Query("isVillage") isVillage: String
        ): Call<EKYCApiResponse<List<CBSDivision>>>

        /**
         * The product list is decoded into EkycResponseRakub items rather than Product.
         */
        @GET("api/Product/GetProductsServiceTypeWiseGroupWise")
        fun callProductsRakub(
            @Query("channelName") channelName: String,
            @Query("serviceTypeID") serviceTypeID: String,
        ): Call<EKYCApiResponse<List<EkycResponseRakub>>>

        /**
         * Declared identically to callListOfAnyOption, with the same path, parameter and payload
         * type. Both methods produce the same request for the same optionName.
         */
        @GET("api/OptionsList/GetListOfAnyOption")
        fun callAnyOptionForMIDAS(@Query("optionName") optionName: String): Call<EKYCApiResponse<List<AnyOption>>>

        /**
         * Both ids are Long values written as decimal query text; the Kotlin name upozilaId maps
         * to the key upazilaId.
         */
        @GET("api/Thana/GetUnionByDistrictUpazila")
        fun callUnionByDistrictUpazilla(
            @Query("districtId") districtId: Long,
            @Query("upazilaId") upozilaId: Long,
        ): Call<EKYCApiResponse<List<Union>>>

        /**
         * Same parameters as the union lookup, but decoded into PostOffice items.
         */
        @GET("api/Thana/GetPostOfficeByDistrictUpazila")
        fun callPostOfficeByDistrictUpazilla(
            @Query("districtId") districtId: Long,
            @Query("upazilaId") upozilaId: Long,
        ): Call<EKYCApiResponse<List<PostOffice>>>

        @GET("api/OptionsList/GetListOfAnyOption")
        fun callListOfAnyOption(@Query("optionName") optionName: String): Call<EKYCApiResponse<List<AnyOption>>>
    }

    /**
     * Plain fetch method pattern, with no connectivity check and no dialog. If mRetrofit is null,
     * the safe calls stop early, no request is sent, and the listener is never called. Otherwise
     * enqueue returns at once and ReligionsCallback later receives the outcome.
     */
    fun fetchReligions(listener: OnFetchDataListener<List<Religion>>) {
        // A new proxy is created on every fetch; this class caches no interface instance.
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callReligions()
        call?.enqueue(ReligionsCallback(listener))
    }

    fun fetchKycNetWorth(listener: OnFetchDataListener<List<KycNetWorth>>) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callKycNetWorth()
        call?.enqueue(KycNetWorthCallback(listener))
    }

    /**
     * The four snake-case arguments are forwarded in the same order to the matching query keys,
     * with the listener last.
     */
    fun fetchMaturityDate(
        trm_fxd_no: Int,
        mat_dt_cal_flag: String,
        trm_freq: String,
        pbranch_id: String,
        listener: OnFetchDataListener<String>
    ) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callMaturityDate(trm_fxd_no, mat_dt_cal_flag, trm_freq, pbranch_id)
        call?.enqueue(MaturityDateCallback(listener))
    }

    fun fetchDivisions(listener: OnFetchDataListener<List<Division>>) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callDivisions()
        call?.enqueue(DivisionsCallback(listener))
    }

    /**
     * optionName is sent unchanged as the query value; the result is typed as a Division list by
     * the interface method it calls.
     */
    fun fetchSpecificDivisionforRakub(optionName: String, listener: OnFetchDataListener<List<Division>>) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callSpecificDivisionforRakub(optionName)
        call?.enqueue(SpecificDivisionforRakubCallback(listener))
    }

    /**
     * The listener comes last here. Several methods further down take it first, so positional call
     * sites must follow each signature.
     */
    fun fetchDistricts(divisionId: Long, listener: OnFetchDataListener<List<District>>) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callDistricts(divisionId)
        call?.enqueue(DistrictsCallback(listener))
    }

    fun fetchAllDistricts(listener: OnFetchDataListener<List<District>>) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callAllDistricts()
        call?.enqueue(AllDistrictsCallback(listener))
    }

    fun fetchThanas(districtId: Long, listener: OnFetchDataListener<List<Thana>>) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callThanas(districtId)
        call?.enqueue(ThanasCallback(listener))
    }

    fun fetchOtherBanks(listener: OnFetchDataListener<List<BankBranch>>) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callOtherBank()
        call?.enqueue(OtherBanksCallback(listener))
    }

    /**
     * The listener comes first and the two ids follow, in the same order as the interface method.
     */
    fun fetchRoutingNo(listener: OnFetchDataListener<String>, bankId: String, branchId: String) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callRoutingNo(bankId, branchId)
        call?.enqueue(RoutingNoCallback(listener))
    }

    fun fetchSchemeTerms(
        listener: OnFetchDataListener<SchemeTerms>,
        authorization: String,
        productId: String,
        branchId: String
    ) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callSchemeTerms(authorization, productId, branchId)
        call?.enqueue(SchemeTermsCallback(listener))
    }

    /**
     * The five strings go through untouched. cust_terms becomes the cust_terms query value, and
     * nothing here validates or converts amounts.
     */
    fun fetchSchemeInstallments(
        listener: OnFetchDataListener<SchemeInstallments>,
        authorization: String,
        productId: String,
        depositAmount: String,
        branchId: String,
        cust_terms: String
    ) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callSchemeInstallments(
            authorization,
            productId,
            depositAmount,
            branchId,
            cust_terms
        )
        call?.enqueue(SchemeInstallmentsCallback(listener))
    }

    /**
     * bankId is typically taken from a BankBranch returned by fetchOtherBanks, though nothing here
     * enforces that.
     */
    fun fetchOtherBankBranch(listener: OnFetchDataListener<List<BankBranch>>, bankId: String) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callOtherBankBranch(bankId)
        call?.enqueue(OtherBankBranchCallback(listener))
    }

    fun fetchGenders(listener: OnFetchDataListener<List<Gender>>) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callGenders()
        call?.enqueue(GendersCallback(listener))
    }

    fun fetchProfessions(listener: OnFetchDataListener<List<Profession>>) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callProfessions()
        call?.enqueue(ProfessionsCallback(listener))
    }

    fun fetchRelationships(listener: OnFetchDataListener<List<Relationship>>) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callRelationships()
        call?.enqueue(RelationshipsCallback(listener))
    }

    fun fetchBankBranch(listener: OnFetchDataListener<List<BankBranch>>) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callBankBranch()
        call?.enqueue(BankBranchCallback(listener))
    }

    /**
     * Unguarded like the methods above it. With no network the request fails inside Retrofit, and
     * how that reaches the listener depends on BranchByServiceTypeIDCallback.
     */
    fun fetchBranchByServiceTypeID(
        serviceTypeID: String,
        listener: OnFetchDataListener<List<BankBranch>>
    ) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callBankBranchByServiceTypeID(serviceTypeID)
        call?.enqueue(BranchByServiceTypeIDCallback(listener))
    }

    /**
     * Guarded pattern: connectivity is checked before anything is built. Offline, the listener
     * gets didError with the localized message and returns, so neither a request nor a dialog
     * exists.
     */
    fun fetchProducts(listener: OnFetchDataListener<List<Product>>) {
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callProducts()
        // The dialog is shown just before enqueue and passed to ProductsCallback together with the
        // listener. This method keeps no reference to it and never dismisses it.
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(ProductsCallback(dialog, listener))
    }

    /**
     * Same guarded pattern as fetchProducts, ending in FatkasCallback.
     */
    fun fetchFatkas(listener: OnFetchDataListener<List<Fatca>>) {
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callFatkas()
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(FatkasCallback(dialog, listener))
    }

    /**
     * The channel name is fixed to "MOB", so callers choose only the service type. For example,
     * serviceTypeID "2" yields channelName=MOB&serviceTypeID=2.
     */
    fun fetchProductsBM(listener: OnFetchDataListener<List<Product>>, serviceTypeID: String) {
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callProductsBM("MOB", serviceTypeID)
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(ProductsBMCallback(dialog, listener))
    }

    /**
     * No parameters are sent; the guard and dialog work as in fetchProducts.
     */
    fun fetchCoreProductsBDFin(listener: OnFetchDataListener<List<Product>>) {
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callCoreProductsBDFin()
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(CoreProductsBDFinCallback(dialog, listener))
    }

    /**
     * Unlike fetchProductsBM, the channel name is taken from the caller rather than fixed.
     */
    fun fetchProductsBDFin(
        listener: OnFetchDataListener<List<Product>>,
        channelName: String,
        serviceTypeID: String,
        productType: String
    ) {
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callProductsBDFin(channelName, serviceTypeID, productType)
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(ProductsBDFinCallback(dialog, listener))
    }

    /**
     * The guard, then a path request for the product id, then the dialog.
     */
    fun fetchDocumentList(listener: OnFetchDataListener<List<Document>>, productId: Int) {
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callDocuments(productId)
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(DocumentListCallback(dialog, listener))
    }

    /**
     * Arguments are forwarded in interface order: token, product, amount, branch. The result is a
     * single SchemeAccDetails passed to SchemeDetailsCallback.
     */
    fun fetchSchemeDetails(
        listener: OnFetchDataListener<SchemeAccDetails>,
        accessToken: String,
        product_id: String,
        depositAmtount: String,
        branch_id: String
    ) {
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call =
            apiInterface?.callSchemeProductDetails(
                accessToken,
                product_id,
                depositAmtount,
                branch_id
            )
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(SchemeDetailsCallback(dialog, listener))
    }

    /**
     * terms precedes principal_amnt here and in the interface, so the positions line up without
     * reordering.
     */
    fun fetchTimeDetails(
        listener: OnFetchDataListener<TimeAccDetails>,
        accessToken: String,
        product_id: String,
        branch_id: String,
        terms: String,
        principal_amnt: String
    ) {
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call =
            apiInterface?.callTimeProductDetails(
                accessToken,
                product_id,
                branch_id,
                terms,
                principal_amnt
            )
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(TimeDetailsCallback(dialog, listener))
    }

    /**
     * The payload is a Boolean, so the listener receives a yes/no answer rather than a list.
     */
    fun fetchSchemeProductInfo(
        listener: OnFetchDataListener<Boolean>,
        accessToken: String,
        product_id: String,
        branch_id: String
    ) {
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call =
            apiInterface?.callSchemeProductInfo(
                accessToken,
                product_id,
                branch_id
            )
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(SchemeProductInfoCallback(dialog, listener))
    }

    /**
     * The same guarded shape as fetchSchemeProductInfo, but the result is a TimeInfo object.
     */
    fun fetchTimeProductInfo(
        listener: OnFetchDataListener<TimeInfo>,
        accessToken: String,
        product_id: String,
        branch_id: String
    ) {
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callTimeProductInfo(accessToken, product_id, branch_id)
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(TimeProductInfoCallback(dialog, listener))
    }

    /**
     * Here the call is built before the connectivity check. Offline, that unsent call is simply
     * discarded, because a Retrofit Call does nothing until it is executed or enqueued.
     */
    fun fetchStepsSequence(channel: String, listener: OnFetchDataListener<List<StepsSequence>>) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callStepsSequence(channel)
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        // The dialog appears only after the check passes, so offline callers never see it.
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(StepsSequenceCallback(dialog, listener))
    }

    /**
     * Guarded but shows no dialog. IdTypeCallback receives only the listener, which differs from
     * the other guarded methods except the two branch lookups below.
     */
    fun fetchIdType(listener: OnFetchDataListener<List<NomineeIdType>>) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callIdType()
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        call?.enqueue(IdTypeCallback(listener))
    }

    /**
     * The listener comes first, then serviceTypeID and the Long districtId, matching the interface
     * parameter order.
     */
    fun fetchBranchbyDistrictIdandServiceType(
        listener: OnFetchDataListener<List<BankBranch>>,
        serviceTypeID: String, districtId: Long
    ) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call =
            apiInterface?.callBranchbyDistrictAndServiceType(serviceTypeID, districtId)
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        call?.enqueue(BranchbyDistrictIdandServiceTypeCallback(listener))
    }

    /**
     * Both ids are strings here and are forwarded as district then product. The guard runs after
     * the call is built, and no dialog is shown.
     */
    fun fetchBranchByProductAndDistrictType(
        listener: OnFetchDataListener<List<BankBranch>>,
        districtId: String,
        productId: String
    ) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callBranchByProductAndDistrictType(districtId, productId)
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        call?.enqueue(BranchByProductAndDistrictTypeCallback(listener))
    }

    /**
     * The token goes into the Authorization header; after the guard, a dialog is shown and handed
     * to SSLAmountDetailsCallback.
     */
    fun fetchSSLAmountDetails(listener: OnFetchDataListener<SslAmountDetails>, accessToken: String) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callSSLAmountDetails(accessToken)
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(SSLAmountDetailsCallback(dialog, listener))
    }

    /**
     * Same flow as fetchSSLAmountDetails, but the payload is one string delivered through
     * InitializeSSlCommerzCallback.
     */
    fun fetchInitializeSSlCommerz(listener: OnFetchDataListener<String>, accessToken: String) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callInitializeSSlCommerz(accessToken)
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(InitializeSSlCommerzCallback(dialog, listener))
    }

    /**
     * countryId may be null. Kotlin's toString on a null reference yields the text "null", and
     * that text is what is then sent as countryId.
     */
    fun fetchCBSDivision(
        listener: OnFetchDataListener<List<CBSDivision>>,
        countryId: String?
    ) {
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callCBSDivision(countryId.toString())
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(CBSDivisionCallback(dialog, listener))
    }

    /**
     * The first of the CBS hierarchy lookups that share the guard, dialog and callback pattern.
     */
    fun fetchCBSDistrict(
        listener: OnFetchDataListener<List<CBSDivision>>,
        divisionId: String
    ) {
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callCBSDistrict(divisionId)
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(CBSDistrictCallback(dialog, listener))
    }

    /**
     * The Kotlin name isUpazila is forwarded to the query key isUpozila with its text unchanged.
     */
    fun fetchUpazilaOrCityCorporation(
        listener: OnFetchDataListener<List<CBSDivision>>,
        districtId: String,
        isUpazila: String
    ) {
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callUpozilaOrCityCorporation(districtId, isUpazila)
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(UpazilaOrCityCorporationCallback(dialog, listener))
    }

    /**
     * The single id is forwarded under the key upozilaId.
     */
    fun fetchUnionOrMunicipality(
        listener: OnFetchDataListener<List<CBSDivision>>,
        upozilaId: String
    ) {
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callUnionOrMunicipality(upozilaId)
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(UnionOrMunicipalityCallback(dialog, listener))
    }

    /**
     * The city corporation id is sent as cityCorpId, and the result comes back as CBSDivision
     * items like the other CBS lookups.
     */
    fun fetchPoliceStation(
        listener: OnFetchDataListener<List<CBSDivision>>,
        cityCorpId: String
    ) {
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callPoliceStation(cityCorpId)
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(PoliceStationCallback(dialog, listener))
    }

    /**
     * Both arguments go through unchanged, the flag included, and the dialog is passed to
     * VillageOrWardCallback.
     */
    fun fetchVillageOrWard(
        listener: OnFetchDataListener<List<CBSDivision>>,
        unionOrMunicId: String,
        isVillage: String
    ) {
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callVillageOrWard(unionOrMunicId, isVillage)
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(VillageOrWardCallback(dialog, listener))
    }

    /**
     * As in fetchProductsBM, the channel is fixed to "MOB", but the payload type is
     * EkycResponseRakub.
     */
    fun fetchProductsRakub(listener: OnFetchDataListener<List<EkycResponseRakub>>, serviceTypeID: String) {
        if (!NetUtils.isOnline(mContext)) {
            listener.didError(mContext?.getString(R.string.please_connect_to_internet))
            return
        }
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callProductsRakub("MOB", serviceTypeID)
        val dialog = WaitingDialog.show(mContext)
        call?.enqueue(ProductsRakubCallback(dialog, listener))
    }

    /**
     * Unguarded and without a dialog. It produces the same request as fetchListOfAnyOption for the
     * same optionName and differs only in the callback class it enqueues.
     */
    fun fetchAnyOptionForMIDAS(optionName: String, listener: OnFetchDataListener<List<AnyOption>>) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callAnyOptionForMIDAS(optionName)
        call?.enqueue(AnyOptionForMIDASCallback(listener))
    }

    /**
     * The listener comes last. Both Long ids pass straight through to the union endpoint.
     */
    fun fetchUnionByDistrictUpazilla(
        districtId: Long,
        upazillaId: Long,
        listener: OnFetchDataListener<List<Union>>
    ) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callUnionByDistrictUpazilla(districtId, upazillaId)
        call?.enqueue(UnionByDistrictUpazillaCallback(listener))
    }

    /**
     * Same inputs as fetchUnionByDistrictUpazilla, but routed to the post office endpoint and its
     * own callback.
     */
    fun fetchPostOfficeByDistrictUpazilla(
        districtId: Long,
        upazillaId: Long,
        listener: OnFetchDataListener<List<PostOffice>>
    ) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callPostOfficeByDistrictUpazilla(districtId, upazillaId)
        call?.enqueue(PostOfficeByDistrictUpazillaCallback(listener))
    }

    /**
     * The generic option lookup: optionName selects the list server-side, with no connectivity
     * check and no dialog.
     */
    fun fetchListOfAnyOption(optionName: String, listener: OnFetchDataListener<List<AnyOption>>) {
        val apiInterface = mRetrofit?.create(OptionListInterface::class.java)
        val call = apiInterface?.callListOfAnyOption(optionName)
        call?.enqueue(ListOfAnyOptionCallback(listener))
    }

}

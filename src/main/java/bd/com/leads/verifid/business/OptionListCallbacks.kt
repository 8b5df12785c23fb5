/*
 * Adapts Retrofit replies wrapped in EKYCApiResponse to the app's OnFetchDataListener.
 * OptionListCallback does all the work; each subclass only fixes the result type and chooses
 * whether a waiting dialog is closed. The dialog is dismissed before the listener runs on every
 * path, so no outcome leaves it showing. The envelope's status is passed through without being
 * checked, so each listener decides what counts as success, as the BO and scheme screens do by
 * comparing it with APIStatus.OK.
 */
package bd.com.leads.verifid.business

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
import bd.com.leads.verifid.utilities.WaitingDialog

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Hands an option-list reply to the listener as result, status and message, closing the waiting
 * dialog (when there is one) first. Transport failures and non-2xx codes go to didError.
 */
open class OptionListCallback<T>(
    private val dialog: WaitingDialog?,
    private val listener: OnFetchDataListener<T>
) : Callback<EKYCApiResponse<T>> {
    /**
     * Transport failures, such as a timeout or no network, arrive here. The throwable's message,
     * which may be null, becomes the error text.
     */
    override fun onFailure(call: Call<EKYCApiResponse<T>>, t: Throwable) {
        dialog?.dismiss()
        listener.didError(t.message)
    }

    /**
     * Every reply that reached the server comes here, whatever its HTTP code; the code then splits
     * it into error or data delivery.
     */
    override fun onResponse(call: Call<EKYCApiResponse<T>>, response: Response<EKYCApiResponse<T>>) {
        dialog?.dismiss()
        // A non-2xx code, for example 500, goes to didError with the HTTP reason phrase, and the
        // body is never read.
        if (!response.isSuccessful) {
            listener.didError(response.message())
            return
        }
        // A 2xx reply with no body reaches onFetchData with result, status and message all null,
        // so listeners must handle all three being null together.
        val body = response.body()
        listener.onFetchData(body?.result, body?.status, body?.message)
    }
}

/**
 * Subclasses that take only a listener pass a null dialog, so these lookups have nothing to
 * dismiss when they finish.
 */
class ReligionsCallback(listener: OnFetchDataListener<List<Religion>>) : OptionListCallback<List<Religion>>(null, listener)
class KycNetWorthCallback(listener: OnFetchDataListener<List<KycNetWorth>>) : OptionListCallback<List<KycNetWorth>>(null, listener)
/**
 * Here the result is a single String rather than a list, so the listener gets one value or null.
 */
class MaturityDateCallback(listener: OnFetchDataListener<String>) : OptionListCallback<String>(null, listener)
class DivisionsCallback(listener: OnFetchDataListener<List<Division>>) : OptionListCallback<List<Division>>(null, listener)
class SpecificDivisionforRakubCallback(listener: OnFetchDataListener<List<Division>>) : OptionListCallback<List<Division>>(null, listener)
class DistrictsCallback(listener: OnFetchDataListener<List<District>>) : OptionListCallback<List<District>>(null, listener)
class AllDistrictsCallback(listener: OnFetchDataListener<List<District>>) : OptionListCallback<List<District>>(null, listener)
class ThanasCallback(listener: OnFetchDataListener<List<Thana>>) : OptionListCallback<List<Thana>>(null, listener)
class OtherBanksCallback(listener: OnFetchDataListener<List<BankBranch>>) : OptionListCallback<List<BankBranch>>(null, listener)
class RoutingNoCallback(listener: OnFetchDataListener<String>) : OptionListCallback<String>(null, listener)
class SchemeTermsCallback(listener: OnFetchDataListener<SchemeTerms>) : OptionListCallback<SchemeTerms>(null, listener)
class SchemeInstallmentsCallback(listener: OnFetchDataListener<SchemeInstallments>) : OptionListCallback<SchemeInstallments>(null, listener)
class OtherBankBranchCallback(listener: OnFetchDataListener<List<BankBranch>>) : OptionListCallback<List<BankBranch>>(null, listener)
class GendersCallback(listener: OnFetchDataListener<List<Gender>>) : OptionListCallback<List<Gender>>(null, listener)
class ProfessionsCallback(listener: OnFetchDataListener<List<Profession>>) : OptionListCallback<List<Profession>>(null, listener)
class RelationshipsCallback(listener: OnFetchDataListener<List<Relationship>>) : OptionListCallback<List<Relationship>>(null, listener)
class BankBranchCallback(listener: OnFetchDataListener<List<BankBranch>>) : OptionListCallback<List<BankBranch>>(null, listener)
class BranchByServiceTypeIDCallback(listener: OnFetchDataListener<List<BankBranch>>) : OptionListCallback<List<BankBranch>>(null, listener)
/**
 * Subclasses that take a WaitingDialog require a non-null one, and the base dismisses it when the
 * reply or the failure arrives.
 */
class ProductsCallback(dialog: WaitingDialog, listener: OnFetchDataListener<List<Product>>) : OptionListCallback<List<Product>>(dialog, listener)
class FatkasCallback(dialog: WaitingDialog, listener: OnFetchDataListener<List<Fatca>>) : OptionListCallback<List<Fatca>>(dialog, listener)
class ProductsBMCallback(dialog: WaitingDialog, listener: OnFetchDataListener<List<Product>>) : OptionListCallback<List<Product>>(dialog, listener)
class CoreProductsBDFinCallback(dialog: WaitingDialog, listener: OnFetchDataListener<List<Product>>) : OptionListCallback<List<Product>>(dialog, listener)
class ProductsBDFinCallback(dialog: WaitingDialog, listener: OnFetchDataListener<List<Product>>) : OptionListCallback<List<Product>>(dialog, listener)
class DocumentListCallback(dialog: WaitingDialog, listener: OnFetchDataListener<List<Document>>) : OptionListCallback<List<Document>>(dialog, listener)
/**
 * The result is one SchemeAccDetails object holding the offer list, not a bare list.
 */
class SchemeDetailsCallback(dialog: WaitingDialog, listener: OnFetchDataListener<SchemeAccDetails>) : OptionListCallback<SchemeAccDetails>(dialog, listener)
class TimeDetailsCallback(dialog: WaitingDialog, listener: OnFetchDataListener<TimeAccDetails>) : OptionListCallback<TimeAccDetails>(dialog, listener)
/**
 * The result is a Boolean wrapped in the same envelope; a missing body still reaches the listener
 * as null.
 */
class SchemeProductInfoCallback(dialog: WaitingDialog, listener: OnFetchDataListener<Boolean>) : OptionListCallback<Boolean>(dialog, listener)
class TimeProductInfoCallback(dialog: WaitingDialog, listener: OnFetchDataListener<TimeInfo>) : OptionListCallback<TimeInfo>(dialog, listener)
class StepsSequenceCallback(dialog: WaitingDialog, listener: OnFetchDataListener<List<StepsSequence>>) : OptionListCallback<List<StepsSequence>>(dialog, listener)
class IdTypeCallback(listener: OnFetchDataListener<List<NomineeIdType>>) : OptionListCallback<List<NomineeIdType>>(null, listener)
class BranchbyDistrictIdandServiceTypeCallback(listener: OnFetchDataListener<List<BankBranch>>) : OptionListCallback<List<BankBranch>>(null, listener)
class BranchByProductAndDistrictTypeCallback(listener: OnFetchDataListener<List<BankBranch>>) : OptionListCallback<List<BankBranch>>(null, listener)
class SSLAmountDetailsCallback(dialog: WaitingDialog, listener: OnFetchDataListener<SslAmountDetails>) : OptionListCallback<SslAmountDetails>(dialog, listener)
class InitializeSSlCommerzCallback(dialog: WaitingDialog, listener: OnFetchDataListener<String>) : OptionListCallback<String>(dialog, listener)
/**
 * These regional lookups all return CBSDivision lists and share the same dialog handling, whatever
 * area level they cover.
 */
class CBSDivisionCallback(dialog: WaitingDialog, listener: OnFetchDataListener<List<CBSDivision>>) : OptionListCallback<List<CBSDivision>>(dialog, listener)
class CBSDistrictCallback(dialog: WaitingDialog, listener: OnFetchDataListener<List<CBSDivision>>) : OptionListCallback<List<CBSDivision>>(dialog, listener)
class UpazilaOrCityCorporationCallback(dialog: WaitingDialog, listener: OnFetchDataListener<List<CBSDivision>>) : OptionListCallback<List<CBSDivision>>(dialog, listener)
class UnionOrMunicipalityCallback(dialog: WaitingDialog, listener: OnFetchDataListener<List<CBSDivision>>) : OptionListCallback<List<CBSDivision>>(dialog, listener)
class PoliceStationCallback(dialog: WaitingDialog, listener: OnFetchDataListener<List<CBSDivision>>) : OptionListCallback<List<CBSDivision>>(dialog, listener)
class VillageOrWardCallback(dialog: WaitingDialog, listener: OnFetchDataListener<List<CBSDivision>>) : OptionListCallback<List<CBSDivision>>(dialog, listener)
class ProductsRakubCallback(dialog: WaitingDialog, listener: OnFetchDataListener<List<EkycResponseRakub>>) : OptionListCallback<List<EkycResponseRakub>>(dialog, listener)
/**
 * Generic option lists come back as AnyOption, with no dialog to close.
 */
class AnyOptionForMIDASCallback(listener: OnFetchDataListener<List<AnyOption>>) : OptionListCallback<List<AnyOption>>(null, listener)
class UnionByDistrictUpazillaCallback(listener: OnFetchDataListener<List<Union>>) : OptionListCallback<List<Union>>(null, listener)
class PostOfficeByDistrictUpazillaCallback(listener: OnFetchDataListener<List<PostOffice>>) : OptionListCallback<List<PostOffice>>(null, listener)
class ListOfAnyOptionCallback(listener: OnFetchDataListener<List<AnyOption>>) : OptionListCallback<List<AnyOption>>(null, listener)

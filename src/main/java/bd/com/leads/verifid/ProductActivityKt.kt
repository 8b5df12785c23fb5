/*
 * Declares top-level mutable properties, compiled into a ProductActivityKt class, holding
 * process-wide state: the chosen language and its dialog index, the service type, the grid column
 * count, and the product lists that ProductActivity rebuilds.
 */
@file:JvmName("ProductActivityKt")

package bd.com.leads.verifid

import bd.com.leads.verifid.models.CustomerAddInfoDetail
import bd.com.leads.verifid.models.ParamListOtherBanksRequest
import bd.com.leads.verifid.models.ProductList
import bd.com.leads.verifid.models.RegularOnBoarding

    var checkedItem = 0
    var gEKYCInfo: RegularOnBoarding = RegularOnBoarding()
    var gTransactionModel: ParamListOtherBanksRequest = ParamListOtherBanksRequest()
    var customerInfoAdd =  CustomerAddInfoDetail()
    var lang: String = ""
    var serviceTypeID: String = ""
    var current: String = ""
    var spanCount = 1
    var productGroupName = ArrayList<ProductList>()
    var productName = ArrayList<ProductList>()

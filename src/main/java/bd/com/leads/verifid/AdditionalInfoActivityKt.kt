/*
 * Holds FATCA answers at package level as one object, a list, and a string-keyed map.
 */
@file:JvmName("AdditionalInfoActivityKt")

package bd.com.leads.verifid

import bd.com.leads.verifid.models.FatcaAnswersRequest

var fatcaAnswer = FatcaAnswersRequest()
var fatcaAnswersArray = ArrayList<FatcaAnswersRequest>()
var fatcaAnswerMap = HashMap<String, FatcaAnswersRequest>()

/*
 * Keeps the generic type of a response holding a list of ChequeLeafJsonModel entries in a Gson
 * TypeToken, so Gson can deserialize the list elements.
 */
package com.norsavio.touchlibrary.acsummary.business

import com.google.gson.reflect.TypeToken
import com.norsavio.touchlibrary.acsummary.models.ChequeLeafJsonModel
import com.norsavio.touchlibrary.models.APIResponse

internal class ChequeUsedListResponseType : TypeToken<APIResponse<List<ChequeLeafJsonModel?>?>?>()

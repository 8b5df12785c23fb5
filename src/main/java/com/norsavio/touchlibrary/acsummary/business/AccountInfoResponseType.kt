/*
 * Wraps the generic type APIResponse<AccInfoResponse?>? in a Gson TypeToken so the nested type
 * arguments are kept for deserialization.
 */
package com.norsavio.touchlibrary.acsummary.business

import com.google.gson.reflect.TypeToken
import com.norsavio.touchlibrary.acsummary.models.AccInfoResponse
import com.norsavio.touchlibrary.models.APIResponse

class AccountInfoResponseType : TypeToken<APIResponse<AccInfoResponse?>?>()

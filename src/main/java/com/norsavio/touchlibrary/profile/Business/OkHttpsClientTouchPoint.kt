/*
 * Builds a new OkHttp client on each call, with 60-second connect, read and write timeouts and no
 * other settings.
 */
package com.norsavio.touchlibrary.profile.Business

import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * The OkHttp client of the Retrofit managers. Certificates are checked as usual: the trust-all
 * behaviour the name suggests is not reproduced.
 */
object OkHttpsClientTouchPoint {

    @JvmStatic
    fun getUnsafeOkHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()
}

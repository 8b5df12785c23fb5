/*
 * Holds one shared OkHttp client, built once on first use, with 60-second connect, read and write
 * timeouts.
 */
package bd.com.leads.verifid.business

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

/**
 * The HTTP client the eKYC managers start from; KycBaseManager puts the platform's TLS
 * settings on it.
 */
object OkHttpsClient {
    val unsafeOkHttpClient: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .writeTimeout(60, TimeUnit.SECONDS)
        .build()
}

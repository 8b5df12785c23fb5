/*
 * Builds the Retrofit client for the eKYC API that subclasses inherit through mContext and
 * mRetrofit. Construction first creates okHttpClient, passing OkHttpsClient.unsafeOkHttpClient
 * through withPlatformTls, and then the init block reads the base URL from a string resource. The
 * init block also attaches that client, a main-thread callback executor and the Gson and scalar
 * converters. Each instance builds its own client and Retrofit object.
 */
package bd.com.leads.verifid.business

import android.content.Context

import androidx.core.content.ContextCompat

import bd.com.leads.verifid.R

import okhttp3.OkHttpClient

import java.security.KeyStore
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

open class KycBaseManager internal constructor(context: Context?) {
    protected val mContext: Context?
    protected var mRetrofit: Retrofit?
    var okHttpClient : OkHttpClient = withPlatformTls(OkHttpsClient.unsafeOkHttpClient)

    /**
     * Returns a copy of the given client whose TLS socket factory and hostname verifier are
     * replaced by the platform defaults, while its other builder settings are kept.
     */
    private fun withPlatformTls(client: OkHttpClient): OkHttpClient {
        val trustManagerFactory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // A null KeyStore makes the factory load the system's default trusted certificates.
        trustManagerFactory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory offers no X509TrustManager, so
        // construction of the manager fails in that case.
        val trustManager =
            trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
        val sslContext = SSLContext.getInstance("TLS")
        // No key managers are given, so no client certificate is sent, and a null SecureRandom
        // selects the default source.
        sslContext.init(null, arrayOf(trustManager), null)
        return client.newBuilder()
            .sslSocketFactory(sslContext.socketFactory, trustManager)
            .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
            .build()
    }

    /**
     * This block must stay below the okHttpClient declaration, because Kotlin runs property
     * initializers and init blocks in source order, and the client must already exist when it is
     * handed to Retrofit.
     */
    init {

        mContext = context
        // context!! throws NullPointerException for a null context even though the parameter is
        // nullable. Converters are consulted in the order they are added.
        mRetrofit = Retrofit.Builder()
            .baseUrl(context!!.getString(R.string.ekyc_api_server_url))
            .client(okHttpClient)
            // Answers on the main thread, as Retrofit's Android platform does on a device.
            .callbackExecutor(ContextCompat.getMainExecutor(context))
            .addConverterFactory(GsonConverterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
    }
}

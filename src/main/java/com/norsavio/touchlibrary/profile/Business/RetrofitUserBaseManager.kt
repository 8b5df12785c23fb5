/*
 * Builds one Retrofit instance when the manager is constructed, pointed at the configured touch
 * server URL with a slash appended, so subclasses can create service interfaces from mRetrofit.
 */
package com.norsavio.touchlibrary.profile.Business

import android.content.Context
import androidx.core.content.ContextCompat

import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager
import com.norsavio.touchlibrary.commons.business.Manager
import com.norsavio.touchlibrary.settings.models.UserSettings

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

open class RetrofitUserBaseManager constructor(context: Context, userSettings: UserSettings) : Manager<Any>(context, userSettings) {


    var baseUrl: String
    var okHttpClient : OkHttpClient
    protected var mRetrofit: Retrofit? = null

    init {
        // Retrofit needs a base URL that ends in '/' so relative endpoint paths resolve beneath
        // it, and the slash is always appended.
        baseUrl = AppConfigsManager.getTouchServerUrl() + "/"
        okHttpClient = OkHttpsClientTouchPoint.getUnsafeOkHttpClient()

        // Scalars is registered before Gson because Retrofit uses the first converter factory that
        // accepts a type, so String and primitive bodies stay raw instead of being parsed by Gson.
        mRetrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            // Answers on the main thread, as Retrofit's Android platform does.
            .callbackExecutor(ContextCompat.getMainExecutor(context))
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
    }

}

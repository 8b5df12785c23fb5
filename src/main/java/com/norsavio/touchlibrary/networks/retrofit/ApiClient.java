/*
 * Builds a new Retrofit instance on every call, using Gson for bodies and the server address from
 * AppConfigsManager.
 */
package com.norsavio.touchlibrary.networks.retrofit;

import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client of the bank server at the configured address.
 */
public class ApiClient {

    public static ApiInterface getClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfigsManager.getTouchServerUrl() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiInterface.class);
    }
}

/*
 * Lazily builds one shared Retrofit client on the first request and returns that same instance on
 * every later call.
 */
package com.sybenex.vjsachdeva.retrofitclient;

import com.sybenex.vjsachdeva.common.Constant;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance on the school server, reading answers with Gson.
 */
public class RetrofitClientInstance {

    private static Retrofit retrofit;

    public static Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            // The base URL and the Gson converter are fixed at this first build, and later calls
            // reuse the cached client.
            retrofit = new Retrofit.Builder()
                    .baseUrl(Constant.API_BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}

package com.renrira.ssms.service;

import com.renrira.ssms.util.Util;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on the app's base URL.
 */
public class ServiceLoader {

    private static Retrofit retrofit;

    public static void recreate() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Util.getBaseUrl())
                .client(Util.enableTlsOnPreLollipop(new OkHttpClient.Builder()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}

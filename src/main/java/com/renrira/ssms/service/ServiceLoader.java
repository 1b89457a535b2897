package com.renrira.ssms.service;

import android.os.Handler;
import android.os.Looper;

import com.renrira.ssms.util.Util;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit services on the app's base URL; answers are handed on on the main thread.
 */
public class ServiceLoader {

    private static Retrofit retrofit;

    public static void recreate() {
        retrofit = new Retrofit.Builder()
                .baseUrl(Util.getBaseUrl())
                .client(Util.enableTlsOnPreLollipop(new OkHttpClient.Builder()).build())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static <S> S createService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}

package com.talvora.ultravideoplayerhd.model;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClient {
    /** The config server's address: the system property api.base.url, else this machine. */
    public static String getBaseUrl() {
        return System.getProperty("api.base.url", "http://127.0.0.1:8080/");
    }

    public static Retrofit getClient() {
        // Callbacks run on the main thread, where the activities touch their views.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainHandler::post)
                .build();
    }
}

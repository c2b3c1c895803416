package com.bralerex.status.app.Retrofit;

import okhttp3.OkHttpClient;

import com.bralerex.status.app.util.ApiSetting;
import com.bralerex.status.app.util.PrefsHelper;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClientSwag {
    public static Retrofit retrofit;

    // Builds a new Retrofit client with 60 second timeouts and returns the service
    public static SwUserService getInterface() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.readTimeout(60L, TimeUnit.SECONDS);
        httpClient.connectTimeout(60L, TimeUnit.SECONDS);
        // Each call builds a fresh client and overwrites this shared static field, which only ever
        // holds the most recent one.
        // The server address saved in the MYGST_API setting, if any, replaces the given one.
        String baseUrl = PrefsHelper.getSetting(ApiSetting.MYGST_API);
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl.isEmpty() ? "https://www.clipfeed.example/" : baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        return retrofit.create(SwUserService.class);
    }
}

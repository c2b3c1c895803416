package com.bralerex.status.app.Retrofit;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIClientSwag {
    public static Retrofit retrofit;

    // Builds a new Retrofit client with 60 second timeouts and returns the service
    public static SwUserService getInterface() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.F(60L, TimeUnit.SECONDS);
        httpClient.c(60L, TimeUnit.SECONDS);
        // Each call builds a fresh client and overwrites this shared static field, which only ever
        // holds the most recent one.
        retrofit = new Retrofit.Builder()
                .baseUrl("https://www.clipfeed.example/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient.build())
                .build();

        return retrofit.create(SwUserService.class);
    }
}

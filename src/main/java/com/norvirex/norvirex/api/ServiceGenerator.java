/*
 * Builds Retrofit service proxies whose OkHttp client moves each request onto the configured
 * server, then runs the caller's optional interceptor. Replies are parsed with Gson, and callbacks
 * run on the main thread.
 */
package com.norvirex.norvirex.api;

import android.os.Handler;
import android.os.Looper;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients. The server's base URL is a setting, the system property
 * "norvirex.api.url", read for every request, so a run or a test can point the app at its own
 * server.
 */
public class ServiceGenerator {

    public static final String API_URL_SETTING = "norvirex.api.url";
    private static final String DEFAULT_API_URL = "https://api.norvirex.example/";

    public static String getBaseUrl() {
        // Falls back to the built-in URL when the property is unset.
        return System.getProperty(API_URL_SETTING, DEFAULT_API_URL);
    }

    public static <S> S createService(Class<S> serviceClass) {
        return createService(serviceClass, null);
    }

    public static <S> S createService(Class<S> serviceClass, Interceptor interceptor) {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        // Only scheme, host and port come from the setting; path and query stay as Retrofit built
        // them.
        httpClient.addInterceptor(chain -> {
            HttpUrl base = HttpUrl.get(getBaseUrl());
            HttpUrl url = chain.request().url().newBuilder()
                    .scheme(base.scheme()).host(base.host()).port(base.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        });
        // Added after the rewrite, so it sees the final URL.
        if (interceptor != null) {
            httpClient.addInterceptor(interceptor);
        }
        Handler mainThread = new Handler(Looper.getMainLooper());
        // Retrofit needs a base URL to build; the interceptor above swaps its host on every call.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(DEFAULT_API_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(mainThread::post)
                .client(httpClient.build())
                .build();
        return retrofit.create(serviceClass);
    }
}

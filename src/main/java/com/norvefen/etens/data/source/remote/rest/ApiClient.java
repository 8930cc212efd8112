/*
 * Builds Retrofit service proxies for the web server address read from preferences, with Gson
 * parsing the JSON bodies and RxJava Observables as return types.
 */
package com.norvefen.etens.data.source.remote.rest;

import com.norvefen.etens.util.PreferenceUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Read once when the class is initialised, so a server address changed later in preferences is
     * not used by proxies created afterwards.
     */
    private static final String baseUrl = PreferenceUtils.getWebServer();

    private static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

    private static Retrofit.Builder retrofitBuilder =
            new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create());

    public static <S> S createService(Class<S> serviceClass) {
        // The OkHttp builder is shared, and each call sets 20-second connect and read timeouts on
        // it before building a new client.
        OkHttpClient client = httpClientBuilder
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        return retrofitBuilder.client(client).build().create(serviceClass);
    }
}

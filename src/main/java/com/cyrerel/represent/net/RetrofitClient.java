/*
 * Lazily builds one Retrofit ApiService on an OkHttp client with the same timeout for connect,
 * read and write, a request interceptor, and a logging interceptor in builds with IS_PRINT set.
 * Responses pass through a Gson converter that checks each answer, and calls are adapted to
 * RxJava2 types. getInstence is synchronized, so concurrent first callers share one instance.
 */
package com.cyrerel.represent.net;

import com.google.gson.Gson;
import com.cyrerel.represent.BuildConfig;
import com.cyrerel.represent.app.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds the one ApiService of the app, built against Constant.BASE_URL.
 */
public class RetrofitClient {
    private static RetrofitClient instance;
    private final ApiService apiService;

    private RetrofitClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(Constant.HTTP_TIME, TimeUnit.MILLISECONDS)
                .readTimeout(Constant.HTTP_TIME, TimeUnit.MILLISECONDS)
                .writeTimeout(Constant.HTTP_TIME, TimeUnit.MILLISECONDS)
                .addInterceptor(InterceptorUtil.interceptor());
        // The logging interceptor is added after the common one, so it sees each request as that
        // one changed it.
        if (BuildConfig.IS_PRINT) {
            builder.addInterceptor(InterceptorUtil.LogInterceptor());
        }
        apiService = new Retrofit.Builder()
                .baseUrl(Constant.BASE_URL)
                .client(builder.build())
                .addConverterFactory(new GsonResponseConverterFactory(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }

    public static synchronized RetrofitClient getInstence() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    public ApiService getApiService() {
        return apiService;
    }
}

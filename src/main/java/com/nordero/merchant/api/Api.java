/*
 * Keeps one lazily built Retrofit ApiService for the current base URL and a helper that subscribes
 * requests. getApiService builds the client once, with an interceptor that sets the userId and
 * userTag headers and a scalars converter, so responses arrive as strings or primitives.
 * setBaseUrl drops the cached service so the next call rebuilds it. doHttpRequest runs the
 * Observable on the io scheduler and delivers results on the main thread.
 */
package com.nordero.merchant.api;

import com.nordero.merchant.BuildConfig;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import retrofit.BaseObserver;
import retrofit.HttpSharedUtils;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Builds ApiService for the current base URL (cached until setBaseUrl) and runs requests: work on
 * the io scheduler, callbacks on the main thread. Every request carries the headers userId and
 * userTag from HttpSharedUtils.
 */
public class Api {
    private static String sBaseUrl = BuildConfig.BASE_URL;
    private static ApiService sApiService;

    /**
     * Synchronized together with setBaseUrl, so two threads never build two services or read one
     * that is half reset.
     */
    public static synchronized ApiService getApiService() {
        if (sApiService == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    // The values are read on every request, so a change to the stored user applies
                    // to the next call without a rebuild; header() replaces any value the request
                    // already had.
                    return chain.proceed(chain.request().newBuilder()
                            .header("userId", HttpSharedUtils.getUserId())
                            .header("userTag", String.valueOf(HttpSharedUtils.getUserTag()))
                            .build());
                }
            }).build();
            sApiService = new Retrofit.Builder()
                    .baseUrl(sBaseUrl)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return sApiService;
    }

    /** Uses url from the next getApiService() on. */
    public static synchronized void setBaseUrl(String url) {
        sBaseUrl = url;
        sApiService = null;
    }

    public static <T> BaseObserver<T> doHttpRequest(Observable<T> observable, BaseObserver<T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
        // Returned so the caller can keep it, for example as a presenter's mBaseObserver to cancel
        // later.
        return observer;
    }
}

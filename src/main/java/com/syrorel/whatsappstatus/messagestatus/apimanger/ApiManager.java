/*
 * Builds a Retrofit client and exposes its URLManager proxy and a worker thread pool through
 * static and instance fields. The base URL comes from the status.api.endpoint system property and
 * falls back to ENDPOINT. Each new ApiManager replaces the static instance, context and URL
 * manager. So getInstance returns null until the constructor has run, and again after clear.
 */
package com.syrorel.whatsappstatus.messagestatus.apimanger;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiManager {

    public static final String ENDPOINT = "http://status-api.example/socialstatus/";
    public static URLManager mUrlManager;
    /**
     * Shared Gson that reads and writes dates in the yyyy-MM-dd HH:mm:ss pattern; the Retrofit
     * converter below is created without it.
     */
    public static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    private static ApiManager mInstance;
    private static Context mContext;
    public ThreadPoolExecutor executor;

    public static synchronized ApiManager getInstance() {
        return mInstance;
    }
    public static void clear() {
        if (mInstance != null) {
            mInstance = null;
        }
    }


    public ApiManager(final Context pContext) {

        mContext = pContext;
        mInstance = this;

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("status.api.endpoint", ENDPOINT))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();

        mUrlManager = retrofit.create(URLManager.class);

        // With an unbounded LinkedBlockingQueue, extra tasks wait in the queue instead of starting
        // threads, so at most five threads run; allowCoreThreadTimeOut lets even those exit after
        // 30 idle seconds.
        executor = new ThreadPoolExecutor(5, 10, 30, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());

        executor.allowCoreThreadTimeOut(true);
    }
}

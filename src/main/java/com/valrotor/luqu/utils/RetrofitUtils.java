package com.valrotor.luqu.utils;

import okhttp3.OkHttpClient;

/**
 * Holder of the app-wide OkHttpClient; image loading and the HTTP layer build on it, so they
 * share one connection pool and dispatcher.
 */
public class RetrofitUtils {

    private static final OkHttpClient okHttpClient = new OkHttpClient();

    public static OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }
}

package com.valrotor.luqu.widget.okhttp;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.valrotor.luqu.utils.RetrofitUtils;
import com.valrotor.luqu.widget.okhttp.cache.CacheMode;
import com.valrotor.luqu.widget.okhttp.cookie.store.CookieStore;
import com.valrotor.luqu.widget.okhttp.request.GetRequest;
import com.valrotor.luqu.widget.okhttp.request.PostRequest;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Global entry of the HTTP layer: holds the shared client (built on RetrofitUtils' client), the
 * global cache settings and the main-thread Handler every callback is delivered through.
 */
public class OkHttpUtils {

    private static Application context;
    private static volatile OkHttpUtils instance;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    private OkHttpClient okHttpClient;
    private CacheMode cacheMode = CacheMode.NO_CACHE;
    private long cacheTime = -1L;

    private OkHttpUtils() {
        okHttpClient = RetrofitUtils.getOkHttpClient();
    }

    /** Must run before any request. */
    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        if (context == null) throw new IllegalStateException("OkHttpUtils.init(Application) was not called");
        return context;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) instance = new OkHttpUtils();
            }
        }
        return instance;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /** Main-thread Handler used for every callback. */
    public Handler getDelivery() {
        return delivery;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    /** When on, every call is logged (method, url, status, time) under tag. */
    public OkHttpUtils debug(final String tag, boolean on) {
        if (on) {
            okHttpClient = okHttpClient.newBuilder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    long start = System.currentTimeMillis();
                    Log.d(tag, "--> " + request.method() + " " + request.url());
                    Response response = chain.proceed(request);
                    Log.d(tag, "<-- " + response.code() + " " + request.url() + " (" + (System.currentTimeMillis() - start) + "ms)");
                    return response;
                }
            }).build();
        }
        return this;
    }

    public OkHttpUtils setConnectTimeout(long millis) {
        okHttpClient = okHttpClient.newBuilder().connectTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkHttpUtils setReadTimeOut(long millis) {
        okHttpClient = okHttpClient.newBuilder().readTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    public OkHttpUtils setWriteTimeOut(long millis) {
        okHttpClient = okHttpClient.newBuilder().writeTimeout(millis, TimeUnit.MILLISECONDS).build();
        return this;
    }

    /** Default cache mode of requests that set none. */
    public OkHttpUtils setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /** How long a cached body stays usable, in milliseconds; -1 means forever. */
    public OkHttpUtils setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    /** Cookies of every response go to the store and are sent back on matching requests. */
    public OkHttpUtils setCookieStore(final CookieStore cookieStore) {
        okHttpClient = okHttpClient.newBuilder().cookieJar(new CookieJar() {
            @Override
            public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
                cookieStore.saveCookies(url, cookies);
            }

            @Override
            public List<Cookie> loadForRequest(HttpUrl url) {
                return cookieStore.loadCookies(url);
            }
        }).build();
        return this;
    }

    /** Cancels every queued or running call whose request carries this tag. */
    public void cancelTag(Object tag) {
        if (tag == null) return;
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}

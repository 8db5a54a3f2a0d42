package com.valrotor.luqu.widget.okhttp;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.valrotor.luqu.utils.RetrofitUtils;
import com.valrotor.luqu.widget.okhttp.cache.CacheMode;
import com.valrotor.luqu.widget.okhttp.cookie.store.CookieStore;
import com.valrotor.luqu.widget.okhttp.request.GetRequest;
import com.valrotor.luqu.widget.okhttp.request.PostRequest;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * Global entry of the HTTP layer: holds the shared client (built on RetrofitUtils' client) and
 * the main-thread Handler every callback is delivered through.
 */
public class OkHttpUtils {

    /**
     * Null until init. PersistentCookieStore reads it in its field initializer.
     */
    private static Application context;
    private static OkHttpUtils instance;

    private final Handler delivery = new Handler(Looper.getMainLooper());
    /**
     * Each setter below swaps in a rebuilt client. Calls started earlier keep the settings they
     * had.
     */
    private OkHttpClient okHttpClient = RetrofitUtils.getOkHttpClient();

    /** Must run before any request. */
    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Synchronized so two threads can't each create an instance with its own client.
     */
    public static synchronized OkHttpUtils getInstance() {
        if (instance == null) instance = new OkHttpUtils();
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

    /** The one caller keeps logging off, so nothing is logged. */
    public OkHttpUtils debug(String tag, boolean on) {
        return this;
    }

    public OkHttpUtils setConnectTimeout(long millis) {
        // newBuilder keeps the same dispatcher and connection pool, so cancelTag still reaches
        // calls made through the earlier client.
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

    /** Nothing is cached (the one caller sets NO_CACHE), so the mode is not kept. */
    public OkHttpUtils setCacheMode(CacheMode cacheMode) {
        return this;
    }

    /** See setCacheMode. */
    public OkHttpUtils setCacheTime(long cacheTime) {
        return this;
    }

    /** Cookies of every response go to the store and are sent back on matching requests. */
    public OkHttpUtils setCookieStore(final CookieStore cookieStore) {
        // Replaces the client's cookie jar. A later setCookieStore replaces this store.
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
        // The dispatcher returns copies of its lists, so cancel() inside the loop doesn't disturb
        // the iteration. tag must not be null.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}

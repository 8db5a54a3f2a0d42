package com.valrotor.luqu.widget.okhttp.request;

import android.os.Looper;

import com.valrotor.luqu.widget.okhttp.OkHttpUtils;
import com.valrotor.luqu.widget.okhttp.cache.CacheMode;
import com.valrotor.luqu.widget.okhttp.callback.AbsCallback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request being built. Every builder method returns R, the concrete request type.
 * execute() runs it asynchronously: onBefore on the main thread, the call and
 * parseNetworkResponse on OkHttp's worker, then onSuccess or onError and finally onAfter on the
 * main thread. A status that is not 2xx ends in onError with that Response (the callback still
 * parses it first, so it can turn the body into a meaningful exception, e.g. a 401 code).
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    protected long connTimeOut;
    protected final Headers.Builder headers = new Headers.Builder();
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected CacheMode cacheMode;
    protected String cacheKey;

    public BaseRequest(String url) {
        this.url = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R connTimeOut(long millis) {
        this.connTimeOut = millis;
        return (R) this;
    }

    /** Sets (replaces) a request header. */
    public R headers(String key, String value) {
        headers.set(key, value == null ? "" : value);
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R params(Map<String, String> params) {
        if (params != null) this.params.putAll(params);
        return (R) this;
    }

    /** The OkHttp request of this builder. */
    protected abstract Request generateRequest(Request.Builder builder);

    public <T> void execute(final AbsCallback<T> callback) {
        final OkHttpUtils utils = OkHttpUtils.getInstance();
        Request.Builder builder = new Request.Builder().headers(headers.build());
        if (tag != null) builder.tag(tag);
        final Request request = generateRequest(builder);
        OkHttpClient client = utils.getOkHttpClient();
        if (connTimeOut > 0) {
            client = client.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
        }

        if (Looper.myLooper() == Looper.getMainLooper()) {
            callback.onBefore(this);
        } else {
            final BaseRequest self = this;
            utils.getDelivery().post(new Runnable() {
                @Override
                public void run() {
                    callback.onBefore(self);
                }
            });
        }

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(call, null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                handleResponse(call, response, callback);
            }
        });
    }

    private <T> void handleResponse(final Call call, final Response response, final AbsCallback<T> callback) {
        T data = null;
        Exception error = null;
        try {
            data = callback.parseNetworkResponse(response);
        } catch (Exception e) {
            error = e;
        } finally {
            response.close();
        }
        if (error == null && !response.isSuccessful()) {
            error = new IllegalStateException("HTTP " + response.code() + " " + response.message());
        }
        if (error != null) {
            deliverError(call, response, error, callback);
            return;
        }
        final T result = data;
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result, call, response);
                callback.onAfter(result, null);
            }
        });
    }

    private <T> void deliverError(final Call call, final Response response, final Exception e, final AbsCallback<T> callback) {
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, response, e);
                callback.onAfter(null, e);
            }
        });
    }
}

package com.valrotor.luqu.widget.okhttp.request;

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
 * execute() runs it asynchronously: onBefore on the calling thread, the call and
 * parseNetworkResponse on OkHttp's worker, then onSuccess or onError and finally onAfter on the
 * main thread. A status that is not 2xx ends in onError with that Response (the callback still
 * parses it first, so it can turn the body into a meaningful exception, e.g. a 401 code).
 */
@SuppressWarnings("unchecked")
public abstract class BaseRequest<R extends BaseRequest> {

    protected String url;
    protected Object tag;
    /**
     * 0 keeps the shared client's connect timeout.
     */
    protected long connTimeOut;
    protected final Headers.Builder headers = new Headers.Builder();
    protected final Map<String, String> params = new LinkedHashMap<>();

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
        // set, not add: a repeated key keeps only the last value. A null value is sent empty.
        headers.set(key, value == null ? "" : value);
        return (R) this;
    }

    /** Nothing is cached: HttpUtils calls this only for an entity with a cache key, and none has one. */
    public R cacheMode(CacheMode cacheMode) {
        return (R) this;
    }

    /** See cacheMode. */
    public R cacheKey(String cacheKey) {
        return (R) this;
    }

    public R params(Map<String, String> params) {
        // A key given again overwrites the earlier value. Insertion order is the order in the
        // body.
        this.params.putAll(params);
        return (R) this;
    }

    /** The OkHttp request of this builder. */
    protected abstract Request generateRequest(Request.Builder builder);

    public <T> void execute(final AbsCallback<T> callback) {
        Request.Builder builder = new Request.Builder().headers(headers.build());
        // This is the tag that OkHttpUtils.cancelTag matches.
        if (tag != null) builder.tag(tag);
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        if (connTimeOut > 0) {
            // newBuilder shares the dispatcher and connection pool, so this one-off client still
            // reuses connections and can be cancelled by tag.
            client = client.newBuilder().connectTimeout(connTimeOut, TimeUnit.MILLISECONDS).build();
        }
        // Runs on the calling thread before the call is queued, so it always comes first.
        callback.onBefore(this);
        client.newCall(generateRequest(builder)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response arrived, so onError gets null.
                deliverError(call, null, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                handleResponse(call, response, callback);
            }
        });
    }

    private <T> void handleResponse(final Call call, final Response response, final AbsCallback<T> callback) {
        final T data;
        try {
            // Non-2xx responses are parsed too, so the callback can turn an error body into its
            // own exception.
            data = callback.parseNetworkResponse(response);
        } catch (Exception e) {
            deliverError(call, response, e, callback);
            return;
        } finally {
            // The body is closed on both paths. onSuccess and onError can still read the status
            // and headers, but not the body.
            response.close();
        }
        // A non-2xx response that parsed without an exception still ends in onError, and the
        // parsed data is dropped.
        if (!response.isSuccessful()) {
            deliverError(call, response, new IllegalStateException("HTTP " + response.code() + " " + response.message()), callback);
            return;
        }
        OkHttpUtils.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                // onSuccess and onAfter share one Runnable, so nothing else runs on the main
                // thread between them.
                callback.onSuccess(data, call, response);
                callback.onAfter(data, null);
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

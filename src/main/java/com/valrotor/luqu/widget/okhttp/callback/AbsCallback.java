package com.valrotor.luqu.widget.okhttp.callback;

import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.widget.okhttp.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Callback of one request. parseNetworkResponse runs on OkHttp's worker thread; all the other
 * methods run on the main thread, onAfter last, after either onSuccess or onError.
 */
public abstract class AbsCallback<T> {

    /** Before the request is sent. */
    public void onBefore(BaseRequest request) {
    }

    /** Turns the response into T on the worker thread; an exception ends the request in onError. */
    public abstract T parseNetworkResponse(Response response) throws Exception;

    /**
     * Called only for a 2xx response that parsed without an exception.
     */
    public abstract void onSuccess(T t, Call call, Response response);

    /** response is null when no response arrived (network failure, cancel). */
    public void onError(Call call, Response response, Exception e) {
        // The default only logs the URL and the exception. Override it to show the failure to the
        // user.
        LogUtils.e("request failed: " + (call == null ? "" : call.request().url()) + " " + e);
    }

    /** t is null on error, e is null on success. */
    public void onAfter(T t, Exception e) {
    }
}

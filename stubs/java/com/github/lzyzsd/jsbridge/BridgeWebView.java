// Stand-in for the JsBridge library: a WebView with named Java handlers the page calls, and calls from Java to page handlers.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages are JSON objects: a call {handlerName, data, callbackId} or an answer
 * {responseId, responseData}. Java sends them to the page with loadUrl("javascript:
 * WebViewJavascriptBridge._handleMessageFromNative('json')") and records each in
 * getMessagesToPage(). The page sends its queue as the URL "yy://return/_fetchQueue/" + JSON array
 * (caught by BridgeWebViewClient). Where no JavaScript runs (tests), handlePageMessage models a
 * page's call as a plain Java call.
 */
public class BridgeWebView extends WebView {
    static final String BRIDGE_SCHEME = "yy://";
    private static final String FETCH_QUEUE_RETURN = "yy://return/_fetchQueue/";

    /** A message from Java to the page. */
    public static class PageMessage {
        /** Page handler called (null for an answer). */
        public final String handlerName;
        /** The data of a call, or the answer's data. */
        public final String data;
        /** Id for the page's answer to a call (null for an answer). */
        public final String callbackId;
        /** Id of the page's call this answers (null for a call). */
        public final String responseId;

        PageMessage(String handlerName, String data, String callbackId, String responseId) {
            this.handlerName = handlerName;
            this.data = data;
            this.callbackId = callbackId;
            this.responseId = responseId;
        }
    }

    /** Told when the user touches the page. */
    public interface OnTouchListen {
        void OnTouckDown();
    }

    private final Map<String, BridgeHandler> mHandlers = new HashMap<>();
    private final Map<String, CallBackFunction> mResponseCallbacks = new HashMap<>();
    private final List<PageMessage> mMessagesToPage = new ArrayList<>();
    private OnTouchListen mTouchListen;
    private long mUniqueId;

    public BridgeWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        mHandlers.put(handlerName, handler);
    }

    /** Calls the page's handler with data; responseCallback gets the page's answer. */
    public void callHandler(String handlerName, String data, CallBackFunction responseCallback) {
        String callbackId = null;
        if (responseCallback != null) {
            callbackId = "JAVA_CB_" + (++mUniqueId) + "_" + System.currentTimeMillis();
            mResponseCallbacks.put(callbackId, responseCallback);
        }
        sendToPage(new PageMessage(handlerName, data, callbackId, null));
    }

    public void setonTouckListen(OnTouchListen listen) {
        mTouchListen = listen;
    }

    /**
     * A call from the page: runs the handler registered under handlerName with data. Its answer
     * goes to the page and also to responseToPage (may be null). Returns false when no handler
     * is registered under that name.
     */
    public boolean handlePageMessage(String handlerName, String data, CallBackFunction responseToPage) {
        return dispatch(handlerName, data, "PAGE_CB_" + (++mUniqueId), responseToPage);
    }

    /** Everything sent to the page so far, oldest first. */
    public List<PageMessage> getMessagesToPage() {
        synchronized (mMessagesToPage) {
            return new ArrayList<>(mMessagesToPage);
        }
    }

    /** From BridgeWebViewClient: the page's message queue, or its signal that it has messages. */
    void handleBridgeUrl(String url) {
        if (!url.startsWith(FETCH_QUEUE_RETURN)) {
            loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
            return;
        }
        try {
            JSONArray messages = new JSONArray(URLDecoder.decode(url.substring(FETCH_QUEUE_RETURN.length()), "UTF-8"));
            for (int i = 0; i < messages.length(); i++) {
                JSONObject m = messages.getJSONObject(i);
                if (m.has("responseId")) {
                    // The page's answer to a callHandler: runs that call's callback.
                    CallBackFunction callback = mResponseCallbacks.remove(m.getString("responseId"));
                    if (callback != null) {
                        callback.onCallBack(m.optString("responseData", null));
                    }
                } else {
                    dispatch(m.optString("handlerName", null), m.optString("data", null), m.optString("callbackId", null), null);
                }
            }
        } catch (JSONException | java.io.UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private boolean dispatch(String handlerName, String data, final String pageCallbackId,
                             final CallBackFunction responseToPage) {
        BridgeHandler handler = mHandlers.get(handlerName);
        // There is no default handler here. A message naming no handler is dropped, while the
        // library passes it to its default handler.
        if (handler == null) {
            return false;
        }
        handler.handler(data, new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                if (pageCallbackId != null) {
                    sendToPage(new PageMessage(null, responseData, null, pageCallbackId));
                }
                if (responseToPage != null) {
                    responseToPage.onCallBack(responseData);
                }
            }
        });
        return true;
    }

    private void sendToPage(PageMessage message) {
        synchronized (mMessagesToPage) {
            mMessagesToPage.add(message);
        }
        JSONObject json = new JSONObject();
        try {
            if (message.responseId != null) {
                json.put("responseId", message.responseId);
                json.put("responseData", message.data);
            } else {
                json.put("handlerName", message.handlerName);
                json.put("data", message.data);
                json.put("callbackId", message.callbackId);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        final String script = "javascript:WebViewJavascriptBridge._handleMessageFromNative("
                + JSONObject.quote(json.toString()) + ");";
        // Sent at once, even before the page has loaded, while the library holds messages until
        // the page has finished loading and sends them then.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(script);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(script);
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && mTouchListen != null) {
            mTouchListen.OnTouckDown();
        }
        return super.onTouchEvent(event);
    }
}

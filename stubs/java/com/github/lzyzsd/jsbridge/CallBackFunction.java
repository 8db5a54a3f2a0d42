// Stand-in for the JsBridge library: receives the answer of the other side (page or Java handler).
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}

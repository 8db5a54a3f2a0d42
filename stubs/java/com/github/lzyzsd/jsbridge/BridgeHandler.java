// Stand-in for the JsBridge library: a Java handler the page can call by name.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    /** data is what the page sent; function sends the answer back to the page. */
    void handler(String data, CallBackFunction function);
}

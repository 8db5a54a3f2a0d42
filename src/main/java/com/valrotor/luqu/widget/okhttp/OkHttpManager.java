/*
 * Sets up the shared OkHttpUtils singleton once with the application. It turns debug off, sets
 * 60000 connect, read and write timeouts and global NO_CACHE mode with cache time -1, and uses a
 * persistent cookie store. getInstance forwards to that singleton.
 */
package com.valrotor.luqu.widget.okhttp;

import android.app.Application;

import com.valrotor.luqu.widget.okhttp.cache.CacheMode;
import com.valrotor.luqu.widget.okhttp.cookie.store.PersistentCookieStore;

public class OkHttpManager {

    private static Application context;

    private OkHttpManager() {
    }

    public static void init(Application application) {
        OkHttpUtils.init(application);
        // Configuration errors are printed and swallowed, so init still returns normally after
        // OkHttpUtils.init has run.
        try {
            //以下都不是必须的，根据需要自行选择
            OkHttpUtils.getInstance()
                    // 是否打开调试
                    .debug("MT", false)
                    .setConnectTimeout(60000).setReadTimeOut(60000).setWriteTimeOut(60000)
                    //全局的缓存模式
                    .setCacheMode(CacheMode.NO_CACHE)
                    .setCacheTime(-1L)
                    .setCookieStore(new PersistentCookieStore());//cookie持久化存储
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static OkHttpUtils getInstance() {
        return OkHttpUtils.getInstance();
    }
}

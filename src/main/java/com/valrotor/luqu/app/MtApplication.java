/*
 * Sets up process-wide services once at startup: display metrics, log settings, the shared OkHttp
 * manager, Glide image loading through the Retrofit OkHttp client, WeChat SDK registration, push,
 * an activity lifecycle listener and a default font scale. The WeChat handle and the display
 * metrics are left in public statics for other code.
 */
package com.valrotor.luqu.app;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.jaydenxiao.common.baseapp.BaseApplication;
import com.valrotor.luqu.utils.ActivityLifecycleListener;
import com.valrotor.luqu.utils.LogUtils;
import com.valrotor.luqu.utils.RetrofitUtils;
import com.valrotor.luqu.widget.okhttp.OkHttpManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.InputStream;

public class MtApplication extends BaseApplication {
    /**
     * Null until onCreate assigns it.
     */
    public static IWXAPI api;

    @SuppressWarnings("ResourceType")
    @Override
    public void onCreate() {
        // metric is filled from the default display before super.onCreate(), so it is already set
        // while the parent initializes.
        metric = new DisplayMetrics();
        WindowManager manager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metric);
        super.onCreate();
        LogUtils.debug(AppConstant.DEBUG_TAG, AppConstant.LOG_DEBUG);
        OkHttpManager.init(this);
        // Glide then fetches GlideUrl streams with the same OkHttp client that RetrofitUtils
        // provides.
        Glide.get(this).register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(RetrofitUtils.getOkHttpClient()));

        /* 微信*/

        api = WXAPIFactory.createWXAPI(this, AppConstant.WEIXIN_APPID, false);
        api.registerApp(AppConstant.WEIXIN_APPID);

        /*推送*/
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        /*监听所有页面生命周期*/
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());

        //固定字体大小
        setToDefaultSize();
    }

    public static DisplayMetrics metric;

    public static Context getContext() {
        return getAppContext();
    }

    private void setToDefaultSize() {
        Resources res = super.getResources();
        Configuration config = new Configuration();
        // setToDefaults sets fontScale to 1, so applying this config makes text ignore the user's
        // system font-size setting.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

}

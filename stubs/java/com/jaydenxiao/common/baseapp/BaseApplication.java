// Stand-in for the app's base library (com.jaydenxiao.common): the application base class.
package com.jaydenxiao.common.baseapp;

import android.app.Application;
import android.content.Context;

/** Keeps the running application so code without a screen at hand can reach a Context. */
public class BaseApplication extends Application {
    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    public static Context getAppContext() {
        return baseApplication;
    }
}

/*
 * Base Activity whose lifecycle overrides only call the parent. Its own behavior is GoActivity,
 * which opens MainActivity with a menu item's web URL and, for the main tab pages, first calls
 * AppManager's finishAllActivity.
 */
package com.valrotor.luqu.app;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.baseapp.AppManager;
import com.valrotor.luqu.bean.menu.SetMenuBean;
import com.valrotor.luqu.ui.main.MainActivity;

public abstract class MtBaseActivity<T extends BasePresenter, E extends BaseModel> extends BaseActivity<T, E> {

    /*******************
     * 页面生命周期
     ******************
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 解析URL跳转方法
     * H5:跳MainActivity
     */
    public void GoActivity(final SetMenuBean bean) {
        // "native".startsWith(type) is true for "native" and also for any prefix of it, including
        // ""; all of these do nothing here, and a null type throws NullPointerException.
        if ("native".startsWith(bean.getType()))       //判断是否为原生Activity
        {
            //原生页面不在此处理
        } else if ("h5".equals(bean.getType())) {
            Bundle bundle = new Bundle();
            bundle.putString(AppConstant.URL, bean.getUrl());
            if (!TextUtils.isEmpty(bean.getUrl())) {
                String murl = bean.getUrl().toLowerCase();
                // The Urls tab paths are lowercase, so the lowercased URL can match them; e.g.
                // ".../BigData/Index" becomes ".../bigdata/index", matches shuju, and
                // finishAllActivity runs before MainActivity starts.
                if (
                        murl.endsWith(Urls.moments)
                                || murl.endsWith(Urls.shuju)
                                || murl.endsWith(Urls.anser)
                                || murl.endsWith(Urls.use)
                        ) {
                    AppManager.getAppManager().finishAllActivity();
                }
            }
            this.startActivity(MainActivity.class, bundle);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

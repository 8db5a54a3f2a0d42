/*
 * Routes a menu item to a screen from a fragment and runs the runtime permission request for the
 * scan route. GoActivity stores the item in pendingBean. It then sends native items through
 * getGoActivity, which strips the query and maps the path to an Activity class, and sends h5 items
 * to SecondActivity with a URL normalized by AppUtils. For scan, isHavepermissions requests any
 * missing camera and storage permissions and returns null. The answer arrives in
 * onRequestPermissionsResult, which calls GoActivityAfterPermission when all were granted, or
 * AskForPermission otherwise.
 */
package com.valrotor.luqu.app;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.base.BaseModel;
import com.jaydenxiao.common.base.BasePresenter;
import com.jaydenxiao.common.baseapp.AppManager;
import com.valrotor.luqu.bean.menu.SetMenuBean;
import com.valrotor.luqu.ui.main.IssueActivity;
import com.valrotor.luqu.ui.main.SecondActivity;
import com.valrotor.luqu.ui.main.fragment.index.NewsDetailsActivity;
import com.valrotor.luqu.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class MtBaseFragment<T extends BasePresenter, E extends BaseModel> extends BaseFragment<T, E> {

    /*******************
     * 页面生命周期
     ******************
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The lists are recreated on demand in isHavepermissions and onRequestPermissionsResult,
        // so nulling them here does not break a later call.
        if (deniedResults != null) {
            deniedResults = null;
        }
        if (missingPermissions != null) {
            missingPermissions = null;

        }
    }

    /**
     * Set on every GoActivity call and read by GoActivityAfterPermission; null until GoActivity
     * first runs.
     */
    private SetMenuBean pendingBean;
    private List<String> missingPermissions = new ArrayList<>();
    private List<Integer> deniedResults = new ArrayList<>();

    /**
     * 解析URL跳转方法
     * 原生:跳对应Activity  H5:跳SecondActivity
     */
    public void GoActivity(final SetMenuBean bean) {
        // Stored before routing because the permission result for the scan route arrives later, in
        // a separate callback.
        pendingBean = bean;

        final Bundle bundle = new Bundle();
        LogUtils.e(bean.getUrl());
        // Same prefix test as in MtBaseActivity: "native", any prefix of it and "" take this
        // branch, and a null type throws. Types matching neither branch open nothing.
        if ("native".startsWith(bean.getType()))       //判断是否为原生Activity
        {
            //原生页面
            Class clazz = getGoActivity(bean.getUrl());

            // A null class (no route match, the chat room or the scan route) starts nothing;
            // otherwise the query map, when non-empty, is passed along under URL_KEY.
            if (clazz != null) {

                /**
                 * 传递URL参数
                 */
                if (!AppUtils.getUrlParamsMap(bean.getUrl()).isEmpty())
                    bundle.putSerializable(AppConstant.URL_KEY, (Serializable) AppUtils.getUrlParamsMap(bean.getUrl()));
                this.startActivity(clazz, bundle);
                LogUtils.e("跳转原生" + bean.getUrl());
            }
        } else if ("h5".equals(bean.getType())) {
            // The normalized URL, not the raw one, is both passed on and lowercased for the tab
            // check; only the emptiness test uses the raw URL.
            bundle.putString(AppConstant.URL, AppUtils.InitWebUrlNoParm(bean.getUrl(), getActivity()));
            LogUtils.e("跳转url" + bean.getUrl() + "处理后" + AppUtils.InitWebUrlNoParm(bean.getUrl(), getActivity()));
            if (!TextUtils.isEmpty(bean.getUrl())) {
                String murl = AppUtils.InitWebUrlNoParm(bean.getUrl(), getActivity()).toLowerCase();
                if (
                        murl.endsWith(Urls.moments)
                                || murl.endsWith(Urls.shuju)
                                || murl.endsWith(Urls.anser)
                                || murl.endsWith(Urls.use)
                        ) {
                    AppManager.getAppManager().finishAllActivity();
                }
            }
            this.startActivity(SecondActivity.class, bundle);
        }
    }

    /**
     * 请求权限回调后处理
     */
    public void GoActivityAfterPermission() {
        final Bundle bundle = new Bundle();
        // Runs after all permissions are granted. pendingBean must have been set earlier by GoActivity.
        LogUtils.e(pendingBean.getUrl());
        if ("native".startsWith(pendingBean.getType())) {
            if (!AppUtils.getUrlParamsMap(pendingBean.getUrl()).isEmpty())
                bundle.putSerializable(AppConstant.URL_KEY, (Serializable) AppUtils.getUrlParamsMap(pendingBean.getUrl()));
        } else if ("h5".equals(pendingBean.getType())) {
            bundle.putString(AppConstant.URL, AppUtils.InitWebUrlNoParm(pendingBean.getUrl(), getActivity()));
            LogUtils.e("跳转url" + pendingBean.getUrl() + "处理后" + AppUtils.InitWebUrlNoParm(pendingBean.getUrl(), getActivity()));
        }
    }

    /**
     * 根据URL找到响应的类
     *
     * @param url
     * @return
     */
    public Class getGoActivity(String url) {
        Class clazz = null;

        // Only the path before "?" is compared; e.g. "news/details?NewsId=3" becomes
        // "news/details" and maps to NewsDetailsActivity.
        if (url.contains("?"))          //去掉参数
        {
            // split takes a regex, so "?" is escaped; element 0 is the path.
            url = url.split("\\?")[0];
        }

        /**
         * 权限添加
         */
        if (ActivityModelConfig.commonScan.equalsIgnoreCase(url)) {
            // isHavepermissions returns null in every case, so GoActivity starts nothing for scan;
            // any permission request it makes completes asynchronously.
            clazz = isHavepermissions();

        } else if (ActivityModelConfig.commonChatRoom.equalsIgnoreCase(url)) {

        } else if (ActivityModelConfig.publish.equalsIgnoreCase(url)) {
            clazz = IssueActivity.class;
        } else if (ActivityModelConfig.new_details.equalsIgnoreCase(url)) {
            clazz = NewsDetailsActivity.class;
        }

        return clazz;
    }
    /**需要请求的权限*/
    private String permissions[] = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Holds only the permissions found missing by the latest check, exactly as sent in the
     * request.
     */
    private String[] permissionsToRequest;

    //判断是否有权限
    public Class isHavepermissions() {
        /** 是否版本大于23（6.0）*/
        if (Build.VERSION.SDK_INT >= 23) {
            /** 相机权限*/
            int cameraPermission = ContextCompat.checkSelfPermission(getContext(), permissions[0]);
            /** 读取外部空间权限*/
            int readPermission = ContextCompat.checkSelfPermission(getContext(), permissions[1]);
            /** 写外部存储权限*/
            int writePermission = ContextCompat.checkSelfPermission(getContext(), permissions[2]);
            // Below API 23 the whole check is skipped because permissions are granted at install.
            // Otherwise the list is emptied first so a repeat check does not add duplicates.
            if (missingPermissions != null) {
                missingPermissions.clear();
            } else {
                missingPermissions = new ArrayList<>();
            }
            /** 有权限未授权*/
            if (cameraPermission != PackageManager.PERMISSION_GRANTED
                    || readPermission != PackageManager.PERMISSION_GRANTED
                    || writePermission != PackageManager.PERMISSION_GRANTED) {
                // Each permission is checked again on its own; e.g. camera granted and both
                // storage permissions denied gives permissionsToRequest = {READ, WRITE}.
                for (int i = 0; i < permissions.length; i++) {
                    int permission = ContextCompat.checkSelfPermission(getContext(), permissions[i]);
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        missingPermissions.add(permissions[i]);
                    }
                }
                permissionsToRequest = missingPermissions.toArray(new String[missingPermissions.size()]);
                startRequestPermission();
            }
        }
        return null;
    }

    private final int permissionRequestCode = 11;

    // 开始提交请求权限
    private void startRequestPermission() {
        // Fragment.requestPermissions sends the answer back to this fragment's
        // onRequestPermissionsResult with code 11.
        requestPermissions(permissionsToRequest, permissionRequestCode);
    }

    // 用户权限 申请 的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // An empty grant array means the request was interrupted, so nothing is decided.
        if (grantResults.length == 0) {
            return;
        }
        switch (requestCode) {
            case permissionRequestCode:
                // Collects the denied results; if there are none, navigation goes on through
                // GoActivityAfterPermission.
                if (deniedResults != null) {
                    deniedResults.clear();
                } else {
                    deniedResults = new ArrayList<>();
                }
                // E.g. grants {GRANTED, DENIED} add one entry, so AskForPermission runs instead of
                // GoActivityAfterPermission.
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        deniedResults.add(grantResults[i]);
                    }
                }
                /**有未授权的权限*/

                if (deniedResults.size() > 0) {
                    AskForPermission();
                } else {
                    GoActivityAfterPermission();
                }
                break;
            // Codes other than 11 go to the parent fragment's handler.
            default:
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
        }
    }

    private void AskForPermission() {

    }

}

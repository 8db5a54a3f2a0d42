// Stand-in for the app's base library (com.jaydenxiao.common): the base screen of the app's activities.
package com.jaydenxiao.common.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonutils.ToastUitl;

import butterknife.ButterKnife;

/**
 * onCreate sets the layout of getLayoutId(), binds the views, then calls initPresenter() and
 * initView(). Screens are kept in AppManager while they live; RxBus listeners added through
 * mRxManager end with the screen.
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    public RxManager mRxManager;
    private Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxManager = new RxManager();
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // Unlike the library's BaseActivity, this stub makes no mPresenter or mModel from T and E;
        // only initPresenter() runs.
        initPresenter();
        initView();
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    public Context getContext() {
        return this;
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void showShortToast(String text) {
        ToastUitl.showShort(text);
    }

    public void showLongToast(String text) {
        ToastUitl.showLong(text);
    }

    public void startProgressDialog() {
        showProgress("加载中...");
    }

    /** The same dialog, shown while an answer is being sent. */
    public void startAnsterProgressDialog() {
        showProgress("提交中...");
    }

    private void showProgress(String message) {
        if (isFinishing() || (progressDialog != null && progressDialog.isShowing())) {
            return;
        }
        progressDialog = ProgressDialogs.create(this, message);
        progressDialog.show();
    }

    public void stopProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /** Lets the content run under a see-through status bar (StatusBarCompat colours it again). */
    public void SetTranslanteBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** The transition used when the screen closes: a fade out. */
    protected void finishActExitAnim() {
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopProgressDialog();
        mRxManager.clear();
        ButterKnife.unbind(this);
        AppManager.getAppManager().removeActivity(this);
    }
}

// Stand-in for the app's base library (com.jaydenxiao.common): the base of the app's fragments.
package com.jaydenxiao.common.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jaydenxiao.common.baserx.RxManager;
import com.jaydenxiao.common.commonutils.ToastUitl;

import butterknife.ButterKnife;

/**
 * onCreateView inflates getLayoutResource(), binds the views, then calls initPresenter(),
 * initView() and initData(). onVisible()/onInvisible() follow setUserVisibleHint (a pager page
 * becoming the current one or leaving it).
 */
public abstract class BaseFragment<T extends BasePresenter, E extends BaseModel> extends Fragment {
    public RxManager mRxManager = new RxManager();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutResource(), container, false);
        ButterKnife.bind(this, rootView);
        // Unlike the library's BaseFragment, this stub makes no mPresenter or mModel from T and E;
        // only initPresenter() runs.
        initPresenter();
        initView();
        initData();
        return rootView;
    }

    protected abstract int getLayoutResource();

    public abstract void initPresenter();

    protected void initView() {
    }

    protected abstract void initData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    protected void onVisible() {
    }

    protected void onInvisible() {
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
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

    /** Shows the host screen's loading dialog, which the host's requests close again. */
    public void startProgressDialog() {
        ((BaseActivity) getActivity()).startProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Listeners are added while the view is built, so they end with it.
        mRxManager.clear();
        ButterKnife.unbind(this);
    }
}

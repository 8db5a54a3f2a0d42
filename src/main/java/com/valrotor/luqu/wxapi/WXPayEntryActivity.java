package com.valrotor.luqu.wxapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives the WeChat pay result and hands it to whoever started the payment, then closes.
 * An H5 payment (AppConstant.payType set to JSWECHATPAY just before it) gets postWeacht with the
 * errCode, and payType is cleared so that a later native payment is not taken for one; a native
 * payment gets postWeachtQues with the errCode and, on success, an EventBus String that makes the
 * paying voice row query its order.
 */
public class WXPayEntryActivity extends MtBaseActivity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public int getLayoutId() {
        return R.layout.entry;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        api = WXAPIFactory.createWXAPI(this, AppConstant.WEIXIN_APPID, false);
        // handleIntent reads the WeChat result from the intent and calls onReq or onResp on this
        // activity.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance gets the next result here. setIntent keeps getIntent() in step with
        // it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int errCode = baseResp.errCode;
        LogUtils.e("微信支付结果" + errCode);
        // payType is cleared before posting, so only this one result counts as the H5 payment's.
        if (AppConstant.JSWECHATPAY.equals(AppConstant.payType)) {
            AppConstant.payType = null;
            mRxManager.post(AppConstant.postWeacht, errCode);
        } else {
            // The native payer gets every errCode, failure or cancel included.
            mRxManager.post(AppConstant.postWeachtQues, errCode);
            if (errCode == BaseResp.ErrCode.ERR_OK) {
                // Only success gets this String event, which makes the voice row query its order.
                EventBus.getDefault().post(String.valueOf(errCode));
            }
        }
        // One result per launch; the activity closes after handing it on.
        finish();
    }

    @Override
    public void finish() {
        finishActExitAnim();
        super.finish();
    }

    @Override
    protected void finishActExitAnim() {
        // No transition animation, so the screen that started the payment shows again at once.
        overridePendingTransition(0, 0);
    }
}

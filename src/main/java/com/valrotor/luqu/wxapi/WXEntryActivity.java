/*
 * An activity that receives callbacks from the WeChat app and turns them into app actions.
 * initView creates the API and hands it the launching Intent, and onNewIntent does the same for
 * later Intents, so the SDK calls onReq or onResp on this object. onResp closes the screen for
 * most results, and first posts a non-empty login code to the shared RxManager channel.
 */
package com.valrotor.luqu.wxapi;

import android.content.Intent;
import android.text.TextUtils;

import com.valrotor.luqu.R;
import com.valrotor.luqu.app.AppConstant;
import com.valrotor.luqu.app.MtBaseActivity;
import com.valrotor.luqu.utils.LogUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 相关事件处理
 *
 */
public class WXEntryActivity extends MtBaseActivity implements IWXAPIEventHandler {

    private static final int RETURN_MSG_TYPE_SHARE = 2;    //分享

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
        // The API must exist before onNewIntent runs, because that method uses it without a null
        // check.
        api = WXAPIFactory.createWXAPI(this, AppConstant.WEIXIN_APPID, false);
        try {
            //将微信终端发送的消息（Intent）传递给第三方。
            api.handleIntent(getIntent(), this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest Intent, so later reads see the same
        // data the SDK is given.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    // 请求回调，不做处理
    @Override
    public void onReq(BaseReq baseReq) {
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    // 结果回调，有可能是支付结果、分享结果、登录认证结果等
    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_SHARE:
                        // 微信的分享成功
                        showShortToast("分享成功");
                        break;
                }
                // A login response arrives as SendAuth.Resp and stays open if its code is empty;
                // any other successful response simply closes the screen.
                if (baseResp instanceof SendAuth.Resp) {
                    //登录认证回调
                    SendAuth.Resp resp = (SendAuth.Resp) baseResp;
                    if (!TextUtils.isEmpty(resp.code)) {
                        // Subscribers listening on AppConstant.loginsuccess receive the auth code.
                        mRxManager.post(AppConstant.loginsuccess, resp.code);
                        finish();
                        LogUtils.e(resp.code+"code-------");
                    }
                } else {
                    //分享回调
                    finish();
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                finish();
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                finish();
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT://不支持
                finish();
                break;
        }
        // This runs for every errCode, including codes not listed above, which leave the activity
        // open.
        stopProgressDialog();
    }

    @Override
    public void finish() {
        finishActExitAnim();
        super.finish();
    }


    @Override
    protected void finishActExitAnim() {
        // Passing zero for both animation resources turns off the exit transition, so the screen
        // closes with no visible slide.
        overridePendingTransition(0, 0);
    }


}

/*
 * Builds a WeChat payment request from order fields supplied by the caller and hands it to the
 * SDK, which launches the WeChat app to pay.
 */
package com.valrotor.luqu.wxapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.valrotor.luqu.app.AppConstant;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiXinPay {
    private static WeiXinPay instance = null;
    /**
     * Creates the shared instance on the first call; the object holds no fields, so every caller
     * gets the same stateless helper.
     */
    public static WeiXinPay getInstance(){
        if(instance == null){
            instance = new WeiXinPay();
        }
        return instance;
    }


    public void payForWX(Context context, String partnerId, String prepayId, String uuid, String time,String sign){
        IWXAPI api = WXAPIFactory.createWXAPI(context,
                AppConstant.WEIXIN_APPID);
        // Registers the app ID again on each payment, just before sendReq, rather than relying on
        // an earlier registration.
        api.registerApp(AppConstant.WEIXIN_APPID);
        PayReq req = new PayReq();
        // 微信开放平台审核通过的应用APPID
        req.appId = AppConstant.WEIXIN_APPID;
        // 微信支付分配的商户号
        req.partnerId = partnerId;
        // 微信返回的支付交易会话ID
        req.prepayId = prepayId;
        // 支付签名随机串，不长于 32 位
        req.nonceStr = uuid;
        // 时间戳
        req.timeStamp = time;
        // 暂填写固定值Sign=WXPay
        req.packageValue = "Sign=WXPay";
        // 支付签名
        req.sign = sign;

        // 发送调起微信的请求
        api.sendReq(req);
    }
}

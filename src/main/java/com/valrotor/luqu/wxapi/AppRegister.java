/*
 * Registers the app's WeChat ID with the WeChat SDK whenever this receiver gets a broadcast,
 * creating a fresh API handle each time.
 */
package com.valrotor.luqu.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valrotor.luqu.app.AppConstant;

public class AppRegister extends BroadcastReceiver {


	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI wxapi=WXAPIFactory.createWXAPI(context, null);
		wxapi.registerApp(AppConstant.WEIXIN_APPID);
	}
}

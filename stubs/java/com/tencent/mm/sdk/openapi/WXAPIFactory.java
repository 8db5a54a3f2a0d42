// Stand-in for the WeChat SDK (sign-in, share and pay service): no WeChat app; requests are recorded, responses come from intent extras.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * Behaviour of the stand-in:
 * - sendReq records the request (getLastSentReq) and returns true; nothing is sent anywhere, so
 *   no payment, share or sign-in ever happens by itself.
 * - handleIntent(intent, handler) delivers to handler.onResp a response read from the intent's
 *   extras: int EXTRA_COMMAND_TYPE (ConstantsAPI.COMMAND_SENDAUTH, COMMAND_SENDMESSAGE_TO_WX or
 *   COMMAND_PAY_BY_WX; any other or missing type gives a plain response of that type, 0 if
 *   missing) and int EXTRA_ERR_CODE (default -2 = user cancelled, i.e. UNPAID; a sign-in response
 *   carries no code). A paid result (errCode 0) exists only if a test builds such an intent itself.
 */
public class WXAPIFactory {
    public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";

    private static volatile BaseReq sLastSentReq;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                sLastSentReq = req;
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Always returns true here; the real SDK returns false for an intent WeChat did
                // not send.
                BaseResp resp;
                final int type = intent.getIntExtra(EXTRA_COMMAND_TYPE, 0);
                switch (type) {
                    case ConstantsAPI.COMMAND_SENDAUTH:
                        resp = new SendAuth.Resp();
                        break;
                    case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                        resp = new SendMessageToWX.Resp();
                        break;
                    case ConstantsAPI.COMMAND_PAY_BY_WX:
                        resp = new PayResp();
                        break;
                    default:
                        resp = new BaseResp() {
                            @Override
                            public int getType() {
                                return type;
                            }
                        };
                }
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** The last request any IWXAPI sent (share, pay ...), or null. */
    public static BaseReq getLastSentReq() {
        return sLastSentReq;
    }
}

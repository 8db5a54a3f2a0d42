// Stand-in for the WeChat SDK: a response from WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        /**
         * The real SDK also has ERR_COMM (-1) and ERR_SENT_FAILED (-3).
         */
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
        int ERR_UNSUPPORT = -5;
    }

    public int errCode;

    /** One of the ConstantsAPI.COMMAND_* values. */
    public abstract int getType();
}

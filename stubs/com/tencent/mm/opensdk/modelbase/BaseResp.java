/*
 * Stand-in for the WeChat OpenSDK (sign-in and payment service; its app is not to be had). Only the
 * members the app calls. See openapi/WXAPIFactory for how requests are answered.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;

    public abstract int getType();
}

/*
 * Stand-in for the WeChat OpenSDK (sign-in and payment service; its app is not to be had). Only the
 * members the app calls. See openapi/WXAPIFactory for how requests are answered.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}

/*
 * Stand-in for the WeChat OpenSDK (sign-in and payment service; its app is not to be had). Only the
 * members the app calls. See openapi/WXAPIFactory for how requests are answered.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

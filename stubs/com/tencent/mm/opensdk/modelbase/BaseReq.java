/*
 * Stand-in for the WeChat OpenSDK (sign-in and payment service; its app is not to be had). Only the
 * members the app calls. See openapi/WXAPIFactory for how requests are answered.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}

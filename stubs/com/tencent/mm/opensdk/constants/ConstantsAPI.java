/*
 * Stand-in for the WeChat OpenSDK (sign-in and payment service; its app is not to be had). Only the
 * members the app calls. See openapi/WXAPIFactory for how requests are answered.
 */
package com.tencent.mm.opensdk.constants;

public interface ConstantsAPI {
    int COMMAND_SENDAUTH = 1;
    int COMMAND_PAY_BY_WX = 5;
}

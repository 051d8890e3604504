/*
 * Both addresses are read once from system properties when the class loads, with built-in
 * defaults, and can still be reassigned afterwards.
 */
package com.base.core.config;

/**
 * 接口地址。默认指向本机的服务，可由系统属性 app.baseUrl 改写；
 * 微信登录接口的地址默认是微信的，可由系统属性 app.wechatUrl 改写。
 */
public class NetConfig {
    public static String BASE_URL = System.getProperty("app.baseUrl", "http://localhost:8090");
    public static String WECHAT_URL = System.getProperty("app.wechatUrl", "https://api.weixin.qq.com");
}

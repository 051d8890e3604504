package com.base.core.config;

/**
 * 接口地址。默认指向本机的服务，可由系统属性 app.baseUrl 改写。
 */
public class NetConfig {
    public static String BASE_URL = System.getProperty("app.baseUrl", "http://localhost:8090");
}

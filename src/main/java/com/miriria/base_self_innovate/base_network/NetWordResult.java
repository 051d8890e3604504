/*
 * Holds one server answer, which NetWorkCallBack either parses from the response JSON or builds
 * with a local code and message, and then routes by isSuccess.
 */
package com.miriria.base_self_innovate.base_network;

/**
 * 接口返回：{code, message, data}，code 为 0 或 1000 表示成功
 */
public class NetWordResult {
    private int code;
    private String message;
    private Object data;

    public NetWordResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == 0 || code == 1000;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }
}

/*
 * Parsed upload response; the upload helper passes any parsed instance to onUploadSuccess, so
 * callers check getCode themselves.
 */
package com.yy.editinformation.network;

/**
 * 上传接口的返回：code 为 1000 表示成功，data 为文件的地址
 */
public class FileUploadNetWordResult {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}

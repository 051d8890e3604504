/*
 * Plain mutable holder for a picture message, with one getter and setter per field and no checks,
 * so a null address or a zero width or height passes through unchanged.
 */
package com.yy.chat.model.chat;

/**
 * 图片消息：地址和原图宽高
 */
public class ImageChat {
    private String imgUrl;
    private int width;
    private int height;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}

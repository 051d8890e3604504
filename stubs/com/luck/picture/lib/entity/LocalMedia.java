/*
 * Stand-in for PictureSelector 2.x's LocalMedia (com.luck.picture.lib, not served): a chosen file, and its
 * cropped copy when cropping was on.
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String cutPath;

    public LocalMedia(String path, String cutPath) {
        this.path = path;
        this.cutPath = cutPath;
    }

    public String getCutPath() {
        return cutPath;
    }
}

/*
 * Stand-in for UCrop (com.yalantis.ucrop, the cropper PictureSelector 2.x carries; not served): its crop options,
 * of which the app sets the aspect ratio.
 */
package com.yalantis.ucrop;

public class UCrop {
    public static class Options {
        public float aspectRatioX;
        public float aspectRatioY;

        public Options withAspectRatio(float x, float y) {
            aspectRatioX = x;
            aspectRatioY = y;
            return this;
        }
    }
}

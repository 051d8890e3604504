/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib; only v3, another API, is served): the entry point that
 * opens the gallery for an activity (see PictureSelectionModel).
 */
package com.luck.picture.lib;

import android.app.Activity;

public class PictureSelector {
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** chooseMode: one of PictureMimeType's kinds. */
    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(activity, chooseMode);
    }
}

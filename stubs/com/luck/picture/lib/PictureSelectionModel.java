/*
 * Stand-in for PictureSelector 2.x's PictureSelectionModel (com.luck.picture.lib; only v3, another API, is
 * served). The gallery is the platform's picker, opened from a headless fragment of the activity; each chosen
 * file is copied into the app's cache, cut to the aspect ratio from its centre when cropping is on, and handed to
 * the listener. The platform picker has no camera entry of the selector's and draws its own thumbnails, so
 * isCamera and the image engine are kept for the API only.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.app.Fragment;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {
    private final Activity activity;
    private final int chooseMode;
    private ImageEngine imageEngine;
    private int maxSelectNum = 9;
    private boolean isCamera = true;
    private boolean enableCrop;
    private int aspectRatioX;
    private int aspectRatioY;

    PictureSelectionModel(Activity activity, int chooseMode) {
        this.activity = activity;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel imageEngine(ImageEngine engine) {
        imageEngine = engine;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel isCamera(boolean isCamera) {
        this.isCamera = isCamera;
        return this;
    }

    public PictureSelectionModel isEnableCrop(boolean enableCrop) {
        this.enableCrop = enableCrop;
        return this;
    }

    /** 0 for either side keeps the image's own ratio. */
    public PictureSelectionModel withAspectRatio(int x, int y) {
        aspectRatioX = x;
        aspectRatioY = y;
        return this;
    }

    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        Gallery gallery = new Gallery();
        gallery.model = this;
        gallery.listener = listener;
        activity.getFragmentManager().beginTransaction().add(gallery, "PictureSelector").commitNow();
    }

    /** The copy of the chosen file, and its cut when cropping is on. */
    LocalMedia take(Uri uri, int index) throws IOException {
        // Each choice is copied into the cache and the copy's path is returned, where the library
        // hands back the media's own path.
        File file = new File(activity.getCacheDir(), "picture_" + System.currentTimeMillis() + "_" + index);
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        }
        if (!enableCrop) return new LocalMedia(file.getPath(), null);
        Bitmap image = BitmapFactory.decodeFile(file.getPath());
        if (image == null) throw new IOException("not an image: " + uri);
        int w = image.getWidth(), h = image.getHeight();
        int x = aspectRatioX > 0 && aspectRatioY > 0 ? aspectRatioX : w, y = aspectRatioX > 0 && aspectRatioY > 0 ? aspectRatioY : h;
        int cutW = Math.min(w, h * x / y), cutH = cutW * y / x;
        File cut = new File(file.getPath() + "_cut.jpg");
        try (OutputStream out = new FileOutputStream(cut)) {
            Bitmap.createBitmap(image, (w - cutW) / 2, (h - cutH) / 2, cutW, cutH).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return new LocalMedia(file.getPath(), cut.getPath());
    }

    /** A headless fragment that opens the platform gallery and receives its answer. */
    public static class Gallery extends Fragment {
        PictureSelectionModel model;
        OnResultCallbackListener<LocalMedia> listener;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Only the image mode narrows the type, so any other mode offers every file; the
            // library's other modes show only videos, only audio, or images and videos.
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType(model.chooseMode == PictureMimeType.ofImage() ? "image/*" : "*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, model.maxSelectNum > 1);
            startActivityForResult(intent, 1);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            getFragmentManager().beginTransaction().remove(this).commit();
            List<Uri> uris = new ArrayList<>();
            ClipData clip = data == null ? null : data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
            if (clip == null && data != null && data.getData() != null) uris.add(data.getData());
            if (resultCode != Activity.RESULT_OK || uris.isEmpty()) {
                listener.onCancel();
                return;
            }
            List<LocalMedia> result = new ArrayList<>();
            try {
                // The platform picker sets no limit, so choices past maxSelectNum are dropped
                // without notice; the library's gallery stops the user at the limit.
                for (int i = 0; i < uris.size() && i < model.maxSelectNum; i++) result.add(model.take(uris.get(i), i));
            } catch (IOException e) {
                listener.onCancel();
                return;
            }
            listener.onResult(result);
        }
    }
}

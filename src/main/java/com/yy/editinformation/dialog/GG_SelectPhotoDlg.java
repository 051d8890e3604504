/*
 * Bottom sheet that hands image picking to other apps. Camera and album each start an activity for
 * a result from the host activity and then close the sheet; cancel only closes it. The camera path
 * stores its target Uri in CameraHelper's static photoUri, so the host can find the picture once
 * the result comes back. The dialog itself returns nothing.
 */
package com.yy.editinformation.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.WindowManager;

import com.module.profile.util.CameraHelper;
import com.yy.editinformation.R;

/**
 * 选择图片来源：拍照（请求码 5001，照片写到 CameraHelper.photoUri）或相册（5002，结果在 data.getData()），
 * 结果回到打开它的页面的 onActivityResult
 */
public class GG_SelectPhotoDlg extends GG_BaseDlg {
    private final Activity activity;

    public GG_SelectPhotoDlg(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_photo);
        // Set after super.onCreate, when GG_BaseDlg has already cached the window params; onStart
        // then applies this full-width, bottom-aligned sizing.
        mLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mLayoutParams.gravity = Gravity.BOTTOM;
        findViewById(R.id.tv_camera).setOnClickListener(v -> {
            // 照片先登记到媒体库，页面按 _data 列找到文件
            ContentValues values = new ContentValues();
            // The current millisecond time keeps each capture's display name distinct.
            values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Kept in a static field because the host reads it back in onActivityResult, after
            // this dialog has been dismissed.
            CameraHelper.photoUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, CameraHelper.photoUri);
            activity.startActivityForResult(intent, 5001);
            // Dismissed right after launching, so the result does not depend on the dialog still
            // showing.
            dismiss();
        });
        findViewById(R.id.tv_album).setOnClickListener(v -> {
            // ACTION_OPEN_DOCUMENT with CATEGORY_OPENABLE offers only images that the system
            // picker can open as a stream.
            Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            activity.startActivityForResult(intent, 5002);
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }
}

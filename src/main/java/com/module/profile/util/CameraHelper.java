/*
 * A single static slot, so only the latest camera photo's address is kept.
 */
package com.module.profile.util;

import android.net.Uri;

/**
 * 拍照：相机写入照片的地址。GG_SelectPhotoDlg 打开相机时设置，页面在 onActivityResult（5001）里读取
 */
public class CameraHelper {
    public static Uri photoUri;
}

/*
 * Builds a send intent for one image, limited to a single app's package, and starts it, showing a
 * toast when that app is missing. The Bitmap overload first writes the image to a new file in
 * dearxy/.
 */
package com.draletro.one.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.FileProvider;

import com.vtb.commonlibrary.utils.ToastUtils;

import java.io.File;

/**
 * Sends a picture to WeChat or QQ, as a content Uri of the file (the manifest's FileProvider).
 */
public class ShareFileUtil {
    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private final Context context;

    private ShareFileUtil(Context context) {
        this.context = context;
    }

    public static ShareFileUtil getInstance(Context context) {
        // Returns a new helper on every call; nothing is cached.
        return new ShareFileUtil(context);
    }

    public void shareWechatFriend(File file) {
        share(WECHAT, "微信", file);
    }

    public void shareImageToQQ(File file) {
        share(QQ, "QQ", file);
    }

    /** The bitmap is saved to a file first. */
    public void shareImageToQQ(Bitmap bitmap) {
        File file = FileUtils.genEditFile();
        // If the JPEG cannot be written, the user is told and nothing is shared.
        if (!FileUtils.saveBitmap(bitmap, file)) {
            ToastUtils.showShort("图片保存失败");
            return;
        }
        shareImageToQQ(file);
    }

    private void share(String packageName, String appName, File file) {
        // The authority must equal the manifest provider's, and FileProvider rejects a file
        // outside its configured roots. The read grant lets the target app open the content Uri
        // without storage permission.
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("image/*")
                .setPackage(packageName)
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort("未安装" + appName);
        }
    }
}

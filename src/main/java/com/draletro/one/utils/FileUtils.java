package com.draletro.one.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's pictures live in dearxy/ on external storage.
 */
public class FileUtils {

    private static File appDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "dearxy");
        dir.mkdirs();
        return dir;
    }

    public static boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /** Writes bmp as JPEG to file; false when it could not be written. */
    public static boolean saveBitmap(Bitmap bmp, File file) {
        try (FileOutputStream fos = new FileOutputStream(file)) {
            return bmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves bmp as dearxy/fileName and tells the media scanner, so that the gallery shows it.
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp, String fileName) {
        File file = new File(appDir(), fileName);
        if (!saveBitmap(bmp, file)) {
            return false;
        }
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        return true;
    }

    /** A new file in dearxy/ for the image editor's output. */
    public static File genEditFile() {
        return new File(appDir(), "edit_" + System.currentTimeMillis() + ".jpg");
    }
}

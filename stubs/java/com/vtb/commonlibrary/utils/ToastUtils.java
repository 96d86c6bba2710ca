package com.vtb.commonlibrary.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for the maker's base library: toasts from anywhere, once the app has called init.
 */
public class ToastUtils {
    private static Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void showShort(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
}

/*
 * Thin wrappers over Toast and Log: ToashError uses the long duration, Toash and ToashSuccess the
 * short one, and Log writes at debug level; toasts must be shown from a thread with a looper.
 */
package com.calveno.gztvvideo.ui.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class MyToash {

    public static void Toash(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void ToashError(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void ToashSuccess(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void Log(String tag, String msg) {
        Log.d(tag, msg);
    }
}

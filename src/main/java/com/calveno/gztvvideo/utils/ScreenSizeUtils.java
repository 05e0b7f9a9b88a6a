/*
 * Lazily creates one shared instance and reads the screen height in pixels from the display
 * metrics of the application context.
 */
package com.calveno.gztvvideo.utils;

import android.content.Context;

public class ScreenSizeUtils {
    private static ScreenSizeUtils instance;
    private final Context context;

    private ScreenSizeUtils(Context context) {
        // Keeps the application context rather than the caller's, so the shared instance never
        // holds on to an activity.
        this.context = context.getApplicationContext();
    }

    public static ScreenSizeUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenSizeUtils(context);
        }
        return instance;
    }

    /**
     * 屏幕高度 (px)
     */
    public int getScreenHeight() {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}

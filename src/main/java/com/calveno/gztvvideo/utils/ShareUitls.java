/*
 * Reads and writes string settings in the private "config" preferences file, looking the file up
 * by name on every call.
 */
package com.calveno.gztvvideo.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class ShareUitls {
    private static final String FILE_NAME = "config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        // apply() writes to disk in the background, but the new value is already visible to a
        // following getString.
        getSp(context).edit().putString(key, value).apply();
    }
}

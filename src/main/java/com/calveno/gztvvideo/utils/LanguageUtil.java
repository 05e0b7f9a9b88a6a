/*
 * Reads a string resource by id in the context's current locale.
 */
package com.calveno.gztvvideo.utils;

import android.content.Context;

public class LanguageUtil {

    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }
}

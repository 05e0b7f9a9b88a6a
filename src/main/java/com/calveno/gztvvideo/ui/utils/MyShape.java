package com.calveno.gztvvideo.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.content.ContextCompat;

public class MyShape {

    /**
     * A filled background with its own corner radii (px): top left, top right, bottom right,
     * bottom left, then the fill colour resource.
     */
    public static Drawable setMyshape(Context context, int topLeft, int topRight, int bottomRight, int bottomLeft, int colorRes) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});
        drawable.setColor(ContextCompat.getColor(context, colorRes));
        return drawable;
    }
}

package com.calveno.gztvvideo.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that can be marked as the chosen one, apart from focus.
 */
public class SelectedTextView extends TextView {

    public SelectedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedState(boolean selected) {
        setTextColor(selected ? Color.parseColor("#ff5166") : Color.WHITE);
    }
}

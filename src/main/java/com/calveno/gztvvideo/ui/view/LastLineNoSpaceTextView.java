/*
 * TextView that shortens its measured height by the extra line spacing when it wraps.
 */
package com.calveno.gztvvideo.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text without the extra line spacing below its last line.
 */
public class LastLineNoSpaceTextView extends TextView {

    public LastLineNoSpaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A single line has no gap to trim; e.g. three lines with 6 px of extra spacing lose 6 px,
        // the gap after the last line.
        if (getLineCount() > 1) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() - (int) getLineSpacingExtra());
        }
    }
}

/*
 * Custom bar: setProgress clamps the value and redraws, and onDraw paints a grey track, a blue
 * fill and the centred percentage.
 */
package com.calveno.gztvvideo.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 下载进度条: a plain bar filled to the progress (0..100) with the percentage written on it.
 */
public class ProgressBarView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int progress;

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setProgress(int progress) {
        // Values outside 0..100 are clamped: 150 shows as 100, and -5 as 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        paint.setColor(0xFFDDDDDD);
        canvas.drawRect(0, 0, width, height, paint);
        paint.setColor(0xFF4A90E2);
        // The fill width is proportional, e.g. width 300 at 40 gives 120 px; the float division
        // keeps fractions.
        canvas.drawRect(0, 0, width * progress / 100f, height, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(height * 0.6f);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Baseline centring: ascent is negative, so with height 40, ascent -18 and descent 5 the
        // baseline sits at 26.5, which centres the glyphs vertically.
        canvas.drawText(progress + "%", width / 2f, (height - fm.ascent - fm.descent) / 2f, paint);
    }
}

// Stand-in for the FocusBorder library (not served by any registry): a coloured frame (a plain view
// with a stroke drawable) laid over the activity's decor view around the focused view, or the view
// last given to onFocus, enlarged by the options' scale and centred on it.
package com.owen.focus;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class FocusBorder {
    private final Activity mActivity;
    private View mFrame;
    private View mTarget;
    private Options mOptions = new Options(1f, 1f);

    public FocusBorder(Activity activity) {
        mActivity = activity;
    }

    public static class Options {
        final float scaleX;
        final float scaleY;

        Options(float scaleX, float scaleY) {
            this.scaleX = scaleX;
            this.scaleY = scaleY;
        }
    }

    public static class OptionsFactory {
        public static Options get(float scaleX, float scaleY) {
            return new Options(scaleX, scaleY);
        }
    }

    public void onFocus(View focusedView, Options options) {
        frame();
        mTarget = focusedView;
        mOptions = options;
        update();
    }

    public void setVisible(boolean visible) {
        frame().setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) update();
    }

    public boolean isVisible() {
        return mFrame != null && mFrame.getVisibility() == View.VISIBLE;
    }

    /** Creates the frame on first use; from then on it follows focus changes and is placed before each draw. */
    private View frame() {
        if (mFrame == null) {
            // The decor view itself (a FrameLayout): setContentView clears only android.R.id.content.
            ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
            GradientDrawable stroke = new GradientDrawable();
            stroke.setColor(Color.TRANSPARENT);
            stroke.setStroke(Math.round(3 * mActivity.getResources().getDisplayMetrics().density), Color.parseColor("#ff5166"));
            mFrame = new View(mActivity);
            mFrame.setBackground(stroke);
            decor.addView(mFrame, new FrameLayout.LayoutParams(0, 0));
            mTarget = decor.findFocus();
            ViewTreeObserver observer = decor.getViewTreeObserver();
            observer.addOnGlobalFocusChangeListener(new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    if (newFocus != null) mTarget = newFocus;
                }
            });
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    update();
                    return true;
                }
            });
        }
        return mFrame;
    }

    private void update() {
        if (!isVisible() || mTarget == null || !mTarget.isAttachedToWindow()) return;
        int width = Math.round(mTarget.getWidth() * mOptions.scaleX);
        int height = Math.round(mTarget.getHeight() * mOptions.scaleY);
        int[] target = new int[2];
        int[] decor = new int[2];
        mTarget.getLocationInWindow(target);
        ((View) mFrame.getParent()).getLocationInWindow(decor);
        mFrame.setTranslationX(target[0] - decor[0] + (mTarget.getWidth() - width) / 2f);
        mFrame.setTranslationY(target[1] - decor[1] + (mTarget.getHeight() - height) / 2f);
        ViewGroup.LayoutParams lp = mFrame.getLayoutParams();
        if (lp.width != width || lp.height != height) {
            lp.width = width;
            lp.height = height;
            mFrame.setLayoutParams(lp);
        }
    }
}

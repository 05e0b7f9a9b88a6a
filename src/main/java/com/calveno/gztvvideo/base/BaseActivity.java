/*
 * Base of the app's screens: onCreate fills the shared helpers, then asks the subclass for its
 * content view and runs initView and initData in that order. It also keeps a focus frame for D-pad
 * focus, built when first needed, and passes permission answers on to PermissionsUtil.
 */
package com.calveno.gztvvideo.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.calveno.gztvvideo.net.HttpUtils;
import com.calveno.gztvvideo.net.ReaderParams;
import com.calveno.gztvvideo.utils.PermissionsUtil;
import com.google.gson.Gson;
import com.owen.focus.FocusBorder;

/**
 * Sets the content view from initContentView, then runs initView and initData.
 */
public abstract class BaseActivity extends FragmentActivity {
    public Activity activity;
    public Gson gson;
    public ReaderParams readerParams;
    /**
     * Which part of the screen holds focus; each screen gives its own codes.
     */
    public int focusState;
    /**
     * Built on first use by getFocusBorder, so screens that never move focus never create it.
     */
    private FocusBorder mFocusBorder;

    public abstract View initContentView();

    public abstract void initView();

    public abstract void initData();

    public abstract void initInfo(String info);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These three are set before setContentView so that initContentView, initView and initData
        // can already use them.
        activity = this;
        gson = HttpUtils.getGson();
        readerParams = new ReaderParams(this);
        setContentView(initContentView());
        initView();
        initData();
    }

    public void setFocusState(int focusState) {
        this.focusState = focusState;
    }

    public FocusBorder getFocusBorder() {
        if (mFocusBorder == null) {
            mFocusBorder = new FocusBorder(this);
        }
        return mFocusBorder;
    }

    /**
     * Moves the focus frame to the view at the given scale and makes it visible.
     */
    protected void onMoveFocusBorder(View focusedView, float scale) {
        getFocusBorder().onFocus(focusedView, FocusBorder.OptionsFactory.get(scale, scale));
        // The frame is shown if it is hidden; when it is already visible it only moves.
        if (!getFocusBorder().isVisible()) {
            getFocusBorder().setVisible(true);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionsUtil ignores codes other than its own, so other requests of the screen pass
        // through without effect.
        PermissionsUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

/*
 * Dialog with the wait layout; showDailog refuses to show over an Activity that is finishing,
 * whose window can no longer take the dialog.
 */
package com.calveno.gztvvideo.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.calveno.gztvvideo.databinding.DialogHttpingBinding;

/**
 * The wait dialog shown while a request runs.
 */
public class WaitDialog extends Dialog {
    /**
     * Kept so showDailog can check, before showing, whether it is an Activity that is finishing.
     */
    Context context;

    public WaitDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the first show, so the layout is inflated once per dialog.
        setContentView(DialogHttpingBinding.inflate(getLayoutInflater()).getRoot());
    }

    public void setCancleable(boolean cancleable) {
        setCancelable(cancleable);
    }

    public void showDailog() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        show();
    }

    /**
     * Safe from any thread: Dialog.dismiss posts to the dialog's own thread.
     */
    public void dismissDialog() {
        dismiss();
    }
}

/*
 * Shows a fixed two-button dialog sized 400 by 240 dp, and both buttons end the host activity. The
 * submit button also tries to open the TV settings network screen, while cancel only closes the
 * dialog and finishes the activity.
 */
package com.calveno.gztvvideo.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.databinding.DialogNetErrorBinding;
import com.calveno.gztvvideo.ui.utils.ImageUtil;

public class NetErrorDialog extends AlertDialog {

    public static final int SET_NET_REQUEST_CODE = 101;
    Activity activity;

    public NetErrorDialog(Activity activity) {
        super(activity, R.style.DialogScaleStyle);
        this.activity = activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogNetErrorBinding binding = DialogNetErrorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.submit.requestFocus();
        binding.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // finish() only schedules the end of the activity, so the same activity can still
                // launch the settings screen on the next line.
                activity.finish();
                showNetworkActivity();
            }
        });
        binding.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                activity.finish();
            }
        });


    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(ImageUtil.dp2px(activity,400f),ImageUtil.dp2px(activity,240f));
    }

    /**
     * Targets the settings screen by explicit package and class name. On a device without that
     * component, startActivity throws, and the exception is only printed, by which point the host
     * activity has already been finished.
     */
    private void showNetworkActivity() {
        try {
            final ComponentName cn = new ComponentName("com.android.tv.settings",
                    "com.android.tv.settings.connectivity.NetworkActivity");
            final Intent intent = new Intent();
            intent.setComponent(cn);
            intent.setAction("android.intent.action.View");
            activity.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


}

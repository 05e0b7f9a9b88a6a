/*
 * A configurable alert dialog: the caller chains setters for the title, the message and up to two
 * buttons, then calls show(). onCreate reads those fields when the dialog is first shown and hides
 * every part whose values are missing, so the setters must run before the first show. Each button
 * closes the dialog before it runs the caller's listener, and show() then sizes the window to fit
 * whichever texts are present.
 */
package com.calveno.gztvvideo.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;

import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.databinding.DialogErrorBinding;
import com.calveno.gztvvideo.ui.utils.ImageUtil;

public class ErrorDialog extends AlertDialog {

    public static final int SET_NET_REQUEST_CODE = 101;
    Activity activity;

    String title;
    String msg;
    String positiveText;
    String nagativeText;
    View.OnClickListener positiveListener;
    View.OnClickListener nagativeListener;


    public ErrorDialog(Activity activity) {
        super(activity, R.style.DialogScaleStyle);
        this.activity = activity;
    }

    public ErrorDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ErrorDialog setMsg(String msg) {
        this.msg = msg;
        return this;
    }

    /**
     * The button appears only when both the text and the listener are non-null; if either is null,
     * onCreate hides it.
     */
    public ErrorDialog setPositiveListener(String positiveText,View.OnClickListener positiveListener) {
        this.positiveText = positiveText;
        this.positiveListener = positiveListener;
        return this;
    }

    public ErrorDialog setNagativeListener(String nagativeText,View.OnClickListener nagativeListener) {
        this.nagativeText = nagativeText;
        this.nagativeListener = nagativeListener;
        return this;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DialogErrorBinding binding = DialogErrorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        if (positiveText!=null && positiveListener!=null){
            binding.submit.setVisibility(View.VISIBLE);
            binding.submit.setText(positiveText);
            binding.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismiss runs before the caller's listener, so a listener that finishes the
                    // activity or opens another dialog does so after this one is already closed.
                    dismiss();
                    positiveListener.onClick(view);
                }
            });
            // When the positive button is shown, key focus starts on it.
            binding.submit.requestFocus();
        }else {
            binding.submit.setVisibility(View.GONE);
        }
        if (nagativeText!=null && nagativeListener!=null){
            binding.cancel.setVisibility(View.VISIBLE);
            binding.cancel.setText(nagativeText);
            binding.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                   nagativeListener.onClick(view);
                }
            });
            // The negative button takes focus only when no positive button is visible, for example
            // a dialog given only a cancel text and listener.
            if (binding.submit.getVisibility()!= View.VISIBLE){
                binding.cancel.requestFocus();
            }

        }else {
            binding.cancel.setVisibility(View.GONE);
        }
        if (title!=null){
            binding.title.setVisibility(View.VISIBLE);
            binding.title.setText(title);
        }else {
            binding.title.setVisibility(View.GONE);
        }

        if (msg!=null){
            binding.msg.setVisibility(View.VISIBLE);
            binding.msg.setText(msg);
        }else {
            binding.msg.setVisibility(View.GONE);
        }



    }

    @Override
    public void show() {
        super.show();
        // Height is in dp: 180 by default and 220 only when both the title and the message are
        // set. A dialog with only a message stays at 180, and the width is always 350 dp.
        int hight = 180;
        if (this.title!=null && this.msg!=null){
            hight = 220;
        }

        // Called after super.show() so that these dp-to-pixel sizes take the place of the layout
        // the window received while being shown.
        getWindow().setLayout(ImageUtil.dp2px(activity,350f),ImageUtil.dp2px(activity,hight));
    }


}

/*
 * Focusable frame showing a source name and a check mark that follows the selected state.
 */
package com.calveno.gztvvideo.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.calveno.gztvvideo.databinding.ViewSourceBtnBinding;

/**
 * A source button of the player's bottom bar; setSelected marks the source playing.
 */
public class VideoSourceBtn extends FrameLayout {
    private final ViewSourceBtnBinding binding;

    public VideoSourceBtn(Context context) {
        super(context);
        // Inflated into this frame, so the layout's views become its children.
        binding = ViewSourceBtnBinding.inflate(LayoutInflater.from(context), this, true);
        setFocusable(true);
    }

    public void setText(String text) {
        binding.text.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // INVISIBLE keeps the mark's space, so selecting does not shift the text.
        binding.check.setVisibility(selected ? VISIBLE : INVISIBLE);
    }
}

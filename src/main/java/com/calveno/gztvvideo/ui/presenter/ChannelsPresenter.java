/*
 * Leanback presenter that shows a channel choice by its display text.
 */
package com.calveno.gztvvideo.ui.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.calveno.gztvvideo.databinding.ItemChannelsBinding;
import com.calveno.gztvvideo.model.SearchBox;

/**
 * One row of the channel list: the channel's name.
 */
public class ChannelsPresenter extends Presenter {
    private final LayoutInflater inflater;

    public ChannelsPresenter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated unattached; the list view adds it to the parent.
        return new ViewHolder(ItemChannelsBinding.inflate(inflater, parent, false).getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The item must be a SearchBoxLabe; only display is shown here, and its value is left to
        // the caller.
        ItemChannelsBinding.bind(viewHolder.view).channelsName.setText(((SearchBox.SearchBoxLabe) item).display);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}

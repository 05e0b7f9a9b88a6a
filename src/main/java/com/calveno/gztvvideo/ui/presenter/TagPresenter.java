/*
 * Leanback presenter that shows a tag choice by its display text.
 */
package com.calveno.gztvvideo.ui.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.calveno.gztvvideo.databinding.ItemTagBinding;
import com.calveno.gztvvideo.model.SearchBox;

/**
 * One tag of the tag row: its name.
 */
public class TagPresenter extends Presenter {
    private final LayoutInflater inflater;

    public TagPresenter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated unattached; the list view adds it to the parent.
        return new ViewHolder(ItemTagBinding.inflate(inflater, parent, false).getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // The item must be a SearchBoxLabe; its value is not shown, only display.
        ItemTagBinding.bind(viewHolder.view).tagName.setText(((SearchBox.SearchBoxLabe) item).display);
    }

    /**
     * Nothing is held for each item, so unbinding has nothing to release.
     */
    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}

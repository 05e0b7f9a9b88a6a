/*
 * Leanback presenter that draws each key of the search keyboard from an item that is a drawable
 * resource id.
 */
package com.calveno.gztvvideo.ui.presenter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.leanback.widget.Presenter;

import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.databinding.ItemNumberBinding;

/**
 * One key of the search keyboard: the item is the key's image.
 */
public class AlphabatPresenter extends Presenter {
    private final LayoutInflater inflater;

    public AlphabatPresenter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Not attached to the parent; the Leanback list adds the row view itself.
        return new ViewHolder(ItemNumberBinding.inflate(inflater, parent, false).getRoot());
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Every key gets the same background drawable.
        viewHolder.view.setBackgroundResource(R.drawable.number_bg_selected);
        // The item must be an Integer resource id; anything else fails the cast.
        ItemNumberBinding.bind(viewHolder.view).numberUpIv.setImageResource((Integer) item);
    }

    @Override
    public void onUnbindViewHolder(ViewHolder viewHolder) {
    }
}

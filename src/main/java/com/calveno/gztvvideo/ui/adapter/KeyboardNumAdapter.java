/*
 * Feeds a list of strings to a recycler view, giving each string its own item_number cell with the
 * string written unchanged into the cell's text view, so the caller sets both the labels and their
 * order.
 */
package com.calveno.gztvvideo.ui.adapter;

import android.content.Context;

import com.calveno.gztvvideo.R;
import com.owen.adapter.CommonRecyclerViewAdapter;
import com.owen.adapter.CommonRecyclerViewHolder;

public class KeyboardNumAdapter    extends CommonRecyclerViewAdapter<String> {


    public KeyboardNumAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(CommonRecyclerViewHolder commonRecyclerViewHolder, final String info, final int position) {
        commonRecyclerViewHolder.getHolder().setText(R.id.number_up_iv,info);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return  R.layout.item_number;
    }


}

// Stand-in for the TvRecyclerView library's CommonRecyclerViewHolder (not served by any registry):
// a ViewHolder whose getHolder() gives text setting and view lookup by id inside the item view.
package com.owen.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class CommonRecyclerViewHolder extends RecyclerView.ViewHolder {

    public CommonRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    public CommonRecyclerViewHolder getHolder() {
        return this;
    }

    public View getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    public CommonRecyclerViewHolder setText(int viewId, CharSequence text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }
}

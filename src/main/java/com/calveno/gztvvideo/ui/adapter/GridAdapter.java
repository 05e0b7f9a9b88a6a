/*
 * Binds a list of BaseVideo items into recycler cells using the item_video_info layout, writing
 * each video's name into a text view and loading its cover image with Glide into an image view.
 */
package com.calveno.gztvvideo.ui.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.model.BaseVideo;
import com.owen.adapter.CommonRecyclerViewAdapter;
import com.owen.adapter.CommonRecyclerViewHolder;

public class GridAdapter extends CommonRecyclerViewAdapter<BaseVideo> {


    public GridAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(CommonRecyclerViewHolder commonRecyclerViewHolder, final BaseVideo info, final int position) {
        commonRecyclerViewHolder.getHolder().setText(R.id.video_tv,info.getVideo_name());
        Glide.with(mContext).load(info.getCover()).into((ImageView) commonRecyclerViewHolder.getHolder().getView(R.id.video_iv));
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_video_info;
    }

}

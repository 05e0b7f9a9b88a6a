/*
 * Shows a list of VideoChapter entries in a recycler view, one item_video_nm_info row per chapter,
 * with only the chapter's title bound to the row.
 */
package com.calveno.gztvvideo.ui.adapter;

import android.content.Context;

import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.model.VideoChapter;
import com.owen.adapter.CommonRecyclerViewAdapter;
import com.owen.adapter.CommonRecyclerViewHolder;

public class VideoNmInfoAdapter extends CommonRecyclerViewAdapter<VideoChapter> {


    public VideoNmInfoAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindItemHolder(CommonRecyclerViewHolder commonRecyclerViewHolder, final VideoChapter info, final int position) {
        commonRecyclerViewHolder.getHolder().setText(R.id.video_nm,info.getTitle());
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return  R.layout.item_video_nm_info;
    }


}

/*
 * Shows the details of one video: cover, credits, intro and a chapter list loaded from
 * "/video/info". initView reads a BaseVideo from the "videoInfo" bundle and finishes when it is
 * absent. initData builds the request from it, and responseListener hands the JSON to initInfo,
 * which parses it into videoInfoBeen and fills the views. Clicking a chapter writes its chapter_id
 * into the same baseVideo and opens VideoPlayActivity with it and the video URL.
 */
package com.calveno.gztvvideo.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.bumptech.glide.Glide;
import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.base.BaseFragmentActivity;
import com.calveno.gztvvideo.databinding.ActivityVideoInfoBinding;
import com.calveno.gztvvideo.model.Actor;
import com.calveno.gztvvideo.model.BaseVideo;
import com.calveno.gztvvideo.model.VideoChapter;
import com.calveno.gztvvideo.model.VideoInfoBeen;
import com.calveno.gztvvideo.net.HttpUtils;
import com.calveno.gztvvideo.net.ReaderParams;
import com.calveno.gztvvideo.ui.adapter.VideoNmInfoAdapter;
import com.calveno.gztvvideo.ui.utils.MyToash;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

/**
 * 视频详情页
 *
 */

public class VideoInfoActivity extends BaseFragmentActivity implements View.OnKeyListener {
    private final String TAG = "视频详情页";

    /**
     * Received through the intent and reused for the request and for playback; onItemClick
     * overwrites its chapter_id.
     */
    private BaseVideo baseVideo;
    /**
     * Null until a response parses; the item click handler reads its chapter list and URL.
     */
    private VideoInfoBeen videoInfoBeen;

    ActivityVideoInfoBinding binding;

    VideoNmInfoAdapter mAdapter;
    @Override
    public View initContentView() {
        binding = ActivityVideoInfoBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        Bundle videoInfo = getIntent().getBundleExtra("videoInfo");
        if(videoInfo!=null){
            baseVideo = (BaseVideo) videoInfo.getSerializable("baseVideo");
        }

        // Covers both a missing bundle and a bundle without "baseVideo"; nothing after this runs
        // in that case.
        if(baseVideo==null){
            finish();
            return;
        }
        binding.getRoot().setOnDispatchKeyListener(this);

        Glide.with(this).load(R.drawable.video_info_bg).into(binding.bg);
        Glide.with(this).load(baseVideo.getCover()).into(binding.videoIv);

        mAdapter = new VideoNmInfoAdapter(this);
        binding.videoList.setAdapter(mAdapter);
        binding.videoList.setOnItemListener(new TvRecyclerView.OnItemListener() {
            @Override
            public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {

                Log.d(TAG, "onItemPreSelected"+position);
            }

            @Override
            public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
                Log.d(TAG, "onItemSelected"+position);
                // Moves the focus border onto the selected chapter, scaled by 1.1.
                onMoveFocusBorder(itemView,1.1f);
            }

            @Override
            public void onItemClick(TvRecyclerView parent, View itemView, int position) {
                Log.d(TAG, "onItemClick"+position);
                // Position indexes info.videos, the same list initVideoInfo appended to the
                // adapter, so list order and adapter order match.
                VideoChapter videoChapter = videoInfoBeen.info.videos.get(position);
                // Mutates the shared baseVideo so the extra sent below carries the chosen chapter.
                baseVideo.chapter_id = videoChapter.chapter_id;
                Intent intent = new Intent(activity, VideoPlayActivity.class);
                intent.putExtra("baseVideo",baseVideo);
                intent.putExtra("videoUrl",videoInfoBeen.info.getUrl());
                activity.startActivity(intent);
            }
        });

    }

    private void initVideoInfo(){
        binding.videoName.setText(videoInfoBeen.info.video_name);

        // Each name is prefixed by String.format("%4s"," "), which pads to four spaces. Both
        // branches of the length-3 checks below append the same way, so every name gets that gap.
        StringBuilder sbDirectors = new StringBuilder("导演:");
        StringBuilder sbArtists = new StringBuilder("主演:");

        if(videoInfoBeen.info.actors!=null){
            for (Actor actor : videoInfoBeen.info.actors) {
                // Type 2 goes to the director line; every other type goes to the cast line.
                if(actor.getType()==2){
                    if(sbDirectors.length()==3){
                        sbDirectors.append(String.format("%4s"," ")+ actor.getActor_name());
                    }else {
                        sbDirectors.append(String.format("%4s"," ")+ actor.getActor_name());
                    }
                }else {
                    if(sbArtists.length()==3){
                        sbArtists.append(String.format("%4s"," ")+ actor.getActor_name());
                    }else {
                        sbArtists.append(String.format("%4s"," ")+ actor.getActor_name());
                    }
                }
            }
        }

        binding.videoDirector.setText(sbDirectors);
        binding.videoArtist.setText(sbArtists);
        binding.videoYear.setText("年代:"+String.format("%4s"," ")+videoInfoBeen.info.getYear());
        binding.videoCategory.setText("类型:"+String.format("%4s"," ")+videoInfoBeen.info.getCategory());
        // The intro is indented by eight spaces through the same padding trick.
        binding.videoIntro.setText(String.format("%8s"," ")+videoInfoBeen.info.getIntro());

        // Cleared first so a repeated load does not duplicate chapters; null or empty lists leave
        // the list empty.
        mAdapter.clearDatas();
        if(videoInfoBeen.info.videos!=null&&!videoInfoBeen.info.videos.isEmpty()){
            mAdapter.appendDatas(videoInfoBeen.info.videos);
        }

        binding.videoList.requestFocus();
    }

    @Override
    public void initData() {
        if(baseVideo!=null){
            readerParams = new ReaderParams(activity);
            // A zero source_id or chapter_id is left out of the request rather than sent as 0.
            if(baseVideo.source_id!=0){
                readerParams.putExtraParams("source_id", baseVideo.source_id);
            }
            readerParams.putExtraParams("video_id", baseVideo.video_id);
            if(baseVideo.chapter_id!=0){
                readerParams.putExtraParams("chapter_id", baseVideo.chapter_id);
            }

            HttpUtils.getInstance(activity).sendRequestRequestParams("/video/info", readerParams.generateParamsJson(),true, responseListener);
        }
    }

    @Override
    public void initInfo(String result) {

        // A parse exception is handled the same as a null result: the screen closes.
        try {
            videoInfoBeen = gson.fromJson(result, VideoInfoBeen.class);
        }catch (Exception e){
            videoInfoBeen = null;
        }
        if(videoInfoBeen==null){
            finish();
        }else{
            initVideoInfo();
        }
    }

    protected HttpUtils.ResponseListener responseListener = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String result) {
            // Responses arriving while the activity is finishing are dropped, so views are not
            // filled for a closing screen.
            if (!isFinishing()) {
                initInfo(result);
            }
        }

        @Override
        public void onErrorResponse(String error) {
            if (!isFinishing()) {
                MyToash.Toash(VideoInfoActivity.this, "请求失败");
            }
        }
    };

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {

        // Back is consumed on both down and up, and the activity finishes only on the down event.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            if(keyEvent.getAction()==KeyEvent.ACTION_DOWN){
                finish();
            }
            return true;
        }

        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Gives focus back to the chapter list whenever the screen resumes, for example on return
        // from playback.
        binding.videoList.requestFocus();
    }

}

/*
 * Plays one chapter of a video with an optional leading advert, in the JZ player for resource type
 * 1 and in a WebView for any other type. initViewVideo resolves the video from the intent and the
 * local ObjectBox store. initData then posts /video/info, and responseListener hands the answer to
 * initInfo, which picks the advert, the checked source and chapter and the previous chapter id
 * before calling startPlay. An advert is shown first, and startPlay(false) runs when it completes,
 * fails, or the Handler's message 1 fires. Media keys and auto-completion change
 * baseVideo.chapter_id and call initData again, while onPause reports the watch position through
 * saveHistroy.
 */
package com.calveno.gztvvideo.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jzvd.JZDataSource;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.calveno.gztvvideo.base.BaseActivity;
import com.calveno.gztvvideo.databinding.ActivityVideoPlayBinding;
import com.calveno.gztvvideo.model.BaseAd;
import com.calveno.gztvvideo.model.BaseVideo;
import com.calveno.gztvvideo.model.JzvdStdSetInterface;
import com.calveno.gztvvideo.model.VideoChapter;
import com.calveno.gztvvideo.model.VideoInfo;
import com.calveno.gztvvideo.model.VideoInfoBeen;
import com.calveno.gztvvideo.model.VideoSource;
import com.calveno.gztvvideo.net.HttpUtils;
import com.calveno.gztvvideo.net.ReaderParams;
import com.calveno.gztvvideo.ui.jzvideo.JZMediaExo;
import com.calveno.gztvvideo.ui.jzvideo.MyJzvdStd;
import com.calveno.gztvvideo.utils.ObjectBoxUtils;
import com.calveno.gztvvideo.utils.RegularUtlis;
import com.calveno.gztvvideo.utils.UserUtils;

import java.util.LinkedHashMap;

/**
 * Also serves as the root view's key listener, so onKey sees key events forwarded from the layout
 * root.
 */
public class VideoPlayActivity extends BaseActivity implements View.OnKeyListener {
    private final static String TAG = "VideoPlayActivity";
    ActivityVideoPlayBinding binding;
    public MyJzvdStd jzVideo;
    public WebView mWebView;
    protected int mScreenWidth;
    private BaseVideo baseVideo;
    private VideoInfo info;
    private VideoInfoBeen videoInfoBeen;
    /**
     * Set by initViewVideo; 0 means no id was found, baseVideo then stays null and initData sends
     * nothing.
     */
    private long video_id;
    private int http_flag;
    private String http_URL;
    /**
     * Chapter now playing, replaced in initInfo by the chapter marked checked; its seekToInAdvance
     * is the resume point in seconds, read by startPlay and written by saveHistroy.
     */
    public VideoChapter videoChapter = new VideoChapter();
    /**
     * Message 1 is the advert time limit posted by startPlay; it starts the main video only if an
     * advert is still showing when it arrives.
     */
    Handler mHadler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                if (adPlaying) {
                    startPlay(false);
                }
            }
        }
    };
    /**
     * Built by startPlay from the source list; onChangeSource reuses it and changes only
     * currentUrlIndex.
     */
    JZDataSource jzDataSource = null;
    BaseAd adInfo = null;
    /**
     * True while an advert is shown, until startPlay(false) runs; it decides what auto-complete,
     * error and the timeout do, and blocks saveHistroy.
     */
    boolean adPlaying = false;
    JzvdStdSetInterface jzvdStdSetInterface = new JzvdStdSetInterface() {
        @Override
        public void onStatePreparingPlaying() {

        }

        @Override
        public void onStateAutoComplete() {
            // When an advert finishes the main video starts; otherwise a non-zero next_chapter
            // becomes chapter_id and initData fetches it, so chapters play on one after another.
            if (adPlaying){
                startPlay(false);
            }else if (baseVideo.next_chapter!=0){
                http_flag = 0;
                baseVideo.chapter_id = baseVideo.next_chapter;
                initData();
            }
        }

        @Override
        public void progrssTime(long mPosition) {

        }

        @Override
        public void changeOption() {


        }

        @Override
        public void onStatePause() {

        }

        @Override
        public void onStatePlaying() {
            // Any move to the playing state removes the pending message 1, so for a video advert
            // the 40 s limit counts only until playback begins.
            if (mHadler.hasMessages(1)) mHadler.removeMessages(1);

        }

        @Override
        public void setScreenFullscreen(boolean screenFullscreen) {

        }

        @Override
        public void jzvdUiINVISIBLE(boolean isVisibility) {

        }

        @Override
        public boolean changeUiToError() {
            // A failing advert is skipped straight to the main video and true is returned; errors
            // in the main video return false.
            if (adPlaying){
                startPlay(false);
                return true;
            }
            return false;
        }

        @Override
        public void set() {

        }

        @Override
        public void changeSource() {
        }
    };

    @Override
    public View initContentView() {
        binding = ActivityVideoPlayBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        jzVideo = binding.jzVideo;
        mWebView = binding.jzVideoWebview;

        // The root forwards key events to onKey, where Back closes the screen.
        binding.getRoot().setOnDispatchKeyListener(this);
        jzVideo.setJzvdStdSetInterface(jzvdStdSetInterface);
        // The intent may carry a whole BaseVideo or only a video_id extra; initViewVideo handles
        // both.
        initViewVideo((BaseVideo) getIntent().getSerializableExtra("baseVideo"));


    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i(TAG, "dispatchKeyEvent " + event.getAction() + "," + event.getKeyCode());
        // Only the key-up of media next or previous is consumed, so each press steps exactly one
        // chapter; the down events go on to super.
        int keyCode = event.getKeyCode();
        int action = event.getAction(); //动作，Down和Up
        //往下
        if (keyCode == KeyEvent.KEYCODE_MEDIA_NEXT && action == KeyEvent.ACTION_UP) {
            lower();
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PREVIOUS && action == KeyEvent.ACTION_UP) {
            upper();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    public void upper() {
        // previous_chapter comes from initInfo; 0 means the checked chapter was first or no
        // chapter list came back, so a toast is shown instead of a request.
        if (baseVideo.previous_chapter > 0) {
            http_flag = 0;
            baseVideo.chapter_id = baseVideo.previous_chapter;
            initData();
        } else {
            Toast.makeText(this, "没有更多了", Toast.LENGTH_SHORT).show();
        }
    }


    public void lower() {
        // next_chapter is copied from the server's info; any id above 0 starts a new /video/info
        // request for that chapter.
        if (baseVideo.next_chapter > 0) {
            http_flag = 0;
            baseVideo.chapter_id = baseVideo.next_chapter;
            initData();
        } else {
            Toast.makeText(this, "已到最后了", Toast.LENGTH_SHORT).show();

        }
    }


    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed on both down and up, but finish runs only on down, so one press closes
        // the screen once.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) finish();
            return true;
        }
        return false;
    }

    public void setFocus(int direction) {
        // Hides the focus border, then reuses the current focusState as the area.
        if (getFocusBorder().isVisible()) getFocusBorder().setVisible(false);
        setFocus(direction, focusState);
    }

    public void setFocus(int direction, int area) {
        // The direction is recorded first; 769 focuses the player, 770 moves the border, scaled by
        // 1.1, onto its bottom controls, and other values only update the state.
        setFocusState(direction);
        switch (direction) {
            case 769:
                jzVideo.requestFocus();
                break;
            case 770:
                onMoveFocusBorder(jzVideo.bottomContainer, 1.1f);
                jzVideo.bottomContainer.requestFocus();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player, then reports the watch position with no follow-up callback.
        Jzvd.goOnPlayOnPause();
        saveHistroy(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Jzvd.goOnPlayOnResume();
        jzVideo.requestFocus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player instance so no playback outlives the screen.
        JzvdStd.releaseAllVideos();
    }

    public void initViewVideo(BaseVideo baseVideoGress) {
        if (baseVideoGress == null) {
            // With no BaseVideo, the id is read as a long extra, then as a numeric string extra;
            // "123" gives 123, and a non-numeric string leaves 0.
            video_id = getIntent().getLongExtra("video_id", 0);
            if (video_id == 0) {
                String video_id_s = getIntent().getStringExtra("video_id");
                if (!TextUtils.isEmpty(video_id_s) && RegularUtlis.isNumber(video_id_s)) {
                    video_id = Long.parseLong(video_id_s);
                }
            }
        } else {
            video_id = baseVideoGress.video_id;
        }
        if (video_id != 0) {
            // A stored record is preferred so its saved source_id and progress carry over;
            // otherwise the passed object is used, or a bare BaseVideo holding only video_id.
            baseVideo = ObjectBoxUtils.getBaseVideo(video_id);
            if (baseVideo == null) {
                if (baseVideoGress == null) {
                    baseVideo = new BaseVideo();
                    baseVideo.video_id = video_id;
                } else {
                    baseVideo = baseVideoGress;
                }

            }
            if (baseVideoGress != null) {
                // The chapter asked for by the caller always overrides the stored chapter_id.
                baseVideo.chapter_id = baseVideoGress.chapter_id;
            }
        }
    }

    /**
     * 历史记录过来需要处理下
     *
     * @param baseVideoGress
     */
    public void initData(BaseVideo baseVideoGress) {
        // Sends only video_id, then saves history for the current video; the answer is parsed only
        // inside saveSuccess, so initInfo waits until saveHistroy reaches its callback.
        http_flag = 0;
        readerParams = new ReaderParams(activity);
        http_URL = "/video/info";
        readerParams.putExtraParams("video_id", baseVideoGress.video_id);
        HttpUtils.getInstance(activity).sendRequestRequestParams(http_URL,
                readerParams.generateParamsJson(), true, new HttpUtils.ResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        saveHistroy(new SaveHistory() {
                            @Override
                            public void saveSuccess() {
                                // After the save, the stored record is preferred over the passed
                                // one, as in initViewVideo.
                                BaseVideo baseVideoNow = ObjectBoxUtils.getBaseVideo(baseVideoGress.video_id);
                                if (baseVideoNow != null) {
                                    baseVideo = baseVideoNow;
                                } else {
                                    baseVideo = baseVideoGress;
                                }
                                initInfo(response);
                            }
                        });
                    }

                    @Override
                    public void onErrorResponse(String error) {
                    }
                });
    }

    @Override
    public void initData() {
        // Needs baseVideo from initViewVideo; source_id and chapter_id are left out when 0. The
        // answer goes to responseListener, which leads to initInfo or errorInfo.
        if (baseVideo != null) {
            readerParams = new ReaderParams(activity);
            if (baseVideo.source_id != 0) {
                readerParams.putExtraParams("source_id", baseVideo.source_id);
            }
            readerParams.putExtraParams("video_id", baseVideo.video_id);
            if (baseVideo.chapter_id != 0) {
                readerParams.putExtraParams("chapter_id", baseVideo.chapter_id);
            }
            HttpUtils.getInstance(activity)
                    .sendRequestRequestParams("/video/info", readerParams.generateParamsJson(),
                            true, responseListener);
        }


    }

    /**
     * 是否有广告,
     *
     * @param isAd
     */
    private void startPlay(boolean isAd) {
        // Delayed advert messages can arrive after finish; returning here keeps them from starting
        // playback.
        if (isFinishing()) return;
        // ad_type 1 plays the advert URL in the player with the ad flag set, ad_type 2 shows it as
        // the poster image, and any other type falls through to the main video.
        if (isAd && adInfo != null) {
            //1是视频，2是图片
            if (adInfo.ad_type == 1) {
                adPlaying = true;
                jzVideo.setAdFlag(true);
                jzVideo.setUp(adInfo.ad_image, info.getVideo_name() + "   " + info.chapter_title, Jzvd.SCREEN_NORMAL);
                jzVideo.setMediaInterface(JZMediaExo.class);
                jzVideo.startVideoAfterPreloading();
                //在40秒后还不能播放完成，直接关闭广告
                mHadler.sendEmptyMessageDelayed(1, 40 * 1000);
                return;
            } else if (adInfo.ad_type == 2) {
                try {
                    Glide.with(this).load(adInfo.ad_image).into(jzVideo.posterImageView);
                    // An image advert stays 5 s before message 1 starts the video; if Glide
                    // throws, adPlaying is still false and the main video starts at once.
                    mHadler.sendEmptyMessageDelayed(1, 5 * 1000);
                    adPlaying = true;
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (baseVideo.horizontal_cover != null) {
            Glide.with(this).load(baseVideo.horizontal_cover).into(jzVideo.posterImageView);
        }
        adPlaying = false;

        // Shows the player or the WebView to match the resource type before anything is loaded.
        ChangePlayType(info.resource_type);
        if (info.resource_type == 1) {
            // The resume point is taken from the stored chapter, then overridden by a non-zero
            // last_play_time from the server; for example, 125 s becomes seekToInAdvance 125000 ms
            // on the player.
            if (!TextUtils.isEmpty(info.getUrl())) {
                VideoChapter stored = ObjectBoxUtils.getVideoChapterMovie(videoChapter.chapter_id);
                if (stored != null) videoChapter.seekToInAdvance = stored.seekToInAdvance;
                if (info.last_play_time != 0) {
                    videoChapter.seekToInAdvance = info.last_play_time;
                }
                jzVideo.seekToInAdvance = videoChapter.seekToInAdvance * 1000L;
            }
            // Maps source name to URL. Insertion order is kept, so currentUrlIndex is the checked
            // source's position. A repeated name overwrites the earlier URL but keeps its position.
            LinkedHashMap urlsMap = new LinkedHashMap();
            // Ends as the position of the last source with checked == 1, or 0 when none is
            // checked.
            int checkedIndex = 0;
            if (info.source != null && !info.source.isEmpty()) {
                if (info.source.size() > 0) {
                    jzVideo.setSources(info.source);
                    for (int i = 0; i < info.source.size(); i++) {
                        VideoSource videoSource = info.source.get(i);
                        urlsMap.put(videoSource.name, videoSource.resource_url);
                        if (videoSource.checked == 1) checkedIndex = i;
                    }
                }
            }
            // With no sources, the chapter's own URL is offered under a single default name.
            if (urlsMap.size() <= 0) urlsMap.put("普清", info.getUrl());
            jzDataSource = new JZDataSource(urlsMap, info.getVideo_name() + "  " + info.chapter_title);

            jzDataSource.currentUrlIndex = checkedIndex;

            // The ad flag is cleared so the player treats this as the main video.
            jzVideo.setAdFlag(false);
            jzVideo.setUp(jzDataSource, Jzvd.SCREEN_NORMAL);
            jzVideo.setMediaInterface(JZMediaExo.class);
            jzVideo.startVideoAfterPreloading();
            jzVideo.posterImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // Any other resource type is loaded as a page in the WebView.
            mWebView.loadUrl(info.getUrl());
        }
    }

    private void errorInfo(String error) {
        Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initInfo(String jsonString) {
        videoInfoBeen = gson.fromJson(jsonString, VideoInfoBeen.class);
        // adInfo is reset for each answer so a chapter without an advert never replays an old one;
        // only the first advert is kept, and only if its ad_type is non-zero.
        adInfo = null;
        if (videoInfoBeen.advert != null && !videoInfoBeen.advert.isEmpty()) {
            if (videoInfoBeen.advert.size() >= 1) {
                BaseAd video_ad = videoInfoBeen.advert.get(0);
                if (video_ad.ad_type != 0) {
                    adInfo = video_ad;
                }
            }
        }
        this.info = videoInfoBeen.info;
        // next_chapter is stored on baseVideo so lower and onStateAutoComplete can read it.
        baseVideo.next_chapter = this.info.next_chapter;
        if (this.info.source != null) {
            // If several sources are checked, the last one's id is kept.
            for (VideoSource source : this.info.source) {
                if (source.checked == 1) baseVideo.source_id = source.source_id;
            }
        }
        // This keeps the id of the chapter just before the checked one, or 0 if the checked one is
        // first. If no chapter is checked, it ends as the last chapter's id and videoChapter keeps
        // its earlier value (on the first answer, an empty chapter with id 0).
        long previous_chapter = 0;
        if (this.info.videos != null && !this.info.videos.isEmpty()) {
            for (VideoChapter chapter : this.info.videos) {
                if (chapter.checked == 1) {
                    videoChapter = chapter;
                    break;
                }
                previous_chapter = chapter.chapter_id;
            }
        }
        baseVideo.previous_chapter = previous_chapter;
        // startPlay(true) shows the advert first, and the main video follows through
        // startPlay(false).
        if (adInfo != null)
            startPlay(true);
        else
            startPlay(false);

    }

    /**
     * 切换播放源
     *
     * @param videoSource
     */
    public void onChangeSource(VideoSource videoSource, int sourceIndex) {
        // Switching needs a loaded video and a source; a null for either changes nothing.
        if (baseVideo == null || videoSource == null) return;
        // Choosing the current source again does nothing. sourceIndex indexes into jzDataSource,
        // and playback resumes at the current position.
        if (baseVideo.source_id == videoSource.source_id) {
            return;
        }
        baseVideo.source_id = videoSource.source_id;
        baseVideo.resource_url = videoSource.resource_url;
        // info.resource_type is updated so saveHistroy knows whether the current source is a
        // player source.
        info.resource_type = videoSource.resource_type;
        ChangePlayType(videoSource.resource_type);
        if (videoSource.resource_type == 1) {
            if (jzDataSource != null) {
                // Only the index into the existing data source changes; the URL list built in
                // startPlay stays as it was.
                jzDataSource.currentUrlIndex = sourceIndex;
            }
            jzVideo.changeUrl(jzDataSource, jzVideo.getCurrentPositionWhenPlaying());
        } else {
            mWebView.loadUrl(baseVideo.resource_url);
        }
        // The chosen source is saved locally, so the next info request sends it as source_id.
        ObjectBoxUtils.addData(baseVideo, BaseVideo.class);

    }

    /**
     * 切换播放类型
     *
     * @param resource_type
     */
    private void ChangePlayType(int resource_type) {
        // Type 1 shows the player and hides the WebView; any other type does the reverse and
        // pauses a playing video so it doesn't keep playing out of sight.
        if (resource_type == 1) {
            if (jzVideo.getVisibility() == View.GONE) {
                jzVideo.setVisibility(View.VISIBLE);
            }
            if (mWebView.getVisibility() == View.VISIBLE) {
                mWebView.setVisibility(View.GONE);
            }
        } else {
            if (mWebView.getVisibility() == View.GONE) {
                mWebView.setVisibility(View.VISIBLE);
            }
            if (jzVideo.getVisibility() == View.VISIBLE) {
                jzVideo.setVisibility(View.GONE);
            }
            if (jzVideo.state == Jzvd.STATE_PLAYING) Jzvd.goOnPlayOnPause();
        }
    }

    /**
     * Run after the watch log request succeeds for a logged-in user, or at once for a guest.
     */
    private interface SaveHistory {
        void saveSuccess();
    }

    private void saveHistroy(SaveHistory saveHistory) {
        // Nothing is saved while an advert plays, before info is loaded, or for non-player
        // sources, and in those cases the callback is not run either.
        if (adPlaying) return;
        if (baseVideo == null || videoChapter == null || info == null
                || info.resource_type != 1) return;
        readerParams = new ReaderParams(activity);
        readerParams.putExtraParams("video_id", baseVideo.video_id);
        if (baseVideo.source_id != 0) {
            readerParams.putExtraParams("source_id", baseVideo.source_id);
        }
        if (videoChapter.chapter_id != 0) {
            readerParams.putExtraParams("chapter_id", videoChapter.chapter_id);
            // mCurrentTime is in milliseconds, so 125400 is saved as 125 s. This only happens when
            // the playing chapter has an id, but watch_time is sent either way.
            videoChapter.seekToInAdvance = jzVideo.mCurrentTime / 1000L;
            // Download fields from the stored chapter are copied over so saving this chapter
            // object keeps them.
            VideoChapter chapter = ObjectBoxUtils
                    .getVideoChapterMovie(videoChapter.chapter_id);
            if (chapter != null) {
                videoChapter.video_id = video_id;
                videoChapter.downStatus = chapter.downStatus;
                videoChapter.resource_local = chapter.resource_local;
                videoChapter.down_progress = chapter.down_progress;
                videoChapter.down_total = chapter.down_total;
                videoChapter.mTaskId = chapter.mTaskId;
            }
            ObjectBoxUtils.addData(videoChapter, VideoChapter.class);
            // baseVideo is saved too, keeping its chapter and source ids for the next time this
            // video is opened.
            ObjectBoxUtils.addData(baseVideo, BaseVideo.class);
        }
        readerParams.putExtraParams("watch_time", videoChapter.seekToInAdvance);
        // Only logged-in users send the watch log to the server; guests keep just the local copy.
        if (UserUtils.isLogin(activity)) {
            HttpUtils.getInstance(activity).sendRequestRequestParams("/user/add-watch-log",
                    readerParams.generateParamsJson(), false, new HttpUtils.ResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            if (saveHistory != null) saveHistory.saveSuccess();
                        }

                        @Override
                        public void onErrorResponse(String error) {
                        }
                    });
        } else {
            if (saveHistory != null) saveHistory.saveSuccess();
        }
    }


    /**
     * Shared listener for chapter requests from initData: a success is parsed by initInfo, and a
     * failure shows a toast through errorInfo.
     */
    protected HttpUtils.ResponseListener responseListener = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String jsonString) {
            initInfo(jsonString);
        }

        @Override
        public void onErrorResponse(String error) {
            errorInfo(error);
        }
    };
}

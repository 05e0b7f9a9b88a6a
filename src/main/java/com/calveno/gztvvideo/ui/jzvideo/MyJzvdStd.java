/*
 * Adapts the JzvdStd video player for D-pad remote control. dispatchKeyEvent routes keys through
 * two focus states: the video itself, and a bottom bar whose slots are an upper button, a play
 * button, a lower button and one button per video source. setSources builds the source buttons,
 * and setFocus moves Android focus and the shared FocusBorder among the slots. Key presses seek,
 * toggle playback, or pass upper, lower and source choices to a VideoPlayActivity host. Player
 * state callbacks set the play icon, notify an optional JzvdStdSetInterface listener, and start or
 * stop a 3-second timer that records the playback position for restoring after a retry. Whenever
 * the bottom bar becomes hidden, focus returns to the video.
 */
package com.calveno.gztvvideo.ui.jzvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import cn.jzvd.JZUtils;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.base.BaseActivity;
import com.calveno.gztvvideo.model.JzvdStdSetInterface;
import com.calveno.gztvvideo.model.VideoSource;
import com.calveno.gztvvideo.ui.activity.VideoPlayActivity;
import com.calveno.gztvvideo.ui.view.VideoSourceBtn;
import com.owen.focus.FocusBorder;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MyJzvdStd extends JzvdStd {
    /**
     * Focus state where keys act on the video: play/pause toggles playback, left/right seek, and
     * up/down open the bottom bar.
     */
    public static final int FOCUS_STATE_PLAY_VIDEO_MAIN = 0x10001;
    /**
     * Bar slot indexes, ordered upper (0), play (1), lower (2), then source buttons from 3;
     * souceFocusPos always holds one of these slot numbers.
     */
    public static final int FOCUS_BTN_TYPE_PLAY = 1;
    public static final int FOCUS_BTN_TYPE_UPPER = 0;
    public static final int FOCUS_BTN_TYPE_LOWER = 2;
    public static final int FOCUS_BTN_TYPE_SOURCEBTN = 3;
    /**
     * Focus state where left/right move between bar slots, centre activates the focused slot, and
     * up/down return to the video.
     */
    public static final int FOCUS_STATE_PLAY_VIDEO_BOTTOM_BAR = 0x10002;
    public static final int FOCUS_STATE_PLAY_VIDEO_BOTTOM_BAR_PROGRESS = 0x20005;
    /**
     * Highlight frame taken from a BaseActivity host in init; for any other host it stays null and
     * every border move does nothing.
     */
    protected FocusBorder mFocusBorder;

    /**
     * Draws the border around focusedView at the same scale on both axes and makes it visible if
     * it was hidden; setFocus always passes 1.5.
     */
    protected void onMoveFocusBorder(View focusedView, float scale) {
        if (this.mFocusBorder != null) {
            FocusBorder.Options options = FocusBorder.OptionsFactory.get(scale,
                    scale);
            this.mFocusBorder.onFocus(focusedView, options);

            if (!this.mFocusBorder.isVisible()) {
                this.mFocusBorder.setVisible(true);
            }
        }
    }

    /**
     * Optional listener told of preparing-playing, playing, pause and completion, and able to
     * replace the default error UI; set through setJzvdStdSetInterface.
     */
    JzvdStdSetInterface jzvdStdSetInterface;

    List<VideoSource> sources;
    /**
     * Built by setSources with one button per entry of sources, in the same order, so index i here
     * and index i in sources are the same source; the centre-key selection relies on this.
     */
    ArrayList<View> sourceViews;

    /**
     * Rebuilds one button per source. A null or empty list hides the container and forgets the old
     * buttons.
     */
    public void setSources(List<VideoSource> sources) {
        this.sources = sources;

        if (sources != null && !sources.isEmpty()) {
            sourceContainer.setVisibility(VISIBLE);
            sourceContainer.removeAllViews();
            if (sourceViews != null) {
                sourceViews.clear();
            } else {
                sourceViews = new ArrayList<>();
            }

            // Buttons are added in list order, so source i sits at bar slot
            // FOCUS_BTN_TYPE_SOURCEBTN + i; for example, the second source is slot 4.
            for (int i = 0; i < this.sources.size(); i++) {
                VideoSource videoSource = sources.get(i);
                VideoSourceBtn videoSourceBtn = new VideoSourceBtn(getContext());
                videoSourceBtn.setText(videoSource.name);
                // Only checked == 1 marks a source as selected; any other value leaves its button
                // unselected.
                if (videoSource.checked == 1) {
                    videoSourceBtn.setSelected(true);
                } else {
                    videoSourceBtn.setSelected(false);
                }

                sourceViews.add(videoSourceBtn);
                sourceContainer.addView(videoSourceBtn);
            }
        } else {
            sourceContainer.setVisibility(GONE);
            if (sourceViews != null) sourceViews.clear();
        }
    }

    public MyJzvdStd(Context context) {
        super(context);
    }

    private LinearLayout sourceContainer;
    private View surfaceContainer;
    RadioButton radio1, radio2;
    RadioGroup sourceGroup;
    ImageView playBtn, upperBtn, lowerBtn;
    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * setAdFlag sets mAdFlag from outside. mAdPlaying turns true when playback starts with the
     * flag set and turns false when the player returns to normal; while both are true, the
     * preparing UI is not shown.
     */
    boolean mAdFlag = false, mAdPlaying = false;
    /**
     * Set when a key triggers a retry. onStatePlaying then seeks back to mCurrentTime and clears
     * the flag, but only if a position above 0 was recorded.
     */
    boolean clickRetry = false;

    @Override
    public int getLayoutId() {
        return R.layout.my_jz_layout_std;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        // Only a BaseActivity host supplies a focus border; any other context leaves mFocusBorder
        // null.
        if (context instanceof BaseActivity) mFocusBorder = ((BaseActivity) context).getFocusBorder();

        surfaceContainer = findViewById(R.id.surface_container);
        sourceContainer = findViewById(R.id.video_quality_ll);

        playBtn = findViewById(R.id.play);
        upperBtn = findViewById(R.id.upper);
        lowerBtn = findViewById(R.id.lower);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.fullscreen) {
            Log.i(Jzvd.TAG, "onClick: fullscreen button");
        } else if (id == R.id.start) {
            Log.i(Jzvd.TAG, "onClick: start button");
        }
    }

    /**
     * Which of the two focus states keys are routed through; only setFocus changes it.
     */
    int focusState = FOCUS_STATE_PLAY_VIDEO_MAIN;
    /**
     * Current bar slot. It is kept when focus returns to the video, so the next up/down key
     * reopens the bar on the same slot.
     */
    int souceFocusPos = FOCUS_BTN_TYPE_PLAY;
    /**
     * Position that the next arrow-key seek step builds on; -1 means no seek is in progress, so
     * seekTime starts from the live playback position.
     */
    private long tmpKeydownSeekPosition = -1;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.i(TAG, "dispatchKeyEvent " + event.getAction() + "," + event.getKeyCode());
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        // Keys handled here return true. Unmatched keys, and left/right outside the prepared,
        // playing or pause states, fall through to JzvdStd.
        if (focusState == FOCUS_STATE_PLAY_VIDEO_MAIN) {
            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                // Only key-up acts, but the key-down also reaches the return true below, so
                // JzvdStd sees neither event.
                if (action == KeyEvent.ACTION_UP)
                    if (mRetryLayout.getVisibility() == View.VISIBLE) {
                        clickRetry = true;
                        clickRetryBtn();
                        return true;
                    } else if (state == Jzvd.STATE_NORMAL) {
                        clickStart();
                    } else if (state == Jzvd.STATE_PLAYING) {
                        Jzvd.goOnPlayOnPause();
                    } else if (state == Jzvd.STATE_PAUSE) {
                        Jzvd.goOnPlayOnResume();
                    }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (state == Jzvd.STATE_PREPARED || state == Jzvd.STATE_PLAYING || state == Jzvd.STATE_PAUSE) {
                    // Each key-down, including repeats while the key is held, moves the pending
                    // seek by one step; only the key-up closes the dialog and sends the seek to
                    // the media player.
                    if (action == KeyEvent.ACTION_UP) {
                        dismissProgressDialog();
                        if (mChangePosition) {
                            mediaInterface.seekTo(mSeekTimePosition);
                            long duration = getDuration();
                            // Progress is a percentage, and a zero duration is replaced by 1 to
                            // avoid dividing by zero; for example, 30000 ms into a 600000 ms video
                            // gives 5.
                            int progress = (int) (mSeekTimePosition * 100 / (duration == 0 ? 1 : duration));
                            progressBar.setProgress(progress);
                        }
                        tmpKeydownSeekPosition = -1;

                    } else if (action == KeyEvent.ACTION_DOWN) {
                        seekTime(keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? -1 : 1);
                    }
                    return true;
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (action == KeyEvent.ACTION_UP) {
                    // Opening the bar swaps the thin bottom progress bar for the full control bar
                    // and focuses the last remembered slot.
                    bottomContainer.setVisibility(VISIBLE);
                    bottomProgressBar.setVisibility(GONE);
                    setFocus(FOCUS_STATE_PLAY_VIDEO_BOTTOM_BAR, souceFocusPos);
                }
                return true;
            }
        } else if (focusState == FOCUS_STATE_PLAY_VIDEO_BOTTOM_BAR) {
            if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                if (action == KeyEvent.ACTION_UP) {
                    bottomContainer.setVisibility(GONE);
                    bottomProgressBar.setVisibility(VISIBLE);
                    setFocus(FOCUS_STATE_PLAY_VIDEO_MAIN, souceFocusPos);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT || keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                if (action == KeyEvent.ACTION_UP) {

                    if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        souceFocusPos++;
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                        souceFocusPos--;
                    }

                    // Slots run from 0 to sourceCount + 2. With two sources, right stops at slot 4
                    // and left at slot 0; with no sources, right stops at the lower button, slot
                    // 2.
                    int sourceCount = sourceViews != null ? sourceViews.size() : 0;
                    if (souceFocusPos < 0) {
                        souceFocusPos = 0;
                    } else if (souceFocusPos > (sourceCount + 3 - 1)) {
                        souceFocusPos = sourceCount + 3 - 1;
                    }

                    setFocus(FOCUS_STATE_PLAY_VIDEO_BOTTOM_BAR, souceFocusPos);
                }
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                if (action == KeyEvent.ACTION_UP) {
                    if (souceFocusPos == FOCUS_BTN_TYPE_PLAY) {
                        clickStart();
                    } else if (souceFocusPos == FOCUS_BTN_TYPE_LOWER) {
                        // Upper and lower only reach a VideoPlayActivity host; in any other
                        // context the key is consumed and nothing happens.
                        if (getContext() instanceof VideoPlayActivity) {
                            ((VideoPlayActivity) getContext()).lower();
                        }
                    } else if (souceFocusPos == FOCUS_BTN_TYPE_UPPER) {
                        if (getContext() instanceof VideoPlayActivity) {
                            ((VideoPlayActivity) getContext()).upper();
                        }
                    } else if (souceFocusPos >= FOCUS_BTN_TYPE_SOURCEBTN && souceFocusPos - FOCUS_BTN_TYPE_SOURCEBTN < sourceViews.size()) {
                        // Selection marks exactly one entry: that button is selected with checked
                        // = 1, every other button is unselected with checked = 0, and then the
                        // host receives the chosen source and its index.
                        VideoSource selectSource = null;
                        int selectPos = 0;
                        int index = souceFocusPos - FOCUS_BTN_TYPE_SOURCEBTN;
                        sourceViews.get(index).setSelected(true);
                        for (int i = 0; i < sourceViews.size(); i++) {
                            View view = sourceViews.get(i);
                            if (i == index) {
                                view.setSelected(true);
                                sources.get(i).checked = 1;
                                selectSource = sources.get(i);
                                selectPos = i;
                            } else {
                                view.setSelected(false);
                                sources.get(i).checked = 0;
                            }
                        }
                        if (selectSource != null) {
                            Context context = getContext();
                            if (context != null) {
                                if (context instanceof VideoPlayActivity) {
                                    ((VideoPlayActivity) context).onChangeSource(selectSource, selectPos);
                                }
                            }
                        }
                    }
                }
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * For the video state the index is ignored and focus goes to this view. For the bar, the index
     * is stored in souceFocusPos and both Android focus and the border move to the matching
     * button. A source index outside sourceViews still updates the state but moves no focus.
     */
    public void setFocus(int focusState, int index) {
        switch (focusState) {
            case FOCUS_STATE_PLAY_VIDEO_MAIN:
                this.focusState = FOCUS_STATE_PLAY_VIDEO_MAIN;
                requestFocus();
                break;
            case FOCUS_STATE_PLAY_VIDEO_BOTTOM_BAR:
                this.focusState = FOCUS_STATE_PLAY_VIDEO_BOTTOM_BAR;
                this.souceFocusPos = index;
                if (index == FOCUS_BTN_TYPE_PLAY) {
                    playBtn.requestFocus();
                    onMoveFocusBorder(playBtn, 1.5f);
                } else if (index == FOCUS_BTN_TYPE_UPPER) {
                    upperBtn.requestFocus();
                    onMoveFocusBorder(upperBtn, 1.5f);
                } else if (index == FOCUS_BTN_TYPE_LOWER) {
                    lowerBtn.requestFocus();
                    onMoveFocusBorder(lowerBtn, 1.5f);
                } else if (index >= FOCUS_BTN_TYPE_SOURCEBTN) {
                    int sourceIndex = index - FOCUS_BTN_TYPE_SOURCEBTN;
                    if (sourceViews != null && sourceViews.size() > 0 && sourceIndex >= 0 && sourceIndex < sourceViews.size()) {
                        sourceViews.get(sourceIndex).requestFocus();
                        onMoveFocusBorder(sourceViews.get(sourceIndex), 1.5f);
                    }
                }
        }
    }

    /**
     * Called on each arrow key-down while seeking is allowed. It sets mChangePosition so the
     * key-up branch of dispatchKeyEvent commits mSeekTimePosition, and it shows the progress
     * dialog with the direction and both times.
     */
    private void seekTime(int direction) {
        if (tmpKeydownSeekPosition == -1) {
            tmpKeydownSeekPosition = getCurrentPositionWhenPlaying();
        }
        mChangePosition = true;
        long duration = getDuration();
        // Each key-down moves by 1% of the duration. For a 600000 ms video that is a 6000 ms step.
        // Key-downs of one held key add up; key-up resets tmpKeydownSeekPosition to -1, so each
        // new press starts from the current position.
        mSeekTimePosition = (tmpKeydownSeekPosition + (duration / 100) * direction);
        Log.i("onKeyDown", "goLeft mSeekTimePosition: " + mSeekTimePosition);
        // The position is clamped to 0..duration before it is kept, shown and sought.
        if (mSeekTimePosition > duration) mSeekTimePosition = duration;
        else if (mSeekTimePosition < 0) mSeekTimePosition = 0;
        tmpKeydownSeekPosition = mSeekTimePosition;
        String seekTime = JZUtils.stringForTime(mSeekTimePosition);
        String totalTime = JZUtils.stringForTime(duration);
        showProgressDialog(direction, seekTime, mSeekTimePosition, totalTime, duration);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouch(v, event);
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    if (mChangePosition) {
                        Log.i(TAG, "Touch screen seek position");
                    }
                    if (mChangeVolume) {
                        Log.i(TAG, "Touch screen change volume");
                    }
                    break;
            }
        }
        // Always returns false, whatever the JzvdStd handler returned.
        return false;
    }


    @Override
    public void startVideo() {
        super.startVideo();
        Log.i(TAG, "startVideo");
    }

    @Override
    public void startVideoAfterPreloading() {
        super.startVideoAfterPreloading();
        Log.i(TAG, "startVideoAfterPreloading");
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        super.onStopTrackingTouch(seekBar);
        Log.i(TAG, "Seek position ");
    }

    @Override
    public void autoFullscreen(float x) {
        super.autoFullscreen(x);
        Log.i(TAG, "auto Fullscreen");
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        Log.i(TAG, "click blank");
    }

    @Override
    public void onStateNormal() {
        super.onStateNormal();
        // Returning to normal stops position recording and ends any ad playback.
        cancelRecordTimer();
        Log.i(TAG, "onStateNormal");
        mAdPlaying = false;
    }

    @Override
    public void onStatePreparingPlaying() {
        super.onStatePreparingPlaying();
        Log.i(TAG, "onStatePreparingPlaying");
        if (jzvdStdSetInterface != null) {
            jzvdStdSetInterface.onStatePreparingPlaying();
        }
    }

    @Override
    public void onStatePreparing() {
        super.onStatePreparing();
        Log.i(TAG, "onStatePreparing");
    }

    public long mCurrentTime;

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Playback has started, so the next seek must start from the live position; the button
        // then shows the pause icon, and the 3-second position recording restarts.
        tmpKeydownSeekPosition = -1;
        playBtn.setImageResource(R.mipmap.gz_suspend);
        startRecordTimer();
        if (mAdFlag) {
            mAdPlaying = true;
        }
        Log.i(TAG, "onStatePlaying");
        // After a retry, playback resumes at the last recorded position. If no position above 0
        // was recorded, clickRetry stays true and the seek is tried again the next time playback
        // starts.
        if (clickRetry) {
            if (mCurrentTime > 0) {
                mediaInterface.seekTo(mCurrentTime);
                clickRetry = false;
            }
        }
        if (jzvdStdSetInterface != null) {
            jzvdStdSetInterface.onStatePlaying();
        }
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        // Recording keeps running while paused, so mCurrentTime follows any change made during the
        // pause.
        playBtn.setImageResource(R.mipmap.gz_play);
        startRecordTimer();
        Log.i(TAG, "onStatePause");
        if (jzvdStdSetInterface != null) {
            jzvdStdSetInterface.onStatePause();
        }
    }

    @Override
    public void onStateError() {
        super.onStateError();
        // Error and completion stop recording, but mCurrentTime keeps its last value for a later
        // retry.
        cancelRecordTimer();
        Log.i(TAG, "onStateError");
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        cancelRecordTimer();
        Log.i(TAG, "Auto complete");
        if (jzvdStdSetInterface != null) {
            jzvdStdSetInterface.onStateAutoComplete();
        }
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        Log.i(TAG, "changeUiToNormal");
    }

    @Override
    public void changeUiToPreparing() {
        // While an ad is playing, the preparing UI is skipped entirely.
        if (mAdFlag && mAdPlaying) {
            return;
        }
        super.changeUiToPreparing();
        Log.i(TAG, "changeUiToPreparing");
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        Log.i(TAG, "changeUiToPlayingShow");
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        Log.i(TAG, "changeUiToPlayingClear");
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        Log.i(TAG, "changeUiToPauseShow");
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        Log.i(TAG, "changeUiToPauseClear");
    }

    @Override
    public void changeUiToComplete() {
        super.changeUiToComplete();
        Log.i(TAG, "changeUiToComplete");
    }

    @Override
    public void changeUiToError() {
        Log.i(TAG, "changeUiToError");
        // A listener returning true handles the error display itself; with no listener, or a false
        // return, the JzvdStd error UI is shown.
        boolean showDefaultErrorUi = true;
        if (jzvdStdSetInterface != null) {
            showDefaultErrorUi = !jzvdStdSetInterface.changeUiToError();
        }
        if (showDefaultErrorUi) {
            super.changeUiToError();
        }
    }

    @Override
    public void onInfo(int what, int extra) {
        super.onInfo(what, extra);
        Log.i(TAG, "onInfo" + what + ",extra" + extra);
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        Log.i(TAG, "onError: " + what + ",extra" + extra);
        // Each player error is also reported to Bugly as a caught exception naming the media
        // interface class and both codes.
        CrashReport.postCatchedException(new Throwable("player:" + mediaInterfaceClass.getSimpleName() + ", what:" + what + ",extra:" + extra));
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn, int loadingPro, int posterImg, int bottomPro, int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, posterImg, bottomPro, retryLayout);
        // Every visibility change made through JzvdStd is checked, so focus never stays on a
        // hidden bar.
        onBottomVisibilityChange(bottomContainer.getVisibility());
    }

    @Override
    public void dissmissControlView() {
        super.dissmissControlView();
        // JzvdStd hides the bar in a posted task (its timer thread calls this): look after it.
        post(() -> onBottomVisibilityChange(bottomContainer.getVisibility()));
    }

    /**
     * When the bar is not visible, focus returns to the video. The video state ignores the passed
     * index, so souceFocusPos keeps its previous slot.
     */
    public void onBottomVisibilityChange(int visibility) {
        if (visibility != View.VISIBLE) {
            setFocus(FOCUS_STATE_PLAY_VIDEO_MAIN, FOCUS_BTN_TYPE_UPPER); // 恢复成原始焦点
        }
    }

    public void setJzvdStdSetInterface(JzvdStdSetInterface jzvdStdSetInterface) {
        this.jzvdStdSetInterface = jzvdStdSetInterface;
    }

    protected Timer mRecordTimer;
    private RecordTimerTask mRecordTimerTask;

    /**
     * Cancels any running timer first so that only one records at a time, then samples at once and
     * every 3000 ms on the Timer's own thread.
     */
    public void startRecordTimer() {
        Log.i(TAG, "startRecordPlayTimer:  [" + this.hashCode() + "] ");
        cancelRecordTimer();
        {
            mRecordTimer = new Timer();
            mRecordTimerTask = new RecordTimerTask();
            mRecordTimer.schedule(mRecordTimerTask, 0, 3000);
        }
    }

    /**
     * Works when nothing is scheduled; otherwise both the Timer and its task are cancelled.
     */
    public void cancelRecordTimer() {
        if (mRecordTimer != null) {
            mRecordTimer.cancel();
        }
        if (mRecordTimerTask != null) {
            mRecordTimerTask.cancel();
        }
    }

    /**
     * Runs on the Timer thread. It stores the position only in the playing, pause or
     * preparing-playing states and only when it is above 0, so a zero reading never overwrites the
     * last good value.
     */
    public class RecordTimerTask extends TimerTask {
        @Override
        public void run() {
            if (state == Jzvd.STATE_PLAYING || state == Jzvd.STATE_PAUSE || state == Jzvd.STATE_PREPARING_PLAYING) {
                long position = getCurrentPositionWhenPlaying();
                if (position > 0) {
                    mCurrentTime = position;
                }
            }
        }
    }

    /**
     * Read in onStatePlaying, so a flag set after playback starts only takes effect the next time
     * playback starts.
     */
    public void setAdFlag(boolean flag) {
        this.mAdFlag = flag;
    }

}

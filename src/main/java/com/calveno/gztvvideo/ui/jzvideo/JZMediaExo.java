/*
 * ExoPlayer adapter for Jzvd. The TextureView's first surface triggers prepare, which builds a new
 * player on the saved texture. Player state changes are turned into Jzvd's MediaPlayer-style
 * events through three flags: prepared for the first ready state, buffering for a stall after it,
 * and seeking for a pending seek. release stops the player and drops reports not yet delivered.
 */
package com.calveno.gztvvideo.ui.jzvideo;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import cn.jzvd.JZMediaInterface;
import cn.jzvd.Jzvd;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.video.VideoSize;

/**
 * Plays the data source's current URL through ExoPlayer and reports to its Jzvd as the library's
 * JZMediaSystem does. The player lives on the main looper; every report is posted to it.
 */
public class JZMediaExo extends JZMediaInterface implements Player.Listener {
    private ExoPlayer player;
    private boolean prepared, buffering, seeking;
    private long position;

    public JZMediaExo(Jzvd jzvd) {
        super(jzvd);
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void prepare() {
        // Drops any earlier player and its queued reports before a new one is built.
        release();
        prepared = buffering = seeking = false;
        player = new ExoPlayer.Builder(jzvd.getContext()).setLooper(Looper.getMainLooper()).build();
        player.addListener(this);
        // With REPEAT_MODE_ONE the player restarts at the end instead of entering STATE_ENDED.
        player.setRepeatMode(jzvd.jzDataSource.looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        player.setMediaItem(MediaItem.fromUri(jzvd.jzDataSource.getCurrentUrl().toString()));
        player.setVideoSurface(new Surface(SAVED_SURFACE));
        player.prepare();
    }

    @Override
    public void start() {
        if (player != null) player.play();
    }

    @Override
    public void pause() {
        if (player != null) player.pause();
    }

    @Override
    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    @Override
    public void seekTo(long time) {
        if (player == null) return;
        // Marks the seek so that the next ready state reports onSeekComplete and its buffering is
        // not reported as a stall.
        seeking = true;
        player.seekTo(time);
    }

    @Override
    public void release() {
        if (player != null) {
            SAVED_SURFACE = null;
            // Reports still queued for the old player would otherwise reach Jzvd after release.
            handler.removeCallbacksAndMessages(null);
            player.release();
            player = null;
        }
    }

    /** Timers read the position off the main thread: they get the last value read on it. */
    @Override
    public long getCurrentPosition() {
        if (player != null && Looper.myLooper() == Looper.getMainLooper()) {
            position = player.getCurrentPosition();
        }
        return player != null ? position : 0;
    }

    @Override
    public long getDuration() {
        long duration = player != null ? player.getDuration() : C.TIME_UNSET;
        // ExoPlayer gives TIME_UNSET until the length is known; Jzvd gets 0 instead.
        return duration == C.TIME_UNSET ? 0 : duration;
    }

    @Override
    public void setVolume(float leftVolume, float rightVolume) {
        // ExoPlayer has one volume, so the two channels are averaged: 1.0 and 0.0 give 0.5.
        if (player != null) player.setVolume((leftVolume + rightVolume) / 2);
    }

    @Override
    public void setSpeed(float speed) {
        if (player != null) player.setPlaybackSpeed(speed);
    }

    @Override
    public void setSurface(Surface surface) {
        if (player != null) player.setVideoSurface(surface);
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        if (playbackState == Player.STATE_READY) {
            // The first ready state means prepared; a later one that follows a stall ends the
            // buffering.
            if (!prepared) {
                prepared = true;
                handler.post(() -> jzvd.onPrepared());
            } else if (buffering) {
                buffering = false;
                handler.post(() -> jzvd.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_END, 0));
            }
            if (seeking) {
                seeking = false;
                handler.post(() -> jzvd.onSeekComplete());
            }
        } else if (playbackState == Player.STATE_BUFFERING && prepared && !seeking) {
            // Only stalls after preparing and outside a seek count, so the first load and seeks
            // raise no buffering start.
            buffering = true;
            handler.post(() -> jzvd.onInfo(MediaPlayer.MEDIA_INFO_BUFFERING_START, 0));
        } else if (playbackState == Player.STATE_ENDED) {
            handler.post(() -> jzvd.onCompletion());
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // ExoPlayer renders the first frame before it is ready; Jzvd takes this as playing.
        if (isPlaying) handler.post(() -> jzvd.onInfo(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0));
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        handler.post(() -> jzvd.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, error.errorCode));
    }

    @Override
    public void onVideoSizeChanged(VideoSize videoSize) {
        // A width of 0 is the unknown size, which is not passed on.
        if (videoSize.width > 0) {
            handler.post(() -> jzvd.onVideoSizeChanged(videoSize.width, videoSize.height));
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // The first surface is kept in the shared slot and starts playback; a later TextureView
        // gets the kept texture, so the picture continues on it.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            jzvd.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // False leaves the texture unreleased by the view, so it can be handed to the next
        // TextureView.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}

/*
 * Tests the details screen and the player. Most tests open VideoInfoActivity with a bundle that
 * carries only a video id, wait for the details to load and a chapter row to take focus, then pick
 * a chapter with remote keys. They then follow the MyJzvdStd player through ads, chapter playback,
 * seeking, pausing, source switching and web-page sources. Other tests open VideoPlayActivity
 * directly by id, or feed initInfo raw JSON. Results are awaited by polling conditions with
 * host.waitFor, reading the player's state, URL and position, and watch history is read back
 * through ObjectBoxUtils after leaving the player.
 */
package com.calveno.gztvvideo.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.constant.Constant;
import com.calveno.gztvvideo.model.BaseVideo;
import com.calveno.gztvvideo.model.VideoChapter;
import com.calveno.gztvvideo.ui.jzvideo.JZMediaExo;
import com.calveno.gztvvideo.ui.jzvideo.MyJzvdStd;
import com.calveno.gztvvideo.utils.ObjectBoxUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowToast;

import cn.jzvd.Jzvd;
import stub.host.StartHost;

/**
 * Details, playback, player controls and watch history, each started from the
 * details intent the channel grid builds; a chapter is opened by ENTER there, as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class VideoPlayActivityTest {
    private final StartHost host = new StartHost();

    @Before
    public void setUp() throws Exception {
        host.settle = 100;
        // The first argument is 0 as in UpdateTest: no update is offered, so no dialog covers
        // these screens.
        host.start(0, false, false);
    }

    @After
    public void tearDown() {
        host.server.stop();
    }

    /** Opens the details as ChannelsPagerFragment.onItemClick does and waits for /video/info. */
    private void details(long videoId) throws Exception {
        BaseVideo video = new BaseVideo();
        video.video_id = videoId;
        Bundle bundle = new Bundle();
        // Only video_id is filled in; everything the screen shows comes from the info answer.
        bundle.putSerializable("baseVideo", video);
        host.open(new Intent(RuntimeEnvironment.getApplication(), VideoInfoActivity.class).putExtra("videoInfo", bundle));
        // A non-empty title is the sign that the info answer has been applied.
        assertTrue(host.waitFor(() -> text(R.id.video_name).length() > 0, 5000));
        RecyclerView list = host.front().findViewById(R.id.video_list);
        // Key presses after this reach a chapter row only once the window has focus and the list
        // holds a focused child.
        assertTrue(host.waitFor(() -> host.front().hasWindowFocus() && list.getFocusedChild() != null, 2000));
    }

    /** Details of the video, then the keys that pick a chapter there; returns the player. */
    private MyJzvdStd play(long videoId, String... keys) throws Exception {
        details(videoId);
        host.press(keys);
        assertTrue(host.waitFor(() -> host.front() instanceof VideoPlayActivity, 5000));
        // The activity's jzVideo field is the player the later checks poll.
        return ((VideoPlayActivity) host.front()).jzVideo;
    }

    private String text(int id) {
        return ((TextView) host.front().findViewById(id)).getText().toString();
    }

    private static String url(MyJzvdStd jz) {
        // Empty before any data source is set, so callers can use contains without a null check; a
        // null current URL reads as "null".
        return jz.jzDataSource == null ? "" : String.valueOf(jz.jzDataSource.getCurrentUrl());
    }

    /** Waits until the player plays (through JZMediaExo) a URL holding part. */
    private void playing(MyJzvdStd jz, String part) throws Exception {
        // The URL is the failure message, so a timeout shows what was playing instead.
        assertTrue(url(jz), host.waitFor(() -> jz.state == Jzvd.STATE_PLAYING && url(jz).contains(part), 10000));
        // Playback must run through the ExoPlayer-based JZMediaExo engine.
        assertTrue(jz.mediaInterface instanceof JZMediaExo);
    }

    private static long pos(MyJzvdStd jz) {
        // Milliseconds into the current clip.
        return jz.getCurrentPositionWhenPlaying();
    }

    private void keys(int times, String key) throws Exception {
        // One press call per key, so each press is handled separately.
        for (int i = 0; i < times; i++) host.press(key);
    }

    @Test
    public void detailsShowTheVideoAndItsChapters() throws Exception {
        details(2001);
        assertEquals("山河万里", text(R.id.video_name));
        assertEquals("导演:    赵志刚", text(R.id.video_director));
        assertEquals("主演:    何静怡    谢可欣", text(R.id.video_artist));
        assertEquals("年代:    2012", text(R.id.video_year));
        assertEquals("类型:    古装", text(R.id.video_category));
        assertEquals("        友情与梦想交织的旅程。", text(R.id.video_intro));
        RecyclerView list = host.front().findViewById(R.id.video_list);
        // All five chapters are laid out as children at this screen size.
        assertEquals(5, list.getChildCount());
        for (int i = 0; i < 5; i++) {
            // "第0" + (i + 1) gives 第01集 to 第05集; it holds only for single-digit chapter numbers.
            assertEquals("第0" + (i + 1) + "集", ((TextView) list.getChildAt(i).findViewById(R.id.video_nm)).getText().toString());
        }
    }

    @Test
    public void chapterPlaysAfterItsVideoOrImageAd() throws Exception {
        MyJzvdStd jz = play(2001, "ENTER");
        // The video ad must play first; the trailing "&" in the next pattern pins the chapter id
        // so a longer id cannot match.
        playing(jz, "/static/ad.mp4");
        playing(jz, "clip.mp4?video=2001&chapter=200101&");
        long at = pos(jz);
        // The position must advance more than half a second within 2 s, so real decoding is
        // running.
        assertTrue(host.waitFor(() -> pos(jz) > at + 500, 2000));
        host.press("BACK");

        long start = SystemClock.uptimeMillis();
        MyJzvdStd image = play(2002, "ENTER");
        // Video 2002 has an image ad: the poster view shows it before the chapter starts.
        assertTrue(host.waitFor(() -> image.posterImageView.getDrawable() != null, 4000));
        assertEquals(View.VISIBLE, image.posterImageView.getVisibility());
        playing(image, "clip.mp4?video=2002&chapter=200201&");
        // At least 5 s must pass between opening the details and the chapter playing.
        assertTrue(SystemClock.uptimeMillis() - start >= 5000);
    }

    @Test
    public void remoteControlsThePlayer() throws Exception {
        MyJzvdStd jz = play(2005, "ENTER");
        playing(jz, "chapter=200501&source=20051");
        // Waits until more than 2 s in, so 20 steps back (20 × 60 ms = 1200 ms) cannot reach the
        // start of the clip.
        assertTrue(host.waitFor(() -> pos(jz) > 2000, 4000));
        host.settle = 0; // each left/right moves 1% (60 ms) of the 6 s clip
        long before = pos(jz);
        keys(20, "LEFT");
        // 1200 ms back, less whatever played meanwhile, must still be more than 800 ms.
        assertTrue(pos(jz) < before - 800);
        before = pos(jz);
        keys(20, "RIGHT");
        assertTrue(pos(jz) > before + 800);
        host.settle = 100;
        host.run(1000);
        before = pos(jz);
        host.press("LEFT"); // a later seek starts where the clip is, not where the last one went
        // One step is 60 ms, so a drop of more than 300 ms would mean the seek began from the
        // earlier target.
        assertTrue(before + " -> " + pos(jz), pos(jz) > before - 300);

        host.press("PLAY_PAUSE");
        // Each PLAY_PAUSE toggles the state by the time press returns.
        assertEquals(Jzvd.STATE_PAUSE, jz.state);
        host.press("PLAY_PAUSE");
        assertEquals(Jzvd.STATE_PLAYING, jz.state);
        host.press("UP");
        // UP shows the control bar and DOWN hides it again.
        assertEquals(View.VISIBLE, jz.bottomContainer.getVisibility());
        host.press("DOWN");
        assertNotEquals(View.VISIBLE, jz.bottomContainer.getVisibility());
        host.press("MEDIA_PREVIOUS");
        // On the first chapter, previous shows only a toast.
        assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

        before = pos(jz);
        host.press("UP", "RIGHT", "RIGHT", "RIGHT", "ENTER"); // play, next, 高清, 标清
        playing(jz, "chapter=200501&source=20052");
        // Switching source keeps the position: the new source starts at or after where the old one
        // was.
        assertTrue(before + " -> " + pos(jz), pos(jz) >= before);
        host.press("MEDIA_NEXT"); // the next chapter keeps the chosen source
        playing(jz, "chapter=200502&source=20052");
        playing(jz, "chapter=200503&"); // when a chapter ends
        host.press("MEDIA_NEXT");
        // On the last chapter, next shows only a toast.
        assertEquals("已到最后了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingThePlayerKeepsThePositionToResumeThere() throws Exception {
        MyJzvdStd jz = play(2006, "ENTER");
        playing(jz, "chapter=200601&");
        assertTrue(host.waitFor(() -> jz.mCurrentTime >= 1000, 5000)); // recorded every 3 s
        long left = pos(jz);
        host.press("BACK");
        assertTrue(host.front() instanceof VideoInfoActivity);
        long seconds = ObjectBoxUtils.getVideoChapterMovie(200601).seekToInAdvance;
        // The stored position is in seconds, between 1 and the leaving point; e.g. left at 3400 ms
        // gives 1 to 4.
        assertTrue(seconds + " s, left at " + left, seconds >= 1 && seconds <= left / 1000 + 1);
        BaseVideo video = ObjectBoxUtils.getBaseVideo(2006);
        // The video itself is stored too, pointing at the chapter that was watched.
        assertTrue("BaseVideo stored", video != null && video.chapter_id == 200601);

        // ENTER on the returned details screen opens the player again.
        host.press("ENTER");
        assertTrue(host.waitFor(() -> host.front() instanceof VideoPlayActivity, 5000));
        MyJzvdStd again = ((VideoPlayActivity) host.front()).jzVideo;
        playing(again, "chapter=200601&");
        // Resumes no earlier than the stored seconds, converted to milliseconds.
        assertTrue(pos(again) + "", pos(again) >= seconds * 1000);
    }

    @Test
    public void openedByIdOnlyThePositionIsKept() throws Exception {
        // Opened with only a long video_id extra, without the details screen.
        host.open(new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("video_id", 3004L));
        MyJzvdStd jz = ((VideoPlayActivity) host.front()).jzVideo;
        playing(jz, "chapter=300401&");
        assertTrue(host.waitFor(() -> jz.mCurrentTime >= 1000, 5000));
        host.press("BACK");
        VideoChapter chapter = ObjectBoxUtils.getVideoChapterMovie(300401);
        // The chapter's position is still stored when the player was opened this way.
        assertTrue(chapter != null && chapter.seekToInAdvance >= 1);
    }

    @Test
    public void answersWithoutACheckedChapterOrAnAdPlayTheChapterAtOnce() throws Exception {
        Constant.API_URL = "http://127.0.0.1:1"; // the player's own request fails
        host.open(new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("video_id", 2001L));
        VideoPlayActivity player = (VideoPlayActivity) host.front();
        // No chapter is marked checked and advert is empty; resource_url points at chapter 200102.
        String plain = "{\"info\":{\"video_name\":\"山河万里\",\"resource_type\":1,\"resource_url\":\"" + host.server.baseUrl()
                + "/static/clip.mp4?video=2001&chapter=200102&\",\"videos\":[{\"chapter_id\":200101},{\"chapter_id\":200102}]},\"advert\":[]}";
        player.initInfo(plain);
        // With neither a checked chapter nor an ad, resource_url plays directly.
        playing(player.jzVideo, "chapter=200102&");
        // "[]" occurs only in the advert field, since the videos array is not empty, so only the
        // ad is added; ad_type 1 with an mp4 plays as a video ad.
        player.initInfo(plain.replace("[]", "[{\"ad_type\":1,\"ad_image\":\"" + host.server.baseUrl() + "/static/ad.mp4\"}]"));
        playing(player.jzVideo, "/static/ad.mp4");
        player.initInfo(plain);
        // Checked at once, without waiting: a repeat answer with no ad goes straight back to the
        // chapter URL.
        assertTrue(url(player.jzVideo).contains("chapter=200102&"));
    }

    @Test
    public void previousChapterIsTheOneBeforeTheCheckedOne() throws Exception {
        // Two RIGHTs from the first focused row pick the third chapter.
        MyJzvdStd jz = play(3001, "RIGHT", "RIGHT", "ENTER");
        playing(jz, "chapter=300103&");
        host.press("MEDIA_PREVIOUS");
        playing(jz, "chapter=300102&");
        host.press("MEDIA_PREVIOUS");
        // Each previous steps back by exactly one chapter from the one playing.
        playing(jz, "chapter=300101&");
    }

    @Test
    public void failingAdFallsThroughToTheChapter() throws Exception {
        // A one-element array, because the lambda may only capture effectively final locals but
        // must record the URL.
        String[] failed = {null}; // the device's decoder fails on the first sample it gets: the ad's
        // Robolectric's MediaCodec uses this decoder with 1 MiB input and 64 KiB output buffers
        // and calls the lambda for each sample it processes.
        ShadowMediaCodec.addDecoder("device.avc.decoder", new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 16, (in, out) -> {
            if (failed[0] == null) {
                // Records which URL the current player had when the first sample reached the
                // decoder.
                failed[0] = url((MyJzvdStd) Jzvd.CURRENT_JZVD);
                throw new IllegalStateException("the first sample fails");
            }
        }));
        MyJzvdStd jz = play(2001, "ENTER");
        playing(jz, "clip.mp4?video=2001&chapter=200101&");
        // The failure must have hit the ad, and the chapter still played after it.
        assertTrue(failed[0], String.valueOf(failed[0]).contains("/static/ad.mp4"));
    }

    @Test
    public void sourceButtons() throws Exception {
        MyJzvdStd jz = play(2003, "ENTER");
        playing(jz, "chapter=200301&source=20031");
        Object media = jz.mediaInterface;
        host.press("UP", "RIGHT", "RIGHT", "ENTER"); // 高清, the source playing: nothing happens
        // The same media engine instance, still playing, means the source was not reloaded.
        assertSame(media, jz.mediaInterface);
        assertEquals(Jzvd.STATE_PLAYING, jz.state);

        host.press("RIGHT", "ENTER"); // 网页, resource type 2
        VideoPlayActivity activity = (VideoPlayActivity) host.front();
        assertEquals(View.VISIBLE, activity.mWebView.getVisibility());
        assertEquals(View.GONE, jz.getVisibility());
        assertTrue(shadowOf(activity.mWebView).getLastLoadedUrl().contains("page.html?video=2003&chapter=200301&source=20032"));
        // A web source hides the player, loads the page URL for that chapter and source into the
        // WebView, and the player no longer plays.
        assertNotEquals(Jzvd.STATE_PLAYING, jz.state);
        host.press("MEDIA_NEXT");
        // Next chapter in web mode loads the following chapter's page and keeps source 20032.
        assertTrue(host.waitFor(() -> String.valueOf(shadowOf(activity.mWebView).getLastLoadedUrl()).contains("chapter=200302&source=20032"), 3000));
    }
}

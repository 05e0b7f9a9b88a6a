/*
 * Robolectric test that runs the app against the stub host and checks how
 * BaseVideo.getVideoChapterList syncs a video's chapters with the ObjectBox store. The sync helper
 * starts the call on the front activity and polls the host until the callback fills got, so each
 * step waits for its own answer. The one test clears the stored chapters and syncs. It then
 * changes the stored video and chapters between two more syncs, once to force a refetch and once
 * to show reuse.
 */
package com.calveno.gztvvideo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calveno.gztvvideo.utils.ObjectBoxUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stub.host.StartHost;

/** Chapter sync: BaseVideo.getVideoChapterList against /video/chapter and the store. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class BaseVideoTest {
    private final StartHost host = new StartHost();
    /**
     * Set by the chapter callback. It is reset to null before each sync so the wait can tell a new
     * answer from the last one.
     */
    private List<VideoChapter> got;

    @After
    public void tearDown() {
        host.server.stop();
    }

    private List<VideoChapter> sync(BaseVideo video) throws Exception {
        got = null;
        // The lambda runs when the chapters arrive, and waitFor gives it up to 5000 ms before the
        // assertion fails.
        video.getVideoChapterList(host.front(), list -> got = list);
        assertTrue(host.waitFor(() -> got != null, 5000));
        return got;
    }

    private static List<Long> ids(List<VideoChapter> chapters) {
        List<Long> ids = new ArrayList<>();
        for (VideoChapter c : chapters) ids.add(c.chapter_id);
        return ids;
    }

    private static void store(VideoChapter chapter) {
        ObjectBoxUtils.addData(chapter, VideoChapter.class);
    }

    @Test
    public void chaptersAreStoredMergedAndReused() throws Exception {
        host.settle = 100;
        host.start(0, false, false);
        List<Long> server = new ArrayList<>(java.util.Arrays.asList(400101L, 400102L, 400103L));
        // Removes chapters left from an earlier run, so the first sync starts with nothing stored
        // for video 4001.
        ObjectBoxUtils.deletALLeData(ObjectBoxUtils.getVideoChapterData(4001), VideoChapter.class);
        BaseVideo video = new BaseVideo();
        video.video_id = 4001;
        // First sync: the server's three chapters come back in order and are stored, and
        // total_chapter becomes their count, 3.
        assertEquals(server, ids(sync(video)));
        assertEquals(server, ids(ObjectBoxUtils.getVideoChapterData(4001)));
        assertEquals(3, ObjectBoxUtils.getBaseVideo(4001).total_chapter);

        // The list changed since it was stored (other signature, a chapter the server dropped):
        // the server's chapters are stored, keeping a stored chapter's download fields.
        BaseVideo stored = ObjectBoxUtils.getBaseVideo(4001);
        stored.Chapter_text = "an earlier list";
        ObjectBoxUtils.addData(stored, BaseVideo.class);
        // Gives chapter 400102 download state that only the store knows, so the refetch has to
        // carry it over.
        VideoChapter downloaded = ObjectBoxUtils.getVideoChapterMovie(400102);
        downloaded.downStatus = 2;
        downloaded.resource_local = "/sdcard/400102.mp4";
        downloaded.down_progress = 40;
        downloaded.down_total = 100;
        downloaded.mTaskId = 7;
        store(downloaded);
        // A stored chapter the server no longer lists. The store query after the sync must no
        // longer return it.
        VideoChapter dropped = new VideoChapter(400109);
        dropped.video_id = 4001;
        store(dropped);
        List<VideoChapter> list = sync(stored);
        assertEquals(server, ids(list));
        // Checks both the returned list's second entry and the stored copy: the title comes from
        // the server, the download fields from the store.
        for (VideoChapter c : new VideoChapter[]{list.get(1), ObjectBoxUtils.getVideoChapterMovie(400102)}) {
            assertEquals("第02期", c.title);
            assertEquals(2, c.downStatus);
            assertEquals("/sdcard/400102.mp4", c.resource_local);
            assertEquals(40, c.down_progress);
            assertEquals(100, c.down_total);
            assertEquals(7, c.mTaskId);
        }
        assertEquals(server, ids(ObjectBoxUtils.getVideoChapterData(4001)));

        // Unchanged since: the stored list comes back as it is.
        VideoChapter renamed = ObjectBoxUtils.getVideoChapterMovie(400103);
        renamed.title = "stored";
        store(renamed);
        assertEquals("stored", sync(ObjectBoxUtils.getBaseVideo(4001)).get(2).title);
    }
}

package com.calveno.gztvvideo.utils;

import android.content.Context;

import com.calveno.gztvvideo.model.BaseVideo;
import com.calveno.gztvvideo.model.MyObjectBox;
import com.calveno.gztvvideo.model.VideoChapter;
import com.calveno.gztvvideo.model.VideoChapter_;

import java.util.List;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * The ObjectBox store of watched videos and their chapters. It opens on first use, so screens that
 * never touch it need no native library.
 */
public class ObjectBoxUtils {
    private static Context context;
    private static BoxStore boxStore;

    public static void init(Context context) {
        ObjectBoxUtils.context = context.getApplicationContext();
    }

    private static synchronized <T> Box<T> box(Class<T> entityClass) {
        if (boxStore == null) {
            boxStore = MyObjectBox.builder().androidContext(context).build();
        }
        return boxStore.boxFor(entityClass);
    }

    public static BaseVideo getBaseVideo(long video_id) {
        return box(BaseVideo.class).get(video_id);
    }

    /** The stored chapter, or null; ObjectBox ids start at 1, so a chapter with id 0 has none. */
    public static VideoChapter getVideoChapterMovie(long chapter_id) {
        return chapter_id == 0 ? null : box(VideoChapter.class).get(chapter_id);
    }

    /**
     * The stored chapters of one video.
     */
    public static List<VideoChapter> getVideoChapterData(long video_id) {
        return box(VideoChapter.class).query(VideoChapter_.video_id.equal(video_id)).build().find();
    }

    public static <T> void addData(T data, Class<T> entityClass) {
        box(entityClass).put(data);
    }

    public static <T> void addData(List<T> data, Class<T> entityClass) {
        box(entityClass).put(data);
    }

    public static <T> void deletALLeData(List<T> data, Class<T> entityClass) {
        box(entityClass).remove(data);
    }
}

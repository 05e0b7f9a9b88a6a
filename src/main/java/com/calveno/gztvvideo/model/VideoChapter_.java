/*
 * Static ObjectBox metadata for VideoChapter: entity name and id, class, cursor factory, id
 * getter, and one Property descriptor for each of the 18 stored fields, in model order.
 * MyObjectBox registers __INSTANCE, and VideoChapterCursor reads each Property's id to decide
 * which slot a value is written to when it stores an entity. The EntityInfo getters return these
 * constants unchanged, and chapter_id serves as the id property.
 */
package com.calveno.gztvvideo.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "VideoChapter". Can be used for QueryBuilder and for referencing DB names.
 */
@SuppressWarnings("unused")
public final class VideoChapter_ implements EntityInfo<VideoChapter> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "VideoChapter";

    public static final String __DB_NAME = "VideoChapter";

    /**
     * Equals the local id passed to entityBuilder.id(2, ...) for VideoChapter in MyObjectBox.
     */
    public static final int __ENTITY_ID = 2;

    public static final Class<VideoChapter> __ENTITY_CLASS = VideoChapter.class;

    /**
     * Returned by getCursorFactory, so the store creates VideoChapterCursor instances through this
     * factory.
     */
    public static final CursorFactory<VideoChapter> __CURSOR_FACTORY = new VideoChapterCursor.Factory();

    @SuppressWarnings("unused")
    static final VideoChapterIdGetter __ID_GETTER = new VideoChapterIdGetter();

    /**
     * Declared before the Property fields because static initialisation runs top to bottom and
     * each Property needs this instance to be non-null.
     */
    public final static VideoChapter_ __INSTANCE = new VideoChapter_();

    /**
     * Position 0 and id 1, and the only descriptor with the id marker. Every property here has an
     * id exactly one above its position; for example, tag has position 17 and id 18.
     */
    public final static Property<VideoChapter> chapter_id = new Property<>(__INSTANCE, 0, 1, long.class, "chapter_id", true, "chapter_id");

    public final static Property<VideoChapter> video_id = new Property<>(__INSTANCE, 1, 2, long.class, "video_id");

    public final static Property<VideoChapter> last_chapter = new Property<>(__INSTANCE, 2, 3, long.class, "last_chapter");

    public final static Property<VideoChapter> next_chapter = new Property<>(__INSTANCE, 3, 4, long.class, "next_chapter");

    public final static Property<VideoChapter> mime_type = new Property<>(__INSTANCE, 4, 5, String.class, "mime_type");

    public final static Property<VideoChapter> seekToInAdvance = new Property<>(__INSTANCE, 5, 6, long.class, "seekToInAdvance");

    public final static Property<VideoChapter> title = new Property<>(__INSTANCE, 6, 7, String.class, "title");

    public final static Property<VideoChapter> cover = new Property<>(__INSTANCE, 7, 8, String.class, "cover");

    public final static Property<VideoChapter> downTime = new Property<>(__INSTANCE, 8, 9, long.class, "downTime");

    public final static Property<VideoChapter> resource_url = new Property<>(__INSTANCE, 9, 10, String.class, "resource_url");

    public final static Property<VideoChapter> resource_local = new Property<>(__INSTANCE, 10, 11, String.class, "resource_local");

    public final static Property<VideoChapter> mTaskId = new Property<>(__INSTANCE, 11, 12, long.class, "mTaskId");

    public final static Property<VideoChapter> resource_type = new Property<>(__INSTANCE, 12, 13, int.class, "resource_type");

    public final static Property<VideoChapter> downStatus = new Property<>(__INSTANCE, 13, 14, int.class, "downStatus");

    public final static Property<VideoChapter> down_progress = new Property<>(__INSTANCE, 14, 15, int.class, "down_progress");

    public final static Property<VideoChapter> down_total = new Property<>(__INSTANCE, 15, 16, int.class, "down_total");

    public final static Property<VideoChapter> play_limit = new Property<>(__INSTANCE, 16, 17, int.class, "play_limit");

    public final static Property<VideoChapter> tag = new Property<>(__INSTANCE, 17, 18, String.class, "tag");

    /**
     * Array order equals the positions 0 to 17 given above, which is the same order in which
     * MyObjectBox declares these properties.
     */
    @SuppressWarnings("unchecked")
    public final static Property<VideoChapter>[] __ALL_PROPERTIES = new Property[]{
            chapter_id,
            video_id,
            last_chapter,
            next_chapter,
            mime_type,
            seekToInAdvance,
            title,
            cover,
            downTime,
            resource_url,
            resource_local,
            mTaskId,
            resource_type,
            downStatus,
            down_progress,
            down_total,
            play_limit,
            tag
    };

    /**
     * VideoChapterCursor.getId reaches chapter_id through __ID_GETTER, which reads the same field
     * this descriptor names.
     */
    public final static Property<VideoChapter> __ID_PROPERTY = chapter_id;

    @Override
    public Class<VideoChapter> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Property<VideoChapter>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<VideoChapter> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<VideoChapter> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<VideoChapter> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Reads chapter_id directly; VideoChapterCursor keeps this instance as ID_GETTER and delegates
     * getId to it.
     */
    static final class VideoChapterIdGetter implements IdGetter<VideoChapter> {
        @Override
        public long getId(VideoChapter object) {
            return object.chapter_id;
        }
    }

}

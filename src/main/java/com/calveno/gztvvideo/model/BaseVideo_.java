/*
 * Static ObjectBox metadata for the BaseVideo entity: its name, numeric id, class, cursor factory,
 * id getter and one Property descriptor for each stored field. MyObjectBox.builder() registers
 * __INSTANCE, and every Property is built against that instance. The EntityInfo getters return
 * these constants unchanged, and the id getter reads video_id, the field exposed as __ID_PROPERTY.
 */
package com.calveno.gztvvideo.model;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties for entity "BaseVideo". Can be used for QueryBuilder and for referencing DB names.
 */
@SuppressWarnings("unused")
public final class BaseVideo_ implements EntityInfo<BaseVideo> {

    // Leading underscores for static constants to avoid naming conflicts with property names

    public static final String __ENTITY_NAME = "BaseVideo";

    public static final String __DB_NAME = "BaseVideo";

    /**
     * Same value as the first argument of entityBuilder.id(1, ...) for BaseVideo in
     * MyObjectBox.buildEntityBaseVideo.
     */
    public static final int __ENTITY_ID = 1;

    public static final Class<BaseVideo> __ENTITY_CLASS = BaseVideo.class;

    /**
     * getCursorFactory returns this, so cursors for this entity come from BaseVideoCursor.Factory.
     */
    public static final CursorFactory<BaseVideo> __CURSOR_FACTORY = new BaseVideoCursor.Factory();

    @SuppressWarnings("unused")
    static final BaseVideoIdGetter __ID_GETTER = new BaseVideoIdGetter();

    /**
     * Declared above the Property fields because static fields initialise in textual order; placed
     * below them, each Property would receive null as its entity.
     */
    public final static BaseVideo_ __INSTANCE = new BaseVideo_();

    /**
     * The second argument is the position in __ALL_PROPERTIES and the third is the property id in
     * the stored model; the trailing true and column name appear only on this field, which
     * __ID_PROPERTY also points to.
     */
    public final static Property<BaseVideo> video_id = new Property<>(__INSTANCE, 0, 1, long.class, "video_id", true, "video_id");

    public final static Property<BaseVideo> chapter_id = new Property<>(__INSTANCE, 1, 2, long.class, "chapter_id");

    public final static Property<BaseVideo> next_chapter = new Property<>(__INSTANCE, 2, 3, long.class, "next_chapter");

    /**
     * Fourth in order but property id 16, matching id(16, ...) and lastPropertyId(16, ...) for
     * BaseVideo in MyObjectBox, so position and id do not have to follow each other.
     */
    public final static Property<BaseVideo> previous_chapter = new Property<>(__INSTANCE, 3, 16, long.class, "previous_chapter");

    public final static Property<BaseVideo> resource_url = new Property<>(__INSTANCE, 4, 4, String.class, "resource_url");

    public final static Property<BaseVideo> source_id = new Property<>(__INSTANCE, 5, 5, long.class, "source_id");

    public final static Property<BaseVideo> downStartTime = new Property<>(__INSTANCE, 6, 6, long.class, "downStartTime");

    public final static Property<BaseVideo> video_name = new Property<>(__INSTANCE, 7, 7, String.class, "video_name");

    public final static Property<BaseVideo> Chapter_text = new Property<>(__INSTANCE, 8, 8, String.class, "Chapter_text");

    public final static Property<BaseVideo> cover = new Property<>(__INSTANCE, 9, 9, String.class, "cover");

    public final static Property<BaseVideo> horizontal_cover = new Property<>(__INSTANCE, 10, 10, String.class, "horizontal_cover");

    public final static Property<BaseVideo> down_chapters = new Property<>(__INSTANCE, 11, 11, int.class, "down_chapters");

    public final static Property<BaseVideo> IsDown = new Property<>(__INSTANCE, 12, 12, boolean.class, "IsDown");

    public final static Property<BaseVideo> IsMovie = new Property<>(__INSTANCE, 13, 13, boolean.class, "IsMovie");

    public final static Property<BaseVideo> total_chapter = new Property<>(__INSTANCE, 14, 14, int.class, "total_chapter");

    public final static Property<BaseVideo> type = new Property<>(__INSTANCE, 15, 15, int.class, "type");

    @SuppressWarnings("unchecked")
    public final static Property<BaseVideo>[] __ALL_PROPERTIES = new Property[]{
            video_id,
            chapter_id,
            next_chapter,
            previous_chapter,
            resource_url,
            source_id,
            downStartTime,
            video_name,
            Chapter_text,
            cover,
            horizontal_cover,
            down_chapters,
            IsDown,
            IsMovie,
            total_chapter,
            type
    };

    public final static Property<BaseVideo> __ID_PROPERTY = video_id;

    @Override
    public Class<BaseVideo> getEntityClass() {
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
    public Property<BaseVideo>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BaseVideo> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BaseVideo> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BaseVideo> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    /**
     * Returns the id straight from the entity's public video_id field without any conversion.
     */
    static final class BaseVideoIdGetter implements IdGetter<BaseVideo> {
        @Override
        public long getId(BaseVideo object) {
            return object.video_id;
        }
    }

}

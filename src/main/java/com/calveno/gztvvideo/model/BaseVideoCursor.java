/*
 * Writes BaseVideo objects into an ObjectBox store. put reads 15 fields of the entity and passes
 * them in three collect calls, keyed by property ids taken from BaseVideo_. The last call returns
 * the object id, which is written back into video_id. Fields outside those 15, such as title,
 * score or intro, are not written by put. Factory lets ObjectBox create a cursor for each
 * transaction.
 */
package com.calveno.gztvvideo.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox Cursor implementation for "BaseVideo".
 * Note that this is a low-level class: usually you should stick to the Box class.
 */
public final class BaseVideoCursor extends Cursor<BaseVideo> {
	/**
	 * Property ids are read once from the BaseVideo_ model so that put can tag each value without
	 * looking it up again.
	 */
	private static final int __ID_resource_url = BaseVideo_.resource_url.id;
	private static final int __ID_video_name = BaseVideo_.video_name.id;
	private static final int __ID_Chapter_text = BaseVideo_.Chapter_text.id;
	private static final int __ID_cover = BaseVideo_.cover.id;
	private static final int __ID_horizontal_cover = BaseVideo_.horizontal_cover.id;
	private static final int __ID_chapter_id = BaseVideo_.chapter_id.id;
	private static final int __ID_next_chapter = BaseVideo_.next_chapter.id;
	private static final int __ID_previous_chapter = BaseVideo_.previous_chapter.id;
	private static final int __ID_down_chapters = BaseVideo_.down_chapters.id;
	private static final int __ID_total_chapter = BaseVideo_.total_chapter.id;
	private static final int __ID_type = BaseVideo_.type.id;
	private static final int __ID_source_id = BaseVideo_.source_id.id;
	private static final int __ID_downStartTime = BaseVideo_.downStartTime.id;
	private static final int __ID_IsDown = BaseVideo_.IsDown.id;
	private static final int __ID_IsMovie = BaseVideo_.IsMovie.id;

	private static final BaseVideo_.BaseVideoIdGetter ID_GETTER = BaseVideo_.__ID_GETTER;

	/**
	 * Reads the entity's id through the getter supplied by BaseVideo_.
	 */
	@Override
	public final long getId(BaseVideo entity) {
		return ID_GETTER.getId(entity);
	}

	public BaseVideoCursor(Transaction tx, long cursor, BoxStore boxStore) {
		super(tx, cursor, BaseVideo_.__INSTANCE, boxStore);
	}

	@Override
	public final long put(BaseVideo entity) {
		String resource_url = entity.resource_url;
		// A null string is given property id 0, so collect skips that slot instead of storing a
		// null.
		int __id1 = resource_url != null ? __ID_resource_url : 0;
		String video_name = entity.video_name;
		int __id2 = video_name != null ? __ID_video_name : 0;
		String Chapter_text = entity.Chapter_text;
		int __id3 = Chapter_text != null ? __ID_Chapter_text : 0;
		String cover = entity.cover;
		int __id4 = cover != null ? __ID_cover : 0;
		// The first call passes flag 1 and the final call passes 2, the first and complete markers
		// of ObjectBox's put sequence; unused slots carry id 0.
		collect400000(cursor, 0, 1, __id1, resource_url, __id2, video_name, __id3, Chapter_text, __id4, cover);

		String horizontal_cover = entity.horizontal_cover;
		int __id5 = horizontal_cover != null ? __ID_horizontal_cover : 0;
		collect313311(cursor, 0, 0, __id5, horizontal_cover, 0, null, 0, null, 0, null, __ID_chapter_id, entity.chapter_id, __ID_next_chapter, entity.next_chapter, __ID_previous_chapter, entity.previous_chapter, __ID_down_chapters, entity.down_chapters, __ID_total_chapter, entity.total_chapter, __ID_type, entity.type, 0, 0, 0, 0);

		// IsDown and IsMovie are stored as 1 or 0. The id returned is assigned to video_id, so an
		// entity put with id 0 comes back holding its new id.
		entity.video_id = collect004000(cursor, entity.video_id, 2, __ID_source_id, entity.source_id, __ID_downStartTime, entity.downStartTime, __ID_IsDown, entity.IsDown ? 1 : 0, __ID_IsMovie, entity.IsMovie ? 1 : 0);
		return entity.video_id;
	}

	static final class Factory implements CursorFactory<BaseVideo> {
		@Override
		public Cursor<BaseVideo> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			return new BaseVideoCursor(tx, cursor, boxStore);
		}
	}
}

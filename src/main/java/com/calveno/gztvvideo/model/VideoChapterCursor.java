/*
 * Writes a VideoChapter into the ObjectBox store field by field, using property ids copied from
 * VideoChapter_, and reads the entity's id through the same id getter. put splits the entity
 * across three collect calls on one native cursor. The first call opens the put, the second adds
 * more values, and the last carries the entity's own chapter_id, completes the put and returns the
 * stored id, which is then written into the entity. The nested Factory is what VideoChapter_ hands
 * out to create these cursors.
 */
package com.calveno.gztvvideo.model;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * ObjectBox cursor for VideoChapter entities.
 */

public final class VideoChapterCursor extends Cursor<VideoChapter> {
	
		
	private final static VideoChapter_.VideoChapterIdGetter ID_GETTER = VideoChapter_.__ID_GETTER;

	/**
	 * These ids are read once, at class load, from the VideoChapter_ descriptors, so they follow
	 * any change made to the property ids there.
	 */
	private final static int __ID_video_id = VideoChapter_.video_id.id;
	private final static int __ID_last_chapter = VideoChapter_.last_chapter.id;
	private final static int __ID_next_chapter = VideoChapter_.next_chapter.id;
	private final static int __ID_mime_type = VideoChapter_.mime_type.id;
	private final static int __ID_seekToInAdvance = VideoChapter_.seekToInAdvance.id;
	private final static int __ID_title = VideoChapter_.title.id;
	private final static int __ID_cover = VideoChapter_.cover.id;
	private final static int __ID_downTime = VideoChapter_.downTime.id;
	private final static int __ID_resource_url = VideoChapter_.resource_url.id;
	private final static int __ID_resource_local = VideoChapter_.resource_local.id;
	private final static int __ID_mTaskId = VideoChapter_.mTaskId.id;
	private final static int __ID_resource_type = VideoChapter_.resource_type.id;
	private final static int __ID_downStatus = VideoChapter_.downStatus.id;
	private final static int __ID_down_progress = VideoChapter_.down_progress.id;
	private final static int __ID_down_total = VideoChapter_.down_total.id;
	private final static int __ID_play_limit = VideoChapter_.play_limit.id;
	private final static int __ID_tag = VideoChapter_.tag.id;

	public VideoChapterCursor(Transaction tx, long rawCursor, BoxStore boxStore) {
		super(tx, rawCursor, VideoChapter_.__INSTANCE, boxStore);
	}

	@Override
	public final long getId(VideoChapter entity) {
		return ID_GETTER.getId(entity);
	}

	/**
	 * Puts the entity into the database in three collect steps.
	 * @param entity the entity to store
	 * @return the id assigned to the entity
	 */
	@SuppressWarnings("unchecked")  
	@Override  
	public final long put(VideoChapter entity) {
		String mime_type = entity.mime_type;
		// A null string gets property id 0 instead of its real id, so its slot carries no value; a
		// non-null string is written under its id.
		int __id3 = mime_type != null ? __ID_mime_type : 0;
		String title = entity.title;
		int __id6 = title != null ? __ID_title : 0;
		String cover = entity.cover;
		int __id7 = cover != null ? __ID_cover : 0;
		String resource_url = entity.resource_url;
		int __id10 = resource_url != null ? __ID_resource_url : 0;

		// Key 0 together with PUT_FLAG_FIRST starts the put, before any id is known.
		collect400000(cursor, 0, PUT_FLAG_FIRST,
				__id3, mime_type, __id6, title,
				__id7, cover, __id10, resource_url);
		String resource_local = entity.resource_local;
		int __id11 = resource_local != null ? __ID_resource_local : 0;
		String tag = entity.tag;
		int __id18 = tag != null ? __ID_tag : 0;
		// In this middle step, unused slots get id 0 with a null or 0 value, and the flags
		// argument is 0 because the call neither starts nor ends the put.
		collect313311(cursor, 0, 0,
				__id11, resource_local, __id18, tag,
				0, null, 0, null,
				__ID_video_id, entity.video_id,
				__ID_last_chapter, entity.last_chapter,
				__ID_next_chapter, entity.next_chapter,
				__ID_resource_type, entity.resource_type,
				__ID_downStatus, entity.downStatus,
				__ID_down_progress, entity.down_progress,
				0, 0, 0, 0);
		long __assignedId;
		// Only this final call passes the entity's chapter_id and PUT_FLAG_COMPLETE, and its
		// return value is the id the store used.
		__assignedId = collect313311(cursor, entity.chapter_id, PUT_FLAG_COMPLETE,
				0, null, 0, null,
				0, null, 0, null,
				__ID_seekToInAdvance, entity.seekToInAdvance,
				__ID_downTime, entity.downTime,
				__ID_mTaskId, entity.mTaskId,
				__ID_down_total, entity.down_total,
				__ID_play_limit, entity.play_limit,
				0, 0,
				0, 0, 0, 0);

		// Writing the id back keeps the in-memory entity in step with the record that was stored.
		entity.chapter_id = __assignedId;
		return __assignedId;
	}



	/** Static factory to avoid reflection.
	 */
	static final class Factory implements CursorFactory<VideoChapter> {
		@Override
		public Cursor<VideoChapter> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
			return new VideoChapterCursor(tx, cursor, boxStore);
		}
	}
}

/*
 * Holds one video's catalogue fields together with its playback and download state, and fetches
 * that video's chapter list. getVideoChapterList reads the chapters stored locally through
 * ObjectBoxUtils, then asks the server at /video/chapter. getDataList parses the reply on a new
 * thread. It keeps an MD5 of the raw reply in Chapter_text as a change signature and stores fresh
 * chapters only when that signature or the chapter count changes. When it replaces chapters, it
 * copies their download fields across so progress is not lost. Identity rests only on video_id,
 * and sorting uses downStartTime.
 */
package com.calveno.gztvvideo.model;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.calveno.gztvvideo.net.HttpUtils;
import com.calveno.gztvvideo.net.ReaderParams;
import com.calveno.gztvvideo.ui.utils.MyToash;
import com.calveno.gztvvideo.utils.ObjectBoxUtils;
import com.calveno.gztvvideo.utils.UserUtils;

import java.io.Serializable;
import java.util.List;

public class BaseVideo extends ISMaxCountBeen implements Serializable, Comparable<BaseVideo> {
	public int checked;
	public int down_chapters, total_chapter, type;
	public long chapter_id, next_chapter, previous_chapter;
	public long source_id, downStartTime;
	public boolean IsDown;//是否正在下载
	public boolean IsMovie;//影视数据
	public long video_id;
	public String artist, director, buytype, title, cats, score, intro, flag, cover, horizontal_cover, video_name;//本地名称
	public String Chapter_text;
	public String resource_url;//下载地址
	public int play_limit;
	public String tag;
	//保存的下载数据
	public String data;
	//是否保存有下载数据
	public boolean is_data;

	public String getBuytype() {
		return buytype;
	}

	public void setBuytype(String buytype) {
		this.buytype = buytype;
	}

	public String time;
	public String play_date;
	public String play_time;
	public String log_id;
	public String category;
	public String year;
	public String watch_time;
	public String expire_at;
	public String cost;
	public String play_times;

	public BaseVideo() {
	}

	/**
	 * Sets the id and turns on ISMaxCount, a field inherited from ISMaxCountBeen; no other field
	 * is set.
	 */
	public BaseVideo(long video_id, boolean IsMovie) {
		this.video_id = video_id;
		this.ISMaxCount = true;
	}

	/**
	 * Derived from type alone: true only when type is 1, and unrelated to the IsMovie field.
	 */
	public boolean getIsMove() {
		return type == 1;
	}

	public String getVideo_name() {
		return video_name;
	}

	public void setVideo_name(String video_name) {
		this.video_name = video_name;
	}

	public String getCover() {
		return cover;
	}

	/**
	 * Uses only video_id, matching equals, so two objects with the same id collapse to one in hash
	 * sets and are matched by indexOf.
	 */
	@Override
	public int hashCode() {
		return (int) video_id;
	}

	/**
	 * Two videos are equal when their video_id matches, whatever their other fields hold.
	 */
	@Override
	public boolean equals(Object obj) {
		BaseVideo video = (BaseVideo) obj;
		return this.video_id == video.video_id;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public String getCats() {
		return cats;
	}

	public void setCats(String cats) {
		this.cats = cats;
	}

	public String getFlag() {
		return flag;
	}

	public long getVideo_id() {
		return video_id;
	}

	public void setVideo_id(long video_id) {
		this.video_id = video_id;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public long getChapter_id() {
		return chapter_id;
	}

	public void setChapter_id(long chapter_id) {
		this.chapter_id = chapter_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getResource_url() {
		return resource_url;
	}

	public void setResource_url(String resource_url) {
		this.resource_url = resource_url;
	}

	public long getSource_id() {
		return source_id;
	}

	public void setSource_id(long source_id) {
		this.source_id = source_id;
	}

	public String getChapter_text() {
		return Chapter_text;
	}

	public void setChapter_text(String chapter_text) {
		Chapter_text = chapter_text;
	}

	public int getPlay_limit() {
		return play_limit;
	}

	public void setPlay_limit(int play_limit) {
		this.play_limit = play_limit;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getChecked() {
		return checked;
	}

	public void setChecked(int checked) {
		this.checked = checked;
	}

	public int getDown_chapters() {
		return down_chapters;
	}

	public void setDown_chapters(int down_chapters) {
		this.down_chapters = down_chapters;
	}


	//	分集列表
	public void getVideoChapterList(Activity activity, GetVideoChapterList getVideoChapterList) {
		// Stored chapters are read before the request so they can serve as the answer on an error
		// or an empty reply.
		List<VideoChapter> storedChapters = ObjectBoxUtils.getVideoChapterData(this.video_id);
		ReaderParams params = new ReaderParams(activity);
		params.putExtraParams("video_id", this.video_id);
		HttpUtils.getInstance(activity).sendRequestRequestParams("/video/chapter", params.generateParamsJson(), false, new HttpUtils.ResponseListener() {
			@Override
			public void onResponse(String response) {
				// Only a non-empty reply is parsed. Its result is posted to the UI thread through
				// runOnUiThread, while the empty-reply and error paths call the listener directly
				// on whatever thread HttpUtils uses.
				if (!TextUtils.isEmpty(response))
					getDataList(response, storedChapters, BaseVideo.this, new GetVideoChapterList() {
						@Override
						public void getVideoChapterList(List<VideoChapter> chapters) {
							activity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									getVideoChapterList.getVideoChapterList(chapters);
								}
							});

						}
					});
				else
					getVideoChapterList.getVideoChapterList(storedChapters);
			}

			@Override
			public void onErrorResponse(String error) {
				getVideoChapterList.getVideoChapterList(storedChapters);
			}
		});
	}

	/**
	 * Runs on a new thread because it hashes, parses and writes to the database. It always ends by
	 * calling the listener exactly once, with either fresh or stored chapters.
	 */
	private void getDataList(String response, List<VideoChapter> storedChapters, BaseVideo baseVideo, GetVideoChapterList getVideoChapterList) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The MD5 of the raw reply text acts as the signature for deciding whether the
				// chapter list has changed since it was last stored.
				String MD5_response = UserUtils.MD5(response);
				List<VideoChapter> freshChapters = HttpUtils.getGson().fromJson(response, new TypeToken<List<VideoChapter>>() {
				}.getType());
				// A reply that parses to null or an empty list leaves storage unchanged and
				// returns the stored chapters.
				if (freshChapters != null && !freshChapters.isEmpty()) {
					// A video with no chosen chapter defaults to the first one in the fresh list;
					// for example, chapter_id 0 becomes the id of freshChapters[0].
					if (chapter_id == 0)
						chapter_id = freshChapters.get(0).chapter_id;
					if (getChapter_text() == null)
						setChapter_text(MD5_response);
					// First load: nothing is stored yet, so the video is saved with its chapter
					// count and signature, and the fresh chapters are saved beside it.
					if (storedChapters.isEmpty()) {
						baseVideo.total_chapter = freshChapters.size();
						baseVideo.Chapter_text = MD5_response;
						ObjectBoxUtils.addData(baseVideo, BaseVideo.class);
						ObjectBoxUtils.addData(freshChapters, VideoChapter.class);
						getVideoChapterList.getVideoChapterList(freshChapters);
					} else {
						MyToash.Log("Chapter_text_Sign", storedChapters.size() + "   " + freshChapters.size());
						// Stored chapters are reused only when both the signature and the count
						// match. For example, 10 stored chapters and a reply with the same MD5 and
						// 10 entries returns the stored list; a reply with 12 entries rewrites
						// storage.
						if (MD5_response.equals(getChapter_text()) && storedChapters.size() == freshChapters.size())
							getVideoChapterList.getVideoChapterList(storedChapters);
						else {
							total_chapter = freshChapters.size();
							baseVideo.Chapter_text = MD5_response;
							ObjectBoxUtils.addData(baseVideo, BaseVideo.class);
							if (!freshChapters.isEmpty()) {//数据更新
								// Fresh chapters are matched to stored ones through VideoChapter's
								// equals. A match inherits the stored download state, local path,
								// URL, progress, total and task id, so chapters that were already
								// downloaded keep that state.
								for (VideoChapter freshChapter : freshChapters) {
									int i = storedChapters.indexOf(freshChapter);
									if (i != -1) {
										VideoChapter storedChapter = storedChapters.get(i);
										freshChapter.downStatus = storedChapter.downStatus;
										freshChapter.resource_local = storedChapter.resource_local;
										freshChapter.resource_url = storedChapter.resource_url;
										freshChapter.down_progress = storedChapter.down_progress;
										freshChapter.down_total = storedChapter.down_total;
										freshChapter.mTaskId = storedChapter.mTaskId;
									}
								}
								// The old rows are deleted before the merged fresh list is added,
								// so chapters dropped by the server vanish from storage.
								ObjectBoxUtils.deletALLeData(storedChapters, VideoChapter.class);
								ObjectBoxUtils.addData(freshChapters, VideoChapter.class);
								getVideoChapterList.getVideoChapterList(freshChapters);
							}
						}
					}
				} else
					getVideoChapterList.getVideoChapterList(storedChapters);
			}
		}).start();
	}

	@Override
	public String toString() {
		return "BaseVideo{" +
				"video_id=" + video_id +
				", chapter_id=" + chapter_id +
				", next_chapter=" + next_chapter +
				", previous_chapter=" + previous_chapter +
				", title='" + title + '\'' +
				", resource_url='" + resource_url + '\'' +
				", source_id=" + source_id +
				", downStartTime=" + downStartTime +
				", video_name='" + video_name + '\'' +
				", Chapter_text='" + Chapter_text + '\'' +
				", cover='" + cover + '\'' +
				", horizontal_cover='" + horizontal_cover + '\'' +
				", play_limit=" + play_limit +
				", tag='" + tag + '\'' +
				", data='" + data + '\'' +
				", is_data=" + is_data +
				", artist='" + artist + '\'' +
				", director='" + director + '\'' +
				", buytype='" + buytype + '\'' +
				", checked=" + checked +
				", down_chapters=" + down_chapters +
				", IsDown=" + IsDown +
				", IsMovie=" + IsMovie +
				", total_chapter=" + total_chapter +
				", type=" + type +
				", cats='" + cats + '\'' +
				", score='" + score + '\'' +
				", intro='" + intro + '\'' +
				", flag='" + flag + '\'' +
				", time='" + time + '\'' +
				", play_date='" + play_date + '\'' +
				", play_time='" + play_time + '\'' +
				", log_id='" + log_id + '\'' +
				", category='" + category + '\'' +
				", year='" + year + '\'' +
				", watch_time='" + watch_time + '\'' +
				", expire_at='" + expire_at + '\'' +
				", cost='" + cost + '\'' +
				", play_times='" + play_times + '\'' +
				'}';
	}

	/**
	 * Orders videos by downStartTime, ascending; for example, a video started at 100 sorts before
	 * one started at 200. Ties compare as 0, even for different video_id values.
	 */
	@Override
	public int compareTo(BaseVideo o) {
		return Long.compare(this.downStartTime, o.downStartTime);
	}
}

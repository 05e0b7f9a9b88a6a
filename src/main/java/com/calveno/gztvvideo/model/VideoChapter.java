/*
 * Episode record that ObjectBox stores and that is also Serializable, keyed by a chapter_id the
 * caller can assign. Equality, hashing and ordering all depend only on chapter_id, so two objects
 * with the same id count as equal whatever their title or download state. Fields marked @Transient
 * (selection state, click time and speed strings) exist only in memory, and VideoChapterCursor.put
 * never writes them.
 */
package com.calveno.gztvvideo.model;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.annotation.Transient;

@Entity
public class VideoChapter implements Serializable , Comparable<VideoChapter>{

    /**
     * Because the id is assignable, put stores the entity under this value and then writes the id
     * the store returns back into it.
     */
    @Id(assignable = true)
    public long chapter_id;
    public long video_id;    //视频ID
    public long last_chapter;   //上个章节
    public long next_chapter;   //下个章节
    public String mime_type; //类型
    public long seekToInAdvance;
    public String title;   //视频标题
    public String cover;    //封页
    public long downTime; //下载时间
    public String resource_url; //播放地址
    public String resource_local;//本地地址
    public long mTaskId;
    public int resource_type; //播放类型，0 代表正常的视频地址，1 代表 VIP地址
    public int downStatus; //下载状态
    public int down_progress; //下载进度
    public int down_total; //下载总数
    public int play_limit; //播放限制
    @Transient
    public int checked;
    @Transient
    public long onClickTime;
    public String tag;
    @Transient
    public String downSpeed; // 显示下载速度
    @Transient
    public String downSpeed_M3U8; // 显示M3u8下载速度



    /**
     * Only chapter_id is compared, so new VideoChapter(5) equals any chapter whose id is 5,
     * whatever its other fields hold.
     */
    @Override
    public boolean equals(Object obj) {
        VideoChapter other = (VideoChapter) obj;
        return chapter_id == other.chapter_id;
    }


    public VideoChapter(long chapter_id) {
        this.chapter_id = chapter_id;
    }


    public VideoChapter() {

    }

    /**
     * The hash is the id cast to int, which is consistent with equals because equal ids always
     * give equal hashes.
     */
    @Override
    public int hashCode() {

        return (int) chapter_id;
    }

    public long getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(long chapter_id) {
        this.chapter_id = chapter_id;
    }




    public long getVideo_id() {
        return video_id;
    }

    public void setVideo_id(long video_id) {
        this.video_id = video_id;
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

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Orders chapters by ascending chapter_id; for example, 3 sorts before 7 because 3 - 7 is
     * negative.
     */
    @Override
    public int compareTo(VideoChapter o) {
        return (int) (chapter_id - o.chapter_id);

    }
}

/*
 * Video detail record holding the current video's metadata, playback position and permission
 * values, plus its episode list and source list. Callers can use the public fields directly or go
 * through the accessors. getUrl/setUrl form a second accessor pair over the same resource_url
 * field as getResource_url/setResource_url. getYear, getIntro and getCategory turn null into an
 * empty string, while the other getters return their field unchanged, null included.
 */
package com.calveno.gztvvideo.model;

import java.util.List;

public class VideoInfo {

    public int is_fav; //是否已收藏
    public int type;  //视频类型1:电影) 2:连续剧, 3: 综艺  4 、动漫
    public int last_play_time; //上次播放时间,毫秒
    public List<Actor> actors;//演员列表  1 id 2 name
    public String tag;                  //预告
    public String cats;                 //类型
     public String intro;                //简介
    public String download_name;         //链接名称
    public String cover;                 //封面
    public String year;                 //年代
    public String area;                 //区域
    public String flag;                 //状态
    public String video_name;              //名称
    public long video_id;              //视频id
    public long play_chapter_id; //当前播放章节
    public long next_chapter; //下一个视频id
    public String play_video_id; //当前播放视频id,剧集无效
    public String resource_url; //当前播放视频地址
    public int episode_num; //剧集总数
    public String chapter_title; //剧集章节名称(例如:第01集)
    public int play_limit;   //本集vip权限(见list中play_limit)
    public int resource_type; //播放权限
    public int is_down;          //可否下载(1:可以, 2: vip可以, -1:不能)
    public String category;             //片头名称 tag名称(片头、片尾、OP、ED。。。。。)
    public int total_comment; //弹幕总数

    /**
     * Because VideoChapter.equals compares only chapter_id, contains or indexOf on this list match
     * an episode by its id alone.
     */
    public List<VideoChapter> videos;//剧集列表
    public List<VideoSource> source;   //源列表

    public String getVideo_name() {
        return video_name;
    }

    public void setVideo_name(String video_name) {
        this.video_name = video_name;
    }

    public String getResource_url() {
        return resource_url;
    }

    public void setResource_url(String resource_url) {
        this.resource_url = resource_url;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    /**
     * Returns "" when year is null, so callers get a non-null string; a value that has been set
     * passes through unchanged.
     */
    public String getYear() {

        return year ==null? "": year;
    }

    public void setYear(String year) {
        this.year = year;
    }



    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getDownload_name() {
        return download_name;
    }

    public void setDownload_name(String download_name) {
        this.download_name = download_name;
    }



    public String getIntro() {
        // Same null-to-empty mapping as getYear, applied to intro.
        return intro ==null? "": intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getCats() {
        return cats;
    }

    public void setCats(String cats) {
        this.cats = cats;
    }


    /**
     * Alias of getResource_url: both pairs read and write resource_url, so setUrl and
     * setResource_url overwrite each other's value.
     */
    public String getUrl() {
        return resource_url;
    }

    public void setUrl(String url) {
        this.resource_url = url;
    }


    public String getPlay_video_id() {
        return play_video_id;
    }

    public void setPlay_video_id(String play_video_id) {
        this.play_video_id = play_video_id;
    }

    public int getIs_fav() {
        return is_fav;
    }

    public void setIs_fav(int is_fav) {
        this.is_fav = is_fav;
    }

    public List<Actor> getActors() {
        return actors;
    }

    public void setActors(List<Actor> actors) {
        this.actors = actors;
    }

    public String getCategory() {
        // Same null-to-empty mapping as getYear, applied to category.
        return category ==null? "": category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}

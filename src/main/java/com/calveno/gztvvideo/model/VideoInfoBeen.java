/*
 * Wraps a video's info, its advert list and its purchase info; toString prints only the advert
 * list, leaving out info and purchase_info.
 */
package com.calveno.gztvvideo.model;

import java.util.List;

public class VideoInfoBeen {

    public VideoInfo info;   //当前视频信息
    //广告列表
    public List<BaseAd> advert;
    public VideoInfoPurchaseinfo purchase_info;  //购买信息，仅在相应剧集无权限显示

    @Override
    public String toString() {
        return "VideoInfoBeen{" +
                "advert=" + advert +
                '}';
    }
}

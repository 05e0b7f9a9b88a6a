package com.calveno.gztvvideo.model;

/**
 * An ad shown before a chapter: ad_type 1 is a video, 2 an image; ad_image is its address.
 */
public class BaseAd {
    public int ad_type;
    public String ad_image;
}

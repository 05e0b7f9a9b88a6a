package com.calveno.gztvvideo.model;

/**
 * One play source of a chapter; resource_type 1 plays in the player, any other in the WebView.
 */
public class VideoSource {
    public String name;
    public String resource_url;
    public long source_id;
    public int resource_type;
    public int checked;
}

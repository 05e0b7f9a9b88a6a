package com.calveno.gztvvideo.model;

import java.util.List;

/**
 * One page of videos with its paging fields, and the filter boxes (channels, tags).
 */
public class CategoryItem extends PublicPage {
    public List<BaseVideo> list;
    public List<SearchBox> search_box;
}

package com.calveno.gztvvideo.model;

import java.util.List;

/**
 * One filter box: field names what it filters ("channel_id" or "tag"), list its choices.
 */
public class SearchBox {
    public String field;
    public List<SearchBoxLabe> list;

    public List<SearchBoxLabe> getList() {
        return list;
    }

    /**
     * One choice: value is sent to the server, display is shown.
     */
    public static class SearchBoxLabe {
        public String value;
        public String display;
    }
}

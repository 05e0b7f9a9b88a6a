package com.calveno.gztvvideo.constant;

public class Constant {
    /**
     * Address of the API server; every request goes to API_URL plus its path. Runs and tests point
     * it at the stub server on this machine.
     */
    public static String API_URL = "http://api.videoapp.example";

    /**
     * Videos on one channel page: a grid 7 wide and 3 rows high.
     */
    public static final String REQUEST_CHANNELS_PAGE_NUM = "21";
}

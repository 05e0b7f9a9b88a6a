package com.calveno.gztvvideo.utils;

public class RegularUtlis {

    /**
     * Whether the text is a whole number of digits, e.g. "123".
     */
    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+");
    }
}

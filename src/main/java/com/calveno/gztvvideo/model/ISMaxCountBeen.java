/*
 * Single-field data holder carrying the one boolean flag described on it.
 */
package com.calveno.gztvvideo.model;

public class ISMaxCountBeen {
    //当前用户不能再添加新机器的标识
    public boolean ISMaxCount;
}

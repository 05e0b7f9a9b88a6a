/*
 * Paging metadata holder with four int counters describing a paged result list.
 */
package com.calveno.gztvvideo.model;

public class PublicPage {

      public int total_count;     //总条数
        public int total_page;          //总页数
        public int page_size;             //分页大小
        public int current_page;        //当前页数

}

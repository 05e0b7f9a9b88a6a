/*
 * Callback that hands its implementer a list of VideoChapter objects in one call.
 */
package com.calveno.gztvvideo.model;

import java.util.List;

public interface  GetVideoChapterList {
  void  getVideoChapterList(List<VideoChapter> chapters);
}

/*
 * Holds a title and action pair; toString renders both quoted inside braces.
 */
package com.calveno.gztvvideo.model;

public class VideoInfoPurchaseinfoButtomItem {
	public String title;
	public String action;

	@Override
	public String toString() {
		return "VideoInfoPurchaseinfoButtomItem{" +
				"title='" + title + '\'' +
				", action='" + action + '\'' +
				'}';
	}
}

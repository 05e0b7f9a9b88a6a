/*
 * Plain data holder for a video's purchase and probation details, with public fields plus getters
 * and setters for some of them. The nested content bean groups the purchase content's text lines
 * with its list of button items.
 */
package com.calveno.gztvvideo.model;

import java.util.List;

public class VideoInfoPurchaseinfo {

	public String action;
	public int probation;
	public String probation_title;
	public String probation_purchase;
	public PurchaseContentBean purchase_content;
	public int probation_time;
	public int video_task_time;

	public int getProbation() {
		return probation;
	}

	public void setProbation(int probation) {
		this.probation = probation;
	}

	public String getProbation_title() {
		return probation_title;
	}

	public void setProbation_title(String probation_title) {
		this.probation_title = probation_title;
	}

	public String getProbation_purchase() {
		return probation_purchase;
	}

	public void setProbation_purchase(String probation_purchase) {
		this.probation_purchase = probation_purchase;
	}

	public PurchaseContentBean getPurchase_content() {
		return purchase_content;
	}

	public void setPurchase_content(PurchaseContentBean purchase_content) {
		this.purchase_content = purchase_content;
	}

	/**
	 * Not static, so each instance is tied to an enclosing VideoInfoPurchaseinfo.
	 */
	public class PurchaseContentBean {

		public List<VideoInfoPurchaseinfoButtomItem> items;
		public String[] content;

		public String[] getContent() {
			return content;
		}

		public void setContent(String[] content) {
			this.content = content;
		}
	}

}

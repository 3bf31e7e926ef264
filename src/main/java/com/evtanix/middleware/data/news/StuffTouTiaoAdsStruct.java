/*
 * Defines a nested, serializable view model for one TouTiao ad, holding public strings for title,
 * subtitle, source, image URL and click URL, plus a visibility flag. Getters and setters cover
 * some of these fields. The outer class adds no members of its own.
 */
package com.evtanix.middleware.data.news;

import com.evtanix.android.component.ad.BaseAdItemForQs;

import java.io.Serializable;

import unnamed.XmlParseResult;

/**
 * 头条结构体
 */
public class StuffTouTiaoAdsStruct extends XmlParseResult {

	/**
	 * 头条广告视图model
	 */
	public static class TouTiaoAdModel extends BaseAdItemForQs implements
			Serializable {

		private static final long serialVersionUID = 1L;

		public String title;
		public String subtitle;
		public String source;
		public String imageUrl;
		public String clickUrl;
		
		/**
		 * Starts true and has only a getter, so code that hides the ad assigns this public field
		 * directly.
		 */
		public boolean visible = true;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getSubtitle() {
			return subtitle;
		}

		public void setSubtitle(String subtitle) {
			this.subtitle = subtitle;
		}

		/**
		 * Reads and writes the imageUrl field.
		 */
		public String getImageUrl() {
			return imageUrl;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public boolean isVisible() {
			return visible;
		}
	}
}

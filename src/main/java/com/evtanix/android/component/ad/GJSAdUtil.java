/*
 * Selects which stored ads to show for one ad type, one theme and one screen position.
 * getNeedShowAdItems passes the raw text to parseItems. parseItems gets the per-type ad object
 * from HxAdManager and keeps the ads whose numeric display and position fit the current theme and
 * the requested position. getADItemsByPosition then narrows a top-position result to one random
 * ad. EntryItem carries each kept ad, with its qsid and flag stored in the inherited scope fields
 * for later checking.
 */
package com.evtanix.android.component.ad;

import android.text.TextUtils;

import com.evtanix.android.theme.ThemeManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.StringUtils2;

/**
 * 用于从存储中获取广告信息
 *
 */
public class GJSAdUtil {
	/**
	 * 上交所
	 */
	public static final int TYPE_SHANGJIAOSUO = 0;
	/**
	 * 金归所
	 */
	public static final int TYPE_JINGUISUO = 1;
	/**
	 * 国际版
	 */
	public static final int TYPE_GUOJI = 2;
	/**
	 * 全局
	 */
	public static final int AD_POSITION_TOP = 1;
	/**
	 * 底部
	 */
	public static final int AD_POSITION_BOTTOM = 2;

	private static final String KEY_DISPLAY = "display";
	private static final String KEY_POSITION = "position";
	private static final String KEY_JUMPURL = "jumpurl";
	private static final String KEY_JUMPTITLE = "jumptitle";
	private static final String KEY_IMGURL = "imgurl";
	private static final String KEY_CONTENT = "content";
	private static final String KEY_OPENTYPE = "isOpenInnerWebView";
	private static final String KEY_IMGMD5 = "md5file";

	/**
	 * 从本地存储数据中获取需要展示的广告
	 *
	 * @param adlistInfo 原始广告json串
	 * @param position   全局还是底部
	 * @param adtype     上交所,金归所,国际版
	 * @return
	 */
	public static List<EntryItem> getNeedShowAdItems(String adlistInfo, int position, int adtype) {
		// Empty text or a negative type returns null before any parsing. A parse failure, a
		// missing ad object or no match also returns null, never an empty list.
		List<EntryItem> entryItems = null;
		if (TextUtils.isEmpty(adlistInfo) || adtype < 0)
			return null;

		// The current theme is compared with each ad's display value inside parseItems.
		entryItems = parseItems(adlistInfo, adtype, ThemeManager.getCurrentTheme(),
				position);

		if (entryItems != null && entryItems.size() > 0) {
			return getADItemsByPosition(position, entryItems);
		}

		return null;
	}


	/**
	 * 全局位置随机只保留一条广告，其他位置全部展示
	 *
	 * @param position
	 * @param entryItems
	 * @return
	 */
	private static List<EntryItem> getADItemsByPosition(int position, List<EntryItem> entryItems) {
		// For the top position one ad is chosen uniformly: with 3 candidates, nextInt(3) picks
		// index 0, 1 or 2. Bottom and other positions pass through unchanged.
		if (position == AD_POSITION_TOP && entryItems.size() != 0) {
			int count = entryItems.size();
			Random random = new Random();
			int need = random.nextInt(count);
			List<EntryItem> needList = new ArrayList<EntryItem>();
			needList.add(entryItems.get(need));
			entryItems = needList;
		}
		return entryItems;
	}

	/**
	 * 上报 统计：公告栏广告模块对应的代码
	 *
	 * @param dataType
	 * @return
	 */
	public static String getADModule_state(int dataType) {
		// Unknown types give an empty string.
		String moduleState = "";
		if (dataType == GJSAdUtil.TYPE_SHANGJIAOSUO) {
			moduleState = "shangjiaosuo";
		} else if (dataType == GJSAdUtil.TYPE_JINGUISUO) {
			moduleState = "jinguisuo";
		} else if (dataType == GJSAdUtil.TYPE_GUOJI) {
            moduleState = "guoji";
		}
		return moduleState;
	}

	/**
	 * @param adlistInfo 原始广告json串
	 * @param adtype     上交所，金归所，国际版
	 * @param display    当前主题
	 * @param position   全局，底部
	 * @return
	 */
	private static List<EntryItem> parseItems(String adlistInfo, int adtype,
                                              int display, int position) {
		List<EntryItem> images = null;
		if (TextUtils.isEmpty(adlistInfo)) {
			return images;
		}

		images = new ArrayList<EntryItem>();
		try {
			// A null result means the type has no ad data, and the method then ends with null
			// rather than an empty list.
			JSONObject stpJO = HxAdManager.parseGuiJinShuYunYingAdlistData(adlistInfo, adtype);
			if (stpJO != null) {
				JSONObject singleImageJO = null;
				EntryItem ads = null;
				Iterator<String> keyIter = stpJO.keys();
				while (keyIter.hasNext()) {
					String key = keyIter.next();
					// getJSONObject throws when a value is not an object, and the catch below then
					// discards every ad parsed so far.
					singleImageJO = stpJO.getJSONObject(key);
					ads = new EntryItem();
					String removeUp = singleImageJO.optString(KEY_DISPLAY);
					String positionStr = singleImageJO.optString(KEY_POSITION);
					// Ads whose display or position is not numeric are skipped.
					if (StringUtils2.isNumeric(removeUp) && StringUtils2.isNumeric(positionStr)) {
						int removeDown = Integer.valueOf(removeUp);
						// The feed's display is one higher than the theme value. For example,
						// display "2" becomes 1, so a bottom ad with display 2 shows only when the
						// current theme is 1.
						removeDown = removeDown - 1;
						// Only bottom ads are filtered by theme, and top ads pass whatever their
						// display value.
						if (Integer.valueOf(positionStr) == AD_POSITION_BOTTOM
								&& display != removeDown) {
							continue;
						}
						ads.setDisplay(String.valueOf(removeDown));

						// Of the remaining ads, only those at the requested position are kept. The
						// others are dropped even though display was already set on them.
						if (position == Integer.valueOf(positionStr)) {
							ads.setPosition(positionStr);
							ads.setContent(singleImageJO.optString(KEY_CONTENT));
							ads.setImageurl(singleImageJO.optString(KEY_IMGURL));
							ads.setJumpUri(singleImageJO.optString(KEY_JUMPURL));
							// optBoolean yields false for a missing key, overriding the field's
							// default of true.
							ads.setOpenInnerWebView(singleImageJO.optBoolean(KEY_OPENTYPE));
							ads.setJumpTitle(singleImageJO.optString(KEY_JUMPTITLE));
							ads.setImgMd5(singleImageJO.optString(KEY_IMGMD5));
							ads.setAdId(key);
							// Stored for the scope check. parse() is not called here, so isAll,
							// qsArray and isParamErr keep their defaults.
							ads.qsId = singleImageJO.optString("qsid");
							ads.flag=singleImageJO.optInt("flag");
							images.add(ads);
						}
					}
				}
			} else {
				return null;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return images;
	}

	/**
	 * Holds one parsed ad. Its fields keep the raw feed strings, except display, which holds the
	 * theme-adjusted value.
	 */
	public static class EntryItem extends BaseAdItemForQs {

		public String adId;

		public String display;

		public String position;

		public String content;

		public String jumpUri;

		public String imageurl;

		public String jumpTitle;

		/**
		 * Defaults to true, but parseItems always overwrites it for the ads it keeps.
		 */
		public boolean isOpenInnerWebView = true;

		public String imgMd5;

		public String getAdId() {
			return adId;
		}

		public String getDisplay() {
			return display;
		}

		public String getPosition() {
			return position;
		}

		public String getContent() {
			return content;
		}

		public String getJumpUri() {
			return jumpUri;
		}

		public String getImageurl() {
			return imageurl;
		}

		public String getJumpTitle() {
			return jumpTitle;
		}

		public String getImgMd5() {
			return imgMd5;
		}

		public boolean isOpenInnerWebView() {
			return isOpenInnerWebView;
		}

		public void setAdId(String adId) {
			this.adId = adId;
		}

		public void setDisplay(String display) {
			this.display = display;
		}

		public void setPosition(String position) {
			this.position = position;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public void setJumpUri(String jumpUri) {
			this.jumpUri = jumpUri;
		}

		public void setImageurl(String imageurl) {
			this.imageurl = imageurl;
		}

		public void setJumpTitle(String jumpTitle) {
			this.jumpTitle = jumpTitle;
		}

		public void setImgMd5(String imgMd5) {
			this.imgMd5 = imgMd5;
		}

		public void setOpenInnerWebView(boolean openInnerWebView) {
			isOpenInnerWebView = openInnerWebView;
		}

	}




}

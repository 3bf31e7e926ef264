/*
 * Handles a page's share-setup event and shows a share banner. It reads url, title, action key,
 * platforms and two flags from the JSON payload. It also copies an optional extraData object into
 * a string map and builds QRData from its shareContent entry. Title and url must both be
 * non-empty. The banner target is the nearest parent view within three levels that implements
 * BottomVisibilityProvider, or otherwise the WebView's context. The target gets its platforms set
 * if it is also a ComponentLifecycle, then receives any QR data, then displayBanner.
 */
package com.evtanix.android.component.webjs;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;
import android.webkit.WebView;

import com.evtanix.android.component.share.picshare.QRData;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BottomVisibilityProvider;
import unnamed.ComponentLifecycle;
import unnamed.Logger2;
import unnamed.QRDataBuilderFactory;
import unnamed.ViewCapture;

public class InitShare extends PrinterJavaScriptInterface {
	/**
	 * How many parent levels above the WebView pickShareBannerDisplay checks.
	 */
	private static final int MAX_TOP_LEVEL = 3;

	private static final String ACTION_KEY = "actionKey";
	private static final String THUMBIMAGEURL = "thumbImageUrl";
	private static final String CONTENT = "content";
	/**
	 * Only an initial capacity; the map grows for payloads with more keys.
	 */
	private static final int EXTRA_DATA_MAX_SIZE = 4;
	private static final String EXTRADATA = "extraData";
	private static final String EXTRADATA_SHARECONTENT = "shareContent";
	private static final String URL = "url";
	private static final String TITLE = "title";
	private static final String SHARE_PLATFORMS = "platforms";
	private static final String SHOWFLAG = "showFlag";
	private static final String EXTRAFLAG="extraFlag";

	@Override
	public void onEventAction(WebView pageWewView, String action,
			String response) {
		// The base class sees every event, including the ones rejected just below.
		super.onEventAction(pageWewView, action, response);
		if (pageWewView == null || action== null || response == null){
			return;
		}
		JSONObject jsonObject = null;
		try {
			jsonObject = new JSONObject(response);
		}catch (JSONException e) {
			// Malformed JSON is logged here and then stops the method at the null check that
			// follows.
			Logger2.error(e);
		}
		if(jsonObject == null ){
			Logger2.error("AM_SHARE", "InitShare_onEventAction(): return cause jsonobject is null.");
			return;
		}
		// optString yields "" and optInt yields 0 for missing keys, so absent fields never throw.
		String pageUrl = jsonObject.optString(URL);
		String pageTitle = jsonObject.optString(TITLE);
		String pageActionKey = jsonObject.optString(ACTION_KEY);
		String pagePlatforms = jsonObject.optString(SHARE_PLATFORMS);
		int pageShowFlag = jsonObject.optInt(SHOWFLAG);
		int entranceFlag = jsonObject.optInt(EXTRAFLAG);

		HashMap<String, String> extra = null;

		// 生成二维码
		QRData qrData = null;
		// Stays 0 unless shareContent is a JSON object carrying shareActionType.
		int shareActionType = 0;
		JSONObject extraJson = jsonObject.optJSONObject(EXTRADATA);

		if (extraJson != null) {
			Iterator<String> keys = extraJson.keys();
			extra = new HashMap<String, String>(EXTRA_DATA_MAX_SIZE);
			while (keys.hasNext()) {
				String key = keys.next();
				// The object form of shareContent is expanded into content and thumbImageUrl
				// entries instead of being kept under its own key. The string form is kept as is
				// under shareContent. Any other type is skipped with a warning.
				if (EXTRADATA_SHARECONTENT.equals(key)) {
					Object object = extraJson.opt(key);
					if (object instanceof JSONObject) {
						JSONObject value = (JSONObject) object;
						shareActionType = value.optInt("shareActionType", 0);
						// This runs before the title and url check, so a view capture may happen
						// even for an event that is then dropped.
						qrData = parseData(shareActionType, value, pageWewView);
						String valueStr = value.optString(CONTENT);
						String imageRes = value.optString(THUMBIMAGEURL);
						// An empty content falls back to the app's default share title string.
						valueStr = TextUtils.isEmpty(valueStr) ? HexinApplication.getInstance().getString(R.string.hexin_share_title) : valueStr;
						extra.put(CONTENT, valueStr);
						extra.put(THUMBIMAGEURL, imageRes);
					} else if (object instanceof String){
						extra.put(key, (String) object);
					}else {
						Logger2.warn("AM_SHARE", "InitShare_onEventAction(): jsonObject is empty.");
					}
				}else{
					// Every other key is stored as its string form, e.g. the number 5 becomes "5".
					extra.put(key, extraJson.optString(key));
				}
			}
			// Added after the loop; when the key was present it gets the same string again, when
			// absent it gets "pinglunMenu".
			extra.put("entranceType", extraJson.optString("entranceType", "pinglunMenu"));
		}

		if (isZXEmpty(pageTitle, pageUrl)) {
			return;
		}

		// A parent view found here takes priority over the WebView's context.
		BottomVisibilityProvider shareBannerDisplay = pickShareBannerDisplay(pageWewView, MAX_TOP_LEVEL);
		if (shareBannerDisplay != null) {
			if (shareBannerDisplay instanceof ComponentLifecycle) {
				((ComponentLifecycle)shareBannerDisplay).setPlatforms(pagePlatforms);
			}
			// QR data is delivered before displayBanner is called.
			if (qrData != null) {
				shareBannerDisplay.recevieQrData(shareActionType, qrData);
			}
			shareBannerDisplay.displayBanner(pageShowFlag, pageTitle, pageUrl,pageActionKey, extra,entranceFlag);
		}else if (pageWewView.getContext() instanceof BottomVisibilityProvider) {
			if (pageWewView.getContext() instanceof ComponentLifecycle) {
				((ComponentLifecycle)pageWewView.getContext()).setPlatforms(pagePlatforms);
			}
			BottomVisibilityProvider frameView = (BottomVisibilityProvider) pageWewView.getContext();
			if (qrData != null) {
				frameView.recevieQrData(shareActionType, qrData);
			}
			frameView.displayBanner(pageShowFlag, pageTitle, pageUrl, pageActionKey, extra,entranceFlag);
		}

	}

	/**
	 * Type 1 builds full QR data from image, logo and QR URLs plus the action id. Any other type
	 * builds data only when an action id is present, and returns null otherwise.
	 */
	private QRData parseData(int shareActionType, JSONObject value, View view) {
		QRData qrData = null;
		String shareActionId = value.optString("shareActionId");
		if (shareActionType == 1) {
			String mainImageUrl = value.optString("mainImageUrl");
			String logoImageUrl = value.optString("logoImageUrl");
			String qrCodeUrl = value.optString("QRCodeUrl");
			Bitmap mainBitmap = null;
			if (TextUtils.isEmpty(mainImageUrl)) {
				// With no main image URL, a capture of the given view becomes the main image.
				mainBitmap = ViewCapture.DEFAULT.capture(view);
			}
			qrData = QRDataBuilderFactory.builder
					.newBuilder()
					.mainImageUrl(mainImageUrl)
					.mainImage(mainBitmap)
					.logoImageUrl(logoImageUrl)
					.qrCodeUrl(qrCodeUrl)
					.shareActionId(shareActionId)
					.build();
		} else {
			if (!TextUtils.isEmpty(shareActionId)) {
				qrData = QRDataBuilderFactory.builder
						.newBuilder()
						.shareActionId(shareActionId)
						.build();
			}
		}
		return qrData;
	}

    /**
     * 检验分享banner参数，
     * @param title
     * @param url
     * @return          true为不符合条件，false为符合条件
     */
    private boolean isZXEmpty(String title, String url) {
        if (TextUtils.isEmpty(title)
                || TextUtils.isEmpty(url)
        ) {
            return true;
        }
        return false;
    }

    /**
	 * 通过view层级的遍历查找最近层的实现了BottomVisibilityProvider的类
	 * 
	 * @param view
	 * @param maxTop
	 *            次数限制，maxTop次后停止遍历
	 * @return 返回最近层级实现了interface BottomVisibilityProvider 的类,或者为null
	 */
	private BottomVisibilityProvider pickShareBannerDisplay(View view,
			int maxTop) {
		// A null view or a non-positive limit finds nothing.
		if (view == null || maxTop <= 0) {
			return null;
		}
		int curTop = 0;
		ViewParent parent = view.getParent();
		// With maxTop 3 it checks the parent, grandparent and great-grandparent; the view itself
		// is never checked.
		while (curTop < maxTop) {
			if (parent instanceof BottomVisibilityProvider) {
				return (BottomVisibilityProvider) parent;
			} else if (parent == null) {
				// Reaching the top of the hierarchy stops the search early.
				return null;
			}
			parent = parent.getParent();
			curTop++;
		}
		return null;
	}
}

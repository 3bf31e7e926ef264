/*
 * Connects the page's input box to native code in both directions. Incoming events carry an
 * operator JSON string, which is parsed into a CallbackMessage holding a method name and string
 * params. That message goes to the BrowserCallback found from the WebView. The static mInterface
 * remembers the last instance that handled an event or callback and is cleared on removal. The
 * static sendContentToWeb and sendReplyToWeb use it to push results back to the page, and do
 * nothing while it is null.
 */
package com.evtanix.android.component.webjs;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BrowserCallback;
import unnamed.BrowserCallback.CallbackMessage;
import unnamed.Logger2;

public class InputBoxInterface extends PrinterJavaScriptInterface {
	private static final String KEY_PARAMS = "params";
	private static final String KEY_METHOD = "method";
	
	public static final String METHOD_SHOW_DISCUSS_BOX = "discussBox";
	/**
	 * Holds the same string as METHOD_SHOW_DISCUSS_BOX, so the two cannot be told apart by value.
	 */
	public static final String METHOD_SEND_CONTENT = "discussBox";
	public static final String METHOD_SHOW_REPLY_BOX = "replyBox";
	public static final String METHOD_DELETE_DRAFT = "deleteDraft";
	public static final String METHOD_SHARE = "shareBox";
	
	public static final String DATA_KEY_STATUS = "status";
	public static final String DATA_KEY_SHARE_STATUS = "shareStatus";
	public static final String DATA_KEY_SHARE_EXPLAIN = "shareExplain";
	public static final String DATA_KEY_CONTENT = "content";
	public static final String DATA_KEY_IMAGEURL = "imageUrl";
	public static final String DATA_KEY_PLACEHOLDER = "placeHolder";
	public static final String DATA_KEY_MAX_LIMIT = "maxLimit";
	public static final String DATA_KEY_MIN_LIMIT = "minLimit";
	public static final String DATA_KEY_NAME = "replyname";
	public static final String DATA_KEY_SYNC = "sync";//是否同步分享
	public static final String DATA_KEY_SYNC_TEXT = "syncText";//同步分享播报
	public static final String DATA_KEY_FIXCONTENT = "fixContent";//是否可编辑正文
	public static final String DATA_KEY_ACTION = "action";
	/**
	 * Status "1" sends text only and "2" sends with an image, per the constant names.
	 */
	public static final String DATA_VALUE_STATUS_SEND = "1";
	public static final String DATA_VALUE_STATUS_SEND_WITHIMAGE = "2";
	
	public static final String SYNC_NO = "0";
	public static final String SYNC_YES = "1";
	
	
	/**
	 * Static so the static senders can reach a live instance; the most recent instance to be
	 * active wins.
	 */
	private static InputBoxInterface mInterface = null;
	
	@Override
	public void onEventAction(WebView pageWewView, String action,
			String response, String operator) {
		super.onEventAction(pageWewView, action, response, operator);
		// Set before parsing, so even an event whose operator fails to parse becomes the reply
		// target.
		mInterface = this;
		if(pageWewView != null && operator != null){
			CallbackMessage msg = parseData(operator);
			if(msg != null){
				// The lookup may return null, in which case the parsed message is dropped.
				BrowserCallback interface1 = NotifyWebHandleEvent.pickWebDataBackListener(pageWewView,
						3);
				if (interface1 != null) {
					interface1.callback(msg);
				}
			}
		}
	}
	@Override
	public void onEventAction(WebView pageWewView, String action,
			String response) {
		super.onEventAction(pageWewView, action, response);
		mInterface = this;
		// The three-argument form treats its response as the operator and passes an empty
		// response, so both super handlers run for one event.
		onEventAction(pageWewView, action, "", response);
	}
	@Override
	public void onActionCallBack(Object callbackMessage) {
		super.onActionCallBack(callbackMessage);
		mInterface = this;
	}
	

	@Override
	public void onInterfaceRemoved() {
		super.onInterfaceRemoved();
		// Clears the holder even if a different instance set it later.
		mInterface = null;
	}

	private BrowserCallback.CallbackMessage parseData(String response) {
		// Empty input and malformed JSON, which is logged, both return null.
		if(!TextUtils.isEmpty(response)){
			try {
				JSONObject obj = new JSONObject(response);
				CallbackMessage msg = new CallbackMessage();
				msg.method = obj.optString(KEY_METHOD);
				// A missing params object gives an empty map, not null.
				msg.params = parseParams(obj.optJSONObject(KEY_PARAMS));
				return msg ;
			} catch (JSONException e) {
				Logger2.error(e);
			}
		}
		return null;
	}
	
	
	private HashMap<String, String> parseParams(JSONObject paramsObj){
		HashMap<String,String> params = new HashMap<String,String>() ;
		if(paramsObj != null){
			Iterator<String> keys = paramsObj.keys();
			while(keys.hasNext()){
				String key = keys.next();
				// String.valueOf turns numbers into text, nested objects into JSON text and JSON
				// null into "null".
				params.put(key, String.valueOf(paramsObj.opt(key)));
			}
		}
		return params ;
	}
	
	
	/**
	 * @param method
	 * @param status
	 * @param content
	 * @param imageUrl
	 */
	public static void sendContentToWeb(String method,String status,String content,String imageUrl){
		// Defaults sync to SYNC_NO.
		sendContentToWeb(method, status, content, imageUrl,SYNC_NO);
	}
	/**
	 * @param method
	 * @param status
	 * @param content
	 * @param imageUrl
	 * @param sync
	 */
	public static void sendContentToWeb(String method,String status,String content,String imageUrl,String sync){
		// Method, status, content and sync are required; imageUrl may be empty.
		if(TextUtils.isEmpty(method) || TextUtils.isEmpty(status) || TextUtils.isEmpty(content) || TextUtils.isEmpty(sync)){
			return ;
		}
		if(mInterface != null){
			JSONObject obj = buildData(method,status,content,imageUrl,sync) ;
			mInterface.onActionCallBack(obj);
		}
	}
	/**
	 * @param dataObj
	 */
	public static void sendReplyToWeb(JSONObject dataObj){
		if(dataObj != null && mInterface != null){
			mInterface.onActionCallBack(dataObj);
		}
	}
	
	/**
	 * Shape is {"method":m,"params":{"status":s,"content":c,"sync":y}} plus "imageUrl" when it is
	 * non-empty. putOpt leaves out null values, and a JSONException returns the object as built so
	 * far.
	 */
	private static JSONObject buildData(String method,String status,String content,String imageUrl,String sync){
		JSONObject obj = new JSONObject() ;
		try {
			obj.putOpt(KEY_METHOD, method);
			JSONObject params = new JSONObject() ;
			params.putOpt(DATA_KEY_STATUS, status);
			params.putOpt(DATA_KEY_CONTENT, content);
			params.putOpt(DATA_KEY_SYNC, sync);
			if(!TextUtils.isEmpty(imageUrl)){
				params.putOpt(DATA_KEY_IMAGEURL, imageUrl);
			}
			obj.putOpt(KEY_PARAMS, params);
		} catch (JSONException e) {
			Logger2.error(e);
		}
		return obj ;
	}
	
}

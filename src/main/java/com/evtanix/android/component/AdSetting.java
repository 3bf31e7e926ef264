/*
 * Holds ad display settings that an AdView's web page supplies through JavaScript, and maps page
 * ids to ad ids. initSettingOnLoad issues four scripts, each raising pendingJsCalls, and the
 * setters lower it again as values arrive; pollRunnable then waits for the count to reach zero,
 * signalling adView's handler on success or calling changeState(1) after about 30 retries. clear
 * resets the settings to their unset values and stops polling between ads.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.app.event.param.EQParam;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.PageLifecycle;
import unnamed.Logger2;

public class AdSetting extends View implements PageLifecycle{

	public static final String JS_LINK_NAME = "adSettings";
	public static final String TAG = AdSetting.class.getSimpleName();
	private int showInterval;
	private int hideInterval;
	private List<Integer> adTimeSlices;
	private int expires;
	private int pendingJsCalls;
	private String url;
	private String currentAdUrl;
	private AdView adView;
	/**
	 * Filled only by the AdView constructor; with the layout constructors it stays empty and
	 * getAdId returns -1 for every id.
	 */
	private Map<Integer,Integer> adIdMap = new HashMap<Integer,Integer>();
	public static final Integer HANG_QING_ZI_XUN = 10001;
	public static final Integer DA_PAN_FEN_SHI = 10001;
	public static final Integer DA_PAN_K_XIAN = 10001;
	public static final Integer DA_PAN_BAO_JIA = 10001;
	public static final Integer GE_GU_FEN_SHI = 10001;
	public static final Integer GE_GU_K_XIAN = 10001;
	public static final Integer GE_GU_BAO_JIA = 10001;
	private Integer[][] adIdTable = new Integer[][]{
		{2201,HANG_QING_ZI_XUN},
		{2202,HANG_QING_ZI_XUN},
		{2203,HANG_QING_ZI_XUN},
		{2204,HANG_QING_ZI_XUN},
		{2221,HANG_QING_ZI_XUN},
		{2223,DA_PAN_FEN_SHI},
		{2225,DA_PAN_K_XIAN},
		{2210,DA_PAN_BAO_JIA},
		{2214,GE_GU_FEN_SHI},
		{2216,GE_GU_K_XIAN},
		{2205, GE_GU_BAO_JIA},
	};
	private Handler handler = new Handler();

	public AdSetting(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AdSetting(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public AdSetting(AdView adView) {
		super(adView.getContext());
		this.adView = adView;
		for (Integer[] array : adIdTable) {
			adIdMap.put(array[0], array[1]);
		}

	}
	
	public void initSettingOnLoad(){
		executeJs("setShowInterval(ad_display_sec)");
		executeJs("setHideInterval(ad_hidden_sec)");
		executeJs("setAdTimeSlice(ad_timeslice)");
		executeJs("setExpires(expire_days)");
		// The first poll runs 10 ms after the scripts are issued; any retries then follow every
		// 100 ms.
		handler.postDelayed(pollRunnable, 10);
	}
	
	public void clear() {
		showInterval = -1;
		hideInterval = -1;
		if(adTimeSlices != null){
			adTimeSlices.clear();
		}
		adTimeSlices = null;
		expires = -1;
		handler.removeCallbacks(pollRunnable);
		pendingJsCalls = 0;
		currentAdUrl = "";
	}
	
	/**
	 * 轮询等待JS回调全部返回，超时（30次）后关闭广告
	 */
	Runnable pollRunnable = new Runnable() {
		
		private int ticks = 0;
		@Override
		public void run() {
			// Polling stops without rescheduling when adView is in state 0 or 4.
			if (adView.currentState == 0 || adView.currentState == 4) {
				return;
			}
			if (pendingJsCalls > 0) {
				// Up to 30 retries 100 ms apart, so results still missing after roughly 3 seconds
				// force changeState(1) and drop the outstanding count.
				if (ticks < 30) {
					ticks++;
					handler.postDelayed(pollRunnable, 100);
				} else {
					// ticks resets on timeout and after a successful finish, so the next poll
					// starts from zero.
					ticks = 0;
					pendingJsCalls = 0;
					adView.changeState(1);
				}
			} else {
				if (adTimeSlices != null) {
				}
				ticks = 0;
				adView.handler.sendEmptyMessage(0);
			}
		}
	};

	public void setShowInterval(String value) {
		// Seconds become milliseconds, e.g. "5" gives 5000; a null or empty value gives -1.
		showInterval = (value != null && value.length() > 0) ? (Integer.parseInt(value) * 1000) : -1;
		pendingJsCalls--;
	}

	public int getShowInterval() {
		return showInterval;
	}

	public void setHideInterval(String value) {
		hideInterval = (value != null && value.length() > 0) ? (Integer.parseInt(value) * 1000) : -1;
		pendingJsCalls--;
	}

	public int getHideInterval() {
		return hideInterval;
	}

	public void setAdTimeSlice(String value) {
		//JS传回来的是值，为""或者类似"0900-1500;1600-2100"的形式
		if (value != null && value.length() > 0) {
			adTimeSlices = new ArrayList<>();
			String[] timeSlicesArraysStr = value.split(";");
			if(timeSlicesArraysStr!=null && timeSlicesArraysStr.length>0){
				for(String timeSlicesStr:timeSlicesArraysStr){
					//得到上限下限的字符串
					int keyWord=timeSlicesStr.indexOf("-");
					if(keyWord>0 && (keyWord < timeSlicesStr.length()-1)){
						String startWord=timeSlicesStr.substring(0,keyWord);
						String endWord=timeSlicesStr.substring(keyWord+1);
						//获取上限下限的整数值
						try {
							Integer startNum= Integer.parseInt(startWord);
							Integer endNum = Integer.parseInt(endWord);
							adTimeSlices.add(startNum);
							adTimeSlices.add(endNum);
						} catch (Exception e) {
							Logger2.printStackTrace(e);
						}
					}
				}
			}
		}
		pendingJsCalls--;
	}

	public List<Integer> getAdTimeSlice() {
		return adTimeSlices;
	}

	/**
	 * 当前时间是否处于广告时间段内
	 * @return
	 */
	public boolean isAdShowTimeSlice(){
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		boolean isAdShowTimeSlice = false;
		if(adTimeSlices == null || adTimeSlices.size()==0){
			//没有配置时间段时，视为均在广告时间内
			isAdShowTimeSlice=true;
		}else{
			// Time of day as HHMM, e.g. 14:35 gives 1435; each stored pair is an inclusive range,
			// so 1435 matches 900 to 1500.
			int currentTime = calendar.get(Calendar.HOUR_OF_DAY)* 100+calendar.get(Calendar.MINUTE);
			for(int i=0; i<adTimeSlices.size()/2 && !isAdShowTimeSlice;i++){
				Integer startTime = adTimeSlices.get(2*i);
				Integer endTime = adTimeSlices.get(2*i+1);
				if(currentTime >= startTime && currentTime <= endTime){
					isAdShowTimeSlice = true;
					break;
				}
			}
		}
		return isAdShowTimeSlice;
	}
	
	public void setExpires(int value) {
		// Unlike the other setters it receives an already numeric value, so no parsing or -1
		// fallback happens here.
		expires = value;
		pendingJsCalls--;
	}

	public int getExpires() {
		return expires;
	}

	public void browseCurrentUrl() {
		executeJs("fetchCurrentUrl(aObj)");
	}
	
	public int getAdId(int userSoftId){
		Integer adId = -1;
		if(adIdMap != null){
			// An id missing from the map gives null, turned into -1; e.g. 2214 gives 10001 and
			// 9999 gives -1.
			adId = adIdMap.get(userSoftId);
			if(adId == null){
				adId = -1;
			}
		}
		return adId;
	}

	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getUrl() {
		return url;
	}
	
	public String getCurrentAdUrl(){
		return currentAdUrl;
	}
	
	/**
	 * 设置WebView当前加载的广告的地址
	 * @param currentAdUrl
	 */
	public void setCurrentAdUrl(String currentAdUrl) {
		this.currentAdUrl = currentAdUrl;
	}

	private void executeJs(String script) {
		// The script is loaded as a javascript: URL, e.g. setExpires(expire_days) becomes
		// javascript:window.adSettings.setExpires(expire_days); every call, browseCurrentUrl
		// included, adds one pending call.
		adView.loadUrl("javascript:window." + JS_LINK_NAME + "." + script);
		pendingJsCalls++;
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String str) {
		return 0;
	}

	@Override
	public void onRemove() {
	}

	@Override
	public void lock() {
	}

	@Override
	public void unlock() {
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
	}

	@Override
	public void onForeground() {
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onActivity() {
	}

}

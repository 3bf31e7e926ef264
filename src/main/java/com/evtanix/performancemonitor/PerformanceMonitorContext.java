/*
 * Supplies the app and device details the monitor records, along with default settings that a
 * subclass can override. init stores the application context and the chosen instance in static
 * fields. It then copies that instance's provided values into CommonInfo, so overrides in the
 * passed instance decide what is recorded. The version, package and network providers read the
 * static application context, so they need init to have run first.
 */
package com.evtanix.performancemonitor;

import android.content.Context;
import android.os.Build;

import com.evtanix.performancemonitor.utils.CaserEncryUtil;
import com.evtanix.performancemonitor.utils.MonitorUtil;
import com.evtanix.performancemonitor.utils.NetWorkManager;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class PerformanceMonitorContext {
	
	private static final int DEFAULT_BLOCK_LIMIT = 1000;

	private static final String TAG = "PerformMonitorContext";

	/**
	 * Static, so every instance and the static getNetWork share the context set by the last init.
	 */
	private static Context applicationContext = null;
	
	private static PerformanceMonitorContext instance = null;
	
	public void init(Context applicationContext, PerformanceMonitorContext instance) {
		PerformanceMonitorContext.applicationContext = applicationContext;
		PerformanceMonitorContext.instance = instance;
		
		initCommonInfo();
	}
	
	private void initCommonInfo() {

		// Each value comes through the stored instance rather than this, so a subclass passed to
		// init supplies them.
		CommonInfo.setVersionName(instance.provideVersionName());
		CommonInfo.setPhoneModel(instance.provideModel());
		CommonInfo.setApiLevel(instance.provideAPIlevel());
		CommonInfo.setAppName(instance.provideAppName());
		CommonInfo.setSvnVersion(instance.provideSvnVersion());
		CommonInfo.setPackageName(instance.providePackageName());
		CommonInfo.initRootPath(applicationContext);
	
		CommonInfo.setTotalMemory(MonitorUtil.getTotleMemory());
		
		CommonInfo.initInfoString();
	}

	
	/**
	 * Called separately from init; the uid is stored only after passing through CaserEncryUtil,
	 * while the user name is stored as given, and nothing happens when no instance is set.
	 */
	public void initUserInfo() {

		if(instance != null) {
			CommonInfo.setUserID(caserEncryString(instance.provideUid()));
			CommonInfo.setUserName(instance.provideUname());
			
		}
	}
	
	private String caserEncryString(String uid){
		return CaserEncryUtil.caserEncry(uid);
	}
	
	/**
	 * Creates a bare instance without init when none exists, so its context-based providers have
	 * no context to read.
	 */
	public static PerformanceMonitorContext getInstance() {
		if (instance == null) {
			instance = new PerformanceMonitorContext();
		}
		return instance;
	}

	
	public Context provideContext() {
		return PerformanceMonitorContext.applicationContext;
	}
	
	/**
	 * Logs and returns null when the package lookup throws.
	 */
	public String provideVersionName() {
		String versionName = null;
		try {
			versionName = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0).versionName;
		  
		} catch (Throwable e) {
			PMLog.e(TAG, "can't get versionName");
		}

		return versionName;
	}
	
	public String provideAppName() {
		return providePackageName();
	}
	
	/**
	 * An empty package name is replaced by "UNKNOWN"; provideAppName returns this same value.
	 */
	public String providePackageName() {
		String appName = applicationContext.getPackageName();
		if(MonitorUtil.isStringEmpty(appName))
			appName = "UNKNOWN";
		return appName;
	}
	
	/**
	 * For example SDK_INT 30 with RELEASE "11" gives "30 11".
	 */
	public String provideAPIlevel(){	
		return android.os.Build.VERSION.SDK_INT+" "+android.os.Build.VERSION.RELEASE;
	}
	
	public String provideModel() {
		return android.os.Build.MODEL;
	}
	
	public String provideNetworkType() {
		return getNetWork();
	}
	
	public int provideBlockThreshold() {
		return DEFAULT_BLOCK_LIMIT;
	}
	
	public String provideUid() {
		return "uid";
	}
	
	public String provideSvnVersion() {
		return "svnVersion";
	}
	
	public String provideUname() {
		return "uname";
	}
	
	public String provideCBASInfo() {
		return "CBAS";
	}
	
	public String providePath() {
		return "/performancemonitor/";
	}
	
	/**
	 * A new empty collection on each call; the same holds for provideLeakWhiteList.
	 */
	public List<String> provideBlockWhiteList() {
		return new LinkedList<String>();
	}
	
	public HashSet<String> provideLeakWhiteList() {
		return new HashSet<String>();
	}
	
	public static  String getNetWork() {
		return NetWorkManager.getNetWorkType(applicationContext);
	}

}

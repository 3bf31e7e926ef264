/*
 * Keeps process-wide app, device and user facts in static fields, which are filled through the
 * setters and read when info strings are built. getInfoString renders them as key=value lines. The
 * user fields are rebuilt on each call, and the rest come from a shared builder that
 * initInfoString fills on first use. getInfoStringForLeak joins the same values on one line with
 * the leak separator. initRootPath picks the directory that ROOT_PATH names, and InfoWriter
 * prefixes that directory to every file it saves.
 */
package com.evtanix.performancemonitor;

import android.content.Context;

/**
 * 每次上传的基本信息（包括userID,userName，版本信息等）。
 */
public class CommonInfo {

	private static String appName;
	private static String userID = null;
	private static String userName;
	/**
	 * Fixed to the Android marker and has no setter, so systemType is the same in every info
	 * string.
	 */
	private static String systemType = Configuration.ANDROID_SYSTEM;
	private static String versionName;
	private static String svnVersion;
	private static String packageName;
	private static String phoneModel;
	private static String apiLevel;
	/**
	 * Cached tail of getInfoString; once built it is not rebuilt, so setters called after the
	 * first getInfoString do not change this tail unless initInfoString runs again.
	 */
	private static StringBuilder sb = null;

	/**
	 * Stays at its initial value until initRootPath runs; InfoWriter.save prepends it to each
	 * record's directory.
	 */
	public static String ROOT_PATH = "";

	public static long TOTLE_MEMORY = 0;

	/**
	 * @param appName
	 *            the appName to set
	 */
	public static void setAppName(String appName) {
		CommonInfo.appName = appName;
	}

	/**
	 * @param versionName
	 *            the versionName to set
	 */
	public static void setVersionName(String versionName) {
		CommonInfo.versionName = versionName;
	}

	/**
	 * @param userID
	 *            the userID to set
	 */
	public static void setUserID(String userID) {
		CommonInfo.userID = userID;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public static void setUserName(String userName) {
		CommonInfo.userName = userName;
	}
	
	/**
	 * @param phoneModel
	 *            the phoneModel to set
	 */
	public static void setPhoneModel(String phoneModel) {
		CommonInfo.phoneModel = phoneModel;
	}
	
	/**
	 * @param apiLevel
	 *            the apiLevel to set
	 */
	public static void setApiLevel(String apiLevel) {
		CommonInfo.apiLevel = apiLevel;
	}

	/**
	 * @return the versionName
	 */
	public static String getVersionName() {
		return versionName;
	}

	/**
	 * @return the userID
	 */
	public static String getUserID() {
		return userID;
	}

	/**
	 * @return the packageName
	 */
	public static String getPackageName() {
		return packageName;
	}

	/**
	 * @param packageName
	 *            the packageName to set
	 */
	public static void setPackageName(String packageName) {
		CommonInfo.packageName = packageName;
	}

	/**
	 * @return the TOTLE_MEMORY
	 */
	public static long getTotalMemory() {
		return TOTLE_MEMORY;
	}

	/**
	 * @param totalMemory
	 *            the TOTLE_MEMORY to set
	 */
	public static void setTotalMemory(long totalMemory) {
		TOTLE_MEMORY = totalMemory;
	}

	/**
	 * @return the userName
	 */
	public static String getUserName() {
		return userName;
	}
	
	/**
	 * @return the phoneModel
	 */
	public static String getPhoneModel() {
		return phoneModel;
	}

	/**
	 * @return the apiLevel
	 */
	public static String getApiLevel() {
		return apiLevel;
	}

	/**
	 * @return the systemType
	 */
	public static String getSystemType() {
		return systemType;
	}

	/**
	 * @return the appName
	 */
	public static String getAppName() {
		return appName;
	}

	/**
	 * @return the svnVersion
	 */
	public static String getSvnVersion() {
		return svnVersion;
	}

	/**
	 * @param svnVersion
	 *            the svnVersion to set
	 */
	public static void setSvnVersion(String svnVersion) {
		CommonInfo.svnVersion = svnVersion;
	}

	/**
	 * Appends seven key=value lines in a fixed order, each ending in the \r\n separator, for
	 * example systemType=ANDROID first. A field that is still null is written as the text null, as
	 * StringBuilder does.
	 */
	public static void initInfoString() {
		sb = new StringBuilder();
		sb.append(Configuration.SYSTEM_TYPE).append(Configuration.KV)
				.append(systemType)
				.append(Configuration.SEPARATOR);
		sb.append(Configuration.APP_NAME).append(Configuration.KV)
				.append(appName)
				.append(Configuration.SEPARATOR);
		sb.append(Configuration.PACKAGE_NAME).append(Configuration.KV)
				.append(packageName)
				.append(Configuration.SEPARATOR);
		sb.append(Configuration.VERSION_NAME).append(Configuration.KV)
				.append(versionName)
				.append(Configuration.SEPARATOR);
		sb.append(Configuration.SVN_VERSION).append(Configuration.KV)
				.append(svnVersion)
				.append(Configuration.SEPARATOR);
		sb.append(Configuration.PHONE_MODEL).append(Configuration.KV)
				.append(phoneModel)
				.append(Configuration.SEPARATOR);
		sb.append(Configuration.API_LEVEL).append(Configuration.KV)
				.append(apiLevel)
				.append(Configuration.SEPARATOR);
	}

	/**
	 * Built afresh on each call with nothing cached. With userName u1 and userID 42 the result
	 * starts u1^^^42^^^ANDROID^^^, followed by the six app and device values with no trailing
	 * separator.
	 */
	public static String getInfoStringForLeak() {
		StringBuilder infoSb = new StringBuilder();
		infoSb.append(userName);
		infoSb.append(Configuration.LEAK_INFO_SEPARATOR)
				.append(userID);
		infoSb.append(Configuration.LEAK_INFO_SEPARATOR)
				.append(systemType);
		infoSb.append(Configuration.LEAK_INFO_SEPARATOR)
				.append(appName);
		infoSb.append(Configuration.LEAK_INFO_SEPARATOR)
				.append(packageName);
		infoSb.append(Configuration.LEAK_INFO_SEPARATOR)
				.append(versionName);
		infoSb.append(Configuration.LEAK_INFO_SEPARATOR)
				.append(svnVersion);
		infoSb.append(Configuration.LEAK_INFO_SEPARATOR)
				.append(phoneModel);
		infoSb.append(Configuration.LEAK_INFO_SEPARATOR)
				.append(apiLevel);
		return infoSb.toString();
	}

	/**
	 * Fills the cache lazily, then puts userName and userID first, so those two always reflect the
	 * latest setters while the cached tail may not. The method is not synchronized, so two first
	 * calls on different threads may both run initInfoString.
	 */
	public static String getInfoString() {
		if (sb == null)
			initInfoString();
 		StringBuilder infoSb = new StringBuilder();
		infoSb.append(Configuration.USER_NAME).append(Configuration.KV)
				.append(userName)
				.append(Configuration.SEPARATOR);
		infoSb.append(Configuration.USER_ID).append(Configuration.KV)
				.append(userID)
				.append(Configuration.SEPARATOR);
		infoSb.append(sb.toString());
		return infoSb.toString();
	}
	
	/**
	 * Prefers the app's external cache directory and falls back to the internal files directory
	 * when that returns null. The method is package-private, so only this package sets the root.
	 */
	static void initRootPath(Context context) {
		if (context.getExternalCacheDir() != null) {
			ROOT_PATH = context.getExternalCacheDir().getAbsolutePath();
		} else {
			ROOT_PATH = context.getFilesDir().getAbsolutePath();
		}
	}

}

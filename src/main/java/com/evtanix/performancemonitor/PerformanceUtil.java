/*
 * Process helpers: a check whether the current process is the app's main process, a relaunch of
 * the app's launcher activity in a fresh task, and today's date as a yyyyMMdd string.
 */
package com.evtanix.performancemonitor;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class PerformanceUtil {

	/**
	 * True only when the running process with this pid has exactly the package name; secondary
	 * processes such as "pkg:remote" fail. False when start gave no context, when the list is
	 * null, or when the pid is absent, since "" never equals the package name.
	 */
	public static boolean checkoutIfMainApplication(){
		boolean mainApplication = false;
		Context cont = PerformanceMonitor.getMContext();
		if (cont != null) {
			String str = cont.getPackageName();
			int pid = android.os.Process.myPid();
			ActivityManager manager = (ActivityManager) cont.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningAppProcessInfo> appInfoList = manager.getRunningAppProcesses();
			if (appInfoList != null) {
				String appInfoName = "";
				for (ActivityManager.RunningAppProcessInfo appInfo : appInfoList) {
					if (appInfo.pid == pid) {
						appInfoName = appInfo.processName;
						break;
					}
				}
				if(appInfoName.equals(str)){
					mainApplication = true;
				}
			}
		}
		return mainApplication;
	}
	
	
	public static void restart(Context context) {
		Intent mStartActivity = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (mStartActivity != null) {
			// CLEAR_TASK with NEW_TASK discards the existing task so the app starts over; nothing
			// happens when the package has no launch intent.
			mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			context.startActivity(mStartActivity);
		}
	}
	
	
	public static String getTodayDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		// Uses the default time zone and locale, matching the date key SubmitHistoryInfo builds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		String dateStr = sdf.format(calendar.getTime());
		return dateStr;
	}
	
}

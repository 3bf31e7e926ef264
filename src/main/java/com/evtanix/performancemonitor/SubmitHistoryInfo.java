/*
 * Uploads stored report files from one directory, and only from the main process, by queuing each
 * file path with InfoSender and then posting them. For exception directories it limits uploads to
 * 10 a day. The count already sent today is read from SharedPreferences, and files over the limit
 * are left out of the queue. Once finishedThreadCountIncrement has been called as many times as
 * uploads were started, the stored count grows by sendCount. The counters, the date and the stored
 * history are static and shared across calls.
 */
package com.evtanix.performancemonitor;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

public class SubmitHistoryInfo {
	
	private static AtomicInteger sendCount = new AtomicInteger();
	
	private static AtomicInteger finishedThreadCount = new AtomicInteger();
	
	/**
	 * Number of uploads expected to report back; only set for exception paths.
	 */
	private static int startThreadCount = 0;
	
	private static int historySentException = 0;
	
	private static String todayDate = "";
		
	// submits the stored reports in path; exception reports are limited per day
	public static void submitStackTraces(Context cont, String path) {
		PMLog.i("SUBMITHOSTORYINFO", "Send History");
		boolean checkMainApplication = PerformanceUtil.checkoutIfMainApplication();
		if (checkMainApplication) {
			String[] fileList = searchForStackTraces(path);
			if (fileList == null || fileList.length == 0) { return; }
			// Exception directories are recognised by the substring "exception/" anywhere in the
			// path.
			if( path.contains("exception/")) {
				initDate();
				int canSendCount = getCanSendCount(path);
				// With today's limit used up, every file in the directory is deleted unsent.
				if(canSendCount <= 0) {
					deleteAllFiles(path);
					return;
				}
				
				// Example: 3 already sent gives canSendCount 7; with 12 files startThreadCount
				// becomes 7 and entries 7 to 11 are nulled below, so only the first 7 are queued.
				startThreadCount = (fileList.length > canSendCount) ? canSendCount : fileList.length; 
				
				for(int i = canSendCount; i < fileList.length; i++) {
					fileList[i] = null;
				}
			}
			for (int j = 0; j < fileList.length; j++) {
				if (fileList[j] != null) {
					// Paths are built by concatenation, so path must end with a separator.
					InfoSender.addList(path + fileList[j]);
				}
			}
			InfoSender.postAndDeleteInfoList();
		}
	}
	
	private static void initDate() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
		todayDate = sdf.format(new Date());
	}
	
	/**
	 * Any other path yields 0; the limit is 10 minus today's stored count.
	 */
	private static int getCanSendCount(String path) {
		if(path.contains("exception/")) {
			historySentException = getSPSentCount();
			int canSendException = 10 - historySentException;
			return canSendException;
		}
		return 0;
	}
	
	
	private static void deleteAllFiles(String path) {
		File dir = new File(path);
		if (dir.exists() && dir.isDirectory()) {
			String[] fileList = dir.list();
			if(fileList == null || fileList.length == 0){return;}
			for(int i=0; i<fileList.length; i++) {
				// Only plain files are deleted; subdirectories stay.
				File file = new File(path + fileList[i]);
				if(file.exists() && file.isFile()){
					file.delete();
				}
			}
		}
	}
	
	/**
	 * Null when the directory does not exist, and File.list also returns null for a path that is
	 * not a directory.
	 */
	private static String[] searchForStackTraces(String path) {
		File dir = new File(path);
		if (!dir.exists()) {
			return null;
		}
		return dir.list();
	}

// submitted exception info count info when use the sharedpreferences
	
	private static int getSPSentCount() {
		// Relies on initDate having set todayDate; on a new day it stores today with count 0 and
		// returns 0, which resets the daily limit.
		int sentCount = 0;
		Context cont = PerformanceMonitor.getMContext();
		if (cont != null) {
			
			SharedPreferences sp = cont.getSharedPreferences("exception_upload",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			String keyDate = sp.getString("upload_count_key_date", "");

			PMLog.i("SUBMITHOSTORYINFO", "key " +keyDate+" now: "+todayDate);
			if (keyDate.equals(todayDate)) {
				sentCount = sp.getInt("upload_count_key_count", 0);
			} else {
				editor.putString("upload_count_key_date", todayDate);
				editor.putInt("upload_count_key_count", 0);
				editor.commit();
			}
		}
		
		return sentCount;
	}
	
	private static void setSPSentCount(int newCount) {
		Context cont = PerformanceMonitor.getMContext();
		if(cont != null) {
			SharedPreferences sp = cont.getSharedPreferences("exception_upload", 
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			String keyDate = sp.getString("upload_count_key_date", "");
			// The date is rewritten only when it has changed, keeping the count tied to today.
			if(!keyDate.equals(todayDate)) {
				editor.putString("upload_count_key_date", todayDate);
			}
			editor.putInt("upload_count_key_count", newCount);
			editor.commit();
		}
	}
	
	
	public static void sendCountIncrement() {
		sendCount.incrementAndGet();
	}
	
	public static void finishedThreadCountIncrement() {
		// Fires only on the exact match, e.g. with history 3 and sendCount 5 the stored count
		// becomes 8.
		if(finishedThreadCount.incrementAndGet() == startThreadCount) {
			//set new sent count
			setSPSentCount(historySentException + sendCount.get());
		}
	}
	
}

/*
 * Reads a monitor log file into one string, posts it through HttpUtil, and deletes the file only
 * after a successful post. Paths containing "exception/" also update the shared SubmitHistoryInfo
 * counters: the send count on success, and the finished-thread count after any post attempt.
 */
package com.evtanix.performancemonitor;

import android.text.TextUtils;

import com.evtanix.performancemonitor.utils.HttpUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class SendRunnable implements Runnable {
	
	private String filePath;
	
	public SendRunnable(String filePath) {
		this.filePath = filePath;
	}

	@Override
	public void run() {
		boolean isException = false;
		
		// Marks the file for counter updates.
		if( !TextUtils.isEmpty(filePath) && filePath.contains("exception/")) {
			isException = true;
		}
		
		String sendString = readFile(filePath);
		if(! TextUtils.isEmpty(sendString)) {
			
			String url = "https://monitor.example/interface/MonitorInfoReceive.php";

			// Leak logs use a separate endpoint and get a "data=" prefix; other files are posted
			// unchanged.
			if (filePath.endsWith("all_leak.log")){
				url = "https://monitor.example/interface/LeakInfoReceive.php";
				sendString = "data=" + sendString;
			}
			boolean postResult = HttpUtil.postInfo(sendString, url);
			if(postResult) {
				PMLog.i("NETWORK", "Monitor Info Send Successful");
				// A failed post leaves the file in place.
				boolean deleteResult = deleteFile(filePath);
				if(deleteResult){
					PMLog.i("NETWORK", "Monitor Info File Delete Successful");
				} else {
					PMLog.e("NETWORK", "Monitor Info File Delete Failed");
				}
				
				if (isException) {
					increaseSendCount();
				}
				
			} else {
				PMLog.e("NETWORK", "Monitor Info Send Failed");
			}

			// Raised whether or not the post succeeded, but only when the file had content.
			if(isException) {
				increaseFinishThreadCount();
			}
		}
	}
	
	private void increaseSendCount() {
		SubmitHistoryInfo.sendCountIncrement();
	}
	
	private void increaseFinishThreadCount() {
		SubmitHistoryInfo.finishedThreadCountIncrement();
	}
	
	
	/**
	 * Returns false when the file does not exist.
	 */
	public boolean deleteFile(String path) {
		File order = new File(path);
		if (order.exists()) {
			return order.delete();
		}
		return  false;
	}

	
	/**
	 * Returns null for a missing file; after a read error it returns the lines read so far.
	 */
	public String readFile(String path) {
		String result = null;
		
		File order = new File(path);
		
		if(order.exists()) {
			BufferedReader br = null;
			StringBuilder sb = new StringBuilder();
			String defaultSplit = "&";
			if (path.endsWith("all_leak.log")){
				defaultSplit = "^^^";
			}

			try {
				br = new BufferedReader(new InputStreamReader(new FileInputStream(order),"UTF-8"));
				String tempStr = null;
				while((tempStr = br.readLine()) != null) {
					// Each line gets a trailing separator, so lines "a" and "b" become "a&b&", or
					// "a^^^b^^^" for leak logs.
					sb.append(tempStr).append(defaultSplit);
				}
				
			} catch (Throwable e) {
				PMLog.e("NETWORK", "Read Monito Info File Error: ", e);
			} finally {
				if(br != null) {
					try {
						br.close();
					} catch (IOException e) {
						PMLog.e("NETWORK", "Close Reader IOException: ", e);
					}
				}
			}
			result = sb.toString();
		}
		
		return result;
	}

}

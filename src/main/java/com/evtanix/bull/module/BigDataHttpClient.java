/*
 * Lazily builds one shared instance holding a single AsyncHttpClient; getInstance is synchronized
 * so concurrent first calls still create only one.
 */
package com.evtanix.bull.module;

import com.loopj.android.http.AsyncHttpClient;

public class BigDataHttpClient {
	
	private static BigDataHttpClient mInstance = null;
	
	private AsyncHttpClient mClient;
	
	private BigDataHttpClient(){
		mClient = new AsyncHttpClient();
	}
	
	public synchronized static BigDataHttpClient getInstance() {
		if(mInstance == null) {
			mInstance = new BigDataHttpClient();
		}
		return mInstance;
	}
	
	public AsyncHttpClient getAsyncHttpClient() {
		return mClient;
	}
	
}

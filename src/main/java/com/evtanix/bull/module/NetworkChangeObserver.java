/*
 * Keeps one shared list of listeners and passes connectivity-change intents to each of them in the
 * order they were added.
 */
package com.evtanix.bull.module;

import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 网络状态监听者<br/>
 * 类用来确保所以的网络状态监听者都可以及时的接受监听到网络状态的改变<br/>
 *
 */
public class NetworkChangeObserver {

	private static NetworkChangeObserver mInstance = null;
	
	private ArrayList<NetworkChangeListener> mNetworkChangeListeners = null;
	
	private NetworkChangeObserver() {
		mNetworkChangeListeners = new ArrayList<NetworkChangeObserver.NetworkChangeListener>();
	}
	
	public synchronized static NetworkChangeObserver getInstance() {
		if(mInstance == null) {
			mInstance = new NetworkChangeObserver();
		}
		return mInstance;
	}
	
	/**
	 * Null listeners are ignored, and one already present by equals is not added twice.
	 */
	public void addNetworkChangeListener(NetworkChangeListener listener) {
		if(listener != null) {
			if(!mNetworkChangeListeners.contains(listener)) {
				mNetworkChangeListeners.add(listener);
			}
		}
	}
	
	public void removeNetworkChangeListener(NetworkChangeListener listener) {
		if(listener != null && mNetworkChangeListeners.contains(listener)) {
			mNetworkChangeListeners.remove(listener);
		}
	}
	
	/**
	 * Only intents whose action is android.net.conn.CONNECTIVITY_CHANGE are dispatched; a null
	 * intent or any other action reaches no listener.
	 */
	public void onNetworkChange(Intent intent) {
		if(intent != null && TextUtils.equals(intent.getAction(), "android.net.conn.CONNECTIVITY_CHANGE")) {
			for(NetworkChangeListener listener : mNetworkChangeListeners) {
				listener.onNetworkChange(intent);
			}
		}
	}
	
	public interface NetworkChangeListener {
		public void onNetworkChange(Intent intent);
	}
}

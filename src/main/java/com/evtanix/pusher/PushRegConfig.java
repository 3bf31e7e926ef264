/*
 * Holds push registration settings: the thread type for push callbacks and the intent extras key
 * under which the push JSON arrives.
 */
package com.evtanix.pusher;

public class PushRegConfig {

	/**
	 * 推送回调的线程类型
	 */
	public enum CallbackThreadType {

		/**
		 * 主线程
		 */
		MAIN_THREAD,

		/**
		 * 工作线程
		 */
		WORK_THREAD,
	}

	private CallbackThreadType threadType;

	private String jsonKey;

	public CallbackThreadType getThreadType() {
		return threadType;
	}

	public String getJsonKey() {
		return jsonKey;
	}
}

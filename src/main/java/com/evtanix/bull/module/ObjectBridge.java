/*
 * Holds objects by string key in one shared Hashtable so separate parts of the program can
 * exchange them through IObjectBridge.
 */
package com.evtanix.bull.module;

import android.text.TextUtils;

import com.evtanix.bull.outinterface.IObjectBridge;

import java.util.Hashtable;

public class ObjectBridge implements IObjectBridge {

	private static ObjectBridge mInstance = null;
	
	private Hashtable<String, Object> mObjectMTable = null;
	
	private ObjectBridge() {
		mObjectMTable = new Hashtable<String, Object>();
	}
	
	public synchronized static ObjectBridge getInstance() {
		if(mInstance == null) {
			mInstance = new ObjectBridge();
		}
		return mInstance;
	}
	
	@Override
	public void putObject(String key, Object value) {
		// Empty or null keys and null values are dropped without error, since Hashtable accepts
		// neither null keys nor null values.
		if(!TextUtils.isEmpty(key) && value != null) {
			mObjectMTable.put(key, value);
		}
	}

	@Override
	public Object getObject(String key) {
		return TextUtils.isEmpty(key) ? null : mObjectMTable.get(key);
	}

	@Override
	public boolean contains(String key) {
		return TextUtils.isEmpty(key) ? false : mObjectMTable.containsKey(key);
	}

	/**
	 * Searches stored values, not keys; the overload is chosen by static type, so a String held in
	 * an Object variable is looked up as a value.
	 */
	@Override
	public boolean contains(Object value) {
		return value == null ? false : mObjectMTable.contains(value);
	}

}

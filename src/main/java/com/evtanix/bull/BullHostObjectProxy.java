package com.evtanix.bull;

import android.content.Context;

import com.evtanix.bull.module.ObjectBridge;
import com.evtanix.bull.outinterface.IBullBundleManager;
import com.evtanix.bull.outinterface.IObjectBridge;

public class BullHostObjectProxy {
	
	/**
	 * Delegates to the singleton, so the same rules apply: the first context wins and a null
	 * context returns null.
	 */
	public static IBullBundleManager getBullBundleManager(Context application){
		return BullBundleManager.getInstance(application);
	}
	@Deprecated
	public static IBullBundleManager getBullBundleManager(){
		return BullBundleManager.getInstance();
	}

    public static IObjectBridge getBullObjectBridge(){
        return ObjectBridge.getInstance();
    }


}

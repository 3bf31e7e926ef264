/*
 * Starts the application and creates the bundle manager singleton in onCreate, so it exists before
 * other code asks for it.
 */
package com.evtanix.bull;

import android.app.Application;

public class BullBundleHostApplication extends Application {

    @Override
    public void onCreate(){
        super.onCreate();
        BullBundleManager bullBundleManager = BullBundleManager.getInstance(this);
    }

    public String getActionString(){
        return "host";
    }

}

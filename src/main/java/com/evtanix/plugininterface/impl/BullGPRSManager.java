/*
 * Turns BaseLocationManager's Baidu location callbacks into BullBdLocInterface results. doLoc
 * records one listener and starts the location client. Each BDLocation received afterwards becomes
 * a Location, or null when it is missing or is not a success fix. That result is delivered to the
 * listener on BackgroundExecutor rather than on the callback thread.
 */
package com.evtanix.plugininterface.impl;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.evtanix.bull.plugininterface.BullBdLocInterface;

import unnamed.BackgroundExecutor;
import unnamed.BaseLocationManager;
import unnamed.Logger2;

public class BullGPRSManager extends BaseLocationManager implements BullBdLocInterface {

    /**
     * Set by doLoc and read both when a fix arrives and again when the delivery task runs; a later
     * doLoc replaces it.
     */
    private LocationListener mListener;

    public BullGPRSManager(Context mContext) {
        super(mContext);
    }

    @Override
    public void doLoc(LocationListener listener) {
        this.mListener = listener;
        initLocationClient(mContext);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // The base implementation is called for every callback, null included, before any
        // conversion.
        super.onReceiveLocation(location);
        if (location == null) {
            // A null fix is still reported to the listener, as a null Location.
            if (mListener != null) {
                notifyLocationInfo(null);
            }
            return;
        }
        // Stays null for any loc type other than 161, so the listener receives null in those
        // cases.
        Location loc = null;
        // 161: 定位成功
        if (location.getLocType() == 161) {
            loc = new Location();
            loc.city = location.getCity();
            // Coordinates are kept as decimal strings, e.g. a latitude of 39.9 becomes "39.9".
            loc.latitude = String.valueOf(location.getLatitude());
            loc.longitude = String.valueOf(location.getLongitude());
            loc.addrDetail = location.getAddrStr();
            loc.province = location.getProvince();
            loc.district = location.getDistrict();
            Logger2.info("LOCATION", "" + loc.latitude + " " + loc.longitude + " " + loc.addrDetail);
        }
        if (mListener != null) {
            notifyLocationInfo(loc);
        }
    }


    private void
    notifyLocationInfo(Location location) {
        BackgroundExecutor.execute(new LocationDeliveryTask(location));
    }

    class LocationDeliveryTask implements Runnable {

        Location location;

        LocationDeliveryTask(Location location) {
            this.location = location;
        }


        @Override
        public void run() {
            // mListener is read again here rather than captured at post time, so whichever
            // listener is current when the task runs gets the result, and nothing happens if it is
            // null by then.
            if (mListener != null) {
                mListener.onReceiveLocation(location);
            }
        }
    }
}

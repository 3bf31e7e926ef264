package com.evtanix.bull.plugininterface;

/** The phone's location, which the host finds for plug-ins. */
public interface BullBdLocInterface {
    /** A location fix; null fields when unknown. */
    class Location {
        public String city;
        /**
         * Coordinates are passed as strings.
         */
        public String latitude;
        public String longitude;
        public String addrDetail;
        public String province;
        public String district;
    }

    /** Gets the fix, or null when none was found. */
    interface LocationListener {
        void onReceiveLocation(Location location);
    }

    /**
     * The answer comes through the listener, with null when no fix was found.
     */
    void doLoc(LocationListener listener);
}

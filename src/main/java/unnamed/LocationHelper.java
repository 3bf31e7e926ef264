package unnamed;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evtanix.plat.android.HexinApplication;

/**
 * Asks the location client for the position and hands each report to a callback; once-mode stops the
 * client after the first report. The last report is kept.
 */
public class LocationHelper {
    private static LocationHelper instance;

    /** A position report; callers override one of the three forms, all are called. */
    public interface LocationCallback {
        default void onReceiveLocation(BDLocation location) {
        }

        default void onLocation(BDLocation location) {
        }

        default void onReceived(LocationInfo location) {
        }
    }

    private final LocationClient client;
    private boolean once = true;
    private boolean openGps = true;
    private BDLocation location;
    private BDLocationListener listener;

    public LocationHelper(Context context) {
        // The application context keeps the client from holding an activity; the given context is
        // the fallback.
        client = new LocationClient(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static synchronized LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper(HexinApplication.getInstance());
        }
        return instance;
    }

    public void setOnce(boolean once) {
        this.once = once;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public BDLocation getLocation() {
        return location;
    }

    /** Starts locating; each report reaches the callback (only the first in once-mode). */
    public void start(final LocationCallback callback) {
        // Stopping first drops the previous listener, so only the latest callback gets reports.
        stop();
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setCoorType("bd09ll");
        option.setLocationMode(openGps ? LocationClientOption.LocationMode.Hight_Accuracy
                : LocationClientOption.LocationMode.Battery_Saving);
        // Scan span 0 asks once; otherwise the client reports every 60000 ms (60 s).
        option.setScanSpan(once ? 0 : 60000);
        client.setLocOption(option);
        listener = new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation loc) {
                // A null report does not erase the kept position, but the callback still gets it
                // (as null).
                if (loc != null) {
                    location = loc;
                }
                if (once) {
                    // Stopped before the callback runs, so the callback may call start again
                    // without being stopped by this.
                    stop();
                }
                if (callback != null) {
                    callback.onReceiveLocation(loc);
                    callback.onLocation(loc);
                    // LocationInfo.from gives null for a null report.
                    callback.onReceived(LocationInfo.from(loc));
                }
            }
        };
        client.registerLocationListener(listener);
        client.start();
    }

    /** One position report for the callback (the web page's "get location"). */
    public void requestLocation(Context context, LocationCallback callback) {
        // This sets once-mode for later start and doLoc calls too.
        setOnce(true);
        start(callback);
    }

    /** The callback no longer wants reports: locating stops. */
    public void removeListener(LocationCallback callback) {
        // Stops locating whichever callback is passed.
        stop();
    }

    public void doLoc(LocationCallback callback) {
        start(callback);
    }

    public void stop() {
        if (listener != null) {
            client.unRegisterLocationListener(listener);
            listener = null;
        }
        client.stop();
    }
}

/*
 * Wraps the Baidu location client to get a single fix. The first initLocationClient builds the
 * client on the application context and registers this manager as its listener, and later calls
 * reuse it. The default onReceiveLocation stops the client, so each start gives one answer.
 */
package unnamed;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * One-shot location: {@link #initLocationClient} starts a location client (with address, bd09ll)
 * that reports to {@link #onReceiveLocation}, which stops it after the first answer.
 */
public abstract class BaseLocationManager implements BDLocationListener {
    protected Context mContext;
    private LocationClient client;

    public BaseLocationManager(Context context) {
        mContext = context;
    }

    protected synchronized void initLocationClient(Context context) {
        // The client and its options are set up only on the first call.
        if (client == null) {
            Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            client = new LocationClient(app);
            LocationClientOption option = new LocationClientOption();
            option.setIsNeedAddress(true);
            option.setCoorType("bd09ll");
            option.setScanSpan(0);
            client.setLocOption(option);
            client.registerLocationListener(this);
        }
        // A client that is already running is asked for a new fix, and a stopped one (for example
        // after stopLocation) is started again.
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        stopLocation();
    }

    public synchronized void stopLocation() {
        if (client != null) {
            client.stop();
        }
    }
}

/*
 * Builds a device record from stored device data plus device identifiers, stamps it with an
 * Adler-32 checksum of its fields, and caches the first record built in the process. getDeviceInfo
 * is the entry point: it returns the cached record or calls buildDeviceInfo. buildDeviceInfo fills
 * every field, then calls computeChecksum.
 */
package unnamed;

import android.content.Context;

import java.util.zip.Adler32;

public class DeviceInfoCache {
    public static final Object lock = new Object();
    public static DeviceRecord cachedInfo;

    public static long computeChecksum(DeviceRecord store) {
        if (store != null) {
            // The checksum covers serial, device id, timestamp, fake sign and crane in that order,
            // so changing any of them after setChecksum leaves a stale value. Null fields format
            // as the text null.
            String str = String.format("%s%s%s%s%s", store.getSerial(), store.getDeviceId(),
                    store.getTimestamp(), store.getFakeSign(), store.getCrane());
            if (!StringUtils.isEmpty(str)) {
                Adler32 adler32 = new Adler32();
                adler32.reset();
                adler32.update(str.getBytes());
                return adler32.getValue();
            }
        }

        return 0;
    }

    public static DeviceRecord buildDeviceInfo(Context context) {
        if (context != null) {
            synchronized (lock) {
                String crane = SettingsStore.getInstance(context).readDeviceData();
                if (!StringUtils.isEmpty(crane)) {
                    if (crane.endsWith("\n")) {
                        crane = crane.substring(0, crane.length() - 1);
                    }
                    final DeviceRecord store = new DeviceRecord();
                    final long time = System.currentTimeMillis();
                    final String key = DeviceIdentifiers.getDeviceId(context);
                    final String fakesign = DeviceIdentifiers.getFakeSign(context);
                    store.setDeviceId(key);
                    store.setSerial(key);
                    store.setTimestamp(time);
                    store.setFakeSign(fakesign);
                    store.setCrane(crane);

                    long c = computeChecksum(store);
                    store.setChecksum(c);
                    return store;
                }
            }
        }
        return null;
    }

    public static synchronized DeviceRecord getDeviceInfo(Context context) {
        if (cachedInfo != null) {
            return cachedInfo;
        }

        if (context != null) {
            // A null result from empty stored data is cached too, so the next call with a context
            // tries to build again.
            cachedInfo = buildDeviceInfo(context);
            return cachedInfo;
        }

        return null;
    }
}

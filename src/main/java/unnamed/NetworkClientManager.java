/*
 * Finds or creates a network client for a wearable request and keeps one client per node id and
 * request path. getNetworkClient checks its inputs and decodes the bytes into a DataMap. The
 * request path is taken from the map's "path" entry, or from the page path when that entry is
 * empty. It then looks in the two-level cache, or else creates and caches a client. A
 * ResponseAware client receives the converted request. Each failure is logged under AM_WEAR and
 * returns null.
 */
package unnamed;

import android.text.TextUtils;

import com.torsazo.android.wearable.DataMap;

import java.util.HashMap;
import java.util.Map;

public class NetworkClientManager {
    /**
     * Maps node id to a map of request path to client. It is created by the first cacheClient, so
     * it is null until then.
     */
    public static Map<String, Map<String, ElementCloseListener>> clientCache;

    public static ElementCloseListener getNetworkClient(byte[] byteArray, String str, String str2) {
        DataMap dataMap;
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(str2) || byteArray == null) {
            Logger.error("AM_WEAR", "WNetWorkManager_getNetWorkClient():nodeId=" + str + ", pagePath=" + str2 + ", data=" + byteArray);
            return null;
        }
        try {
            dataMap = DataMap.fromByteArray(byteArray);
        } catch (Exception e) {
            Logger.error("AM_WEAR", "WNetWorkManager_getNetWorkClient():DataMap.fromByteArray Occure, " + e);
            return null;
        }
        if (dataMap == null) {
            Logger.error("AM_WEAR", "WNetWorkManager_getNetWorkClient():failed to transform byte to DataMap");
            return null;
        }
        String string = dataMap.getString("path");
        // An empty "path" falls back to the page path; with no "path" and page path "/a", the
        // client is cached under "/a".
        if (TextUtils.isEmpty(string)) {
            string = str2;
        }
        Logger.info("AM_WEAR", "WNetWorkManager_getNetWorkClient():pagePath=" + str2 + ", requestPath=" + string);
        ElementCloseListener findCachedClient = findCachedClient(str, string);
        if (findCachedClient == null) {
            // Creation receives both the page path and the request path, but the cache key uses
            // only the node id and request path.
            findCachedClient = NetworkClientCreator.createClient(str, str2, string);
            // A null client is not cached, so creation is tried again on the next call.
            if (findCachedClient != null) {
                cacheClient(str, string, findCachedClient);
            }
        }
        if (findCachedClient != null) {
            // Cached clients also get the new request on each call, replacing the one set before.
            if (findCachedClient instanceof ResponseAware) {
                ((ResponseAware) findCachedClient).setRequest(new DataMapConverter().convert(dataMap));
            }
        } else {
            Logger.error("AM_WEAR", "WNetWorkManager_getNetWorkClient():Failed to get a networkClient");
        }
        return findCachedClient;
    }

    public static ElementCloseListener findCachedClient(String str, String str2) {
        Map<String, Map<String, ElementCloseListener>> map = clientCache;
        if (map != null) {
            Map<String, ElementCloseListener> map2 = map.get(str);
            if (map2 != null) {
                return map2.get(str2);
            }
            return null;
        }
        return null;
    }

    public static void cacheClient(String str, String str2, ElementCloseListener elementCloseListener) {
        if (clientCache == null) {
            clientCache = new HashMap();
        }
        Map<String, ElementCloseListener> map = clientCache.get(str);
        if (map == null) {
            map = new HashMap<>();
            clientCache.put(str, map);
        }
        map.put(str2, elementCloseListener);
    }
}

/*
 * Sends one record as the raw UTF-8 body of a form-typed POST. It reports success only for status
 * 200; any other status, and any exception, gives false.
 */
package com.evtanix.performancemonitor.utils;

import com.evtanix.performancemonitor.PMLog;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Posts a monitor record to its collection server. */
public final class HttpUtil {
    private HttpUtil() {
    }

    /** True when the server took the record (HTTP 200). */
    public static boolean postInfo(String info, String url) {
        // Null data, or a null or empty URL, returns false without opening a connection.
        if (info == null || url == null || url.isEmpty()) {
            return false;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(info.getBytes(StandardCharsets.UTF_8));
            out.close();
            // Closing the stream ends the body, and getResponseCode then completes the request. A
            // 201 or 204 still counts as failure here.
            return conn.getResponseCode() == HttpURLConnection.HTTP_OK;
        } catch (Exception e) {
            PMLog.e("HttpUtil", "post failed: " + e.getMessage());
            return false;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}

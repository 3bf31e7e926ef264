/*
 * Static helpers that share one log tag: a request line carries the URL and headers, a response
 * line the status code and content length, and an error line the URL with the exception's stack
 * trace.
 */
package com.evtanix.plat.kaihu.util;

import android.util.Log;

import lib.http.client.core.api.response.HttpResponse2;
import app.http.request.AbstractRequest;

/** Logs the HTTP exchanges of the download engine. */
public class HttpLogger {
    private static final String TAG = "HttpLogger";

    public static void logRequest(AbstractRequest request) {
        Log.d(TAG, "request: " + request.getUrl() + " headers=" + request.getHeaders());
    }

    public static void logResponse(HttpResponse2 response) {
        Log.d(TAG, "response: status=" + response.getStatusCode() + " length=" + response.getContentLength());
    }

    public static void logError(AbstractRequest request, Exception e) {
        Log.e(TAG, "error: " + request.getUrl(), e);
    }
}

/*
 * Fetches the user's IP region with one request and turns the JSON reply into an IpArea.
 * requestArea first stores UNKNOWN through reportArea, then submits the request and schedules a
 * delayed fallback. receive unregisters, parses the reply, stores the parsed area and tells
 * IpAreaManager on the UI thread whether the area is known. requestSerial is shared by both paths:
 * requestArea and receive each increment it, so the fallback only acts if nothing has changed it
 * since its request was sent.
 */
package com.evtanix.android.component.hangqing.hkus.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.concurrent.atomic.AtomicInteger;

import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.ErrorLogger;
import unnamed.IpAreaManager;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.RequestBuilder2;
import unnamed.RequestManager;
import unnamed.RuntimeDataManager;
import unnamed.UiThreadHelper;

/**
 * 请求并解析用户IP所在地区
 */

public class IpAreaClient implements DataReceiver {
    /**
     * Request body serialized to JSON; the SerializedName annotations fix the wire keys userID and
     * requestID.
     */
    static class IpRequest {
        @SerializedName("userID")
        private String userId;
        @SerializedName("requestID")
        private int requestId;

        IpRequest(String userId, int requestId) {
            this.userId = userId;
            this.requestId = requestId;
        }
    }

    public enum IpArea {CHINA_MAINLAND, CHINA_OTHER, FOREIGN, UNKNOWN}

    /**
     * Incremented by requestArea and by every receive; the timeout compares its captured value
     * against it to tell whether a reply or a newer request has arrived.
     */
    private final AtomicInteger requestSerial = new AtomicInteger();

    @Override
    public void request() {

    }

    @Override
    public void receive(DataStruct dataStruct) {
        // Unregistering and incrementing the serial come before any content checks, so even an
        // unusable reply cancels the pending timeout.
        RequestManager.unregister(this);
        requestSerial.incrementAndGet();
        if (dataStruct instanceof BinaryResponse) {
            BinaryResponse response = (BinaryResponse) dataStruct;
            if (response.getContent() != null) {
                final String json = new String(response.getContent());
                if (!TextUtils.isEmpty(json)) {
                    IpArea area = parseArea(json);
                    reportArea(area);
                    // The area is decided on the thread that calls receive, but IpAreaManager is
                    // only notified from this posted Runnable.
                    UiThreadHelper.post(new Runnable() {
                        @Override
                        public void run() {
                            if (area != IpArea.UNKNOWN) {
                                IpAreaManager.getInstance().onAreaKnown();
                            }else{
                                IpAreaManager.getInstance().onAreaUnknown();
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * "foreign" gives FOREIGN whatever mainland holds. "domestic" with mainland 1 gives
     * CHINA_MAINLAND and with 0 gives CHINA_OTHER. Any other combination gives UNKNOWN, e.g.
     * "domestic" with mainland missing, which defaults to -1.
     */
    private IpArea parseArea(@NonNull String json) {
        int result = -1;
        String position = "";
        try {
            JSONObject object = new JSONObject(json);
            result = object.optInt("mainland", -1);
            position = object.optString("position");
        } catch (JSONException e) {
            Logger2.log(e);
        }
        if ("foreign".equals(position)) {
            return IpArea.FOREIGN;
        }
        if ("domestic".equals(position)) {
            if (result == 1) {
                return IpArea.CHINA_MAINLAND;
            }
            if (result == 0) {
                return IpArea.CHINA_OTHER;
            }
        }

        return IpArea.UNKNOWN;
    }

    /**
     * 保存用户地区
     */
    private void reportArea(IpArea area) {
        // When no runtime data manager is available, the area is simply not stored.
        RuntimeDataManager manager = MiddlewareProxy.getmRuntimeDataManager();
        if (manager != null) {
            manager.setIpArea(area);
        }
    }

    public void requestArea() {
        // Clears any earlier stored area, so readers see UNKNOWN until a reply is parsed.
        reportArea(IpArea.UNKNOWN);
        try {
            String userId = MiddlewareProxy.getUserId();
            int requestId = RequestManager.getInstanceId(this);
            String json = JsonUtils.toJson(new IpRequest(userId, requestId));
            // Captured after the request text is built; if anything before this throws, no timeout
            // is scheduled and the exception is only logged.
            final int serial = requestSerial.incrementAndGet();
            RequestBuilder2.create().setFrameId(1001).setPageId(1245184).setRequestType(6).setRequestFlag(1).setRequestText(json).submit();
            // 超时后注销，按地区未知处理
            UiThreadHelper.postDelayed(() -> {
                // A later receive or requestArea has changed the serial, so this timeout is stale
                // and must not report an unknown area.
                if (serial != requestSerial.get()) {
                    return;
                }
                RequestManager.unregister(this);
                IpAreaManager.getInstance().onAreaUnknown();
            }, 20000L);
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}

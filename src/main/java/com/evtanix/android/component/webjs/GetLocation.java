/*
 * Gets the device location for a web page. Each event posts a start message to a handler on the
 * main looper. The handler builds the location client on first use, starts a one-shot fix and
 * schedules a timeout message. onReceiveLocation cancels the pending timeout, sends the JSON
 * result through onActionCallBack and stops the client. If the timeout fires first, the handler
 * sends a timeout result and stops the client instead. The client and handler are fields shared
 * across events, and removing the interface cancels queued messages and drops the handler.
 */
package com.evtanix.android.component.webjs;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evtanix.plat.android.HexinApplication;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger2;

public class GetLocation extends PrinterJavaScriptInterface implements BDLocationListener {
    private static final String TAG = "GetLocation";
    /**
     * 开始定位消息
     */
    private static final int HANDLER_START_CLIENT = 0;
    /**
     * 定位超时消息
     */
    private static final int HANDLER_TIME_OUT = 1;
    /**
     * 定位client为空Code
     */
    private static final int CLIENT_NULL_CODE = -2;
    private static final String MESSAGE_CLIENT_NULL_ERROR = "定位client为空";
    /**
     * 定位超时Code
     */
    private static final int TIME_OUT_CODE = -3;
    /**
     * 定位消息超时时间:毫秒
     */
    private final static int TIME_OUT_MS = 5000;
    private static final String MESSAGE_TIME_OUT_ERROR = "定位超时";
    /**
     * 位置信息为空Code
     */
    private static final int LOCATION_NULL_CODE = -1;
    private static final String MESSAGE_LOCATION_NULL_ERROR = "位置信息为空";
    private static final String MESSAGE_LOCATION_ERROR = "定位失败";
    /**
     * 定位返回成功Code
     */
    private static final int LOCATION_SUCCESS_CODE = 0;
    /**
     * 返回信息错误：无法获取有效定位依据
     */
    private static final String MESSAGE_CRITERIA_ERROR = "无法获取有效定位依据，请检查运营商网络或者wifi网络状态";
    /**
     * 返回信息错误：网络异常，定位服务请求未发送
     */
    private static final String MESSAGE_NETWORK_ERROR = "网络异常，定位服务请求未发送";
    /**
     * 返回信息错误：离线定位失败
     */
    private static final String MESSAGE_OFFLINE_ERROR = "离线定位失败";
    /**
     * 返回信息错误：服务端定位失败
     */
    private static final String MESSAGE_SERVER_ERROR = "服务端定位失败，请检查应用获取位置权限";
    /**
     * Created on the first event and bound to the main looper, so startLocation and the timeout
     * report run on the main thread whichever thread delivers the event; releaseData clears it.
     */
    private LocationHandler mLocationHandler;
    /**
     * 定位client
     */
    private LocationClient mClient;

    @Override
    public void onEventAction(WebView view, String hxAction, String jsonParam) {
        super.onEventAction(view, hxAction, jsonParam);
        if (mLocationHandler == null) {
            mLocationHandler = new LocationHandler(Looper.getMainLooper());
        }
        // The action and parameters are not used; what 0 is the value LocationHandler maps to
        // startLocation.
        mLocationHandler.sendEmptyMessage(0);
    }

    @Override
    public void onInterfaceRemoved() {
        super.onInterfaceRemoved();
        // Stops any started client and discards queued start and timeout messages, so nothing
        // calls back after removal.
        releaseData();
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        initLocationClient();
        // initLocationClient leaves mClient null when the application instance is null; that case
        // reports -2 at once, and no timeout is scheduled.
        if (mClient != null) {
            mClient.start();
            // What 1 arrives after 5000 ms unless onReceiveLocation removes it first;
            // LocationHandler treats any non-zero what as the timeout.
            mLocationHandler.sendEmptyMessageDelayed(1, TIME_OUT_MS);
        } else {
            LocationResult result = new LocationResult(CLIENT_NULL_CODE, MESSAGE_CLIENT_NULL_ERROR);
            onActionCallBack(result.toJson());
        }
    }

    private void initLocationClient() {
        // An existing client is reused, so the listener and options are set once per client; after
        // stopClient nulls mClient, the next start builds a fresh one.
        if (mClient == null) {
            HexinApplication application = HexinApplication.getInstance();
            if (application != null) {
                mClient = new LocationClient(application);
                mClient.registerLocationListener(this);
                initOption(mClient);
            }
        }
    }

    /**
     * 初始化定位option参数
     *
     * @param client
     */
    private void initOption(LocationClient client) {
        LocationClientOption option = new LocationClientOption();
        //需要地址信息
        option.setIsNeedAddress(true);
        //定位模式：高精度
        LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
        //坐标系为百度经纬度style值：bd09ll
        option.setCoorType("bd09ll");
        option.setLocationMode(tempMode);
        //设置为0，代表单次定位
        option.setScanSpan(0);
        //wifi缓存有效期
        option.setWifiCacheTimeOut(10 * 1000);
        //设置产品线名称
        option.setProdName(PROD_NAME);
        option.disableCache(true);
        // Options are applied before startLocation calls start, because initLocationClient runs
        // initOption on every new client.
        client.setLocOption(option);
    }

    /**
     * 接收到定位结果
     *
     * @param location
     */
    @Override
    public void onReceiveLocation(BDLocation location) {
        if (mLocationHandler != null) {
            // Removing the timeout keeps the page from also getting a -3 result for a request that
            // already produced a fix; the handler is null after removal, hence the check.
            mLocationHandler.removeMessages(HANDLER_TIME_OUT);
        }
        LocationResult result = new LocationResult();
        if (location != null) {
            // statusCode first holds the raw location type, and applyLocType replaces it with 0
            // only for success types. Example: type 161 reports status 0 with an empty message,
            // while type 63 keeps status 63 with the network message.
            result.statusCode = location.getLocType();
            Logger2.d(TAG, "Received location type:" + result.statusCode);
            result.longitude = String.valueOf(location.getLongitude());
            result.city = location.getCity();
            Logger2.d(TAG, "Received location longtitude:" + result.longitude);
            result.latitude = String.valueOf(location.getLatitude());
            Logger2.d(TAG, "Received location latitude:" + result.latitude);
            //区
            result.district = String.valueOf(location.getDistrict());
            //省
            result.province = String.valueOf(location.getProvince());
            //根据定位类型设置状态码或错误信息
            result.applyLocType(result.statusCode);
        } else {
            // statusCode keeps its default -1, the same value as LOCATION_NULL_CODE.
            result.errorMessage = MESSAGE_LOCATION_NULL_ERROR;
        }
        onActionCallBack(result.toJson());
        // The client is stopped and discarded after every result, so the next event builds a new
        // one.
        stopClient();
    }

    /**
     * 终止定位
     */
    private void stopClient() {
        // Only a started client is stopped, unregistered and dropped; a client that never started
        // stays in mClient for reuse.
        if (mClient != null && mClient.isStarted()) {
            mClient.stop();
            mClient.unRegisterLocationListener(GetLocation.this);
            mClient = null;
        }
    }

    /**
     * 释放定位资源
     */
    private void releaseData() {
        stopClient();
        if (mLocationHandler != null) {
            // A null token removes every pending start and timeout message at once.
            mLocationHandler.removeCallbacksAndMessages(null);
            mLocationHandler = null;
        }
    }

    /**
     * 定位结果对象
     */
    class LocationResult {
        /**
         * 状态码
         */
        public int statusCode = -1;
        /**
         * 错误信息。成功时为空
         */
        public String errorMessage = "";
        /**
         * 定位结果
         */
        public String longitude = "";
        public String latitude = "";
        public String city = "";
        public String district = "";
        public String province = "";

        public LocationResult() {
        }

        /**
         * Used for results that have no fix: a null client (-2) and a timeout (-3).
         */
        public LocationResult(int code, String error) {
            statusCode = code;
            errorMessage = error;
        }

        /**
         * 根据定位类型设置状态码或错误信息
         */
        public void applyLocType(int code) {
            // Types 61, 65, 66, 68 and 161 set statusCode to 0 and keep the empty message. Types
            // 62, 63, 67 and 167 each get their own message, and any other type gets the generic
            // failure text. In all failure cases statusCode keeps the raw type.
            switch (code) {
                case 62:
                    errorMessage = MESSAGE_CRITERIA_ERROR;
                    break;
                case 63:
                    errorMessage = MESSAGE_NETWORK_ERROR;
                    break;
                case 61:
                case 65:
                case 66:
                case 68:
                case 161:
                    statusCode = LOCATION_SUCCESS_CODE;
                    break;
                case 67:
                    errorMessage = MESSAGE_OFFLINE_ERROR;
                    break;
                case 167:
                    errorMessage = MESSAGE_SERVER_ERROR;
                    break;
                default:
                    errorMessage = MESSAGE_LOCATION_ERROR;
                    break;
            }
        }

        public JSONObject toJson() {
            // Reply shape is {status_code, error_message, location_info:{longitude, latitude,
            // city, district, province}}; if a put fails, the object is returned as filled so far.
            JSONObject json = new JSONObject();
            JSONObject info = new JSONObject();
            try {
                json.put("status_code", statusCode);
                json.put("error_message", errorMessage);
                info.put("longitude", longitude);
                info.put("latitude", latitude);
                info.put("city", city);
                info.put("district", district);
                info.put("province", province);
                json.put("location_info", info);
            } catch (JSONException e) {
            }
            return json;
        }
    }

    /**
     * 定位Handler
     */
    class LocationHandler extends Handler {
        /**
         * Constructor
         *
         * @param looper looper to run on
         */
        public LocationHandler(Looper looper) {
            super(looper);
        }

        /**
         * handle the message received
         *
         * @param msg message
         */
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // What 0 starts locating; every other value, in practice the 1 scheduled by
            // startLocation, reports -3 and stops the client.
            switch (msg.what) {
                case 0:
                    startLocation();
                    break;
                default:
                    LocationResult result = new LocationResult(TIME_OUT_CODE, MESSAGE_TIME_OUT_ERROR);
                    onActionCallBack(result.toJson());
                    stopClient();
                    break;
            }
        }
    }

    /**
     * Product line name that initOption passes to the location options.
     */
    private static final String PROD_NAME = "HX_ANDROID";
}

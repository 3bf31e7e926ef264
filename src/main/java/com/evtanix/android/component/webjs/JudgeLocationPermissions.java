/*
 * Answers a page's question of whether location can be obtained. startJudge runs a network-only
 * location request through LocationHelper. It then decides on the UI thread from the result's
 * location type and calls the IResult callback. onEventAction uses that callback to send
 * {"result": true or false} back to the page. startJudge is static, so other callers can reuse the
 * check with their own IResult.
 */
package com.evtanix.android.component.webjs;

import android.content.Context;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.evtanix.plat.android.HexinApplication;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.LocationHelper;
import unnamed.Logger2;
import unnamed.UiThreadHelper;

public class JudgeLocationPermissions extends PrinterJavaScriptInterface {
    public static final String KEY_RESULT = "result";

    @Override
    public void onEventAction(WebView pageWewView, String action, String response) {
        super.onEventAction(pageWewView, action, response);
        startJudge(new IResult() {

            @Override
            public void onResult(boolean isPermission) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // For example {"result":true}; a JSONException here is logged and nothing is
                    // sent.
                    jsonObject.put(KEY_RESULT, isPermission);
                    onActionCallBack(jsonObject);
                } catch (JSONException e) {
                    Logger2.error(e);
                }

            }
        });

    }

    // 判断是否有定位权限：根据基站信息判断
    private static boolean hasLocationPermissions() {
        // True when a current cell location exists or at least one neighbouring cell is listed. It
        // can throw SecurityException, which its only caller catches.
        TelephonyManager telephonyManager = (TelephonyManager) HexinApplication.getInstance()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // 获取当前基站信息
        List<NeighboringCellInfo> neighboringCellInfos = telephonyManager.getNeighboringCellInfo();
        return telephonyManager.getCellLocation() != null
                || (neighboringCellInfos != null && neighboringCellInfos.size() > 0);

    }

    public static void startJudge(final IResult iResult) {
        // A null callback starts no location request.
        if (iResult == null) {
            return;
        }
        LocationHelper helper = new LocationHelper(HexinApplication.getInstance());
        // GPS is switched off for this request.
        helper.setOpenGps(false);
        helper.doLoc(new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(final BDLocation location) {
                // The decision and the callback both run on the UI thread.
                UiThreadHelper.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean isPermission = false;
                        // Type 63 falls back to the cell-tower check and type 161 counts as
                        // permitted. Any other type, or a null location, gives false.
                        if (location != null && location.getLocType() == 63) {
                            try {
                                isPermission = hasLocationPermissions();
                            } catch (SecurityException e) {
                            }
                        } else if (location != null && location.getLocType() == 161) {
                            isPermission = true;
                        }
                        iResult.onResult(isPermission);
                    }
                });
            }

        });
    }

    public interface IResult {
        void onResult(boolean isPermission);
    }

}

/*
 * Runs face liveness detection for the page. A request parses its param object into detection
 * parameters and asks for camera permission, plus audio when recording is required. On grant, it
 * registers a message receiver and opens the detection screen for a result. The detection data
 * comes back as message 16900, whose JSON payload is wrapped with the liveDetection action and
 * sent to the page through ThreadUtils.run. A denied permission only shows a toast, so the page
 * gets no reply.
 */
package com.evtanix.plat.kaihu.jsbridge.H5KhTask;

import com.evtanix.plat.kaihu.activity.LiveDetectionActivity;
import com.evtanix.plat.kaihu.permission.PermissionHelper;
import com.evtanix.plat.kaihu.model.Permission;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityLauncher;
import unnamed.MessageReceiver;
import unnamed.MessageCenter;
import unnamed.LiveDetectionParams;
import unnamed.PermissionRequester;
import unnamed.R;
import unnamed.ThreadUtils;
import unnamed.ToastUtil;

/**
 * 活体检测
 */
public class LiveDetectionTask extends WebKhTask {

    /**
     * Static, so the two-second guard covers every instance: a request within 2000 ms of the last
     * accepted one, even from a new task, returns before parsing or asking for permissions.
     * Starting at 0, the first request always passes. Example: if a request is accepted at
     * t=10000, one at t=11500 is dropped (1500 <= 2000), and one at t=12001 goes ahead.
     */
    private static long currentTime;
    private LiveDetectionParams liveDetectionParam;
    private LiveDetectionFilter liveDetectionFilter;

    @Override
    public void reqApp() throws JSONException {
        super.reqApp();
        // 2秒内的重复请求不处理
        if (System.currentTimeMillis() - currentTime <= 2000L) return;
        currentTime = System.currentTimeMillis();
        JSONObject paramObj = jsonObj.optJSONObject(H5KhField.PARAM);
        liveDetectionParam = new LiveDetectionParams();
        liveDetectionParam.parse(paramObj);
        PermissionRequester.request(mActi, new PermissionHelper.PermissionCallback() {
            @Override
            public void onResult(PermissionHelper.PermissionResult permissionResult) {
                if (permissionResult.isGranted(mActi)) {
                    gotoLiveDetectionActivity();
                } else {
                    // The tip follows the same isRecordRequired flag as the permission list, so it
                    // mentions recording only when audio was requested.
                    ToastUtil.show(mActi, mActi.getString(getNoPermissionTip(liveDetectionParam.isRecordRequired())));
                }
            }
        }, getPermissions(liveDetectionParam.isRecordRequired()));
    }

    private void gotoLiveDetectionActivity() {
        liveDetectionFilter = new LiveDetectionFilter();
        // Registered before the detection screen starts, so the receiver is listening before that
        // screen can post message 16900; onDestory unregisters it.
        MessageCenter.getInstance().register(liveDetectionFilter);
        ActivityLauncher.startForResult(mActi,
                LiveDetectionActivity.createIntent(mActi, liveDetectionParam),
                getId());
    }

    private int getNoPermissionTip(boolean needRecord) {
        return needRecord
                ? R.string.kaihu_not_granted_takephoto_record
                : R.string.kaihu_not_granted_takephoto;
    }

    private Permission[] getPermissions(boolean needRecord) {
        return needRecord
                ? new Permission[]{Permission.CAMERA, Permission.RECORD_AUDIO}
                : new Permission[]{Permission.CAMERA};
    }


    private void rspLiveDetectionWeb(final JSONObject params) {
        ThreadUtils.run(new Runnable() {
            @Override
            public void run() {
                JSONObject object = new JSONObject();
                try {
                    object.put(H5KhField.ACTION, H5KhField.LIVE_DETECTION);
                    object.put(H5KhField.PARAM, params);
                    rspWeb(object);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDestory() {
        super.onDestory();
        MessageCenter.getInstance().unregister(liveDetectionFilter);
    }

    class LiveDetectionFilter extends MessageReceiver {
        private LiveDetectionFilter() {
            addFilterMessage(16900);
        }

        @Override
        public void handleMessage(int what, int attr, int arg1, Object data) {
            if (what == 16900) {
                rspLiveDetectionWeb((JSONObject) data);
            }
        }
    }
}

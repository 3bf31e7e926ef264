/*
 * Shared flow for video recording tasks. A request asks for camera and audio permission, and the
 * subclass's reqApps starts recording only when the result is granted. A denial, or a JSON error
 * while the subclass reads its parameters, answers the page with a videoRecord reply whose data
 * and thumbnail are null.
 */
package com.evtanix.plat.kaihu.jsbridge.H5KhTask;

import com.evtanix.plat.kaihu.permission.PermissionHelper;
import com.evtanix.plat.kaihu.model.Permission;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PermissionRequester;
import unnamed.R;
import unnamed.ToastUtil;

public abstract class BaseVideoRecordTask extends WebKhTask {

    @Override
    public void reqApp() throws JSONException {
        super.reqApp();
        Permission[] permissions = new Permission[]{Permission.CAMERA, Permission.RECORD_AUDIO};
        PermissionRequester.request(mActi, new PermissionHelper.PermissionCallback() {
            @Override
            public void onResult(PermissionHelper.PermissionResult permissionResult) {
                if (permissionResult.isGranted(mActi)) {
                    try {
                        reqApps();
                    } catch (JSONException e) {
                        rspVideoRecordWeb(null, null);
                    }
                } else {
                    ToastUtil.show(mActi, mActi.getString(R.string.kaihu_not_granted_video_record));
                    rspVideoRecordWeb(null, null);
                }
            }
        }, permissions);
    }

    /**
     * Runs inside the permission callback after the grant; throwing JSONException makes the base
     * class send the null reply.
     */
    protected abstract void reqApps() throws JSONException;

    protected void rspVideoRecordWeb(String videoData, String videoThumbnail) {
        JSONObject obj = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            obj.put(H5KhField.ACTION, H5KhField.VIDEO_RECORD);
            // In org.json, putting a null value removes the key, so a failed recording reaches the
            // page as a param object without videoData and videoThumbnail.
            param.put(H5KhField.VIDEO_DATA, videoData);
            param.put(H5KhField.VIDEO_THUMBNAIL, videoThumbnail);
            obj.put(H5KhField.PARAM, param);
            rspWeb(obj);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

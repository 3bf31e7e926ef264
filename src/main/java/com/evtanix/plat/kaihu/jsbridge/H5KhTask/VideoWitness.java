/*
 * Starts a video witness session once camera and microphone permission are granted, then relays
 * the session's result to the page. reqApp parses VideoParams from the request and picks the
 * screen by video type; onActivityResult packs the returned extras into a "param" object.
 */
package com.evtanix.plat.kaihu.jsbridge.H5KhTask;

import android.content.Intent;

import com.evtanix.plat.kaihu.activity.khstep.VideoActi;
import com.evtanix.plat.kaihu.activity.khstep.WaitingAndVideoActi;
import com.evtanix.plat.kaihu.model.Permission;
import com.evtanix.plat.kaihu.model.VideoParams;
import com.evtanix.plat.kaihu.permission.PermissionHelper;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityLauncher;
import unnamed.PermissionRequester;

public class VideoWitness extends WebKhTask {

    /**
     * Both permissions must be granted before any video screen is launched.
     */
    private Permission[] getReqPermissions() {
        return new Permission[]{Permission.CAMERA, Permission.RECORD_AUDIO};
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for this task's own request code with data is relayed;
        // otherwise the page gets no reply.
        if (resultCode == -1 && data != null && requestCode == getId()) {
            JSONObject rspObj = new JSONObject();
            JSONObject datJb = new JSONObject();
            try {
                // A missing videoResult extra is sent as -1, and a missing anychatRsp as null,
                // which leaves that key out of the JSON object.
                int videoResult = data.getIntExtra("videoResult", -1);
                String anyChatRsp = data.getStringExtra("anychatRsp");
                datJb.put("videoResult", videoResult);
                datJb.put("anychatRsp", anyChatRsp);
                rspObj.put("param", datJb);
                rspWeb(rspObj);
            } catch (JSONException e) {
                // A JSON error is only printed, so no reply is sent.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void reqApp() throws JSONException {
        super.reqApp();
        final VideoParams vp = new VideoParams();
        // Parsed before the permission request so the callback can use it later.
        vp.parseParam(this.jsonObj);
        PermissionRequester.request(this.mActi, new PermissionHelper.PermissionCallback() {
            @Override
            public void onResult(PermissionHelper.PermissionResult result) {
                if (result.areGranted(VideoWitness.this.mActi)) {
                    // Video types three and four use the waiting-then-video screen; all others go
                    // straight to the video screen. Refused permission launches nothing.
                    ActivityLauncher.startForResult(VideoWitness.this.mActi, vp.isVideoTypeThree() || vp.isVideoTypeFour() ? WaitingAndVideoActi.createIntent2(VideoWitness.this.mActi, vp) : VideoActi.createIntent(VideoWitness.this.mActi, vp), VideoWitness.this.getId());
                }
            }
        }, getReqPermissions());
    }
}

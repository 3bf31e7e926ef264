/*
 * Handles the page's AI video recording request. Once the base class has camera and audio
 * permission, it parses the request's param object into recording parameters and logs them. It
 * then starts the recording screen for a result keyed by this task's id. The returned intent is
 * turned into a video path and a thumbnail path, which are sent back to the page.
 */
package com.evtanix.plat.kaihu.jsbridge.H5KhTask;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.evtanix.plat.kaihu.activity.khstep.video.TtsRecordActi;
import com.evtanix.plat.kaihu.model.TtsRecordParam;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityLauncher;
import unnamed.FileUtils2;
import unnamed.LogHelper;
import unnamed.VideoFileUtil;

public class AiVideoRecordTask extends BaseVideoRecordTask {

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled recording or a missing intent makes this override send nothing back.
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri videoUri = FileUtils2.getResultUri(data);
            String videoPath = VideoFileUtil.getVideoPath(mActi, videoUri);
            String thumbnailPath = VideoFileUtil.getThumbnailPath(mActi, videoUri);
            rspVideoRecordWeb(videoPath, thumbnailPath);
        }
    }

    @Override
    protected void reqApps() throws JSONException {
        JSONObject paramObj = jsonObj.getJSONObject(H5KhField.PARAM);
        TtsRecordParam param = new TtsRecordParam();
        param.parse(paramObj);
        LogHelper.with(mActi).record(param.toString(), "aivideo_log");
        ActivityLauncher.startForResult(mActi,
                TtsRecordActi.createIntent(mActi, param),
                getId());
    }
}

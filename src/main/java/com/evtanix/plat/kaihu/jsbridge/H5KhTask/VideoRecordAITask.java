/*
 * Launches the AI video recording screen with parameters parsed from the request's "param" object,
 * then returns the recorded video's path and thumbnail path to the page. The base class handles
 * the activity result first.
 */
package com.evtanix.plat.kaihu.jsbridge.H5KhTask;

import android.content.Intent;
import android.net.Uri;

import com.evtanix.plat.kaihu.activity.khstep.video.VideoRecordAIActi;
import com.evtanix.plat.kaihu.model.VideoRecordAIParam;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityLauncher;
import unnamed.FileUtils2;
import unnamed.VideoFileUtil;

public class VideoRecordAITask extends BaseVideoRecordTask {
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not compared here, so any successful result with data produces a
        // reply.
        if (resultCode == -1 && data != null) {
            Uri videoUri = FileUtils2.getUriFromIntent(data);
            rspVideoRecordWeb(VideoFileUtil.getVideoPath(this.mActi, videoUri), VideoFileUtil.getThumbnailPath(this.mActi, videoUri));
        }
    }

    @Override
    protected void reqApps() throws JSONException {
        JSONObject param = this.jsonObj.getJSONObject("param");
        VideoRecordAIParam recordParam = new VideoRecordAIParam();
        recordParam.parseJson(param);
        // The result comes back to onActivityResult under this task's id.
        ActivityLauncher.startForResult(this.mActi, VideoRecordAIActi.createIntent(this.mActi, recordParam), getId());
    }
}

/*
 * Starts a single-video recording from the page's "param" settings and replies with the video
 * path, plus a thumbnail path only when the page asked for one. reqApps fills a SingleVideoParams
 * and hands it to VideoRecordStarter; the reply depends on needVideoThumbnail, which reqApps sets.
 */
package com.evtanix.plat.kaihu.jsbridge.H5KhTask;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evtanix.plat.kaihu.model.SingleVideoParams;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileUtils2;
import unnamed.VideoFileUtil;
import unnamed.VideoRecordStarter;

public class VideoRecordTask extends BaseVideoRecordTask {
    private static final String TAG = "VideoRecordTask";
    /**
     * True only when the request's needVideoThumbnail is exactly "1"; set in reqApps before
     * recording starts.
     */
    private boolean needVideoThumbnail;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == getId() && resultCode == -1) {
            Uri videoUri = FileUtils2.getUriFromIntent(data);
            // Without a thumbnail request, null is passed as the thumbnail path.
            rspVideoRecordWeb(VideoFileUtil.getVideoPath(this.mActi, videoUri), this.needVideoThumbnail ? VideoFileUtil.getThumbnailPath(this.mActi, videoUri) : null);
        }
    }

    @Override
    protected void reqApps() throws JSONException {
        JSONObject param = this.jsonObj.getJSONObject("param");
        SingleVideoParams videoParams = new SingleVideoParams();
        // Recording is always set to muted, whatever the page sends.
        videoParams.muted = true;
        String recordContent = param.optString("recordContent");
        if (!TextUtils.isEmpty(recordContent)) {
            // The regex "[|]" splits on a literal bar, so "a|b|c" becomes three tags; an empty or
            // missing value leaves tags untouched.
            videoParams.tags = recordContent.split("[|]");
        }
        videoParams.poster = param.optString("tipContent");
        videoParams.extraOne = param.optString("expectAnswer");
        videoParams.extraTwo = param.optString("gMatchRate");
        videoParams.extraThree = param.optString("recordPageTitle");
        // Defaults are 5 and 15 when the page omits the minimum and maximum record times.
        videoParams.startTime = param.optDouble("miniRecordTime", 5.0d);
        videoParams.endTime = param.optDouble("maxRecordTime", 15.0d);
        videoParams.autoPlay = param.optBoolean("openVoiceCheck", true);
        videoParams.videoType = getId();
        // Only recordType 2 uses mediaUrl; a missing recordType counts as 1.
        if (param.optInt("recordType", 1) == 2) {
            videoParams.vid = param.optString("mediaUrl");
        }
        this.needVideoThumbnail = "1".equals(param.optString("needVideoThumbnail"));
        new VideoRecordStarter(videoParams, this.mActi).start();
    }
}

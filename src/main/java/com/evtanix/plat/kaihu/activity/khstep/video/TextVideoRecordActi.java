/*
 * Runs a timed video recording in which the user reads a prompt built from the parameter tags.
 * handleSavedState installs a RecordTimerHandler, fills the prompt and narrows the allowed
 * duration from the parameters. onClick starts a take, or during a take ends it through
 * checkDbValid once the minimum length has passed. When updateRecordingUi enters status 1 it posts
 * three self-repeating handler messages: a one-second counter that ends the take at maxSeconds, a
 * 200 ms frame preload and a 300 ms prompt color flash, and onDestroy removes all three.
 */
package com.evtanix.plat.kaihu.activity.khstep.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.plat.kaihu.model.SingleVideoParams;

import unnamed.Logger;
import com.evtanix.plat.monitrade.R;

public class TextVideoRecordActi extends BaseVideoRecordActi {

    /**
     * Returned by isFragmentBlocking while recordAllowed is true; otherwise that method returns 0.
     */
    private static int recordLimitSeconds = 3;
    private boolean colorToggled = false;
    /**
     * Allowed take length in seconds. Both bounds are compared through intValue, so fractions are
     * dropped, and handleSavedState may replace them from the parameters.
     */
    private Double minSeconds = 5D;
    private Double maxSeconds = 15D;

    /**
     * 颜色变化
     */
    private void toggleTextColor() {
        // Flips colorToggled on every call, so the prompt alternates between the two colors;
        // message 3 calls this every 300 ms while recording.
        if (colorToggled) {
            Logger.log("TextVideoRecordActi", "color=red");
            colorToggled = false;
            recordInfoView.setTextColor(getResources().getColor(R.color.kaihu_FF4A1A));
        } else {
            Logger.log("TextVideoRecordActi", "color=item_text_dark_gary");
            colorToggled = true;
            recordInfoView.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void updatePrompt() {
        // With no params or no tags the prompt is hidden and targetText is left unchanged.
        if (videoParams == null || videoParams.tags == null) {
            recordInfoView.setVisibility(View.GONE);
            return;
        }
        // The tags are trimmed and joined with no separator, so the tags " a " and "b" show as
        // "ab".
        recordInfoView.setText("");
        for (String tag : videoParams.tags) {
            recordInfoView.append(tag.trim());
        }
        // An all-empty result leaves the visibility as it was rather than hiding the view.
        if (!TextUtils.isEmpty(recordInfoView.getText())) {
            recordInfoView.setVisibility(View.VISIBLE);
        }
        // In speech mode the joined prompt also becomes targetText.
        if (speechMode) {
            targetText = recordInfoView.getText().toString();
        }
    }

    @Override
    void updateRecordingUi(int recordStatus) {
        super.updateRecordingUi(recordStatus);
        if (recordStatus == 0) {
            recordButton.setEnabled(true);
            recordButton.setText(getString(R.string.kaihu_record_video_start));
            recordInfoView.setTextColor(getResources().getColor(R.color.kaihu_a5a4a2));
        } else if (recordStatus == 1) {
            // Status 1 resets the counters before posting the first tick, so the timer always
            // starts from zero.
            recordSeconds = 0;
            validDbTimes = 0;
            faceDetecting = true;
            recordButton.setText(getString(R.string.kaihu_record_video_ing));
            handler.sendEmptyMessageDelayed(0, 1000);
            handler.sendEmptyMessageDelayed(1, 200);
            handler.sendEmptyMessageDelayed(3, 300);
        }
    }

    @Override
    public void handleSavedState(Bundle savedInstance) {
        super.handleSavedState(savedInstance);
        handler = new RecordTimerHandler();
        updatePrompt();
        Double startTime = videoParams.startTime;
        Double endTime = videoParams.endTime;
        // The range is taken only when the whole-second start is below the whole-second end. For
        // example, start 8.7 and end 8.2 both truncate to 8, so only minSeconds becomes 8.7 (it is
        // under 15), and maxSeconds stays 15.
        if (startTime.intValue() < endTime.intValue()) {
            minSeconds = startTime;
            maxSeconds = endTime;
        } else if (startTime < 15) {
            minSeconds = startTime;
        }
        if (!TextUtils.isEmpty(videoParams.extraThree)) {
            setMidText(videoParams.extraThree);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_record) {
            // faceDetecting is set when a take starts. A click during a take either shows a toast
            // before minSeconds or disables the button and hands off to checkDbValid.
            if (faceDetecting) {
                if (recordSeconds < minSeconds.intValue()) {
                    showToast(getString(R.string.kaihu_record_time_less_10, minSeconds.intValue()));
                } else {
                    recordButton.setEnabled(false);
                    checkDbValid();
                }
            } else {
                // A new take starts only if checkHeadset returns false.
                if (!checkHeadset()) {
                    startRecordFile();
                }
            }
            showMessage("g_click_spjz_dxsp_btn_kslz");
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeMessages(0);
            handler.removeMessages(1);
            handler.removeMessages(3);
        }
        super.onDestroy();
    }

    @Override
    protected int isFragmentBlocking() {
        return recordAllowed ? recordLimitSeconds : 0;
    }

    public static Intent createIntent(Context context, SingleVideoParams videoParam) {
        Intent intent = new Intent(context, TextVideoRecordActi.class);
        if (videoParam != null) {
            intent.putExtra("videoParam", videoParam.toString());
        }
        return intent;
    }

    public class RecordTimerHandler extends Handler {

        protected RecordTimerHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                recordSeconds++;
                refreshTimer();
                // With maxSeconds 15 the fifteenth tick ends the take; otherwise the tick re-posts
                // only while faceDetecting is still true.
                if (recordSeconds >= maxSeconds.intValue()) {
                    showToast(getString(R.string.kaihu_record_time_more_20, maxSeconds.intValue()));
                    checkDbValid();
                } else if (faceDetecting) {
                    sendEmptyMessageDelayed(0, 1000);
                }

            } else if (msg.what == 1) {

                // Messages 1 and 3 re-post themselves unconditionally, so they keep running until
                // onDestroy removes them.
                preloadSampleBitmaps();
                sendEmptyMessageDelayed(1, 200);

            } else if (msg.what == 3) {
                sendEmptyMessageDelayed(3, 300);
                toggleTextColor();
            }
        }
    }

}

/*
 * Records a video in which spoken questions are played one by one and, when the parameters have
 * content, the user's spoken answers are checked by speech recognition. Idle mode (status 0) plays
 * the start tips and resets the question, result and pass state; recording mode (status 1) starts
 * the seconds timer and plays the first question. Each onPlayComplete in the question phase opens
 * recognition and, through QuestionTimerHandler, schedules the next question after recordGap
 * seconds. After the last question it schedules the end of recognition and a timeout that finishes
 * the take. Recognizer results are matched in order against each question's expected and forbidden
 * characters, and the first failure makes the take end with a low-rate dialog.
 */
package com.evtanix.plat.kaihu.activity.khstep.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evtanix.plat.kaihu.model.VideoRecordAIParam;
import com.zenvivo.recognize.library.longSpeech.bean.RecognizeResult;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import audio.record.lib.AudioRecorder;
import unnamed.AudioDataListener;
import unnamed.ConfirmDialog;
import unnamed.Logger;
import unnamed.RecordSettings;
import com.evtanix.plat.monitrade.R;
import unnamed.SpeechRecognizer;
import unnamed.VideoFileUtil;
import unnamed.VoicePlayer;

public class VideoRecordAIActi extends BaseVideoRecordActi2 implements VoicePlayer.PlayListener {

    private static final String logTag2 = "VideoRecordAIActi";

    private VideoRecordAIParam recordParam;
    /**
     * Set to 0 while the start tips play and to 1 while questions play; onPlayComplete branches on
     * it.
     */
    private int phase;
    /**
     * Index of the question being played. asrResultIndex counts final recognizer results
     * separately, so the two can differ when results arrive late or not at all.
     */
    private int questionIndex = 0;
    private int asrResultIndex = 0;
    /**
     * Cleared by the first failing match. After that, no new recognition starts and later results
     * are not checked.
     */
    private boolean stillPassing = true;
    private TextView resultView;

    /**
     * True from starting recognition in onPlayComplete until message 2 or 6 stops it; only then is
     * microphone audio passed to the recognizer.
     */
    boolean recognizing = false;

    public static Intent createIntent(Context context, VideoRecordAIParam recordParam) {
        Intent intent = new Intent(context, VideoRecordAIActi.class);
        intent.putExtra("videoParam", recordParam);
        return intent;
    }

    @Override
    public void handleSavedState(Bundle bundle) {
        super.handleSavedState(bundle);

        Logger.log(logTag2, "onCreate");
        // The parameter is read as a Parcelable, matching createIntent, and hasContent decides
        // whether audio and recognition are managed here.
        recordParam = getIntent().getParcelableExtra("videoParam");
        if (!TextUtils.isEmpty(recordParam.recordPageTitle)) {
            setMidText(recordParam.recordPageTitle);
        }
        audioManaged = recordParam.hasContent;
        handler = new QuestionTimerHandler();
        uploadPrompt.setVisibility(View.GONE);
        resultView = (TextView) findViewById(R.id.result);
        setRecordMode(0);
        // The result defaults to canceled.
        setResult(RESULT_CANCELED);
    }

    private void playQuestion() {
        VideoRecordAIParam.ContentObj current = recordParam.records[questionIndex];
        VoicePlayer.getInstance().play(this, current.ttsContent, this);
        recordInfo.setText(current.hintContent);
    }

    @Override
    protected void stopRecording() {
        super.stopRecording();
        if (audioManaged) {
            SpeechRecognizer.getInstance(this).cancel();
            AudioRecorder.getInstance().stop();
        }
    }

    @Override
    public void onPlayError(int error, String text) {
        releaseResources();
        showMessageDialog(R.string.kaihu_synthesize_error);
    }

    @Override
    void setRecordMode(int recordStatus) {
        super.setRecordMode(recordStatus);
        if (recordStatus == 0) {
            String startTips = recordParam.startTips;
            if (!TextUtils.isEmpty(startTips)) {
                recordInfo.setText(startTips);
                // Phase 0 means the start tips are playing; the button stays disabled until they
                // finish, and is enabled at once if there are no tips.
                phase = 0;
                VoicePlayer.getInstance().play(this, startTips, this);
            }
            recordButton.setText(getString(R.string.kaihu_record_video_start));
            recordButton.setEnabled(TextUtils.isEmpty(startTips));
            recordInfo.setTextColor(getResources().getColor(R.color.kaihu_a5a4a2));
            // Returning to idle restarts the question sequence and the pass state for a new take.
            questionIndex = 0;
            asrResultIndex = 0;
            stillPassing = true;
            resultView.setText("");

        } else if (recordStatus == 1) {
            detecting = true;
            recordButton.setEnabled(false);
            recordButton.setText(getString(R.string.kaihu_record_video_ing));
            recordInfo.setTextColor(getResources().getColor(R.color.white));
            // Message 0 ticks once per second and re-posts itself with no stop condition in this
            // handler.
            handler.sendEmptyMessageDelayed(0, 1000);
            phase = 1;
            playQuestion();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_record) {
            showMessage("g_click_spjz_dxsp_btn_kslz");
            recordButton.setEnabled(false);
            // Every click disables the button. During a take the click ends it by hand; otherwise
            // a take starts unless a headset is detected.
            if (detecting) {
                finishRecord(false);
            } else {
                if (!checkHeadset()) {
                    startRecord(recordParam.hasContent);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        VoicePlayer.getInstance().stop();
    }

    @Override
    public void onPlayComplete() {
        if (phase == 0) {
            recordButton.setEnabled(true);
        } else if (phase == 1) {
            Logger.log(logTag2, "mCurrQuesIndex " + questionIndex);
            // Recognition opens after a question only while all earlier answers have passed.
            if (stillPassing) {
                SpeechRecognizer.getInstance(this).start();
                recognizing = true;
                Logger.log(logTag2, "开始识别");
            }
            if (questionIndex < recordParam.records.length - 1) {
                questionIndex++;
                // For example, with recordGap 3 the next question plays 3 seconds after this one
                // finishes, and message 2 first closes the current recognition.
                handler.sendEmptyMessageDelayed(2, recordParam.recordGap * 1000);
            } else { // 所有问题已经完了
                recordButton.setEnabled(true);
                // With recordGap 3 and all answers passing, recognition stops at 3 seconds and the
                // take times out at 5. After a failure the timeout is simply 3 seconds.
                int maxQuestionSeconds = recordParam.recordGap;
                if (stillPassing) {
                    handler.sendEmptyMessageDelayed(6, 3000); // 循环结束后3秒停止识别
                    if (maxQuestionSeconds < 5) {
                        maxQuestionSeconds = 5; // 至少等待5秒出结果
                    }
                }
                handler.sendEmptyMessageDelayed(5, maxQuestionSeconds * 1000); // 录制超时
            }
        }
    }

    private void resetRecordState() {
        if (audioManaged) {
            initViews();
        } else {
            preloadSampleBitmaps();
        }
    }

    private void finishRecord(boolean autoFinished) {
        // Returns at once if the activity is already finishing, for example when a timeout arrives
        // late.
        if (isFinishing()) return;

        stopRecording();
        // A failed recognition check wins over both manual and automatic endings. A passing
        // automatic end shows the over dialog, whose OK resets, and a manual end resets at once.
        if (audioManaged && !stillPassing) {
            showRateLowDialog();
        } else {
            if (autoFinished) {
                showRecordOverDialog();
            } else {
                resetRecordState();
            }
        }
    }

    public class QuestionTimerHandler extends Handler {

        protected QuestionTimerHandler() {
            super();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                seconds++;
                updateTimeText();
                sendEmptyMessageDelayed(0, 1000);

            } else if (msg.what == 2) { // 播放下一个问题
                if (recognizing) {
                    recognizing = false;
                    Logger.log(logTag2, "结束识别");
                    SpeechRecognizer.getInstance(VideoRecordAIActi.this).stopRecognize(null, true);
                }
                playQuestion();

            } else if (msg.what == 5) { // 录制超时
                finishRecord(true);

            } else if (msg.what == 6) {
                if (recognizing) {
                    recognizing = false;
                    Logger.log(logTag2, "结束识别");
                    SpeechRecognizer.getInstance(VideoRecordAIActi.this).stopRecognize(null, true);
                }
            }
        }
    }

    protected void showRecordOverDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, true);
        dialog.setMessage(R.string.kaihu_video_record_over);
        dialog.setPositiveButton(R.string.kaihu_ok, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetRecordState();
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    private boolean matchAsrResult(String recResult, int index) {
        boolean passed = true;
        String asrContent = "", asrNoContent = "";
        // An index past the last question leaves both expectations empty, and such a result always
        // passes.
        if (index < recordParam.records.length) {
            asrContent = recordParam.records[index].asrContent;
            asrNoContent = recordParam.records[index].asrNoContent;
        }
        Logger.log(logTag2, "asrContent: " + asrContent + "; asrNoContent: " + asrNoContent);
        try {
            JSONObject jsonObject = new JSONObject(recResult);
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            resultView.append((index + 1) + ".识别结果：" + jsonArray.toString());
            // The result passes if any entry in "data" passes. An empty array or unparsable JSON
            // is judged as empty text.
            if (jsonArray.length() > 0) {
                for (int jj = 0; jj < jsonArray.length(); jj++) {
                    recResult = jsonArray.getJSONObject(jj).getString("text");
                    Logger.log(logTag2, "recText: " + recResult);
                    passed = isResultPassing(recResult, asrContent, asrNoContent);
                    if (passed) break;
                }
            } else {
                passed = isResultPassing("", asrContent, asrNoContent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            passed = isResultPassing("", asrContent, asrNoContent);
        }
        resultView.append("\n预期结果：" + asrContent + "\n预期禁止结果：" + asrNoContent);
        resultView.append("\n是否通过：" + (passed ? "通过" : "不通过") + "\n");
        return passed;
    }

    /**
     * For example, with pass "是对" and fail "不", the text "是的" passes because it holds "是", while
     * "不是" fails because it holds "不".
     */
    boolean isResultPassing(String rec, String pass, String fail) {
        // 识别结果为空时仅在无预期结果和禁止结果时通过；否则需部分匹配预期结果且不匹配禁止结果
        return (!TextUtils.isEmpty(rec) || TextUtils.isEmpty(pass) && TextUtils.isEmpty(fail))
                && (TextUtils.isEmpty(pass) || containsAnyChar(pass, rec))
                && (TextUtils.isEmpty(fail) || !containsAnyChar(fail, rec));
    }

    private boolean containsAnyChar(String text, String matchString) {
        boolean matched = false;
        // Checks one UTF-16 character of text at a time, so a single shared character is enough;
        // an empty text never matches.
        for (int i = 0; i < text.length(); i++) {
            if (matchString.contains(text.substring(i, i + 1))) {
                matched = true;
                break;
            }
        }
        return matched;
    }

    @Override
    public void onRecordStarted() {
        super.onRecordStarted();
        if (audioManaged) {
            SpeechRecognizer recognizerHolder = SpeechRecognizer.getInstance(this);
            recognizerHolder
                    .setLongMode(false)
                    .setListener(new SpeechRecognizer.RecognizerListener() {
                        @Override
                        public void onStart(String id) {

                        }

                        @Override
                        public void onResult(RecognizeResult result) {
                            // Only final results are checked, each against the next question in
                            // order, and nothing is checked after the first failure.
                            if (stillPassing && result.isFinish()) {
                                stillPassing = matchAsrResult(result.getResult(), asrResultIndex);
                                asrResultIndex++;
                            }
                        }

                        @Override
                        public void onError(String errorMessage) {
                            // A recognizer error releases the record settings and resources and
                            // shows the interruption dialog.
                            RecordSettings.getInstance().release(VideoRecordAIActi.this);
                            releaseResources();
                            showMessageDialog(R.string.kaihu_record_video_break);
                        }
                    });

            // The microphone is recorded separately to a PCM file in the audio directory, and
            // chunks reach the recognizer only while recognizing is true.
            File pcm = new File(VideoFileUtil.getAudioDir(this), "fdfas.pcm");
            AudioRecorder.getInstance().setPath(pcm.getPath())
                    .setListener(new AudioDataListener() {
                        @Override
                        public void onAudioData(byte[] data, int offset, int len) {
                            if (recognizing) {
                                recognizerHolder.writeAudio(data, false);
                            }
                        }
                    }).start(); // the video records no sound here: this is the track merged in
        }
    }
}

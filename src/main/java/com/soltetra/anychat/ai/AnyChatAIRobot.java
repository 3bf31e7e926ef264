/*
 * Drives one AI robot through AnyChatCoreSDK: the start, control and stop methods build JSON
 * commands carrying the robotid and a taskid, store any given callback in taskMap under that task
 * id, and hand the string to SDKControl(102, ...) through sendAIOrder or sendAIOrderNoTimeOut.
 * Replies enter through onAiAbilityResult, which looks up the callback by taskid and turns the
 * status and errorcode fields into prepare, result, finish and error events. A Handler timer keyed
 * by task id reports an error for tasks that stay silent too long. With AnyChatAI's tag flag on,
 * face-detect and ASR tasks also create and later update record tags, using taskTypeAndModeMap,
 * taskTagOptMap and asrResultMap.
 */
package com.soltetra.anychat.ai;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.record.recordtag.AnswerTagOpt;
import com.soltetra.anychat.record.recordtag.AnyChatRecordTag;
import com.soltetra.anychat.record.recordtag.FaceCheckTagOpt;
import com.soltetra.anychat.record.recordtag.FaceCompareTagOpt;
import com.soltetra.anychat.record.recordtag.TagOpt;
import com.soltetra.anychat.util.AnyChatImageUtils;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 创建智能机器人的类
 */
public class AnyChatAIRobot implements AnyChatAIEvent {
    /**
     * 机器人ID
     */
    private String robotId = null;
    /**
     * 机器人所属UserID
     */
    private Integer robotUserId = null;
    /**
     * 判断机器人对象是否存在
     */
    private boolean isAlive = false;
    /**
     * 机器人AIRobot自定义事件
     */
    private AnyChatAIEvent anyChatAIEvent;

    /**
     * 任务事件，Key是任务号，Value是对应的事件回调
     */
    private Map<String, AnyChatAIAbilityEvent> taskMap = new HashMap<>();
    /**
     * What-code put on every timeout message by both sendTimeOutMessage overloads; the handler
     * acts only on messages carrying this code.
     */
    private static final int TIME_OUT = 0x123;
    /**
     * 超时默认设置为30秒
     */
    private int timeOut = 30;
    /**
     * 每条超时任务所需的时间
     */
    private Map<String, Integer> timeOutRunningTaskMap = new HashMap<>();
    /**
     * 正在运行的任务种类及模式
     */
    private Map<String, Pair<Integer, Integer>> taskTypeAndModeMap = new HashMap<>();
    // 每个任务的打点参数
    private Map<String, TagOpt> taskTagOptMap = new HashMap<>();
    /**
     * asr识别结果
     */
    private Map<String, String> asrResultMap = new HashMap<>();
    /* 超时定时器 */
    public Handler timeOutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // The one-argument Handler constructor binds to the Looper of the thread that
            // constructs this robot, so timeouts run there; startFaceDetect posts its map writes
            // and its send to this handler so they run on that same thread.
            switch (message.what) {
                case TIME_OUT:
                    // Timeouts that fire while isAlive is false do nothing, so after destroyRobot
                    // or setAlive(false) no timeout errors reach callbacks.
                    if (isAlive()) {
                        String obj = (String) message.obj;
                        if (timeOutRunningTaskMap != null) {
                            // Key presence is the cancel signal: removeTimeOutRunningTask only
                            // deletes the key and leaves the delayed message queued, so a task
                            // that already got a result or finished is skipped here when its
                            // message arrives.
                            if (timeOutRunningTaskMap.containsKey(obj)) {
                                timeOutRunningTaskMap.remove(obj);
                                //判断任务是否存在
                                if (taskMap != null && !taskMap.isEmpty() && taskMap.containsKey(obj)) {
                                    AnyChatCoreSDK.SetSDKOptionString(135, "No Response Result,Task Time Out, taskId:" + obj);
                                    // Reports AnyChatResult(200009) to the task's callback and
                                    // then drops the callback, so any reply that arrives later for
                                    // this task finds no callback in onAiAbilityResult and is
                                    // ignored.
                                    taskMap.get(obj).onAIError(obj, new AnyChatResult(200009));
                                    taskMap.remove(obj);
                                }
                            }
                        }
                    }
                    break;
            }
            // Returning false lets the Handler fall through to its own handleMessage, which does
            // nothing for a plain Handler.
            return false;
        }
    });

    /**
     * 人脸识别任务模式日志
     *
     * @param afrMode
     */
    private void addAfrModeLog(int afrMode) {
        // Only modes 1, 2, 3, 4, 7, 8, 9 and 10 produce a log line; any other mode value logs
        // nothing.
        switch (afrMode) {
            case 1:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request ImageFaceDetect");
                break;
            case 2:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request StreamFaceDetect");
                break;
            case 3:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request ImageFaceCompare");
                break;
            case 4:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request StreamFaceCompare");
                break;
            case 7:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request ImageTwoPersonCompare");
                break;
            case 8:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request StreamTwoPersonCompare对");
                break;
            case 9:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request ImageFacePostureDetect");
                break;
            case 10:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request StreamFacePostureDetect");
                break;
        }
    }

    /**
     * 人脸识别鉴定打点
     *
     * @param aiAfrOpt
     * @param taskId
     */
    private void addAfrTagOpt(AIAfrOpt aiAfrOpt, String taskId) {
        // Requires both the tag flag and a type/mode entry for this task, so the entry must be
        // stored before this is called; startFaceDetect stores it on the handler thread just
        // before calling.
        if (AnyChatAI.getInstance().isTagFlag() && taskTypeAndModeMap.containsKey(taskId)) {
            Pair<Integer, Integer> pair = taskTypeAndModeMap.get(taskId);
            int type = pair.first;
            int mode = pair.second;
            AIAfrOpt.AfrTagOpt afrTagOpt = aiAfrOpt.getTagOpt();
            // No tag is created when the caller supplied no tag option.
            if (afrTagOpt == null) {
                return;
            }
            // Only face tasks, stored by startFaceDetect with type 4, create tags here: modes 1
            // and 2 make a face-check tag, modes 3, 4, 7 and 8 a face-compare tag, and modes 9 and
            // 10 none.
            if (type == 4) {
                if (mode == 1 || mode == 2) {
                    // 在框检测
                    FaceCheckTagOpt faceCheckTagOpt = new FaceCheckTagOpt();
                    faceCheckTagOpt.setTaskId(taskId);
                    faceCheckTagOpt.setUserData(afrTagOpt.getUserData());
                    // A null or empty title falls back to the built-in default title; any other
                    // title is passed through as given.
                    if (afrTagOpt.getTitle() == null || "".equals(afrTagOpt.getTitle())) {
                        faceCheckTagOpt.setTitle("在框检测");
                    } else {
                        faceCheckTagOpt.setTitle(afrTagOpt.getTitle());
                    }
                    faceCheckTagOpt.setEvent(afrTagOpt.getEvent());
                    faceCheckTagOpt.setExpectedFaceNum(afrTagOpt.getExpectedFaceNum());
                    faceCheckTagOpt.setUserData(afrTagOpt.getUserData());
                    AnyChatRecordTag.getInstance().addFaceCheckTag(faceCheckTagOpt);
                } else if (mode == 3 || mode == 7
                        || mode == 4 || mode == 8) {
                    FaceCompareTagOpt faceCompareTagOpt = new FaceCompareTagOpt();
                    faceCompareTagOpt.setTaskId(taskId);
                    if (afrTagOpt.getTitle() == null || "".equals(afrTagOpt.getTitle())) {
                        faceCompareTagOpt.setTitle("人脸比对");
                    } else {
                        faceCompareTagOpt.setTitle(afrTagOpt.getTitle());
                    }
                    faceCompareTagOpt.setUserData(afrTagOpt.getUserData());
                    // The pass score goes only into compare tags, while check tags carry the
                    // expected face count instead.
                    faceCompareTagOpt.setPassScore(afrTagOpt.getPassScore());
                    faceCompareTagOpt.setUserData(afrTagOpt.getUserData());
                    faceCompareTagOpt.setEvent(afrTagOpt.getEvent());
                    AnyChatRecordTag.getInstance().addFaceCompareTag(faceCompareTagOpt);
                }
            }
        }
    }

    /**
     * 智能抓拍模式日志
     *
     * @param mode
     */
    private void addAicModeLog(int mode) {
        // Modes other than 1 and 2 log nothing.
        switch (mode) {
            case 1:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request Aic FaceCapture");
                break;

            case 2:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request Aic FaceCompare");
                break;
        }
    }

    /**
     * 添加回答任务
     *
     * @param aiAsrOpt
     * @param taskId
     */
    private void addAnswerRecordTag(AIAsrOpt aiAsrOpt, String taskId) {
        // Only ASR tasks stored with type 1 and mode 2 get an answer tag; startASR and
        // startLiveCheckASR put that entry into taskTypeAndModeMap right before calling so this
        // check can pass.
        if (AnyChatAI.getInstance().isTagFlag() && taskTypeAndModeMap.containsKey(taskId)) {
            Pair<Integer, Integer> pair = taskTypeAndModeMap.get(taskId);
            int type = pair.first;
            int mode = pair.second;
            AIAsrOpt.AsrTagOpt asrTagOpt = aiAsrOpt.getTagOpt();
            if (asrTagOpt == null) {
                return;
            }
            if (type == 1 && mode == 2) {
                AnswerTagOpt answerTagOpt = new AnswerTagOpt();
                if (asrTagOpt.getTitle() == null || "".equals(asrTagOpt.getTitle())) {
                    asrTagOpt.setTitle("回答");
                } else {
                    asrTagOpt.setTitle(asrTagOpt.getTitle());
                }
                answerTagOpt.setUserData(asrTagOpt.getUserData());
                answerTagOpt.setTaskId(taskId);
                // The tag starts with an empty result; updateRecordTag collects the recognised
                // text per task in asrResultMap, and updateAsrRecordTag writes it into the tag
                // once the task finishes.
                answerTagOpt.setResult("");
                answerTagOpt.setCheckQuestion(asrTagOpt.getCheckQuestion());
                answerTagOpt.setExpectAnswer(asrTagOpt.getExpectAnswer());
                answerTagOpt.setUnExpectAnswer(asrTagOpt.getUnExpectAnswer());
                answerTagOpt.setEvent(asrTagOpt.getEvent());
                AnyChatRecordTag.getInstance().addAnswerTag(answerTagOpt);
            }
        }
    }

    /**
     * OCR类型日志
     *
     * @param ocrType OCR类型
     */
    private void addOcrTypeLog(int ocrType) {
        // Values outside 0 to 5 fall to default and log nothing.
        switch (ocrType) {
            case 0:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request Unknown Doc");
                break;
            case 1:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request Normal Doc");
                break;
            case 2:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request IdCardFront Doc");
                break;
            case 3:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request IdCardBack Doc");
                break;
            case 4:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request BankCard Doc");
                break;
            case 5:
                AnyChatCoreSDK.SetSDKOptionString(135, "Request BusinessLicense Doc");
                break;
            default:
                break;
        }
    }

    /**
     * 创建AIRobot
     *
     * @param anyChatAIEvent AIRobot自定义事件
     * @return AIRobot实体类
     */
    public static AnyChatAIRobot createRobot(AnyChatAIEvent anyChatAIEvent) {
        // The create command is sent before the callback is stored, and isAlive stays false; it
        // becomes true only through setAlive, so any command sent before that is refused by
        // sendAIOrder with error 200014.
        AnyChatAIRobot robot = new AnyChatAIRobot();
        robot.createRobot();
        robot.anyChatAIEvent = anyChatAIEvent;
        return robot;
    }

    /**
     * 创建AIRobot
     *
     * @param params         初始化参数
     * @param anyChatAIEvent AIRobot自定义事件
     * @return AIRobot实体类
     */
    public static AnyChatAIRobot createRobot(String params, AnyChatAIEvent anyChatAIEvent) {
        // Same as the one-argument factory, but params must be a JSON object string that becomes
        // the body of the create command; cmd and robotid are then written over any keys of the
        // same name in it.
        AnyChatAIRobot robot = new AnyChatAIRobot();
        robot.createRobot(params);
        robot.anyChatAIEvent = anyChatAIEvent;
        return robot;
    }

    private void isAliveTip() {
        // Only logs; it reports nothing to callbacks and does not stop the caller.
        if (!isAlive) {
            AnyChatCoreSDK.SetSDKOptionString(135, "Robot is offline");
        }
    }

    /**
     * AI能力事件回调
     *
     * @param aiAbilityEvent 自定义事件
     * @param jsonObjTemp    AI能力回调消息
     */
    private void onAiAbilityMessage(AnyChatAIAbilityEvent aiAbilityEvent, JSONObject jsonObjTemp) {
        // A reply for a task with no registered callback is dropped entirely, including its
        // record-tag update and timeout cleanup; the pending timer for it later finds no callback
        // and does nothing either.
        if (aiAbilityEvent == null) {
            return;
        }
        int status = jsonObjTemp.getInt("status");
        int errorCode = jsonObjTemp.getInt("errorcode");
        String taskId = jsonObjTemp.getString("taskid");
        // The status checks are separate ifs and errorcode is checked on its own, so one message
        // with status 2 and a non-zero errorcode yields both onAIResult and onAIError.
        if (status == 1) {
            aiAbilityEvent.onAIPrepare(taskId);
        }
        if (status == 2) {
            // The result field is read as a JSON string; when it parses, the callback gets the
            // parsed object, and when parsing throws, it gets the whole message instead. Either
            // way the trimmed raw string goes to the record tag.
            if (jsonObjTemp.has("result")) {
                String testJson = jsonObjTemp.getString("result");
                try {
                    JSONObject testObj = new JSONObject(testJson);
                    aiAbilityEvent.onAIResult(taskId, testObj);
                    updateRecordTag(taskId, testJson.trim());
                } catch (Exception e) {
                    aiAbilityEvent.onAIResult(taskId, jsonObjTemp);
                    updateRecordTag(taskId, testJson.trim());
                }
            } else {
                aiAbilityEvent.onAIResult(taskId, jsonObjTemp);
                updateRecordTag(taskId, jsonObjTemp.toString());
            }
            // A result cancels the timeout but keeps the callback, because further results and a
            // status-3 finish may still follow for the same task.
            removeTimeOutRunningTask(taskId);
        }
        if (status == 3) {
            // Finish order matters: the callback first, then the ASR tag update, which still needs
            // the task's type/mode entry, then removal of the callback so later messages for this
            // id are dropped.
            aiAbilityEvent.onAIFinish(taskId);
            /** 更新ASR打点 */
            updateAsrRecordTag(taskId);
            /** 如果任务完成则清除任务 */
            taskMap.remove(taskId);
            /** 超时定时器踢出该任务超时任务 **/
            removeTimeOutRunningTask(taskId);
        }
        /** AI任务过程中出现错误 */
        if (errorCode != 0) {
            // An error cancels the timeout but leaves the callback in taskMap, so a later finish
            // message for the same task still reaches it.
            aiAbilityEvent.onAIError(taskId, new AnyChatResult(errorCode));
            removeTimeOutRunningTask(taskId);
        }
    }

    /**
     * 存储自定义事件
     *
     * @param key         任务号
     * @param aiEventBase 自定义事件
     */
    private void putAbilityEvent(String key, AnyChatAIAbilityEvent aiEventBase) {
        // First registration wins: if the task id already has a callback, the new one is ignored,
        // so when pauseTTS or resumeTTS reuse a doTTS task id the doTTS callback stays in place. A
        // null callback is stored too, and then onAiAbilityMessage drops that task's replies.
        if (taskMap == null) {
            return;
        }
        if (!taskMap.containsKey(key)) {
            taskMap.put(key, aiEventBase);
        }
    }

    /**
     * 删除任务类型及模式
     *
     * @param taskId 任务号
     */
    private void removeAITypeAndModeTask(String taskId) {
        // Removing the entry switches off all further tag handling for the task, since every tag
        // method checks this map first.
        if (taskTypeAndModeMap != null) {
            if (taskTypeAndModeMap.containsKey(taskId)) {
                taskTypeAndModeMap.remove(taskId);
            }
        }
    }

    /**
     * 去除ASR识别结果中taskId对应信息
     *
     * @param taskId 任务号
     */
    private void removeAsrResult(String taskId) {
        // Called after the gathered ASR text has been written to the tag, so no text is left
        // behind under the task id.
        if (asrResultMap != null) {
            if (asrResultMap.containsKey(taskId)) {
                asrResultMap.remove(taskId);
            }
        }
    }

    /**
     * 将任务移出超时监控
     *
     * @param taskId 任务号
     */
    private void removeTimeOutRunningTask(String taskId) {
        // Only deletes the map key; the queued timeout message stays in the Handler and is skipped
        // when it fires because the key is gone.
        if (timeOutRunningTaskMap != null) {
            if (timeOutRunningTaskMap.containsKey(taskId)) {
                timeOutRunningTaskMap.remove(taskId);
            }
        }
    }

    /**
     * 日志中隐藏令牌与密钥
     *
     * @param param 指令参数
     * @return 可写入日志的参数
     */
    private static String maskSecrets(String param) {
        if (param == null) {
            return null;
        }
        // Replaces the value after a token or accesskeysecret key with ***, keeping key, quotes
        // and colon. The optional backslashes let it also match JSON serialized into a string
        // field, such as the APM content. Example: {"token":"abc"} becomes {"token":"***"}, and
        // \"accesskeysecret\":\"xyz\" inside a content string becomes \"accesskeysecret\":\"***\".
        // Nothing anchors the start of the key, so any key ending in token is masked too. Null
        // input returns null.
        return param.replaceAll("((?:token|accesskeysecret)\\\\?\"\\s*:\\s*\\\\?\")[^\"\\\\]*", "$1***");
    }

    /**
     * 发送AI指令
     *
     * @param taskId 当前任务id
     * @param sdkcontrol_string_value 传输字符串
     */
    private void sendAIOrder(String taskId, String sdkcontrol_string_value) {
        // An offline robot sends nothing and arms no timer; the task's callback, if any, gets
        // AnyChatResult(200014) at once and stays in taskMap.
        if (!isAlive) {
            if (taskMap != null && taskMap.get(taskId) != null) {
                taskMap.get(taskId).onAIError(taskId, new AnyChatResult(200014));
            }
            return;
        }
        isAliveTip();
        // Arms the default seconds timer unless the task already has one, so start methods that
        // armed a millisecond timer first keep theirs. Example: startASR arms 10000 ms, and this
        // call then finds the key and adds nothing.
        sendTimeOutMessage(taskId);
        AnyChatCoreSDK.SetSDKOptionString(135, "AI param ："+"---"+maskSecrets(sdkcontrol_string_value)+"---");
        // Only the log line gets the masked copy; the SDK receives the original string.
        AnyChatCoreSDK.getInstance(null).SDKControl(102, sdkcontrol_string_value);
    }

    /**
     * sendAIOrder的TimeOut忽略版
     * @param taskId                 任务
     * @param sdkcontrol_string_value 参数
     */
    private void sendAIOrderNoTimeOut(String taskId, String sdkcontrol_string_value) {
        // Same as sendAIOrder without the timer, so tasks sent this way (streaming TTS, TTS pause
        // and resume, and the Vh commands) never get the 200009 timeout error from this class.
        isAliveTip();
        if (!isAlive) {
            if (taskMap != null && taskMap.get(taskId) != null) {
                taskMap.get(taskId).onAIError(taskId, new AnyChatResult(200014));
            }
            return;
        }
        AnyChatCoreSDK.SetSDKOptionString(135, "AI param ："+"---"+maskSecrets(sdkcontrol_string_value)+"---");
        AnyChatCoreSDK.getInstance(null).SDKControl(102, sdkcontrol_string_value);
    }

    /**
     * 发送定时器信息，使用默认超时（秒）
     * @param str 任务号
     */
    private void sendTimeOutMessage(String str) {
        // Units are seconds: the default timeOut of 30 gives 30 * 1000 = 30000 ms. A task already
        // being watched is left alone, so the first timer armed for a task id sets its deadline.
        // The stored value is in seconds here but in milliseconds in the overload below.
        if (!timeOutRunningTaskMap.containsKey(str)) {
            Message msg = Message.obtain();
            msg.what = TIME_OUT;
            msg.obj = str;
            timeOutRunningTaskMap.put(str, timeOut);
            timeOutHandler.sendMessageDelayed(msg, timeOut * 1000);
        }
    }

    /**
     * 发送定时器信息
     * @param str         任务号
     * @param timeOutMs   超时时间，毫秒
     */
    private void sendTimeOutMessage(String str, int timeOutMs) {
        // Units are milliseconds, passed straight to sendMessageDelayed; the start methods that
        // call this default to 10000 ms when the option's timeout is 0.
        if (!timeOutRunningTaskMap.containsKey(str)) {
            Message msg = Message.obtain();
            msg.what = TIME_OUT;
            msg.obj = str;
            timeOutRunningTaskMap.put(str, timeOutMs);
            timeOutHandler.sendMessageDelayed(msg, timeOutMs);
        }
    }

    /**
     * 音视频处理json
     *
     * @param aiApmOpt APM参数
     * @return 音视频json
     */
    private JSONObject setAPMContent(AIApmOpt aiApmOpt) {
        // The file path and access key fields are added only when non-empty, while streamindex is
        // always put both at the top of content and inside strparam.
        JSONObject contentJsonObj = new JSONObject();
        String filepath = aiApmOpt.getFilepath();
        if (!TextUtils.isEmpty(filepath)) {
            contentJsonObj.put("filepath", filepath);
        }
        String accesskeyid = aiApmOpt.getAccessKeyId();
        if (!TextUtils.isEmpty(accesskeyid)) {
            contentJsonObj.put("accesskeyid", accesskeyid);
        }
        String accesskeysecret = aiApmOpt.getAccessKeySecret();
        if (!TextUtils.isEmpty(accesskeysecret)) {
            contentJsonObj.put("accesskeysecret", accesskeysecret);
        }
        contentJsonObj.put("streamindex", aiApmOpt.getStreamindex());
        // strparam is built as an object but stored as its serialized string, so the final command
        // nests JSON three levels deep as strings: command, then content, then strparam.
        JSONObject strparamJson = new JSONObject();
        strparamJson.put("streamindex", aiApmOpt.getStreamindex());
        //文字水印
        if (!TextUtils.isEmpty(aiApmOpt.getText())) {
            JSONObject textoverlayJson = new JSONObject();
            textoverlayJson.put("fontfile", aiApmOpt.getFontfile());
            textoverlayJson.put("alpha", aiApmOpt.getTextalpha());
            textoverlayJson.put("fontcolor", aiApmOpt.getFontcolor());
            textoverlayJson.put("fontsize", aiApmOpt.getFontsize());
            textoverlayJson.put("posx", aiApmOpt.getTextPosx());
            textoverlayJson.put("posy", aiApmOpt.getTextPosy());
            textoverlayJson.put("text", aiApmOpt.getText());
            textoverlayJson.put("useservertime", aiApmOpt.getUseservertime());
            strparamJson.put("textoverlay", textoverlayJson);
        }
        //图像水印
        if (!TextUtils.isEmpty(aiApmOpt.getImagepath())) {
            JSONObject watermarkJson = new JSONObject();
            watermarkJson.put("alpha", aiApmOpt.getPicalpha());
            watermarkJson.put("imagepath", aiApmOpt.getImagepath());
            watermarkJson.put("overlayimgheight", aiApmOpt.getOverlayimgheight());
            watermarkJson.put("overlayimgwidth", aiApmOpt.getOverlayimgwidth());
            watermarkJson.put("posx", aiApmOpt.getImgposx());
            watermarkJson.put("posy", aiApmOpt.getImgposy());
            strparamJson.put("watermark", watermarkJson);
        }
        contentJsonObj.put("strparam", strparamJson.toString());
        return contentJsonObj;
    }

    /**
     * 更新ASR打点
     *
     * @param taskId 任务号
     */
    private void updateAsrRecordTag(String taskId) {
        // Called on status 3. It writes the text gathered in asrResultMap into the answer tag and
        // then drops both the type/mode entry and the text; if no text was ever gathered, nothing
        // is updated and the type/mode entry stays.
        if (AnyChatAI.getInstance().isTagFlag() && taskTypeAndModeMap.containsKey(taskId)) {
            Pair<Integer, Integer> pair = taskTypeAndModeMap.get(taskId);
            int type = pair.first;
            int mode = pair.second;
            TagOpt tagOpt = taskTagOptMap.get(taskId);
            if (type == 1 && mode == 2) {
                if (asrResultMap.containsKey(taskId)) {
                    String dataResult = asrResultMap.get(taskId);
                    AnswerTagOpt answerTagOpt = new AnswerTagOpt();
                    answerTagOpt.setTaskId(taskId);
                    answerTagOpt.setResult(dataResult);
                    // taskTagOptMap holds whatever getTagOpt() returned when the task started, and
                    // it may be null, in which case no event is set.
                    if (tagOpt != null) {
                        answerTagOpt.setEvent(tagOpt.getEvent());
                    }
                    AnyChatRecordTag.getInstance().updateAnswerTag(answerTagOpt);
                    removeAITypeAndModeTask(taskId);
                    removeAsrResult(taskId);
                }
            }
        }
    }

    /**
     * 更新任务记录标签信息
     *
     * @param taskId     当前客户端的任务号
     * @param resultData 任务对应的结果
     */
    private void updateRecordTag(String taskId, String resultData) {
        // Called for every status-2 result. Face tasks update their tag on the first result and
        // then lose their type/mode entry, so later results for the same task no longer touch the
        // tag.
        if (AnyChatAI.getInstance().isTagFlag() && taskTypeAndModeMap.containsKey(taskId)) {
            Pair<Integer, Integer> pair = taskTypeAndModeMap.get(taskId);
            int type = pair.first;
            int mode = pair.second;
            TagOpt tagOpt = taskTagOptMap.get(taskId);
            if (type == 4) {
                if (mode == 1 || mode == 2) {
                    FaceCheckTagOpt faceCheckTagOpt = new FaceCheckTagOpt();
                    faceCheckTagOpt.setTaskId(taskId);
                    faceCheckTagOpt.setResult(resultData);
                    if (tagOpt != null) {
                        faceCheckTagOpt.setEvent(tagOpt.getEvent());
                    }
                    AnyChatRecordTag.getInstance().updateFaceCheckTag(faceCheckTagOpt);
                    removeAITypeAndModeTask(taskId);
                } else if (mode == 3 || mode == 7
                        || mode == 4 || mode == 8) {
                    FaceCompareTagOpt faceCompareTagOpt = new FaceCompareTagOpt();
                    faceCompareTagOpt.setTaskId(taskId);
                    faceCompareTagOpt.setResult(resultData);
                    if (tagOpt != null) {
                        faceCompareTagOpt.setEvent(tagOpt.getEvent());
                    }
                    AnyChatRecordTag.getInstance().updateFaceCompareTag(faceCompareTagOpt);
                    removeAITypeAndModeTask(taskId);
                }
            } else if (type == 1 && mode == 2) {
                // ASR text is appended in arrival order: results "ab" then "cd" leave "abcd" for
                // updateAsrRecordTag. ASR tasks in other modes, and types other than 1 and 4, are
                // not tagged.
                if (asrResultMap.containsKey(taskId)) {
                    String temp = asrResultMap.get(taskId);
                    temp = temp + resultData;
                    asrResultMap.put(taskId, temp);
                } else {
                    asrResultMap.put(taskId, resultData);
                }
            }
        }
    }

    public AnyChatAIEvent getAnyChatAIEvent() {
        return anyChatAIEvent;
    }

    /**
     * 获取机器人ID(UUID)
     *
     * @return ID
     */
    public String getRobotId() {
        // Set from GetSDKOptionString(29) when the robot is created, sent as robotid in every
        // command, and cleared to null by release.
        return robotId;
    }

    /**
     * 获取机器人自定义ID
     *
     * @return 自定义ID
     */
    public Integer getRobotUserId() {
        return robotUserId;
    }

    /**
     * 判断当前机器人是否活跃
     *
     * @return 是否活跃
     */
    public boolean isAlive() {
        return isAlive;
    }

    /**
     * AI能力事件回调
     *
     * @param jsonObjTemp AI能力回调事件
     */
    public void onAiAbilityResult(JSONObject jsonObjTemp) {
        // Replies are routed only by their taskid, so replies for task ids this robot never
        // registered, or has already removed, are ignored.
        if (taskMap == null) {
            return;
        }
        String taskId = jsonObjTemp.optString("taskid");
        AnyChatAIAbilityEvent aiAbilityEvent = taskMap.get(taskId);
        onAiAbilityMessage(aiAbilityEvent, jsonObjTemp);
    }

    @Override
    public void onRobotCreate(String robotid) {
        // Forwards to the event object given to createRobot.
        anyChatAIEvent.onRobotCreate(robotid);
    }

    @Override
    public void onRobotDestroy(String robotid) {
        anyChatAIEvent.onRobotDestroy(robotid);
    }

    /**
     * 暂停音视频处理
     *
     * @param taskId     任务ID
     * @param remoteUser 远程用户
     */
    public void pauseAPM(String taskId, int remoteUser) {
        // Registers no callback; replies reach the one stored by startAPM under the same task id.
        // Going through sendAIOrder, it arms a timer only if none is pending for the task.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 101);
        jsonObject.put("start", 1);
        jsonObject.put("taskid", taskId);
        //模式，1：推流模式，2：回放模式，3：直接输出路媒
        jsonObject.put("mode", 3);
        //控制指令，1：恢复，2：暂停，3：停止，4：查找，5：调整播放速度
        jsonObject.put("ctrlcode", 2);
        jsonObject.put("robotid", robotId);
        jsonObject.put("userid", remoteUser);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request pauseAPM");
        sendAIOrder(taskId, jsonObject.toString());
    }

    /**
     * 暂停TTS任务
     *
     * @param taskId
     * @param aiEventBase 自定义事件
     */
    public void pauseTTS(String taskId, AnyChatAITTSEvent aiEventBase) {
        // The given callback is stored only if the task id has none yet; the command goes out
        // without a timer, so pausing never ends in a timeout error.
        putAbilityEvent(taskId, aiEventBase);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 2);
        jsonObject.put("start", 1);
        jsonObject.put("mode", 2);
        jsonObject.put("ctrlcode", 2);
        jsonObject.put("robotid", robotId);
        jsonObject.put("content", "");
        jsonObject.put("taskid", taskId);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request PauseTTS");
        sendAIOrderNoTimeOut(taskId, jsonObject.toString());
    }

    /**
     * 播放任务
     *
     * @param taskId      任务号
     * @param remoteUser  远程用户
     */
    public void playAPM(String taskId, int remoteUser) {
        // Same command as pauseAPM except for ctrlcode 1, and it is also sent with a timer unless
        // one is pending.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 101);
        jsonObject.put("start", 1);
        jsonObject.put("taskid", taskId);
        //模式，1：推流模式，2：回放模式，3：直接输出路媒
        jsonObject.put("mode", 3);
        //控制指令，1：恢复，2：暂停，3：停止，4：查找，5：调整播放速度
        jsonObject.put("ctrlcode", 1);
        jsonObject.put("robotid", robotId);
        jsonObject.put("userid", remoteUser);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request playAPM");
        sendAIOrder(taskId, jsonObject.toString());
    }

    /**
     * 释放AnyChatAIRobot，自己创建的自己需要调用销毁
     */
    public void release() {
        // 重置所有值
        robotId = null;
        robotUserId = null;
        // With isAlive false, any later command reports 200014 to its callback instead of being
        // sent.
        isAlive = false;
        anyChatAIEvent = null;
        // Dropping all queued messages cancels every pending timeout, but taskMap and the other
        // task maps keep their entries.
        if (timeOutHandler != null) {
            timeOutHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 恢复TTS任务
     *
     * @param taskId       任务号
     * @param aiTtsBaseEvent TTS事件
     */
    public void resumeTTS(String taskId, AnyChatAITTSEvent aiTtsBaseEvent) {
        // 先存放事件回调
        putAbilityEvent(taskId, aiTtsBaseEvent);
        // Same command as pauseTTS except for ctrlcode 1; the callback again stays the one first
        // stored for the task id.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 2);
        jsonObject.put("start", 1);
        jsonObject.put("mode", 2);
        jsonObject.put("ctrlcode", 1);
        jsonObject.put("robotid", robotId);
        jsonObject.put("content", "");
        jsonObject.put("taskid", taskId);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request ResumeTTS");
        sendAIOrderNoTimeOut(taskId, jsonObject.toString());
    }

    /**
     * 查找任务
     *
     * @param taskId       任务号
     * @param remoteUser   远程用户
     * @param playtime     指定查找play时间
     */
    public void seekAPM(String taskId, int remoteUser, int playtime) {
        // The play time is wrapped in its own object and sent as a string in content, for example
        // playtime 12 becomes the content string {"playtime":12}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 101);
        jsonObject.put("start", 1);
        jsonObject.put("taskid", taskId);
        //模式，1：推流模式，2：回放模式，3：直接输出路媒
        jsonObject.put("mode", 3);
        //控制指令，1：恢复，2：暂停，3：停止，4：查找，5：调整播放速度
        jsonObject.put("ctrlcode", 4);
        jsonObject.put("robotid", robotId);
        jsonObject.put("userid", remoteUser);
        JSONObject contentJson = new JSONObject();
        contentJson.put("playtime", playtime);
        jsonObject.put("content", contentJson.toString());
        AnyChatCoreSDK.SetSDKOptionString(135, "Request seekAPM");
        sendAIOrder(taskId, jsonObject.toString());
    }

    public void setAlive(boolean alive) {
        // The only way in this class to make the robot alive; until it is called with true,
        // sendAIOrder refuses every command.
        isAlive = alive;
    }

    public void setRobotUserId(Integer robotUserId) {
        this.robotUserId = robotUserId;
    }

    /**
     * 设置默认超时时间。
     * 用于标准AnyChat AI接口定义的超时时间，若不设置，默认为30秒。开发者可按照服务器最差情况的情况的得到的结果设置对应超时
     * @param timeOut 时间，秒
     */
    public void setTimeOut(int timeOut) {
        // Takes seconds and affects only timers armed afterwards; messages already queued keep
        // their delay, and start methods that arm their own millisecond timer are not affected.
        this.timeOut = timeOut;
    }

    /**
     * 改变播放速度
     *
     * @param taskId       任务号
     * @param remoteUser   远程用户
     * @param playspeed    播放速度
     */
    public void speedAPM(String taskId, int remoteUser, int playspeed) {
        // Same shape as seekAPM with ctrlcode 5, the speed wrapped as the content string
        // {"playspeed":...}.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 101);
        jsonObject.put("start", 1);
        jsonObject.put("taskid", taskId);
        //模式，1：推流模式，2：回放模式，3：直接输出路媒
        jsonObject.put("mode", 3);
        //控制指令，1：恢复，2：暂停，3：停止，4：查找，5：调整播放速度
        jsonObject.put("ctrlcode", 5);
        jsonObject.put("robotid", robotId);
        jsonObject.put("userid", remoteUser);
        JSONObject contentJson = new JSONObject();
        contentJson.put("playspeed", playspeed);
        jsonObject.put("content", contentJson.toString());
        AnyChatCoreSDK.SetSDKOptionString(135, "Request speedAPM");
        sendAIOrder(taskId, jsonObject.toString());
    }

    /**
     * 开始音视频处理
     *
     * @param aiApmOpt       音视频处理参数
     * @param remoteUser     远程用户
     * @param aiApmBaseEvent 自定义事件
     * @return 任务号
     */
    public String startAPM(@NonNull AIApmOpt aiApmOpt, int remoteUser, AnyChatAITTSEvent aiApmBaseEvent) {
        // A fresh task id is taken on every call, and the callback is stored before sending so
        // that a reply to this command can find it.
        String taskid = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskid, aiApmBaseEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 101);
        jsonObject.put("start", 1);
        jsonObject.put("taskid", taskid);
        //控制指令，0：启动
        jsonObject.put("ctrlcode", 0);
        jsonObject.put("robotid", robotId);
        jsonObject.put("userid", remoteUser);
        jsonObject.put("filetype", aiApmOpt.getFiletype());
        //模式，未设置时为3
        int mode = aiApmOpt.getMode();
        // -1 means unset: mode -1 becomes 3, and any other value is sent unchanged.
        mode = mode == -1 ? 3 : mode;
        jsonObject.put("mode", mode);

        JSONObject apmContentJson = setAPMContent(aiApmOpt);
        int flags = aiApmOpt.getFlags();
        // flags -1 becomes 4; it is added to the content object after setAPMContent built it and
        // before content is serialized into the command.
        flags = flags == -1 ? 4 : flags;
        apmContentJson.put("flags", flags);
        jsonObject.put("content", apmContentJson.toString());
        AnyChatCoreSDK.SetSDKOptionString(135, "Request startAPM");
        sendAIOrder(taskid, jsonObject.toString());
        return taskid;
    }

    /**
     * 开始ASR服务
     *
     * @param aiAsrOpt       语音识别类
     * @param remoteUser   远程用户
     * @param aiEventBase 自定义事件
     * @return 任务号
     */
    public String startASR(AIAsrOpt aiAsrOpt, int remoteUser, AnyChatAIASREvent aiEventBase) {
        // A null option returns null without taking a task id, storing a callback or sending.
        if (aiAsrOpt == null) {
            return null;
        }
        String taskid = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskid, aiEventBase);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 1);
        jsonObject.put("start", 1);
        jsonObject.put("robotid", robotId);
        jsonObject.put("taskid", taskid);
        jsonObject.put("userid", remoteUser);

        // This local shadows the timeOut field: an option value of 0 means 10000 ms, any other
        // value is used in milliseconds both in the command and for the local timer, which is
        // armed before sendAIOrder so the default seconds timer is not used for this task.
        int timeOut = 10000;
        if (aiAsrOpt.getTimeOut() != 0) {
            timeOut = aiAsrOpt.getTimeOut();
        }
        jsonObject.put("timeout", timeOut);
        sendTimeOutMessage(taskid, timeOut);
        // asr识别模式
        jsonObject.put("mode", aiAsrOpt.getMode().mode);
        jsonObject.put("asrtype", aiAsrOpt.getType().type);
        jsonObject.put("symbol", aiAsrOpt.isSymbol() ? 1 : 0);
        jsonObject.put("flags", aiAsrOpt.isFlags() ? 1 : 0);
        jsonObject.put("content", aiAsrOpt.getContent());
        jsonObject.put("firm", aiAsrOpt.getFirm().firm);
        // 有效语音不小于silencetime毫秒，则判断为有声音
        jsonObject.put("silencetime", aiAsrOpt.getSilenceTime());
        // 每vadchecktime毫秒判断一次有无声音
        jsonObject.put("vadchecktime", aiAsrOpt.getVadCheckTime());
        // The service type, app id, token, ability and address are added only for the iFlytek
        // firm; the token is hidden in the log by maskSecrets.
        if (aiAsrOpt.getFirm().firm == AICommonOpt.BRAC_AI_FIRM.BRAC_AI_FIRM_IFLYTEK.firm) {
            jsonObject.put("svctype", aiAsrOpt.getSvcType().svcType);
            jsonObject.put("appid", aiAsrOpt.getAppId());
            jsonObject.put("token", aiAsrOpt.getToken());
            jsonObject.put("ability", aiAsrOpt.getAbility());
            jsonObject.put("aiaddrurl", aiAsrOpt.getAiAddrUrl());
        }
        // The type/mode entry and the tag option must be stored before addAnswerRecordTag, which
        // checks the entry, and before the send, so that results can be matched for tagging.
        taskTypeAndModeMap.put(taskid, new Pair<>(1, aiAsrOpt.getMode().mode));
        taskTagOptMap.put(taskid, aiAsrOpt.getTagOpt());
        addAnswerRecordTag(aiAsrOpt, taskid);
        AnyChatCoreSDK.SetSDKOptionString(135, "request ASR");
        sendAIOrder(taskid, jsonObject.toString());
        return taskid;
    }

    /**
     * 开启自动抓拍
     *
     * @param aiAicOpt     智能抓拍类
     * @param remoteUser   远程用户
     * @param aiasrBaseEvent 自定义AIAic事件
     * @return 任务号
     */
    public String startAutoPictureCapture(AIAicOpt aiAicOpt, int remoteUser, AnyChatAIAICEvent aiasrBaseEvent) {
        // A null option returns null without taking a task id. Mode 1 sends the x/y margins and
        // mode 2 the reference content and pass score; any other mode sends neither.
        if (aiAicOpt == null) {
            return null;
        }
        String taskid = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskid, aiasrBaseEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 100);
        jsonObject.put("start", 1);
        jsonObject.put("robotid", robotId);
        // aic模式 1：抓拍模式，2：人像比对模式
        jsonObject.put("mode", aiAicOpt.getMode());
        jsonObject.put("firm", aiAicOpt.getFirm().firm);
        if (aiAicOpt.getMode() == 1) {
            // xy轴相对于视像中心的偏移量
            jsonObject.put("xmargin", aiAicOpt.getxMargin());
            jsonObject.put("ymargin", aiAicOpt.getyMargin());
        } else if (aiAicOpt.getMode() == 2) {
            //人像比对里面需要的参考底照
            jsonObject.put("content", aiAicOpt.getContent());
            // 人像对比，通过的分数线
            jsonObject.put("comparescore", aiAicOpt.getCompareScore());
        }
        // 任务超时时间，毫秒
        int timeOut = 10000;
        // 0 means 10000 ms; the value goes both into the command and into the local millisecond
        // timer armed before sendAIOrder.
        if (aiAicOpt.getTimeOut() != 0) {
            timeOut = aiAicOpt.getTimeOut();
        }
        jsonObject.put("timeout", timeOut);
        sendTimeOutMessage(taskid, timeOut);
        // 智能抓拍类型
        jsonObject.put("type", aiAicOpt.getType());
        // 抓拍时间间隔，单位毫秒
        jsonObject.put("timeinterval", aiAicOpt.getTimeInterval());
        jsonObject.put("taskid", taskid);
        jsonObject.put("userid", remoteUser);
        sendAIOrder(taskid, jsonObject.toString());
        return taskid;
    }

    /**
     * 启动自定义能力
     *
     * @param jsonObject   自定义能力参数，需包含taskid
     * @param aiEventBase 自定义AIAbility事件
     * @return 任务号
     */
    public String startCustomAiAbility(JSONObject jsonObject, AnyChatAIAbilityEvent aiEventBase) {
        // The caller's object is changed in place: cmd, start and robotid overwrite keys of those
        // names. It must already carry taskid, otherwise null is returned and nothing is sent; the
        // callback is stored under that caller-chosen id, so reusing an id that still has a
        // callback keeps the old one.
        if (jsonObject == null) {
            return null;
        }
        //任务号
        if (!jsonObject.has("taskid")) {
            return null;
        }
        String taskId = jsonObject.optString("taskid");
        //1启动，0停止
        jsonObject.put("cmd", 4);
        jsonObject.put("start", 1);
        jsonObject.put("robotid", robotId);
        putAbilityEvent(taskId, aiEventBase);
        AnyChatCoreSDK.SetSDKOptionString(135, "start customAiAbility");
        sendAIOrder(taskId, jsonObject.toString());
        return taskId;

    }

    /**
     * 开启人脸采集
     *
     * @param remoteUser   远程用户
     * @param aiasrBaseEvent 自定义Aic事件
     * @return 任务号
     */
    public String startFaceCapture(int remoteUser, AnyChatAIAICEvent aiasrBaseEvent) {
        // Always mode 1 with no timeout option, so locally the task is watched by the default
        // seconds timer from sendAIOrder.
        String taskid = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskid, aiasrBaseEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 100);
        jsonObject.put("start", 1);
        jsonObject.put("robotid", robotId);
        //1：抓拍模式
        jsonObject.put("mode", 1);
        jsonObject.put("taskid", taskid);
        jsonObject.put("userid", remoteUser);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request AIC");
        sendAIOrder(taskid, jsonObject.toString());
        return taskid;
    }

    /**
     * 开启人脸检测，指定模式
     *
     * @param aiAfrOpt       AFR参数，为空时使用默认参数
     * @param remoteUser     远程用户
     * @param mode           人脸识别模式
     * @param aiafrBaseEvent 自定义AFR事件
     * @return 任务号
     */
    public String startFaceDetect(AIAfrOpt aiAfrOpt, int remoteUser, int mode, AnyChatAIAFREvent aiafrBaseEvent) {
        // A null option is replaced by a new default AIAfrOpt; a given option is changed in place,
        // because its mode is overwritten before delegating.
        if (aiAfrOpt == null) {
            aiAfrOpt = new AIAfrOpt();
        }
        aiAfrOpt.setMode(mode);
        return startFaceDetect(aiAfrOpt, remoteUser, aiafrBaseEvent);
    }

    /**
     * 开启LD服务
     *
     * @param remoteUser   远程用户
     * @param aiLdOpt        活体检测选项
     * @param aildBaseEvent 活体服务自定义事件
     * @return TASKID
     */
    public String startLD(AILdOpt aiLdOpt, int remoteUser, AnyChatAILDEvent aildBaseEvent) {
        // A null option returns null without taking a task id.
        if (aiLdOpt == null) {
            return null;
        }
        String taskid = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskid, aildBaseEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 11);
        jsonObject.put("start", 1);
        jsonObject.put("robotid", robotId);
        //活体检测模式
        jsonObject.put("mode", aiLdOpt.getMode());
        //调试模式
        jsonObject.put("debugmode", 1);
        jsonObject.put("firm", aiLdOpt.getFirm().firm);
        // The timeout goes only into the command, 0 becoming 10000; no millisecond timer is armed
        // here, so locally the task is watched by the default seconds timer from sendAIOrder.
        if (aiLdOpt.getTimeOut() == 0) {
            jsonObject.put("timeout", 10000);
        } else {
            jsonObject.put("timeout", aiLdOpt.getTimeOut());
        }
        // param is sent only when set.
        if (aiLdOpt.getParam() != null) {
            jsonObject.put("param", aiLdOpt.getParam());
        }
        jsonObject.put("timeinterval", aiLdOpt.getTimeInterval());
        jsonObject.put("taskid", taskid);
        jsonObject.put("userid", remoteUser);
        sendAIOrder(taskid, jsonObject.toString());
        return taskid;
    }

    /**
     * 开始实时活检检测
     *
     * @param aiasrBaseEvent 自定义事件
     * @param remoteUser   远程用户
     * @param aiAsrOpt       语音识别类
     * @return 任务号
     */
    public String startLiveCheckASR(AIAsrOpt aiAsrOpt, int remoteUser, AnyChatAIASREvent aiasrBaseEvent) {
        // Builds the same command as startASR plus moduletype 1, and stores type/mode, tag option
        // and timer in the same way.
        if (aiAsrOpt == null) {
            return null;
        }
        String taskid = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskid, aiasrBaseEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 1);
        jsonObject.put("start", 1);
        jsonObject.put("robotid", robotId);
        jsonObject.put("taskid", taskid);
        jsonObject.put("userid", remoteUser);
        int timeOut = 10000;
        if (aiAsrOpt.getTimeOut() != 0) {
            timeOut = aiAsrOpt.getTimeOut();
        }
        jsonObject.put("timeout", timeOut);
        sendTimeOutMessage(taskid, timeOut);
        // asr识别模式
        jsonObject.put("mode", aiAsrOpt.getMode().mode);
        jsonObject.put("asrtype", aiAsrOpt.getType().type);
        jsonObject.put("symbol", aiAsrOpt.isSymbol() ? 1 : 0);
        jsonObject.put("flags", aiAsrOpt.isFlags() ? 1 : 0);
        jsonObject.put("content", aiAsrOpt.getContent());
        jsonObject.put("firm", aiAsrOpt.getFirm().firm);
        // 有效语音不小于silencetime毫秒，则判断为有声音
        jsonObject.put("silencetime", aiAsrOpt.getSilenceTime());
        // 每vadchecktime毫秒判断一次有无声音
        jsonObject.put("vadchecktime", aiAsrOpt.getVadCheckTime());
        //模块类型
        jsonObject.put("moduletype", 1);
        if (aiAsrOpt.getFirm().firm == AICommonOpt.BRAC_AI_FIRM.BRAC_AI_FIRM_IFLYTEK.firm) {
            jsonObject.put("svctype", aiAsrOpt.getSvcType().svcType);
            jsonObject.put("appid", aiAsrOpt.getAppId());
            jsonObject.put("token", aiAsrOpt.getToken());
            jsonObject.put("ability", aiAsrOpt.getAbility());
            jsonObject.put("aiaddrurl", aiAsrOpt.getAiAddrUrl());
        }
        taskTypeAndModeMap.put(taskid, new Pair<>(1, aiAsrOpt.getMode().mode));
        taskTagOptMap.put(taskid, aiAsrOpt.getTagOpt());
        //打点相关
        addAnswerRecordTag(aiAsrOpt, taskid);
        AnyChatCoreSDK.SetSDKOptionString(135, "request LiveCheck ASR");
        sendAIOrder(taskid, jsonObject.toString());
        return taskid;
    }

    /**
     * 开始虚拟人任务
     *
     * @param aiEventBase 自定义事件
     * @return TASKID
     */
    public String startVh(AnyChatAITTSEvent aiEventBase) {
        // Each call takes a new task id, and stopVh takes yet another, so start and stop callbacks
        // are stored separately; neither command arms a timer.
        String taskId = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskId, aiEventBase);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 2);
        jsonObject.put("start", 1);
        jsonObject.put("mode", 2);
        jsonObject.put("ctrlcode", 101);
        jsonObject.put("robotid", robotId);
        jsonObject.put("content", "");
        jsonObject.put("taskid", taskId);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request startVh");
        sendAIOrderNoTimeOut(taskId, jsonObject.toString());
        return taskId;
    }

    /**
     * 停止音视频处理
     *
     * @param taskId       任务号
     * @param remoteUser   远程用户
     */
    public void stopAPM(String taskId, int remoteUser) {
        // Same shape as pauseAPM with ctrlcode 3; it does not remove the task's callback, which
        // stays until a finish message or a timeout.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 101);
        jsonObject.put("start", 1);
        jsonObject.put("taskid", taskId);
        //模式，1：推流模式，2：回放模式，3：直接输出路媒
        jsonObject.put("mode", 3);
        //控制指令，1：恢复，2：暂停，3：停止，4：查找，5：调整播放速度
        jsonObject.put("ctrlcode", 3);
        jsonObject.put("robotid", robotId);
        jsonObject.put("userid", remoteUser);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request stopAPM");
        sendAIOrder(taskId, jsonObject.toString());
    }

    /**
     * 停止ASR服务
     *
     * @param strTaskId 任务号
     */
    public void stopASR(String strTaskId) {
        // An offline robot returns silently here, without the 200014 callback that sendAIOrder
        // would give. No callback is stored; replies reach the one stored by startASR, and the
        // stop arms a default timer if the start's timer was already cleared.
        if (!isAlive()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 1);
        jsonObject.put("start", 0);
        jsonObject.put("robotid", robotId);
        jsonObject.put("taskid", strTaskId);
        sendAIOrder(strTaskId, jsonObject.toString());
    }

    /**
     * 停止自定义能力
     *
     * @param json 停止自定义能力json参数
     * @return 任务号
     */
    public String stopCustomAiAbility(JSONObject json) {
        // Same contract as startCustomAiAbility with start 0, but no callback is stored; replies
        // go to whatever callback the task id already has.
        if (json == null) {
            return null;
        }
        //任务号
        if (!json.has("taskid")) {
            return null;
        }
        String taskId = json.optString("taskid");
        //1启动，0停止
        json.put("cmd", 4);
        json.put("start", 0);
        json.put("robotid", robotId);
        AnyChatCoreSDK.SetSDKOptionString(135, "stop customAiAbility");
        sendAIOrder(taskId, json.toString());
        return taskId;
    }

    /**
     * 停止人脸抓拍
     *
     * @param strTaskId 任务号
     */
    public void stopFaceCapture(String strTaskId) {
        // Unlike stopASR this does not check isAlive itself, so on an offline robot the task's
        // callback gets 200014 through sendAIOrder.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 100);
        jsonObject.put("start", 0);
        jsonObject.put("robotid", robotId);
        //1：抓拍模式
        jsonObject.put("mode", 1);
        jsonObject.put("taskid", strTaskId);
        sendAIOrder(strTaskId, jsonObject.toString());
    }

    /**
     * 停止人像识别
     *
     * @param strTaskId 任务号
     */
    public void stopFaceDetect(String strTaskId) {
        // Sent without mode or userid; only the task id ties it to the running detection.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 4);
        jsonObject.put("start", 0);
        jsonObject.put("robotid", robotId);
        jsonObject.put("taskid", strTaskId);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request Stop AFR");
        sendAIOrder(strTaskId, jsonObject.toString());
    }

    /**
     * 停止实时活检检测
     *
     * @param strTaskId 任务号
     */
    public void stopLiveCheckASR(String strTaskId) {
        // Same as stopASR plus moduletype 1, matching the flag sent by startLiveCheckASR.
        if (!isAlive()) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 1);
        jsonObject.put("start", 0);
        jsonObject.put("robotid", robotId);
        jsonObject.put("taskid", strTaskId);
        jsonObject.put("moduletype", 1);
        AnyChatCoreSDK.SetSDKOptionString(135, "stopLiveCheckASR");
        sendAIOrder(strTaskId, jsonObject.toString());
    }

    /**
     * 停止虚拟人任务
     *
     * @param aiasrBaseEvent 自定义事件
     * @return TASKID
     */
    public String stopVh(AnyChatAITTSEvent aiasrBaseEvent) {
        // Takes a new task id rather than reusing the one from startVh, so the stored callback and
        // replies are tied to this stop command alone.
        String taskId = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskId, aiasrBaseEvent);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 2);
        jsonObject.put("start", 1);
        jsonObject.put("mode", 2);
        jsonObject.put("ctrlcode", 102);
        jsonObject.put("robotid", robotId);
        jsonObject.put("content", "");
        jsonObject.put("taskid", taskId);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request stopVh");
        sendAIOrderNoTimeOut(taskId, jsonObject.toString());
        return taskId;
    }


    /**
     * 创建机器人
     */
    private void createRobot() {
        // The robot id comes from the same GetSDKOptionString(29) call as task ids and is carried
        // in every later command.
        robotId = AnyChatCoreSDK.GetSDKOptionString(29);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request CreateRobot");
        JSONObject robotObj = new JSONObject();
        robotObj.put("cmd", 1);
        robotObj.put("robotid", robotId);
        // isAlive is not set here; it stays false until setAlive(true).
        AnyChatCoreSDK.getInstance(null).SDKControl(102, robotObj.toString());
    }

    /**
     * 销毁机器人
     */
    public void destroyRobot() {
        // Unlike release, robotId and the callback are kept; isAlive turns false, so further
        // commands are refused and queued timeouts are ignored when they fire.
        AnyChatCoreSDK.SetSDKOptionString(135, "Request DestroyRobot");
        JSONObject robotObj = new JSONObject();
        robotObj.put("cmd", 2);
        robotObj.put("robotid", robotId);
        AnyChatCoreSDK.getInstance(null).SDKControl(102, robotObj.toString());
        isAlive = false;
    }

    /**
     * 人脸检测能力
     *
     * @param aiAfrOpt                AFR参数
     * @param remoteUser            远程用户
     * @param aiafrBaseEvent        自定义AFR事件
     * @return taskId
     */
    public String startFaceDetect(final AIAfrOpt aiAfrOpt, final int remoteUser, AnyChatAIAFREvent aiafrBaseEvent) {
        // Returns null for a null option before taking a task id.
        if (aiAfrOpt == null) {
            return null;
        }
        final String afrTaskId = AnyChatCoreSDK.GetSDKOptionString(29);
        // The callback is stored on the calling thread before the worker starts, so it is in place
        // before the command can be sent.
        putAbilityEvent(afrTaskId, aiafrBaseEvent);
        // The payload, including Base64 images, is built on a new thread. This method returns the
        // taskId before the command is sent, and the map writes, the timer setup and the send
        // below are posted back to the thread of timeOutHandler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cmd", 4);
                jsonObject.put("aitype", 4);
                jsonObject.put("start", 1);
                jsonObject.put("robotid", robotId);
                jsonObject.put("firm", aiAfrOpt.getFirm().firm);
                if (aiAfrOpt != null) {
                    jsonObject.put("mode", aiAfrOpt.getMode());
                    // 视频流模式需要时间间隔与超时
                    if (aiAfrOpt.getMode() == 2 || aiAfrOpt.getMode() == 4
                            || aiAfrOpt.getMode() == 8 || aiAfrOpt.getMode() == 10) {
                        jsonObject.put("timeinterval", aiAfrOpt.getTimeInterval());
                        // 0 means 10000 ms, written both into the command and into the timer
                        // below.
                        int timeOut = 10000;
                        if (aiAfrOpt.getTimeOut() != 0) {
                            timeOut = aiAfrOpt.getTimeOut();
                        }
                        jsonObject.put("timeout", timeOut);
                        final int afrTimeOut = timeOut;
                        // This timer runnable is posted before the send runnable below and both go
                        // to the same handler queue, so it runs first and sendAIOrder's default
                        // seconds timer then finds the key and adds nothing; image modes get only
                        // that default timer.
                        timeOutHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                sendTimeOutMessage(afrTaskId, afrTimeOut);
                            }
                        });
                        jsonObject.put("type", aiAfrOpt.getType());
                        if (aiAfrOpt.isCaptureUnLimit()) {
                            jsonObject.put("captureunlimit", 1);
                        } else {
                            jsonObject.put("captureunlimit", 0);
                        }
                    }
                    if (aiAfrOpt.getImage1() != null) {
                        jsonObject.put("image1", AnyChatImageUtils.bitmapToBase64(aiAfrOpt.getImage1()));
                        // Logs the size in bytes and in whole megabytes: a 1920x1080 ARGB_8888
                        // bitmap has 8294400 bytes, and integer division gives 8294400 / 1024 /
                        // 1024 = 7.
                        AnyChatCoreSDK.SetSDKOptionString(135, "AFRImage1 Bitmap ByteCount: " + aiAfrOpt.getImage1().getByteCount() + "  " + aiAfrOpt.getImage1().getByteCount() / 1024 / 1024);
                    }
                    if (aiAfrOpt.getImage2() != null) {
                        jsonObject.put("image2", AnyChatImageUtils.bitmapToBase64(aiAfrOpt.getImage2()));
                        AnyChatCoreSDK.SetSDKOptionString(135, "AFRImage2 Bitmap ByteCount: " + aiAfrOpt.getImage2().getByteCount() + "  " + aiAfrOpt.getImage2().getByteCount() / 1024 / 1024);
                    }
                    // A third image is sent only in mode 7, under the key image.
                    if (aiAfrOpt.getMode() == 7 && aiAfrOpt.getImage3() != null) {
                        jsonObject.put("image", AnyChatImageUtils.bitmapToBase64(aiAfrOpt.getImage3()));
                        AnyChatCoreSDK.SetSDKOptionString(135, "AFRImage3 Bitmap ByteCount: " + aiAfrOpt.getImage3().getByteCount() + "  " + aiAfrOpt.getImage3().getByteCount() / 1024 / 1024);
                    }
                }
                jsonObject.put("filetype", 1);
                jsonObject.put("taskid", afrTaskId);
                jsonObject.put("userid", remoteUser);
                final String afrOrder = jsonObject.toString();
                timeOutHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Stored right before addAfrTagOpt, which needs the entry, and before the
                        // send, so the first status-2 result can update the tag.
                        taskTypeAndModeMap.put(afrTaskId, new Pair<>(4, aiAfrOpt.getMode()));
                        taskTagOptMap.put(afrTaskId, aiAfrOpt.getTagOpt());
                        addAfrTagOpt(aiAfrOpt, afrTaskId);
                        AnyChatCoreSDK.SetSDKOptionString(135, "Request AFR");
                        sendAIOrder(afrTaskId, afrOrder);
                    }
                });
            }
        }).start();
        return afrTaskId;
    }

    /**
     * 创建机器人
     *
     * @param params 初始化参数
     */
    private void createRobot(String params) {
        robotId = AnyChatCoreSDK.GetSDKOptionString(29);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request CreateRobot");
        // params must parse as a JSON object; the code then writes cmd and robotid into it.
        JSONObject robotObj = new JSONObject(params);
        robotObj.put("cmd", 1);
        robotObj.put("robotid", robotId);
        AnyChatCoreSDK.getInstance(null).SDKControl(102, robotObj.toString());
    }


    /**
     * 图像OCR识别
     *
     * @param bitmap bitmap图像
     * @param ocrType ocr模式
     * @param aiOcrBaseEvent AIOcr事件
     * @return taskId
     */
    public String doOcrImage(Bitmap bitmap, int ocrType, AnyChatAIOCREvent aiOcrBaseEvent) {
        // The bitmap is Base64-encoded on the calling thread, unlike startFaceDetect, which
        // encodes on a worker thread.
        final String taskId = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskId, aiOcrBaseEvent);
        JSONObject testImageObj = new JSONObject();
        testImageObj.put("cmd", 4);
        // 5-OCR模块
        testImageObj.put("aitype", 5);
        // 1-启动
        testImageObj.put("start", 1);
        testImageObj.put("robotid", robotId);
        // 任务id
        testImageObj.put("taskid", taskId);
        //0-识别意图不明 1-普通图片  2-身份证正面照  3-身份证背面照  4-银行卡照片  5-营业执照照片
        testImageObj.put("ocrtype", ocrType);
        // 测试模式，0：关闭
        testImageObj.put("testmode", 0);
        // testmode 0 and a fixed firm constant; doTestOcrImage sends the same command with
        // testmode 1.
        testImageObj.put("firm", AICommonOpt.BRAC_AI_FIRM.BRAC_AI_FIRM_ALIYUN.firm);
        addOcrTypeLog(ocrType);
        // Same size log as startFaceDetect: bytes, then whole megabytes by integer division.
        AnyChatCoreSDK.SetSDKOptionString(135, "OcrImage Bitmap ByteCount: " + bitmap.getByteCount() + "  " + bitmap.getByteCount() / 1024 / 1024);
        String content = AnyChatImageUtils.bitmapToBase64(bitmap);
        testImageObj.put("content", content);
        sendAIOrder(taskId, testImageObj.toString());
        return taskId;
    }

    /**
     * 文字转语音
     *
     * @param aiTtsOpt    TTS参数
     * @param aiEventBase 自定义TTS事件
     * @return taskId
     */
    public String doTTS(AITtsOpt aiTtsOpt, AnyChatAITTSEvent aiEventBase) {
        // A null option returns null without taking a task id.
        if (aiTtsOpt == null) {
            return null;
        }
        String taskId = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskId, aiEventBase);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        jsonObject.put("aitype", 2);
        jsonObject.put("start", 1);
        jsonObject.put("robotid", robotId);
        jsonObject.put("mode", aiTtsOpt.getMode().mode);
        jsonObject.put("ttstype", aiTtsOpt.getType().type);
        jsonObject.put("taskid", taskId);
        jsonObject.put("content", aiTtsOpt.getContent());
        jsonObject.put("firm", aiTtsOpt.getFirm().firm);
        jsonObject.put("speechrate", aiTtsOpt.getSpeechRate());
        jsonObject.put("longtxt", aiTtsOpt.getLongTxt());
        jsonObject.put("audioformat", aiTtsOpt.getAudioFormat());
        // The iFlytek service type, app id, token, address and ability are added only for that
        // firm; the token is masked in the log.
        if (aiTtsOpt.getFirm().firm == AICommonOpt.BRAC_AI_FIRM.BRAC_AI_FIRM_IFLYTEK.firm) {
            jsonObject.put("svctype", aiTtsOpt.getSvcType().svcType);
            jsonObject.put("appid", aiTtsOpt.getAppId());
            jsonObject.put("token", aiTtsOpt.getToken());
            jsonObject.put("aiaddrurl", aiTtsOpt.getAiAddrUrl());
            jsonObject.put("ability", aiTtsOpt.getAbility());
        }
        jsonObject.put("volume", aiTtsOpt.getVolume());
        // param is sent only when set.
        if (aiTtsOpt.getParam() != null) {
            jsonObject.put("param", aiTtsOpt.getParam());
        }
        AnyChatCoreSDK.SetSDKOptionString(135, "Request TTS");
        // 流模式不做超时监控
        if (aiTtsOpt.getMode().mode == 2) {
            sendAIOrderNoTimeOut(taskId, jsonObject.toString());
        } else {
            sendAIOrder(taskId, jsonObject.toString());
        }
        return taskId;
    }

    /**
     * sdk文字转语音
     *
     * @param content       需要转语音的内容
     * @param apitype       tts类型
     * @param mode          tts模式
     * @param aitbBaseEvent 自定义AI事件
     * @return taskId
     */
    public String doTTS(String content, int apitype, int mode, AnyChatAITTSEvent aitbBaseEvent) {
        // Sends only mode, type and content, with no firm, speech rate or volume; mode 2 goes
        // without a timer, any other mode with the default seconds timer.
        final String strTaskId = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(strTaskId, aitbBaseEvent);
        JSONObject testImageObj = new JSONObject();
        testImageObj.put("cmd", 4);
        //2-TTS语音合成模块
        testImageObj.put("aitype", 2);
        testImageObj.put("start", 1);
        //机器人实例名
        testImageObj.put("robotid", robotId);
        // tts模式
        testImageObj.put("mode", mode);
        // tts类型
        testImageObj.put("ttstype", apitype);
        //执行合成任务传进去的taskid
        testImageObj.put("taskid", strTaskId);
        //执行合成传进去的语句。
        testImageObj.put("content", content);
        AnyChatCoreSDK.SetSDKOptionString(135, "Request TTS");
        if (mode == 2) {
            sendAIOrderNoTimeOut(strTaskId, testImageObj.toString());
        } else {
            sendAIOrder(strTaskId, testImageObj.toString());
        }
        return strTaskId;
    }

    /**
     * 开启ASR服务，需要指定UserId识别音源
     *
     * @param remoteUser   用户ID
     * @param aiEventBase   自定义ASR事件
     * @return taskId
     */
    public String startASR(int remoteUser, AnyChatAIASREvent aiEventBase) {
        // The fixed 10000 goes only into the command; locally the task gets the default seconds
        // timer from sendAIOrder, 30 s unless setTimeOut changed it. No type/mode entry is stored,
        // so this task creates no record tags.
        String taskid = AnyChatCoreSDK.GetSDKOptionString(29);
        putAbilityEvent(taskid, aiEventBase);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("cmd", 4);
        // 1-ASR模块
        jsonObject.put("aitype", 1);
        // 1-启动
        jsonObject.put("start", 1);
        // 机器人名
        jsonObject.put("robotid", robotId);
        //任务id
        jsonObject.put("taskid", taskid);
        //需要识别的用户ID
        jsonObject.put("userid", remoteUser);
        //超时时间，以毫秒为单位
        jsonObject.put("timeout", 10000);
        AnyChatCoreSDK.SetSDKOptionString(135, "request ASR");
        sendAIOrder(taskid, jsonObject.toString());
        return taskid;

    }

    /**
     * 主动发起ai请求 一般用于调试与测试功能请求
     *
     * @param bitmap bitmap图像
     * @param ocrType ocr模式
     * @param aiasrBaseEvent AOcr自定义事件
     * @return taskId
     */
    public String doTestOcrImage(Bitmap bitmap, int ocrType, AnyChatAIOCREvent aiasrBaseEvent) {
        String taskId = AnyChatCoreSDK.GetSDKOptionString(29);
        // Uses put rather than putAbilityEvent, so it replaces any callback already stored under
        // this id; each call takes a fresh task id.
        taskMap.put(taskId, aiasrBaseEvent);
        JSONObject testImageObj = new JSONObject();
        testImageObj.put("cmd", 4);
        // 5-OCR模块
        testImageObj.put("aitype", 5);
        // 1-启动
        testImageObj.put("start", 1);
        //机器人实例名
        testImageObj.put("robotid", robotId);
        //执行识别任务传进去的taskid
        testImageObj.put("taskid", taskId);
        //0-识别意图不明 1-普通图片  2-身份证正面照  3-身份证背面照  4-银行卡照片  5-营业执照照片
        testImageObj.put("ocrtype", ocrType);
        //测试模式
        testImageObj.put("testmode", 1);

        testImageObj.put("firm", AICommonOpt.BRAC_AI_FIRM.BRAC_AI_FIRM_ALIYUN.firm);
        addOcrTypeLog(ocrType);
        String imgContent = AnyChatImageUtils.bitmapToBase64(bitmap);
        testImageObj.put("content", imgContent);
        sendAIOrder(taskId, testImageObj.toString());
        return taskId;
    }

}

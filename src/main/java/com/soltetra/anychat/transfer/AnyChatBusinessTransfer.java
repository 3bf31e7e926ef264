/*
 * Sends business requests through AnyChatCoreSDK and matches asynchronous responses to callbacks
 * by the requestId inside the request JSON. asyncTransfer stores the callback, queues a timeout
 * Node on AnyChatBusinessTimerTask and issues the SDK control call. OnAnyChatCoreSDKEvent parses a
 * response, marks its requestId successful for the timer and calls onSuccess. When the timer finds
 * a request expired without success, it posts message 1 to mHandler, which fails any callback
 * still waiting with 1000010. syncTransfer skips the callback and timer path and returns the SDK
 * result directly.
 */
package com.soltetra.anychat.transfer;

import android.os.Handler;
import android.os.Message;

import com.soltetra.anychat.AnyChatCoreSDK;
import com.soltetra.anychat.main.AnyChatJournal;
import com.soltetra.anychat.main.AnyChatResult;
import com.soltetra.anychat.util.AnyChatErrorMsg;
import com.soltetra.anychat.util.json.JSONObject;

import java.util.HashMap;

/**
 *  服务端转发数据接口
 */
public class AnyChatBusinessTransfer {
    private static AnyChatBusinessTransfer sInstance;
    // 结果回调事件集合
    private HashMap<String, BusinessTransferCallBack> mCallBacks = new HashMap<String, BusinessTransferCallBack>();
    // 超时时间（单位为秒）
    private int mTimeout = 10;
    // AnyChat
    private AnyChatCoreSDK mAnyChatCoreSDK;

    // 私有构造函数
    private AnyChatBusinessTransfer() {
        // Instance field initializers, including mTimeOutTask declared further down, run before
        // this constructor body, so the timer exists when startup is called.
        mAnyChatCoreSDK = AnyChatCoreSDK.getInstance(null);
        // 业务超时消息处理服务
        mTimeOutTask.startup();
    }

    public static AnyChatBusinessTransfer getInstance() {
        if (sInstance == null) {
            synchronized (AnyChatBusinessTransfer.class) {
                if (sInstance == null) {
                    sInstance = new AnyChatBusinessTransfer();
                }
            }
        }
        return sInstance;
    }

    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * calls getInstance. That thread must have a Looper, and timeout failures are delivered on it.
     */
    private Handler                   mHandler     = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String requestId = (String)msg.obj;
            switch (msg.what) {
                // Message 0 means success was seen before the timeout, and onSuccess has already
                // run, so nothing is left to do.
                case 0:
                    break;
                case 1:
                    // 业务请求超时
                        if (mCallBacks.containsKey(requestId)) {
                            AnyChatCoreSDK.SetSDKOptionString(135, "BusinessTransfer Request timed out without response, requestId:"+requestId);
                            mCallBacks.get(requestId).onFailure(new AnyChatResult(1000010, AnyChatErrorMsg.getErrorMsg(1000010)));
                            mCallBacks.remove(requestId);
                        }
                    break;
                default:
                    break;
            }
        }
    };

    private AnyChatBusinessTimerTask  mTimeOutTask = new AnyChatBusinessTimerTask();

    public void OnAnyChatCoreSDKEvent(int lParam, String jsonDatas) {
        AnyChatCoreSDK.SetSDKOptionString(135, "BusinessTransfer Response Data: "+jsonDatas);
        JSONObject jsonData = null;
        try {
            // If parsing throws, jsonData stays null, and the event ends after the exception text
            // is passed to the SDK.
            jsonData = new JSONObject(jsonDatas);
            if (!jsonData.has("requestId")) {
                AnyChatCoreSDK.SetSDKOptionString(135, "BusinessTransfer Response Data not has requestId");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnyChatCoreSDK.SetSDKOptionString(135, "BusinessTransfer Response Data Json Analysis Exception: "+e.fillInStackTrace());
        }
        
        if (jsonData != null) {
            String requestId = jsonData.optString("requestId");
            // optString gives an empty string for a missing id, so empty ids are ignored.
            if (requestId != null && !"".equals(requestId)) {
                // 超时处理
                mTimeOutTask.notifyResult(requestId, true);
                if (mCallBacks.containsKey(requestId)) {
                    mCallBacks.get(requestId).onSuccess(jsonData);
                    mCallBacks.remove(requestId);
                }
                return;
            }
        }        
    }
    
    public void asyncTransfer(String requestData, BusinessTransferCallBack callBack) {
        if (requestData == null || callBack == null) {
            return;
        }
        
        if (mAnyChatCoreSDK == null) {
            AnyChatJournal.error("mAnyChatCoreSDK = " + mAnyChatCoreSDK);
            return;
        }
        
        JSONObject data = new JSONObject(requestData);
        // Without requestId the callback fails at once with 1000011, and nothing is queued or
        // sent.
        if (!data.has("requestId")) {
            callBack.onFailure(new AnyChatResult(1000011, AnyChatErrorMsg.getErrorMsg(1000011)));
            AnyChatCoreSDK.SetSDKOptionString(135, "BusinessTransfer Request Data requestId = null");
            return;            
        }
        String requestId = data.getString("requestId");
        // A second request with the same requestId replaces the earlier callback in the map.
        mCallBacks.put(requestId, callBack);
        // 业务超时判断
        AnyChatBusinessTimerTask.Node node = new AnyChatBusinessTimerTask.Node();
        node.sendTime = System.currentTimeMillis();
        node.event = mCallBacks;
        // The timeout is read here, so a later setTimeout affects only later requests.
        node.timeStamp = mTimeout;
        node.flag = requestId;
        node.onResultEvent = new AnyChatBusinessTimerTask.ResultEvent() {
            public void handlerMethod(Boolean isSuccess) {
                Message message = mHandler.obtainMessage();
                if (isSuccess) {
                    message.what = 0;
                } else {
                    message.what = 1;
                }
                message.obj = requestId;
                // An uptime of 0 is already past, so the message is due at once on the handler's
                // thread rather than the timer thread.
                mHandler.sendMessageAtTime(message, 0);
            }
        };
        mTimeOutTask.addNode(node);
        
        JSONObject json = new JSONObject();
        // Differs from syncTransfer's payload only in sync 0 versus 1. The timeout is sent in
        // milliseconds, so the default 10 s becomes 10000.
        json.put("sync", 0);
        json.put("timeout", mTimeout*1000);
        json.put("datatype", 10000);
        json.put("strparam", requestData);
        String jsonStr = json.toString();
        AnyChatCoreSDK.SetSDKOptionString(135, "BusinessTransfer Request Data: "+jsonStr);
        mAnyChatCoreSDK.SDKControl(100, jsonStr);
    }
    
    public void cancelBusinessRequest() {
        // Shuts the timer down and starts a fresh one, so a later asyncTransfer still has a
        // running timeout queue.
        if (mCallBacks != null) {
            // With every callback gone, responses or timeouts for requests already sent find
            // nothing to call.
            mCallBacks.clear();
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mTimeOutTask != null) {
            mTimeOutTask.shutdown();
        }
        mTimeOutTask = new AnyChatBusinessTimerTask();
        mTimeOutTask.startup();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        // cancelBusinessRequest starts a fresh timer, and the next line shuts that one down.
        cancelBusinessRequest();
        mTimeOutTask.shutdown();
    }

    /**
     * 操作说明：设置事件通知超时时间
     * 功能说明：传入0时使用默认值10s
     *
     * @param timerStamp 超时时间 （单位 s）
     */
    public void setTimeout(int timerStamp) {
        // Zero falls back to the default of 10 seconds, and any other value, negative ones
        // included, is kept as given.
        mTimeout = timerStamp;
        if (timerStamp == 0) {
            mTimeout = 10;
        }
    }

    /**
     * 操作说明：同步发送业务转发数据到服务器对端，同时获取返回结果
     * 功能说明：由于与服务器交互，该方法会出现一定时间的阻塞等待
     * 注  意：为了避免阻塞主线程，切记不要在主线程中调用该方法
     *
     * @param   requestData 请求数据
     * @return String JSON字符串
     */
    public String syncTransfer(String requestData) {
        // Returns an empty string without calling the SDK when there is no request or no SDK
        // instance.
        if (requestData == null) {
            return "";
        }
        
        if (mAnyChatCoreSDK == null) {
            AnyChatJournal.error("mAnyChatCoreSDK = " + mAnyChatCoreSDK);
            return "";
        }
        
        JSONObject json = new JSONObject();
        json.put("sync", 1);
        json.put("timeout", mTimeout*1000);
        json.put("datatype", 10000);
        json.put("strparam", requestData);
        String jsonStr = json.toString();
        AnyChatCoreSDK.SetSDKOptionString(135, "BusinessSyncTransfer Request Data: "+jsonStr);
        // Returns the SDK's string unchanged. No requestId is required, and no callback or timer
        // is involved.
        return mAnyChatCoreSDK.SDKControl(100, jsonStr);
    }
}

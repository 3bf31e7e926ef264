/*
 * Routes JSON messages from the voice assistant's web page to native helpers and returns a string
 * result to the page. Callers get one shared instance through getInstance. Its constructor creates
 * the helpers, and init loads the saved speech settings and registers the JavaScript callback.
 * onReceiveMessage parses each message into a ReceiveMessage, switches on its operation, and
 * either hands the work to a helper or updates settings. The speech settings, the muted flag and
 * the stored configuration are shared state that later messages read and that is saved through
 * AssistantStorage and SharedPrefsHelper.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.WebView;

import com.tordabex.bean.ReceiveMessage;
import com.google.gson.Gson;
import com.evtanix.android.voiceassistant.ui.VASdkView;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class VoiceAssistantManager {
    public static final String TAG = "al";

    /**
     *  保存配置的key
     */
    static final String SP_NAME = "sp_name_voice_assistant_info";
    /**
     * Prepended to every key passed to saveConfig, so saveConfig("configuration", ...) writes the
     * key sp_key_voice_assistant_configuration in the SP_NAME store.
     */
    static final String SP_KEY_CONFIG_PREFIX = "sp_key_voice_assistant_";

    /**
     * Holds the speech settings passed to startSpeech. It stays null until loadVoiceSettings runs,
     * and voiceSetting messages merge into this same object in place.
     */
    public JSONObject voiceSettings = null;
    /**
     * Read once when the instance is built, with "true" as the default. Boolean.parseBoolean
     * yields true only for "true" in any letter case, so any other stored text gives false. Speech
     * is synthesized only while this is true, and switchSetting messages overwrite it.
     */
    public boolean muted = Boolean.parseBoolean(AssistantConfig.getConfigValue("configuration", "muted", "true"));

    public PictureUtils speechController; // 录音功能
    public ShareEditHelper commandHandler;
    public StockStatusBridge storageHelper;
    public ShakeSettings shakeSettings; // 摇一摇
    public LandscapeControl searchHelper;
    public JumpActionHandler jumpHandler; // 跳转
    public MammonSync syncStatus; // 同步

    /**
     * Volatile so the double-checked locking in getInstance hands a fully constructed object to
     * other threads.
     */
    public static volatile VoiceAssistantManager instance = null;
    private volatile boolean voiceAssistantMode;
    private volatile int playState;
    /**
     * Static, yet every constructor call reassigns it, so it refers to the HxURLIntent of the most
     * recently built manager.
     */
    public static HxURLIntent urlIntent = null;


    /**
     * The first check avoids locking once the instance exists. The second check, inside the lock,
     * stops two threads that both saw null from building two managers.
     */
    public static VoiceAssistantManager getInstance() {
         if (instance == null){
             synchronized (VoiceAssistantManager.class){
                 if (instance == null){
                     instance = new VoiceAssistantManager();
                 }
             }


         }
        return instance;
    }


    /**
     * Public, so callers can build more managers besides the shared one. searchHelper comes from
     * LandscapeControl's own getInstance instead of being created here.
     */
    public VoiceAssistantManager() {
        speechController = new PictureUtils();
        commandHandler = new ShareEditHelper();
        storageHelper = new StockStatusBridge();
        shakeSettings = new ShakeSettings();
        searchHelper = LandscapeControl.getInstance();
        jumpHandler = new JumpActionHandler();
        syncStatus = new MammonSync();

        urlIntent = new HxURLIntent();
    }

    /**
     * 保存配置
     *
     * @param key
     * @param value
     */
    public static void saveConfig(String key, String value) {
        SharedPrefsHelper.saveString(SP_NAME, SP_KEY_CONFIG_PREFIX + key, value);
    }

    /**
     *
     * @param operation  webview上传行为标识
     * @param content    上传数据
     * @return 给webview的json数据
     */
    public static JSONObject buildMessage(String operation, JSONObject content) {
        // The timestamp is the current time in epoch milliseconds. If a put throws JSONException,
        // the trace is printed and the partly filled object is still returned, so callers never
        // receive null.
        JSONObject result = new JSONObject();
        try {
            result.put("operation", operation);
            result.put("content", content);
            result.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return  result;
    }

    /**  初始化
     */
    public void init() {

        // Loads voiceSettings before the JavaScript callback is registered, so it is already set
        // unless the stored text fails to parse. Each init call registers a new AssistantCallback.
        loadVoiceSettings(); // 加载数据
        JsCallbackType.register(new AssistantCallback());
    }

    /** Called with the launcher once the voice assistant's bundle has started. */
    public void init(android.app.Activity hexin) {
        // The activity argument is not used; this overload only runs the no-argument init.
        init();
    }

    /**
     * 读取保存的语音设置
     */
    public final void loadVoiceSettings() {
        // Reads the JSON text under "@VAStorage:voiceSpeechSetting", the same key
        // handleVoiceConfig writes after merging a voiceSetting message.
        String itemString = AssistantStorage.getInstance(MiddlewareProxy.getCurrentActivity()).getItem("@VAStorage:voiceSpeechSetting");

        try {
            if (!TextUtils.isEmpty(itemString)) {
                voiceSettings = new JSONObject(itemString);
            }else{
                // An empty or missing value yields an empty object, so getVoiceType then returns
                // "".
                voiceSettings = new JSONObject();
            }
        } catch (JSONException e) {
            // If the stored text is not valid JSON, the trace is printed and voiceSettings keeps
            // its earlier value, which is null on the first load.
            e.printStackTrace();
        }
    }

    /**
     * 桥接入口 web端触发
     *
     * @param dataJson
     * @param webView
     * @return
     */
    public String onReceiveMessage(final JSONObject dataJson, final WebView webView) {
        Logger.debug(TAG, "onReceiveMessage: message = " + dataJson);
        String operation = "";
        String callbackResult = "";

        DebugLogger.getInstance().log(TAG, "onReceiveMessage message:" + dataJson);

        // ReceiveMessage ：接收数据
        ReceiveMessage receiveMessage = new Gson().fromJson(dataJson.toString(), ReceiveMessage.class);
        // Gson maps the message onto ReceiveMessage here, while handleVoiceConfig also reads the
        // raw dataJson for the same message.
        operation = receiveMessage.getOperation();
        ReceiveMessage.ContentBean contentBean = receiveMessage.getContent();

        // Operations that return data assign callbackResult. All others, and any operation not
        // listed, leave it as "", which is what the page receives. For example, a getSecToken
        // message returns the token string, while a jump message returns "".
        switch (operation) {
            // 录音
            case "startRecognize":
                speechController.startWithView(webView);
                break;
            case "voice": // 语音播报 / 停止
                String voiceType = contentBean.getType();
                // Missing data gives a null text, which the isEmpty check below treats like an
                // empty string, so nothing is spoken.
                String voiceText = contentBean.getData() != null ? contentBean.getData().getText() : null;
                if (voiceType.equals("speak")) {
                    // Speech runs only while muted is true and only for non-empty text. With muted
                    // true and text "hello", the code calls startSpeech("hello", voiceSettings);
                    // with muted false, the text is dropped without notice.
                    if (muted) { // 在静音开关打开的前提下
                        if (!TextUtils.isEmpty(voiceText)) { // 语音不为空
                            // 语音合成
                            speechController.startSpeech(voiceText, voiceSettings);
                        }
                    }
                } else if (voiceType.equals("stopSpeak")) { // 停止
                    speechController.stopSpeech();
                }
                break;
            case "getSecToken": // 用户token
                callbackResult = SecureHelper.getSecToken();
                break;
            case "decryptClipher": // 解密
                callbackResult = SecureHelper.decryptCipher(contentBean);
                break;
            case "webviewPostFlag":
                String type = contentBean.getType();
                // Only the "halfVoiceAssist" type with a data object and a non-empty query reaches
                // searchHelper; other types are ignored.
                if (type.equals("halfVoiceAssist") && contentBean.getData() != null) {
                    String query = contentBean.getData().getQuery();
                    if (!TextUtils.isEmpty(query)) {
                        searchHelper.handleQuery(query);
                    }
                }
                break;
            // 跳转界面处理
            case "voiceImgUploadAction":
                jumpHandler.uploadVoiceImage(contentBean);
                break;
            case "jump":
                jumpHandler.jump(contentBean);
                break;
            case "shareUrl":
                jumpHandler.shareUrl(contentBean);
                break;
            case "VARobotShareAction":
                jumpHandler.robotShare(contentBean);
                break;
            case "smartOrder":
                callbackResult = jumpHandler.smartOrder(contentBean);
                break;
            case "uploadImg": // 文件上传
                jumpHandler.uploadImage();
                break;

            // 设置
            case "handleDisturbEvent":
                handleSettingAction(contentBean);
                break;
            case "voiceConfigSettingAction":
                handleVoiceConfig(contentBean, dataJson);
                break;
            case "signProcess": // 签名处理
                callbackResult = syncStatus.checkAndSync();
                break;
            case "getIsUpload": // 判断是否可以上传
                callbackResult = syncStatus.getUploadStatus();
                break;
            case "getSyncTime": // 获取更新时间
                callbackResult = syncStatus.getSyncTime();
                break;
            case "getAgreementStatus": // 获取用户协议状态
                callbackResult = syncStatus.getAgreementStatus();
                break;

            case "saveNickname": // 保存昵称
                String nickName = contentBean.getNickName();
                PhoneNumberStore.INSTANCE.setNickname(nickName);
                break;
        }

        return callbackResult;
    }

    /**
     *  开关
     * @param contentBean
     */
    public final void handleSettingAction(ReceiveMessage.ContentBean contentBean) {
        String action = contentBean.getAction();
        // A raw Map whose keys depend on the action. openTimePicker adds settingType, hour and
        // minute, setDisturbSwitch adds disturbSwitch, and any other action is passed on with only
        // the action key.
        Map params = new HashMap<>();
        params.put("action", action);
        // action="openTimePicker"  设置免打扰（取消 确定）
        if ("openTimePicker".equals(action)) {
            params.put("settingType", contentBean.getSettingType());
            params.put("hour", contentBean.getHour());
            params.put("minute", contentBean.getMinute());
        } else if ("setDisturbSwitch".equals(action)) { // true 开 false 关
            params.put("disturbSwitch", contentBean.getDisturbSwitch());
        }
        // The first argument is passed as null, and the current activity supplies the context.
        DisturbSettingManager.getInstance().handleAction(null, MiddlewareProxy.getCurrentActivity(), params);
    }

    /**
     *  开关操作
     * @param contentBean
     * @param dataJson
     */
    public final void handleVoiceConfig(ReceiveMessage.ContentBean contentBean, JSONObject dataJson) {
        // The type comes from the parsed bean, but the data object is taken from the raw dataJson
        // so it can be merged key by key. A message without content or content.data returns before
        // any setting changes.
        String type = contentBean.getType();
        JSONObject content = dataJson.optJSONObject("content");
        if (content == null) {
            return;
        }

        JSONObject data = content.optJSONObject("data");
        if (data == null) {
            return;
        }
        switch (type) {
            case "zntgSwitch":
                if (data.has("switch")) {
                    // Only the exact string "1" means shown, and the stored flag is its inverse.
                    // Switch "1" saves false under sp_key_zntg_config_add_stack and enables zntg,
                    // while "0" saves true and disables it. A message without a switch key changes
                    // nothing.
                    boolean isShow= "1".equals(data.optString("switch"));
                    SharedPrefsHelper.saveBoolean(DeviceUtils.getContext(), "_sp_zntg_config", "sp_key_zntg_config_add_stack", !isShow);
                    ZntgManager.getInstance().setZntgEnabled(isShow);
                }
                break;
            case "voiceSetting": // 语音设置
                // Each key in data overwrites the same key in voiceSettings, and then the whole
                // merged object is saved, so keys the page did not send are kept.
                mergeJson(voiceSettings, data);
                AssistantStorage.getInstance(MiddlewareProxy.getCurrentActivity()).setItem("@VAStorage:voiceSpeechSetting", voiceSettings.toString());
                break;
            case "switchSetting": // 开关添加逻辑
                boolean tmpMuted;
                if (data.has("muted")) { // 全局静音开关
                    tmpMuted = data.optBoolean("muted");
                    // Speech is stopped only when muted changes from true to false, since speaking
                    // requires muted to be true.
                    if (muted && !tmpMuted) {
                        speechController.stopSpeech(); // 停止合成语音
                    }
                    muted = data.optBoolean("muted"); // 赋值
                }
                if (data.has("shakeable")) {
                    shakeSettings.setShakeable(data.optBoolean("shakeable"));
                }
                // The configuration is saved even when data holds neither muted nor shakeable,
                // because every key of data is merged into it.
                String configuration = AssistantConfig.getConfig("configuration");
                try {
                    String content2;
                    // With no stored configuration, data itself becomes the saved text. Otherwise
                    // data is merged over the stored value: stored
                    // {"muted":true,"shakeable":false} plus data {"muted":false} saves
                    // {"muted":false,"shakeable":false}.
                    if  (TextUtils.isEmpty(configuration)) {
                        content2 = data.toString();
                    } else {
                        JSONObject jsonObject = new JSONObject(configuration);
                        mergeJson(jsonObject, data);
                        content2  = jsonObject.toString();
                    }
                    saveConfig("configuration", content2);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shallow merge: each top-level key of data replaces the one in config, nested objects are
     * replaced whole, and config itself is changed and returned. Data {"a":{"x":1}} over config
     * {"a":{"y":2},"b":3} gives {"a":{"x":1},"b":3}.
     */
    public static JSONObject mergeJson(JSONObject config, JSONObject data) {
        try {
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()){
                String key = iterator.next();
                config.put(key, data.opt(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return config;
    }

    /**
     *  web 端处理
     * @param eventData
     * @param type
     */
    public void sendEventToWebView (JSONObject eventData, int type) {
        // When SessionManager holds no SDK view, the event is logged and then dropped without
        // error.
        VASdkView vASdkView = SessionManager.getInstance().getSdkView();
        Logger.debug(TAG, "sendEventToWebView: eventData = " + eventData + " pageType = " + type);
        if (vASdkView != null) {
            vASdkView.sendEventToWebView(eventData, type);
        }
    }


    /**
     * 切换页面
     *
     * @param targetStack
     * @param id
     * @param arg
     * @param finishThis
     */
    public void switchPage(int targetStack, String id, String arg, boolean finishThis) {
        // As with sendEventToWebView, nothing happens when SessionManager holds no SDK view.
        VASdkView vASdkView = SessionManager.getInstance().getSdkView();
        if (vASdkView != null) {
            vASdkView.switchPage(targetStack, id, arg, finishThis);
        }
    }


    /** True while the floating player speaks for the voice assistant rather than reading news. */
    public boolean isVoiceAssistantMode() {
        return voiceAssistantMode;
    }

    /** The chosen voice ("girlVoice", "womanVoice", "boyVoice", "manVoice") of the speech settings; "" when none. */
    public String getVoiceType() {
        return voiceSettings != null ? voiceSettings.optString("voiceType", "") : "";
    }

    /** The assistant's speech state: 1 speaking, 0 not. */
    public int getPlayState() {
        return playState;
    }

    public ShakeSettings getShakeSettings() {
        return shakeSettings;
    }

    /**
     * Returns the shared LandscapeControl instance that the constructor assigned.
     */
    public LandscapeControl getSearchHelper() {
        return searchHelper;
    }


    public ShareEditHelper getCommandHandler() {
        return commandHandler;
    }

    public StockStatusBridge getStorageHelper() {
        return storageHelper;
    }

    public PictureUtils getSpeechController() {
        return speechController;
    }


}

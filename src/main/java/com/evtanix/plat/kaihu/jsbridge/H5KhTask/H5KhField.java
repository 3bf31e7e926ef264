/*
 * Holds the string keys, action names and numeric codes that the bridge tasks and the web page use
 * to read requests and build JSON replies. A request is matched by comparing its action value
 * against the ATN_ names, and its arguments are read from the object under PARAM. Replies put
 * their results under the same keys. Each value is part of the contract with the page, so changing
 * one here requires the same change on the page.
 */
package com.evtanix.plat.kaihu.jsbridge.H5KhTask;

/**
 * 开户H5通道名称
 */
public class H5KhField {

    /**
     * Reply key that names the action being answered; video recording replies set it to
     * VIDEO_RECORD and live detection replies to LIVE_DETECTION.
     */
    public static final String ACTION = "action";

    /**
     * Requests and replies both nest their arguments under this key. Tasks read it with
     * getJSONObject, which throws when the key is absent, or with optJSONObject, which returns
     * null.
     */
    public static final String PARAM = "param";

    public static final String REQID = "reqId";

    public static final String RSPID = "rspId";

    public static final String DATA = "data";

    /**
     * Reply key that holds the generated PKCS#10 request string.
     */
    public static final String PKCS10 = "pkcs10";

    /**
     * Request key for the certificate text passed to install, read together with userId.
     */
    public static final String P7CERT = "p7cert";

    /**
     * Reply key for the signature string, present only when signing succeeded.
     */
    public static final String CERT_SIGN = "certSign";

    public static final String TYPE = "type";

    /**
     * The back-key task uses this key both to read the key type from the request and to echo it in
     * the reply when back is pressed.
     */
    public static final String KEY = "key";

    public static final String MOBILE_TEL = "mobileTel";
    public static final String EXPECT_ANSWER = "expectAnswer";
    public static final String IMG_DATA = "imgData";
    public static final String IMG_NAME = "imgName";
    public static final String IMG_TYPE = "imgType";

    /**
     * Reply keys for the recorded video's path and thumbnail path; both are null after a failed or
     * denied recording.
     */
    public static final String VIDEO_DATA = "videoData";
    public static final String VIDEO_THUMBNAIL = "videoThumbnail";
    public static final String ATN_VIDEO_WAITING_TIME = "video_waiting_time";//开启排队倒计时的消息


    public static final String STEP = "step";
    public static final String CONTENT = "content";
    public static final String CLIENT_ID = "clientId";
    public static final String CHANNEL_ID = "channelId";
    public static final String CHANNEL_NAME = "channelName";
    public static final String NETWORK_TYPE = "networkType";
    public static final String ANYCHAT_RSP = "anychatRsp";
    public static final String VIDEO_RESULT = "videoResult";

    /**
     * Holds the numeric result of certificate install or signing, using the int codes defined
     * further down.
     */
    public static final String FLAG = "flag";
    /**
     * Request key for the text passed unchanged to the certificate sign call; nothing here
     * computes a digest from it.
     */
    public static final String MD5 = "md5";
    public static final String IS_ATTACHED_SIGN = "isAttachedSign";

    public static final String ANYCHAT_IP = "anychatIp";
    public static final String ANYCHAT_PORT = "anychatPort";
    public static final String ROOM_ID = "roomId";
    public static final String ROOM_NAME = "roomName";
    public static final String ROOM_PWD = "roomPwd";
    public static final String LOGIN_NAME = "loginName";
    public static final String LOGIN_PWD = "loginPwd";
    public static final String TG_ID = "tgId";
    public static final String TG_NAME = "tgName";
    public static final String TG_YYBID = "tgYybId";
    public static final String ATN_GET_TG_INFO = "getTgInfo";
    public static final String PKG_BROWSER = "browser";
    public static final String PACKAGE_NAME = "packageName";
    public static final String ADDR = "addr";
    /**
     * Also used as the card number key in bank card scan replies.
     */
    public static final String NUMBER = "number";
    public static final String CITY = "city";
    public static final String ID_CARD = "idcard";
    public static final String OUT_DATE = "outDate";
    public static final String INIT_DATE = "initDate";
    public static final String IS_END_DATE = "isEndDate";

    public static final String SHOW = "show";
    public static final String DIRECTION = "direction";
    public static final String TEL_NO = "telNo";
    public static final String QRCODE_ID = "qrcodeId";

    public static final String MEDIA_URL = "mediaUrl";
    public static final String LOG = "log";
    public static final String ATN_GET_NETWORK_TYPE = "getNetworkType";
    public static final String ATN_GET_MAC_ADDRESS = "getMacAddress";
    public static final String ATN_GET_IP_ADDRESS = "getIpAddress";
    public static final String PROVINCE = "province";
    public static final String CUSTOMER = "customerName";
    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ERROR_INFO = "errorInfo";
    public static final String ERROR_NO = "errorNo";
    public static final String CHANNEL_KEY = "channelKey";
    public static final String IP_ADDRESS = "ipAddress";
    public static final String MAC_ADDRESS = "macAddress";
    public static final String ATN_GET_LOCATION = "getLocation";// 获取地理位置信息
    public static final String ATN_GET_USER_ID = "getUserId";
    // ANDROID端的错误码字段
    public static final String COMMON_ERR_NOT_SUPPORT = "-1000";

    public static final String ERR_LOCATE_NETWORK = "-10"; // 网络错误
    public static final String ERR_LOCATE_PERMISSION = "-11"; // app无授权
    public static final String ERR_LOCATE_OTHER = "-12"; // 其他错误

    // client端动作指令
    public static final String ATN_GET_PHONE_NUM = "getPhoneNum";
    public static final String ATN_GET_PHONE_ACCESSTOKEN = "getPhoneAccessToken";
    public static final String ATN_TAKE_PHOTO = "takePhoto";
    public static final String ATN_PUSH_PN = "pushPN";
    public static final String ATN_OPEN_NEW_HTML = "openNewHtml";// 打开新页面
    public static final String ATN_UPDATEINFO = "updateInfo";
    public static final String ATN_RECORD_H5LOG = "recordH5Log"; // 记录H5日志通道
    public static final String ATN_COPY = "copy"; // 字符串复制
    public static final String ATN_SHOW_PRIVACY_ALERT = "showPrivacyAlert";//显示隐私协议提示
    public static final String ATN_REGISTER_KEY_PRESSED = "registerKeyPressed";//注册重写返回键
    public static final String ATN_EXIT_KAIHU = "exitKaihu";//退出webview页面通道
    public static final String ATN_HIDE_BROKRE_DIALOG = "hideLoadingPage"; //关闭browser页面等待图
    public static final String ATN_SHOW_DATE_PICK = "showDatePick"; //日期选择控件
    public static final String ATN_CUSTOMER_SERVICE = "customerService"; //视频对接
    public static final String ATN_JUMP_APP = "jumpApp"; //调取第三方应用
    public static final String ATN_VIDEO_WITNESS = "videoWitness"; //视频见证
    public static final String ATN_GET_CHANNEL_INFO = "getChannelInfo"; //获取渠道信息
    public static final String ATN_KEYBOARD = "keyboard"; // 监听键盘隐藏事件
    public static final String ATN_PICK_ALBUM = "pickAlbum"; // 获取相册图片
    public static final String ATN_SAVE_IMAGE = "saveImage"; // 保存图片
    public static final String ATN_BANK_OCR = "card_local_ocr";
    public static final String ATN_GET_CLIENT_ENV = "getClientEnv";//h5通知client当前环境
    public static final String ATN_STEP_SYNC = "stepSync";
    public static final String ATN_CALL_TEL = "callTel"; // h5打开电话拨号
    //视频见证相关
    public static final String IS_DEBUG = "isDebug";
    public static final String IS_SDK = "isSdk";
    public static final String EXTRA_INFO = "extraInfo";
    /**
     * Used both by certificate requests and by the user id reply, where it carries whatever value
     * arrived with message 3086.
     */
    public static final String USER_ID = "userId";
    public static final String BELONGS = "belongs";
    public static final String QUERY_AUTHORIZATION = "queryAuthorization";
    public static final String EXTERNAL_DATA_CHANNEL = "externalDataChannel";
    /**
     * 人脸比对结果
     */
    public static final String G_MATCHRATE = "gMatchRate";
    /**
     * 数字证书
     */
    public static final String ATN_CERT_INSTALL = "certInstall";
    public static final String ATN_IS_CERT_INSTALL = "isCertInstall";
    public static final String ATN_SIGN_CERT = "signCert";
    public static final String ATN_CREATE_PKCS10 = "createPKCS10";
    /**
     * Install and sign codes overlap (0 for success, 1 for failure), so a flag reads correctly
     * only together with the action that produced it. The value 2 exists only for signing and
     * means the user has no certificate.
     */
    public static final int CERT_INSTALL_SUCC = 0;
    public static final int CERT_INSTALL_FAIL = 1;
    public static final int SIGN_CERT_SUCC = 0;
    public static final int SIGN_CERT_FAIL = 1;
    public static final int SIGN_CERT_EMPTY = 2;
    public static final String PRACTICE_NO = "practiceNo";

    /**
     * 权限检测
     */
    public static final String HIDE = "hide";
    public static final String TIP_INFO = "tipInfo";
    public static final String SHOW_INFO = "showInfo";
    public static final String AUTH_TYPE = "authType";
    public static final String AUTH_TYPES = "types";
    /**
     * 授权状态
     */
    public static final String AUTH_STATUS = "authStatus";

    /**
     * 录制
     */
    public static final String RECORD_PAGE_TITLE = "recordPageTitle";
    public static final String RECORD_MINI_TIME = "miniRecordTime";
    public static final String RECORD_MAX_TIME = "maxRecordTime";

    public static final String RECORD_TYPE = "recordType";
    public static final String RECORD_CONTENT = "recordContent";
    public static final String RECORD_OPEN_VOICE_CHECK = "openVoiceCheck";

    /**
     * h5活体检测
     */
    public static final String MOTION_TYPE = "motionType";
    public static final String MOTION_ARRAY = "motionArray";
    public static final String DETECTION_TIME = "detectionTime";
    public static final String DETECTION_MAX_TIME = "detectionMaxTime";
    public static final String DETECTION_PREPARE_TIME = "detectionPrepareTime";
    public static final String DETECTION_PHOTO = "detectionPhoto";
    public static final String MOTION_FRAME = "motionFrame";

    /**
     * Action name put into every live detection reply.
     */
    public static final String LIVE_DETECTION = "liveDetection";

    /**
     * AI recording replies also carry VIDEO_RECORD as their action because they go through the
     * shared base reply; the two AI names are separate strings.
     */
    public static final String VIDEO_RECORD = "videoRecord";
    public static final String VIDEO_AI_RECORD = "AIVideoRecord";
    public static final String VIDEO_RECORD_AI = "videoRecordAi";
    public static final String RECOGNIZE_ID = "recognizeId";

    public static final String NEED_PHOTO = "needPhoto";
    public static final String TIP_CONTENT = "tipContent";
    public static final String SHOW_TIPS = "showTips";

    public static final String NEED_MOTION_TIP_TTS = "motionTipTts";
    public static final String MOTION_PASS_FRAME = "motionPassFrame";
    public static final String MOTION_TIP = "motionTip";
    public static final String MOTION_BETWEEN_TIME = "motionBetweenTime";

    /**
     * Video result codes: -1 means not passed, 1 means passed, and 2 through 7 are the listed
     * failure kinds. The value 0 is not assigned to any outcome.
     */
    public static final int VIDEO_RESULT_UNPASS = -1;
    public static final int VIDEO_RESULT_PASSED = 1;
    public static final int VIDEO_RESULT_INTERRUPT = 2;
    public static final int VIDEO_RESULT_USER_EXIT = 3;
    public static final int VIDEO_RESULT_NETWORK_ERR = 4;
    public static final int VIDEO_RESULT_RECORD_ERR = 5;
    public static final int VIDEO_RESULT_IDCARD_ERR = 6;
    public static final int VIDEO_RESULT_DEVICE_ERR = 7;
    public static final String NEED_VIDEOTHUMBNAIL = "needVideoThumbnail";
    public static final String NEED_LOCAL_OCR = "needLocalOcr";
}

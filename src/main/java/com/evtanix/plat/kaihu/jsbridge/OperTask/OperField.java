/*
 * Holds the string constants shared by the JS bridge tasks. They include the JSON field names read
 * from web-page requests and written into replies, the handler and action names a page may send,
 * and the error codes placed in reply fields. The tasks compare incoming handler and action values
 * against these constants with equals, so each value must match what the page sends exactly,
 * including case.
 */
package com.evtanix.plat.kaihu.jsbridge.OperTask;

public class OperField {
  //----------------网页H5给应用的字段信息---------------
  public static final String CALLBACK_ID = "callbackId";

  public static final String ACTION = "action";

  public static final String HANDLER_NAME = "handlerName";
  public static final String DATA = "data";
  //------------------应用给网页H5的字段信息---------------------
  public static final String RESPONSE_ID = "responseId";
  public static final String RESPONSE_DATA = "responseData";
  //--------------------网页H5请求应用接口名称数据定义---------------
  public static final String HANDLER_APPDATA  = "getAppData";
  public static final String HANDLER_GET_LOCATION = "getLocation";
  public static final String HANDLER_GET_USRINFO = "getUserInfo";
  public static final String HANDLER_GET_APPINFO = "getAppInfo";
  public static final String HANDLER_START_APPLICATION = "startApplication";
  /**
   * The two discovery handlers are answered in ThsOperTask from its own fixed handlers array,
   * which holds only some of the names listed here; for example, jumpThs and razorStatis are not
   * in it.
   */
  public static final String HANDLER_JSE_QUERYALL = "jse_queryall";
  public static final String HANDLER_JSE_QUERY = "jse_query";
  public static final String HANDLER_KHH5 = "khh5";
  public static final String HANDLER_LC_KHH5 = "lc_khh5";
  public static final String HANDLER_HEXIN_SHARE = "hexinShare";
  /**
   * Carries the same string value as ACTION_HTTP_REQUEST below.
   */
  public static final String HANDLER_HTTP_REUEST = "httpRequest";
  public static final String HANDLER_JUMP_PAGE = "jumpPage";
  public static final String HANDLER_JUMP_THS = "jumpThs";
  public static final String HANDLER_THIRD_LOGIN_ACTION = "thirdLoginAction";
  public static final String HANDLER_RAZOR_STATIS = "razorStatis";

  /**
   * The location codes are strings, not numbers, and are written to the status_code field of a
   * getLocation reply; -12 is also the default code set before the outcome is checked.
   */
  public static final  String ERR_LOCATE_NETWORK = "-10"; //定位失败，网络异常
  public static final  String ERR_LOCATE_PERMISSION = "-11"; //定位失败，权限不足
  public static final  String ERR_LOCATE_OTHER = "-12";//其他未知异常



  //-----------jab action的定义---------------
  public final static  String ACTION_LOGIN = "login";
  public final static  String ACTION_QZONE_SHARE = "QZoneShare";
   public final static  String ACTION_WXPY_SHARE = "WxPyShare";
  public final static  String ACTION_WXPYQ_SHARE = "WxPyqShare";
  public final static  String ACTION_QQ_SHARE = "QQshare";
  public final static  String ACTION_SMS_SHARE = "SMSshare";
  public final static  String ACTION_YMTZ = "ymtz";
  public final static  String ACTION_SINA_SHARE = "SinaShare";

  public final static  String ACTION_QRCODE_SHARE = "QRCodeShare"; //二维码分享

  public static final String USERID="userid";       //账号ID
  public static final String ACCOUNT="account";       //帐号
  public static final String WEBID="webid";
  /**
   * The webid value that makes PageJumpTask open the system application-details settings screen
   * for this app.
   */
  public static final String WEBID_LOCATION_PAGE="LocationPage";

  /**
   * The tasks fill these reply fields with errorNo "0" on success and "-1000" when the action or
   * handler is not supported.
   */
  public static final String ERROR_INFO = "errorInfo";
  public static final String ERROR_NO  = "errorNo";

  public static final String QSID = "QsID";
  public static final String TITLE = "title";
  public static final String SHARE_URL = "shareUrl";
  public static final String WX_CONTENT = "wxContent";
  public static final String WB_CONTENT = "wbContent";
  public static final String CONTENT = "content";
  public static final String URL = "url";
  public static final String TAB = "Tab";

  public static final String REQUEST_ID = "requestId";
  public static final String CANCEL_REQUEST_ID = "cancelRequestId";
  public static final String METHOD = "method";
  public static final String POST_DATA = "postData";
  public static final String HEADER= "header";
  public static final String PARAM = "param";

  //--------------向网页分享消息体-----------------------

  public static final String ACTION_SHARE = "share";
  public static final String ACTION_HTTP_REQUEST = "httpRequest";
  public static final String ACTION_CANCEL_REQUEST = "cancelHttpRequest";
}

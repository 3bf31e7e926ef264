/*
 * Shared keys and codes for the bridge tasks: JSON field names read from requests or written to
 * responses, the reqId/respId pair, result codes, front/rear camera values, step names and action
 * names. Every string value is compared with equals, so case matters.
 */
package com.evtanix.plat.kaihu.jsbridge.GJKhTask;

public class GJKhField {
    /**
     * IPADDRESS and MACADDRESS are the response keys under which GJOtherTask returns the looked-up
     * addresses.
     */
    public static final String IMGDATA = "imgData";
    public static final String IPADDRESS = "ipAddress";
    public static final String MACADDRESS = "macAddress";
    public static final String ISCOMPRESSED = "isCompressed";
    public static final String SOURCETYPE = "sourceType";//类型（1.从相册2.拍照）
    public static final String ISREAR = "isRear";//是否后置（0.前置1.后置）

    /**
     * GJBaseTask.reqApp reads REQID from the request. Its value is written back under RESPID in
     * each response, so the page can pair a reply with its call.
     */
    public static final String REQID = "reqId";
    public static final String RESPID = "respId";

    public static final String CODE = "code";//结果状态码（	0.成功2.取消3.失败）
    public static final int CODE_SUCC = 0;
    public static final int CODE_CANCEL = 2;
    public static final int CODE_FAIL = 3;

    /**
     * GJOtherTask reads URL, STEPCODE and PREENGAGEDID with getString. If one is missing, a
     * JSONException ends that response.
     */
    public static final String URL = "url";
    public static final String STEPCODE = "stepCode";
    public static final String PREENGAGEDID = "preengagedId";
    public static final String MOBILENO = "mobileNo";

    /**
     * These match the ISREAR encoding above: 0 is the front camera and 1 is the rear camera.
     */
    public static final int FRONT = 0;
    public static final int BEHIND = 1;

    /**
     * Step names feed GJOtherTask's step table and the step lists it records and uploads.
     * STEP_ADDFACE and STEP_ADDFACE_OTHER differ only in case, so equals treats them as different
     * steps.
     */
    public static final String STEP_TEST_RESULT = "TestResult";
    public static final String STEP_VIDEORESULT = "videoResult";
    public static final String STEP_SETPASSWORD = "setPassword";
    public static final String STEP_OPENACCOUNTAPPLY = "OpenAccountApply";
    public static final String STEP_OPENSTOCKACCOUNT = "openStockAccount";
    public static final String STEP_RESEARCH = "research";
    public static final String STEP_UPDATEOPENBRANCH = "updateOpenBranch";
    public static final String STEP_OPENTHIRDPARTYACCOUNT = "openThirdPartyAccount";
    public static final String STEP_CERTINSTALL = "certinstall";
    public static final String STEP_REVENUE = "Revenue";
    public static final String STEP_CONFIRMATION = "Confirmation";
    public static final String STEP_AGREEMENTSIGN = "AgreementSign";
    public static final String STEP_POSE = "pose";
    public static final String STEP_REQVIDEO = "reqVideo";
    public static final String STEP_ADDFACE = "Addface";
    public static final String STEP_RISK_BOOK = "Riskbook";
    public static final String STEP_REGISTER = "Register";
    public static final String STEP_SENDPICOTHER = "sendpicOther";
    public static final String STEP_SENDPIC = "Sendpic";
    public static final String STEP_UPDATECLIENTINFO = "updateClientInfo";
    public static final String STEP_ADDFACE_OTHER = "addface";
    public static final String STEP_OPENACCOUNT_RESULT = "openAccountResult";
    public static final String STEP_REVISITPAPER = "Revisitpaper";
    public static final String STEP_TESTPAPER = "Testpaper";
    public static final String STEP_UPLOADREVISITPAPER = "uploadRevisitpaper";
    public static final String STEP_UPLOADTESTPAPER = "uploadTestpaper";


    /**
     * The factory compares the request action against these names. chooseImg selects PhotoTask,
     * and GJOtherTask.reqApp handles the others it checks for.
     */
    public static final String ATN_CHOOSE_IMG = "chooseImg";
    public static final String ATN_GET_IP_ADDRESS = "getIpAddress";
    public static final String ATN_GET_MAC_ADDRESS = "getMacAddress";
    public static final String ATN_RECORD_PREENGAGED_ID = "recordPreengagedId";
    public static final String ATN_EXIT_KAIHU = "exitKaihu";

    public static final String ATN_LOAD_URL_WITH_APP_NAV = "loadUrlWithAppNav";

    public static final String ATN_GET_STEP_CODE = "getStepCode";
}

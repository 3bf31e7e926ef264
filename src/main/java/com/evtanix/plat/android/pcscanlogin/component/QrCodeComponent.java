/*
 * Runs a camera QR-code scan page and routes each decoded text to PC login, a login-checked link,
 * or a browser page. onForeground checks the camera permission, lazily inflates the reader view
 * from the ViewStub and starts the camera, while each read goes to ScanResultRouter or
 * handleScanResult. handleScanResult runs the two URL parsers in order, and they fill the shared
 * loginParam and checkLoginFlag as a side effect. The next onForeground reads that state again, so
 * the flow can resume after the user returns from the login page. Actions receive a clone of
 * loginParam, and every outcome also sends a statistics event.
 */
package com.evtanix.plat.android.pcscanlogin.component;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.pcscanlogin.qrcode.view.QRCodeReaderView;
import com.evtanix.plat.android.pcscanlogin.qrcode.view.QrCodeFinderView;
import com.evtanix.plat.monitrade.R;

import unnamed.ComponentContainerListener;
import unnamed.PageLifecycle;
import unnamed.TitleStruct;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.PCLoginParam;
import unnamed.HexinCallback;
import unnamed.LoginNavigator;
import unnamed.UserManager;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;
import unnamed.ScanResultRouter;
import unnamed.Logger2;

/**
 * 扫码登录组件
 */
public class QrCodeComponent extends RelativeLayout implements ActivityCompat.OnRequestPermissionsResultCallback, QRCodeReaderView.OnQRCodeReadListener, PageLifecycle,
        ComponentContainerListener, HexinCallback, ThemeChangeListener {

    /**
     * Stays null until the first startScanning inflates the stub, which is why onBackground and
     * onRemove check it before use.
     */
    private QRCodeReaderView readerView;//预览界面

    private QrCodeFinderView finderView;//自定义的扫描界面

    /**
     * Holds the qrid, check url, url and login info shared across scans and resumes. A clone of
     * it, not the field itself, is attached to each action.
     */
    private PCLoginParam loginParam;

    private ViewStub viewStub;

    /**
     * Set only by handleActivityUrl and reset in initParam. handleScanResult and notifyLoginStatus
     * read it to decide whether a link needs login.
     */
    private boolean checkLoginFlag;//是否经过登录校验

    public QrCodeComponent(Context context) {
        super(context);
    }

    public QrCodeComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化视图。
     */
    private void initViews() {
        finderView = (QrCodeFinderView) findViewById(R.id.qrcode_view_finder);
        viewStub = (ViewStub) findViewById(R.id.qrcode_view_stub);
        refreshTheme();
    }

    /**
     * 主题变化时的处理，当前无操作
     */
    private void refreshTheme() {
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // loginParam and finderView are created here. onForeground uses both without a null check,
        // so it relies on inflation having finished first.
        initViews();
        initParam();
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }

    @Override
    public void onBackground() {
        // Acts only once the reader exists. It stops the camera and hides the preview and the
        // finder overlay while the page is in the background.
        if (readerView != null) {
            readerView.stopCamera();
            readerView.setVisibility(GONE);
            finderView.setVisibility(GONE);
            finderView.stopAnim();
        }
    }

    @Override
    public void onForeground() {
        // If permission is already granted, scanning starts at once. Otherwise the request result
        // arrives at onRequestPermissionsResult, which starts scanning on a grant.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            startScanning();
        } else {
            // The component's context must be an Activity for this cast. Request code 1 is not
            // checked when the result comes back.
            ActivityCompat.requestPermissions(((Activity) getContext()), new String[]{Manifest.permission.CAMERA}, 1);
        }
        // The finder is visible only after startScanning has run. While the permission is still
        // pending, its animation stays off.
        if (finderView.getVisibility() == View.VISIBLE) {
            finderView.startAnim();
        }
        // Resume step after a scan: a qrid with login info goes to PC login, and a qrid without it
        // goes to the status page. With no qrid, a non-empty url (set by onActivityResult after a
        // successful auth) also goes to the status page.
        if (!TextUtils.isEmpty(loginParam.getQrid())) {
            if (!TextUtils.isEmpty(loginParam.getLoginInfo())) {
                jumpToPcLogin();
            } else {
                notifyLoginStatus(false);
            }
        } else if (!TextUtils.isEmpty(loginParam.getUrl())) {
            notifyLoginStatus(false);
        }
    }

    /**
     * 开启扫描
     */
    private void startScanning() {
        // Inflates the stub only once, and later calls reuse the same reader. The 2000 ms below is
        // the autofocus interval.
        if (readerView == null) {
            viewStub.setLayoutResource(R.layout.layout_qrcode_surface_view);
            readerView = (QRCodeReaderView) viewStub.inflate();
        }
        if (readerView != null) {
            readerView.setVisibility(VISIBLE);
            finderView.setVisibility(VISIBLE);
            readerView.setAutofocusInterval(2000L);
            readerView.setOnQRCodeReadListener(this);
            readerView.setBackCamera();
            readerView.startCamera();
        }
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void onRemove() { //自身移除时
        // Undoes what initParam registered and frees the finder bitmap. Clearing the read listener
        // stops scans from reaching a removed component.
        removeHexinListener();
        ThemeManager.removeThemeChangeListener(this);
        if (finderView != null) {
            finderView.recycleBitMap();
        }
        if (readerView != null) {
            readerView.setOnQRCodeReadListener(null);
        }
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam param) {
    }

    @Override
    public TitleStruct getTitleStruct() {
        return null;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem arg0) {
        return false;
    }

    @Override
    public void notifyThemeChanged() {
        refreshTheme();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array, which comes back when the request is interrupted, is ignored, and
        // no new request is made. A denial is not asked again here.
        if (grantResults.length != 0) {
            // Only the first result is checked, because only CAMERA is requested.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScanning();
            }
        }
    }

    @Override
    public void onComponentContainerForeground() {
    }

    @Override
    public void onComponentContainerBackground() {
    }

    @Override
    public void onComponentContainerRemove() {
    }

    @Override
    public void onQRCodeRead(String text, PointF[] points) {
        // When the router claims scans, the text is passed to it and none of the local PC-login or
        // link handling runs.
        if (ScanResultRouter.shouldRoute()) {
            ScanResultRouter.route(text);
        } else {
            handleScanResult(text);
        }
    }

    /**
     * 处理扫码结果。
     *
     * @param text 二维码内容。
     */
    private void handleScanResult(String text) {
        // Empty text goes to the status page with isFinish true, which records the failure
        // statistic.
        if (!TextUtils.isEmpty(text)) {
            //判断是否为PC端登录二维码：二维码中包含qrid字段，则务必尝试PC端登录；若不包含qrid字段，则为外链
            if (handlePcLoginUrl(text)) {
                // isNeedLogin returns the negation of UserManager's isLogin(). So a false result
                // here means the user is already logged in, and the jump goes straight to the PC
                // login page.
                if (!isNeedLogin()) {
                    jumpToPcLogin();
                } else {
                    gotoLogin();
                }
            } else if (handleActivityUrl(text)) {   //判断是否是外链活动，格式：url=xxx^checkLogin=1|0（checkLogin=1：需要登录校验，checkLogin=0：无需登录校验）
                // With checkLogin=1, a logged-in user goes to the status page and others go to the
                // login page. With checkLogin=0, the status page opens directly.
                if(checkLoginFlag){
                    if (!isNeedLogin()) {
                        notifyLoginStatus(false);
                    } else {
                        gotoLogin();
                    }
                } else {
                    notifyLoginStatus(false);
                }
            } else {//根据二维码内容获取url，并打开浏览器
                // Reached when no qrid was found and no checkLogin piece was matched. The check
                // url was set to the raw text by one of the parsers.
                openBrowser();
            }
        } else {
            // 内容为空，按失败处理
            notifyLoginStatus(true);
        }
    }

    /**
     * 判断是否为PC端登录二维码
     *
     * @param url url
     * @return 是否是PC端登录二维码
     */
    private boolean handlePcLoginUrl(String url) {
        Logger2.d("PCSCAN", "isPCloginUrl: url " + url);
        // Splits the part after the first '?' on '&'. For example, "h?a=1&qrid=abc" gives
        // ["a=1","qrid=abc"], so the qrid is "abc". With no '?', indexOf returns -1 and the whole
        // string is split.
        if (url.contains("qrid=")) {
            String[] arr = url.substring(url.indexOf("?") + 1).split("&");
            for (String param : arr) {
                if (param.contains("qrid=")) {
                    loginParam.setQrid(param.replace("qrid=", ""));
                    // Clears any link from an earlier scan so it is not carried into the PC login
                    // param.
                    loginParam.setCheckUrl("");
                    return true;
                }
            }
        } else {
            loginParam.setCheckUrl(url);
        }
        return false;
    }


    /**
     * 判断是否是外链活动二维码url
     *
     * @param url 扫码二维码url
     * @return 是否是外链活动二维码url
     */
    private boolean handleActivityUrl(String url) {
        Logger2.d("PCSCAN", "isActivityUrl: url " + url);
        if (url.contains("url=") && url.contains("checkLogin=")) {
            String[] arr = url.substring(url.indexOf("?") + 1).split("\\^");
            for (String param : arr) {
                if (param.contains("url=")) {
                    loginParam.setCheckUrl(param.replace("url=", ""));
                }
                if (param.contains("checkLogin=")) {
                    checkLoginFlag = param.replace("checkLogin=", "").equals("1");
                    // Records the client-open event.
                    setCbasInfo(3);
                    return true;
                }
            }
            return false;
        } else {
            loginParam.setCheckUrl(url);
            return false;
        }
    }

    /**
     * 判断是否需要用户登录
     *
     * @return 是否需要用户登录
     */
    public boolean isNeedLogin() {
        return !UserManager.instance.isLogin();
    }

    /**
     * 跳转登录页面
     */
    public void gotoLogin() {
        // The login statistic is sent even when there is no current activity to navigate from.
        setCbasInfo(0);
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            LoginNavigator.instance.gotoLogin(activity);
        }
    }

    /**
     * 注册事件回调。
     */
    private void addHexinListener() {
        Hexin hexin = MiddlewareProxy.getHexin();
        if (hexin != null) {
            // Makes this component the Hexin callback. removeHexinListener clears it by setting
            // null, which replaces whatever callback was set.
            hexin.setHexinCallback(this);
        }
    }

    /**
     * 移除事件回调。
     */
    private void removeHexinListener() {
        Hexin hexin = MiddlewareProxy.getHexin();
        if (hexin != null) {
            hexin.setHexinCallback(null);
        }
    }

    /**
     * 跳转到PC端登录页面，跳转事件id：2053
     */
    private void jumpToPcLogin() {
        setCbasInfo(1);
        Logger2.d("PCSCAN", "jumpToPCLogin: mQrid " + loginParam.getQrid());
        // The pending flag is set before cloning, so the param sent with page 2053 (type 71)
        // carries it.
        ActionRequest action = new ActionRequest(0, 2053);
        loginParam.setPcLoginPending(true);
        EQParam param = new EQParam(71, (PCLoginParam) loginParam.clone());
        action.setParam(param);
        action.setShowLoading(true);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * 打开浏览器跳转url
     */
    private void openBrowser() {
        // The client-open event is recorded only when a url is already stored. The browser then
        // opens loginParam's check url, which holds the scanned link.
        if (!TextUtils.isEmpty(loginParam.getUrl())) {
            setCbasInfo(3);
        }
        // Opens browser page 2804 with the stored check url and a loading indicator.
        ActionRequest request = new ActionRequest(1, 2804);
        request.setParam(new EQGotoParam(19, CommonBrowserLayout
                .createCommonBrowserEnity("", loginParam.getCheckUrl(), true)));
        request.setShowLoading(true);
        MiddlewareProxy.executorAction(request);
    }

    /**
     * 跳转登录状态通知页，事件id：2793
     *
     * @param isFinish 是否记录失败统计
     */
    private void notifyLoginStatus(boolean isFinish) {
        // Only the empty-scan path passes true, which records the wrong-login statistic.
        if (isFinish) {
            setCbasInfo(2);
        }
        ActionRequest action = new ActionRequest(1, 2793);
        // The check url is dropped only for links that require login, when the user is not logged
        // in and no login info is present.
        if (checkLoginFlag) {
            //checkLogin=1：外链才需置空
            if (isNeedLogin() && TextUtils.isEmpty(loginParam.getLoginInfo())) {
                // Dropped only for links that require login, when the user is not logged in and no
                // login info exists, so the status page gets no link to open.
                loginParam.setCheckUrl("");
            }
        }
        action.setShowLoading(true);
        // The status page receives a clone with param type 72.
        EQParam param = new EQParam(72, (PCLoginParam) loginParam.clone());
        action.setParam(param);
        MiddlewareProxy.executorAction(action);
    }

    /**
     * cbas 点击事件统计
     */
    private void setCbasInfo(int arg) {
        // The code selects an event suffix appended to the shared prefix. Codes 0 and 1 send the
        // target page id (2054 or 2053) as the value with type 0. Codes 3 and 4 use type 1, whose
        // value becomes "seat_null".
        String prefix = StatisticsUtil.getPrefix();
        StatParam statParam = new StatParam();
        switch (arg) {
            case 0:// 登录事件统计
                String eventId = prefix + ".pclogin.login";
                statParam.setValue(String.valueOf(2054));
                sendCbasStat(eventId, statParam, 0);
                break;
            case 1:// PC登录页事件统计
                eventId = prefix + ".pclogin.success";
                statParam.setValue(String.valueOf(2053));
                sendCbasStat(eventId, statParam, 0);
                break;
            case 2:// PC登录页事件统计
                eventId = prefix + ".pclogin.wrong";
                sendCbasStat(eventId, statParam, 0);
                break;
            case 3://唤起客户端
                eventId = prefix + ".get.clientopen";
                sendCbasStat(eventId, statParam, 1);
                break;
            case 4://唤起浏览器
                eventId = prefix + ".get.browseropen";
                sendCbasStat(eventId, statParam, 1);
                break;
            default:
                break;
        }

    }

    /**
     * 发送cbas点击事件统计
     */
    private void sendCbasStat(String topId, StatParam param, int eventType) {
        // Type 0 uses the four-argument sendStat. Type 1 overwrites the value with "seat_null"
        // first, and any other type sends nothing.
        switch (eventType) {
            case 0:
                StatisticsUtil.sendStat(0, topId, param, false);
                break;
            case 1:
                param.setValue("seat_null");
                StatisticsUtil.sendStat(topId, param, false);
                break;
            default:
                break;
        }
    }

    /**
     * 初始化数据
     */
    private void initParam() {
        loginParam = new PCLoginParam();
        // The url is cleared so that onForeground's url branch stays inactive until
        // onActivityResult fills it in.
        loginParam.setStatus(-1000);
        addHexinListener();
        ThemeManager.addThemeChangeListener(this);
        loginParam.setUrl("");
        checkLoginFlag = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 2 with is_auth_success true stores the user-center url, which the next
        // onForeground then sends to the status page.
        if (requestCode == 2 && intent != null) {
            boolean isAuthSuccess = intent.getBooleanExtra("is_auth_success", false);
            if (isAuthSuccess) {
                //若登录成功，则进行跳转
                loginParam.setUrl(MiddlewareProxy.getUserCenterUrl(getContext()));
            }
        }
    }
}

/*
 * Takes QR text from the live camera decoder or from one picked image that QrDecodeTask decodes,
 * and routes it to a PC login, a component jump, an Activity jump or a browser page. handleScanUrl
 * tries these in a fixed order, and each parser writes into the shared qrParam, which is later
 * cloned into the outgoing action. onFinishInflate builds the views and then the state.
 * onForeground resumes the camera or asks for permission, and re-sends any pending qrid or web
 * URL. onRemove releases the camera, the callbacks and any running decode. When ScanResultRouter
 * interception is on, results bypass this routing entirely.
 */
package com.evtanix.plat.android.pcscanlogin.component;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.evtanix.android.buffett.MimeType;
import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;
import com.evtanix.plat.android.pcscanlogin.newqrcode.view.DecodeScanView;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PhotoPicker;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.PCLoginParam;
import unnamed.ViewLifecycle;
import unnamed.QrDecodeTask;
import unnamed.HexinCallback;
import unnamed.LoginNavigator;
import unnamed.UserManager;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.ScanResultRouter;
import unnamed.Logger2;

/**
 * 扫描登录界面
 * 1.扫描二维码
 * 2.识别相册图片中的二维码
 *
 */
public class NewQrCodeComponent extends RelativeLayout implements ActivityCompat.OnRequestPermissionsResultCallback, DecodeScanView.DecodeScanListener, PageLifecycle, ComponentContainerListener,
        ViewLifecycle, HexinCallback,ThemeChangeListener {

    /**
     * 控件返回的组件类型
     */
    private int runtimeType = -1;
    /**
     * 控件传递的跳转参数
     */
    private PCLoginParam qrParam;
    /**
     * 是否 检查登录状态
     */
    private boolean checkLogin;
    /**
     * 扫描区域view
     */
    private DecodeScanView scanView;
    /**
     * 相册选择按钮
     */
    private View pickButton;
    /**
     * 异步解析任务
     */
    private QrDecodeTask decodeTask;

    private ImageView waitingImage;

    private ObjectAnimator rotateAnimator;

    /**
     * Every start or cancel of the spinner goes through the main looper, so the animator is only
     * touched on the main thread, whichever thread sends the message. Message 101 starts it and
     * 102 cancels it. The isRunning checks make repeated messages harmless. Both cases dereference
     * rotateAnimator, so initAnimation must have run before any message arrives.
     */
    private Handler uiHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 101:
                    if(!rotateAnimator.isRunning()){
                        rotateAnimator.start();
                    }
                    break;
                case 102:
                    if(rotateAnimator.isRunning()){
                        rotateAnimator.cancel();
                    }
                    break;
                default:break;
            }
        }
    };


    /**
     * 当activity中调用的时候 调用
     */
    public NewQrCodeComponent(Context context) {
        super(context);
    }


    /**
     * 在布局文件中使用的时候调用
     */
    public NewQrCodeComponent(Context context, AttributeSet paramer) {
        super(context, paramer);
    }

    /**
     * 初始化view
     */
    private void initViews() {
        pickButton = findViewById(R.id.buffett);
        scanView = findViewById(R.id.scanView);

        // initAnimation runs first because it creates rotateAnimator, which uiHandler dereferences
        // on every 101 or 102 message.
        initAnimation();
        bindPickerClick();
        bindScanListener();

        applyTheme();
    }

    private void bindScanListener() {
        scanView.setOnDecodeScanListener(this);
    }

    /**
     * 初始化主题
     */
    private void applyTheme() {

    }

    /**
     * 初始化等待旋转动画
     */
    private void initAnimation() {
        waitingImage = findViewById(R.id.waiting_img);
        // The view turns from 0 to -360 degrees, counter-clockwise, once every 1440 ms. With
        // INFINITE repeats and a linear interpolator the speed is constant and the animation never
        // ends by itself; only message 102 cancelling it stops it.
        rotateAnimator = ObjectAnimator.ofFloat(waitingImage, "rotation", 0f, -360f);
        rotateAnimator.setDuration(1440);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setInterpolator(new LinearInterpolator());

        // Visibility is tied to start and cancel, not to end, because an infinite animation only
        // stops by being cancelled.
        rotateAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                waitingImage.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                waitingImage.setVisibility(GONE);
            }
        });
    }

    /**
     * 相册点击监听
     */
    private void bindPickerClick() {
        pickButton.setOnClickListener(v -> {
            // The picker runs on the Hexin activity and allows a single item of any MIME type,
            // with no camera capture. Grid cells are sized from a dimension resource, and the
            // result uses request code 16.
            PhotoPicker.from(MiddlewareProxy.getHexin())
                    .choose(MimeType.ofAll())
                    .countable(false)
                    .extras(null)
                    .maxSelectable(1)
                    .capture(false)
                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.default_360dp_of_88))
                    .forResult(16);
        });
    }

    /**
     * 处理扫码得到的数据
     *
     * @param result 扫码结果
     */
    private void handleScanUrl(String result) {
        // The order of these checks matters. Every parser below writes qrParam.scanUrl when it
        // does not match, so whichever branch finally runs sees the URL left by the earlier ones.
        // An empty result is reported as a wrong scan (stat type 2) before anything is parsed.
        if (TextUtils.isEmpty(result)) {//无意义的扫码结果
            sendLoginResult(true);
        } else if (handlePcLoginUrl(result)) {//尝试使用pc扫码登录的协议解析url
            if (!isNeedLogin()) {
                jumpToPcLogin();
            } else {
                gotoLogin();
            }
        } else if (handleComponentUrl(result)) {//尝试使用组件跳转的协议解析url
            sendLoginResult(false);
        } else if (handleActivityUrl(result)) {//尝试使用activity跳转的协议解析url
            if (checkLogin) {//是否检查登录状态
                if (!isNeedLogin()) {
                    sendLoginResult(false);
                } else {
                    gotoLogin();
                }
            } else {
                sendLoginResult(false);//直接进入跳转页面
            }
        } else {
            openCommonBrowser();//网页地址跳转，默认返回成功，跳转常规浏览器
        }
    }

    /**
     * 判断地址解析成为pc扫码登录
     *
     * @param url 跳转地址
     */
    private boolean handlePcLoginUrl(String url) {
        Logger2.d("PCSCAN", "isPCloginUrl: url " + url);
        boolean isPcJump = false;
        // Only the part after the first '?' is searched. If there is no '?', indexOf gives -1 and
        // substring(0) keeps the whole string. For "a?x=1&qrid=abc", the segments are "x=1" and
        // "qrid=abc", so qrid becomes "abc" and scanUrl is cleared. If "qrid=" appears but no '&'
        // segment holds it, nothing is set and false is returned.
        if (url.contains("qrid=")) {
            //如果包含qrid 表示pc扫码登录
            int index = url.indexOf("?");
            url = url.substring(index + 1);
            String[] tempStrings = url.split("&");
            for (String str : tempStrings) {
                if (str.contains("qrid=")) {
                    qrParam.setQrid(str.replace("qrid=", ""));
                    qrParam.setScanUrl("");
                    isPcJump = true;
                    break;
                }
            }
        } else {//如果不包含 表示不是pc扫码自定义协议
            qrParam.setScanUrl(url);
        }
        return isPcJump;
    }

    /**
     * 判断跳转地址中是否符合一码通组件的跳转地址
     *
     * @param url 跳转地址
     */
    private boolean handleComponentUrl(String url) {
        Logger2.d("PCSCAN", "isComponentJumpAction: url " + url);
        // A match returns true without touching qrParam, so scanUrl still holds the full URL that
        // handlePcLoginUrl stored.
        boolean isComponentJump = true;
        if (!HxURLIntent.isComponentJumpAction(url) || url.contains("checkLogin=")) {
            //如果不包含mview跳转协议戒者包含checkLogin=，认为不是组件跳转协议，组件页面：如果有checkLogin字段表示不是跳转组件，需要登录跳转指定页面时需使用Activity跳转
            qrParam.setScanUrl(url);
            isComponentJump = false;
        }
        return isComponentJump;
    }

    /**
     * 判断跳转地址中是否符合Activity跳转协议
     *
     * @param url 跳转地址
     */
    private boolean handleActivityUrl(String url) {
        Logger2.d("PCSCAN", "isActivityUrl: url " + url);
        boolean isActivityJump = false;
        // Parameters here are separated by '^', not '&'. For "p?url=xyz^checkLogin=1", scanUrl
        // becomes "xyz", checkLogin becomes true and the method returns true. The loop stops at
        // the first checkLogin segment, so a url= placed after it is never read. A url= without
        // any checkLogin still sets scanUrl but returns false, so the browser opens that extracted
        // address.
        if (url.contains("url=") || url.contains("checkLogin=")) {//如果包含Activity跳转固有字段，表示可能是Activity跳转
            int index = url.indexOf("?");
            url = url.substring(index + 1);
            String[] tempStrings = url.split("\\^");
            for (String str : tempStrings) {
                if (str.contains("url=")) {//如果包含url跳转字段 表示是要跳转的地址
                    qrParam.setScanUrl(str.replace("url=", ""));
                }
                if (str.contains("checkLogin=")) {//如果包含checkLogin字段，表示是Activity跳转
                    checkLogin = str.replace("checkLogin=", "").equals("1");//Activity跳转的地址，并且还是需要检查登录状态的
                    setCbasInfo(3);//打点统计
                    isActivityJump = true;
                    break;
                }
            }
        } else {//不包含Activity跳转固有字段表示不是Activity跳转
            qrParam.setScanUrl(url);
            isActivityJump = false;
        }
        return isActivityJump;
    }

    public boolean isNeedLogin() {
        return UserManager.INSTANCE.needLogin();
    }


    /**
     * 登录界面
     */
    public void gotoLogin() {
        // The login statistic is recorded even when there is no current activity and no navigation
        // happens.
        setCbasInfo(0);
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            LoginNavigator.INSTANCE.gotoLogin(activity);
        }
    }

    /**
     * Paired with unregisterHexin in onRemove, so this view stops being the Hexin callback once
     * removed.
     */
    private void registerHexin() {
        Hexin hexin = MiddlewareProxy.getHexin();
        if (hexin != null) {
            hexin.setHexinCallback(this);
        }
    }

    private void unregisterHexin() {
        Hexin hexin = MiddlewareProxy.getHexin();
        if (hexin != null) {
            hexin.setHexinCallback((HexinCallback) null);
        }
    }

    private void jumpToPcLogin() {
        setCbasInfo(1);//页面统计
        Logger2.d("PCSCAN", "jumpToPCLogin: mQrid "+qrParam.getQrid());
        // pcLogin is set on qrParam before cloning, so both the kept copy and the sent copy carry
        // it. callerFrameId is set only on the clone. Value type 71 is the type that
        // PCLoginComponent.parseRuntimeParam reads.
        ActionRequest act = new ActionRequest(0, 2053);
        qrParam.setPcLogin(true);
        PCLoginParam param = (PCLoginParam) qrParam.clone();
        param.setCallerFrameId(getCallerFrameId());
        act.setParam(new EQParam(71, param));
        act.setForceJump(true);
        MiddlewareProxy.executorAction(act);
    }

    /**
     * runtimeType comes from parseRuntimeParam: 122 maps to 2793, 123 maps to 2790, and anything
     * else, including the initial -1, maps to 0. PCLoginComponent turns a 0 back into 2793 when it
     * returns.
     */
    private int getCallerFrameId() {
        int frameId;
        switch (runtimeType) {
            case 0x7a://122
                frameId = 2793;
                break;
            case 0x7b://123
                frameId = 2790;
                break;
            default:
                frameId = 0;
                break;
        }
        return frameId;
    }

    private void openCommonBrowser() {
        // The open statistic (type 3) counts only when webUrl is set. The browser page 2804 is
        // opened with qrParam.scanUrl, which by now holds the URL left by the parsers.
        if (!TextUtils.isEmpty(qrParam.getWebUrl())) {//判断跳转地址不为空，才会算跳转成功，统计结果码
            setCbasInfo(3);
        }
        ActionRequest act = new ActionRequest(1, 2804);
        act.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity("", qrParam.getScanUrl(), true)));
        act.setForceJump(true);
        MiddlewareProxy.executorAction(act);
    }

    /**
     * 向frameID 2793的页面发送扫码结果
     * @param result 扫码结果为空时为true
     */
    private void sendLoginResult(boolean result) {
        if (result) {//扫码结果为空，统计结果码
            setCbasInfo(2);
        }
        // When login is checked, the user is logged out and there is no user id, scanUrl is
        // cleared on qrParam itself. That happens before cloning, so the cleared value persists
        // into later sends. The result goes to frame 2793 as value type 72, the same type
        // PCLoginComponent sends back.
        ActionRequest act = new ActionRequest(1, 2793);
        if (checkLogin && isNeedLogin() && TextUtils.isEmpty(qrParam.getUserId())) {
            qrParam.setScanUrl("");
        }
        act.setForceJump(true);
        PCLoginParam param = (PCLoginParam) qrParam.clone();
        act.setParam(new EQParam(72, param));
        MiddlewareProxy.executorAction(act);
    }

    /**
     * Types 0 and 1 set a numeric target and are sent as click events. Type 2 is a click event
     * with no target. Types 3 and 4 go out as jump events, whose target reportCbas overwrites.
     */
    private void setCbasInfo(int type) {
        String code = StatisticsUtil.getCbasPrefix();
        String posCode;
        StatParam param = new StatParam();
        switch (type) {
            case 0:
                posCode = code + ".pclogin.login";
                param.setTarget(String.valueOf(2054));
                reportCbas(posCode, param, 0);
                break;
            case 1:
                posCode = code + ".pclogin.success";
                param.setTarget(String.valueOf(2053));
                reportCbas(posCode, param, 0);
                break;
            case 2:
                reportCbas(code + ".pclogin.wrong", param, 0);
                break;
            case 3:
                reportCbas(code + ".get.clientopen", param, 1);
                break;
            case 4:
                reportCbas(code + ".get.browseropen", param, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Index 1 replaces any target already set with "seat_null".
     */
    private void reportCbas(String cbasCode, StatParam param, int paramIndex) {
        switch (paramIndex) {
            case 0:
                StatisticsUtil.reportClickEvent(0, cbasCode, param, false);
                break;
            case 1:
                param.setTarget("seat_null");
                StatisticsUtil.reportJumpEvent(cbasCode, param, false);
                break;
            default:
                break;
        }
    }

    /**
     * qrParam and checkLogin are reset here, so they exist only after inflation. The result code
     * starts at -1000. An empty webUrl keeps onForeground from sending anything until
     * onActivityResult stores a URL.
     */
    private void initComponent() {
        //做基本初始化工作
        qrParam = new PCLoginParam();
        qrParam.setResultCode(-1000);
        registerHexin();
        ThemeUtils.addThemeChangeListener(this);

        qrParam.setWebUrl("");
        checkLogin = false;
    }


    /**
     * Callback for the result from requesting permissions. This method is invoked for every call on
     * {@link ActivityCompat#requestPermissions(Activity, String[], int)}.
     * <p>
     * <strong>Note:</strong> It is possible that the permissions request interaction with the user is
     * interrupted. In this case you will receive empty permissions and results arrays which should be
     * treated as a cancellation.
     * </p>
     *
     * @param requestCode  The request code passed in {@link ActivityCompat#requestPermissions(Activity, String[], int)}.
     * @param permissions  The requested permissions. Never null.
     * @param grantResults The grant results for the corresponding permissions
     *                     which is either {@link PackageManager#PERMISSION_GRANTED}
     *                     or {@link PackageManager#PERMISSION_DENIED}. Never null.
     * @see ActivityCompat#requestPermissions(Activity, String[], int)
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // An empty result array means the request was interrupted, so nothing happens. On a denial
        // the camera permission is requested again with the same request code 1, unless the user
        // has denied it permanently.
        if (grantResults.length != 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
                if (activity != null) {
                    scanView.onResume(activity);
                }
            } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) getContext(), Manifest.permission.CAMERA)) {
                ActivityCompat.requestPermissions(((Activity) getContext()), new String[]{
                        Manifest.permission.CAMERA
                }, 1);
            }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews runs before initComponent. qrParam, which every scan path writes to, is
        // created only in initComponent.
        initViews();
        initComponent();
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String s) {
        return 0;
    }


    @Override
    public void onBackground() {
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            // Pairs with the resume in onForeground. Without a current activity the camera is left
            // as is.
            scanView.onPause(activity);
        }
    }

    @Override
    public void onForeground() {

        // Permission is requested with code 1, the same code onRequestPermissionsResult uses when
        // it asks again after a denial.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
            if (activity != null) {
                scanView.onResume(activity);
            }
        } else {
            ActivityCompat.requestPermissions(((Activity) getContext()), new String[]{
                    Manifest.permission.CAMERA
            }, 1);
        }

        // A stored qrid with a user id jumps to PC login, and a qrid without one sends the result
        // back. Otherwise a webUrl stored by onActivityResult sends the result back. qrid is never
        // cleared here, so this repeats on every foreground while it stays set.
        if (!TextUtils.isEmpty(qrParam.getQrid())) {
            if (!TextUtils.isEmpty(qrParam.getUserId())) {
                jumpToPcLogin();
            } else {
                sendLoginResult(false);
            }
        } else if (!TextUtils.isEmpty(qrParam.getWebUrl())) {//判断跳转地址不为空
            sendLoginResult(false);
        }
    }

    @Override
    public void onRemove() {

        // The camera is destroyed and both listeners are removed. A decode still running is
        // cancelled with interruption and dropped, so its result no longer reaches this view.
        AppCompatActivity activity = MiddlewareProxy.getCurrentActivity();
        if (activity != null) {
            scanView.onDestroy(activity);
        }

        unregisterHexin();
        ThemeUtils.removeThemeChangeListener(this);

        if (decodeTask != null) {
            decodeTask.cancel(true);
            decodeTask = null;
        }
    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }

    @Override
    public void parseRuntimeParam(EQParam eqParam) {

        if (eqParam == null) {
            return;
        }
        
        int valueType = eqParam.getValueType();
        // Value type 62 carries the photo picker result intent. Every other value type is stored
        // as the runtime type that getCallerFrameId maps later. The spinner starts only after the
        // intent and paths are checked, so an empty pick returns early without starting it.
        if (valueType == 62) {

            //图片选择
            Intent intent = (Intent) eqParam.getValue();
            if (intent == null) {
                return;
            }
            List<String> paths = PhotoPicker.obtainPaths(intent);
            if (paths == null || paths.isEmpty()) {
                return;
            }
            // The spinner starts only once a path exists. The hints ask for UTF-8 text, a slower
            // but more thorough search, and QR codes only. Only the first selected path is
            // decoded.
            uiHandler.sendEmptyMessage(101);
            String path = paths.get(0);
            //解析图片
            Map<DecodeHintType, Object> hints = new HashMap<>();
            hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.POSSIBLE_FORMATS, BarcodeFormat.QR_CODE);
            // decodeTask is kept so onRemove can cancel it. This view is the listener, and both
            // onImageQRCodeRead callbacks send 102 to stop the spinner.
            decodeTask = new QrDecodeTask(path, hints, this);//解析图片
            decodeTask.execute();
        } else {
            this.runtimeType = valueType;
        }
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
    public void onComponentContainerForeground() {

    }


    @Override
    public void onComponentContainerBackground() {

    }


    @Override
    public void onComponentContainerRemove() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // 授权装置检验权限回来时
            if (requestCode == 2) {
                if (data != null) {
                    boolean isAuthSuccess = data.getBooleanExtra("is_auth_success", false);
                    if (isAuthSuccess) {
                        qrParam.setWebUrl(MiddlewareProxy.getUserCenterUrl(getContext()));
                    }

                }
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    @Override
    public void onImageQRCodeReadSuccess(String result) {
        // With interception on, the raw text goes to ScanResultRouter and none of the login or
        // jump routing runs. The spinner is stopped in either case, after routing.
        if (ScanResultRouter.isInterceptEnabled()) {
            ScanResultRouter.dispatchResult(result);
        } else {
            handleScanUrl(result);
        }
        uiHandler.sendEmptyMessage(102);
    }

    @Override
    public void onImageQRCodeReadFailed() {
        // The spinner stops before the not-found toast is shown for 4000 ms.
        uiHandler.sendEmptyMessage(102);

        ToastUtil2.makeText(getContext(), getResources().getString(R.string.qrcode_not_found), 4000,
                0).show();
    }

    @Override
    public boolean handleDecode(Result rawResult, Bitmap barcode) {

        // The camera path uses the same interception switch as the image path but never touches
        // the spinner. It returns true for every result.
        if (ScanResultRouter.isInterceptEnabled()) {
            ScanResultRouter.dispatchResult(rawResult.getText());
        } else {
            handleScanUrl(rawResult.getText());
        }

        return true;
    }
}

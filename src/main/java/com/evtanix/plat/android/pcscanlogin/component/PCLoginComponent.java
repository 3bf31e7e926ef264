/*
 * Confirms a PC login after a QR scan. parseRuntimeParam takes the scan data as value type 71, the
 * page shows the user name and avatar, and the user confirms or cancels with an optional checkbox.
 * Every exit path calls sendPcLoginAction, which returns to the caller frame and attaches the
 * parameters only for a PC login. The avatar first comes from a background read handed to
 * AvatarHandler on the main thread; if that gives null, an RxJava observable is tried. A confirm
 * with a presenter ends in judgeInfor, which stores the status as the result code before
 * returning.
 */
package com.evtanix.plat.android.pcscanlogin.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.uicomponents.RoundImageView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.UiThreadHelper;
import unnamed.PCLoginParam;
import unnamed.JudgeCallback;
import unnamed.LoginPresenter2;
import unnamed.LoginPresenterImpl;
import unnamed.UserManager;
import unnamed.ThemeChangeListener;
import unnamed.StatisticsUtil;
import unnamed.BackgroundExecutor;
import unnamed.NetworkUtils2;

/**
 * 确认登录界面
 * 1.获取对应用户的信息
 * 2.根据主题设置样式
 * 3.显示登录提示
 * 4.实现登录确认的逻辑
 *
 */
public class PCLoginComponent extends RelativeLayout implements View.OnClickListener, PageLifecycle, ComponentContainerListener, JudgeCallback, ThemeChangeListener {

    /**
     * Created in initViews with the no-argument Handler constructor, so it is bound to the looper
     * of the inflating thread and setAvatarHeadImg runs there.
     */
    private AvatarHandler avatarHandler;
    /**
     * 用户头像
     */
    private RoundImageView avatarView;
    /**
     * 用户名
     */
    private TextView usernameView;

    /**
     * 用户登录原因标题
     */
    private TextView requestText;

    /**
     * 用户登录原因内容
     */
    private TextView confirmText;

    /**
     * 不再变化的勾选框
     */
    private CheckBox checkBox;

    /**
     * checkBox初次选择的话题
     */
    private TextView choiceText;

    /**
     * 确认按钮
     */
    private Button confirmButton;

    /**
     * 取消按钮
     */
    private Button cancelButton;

    /**
     * 数据层对象
     */
    private LoginPresenter2 presenter;

    /**
     * 从扫描组件传递过来的数据
     */
    private PCLoginParam qrParam;

    /**
     * 当activity中调用的时候 调用
     *
     * @param context
     */
    public PCLoginComponent(Context context) {
        super(context);
    }


    /**
     * 在布局文件中使用的时候调用
     *
     * @param context
     * @param attrs
     */
    public PCLoginComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * setFocusableInTouchMode(true) also makes the view focusable again, so requestFocus can take
     * focus and the back key reaches onKeyDown.
     */
    private void focusSelf() {
        setFocusable(false);
        setFocusableInTouchMode(true);
        requestFocus();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        avatarView = (RoundImageView) findViewById(R.id.riv_content_headportrait);
        usernameView = (TextView) findViewById(R.id.tv_content_username);
        // An empty user name leaves the layout's own text in place.
        String username = UserManager.INSTANCE.getUserName();
        if (!TextUtils.isEmpty(username)) {
            usernameView.setText(username);
        }
        requestText = (TextView) findViewById(R.id.tv_content_marked_word_request);
        confirmText = (TextView) findViewById(R.id.tv_content_marked_words_confirm);
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.ll_content_choice);
        checkBox = (CheckBox) findViewById(R.id.cb_content_choice);
        choiceText = (TextView) findViewById(R.id.tv_content_marked_words_choice);
        confirmButton = (Button) findViewById(R.id.btn_content_confirm);
        cancelButton = (Button) findViewById(R.id.btn_content_cancel);
        avatarHandler = new AvatarHandler();

        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            // The title bar back action returns through sendPcLoginAction, the same as the cancel
            // button and the back key. It is removed in onRemove.
            MiddlewareProxy.getUiManager().getTitleBar().setOnBackActionOnTopListener(this::sendPcLoginAction);
        }

        linearLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        applyTheme();
        ThemeManager.addThemeChangeListener(this);
        focusSelf();
    }

    /**
     * 根据主题 重设颜色
     */
    @SuppressWarnings("deprecation")
    private void applyTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.qrcode_background_color));
        usernameView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        requestText.setTextColor(ThemeManager.getColor(getContext(), R.color.qrcode_content_marked_word));
        confirmText.setTextColor(ThemeManager.getColor(getContext(), R.color.qrcode_content_marked_word));
        checkBox.setButtonDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.qrcode_pclogin_checkbox_select));
        choiceText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        // Above SDK 15 the themed backgrounds are set by resource id. Older versions load the
        // drawable and use the deprecated setter.
        if (Build.VERSION.SDK_INT > 15) {
            confirmButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.qrcode_pclogin_confirm_bg));
            cancelButton.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.qrcode_pclogin_cancel_bg));
        } else {
            confirmButton.setBackgroundDrawable(getContext().getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.qrcode_pclogin_confirm_bg)));
            cancelButton.setBackgroundDrawable(getContext().getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.qrcode_pclogin_cancel_bg)));
        }
        cancelButton.setTextColor(ThemeManager.getColorStateList(getContext(), R.color.qrcode_pclogin_cancel_text));
    }

    /**
     * 设置用户默认头像
     * 初始化默认头像
     * 主题值为1时更改透明度
     */
    public void setActionBarHeadImg() {
        // The themed placeholder shows first, dimmed to 0.7 alpha under theme 1, until loadAvatar
        // replaces it.
        avatarView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.qrcode_image_notlog));
        if (ThemeManager.getCurrentTheme() == 1) {
            avatarView.setAlpha(0.7f);
        }

        loadAvatar();
    }

    private void loadAvatar() {

        // Results still queued from an earlier call are dropped, so a stale avatar cannot replace
        // a newer one.
        avatarHandler.removeCallbacksAndMessages(null);

        // 后台线程获取头像，再交给主线程显示
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Message message = avatarHandler.obtainMessage();
                message.obj = UserManager.INSTANCE.getAvatarBitmap();
                avatarHandler.sendMessage(message);
            }
        });
    }

    /**
     * 判断头像使用 本地图片还是网络图片
     *
     * @param bitmap 头像、来自于UserManager中的getAvatarBitmap方法调用
     */
    private void setAvatarHeadImg(Bitmap bitmap) {
        // A null bitmap from UserManager falls through to the observable-based load.
        if (bitmap != null) {
            avatarView.setImageBitmap(bitmap);
        } else {
            loadHeaderBitmap();
        }
    }

    /**
     * 加载用户头像
     * 异步加载使用rxjava，切换线程，两次
     */
    @SuppressLint("CheckResult")
    private void loadHeaderBitmap() {
        // The default avatar shows first. The observable is subscribed on the io scheduler and
        // observed on the main thread, and an error restores the default. A null observable leaves
        // the default in place.
        showDefaultAvatar();
        Observable<Bitmap> observable = UserManager.INSTANCE.getAvatarObservable();
        if (observable != null) {
            observable.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::setHeaderBitmap, error -> showDefaultAvatar());
        }
    }

    /**
     * 显示默认头像
     */
    private void showDefaultAvatar() {
        UiThreadHelper.runOnUiThread(() -> avatarView.setImageBitmap(getDefaultBitmap(R.drawable.default_user_head)));
    }

    /**
     * 设置头像
     *
     * @param headerBitmap 上面rxjava异步加载的头像
     */
    private void setHeaderBitmap(Bitmap headerBitmap) {
        UiThreadHelper.runOnUiThread(() -> {
            // A recycled bitmap cannot be drawn, so it is treated like null and the default is
            // shown.
            if (headerBitmap != null && !headerBitmap.isRecycled()) {
                avatarView.setImageBitmap(ThemeManager.getTransformedBitmap(headerBitmap));
            } else {//头像为空/被回收，显示默认头像
                avatarView.setImageBitmap(getDefaultBitmap(R.drawable.default_user_head));
            }
        });
    }

    /**
     * 根据资源文件获取bitmap
     *
     * @param resId 资源文件id
     */
    private Bitmap getDefaultBitmap(int resId) {
        // The resource must be a BitmapDrawable or the cast throws. A null bitmap returns null,
        // and the avatar is then set to null.
        BitmapDrawable defaultDrawable = (BitmapDrawable) getResources().getDrawable(resId);
        if (defaultDrawable.getBitmap() != null) {
            return ThemeManager.getTransformedBitmap(defaultDrawable.getBitmap());
        }
        return null;
    }

    /**
     * 获取chechBox的状态
     *
     * @return true：选择，false:没选
     */
    private boolean getCheckBoxStatus() {
        return checkBox.isChecked();
    }

    /**
     * 返回调用页面（未指定时为frameId 2793）
     * 扫码登录时携带扫码参数
     */
    private void sendPcLoginAction() {
        // A caller frame id of 0 means none was set and falls back to 2793; 2790 comes back when
        // the scan page had runtime type 123. The cloned parameters, including the result code,
        // are attached as value type 72 only for a PC login.
        PCLoginParam param = (PCLoginParam) qrParam.clone();
        int frameId = (param.getCallerFrameId() != 0) ? param.getCallerFrameId() : 2793;
        ActionRequest act = new ActionRequest(1, frameId);
        if (qrParam.isPcLogin()) {
            act.setParam(new EQParam(72, param));
        }
        MiddlewareProxy.executorAction(act);
    }


    private void setCbasInfo(int type) {
        String code = StatisticsUtil.getCbasPrefix();
        String posCode;
        switch (type) {
            case 0:
                // With prefix P, a confirm with the box ticked reports "P.permit.during" and an
                // unticked one reports "P.permit".
                posCode = code + ".permit" + (getCheckBoxStatus() ? ".during" : "");
                reportCbasEvent(posCode);
                break;
            case 1:
                posCode = code + ".cancel";
                reportCbasEvent(posCode);
                break;
            default:
                break;
        }

    }

    private void reportCbasEvent(String posCode) {
        // Event id 5700 with target "2793" is used for both confirm and cancel, whatever frame the
        // page returns to.
        StatisticsUtil.reportClickEvent(5700, posCode, new StatParam(String.valueOf(2793)),
                false);
    }

    /**
     * called when this component finish inflating this component from xml <br>
     * !!! you can inflate the elements inside this componnet here !!!<br>
     * !!! can do setting text if this component has textview child here !!!
     *
     * @see View#onFinishInflate()
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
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
    public boolean onMenuItemSelected(MenuItem item) {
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
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String arg0) {
        return 0;
    }


    @Override
    public void onBackground() {

    }


    @Override
    public void onForeground() {

    }


    @Override
    public void onRemove() {
        // Undoes the theme and title bar listeners registered in initViews.
        ThemeManager.removeThemeChangeListener(this);
        if (MiddlewareProxy.getUiManager() != null && MiddlewareProxy.getUiManager().getTitleBar() != null) {
            MiddlewareProxy.getUiManager().getTitleBar().removeOnBackActionOnTopListener();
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

    /**
     * 解析传递进来的信息，用来判断登录请求链接
     *
     * @param eqParam
     */
    @Override
    public void parseRuntimeParam(EQParam eqParam) {

        if (eqParam != null && eqParam.getValueType() == 71) {
            qrParam = (PCLoginParam) eqParam.getValue();
        }
        // The presenter is created only for a PC login. Without it the confirm button just returns
        // to the caller. qrParam is also read here without a null check, so this page relies on receiving
        // value type 71 first.
        if (qrParam.isPcLogin()) {
            setActionBarHeadImg();
            presenter = new LoginPresenterImpl(this);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            /**
             * 选择框或者后面的话题部分
             */
            case R.id.ll_content_choice:
                // Tapping anywhere on the row, including the label, toggles the box.
                checkBox.setChecked(!getCheckBoxStatus());
                break;
            /**
             * 取消登录
             */
            case R.id.btn_content_cancel:
                setCbasInfo(1);
                sendPcLoginAction();
                break;
            /**
             * 确定登录
             */
            case R.id.btn_content_confirm:
                // The statistic is recorded before anything else. Without a presenter the page
                // just returns. Offline, the result code is set to -1 and the page returns without
                // any request being made.
                setCbasInfo(0);
                if (presenter == null) {
                    sendPcLoginAction();
                } else if (NetworkUtils2.isNetworkAvailable(HexinApplication.getInstance())) {
                    presenter.confirmLogin(getCheckBoxStatus(), qrParam.getQrid());
                } else {
                    qrParam.setResultCode(-1);
                    sendPcLoginAction();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Back is consumed and routed through sendPcLoginAction, so the caller always gets the
        // parameters back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            sendPcLoginAction();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 请求结果回调
     *
     * @param status 请求结果码
     */
    @Override
    public void judgeInfor(int status) {
        // The presenter's status becomes the result code that sendPcLoginAction sends back. A
        // presenter exists only when isPcLogin is true, so the parameters are always attached
        // here.
        qrParam.setResultCode(status);
        sendPcLoginAction();
    }

    @Override
    public void notifyThemeChanged() {
        applyTheme();
    }

    class AvatarHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {

            // msg.obj is whatever getAvatarBitmap returned, possibly null, which setAvatarHeadImg
            // handles.
            setAvatarHeadImg((Bitmap) msg.obj);
        }
    }
}

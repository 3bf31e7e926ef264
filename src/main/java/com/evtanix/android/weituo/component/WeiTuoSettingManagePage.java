/*
 * Settings page for a trading account, built around three server-backed switches (YSWT, XGSG,
 * XGZQ), a locally stored mark switch, a password row and info icons that open explanatory
 * dialogs. onFinishInflate binds the views with every switch unchecked and disabled, then
 * registers the page as SwitchManager's listener. onForeground re-themes the page, resolves the
 * account and hands it to SwitchManager. Status callbacks move to the UI thread and update both
 * the switches and the cached yswtEnabled/xgsgEnabled/xgzqEnabled flags. User toggles go through
 * onChanged, which sends a change request or writes a preference, or rolls the switch back when
 * the permission check fails.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.common.BaseRelativeComponent;
import com.evtanix.android.view.HXSwitchButtonNew;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.AppConfig2;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.BottomBarHost;
import unnamed.ActionDispatcher;
import unnamed.DialogFactory;
import unnamed.AccountManager;
import unnamed.RuntimeParamListener2;
import unnamed.SwitchManager;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.PushEventRegistry;
import unnamed.ThemeUtils;
import unnamed.ToastUtil2;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.CommonDialog;
import unnamed.DimenUtil;
import unnamed.NetworkUtils2;

/**
 * 开关设置components
 */
public class WeiTuoSettingManagePage extends BaseRelativeComponent implements View.OnClickListener, HXSwitchButtonNew.OnChangedListener, ComponentContainerListener,
        BottomBarHost, RuntimeParamListener2 {
    private RelativeLayout nightMarketLayout;  //夜市委托
    private RelativeLayout xgsgSettingLayout;   //新股申购
    private RelativeLayout xgzqSettingLayout;   //新股中签
    private RelativeLayout zixuanMarkSettingLayout;   //自选标记
    /**
     * Clickable row whose target screen depends on hasEditPassword; its label is rewritten in
     * updateModifyPasswordText.
     */
    private RelativeLayout xgmmSettingLayout;
    private TextView zixuanMarkTitle;

    private LinearLayout personalSettingLayout;

    private ImageView xgmmImage;
    private TextView xgmmText;
    private HXSwitchButtonNew zixuanMarkSwitch;
    private ImageView zixuanMarkInfo;

    private TextView tipsContent;

    /**
     * 账号设置
     */
    private TextView accountSettingText;

    /**
     * 其他设置
     */
    private TextView tipsSettingText;

    private TextView personalSettingText;
    /**
     * Kept so showNotifyPermissionDialog builds a new dialog only while no earlier one is showing,
     * and so the click listeners can dismiss it.
     */
    private Dialog confirmDialog = null;

    /**
     * Last states confirmed by a status callback; onChanged and handleSwitchResult restore the
     * switches to these values when a request fails or the permission is missing.
     */
    private boolean yswtEnabled = false;
    private boolean xgsgEnabled = false;
    private boolean xgzqEnabled = false;

    /**
     * Supplied by parseRuntimeParam, or loaded in onForeground when still null; passed to
     * SwitchManager and to the password interceptor in onClick.
     */
    private AccountInfo pageParam;

    private ImageView yswtInfo;
    private ImageView xgsgInfo, xgzqInfo;
    private TextView yswtTitleText;
    private TextView xgsgTitleText;
    private TextView xgzqTitleText;

    private TextView xgzqTips;

    private HXSwitchButtonNew yswtSwitch;
    private HXSwitchButtonNew xgsgSwitch;
    private HXSwitchButtonNew xgzqSwitch;
    /**
     * Set from the account's password edit flag in onForeground; onClick uses it to pick between
     * action 2675 (with EQGotoParam 67) and action 2613.
     */
    private boolean hasEditPassword = false;

    public WeiTuoSettingManagePage(Context context) {
        super(context);
    }

    public WeiTuoSettingManagePage(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public WeiTuoSettingManagePage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 弹出提示框
     *
     * @param title   标题
     * @param content 内容
     */
    private void showNoticeDialog(String title, String content) {
        // Single-button dialog; touches outside are ignored, so the ok_btn listener is what closes
        // it.
        String strBtn = getResources().getString(R.string.i_know);
        final CommonDialog dialog = DialogFactory.createSingleButtonDialog(getContext(), title, (CharSequence) content, strBtn);
        View okBtn = dialog.findViewById(R.id.ok_btn);
        dialog.setCanceledOnTouchOutside(false);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 弹出提示开启通知授权框
     */
    private void showNotifyPermissionDialog() {
        // Does nothing while permission 11 is granted or a previous dialog is still showing;
        // otherwise builds the two-button dialog, whose ok_btn opens the app's system settings
        // page before dismissing.
        if (!NetworkUtils2.hasPermission(getContext(), 11)) {
            if(confirmDialog == null || !confirmDialog.isShowing()) {
                confirmDialog = DialogFactory.createTwoButtonDialog(getContext(),
                        getResources().getString(R.string.open_notice_setting_title),
                        getResources().getString(R.string.open_notice_setting_content),
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.open_notice_setting_kaiqi));
                confirmDialog.setCanceledOnTouchOutside(false);
                confirmDialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NetworkUtils2.openAppSettings(getContext(), "com.evtanix.plat.monitrade");
                        confirmDialog.dismiss();
                    }
                });
                // Returning true for the back key consumes it, so the dialog cannot be closed with
                // back and the user has to pick one of its two buttons.
                confirmDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
                    }
                });
                // The dialog is not shown here: it is shown when the "push_weituosetting" event
                // fires, through showDialogWithCallback, which completes the event once the dialog
                // is dismissed. Each newly built dialog registers its own listener.
                PushEventRegistry.register("push_weituosetting", new PushEventRegistry.Listener() {
                    @Override
                    public boolean onEvent(PushEventRegistry.Event paramEvent) {
                        return showDialogWithCallback(confirmDialog, paramEvent);
                    }
                });
            }
        }
    }

    /**
     * Returns true only when a dialog was shown. Setting the dismiss listener replaces any earlier
     * one, so callback.complete() runs on whichever dismissal comes first, whether through cancel,
     * ok or code.
     */
    private boolean showDialogWithCallback(Dialog dialog, final PushEventRegistry.Event callback) {
        boolean ret = false;
        if(dialog != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(callback != null) {
                        callback.complete();
                    }
                }
            });
            dialog.show();
            ret = true;
        }
        return ret;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Views must be bound before listeners are attached and before the page becomes
        // SwitchManager's listener, because the callbacks write straight into the switch fields.
        bindViews();
        bindClickListeners();
        SwitchManager.getInstance().setListener(this);
        updateSettingsVisibility();
    }

    private void updateSettingsVisibility() {
        // Visibility is decided once at inflate time from the static flag; changing the flag later
        // does not affect a page that is already built.
        if (AppConfig2.showPersonalSetting) {
            //个人设置
            personalSettingLayout.setVisibility(VISIBLE);
        } else {
            personalSettingLayout.setVisibility(GONE);
        }
    }

    @Override
    public void initSwitchStatus(final int statusYSWT, final int statusXGSG, final int statusXGZQ) {
        // A status of 0 means on. -2 triggers the network toast (once, however many statuses are
        // -2), and any other value leaves that switch off.
        Logger2.debug(SwitchManager.TAG, String.format("initSwitchStatus callback statusYSWT=%s statusXGSG=%s statusXGZQ=%s",
                statusYSWT, statusXGSG, statusXGZQ));

        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (statusYSWT == -2 || statusXGSG == -2 || statusXGZQ == -2) {
                    ToastUtil2.makeText(WeiTuoSettingManagePage.this.getContext(), getContext().getResources().getString(R.string.network_not_avaliable),
                            2000, 4).show();
                }

                // Without permission 11 the three switches stay as bindViews left them, unchecked
                // and disabled, so the user cannot toggle before granting it. Example: statuses
                // (0, -1, 0) with permission give YSWT on, XGSG off, XGZQ on, all enabled.
                if (!NetworkUtils2.hasPermission(getContext(), 11)) {
                    showNotifyPermissionDialog();
                } else {
                    yswtSwitch.setCheckStatus(statusYSWT == 0);
                    xgsgSwitch.setCheckStatus(statusXGSG == 0);
                    xgzqSwitch.setCheckStatus(statusXGZQ == 0);
                    yswtEnabled = statusYSWT == 0;
                    xgsgEnabled = statusXGSG == 0;
                    xgzqEnabled = statusXGZQ == 0;

                    setAllSwitchEnable(true);
                }
            }
        });
    }

    @Override
    public void changeYSWTSwitchStatus(final int statusYSWT, final boolean checked) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The cached flag is updated before handleSwitchResult, so on success it already
                // holds the new state (!checked). On -1 or -2 it keeps the previous value, and
                // handleSwitchResult restores the switch to that value.
                if (statusYSWT == 0) {
                    yswtEnabled = !checked;
                }
                handleSwitchResult(statusYSWT, yswtSwitch, checked, yswtEnabled);
                // Status 2 matches no branch in handleSwitchResult, so the switch is forced off
                // here and a "not supported" toast replaces the usual result toast; yswtEnabled is
                // left unchanged.
                if(statusYSWT == 2){
                    yswtSwitch.setCheckStatus(false);
                    ToastUtil2.makeText(getContext(),
                            getResources().getString(R.string.weituo_setting_yswt_not_support), 2000, 3).show();
                }
                // Every result, whether success or failure, locks the switch for another two
                // seconds before the user can toggle it again.
                resetSwitchDelay(yswtSwitch);
            }
        });
    }

    @Override
    public void changeXGSGSwitchStatus(final int statusXGSG, final boolean checked) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (statusXGSG == 0) {
                    xgsgEnabled = !checked;
                }
                handleSwitchResult(statusXGSG, xgsgSwitch, checked, xgsgEnabled);
                resetSwitchDelay(xgsgSwitch);
            }
        });
    }

    @Override
    public void changeXGZQSwitchStatus(final int statusXGZQ, final boolean checked) {
        UiThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (statusXGZQ == 0) {
                    xgzqEnabled = !checked;
                }
                handleSwitchResult(statusXGZQ, xgzqSwitch, checked, xgzqEnabled);
                resetSwitchDelay(xgzqSwitch);
            }
        });
    }

    @Override
    public void onForeground() {
        super.onForeground();
        // Runs on each return to the foreground, so a permission revoked while away is caught and
        // the theme colors are reapplied.
        showNotifyPermissionDialog();

        applyThemeColors();

        // A parameter already delivered through parseRuntimeParam takes precedence; the lookup
        // with 119 only fills a null.
        if (pageParam == null) {
            loadPageParam();
        }

        // Called even when pageParam is still null, so SwitchManager always receives the current
        // value, null included.
        SwitchManager.getInstance().setAccountInfo(pageParam);

        if (pageParam != null && pageParam.getAccount() != null) {
            // A null or empty edit flag selects the modify-password wording and action 2613; any
            // other value selects the edit wording and action 2675.
            if (pageParam.getPasswordEditFlag() != null && !"".equals(pageParam.getPasswordEditFlag())) {
                updateModifyPasswordText(true);
            } else {
                updateModifyPasswordText(false);
            }
            refreshZixuanMarkSwitch();
        }

    }

    private void refreshZixuanMarkSwitch() {
        // The value is stored per user id, so switching users shows each user's own choice; the
        // switch is enabled only here, after its stored value has been loaded.
        boolean status = SharedPrefsHelper.getBoolean("_sp_zixuan_mark_color", MiddlewareProxy.getUserId(), true);
        zixuanMarkSwitch.setCheckStatus(status);
        zixuanMarkSwitch.setEnabled(true);

    }

    @Override
    public void onBackground() {
        super.onBackground();
    }

    /**
     * Disables the switch at once and re-enables it 2000 ms later through the view's message
     * queue. Null is ignored.
     */
    private void resetSwitchDelay(final HXSwitchButtonNew switchButton) {
        if (switchButton != null) {
            switchButton.setEnabled(false);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    switchButton.setEnabled(true);
                }
            }, 2000);
        }
    }

    private void setAllSwitchEnable(boolean enable) {
        yswtSwitch.setEnabled(enable);
        xgsgSwitch.setEnabled(enable);
        xgzqSwitch.setEnabled(enable);
    }

    @Override
    public void onChanged(HXSwitchButtonNew switchButton, boolean checkState) {

        // The mark switch only touches a local preference, so it skips the permission check; the
        // three server switches need permission 11.
        if (switchButton == zixuanMarkSwitch || NetworkUtils2.hasPermission(getContext(), 11)) {
            // Disabling here blocks repeat toggles while a request is pending. For server switches
            // the change...SwitchStatus callback re-enables them through resetSwitchDelay; the
            // mark switch is re-enabled through its own resetSwitchDelay call below.
            switchButton.setEnabled(false);
            String cbas = null;
            switch (switchButton.getId()) {
                case R.id.switch_yswt:
                    // The argument passed to SwitchManager is the opposite of checkState for YSWT
                    // and XGSG (true sends false), while XGZQ sends the string "1" or "0" matching
                    // checkState.
                    if (checkState) {
                        cbas = "nighttradeon";
                        SwitchManager.getInstance().changeYswtSwitch(pageParam, false);
                    } else {
                        cbas = "nighttradeoff";
                        SwitchManager.getInstance().changeYswtSwitch(pageParam, true);
                    }
                    break;
                case R.id.switch_xgsg:
                    if (checkState) {
                        cbas = "iponoticeon";
                        SwitchManager.getInstance().changeXgsgSwitch(false);
                    } else {
                        SwitchManager.getInstance().changeXgsgSwitch(true);
                        cbas = "iponoticeoff";
                    }
                    break;
                case R.id.switch_xgzq:
                    if (checkState) {
                        cbas = "ipowinon";
                        SwitchManager.getInstance().changeXgzqSwitch("1");
                    } else {
                        cbas = "ipowinoff";
                        SwitchManager.getInstance().changeXgzqSwitch("0");
                    }
                    break;
                // Applies immediately with no server round trip: the preference is written per
                // user and the success toast is shown right away.
                case R.id.switch_zixuan_mark:
                    if (checkState) {
                        cbas = "chicangmarkon";
                        SharedPrefsHelper.putBoolean("_sp_zixuan_mark_color", MiddlewareProxy.getUserId(), true);
                        resetSwitchDelay(switchButton);
                    } else {
                        cbas = "chicangmarkoff";
                        SharedPrefsHelper.putBoolean("_sp_zixuan_mark_color", MiddlewareProxy.getUserId(), false);
                        resetSwitchDelay(switchButton);
                    }
                    showSuccessToast();
                    break;
                default:
                    break;

            }


            // For an id not listed above, cbas stays null and the click event is sent with a null
            // id.
            StatisticsUtil.sendClickEvent(1, cbas, null, true);
        } else {
            //万一有取消权限情况下，强制重新弹授权窗，同时复位开关
            showNotifyPermissionDialog();
            // Only the three server switches reach this branch, and each snaps back to its cached
            // last-confirmed state. Example: if xgsgEnabled is false and the user turns XGSG on
            // without the permission, the switch returns to off.
            switch (switchButton.getId()) {
                case R.id.switch_yswt:
                    switchButton.setCheckStatus(yswtEnabled);
                    break;
                case R.id.switch_xgsg:
                    switchButton.setCheckStatus(xgsgEnabled);
                    break;
                case R.id.switch_xgzq:
                    switchButton.setCheckStatus(xgzqEnabled);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * `checked` is treated as the state being left. Toast wording is chosen from it: checked=true
     * uses the cancel-subscribe strings. A status of 0 sets the switch to !checked, while -1 and
     * -2 restore lastChecked. Example: checked=true with status 0 shows cancel_subscribe_success
     * and turns the switch off. Any other status changes nothing here.
     */
    private void handleSwitchResult(int status, HXSwitchButtonNew switchBtn, boolean checked, boolean lastChecked) {
        String subscribeSuc = getContext().getResources().getString(R.string.subscribe_success);
        String subscribeFalid = getContext().getResources().getString(R.string.subscribe_fail);
        String networkError = getContext().getResources().getString(R.string.network_not_avaliable);
        if (checked) {
            subscribeSuc = getContext().getResources().getString(R.string.cancel_subscribe_success);
            subscribeFalid = getContext().getResources().getString(R.string.cancel_subscribe_fail);
        }
        if (status == 0) {
            ToastUtil2.makeText(getContext(), subscribeSuc, 2000, 2).show();
            switchBtn.setCheckStatus(!checked);
        } else if (status == -1) {
            ToastUtil2.makeText(getContext(), subscribeFalid, 2000, 4).show();
            switchBtn.setCheckStatus(lastChecked);
        } else if (status == -2) {
            ToastUtil2.makeText(getContext(), networkError, 2000, 4).show();
            switchBtn.setCheckStatus(lastChecked);
        }
    }

    @Override
    public void initTheme() {
        super.initTheme();
    }

    /**
     * Recomputed on every onForeground, so row backgrounds, title text sizes, info icons and
     * divider colors follow the current theme whenever the page returns.
     */
    private void applyThemeColors() {
        int wt_account_text_color = ThemeUtils.getColor(getContext(), R.color.wt_account_text_color);
        int white_FFFFFF = ThemeUtils.getColor(getContext(), R.color.white_FFFFFF);
        int colorSwStatusBarBtnColor = ThemeUtils.getColor(getContext(), R.color.systemsetting_status_text);
        int otherBtnTextColor = ThemeUtils.getColor(getContext(), R.color.fenshi_bk_more_btn_other_text_color);

        nightMarketLayout.setBackgroundColor(white_FFFFFF);
        xgsgSettingLayout.setBackgroundColor(white_FFFFFF);
        xgzqSettingLayout.setBackgroundColor(white_FFFFFF);
        zixuanMarkSettingLayout.setBackgroundColor(white_FFFFFF);
        xgmmSettingLayout.setBackgroundColor(white_FFFFFF);
        yswtTitleText.setTextColor(otherBtnTextColor);
        yswtTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.dp_16));
        xgsgTitleText.setTextColor(otherBtnTextColor);
        xgsgTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.dp_16));
        xgzqTitleText.setTextColor(otherBtnTextColor);
        xgzqTitleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.dp_16));
        xgmmText.setTextColor(otherBtnTextColor);
        zixuanMarkTitle.setTextColor(otherBtnTextColor);
        zixuanMarkTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.dp_16));
        xgmmImage.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_firstpage_forward));

        accountSettingText.setTextColor(wt_account_text_color);
        tipsSettingText.setTextColor(wt_account_text_color);
        personalSettingText.setTextColor(wt_account_text_color);
        yswtInfo.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.setting_info));
        xgsgInfo.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.setting_info));
        xgzqInfo.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.setting_info));
        zixuanMarkInfo.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.setting_info));

        xgzqTips.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        xgzqTips.setText(getContext().getResources().getString(R.string.xgzq_tips_text));
        xgzqTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.dp_12));
        tipsContent.setTextColor(colorSwStatusBarBtnColor);
        tipsContent.setText(getContext().getResources().getString(R.string.weituo_setting_tips));

        // 分隔线Item ID如下
        findViewById(R.id.layout_line2).setBackgroundColor(white_FFFFFF);
        findViewById(R.id.layout_line1).setBackgroundColor(white_FFFFFF);
        findViewById(androidx.loader.R.id.line1).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.wt_firstpage_line_color));
        findViewById(R.id.line2).setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.wt_firstpage_line_color));
    }


    @Override
    public void parseRuntimeParam(EQParam param) {
        // Only value type 0 carrying an AccountInfo is accepted; anything else leaves pageParam as
        // it was.
        if (param != null && param.getValueType() == 0) {
            if (param.getValue() instanceof AccountInfo) {
                pageParam = (AccountInfo) param.getValue();
            }
        }
    }

    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitle(getContext().getResources().getString(R.string.weituo_setting));
        return titleStruct;
    }

    @Override
    public void onRemove() {
        // Detaches the page from SwitchManager so status callbacks no longer reach its views after
        // removal.
        SwitchManager.getInstance().setListener((RuntimeParamListener2) null);
    }

    @Override
    public boolean getBottomVisiable() {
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

    private void bindViews() {

        personalSettingLayout = (LinearLayout) findViewById(R.id.personal_setting_layout);

        xgmmSettingLayout = (RelativeLayout) findViewById(R.id.xgmm_setting_layout);
        xgmmText = (TextView) findViewById(R.id.xgmm_text);
        xgmmImage = (ImageView) findViewById(R.id.xgmm_image);
        xgmmText.setText(getResources().getText(R.string.wt_menu_modify_jiaoyipasswd));


        yswtTitleText = (TextView) findViewById(R.id.yswt_title_text);
        xgsgTitleText = (TextView) findViewById(R.id.xgsg_title_text);
        xgzqTitleText = (TextView) findViewById(R.id.xgzq_title_text);
        zixuanMarkTitle = (TextView) findViewById(R.id.zixuan_mark_title_text);
        nightMarketLayout = (RelativeLayout) findViewById(R.id.night_market_setting_layout);
        xgsgSettingLayout = (RelativeLayout) findViewById(R.id.xgsg_setting_layout);
        xgzqSettingLayout = (RelativeLayout) findViewById(R.id.xgzq_setting_layout);
        zixuanMarkSettingLayout = (RelativeLayout) findViewById(R.id.zixuan_mark_setting_layout);
        //新股中签小提示
        xgzqTips = (TextView) findViewById(R.id.xgzq_tips);

        yswtInfo = (ImageView) findViewById(R.id.yswt_info);
        xgsgInfo = (ImageView) findViewById(R.id.xgsg_info);
        xgzqInfo = (ImageView) findViewById(R.id.xgzq_info);
        zixuanMarkInfo = (ImageView) findViewById(R.id.zixuan_mark_info);

        // All four switches start unchecked and disabled; they become usable only after
        // initSwitchStatus (the server switches) or refreshZixuanMarkSwitch (the mark switch).
        yswtSwitch = (HXSwitchButtonNew) findViewById(R.id.switch_yswt);
        yswtSwitch.setCheckStatus(false);
        yswtSwitch.setEnabled(false);

        xgsgSwitch = (HXSwitchButtonNew) findViewById(R.id.switch_xgsg);
        xgsgSwitch.setCheckStatus(false);
        xgsgSwitch.setEnabled(false);

        xgzqSwitch = (HXSwitchButtonNew) findViewById(R.id.switch_xgzq);
        xgzqSwitch.setCheckStatus(false);
        xgzqSwitch.setEnabled(false);

        zixuanMarkSwitch = (HXSwitchButtonNew) findViewById(R.id.switch_zixuan_mark);
        zixuanMarkSwitch.setCheckStatus(false);
        zixuanMarkSwitch.setEnabled(false);

        // 账号设置
        accountSettingText = (TextView) findViewById(R.id.account_setting_text);

        //其他设置
        tipsSettingText = (TextView) findViewById(R.id.tips_setting_text);
        //个人设置
        personalSettingText = (TextView) findViewById(R.id.personal_setting_text);

        tipsContent = (TextView) findViewById(R.id.tips_content);
    }

    /**
     * The rows and info icons go through onClick, and the switches through onChanged.
     */
    private void bindClickListeners() {
        xgmmSettingLayout.setOnClickListener(this);
        yswtInfo.setOnClickListener(this);
        xgsgInfo.setOnClickListener(this);
        xgzqInfo.setOnClickListener(this);
        zixuanMarkInfo.setOnClickListener(this);
        yswtSwitch.setOnChangedListener(this);
        xgsgSwitch.setOnChangedListener(this);
        xgzqSwitch.setOnChangedListener(this);
        zixuanMarkSwitch.setOnChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        Action2 action = null;
        switch (view.getId()) {
            case R.id.xgmm_setting_layout:
                // When the current qs is in the risk list and the interceptor returns true, the
                // click ends here, before any statistics event is sent or any action is run.
                if (AccountManager.getInstance().isCurrentQsInList("modify_pwd_judge_risk_qs_list") &&
                        ActionDispatcher.getInstance().interceptModifyPassword(pageParam)) {
                    return;
                }
                if (hasEditPassword) {
                    StatisticsUtil.sendActionEvent(1, "modifypwd", true,
                            null, null, new StatParam(String.valueOf(2675)));
                    action = new ActionRequest(1, 2675);
                    action.setParam(new EQGotoParam(67, true));

                } else {
                    StatisticsUtil.sendActionEvent(1, "modifypwdjy", true,
                            null, null, new StatParam(String.valueOf(2613)));
                    action = new ActionRequest(1, 2613);
                }

                break;

            case R.id.yswt_info:
                showInfoDialog(getContext().getString(R.string.yswt_info_appendtip_title), getContext().getString(R.string.yswt_info_appendtip_content));
                break;
            case R.id.xgsg_info:
                showNoticeDialog(getContext().getString(R.string.xgsg_info_appendtip_title), getContext().getString(R.string.xgsg_info_appendtip_content));
                break;
            case R.id.xgzq_info:
                showNoticeDialog(getContext().getString(R.string.xgzq_info_appendtip_title), getContext().getString(R.string.xgzq_info_appendtip_content));
                break;
            case R.id.zixuan_mark_info:
                StatisticsUtil.sendClickEvent(1, "chicangmarkinfo", null, true);
                showNoticeDialog(getContext().getString(R.string.zixuan_color_mark_info_title), getContext().getString(R.string.zixuan_color_mark_info_content));
                break;
        }
        // Only the password row creates an action; the info icons open dialogs and leave action
        // null.
        if (action != null) {
            MiddlewareProxy.executorAction(action);
        }
    }

    private void showInfoDialog(final String title, final String content) {
        // A null title or content shows nothing. The dialog is built in a posted Runnable, so it
        // is created on the view's message queue after the current click has finished.
        if (title == null || content == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                String strBtn = getResources().getString(R.string.i_know);
                String str = getResources().getString(R.string.yswt_info_knowabout);
                final Dialog dialog = DialogFactory.createTwoButtonDialog(getContext(), title, content, str, strBtn);
                dialog.setCanceledOnTouchOutside(false);
                Button okBtn = (Button) dialog.findViewById(R.id.ok_btn);
                okBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.font_36));
                okBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                Button cancelBtn = (Button) dialog.findViewById(R.id.cancel_btn);
                cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.font_36));
                // Unlike ok_btn, this button also launches action 3049 with history saving turned
                // off before it closes the dialog.
                cancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActionRequest actionRequest = new ActionRequest(0, 3049);
                        actionRequest.setSaveHistory(false);
                        MiddlewareProxy.executorAction(actionRequest);
                        dialog.dismiss();
                    }
                });
                dialog.show();

            }
        });

    }

    /**
     * Fallback lookup used by onForeground when no runtime parameter supplied an account.
     */
    private void loadPageParam() {
        pageParam = AccountManager4.getAccountInfo(119);
    }


    private void updateModifyPasswordText(boolean isbyWanted) {
        // The flag and the label are updated together, so the row's text always matches the action
        // onClick will start.
        hasEditPassword = isbyWanted;
        if (isbyWanted) {
            xgmmText.setText(getResources().getText(R.string.wt_menu_edit_pass));
        } else {
            xgmmText.setText(getResources().getText(R.string.wt_menu_modify_jiaoyipasswd));
        }
    }

    @Override
    public boolean onMenuItemSelected(MenuItem menuItem) {
        return false;
    }

    @Override
    public String onComponentCreateCbasId(String cbasId) {
        return null;
    }

    /**
     * Toast设置成功提醒
     */
    private void showSuccessToast() {
        // Used only by the mark switch, whose change takes effect locally at once.
        String message = getContext().getString(R.string.weituo_setting_suc);
        ToastUtil2.makeText(getContext(), message, 2000, 2).show();
    }
}

/*
 * Base page where the user picks a daily time and an on/off switch for a stock-application notice,
 * and saves or deletes that notice. After inflation, initViews binds the controls, restores the
 * switch and the two wheel pickers from the subclass's data manager, and wires the click handlers;
 * onForeground then refreshes the settings row and the delete button. The title buttons, the save
 * dialog and the back key all lead to saveNotice or handleExit. These compare the picked hour,
 * minute and switch with the notice stored under the capital account of the account found for item
 * 119. Exits leave through refreshPage, and onRemove dismisses and drops any dialog still held.
 */
package com.evtanix.android.weituo.apply.notification;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.component.WheelView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.HXSwitchButtonNew;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.WheelTextAdapter;
import unnamed.TitleBarViewFactory;
import unnamed.PageLifecycle;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.ListUtils;
import unnamed.ApplyNoticeConfig;
import unnamed.ApplyStockNoticeDataManager;
import unnamed.ApplyStockNotice;
import unnamed.DialogFactory;
import unnamed.ClockManager;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.BackAction;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.CommonDialog;
import unnamed.NetworkUtils2;

/**
 * 打新定时配置页面基类
 * 
 */
public abstract class CommonStockApplyNotificationView extends ScrollView implements OnClickListener, PageLifecycle,
        ComponentContainerListener {

    /** 系统设置 */
    protected View layoutSetting;

    /**
     * Tapping it opens the app's settings page; onForeground shows the row that holds it only
     * while system notifications are not allowed.
     */
    protected View btnSetting;

    /**
     * Only recolored, in applyTheme.
     */
    protected TextView tvSetting;

    /** 系统设置提示语 */
    protected TextView tvSettingTip;

    /** 通知开关 */
    protected HXSwitchButtonNew notificationSwitch;

    /** 删除按钮 */
    protected TextView btnDelete;

    /** 打新通知开关状态 */
    protected boolean notificationEnabled = true;
    
    /** 小时选择控件 */
    protected WheelView hourPicker;

    /** 分钟选择控件 */
    protected WheelView minutePicker;

    /** 用于显示错误提示弹出框 */
    protected CommonDialog alertDialog;

    /** 删除确认对话框 */
    protected CommonDialog deleteConfirmDialog;

    /** 保存确认对话框 */
    protected CommonDialog saveConfirmDialog;

    /** 开启系统通知对话框 */
    protected CommonDialog openSystemDialog;

    /** 小时选择器 */
    protected List<String> hourItems = new ArrayList<String>();

    /** 分钟选择器 */
    protected List<String> minuteItems = new ArrayList<String>();

    /**
     * onFinishInflate, and so initViews, runs only when the view is inflated from XML, so a page
     * built with this constructor has no controls bound.
     */
    public CommonStockApplyNotificationView(Context context) {
        super(context);
    }

    /**
     * Inflation constructor; the child views are bound afterwards, in onFinishInflate.
     */
    public CommonStockApplyNotificationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 获取一般打新股配置管理类，供子类实现
     * 
     * @see {@link WeituoStockApplyNotificationView}
     * @see {@link RZRQStockApplyNotificationView}
     */
    protected abstract ApplyStockNoticeDataManager getApplyStockNoticeDataManager();

    /**
     * 读取打新股通知开关状态
     */
    protected void loadSwitchState() {
        // Without a saved notice, the switch keeps its layout state and notificationEnabled stays
        // true.
        if (notificationSwitch != null) {
            ApplyStockNotice timedNotification = getApplyStockNoticeDataManager().getCurrentNotice();
            if (timedNotification != null) {
                notificationEnabled = timedNotification.enabled;
                notificationSwitch.setChecked(notificationEnabled);// 初始化开关
            }
        }
    }

    /**
     * 设置通知开关的状态改变监听
     */
    protected void setSwitchListener() {
        if (notificationSwitch != null) {
            notificationSwitch.setOnChangedListener(new HXSwitchButtonNew.OnChangedListener() {

                @Override
                public void onChanged(HXSwitchButtonNew HXSwitchButton, boolean checkState) {
                    // saveNotice and hasTimeChanged read this flag, not the switch itself.
                    notificationEnabled = checkState;
                    // 用户点击打开或关闭该开关时提交统计
                    String status = notificationEnabled ? "openinform" : "closeinform";
                    StatisticsUtil.sendEvent(1, status, null);
                }
            });
        }
    }

    /**
     * 初始化小时和分钟选择器
     */
    protected void initPickers() {
        // 默认时间为10:26
        int defaultHour = 10;
        // Fallback selection of 10:26, used when no notice is saved.
        int defaultMinute = 26;
        // 从数据管理器中获取保存的时间
        ApplyStockNotice applyTime = getApplyStockNoticeDataManager().getCurrentNotice();
        // A saved notice replaces the fallback with its stored hour and minute.
        if (applyTime != null) {
            defaultHour = applyTime.hour;
            defaultMinute = applyTime.minute;
        }
        // 1-24 00-59
        for (int i = 1; i <= 24; i++) {
            // Builds 24 labels, "01" to "23" and then "00", so index i shows hour i+1 and the last
            // index shows hour 0.
            if (i < 10) {
                hourItems.add("0" + i);
            } else if (i == 24) {
                hourItems.add("00");
            } else {
                hourItems.add("" + i);
            }
        }

        // Minute labels run from "00" to "59", and each index equals its minute.
        for (int i = 0; i < 60; i++) {
            if (i < 10) {
                minuteItems.add("0" + i);
            } else {
                minuteItems.add("" + i);
            }
        }

        // 初始化小时和分钟选择器
        setupWheel(hourPicker, hourItems);
        // Hour h sits at index h-1, e.g. a saved hour of 10 selects index 9, whose label is "10".
        int hourIndex = defaultHour - 1;
        // setupWheel has just attached hourItems, so this index refers to that list. hourPicker is
        // used here without a null check, so the layout must contain both pickers.
        hourPicker.setCurrentItem(hourIndex);
        setupWheel(minutePicker, minuteItems);
        // The minute value doubles as its index, e.g. 26 selects "26".
        minutePicker.setCurrentItem(defaultMinute);
    }

    /**
     * 用户是否编辑过控件或开关值
     */
    protected boolean hasTimeChanged() {
        // With no account for item 119, there is nothing to compare against, and the page counts
        // as unchanged.
        AccountInfo resInfo = AccountManager4.findAccountForItem(119);
        if (resInfo != null) {
            // 时间
            String hour = hourItems.get(hourPicker.getCurrentItem());
            String minute = minuteItems.get(minutePicker.getCurrentItem());
            // The labels parse back to numbers, so the "00" row yields hour 0.
            int iHour = Integer.parseInt(hour);
            int iMinute = Integer.parseInt(minute);
            // 新配置信息
            ApplyStockNotice ittn = new ApplyStockNotice("", iHour, iMinute, 0, notificationEnabled, resInfo.getCapitalAccount(), false);

            // Stored notices are keyed by the account's capital account.
            ApplyStockNotice oldTime = (ApplyStockNotice) getApplyStockNoticeDataManager().getNoticeMap().get(resInfo.getCapitalAccount());
            // A missing stored notice counts as a change, so leaving a page that never saved
            // brings up the save dialog; otherwise only a different time or switch state does.
            if (oldTime == null || !ittn.isSameTime(oldTime) || oldTime.enabled != ittn.enabled) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 判断当前是否已存在打新提醒
     * 
     * @return
     */
    protected boolean hasSavedNotice() {
        // True only when the manager holds a notice under the capital account of the account for
        // item 119; onForeground uses this to show the delete button.
        AccountInfo resInfo = AccountManager4.findAccountForItem(119);
        if (resInfo != null) {
            ApplyStockNotice inform = (ApplyStockNotice) getApplyStockNoticeDataManager().getNoticeMap().get(resInfo.getCapitalAccount());
            if (inform != null) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * 删除该打新消息通知相关的配置
     */
    protected void deleteNotice() {
        // Removes the saved, pending and local entries under this capital account; if no account
        // is found, nothing is removed.
        ApplyStockNoticeDataManager manager = getApplyStockNoticeDataManager();
        AccountInfo ai = AccountManager4.findAccountForItem(119);
        if (ai != null) {
            String capitalAccount = ai.getCapitalAccount();
            manager.deleteSavedNotice(capitalAccount);
            manager.deletePendingNotice(capitalAccount);
            manager.deleteLocalNotice(capitalAccount);
        }
    }

    /**
     * 保存打新配置信息
     */
    protected void saveNotice() {
        // 判断是否允许系统通知
        if (!NetworkUtils2.checkOp(getContext(), 11)) {
            // 跳转设置打开系统通知
            // 打新股消息通知需要用到系统通知栏提示使用
            showOpenSystemNotification();
            // Stops before any validation, and the dialog offers the app settings page instead.
            return;
        }
        // 检查时间是否合法
        String saveTime = hourItems.get(hourPicker.getCurrentItem());
        // Reads the selected labels back as numbers, e.g. indexes 8 and 5 give 09:05.
        int hour = Integer.parseInt(saveTime);
        String minute = minuteItems.get(minutePicker.getCurrentItem());
        int min = Integer.parseInt(minute);
        // This first check runs ClockManager.isValidTime on the raw hour and minute; the data
        // manager's own isTimeValid runs later, on the built notice.
        if (!ClockManager.getInstance().isValidTime(hour, min)) {
            showTip(getResources().getString(R.string.stock_apply_invalid_time));
            return;
        }

        // Without an account for item 119, the save does nothing and shows no message.
        AccountInfo resInfo = AccountManager4.findAccountForItem(119);
        if (resInfo != null) {
            ApplyStockNoticeDataManager manager = getApplyStockNoticeDataManager();
            // 确保有账户清单
            ApplyNoticeConfig inforList = manager.getApplyConfig();
            // A missing config or an empty account list is reported with the network_invalid tip,
            // and nothing is saved.
            if (inforList != null && ListUtils.size(inforList.accountList) > 0) {
                // 构建提交的对象
                ApplyStockNotice ittb = new ApplyStockNotice("", hour, min, 0, notificationEnabled, resInfo.getCapitalAccount(), false);

                // If this check fails, the tip shows the current local time as yyyy-MM-dd HH:mm,
                // and the page stays open.
                if (!manager.isTimeValid(ittb)) {
                    // 如果时间验证不通过
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    String curTime = formatter.format(Long.valueOf(System.currentTimeMillis()));
                    showTip(String.format(getResources().getString(R.string.apply_timing_error_localtime), curTime));
                } else {
                    // Picks the write by comparing with the stored notice. If none is stored, the
                    // notice is added. A different time updates it, and the same time with another
                    // switch state only updates the switch. An identical notice writes nothing. In
                    // each case a statistics event is sent, such as update.0905 for 09:05, and the
                    // page is left.
                    ApplyStockNotice oldTime = (ApplyStockNotice) manager.getNoticeMap().get(resInfo.getCapitalAccount());
                    if (oldTime == null) {
                        // 不存在打新提醒，执行保存操作
                        manager.addNotice(resInfo, ittb);
                    } else {
                        // 已存在打新提醒，执行更新操作
                        if (!ittb.isSameTime(oldTime)) {
                            // 时间有变化，执行更新操作
                            manager.updateNotice(resInfo, ittb);
                        } else if (oldTime.enabled != ittb.enabled) {
                            // 时间和上次一样，只是开关不一致，更新开关状态
                            oldTime.enabled = ittb.enabled;
                            // oldTime is changed in place before it is passed to
                            // updateSwitchState, so the object in the notice map already carries
                            // the new state.
                            manager.updateSwitchState(resInfo.getCapitalAccount(), oldTime);
                        }
                    }
                    // 新增或更新时提交统计数据
                    StatisticsUtil.sendEvent(1, String.format("update.%s", saveTime + minute), null);
                    // 返回上一页
                    refreshPage();
                }
            }
            else {
                // 保存失败,提示之
                showTip(getResources().getString(R.string.network_invalid));
            }
        }

    }

    /*--------------- view 生命周期 与 事件回调函数 ----------------*/

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The controls can be looked up only once the XML children exist.
        initViews();
    }

    /**
     * 初始化视图
     */
    protected void initViews() {
        // Views are found first, and listeners and saved state are applied after them. btnSetting
        // and btnDelete are used directly, so the layout must provide them.
        layoutSetting = findViewById(R.id.layout_setting);
        // 标题“系统设置”
        btnSetting = findViewById(R.id.btn_setting);
        tvSetting = (TextView) findViewById(R.id.tv_setting);
        // 描述语
        tvSettingTip = (TextView) findViewById(R.id.tv_setting_tip);
        // 是否通知
        notificationSwitch = (HXSwitchButtonNew) findViewById(R.id.notification_button);
        // 时间选择控件
        hourPicker = (WheelView) findViewById(R.id.hour_picker);
        minutePicker = (WheelView) findViewById(R.id.minute_picker);
        // 删除按钮
        btnDelete = (TextView) findViewById(R.id.btn_delete);
        // 设置事件回调函数
        btnSetting.setOnClickListener(this);
        btnDelete.setOnClickListener(this);

        // 设置开关的初始状态和状态改变的事件回调函数
        loadSwitchState();
        // The listener is attached after loadSwitchState has set the saved state.
        setSwitchListener();
        // 初始化小时和分钟选择控件
        initPickers();
    }

    /**
     * 初始化WheelView
     * 
     * @param picker
     * @param list
     */
    protected void setupWheel(WheelView picker, List<String> list) {
        // A null picker is skipped, and its list is not attached.
        if (picker != null) {
            // 加载数据
            WheelTextAdapter adapter = new WheelTextAdapter(list);
            // The adapter wraps the same list, so the wheel index matches the list index that the
            // save and compare code uses.
            picker.setAdapter(adapter);

            // 设定样式
            float normalTextSize = getContext().getResources().getDimension(R.dimen.fenshi_h_textsize);
            float selectTextSize = getContext().getResources().getDimension(
                    R.dimen.weituo_firstpage_menu_block_icon_width);
            picker.setTextSize(normalTextSize);
            picker.setValueTextSize(selectTextSize);

            picker.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_text_grey_color));
            picker.setValueColor(ThemeManager.getColor(getContext(), R.color.textblack));

            picker.setInterpolator(new AnticipateOvershootInterpolator());
            // With cyclic wheels, index 23 ("00") wraps to index 0 ("01"), and minute 59 wraps to
            // 00.
            picker.setCyclic(true);

            // 去除阴影
            int colorId = getResources().getColor(R.color.transparent);
            // The same transparent color fills every shadow slot, which hides both the top and
            // bottom shadows.
            int[] shadows = { colorId, colorId, colorId };
            picker.setTopShadows(shadows);
            picker.setBottomShadow(shadows);

            // 透明
            picker.setCenterDrawable(colorId);
            // 背景色
            picker.setBackgroundDrawable(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));

            // 可见行数
            picker.setVisibleItems(5);

            picker.setItemPaddingLine(getResources().getDimensionPixelOffset(
                    R.dimen.weituo_multiaccount_setpwd_marginbottom));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because it never intercepts, the ScrollView does not take touch sequences from its
        // children, so drags reach the wheel pickers.
        return false;
    }

    @Override
    public void onPageFinishInflate() {
    }

    /**
     * Notifications are ignored, and the result is always 0.
     */
    public int OnNotifyProcess(String notice) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        // Runs on each return to the page, so a permission change made in system settings shows up
        // without rebuilding the page.
        applyTheme();
        // 检查是否允许系统通知
        boolean notificationAllowed = NetworkUtils2.checkOp(getContext(), 11);
        // The settings row appears only while system notifications are not allowed.
        layoutSetting.setVisibility(notificationAllowed ? View.GONE : View.VISIBLE);
        // 判断是否已设置提醒通知，如果已设置，则显示删除按钮
        btnDelete.setVisibility(hasSavedNotice() ? View.VISIBLE : View.GONE);
        // The page takes focus so that its onKeyDown receives the back key.
        setFocusableInTouchMode(true);
        setFocusable(true);
        requestFocus();
    }

    @Override
    public void onRemove() {
        // Closes and forgets any open dialog when the page is removed.
        dismissDialogs();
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
    }

    /**
     * 样式初始化
     */
    protected void applyTheme() {
        // Views here are looked up without null checks, so the layout must contain every id used.
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_F5F5F5));
        btnSetting.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.selector_weituo_firstpage_item_bg));
        tvSetting.setTextColor(ThemeUtils.getColor(getContext(), R.color.apply_query_text_color));
        tvSettingTip.setTextColor(ThemeUtils.getColor(getContext(), R.color.wt_account_text_color));
        findViewById(R.id.image_cast_right).setBackgroundResource(
                ThemeUtils.getDrawableRes(getContext(), R.drawable.wt_firstpage_forward));

        // 删除按钮图片
        btnDelete.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.btnbg_one_key_apply));
        btnDelete.setTextColor(ThemeUtils.getColor(getContext(), R.color.one_key_apply_btn_text));

        final TextView msg = (TextView) findViewById(R.id.apply_text);
        final TextView notificationText = (TextView) findViewById(R.id.notification_text);
        final View divider = findViewById(R.id.divider);
        final RelativeLayout timeConfig = (RelativeLayout) findViewById(R.id.time_config);
        final LinearLayout timeLayout = (LinearLayout) findViewById(R.id.time_layout);
        final TextView settingNotification = (TextView) findViewById(R.id.setting_notification);
        final int whiteColor = ThemeUtils.getColor(getContext(), R.color.white_FFFFFF);

        msg.setTextColor(ThemeUtils.getColor(getContext(), R.color.apply_query_text_color));
        msg.setBackgroundColor(whiteColor);

        notificationText.setTextColor(ThemeUtils.getColor(getContext(), R.color.apply_query_text_color));
        divider.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.list_divide_color));

        timeConfig.setBackgroundColor(whiteColor);

        timeLayout.setBackgroundColor(whiteColor);

        settingNotification
                .setTextColor(ThemeUtils.getColor(getContext(), R.color.systemsetting_status_text));
    }

    @Override
    public TitleStruct getTitleStruct() {
        // The right button saves; the left button runs the same exit check as the back key.
        TitleStruct titleStruct = new TitleStruct();
        String save = getResources().getString(R.string.wt_login_save);
        TextView saveButton = TitleBarViewFactory.createTitleButton(getContext(), save, 3,
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 保存该打新通知配置
                        saveNotice();
                    }
                });
        titleStruct.setRightView(saveButton);

        // 取消按钮
        String cancel = getResources().getString(R.string.apply_opt_cancel);
        TextView cancelButton = TitleBarViewFactory.createTitleButton(getContext(), cancel, 3,
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // handle进行判断该退出哪个页面
                        handleExit();
                    }
                });
        titleStruct.setLeftView(cancelButton);
        return titleStruct;
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through handleExit; other keys go to ScrollView.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
    public void onClick(View v) {
        // Clicks are told apart by view identity, and any other view is ignored.
        if (v == btnSetting) {
            // 系统设置页面
            NetworkUtils2.openAppSettings(getContext(), "com.evtanix.plat.monitrade");
        } else if (v == btnDelete) {
            // 删除打新购利器消息通知
            StatisticsUtil.sendEvent(1, "delete.inform", null);
            // The statistics event is sent when delete is tapped, before the user confirms.
            showDeleteConfirm();
        }
    }

    /*--------------- 自定义的一些方法 ----------------*/

    /**
     * 界面退出的返回逻辑，根据当前的设置情况判断跳转还是弹出保存确认框
     */
    protected void handleExit() {
        // Unsaved edits bring up the save dialog; otherwise the page is left at once.
        if (hasTimeChanged()) {
            // 返回弹出保存确认框
            showSaveConfirm();
        } else {
            refreshPage();
        }
    }

    /**
     * 展示提示
     * 
     * @param info
     */
    protected void showTip(String info) {
        // Any tip already showing is closed first, so at most one tip is on screen; an empty
        // message only closes it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        if (!TextUtils.isEmpty(info)) {
            String title = getResources().getString(R.string.dialog_title_tishi);
            String okButton = getResources().getString(R.string.label_ok_key);
            alertDialog = DialogFactory.createDialog(getContext(), title, info, null, null, okButton);
            alertDialog.findViewById(R.id.ok_btn).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }
    }

    /**
     * 显示删除对话框
     */
    protected void showDeleteConfirm() {
        // Dismissing before show re-presents a dialog that is already open.
        CommonDialog dialog = getDeleteConfirmDialog();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    /**
     * 获取删除确认对话框
     * 
     * @return
     */
    protected CommonDialog getDeleteConfirmDialog() {
        // Built once and reused until dismissDialogs clears the field.
        if (deleteConfirmDialog == null) {
            deleteConfirmDialog = DialogFactory.createDialog(getContext(), null, getResources().getString(
                    R.string.apply_tip_dialog_delete), getResources().getString(R.string.button_cancel), null,
                    getResources().getString(R.string.button_text_delete_confirm));
            TextView okButton = (TextView) deleteConfirmDialog.findViewById(R.id.ok_btn);
            // 设置确定按钮皮肤
            okButton.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_dryk_red_color));
            okButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog closes first, then the notice is deleted and the page is left.
                    deleteConfirmDialog.dismiss();
                    // 删除数据
                    deleteNotice();
                    // 删除之后刷新界面
                    refreshPage();
                }
            });

            deleteConfirmDialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteConfirmDialog.dismiss();
                }
            });
        }
        return deleteConfirmDialog;
    }

    /**
     * 显示保存对话框
     */
    protected void showSaveConfirm() {
        CommonDialog dialog = getSaveConfirmDialog();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    /**
     * 获取保存确认对话框
     * 
     * @return
     */
    protected CommonDialog getSaveConfirmDialog() {
        if (saveConfirmDialog == null) {
            saveConfirmDialog = DialogFactory.createDialog(getContext(), null, getResources().getString(
                    R.string.apply_tip_dialog_save), getResources().getString(R.string.button_cancel), null,
                    getResources().getString(R.string.apply_btn_save));
            // A null from the factory is returned as is, with no listeners attached.
            if (saveConfirmDialog == null) {
                return null;
            } else {
                saveConfirmDialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Cancel discards the edits and leaves the page.
                        saveConfirmDialog.dismiss();
                        refreshPage();
                    }
                });
                View okButton = saveConfirmDialog.findViewById(R.id.ok_btn);
                okButton.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Runs saveNotice, which leaves the page only on success and otherwise
                        // shows a tip or a dialog.
                        saveConfirmDialog.dismiss();
                        // 保存数据
                        saveNotice();
                    }
                });
            }
        }
        return saveConfirmDialog;
    }

    /**
     * 显示打开系统通知
     */
    protected void showOpenSystemNotification() {
        CommonDialog dialog = getOpenSystemNotificationDialog();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog.show();
    }

    /**
     * 获取“打开系统设置”确认对话框
     * 
     * @return
     */
    protected CommonDialog getOpenSystemNotificationDialog() {
        // Lazily built and reused like the other dialogs, until dismissDialogs clears it.
        if (openSystemDialog == null) {
            openSystemDialog = DialogFactory.createDialog(getContext(), null, getResources().getString(
                    R.string.apply_tip_dialog_open_sys_notification), getResources().getString(R.string.button_cancel),
                    null, getResources().getString(R.string.apply_btn_open_sys_nofification));
            TextView okButton = (TextView) openSystemDialog.findViewById(R.id.ok_btn);
            // 设置确定按钮皮肤
            okButton.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_dryk_red_color));
            okButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Confirm closes the dialog and opens the app's system settings page; nothing
                    // is saved.
                    openSystemDialog.dismiss();
                    // 跳转系统设置页面
                    NetworkUtils2.openAppSettings(getContext(), "com.evtanix.plat.monitrade");
                }
            });

            openSystemDialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    openSystemDialog.dismiss();
                }
            });
        }
        return openSystemDialog;
    }

    /**
     * 清没有清除的对话框
     */
    protected void dismissDialogs() {
        // Each field is nulled after dismissal, so the getters build new dialogs the next time
        // they are needed.
        if (alertDialog != null) {
            alertDialog.dismiss();
            alertDialog = null;
        }
        if (openSystemDialog != null) {
            openSystemDialog.dismiss();
            openSystemDialog = null;
        }
        if (saveConfirmDialog != null) {
            saveConfirmDialog.dismiss();
            saveConfirmDialog = null;
        }
        if (deleteConfirmDialog != null) {
            deleteConfirmDialog.dismiss();
            deleteConfirmDialog = null;
        }
    }

    /**
     * 退出当前页面，返回上一页
     */
    protected void refreshPage() {
        // Successful saves, confirmed deletes, save-dialog cancels and unchanged exits all end
        // here.
        MiddlewareProxy.executorAction(new BackAction(1));
    }
}

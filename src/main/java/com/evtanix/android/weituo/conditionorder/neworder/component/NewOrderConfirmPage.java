/*
 * Drives the confirmation step of a conditional order: it shows the order received as a runtime
 * parameter, lets the user choose a validity period and a trigger mode, then submits the order and
 * reacts to the reply. After inflation the page looks up its views, sets defaults and attaches
 * listeners; parseRuntimeParam supplies the TradeRequest, and onForeground picks the trigger mode
 * and lays out the authority notice. A submit tap passes a push-permission check and a keep-login
 * check, shows a wait dialog and sends JSON serialized from the order, with a 10-second timeout
 * message queued on the handler. The reply is parsed on the UI thread, toasts are shown, and on
 * success run() opens the result page one second later. The fields triggerMode, conditionTime,
 * isSubmitting and netRequest are shared by these steps, and each step reads them to decide what
 * comes next.
 */
package com.evtanix.android.weituo.conditionorder.neworder.component;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.evtanix.android.component.common.BaseRelativeComponent;
import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.android.weituo.component.HXProgressDialogWithoutCloseBtn;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonAdapter;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonDivider;
import com.evtanix.android.weituo.conditionorder.utils.recycleview.CommonViewHolder;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ComponentLifecycle;
import unnamed.DataReceiver;
import unnamed.ListUtils;
import unnamed.AccountCache;
import unnamed.DialogFactory;
import unnamed.TradeRequest;
import unnamed.ConditionOrderUtil;
import unnamed.DateFormatter;
import unnamed.ClockManager;
import unnamed.KeepLoginCallback;
import unnamed.AccountBindingHelper;
import unnamed.AccountListCache;
import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.RuntimeDataManager;
import unnamed.BackAction;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.UiThreadHelper;
import unnamed.ReceiverRegistry;
import unnamed.DataStruct;
import unnamed.BinaryResponse;
import unnamed.RequestBuilder2;
import unnamed.ThemeUtils;
import unnamed.ThemeChangeListener;
import unnamed.ToastUtil2;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.CommonDialog;
import unnamed.StringUtils2;

/**
 * Implements Runnable so that parseConditionResult can post this object with a one-second delay,
 * after which run opens the result page. The page is also its own click listener for the validity
 * link, the submit button and the info icon, and it receives theme changes and logo download
 * results.
 */
public class NewOrderConfirmPage extends BaseRelativeComponent
        implements View.OnClickListener, ComponentLifecycle, AccountCache.BitmapLoadListener, ThemeChangeListener, Runnable {
    /**
     * Order passed in by parseRuntimeParam under value type 76. fillOrderData reads it, getEndTime
     * writes its end date, and buildConditionJson serializes all of it, so it must be set before
     * any of these run. It stays null until that parameter arrives.
     */
    private TradeRequest orderData;

    private ImageView qsLogo;
    private TextView qsName;
    private TextView qsId;
    private View divider1;
    private TextView stockLabel;
    private TextView stockName;
    private DigitalTextView stockCode;
    private TextView conditionLabel;
    private TextView conditionInfo;
    private View divider2;
    private TextView entrustLabel;
    private TextView entrustStatus;
    private TextView entrustStockName;
    private DigitalTextView entrustStockCode;
    private TextView entrustPrice;
    private TextView entrustNumber;
    private View divider3;
    private TextView validityTimeLabel;
    private TextView validityTimeInfo;
    private TextView validityTimeEnd;
    private TextView validityTimeChange;
    private View divider4;
    private TextView promptText;
    private TextView pushPrompt;
    private TextView submitButton;
    private AppCompatRadioButton autoRadio; // 全自动模式
    private AppCompatRadioButton halfRadio; // 半自动模式
    private RadioGroup triggerModeGroup; // 触发模式
    private TextView triggerModeLabel; // 成交后的处理方式
    private ImageView infoIcon; // 详细信息说明
    private RelativeLayout triggerModeLayout;

    /**
     * Selected validity text, one entry of the condition_confirm_time array. bindQualityItem marks
     * the selected row by string equality, so this value must match an array entry exactly.
     */
    private String conditionTime; // 有效期（天）
    private boolean isBuy; // 是否是买入

    /**
     * True from the moment the wait dialog shows, or a success reply arrives, until a failure or
     * timeout. initTheme uses it to choose grey or red submit colours, and the wait dialog's back
     * key only leaves the page while it is true.
     */
    private boolean isSubmitting; // 是否正在提交
    private String conditionType; // 条件单类型

    private Dialog qualityDialog; // 天数选择
    private CommonDialog pushDialog; // 推送权限对话框（鼓励打开push权限）
    private Dialog waitDialog; // 进度条
    /**
     * Row text view currently painted red in the validity dialog; bindQualityItem records it while
     * binding the row equal to conditionTime and swaps it on each row click.
     */
    private TextView selectedQualityView;

    /**
     * At most one live request is kept: requestConfirm cancels any previous one before creating a
     * new one, and cancelRequest unregisters it and sets the field to null.
     */
    private ConfirmNetRequest netRequest; // 请求体
    /**
     * Only message 0 is handled, the timeout queued in ConfirmNetRequest.request; receive removes
     * that message when a usable reply arrives.
     */
    private Handler handler; // 接受回调，关闭waitdialog

    /**
     * Modes for setSubmitState: DEFAULT greys the button and detaches its click listener, REQUEST
     * restores it as a retry button.
     */
    public static final int SUCCESS_TYPE_DEFAULT = 0;
    public static final int SUCCESS_TYPE_REQUEST = 1;
    public static final int FAIL_TYPE_DEFAULT = 0;
    public static final int FAIL_TYPE_REQUEST = 1;

    /**
     * Empty until set from the order, a radio choice or onForeground. checkKeepLoginStatus,
     * checkPrerequisites, shouldShowAuthority and appendTriggerSuffix all compare it with "2"
     * (auto) and "1" (half).
     */
    private String triggerMode = ""; // 成交后的给处理方式，1半自动，2全自动

    private LinearLayout autoOrderAuthorityLayout;
    /**
     * Only the presence of this key in the reply JSON is tested in parseConditionResult; its value
     * is never read.
     */
    public static final String RESULT_SUCCESS = "result"; // 委托成功标志
    private TextView settingContent;
    private TextView settingButton;

    /**
     * View fields are not looked up here; onFinishInflate does that once the layout children
     * exist.
     */
    public NewOrderConfirmPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewOrderConfirmPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run before any other method touches a view field, which is why onFinishInflate calls it
     * first; each cast assumes the view type used in the layout.
     */
    private void findViews() {
        qsLogo = (ImageView) findViewById(R.id.iv_confirm_qs_logo);
        qsName = (TextView) findViewById(R.id.tv_confirm_qs_name);
        qsId = (TextView) findViewById(R.id.tv_confirm_qs_id);
        divider1 = findViewById(R.id.confirm_splite1);
        stockLabel = (TextView) findViewById(R.id.tv_confirm_stock);
        stockName = (TextView) findViewById(R.id.tv_confirm_stock_name);
        stockCode = (DigitalTextView) findViewById(R.id.tv_confirm_stock_code);
        conditionLabel = (TextView) findViewById(R.id.tv_confirm_condition);
        conditionInfo = (TextView) findViewById(R.id.tv_confirm_condition_info);
        divider2 = findViewById(R.id.confirm_splite2);
        entrustLabel = (TextView) findViewById(R.id.tv_confirm_wt);
        entrustStatus = (TextView) findViewById(R.id.tv_confirm_wt_status);
        entrustStockName = (TextView) findViewById(R.id.tv_confirm_wt_stock_name);
        entrustStockCode = (DigitalTextView) findViewById(R.id.tv_confirm_wt_stock_code);
        entrustPrice = (TextView) findViewById(R.id.tv_confirm_wt_price);
        entrustNumber = (TextView) findViewById(R.id.tv_confirm_wt_number);
        divider3 = findViewById(R.id.confirm_splite3);
        validityTimeLabel = (TextView) findViewById(R.id.tv_confirm_validity_time);
        validityTimeInfo = (TextView) findViewById(R.id.tv_confirm_validity_time_info);
        validityTimeEnd = (TextView) findViewById(R.id.tv_confirm_validity_time_end);
        validityTimeChange = (TextView) findViewById(R.id.tv_confirm_validity_time_change);
        divider4 = findViewById(R.id.confirm_splite4);
        promptText = (TextView) findViewById(R.id.tv_confirm_prompt);
        pushPrompt = (TextView) findViewById(R.id.tv_confirm_push_prompt);
        submitButton = (TextView) findViewById(R.id.tv_confirm_submit);
        triggerModeLabel = (TextView) findViewById(R.id.tv_confirm_trigger_mode);
        triggerModeGroup = (RadioGroup) findViewById(R.id.tv_confirm_rg);
        halfRadio = (AppCompatRadioButton) findViewById(R.id.tv_confirm_rg_btn_half);
        autoRadio = (AppCompatRadioButton) findViewById(R.id.tv_confirm_rg_btn_auto);
        infoIcon = (ImageView) findViewById(R.id.iv_confirm_i);
        triggerModeLayout = (RelativeLayout) findViewById(R.id.layout_trigger_mode);
        autoOrderAuthorityLayout = (LinearLayout) findViewById(R.id.auto_order_authority_layout);
        settingContent = (TextView) findViewById(R.id.set_content_tv);
        settingButton = (TextView) findViewById(R.id.set_btn);
    }

    /**
     * Called once from onFinishInflate: resets the buy and submitting flags, picks a default
     * validity, loads the provider header and creates the timeout handler.
     */
    private void initData() {
        isBuy = true;
        isSubmitting = false;

        // The default validity uses the index DateFormatter returns for key 9 and the array
        // length; setSelectToSP stores the tapped row position under the same key 9, so a choice
        // made earlier comes back here.
        if (TextUtils.isEmpty(conditionTime)) {
            String[] values = getResources().getStringArray(R.array.condition_confirm_time);
            int index = DateFormatter.getSelectedIndex(9, values.length);
            conditionTime = values[index];
        }
        validityTimeInfo.setText(conditionTime);

        //供应商logo和name
        loadQsInfo();

        // Built with only a callback, this Handler binds to the looper of the thread running
        // initData, so the timeout branch below runs on that thread.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    // Timeout branch: it re-enables the submit button as a retry button, shows the
                    // network error toast and reports statistic mode 2, the same code used for a
                    // server-side failure.
                    case 0:
                        // 清理并关闭waitdialog，设置提交按钮状态，Toast提示，埋点
                        if (waitDialog != null) {
                            waitDialog.dismiss();
                        }
                        setSubmitState(SUCCESS_TYPE_REQUEST);
                        String string = getResources().getString(R.string.conditionorder_new_network_error);
                        showToast(string);
                        sendStatistic(2);
                        break;
                }
                // Returning false lets the Handler go on to its own handleMessage, which does
                // nothing for a plain Handler.
                return false;
            }
        });
    }

    /**
     * Reapplies every colour from the current theme; notifyThemeChanged calls it, so the buy flag
     * and the submitting flag decide which colours are restored.
     */
    @Override
    public void initTheme() {
        setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));

        qsName.setTextColor(getThemeColor(R.color.gray_323232));
        qsId.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        divider1.setBackgroundColor(getThemeColor(R.color.divide_bg));
        stockLabel.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        stockName.setTextColor(getThemeColor(R.color.gray_323232));
        stockCode.setTextColor(getThemeColor(R.color.gray_323232));
        conditionLabel.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        conditionInfo.setTextColor(getThemeColor(R.color.gray_323232));
        divider2.setBackgroundColor(getThemeColor(R.color.divide_bg));
        entrustLabel.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        // Red for buy and blue for sell, the same rule as fillOrderData, so a theme change keeps
        // the order direction colour.
        if (isBuy) {
            entrustStatus.setTextColor(getThemeColor(R.color.red_E93030));
        } else {
            entrustStatus.setTextColor(getThemeColor(R.color.blue_4691EE));
        }
        entrustStockName.setTextColor(getThemeColor(R.color.gray_323232));
        entrustStockCode.setTextColor(getThemeColor(R.color.gray_323232));
        entrustPrice.setTextColor(getThemeColor(R.color.gray_323232));
        entrustNumber.setTextColor(getThemeColor(R.color.gray_323232));
        divider3.setBackgroundColor(getThemeColor(R.color.divide_bg));
        validityTimeLabel.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        validityTimeInfo.setTextColor(getThemeColor(R.color.gray_323232));
        validityTimeEnd.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        validityTimeChange.setTextColor(getThemeColor(R.color.first_page_new_entry_text_color));
        divider4.setBackgroundColor(getThemeColor(R.color.divide_bg));
        promptText.setTextColor(getThemeColor(R.color.gray_323232));
        pushPrompt.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        pushPrompt.setBackgroundColor(getThemeColor(R.color.wt_firstpage_bg_color));

        // While submitting, the button keeps the grey look set by
        // setSubmitState(SUCCESS_TYPE_DEFAULT); otherwise it returns to red.
        if (isSubmitting) {
            submitButton.setTextColor(getResources().getColor(R.color.condition_new_order_confirm_submit_textcolor_submit));
            submitButton.setBackgroundColor(getThemeColor(R.color.login_split_color));
        } else {
            submitButton.setTextColor(getThemeColor(R.color.condition_new_order_confirm_submit_textcolor));
            submitButton.setBackgroundColor(getThemeColor(R.color.red_E93030));
        }

        triggerModeLabel.setTextColor(getThemeColor(R.color.weituo_textyunying_subtitle));
        infoIcon.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.trade_icon_info));
        halfRadio.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_condition_trigger_mode));
        autoRadio.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.bg_condition_trigger_mode));

        autoOrderAuthorityLayout.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFF));
        settingContent.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        settingButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.blue_4691EE));
    }

    /**
     * 按钮绑定监听器
     */
    private void bindListeners() {
        // The theme listener added here is removed in unbindListeners, which onRemove calls.
        ThemeUtils.addThemeChangeListener(this);
        validityTimeChange.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        infoIcon.setOnClickListener(this);
        // The radio group drives the trigger mode: every checked change saves the mode, redraws
        // the prompt and refreshes the authority notice. Checking a radio in onForeground that was
        // not already checked fires this listener too.
        triggerModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.tv_confirm_rg_btn_auto:
                        onAutoModeSelected();
                        break;
                    case R.id.tv_confirm_rg_btn_half:
                        onHalfModeSelected();
                        break;
                    default:
                        break;
                }
            }
        });
        // Reports a click statistic carrying 3050 and then opens the action with that same id
        // through openSettingPage.
        settingButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.reportClick(1, "setting", true, null, null, new StatParam(String.valueOf(3050)));
                openSettingPage();
            }
        });
    }

    private void openSettingPage() {
        MiddlewareProxy.executorAction(new ActionRequest(1, 3050));
    }

    /**
     * 全自动模式确认
     */
    private void onAutoModeSelected() {
        autoRadio.setTextColor(getResources().getColor(R.color.white));
        halfRadio.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));

        // The prompt is the format string filled with the auto-mode wording; the characters from
        // index 7 up to index 13 of the result are coloured orange, so these offsets depend on the
        // resource text.
        String format = getContext().getString(R.string.new_order_confirm_prompt_format_auto);
        String prompt = getContext().getString(R.string.new_order_confirm_prompt_auto);
        SpannableString span = new SpannableString(String.format(prompt, format));
        span.setSpan(new ForegroundColorSpan(
                ThemeUtils.getColor(getContext(), R.color.orange_FF801A)),
                7,13,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        promptText.setText(span);

        // Saving the choice makes it the fallback that onForeground reads when the order brings no
        // trigger mode.
        triggerMode = "2";// 全自动
        SharedPrefsHelper.saveString("sp_name_condition_config",
                "sp_name_condition_trigger_mode",
                triggerMode);

        sendStatistic(7);
        // The authority notice and the submit layout both depend on triggerMode, so they are
        // refreshed only after it has changed.
        updateAuthorityVisibility();
        adjustSubmitLayout();
    }

    /**
     * 半自动模式确认
     */
    private void onHalfModeSelected() {
        halfRadio.setTextColor(getResources().getColor(R.color.white));
        autoRadio.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));

        // Same steps as the auto case, but the orange span covers index 13 up to index 19 of the
        // half-mode prompt, and mode "1" is saved.
        String format = getContext().getString(R.string.new_order_confirm_prompt_format_half);
        String prompt = getContext().getString(R.string.new_order_confirm_prompt);
        SpannableString span = new SpannableString(String.format(prompt, format));
        span.setSpan(new ForegroundColorSpan(
                ThemeUtils.getColor(getContext(), R.color.orange_FF801A)),
                13,19,Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        promptText.setText(span);

        triggerMode = "1";// 半自动
        SharedPrefsHelper.saveString("sp_name_condition_config",
                "sp_name_condition_trigger_mode",
                triggerMode);
        sendStatistic(6);
        updateAuthorityVisibility();
        adjustSubmitLayout();
    }

    /**
     * 取消绑定
     */
    private void unbindListeners() {
        // Clearing the handler drops a pending timeout, and removing this Runnable drops a delayed
        // result-page navigation, so neither runs after the page is removed.
        ThemeUtils.removeThemeChangeListener(this);
        validityTimeChange.setOnClickListener(null);
        submitButton.setOnClickListener(null);
        // 移除handler 发送的message，
        handler.removeCallbacksAndMessages(null);
        UiThreadHelper.removeCallbacks(this);
    }


    /**
     * 供应商logo，名字，qsId
     */
    private void loadQsInfo() {
        // Reads the account stored under 116. This page is passed as the download listener to
        // AccountCache, and onBitmapDownloadComplete replaces the logo when it is called.
        AccountInfo accountInfo = AccountManager4.getAccount(116);
        if (accountInfo != null) {
            // 缓存方式
            Bitmap adaptBitmap = ThemeUtils.adaptBitmap(
                    AccountCache.getInstance().loadBitmap(
                    getContext(), accountInfo.getLogoUrl(), this));
            qsLogo.setImageBitmap(adaptBitmap);

            String nameStr = accountInfo.getQsName();
            String idStr = accountInfo.getQsId();
            // Name and id are set only together, so a record missing either leaves both views with
            // their layout text.
            if (nameStr != null && idStr != null) {
                qsName.setText(nameStr);
                qsId.setText(idStr);
            }
        }
    }

    /**
     * tradeRequest 不为null时，将ui数据进行填充
     */
    private void fillOrderData() {
        // Called from parseRuntimeParam; a null order leaves the layout untouched. The trigger
        // mode copied from the order takes precedence over the saved preference in onForeground.
        if (orderData != null) {
            triggerMode = orderData.getTriggerMode();
            String stockNameStr = "";
            String stockCodeStr = "";
            String information = orderData.getInformation();

            //分别获取
            try {
                // The stock name comes from the information JSON and the code from the order; if
                // the JSON fails to parse, both stay empty, and the entrust section below then
                // shows the empty strings too.
                JSONObject jsonObject = new JSONObject(information);
                stockNameStr = jsonObject.optString("stockname","");
                stockCodeStr = orderData.getStockCode();
                stockName.setText(stockNameStr);
                stockCode.setText(stockCodeStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //公共部分
            conditionInfo.setText(orderData.getConditionInfo());

            // 买入卖出
            int wtType = orderData.getEntrustType();
            // Only types 1 (buy) and 2 (sell) change the label; any other value keeps isBuy true
            // from initData and leaves the status text from the layout.
            if (wtType == 1 || wtType == 2) {
                isBuy = wtType == 1;
                String title;
                if (isBuy) {
                    title = getResources().getString(R.string.wt_menu_mairu);
                    entrustStatus.setText(title);
                } else{
                    title = getResources().getString(R.string.wt_menu_maichu);
                    entrustStatus.setText(title);
                }
            }

            // stock
            entrustStockName.setText(stockNameStr);
            entrustStockCode.setText(stockCodeStr);

            // entrust price
            entrustPrice.setText(DateFormatter.formatPrice(orderData.getPrice()));
            // entrust number
            String moneyText;
            String quantityType = orderData.getQuantityType();
            String unit;
            // Quantity type "3" shows an amount with the yuan unit and "2" a share volume.
            // intValue drops any fraction, so an amount of 1500.8 shows as 1500元. Any other type
            // leaves the number view unchanged.
            if ("3".equals(quantityType)) {
                unit = "元";
                moneyText = String.valueOf(orderData.getAmount().intValue()) + unit;
                entrustNumber.setText(moneyText);
            }else if ("2".equals(quantityType)){
                unit = "股";
                moneyText = String.valueOf(orderData.getVolume().intValue()) + unit;
                entrustNumber.setText(moneyText);
            }

            // 条件单类型为100101或止盈止损单时，第三个tab展示的信息与其他类型不一致，在这里进行特殊设定
            switch (orderData.getConditionType()){
                // Type 100101 shows its condition text in the validity line and hides both the end
                // date and the change link, so no end date is computed for it here.
                case 100101:
                    String infoString = orderData.getConditionInfo();
                    validityTimeInfo.setText(infoString);
                    validityTimeEnd.setVisibility(GONE);
                    validityTimeChange.setVisibility(GONE);
                    break;
                case 100404:
                    // 止盈止损单特殊设定
                    String dayStr = getResources().getString(R.string.new_order_confirm_zhiyingzhisun);
                    // End date 0 is written into the order, so the request for this type carries 0
                    // instead of a computed date.
                    orderData.setEndDate(Integer.valueOf(0));
                    validityTimeInfo.setText(dayStr);
                    validityTimeEnd.setVisibility(GONE);
                    validityTimeChange.setVisibility(GONE);
                    break;
                default:
                    // validity time end，把结束日期在前台表示
                    String end = getEndTime();
                    end = formatEndTime(end);
                    validityTimeEnd.setText(end);
                    break;
            }

            // 颜色 红买入，蓝卖出
            if (isBuy) {
                entrustStatus.setTextColor(getThemeColor(R.color.red_E93030));
            } else {
                entrustStatus.setTextColor(getThemeColor(R.color.blue_4691EE));
            }

            // 设置按钮颜色
            submitButton.setBackgroundColor(getThemeColor(R.color.red_E93030));
        }
    }

    /**
     * Waits for a layout pass, then checks whether the gap between the last content view and the
     * submit button is smaller than 44dp. If it is, the push prompt is anchored below that view
     * with a 44dp height. Example: content bottom at 900px, button top at 950px and 44dp equal to
     * 132px; 900 + 132 >= 950, so the prompt is moved.
     */
    private void adjustSubmitLayout() {
        // showAuthority is captured once for this listener; a later mode change calls this method
        // again and registers a new listener with the new value.
        boolean showAuthority = shouldShowAuthority();
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int top = 0;
                if (showAuthority) {
                    top = autoOrderAuthorityLayout.getBottom();
                } else {
                    top = promptText.getBottom();
                }

                int bottom = submitButton.getTop();
                // A zero edge means that view has not been laid out yet; returning here keeps the
                // listener registered, so the check runs again on the next layout pass.
                if (top == 0 || bottom == 0) {
                    return;
                }
                int submitLayoutHeight = getResources().getDimensionPixelOffset(R.dimen.dp_44);
                if (top + submitLayoutHeight >= bottom) {
                    RelativeLayout.LayoutParams pushPromptLayoutParams = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT,
                            submitLayoutHeight);
                    pushPromptLayoutParams.addRule(RelativeLayout.BELOW,
                            showAuthority ? autoOrderAuthorityLayout.getId() : promptText.getId());
                    pushPrompt.setLayoutParams(pushPromptLayoutParams);
                }

                submitButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        };

        if (showAuthority) {
            autoOrderAuthorityLayout.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        } else {
            promptText.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        }
    }

    /**
     * 根据end，用String.format设置其他有效期时间在前台表示
     * @param end 有效时间
     * @return 有效时间在前台展示的完整String
     */
    private String formatEndTime(String end) {
        return String.format(getResources().getString(R.string.new_order_confirm_other),end);
    }

    /**
     * @return 根据选择的有效期天数，得到担保日的 结束日期 yyyy-MM-dd
     */
    private String getEndTime() {
        // Computes the end date from today plus the parsed day count and returns it as yyyy-MM-dd.
        // When ClockManager.isAfterTime passes for the arguments 15,0,0, one day fewer is added.
        // Example: a validity text that parses to 10 adds 9 days in that case and 10 days
        // otherwise.
        String today = DateFormatter.getToday(true,"yyyyMMdd");
        int days = 0;
        if (ClockManager.getInstance().isAfterTime(true,0,0,0,15,0,0)) {
            days = parseDayCount(validityTimeInfo.getText().toString()) - 1;
        } else {
            days = parseDayCount(validityTimeInfo.getText().toString());
        }
        // conditionTime is synced from the text on screen, so it matches validityTimeInfo even
        // when this runs from fillOrderData.
        conditionTime = validityTimeInfo.getText().toString();
        Long end = DateUtils.addDays(today, days);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd",Locale.getDefault());
        Date mDate = new Date(end);
        today = sdf.format(mDate);
        // 把发请求候 会用到的 结束日期放在 data对象中
        if (StringUtils2.isNumeric(today))
            orderData.setEndDate(Integer.valueOf(today));
        // The same Date is formatted again with dashes for display.
        SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
        today = fm.format(mDate);
        return today;
    }

    /**
     * @param dayStr 有效期文本
     * @return 去掉末位单位后的天数，无法解析时返回0
     */
    private int parseDayCount(String dayStr) {
        // Drops the last character of a two- or three-character text, so a three-character text
        // such as "30x" becomes "30" and returns 30. Texts of other lengths are tested whole, and
        // any non-numeric result gives 0, which getEndTime then uses as 0 days or as -1 after its
        // adjustment.
        String temp = dayStr;
        if (dayStr.length() == 3) {
            temp = dayStr.substring(0, 2);
        } else if (dayStr.length() == 2){
            temp = dayStr.substring(0, 1);
        }
        if (StringUtils2.isNumeric(temp)) {
            return Integer.valueOf(temp);
        }
        return 0;
    }

    /**
     * @param successType 设置按钮在 进行时 变成 灰色
     *                 在 成功或失败 按钮可以点击且由 灰色变成高亮
     */
    private void setSubmitState(int successType) {
        // DEFAULT also removes the click listener so repeated taps cannot resend; REQUEST attaches
        // this page as listener again and switches the label to the retry text.
        switch (successType) {
            case SUCCESS_TYPE_DEFAULT:
                submitButton.setOnClickListener(null);
                isSubmitting = true;
                submitButton.setText(getResources().getString(
                        R.string.new_order_confirm_submit_in));
                submitButton.setTextColor(getResources().getColor(
                        R.color.condition_new_order_confirm_submit_textcolor_submit));
                submitButton.setBackgroundColor(getThemeColor(R.color.login_split_color));
                break;
            case SUCCESS_TYPE_REQUEST:
                submitButton.setOnClickListener(this);
                isSubmitting = false;
                submitButton.setText(getResources().getString(
                        R.string.new_order_confirm_submit_repeat));
                submitButton.setTextColor(getThemeColor(R.color.condition_new_order_confirm_submit_textcolor));
                submitButton.setBackgroundColor(getThemeColor(R.color.red_E93030));
                break;
            default:
                break;
        }
    }

    /**
     * Builds the bottom sheet once and reuses it. With no current activity, or one that is
     * finishing, nothing is built and qualityDialog stays null, so the next tap tries again.
     */
    private void showQualityDialog() {
        if (qualityDialog == null) {
            Activity activity = MiddlewareProxy.getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            LinearLayout layout = (LinearLayout)LayoutInflater.from(getContext()).
                    inflate(R.layout.layout_conditionorder_new_setting_quality,this,false);
            layout.setBackgroundColor(getThemeColor(R.color.white_FFFFFF));
            qualityDialog = new Dialog(getContext(),R.style.JiaoYiDialog);
            qualityDialog.setContentView(layout);
            Window window = qualityDialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.conditionorder_new_setting_quality_dialog);
                WindowManager.LayoutParams lay = window.getAttributes();
                lay.height = WindowManager.LayoutParams.WRAP_CONTENT;
                lay.width = WindowManager.LayoutParams.MATCH_PARENT;
                window.setAttributes(lay);
                RecyclerView recyclerView = (RecyclerView) layout.findViewById(R.id.condition_quality);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                recyclerView.setHasFixedSize(true);
                CommonDivider decoration = new CommonDivider(
                        getResources().getDimensionPixelSize(R.dimen.line_height_1px),
                        getThemeColor(R.color.qjbj_page_listitem_selected_bg)
                );
                decoration.setDrawLast(false);
                recyclerView.addItemDecoration(decoration);

                // The rows come from the same array initData uses for its default, so row
                // positions match the index stored by setSelectToSP.
                String[] conditionArrays = getResources().getStringArray(R.array.condition_confirm_time);
                List<String> list = Arrays.asList(conditionArrays);
                CommonAdapter<String> adapter = new CommonAdapter<String>(
                        getContext(),list, R.layout.item_new_order_setting_quality) {
                    @Override
                    public void convert(CommonViewHolder holder, String data) {
                        bindQualityItem(holder,data);
                    }
                };
                recyclerView.setAdapter(adapter);

                layout.findViewById(R.id.splite).setBackgroundColor(getThemeColor(R.color.gray_F5F5F5));
                TextView cancelText = (TextView)layout.findViewById(R.id.condition_cancel);
                cancelText.setTextColor(getThemeColor(R.color.gray_323232));
                cancelText.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        qualityDialog.dismiss();
                    }
                });

                qualityDialog.show();
            }
        } else {
            qualityDialog.show();
        }
    }

    /**
     * Paints the row equal to conditionTime red and records it. A row click resets the old row,
     * makes this text the new conditionTime, closes the dialog and recomputes the end date through
     * getEndTime, which also updates the order.
     */
    private void bindQualityItem(CommonViewHolder holder, final String data) {
        if (data != null) {
            TextView itemText = (TextView) holder.findView(R.id.tv_condition_quality);
            itemText.setText(data);
            if (data.equals(conditionTime)) {
                itemText.setTextColor(getThemeColor(R.color.red_E93030));
                selectedQualityView = itemText;
            } else {
                itemText.setTextColor(ThemeUtils.getColorStateList(getContext(),R.color.condition_new_setting_quality_text));
            }
            holder.bindClick(R.id.tv_condition_quality, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //天数改变时的统计处理
                    trackDaysClick(holder.getAdapterPosition());

                    // Stores the position under key 9, the key initData reads, so the tapped row
                    // becomes the default next time.
                    setSelectToSP(holder.getAdapterPosition());
                    selectedQualityView.setTextColor(ThemeUtils.getColorStateList(getContext(),R.color.condition_new_setting_quality_text));
                    conditionTime = data;
                    selectedQualityView = (TextView)holder.findView(R.id.tv_condition_quality);
                    selectedQualityView.setTextColor(getThemeColor(R.color.red_E93030));
                    qualityDialog.dismiss();
                    validityTimeInfo.setText(data);

                    // 结束日期
                    String end = getEndTime();
                    end = formatEndTime(end);
                    validityTimeEnd.setText(end);
                }
            });
        }
    }

    /**
     * Both checks must pass, push permission first and then keep-login. When the keep-login check
     * starts an asynchronous request, it returns false and submission resumes from that request's
     * success callback instead.
     */
    private void onSubmitClick() {
        if (checkPrerequisites() && checkKeepLoginStatus()) {
            showWaitDialog();
            requestConfirm();
        }
    }

    private boolean checkKeepLoginStatus() {
        // Keep-login is needed only when auto orders are open, the mode is "2" and the order is
        // not of type 100101; in every other case submission proceeds at once.
        if (!ConditionOrderUtil.isAutoOrderOpen() || !TextUtils.equals(triggerMode, "2") || isSpecialCondition()) {
            return true;
        }

        // Account 119 is the same account ConfirmNetRequest.request uses to build the order
        // request.
        final AccountInfo accountInfo = AccountManager4.getAccount(119);

        if (!isKeepLoginValid(accountInfo)) {
            // Returns false right away. On success the callback posts to the UI thread, shows a
            // toast and, one second later, shows the wait dialog and sends the request. On failure
            // only a statistic may be reported, and nothing is resubmitted.
            AccountBindingHelper.requestKeepLogin(accountInfo, new KeepLoginCallback() {
                        @Override
                        public void onSuccess(int successType) {
                            Logger2.debug("TJD", "handleKeepLoginForever onSuccess, successType:" + successType);
                            if (successType == 1) {
                                StatisticsUtil.reportEvent(5700, StatisticsUtil.getPageTag() + ".confirmauto.success", null, false);
                            }
                            UiThreadHelper.post(new Runnable() {
                                @Override
                                public void run() {
                                    showToast(getResources().getString(R.string.update_keep_login_status));
                                    UiThreadHelper.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            showWaitDialog();
                                            requestConfirm();
                                        }
                                    }, 1000);
                                }
                            });
                        }

                        @Override
                        public void onFail(int failType) {
                            Logger2.debug("TJD", "handleKeepLoginForever onFail, failType:" + failType);
                            if (failType == 1) {
                                StatisticsUtil.reportEvent(5700, StatisticsUtil.getPageTag() + ".confirmauto.failed", null, false);
                            }
                        }
                    }
            );

            return false;
        }

        return true;
    }

    private boolean isKeepLoginValid(AccountInfo keepLoginInfo) {
        return keepLoginInfo != null && AccountBindingHelper.isKeepLoginActive(keepLoginInfo);
    }

    /**
     * Without notification permission, the push dialog appears on the first submit (pushDialog
     * still null) and, with auto orders open and mode "2", on every submit. In any other mode,
     * once the dialog has been created, later submits go ahead without the permission.
     */
    private boolean checkPrerequisites() {
        // 半自动或不满足全自动的全件检查条件，仅判断是否有push权限
        if (!isNotificationEnabled() && (pushDialog == null ||
                (ConditionOrderUtil.isAutoOrderOpen() && TextUtils.equals(triggerMode, "2")))) {
            showPushDialog();
            return false;
        }

        return true;
    }


    /**
     * Reads OP_POST_NOTIFICATION and checkOpNoThrow through reflection and treats a result of 0,
     * AppOpsManager's allowed mode, as enabled. Any reflection failure is logged and gives false,
     * which makes checkPrerequisites show the push dialog. Below API 19 the answer is always true.
     */
    @TargetApi(19)
    private boolean isNotificationEnabled() {
        boolean enabled = false;

        if (Build.VERSION.SDK_INT >= 19) {
            AppOpsManager appOps = (AppOpsManager)getContext().getSystemService("appops");
            ApplicationInfo appInfo = getContext().getApplicationInfo();
            String pkg = getContext().getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", new Class[] {Integer.TYPE, Integer.TYPE, String.class});
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // OP_POST_NOTIFICATION is read as a static field, so the argument passed to get is
                // ignored.
                int value = ((Integer)opPostNotificationValue.get(Integer.class)).intValue();
                enabled = ((Integer)checkOpNoThrowMethod.invoke(appOps, new Object[] {value, uid, pkg}))
                        .intValue()
                        == 0;
            } catch (Exception e) {
                Logger2.error(e);
            }

        } else {
            enabled = true;
        }

        return enabled;
    }

    /**
     * 没有获得push权限，鼓励性dialog 弹出框
     */
    private void showPushDialog() {
        // Creates a new dialog on each call and replaces pushDialog. The OK button opens this
        // app's system application-details settings page and cancel only closes the dialog; each
        // records its own statistic, 5 or 4.
        final Activity activity = MiddlewareProxy.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        pushDialog = DialogFactory.createTwoButtonDialog(getContext(),
                getResources().getString(R.string.new_order_confirm_push_title),
                getResources().getString(R.string.new_order_confirm_push_content),
                getResources().getString(R.string.cancel),
                getResources().getString(R.string.new_order_confirm_push_right));

        Button ok = pushDialog.findViewById(R.id.ok_btn);
        // 直接添加编辑状态，主题这里可能没机会调用到，没法重置theme
        ok.setTextColor(ThemeUtils.getColor(getContext(), R.color.red_E93030));
        ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendStatistic(5);
                Intent intent = new Intent();
                intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                intent.setData(uri);
                activity.startActivity(intent);
                pushDialog.dismiss();
            }
        });

        Button cancel = pushDialog.findViewById(R.id.cancel_btn);
        cancel.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                sendStatistic(4);
                pushDialog.dismiss();
            }
        });
        pushDialog.show();
    }

    /**
     * Built once and reused. Its show listener greys the submit button, so the submitting state
     * begins when the dialog appears. With no usable activity nothing is shown, yet onSubmitClick
     * still sends the request.
     */
    private void showWaitDialog() {
        if (waitDialog == null) {
            final Activity activity = MiddlewareProxy.getCurrentActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }
            final HXProgressDialogWithoutCloseBtn progressView =
                    (HXProgressDialogWithoutCloseBtn)LayoutInflater.from(activity)
                            .inflate(R.layout.dialog_view_without_close,this,false);
            progressView.setDialogContent(getResources().getString(R.string.new_order_confirm_submit_wait));
            waitDialog = HXProgressDialogWithoutCloseBtn.createDialog(progressView);
            if (waitDialog != null) {
                waitDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        setSubmitState(SUCCESS_TYPE_DEFAULT);
                        progressView.showWaitingView();
                    }
                });
                waitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        progressView.hideDialogView();
                    }
                });
                // The back key while submitting leaves the page through BackAction rather than
                // only closing the dialog; when not submitting, the key is not consumed.
                waitDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean result = false;
                        if (keyCode == KeyEvent.KEYCODE_BACK && isSubmitting) {
                            cancelSubmit();
                            result = true;
                        }
                        return result;
                    }
                });
                waitDialog.show();
                waitDialog.setCanceledOnTouchOutside(false);
            }
        } else {
            waitDialog.show();
            waitDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * 创建条件单请求，结果在 ConfirmNetRequest.receive 中处理
     */
    private void requestConfirm() {
        // Any earlier request is unregistered first, so only the newest instance stays registered
        // as the receiver.
        if (netRequest != null) {
            cancelRequest();
        }
        netRequest = new ConfirmNetRequest();
        Logger2.debug("TJD", "initNetClient: request confirm conditionorder");
        netRequest.request(); // 发送请求
    }

    /**
     * Receiver for one submission; its instance id from ReceiverRegistry is attached to the
     * outgoing request. receive calls cancelRequest before anything else, dropping the page's
     * reference to this instance.
     */
    class ConfirmNetRequest implements DataReceiver {
        private ConfirmNetRequest() {}

        @Override
        public void receive(DataStruct request) {
            cancelRequest(); // 取消请求监听
            if ( request instanceof BinaryResponse) {
                BinaryResponse binaryResponse = (BinaryResponse) request;
                // Only a non-null buffer with data type 4 is handled. Other replies are dropped
                // after unregistering, and the timeout message still pending on the handler later
                // re-enables the button.
                if (binaryResponse.getBuffer() != null && binaryResponse.getDataType() == 4) {
                    if (handler != null) {
                        handler.removeMessages(0);
                    }
                    // 保证能 在主线程中弹出toast等
                    postConditionResult(binaryResponse);
                }
            }
        }

        @Override
        public void request() {
            // 维护一个请求超时的handler，当请求时间过长时，会传回该handler的message
            // 在handler代码中添加逻辑即可
            sendDelayedMessage(0,null,10000);

            AccountInfo info = AccountManager4.getAccount(119);
            // The open-ability and special flags choose both the JSON form and the target: frame
            // 4234 with page 1101 when open and not special, otherwise the flagged builder with
            // frame 3033 and page 1842.
            if (ListUtils.isAllNotNull(info)) {
                boolean isOpenablityOpen = AccountListCache.getInstance().isOpenAbilityOpen(info);
                boolean isSpecial = info.isSpecial();
                // triggerMode is copied into the order before serialization, so the JSON carries
                // the latest radio choice.
                orderData.setTriggerMode(triggerMode);
                String json = buildConditionJson(isOpenablityOpen,isSpecial);
                if (!TextUtils.isEmpty(json)) {
                    // 根据不同条件单生成不同的request
                    (isOpenablityOpen && !isSpecial
                            ? RequestBuilder2.create().setFrameId(4234).setPageId(1101)
                            : RequestBuilder2.createWithFlag(true).setFrameId(3033).setPageId(1842))
                            .setInstanceId(ReceiverRegistry.getInstanceId(this)).setFlag(true).setRequestText(json).send();
                }
            }
        }
    }

    /**
     * Serializes the whole TradeRequest with Gson, parses it back as a JSONObject and lets
     * DateFormatter.buildRequestJson shape it with the two flags. A JSON failure returns the empty
     * string, which request treats as nothing to send.
     */
    private String buildConditionJson(boolean isOpenAutablity, boolean isSpecial) {
        String json = "";
        try {
            Gson gson = new Gson();
            String trade = gson.toJson(orderData, TradeRequest.class);
            JSONObject obj = new JSONObject(trade);
            json = DateFormatter.buildRequestJson(obj, isOpenAutablity, isSpecial);
        } catch (JSONException e) {
            Logger2.error(e);
        }
        return json;
    }

    private void sendDelayedMessage(int what,Object data,long delay) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = data;
        handler.sendMessageDelayed(msg,delay);
    }

    private void cancelRequest() {
        if (netRequest != null) {
            ReceiverRegistry.removeReceiver(netRequest); // 取消请求监听
            netRequest = null;
        }
    }

    /**
     * Dismissal and parsing are posted through UiThreadHelper, since the toasts and view updates
     * in parseConditionResult must run on the UI thread.
     */
    private void postConditionResult(final BinaryResponse response) {
        UiThreadHelper.post(new Runnable() {
            @Override
            public void run() {
                if (waitDialog != null) {
                    waitDialog.dismiss();
                }
                parseConditionResult(response);
            }
        });
    }

    /**
     * The reply text is decoded as GBK and trimmed; blank text returns with the button still grey
     * and no toast. A "result" key counts as success: the button stays disabled, a toast shows
     * unless sharing is on, and this page is posted to run one second later to navigate.
     */
    private void parseConditionResult(BinaryResponse response) {
        try {
            String buffer = new String(response.getBuffer(),"GBK").trim();
            if (TextUtils.isEmpty(buffer)) {
                return;
            }
            Logger2.debug("TJD", "parseConditionResult: conditionResult " + buffer);
            JSONObject object = new JSONObject(buffer);
            if (object.has(RESULT_SUCCESS)) {
                setSubmitState(SUCCESS_TYPE_DEFAULT);
                if (!isShareEnabled()) {
                    showToast(getResources().getString(
                            R.string.new_order_confirm_submit_success));
                }
                UiThreadHelper.postDelayed(this,1000);
            } else {
                // Any other JSON re-enables the button. An error object with code -33001 is
                // reported as the limit statistic and any other code as a failure, and its message
                // is shown. getString throws when code is missing, which lands in the catch below.
                setSubmitState(SUCCESS_TYPE_REQUEST);
                if (object.has("error")) {
                    JSONObject error = object.optJSONObject("error");
                    if (error != null) {
                        String code = error.getString("code");
                        if ("-33001".equals(code)) {
                            sendStatistic(3);
                        } else {
                            sendStatistic(2);
                        }
                        String errorMsg = error.optString("message", "");
                        showToast(errorMsg);
                    }
                }
            }
        } catch (JSONException e) {
            Logger2.error(e);
            setSubmitState(SUCCESS_TYPE_REQUEST);
            showToast(getResources().getString(R.string.new_order_confirm_submit_failed));
        } catch (UnsupportedEncodingException e) {
            Logger2.error(e);
            setSubmitState(SUCCESS_TYPE_REQUEST);
            showToast(getResources().getString(R.string.new_order_confirm_submit_failed));
        }
    }

    /**
     * With sharing on, navigates to frame 3043 carrying a ShareParam built from the condition info
     * and the stock code; otherwise to frame 3026 with goto value 3028. sendStatistic(1) runs the
     * same isShareEnabled test for its target id, so the statistic and the navigation agree.
     */
    private void gotoResultPage() {
        sendStatistic(1);
        ActionRequest request = null;
        if (isShareEnabled()) {
            request = new ActionRequest(1,3043);
            NewOrderCommitSuccessPage.ShareParam shareParam=new NewOrderCommitSuccessPage.ShareParam();
            shareParam.shareId = orderData.getConditionInfo();
            shareParam.orderId = orderData.getStockCode();
            request.setGotoParam(new EQGotoParam(76,shareParam));
        } else {
            request = new ActionRequest(1,3026);
            request.setGotoParam(new EQGotoParam(76,3028));
        }
        MiddlewareProxy.executorAction(request);
    }

    /**
     * False when no runtime data manager is available, which sends gotoResultPage down the
     * non-share branch.
     */
    private boolean isShareEnabled() {
        RuntimeDataManager dataManager = MiddlewareProxy.getmRuntimeDataManager();
        if (dataManager != null) {
            return dataManager.isFunctionOpen("WEITUO_CONDITIONAL_ORDER_SHARE");
        }
        return false;
    }

    private void cancelSubmit() {
        MiddlewareProxy.executorAction(new BackAction(1));
    }

    private void showToast(String string) {
        ToastUtil2 toast = ToastUtil2.makeText(getContext(),string,
                1000,
                0);
        toast.setGravity(Gravity.CENTER);
        toast.show();
    }

    private int getThemeColor(int id) {
        return ThemeUtils.getColor(getContext(),id);
    }

    /**
     * Mode codes: 0 validity change, 1 success jump, 2 failure, 3 limit, 4 and 5 push cancel and
     * open, 6 and 7 semi and auto, 8 info icon. Only modes 1 to 3 get the trigger-mode suffix.
     */
    private void sendStatistic(int mode) {
        String path = StatisticsUtil.getPageTag();
        switch (mode) {
            case 0:
                StatisticsUtil.reportEvent(5700,path + ".change",null,false);
                break;
            case 1:
                String successPath = path + ".confirm.success";
                successPath = appendTriggerSuffix(successPath);
                StatParam param = new StatParam();
                // Same test as gotoResultPage, so the reported target frame matches where the page
                // navigates.
                String frameId = isShareEnabled() ? String.valueOf(3043) : String.valueOf(3028);
                param.setToFrameId(frameId);
                if (!TextUtils.isEmpty(conditionType)) {
                    param.setSource("tj_" + conditionType);
                }
                StatisticsUtil.reportJump(successPath,param,false);
                break;
            case 2:
                StatisticsUtil.reportEvent(5700,
                        appendTriggerSuffix(path + ".confirm.failed"),
                        null,false);
                break;
            case 3:
                StatisticsUtil.reportEvent(5700,
                        appendTriggerSuffix(path + ".confirm.limit"),
                        null,false);
                break;
            case 4:
                StatisticsUtil.reportEvent(5700,path + ".push.quxiao",null,false);
                break;
            case 5:
                StatisticsUtil.reportEvent(5700,path + ".push.open",null,false);
                break;
            case 6:
                StatisticsUtil.reportEvent(5700,path + ".semi",null,false);
                break;
            case 7:
                StatisticsUtil.reportEvent(5700,path + ".auto",null,false);
                break;
            case 8:
                StatisticsUtil.reportEvent(5700,path + ".shuoming", null, false);
                break;
            default:
                break;
        }
    }

    /**
     * Adds ".auto" or ".semi" only while the trigger-mode switch is on; an empty triggerMode adds
     * nothing. Example: "tag.confirm.failed" in mode "2" becomes "tag.confirm.failed.auto".
     */
    private String appendTriggerSuffix(String path) {
        if (ConditionOrderUtil.isTriggerModeOpen()) {
            if ("2".equals(triggerMode)) {
                path += ".auto";
            } else if ("1".equals(triggerMode)) {
                path += ".semi";
            }
        }

        return path;
    }

    /**
     * Positions 0 to 5 map to the suffixes .30d down to .1d; any other position, including the
     * adapter's NO_POSITION value of -1, reports the bare page tag.
     */
    private void trackDaysClick(int position) {
        String path = StatisticsUtil.getPageTag();
        switch (position) {
            case 0:
                path += ".30d";break;
            case 1:
                path += ".20d";break;
            case 2:
                path += ".10d";break;
            case 3:
                path += ".5d";break;
            case 4:
                path += ".3d";break;
            case 5:
                path += ".1d";break;
            default:
                break;
        }
        StatisticsUtil.reportEvent(5700,path,null,false);
    }

    private void setSelectToSP (int position) {
        DateFormatter
                .saveSelectedIndex(9,position);
    }

    /**
     * Order matters: the views must exist before initData writes the validity text and before
     * bindListeners attaches listeners to them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViews();
        initData();
        bindListeners();
    }

    /**
     * Closes all three dialogs so none stays on screen while the page is in the background; the
     * pending request stays registered.
     */
    @Override
    public void onBackground() {
        if (qualityDialog != null && qualityDialog.isShowing()) {
            qualityDialog.dismiss();
        }
        if (pushDialog != null && pushDialog.isShowing()) {
            pushDialog.dismiss();
        }
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }

    }

    /**
     * Shows the mode selector when the trigger-mode switch is on or auto orders apply to this
     * order type. The order's mode is used first, then the saved choice, defaulting to "1";
     * checking a radio that was not checked fires the group listener, which saves the mode and
     * redraws the prompt. Otherwise the mode is forced to "1" with the old prompt text.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        boolean isAutoOpen = ConditionOrderUtil.isAutoOrderOpen();
        boolean isAutoCondition = isAutoOpen && !isSpecialCondition();
        if (ConditionOrderUtil.isTriggerModeOpen() || isAutoCondition) {
            triggerModeLayout.setVisibility(VISIBLE);
            String mode = TextUtils.isEmpty(triggerMode) ?
                    SharedPrefsHelper.getString(getContext(),
                            "sp_name_condition_config",
                            "sp_name_condition_trigger_mode",
                            "1"):triggerMode;
            if ("1".equals(mode)) {
                halfRadio.setChecked(true);
                autoRadio.setChecked(false);
            } else {
                autoRadio.setChecked(true);
                halfRadio.setChecked(false);
            }
        } else {
            // 半自动模式
            triggerMode = "1";
            triggerModeLayout.setVisibility(GONE);
            promptText.setText(R.string.new_order_confirm_prompt_old);
        }
        updateAuthorityVisibility();
        adjustSubmitLayout();
        reportStockInfo();
    }

    private void updateAuthorityVisibility() {
        autoOrderAuthorityLayout.setVisibility(shouldShowAuthority() ? VISIBLE : GONE);
    }

    /**
     * True only when the user lacks auto-order authority, auto orders are open, the order is not
     * type 100101 and the mode is "2".
     */
    private boolean shouldShowAuthority() {
        boolean isAutoOpen = ConditionOrderUtil.isAutoOrderOpen();
        boolean isAutoCondition = isAutoOpen && !isSpecialCondition();

        return !ConditionOrderUtil.hasAutoOrderAuthority() && isAutoCondition && TextUtils.equals(triggerMode, "2");
    }

    private boolean isSpecialCondition() {
        return orderData != null && orderData.getConditionType() == 100101;
    }

    /**
     * Runs only when a condition type was passed. It reuses the pending jump param or a new one,
     * sets target 3033 and, when no source is set, the "tj_" source, installs it as the page
     * param, clears the jump param and reports the page show.
     */
    private void reportStockInfo() {
        if (!TextUtils.isEmpty(conditionType)) {
            StatParam pageName = StatisticsUtil.getJumpParam();
            if (pageName == null) {
                pageName = new StatParam();
            }
            pageName.setToFrameId(String.valueOf(3033));

            if (pageName.getPageTag() == null) {
                pageName.setPageTag(StatisticsUtil.getPageTag());
            }

            if (TextUtils.isEmpty(pageName.getSource())) {
                pageName.setSource("tj_" + conditionType);
                pageName.setReported(false);
            }
            StatisticsUtil.setPageParam(pageName);
            StatisticsUtil.setJumpParam((StatParam)null);

            StatisticsUtil.reportPageShow(pageName.getPageTag(), (EQBasicStockInfo)null, false);
        }
    }

    /**
     * Unbinding drops the pending timeout and delayed navigation, and cancelRequest unregisters
     * the receiver, so a late reply no longer reaches this page.
     */
    @Override
    public void onRemove() {
        unbindListeners();
        cancelRequest();
    }

    /**
     * Value type 76 with a TradeRequest fills the page. conditionType is read from the extras
     * whatever the value type and feeds the "tj_" statistic source in sendStatistic and
     * reportStockInfo.
     */
    @Override
    public void parseRuntimeParam(EQParam param) {
        if ( param != null) {
            switch (param.getValueType()) {
                case 76:
                    if (param.getValue() instanceof TradeRequest) {
                        orderData = (TradeRequest) param.getValue();
                        fillOrderData();
                    }
                    break;
                default:
                    break;
            }
            conditionType = (String) param.getExtraValue("condition_type");
        }
    }

    @Override
    public void notifyThemeChanged() {
        initTheme();
    }

    /**
     * The submit case is only reachable while the button has this listener, which setSubmitState
     * removes during a submission.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm_validity_time_change:
                sendStatistic(0);
                showQualityDialog();
                break;
            case R.id.tv_confirm_submit:
                onSubmitClick();
                break;
            case R.id.iv_confirm_i:
                showTriggerModeInfo();
                sendStatistic(8);
                break;
            default:
                break;
        }
    }

    /**
     * A new one-button dialog is built on every tap, and its OK button only closes it.
     */
    private void showTriggerModeInfo() {
        final CommonDialog dialog = DialogFactory.createOneButtonDialog(getContext(),
                getContext().getString(R.string.condition_trigger_mode),
                getContext().getString(R.string.new_order_confirm_prompt_info),
                getContext().getString(R.string.i_know));
        Button button = dialog.findViewById(R.id.ok_btn);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Posting through this view runs the logo update on the UI thread whatever thread delivers the
     * bitmap; a null bitmap keeps the current logo.
     */
    @Override
    public void onBitmapDownloadComplete(final Bitmap bitmap) {
        post(new Runnable() {
            @Override
            public void run() {
                if (bitmap != null) {
                    Bitmap adaptBitmap = ThemeUtils.adaptBitmap(bitmap);
                    qsLogo.setImageBitmap(adaptBitmap);
                }
            }
        });
    }

    /**
     * Posted with a one-second delay after a success reply; unbindListeners removes it if the page
     * is removed before it runs.
     */
    @Override
    public void run() {
        gotoResultPage();
    }

    /**
     * 3033 is also the target frame id set in reportStockInfo and one of the two request frame ids
     * in ConfirmNetRequest.
     */
    @Override
    public int getCurFrameid() {
        return 3033;
    }
}

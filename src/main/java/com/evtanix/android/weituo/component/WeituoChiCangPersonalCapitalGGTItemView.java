/*
 * A panel that shows account capital figures, trade-day status and today's limit for the GGT_SH
 * and GGT_SZ markets, permission badges and a guide banner that can be dismissed. After inflation,
 * onFinishInflate wires the views and click handlers. Each onForeground call refreshes the
 * permission badges and queues four NetworkClient requests (trade day and limit, for each of the
 * two markets), then flushes them at once. Replies arrive in receive and are posted as what codes
 * 1 to 4 to a main-looper handler, which writes the text. The shared receiveResponse flag and the
 * request list link these requests to hasReceivedResponse and onRemove.
 */
package com.evtanix.android.weituo.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.exception.QueueFullException;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.data.mobile.StuffTableStruct;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ListUtils;
import unnamed.BrowserEntity;
import unnamed.DialogFactory;
import unnamed.DimenUtil;
import unnamed.ExceptionLogger;
import unnamed.GgtUserInfo;
import unnamed.GotoFrameAction;
import unnamed.GotoPageAction;
import unnamed.NetworkClient;
import unnamed.StringUtils2;
import unnamed.RequestManager;
import unnamed.SharedPreferencesUtil;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.DataStruct;
import com.evtanix.android.theme.ThemeManager;
import unnamed.ResourceManager;
import unnamed.UserInfo;
import unnamed.UserInfoManager;
import unnamed.AccountHelper;

public class WeituoChiCangPersonalCapitalGGTItemView extends RelativeLayout {

    private TextView shizhiValue;
    private TextView keyongValue;
    private TextView yingkuiValue;
    private TextView tradeTimeHu;
    private TextView tradeTimeShen;
    private TextView currencyText;
    private TextView todayLimitHuValue;
    private TextView todayLimitShenValue;
    private View guideLayout;
    private View permissionHu, permissionShen;
    private View noPermissionLayout;
    private View contentLayout;

    /**
     * Every client built by requestTradeDayAndEdu is appended here and never taken out, so the
     * list grows by four on each foreground call; onRemove walks all of them.
     */
    private List<NetworkClient> request;

    /**
     * Starts true, is set false once a batch of four requests has been queued, and goes back to
     * true on the first receive from any client, so it tells whether at least one reply has come
     * since the latest batch.
     */
    private boolean receiveResponse = true;

    public WeituoChiCangPersonalCapitalGGTItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        request = new ArrayList<NetworkClient>();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // initViews uses findViewById, so it has to wait until the children exist; every later
        // method relies on the fields it fills.
        initViews();
    }

    private void initViews() {
        noPermissionLayout = findViewById(R.id.layout_no_permission);
        contentLayout = findViewById(R.id.layout_content);
        shizhiValue = (TextView) findViewById(R.id.shizhi_value);
        yingkuiValue = (TextView) findViewById(R.id.yingkui_value);
        keyongValue = (TextView) findViewById(R.id.keyong_value);
        tradeTimeHu = (TextView) findViewById(R.id.tag_trade_time_hu);
        tradeTimeShen = (TextView) findViewById(R.id.tag_trade_time_shen);

        todayLimitHuValue = (TextView) findViewById(R.id.tv_today_limit_hu_value);
        todayLimitShenValue = (TextView) findViewById(R.id.tv_today_limit_shen_value);

        permissionHu = findViewById(R.id.permission_hu);
        permissionShen = findViewById(R.id.permission_shen);

        currencyText = (TextView) findViewById(R.id.currency_text);
        currencyText.setText(getContext().getString(R.string.capital_tab_ggt));

        guideLayout = findViewById(R.id.layout_guide);
        // Only computed here, once after inflation; later calls to shouldShowGuide in onForeground
        // decide the stat event but do not change the banner's visibility.
        guideLayout.setVisibility(shouldShowGuide() ? VISIBLE : GONE);
        guideLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent("jiaoyi_chicang_agu_yindao.shuoming.tsxq", false);
                showGuideHelpDialog();
            }
        });

        // Hiding alone would last only for this view instance; markGuideShown stores false so
        // shouldShowGuide returns false for the same user and account next time.
        findViewById(R.id.wt_close_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent("jiaoyi_chicang_agu_yindao.shuoming.gbts", false);
                guideLayout.setVisibility(GONE);
                markGuideShown();
            }
        });

        findViewById(R.id.help_btn).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stat parameter reuses id 2804, the same frame id that openIntroduceBrowser
                // navigates to.
                StatParam gqSplit = new StatParam(String.valueOf(2804));
                gqSplit.setTargetId("free_help_ggt");
                StatisticsUtil.sendPageEvent(1, "ggthelp", true, null, null, gqSplit);
                openIntroduceBrowser();
            }
        });
    }

    /**
     * The preference key joins the middleware user id and the account with an underscore, e.g.
     * user "u1" and account "A9" give "u1_A9", so the flag is kept per account. Without user info
     * for 119 the result is false whatever was stored, and a missing key defaults to true, so a
     * new account sees the guide.
     */
    private boolean shouldShowGuide() {
        UserInfo hkUserInfo = UserInfoManager.getUserInfo(119);
        boolean shouldShow = false;
        if (hkUserInfo != null) {
            shouldShow = SharedPreferencesUtil.getBoolean("sp_name_wt_ggt_guide", MiddlewareProxy.getUserId() + "_" + hkUserInfo.getAccount(), true);
        }
        return shouldShow;
    }

    /**
     * Writes false under the same key that shouldShowGuide reads; with no user info for 119
     * nothing is stored, and the banner can show again on the next inflation.
     */
    private void markGuideShown() {
        UserInfo hkUserInfo = UserInfoManager.getUserInfo(119);
        if (hkUserInfo != null) {
            SharedPreferencesUtil.putBoolean("sp_name_wt_ggt_guide", MiddlewareProxy.getUserId() + "_" + hkUserInfo.getAccount(), false);
        }
    }

    public void onForeground() {
        // Runs before the requests are issued, so the content layout's visibility is settled
        // before any reply text arrives.
        updatePermissionState();
        requestTradeDayAndEdu();
        if (shouldShowGuide()) {
            StatisticsUtil.sendClickEvent("jiaoyi_chicang_agu_yindao.shuoming.show", false);
        }
    }

    /**
     * Must run after onFinishInflate, since it uses the fields that initViews set.
     */
    public void initTheme() {
        LinearLayout mainLayout = (LinearLayout) this.findViewById(R.id.main_layout);
        mainLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));

        int pad = DimenUtil.instance.getDimen(R.dimen.default_360dp_of_16);
        mainLayout.setPadding(pad, 0, pad, 0);

        int lightTColor = ThemeManager.getColor(getContext(), R.color.text_light_color);
        int darkTColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);

        View vline1 = this.findViewById(R.id.vline1);
        vline1.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_chicang_line_color));
        // This cast requires vline1's parent to be a LinearLayout; the edited params are set back
        // so the new margins take effect.
        LinearLayout.LayoutParams layoutParams = ((LinearLayout.LayoutParams) vline1.getLayoutParams());
        layoutParams.leftMargin = DimenUtil.instance.getDimen(R.dimen.default_360dp_of_5);
        layoutParams.rightMargin = DimenUtil.instance.getDimen(R.dimen.default_360dp_of_10);
        vline1.setLayoutParams(layoutParams);

        View line0 = this.findViewById(R.id.line0);
        line0.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_chicang_line_color));

        ((TextView) noPermissionLayout).setTextColor(darkTColor);

        shizhiValue.setTextColor(darkTColor);
        TextView shizhi = (TextView) this.findViewById(R.id.shizhi);
        shizhi.setTextColor(lightTColor);
        shizhi.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimen(R.dimen.weituo_font_size_medium));

        keyongValue.setTextColor(darkTColor);
        TextView keyong = (TextView) this.findViewById(R.id.keyong);
        keyong.setTextColor(lightTColor);
        keyong.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimen(R.dimen.weituo_font_size_medium));

        TextView yingkui = (TextView) this.findViewById(R.id.yingkui);
        yingkui.setTextColor(lightTColor);
        yingkui.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimen(R.dimen.weituo_font_size_medium));

        tradeTimeHu.setTextColor(darkTColor);
        tradeTimeShen.setTextColor(darkTColor);

        TextView todayLimitHuText = (TextView) this.findViewById(R.id.tv_today_limit_hu);
        todayLimitHuText.setTextColor(lightTColor);
        todayLimitHuText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimen(R.dimen.weituo_font_size_medium));

        TextView todayLimitShenText = (TextView) this.findViewById(R.id.tv_today_limit_shen);
        todayLimitShenText.setTextColor(lightTColor);
        todayLimitShenText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getDimen(R.dimen.weituo_font_size_medium));

        todayLimitHuValue.setTextColor(darkTColor);
        todayLimitShenValue.setTextColor(darkTColor);

        currencyText.setTextColor(darkTColor);

        guideLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_noticeyunying_bg));
        ((ImageView) findViewById(R.id.wt_notice_icon)).setImageResource(R.drawable.tips_icon_notice);
        ((TextView) findViewById(R.id.wt_notice_title)).setTextColor(ThemeManager.getColor(getContext(), R.color.weituo_noticeyunying_fontcolor));
        ((ImageView) findViewById(R.id.wt_close_btn)).setImageResource(R.drawable.tips_icon_close);
        ((TextView) findViewById(R.id.help_btn)).setTextColor(ThemeManager.getColor(getContext(), R.color.color_666666_a9a9a9));
    }

    /**
     * Only rows 5, 6 and 7 are read, each from its first cell; rows whose length is not positive
     * are skipped and leave the earlier text on screen.
     */
    public void setTextData(String[][] textDataArray) {
        int len = textDataArray.length;
        for (int i = 0; i < len; i++) {
            if (ListUtils.getLength(textDataArray[i]) > 0) {
                switch (i) {
                case 5:// 市值
                    shizhiValue.setText(AccountHelper.formatValue(textDataArray[i][0]));
                    break;
                case 6:// 可用
                    keyongValue.setText(AccountHelper.formatValue(textDataArray[i][0]));
                    break;
                case 7:// 盈亏
                    // Non-numeric text is shown unchanged in the dark color; numbers get a sign
                    // color, e.g. "12.50" becomes "+12.50" in red, "-3.20" stays as is in blue,
                    // and "0.00" stays dark.
                    String value = AccountHelper.formatValue(textDataArray[i][0]);
                    if (!StringUtils2.isNumber(value)) {
                        yingkuiValue.setText(value);
                        yingkuiValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
                    } else {
                        // If parsing fails, d stays 0.0 and the value falls into the zero branch:
                        // no sign, dark color.
                        Double d = 0.0;
                        try {
                            d = Double.parseDouble(value);
                        } catch (Exception e) {
                            // unparsable values are treated as zero
                        }

                        if (d > 0) {
                            yingkuiValue.setText("+" + value);
                            yingkuiValue.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
                        } else if (d == 0) {
                            yingkuiValue.setText(value);
                            yingkuiValue.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));

                        } else {
                            yingkuiValue.setText(value);
                            yingkuiValue.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));

                        }
                    }

                    break;
                default:
                    break;
                }
            }
        }
    }

    /**
     * Resets only the figure, trade-time and limit texts; the currency label, permission badges,
     * guide banner and yingkui text color stay as they were.
     */
    public void clearData() {
        String defaultValue = getResources().getString(R.string.default_value);
        shizhiValue.setText(defaultValue);
        keyongValue.setText(defaultValue);
        yingkuiValue.setText(defaultValue);
        tradeTimeHu.setText(defaultValue);
        tradeTimeShen.setText(defaultValue);
        todayLimitHuValue.setText(defaultValue);
        todayLimitShenValue.setText(defaultValue);
    }

    /**
     * Unregisters every client created so far, including ones from earlier foreground calls; the
     * list itself is not emptied.
     */
    public void onRemove() {
        for (NetworkClient _request : request) {
            RequestManager.unregister(_request);
        }
        MiddlewareProxy.clearRequestPageList();
    }

    /**
     * Returns the id from RequestManager.register, or -1 once a QueueFullException has been
     * logged; callers pass that -1 on to addRequestToBuffer unchanged.
     */
    private int registerRequest(NetworkClient _request) {
        int instanceid = -1;
        try {
            instanceid = RequestManager.register(_request);
        } catch (QueueFullException e) {
            ExceptionLogger.log(e);
        }
        return instanceid;
    }

    /**
     * Bound to the main looper, so text set from receive callbacks lands on the UI thread
     * whichever thread delivers them. Codes 1 and 2 are the trade-time texts for GGT_SH and
     * GGT_SZ, codes 3 and 4 are the limits for the same pair; msg.obj must not be null.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            String dataString = msg.obj.toString();
            int what = msg.what;
            switch (what) {
            case 1:
                tradeTimeHu.setText(dataString);
                break;
            case 2:
                tradeTimeShen.setText(dataString);
                break;
            case 3:
                todayLimitHuValue.setText(dataString);
                break;
            case 4:
                todayLimitShenValue.setText(dataString);
                break;

            default:
                break;
            }
        }
    };

    class TradeDayClient implements NetworkClient {
        /**
         * The caller sets this before request(); it becomes the "markettype=" parameter and also
         * picks the column index and what code in receive.
         */
        public String marketType = "GGT_SH";

        @Override
        public void request() {
            String cpara = "markettype=" + marketType;
            // This only queues the request with this client's instance id; nothing goes out until
            // requestFlush in requestTradeDayAndEdu.
            MiddlewareProxy.addRequestToBuffer(2250, 1344, registerRequest(this), cpara);
        }

        @Override
        public void receive(DataStruct dataStruct) {
            receiveResponse = true;
            if (dataStruct instanceof StuffTableStruct) {
                // The first cell of column 34405 is a status string read one character at a time:
                // index 5 for GGT_SZ, and index 2 for any other market type, since the initial
                // index of 1 is always overwritten.
                String[] tradeDayArray = ((StuffTableStruct) dataStruct).getData(34405);
                if (tradeDayArray != null && tradeDayArray.length > 0) {
                    String value = tradeDayArray[0];
                    int index = 1;
                    int what = 1;
                    if ("GGT_SZ".equals(marketType)) {
                        index = 5;
                        what = 2;
                    } else {
                        index = 2;
                        what = 1;
                    }
                    String dataString = getResources().getString(R.string.default_value);
                    // A '1' picks the trade-time text and a '0' the non-trade-time text; any other
                    // character, or a string too short for the index (e.g. "10" with index 2),
                    // leaves the default value.
                    if (value.length() > index) {
                        switch (value.charAt(index)) {
                        case '1':
                            dataString = getResources().getString(R.string.hgt_trade_time);
                            break;
                        case '0':
                            dataString = getResources().getString(R.string.hgt_not_trade_time);
                            break;
                        default:
                            break;
                        }
                    }
                    Message m = Message.obtain();
                    m.what = what; // 区分是哪里个字段 1 or 2
                    m.obj = dataString;
                    handler.sendMessage(m);
                }
            }
        }
    }

    class TradeLimitClient implements NetworkClient {
        /**
         * As in TradeDayClient, any market type other than "GGT_SZ" is routed to the GGT_SH what
         * code.
         */
        public String marketType = "GGT_SH";

        @Override
        public void request() {
            String cpara = "markettype=" + marketType;
            MiddlewareProxy.addRequestToBuffer(2250, 1343, registerRequest(this), cpara);
        }

        @Override
        public void receive(DataStruct dataStruct) {
            receiveResponse = true;
            if (dataStruct instanceof StuffTableStruct) {
                StuffTableStruct stuffTableStruct = (StuffTableStruct) dataStruct;
                // The first cell of column 34404 is posted raw, with no formatting; an absent or
                // empty column posts nothing, so the old text stays.
                String[] tradeDayArray = stuffTableStruct.getData(34404);
                if (tradeDayArray != null && tradeDayArray.length > 0) {
                    String value = tradeDayArray[0];
                    int what = 3;// 上海
                    if ("GGT_SZ".equals(marketType)) {
                        what = 4;
                    }

                    Message m = handler.obtainMessage();
                    m.what = what;
                    m.obj = value;
                    handler.sendMessage(m);
                }
            }
        }
    }

    /**
     * The four clients are each queued in turn and then sent by one flush; each is also kept in
     * the request list so onRemove can unregister it.
     */
    public void requestTradeDayAndEdu() {
        TradeDayClient tdayHSH = new TradeDayClient();
        tdayHSH.marketType = "GGT_SH";
        tdayHSH.request();
        request.add(tdayHSH);

        TradeDayClient tdayHSZ = new TradeDayClient();
        tdayHSZ.marketType = "GGT_SZ";
        tdayHSZ.request();
        request.add(tdayHSZ);

        TradeLimitClient eduHSH = new TradeLimitClient();
        eduHSH.marketType = "GGT_SH";
        eduHSH.request();
        request.add(eduHSH);

        TradeLimitClient eduHSZ = new TradeLimitClient();
        eduHSZ.marketType = "GGT_SZ";
        eduHSZ.request();
        request.add(eduHSZ);
        // Cleared only after all four requests are queued and before the flush, so the first reply
        // from this batch is what sets it back to true.
        receiveResponse = false;
        MiddlewareProxy.requestFlush(false);
    }

    /**
     * 权限设置
     */
    private void updatePermissionState() {
        UserInfo userInfo = UserInfoManager.getUserInfo(119);
        if (userInfo instanceof GgtUserInfo) {
            GgtUserInfo ggt = (GgtUserInfo) userInfo;

            if (ggt.isPermitted()) {

                noPermissionLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);

                if (ggt.isHuOpened()) {
                    permissionHu.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.img_permission_open_hu));
                } else {
                    permissionHu.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.img_permission_close_hu));
                }

                if (ggt.isShenOpened()) {
                    permissionShen.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.img_permission_open_shen));
                } else {
                    permissionShen.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.img_permission_close_shen));
                }
                return;
            }
        }
        permissionHu.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.img_permission_close_hu));
        permissionShen.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.img_permission_close_shen));

        noPermissionLayout.setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.GONE);
    }

    /**
     * 获取是否正常返回数据
     */
    public boolean hasReceivedResponse() {
        return receiveResponse;
    }

    /**
     * The factory dialog must contain views with ids ok_btn and cancel_btn, or the findViewById
     * calls below return null.
     */
    private void showGuideHelpDialog() {
        final Dialog guideDialog = DialogFactory.createConfirmDialog(getContext(), getContext().getString(R.string.ggt_guide_help_dialog_title), getContext().getString(
                R.string.ggt_guide_help_dialog_content), getContext().getString(R.string.ggt_guide_help_dialog_cancel), getContext().getString(
                R.string.ggt_guide_help_dialog_ok));

        View okBtn = guideDialog.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendJumpEvent("jiaoyi_chicang_agu_yindao.shuoming.tojiaoyi", 2682, null, false, null);
                // The dialog is dismissed before navigating to page 2682, so it does not stay over
                // the new page; cancel only dismisses.
                guideDialog.dismiss();
                MiddlewareProxy.executorAction(new GotoPageAction(1, 2607, 2682));
            }
        });

        View cancelBtn = guideDialog.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.sendClickEvent("jiaoyi_chicang_agu_yindao.shuoming.queding", false);
                guideDialog.dismiss();
            }
        });

        guideDialog.show();
    }

    /**
     * Opens frame 2804 with a goto param of type 19 that carries a browser entity titled from
     * resources and pointed at the URL that ResourceManager resolves.
     */
    private void openIntroduceBrowser() {

        GotoFrameAction guideIntroduceAction = new GotoFrameAction(1, 2804);
        String introduceUrl = ResourceManager.getInstance().getUrl(R.string.ggt_introduce_url);
        BrowserEntity commonBrowser = CommonBrowserLayout.createCommonBrowserEnity(getContext().getString(R.string.ggt_guide_help_webview_title), introduceUrl, "no");
        EQGotoParam browserParam = new EQGotoParam(19, commonBrowser);
        guideIntroduceAction.setParam(browserParam);
        MiddlewareProxy.executorAction(guideIntroduceAction);
    }
}

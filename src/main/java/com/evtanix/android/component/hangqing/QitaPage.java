/*
 * Shows a fixed, non-selectable expandable list of market categories in which each group holds one
 * child panel of buttons, and each button press logs a statistics event and sends a navigation
 * request through MiddlewareProxy. initPage creates the adapter and sizes the group arrays.
 * onForeground re-reads DR mode, resizes those arrays, refreshes theme colors and restores the
 * scroll position before the list asks the adapter for views. The adapter's getChildView inflates
 * one panel per group and calls a bind method, which stores the buttons in fields and registers
 * this page as their click listener. onClick then finds the pressed button by comparing it with
 * those fields and picks an action code, an optional parameter and a statistics tag (pageCbas).
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.IFundUtil;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import unnamed.CommonBrowserEntity;
import unnamed.ModeUtils;
import unnamed.PageComponent;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.ExtraData;
import unnamed.SharedPrefsUtil;
import unnamed.StatisticsLogger;
import unnamed.AppConfig;

public class QitaPage extends ExpandablePage implements View.OnClickListener, PageComponent {

    // 爱基金App相关参数
    public static final int UNINSTALLED = 0;// 爱基金未安装
    public static final String mPackageName = "com.evtanix.android.bank";// 爱基金包名
    public static final String mClassName = "com.evtanix.android.bank.LogoActivity";// 爱基金启动类
    private String aijijinDownloadUrl;

    private TextView zhuLiHeYueView;

    private TextView yePanHeYueView;

    private TextView quanBuQiHuoView;

    private TextView guoWaiQiHuoView;

    private TextView waiHuiView;

    private TextView huShenJiJinView;

    private TextView shangZhengJiJinView;

    private TextView shenZhengJiJinView;

    private TextView shangZhengAGuView;

    private TextView shangZhengBGuView;

    private TextView shenZhengAGuView;

    private TextView shenZhengBGuView;

    private TextView zhongXiaoBanView;

    private TextView chuangYeBanView;

    private TextView guZhuanView;

    private TextView sanBanView;

    private TextView fengXianJingShiView;

    private TextView tuiShiZhengLiView;

    private TextView huShenZhaiQuanView;

    private TextView shangZhengZhaiQuanView;

    private TextView shenZhengZhaiQuanView;

    private TextView qiQuanView;

    private TextView fangDaiBaoView;

    private TextView tongHuaShunGoldView;

    private TextView shGoldView;

    private TextView ldGjsView;

    private TextView tongHuaShunFundView;

    private TextView keZhuanZhaiView;

    private TextView hltCdrView;

    private TextView hltGdrView;

    /**
     * Text colors for ordinary buttons. It is set in onForeground and notifyThemeChanged and read
     * by the bind methods when child panels inflate, so it must be assigned before the list builds
     * any children.
     */
    private ColorStateList textColorStateList;

    /**
     * Copy of ModeUtils.isDrEnabled taken in onForeground. getChildView uses it to shift group
     * positions onto layout cases, so it must agree with the group count that initDataArrays sets
     * in the same step.
     */
    private boolean drItemHidden;

    @Override
    public void onComponentContainerRemove() {
        super.onComponentContainerRemove();
    }

    @Override
    public void notifySubtreeAccessibilityStateChanged(View changedView, View child, int changeType) {
        super.notifySubtreeAccessibilityStateChanged(changedView, child, changeType);
    }

    public QitaPage(Context context) {
        super(context);
    }

    public QitaPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QitaPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void bindHeader(View root, int section, boolean header) {
    }

    /**
     * The adapter is created before the arrays are sized, but both must exist before the list
     * queries the adapter, because getGroupCount reads models.length.
     */
    @Override
    protected void initPage() {
        adapter = new QitaExpandableAdapter();
        aijijinDownloadUrl = AppConfig.getInstance().getString(R.string.aijijin_download_url);
        initDataArrays();
    }

    /**
     * Group count follows DR mode: 7 groups when it is enabled, otherwise 6. columnIds gets one
     * extra slot, and the expanded and loaded flags get one entry per group. Each call replaces
     * the arrays, so earlier per-group flags are dropped.
     */
    private void initDataArrays() {
        int length = 6;
        if (ModeUtils.isDrEnabled()) {
            length = 7;
        }
        models = new HQDataModel[length];
        columnIds = new int[models.length + 1];
        groupExpanded = new boolean[models.length];
        groupLoaded = new boolean[models.length];
    }

    @Override
    protected boolean isSelectable() {
        return false;
    }

    @Override
    protected boolean isExpandable() {
        return false;
    }

    /**
     * Returning false also fixes which branch bindGroupHeader takes, so the header never shows the
     * right-hand entry as visible.
     */
    @Override
    protected boolean hasMoreEntry() {
        return false;
    }

    @Override
    protected String getCurrentPageCbas() {
        return "hangqing_qita";
    }

    @Override
    protected String getCurrentPageMoreCbas() {
        return "hangqing_qita";
    }

    /**
     * No market data is requested here; the panels only hold buttons that navigate elsewhere.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void refreshData() {
    }

    @Override
    protected void updateExpandState(boolean expand, boolean manul) {
    }

    /**
     * Registers for theme callbacks so that notifyThemeChanged runs when the theme switches.
     */
    @Override
    public void onPageFinishInflate() {
        ThemeManager.addThemeChangeListener(this);
    }

    public int OnNotifyProcess(String msg) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        loadTheme();
        // DR mode is re-read and the arrays are rebuilt together, so the group count and the
        // position shift in getChildView stay in step if the mode changed while the page was away.
        drItemHidden = ModeUtils.isDrEnabled();
        initDataArrays();
        // A pending expand request is applied once, then the flag is cleared so that it is not
        // applied again on later visits.
        if (ModeUtils.isExpandStateDirty()) {
            expandAllGroups();
            ModeUtils.setExpandStateDirty(false);
        }
        // Refreshed before any child panel is rebuilt, so new buttons get the current theme
        // colors.
        textColorStateList = ThemeManager.getColorStateList(getContext(), R.color.hq_qita_text_cover);
        if (scroller != null) {
            scroller.visibleChanged(true);
        }
        // A lastScrollY of -1 means no position was saved; any other value makes the list jump
        // back to it.
        if (lastScrollY != -1) {
            listView.setSelection(lastScrollY);
        }
        // 首次进入时定位到沪深国债分组，并记录一次
        int i = SharedPrefsUtil.getInt(getContext(), "sp_key_gznhg_hsgz_count", "sp_key_gznhg_hsgz_count", 0);
        // The stored count defaults to 0, so the jump happens only on the first visit; afterwards
        // the stored value is 1 and the test fails. The 7 is a flat list position, which counts
        // group headers and child rows alike.
        if (i < 1) {
            listView.setSelection(7);
            SharedPrefsUtil.putInt(getContext(), "sp_key_gznhg_hsgz_count", "sp_key_gznhg_hsgz_count", ++i);
        }
    }

    @Override
    public void onRemove() {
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
    public void parseRuntimeParam(EQParam param) {

    }

    /**
     * Binds the bond panel. Its first button uses the red highlight drawable and a color list
     * fetched from ThemeManager, while the rest use itemButtonBackground and textColorStateList.
     */
    private void bindBondViews(View root) {
        fangDaiBaoView = (TextView) root.findViewById(R.id.hsgz);
        fangDaiBaoView.setOnClickListener(this);
        fangDaiBaoView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_item_btn_red));
        fangDaiBaoView.setTextColor(ThemeManager.getColorStateList(getContext(), R.color.hq_qita_text_red_cover));
        // Characters at indices 4 through 9 of the label are drawn at size 12 in dip, because the
        // true flag makes the size density-independent. The string must have at least 10
        // characters, or setSpan throws.
        SpannableString span = new SpannableString(getContext().getString(R.string.gznhg_hushenguozhai));
        span.setSpan(new AbsoluteSizeSpan(12, true), 4, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fangDaiBaoView.setText(span);

        huShenZhaiQuanView = (TextView) root.findViewById(R.id.hszq);
        huShenZhaiQuanView.setOnClickListener(this);
        huShenZhaiQuanView.setBackgroundResource(itemButtonBackground);
        huShenZhaiQuanView.setTextColor(textColorStateList);

        shangZhengZhaiQuanView = (TextView) root.findViewById(R.id.sazzq);
        shangZhengZhaiQuanView.setOnClickListener(this);
        shangZhengZhaiQuanView.setBackgroundResource(itemButtonBackground);
        shangZhengZhaiQuanView.setTextColor(textColorStateList);

        shenZhengZhaiQuanView = (TextView) root.findViewById(R.id.shzzq);
        shenZhengZhaiQuanView.setOnClickListener(this);
        shenZhengZhaiQuanView.setBackgroundResource(itemButtonBackground);
        shenZhengZhaiQuanView.setTextColor(textColorStateList);
        keZhuanZhaiView = (TextView) root.findViewById(R.id.convertible_bond);
        keZhuanZhaiView.setOnClickListener(this);
        keZhuanZhaiView.setBackgroundResource(itemButtonBackground);
        keZhuanZhaiView.setTextColor(textColorStateList);
    }

    /**
     * Binds the ten buttons of the stock panel, each with the shared background and text colors;
     * onClick recognizes them through these fields.
     */
    private void bindStockViews(View root) {
        shangZhengAGuView = (TextView) root.findViewById(R.id.saza);
        shangZhengAGuView.setOnClickListener(this);
        shangZhengAGuView.setBackgroundResource(itemButtonBackground);
        shangZhengAGuView.setTextColor(textColorStateList);
        shangZhengBGuView = (TextView) root.findViewById(R.id.sazb);
        shangZhengBGuView.setOnClickListener(this);
        shangZhengBGuView.setBackgroundResource(itemButtonBackground);
        shangZhengBGuView.setTextColor(textColorStateList);
        shenZhengAGuView = (TextView) root.findViewById(R.id.shza);
        shenZhengAGuView.setOnClickListener(this);
        shenZhengAGuView.setBackgroundResource(itemButtonBackground);
        shenZhengAGuView.setTextColor(textColorStateList);
        shenZhengBGuView = (TextView) root.findViewById(R.id.shzb);
        shenZhengBGuView.setOnClickListener(this);
        shenZhengBGuView.setBackgroundResource(itemButtonBackground);
        shenZhengBGuView.setTextColor(textColorStateList);
        zhongXiaoBanView = (TextView) root.findViewById(R.id.zxb);
        zhongXiaoBanView.setOnClickListener(this);
        zhongXiaoBanView.setBackgroundResource(itemButtonBackground);
        zhongXiaoBanView.setTextColor(textColorStateList);
        chuangYeBanView = (TextView) root.findViewById(R.id.cyb);
        chuangYeBanView.setOnClickListener(this);
        chuangYeBanView.setBackgroundResource(itemButtonBackground);
        chuangYeBanView.setTextColor(textColorStateList);
        guZhuanView = (TextView) root.findViewById(R.id.sba);
        guZhuanView.setOnClickListener(this);
        guZhuanView.setBackgroundResource(itemButtonBackground);
        guZhuanView.setTextColor(textColorStateList);
        sanBanView = (TextView) root.findViewById(R.id.sbb);
        sanBanView.setOnClickListener(this);
        sanBanView.setBackgroundResource(itemButtonBackground);
        sanBanView.setTextColor(textColorStateList);
        fengXianJingShiView = (TextView) root.findViewById(R.id.fxjs);
        fengXianJingShiView.setOnClickListener(this);
        fengXianJingShiView.setBackgroundResource(itemButtonBackground);
        fengXianJingShiView.setTextColor(textColorStateList);
        tuiShiZhengLiView = (TextView) root.findViewById(R.id.tszl);
        tuiShiZhengLiView.setOnClickListener(this);
        tuiShiZhengLiView.setBackgroundResource(itemButtonBackground);
        tuiShiZhengLiView.setTextColor(textColorStateList);
    }

    /**
     * Fund panel. Its first button is highlighted red and is handled in onClick through IFundUtil
     * rather than MiddlewareProxy; the other three carry a parameter and keep the default action.
     */
    private void bindFundViews(View root) {
        tongHuaShunFundView = (TextView) root.findViewById(R.id.thsajj);
        tongHuaShunFundView.setOnClickListener(this);
        tongHuaShunFundView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_item_btn_red));
        tongHuaShunFundView.setTextColor(ThemeManager.getColorStateList(getContext(), R.color.hq_qita_text_red_cover));
        huShenJiJinView = (TextView) root.findViewById(R.id.fbjj);
        huShenJiJinView.setOnClickListener(this);
        huShenJiJinView.setBackgroundResource(itemButtonBackground);
        huShenJiJinView.setTextColor(textColorStateList);
        shangZhengJiJinView = (TextView) root.findViewById(R.id.sazjj);
        shangZhengJiJinView.setOnClickListener(this);
        shangZhengJiJinView.setBackgroundResource(itemButtonBackground);
        shangZhengJiJinView.setTextColor(textColorStateList);
        shenZhengJiJinView = (TextView) root.findViewById(R.id.shjj);
        shenZhengJiJinView.setOnClickListener(this);
        shenZhengJiJinView.setBackgroundResource(itemButtonBackground);
        shenZhengJiJinView.setTextColor(textColorStateList);
    }

    /**
     * Binds the three buttons of the global panel; each has its own action code in onClick.
     */
    private void bindGlobalViews(View root) {
        guoWaiQiHuoView = (TextView) root.findViewById(R.id.gwqh);
        guoWaiQiHuoView.setOnClickListener(this);
        guoWaiQiHuoView.setBackgroundResource(itemButtonBackground);
        guoWaiQiHuoView.setTextColor(textColorStateList);
        waiHuiView = (TextView) root.findViewById(R.id.wh);
        waiHuiView.setOnClickListener(this);
        waiHuiView.setBackgroundResource(itemButtonBackground);
        waiHuiView.setTextColor(textColorStateList);
        qiQuanView = (TextView) root.findViewById(R.id.gg_option);
        qiQuanView.setOnClickListener(this);
        qiQuanView.setBackgroundResource(itemButtonBackground);
        qiQuanView.setTextColor(textColorStateList);
    }

    /**
     * Binds the three buttons of the domestic panel, which getChildView builds for case 1.
     */
    private void bindDomesticViews(View root) {
        zhuLiHeYueView = (TextView) root.findViewById(R.id.zlhy);
        zhuLiHeYueView.setOnClickListener(this);
        zhuLiHeYueView.setBackgroundResource(itemButtonBackground);
        zhuLiHeYueView.setTextColor(textColorStateList);
        yePanHeYueView = (TextView) root.findViewById(R.id.yp);
        yePanHeYueView.setOnClickListener(this);
        yePanHeYueView.setBackgroundResource(itemButtonBackground);
        yePanHeYueView.setTextColor(textColorStateList);
        quanBuQiHuoView = (TextView) root.findViewById(R.id.qbqh);
        quanBuQiHuoView.setOnClickListener(this);
        quanBuQiHuoView.setBackgroundResource(itemButtonBackground);
        quanBuQiHuoView.setTextColor(textColorStateList);
    }

    /**
     * Binds the DR panel. Its layout is inflated only when getChildView maps a group to case 0,
     * which happens only while drItemHidden is true.
     */
    private void bindDrViews(View root) {
        hltCdrView = (TextView) root.findViewById(R.id.cdr);
        hltCdrView.setOnClickListener(this);
        hltCdrView.setBackgroundResource(itemButtonBackground);
        hltCdrView.setTextColor(textColorStateList);
        hltGdrView = (TextView) root.findViewById(R.id.gdr);
        hltGdrView.setOnClickListener(this);
        hltGdrView.setBackgroundResource(itemButtonBackground);
        hltGdrView.setTextColor(textColorStateList);
    }

    /**
     * Spot panel. Unlike the other bind methods, this one also sets the background of an
     * ImageView, and its first button gets the red highlight.
     */
    private void bindXianHuoViews(View root) {
        tongHuaShunGoldView = (TextView) root.findViewById(R.id.thsgold);
        tongHuaShunGoldView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hangqing_item_btn_red));
        tongHuaShunGoldView.setTextColor(ThemeManager.getColorStateList(getContext(), R.color.hq_qita_text_red_cover));
        tongHuaShunGoldView.setOnClickListener(this);

        shGoldView = (TextView) root.findViewById(R.id.shgold);
        shGoldView.setTextColor(textColorStateList);
        shGoldView.setBackgroundResource(itemButtonBackground);
        shGoldView.setOnClickListener(this);

        ldGjsView = (TextView) root.findViewById(R.id.lundon_gjs);
        ldGjsView.setTextColor(textColorStateList);
        ldGjsView.setBackgroundResource(itemButtonBackground);
        ldGjsView.setOnClickListener(this);
        ImageView image = (ImageView) root.findViewById(R.id.realpan_sh);
        image.setBackgroundResource(R.drawable.qita_shipan);
    }

    /**
     * Starts from action 2203 and param -1, and each matched button overrides them. Buttons that
     * set only param, such as the fund, stock and bond buttons, keep action 2203. For example,
     * huShenJiJinView sends ActionRequest(1, 2203) carrying EQParam(40, 4073) and logs the tag
     * hushenjijin.
     */
    @Override
    public void onClick(View v) {
        int action = 2203;
        int param = -1;
        if (v == hltCdrView) {
            param = 6638;
            action = 2456;
            pageCbas = "hltcdr";
        } else if (v == hltGdrView) {
            param = 6641;
            action = 2459;
            pageCbas = "hltgdr";
        } else if (v == zhuLiHeYueView) {
            param = 4076;
            action = 2274;
            pageCbas = "zhuliheyue";
        } else if (v == yePanHeYueView) {
            param = 5015;
            action = 2295;
            pageCbas = "yepanheyue";
        } else if (v == quanBuQiHuoView) {
            param = 5016;
            action = 2296;
            pageCbas = "quanbuqihuo";
        } else if (v == guoWaiQiHuoView) {
            param = 4077;
            action = 2278;
            pageCbas = "guowaiqihuo";
        } else if (v == waiHuiView) {
            param = 4078;
            action = 2275;
            pageCbas = "waihui";
        } else if (v == qiQuanView) {
            param = 4096;
            action = 4001;
            pageCbas = "qiquan";
        } else if (v == tongHuaShunFundView) {
            //进入爱基金历史业绩排名
            StatisticsLogger.logEvent("aijijin", new ExtraData("", null, "fundbus_topshouyi"), true);
            // Fund ranking opens through IFundUtil with an action string, extra statistics
            // parameters and a source tag; the method then returns before the common dispatch
            // below.
            HashMap<String, String> extraData = StatisticsLogger.getFundExtraParams(getContext());
            String action1 = "action=revenueranking";
            IFundUtil.gotoIjijinWithAction(getContext(), action1, extraData, StatisticsLogger.getFundSource());
            return;
        } else if (v == huShenJiJinView) {
            param = 4073;
            pageCbas = "hushenjijin";
        } else if (v == shangZhengJiJinView) {
            param = 4074;
            pageCbas = "shangzhengjijin";
        } else if (v == shenZhengJiJinView) {
            param = 4075;
            pageCbas = "shenzhengjijin";
        } else if (v == shangZhengAGuView) {
            param = 4060;
            pageCbas = "shangzhengagu";
        } else if (v == shangZhengBGuView) {
            param = 4061;
            pageCbas = "shangzhengbgu";
        } else if (v == shenZhengAGuView) {
            param = 4062;
            pageCbas = "shenzhengagu";
        } else if (v == shenZhengBGuView) {
            param = 4063;
            pageCbas = "shenzhengbgu";
        } else if (v == zhongXiaoBanView) {
            param = 4066;
            pageCbas = "zhongxiaoban";
        } else if (v == chuangYeBanView) {
            param = 4067;
            pageCbas = "chuangyeban";
        } else if (v == guZhuanView) {
            param = 4068;
            action = 2113;
            pageCbas = "guzhuan";
        } else if (v == sanBanView) {
            param = 4069;
            action = 2118;
            pageCbas = "sanban";
        } else if (v == fengXianJingShiView) {
            param = 4065;
            pageCbas = "fengxianjingshi";
        } else if (v == tuiShiZhengLiView) {
            param = 4064;
            pageCbas = "tuishizhengli";
        } else if (v == fangDaiBaoView) {
            // This button sends a request without a parameter and returns early. Its param stays
            // -1, so the common path below would otherwise send it to the -1 branch.
            action = 2380;
            pageCbas = "fangdaibao";
            StatisticsLogger.logEvent(pageCbas, new ExtraData(String.valueOf(action)), true);
            ActionRequest requestMenu = new ActionRequest(1, action);
            MiddlewareProxy.executorAction(requestMenu);
            return;
        } else if (v == huShenZhaiQuanView) {
            param = 4070;
            pageCbas = "hushenzhaiquan";
        } else if (v == shangZhengZhaiQuanView) {
            param = 4071;
            pageCbas = "shangzhengzhaiquan";
        } else if (v == shenZhengZhaiQuanView) {
            param = 4072;
            pageCbas = "shenzhengzhaiquan";
        } else if (v == keZhuanZhaiView) {
            // Like the case above, this sends a request without a parameter; pageCbas is not
            // changed here, and the statistics tag is passed directly.
            action = 2269;
            StatisticsLogger.logEvent("kezhuanzhai", new ExtraData(String.valueOf(action)), true);
            ActionRequest requestMenu = new ActionRequest(1, action);
            MiddlewareProxy.executorAction(requestMenu);
            return;
        } else if (v == shGoldView) {
            param = 5012;
            action = 2220;
            pageCbas = "shgjs";
        } else if (v == ldGjsView) {
            param = 5009;
            action = 2290;
            pageCbas = "ldgjs";
        }
        // The two precious-metal buttons go through ActionRequest2, with 2292 fixed as the middle
        // value and their own action last. For example, shGoldView sends (1, 2292, 2220).
        if (v == shGoldView || v == ldGjsView) {
            StatisticsLogger.logEvent(pageCbas, new ExtraData(String.valueOf(action)), true);
            // 上海金和伦敦贵金属按分组加页面的方式跳转
            MiddlewareProxy.executorAction(new ActionRequest2(1, 2292, action));
        } else {
            // param stays -1 only when no branch above matched. Among the bound buttons that is
            // the red spot button, which opens a browser page; any other view does nothing.
            if (param == -1 || action == -1) {
                if (v == tongHuaShunGoldView) {
                    action = 2804;
                    StatisticsLogger.logEvent("thslj", new ExtraData(String.valueOf(action), null, "lj_web_guijinshu"), true);
                    ActionRequest actionRequest = new ActionRequest(1, action);
                    // Builds a browser entity from a title string and a configured URL, and
                    // attaches it to the request as EQGotoParam type 19.
                    CommonBrowserEntity cbe = CommonBrowserLayout.createCommonBrowserEnity(getResources().getString(R.string.tonghuashun_gold_name), AppConfig.getInstance().getString(R.string.ths_gold_url));
                    EQGotoParam param1 = new EQGotoParam(19, cbe);
                    actionRequest.setParam(param1);
                    MiddlewareProxy.executorAction(actionRequest);
                }
            } else {
                // Common path: log with the button's tag and action, then dispatch the action with
                // the parameter wrapped as EQParam type 40.
                StatisticsLogger.logEvent(pageCbas, new ExtraData(String.valueOf(action)), true);
                ActionRequest requestMenu = new ActionRequest(1, action);
                requestMenu.setParam(new EQParam(40, Integer.valueOf(param)));
                MiddlewareProxy.executorAction(requestMenu);
            }

        }
    }

    /**
     * Reloads theme resources before the superclass handles the change, then refreshes the text
     * color list; buttons get the new list the next time a bind method runs.
     */
    @Override
    public void notifyThemeChanged() {
        loadTheme();
        super.notifyThemeChanged();
        textColorStateList = ThemeManager.getColorStateList(getContext(), R.color.hq_qita_text_cover);
    }

    /**
     * Gives every group exactly one child. getGroup and getChild return null because the views are
     * built straight from the position, with no data objects behind them.
     */
    class QitaExpandableAdapter extends BaseExpandableListAdapter {
        @Override
        public int getGroupCount() {
            return models.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return null;
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Header rows reuse convertView. bindGroupHeader is called with section 3 and expanded set
         * to true for every group, and only group 0 shows the top spacer.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.hangqing_label_bar, null);
            }
            bindGroupHeader(convertView, 3, groupPosition, true);
            View topView = convertView.findViewById(R.id.top_space);
            if (groupPosition == 0) {
                topView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
                topView.setVisibility(View.VISIBLE);
            } else {
                topView.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Ignores convertView and inflates a new panel on every call, so the button fields always
         * refer to the most recently built panel. With drItemHidden true, group 0 is case 0 (the
         * DR panel) and group 6 is bonds. With it false, group 0 becomes case 1 (domestic) and
         * group 5 becomes case 6, so the DR panel is skipped.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                 ViewGroup parent) {
            switch (drItemHidden ? groupPosition : (groupPosition + 1)) {
                case 0:
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.qita_dr_item, parent, false);
                    bindDrViews(convertView);
                    break;
                case 1:
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.qita_domestic_item, parent, false);
                    bindDomesticViews(convertView);
                    break;
                case 2:
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.qita_golable_item, parent, false);
                    bindGlobalViews(convertView);
                    break;
                case 3:
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.qita_xianhuo_item_new, parent, false);
                    bindXianHuoViews(convertView);
                    break;
                case 4:
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.qita_fund_item, parent, false);
                    bindFundViews(convertView);
                    break;
                case 5:
                    convertView = LayoutInflater.from(getContext())
                            .inflate(R.layout.qita_stocks_item, parent, false);
                    bindStockViews(convertView);
                    break;
                case 6:
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.qita_bond_item,
                            parent, false);
                    bindBondViews(convertView);
                    break;
                default:
                    break;

            }
            // Every panel layout must contain a space_split view, because it is looked up without
            // a null check.
            convertView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.hq_global_bg));
            convertView.findViewById(R.id.space_split).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.global_bg));
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    /**
     * Extends the superclass header binding with two controls in the same header: the right-hand
     * control and qh_zxkh_btn. If either one is missing, nothing here changes.
     */
    @Override
    public void bindGroupHeader(View root, int secion, int position,
                                   boolean isExpand) {
        super.bindGroupHeader(root, secion, position, isExpand);
        RelativeLayout rightClick = (RelativeLayout) root
                .findViewById(R.id.rightCklick);
        RelativeLayout qhZxkhBtn = (RelativeLayout) root
                .findViewById(R.id.qh_zxkh_btn);
        if (rightClick != null && qhZxkhBtn != null) {
            if (hasMoreEntry() && isExpand) {
                rightClick.setVisibility(View.VISIBLE);
                qhZxkhBtn.setVisibility(View.GONE);
            } else {
                // qhpos is the group index of the domestic panel (case 1): 1 when DR mode puts the
                // DR group in front, otherwise 0. Only that header, bound with section 3 as
                // getGroupView does, shows the extra button. For example, with DR enabled, group 1
                // gets it and group 0 does not.
                int qhpos = ModeUtils.isDrEnabled() ? 1 : 0;
                if (secion == 3 && position == qhpos) {
                    rightClick.setVisibility(View.GONE);
                    qhZxkhBtn.setVisibility(View.VISIBLE);
                    ((TextView) root.findViewById(R.id.qh_zxkh_textView)).setTextColor(ThemeManager.getColor(getContext(), R.color.color_666666_a9a9a9));
                    // A new listener is attached each time the header binds. A click logs an event
                    // and opens a browser page with a configured URL via action 2804, in the same
                    // request shape as the red spot button.
                    qhZxkhBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StatisticsLogger.logEvent("qhkaihu", new ExtraData(String.valueOf(2804), null, "fu_web_khlist"), true);
                            ActionRequest actionRequest = new ActionRequest(1, 2804);
                            CommonBrowserEntity cbe = CommonBrowserLayout.createCommonBrowserEnity(getResources().getString(R.string.zt_qhzxkh_title), AppConfig.getInstance().getString(R.string.qita_qhzxkh_url));
                            EQGotoParam param = new EQGotoParam(19, cbe);
                            actionRequest.setParam(param);
                            MiddlewareProxy.executorAction(actionRequest);
                        }
                    });
                } else {
                    // INVISIBLE rather than GONE keeps the control's space in the header layout.
                    rightClick.setVisibility(View.INVISIBLE);
                    qhZxkhBtn.setVisibility(View.GONE);
                }
            }
        }
    }
}

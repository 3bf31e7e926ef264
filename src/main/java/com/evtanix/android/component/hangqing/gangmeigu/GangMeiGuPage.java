/*
 * Hosts the Hong Kong and US quote pages side by side and shows one at a time, chosen with two
 * title tabs. On the first foreground, selectDefaultPage picks a tab from the local clock. After
 * that, a tab click cancels outstanding requests and selects the other page with a fresh request.
 * Each select path sets gangGuSelected, swaps page visibility, recolours the tabs and rebuilds the
 * whole title bar, whose 'more' menu holds two fixed entries followed by any dynamic CbasManager
 * entries. The statistics prefixes currentCbasId and currentMoreCbasId follow the selected tab,
 * and the menu listeners read them at click time.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.CommonBrowserLayout;
import com.evtanix.android.component.TitleBarLeftPopMoreView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.middleware.HxURLIntent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.PopMoreItem;
import unnamed.CbasManager;
import unnamed.ComponentContainerListener;
import unnamed.TitleStruct;
import unnamed.UiManager;
import unnamed.BottomBarHost;
import unnamed.ActionRequest;
import unnamed.ActionRequest2;
import unnamed.PageNode;
import unnamed.RequestBuilder2;
import unnamed.BitmapCache;
import unnamed.ThemeChangeListener;
import unnamed.DateUtils;
import unnamed.StatisticsUtil;
import unnamed.ResourceManager;

/**
 * 港美股 行情页面
 * 需要 顶部tab 选择切换 香港 / 美股 页面
 */
public class GangMeiGuPage extends RelativeLayout implements View.OnClickListener, ComponentContainerListener, BottomBarHost, ThemeChangeListener {
    //顶部标题栏
    private TextView gangGuTitleName;   //香港 文本
    private TextView meiGuTitleName;    //美国 文本
    private ImageView gangGuTitleImg;   //香港 图标
    private ImageView meiGuTitleImg;    //美国 图标
    protected TitleBarLeftPopMoreView titleBarLeftView; //titlebar 左侧 更多 按钮

    private GangGuPageNew gangGuPage;   //香港 页面
    private MeiGuPageNew meiGuPage;     //美国 页面
    /**
     * Holds which tab is selected; it is written only by selectGangGu and selectMeiGu and read by
     * refreshTheme, isGangGuPage and onComponentCreateCbasId.
     */
    private boolean gangGuSelected = true; //香港页面被选中？ 默认选中香港

    /**
     * Created in onFinishInflate; openUrl uses it to load the links of dynamic menu entries.
     */
    private HxURLIntent urlIntent = null;
    /**
     * Statistics prefix for the selected tab. It starts at the US value until a page is selected,
     * then showGangGuPage or showMeiGuPage overwrites it together with currentMoreCbasId.
     */
    private String currentCbasId = "hangqing_gangmeigu_meigu"; //统计
    private String currentMoreCbasId = "hangqing_gangmeigu_meigu_more"; //统计
    /**
     * Set to true after the first onComponentContainerForeground, so the clock-based default tab
     * is chosen only once and later foregrounds keep the user's choice.
     */
    private boolean initialized = false;

    public GangMeiGuPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GangMeiGuPage(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Registered here and removed in onComponentContainerRemove; notifyThemeChanged is the
        // callback it receives.
        ThemeManager.addThemeChangeListener(this);
        urlIntent = new HxURLIntent();

        View gangGuLayout = findViewById(R.id.title_ganggu); //香港
        View meiGuLayout = findViewById(R.id.title_meigu); //美股
        gangGuTitleName = (TextView) findViewById(R.id.ganggu_title_name);
        meiGuTitleName = (TextView) findViewById(R.id.meigu_title_name);

        gangGuTitleImg = (ImageView) findViewById(R.id.ganggu_title_img);
        meiGuTitleImg = (ImageView) findViewById(R.id.meigu_title_img);

        gangGuPage = (GangGuPageNew) findViewById(R.id.ganggu_page); //香港页面
        meiGuPage = (MeiGuPageNew) findViewById(R.id.meigu_page);   //美股页面

        // Both tabs share onClick, which tells them apart by view id.
        gangGuLayout.setOnClickListener(this);
        meiGuLayout.setOnClickListener(this);
    }

    //刚打开时 第一次 根据当前时间选择页面
    private void selectDefaultPage() {
        // The time is formatted as HH:mm and split back into hour and minute. For example, 16:05
        // gives hour 16 and minute 5 and selects Hong Kong, while 16:10 and 8:59 both fall to the
        // US branch.
        long firstRequestTime = DateUtils.getCurrentTime();
        Date firstRequestDate = new Date(firstRequestTime);
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String sd = formatter.format(firstRequestDate);
        String[] times = sd.split(":");
        int hour = Integer.valueOf(times[0]);
        int minute = Integer.valueOf(times[1]);
        if (9 <= hour && hour < 16) {  //[9:00, 16:00)----9点到16点
            // Passing false means the default selection only switches pages and issues no request
            // of its own.
            selectGangGu(false);
        } else if (16 == hour && minute < 10) {//[16:00, 16:10)----16点
            selectGangGu(false);
        } else { // 美国时段
            selectMeiGu(false);
        }
    }


    private void showGangGuPage(boolean isNeedRequest) {
        meiGuPage.setVisibility(View.GONE);
        gangGuPage.setVisibility(View.VISIBLE);
        // The other page is set to GONE first, then this page is shown and told it is in the
        // foreground; request(true) runs only when isNeedRequest is set, as it is on tab clicks.
        gangGuPage.onForeground();
        if (isNeedRequest) {
            gangGuPage.request(true);
        }
        // The statistics prefixes switch with the page, so menu clicks from now on report under
        // the Hong Kong keys.
        currentCbasId = "hangqing_gangmeigu_ganggu";
        currentMoreCbasId = "hangqing_gangmeigu_ganggu_more";
        StatisticsUtil.setCbasExtra("");
    }

    private void showMeiGuPage(boolean isNeedRequest) {
        gangGuPage.setVisibility(View.GONE);
        meiGuPage.setVisibility(View.VISIBLE);
        meiGuPage.onForeground();
        if (isNeedRequest) {
            meiGuPage.request(true);
        }
        currentCbasId = "hangqing_gangmeigu_meigu";
        currentMoreCbasId = "hangqing_gangmeigu_meigu_more";
        StatisticsUtil.setCbasExtra("");
    }

    // titlebar
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        // A new left view is inflated on every call and stored here, so titleBarLeftView always
        // refers to the one most recently handed to the title bar, which is the one
        // onComponentContainerBackground closes.
        titleBarLeftView = getTitleBarLeftMoreView();
        titleStruct.setLeftView(titleBarLeftView);
        titleStruct.setMiddleView(getDefaultMiddleView());
        titleStruct.setRightView(getTitleBarRightView());
        return titleStruct;
    }

    private View getTitleBarRightView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_title_search, null);
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    // 当前页面是 香港页面么？？？
    public boolean isGangGuPage() {
        return gangGuSelected; // true 香港页
    }

    // 标题栏 “行情”
    private View getDefaultMiddleView() {
        TextView middle = new TextView(getContext());
        middle.setGravity(Gravity.CENTER);
        middle.setId(R.id.title_bar_middle);
        middle.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // The dimension is returned in pixels, so it is applied with COMPLEX_UNIT_PX instead of
        // being scaled again as sp.
        int size = getResources().getDimensionPixelSize(R.dimen.titlebar_title_size);
        middle.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        middle.setTextColor(ThemeManager.getColor(getContext(), R.color.titlebar_title_color));
        middle.setBackgroundResource(0);
        middle.setClickable(true);
        middle.setText(R.string.hangqing_title);
        return middle;
    }

    // 标题栏 左侧 更多 按钮
    private TitleBarLeftPopMoreView getTitleBarLeftMoreView() {
        TitleBarLeftPopMoreView leftView = (TitleBarLeftPopMoreView) LayoutInflater.from(getContext()).inflate(R.layout.view_title_left_more_poup, null);
        leftView.setText(getResources().getString(R.string.more_txt));
        leftView.setTextColor(ThemeManager.getColor(getContext(), R.color.titlebar_title_color));
        // Reads currentCbasId when the view is clicked, not when it is built, so the report uses
        // the tab selected at that moment.
        TitleBarLeftPopMoreView.OnLeftViewClickListener leftListener = new TitleBarLeftPopMoreView.OnLeftViewClickListener() {
            @Override
            public void onLeftViewClick() {
                StatisticsUtil.reportClick(currentCbasId + ".more", false); //统计
            }
        };
        List<PopMoreItem> list = getTitleBarMoreItemModels();
        TitleBarLeftPopMoreView.OnItemClickListener itemClickListener = new TitleBarLeftPopMoreView.OnItemClickListener() {
            @Override
            public void onItemClick(int poitionId, boolean bButton, String url) {
                // Positions 0 and 1 are the two fixed entries that getTitleBarMoreItemModels
                // always adds first; any later position is a dynamic entry.
                if (poitionId == 0) {
                    StatisticsUtil.reportClick(currentMoreCbasId + ".kanzijin", 2309, false); //更多 - 看资金
                    // The target frame depends on the previous page (see getGotoRealFrameId) and
                    // is -1 when that page is not one of the listed frames.
                    MiddlewareProxy.executorAction(new ActionRequest2(1, 2309, getGotoRealFrameId()));
                } else if (poitionId == 1) {
                    //统计
                    StatisticsUtil.reportClick(currentMoreCbasId + ".wencai", 2804, false); //更多 - 问财
                    ActionRequest ar = new ActionRequest(1, 2804);
                    ar.setNeedCheck(true);
                    //加载页面
                    String url2 = ResourceManager.getInstance().getUrl(R.string.hangqing_more_wencai_select_stock_url);
                    String title = getResources().getString(R.string.hangqing_more_wencai_select_stock_text);
                    // The browser page receives its title and url packed into an EQGotoParam of
                    // type 19.
                    ar.setParam(new EQGotoParam(19, CommonBrowserLayout.createCommonBrowserEnity(title, url2)));
                    MiddlewareProxy.executorAction(ar);
                } else {
                    // A dynamic entry acts only when bButton is true and a non-empty url came with
                    // the click.
                    if (bButton && url != null && url.length() > 0) {
                        openUrl(url);
                    }
                }
            }
        };
        // Two fixed entries are always added, so this list is never empty and the listeners and
        // items are always set.
        if (list != null && list.size() > 0) {
            leftView.setLeftViewClickListener(leftListener);
            leftView.setListener(itemClickListener);
            leftView.setItemModels(list);
        }
        return leftView;
    }

    // 打开链接
    private void openUrl(String url) {
        if (url != null) {
            // The context is cast to Activity, so this view must be hosted in an Activity context
            // or the cast throws ClassCastException.
            urlIntent.urlLoading(null, url, null, null, (Activity) getContext(), null, true, "");
        }
    }

    // 根据上一个页面 决定跳转的页面id
    private int getGotoRealFrameId() {
        // Maps the last page's frame id: 2311, 2312 and 2314 give 2246, 2313 gives 2247, and any
        // other id gives -1. The last page node must be non-null because getFrameId is called on
        // it directly.
        PageNode node = MiddlewareProxy.getLastPageNode();
        int frameId = -1;
        switch (node.getFrameId()) {
            case 2311:
            case 2312:
            case 2314:
                frameId = 2246;
                break;
            case 2313:
                frameId = 2247;
                break;
            default:
                break;
        }
        return frameId;
    }

    // titlebar 左侧 更多 菜单
    private List<PopMoreItem> getTitleBarMoreItemModels() {
        // Builds the menu in a fixed order: the capital entry at position 0, the wencai entry at
        // position 1, then any CbasManager items; onItemClick depends on this order.
        List<PopMoreItem> list = new ArrayList<PopMoreItem>();
        {//看资金
            Bitmap bitmap = BitmapCache.getInstance().getBitmap(getContext(), R.drawable.kanzijin);
            PopMoreItem model = new PopMoreItem(
                    bitmap,
                    getResources().getString(R.string.capitalname),
                    getResources().getString(R.string.capitaldetail),
                    false);
            list.add(model);
        }
        //问财
        {
            Bitmap bitmap = BitmapCache.getInstance().getBitmap(getContext(), R.drawable.wencai);
            PopMoreItem model = new PopMoreItem(
                    bitmap,
                    getResources().getString(R.string.hangqing_more_wencai_select_stock_text), //问财
                    getResources().getString(R.string.hangqing_more_wencai_select_stock_detailtext),
                    false);
            list.add(model);
        }
        // 动态内容
        CbasManager manager = CbasManager.getInstance();
        // Dynamic entries are added only when the manager's switch is on and it holds data;
        // otherwise the menu has just the two fixed entries.
        if (manager.isSwitchOn() && manager.hasData()) {
            ArrayList<CbasManager.CbasItem> items = manager.getItems();
            if (items != null) {
                for (CbasManager.CbasItem item : items) {//遍历 动态内容 添加到 行情更多菜单
                    Bitmap bitmap = manager.getIcon(item.getIconUrl());
                    // Falls back to the bundled analysis drawable when no icon is returned for the
                    // item's url, then passes any non-null bitmap through the theme transform.
                    if (bitmap == null) {
                        bitmap = BitmapFactory.decodeResource(HexinApplication.getInstance().getResources(), R.drawable.analysis);
                    }
                    if (bitmap != null) {
                        bitmap = ThemeManager.getTransformedBitmap(bitmap);
                    }
                    // Dynamic entries are built with true as the last argument, unlike the two
                    // fixed ones, and carry their own url and title colour.
                    PopMoreItem model = new PopMoreItem(bitmap, item.getTitle(), item.getDescription(), true);
                    model.setDynamic(true);
                    model.setUrl(item.getUrl());
                    model.setTitleColor(parseColor(item.getColorString())); // 解析配置的颜色字符串
                    list.add(model);
                }
            }
        }
        return list;
    }

    //解析配置的颜色字符串
    private int parseColor(String str) {
        // Parses hex RGB and forces full opacity, so "3366CC" becomes 0xFF3366CC. Null, empty or
        // non-hex strings give opaque white, and so does an eight-digit value above 7FFFFFFF,
        // which overflows int and throws.
        int color = 0xffffffff;
        if (str != null && str.length() > 0) {
            try {
                color = Integer.parseInt(str, 16) | 0xff000000;
            } catch (Exception e) {
                color = 0xffffffff;
            }
        }
        return color;
    }

    // 刷新 主题
    private void refreshTheme() {
        int bgColor = ThemeManager.getColor(getContext(), R.color.hq_global_bg);
        findViewById(R.id.hkus_hangqing_title).setBackgroundColor(bgColor);
        findViewById(R.id.gmg_title_split).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.divide_bg));
        // Tab colours are redrawn from the current selection rather than reset to a default.
        updateTabColors(gangGuSelected);
        //刷新 美股 香港 页面的主题
        meiGuPage.initTheme();
        gangGuPage.initTheme();
    }

    //香港 美股 更新titlebar色条
    private void updateTabColors(boolean gangGuSelected) {
        // The parameter shadows the field. The selected tab gets the red text and its 'selected'
        // image, and the other tab gets the plain colour and its 'notselected' image.
        if (gangGuSelected) {
            gangGuTitleName.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
            meiGuTitleName.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_status_text));
            gangGuTitleImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hk_selected));
            meiGuTitleImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.usa_notselected));
        } else {
            meiGuTitleName.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
            gangGuTitleName.setTextColor(ThemeManager.getColor(getContext(), R.color.systemsetting_status_text));
            meiGuTitleImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.usa_selected));
            gangGuTitleImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.hk_notselected));
        }
    }

    // 选中 香港
    private void selectGangGu(boolean isNeedRequest) {
        // The order is: flag, visible page and statistics prefixes, tab colours, then a rebuilt
        // title bar whose menu listeners read the new prefixes.
        gangGuSelected = true;
        showGangGuPage(isNeedRequest);
        updateTabColors(gangGuSelected);
        refreshTitleBar();
    }

    // 选中 美股
    private void selectMeiGu(boolean isNeedRequest) {
        gangGuSelected = false;
        showMeiGuPage(isNeedRequest);
        updateTabColors(gangGuSelected);
        refreshTitleBar();
    }

    @Override
    public boolean getBottomVisiable() {
        return true;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onComponentContainerForeground() {
        refreshTheme();
        // refreshTheme runs on every foreground, while the default tab is chosen only once, after
        // the theme refresh and without a request.
        if (!initialized) {
            selectDefaultPage();
            initialized = true;
        }
    }

    @Override
    public void onComponentContainerBackground() {
        // The field stays null until getTitleStruct has run once.
        if (titleBarLeftView != null) { // 关闭更多弹窗
            titleBarLeftView.closePoupWin();
        }
    }

    @Override
    public void onComponentContainerRemove() {
        ThemeManager.removeThemeChangeListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_ganggu: // 点击切换到 香港
                if (!gangGuSelected) { //如果之前选择的是 美股
                    // Clicking the tab that is already selected does nothing. Switching cancels
                    // everything outstanding on the client before the new page requests with
                    // request(true).
                    RequestBuilder2.getClient().cancelAll();
                    selectGangGu(true); //切换成 香港
                }
                break;
            case R.id.title_meigu:  // 点击切换到 美股
                if (gangGuSelected) { //如果之前选择的是 香港
                    RequestBuilder2.getClient().cancelAll();
                    selectMeiGu(true);    //切换成 美股
                }
                break;
            default:
                break;
        }
    }

    //刷新 titlebar
    private void refreshTitleBar() {
        UiManager uiManager = MiddlewareProxy.getUiManager();
        // Skips silently when there is no UI manager or title bar; otherwise it replaces the whole
        // title struct, including a fresh left 'more' view.
        if (uiManager != null && uiManager.getTitleBar() != null) {
            uiManager.getTitleBar().setTitleBarStruct(getTitleStruct(), getResources().getString(R.string.hangqing_title));
        }
    }

    @Override
    public String onComponentCreateCbasId(String childComponentCbasId) {
        // The child's id is ignored; the result depends only on the selected tab.
        return gangGuSelected ? "hangqing_gangmeigu_ganggu" : "hangqing_gangmeigu_meigu";
    }

    // 主题改变时，需要刷新的
    @Override
    public void notifyThemeChanged() {
        refreshTheme();
        gangGuPage.initTheme();  //香港页面
        meiGuPage.initTheme();   //美国页面
    }
}

/*
 * Capital detail page of the futures simulation. On each foreground it re-themes and sends
 * middleware request 22833 for this instance. receive turns a CtrlStruct reply into an ordered
 * label to value map, then rebuilds one row view per entry on the UI thread. Any other reply shows
 * the empty layout. A refresh icon in the title bar re-sends the request through a shared click
 * handler that consults dataLoaded.
 */
package com.evtanix.android.weituo.moni.futures;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.moni.futures.utils.FuturesUtil;
import com.evtanix.android.weituo.moni.futures.view.ListItemView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.BottomBarHost;
import unnamed.ComponentContainerListener;
import unnamed.CtrlStruct;
import unnamed.DataReceiver;
import unnamed.DataStruct;
import unnamed.InstanceIdHelper;
import unnamed.RefreshClickHandler;
import unnamed.StatisticsUtil;
import unnamed.StringUtils2;
import unnamed.TitleBarViewFactory;
import unnamed.TitleStruct;
import unnamed.UiThreadHelper;
import unnamed.ViewClickBinder;

/**
 * 资金
 */
public class FuturesMoniZiJin extends ScrollView implements ComponentContainerListener,
        DataReceiver, BottomBarHost {

    private ImageView emptyIcon;
    
    private TextView tipsText;

    /**
     * False from each request() until the next receive; starts true so the first refresh tap is
     * allowed.
     */
    private boolean dataLoaded = true;

    private View emptyLayout;
    
    private LinearLayout contentLayout;

    /**
     * Created lazily by getCommonRefreshClickHandler and then reused.
     */
    private RefreshClickHandler commonRefreshHandler;
    
    public FuturesMoniZiJin(Context context) {
        super(context);
    }
    
    public FuturesMoniZiJin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public FuturesMoniZiJin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
    
    private void initViews() {
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        emptyLayout = findViewById(R.id.empty_layout);
        emptyIcon = (ImageView) findViewById(R.id.empty_icon);
        tipsText = (TextView) findViewById(R.id.nodata_tips);

        tipsText.setText("暂无数据");
        // The page starts in the empty state until the first reply replaces it.
        setEmptyState(true);
    }
    
    private void updateTheme() {

        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_global_bg_color));
        findViewById(R.id.view_line).setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_EEEEEE));

        //没有数据
        emptyIcon.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.weituo_no_data_imge));
        tipsText.setTextColor(textColor);
    }
    
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.titlebar_left_height), getResources().getDimensionPixelSize(R.dimen.titlebar_left_height));
        View rightView = TitleBarViewFactory.createImageView(getContext(), R.drawable.hk_refresh_img, params);
        // Both the refresh icon and the middle title are set only when the image view is created;
        // otherwise an empty title struct is returned.
        if (rightView != null) {
            rightView.setTag("hexintj_shuaxin");
            ViewClickBinder.bind(rightView, getCommonRefreshClickHandler());
            titleStruct.setRightView(rightView);
            titleStruct.setMiddleView(TitleBarViewFactory.createTitleView(getContext(), FuturesUtil.getModuleTitle()));
        }
        return titleStruct;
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
        // Every foreground sends a fresh request; the background and remove callbacks do nothing.
        updateTheme();
        request();
    }
    
    @Override
    public void onComponentContainerBackground() {

    }
    
    @Override
    public void onComponentContainerRemove() {
        
    }
    
    @Override
    public void receive(DataStruct data) {
        // Set before checking the type, so any reply, even a non-CtrlStruct one, re-enables
        // refresh.
        dataLoaded = true;
        if (data instanceof CtrlStruct) {
            // The map is built on the calling thread; only the view work is posted.
            final Map<String, String> items = buildItems((CtrlStruct) data);
            
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing first keeps repeated replies from stacking rows.
                    contentLayout.removeAllViews();
                    for (Map.Entry<String, String> item : items.entrySet()) {
                        String key = item.getKey();
                        //显示数据
                        ListItemView listItemView = new ListItemView(getContext());
                        listItemView.initDisplayAndBg();
                        contentLayout.addView(listItemView);
                        // Read after addView because the LinearLayout assigns default LinearLayout
                        // params to a view added without any, which makes this cast valid.
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listItemView.getLayoutParams();
                        params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        params.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_48);
                        listItemView.setText(key, StringUtils2.formatValue(item.getValue()));
                        // "可用资金" and "盯市浮盈率" end a group: each gets a dp_12 bottom gap and no
                        // divider. "手续费" only hides its divider.
                        if (key.equals("可用资金") || key.equals("盯市浮盈率")) {
                            params.setMargins(0, 0, 0, getContext().getResources().getDimensionPixelSize(R.dimen.dp_12));
                            listItemView.setLineVisibility(View.GONE);
                        } else if (key.equals("手续费")) {
                            listItemView.setLineVisibility(View.GONE);
                        }
                        listItemView.setLayoutParams(params);
                    }
                    // buildItems always puts twelve keys, so any CtrlStruct reply leaves the
                    // content shown.
                    setEmptyState(contentLayout.getChildCount() == 0);
                }
            });
            
        } else {
            // Like the data branch, view changes are posted to the UI thread.
            UiThreadHelper.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setEmptyState(true);
                }
            });
        }
    }

    private void setEmptyState(boolean empty) {
        contentLayout.setVisibility(empty ? GONE : VISIBLE);
        emptyLayout.setVisibility(empty ? VISIBLE : GONE);
    }
    
    @Override
    public void request() {
        // Cleared so that, while this request is outstanding, the refresh handler falls back to
        // its base rule.
        dataLoaded = false;
        MiddlewareProxy.request(
                MiddlewareProxy.getCurrentPageId(),
                22833,
                InstanceIdHelper.getInstanceId(this),
                "");
    }
    
    private RefreshClickHandler getCommonRefreshClickHandler() {
        if (commonRefreshHandler == null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap sends a statistics event and then re-requests.
                    StatisticsUtil.sendEvent("refresh", true);
                    request();
                }
            };
            commonRefreshHandler = new RefreshClickHandler(onClickListener) {
                @Override
                public boolean canClick() {
                    // A tap is accepted when the last reply has arrived, or otherwise when the
                    // base handler allows it.
                    return FuturesMoniZiJin.this.dataLoaded || super.canClick();
                }
            };
        }
        return commonRefreshHandler;
    }
    
    /**
     * Reads twelve control values by id and keeps them in insertion order, which becomes the
     * on-screen row order.
     */
    private Map<String, String> buildItems(CtrlStruct data) {
        String quanyi = data.getCtrlValue(2262);
        String shidufudong = data.getCtrlValue(2287);
        String pingchangyingkuiintotalbox = data.getCtrlValue(2285);
        String ziJinShiYongLv = data.getCtrlValue(2264);
        String date = data.getCtrlValue(2300);
        String qiChuQuanzi = data.getCtrlValue(2284);
        String availableFunds = data.getCtrlValue(2263);
        String pingchangyingkuilv = data.getCtrlValue(2296);
        String shizhifudonglv = data.getCtrlValue(2297);
        String baozhengjintotalbox = data.getCtrlValue(2298);
        String guadanbaozhengjintotalbox = data.getCtrlValue(2299);
        String feeBox = data.getCtrlValue(2281);
        
        Map<String, String> map = new LinkedHashMap<>();
        map.put("日期", date);
        map.put("期初权益", qiChuQuanzi);
        map.put("当前权益", quanyi);
        map.put("可用资金", availableFunds);
        // Only this value gets a percent sign appended; the other rates are shown as received.
        map.put("资金使用率", ziJinShiYongLv + "%");
        map.put("平仓盈亏", pingchangyingkuiintotalbox);
        map.put("平仓盈亏率", pingchangyingkuilv);
        map.put("盯市浮盈", shidufudong);
        map.put("盯市浮盈率", shizhifudonglv);
        map.put("保证金", baozhengjintotalbox);
        map.put("挂单保证金", guadanbaozhengjintotalbox);
        map.put("手续费", feeBox);
        
        return map;
    }
    
    @Override
    public String onComponentCreateCbasId(String cbasId) {
        // Inside the stock module a fixed id is returned; otherwise the given id passes through.
        if (FuturesUtil.isStockModule()) {
            return "monijiaoyi_gzqh_zijin";
        }
        return cbasId;
    }
}

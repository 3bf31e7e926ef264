/*
 * A feed card that shows six counts with labels, a histogram, and links to a fuller table.
 * HsBaseNode's hooks split the setup: initViews binds the views, initData applies colors, and
 * bindListeners wires clicks. The six label views and six value views follow one fixed order,
 * which must match ZdfbData.labels and the data item list index by index. A ZdfbRefreshTask built
 * with this node is refreshed on each onForeground. updateDataView and updateHistogramView push
 * values and the histogram model into the views.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.HistogramView;
import com.evtanix.android.view.ThemeDrawableTextView;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.HistogramListener;
import unnamed.HistogramModel;
import unnamed.HistogramItem;
import unnamed.ZdfbData;
import unnamed.ZdfbRefresher;
import unnamed.ZdfbRefreshTask;
import unnamed.ActionRequest;
import unnamed.ActionFactory;
import unnamed.StatisticsUtil;

/**
 * (涨跌家数)
 *
 */
public class ZdfbNode extends HsBaseNode implements View.OnClickListener, HistogramListener {

    private View splitTop;
    private TextView titleLeft;
    private ThemeDrawableTextView titleMore;
    private View titleSplit;
    private HistogramView histogramView;
    private View bottomClickArea;

    private TextView upText;
    private TextView upValueText;
    private TextView downText;
    private TextView downValueText;
    private TextView pjText;
    private TextView pjValueText;
    private TextView upLimitText;
    private TextView upLimitValueText;
    private TextView downLimitText;
    private TextView downLimitValueText;
    private TextView tpText;
    private TextView tpValueText;

    private ZdfbRefresher refresher;
    /**
     * Value views in label order: up, down, pj, up limit, down limit, tp. updateDataView writes
     * item i into view i; onRemove empties the list.
     */
    private List<TextView> valueViews = new ArrayList<TextView>();

    public ZdfbNode(Context context) {
        super(context);
    }

    public ZdfbNode(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZdfbNode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initLabelTexts() {
        setLabelTexts();
        collectValueViews();
    }

    /**
     * Label i comes from ZdfbData.labels[i], so that array needs at least six entries in this same
     * order.
     */
    private void setLabelTexts() {
        List<TextView> views = new ArrayList<TextView>();
        views.add(upText);
        views.add(downText);
        views.add(pjText);
        views.add(upLimitText);
        views.add(downLimitText);
        views.add(tpText);
        int viewsSize = views.size();
        for (int i = 0; i < viewsSize; i++) {
            views.get(i).setText(ZdfbData.labels[i]);
        }
    }

    private void collectValueViews() {
        valueViews.clear();
        valueViews.add(upValueText);
        valueViews.add(downValueText);
        valueViews.add(pjValueText);
        valueViews.add(upLimitValueText);
        valueViews.add(downLimitValueText);
        valueViews.add(tpValueText);
    }

    /**
     * "--" marks a missing value and is shown in neutral gray. Otherwise, rising counts show red
     * and falling counts show green. pj and tp are not handled here; initData keeps them gray.
     */
    private void updateValueColors(){
        if (TextUtils.equals("--", upValueText.getText())) {
            upValueText.setTextColor(getThemeColor(R.color.gray_323232));
        } else {
            upValueText.setTextColor(getThemeColor(R.color.red_E93030));
        }
        if (TextUtils.equals("--", upLimitValueText.getText())) {
            upLimitValueText.setTextColor(getThemeColor(R.color.gray_323232));
        } else {
            upLimitValueText.setTextColor(getThemeColor(R.color.red_E93030));
        }

        if (TextUtils.equals("--", downValueText.getText())) {
            downValueText.setTextColor(getThemeColor(R.color.gray_323232));
        } else {
            downValueText.setTextColor(getThemeColor(R.color.green_009900));
        }

        if (TextUtils.equals("--", downLimitValueText.getText())) {
            downLimitValueText.setTextColor(getThemeColor(R.color.gray_323232));
        } else {
            downLimitValueText.setTextColor(getThemeColor(R.color.green_009900));
        }
    }

    /**
     * Sends the click statistic and clears any previously saved title label list, such as the one
     * ScgdTable stores on a row tap, so the target page receives none. It then dispatches a goto
     * with the fixed stock code, market and a "tabid" extra.
     */
    private void openMoreTable() {
        ActionRequest actionRequest = ActionFactory.createAction(2210, String.valueOf(16));
        StatisticsUtil.sendClickEvent("zdtj.more", actionRequest.getGotoFrameId(), null, true, "1A0001");
        MiddlewareProxy.saveTitleLabelListStruct(null);
        EQBasicStockInfo eqBasicStockInfo = new EQBasicStockInfo(
                getResources().getString(R.string.szzs_name),
                "1A0001",
                String.valueOf(16)
        );
        HashMap<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("tabid", String.valueOf(36));
        eqBasicStockInfo.setMoreParams(paramsMap);
        EQGotoParam eqGotoParam = new EQGotoParam(1, eqBasicStockInfo);
        eqGotoParam.setUsedForAll();
        actionRequest.setParam(eqGotoParam);
        MiddlewareProxy.executorAction(actionRequest);
    }

    @Override
    protected void initViews() {
        splitTop = findViewById(R.id.split_top);
        titleLeft = (TextView) findViewById(R.id.tv_title_left);
        titleMore = (ThemeDrawableTextView) findViewById(R.id.tdtv_title_more);
        titleSplit = findViewById(R.id.title_split);
        histogramView = (HistogramView) findViewById(R.id.histogramView);
        // Hidden until updateHistogramView receives a non-null model.
        histogramView.setVisibility(View.GONE);
        histogramView.setOptimization(false);
        bottomClickArea = findViewById(R.id.bottom_click_area);

        upText = (TextView) findViewById(R.id.tv_up);
        upValueText = (TextView) findViewById(R.id.tv_up_value);
        downText = (TextView) findViewById(R.id.tv_down);
        downValueText = (TextView) findViewById(R.id.tv_down_value);
        pjText = (TextView) findViewById(R.id.tv_pj);
        pjValueText = (TextView) findViewById(R.id.tv_pj_value);
        upLimitText = (TextView) findViewById(R.id.tv_up_limit);
        upLimitValueText = (TextView) findViewById(R.id.tv_up_limit_value);
        downLimitText = (TextView) findViewById(R.id.tv_down_limit);
        downLimitValueText = (TextView) findViewById(R.id.tv_down_limit_value);
        tpText = (TextView) findViewById(R.id.tv_tp);
        tpValueText = (TextView) findViewById(R.id.tv_tp_value);

        // The refresher only exists after initViews, so onForeground relies on this having run
        // first.
        refresher = new ZdfbRefreshTask(this, 1);

        // Must follow the findViewById calls, since both steps read those fields.
        initLabelTexts();

    }

    @Override
    protected void initData() {
        setBackgroundColor(getThemeColor(R.color.hq_global_bg));
        splitTop.setBackgroundColor(getThemeColor(R.color.global_bg));
        titleLeft.setTextColor(getThemeColor(R.color.gray_323232));
        titleMore.setTextColor(getThemeColor(R.color.gray_999999));
        titleMore.drawableUpdate();
        titleSplit.setBackgroundColor(getThemeColor(R.color.login_split_color));

        int labelColor = getThemeColor(R.color.gray_666666);
        upText.setTextColor(labelColor);
        downText.setTextColor(labelColor);
        pjText.setTextColor(labelColor);
        upLimitText.setTextColor(labelColor);
        downLimitText.setTextColor(labelColor);
        tpText.setTextColor(labelColor);
        pjValueText.setTextColor(getThemeColor(R.color.gray_323232));
        tpValueText.setTextColor(getThemeColor(R.color.gray_323232));
        // Value colors depend on the current text, so rerunning this after a theme change keeps
        // "--" gray and real numbers red or green.
        updateValueColors();

    }

    @Override
    protected void bindListeners() {
        titleMore.setOnClickListener(this);
        bottomClickArea.setOnClickListener(this);
    }

    public void updateList(List<ZdfbData.ZdfbItem> list) {}

    /**
     * Returns without changes for null data, a null list, or a list whose size differs from
     * valueViews (six after initViews, zero after onRemove). Each value goes through the
     * hs_zdfb_bottom_label_value format string, and colors are then recomputed from the new text.
     */
    @Override
    public void updateDataView(ZdfbData data) {
        if (data == null || data.getItemList() == null || data.getItemList().size() != valueViews.size()) {
            return;
        }

        List<ZdfbData.ZdfbItem> itemList = data.getItemList();

        int valueViewSize = valueViews.size();
        for (int i = 0; i < valueViewSize; i++) {
            valueViews.get(i).setText(String.format(getResources().getString(R.string.hs_zdfb_bottom_label_value), itemList.get(i).getValue()));
        }
        updateValueColors();
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void updateHistogramView(List<HistogramItem> list, HistogramModel model) {
        histogramView.setModel(model, list, StatisticsUtil.getCbasPrefix());
        if (model != null && histogramView.getVisibility() == View.GONE) {
            histogramView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tdtv_title_more://查看更多
                openMoreTable();
                break;

            case R.id.bottom_click_area://底部点击区域
                // The bottom area only records a statistic and opens nothing.
                StatisticsUtil.sendClickEvent("zdtj.num", true);
                break;

            default:break;
        }
    }

    @Override
    public void onForeground() {
        super.onForeground();
        refresher.refresh();
    }

    @Override
    public void onRemove() {
        super.onRemove();
        titleMore.setOnClickListener(null);
        bottomClickArea.setOnClickListener(null);
        valueViews.clear();
    }


}

/*
 * Shows an up/down breakdown card: a score, up, down and hot counts with labels, a time, a panel
 * score, and a histogram that starts hidden. The two- and three-argument constructors create a
 * ZdfbRefreshTask around this component, and onForeground starts its refresh. The overridden
 * updateDataView and updateHistogramView fill the views with what it produces. Lifecycle and theme
 * callbacks are also relayed to a PmzjView parent, which sets pageCbas. Taps on the header or
 * detail area open the strength index page and send a click event built from that prefix.
 */
package com.evtanix.android.component.firstpage.feedflow.pmzj;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evtanix.android.component.firstpage.feedflow.pmzj.histogram.HistogramView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.HistogramItem;
import unnamed.HistogramListener;
import unnamed.HistogramModel;
import unnamed.PageLifecycle;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeChangeListener;
import unnamed.UrlUtils;
import unnamed.ResourceManager;
import unnamed.ZdfbData;
import unnamed.ZdfbRefreshTask;
import unnamed.ZdfbRefresher;

public class ZhangDieComponent extends RelativeLayout implements View.OnClickListener, HistogramListener, PageLifecycle, ThemeChangeListener {
    /**
     * 涨跌分布
     */
    private TextView zdfbTitle;
    /**
     * 时间
     */
    private TextView timeText;
    /**
     * 盘面评分
     */
    private TextView panelScoreText;
    /**
     * 指标
     */
    private LinearLayout detailLayout;
    /**
     * 综合评分
     */
    private TextView scoreLabel;
    /**
     * 评分
     */
    private TextView scoreValue;
    /**
     * 涨
     */
    private TextView upLabel;
    /**
     * 涨数
     */
    private TextView upValue;
    /**
     * 跌
     */
    private TextView downLabel;
    /**
     * 跌数
     */
    private TextView downValue;
    /**
     * 热点
     */
    private TextView hotLabel;
    /**
     * 热点数
     */
    private TextView hotValue;

    /**
     * Stays hidden from inflate until updateHistogramView receives a non-null model.
     */
    private HistogramView histogramView;

    public String getPageCbas() {
        return pageCbas;
    }

    public void setPageCbas(String pageCbas) {
        this.pageCbas = pageCbas;
    }

    /**
     * 打开强弱指数
     */
    private TextView openQrzsText;
    private ImageView arrowImage;
    /**
     * Statistics prefix written by PmzjView.onForeground. trackQrzsClick appends a suffix to it,
     * and updateHistogramView hands it to the histogram.
     */
    private String pageCbas;
    /**
     * Started on each onForeground, after the parent has set pageCbas.
     */
    private ZdfbRefresher refresher;

    public ZhangDieComponent(Context context) {
        super(context);
    }

    public ZhangDieComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
        refresher = new ZdfbRefreshTask(this);
    }

    public ZhangDieComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        refresher = new ZdfbRefreshTask(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        zdfbTitle = findViewById(R.id.tv_zdfb);
        zdfbTitle.setOnClickListener(this);
        timeText = findViewById(R.id.tv_time);
        timeText.setOnClickListener(this);
        panelScoreText = findViewById(R.id.tv_pmpf);
        panelScoreText.setOnClickListener(this);
        detailLayout = findViewById(R.id.ll_detail);
        scoreLabel = findViewById(R.id.tv_score);
        scoreValue = findViewById(R.id.tv_score_value);
        upLabel = findViewById(R.id.tv_up);
        upValue = findViewById(R.id.tv_up_value);
        downLabel = findViewById(R.id.tv_down);
        downValue = findViewById(R.id.tv_down_value);
        hotLabel = findViewById(R.id.tv_hot);
        hotValue = findViewById(R.id.tv_hot_value);
        // The "--" placeholders matter: updateValueColors compares the text against exactly "--"
        // to choose between gray and a colored value.
        scoreValue.setText("--");
        upValue.setText("--");
        downValue.setText("--");
        hotValue.setText("--");
        histogramView = findViewById(R.id.histogramView);
        // Registered here and removed in onRemove; notifyThemeChanged is the callback it receives.
        ThemeManager.addThemeChangeListener(this);
        histogramView.setVisibility(GONE);
        //打开强弱指数区域
        openQrzsText = findViewById(R.id.tv_open_qrzs);
        arrowImage = findViewById(R.id.iv_arrow);
        detailLayout.setOnClickListener(this);
        RelativeLayout qrzs = findViewById(R.id.rl_qrzs);
        qrzs.setOnClickListener(this);
        // refreshTheme dereferences every view assigned above, so it runs last.
        refreshTheme();
    }

    // Opens the strength index page and reports the click (1: data area, 2: "more" entry)
    private void trackQrzsClick(int type) {
        String suffix = "free_qiangruozhishu";
        // Type 1 yields "<pageCbas>.zdtj.datatj"; any other type yields "<pageCbas>.zdtj.more".
        String s = type == 1 ? ".zdtj.datatj" : ".zdtj.more";
        String pageCbas = this.pageCbas + s;
        // The target URL comes from a string resource, and the same 2804 is reused as the first
        // StatParam field.
        UrlUtils.openUrl(ResourceManager.getInstance().getString(R.string.first_pmzj_qrzs), null, 2804);
        StatisticsUtil.sendClickEvent(1, pageCbas, false, null,
                new StatParam(String.valueOf(2804), null, suffix));
    }

    private void refreshTheme() {
        zdfbTitle.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        timeText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_999999));
        panelScoreText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        detailLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
        openQrzsText.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.first_page_more_arrow_right));
        int labelColor = ThemeManager.getColor(getContext(), R.color.gray_666666);
        scoreLabel.setTextColor(labelColor);
        upLabel.setTextColor(labelColor);
        downLabel.setTextColor(labelColor);
        hotLabel.setTextColor(labelColor);
        // Passing null takes the text-based branch, so colors follow whatever is currently
        // displayed.
        updateValueColors(null);
    }

    private void updateValueColors(@Nullable ZdfbData data) {
        // With at least one item, the score color comes from data.getValueColor applied to item
        // 0's value. Otherwise "--" gives gray and any other text gives red.
        if (data != null && data.getItems() != null && !data.getItems().isEmpty()) {
            //综合评分的颜色判断
            ZdfbData.ZdfbItem zdfbItem = data.getItems().get(0);
            int scoreColor = data.getValueColor(zdfbItem.getValue());
            scoreValue.setTextColor(scoreColor);
        } else {
            if (TextUtils.equals("--", scoreValue.getText())) {
                scoreValue.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
            } else {
                scoreValue.setTextColor(ThemeManager.getColor(getContext(), R.color.red_E93030));
            }
        }
        int color;
        //涨数
        if (TextUtils.equals("--", upValue.getText())) {
            color = ThemeManager.getColor(getContext(), R.color.gray_323232);
        } else {
            color = ThemeManager.getColor(getContext(), R.color.red_E93030);
        }
        upValue.setTextColor(color);
        //跌数
        if (TextUtils.equals("--", downValue.getText())) {
            color = ThemeManager.getColor(getContext(), R.color.gray_323232);
        } else {
            color = ThemeManager.getColor(getContext(), R.color.green_009900);
        }
        downValue.setTextColor(color);
        //其它只有默认的颜色
        hotValue.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
    }

    @Override
    public void onPageFinishInflate() {

    }

    public int OnNotifyProcess(String action) {
        return 0;
    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // The parent's onForeground runs before refresh so that pageCbas is set when refreshed
        // data and clicks use it.
        if (getParent() != null && getParent() instanceof PmzjView) {
            ((PmzjView) getParent()).onForeground();
        }
        this.refresher.refresh();
    }

    @Override
    public void onRemove() {
        // Removal is forwarded to the parent's container before this view stops listening for
        // theme changes.
        if (getParent() != null && getParent() instanceof PmzjView) {
            ((PmzjView) getParent()).onRemove();
        }
        ThemeManager.removeThemeChangeListener(this);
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

    public void updateList(List<ZdfbData.ZdfbItem> items) {

    }

    @Override
    public void updateDataView(@NonNull ZdfbData data) {
        List<ZdfbData.ZdfbItem> datas = data.getItems();
        // Reads indexes 0 to 3 in a fixed order (score, up, down, hot), so data must hold at least
        // four items.
        ZdfbData.ZdfbItem item = datas.get(0);
        scoreLabel.setText(item.getLabel());
        scoreValue.setText(item.getValue());
        item = datas.get(1);
        upLabel.setText(item.getLabel());
        upValue.setText(item.getValue());
        item = datas.get(2);
        downLabel.setText(item.getLabel());
        downValue.setText(item.getValue());
        item = datas.get(3);
        hotLabel.setText(item.getLabel());
        hotValue.setText(item.getValue());
        // Runs after the texts are set, because the up and down colors are read from the new text.
        updateValueColors(data);
        String time = data.getTime();
        // A null or empty time, or panel score, falls back to "--".
        timeText.setText(TextUtils.isEmpty(time) ? "--" : time);
        String value = data.getPanelScore();
        panelScoreText.setText(TextUtils.isEmpty(value) ? "--" : value);
    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void updateHistogramView(List<HistogramItem> data, HistogramModel model) {
        // setModel runs even for a null model, while visibility only switches from GONE to VISIBLE
        // and is never hidden again here.
        histogramView.setModel(model, data, pageCbas);
        if (model != null && histogramView.getVisibility() == GONE) {
            histogramView.setVisibility(VISIBLE);
        }
    }

    @Override
    public void notifyThemeChanged() {
        // The parent is re-themed first, then this component's own views and the value colors.
        if (getParent() instanceof PmzjView) {
            ((PmzjView) getParent()).setTheme();
        }
        refreshTheme();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        // The four header and detail views count as a data-area click (type 1) and the rl_qrzs row
        // as a "more" click (type 2); other ids do nothing.
        if (R.id.tv_zdfb == vId || R.id.tv_time == vId || R.id.tv_pmpf == vId || R.id.ll_detail == vId) {
            trackQrzsClick(1);
        } else if (R.id.rl_qrzs == vId) {
            trackQrzsClick(2);
        }
    }

}

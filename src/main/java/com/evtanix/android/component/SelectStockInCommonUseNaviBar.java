/*
 * A navigation bar whose subtitle is worked out from a runtime parameter. parseRuntimeParam reads
 * a model id and a feature id, turns them into a subtitle and stores it. onForeground later writes
 * that subtitle into the TextView found at inflation, so the order must be inflate, parse, then
 * foreground. The subtitle is a period label followed by a type label, both chosen from fixed id
 * tables. The other lifecycle methods do nothing.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.event.param.EQParam;
import com.evtanix.plat.monitrade.R;

import unnamed.PageLifecycle;
import unnamed.SelectStockParam;

/**
 * 选股常用中点击中进入的页面的导航栏
 * 
 */
public class SelectStockInCommonUseNaviBar extends RelativeLayout implements PageLifecycle {
    private TextView subTitleView;
    /**
     * Holds the text computed by parseRuntimeParam until onForeground shows it; it stays null
     * until a parameter has been parsed.
     */
    private String subTitle;

    public SelectStockInCommonUseNaviBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SelectStockInCommonUseNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectStockInCommonUseNaviBar(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initSubTitleView();
    }

    /**
     * 初始化子标题部件
     * 
     */
    private void initSubTitleView() {
        subTitleView = (TextView) findViewById(R.id.select_stock_sub_title);
    }

    /**
     * Always reports 0 and ignores the url.
     */
    public int OnNotifyProcess(String url) {
        return 0;
    }

    @Override
    public void onPageFinishInflate() {

    }

    @Override
    public void onBackground() {

    }

    @Override
    public void onForeground() {
        // If no parameter has been parsed yet, the text set by the layout is kept.
        if (subTitle != null) {
            subTitleView.setText(subTitle);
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
        Object value = param.getValue();
        // Both ids default to 0, so a parameter of another type gives type 0 and the default
        // branch, which yields an empty subtitle.
        int mainId = 0;
        int childId = 0;
        // 31: 参数值为对象类型
        if (param.getValueType() == 31
                && value instanceof SelectStockParam) {
            SelectStockParam info = (SelectStockParam) value;
            mainId = info.getModelId();
            childId = info.getFeatureId();
        }
        // The subtitle is only stored here; it does not appear on screen until the next
        // onForeground.
        subTitle = getSelectStockSubTitle(mainId, childId);
    }

    /**
     * 获取标题
     */
    public String getSelectStockSubTitle(int mainId, int childId) {
        // Up to two pieces are appended, in this order: the period label first, then the type
        // label.
        StringBuffer sb = new StringBuffer();
        // For 4962 the type is the feature id itself; for the other handled ids it comes from a
        // fixed table.
        int selectStockType = getSelectStockTypeFromModelId(mainId, childId);
        switch (mainId) {
            case 4962:
                // 技术指标选股
                switch (selectStockType) {
                    // Since the type equals childId here, only child ids 10, 11 and 12 produce a
                    // label; any other id leaves the subtitle empty.
                    case 10:
                        sb.append("KDJ");
                        break;
                    case 11:
                        sb.append("\u5e03\u6797\u7ebf");
                        break;
                    case 12:
                        sb.append("MACD");
                        break;
                    default:
                        break;
                }
                break;
            case 4961:
            case 4963:
            case 4964:
            case 4965:
                // 统计周期（交易日数）
                switch (childId) {
                    case 5:
                        sb.append("250\u65e5");
                        break;
                    case 6:
                        sb.append("100\u65e5");
                        break;
                    case 7:
                        sb.append("60\u65e5");
                        break;
                    case 8:
                        sb.append("30\u65e5");
                        break;
                    case 9:
                        sb.append("10\u65e5");
                        break;
                    case 10:
                        sb.append("5\u65e5");
                        break;
                    default:
                        break;
                }
                switch (selectStockType) {
                    case 1:
                        sb.append("\u6da8");
                        break;
                    case 2:
                        sb.append("\u8dcc");
                        break;
                    case 3:
                        sb.append("\u6362");
                        break;
                    case 4:
                        sb.append("\u9ad8");
                        break;
                    default:
                        break;
                }
                break;
            // Any other main id, including 65019 and 65020 whose types are 101 and 102, yields an
            // empty string.
            default:
                break;
        }
        return sb.toString();
    }

    /**
     * 根据点击项返回栏目标识
     */
    public static int getSelectStockTypeFromModelId(int modelId, int featureId) {
        int type;

        switch (modelId) {
            case 4961:
                type = 1;
                break;
            case 4962:
                // 技术指标选股直接使用子项标识
                type = featureId;
                break;
            case 4963:
                type = 2;
                break;
            case 4964:
                type = 3;
                break;
            case 4965:
                type = 4;
                break;
            case 65019:
                type = 101;
                break;
            case 65020:
                type = 102;
                break;
            default:
                type = 0;
                break;
        }
        return type;
    }
}

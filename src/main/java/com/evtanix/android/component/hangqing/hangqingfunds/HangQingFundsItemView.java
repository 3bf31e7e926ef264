/*
 * Shows one funds-flow chart page, either A-share mode with three series or Hong Kong mode with
 * two, with a header of coloured tags and current values. After inflation, setChartType must be
 * called before onShow or onHide, because it creates the data source those methods use and
 * registers this view as its listener. The data and trade-date callbacks don't touch views; they
 * post messages with what 0 or 1 to an ItemHandler. updateData and showNotHSGTTradeDateTips are
 * the methods that change the views. onShow starts the data source and onHide stops it.
 */
package com.evtanix.android.component.hangqing.hangqingfunds;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.AxisConfig;
import unnamed.ChartDataSource;
import unnamed.DimenUtil;
import unnamed.FundsDataSource;
import unnamed.HkFundsDataSource;
import unnamed.ItemHandler;
import unnamed.PermissionUtil;
import unnamed.ThemeUtils;

public class HangQingFundsItemView extends RelativeLayout implements FundsDataSource.DataListener, HkFundsDataSource.TradeDateListener {
    public enum ChartType {
        CHART_A, CHART_HK
    }

    private FundsLineChartView lineChartView;
    private TextView hsFundsFlow, ssFundsFlow, cybFundsFlow;
    private TextView headerText, headerTextTips, notHsgtTradeDate;
    private TextView hsTag, ssTag, cybTag;
    private OvalShape dotShape;
    private FundsDataSource dataSource;
    private Handler handler;
    /**
     * Set once a trade-date callback arrives; after that, onShow no longer registers the
     * trade-date listener.
     */
    private boolean tradeDataReceived = false;
    private ChartType chartType = ChartType.CHART_A;

    public HangQingFundsItemView(Context context) {
        super(context);
    }

    public HangQingFundsItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HangQingFundsItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        findViews();

        // init shape of the tag dots
        dotShape = new OvalShape();
        Resources resources = getResources();
        // One oval shape, sized from dp_7, is shared by every tag dot drawable built in
        // setTagDrawable.
        float size = resources.getDimension(R.dimen.dp_7);
        dotShape.resize(size, size);

        handler = new ItemHandler(this);
    }

    public void setChartType(ChartType type) {
        chartType = type;
        // HK mode hides the first tag and value, so only the ss and cyb views are relabelled and
        // used; notHsgtTradeDate is looked up only here, so it stays null in A mode.
        if (chartType == ChartType.CHART_HK) {
            hsTag.setVisibility(GONE);
            hsFundsFlow.setVisibility(GONE);
            headerText.setText(R.string.hsgt_zjlr);
            ssTag.setText(R.string.hgt);
            cybTag.setText(R.string.sgt);
            dataSource = new HkFundsDataSource(getContext());
            notHsgtTradeDate = (TextView) findViewById(R.id.funds_not_hsgt_trade_date);
            if (headerTextTips != null) {
                headerTextTips.setVisibility(GONE);
            }
        } else {
            dataSource = new ChartDataSource(getContext());
            if (chartType == ChartType.CHART_A && headerTextTips != null) {
                // The tips line is shown only when neither permission check passes.
                if (PermissionUtil.INSTANCE.hasPermission() || HexinUtils.hasL2Permission()) {
                    headerTextTips.setVisibility(GONE);
                } else {
                    headerTextTips.setVisibility(VISIBLE);
                }
            }
        }
        dataSource.setListener(this);
    }

    private void applyTextColors() {
        // Runs on every onShow so theme colours are read again; in HK mode the hidden hs tag is
        // left unstyled.
        if (chartType == ChartType.CHART_A) {
            setTagDrawable(hsTag, R.color.red_F06F6F);
            setTagDrawable(ssTag, R.color.blue_7eb2f3);
            setTagDrawable(cybTag, R.color.yellow_FEA31E);
        } else {
            setTagDrawable(ssTag, R.color.red_F06F6F);
            setTagDrawable(cybTag, R.color.blue_7eb2f3);
        }
        hsFundsFlow.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        ssFundsFlow.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        cybFundsFlow.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
        headerText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        if (headerTextTips != null) {
            headerTextTips.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        }
        if (notHsgtTradeDate != null) {
            notHsgtTradeDate.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        }
    }

    private void findViews() {
        hsTag = (TextView) findViewById(R.id.funds_header_hs_tag);
        ssTag = (TextView) findViewById(R.id.funds_header_ss_tag);
        cybTag = (TextView) findViewById(R.id.funds_header_cyb_tag);
        headerText = (TextView) findViewById(R.id.funds_header_text);
        headerTextTips = (TextView) findViewById(R.id.funds_header_text_tips);
        if (headerTextTips != null) {
            // The scaled size is applied in pixel units, not sp.
            headerTextTips.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getScaledSize(R.dimen.font_24));
        }
        lineChartView = (FundsLineChartView) findViewById(R.id.funds_line_chart_view);

        hsFundsFlow = (TextView) findViewById(R.id.funds_header_hs_funds_flow);
        ssFundsFlow = (TextView) findViewById(R.id.funds_header_ss_funds_flow);
        cybFundsFlow = (TextView) findViewById(R.id.funds_header_cyb_funds_flow);

        // The axis is configured before the first updateView, so even the empty chart draws with
        // these settings.
        AxisConfig axisConfig = buildChartConfig();
        lineChartView.configAxis(axisConfig);
        lineChartView.updateView();
    }

    private AxisConfig buildChartConfig() {
        AxisConfig axisConfig = new AxisConfig(241, 2, 5);

        // Time Axis Label
        List<String> list = new ArrayList<>();
        // Only the two end times are labelled on the x axis.
        list.add("09:30");
        list.add("15:00");
        axisConfig.setXLabels(list);
        axisConfig.setAxisEnabled(false);
        axisConfig.setXTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        axisConfig.setYTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));

        axisConfig.setGridColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));

        axisConfig.setHorizontalPadding(getResources().getDimensionPixelOffset(R.dimen.dp_4));

        axisConfig.setTextMargin(getResources().getDimensionPixelOffset(R.dimen.dp_6));

        axisConfig.setDecimalPlaces(1);
        return axisConfig;
    }

    private void setTagDrawable(TextView tagTextView, int colorId) {
        Context context = getContext();
        // A new drawable is made on each call; its intrinsic size comes from the shared shape, so
        // setCompoundDrawablesWithIntrinsicBounds gives it the dot's size.
        ShapeDrawable dotDrawable = new ShapeDrawable(dotShape);
        dotDrawable.getPaint().setColor(ThemeUtils.getColor(context, colorId));
        dotDrawable.setIntrinsicHeight((int) dotShape.getHeight());
        dotDrawable.setIntrinsicWidth((int) dotShape.getWidth());
        tagTextView.setTextColor(ThemeUtils.getColor(context, R.color.gray_666666));
        tagTextView.setCompoundDrawablesWithIntrinsicBounds(dotDrawable, null, null, null);
    }

    public void onShow() {
        applyTextColors();
        dataSource.start();
        // The listener is registered after start, and only until a trade date has been received.
        if (dataSource instanceof HkFundsDataSource && !tradeDataReceived) {
            ((HkFundsDataSource) dataSource).setTradeDateListener(this);
        }
    }

    public void onHide() {
        dataSource.stop();
    }

    @Override
    public void onDataUpdate(FundsDataSource.FundsData fundsData) {
        // Hands the data to the handler as what 0 instead of updating views here; the handler must
        // already exist, so onFinishInflate has to have run.
        Message message = handler.obtainMessage(0, fundsData);
        message.sendToTarget();
    }

    @Override
    public void onTradeDateUpdate(boolean hasTradeDate) {
        // Marked before posting, so a later onShow skips re-registering.
        tradeDataReceived = true;
        Message message = handler.obtainMessage(1, hasTradeDate);
        message.sendToTarget();
    }

    public void showNotHSGTTradeDateTips(boolean showDate) {
        if (notHsgtTradeDate != null) {
            // The flag works in reverse: the tip is hidden but keeps its space when true, and is
            // shown when false.
            notHsgtTradeDate.setVisibility(showDate ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void updateData(FundsDataSource.FundsData fundsData) {
        // A null update clears the right-side lines by passing an empty list.
        lineChartView.addRightLines(fundsData == null ? new ArrayList<>() : fundsData.getItems());
        lineChartView.updateView();
        // Value indexes follow the views that are visible: A mode maps 0, 1, 2 to hs, ss, cyb, and
        // HK mode maps 0, 1 to ss, cyb.
        if (chartType == ChartType.CHART_A) {
            setFundsValue(hsFundsFlow, fundsData, 0);
            setFundsValue(ssFundsFlow, fundsData, 1);
            setFundsValue(cybFundsFlow, fundsData, 2);
        } else {
            setFundsValue(ssFundsFlow, fundsData, 0);
            setFundsValue(cybFundsFlow, fundsData, 1);
        }
    }

    private void setFundsValue(TextView textView, FundsDataSource.FundsData data, int position) {
        String value;
        // An empty item list also gives "--", even if values exist; otherwise the value at
        // position is shown with two decimals in the default locale plus the unit suffix, e.g. 3.5
        // becomes 3.50亿.
        if (data == null || data.getItems().isEmpty()) {
            value = "--";
        } else {
            value = String.format(Locale.getDefault(), "%.2f亿", data.getValues()[position]);
        }
        textView.setText(value);
    }
}

/*
 * Shows a quote's price, change, percent change, high, low, volume and amount, plus a session
 * label, taken from incoming intraday data packets. As a FenshiDataListener it receives packets in
 * onReceiveFenshiData and keeps only blocks whose r() equals 78. It turns the curve struct into a
 * QuoteInfo of display strings through buildInfo and the format helpers, and writes them to the
 * views in showInfo. A missing value, or one of the wrong type, becomes "--". onFinishInflate
 * binds the views, and this must happen before initTheme or showInfo use them.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.plat.monitrade.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

import unnamed.CurveDataBlock;
import unnamed.FenshiDataProvider;
import unnamed.JetonDataPacket;
import unnamed.TradeRequestManager;

/**
 * 美股盘前盘后行情显示控件
 */
public class PanqianPanhouHangqingView extends LinearLayout implements FenshiDataProvider.FenshiDataListener {
    /**
     * Shows the session label from sessionName, not a stock name.
     */
    private TextView nameView;

    /**
     * Value views whose text color is set by colorFor on each update.
     */
    private TextView priceView;
    private TextView changeView;
    private TextView changePercentView;
    private TextView highValueView;
    private TextView lowValueView;
    private TextView volumeValueView;
    private TextView amountValueView;

    /**
     * Label views; only initTheme sets their color.
     */
    private TextView highLabelView;
    private TextView lowLabelView;
    private TextView volumeLabelView;
    private TextView amountLabelView;

    public PanqianPanhouHangqingView(Context context) {
        super(context);
    }

    public PanqianPanhouHangqingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        // A missing id leaves its field null; setColoredText skips a null view, but the other
        // setters do not check.
        nameView = (TextView) findViewById(R.id.panbie_name);
        priceView = (TextView) findViewById(R.id.xianjia);
        changeView = (TextView) findViewById(R.id.zhangdie);
        changePercentView = (TextView) findViewById(R.id.zhangfu);


        highValueView = (TextView) findViewById(R.id.gao_content);
        lowValueView = (TextView) findViewById(R.id.di_content);
        volumeValueView = (TextView) findViewById(R.id.liang_content);
        amountValueView = (TextView) findViewById(R.id.e_content);


        highLabelView = (TextView) findViewById(R.id.gao_name);
        lowLabelView = (TextView) findViewById(R.id.di_name);
        volumeLabelView = (TextView) findViewById(R.id.liang_name);
        amountLabelView = (TextView) findViewById(R.id.e_name);
    }

    /**
     * Must run after onFinishInflate, because it uses every bound view without a null check.
     */
    public void initTheme() {
        nameView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));

        highValueView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        lowValueView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        volumeValueView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        amountValueView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));

        highLabelView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        lowLabelView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        volumeLabelView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        amountLabelView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
    }

    @Override
    public void onReceiveFenshiData(@NonNull JetonDataPacket data) {
        CurveDataBlock block = data.getDataBlock();
        // Any other block, and a packet with no block, is dropped, and the text from the previous
        // update stays on screen.
        if (block != null && isUSPanqianPanhou(block.r())) {
            showInfo(buildInfo(block));
        }
    }

    /**
     * The caller passes block.r() here, and only the value 78 returns true.
     */
    public static boolean isUSPanqianPanhou(int color) {
        return color == 78;
    }

    /**
     * Never returns null. If getCurveStruct() is null, the text fields stay null and session and color stay 0,
     * so the view shows "盘中行情" in the default gray.
     */
    @NonNull
    private QuoteInfo buildInfo(CurveDataBlock curDataBlock) {
        QuoteInfo quoteInfo = new QuoteInfo();
        StuffCurveStruct curveData = curDataBlock.getCurveStruct();
        if (null == curveData) {
            return quoteInfo;
        }

        // The price is the last element of data series 10, with three decimals.
        quoteInfo.setPrice(formatLastValue(curveData.getData(10)));

        // Each extra field is looked up by numeric key and formatted only if it is a Double;
        // anything else, null included, shows "--".
        quoteInfo.setChange(formatPrice(curveData.getExtData(34821)));
        quoteInfo.setChangePercent(formatPercent(curveData.getExtData(34818)));

        quoteInfo.setVolume(formatVolume(curveData.getExtData(13)));
        quoteInfo.setAmount(formatVolume(curveData.getExtData(19)));

        quoteInfo.setHigh(formatPrice(curveData.getExtData(8)));
        quoteInfo.setLow(formatPrice(curveData.getExtData(9)));

        // A value that is not an Integer becomes -1, which sessionName shows as "--" and colorFor
        // draws in the default gray.
        quoteInfo.setSession(toInt(curveData.getExtData(34357)));
        quoteInfo.setColor(toInt(curveData.getExtData(33023)));
        return quoteInfo;
    }

    private String formatLastValue(double[] data) {
        if (data == null || data.length == 0) {
            return "--";
        }
        // Only the last point is used; for example, {1.2, 1.25} yields 1.25 formatted to three
        // digits.
        return TradeRequestManager.formatDouble(data[data.length - 1], 3);
    }

    private String formatPrice(Object data) {
        if (data instanceof Double) {
            return TradeRequestManager.formatDouble((Double) data, 3);
        }
        return "--";
    }

    private String formatPercent(Object data) {
        String result = "--";
        if (data instanceof Double) {
            // The percent format multiplies by 100, so 0.0123 is shown as about 1.23% with at
            // least two decimals; the percent sign and separators follow the default locale.
            NumberFormat perFormat = NumberFormat.getPercentInstance();
            perFormat.setMinimumFractionDigits(2);
            result = perFormat.format((Double) data);
        }
        return result;
    }

    private String formatVolume(Object data) {
        String result = "--";
        if (data instanceof Double) {
            double value = (Double) data;
            // Below 10000 the value is printed whole, with DecimalFormat's half-even rounding, so
            // 9876.4 becomes 9876. From 10000 it is divided by 10000 and gets 万, so 123456 is
            // passed as 12.3456 with two digits. From 100000000 it is divided by that amount and
            // gets 亿.
            if (value < 10000) {
                result = new DecimalFormat("#").format(value);
            } else {
                if (value < 100000000) {
                    result = TradeRequestManager.formatDouble(value / 10000, 2) + "万";
                } else {
                    result = TradeRequestManager.formatDouble(value / 100000000, 2) + "亿";
                }
            }
        }
        return result;
    }

    private int toInt(Object data) {
        if (data instanceof Integer) {
            // Unboxes an Integer only; a Long or any other number type gives -1.
            return (int) data;
        }
        return -1;
    }

    private void showInfo(@NonNull QuoteInfo info) {
        // The strings are null when buildInfo returned early, and setText then shows empty text.
        String session = sessionName(info.getSession());
        nameView.setText(session);


        highValueView.setText(info.getHigh());
        lowValueView.setText(info.getLow());
        volumeValueView.setText(info.getVolume());
        amountValueView.setText(info.getAmount());


        // One color, from the quote's color code, is applied to the price, the change and the
        // percent together.
        int color = colorFor(info.getColor());
        setColoredText(priceView, info.getPrice(), color);
        setColoredText(changeView, info.getChange(), color);
        setColoredText(changePercentView, info.getChangePercent(), color);
    }

    private void setColoredText(TextView view, String text, int color) {
        if (view != null) {
            view.setText(text);
            view.setTextColor(color);
        }
    }

    /**
     * Codes 2 and 10 pick the green and red theme colors; any other code, including -1 and 0, uses
     * the default gray.
     */
    private int colorFor(int data) {
        int color;
        switch (data) {
            case 2:
                color = ThemeManager.getColor(getContext(), R.color.green_009900);
                break;
            case 10:
                color = ThemeManager.getColor(getContext(), R.color.red_E93030);
                break;
            default :
                color = ThemeManager.getColor(getContext(), R.color.gray_323232);
                break;
        }
        return color;
    }

    /**
     * 0, 1 and 2 give the intraday, pre-market and after-hours labels; any other value, such as -1
     * from toInt, gives "--".
     */
    private String sessionName(int session) {
        switch (session) {
            case 0:
                return "盘中行情";
            case 1:
                return "盘前行情";
            case 2:
                return "盘后行情";
            default:
                return "--";
        }
    }

    /**
     * Holds the formatted strings plus the raw session and color codes and is built only by
     * buildInfo; the private constructor still lets the enclosing class create it.
     */
    static class QuoteInfo {
        String price;
        String change;
        String changePercent;
        String high;
        String low;
        String volume;
        String amount;

        int session;
        int color;

        private QuoteInfo() {
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getChange() {
            return change;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public String getChangePercent() {
            return changePercent;
        }

        public void setChangePercent(String changePercent) {
            this.changePercent = changePercent;
        }

        String getHigh() {
            return high;
        }

        void setHigh(String high) {
            this.high = high;
        }

        public String getLow() {
            return low;
        }

        public void setLow(String low) {
            this.low = low;
        }

        public String getVolume() {
            return volume;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }


        int getSession() {
            return session;
        }

        void setSession(int session) {
            this.session = session;
        }

        int getColor() {
            return color;
        }

        void setColor(int color) {
            this.color = color;
        }
    }
}

/*
 * Shows four account figures under title labels: total capital, the yingkui value, a market value
 * and an available amount. Widgets are found once after inflation. initTheme applies the colours,
 * and setTextViewData fills the values from an array with one row per figure, colouring the
 * yingkui row by its sign. resetAll puts the default text back. notifyAccountChanged,
 * updateRongZiTextTitle and setYingkuiTitleText change the title labels.
 */
package com.evtanix.android.weituo.hkustrade.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountTypeUtil;
import unnamed.StringUtils2;

public class HKPersonalPropertyView extends LinearLayout {

    private TextView yingkuiValueText;

    private TextView yingkuiTitleText;

    private TextView marketValueTitleText;

    private TextView shStockValue1;

    private TextView availableTitleText;

    private TextView availableValueText;

    private TextView totalCapitalTitleText;

    private TextView totalCapitalValueText;

    private View topLine;

    private View bottomLine;

    public HKPersonalPropertyView(Context context) {
        super(context);
    }

    public HKPersonalPropertyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HKPersonalPropertyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    private void initViews() {
        yingkuiTitleText = (TextView) findViewById(R.id.yingkui_title_text);
        yingkuiValueText = (TextView) findViewById(R.id.yingkui_value_text);
        marketValueTitleText = (TextView) findViewById(R.id.shizhi_title_text);
        shStockValue1 = (TextView) findViewById(R.id.shizhi_value_text);
        availableTitleText = (TextView) findViewById(R.id.avaliable_title);
        availableValueText = (TextView) findViewById(R.id.avaliable_value);
        totalCapitalTitleText = (TextView) findViewById(R.id.total_capital_title);
        totalCapitalValueText = (TextView) findViewById(R.id.total_capital_value);

        topLine = findViewById(R.id.top_line);
        bottomLine = findViewById(R.id.bottom_line);
    }

    /**
     * Gives the yingkui value the light colour, but setColoredValue replaces it whenever data
     * arrives.
     */
    public void initTheme() {
        setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_firstpage_bg_color));
        int normalValueColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        int lightDescColor = ThemeManager.getColor(getContext(), R.color.weituo_firstpage_font_light_color);
        int lineColor = ThemeManager.getColor(getContext(), R.color.list_divide_color);
        marketValueTitleText.setTextColor(lightDescColor);
        shStockValue1.setTextColor(normalValueColor);
        yingkuiTitleText.setTextColor(lightDescColor);
        yingkuiValueText.setTextColor(lightDescColor);
        availableTitleText.setTextColor(lightDescColor);
        availableValueText.setTextColor(normalValueColor);
        totalCapitalValueText.setTextColor(normalValueColor);
        totalCapitalTitleText.setTextColor(lightDescColor);
        topLine.setBackgroundColor(lineColor);
        bottomLine.setBackgroundColor(lineColor);
    }

    public void setYingkuiTitleText(String text) {
        yingkuiTitleText.setText(text);
    }

    /**
     * 设置数据，假如有值不符合条件，就保持上次的数据，假如为"--"，先不考虑做处理
     */
    public void setTextViewData(String[][] result) {
        // A non-null result needs at least four rows. Row 0 is total capital, 1 the yingkui value,
        // 2 the market value and 3 the available amount; only the first element of each row is
        // read. Example: {{"100"}, null, {}, {"20"}} updates total capital and available and
        // leaves the other two unchanged.
        if (result != null) {
            if (result[0] != null && result[0].length > 0) {
                totalCapitalValueText.setText(result[0][0]);
            }
            if (result[1] != null && result[1].length > 0) {
                setColoredValue(yingkuiValueText, result[1][0]);
            }
            if (result[2] != null && result[2].length > 0) {
                shStockValue1.setText(result[2][0]);
            }
            if (result[3] != null && result[3].length > 0) {
                availableValueText.setText(result[3][0]);
            }
        }
    }

    /**
     * Numeric text is coloured by its sign. Zero, such as 0 or 0.00, uses the dark text colour. A
     * positive value turns red and gains a leading plus unless it already has one, so 12.5 shows
     * +12.5. A negative value turns blue and is shown unchanged. Null, empty or non-numeric text
     * becomes -- in the dark colour. Parsing happens only after StringUtils2.isNumber accepts the
     * text.
     */
    private void setColoredValue(TextView view, String text) {
        if (view == null) {
            return;
        }
        String positivePrefix = "+";
        if ((text != null && !"".equals(text)) && StringUtils2.isNumber(text)) {
            Double yingkui = Double.parseDouble(text);
            if (yingkui == 0) {
                view.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
            } else if (yingkui > 0) {
                view.setTextColor(ThemeManager.getColor(getContext(), R.color.new_red));
                if (!text.startsWith(positivePrefix)) {
                    text = positivePrefix + text;
                }
            } else {
                view.setTextColor(ThemeManager.getColor(getContext(), R.color.new_blue));
            }
            view.setText(text);
        } else {
            view.setText("--");
            view.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        }
    }

    /**
     * Only the texts are reset; the yingkui colour from the last setColoredValue stays.
     */
    public void resetAll() {
        totalCapitalValueText.setText(getResources().getString(R.string.default_value));
        yingkuiValueText.setText(getResources().getString(R.string.default_value));
        shStockValue1.setText(getResources().getString(R.string.default_value));
        availableValueText.setText(getResources().getString(R.string.default_value));
    }

    public void updateRongZiTextTitle(String title) {
        AccountTypeUtil.updateTitle(title, availableTitleText, getContext(), false, false);
    }

    public void notifyAccountChanged(String account) {
        // Account 90008 uses the stocks_total_value title; any other value, null included, uses
        // total_market_value.
        if (TextUtils.equals(account, "90008")) {
            marketValueTitleText.setText(R.string.stocks_total_value);
        } else {
            marketValueTitleText.setText(R.string.total_market_value);
        }
    }
}

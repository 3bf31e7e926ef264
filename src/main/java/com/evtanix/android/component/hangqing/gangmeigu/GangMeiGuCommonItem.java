/*
 * A list row with a fixed stock cell (name, code and market flag) followed by a horizontally
 * scrollable row of value columns. setData reads the last four entries of the values array as
 * stock info and the first size − 4 entries as column values. It reuses the existing column
 * TextViews when their count matches, and otherwise rebuilds them. Every column is a quarter of
 * the screen wide. The SlidingItem methods let an outer controller scroll getSlidingView and snap
 * its offset to whole columns.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.SlidingItem;
import unnamed.MarketLogoHelper;
import unnamed.ThemeUtils;
import unnamed.DimenUtil;
import unnamed.NetworkUtils2;
import unnamed.ScreenUtils;

/**
 * 港美股 listview 的普通cellview
 * 包括 名字，代码，市场标识 及横向滑动的数值列
 */

public class GangMeiGuCommonItem extends LinearLayout implements SlidingItem {

    private TextView stockNameView, stockCodeView, stockFlagView;
    private LinearLayout stockLayout;
    private LinearLayout scrollContent;
    public TextView moreTv;

    /**
     * Offsets from size, giving the positions of the stock name, code, market and flag that
     * setData reads from the end of the values array.
     */
    public static final int STOCK_NAME_INDEX = -4;
    public static final int STOCK_CODE_INDEX = -3;
    public static final int STOCK_MARKET_INDEX = -2;
    public static final int STOCK_FLAG_INDEX = -1;

    public String flag;
    /**
     * Refilled by each setData call, so it always describes the stock currently bound to the row.
     */
    public EQBasicStockInfo stockInfo = new EQBasicStockInfo();


    /**
     * 股票名字最大显示长度
     */
    public static final int STOCK_NAME_MAXLENGTH = 8;

    public static final String DEFAULT_SHOW_STOCK_TEXT = "载入中......";

    public static final String STOCKNAME_REPLACE = "...";

    public static final String DEFAULT_SHOW_VALUE_TEXT = "--";

    private int columnWidth;
    private int stockNameWidth;
    private int nameTextSize;
    private int valueTextSize;
    /**
     * Number of value columns from the last setData call; allowToSlid uses it.
     */
    private int columnCount;

    public GangMeiGuCommonItem(Context context) {
        super(context);
    }

    public GangMeiGuCommonItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GangMeiGuCommonItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        stockNameView = (TextView) findViewById(R.id.stock_name);
        stockCodeView = (TextView) findViewById(R.id.stock_code);
        stockFlagView = (TextView) findViewById(R.id.stock_flag);
        scrollContent = (LinearLayout) findViewById(R.id.scroll_content);
        stockLayout = (LinearLayout) findViewById(R.id.stock_layout);

        moreTv = (TextView) findViewById(R.id.more_tv);

        // Every column is a quarter of the screen wide; for example, 1080 px gives 270 px. The
        // name width subtracts dp_16 pixels from that.
        columnWidth = ScreenUtils.getScreenWidth(getContext()) / 4;
        stockNameWidth = columnWidth - getResources().getDimensionPixelSize(R.dimen.dp_16);
        nameTextSize = getResources().getDimensionPixelSize(R.dimen.font_34);
        valueTextSize = getResources().getDimensionPixelSize(R.dimen.font_32);

    }

    /**
     * 初始化数据
     *
     * @param values 数据数组。 values[size - 4]名称， values[size - 3]股票代码， values[size - 2] 市场 ,values[size - 1]
     *               市场标识
     *
     * @param size 数据数组的大小，小于size的部分不要
     */
    public void setData(String[] values, int[] colors, int size, int stockNameViewScrollX) {
        // If size is 4 or less there are no value columns, and the row keeps its previous content.
        columnCount = size - 4;
        if (columnCount > 0){
            stockInfo.mStockName = values[size - 4];
            stockInfo.mStockCode = values[size - 3];
            stockInfo.mMarket = values[size - 2];

            String flag = values[size - 1];

            String nameStr = stockInfo.mStockName;
            // Names longer than 8 characters keep their first 6 and gain "...". For example, a
            // 10-character name shows as 9 characters.
            if (nameStr.length() > STOCK_NAME_MAXLENGTH) {
                nameStr = nameStr.substring(0, STOCK_NAME_MAXLENGTH - 2) + STOCKNAME_REPLACE;
            }

            // An empty name shows the loading placeholder, fitted to the name width starting from
            // the smaller value text size.
            if (TextUtils.isEmpty(nameStr)) {
                stockNameView.setText(DEFAULT_SHOW_STOCK_TEXT);
                stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        NetworkUtils2.getFitTextSize(stockNameWidth, DEFAULT_SHOW_STOCK_TEXT, valueTextSize, new Paint()));
            } else {
                stockNameView.setText(nameStr);
                stockNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        NetworkUtils2.getFitTextSize(stockNameWidth, nameStr, nameTextSize, new Paint()));
            }
            stockNameView.setTextColor(ThemeUtils.getColor(getContext(), R.color.yyb_text_name_color));
            stockCodeView.setText(stockInfo.mStockCode);
            stockCodeView.setTextColor(ThemeUtils.getColor(getContext(), R.color.search_stock_associate_color));
            // An empty flag hides the flag view. Otherwise, MarketLogoHelper resolves the flag
            // type from the flag and market, and a result of 16384 is replaced by 2 before it is
            // applied.
            if (TextUtils.isEmpty(flag)) {
                stockFlagView.setVisibility(GONE);
            } else {
                stockFlagView.setVisibility(VISIBLE);
                int flagId = MarketLogoHelper.getFlagType(flag, stockInfo.mMarket);
                flagId = flagId == 16384 ? 2 : flagId;
                MarketLogoHelper.setFlagView(getContext(), stockFlagView, flagId);
            }

            stockLayout.setGravity(Gravity.START);
            // Forces the fixed stock cell to one column width so it lines up with the first header
            // column.
            LinearLayout.LayoutParams lp = (LayoutParams) stockLayout.getLayoutParams();
            lp.width = columnWidth;
            lp.height = LayoutParams.WRAP_CONTENT;
            stockLayout.setLayoutParams(lp);

            int valueSize = getResources().getDimensionPixelSize(R.dimen.font_36);

            // When the child count already matches, the existing TextViews are updated in place.
            // This avoids inflating views again each time the row is rebound.
            if (scrollContent.getChildCount() == size - 4){
                for (int i = 0; i < scrollContent.getChildCount(); i++) {
                    TextView value = (TextView) scrollContent.getChildAt(i);
                    // An empty value shows "--" in the default name color and full size. A
                    // non-empty value uses its color converted by HexinUtils and a size fitted to
                    // stockNameWidth.
                    if (TextUtils.isEmpty(values[i])){
                        value.setText(DEFAULT_SHOW_VALUE_TEXT);
                        value.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
                        value.setTextColor(ThemeUtils.getColor(getContext(), R.color.yyb_text_name_color));
                    } else {
                        value.setTextColor(HexinUtils.getTransformedColor(colors[i],getContext()));
                        value.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                NetworkUtils2.getFitTextSize(stockNameWidth, values[i], valueSize, new Paint()));
                        value.setText(values[i]);
                    }
                }
                // Restores the caller's horizontal offset so a reused row stays aligned with the
                // other rows and the header.
                scrollContent.scrollTo(stockNameViewScrollX, 0);
            } else {
                // A different column count drops every old child and creates size − 4 new
                // right-aligned DigitalTextViews.
                scrollContent.removeAllViews();
                for (int i = 0; i < size - 4; i++) {
                    DigitalTextView value = new DigitalTextView(getContext());
                    value.setGravity(Gravity.END);
                    if (TextUtils.isEmpty(values[i])){
                        value.setText(DEFAULT_SHOW_VALUE_TEXT);
                        value.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueSize);
                        value.setTextColor(ThemeUtils.getColor(getContext(), R.color.yyb_text_name_color));
                    } else {
                        value.setTextColor(HexinUtils.getTransformedColor(colors[i],getContext()));
                        value.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                NetworkUtils2.getFitTextSize(stockNameWidth, values[i], valueSize, new Paint()));
                        value.setText(values[i]);
                    }
                    value.setPadding(0, 0, DimenUtil.instance.getPixelSize(R.dimen.dp_14), 0);
                    scrollContent.addView(value);
                    // Layout params are read after addView, so they are the LinearLayout params
                    // the container supplies for its child.
                    LinearLayout.LayoutParams vlp = (LayoutParams) value.getLayoutParams();
                    vlp.width = columnWidth;
                    vlp.height = LayoutParams.WRAP_CONTENT;
                    value.setLayoutParams(vlp);
                }

                scrollContent.scrollTo(stockNameViewScrollX, 0);
            }
        }
    }


    @Override
    public int getFixedViewWidth() {
        // Recomputed from the screen width each time; it equals columnWidth and is the snap unit
        // for onPreIdle.
        return ScreenUtils.getScreenWidth(getContext()) / 4;
    }

    @Override
    public View getSlidingView() {
        return scrollContent;
    }

    @Override
    public void onSliding(int offset) {

    }

    @Override
    public boolean allowToSlid() {
        // Sliding is allowed only when there are at least four value columns.
        return columnCount >= 4;
    }

    @Override
    public int onPreIdle(int currDirectionOffset) {
        int pageLength = getFixedViewWidth();
        int offsetX;
        int pageCount = currDirectionOffset / pageLength;
        if (currDirectionOffset % pageLength > pageLength / 2) {
            pageCount++;
            offsetX = pageCount * pageLength;
        } else {
            offsetX = pageCount * pageLength;
        }
        return offsetX;
    }

}

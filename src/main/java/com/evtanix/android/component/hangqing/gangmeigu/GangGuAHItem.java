/*
 * Renders one list row from a string array and a parallel colour array. It fills two flag images
 * and two name/code views, plus stockPrice, stockPriceHk, stockZf, stockZfHk and stockYijia.
 * onFinishInflate binds the child views and works out, in pixels, the widths used to fit the name
 * text, so setData must run after inflation. setData also records the name, code and market in the
 * public stockInfo. An explain banner with a close icon can be shown or hidden; closing it stores
 * a preference flag and reports an event.
 */
package com.evtanix.android.component.hangqing.gangmeigu;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.SharedPrefsHelper;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.NetworkUtils2;
import unnamed.ScreenUtils;

public class GangGuAHItem extends LinearLayout{
    private ImageView stockFlag;
    private ImageView stockFlagHk;
    private TextView stockName;
    private TextView stockNameHk;
    private TextView stockPrice;
    private TextView stockPriceHk;
    private TextView stockZf;
    private TextView stockZfHk;
    private TextView stockYijia;
    private RelativeLayout explainLayout;
    public ImageView closeExplain;
    private TextView explainText;
    /**
     * Pixel sizes computed in onFinishInflate and passed to fitTextSize for the name and the
     * placeholder text.
     */
    private int nameWidth;
    private int smallFontSize;
    private int loadingFontSize;
    private int loadingWidth;
    /**
     * Mutated by setData. The name is written only for a non-empty slot 7, so a loading row keeps
     * the previous name.
     */
    public EQBasicStockInfo stockInfo = new EQBasicStockInfo();

    public GangGuAHItem(Context context) {
        super(context);
    }

    public GangGuAHItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GangGuAHItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        stockFlag = (ImageView) findViewById(R.id.stock_flag);
        stockFlagHk = (ImageView) findViewById(R.id.stock_flag_hk);
        stockName = (TextView) findViewById(R.id.stock_name);
        stockNameHk = (TextView) findViewById(R.id.stock_name_hk);
        stockPrice = (TextView) findViewById(R.id.stock_price);
        stockPriceHk = (TextView) findViewById(R.id.stock_price_hk);
        stockZf = (TextView) findViewById(R.id.stock_zf);
        stockZfHk = (TextView) findViewById(R.id.stock_zf_hk);
        stockYijia = (TextView) findViewById(R.id.stock_yijia);

        explainLayout = (RelativeLayout) findViewById(R.id.explain_layout);
        closeExplain = (ImageView) findViewById(R.id.close_img);
        explainText = (TextView) findViewById(R.id.explain_text);

        // Both widths start from a quarter of the screen width. For example, a 1080 px screen
        // gives 270 px minus dp_35 for names, or minus dp_16 for the placeholder.
        nameWidth = ScreenUtils.getScreenWidth(getContext())/4 - getResources()
                .getDimensionPixelSize(R.dimen.dp_35);
        smallFontSize = getResources().getDimensionPixelSize(R.dimen.font_30);
        loadingFontSize = getResources().getDimensionPixelSize(R.dimen.font_32);
        loadingWidth = ScreenUtils.getScreenWidth(getContext())/4 - getResources()
                .getDimensionPixelSize(R.dimen.dp_16);

    }

    public void setData(String[] datas, int[] colors){
        // Both arrays need at least 10 entries; shorter input returns at once and leaves the row
        // unchanged.
        if (datas.length < 10 || colors.length < 10){
            return;
        }
        // Both flags are shown only when slot 7, the same slot as the name, is non-empty.
        if (!"".equals(datas[7])){
            stockFlag.setImageResource(R.drawable.gang_a);
            stockFlagHk.setImageResource(R.drawable.gang_h);
            stockFlag.setVisibility(VISIBLE);
            stockFlagHk.setVisibility(VISIBLE);
        } else {
            stockFlag.setVisibility(GONE);
            stockFlagHk.setVisibility(GONE);
        }

        String name = datas[7];
        // An empty name shows the placeholder text, sized to fit loadingWidth; its text colour is
        // not set in this branch.
        if ("".equals(name)) {
            stockName.setText("载入中......");
            stockName.setTextSize(0,NetworkUtils2.fitTextSize(loadingWidth, "载入中......",
                    loadingFontSize, new Paint()));
        } else {
            stockInfo.mStockName = name;
            stockName.setText(name);
            stockName.setTextColor(ThemeUtils.getColor(getContext(), R.color.yyb_text_name_color));
            stockName.setTextSize(0,NetworkUtils2.fitTextSize(nameWidth, name,
                    smallFontSize, new Paint()));
        }

        // Slot mapping: 0 to stockPrice, 1 to stockZf, 2 to stockYijia, 3 to stockZfHk, 4 to
        // stockPriceHk, 5 to the code text and stockInfo code, 7 to the name, 9 to the market;
        // slots 6 and 8 are not read.
        stockNameHk.setText(datas[5]);
        stockNameHk.setTextColor(ThemeUtils.getColor(getContext(), R.color.search_stock_associate_color));
        stockInfo.mStockCode = datas[5];
        stockInfo.mMarket = datas[9];

        // Each value slot follows one rule: an empty or null string shows "--" in the name colour,
        // and any other value uses colors at the same index, passed through getTransformedColor.
        if (TextUtils.isEmpty(datas[0])){
            stockPrice.setText("--");
            stockPrice.setTextColor(ThemeUtils.getColor(getContext(), R.color.yyb_text_name_color));
        } else {
            stockPrice.setText(datas[0]);
            stockPrice.setTextColor(HexinUtils.getTransformedColor(colors[0], getContext()));
        }
        if (TextUtils.isEmpty(datas[4])){
            stockPriceHk.setText("--");
            stockPriceHk.setTextColor(ThemeUtils.getColor(getContext(), R.color.yyb_text_name_color));
        } else {
            stockPriceHk.setText(datas[4]);
            stockPriceHk.setTextColor(HexinUtils.getTransformedColor(colors[4], getContext()));
        }
        if (TextUtils.isEmpty(datas[1])){
            stockZf.setText("--");
            stockZf.setTextColor(ThemeUtils.getColor(getContext(), R.color.yyb_text_name_color));
        } else {
            stockZf.setText(datas[1]);
            stockZf.setTextColor(HexinUtils.getTransformedColor(colors[1], getContext()));
        }
        if (TextUtils.isEmpty(datas[3])){
            stockZfHk.setText("--");
            stockZfHk.setTextColor(ThemeUtils.getColor(getContext(), R.color.yyb_text_name_color));
        } else {
            stockZfHk.setText(datas[3]);
            stockZfHk.setTextColor(HexinUtils.getTransformedColor(colors[3], getContext()));
        }
        if (TextUtils.isEmpty(datas[2])){
            stockYijia.setText("--");
            stockYijia.setTextColor(ThemeUtils.getColor(getContext(), R.color.yyb_text_name_color));
        } else {
            stockYijia.setText(datas[2]);
            stockYijia.setTextColor(HexinUtils.getTransformedColor(colors[2],getContext()));
        }
    }

    /**
     * The banner and its close icon are toggled together; the text colour and close icon come from
     * the theme only when the banner is shown.
     */
    public void setExplainVisibility(int visibility){
        explainLayout.setVisibility(visibility);
        closeExplain.setVisibility(visibility);
        if (visibility == VISIBLE){
            explainText.setTextColor(ThemeUtils.getColor(getContext(), R.color.color_666666_a9a9a9));
            closeExplain.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.close));
        }
    }

    /**
     * Hides the banner, writes true to the ah_tips_show preference and reports the close event.
     */
    public void closeExplain() {
        setExplainVisibility(GONE);
        SharedPrefsHelper.putBoolean("_sp_hexin_hangqing", "ah_tips_show", true);
        StatisticsUtil.report(5700, "ahgu.tishi.shut", null, true);

    }
}

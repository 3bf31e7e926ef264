/*
 * Single index tile showing a name, a current price and an arrow; the name and price setters
 * shrink the text to fit the view's width. The XML constructor reads a market type from styled
 * attributes and keeps it as a default that reSetMarketTypeFromXml can restore. onFinishInflate
 * finds the children, sizes them and records the name text size as the base for every later fit.
 */
package com.evtanix.android.component.fenshitab.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.ModuleInfo;
import unnamed.ResourceIds;
import unnamed.ColorUtil;
import unnamed.DimenUtil;

/**
 * 单个指数的view
 * 
 *
 */
public class SimpleIndexView extends LinearLayout {

    /**
     * 沪|深
     */
    public static final int HUSHENG = 1;
    
    /**
     * 港股
     */
    public static final int HK = 2;
    
    /**
     * 美股
     */
    public static final int US = 3;
    
    public static final int UK = 4;
    
    private ImageView arrowImage;

    private TextView stockNameText;

    private TextView currentPriceText;

    /**
     * 市场类型
     */
    private int marketType;

    /**
     * Scratch paint for measuring; it is created in onFinishInflate, so the name and price setters
     * need inflation to have finished.
     */
    Paint paint;

    /**
     * Starting size for every fit, taken from the name text after onFinishInflate sets its size.
     */
    private float baseTextSize;
    
    private int defaultMarketType;


    public SimpleIndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
		TypedArray ta = context
				.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.SimpleIndexView);
		// Attribute index 0 supplies the market type, with HUSHENG when the attribute is absent.
		// The copy in defaultMarketType lets later setMarketType calls be undone. The one-argument
		// constructor skips this and leaves both at 0.
		marketType = ta.getInt(0, HUSHENG);
        defaultMarketType = marketType;
		ta.recycle();
    }

	public SimpleIndexView(Context context) {
		super(context);
	}

    @Override
    protected void onFinishInflate() {

        super.onFinishInflate();
        paint = new Paint();
        stockNameText = (TextView) findViewById(R.id.stockName);
        stockNameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getPixelSize(R.dimen.stock_bottom_button_textsize));
		arrowImage = (ImageView) findViewById(R.id.arrow);
		arrowImage.getLayoutParams().width = DimenUtil.instance.getPixelSize(R.dimen.dp_9);
        arrowImage.getLayoutParams().height = DimenUtil.instance.getPixelSize(R.dimen.dp_5);
        currentPriceText = (TextView) findViewById(R.id.currentprice);
        currentPriceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.instance.getPixelSize(R.dimen.stock_bottom_button_textsize));
        baseTextSize = stockNameText.getTextSize();
    }

	public void initTheme (){
    }

		
    /**
     * 设置 arrowImage的图标资源id
     */
	public void setArrowRes(int resid) {
        if (arrowImage != null) {
            arrowImage.setImageResource(resid);
        }
    }

    /**
     * 设置 arrowImage的可见性
     */
    public void setArrowVisibility(int visibility) {
        if (arrowImage != null) {
            arrowImage.setVisibility(visibility);
        }
    }

    /**
     * 设置当前价及其颜色，为空时显示 "--"
     */
    public void setCurrentPrice(String currentPrice, int stockMoveColor) {

        // An empty or null price shows -- in the dark text color; otherwise ColorUtil picks the
        // color from the move value.
        if (TextUtils.isEmpty(currentPrice)) {
            currentPrice = "--";
            currentPriceText.setTextColor(getResources().getColor(R.color.text_dark_color));
        } else {
            currentPriceText.setTextColor(ColorUtil.getStockColor(stockMoveColor));
        }
        fitTextToWidth(currentPriceText, currentPrice);
    }

    /**
     * 设置股票名称
     */
    public void setStockName(String stockName) {

        if (TextUtils.isEmpty(stockName)) {
            stockName = "--";
        }

        fitTextToWidth(stockNameText, stockName);

    }

    // 按控件宽度的90%缩放字号后设置文字
    private void fitTextToWidth(TextView textView, String text) {
        // Resetting to baseTextSize on each call keeps one shrink from carrying into the next, so
        // a short text after a long one returns to full size. The limit is 90% of the current
        // width, for example 200 px gives 180. Whatever size adjustTextSize leaves on paint is
        // applied to the view.
        paint.setTextSize(baseTextSize);
        ModuleInfo.adjustTextSize(paint, text, (int) (getWidth() * 0.9));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, paint.getTextSize());
        textView.setText(text);
    }

    /**
     * 获得市场类型
     */
    public int getMarketType() {
        return marketType;
    }

    /**
     * 设置市场类型
     */
    public void setMarketType(int marketType) {
        this.marketType = marketType;
    }
    /***
     * 恢复为xml中配置的市场类型
     */
    public void reSetMarketTypeFromXml(){
    	marketType = defaultMarketType;
    }
    
}

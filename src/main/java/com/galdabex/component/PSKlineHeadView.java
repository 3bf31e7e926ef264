/*
 * Draws a single-line K-line header from a CurveHeadModel, picking items by the ids in drawIds.
 * setDrawIds and setHeadTextModel must be called first. onDraw returns early without a model, but
 * it needs at least six drawIds. It draws a fixed label with the drawIds[0] value, then the items
 * for drawIds[4] and drawIds[5], then the rest from index 6. That last run stops with three dots
 * once the next item would pass the available width. The drawX field carries the horizontal cursor
 * between onDraw and drawItem.
 */
package com.galdabex.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;

import unnamed.ColorResources4;
import unnamed.ColorUtils;
import unnamed.ScreenUtils;
import unnamed.CurveTopItem;
import unnamed.CurveHeadModel;

public class PSKlineHeadView extends View {

	/**
	 * Replaced by setTextSize and applied to the paint at the start of each onDraw.
	 */
	public float textSize = getResources().getDimensionPixelSize(R.dimen.view_ps_ten);

	/**
	 * Static, so initConfig in any instance overwrites the gap for every instance.
	 */
	public static float textGap = 5.0f;
	
	public int landTopOffset = 0;
	public int landLineGap = 0;
	public int landPriceTopOffset = 0;
	public int landLeftMargin = 0;
	
	public int[] drawIds;
	public CurveHeadModel headTextModel;
	public Paint paint = new Paint();
	public Typeface digitalTypeface;
	
	//px
	public int paddingLeft = 0;
	public int paddingRight = 0;
	public float itemGap = 15;
	
	public float density = ScreenUtils.getDensity(MiddlewareProxy.getCurrentActivity());
	/**
	 * Reset to paddingLeft at each onDraw and advanced by drawItem.
	 */
	public float drawX;
	/**
	 * The paint's typeface captured at the start of onDraw, used for item names and put back at
	 * the end.
	 */
	public Typeface tf;

	public PSKlineHeadView(Context context) {
		super(context);
		initConfig();
	}
	
	public PSKlineHeadView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initConfig();
	}
	
	public PSKlineHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initConfig();
	}
	
	/**
	 * Sets each typeface before measuring, so widths match the drawn glyphs. drawX grows by
	 * nameWidth + textGap + valueWidth + itemGap, e.g. 20 + 4 + 30 + 10 = 64px; a null item draws
	 * nothing.
	 */
	public final void drawItem(Canvas canvas, CurveTopItem item, float baseY){
		if (item == null) {
			return;
		}
		paint.setColor(item.getNameColor());
		String text = item.getName();
		String itemName = text == null ? "--" : item.getName();
		text = item.getValue();
		String itemValue = text == null ? "--" : item.getValue();

		paint.setTypeface(tf);
		float itemNameWidth = measureText(itemName);
		canvas.drawText(itemName, drawX, baseY, paint);
		//更新X的值
		drawX += itemNameWidth + textGap;
		
		paint.setColor(item.getValueColor());
		paint.setTypeface(digitalTypeface);
		float itemValueWidth = measureText(itemValue);
		canvas.drawText(itemValue, drawX, baseY, paint);
		drawX += itemValueWidth + itemGap;
	}
	
	
	public final CurveTopItem getTextItem(int id){
		// An unknown id becomes a "--"/"--" item colored with transformColor(-1), so callers never
		// get null; headTextModel must be set.
		CurveTopItem item = headTextModel.getItem(id);
		if (item == null) {
			int color = ColorUtils.transformColor(-1);
			item = new CurveTopItem("--", color, "--", color);
		}
		return item;
	}
	
	public final String getItemValue(CurveTopItem item){
		if (item == null) {
			return "";
		}
		// A null item gives "" but a null value gives "--".
		String value = item.getValue() == null ? "--" : item.getValue();
		return value;
	}
	
	public final void initConfig(){
		paint.setAntiAlias(true);
		paddingLeft = getContext().getResources().getDimensionPixelSize(R.dimen.fenshi_headLine_paddingleft);
		// Both paddings come from the same dimension.
		paddingRight = getContext().getResources().getDimensionPixelSize(R.dimen.fenshi_headLine_paddingleft);
		textGap = getContext().getResources().getDimensionPixelSize(R.dimen.fenshi_headLine_jiange);
		landTopOffset = getContext().getResources().getDimensionPixelSize(R.dimen.land_curve_header_paddingtop_offset_kline);
		landLineGap = getContext().getResources().getDimensionPixelSize(R.dimen.land_curve_header_line_jiange_offset_kline);
		landPriceTopOffset = getContext().getResources().getDimensionPixelSize(R.dimen.land_curve_header_price_paddingtop_offset_kline);
		landLeftMargin = getContext().getResources().getDimensionPixelSize(R.dimen.land_curve_kline_head_left_margin);
		itemGap = getContext().getResources().getDimensionPixelSize(R.dimen.view_ps_ten);
		digitalTypeface = HexinApplication.getHexinApplication().getDigitalTypeFace();
		if (digitalTypeface == null) {
			// An exception from createFromAsset is not caught here and leaves the constructor.
			digitalTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/digital.otf");
			HexinApplication.getHexinApplication().setDigitalTypeFace(digitalTypeface);
		}
	}
	
	public final float measureText(String str) {
		// Null and empty strings measure 0 without touching the paint.
		if (str == null || "".equals(str)) {
			return 0;
		} else {
			return paint.measureText(str);
		}
	}
	
	public float getFontHeight() {
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Rounds the ascent-to-descent span up to whole pixels, e.g. 11.3 becomes 12.
		return (float) Math.ceil(fm.descent - fm.ascent);
	}
	
	public CurveHeadModel getHeadTextModel() {
		return headTextModel;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		int offsetA = HexinApplication.getHxApplication().getResources().getDimensionPixelSize(R.dimen.land_curve_left_margin);
		// Everything below is shifted right by land_curve_left_margin.
		canvas.translate(offsetA, 0);
		if(headTextModel == null){
			return;
		}
		int paddingLeft_TMP = paddingLeft;
		
		int paddingRight_TMP = paddingRight;
		
		int availableWidth = getWidth() - paddingLeft_TMP - paddingRight_TMP;
		
		tf = paint.getTypeface();
		
		paint.setTextSize(textSize);
		drawX = paddingLeft_TMP;
		// 用于获得竖直居中的baseline
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		Rect rect = new Rect(0, 0, 1000, getHeight());
		// Centers text on half the view height, the same formula as the fenshi header.
		float baseY = rect.centerY()+ (fontMetrics.descent - fontMetrics.ascent) / 2f - fontMetrics.descent;
		CurveTopItem itemXiandai = getTextItem(drawIds[0]);
		String itemXiandaiValue = getItemValue(itemXiandai);
		paint.setColor(ColorResources4.headTextColor);
		// The fixed label and its value are both drawn in the digital typeface.
		paint.setTypeface(digitalTypeface);
		String xiandai = "现";
		canvas.drawText(xiandai, drawX, baseY, paint);
		//更新X的值
		float itemNameWidth = measureText(xiandai);
		drawX += itemNameWidth + textGap;
		
		paint.setColor(itemXiandai.getValueColor());
		canvas.drawText(itemXiandaiValue, drawX, baseY , paint);
		drawX += measureText(itemXiandaiValue) + itemGap;
		
		// These lookups need drawIds to hold at least five entries; of these four items only
		// itemJinkai is drawn.
		CurveTopItem itemTexu = getTextItem(drawIds[1]);
		CurveTopItem itemZhangfu = getTextItem(drawIds[2]);
		CurveTopItem itemZhenfu = getTextItem(drawIds[3]);
		CurveTopItem itemJinkai = getTextItem(drawIds[4]);
		
		paint.setTypeface(tf);
		// The items at drawIds[4] and drawIds[5] are drawn without any width check.
		drawItem(canvas, itemJinkai, baseY);
		drawItem(canvas, getTextItem(drawIds[5]), baseY);
		int index = 6;
		// Each pass draws one item. The overflow test looks at index after the increment, so
		// it checks the next item to be drawn.
		while(index < drawIds.length){
			if (index < drawIds.length) {
				drawItem(canvas, getTextItem(drawIds[index]), baseY);
				index ++;
			}
			if (index < drawIds.length) {
				CurveTopItem nextItem = getTextItem(drawIds[index]);
				String name = nextItem.getName();
				String nameStr = name == null ? "--" : nextItem.getName();
				String valueStr = nextItem.getValue() == null ? "--" : nextItem.getValue();
				// Measured with the digital typeface still set from the value drawn last.
				float nextItemNameWidth = measureText(nameStr);
				float nextItemValueWidth = measureText(valueStr);
				float nextItemWidth = nextItemNameWidth + textGap + nextItemValueWidth;
				if (drawX + nextItemWidth > availableWidth) {
					Rect rect2 = new Rect(0, 0, 1000, getHeight());
					// Takes back the trailing itemGap, then puts three white dots 5px apart at the
					// vertical center.
					drawX -= itemGap;
					paint.setStrokeWidth(2);
					paint.setColor(Color.WHITE);
					int m = 0;
					while (m < 3) {
						drawX += 5;
						canvas.drawPoint(drawX, rect2.centerY(), paint);
						m++;
					}
					break;
				}
				
			}
			
		}
		paint.setTypeface(tf);
		canvas.restore();
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(w, h);

	}
	/**
	 * 设置各个标题元素的顺序
	 * @param drawIds
	 */
	public void setDrawIds(int[] drawIds) {
		// Stored as given; positions 0, 4, 5 and 6 onward set what is drawn, and in what order.
		this.drawIds = drawIds;
	}

	public void setHeadTextModel(CurveHeadModel headTextModel) {
		this.headTextModel = headTextModel;
	}
	/**
	 * 设置headview各个标题元素字体大小
	 * @param textSize
	 */
	public void setTextSize(float textSize) {
		// Applied at the next onDraw; no redraw is requested here.
		this.textSize = textSize;
	}
	
}

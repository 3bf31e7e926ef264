/*
 * Draws a one-line quote header from a FenshiDataParser and passes its values on to listeners.
 * setPSFenShiHeadLineData stores the parser and recomputes hasValidFlag. It then notifies the
 * change listeners (the zhangdie pair only while needNotifyDataChanged is true) and the
 * data-arrive listeners, and finally posts a redraw. onDraw lays out the fixed label with the row
 * 0 value, then label/value pairs from index 3 onward, left to right. When the next pair would not
 * fit, it stops and draws three dots. The two-argument constructor loads the shared digital
 * typeface, and both constructors read the gap dimensions used by subclasses.
 */
package com.galdabex.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.android.R;
import com.evtanix.util.HexinUtils;

import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.ColorResources4;
import unnamed.ColorUtils;
import unnamed.FenshiDataParser;
import unnamed.FenShiDataArriveListener;
import unnamed.FenShiZhangDieChangeListener;
import unnamed.Logger;
import unnamed.StringUtils2;

public class PSFenShiHeadLineView extends View {

	/**
	 * Receive notifyZhangDieChanged and notifyZuiXinJiaChaned; copy-on-write iteration stays valid
	 * if a listener is added or removed while a notification loop is running.
	 */
	public CopyOnWriteArrayList<FenShiZhangDieChangeListener> headLineListeners = new CopyOnWriteArrayList<FenShiZhangDieChangeListener>();

	/**
	 * Kept free of equal duplicates by setOnPSFenShiDataArriveListener; notifyDataArrived skips
	 * null entries.
	 */
	public CopyOnWriteArrayList<FenShiDataArriveListener> dataArriveListeners = new CopyOnWriteArrayList<FenShiDataArriveListener>();

	/**
	 * 返回的数据
	 */
	public FenshiDataParser fenShiData;
	/**
	 * 是否需要通知数据改变 需要通知数据改变时，为true，否则为false
	 */
	public boolean needNotifyDataChanged = false;

	/**
	 * Set from isValidFlagData on each new data set and reset to false by clearData.
	 */
	public boolean hasValidFlag = false;

	/**
	 * Unlike the AttributeSet constructor, this one leaves digitalTypeface null, so values drawn
	 * in onDraw get the paint's default typeface.
	 */
	public PSFenShiHeadLineView(Context context) {
		super(context);
		initDimens();
	}

	/**
	 * 判断标志位字段是否包含0x400
	 */
	public final boolean isValidFlagData(FenshiDataParser fenShiData) {
		// Scans every id; if 34393 occurs more than once, the last position wins.
		int[] i = fenShiData.getDataIds();
		int flagIndex = -1;
		for (int j = 0; j < i.length; j++) {
			if (i[j] == 34393) {
				flagIndex = j;
			}
		}
		String[][] dataString = fenShiData.getValues();
		// flagIndex stays -1 when the id is absent, and that case falls through to false.
		if (dataString.length >= flagIndex && flagIndex >= 0) {
			String[] data = dataString[flagIndex];
			String flagString = StringUtils2.getOrDefault(data, "");
			// The string must pass isValidStockFlag before it is parsed; then only bit 1024
			// (0x400) decides, e.g. "1028" is 1024 + 4 and gives true.
			if (HexinUtils.isValidStockFlag(flagString)) {
				int flagValue = Integer.valueOf(flagString.trim());
				if ((flagValue & 1024) == 1024) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 内部方法，截取显示长度，由于显示长度固定，当string长度超过最大值时，需要把长度截取为最大值；
	 * 1、当原是长度长度为9，而最后一位为小数点时，截取长度需要选为8位 2、当原有长度长度大于9，而截取后最后一位为小数点时，截取长度需要选为7位
	 * 3、当原有长度大于9，而截取后不为小数时，截取长度需要选为8位
	 */
	public String trimToDisplayLength(String originalString) {
		String tempString = originalString;
		// Worked cases: "12345678." (9 chars, trailing dot) becomes "12345678"; "1234567.89" cuts
		// to "1234567.", which ends with a dot, so it becomes "1234567"; "123456789.5" becomes
		// "12345678". Strings of nine or fewer characters without a trailing dot are returned
		// unchanged.
		int len = originalString.length();
		if (len == 9 && originalString.endsWith(".")) {
			tempString = originalString.substring(0, 8);
		} else if (len > 9) {
			tempString = originalString.substring(0, 8);
			if (tempString.endsWith(".")) {
				tempString = originalString.substring(0, 7);
			}
		} else if (len > 9) {
			tempString = originalString.substring(0, 9);
			if (tempString.endsWith(".")) {
				tempString = originalString.substring(0, 8);
			}
		}
		return tempString;
	}

	/**
	 * Returns the first entry of row i, or "--" when the row or that entry is null; i must lie
	 * within values, and a non-null row must have at least one element.
	 */
	public String getFirstValueOrDefault(String[][] values, int i){
		String[] temp = values[i];
		if (temp == null) {
			temp = new String[] { "--" };
		}
		return temp[0] != null ? temp[0] : "--";
	}

	public void clearData() {
		// Does nothing until data has been set; otherwise the parser is emptied in place, so
		// onDraw still runs against the same object, and postInvalidate allows calling from a
		// non-UI thread.
		if (fenShiData != null) {
			fenShiData.clear();
			hasValidFlag = false;
			postInvalidate();
		}
	}

	/**
	 * Returns -1 (the same int as Color.WHITE) unless the current theme is 1. Under theme 1, a
	 * zhangdiej containing a minus sign picks new_green and anything else picks new_red. If either
	 * argument contains "--", the result stays -1. Example: ("1.2", "-0.3") under theme 1 gives
	 * new_green.
	 */
	public final int getChangeColor(String zhangdiee, String zhangdiej) {
		int _color = -1;
		if (zhangdiee.contains("--") || zhangdiej.contains("--")) {

		} else if (zhangdiej.contains("-")) {
			if (ThemeManager.getCurrentTheme() == 1) {
				_color = ThemeManager.getColor(getContext(),
						R.color.new_green);
			}
		} else {
			if (ThemeManager.getCurrentTheme() == 1) {
				_color = ThemeManager.getColor(getContext(),
						R.color.new_red);
			}
		}
		return _color;
	}

	public final void initDimens() {
		Resources r = getResources();
		// Field initializers run before the constructor body, so these resource values replace the
		// 15px defaults and are not reset afterwards.
		headLineGap = r.getDimensionPixelSize(R.dimen.fenshi_headLine_jiange);
		valueGap = r.getDimensionPixelSize(R.dimen.view_ps_ten);
	}

	/**
	 * 测量文本宽度
	 */
	public float measureTextWidth(Paint paint, String str) {
		return paint.measureText(str);
	}

	/**
	 * 通知数据到达监听
	 */
	public final void notifyDataArrived() {
		if (fenShiData == null) {
			return;
		}
		for (FenShiDataArriveListener l : dataArriveListeners) {
			if (l != null) {
				l.onArriveData(fenShiData);
			}
		}
	}

	public Paint getPaint() {
		// A fresh paint on every call means color and typeface changes made during one onDraw
		// never carry into the next; its text size uses the same dimension as valueGap.
		Paint headerPaint = new Paint();
		headerPaint.setAntiAlias(true);
		headerPaint.setTextAlign(Paint.Align.LEFT);
		headerPaint.setTextSize(getContext().getResources().getDimensionPixelSize(R.dimen.view_ps_ten));
		return headerPaint;
	}

	/**
	 * Needs at least three rows, otherwise all three values stay "--". Row 0 is the price, row 1
	 * becomes zhangdiej and row 2 becomes zhangdiee. The lines are labeled latest price, change
	 * percent and change amount, with zhangdiee under the percent label.
	 */
	public String getWeiXinData() {
		StringBuffer weixinsb = new StringBuffer();
		String zuixinjia = "--";
		String zhangdiee = "--";
		String zhangdiej = "--";
		if (fenShiData != null) {
			String[][] datas = fenShiData.getValues();
			if (datas != null && datas.length >= 3) {
				zuixinjia = datas[0] != null && datas[0][0] != null ? datas[0][0] : "--";
				zhangdiej = datas[1] != null && datas[1][0] != null ? datas[1][0] : "--";
				zhangdiee = datas[2] != null && datas[2][0] != null ? datas[2][0] : "--";
			}
		}
		weixinsb.append("最新价  ").append(zuixinjia).append("\n");
		weixinsb.append("涨跌幅  ").append(zhangdiee).append("\n");
		weixinsb.append("涨跌额  ").append(zhangdiej);
		return weixinsb.toString();
	}

	/**
	 * Unlike getWeiXinData, zhangdiej here comes from row 0 and zhangdiee from row 2. Returns the
	 * two joined by two spaces, plus the getChangeColor result as a decimal string, e.g. {"10.5
	 * 1.2%", "-1"} outside theme 1.
	 */
	public String[] getZhangDieData() {
		StringBuffer zddata = new StringBuffer();
		String zhangdiee = "--";
		String zhangdiej = "--";
		if (fenShiData != null) {
			String[][] datas = fenShiData.getValues();
			if (datas != null && datas.length >= 3) {
				zhangdiej = datas[0] != null && datas[0][0] != null ? datas[0][0] : "--";
				zhangdiee = datas[2] != null && datas[2][0] != null ? datas[2][0] : "--";
			}
		}
		int color = getChangeColor(zhangdiej, zhangdiee);
		zddata.append(zhangdiej).append("  ").append(zhangdiee);

		return new String[] { zddata.toString(), String.valueOf(color) };
	}

	public String getZuiXinJia() {
		String zuixinjia = "--";
		if (fenShiData != null) {
			String[][] datas = fenShiData.getValues();
			// Still requires three rows even though only row 0 is read.
			if (datas != null && datas.length >= 3) {
				zuixinjia = (datas[0] != null && datas[0][0] != null ? datas[0][0] : "--");
			}
		}
		return zuixinjia;
	}

	public FenshiDataParser getmFenShiHeadLineData() {
		return fenShiData;
	}

	/**
	 * 通知监听涨跌数据改变
	 */
	public final void notifyZhangDie() {
		// getZhangDieData is recomputed for each listener; with the flag false, no listener hears
		// about the change.
		if (needNotifyDataChanged) {
			for (FenShiZhangDieChangeListener l : headLineListeners) {
				l.notifyZhangDieChanged(getZhangDieData());
			}
		}
	}

	/**
	 * 通知监听最新价改变
	 */
	public final void notifyZuiXinJia() {
		// Unlike notifyZhangDie, this runs regardless of needNotifyDataChanged.
		for (FenShiZhangDieChangeListener l : headLineListeners) {
			l.notifyZuiXinJiaChaned(getZuiXinJia());
		}
	}

	public void notifyGetNewStockPrice() {
		notifyZuiXinJia();
	}

	@Override
	@SuppressLint("DrawAllocation")
	public void onDraw(Canvas canvas) {
		if (fenShiData == null) {
			return;
		}
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();
		int availableWidth = getWidth() - paddingLeft - paddingRight;
		int availableHeight = getHeight() - paddingTop - paddingBottom;
		float drawX = paddingLeft;
		String[][] datas = fenShiData.getValues();
		int[][] colors = fenShiData.getColors();
		String[] headers = fenShiData.getLabels();
		int headLength = headers.length;
		// Every label index needs a data row and a color row; otherwise nothing at all is drawn.
		if (headLength <= datas.length && headLength <= colors.length) {
			int textColor = ColorResources4.headTextColor;
			Paint headerPaint = getPaint();
			Typeface tempTypeface = headerPaint.getTypeface();
			// 用于获得竖直居中的baseline
			Paint.FontMetrics fontMetrics = headerPaint.getFontMetrics();
			// Only centerY of this rect is used. The baseline center + (descent - ascent) / 2 -
			// descent puts the text's middle on that center, e.g. height 20, ascent -8, descent 2
			// gives 10 + 5 - 2 = 13.
			Rect rect = new Rect(0, 0, 1000, availableHeight);
			float baseY = rect.centerY()
					+ (fontMetrics.descent - fontMetrics.ascent) / 2f
					- fontMetrics.descent;
			headerPaint.setColor(textColor);
			headerPaint.setTypeface(tempTypeface);
			String xianText = "现";
			canvas.drawText(xianText, drawX, baseY, headerPaint);
			drawX += measureTextWidth(headerPaint, xianText) + headLineGap;
			// Row 0 follows the fixed label; rows 1 and 2 never appear in the strip, and color row
			// 0 must hold at least one entry.
			String xianValue = trimToDisplayLength(getFirstValueOrDefault(datas, 0));
			headerPaint.setColor(HexinUtils.getTransformedColor(colors[0][0], getContext()));
			canvas.drawText(xianValue, drawX, baseY, headerPaint);
			drawX += measureTextWidth(headerPaint, xianValue) + valueGap;
			String zhangdiee = "";
			for (int i = 3; i < headLength; i++) {
				int[] color = colors[i];
				// A missing color row makes the value use the label color.
				if (color == null) {
					color = new int[] { textColor };
				}
				float headerTextWidth;
				String data = trimToDisplayLength(getFirstValueOrDefault(datas, i));
				headerPaint.setTypeface(tempTypeface);
				headerTextWidth = measureTextWidth(headerPaint, headers[i]);
				float baseX = drawX;
				int topXColor = color[0];
				headerPaint.setColor(textColor);
				headerPaint.setTypeface(tempTypeface);
				canvas.drawText(headers[i], baseX, baseY, headerPaint);
				headerPaint.setColor(ColorUtils.transformColor(topXColor));
				// Values use the digital typeface and labels use the paint's original one, which
				// is why the typeface is reset before each label is measured.
				headerPaint.setTypeface(digitalTypeface);
				drawX += headerTextWidth + headLineGap;
				canvas.drawText(data, drawX, baseY, headerPaint);
				// Collects label+value text for the accessibility content description.
				zhangdiee = zhangdiee + headers[i] + data;
				drawX += measureTextWidth(headerPaint, data) + valueGap;
				// After the last pair this returns, so setContentDescription runs only when the
				// loop breaks on overflow, or with an empty string when there are no pairs past
				// index 2.
				if (i + 1 >= headLength) {
					return;
				}
				String headText = headers[i + 1];
				String datasText = trimToDisplayLength(getFirstValueOrDefault(datas, i + 1));
				// The next label and value are both measured with the digital typeface still set
				// from the value just drawn.
				float nextTextWidth = measureTextWidth(headerPaint, headText) + headLineGap + measureTextWidth(headerPaint, datasText);
				// 超出就显示...
				if (drawX + nextTextWidth > availableWidth) {
					// The trailing valueGap is taken back, then three white 2px dots are drawn 5px
					// apart. Example: a value ending at 200 with valueGap 10 leaves drawX at 210,
					// back to 200, giving dots at 205, 210 and 215.
					drawX -= valueGap;
					headerPaint.setStrokeWidth(2);
					headerPaint.setColor(Color.WHITE);
					for (int m = 0; m < 3; m++) {
						drawX += 5;
						canvas.drawPoint(drawX, rect.centerY(), headerPaint);
					}
					break;
				}
			}
			setContentDescription(zhangdiee);
		}
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the spec sizes whatever the mode, so wrap_content gets the full bound offered by
		// the parent.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int w = MeasureSpec.getSize(widthMeasureSpec);
		int h = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(w, h);

	}

	/**
	 * 移除数据监听
	 * 
	 * @param listener
	 */
	public void removeOnPSFenShiDataArriveListener(
			FenShiDataArriveListener listener) {
		dataArriveListeners.remove(listener);

	}

	/**
	 * Set only by the AttributeSet constructor, and shared through the application object.
	 */
	public Typeface digitalTypeface;

	public float headLineGap = 15;

	public float valueGap = 15;

	/**
	 * 设置是否需要通知数据改变
	 * 
	 * @param needNotifyDataChanged
	 *            需要为true,否则为false
	 */
	public void setIsNeedNotifyDataChanged(boolean needNotifyDataChanged) {
		this.needNotifyDataChanged = needNotifyDataChanged;
	}

	/**
	 * 设置数据监听，如果设置过了就不再重新设置
	 * 
	 * @param listener
	 */
	public void setOnPSFenShiDataArriveListener(
			FenShiDataArriveListener listener) {
		// contains compares with equals, so an equal listener is not added twice.
		if (!dataArriveListeners.contains(listener)) {
			dataArriveListeners.add(listener);

		}
	}

	/**
	 * 设置数据，并通知所有监听
	 */
	public void setPSFenShiHeadLineData(FenshiDataParser psFenShiHeadLineData) {
		// The argument must be non-null, since isValidFlagData reads its ids. Listeners see the
		// new data before the redraw is posted.
		this.fenShiData = psFenShiHeadLineData;
		hasValidFlag = isValidFlagData(psFenShiHeadLineData);
		notifyZhangDie();
		notifyZuiXinJia();
		notifyDataArrived();
		postInvalidate();
	}

	public PSFenShiHeadLineView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDimens();
		// The typeface is loaded from assets once and cached on the application object for later
		// views. A failed load is logged and Typeface.DEFAULT is used instead, and that fallback
		// is not cached.
		digitalTypeface = HexinApplication.getHexinApplication().getDigitalTypeFace();
		if (digitalTypeface == null) {
			try {
				digitalTypeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/digital.otf");
				HexinApplication.getHexinApplication().setDigitalTypeFace(digitalTypeface);
			} catch (Exception e) {
				Logger.log(" FenshiHeadLineView ", "FONT_TTF CAN NOIT SUPPORT");
				digitalTypeface = Typeface.DEFAULT;
			}
		}
		setFocusable(true);
	}
	
	public boolean hasPankouPopWin = true;
	
	/**
	 * Added to the padding by PSFenShiLundunGjsHeadLineView, but only in landscape.
	 */
	public int topOffset = 0;
	public int bottomOffset = 0;
	public int leftOffset = 0;

	public void setHasPankouPopWin(boolean hasPankouPopWin) {
		this.hasPankouPopWin = hasPankouPopWin;
		// Redraws right away only while visible.
		if (getVisibility() == View.VISIBLE) {
			invalidate();
		}
	}
}

/*
 * Draws one row of a quote table as a custom Android View, painting text straight onto the Canvas
 * instead of using child views. Data arrives through the setData overloads, either as parallel
 * columnTexts/columnColors arrays or as value and color maps keyed by field ids with a top-row
 * (fieldIds) and bottom-row (secondaryFieldIds) id per column. onDraw picks a path from
 * layoutType, layoutGap and fontType: fixed stock-name column, single-line cells, two-row cells,
 * optionally rolling, or wrapped delegation cells. Every column's text is right-aligned within its
 * width and shrunk in shrinkStep steps, reformatted or ellipsized when too wide. Most helpers
 * mutate the shared `paint` (size, color, alignment), so each one sets what it needs before
 * drawing.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.component.WithDrawals;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

import unnamed.ColumnConfigManager;
import unnamed.ListUtils;
import unnamed.Logger2;
import unnamed.RollAnimHelper;
import unnamed.RollCell;
import unnamed.RollData;
import unnamed.StringUtils2;
import unnamed.ThemeUtils;

public class HangQingTableItem extends View {

	// 交易市场
	private String tradeMarket;
	// 委托状态
	private String weituoStatus;

	/**
	 * Index 0 is the fixed-column text (the stock name); indices from 1 are content columns, drawn
	 * at x = (i - hidden columns before it - 1) * columnWidth.
	 */
	protected String[] columnTexts;

	/**
	 * Parallel to columnTexts; onDraw refuses to draw unless both have the same length, except in
	 * fontType 3, and each color goes through HexinUtils.getTransformedColor before painting.
	 */
	protected int[] columnColors;
	// 列的对齐方式
	private byte[] columnAlignPattern;

	/**
	 * Field id to display text, read only on the map-based paths (fontType 3 and getStockInfo);
	 * isDataValid requires colorMap to have the same size.
	 */
	private HashMap<Integer, String> valueMap;
	private HashMap<Integer, Integer> colorMap;
	/**
	 * Per column, the field shown on the top line; secondaryFieldIds holds the bottom-line field,
	 * and index 0 of both belongs to the fixed column.
	 */
	private int[] fieldIds;
	private int[] secondaryFieldIds;

	/**
	 * In fontType 3 content rows, true selects drawDualRows (rolling) over drawTwoRowColumns;
	 * drawRollingCell clears it once a roll finishes.
	 */
	private boolean needRollAnim = false;

	//标记类型
	private int tagType = 1;
	private int topPadding = 10;
	private int fixLeftPadding = 30;
	/**
	 * 1 and 5 draw plain cells, 2 shrinks every size by fontDiffSize, 3 uses the maps and a fixed
	 * 15dp size, 4 hands drawing to onDrawExtra, anything else uses onDrawWithWeiTuo.
	 */
	private int fontType = 1;
	private float fontDiffSize = 5;
	//标签高
	private float tagHeight;
	//标签圆角
	private float tagCorner;
	//标签框宽
	private float tagWidthShort;
	//标签框宽
	private float tagWidthLong;
	//标签框宽
	private float tagWidthXLong;
	//判断是显示一行还是两行
	private float layoutGap = 2;
	/**
	 * Bit set of DRAW_OPTION_UNCOVER and DRAW_OPTION_ELIPSIS, tested with masks so both may be set
	 * at once.
	 */
	private byte drawOption = 0;

	/**
	 * Stays true while a roll is in progress so a new setData call does not reset rollStartTime
	 * and restart the scroll midway.
	 */
	private boolean animating = false;
	/**
	 * Time in milliseconds the current roll began; getNextTextRatio measures progress from it.
	 */
	private long rollStartTime;
	private RollData stockData;

	protected int rightPadding = 30;
	protected int rightPaddingSmall = 10;
	/**
	 * Pixels removed from the text size per shrink step; the loops count steps and subtract steps
	 * * shrinkStep in one go.
	 */
	protected float shrinkStep = 2f;

	/**
	 * Pixel width of every content column; a column's left edge is its visible position minus one
	 * times this value.
	 */
	private int columnWidth;

	public float stockValueSize = 18;
	private float stockNameSize = 19;
	private float stockCodeSize = 16;
	protected float smallNameSize;
	private Paint stockNamePaint;
	private Paint smallStockNamePaint;
	/**
	 * Set by fitText to whichever of the two name paints it ended up measuring with;
	 * drawFixColumnStockName draws with it, so it must be read after fitText runs.
	 */
	private Paint namePaint = null;

	private int layoutType = CONTENT_VIEW;
	private String stockCode;
	private String marketId;

	/**
	 * Column indices skipped in drawCells and onDrawWithWeiTuo; each skipped index shifts all
	 * later columns one width to the left.
	 */
	protected ArrayList<Integer> hiddenColumns;

	/**
	 * Shared by nearly every draw helper and carrying the digital typeface when it loaded; text
	 * size, color and alignment left on it by one helper persist into the next.
	 */
	public Paint paint;

	public static final int FIX_VIEW = 1;
	public static final int CONTENT_VIEW = 2;

	public static final String DEFAULTVALUE = "--";

	/**
	 * 表示在画列文本的时候，如果出现项目等过长的情况，不做截取直接显示出来
	 */
	public static final byte DRAW_OPTION_UNCOVER = 0x01;
	/**
	 * 表示在画列文本的时候，如果出现项目等过长的情况，对其进行.....处理
	 */
	public static final byte DRAW_OPTION_ELIPSIS = 0x02;

	/**
	 * With this pattern a column is drawn at half its right-align offset, which centers the text
	 * inside the column's drawable width.
	 */
	public static final byte ALIGN_CENTER = 1;
	/**
	 * When true, drawDualRows and drawTwoRowColumns keep the padding from setRebuildMarginRight
	 * instead of resetting rightPadding to the default dimension.
	 */
	protected boolean marginRebuilt = false;// 是否重新设置了右边距

	public HangQingTableItem(Context context) {
		super(context);
		init();
	}

	/**
	 * Builds the stock identity for this row: with more than two column texts, the name is column
	 * 0 and the code the stockCode field; otherwise, in fontType 3, name and code come from fields
	 * 55 and 4 of valueMap. Returns null when the code is empty or "--" after trimming, for
	 * example when no data has been set.
	 */
	public EQBasicStockInfo getStockInfo() {
		EQBasicStockInfo stockInfo = null;
		String stockName = "";
		String stockCode = "";
		if (columnTexts != null && columnTexts.length > 2) {
			stockName = columnTexts[0];
			stockCode = this.stockCode;
		} else {
			if (valueMap != null && fontType == 3) {
				stockName = valueMap.get(55);
				stockCode = valueMap.get(4);
			}
		}
		if (TextUtils.isEmpty(stockCode) || DEFAULTVALUE.equals(stockCode.trim())) {
			return stockInfo;
		}
		stockInfo = new EQBasicStockInfo(stockName, stockCode, marketId);
		return stockInfo;
	}

	/**
	 * fontType 2 subtracts fontDiffSize from the given size (18 with a diff of 5 gives 13),
	 * fontType 3 ignores it and returns the 15dp dimension, and other types return it unchanged.
	 */
	private float getFontSize(float getDefaultFintSize) {
		if (fontType == 2) {
			Logger2.d("AM_PS", "HQTI getFontSize hqFontSize - mFontDiffSize =  " + getDefaultFintSize);
			getDefaultFintSize -= fontDiffSize;
		} else if (fontType == 3) {
			Logger2.d("AM_PS", "HQTI getFontSize on_sw360dp_default_value_15dp = " + getDefaultFintSize);
			getDefaultFintSize = getResources().getDimensionPixelOffset(R.dimen.on_sw360dp_default_value_15dp);
		}
		return getDefaultFintSize;
	}
	/**
	 * Zeroing rightPaddingSmall means the narrower jump-column width becomes columnWidth minus
	 * this margin alone.
	 */
	public void setRebuildMarginRight(int margin){
		marginRebuilt=true;// 表示是否已经重新赋值了
		rightPadding=margin;
		rightPaddingSmall=0;
	}
	/**
	 * Loads all sizes and paddings from dimension resources so they scale with the device, then
	 * prepares the anti-aliased paints.
	 */
	private void init() {
		stockValueSize = getContext().getResources().getDimension(R.dimen.dragablelist_textsize);
		stockNameSize = getContext().getResources().getDimension(R.dimen.zixuan_stockname_textsize);
		stockCodeSize = getContext().getResources().getDimension(R.dimen.zixuan_stockcode_textsize);
		smallNameSize = getContext().getResources().getDimension(R.dimen.dragablelist_stockname_smallsize);
		rightPadding = (int) getResources().getDimension(R.dimen.dragablelist_cell_padding_right);
		rightPaddingSmall = (int) getResources().getDimension(R.dimen.dragablelist_cell_padding_right_small);
		fixLeftPadding = (int) getResources().getDimension(R.dimen.dragablelist_fix_cell_padding_left);
		topPadding = (int) getResources().getDimension(R.dimen.column_dragable_nolog_paddingtop);
		fontDiffSize = getResources().getDimension(R.dimen.rzrq_column_dragable_item_fontdiff_size);
		tagHeight = getContext().getResources().getDimension(R.dimen.biaozhu_height);
		tagCorner = getContext().getResources().getDimension(R.dimen.biaozhu_corner);
		tagWidthShort = getContext().getResources().getDimension(R.dimen.biaozhu_width_one_text);
		tagWidthLong = getContext().getResources().getDimension(R.dimen.biaozhu_width_two_text);
		tagWidthXLong=getContext().getResources().getDimension(R.dimen.dp_32);
		stockNamePaint = new Paint();
		stockNamePaint.setAntiAlias(true);
		smallStockNamePaint = new Paint();
		smallStockNamePaint.setAntiAlias(true);
		// The digital typeface is cached on the application object so it is loaded from assets
		// only once and shared by every row; if loading throws, the error is logged and paint
		// keeps its default typeface.
		Typeface typeface = ((HexinApplication) getContext().getApplicationContext()).getTypeface();
		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/digital.ttf");
				((HexinApplication) getContext().getApplicationContext()).setTypeface(typeface);
			} catch (java.lang.RuntimeException e) {
				Logger2.printStackTrace(e);
			}
		}
		paint = new Paint();
		paint.setAntiAlias(true);
		if (null != typeface) {
			paint.setTypeface(typeface);
		}
	}

	public void setStockValueSize(float stockValueSize) {
		this.stockValueSize = stockValueSize;
	}

	/**
	 * Returns the x, relative to the column start, at which the text must begin to end exactly at
	 * width; it is negative when the text does not fit, e.g. width 100 and text measuring 120
	 * gives -20, and null text gives width.
	 */
	protected float getRightAlignOffset(String text, Paint paint, int width) {
		return width - (text != null ? paint.measureText(text) : 0);
	}

	/**
	 * Tries bigPaint, then smlPaint, and only if the text is still wider than cellWidth changes
	 * it: with isAutoHide it may cut the text and then lowers the small paint's size 2px at a time
	 * until it fits; without it, numbers with a decimal point are shortened. drawCells passes the
	 * same paint twice, so there the second measurement repeats the first.
	 */
	private String fitText(String text, Paint bigPaint, Paint smlPaint, int cellWidth, boolean isAutoHide) {
		float fontSize = 0;
		namePaint = bigPaint;
		float width = (text != null ? bigPaint.measureText(text) : 0);
		if (text != null && width > cellWidth) {
			namePaint = smlPaint;
			width = smlPaint.measureText(text);
			if (width > cellWidth) {
				int length = text.length();
				if (isAutoHide) {
					fontSize = namePaint.getTextSize();
					// When StringUtils2.isShortenable accepts it, a name of more than eight
					// characters keeps its first seven plus "...", so "ABCDEFGHIJ" becomes
					// "ABCDEFG...".
					if (StringUtils2.isShortenable(text) && text.length() > 8) {
						text = text.substring(0, 7) + "...";
					}
					// This changes the size on smlPaint itself, which keeps the reduced size until
					// drawFixColumnStockName resets it on the next draw.
					while (namePaint.measureText(text) > cellWidth) {
						fontSize -= 2;
						namePaint.setTextSize(fontSize);
					}
				} else {
					// Requires a decimal point after the first character: "12.5万" becomes "12万",
					// and an all-digit value like "123.456" is reformatted.
					if (text.indexOf(".") > 0) {
						String lastString = text.substring(length - 1, length);
						if ("万".equals(lastString) || "亿".equals(lastString)) {
							// 以万/亿结尾时去掉小数部分
							text = text.substring(0, text.indexOf(".")) + lastString;
						} else {
							// 判断是否全部是数字
							String regex = "[\\d.]+";
							if (Pattern.compile(regex).matcher(text).matches()) {
								// The "#.##" pattern keeps at most two decimals and drops trailing
								// zeros, so "123.456" becomes "123.46" and "5.10" becomes "5.1".
								text = new DecimalFormat("#.##").format(Double.valueOf(text));
							}
						}
					}
				}
			}
		}
		return text;
	}

	/**
	 * Differs from fitText: a 万/亿 value is returned unchanged, a numeric value is rounded to two
	 * decimals and returned even if still too wide, and only other text is ellipsized, and only
	 * when DRAW_OPTION_ELIPSIS is set. A negative width leaves the text as is.
	 */
	private String formatText(String text, Paint paint, float width) {
		if (text != null && paint != null && !(width < 0)) {
			float measureWidth = paint.measureText(text);
			if (measureWidth > width) {
				int length = text.length();
				if (text.indexOf(".") > 0) {
					String lastString = text.substring(length - 1, length);
					if ("万".equals(lastString) || "亿".equals(lastString)) {
						return text;
					} else {
						// 判断是否全部是数字
						String regex = "[\\d.]+";
						if (Pattern.compile(regex).matcher(text).matches()) {
							text = new DecimalFormat("#.##").format(Double.valueOf(text));
							return text;
						}
					}
				}

				if ((drawOption & DRAW_OPTION_ELIPSIS) == DRAW_OPTION_ELIPSIS) {
					text = truncateWithEllipsis(text, paint, width, true);
				}
			}
		}
		return text;
	}

	private String truncateWithEllipsis(String text, Paint paint, float width, boolean needMark) {
		int length = text.length();
		for (int i = length - 1; i >= 1; i--) {
			String temp = text.substring(0, i);
			if (needMark) {
				temp += ".";
			}
			if (paint.measureText(temp) <= width) {
				return text.substring(0, i - 1) + "…";
			}
		}
		return text;
	}

	/**
	 * Draws content columns 1 to count - 1 on one centered baseline, narrowing each column's width
	 * by its padding, then reformatting or shrinking text that overflows.
	 */
	private void drawCells(Canvas canvas, int count, float yoffset) {
		paint.setTextSize(stockValueSize);
		int deleteCount = 0;
		// 计算y轴坐标, 以第一列为基准, 其它都是一样高
		float yLocation = (int) ((getHeight() - paint.ascent()) / 2);
		for (int i = 1; i < count; i++) {
			// Reset per column because shrinkTextToFit may have lowered the size for the previous
			// column.
			paint.setTextSize(stockValueSize);
			if (hiddenColumns != null && hiddenColumns.contains(i)) {
				deleteCount++;
				continue;
			}
			String text = columnTexts[i];
			if (text == null) {
				continue;
			}
			//确定绘制区域的宽度
			int divide = columnWidth - rightPadding;//大部分列
			if ((i-deleteCount) == 1) {//第一列
				divide = columnWidth - rightPadding;
			} else if ((i-deleteCount) == ColumnConfigManager.getInstance().getJumpColumnIndex()) {// 即将跳字的左列
				divide = columnWidth - rightPaddingSmall-rightPadding;
			}
			//计算靠右对齐（默认）需要的偏移量 ，如果不能容纳整列字符数,返回负值
			float offset = getRightAlignOffset(text, paint, divide);
			//如果drawOption&DRAW_OPTION_ELIPSIS ==true 对text进行… 处理，并重新求offset
			if (offset < 0) {
				if ((drawOption & DRAW_OPTION_ELIPSIS) == DRAW_OPTION_ELIPSIS) {
					text = formatText(text, paint, divide);
				} else {
					text = fitText(text, paint, paint, divide, false);
				}
				// 如果仍然放不下, 缩小
				shrinkTextToFit(text, offset, divide);
				offset = getRightAlignOffset(text, paint, divide);
			}
			int color = columnColors[i];
			int transColor = HexinUtils.getTransformedColor(color, getContext());
			paint.setColor(transColor);
			paint.ascent();
			// With DRAW_OPTION_UNCOVER, text that still overflows starts at rightPadding from the
			// column's left edge and runs past its right edge instead of starting before the
			// column.
			if (offset < 0 && (drawOption & DRAW_OPTION_UNCOVER) == DRAW_OPTION_UNCOVER) {
				offset = rightPadding;
			}
			// Halving offset leaves equal space on both sides of the text within the column's
			// drawable width.
			if (columnAlignPattern != null && i < columnAlignPattern.length && columnAlignPattern[i] == ALIGN_CENTER) {
				canvas.drawText(text, (i - deleteCount - 1) * columnWidth + offset / 2, yLocation, paint);
			} else {
				canvas.drawText(text, (i - deleteCount - 1) * columnWidth + offset, yLocation, paint);
			}
		}
	}
	// 供子类实现的内容区绘制
	protected void onDrawExtra(Canvas canvas,int count) {}
	/**
	 * Counts the shrinkStep steps needed until the text leaves at least 1px spare in divide,
	 * measuring from paint's current size, then applies getFontSize(stockValueSize) minus that
	 * many steps, e.g. 18 - 2 * 2 = 14 for two steps with fontType 1.
	 */
	private void shrinkTextToFit(String text, float offset, int divide) {
		float fontSize;
		int multiploid;
		if (paint.measureText(text) > divide) {
			multiploid = 0;// 还可以更细化
			float shrink = 0;
			while (offset < 1) {
				multiploid++;
				shrink = measureShrunkOffset(text, paint, divide, multiploid, shrinkStep);
				offset = shrink;
			}
			if (multiploid > 0) {
				fontSize = getFontSize(stockValueSize);
				paint.setTextSize(fontSize - multiploid * shrinkStep);
			}
		}
	}

	/**
	 * Synchronized because it flips the animation flags. While ratio is below 1 the previous text
	 * moves up by height * ratio and the new text comes in from one row height below, and a redraw
	 * is queued in 20ms; once ratio reaches 1 only the new text is drawn. Callers pass withAnim
	 * true only for the last cell of a column, so saving and flag clearing happen once.
	 */
	private synchronized void drawRollingCell(Canvas canvas, float xoffset, int divide, RollCell rollText, int lineType, boolean withAnim) {
		if (rollText == null) {
			return;
		}
		float ratio = getNextTextRatio();
		if (ratio < 1) {// 还在滚动中
			animating = true;
			float yLocation;
			float yLocationNext;
			switch (lineType) {
			case 0:
				// lineType 0/1/2 match drawCellText's top, centered and bottom baselines; e.g.
				// height 100, topPadding 10, ratio 0.5 puts the old text at 45 - 50 = -5 and the
				// new text at 45 + 50 = 95.
				yLocation = getHeight() / 2 - topPadding / 2 - getHeight() * ratio;
				yLocationNext = getHeight() / 2 - topPadding / 2 + getHeight() * (1 - ratio);
				break;
			case 1:
				yLocation = (getHeight() - paint.ascent()) / 2 - getHeight() * ratio;
				yLocationNext = (getHeight() - paint.ascent()) / 2 + getHeight() * (1 - ratio);
				break;
			case 2:
				yLocation = getHeight() / 2 + topPadding / 2 - paint.ascent() - getHeight() * ratio;
				yLocationNext = getHeight() / 2 + topPadding / 2 - paint.ascent() + getHeight() * (1 - ratio);
				break;
			default:
				yLocationNext = 0;
				yLocation = 0;
				break;
			}
			//上面画当前值，下面画滚动过来的下一个值
			drawTextLine(canvas, xoffset, (int) yLocation, divide, rollText.getPrevText(), rollText.getPrevColor(), false);
			drawTextLine(canvas, xoffset, (int) yLocationNext, divide, rollText.getText(), rollText.getColor(), false);
			this.postInvalidateDelayed(20);// 20ms刷新下滚动动画
		} else {
			// 记录下来滚动后的值，否则再滚动的时候还是原来的值
			if (withAnim) {
				// Saving the rolled values lets RollAnimHelper compare the next update against
				// what is now shown, so the same change does not roll again.
				RollAnimHelper.getInstance().saveRollData(stockData);
				animating = false;
				needRollAnim = false;
			}
			// 滚动完成后，最终显示滚动后的值
			drawCellText(canvas, xoffset, divide, rollText.getText(), rollText.getColor(), lineType);
		}
	}

	/**
	 * Progress of the 800ms roll: 400ms after rollStartTime gives 0.5; anything past 800ms is
	 * capped at 1.
	 */
	private float getNextTextRatio() {
		float ratio = (float) (System.currentTimeMillis() - rollStartTime) * 1 / 800;
		if (ratio >= 1) {
			ratio = 1;
		}
		return ratio;
	}

	/**
	 * Rolling variant of the two-row content layout: fields 2117 and 10003 on the top line roll
	 * between the map value and the RollData value, and field 2121 supplies the bottom line's
	 * rolled value. A column whose top and bottom ids match is drawn as one centered line and the
	 * method returns, so no later column is drawn in that pass.
	 */
	private void drawDualRows(Canvas canvas, int count) {
		if (!marginRebuilt) {
			// Unless setRebuildMarginRight was called, the padding is reset to the default
			// dimension on every draw.
			rightPadding = getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_8);
		}
		for (int i = 1; i < count; i++) {
			String currentText;
			String preText = DEFAULTVALUE;
			String rollText = DEFAULTVALUE;
			String preRollText = DEFAULTVALUE;
			int color = -1;
			int preColor = -1;
			int rollColor = -1;
			int preRollColor = -1;
			Integer tempColor;
			int index = 1;
			boolean needRoll;
			if (fieldIds.length > i) {
				index = fieldIds[i];
				if (index == 2117 || index == 10003) {
					needRoll = true;
				} else {
					needRoll = false;
				}
				currentText = valueMap.get(index);
				tempColor = (colorMap.get(index));
				color = tempColor == null ? -1 : tempColor;
				if (index == 2117) {
					rollText = stockData.getFirstFieldText();
					rollColor = stockData.getFirstFieldColor();
				} else if (index == 10003) {
					rollText = stockData.getSecondFieldText();
					rollColor = stockData.getSecondFieldColor();
				}
			} else {
				needRoll = false;
				currentText = DEFAULTVALUE;
			}
			float xoffset = (i - 1) * columnWidth;
			int divide = columnWidth - rightPadding;// 大部分列
			// Here every column from the jump index onward gets the narrower width, whereas
			// drawCells narrows only the column at that index.
			if (i >= ColumnConfigManager.getInstance().getJumpColumnIndex()) {// 即将跳字的左列
				divide = columnWidth - rightPaddingSmall-rightPadding;
			}
			if (secondaryFieldIds.length > i) {
				int secondIndex = secondaryFieldIds[i];
				if (index == secondIndex) {// 上下两行为同一字段时只显示一行
					// Rolls when either the current or the rolled text is real; if both are "--"
					// the single line is drawn statically.
					if (needRoll && (!TextUtils.equals(currentText, DEFAULTVALUE) ||!TextUtils.equals(rollText, DEFAULTVALUE))) {
						drawRollingCell(canvas, xoffset, divide, new RollCell(currentText, rollText, color, rollColor), 1, true);
						return;
					}
					drawCellText(canvas, xoffset, divide, currentText, color, 1);
					return;
				}
				preText = valueMap.get(secondIndex);
				tempColor = (colorMap.get(secondIndex));
				preColor = tempColor == null ? -1 : tempColor;
				if (secondIndex == 2121) {
					preRollText = stockData.getBottomFieldText();
					preRollColor = stockData.getBottomFieldColor();
				}
			}
			if (needRoll) {
				RollCell rollCellFirst = new RollCell(currentText, rollText, color, rollColor);
				RollCell rollCellSecond = new RollCell(preText, preRollText, preColor, preRollColor);
				drawRollingCell(canvas, xoffset, divide, rollCellFirst, 0, false);
				drawRollingCell(canvas, xoffset, divide, rollCellSecond, 2, true);
			} else {
				drawCellText(canvas, xoffset, divide, currentText, color, 0);
				drawCellText(canvas, xoffset, divide, preText, preColor, 2);
			}

		}
	}

	/**
	 * Baselines: 0 sits topPadding/2 above the middle, 1 is centered by ascent, 2 starts
	 * topPadding/2 below the middle plus a text height; any other type draws at baseline 0. The
	 * ascent comes from whatever size paint last held.
	 */
	private void drawCellText(Canvas canvas, float xoffset, int divide, String currentText, int color, int lineType) {
		float yLocation = 0;
		switch (lineType) {
		case 0:
			yLocation = getHeight() / 2 - topPadding / 2;
			break;
		case 1:
			yLocation = (getHeight() - paint.ascent()) / 2;
			break;
		case 2:
			yLocation = getHeight() / 2 + topPadding / 2 - paint.ascent();
			break;
		default:
			break;
		}
		drawTextLine(canvas, xoffset, (int) yLocation, divide, currentText, color, false);
	}

	/**
	 * Starts from the small-name size adjusted by getFontSize, then steps down until at least 1px
	 * is spare in divide; isLeft draws at fixLeftPadding and ignores the offset. Null text shows
	 * as "--".
	 */
	private void drawTextLine(Canvas canvas, float xoffset, float yLocation, int divide, String currentText, int color, boolean isLeft) {
		String text = currentText == null ? DEFAULTVALUE : currentText;
		float fontSize = getFontSize(smallNameSize);
		paint.setTextSize(fontSize);
		int transColor = HexinUtils.getTransformedColor(color, getContext());
		paint.setColor(transColor);
		float offset = getRightAlignOffset(text, paint, divide);
		int multiploid = 0;// 还可以更细化
		while (offset < 1) {
			multiploid++;
			offset = measureShrunkOffset(text, paint, divide, multiploid, shrinkStep);
		}
		if (multiploid > 0) {
			paint.setTextSize(fontSize - multiploid * shrinkStep);
		}
		canvas.drawText(text, (isLeft ? fixLeftPadding : offset) + xoffset, yLocation, paint);
	}

	/**
	 * Single-line cells like drawCells, but the first visible column is narrowed by
	 * rightPaddingSmall only and the third by both paddings. Text that needs more than five shrink
	 * steps is instead wrapped onto up to three lines at the five-step size.
	 */
	public void onDrawWithWeiTuo(Canvas canvas, int count, float yoffset) {
		int deleteCount = 0;
		float fontSize = getFontSize(stockValueSize);
		float shrink;
		for (int i = 1; i < count; i++) {
			paint.setTextSize(fontSize);
			if (hiddenColumns != null && hiddenColumns.contains(i)) {
				deleteCount++;
				continue;
			}
			String text = columnTexts[i];
			if (text == null) {
				continue;
			}
			int divide = columnWidth - rightPadding;
			if ((i - deleteCount) == 1) {//第一列
				divide = columnWidth - rightPaddingSmall;
			} else if ((i - deleteCount) == 3) {//第三列
				divide = columnWidth - rightPaddingSmall-rightPadding;
			}

			float offset = getRightAlignOffset(text, paint, divide);
			int multiploid = 0;
			shrink = 0;
			while (offset < 1) {
				multiploid++;
				shrink = measureShrunkOffset(text, paint, divide, multiploid, shrinkStep);
				offset = shrink;
			}
			// 缩小超过5次时改为多行显示，最多三行
			if (multiploid > 5) {//此时的字号为(fontSize - 5*shrinkStep)
				// The wrapped lines use a separate Paint carrying only size and color, so they do
				// not touch the shared paint.
				Paint paintTemp = new Paint();
				paintTemp.setTextSize(fontSize - 5 * shrinkStep);
				//计算需要的行数
				int end = Math.min(3, countLines(text, divide, paintTemp));
				//第一行一定显示
				for (int lineIndex = 1; lineIndex <= end; lineIndex++) {
					String line = getLineText(text, lineIndex, divide, paintTemp);
					paintTemp.setColor(HexinUtils.getTransformedColor(columnColors[i], getContext()));
					paintTemp.ascent();
					yoffset = getHeight() / end * (lineIndex - 1) + (getHeight() / end - paintTemp.ascent()) / 2;
					offset = divide - paintTemp.measureText(line);
					canvas.drawText(line, offset + (i - deleteCount - 1) * columnWidth, yoffset, paintTemp);
				}
			} else {
				if (multiploid > 0) {
					paint.setTextSize(fontSize - multiploid * shrinkStep);
				}
				int color = columnColors[i];
				int transColor = HexinUtils.getTransformedColor(color, getContext());
				paint.setColor(transColor);
				paint.ascent();
				yoffset = (int) ((getHeight() - paint.ascent()) / 2);
				canvas.drawText(text, offset + (i - deleteCount - 1) * columnWidth, yoffset, paint);
			}
		}
	}
	/**
	 * Uses the same break rule as countLines: a line ends just before the character that first
	 * makes it wider than divide, and the next line starts with that character. When the requested
	 * line has no break after it, the rest of the text is returned.
	 */
	private String getLineText(String text, int lineIndex, int divide, Paint paintTemp) {
		String line = null;
		int length = text.length();
		int j = 1;
		int index = 0;
		int end = 0;
		for (int i = 1; i <= length; i++) {
			if (paintTemp.measureText(text.substring(index, i)) > divide) {
				if (j == lineIndex) {
					end = i - 1;// 第j行的结束下标
					break;
				}
				j++;
				index = i - 1;//第j行的开始下标
			}
		}
		if (end == 0) {//最后一行，取到末尾
			line = text.substring(index);
		} else {
			line = text.substring(index, end);
		}
		return line;
	}

	/**
	 * Example: ten characters 10px wide with divide 35 break after characters 3, 6 and 9, giving
	 * four lines, which the caller caps at three.
	 */
	private int countLines(String text, int divide, Paint paintTemp) {
		int j = 1;
		int index = 0;// 从哪里开始测量
		int length = text.length();
		for (int i = 1; i <= length; i++) {
			if (paintTemp.measureText(text.substring(index, i)) > divide) {
				j++;
				index = i - 1;
			}
		}
		return j;
	}
	/**
	 * Fixed column for fontType 3: the field of fieldIds[0] on top and of secondaryFieldIds[0]
	 * below, both left-aligned at fixLeftPadding; the lower baseline sits one text height plus
	 * topPadding under the upper one.
	 */
	private void drawFixColumnTwoRows(Canvas canvas) {
		int color = -1;
		int preColor = -1;
		Integer tempColor;
		String upText = DEFAULTVALUE;
		String downText = DEFAULTVALUE;
		float fontSize = getFontSize(smallNameSize);
		Logger2.d("AM_PS", "HQTI onDrawFixColumnWithTwoLineTheSameFont fontSize " + fontSize);
		paint.setTextSize(fontSize);
		int divide = columnWidth - fixLeftPadding;
		float yLocation = (getHeight() / 2 - topPadding / 2);
		float yLocationNext = yLocation - paint.ascent() + topPadding;
		float xoffset = 0;
		if (fieldIds.length > 0) {
			int index = fieldIds[0];
			upText = valueMap.get(index);
			tempColor = (colorMap.get(index));
			color = tempColor == null ? -1 : tempColor;
		}
		if (secondaryFieldIds.length > 0) {
			int index = secondaryFieldIds[0];
			downText = valueMap.get(index);
			tempColor = (colorMap.get(index));
			preColor = tempColor == null ? -1 : tempColor;
		}
		xoffset = columnWidth * 0;// 只有第0列的左侧有空隙
		drawTextLine(canvas, xoffset, yLocation, divide, upText, color, true);
		drawTextLine(canvas, xoffset, yLocationNext, divide, downText, preColor, true);
	}
	/**
	 * Chooses a left-edge badge: the KCB tag from WithDrawals for the order status when KCB tags
	 * are enabled and the code is a KCB stock, otherwise a market badge for tradeMarket "8" or
	 * "9", otherwise none. The bitmap is decoded on each draw and stretched into a strip
	 * default_360dp_of_12 wide and twice default_360dp_of_14 tall, centered vertically.
	 */
	private void drawKcbTag(Canvas canvas){
		//判断显示科创板标签
		int kcbResId;
		if (ListUtils.isKcbTagEnabled() && ListUtils.isKcbStock(stockCode)) {
			kcbResId = WithDrawals.getKCBTagResId(getContext(), weituoStatus);
		} else if (TextUtils.equals("8", tradeMarket)) {
			kcbResId = ThemeManager.getDrawableRes(getContext(), R.drawable.img_tag_hu);
		} else if (TextUtils.equals("9", tradeMarket)) {
			kcbResId = ThemeManager.getDrawableRes(getContext(), R.drawable.img_tag_shen);
		} else {
			kcbResId = 0;
		}
		if (kcbResId != 0) {
			Bitmap bm = BitmapFactory.decodeResource(getResources(), kcbResId);
			if (bm != null) {
				Rect src = new Rect(0, 0, bm.getWidth(), bm.getHeight());
				//标签画在左侧，垂直居中
				Rect dest = new Rect(0, getHeight()/2 - getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_14),
						getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_12), getHeight()/2+ getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_14));
				canvas.drawBitmap(bm, src, dest, null);
			}
		}
	}
	// 固定列：上面画股票名称，下面画股票代码或标签
	private void drawFixColumnStockName(Canvas canvas, float xoffset) {
		float yLocation;

		// Column 0 is the name; fitText may switch to the small paint, shorten or shrink it to fit
		// columnWidth - fixLeftPadding, and the name is then drawn with namePaint.
		String text = columnTexts[0];
		float bigNameSize = getFontSize(stockNameSize);
		stockNamePaint.setTextSize(bigNameSize);
		paint.setTextSize(getFontSize(stockValueSize));
		float smallNameFont = getFontSize(smallNameSize);
		smallStockNamePaint.setTextSize(smallNameFont);
		Logger2.d("AM_PS", "HQTI onDrawFixColumnWithTwoLineTheSameFont mStockNameBigSize = " + getFontSize(stockNameSize));

		text = fitText(text, stockNamePaint, smallStockNamePaint, columnWidth - fixLeftPadding, true);
		if (TextUtils.isEmpty(text)) {
			text = DEFAULTVALUE;
		}
		// Without a code the name is centered vertically; with one it sits slightly above the
		// middle, e.g. height 96 gives 48 - 4 = 44, and the code or badge goes underneath.
		if (TextUtils.isEmpty(stockCode)) {
			yLocation = (int) ((getHeight() - namePaint.getTextSize()) / 2 - namePaint.ascent());
			int transColor = HexinUtils.getTransformedColor(columnColors[0], getContext());
			namePaint.setColor(transColor);

			namePaint.ascent();
			canvas.drawText(text, fixLeftPadding, yLocation, namePaint);
		} else {
			yLocation = getHeight() / 2 - getHeight() / 24f;
			int transColor = HexinUtils.getTransformedColor(columnColors[0], getContext());
			namePaint.setColor(transColor);
			namePaint.ascent();
			canvas.drawText(text, fixLeftPadding, yLocation, namePaint);
			//标签的纵坐标，baseLine位置
			float tagBaseLine = yLocation - paint.ascent() + topPadding;
			//处理高亮或者板块类型
			drawMarkTag(canvas,tagBaseLine);
		}
	}
	/**
	 * Maps tagType to a badge label, background and width; 16, 32768 and 65536 share one badge,
	 * and any unlisted value, including the default 1, shows only the code. Both branches end with
	 * paint aligned LEFT, which the other helpers rely on.
	 */
	private void drawMarkTag(Canvas canvas,float baseLine) {
		String namePrefix = null;
		int bgColor=0;
		float tagWidth=0;
		switch (tagType) {
			case 2:
				bgColor = ThemeManager.getColor(getContext(), R.color.biaozhu_bg_ganggu);
				namePrefix="HK";
				tagWidth=tagWidthShort;
				break;
			case 4:
				bgColor = ThemeManager.getColor(getContext(), R.color.biaozhu_bg_us);
				namePrefix="US";
				tagWidth=tagWidthShort;
				break;
			case 8:
				bgColor = ThemeManager.getColor(getContext(), R.color.biaozhu_bg_new);
				namePrefix="融";
				tagWidth=tagWidthShort;
				break;
			case 16:
			case 32768:
			case 65536:
				bgColor = ThemeManager.getColor(getContext(), R.color.biaozhu_bg_gjs);
				namePrefix="贵";
				tagWidth=tagWidthShort;
				break;
			case 512:
				bgColor = ThemeManager.getColor(getContext(), R.color.biaozhu_bg_ganggu);
				namePrefix="沪深";
				tagWidth=tagWidthLong;
				break;
			case 1024:
				bgColor = ThemeManager.getColor(getContext(), R.color.biaozhu_bg_ganggu);
				namePrefix="沪港";
				tagWidth=tagWidthLong;
				break;
			case 2048:
				bgColor = ThemeManager.getColor(getContext(), R.color.biaozhu_bg_ganggu);
				namePrefix="深港";
				tagWidth=tagWidthLong;
				break;
			case 4096:
				bgColor = ThemeManager.getColor(getContext(), R.color.biaozhu_bg_new);
				namePrefix="新";
				tagWidth=tagWidthShort;
				break;
			case 8192:
				bgColor = ThemeManager.getColor(getContext(), R.color.biaozhu_bg_new);
				namePrefix="次新";
				tagWidth=tagWidthLong;
				break;
			case 16384:
				bgColor = ThemeManager.getColor(getContext(), R.color.biaozhu_bg_ganggu);
				namePrefix="AH";
				tagWidth=tagWidthShort;
				break;
			case 262144:
				bgColor = ThemeManager.getColor(getContext(), R.color.biaozhu_bg_new);
				namePrefix="高质押";
				tagWidth=tagWidthXLong;
				break;
			case 524288:
				bgColor = ThemeUtils.getColor(getContext(), R.color.biaozhu_bg_dr);
				namePrefix="CDR";
				tagWidth=tagWidthLong;
				break;
			case 1048576:
				bgColor = ThemeUtils.getColor(getContext(), R.color.biaozhu_bg_uk);
				namePrefix="UK";
				tagWidth=tagWidthShort;
				break;
			case 2097152:
				bgColor = ThemeUtils.getColor(getContext(), R.color.yellow_ff9b1a_b26c12);
				namePrefix="科创";
				tagWidth=tagWidthLong;
				break;
			case 4194304:
				bgColor = ThemeUtils.getColor(getContext(), R.color.biaozhu_bg_dr);
				namePrefix="GDR";
				tagWidth=tagWidthLong;
				break;
			default://非高亮与板块信息
				bgColor = 0;

		}
		//如果设置了板块信息或者高亮信息就显示，否则不显示，仅仅显示股票代码
		if (TextUtils.isEmpty(namePrefix) || bgColor == 0) {
			paint.setTextSize(getFontSize(stockCodeSize));
			paint.setTextAlign(Paint.Align.LEFT);
			int transColor = ThemeManager.getColor(getContext(), R.color.hangqing_table_stockcode_color);
			paint.setColor(transColor);
			//股票代码画在名称的下面
			canvas.drawText(stockCode, fixLeftPadding, baseLine - tagCorner * 2, paint);
		} else {
			//股票名称下面是固定高度的小矩形，矩形中间是标签文字
			paint.setColor(bgColor);
			//矩形区域（左，上，右，下）
			RectF rectf = new RectF(fixLeftPadding, baseLine - tagHeight, fixLeftPadding + tagWidth,baseLine);
			canvas.drawRoundRect(rectf, tagCorner, tagCorner, paint);
			int textColor = ThemeManager.getColor(getContext(), R.color.biaozhu_text_color);
			paint.setColor(textColor);
			paint.setTextSize(getFontSize(getContext().getResources().getDimension(R.dimen.font_18)));
			paint.setTextAlign(Paint.Align.CENTER);
			//计算出标签文字在矩形中的baseLine
			float textBaseLine = baseLine - (tagHeight + paint.descent() + paint.ascent()) / 2 + tagCorner;
			canvas.drawText(namePrefix, fixLeftPadding + tagWidth / 2, textBaseLine, paint);

			paint.setTextSize(getFontSize(stockCodeSize));
			paint.setTextAlign(Paint.Align.LEFT);
			int transColor = ThemeManager.getColor(getContext(), R.color.hangqing_table_stockcode_color);
			paint.setColor(transColor);
			canvas.drawText(stockCode, fixLeftPadding + tagWidth+getContext().getResources().getDimension(R.dimen.biaozhu_marginright), baseLine-tagCorner, paint);
		}
	}
	/**
	 * Used when layoutGap is not 2: the name on one line at the value size, drawn with its own
	 * Paint so the shared paint is untouched. Without DRAW_OPTION_ELIPSIS the size drops one
	 * shrinkStep at a time until the text fits.
	 */
	private void drawFixColumnOneLine(Canvas canvas) {
		String text = columnTexts[0];
		float fontSize = getFontSize(stockValueSize);
		Paint tmpPaint = new Paint();
		tmpPaint.setTextSize(fontSize);
		Logger2.d("AM_PS", "HQTI onDrawFixColumnWithOneLine fontSize " + fontSize);
		tmpPaint.setAntiAlias(true);
		int divide = columnWidth - fixLeftPadding;
		if ((drawOption & DRAW_OPTION_ELIPSIS) == DRAW_OPTION_ELIPSIS) {
			text = formatText(text, tmpPaint, divide);
		} else {
			float measuredWidth = tmpPaint.measureText(text);
			int multiploid = 0;
			while (measuredWidth > divide) {
				multiploid++;
				tmpPaint.setTextSize(fontSize - multiploid * shrinkStep);
				measuredWidth = tmpPaint.measureText(text);
			}
		}
		float yoffset = (int) ((getHeight() - tmpPaint.ascent()) / 2);
		int color = columnColors[0];
		int transColor = HexinUtils.getTransformedColor(color, getContext());
		tmpPaint.setColor(transColor);
		canvas.drawText(text, fixLeftPadding, yoffset, tmpPaint);
	}

	// 计算按缩小后的字号绘制时的右对齐偏移量
	private float measureShrunkOffset(String text, Paint p, int divide, int multiploid, float shrink) {
		// A fresh Paint with only the reduced size does the measuring, so the shared paint's
		// typeface is not part of it; size 18, two steps of 2 measure at 14px.
		Paint smallP = new Paint();
		smallP.setTextSize(p.getTextSize() - multiploid * shrink);

		return divide - (text != null ? smallP.measureText(text) : 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Logger2.d("AM_PS", "Hangqing onDraw 1");
		// fontType 为 3 时使用 valueMap 的数据，其余情况要求 columnTexts.length==columnColors.length
		if (fontType != 3 && (columnTexts == null || columnColors == null || columnTexts.length < 3 || columnTexts.length != columnColors.length)) {
			return;
		}
		Logger2.d("AM_PS", "Hangqing onDraw 2");
		int count;
		if (columnTexts != null) {
			count = columnTexts.length;
		} else {
			count = 0;
		}
		//layoutGap 区分fix是否是两行
		if (layoutType == FIX_VIEW) {
			//名称与代码分两行显示
			if (layoutGap == 2) {
				// In fontType 3 the fixed column is built from the maps rather than column 0.
				if (fontType == 3) {
					drawIfValid(canvas);
				} else {
					drawFixColumnStockName(canvas, 0);
					drawKcbTag(canvas);
				}
			} else {//一行内同一字号
				drawFixColumnOneLine(canvas);
			}
		} else if (layoutType == CONTENT_VIEW) {
			// fontType 4 leaves the content area to subclasses through onDrawExtra.
			if (fontType == 4) {
				onDrawExtra(canvas, count);
			} else if (fontType == 1) {
				drawCells(canvas, count, 0);
			} else if (fontType == 5) {
				drawCells(canvas, count, 0);
			} else {
				if (fontType == 3) {
					drawFixedLayout(canvas);
				} else {
					onDrawWithWeiTuo(canvas, count, 0);
				}
			}
		}
	}

	private void drawFixedLayout(Canvas canvas) {
		if (!isDataValid(valueMap, colorMap, fieldIds, secondaryFieldIds)) {
			return;
		}
		if (needRollAnim) {
			drawDualRows(canvas, fieldIds.length);
		} else {
			drawTwoRowColumns(canvas, fieldIds.length);
		}
	}

	private void drawIfValid(Canvas canvas) {
		if (!isDataValid(valueMap, colorMap, fieldIds, secondaryFieldIds)) {
			return;
		}
		drawFixedColumnAndTag(canvas);
	}

	private void drawFixedColumnAndTag(Canvas canvas) {
		drawFixColumnTwoRows(canvas);
		drawKcbTag(canvas);
	}

	/**
	 * Rejects null maps or id arrays, an empty valueMap, and maps of different sizes, e.g. five
	 * values with four colors.
	 */
	private boolean isDataValid(HashMap<Integer, String> valueMap, HashMap<Integer, Integer> colorMap, int[] fieldIds, int[] secondaryFieldIds) {
		return !(colorMap == null || valueMap == null || fieldIds == null || secondaryFieldIds == null || valueMap.size() <= 0 || colorMap.size() != valueMap.size());
	}

	/**
	 * Non-rolling two-row content layout; missing ids default to 1 and 2 so a column with neither
	 * id still draws two "--" lines. When top and bottom ids match, that column is drawn once
	 * centered and the loop stops there.
	 */
	private void drawTwoRowColumns(Canvas canvas,int count) {
		float fontSize = getFontSize(smallNameSize);
		paint.setTextSize(fontSize);
		if (!marginRebuilt) {
			rightPadding=getResources().getDimensionPixelOffset(R.dimen.default_360dp_of_8);
		}
		//初始化Y坐标
		float yLocation = (getHeight() / 2 - topPadding / 2);
		// Computed from the small-name size set above, before drawTextLine may shrink the text for
		// any column.
		float yLocationNext = yLocation - paint.ascent() + topPadding;
		float xoffset = 0;
		for (int i = 1; i < count; i++) {
			String currentText = DEFAULTVALUE;
			String preText = DEFAULTVALUE;
			int color = -1;
			int preColor = -1;
			Integer tempColor;
			int index;
			if (fieldIds.length > i) {
				index = fieldIds[i];
				currentText = valueMap.get(index);
				tempColor = (colorMap.get(index));
				color = tempColor == null ? -1 : tempColor;
			} else {
				index = 1;
			}

			int secondIndex;
			if (secondaryFieldIds.length > i) {
				secondIndex = secondaryFieldIds[i];
				preText = valueMap.get(secondIndex);
				tempColor = (colorMap.get(secondIndex));
				preColor = tempColor == null ? -1 : tempColor;
			} else {
				secondIndex = 2;
			}
			int divide = columnWidth - rightPadding;//大部分列
			if (i >= ColumnConfigManager.getInstance().getJumpColumnIndex()) {// 即将跳字的左列
				divide = columnWidth - rightPaddingSmall-rightPadding;
			}
			xoffset = (i - 1) * columnWidth;
			if (index == secondIndex) {
				//上下两行为同一字段，只需要居中显示即可
				drawTextLine(canvas, xoffset, (int) ((getHeight() - paint.ascent()) / 2), divide, currentText, color, false);
				break;
			}
			drawTextLine(canvas, xoffset, yLocation, divide, currentText, color, false);
			drawTextLine(canvas, xoffset, yLocationNext, divide, preText, preColor, false);
		}
	}

	/**
	 * Null arrays are ignored and the previous data kept; the alignment pattern is not resized to
	 * the new column count.
	 */
	public void setData(String[] columnTexts, int[] columnColors, int width, int layoutType, ArrayList<Integer> hiddentColumns) {

		if (columnTexts == null || columnColors == null) {
			return;
		}
		this.columnTexts = columnTexts;
		this.columnColors = columnColors;
		this.columnWidth = width;
		this.layoutType = layoutType;
		this.hiddenColumns = hiddentColumns;
	}

	/**
	 *
	 * @param valueMap
	 * @param colorMap
	 * @param fieldIds
	 * @param secondaryFieldIds
	 * @param columnWidth 列宽
	 * @param layoutType 展示FIX_VIEW、CONTENT_VIEW
	 */
	public void setData(HashMap<Integer, String> valueMap, HashMap<Integer, Integer> colorMap, int[] fieldIds, int[] secondaryFieldIds, int columnWidth, int layoutType) {
		// Invalid map data is ignored and the previous values stay in place.
		if (!isDataValid(valueMap, colorMap, fieldIds, secondaryFieldIds)) {
			return;
		}
		this.valueMap = valueMap;
		this.colorMap = colorMap;
		this.fieldIds = fieldIds;
		this.secondaryFieldIds = secondaryFieldIds;
		this.columnWidth = columnWidth;
		this.layoutType = layoutType;
	}

	public void setData(HashMap<Integer, String> valueMap, HashMap<Integer, Integer> colorMap, int[] fieldIds, int[] secondaryFieldIds, String stockCode, RollData rollData, int columnWidth, int layoutType) {
		if (!isDataValid(valueMap, colorMap, fieldIds, secondaryFieldIds)) {
			return;
		}
		this.valueMap = valueMap;
		this.colorMap = colorMap;
		this.fieldIds = fieldIds;
		this.secondaryFieldIds = secondaryFieldIds;
		this.columnWidth = columnWidth;
		this.stockCode = stockCode;
		this.layoutType = layoutType;
		this.stockData = rollData;
		// The roll clock starts here only if setIsNeedRollAnim(true) was called before this
		// setData and no roll is running.
		if (needRollAnim && !animating) {
			rollStartTime = System.currentTimeMillis();
		}
	}

	/**
	 * Also sets the badge type, the fixed-column line mode (2 means name and code on two lines)
	 * and the market id used by getStockInfo.
	 */
	public void setData(String[] columnTexts, int[] columnColors, int width, int layoutType, String stockCode, int tagType, int gap, String marketid) {
		if (columnTexts == null || columnColors == null) {
			return;
		}
		this.columnTexts = columnTexts;
		this.columnColors = columnColors;
		this.columnWidth = width;
		this.layoutType = layoutType;
		this.stockCode = stockCode;
		this.tagType = tagType;
		this.layoutGap = gap;
		this.marketId = marketid;
	}

	/**
	 * Map-based counterpart for the fixed column, adding code, badge type and line mode but no
	 * roll data.
	 */
	public void setData(HashMap<Integer, String> valueMap, HashMap<Integer, Integer> colorMap, int[] fieldIds, int[] secondaryFieldIds, int columnWidth, int layoutType, String stockCode, int tagType, int gap) {

	if (!isDataValid(valueMap, colorMap, fieldIds, secondaryFieldIds)) {
		return;
	}

		this.valueMap = valueMap;
		this.colorMap = colorMap;
		this.fieldIds = fieldIds;
		this.secondaryFieldIds = secondaryFieldIds;
		this.columnWidth = columnWidth;
		this.layoutType = layoutType;
		this.stockCode = stockCode;
		this.tagType = tagType;
		this.layoutGap = gap;
	}

	//设置显示模式
	public void setFontType(int fontType) {
		this.fontType = fontType;
	}

	public void setIsNeedRollAnim(boolean needRollAnim) {
		this.needRollAnim = needRollAnim;
	}

	public void setOption(byte opt) {
		this.drawOption = opt;
	}

	/**
	 * Needs columnTexts first; the array is sized to the column count at the first call and kept
	 * afterward, out-of-range indices are ignored, and a null alignPattern throws a
	 * NullPointerException when unboxed.
	 */
	public void setColumnAlignPattern(int index, Byte alignPattern) {
		if (columnTexts != null) {
			if (columnAlignPattern == null) {
				columnAlignPattern = new byte[columnTexts.length];
			}
			if (index >= 0 && index < columnAlignPattern.length) {
				columnAlignPattern[index] = alignPattern;
			}
		}
	}

	public void setMarketId(String marketId) {
		this.marketId = marketId;
	}

	// 设置交易市场
	public void setTradeMarket(String tradeMarket) {
		// drawKcbTag compares this with "8" and "9" to choose a market badge.
		this.tradeMarket = tradeMarket;
	}

	/**
	 * Passed to WithDrawals to pick the KCB badge image for the order's status.
	 */
	public void setWeituoStatus(String weituoStatus) {
		this.weituoStatus = weituoStatus;
	}
}

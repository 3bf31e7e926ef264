/*
 * Draws a title that wraps character by character, optionally followed by a "解读" label and an
 * icon. The label sits right-aligned on the last title line or, if it does not fit there, on a
 * line of its own. Sizes come from dimension resources in inits and may be overridden by XML
 * attributes, while colors come from ThemeManager. During measuring, initJieduWidth sizes the
 * label and calculateHeight counts lines and sets multiLine, which onDraw later reads, so drawing
 * depends on an earlier measure pass. The title and label setters request a new layout only when
 * the value actually changes.
 */
package com.evtanix.android.component.yidong.view.yidongrecord;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.BitmapCache;
import unnamed.ResourceIds.ColumnDragableTableStyleable;
import unnamed.ScreenUtils;

public class YdRecordItemTitleView extends View {
	float textSize;
	float jieduTextSize;
	float marginLeft;
	float iconMargin;
	float lineSpace;

	int textColor;
	int jieduColor;
	String title;
	Rect srcRect;
	Rect dstRect;
	int heightOffset;

	int arrowPosYOffset;

	/**
	 * -1 means no icon is configured; initJieduWidth then reserves space for the label text only.
	 */
	int iconResId = -1;
	boolean showJiedu = false;
	int jieduWidth = 0;

	/**
	 * Set by calculateHeight when the label does not fit after the last title line; onDraw then
	 * moves the label down one line.
	 */
	boolean multiLine = false;

	public YdRecordItemTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inits();
		// Attributes are read after inits, so each getDimension falls back to the resource-based
		// default set there; a missing title attribute leaves title null.
		loadAttributes(attrs);
	}

	public YdRecordItemTitleView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		inits();
		loadAttributes(attrs);
	}

	private void loadAttributes(AttributeSet attrs) {
		TypedArray ta = getContext().obtainStyledAttributes(attrs, ColumnDragableTableStyleable.YdRecordItemTitleView);
		title = ta.getString(5);
		textSize = ta.getDimension(6, textSize);
		jieduTextSize = ta.getDimension(3, jieduTextSize);
		lineSpace = ta.getDimension(4, lineSpace);
		iconResId = ta.getResourceId(1, -1);
		marginLeft = ta.getDimension(2, marginLeft);
		iconMargin = ta.getDimension(0, iconMargin);
		ta.recycle();
	}

	public YdRecordItemTitleView(Context context) {
		super(context);
		// Without attributes the title stays null, so the view measures to zero height until
		// setmTitle supplies text.
		inits();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (width == 0) {// width不确定。假象计算。最好在有设置布局宽度的时候赋值width
			width = getViewWidth();
		}
		// Must run before calculateHeight, which compares the free space on the last line against
		// jieduWidth.
		initJieduWidth();
		setMeasuredDimension(width, calculateHeight(width));
	}

	public int getViewWidth() {
		int screenW = ScreenUtils.getScreenWidth(HexinApplication.getInstance());
		// padding 简化处理没有计算
		return screenW - getContext().getResources().getDimensionPixelSize(R.dimen.dpyd_recorder_listview_margin) * 2
				- getContext().getResources().getDimensionPixelSize(R.dimen.dpyd_timetag_width)
				- getContext().getResources().getDimensionPixelSize(R.dimen.dpyd_item_title_marginleft);

	}

	private int calculateHeight(int width) {
		int h = 0;
		// A zero width or an empty title gives zero height and leaves multiLine at its previous
		// value.
		if (width == 0 || TextUtils.isEmpty(title)) {
			return h;
		}
		Paint p = createPaint(textSize);
		float contentH = Math.abs(p.ascent());
		int[] lastLineinfo = calculateTitleLines(p, width);
		if (lastLineinfo != null) {// lastLineInfo[0]文本行数，lastLineInfo[1]最后一行宽度
			p.setTextSize(jieduTextSize);
			float rightContentH = Math.abs(p.ascent());
			if (width - lastLineinfo[1] < jieduWidth + marginLeft + 1) {
				multiLine = true;
			} else {
				multiLine = false;
			}
			// Example: two lines with ascent 30 and lineSpace 10 give 30*2 + 10 = 70; an extra
			// label line with ascent 20 adds 30, making 100 before heightOffset.
			float contentTotalH = contentH * lastLineinfo[0] + lineSpace * (lastLineinfo[0] - 1);
			if (multiLine && showJiedu) {
				contentTotalH += rightContentH + lineSpace;
			}
			h = (int) contentTotalH + heightOffset;
		}
		return h;
	}

	private void initJieduWidth() {
		// jiedu
		Paint p = createPaint(jieduTextSize);
		// Label text width, plus the icon margin when an icon id is set, plus the cached bitmap's
		// width when that bitmap is usable.
		jieduWidth = (int) p.measureText("解读");
		if (iconResId != -1) {
			jieduWidth += iconMargin;
			Bitmap bmp = BitmapCache.getInstance().getBitmap(getContext(), iconResId);
			if (bmp != null && !bmp.isRecycled()) {
				jieduWidth += bmp.getWidth();
			}
		}
	}

	protected Paint createPaint(float txtSize) {
		Paint p = new Paint();
		p.setAntiAlias(true);
		p.setTextAlign(Paint.Align.LEFT);
		p.setTextSize(txtSize);
		return p;
	}

	@Override
	protected void onDraw(Canvas canvas) {

		if (!TextUtils.isEmpty(title)) {
			int w = getWidth();
			char[] chars = title.toCharArray();
			Paint p = createPaint(textSize);
			p.setColor(textColor);

			float contentTtitleH = Math.abs(p.ascent());
			float top = contentTtitleH;
			float left = 0;
			for (int i = 0; i < chars.length; i++) {// 文本绘制
				float wChar = p.measureText(chars, i, 1);
				// Uses the same wrap rule as calculateTitleLines, so the drawn lines match the
				// measured count when getWidth equals the measured width; the +1 lets a character
				// overflow by up to one pixel.
				if (w - left + 1 < wChar) {
					top += contentTtitleH + lineSpace;
					left = 0;
				}
				canvas.drawText(chars, i, 1, left, top, p);
				left += wChar;
			}

			// draw jiedu
			if (showJiedu) {
				p.setTextSize(jieduTextSize);
				p.setColor(jieduColor);
				if (multiLine) {
					// top is a text baseline, so moving it down by the label's ascent plus
					// lineSpace starts a new line below the title.
					top += -p.ascent() + lineSpace;
				}

				// Right-aligns the label with one pixel of slack, leaving jieduWidth for the text,
				// the margin and the icon.
				float left2 = w - jieduWidth - 1;
				canvas.drawText("解读", left2, top, p);
				int skinResId = ThemeManager.getDrawableRes(getContext(), iconResId);
				Bitmap iconBmp = BitmapCache.getInstance().getBitmap(getContext(), skinResId);
				if (iconBmp != null && !iconBmp.isRecycled()) {

					left2 += p.measureText("解读") + iconMargin;
					int iconH = (int) Math.abs(p.ascent());
					// The icon is drawn as a square whose side equals the label's ascent, with its
					// top on the label's ascent line shifted by arrowPosYOffset.
					float top2 = top - Math.abs(p.ascent()) + arrowPosYOffset;
					srcRect.set(0, 0, iconBmp.getWidth(), iconBmp.getHeight());
					dstRect.set((int) left2, (int) top2, (int) left2 + iconH, iconH + (int) top2);
					canvas.drawBitmap(iconBmp, srcRect, dstRect, p);
				}
			}

		}
	}

	/**
	 * 计算标题的行数和最后一行的宽度
	 * 
	 * @param width
	 *            view的宽度
	 * @return {行数, 最后一行宽度}，标题为空时返回null
	 */
	public int[] calculateTitleLines(Paint p, int width) {
		if (TextUtils.isEmpty(title)) {
			return null;
		}
		char[] chars = title.toCharArray();
		int left = 0;
		int lines = 1;
		for (int i = 0; i < chars.length; i++) {// 逐字计算换行
			float wChar = p.measureText(chars, i, 1);
			// Example: width 100, left 90 and a 12 px character give 100 - 90 + 1 = 11, which is
			// less than 12, so the line count rises and the character starts the next line.
			if (width - left + 1 < wChar) {
				lines++;
				left = 0;
			}
			// 计算最后一行
			left += wChar;
		}
		// The running float width is truncated to an int for the last-line width.
		return new int[] { lines, left };
	}

	public void setmIsShowJiedu(boolean isShowJiedu) {
		if (this.showJiedu != isShowJiedu) {
			this.showJiedu = isShowJiedu;
			// The label may need its own line, so the height is measured again.
			requestLayout();
			invalidate();
		}
	}

	public void setmTitle(String mTitle) {
		// TextUtils.equals treats two nulls as equal, so setting the same title again causes no
		// relayout.
		if (!TextUtils.equals(this.title, mTitle)) {
			this.title = mTitle;
			requestLayout();
			invalidate();
		}
	}

	public void inits() {
		// Colors are read first; the sizes below become defaults that loadAttributes may replace.
		initTheme();
		textSize = getResources().getDimensionPixelSize(R.dimen.dpyd_item_content_textsize);
		jieduTextSize = getResources().getDimensionPixelSize(R.dimen.dpyd_item_jiedu_textsize);
		marginLeft = getResources().getDimensionPixelSize(R.dimen.dpyd_item_title_marginleft);
		iconMargin = getResources().getDimensionPixelSize(R.dimen.dpyd_item_title_marginleft);
		lineSpace = getResources().getDimensionPixelSize(R.dimen.dpyd_item_linespace);
		arrowPosYOffset = getResources().getDimensionPixelSize(R.dimen.dpyd_item_title_arrowposy_offset);
		heightOffset = getResources().getDimensionPixelSize(R.dimen.dpyd_item_title_height_offset);
		srcRect = new Rect();
		dstRect = new Rect();
	}

	public void initTheme() {
		textColor = ThemeManager.getColor(getContext(), R.color.yidong_norecorder_textcolor);
		jieduColor = ThemeManager.getColor(getContext(), R.color.yidong_item_jiedu_textcolor);

	}
}

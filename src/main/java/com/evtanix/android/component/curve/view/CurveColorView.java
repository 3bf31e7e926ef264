/*
 * Draws one row of coloured title/value pairs taken from a CurveCursorData, laid out left to
 * right. The height is sized to one text line, as in the bid label view. Cursor visibility, pushed
 * in through onCursorVisible, and the showTime flag together decide whether a leading time item is
 * dropped. Items that would overflow the width shrink the shared paint's text size, and the size
 * is restored after the row.
 */
package com.evtanix.android.component.curve.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.CurveBoundaryListener;
import unnamed.CurveCursorData;
import unnamed.CurveTopItem;
import unnamed.DimenUtil;
import unnamed.ModuleInfo;

/**
 * 绘制一行标题和数值
 */

public class CurveColorView extends View implements CurveBoundaryListener.CursorVisibleListener {

	private CurveCursorData textViewModel;
	private Paint paint;
	/**
	 * A fixed left offset in raw pixels, copied into a local on each draw so the field itself
	 * never moves.
	 */
	private int startX = 8;
	private float topPadding,bottomPadding;
	private int ascent = 0;
	/**
	 * Set only through onCursorVisible, and nothing is invalidated here, so the change shows on
	 * the next draw.
	 */
	private boolean cursorVisible;
	private boolean showTime = true;
	public CurveColorView(Context context) {
		super(context);
	}




	public CurveColorView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CurveColorView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public void setShowTime(boolean showTime) {
		this.showTime = showTime;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		Resources resources = getResources();
		topPadding = resources.getDimensionPixelSize(R.dimen.dp_6);
		bottomPadding = resources.getDimensionPixelSize(R.dimen.dp_4);
		paint  = new Paint();
		paint.setAntiAlias(true);
		paint.setTypeface(HexinApplication.getInstance().getTypeface());
		paint.setTextSize(resources.getDimensionPixelSize(R.dimen.dp_11));
		ascent = (int)Math.abs(paint.ascent());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int padding = (int) (topPadding + ascent + bottomPadding);
		setMeasuredDimension(getMeasuredWidth(), padding);
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
        drawItems(canvas);
	}
	
    private void drawItems( Canvas canvas) {
		List<CurveTopItem> listItem = getListItem();
		// With no model, getListItem returns null and nothing is drawn, not even the background
		// fill.
		if(listItem != null) {
			// The first item is dropped only when the cursor is hidden, showTime is off, and its
			// title equals the time label. subList returns a view, so the model's list is left
			// unchanged.
			if (!cursorVisible && !showTime) {
				if (listItem.size() > 0 && "时间".equals(listItem.get(0).getTitle())) {
					listItem = listItem.subList(1, listItem.size());
				}
			}
			int startX = this.startX;
			int baseline = ((int) (ascent + topPadding));
			paint.setColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
			// The whole view is filled with the theme's white colour before any text, using the
			// paint's current style.
			canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
			// fitTextSize may shrink the paint while drawing. The size is saved here and restored
			// at the end, so a shrink lasts for the rest of this row only.
			float oldTextSize = paint.getTextSize();
			float intervalX = DimenUtil.instance.getDimension(R.dimen.dp_8);
			for (CurveTopItem item : listItem) {
				String title = checkAndGetValue(item.getTitle());
				String value = checkAndGetValue(item.getValue());
				if (title != null || value != null) {
					float itemLength = paint.measureText(title + value);
					// The overflow check uses the length measured at the current size. fitTextSize
					// is then given a leading space plus title and value, and the width left from
					// startX.
					if (startX + itemLength > getMeasuredWidth()) {
						ModuleInfo.fitTextSize(paint, " " + title + value,
								getMeasuredWidth() - startX);
					}
					// 画Title
					int itemcolor = item.getColor();
					paint.setColor(itemcolor);
					canvas.drawText(title, startX, baseline, paint);
					// 画Value
					paint.setColor(itemcolor);
					// The value starts where the title ends, measured at whatever size fitTextSize
					// left.
					canvas.drawText(value, startX + paint.measureText(title), baseline, paint);

					// The advance uses itemLength from before any shrink, plus the dp_8 gap. For
					// example, startX 8, length 60 and gap 8 give 76 for the next item.
					startX += itemLength + intervalX;
				}
			}
			paint.setTextSize(oldTextSize);
		}
	}
    
    /**
     * Maps null to an empty string so concatenation and drawText never see null.
     */
    public String  checkAndGetValue(String value){
    	if(value == null){
    		return "";
    	}else{
    		return value;
    	}
    }


	public List<CurveTopItem> getListItem() {
		if (textViewModel != null) {
			return textViewModel.getItems();
		}
		return null;
	}

	public CurveCursorData getTextViewModel() {
		return textViewModel;
	}

	public void setTextViewModel(CurveCursorData textViewModel) {
		this.textViewModel = textViewModel;
	}

	@Override
	public void onCursorVisible(boolean visible) {
		this.cursorVisible = visible;
	}
}

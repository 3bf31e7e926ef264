/*
 * A group-name item that draws a circle outline whose colour follows its checked state. A static
 * helper splits a group name into two lines for display. Widths are counted in units, where a
 * full-width character counts as 1 and any other character counts as 0.5. measureTextWidth sums
 * these units, and toLineUnits chooses how many units go on the first line.
 */
package com.evtanix.android.component.stockgroup;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.NetworkUtils2;
import unnamed.StringUtils2;

/**
 * 分组名称条目
 */

public class GroupItemView extends RelativeLayout {

	private boolean checked;

	protected Paint paint = new Paint();

	public GroupItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}

	public GroupItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public GroupItemView(Context context) {
		super(context);
		initPaint();
	}

	public boolean isChecked() {
		return checked;
	}

	/**
	 * Redraws only when the value actually changes.
	 */
	public void setChecked(boolean checked) {
		boolean oldValue = this.checked;
		this.checked = checked;
		if (oldValue != checked) {
			invalidate();
		}
	}

	private void initPaint() {
		// ViewGroups skip onDraw by default, so without this call the circle would never be drawn.
		setWillNotDraw(false);
		paint.setAntiAlias(true);
		paint.setStrokeWidth(NetworkUtils2.dp2px(getContext(), 1f));
		paint.setStyle(Paint.Style.STROKE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float x = getWidth() / 2;
		float y = getHeight() / 2;
		// getWidth()/2 is integer division. The radius is inset by the stroke width so the outline
		// stays inside the view.
		float radius = getWidth() / 2 - paint.getStrokeWidth();
		if (checked) {
			paint.setColor(ThemeManager.getColor(getContext(), R.color.stockgroup_edit_its_group_circle_checked_color));
		} else {
			paint.setColor(ThemeManager.getColor(getContext(), R.color.stockgroup_edit_its_group_circle_normal_color));
		}
		canvas.drawCircle(x, y, radius, paint);
	}

	/**
	 * 获取格式化的板块分类名称
	 */
	public static String getDisplayedBKName(String bkName) {
		// Names of 3 units or less are returned unchanged. Longer names get a line break after
		// index stop; the width used to pick the target is capped at 6 units.
		if (!TextUtils.isEmpty(bkName)) {
			float bankuaNameSize = measureTextWidth(bkName);
			final float threshold = 3.0f;
			if (bankuaNameSize <= threshold) {
				return bkName;
			}

			final float wrapCheckThreshold = 6.0f;
			if (bankuaNameSize > wrapCheckThreshold) {
				bankuaNameSize = wrapCheckThreshold;
			}

			float textSize = 0.0f;

			float targetSize = toLineUnits(bankuaNameSize);
			int stop = 0;
			for (int i = 0; i < bkName.length(); i++) {
				String currentChar = bkName.substring(i, i + 1);
				String nextChar = "";
				if (i + 1 < bkName.length()) {
					nextChar = bkName.substring(i + 1, i + 2);
				}

				if (StringUtils2.isFullWidthChar(currentChar)) {
					textSize += 1;
				} else {
					textSize += 0.5;
				}

				// Half a unit short of the target, the next character decides the break: a
				// full-width one would overshoot, so the break comes after the current character;
				// otherwise the following half-width character joins the first line. The loop does
				// not stop, so a later exact match on the target overrides the earlier choice. For
				// example, four full-width characters measure 4, so the target is 2.5; the sum
				// reaches 2.0 at i=1, giving "AB\nCD". If nothing matches, stop stays 0 and the
				// break comes after the first character.
				if (textSize == targetSize - 0.5f) {
					if (StringUtils2.isFullWidthChar(nextChar)) {
						stop = i;
					} else {
						stop = i + 1;
					}
				} else if (textSize == targetSize) {
					stop = i;
				}
			}
			bkName = bkName.substring(0, stop + 1) + "\n"
					+ bkName.substring(stop + 1, bkName.length());
		}
		// A null or empty name yields the empty string.
		return (bkName != null) ? bkName : "";
	}

	/**
	 * 测量文本的长度
	 */
	private static float measureTextWidth(String name) {
		float nameSize = 0;
		if (!TextUtils.isEmpty(name)) {
			for (int i = 0; i < name.length(); i++) {
				String now = name.substring(i, i + 1);
				if (StringUtils2.isFullWidthChar(now)) {
					nameSize += 1;
				} else {
					nameSize += 0.5;
				}
			}
		}

		return nameSize;
	}

	/**
	 * Maps a 3.5-unit name to 2 units on the first line and a 4-unit name to 2.5; every other
	 * width, 4.5 to 6 after the cap, gets 3.
	 */
	private static float toLineUnits(float width) {
		if (width == 3.5f)
			return 2.0f;
		if (width == 4.0f)
			return 2.5f;
		return 3.0f;
	}
}

/*
 * A table-header cell whose text can be dragged sideways when it is wider than its slot. setValues
 * works out scrollRange from the text width, the fixed width, the padding and the sort icon. It
 * also aligns the text and shows or hides a cover background to match. A GestureDetector feeds
 * onScroll, which clamps an offset into 0 to scrollRange and applies it to the text. A moved
 * gesture suppresses the click and fires an optional listener once. onFinishInflate must run
 * before setValues, and setSortIcon adjusts the range as the icon appears or disappears.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.ThemeUtils;

public class SelfStockHeaderItem extends RelativeLayout implements OnGestureListener{
	private TextView headerText;
	private ImageView sortIcon;
	private View headerBack;
	private TextView timeText;
	private GestureDetector gestureDetector;
	/**
	 * scrollRange is the largest pixel offset the text may take, and scrollX is the current
	 * offset, which is kept between gestures.
	 */
	private int sortIconWidth, headerPadding, scrollRange = 0, scrollX = 0;
	/**
	 * scrolled blocks the click for the current gesture, and scrollCallbackFired limits the
	 * listener to one call per gesture; onDown resets both.
	 */
	private boolean sortIconVisible = false, scrolled = false, scrollCallbackFired = false;
	private OnScrollToRightListener scrollListener;

	public SelfStockHeaderItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.gestureDetector = new GestureDetector(context, this);
		this.sortIconWidth = getResources().getDimensionPixelOffset(R.dimen.dp_11);
		this.headerPadding = getResources().getDimensionPixelOffset(R.dimen.dp_10);
	}

	public SelfStockHeaderItem(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SelfStockHeaderItem(Context context) {
		this(context, null);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		headerText = (TextView) findViewById(R.id.self_stock_header_text);
		sortIcon = (ImageView) findViewById(R.id.self_stock_header_sort_icon);
		headerBack = findViewById(R.id.self_stock_header_back);
		timeText = (TextView) findViewById(R.id.self_stock_header_time);
	}

	//用于setValue方法的外界调用，可以同时进行设置
	public void setValues(int menuId, String text, String timeStamp, int fixedWidth, int textWidth) {
		// Example: a text width of 200, a fixed width of 180 and a padding of 10 give 30, plus
		// sortIconWidth when the icon shows. A positive range means the text overflows.
		this.scrollRange = textWidth - fixedWidth + headerPadding;
		if (this.sortIconVisible) {
			this.scrollRange += this.sortIconWidth;//少一个icon的宽度
		}
		setId(menuId);
		setContentDescription(text);
		// An overflowing text is start-aligned and gets the cover; otherwise it is end-aligned and
		// the cover is hidden.
		setHeaderText(text, this.scrollRange > 0);
		setTimeStamp(timeStamp);
		setHeaderCover(this.scrollRange > 0);

	}

	private void setHeaderCover(boolean visible) {
		headerBack.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		// The cover's minimum height follows the text's current height, which reads 0 before the
		// first layout pass.
		if (visible && headerBack.getMinimumHeight() != headerText.getHeight()) {
			headerBack.setMinimumHeight(headerText.getHeight());
		}
		headerBack.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.self_stock_header_bg));
	}

	private void setTimeStamp(String timeStamp) {
		timeText.setText(timeStamp);
		// A null or empty timestamp uses GONE, so the view takes no space.
		if (!TextUtils.isEmpty(timeStamp)) {
			timeText.setVisibility(VISIBLE);
			timeText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
		}
		else {
			timeText.setVisibility(GONE);
		}
	}

	private void setHeaderText(String text, boolean isOverFlow) {
		headerText.setText(text);
		headerText.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
		
		if(headerText != null){
			RelativeLayout.LayoutParams params = (LayoutParams) headerText.getLayoutParams();
			// The opposite rule is removed first so the two parent-alignment rules are never both
			// set on the text.
			int dir = isOverFlow ? RelativeLayout.ALIGN_PARENT_START : RelativeLayout.ALIGN_PARENT_END;
			int dirRemove = !isOverFlow ? RelativeLayout.ALIGN_PARENT_START : RelativeLayout.ALIGN_PARENT_END;

			params.removeRule(dirRemove);
			params.addRule(dir);
			headerText.setLayoutParams(params);
		}
	}

	public void setSortIcon(Drawable icon) {
		if (icon == null) {
			sortIcon.setVisibility(GONE);
			this.scrollRange -= this.sortIconWidth;
			this.sortIconVisible = false;
		} else {
			// Width is added only when the icon was not already visible, so repeated calls with
			// new drawables do not grow the range twice.
			if (sortIcon.getVisibility() != VISIBLE) {
				sortIcon.setVisibility(VISIBLE);
				this.scrollRange += this.sortIconWidth;
				this.sortIconVisible = true;
			}
			sortIcon.setImageDrawable(icon);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
        // Every gesture handler here returns false, so the event also reaches the default handling
        // that performs clicks.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

	@Override
	public boolean performClick() {
		// A tap that ends a drag which moved the text does not count as a click.
		return this.scrolled ? false : super.performClick();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		this.scrolled = false;
		this.scrollCallbackFired = false;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY){
		// distanceX is positive when the finger moves left. Example: with a range of 30 and
		// scrollX 25, a distance of 10 clamps to 30, and a further 10 leaves it at 30, so nothing
		// is updated.
		int offSetX = this.scrollX + (int) distanceX;
		int discardScrollX = this.scrollX;
		this.scrollX = Math.max(0, Math.min(offSetX, this.scrollRange));
		if (this.scrollX != discardScrollX) {
			headerText.setScrollX(this.scrollX);
			this.scrolled = true;
			// The listener fires at most once per gesture, only on a leftward finger move that
			// actually shifted the text.
			if (!this.scrollCallbackFired && scrollListener != null && distanceX > 0) {
				scrollListener.onScrollToRight(headerText.getText());
				this.scrollCallbackFired = true;
			}
		}
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,float velocityY){
		return false;
	}
	
	/**
	 * The listener is optional; with null, scrolling still works and no callback is made.
	 */
	public void setOnScrollListener(OnScrollToRightListener listener) {
		this.scrollListener = listener;
	}

	public static interface OnScrollToRightListener {
		void onScrollToRight(CharSequence text);
	}
}

/*
 * A TextView that highlights while pressed and, when built in code, copies its text to the
 * clipboard on a long press.
 */
package com.evtanix.android.service;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.plat.monitrade.R;

import unnamed.ToastUtil2;

public class CBASTextView extends TextView implements View.OnLongClickListener {

	private Context context;

	public CBASTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public CBASTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	/**
	 * Only this constructor registers the long-click copy and sets 10 sp text; inflated instances
	 * get neither.
	 */
	public CBASTextView(Context context) {
		super(context);
		this.context = context;
		setOnLongClickListener(this);
		setTextSize(10);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		// Any event other than a down, including a move, clears the highlight to color 0, which is
		// transparent.
		if (action == MotionEvent.ACTION_DOWN) {
			setBackgroundColor(context.getResources().getColor(
					R.color.cbasview_info_item_pressed_bg));
		} else {
			setBackgroundColor(0);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onLongClick(View v) {
		ClipboardManager systemService = (ClipboardManager) context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		systemService.setText(getText());
		ToastUtil2.makeText(context, "内容已复制", Toast.LENGTH_SHORT).show();
		// Returning false reports the long click as not consumed.
		return false;
	}
}

/*
 * Edit field that reports its full current text to an AddSales.SalesListChangeListener after each
 * change, and hides the soft keyboard whenever its window visibility changes. The two attribute
 * constructors register the field as its own TextWatcher, and setListener must be called before
 * the first edit.
 */
package com.evtanix.android.weituo.hkustrade;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.evtanix.android.component.AddSales;

/**
 * 销售列表过滤输入框
 * 
 */
public class HkUsSalesEdit extends EditText implements TextWatcher {

	private AddSales.SalesListChangeListener listener;

	public HkUsSalesEdit(Context context) {
		this(context, null);
	}

	public HkUsSalesEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		addTextChangedListener(this);
	}

	public HkUsSalesEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		addTextChangedListener(this);
	}

	@Override
	public void afterTextChanged(final Editable s) {
		// The callback is posted to the view's queue and reads getText() when it runs, so it
		// reports the text at that moment rather than the Editable passed in.
		post(new Runnable() {
			@Override
			public void run() {
				listener.onSalesListChanged(getText().toString());
			}
		});

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	/**
	 * 窗口显示状态改变时隐藏软键盘
	 */
	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		// Hides the soft input for this window on every visibility change, whether the window is
		// being shown or hidden.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
	}

	public AddSales.SalesListChangeListener getListener() {
		return listener;
	}

	public void setListener(AddSales.SalesListChangeListener listener) {
		this.listener = listener;
	}

}

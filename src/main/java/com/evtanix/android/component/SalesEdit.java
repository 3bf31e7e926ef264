/*
 * A text field watches its own input and passes each new text, after a post, to a
 * SalesListChangeListener. It also hides the soft keyboard whenever its window's visibility
 * changes.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class SalesEdit extends EditText implements TextWatcher {
	private AddSales.SalesListChangeListener listener;


	public SalesEdit(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Each constructor registers the field as its own watcher; the one-argument constructor
		// reaches this through the two-argument one.
		this.addTextChangedListener(this);
	}

	public SalesEdit(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.addTextChangedListener(this);
	}

	public SalesEdit(Context context) {
		this(context, null);
	}

	@Override
	public void afterTextChanged(Editable arg0) {

		// The posted Runnable reads getText() when it runs, not when the edit happened, so the
		// listener gets the text current at that moment. setListener must have been called before
		// the first edit, because the listener is dereferenced here.
		post(new Runnable() {
			@Override
			public void run() {
				listener.onSalesListChanged(getText().toString());
			}
		});
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		super.onWindowFocusChanged(hasWindowFocus);
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
		Context context = getContext();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden on every visibility change, whether the window is being shown or
		// hidden.
		imm.hideSoftInputFromWindow(getWindowToken(), 0);

	}

	public AddSales.SalesListChangeListener getListener() {
		return listener;
	}

	public void setListener(AddSales.SalesListChangeListener listener) {
		this.listener = listener;
	}
}

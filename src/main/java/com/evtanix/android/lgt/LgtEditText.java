/*
 * An EditText that lets a registered BackKeyListener take the back key before the input method
 * sees it. Without a listener, key handling is left to the superclass.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class LgtEditText extends EditText {
	private LgtEditText.BackKeyListener backKeyListener;

	public LgtEditText(Context paramContext) {
		super(paramContext);
	}

	public LgtEditText(Context paramContext, AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
	}

	public LgtEditText(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
	}

	public boolean dispatchKeyEventPreIme(KeyEvent paramKeyEvent) {
		// Action 1 is KeyEvent.ACTION_UP and key code 4 is KEYCODE_BACK, so only the release is
		// consumed; the press and every other key go through normal pre-IME handling.
		if ((paramKeyEvent.getAction() == 1) && (paramKeyEvent.getKeyCode() == 4) && this.backKeyListener != null) {
			this.backKeyListener.onBackKey();
			return true;
		}
		return super.dispatchKeyEventPreIme(paramKeyEvent);
	}

	public void setOnBackKeyListener(LgtEditText.BackKeyListener paramLgtEditText$BackKeyListener) {
		this.backKeyListener = paramLgtEditText$BackKeyListener;
	}

	/**
	 * Registered through setOnBackKeyListener, and null by default.
	 */
	public static abstract interface BackKeyListener {
		public abstract void onBackKey();
	}
}

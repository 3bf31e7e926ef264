/*
 * A frame that builds a left-hand component for the current keyboard type and forwards that
 * component's key codes to the soft keyboard. Callers set the type and keyboard, then call
 * onFinishInit, then onInitTheme, which themes only a view implementing KeyComponent. Types 10 and
 * 12 share one layout, and types 19 to 22 share another, which is told its exact type.
 */
package com.landevex.inputmethod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.KeyComponent;
import unnamed.KeyboardEvents;
import unnamed.R;

public class KeyboardLeftAreaComponentContainer extends FrameLayout implements KeyboardEvents.OnHexinKeyListener {
    private KeyComponent leftComponent;
    private KeyboardEvents softKeyboard;
    private int keyboardType;

    public KeyboardLeftAreaComponentContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyboardLeftAreaComponentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardLeftAreaComponentContainer(Context context) {
        super(context);
    }

    public void setSoftKeyboard(KeyboardEvents keyboard) {
        this.softKeyboard = keyboard;
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    /**
     * Existing children are not cleared, so each successful call adds another view. The view is
     * added without the lp built here.
     */
    public boolean onFinishInit() {
        boolean ret = false;
        View view = createComponentView();
        if (view != null) {
            if (view instanceof KeyComponent) {
                leftComponent = (KeyComponent) view;
                leftComponent.setOnHexinKeyListener(this);
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(view);
            ret = true;
        }
        return ret;
    }

    public void onInitTheme() {
        if (this.leftComponent != null) {
            this.leftComponent.initTheme();
        }
    }

    private View createComponentView() {
        View leftView = null;
        switch (keyboardType) {
            case 10:
            case 12:
                leftView = LayoutInflater.from(getContext()).inflate(R.layout.view_flash_order_left_keyboard, this, false);
                break;
            case 19:
            case 20:
            case 21:
            // The cast requires this layout's root to be a WeituoTransactionKeyboardFrame; any
            // other root throws ClassCastException.
            case 22:{
                leftView = LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_transaction_left_keyboard, this, false);
                ((WeituoTransactionKeyboardFrame) leftView).initKeyBoardType(keyboardType);
                break;
            }
            default:
                break;
        }
        return leftView;
    }

    @Override
    public boolean onHexinKey(int keyCode, String name, String value) {
        if (this.softKeyboard != null) {
            this.softKeyboard.onKey(keyCode, null);
            return true;
        }
        return false;

    }
}

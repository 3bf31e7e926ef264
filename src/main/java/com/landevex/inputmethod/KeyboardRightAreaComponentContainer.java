/*
 * A container that builds a right-hand component for the keyboard type, adds it at full width and
 * height, and forwards its key codes to the soft keyboard. Callers set the type and keyboard, call
 * onFinishInit and then onInitTheme. Types 23 and 24 inflate the same price layout, and any other
 * type adds nothing.
 */
package com.landevex.inputmethod;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import unnamed.KeyComponent;
import unnamed.KeyboardEvents;
import unnamed.R;

public class KeyboardRightAreaComponentContainer extends LinearLayout implements KeyboardEvents.OnHexinKeyListener {
    private KeyComponent rightComponent;
    private KeyboardEvents softKeyboard;
    private int keyboardType;

    public KeyboardRightAreaComponentContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyboardRightAreaComponentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardRightAreaComponentContainer(Context context) {
        super(context);
    }

    public void setSoftKeyboard(KeyboardEvents keyboard) {
        this.softKeyboard = keyboard;
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    /**
     * Returns true only when a view was added. Children are not cleared, so a repeated call adds a
     * second component.
     */
    public boolean onFinishInit() {
        boolean ret = false;
        View view = createComponentView();
        if (view != null) {
            if (view instanceof KeyComponent) {
                rightComponent = (KeyComponent) view;
                rightComponent.setOnHexinKeyListener(this);
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            addView(view, lp);
            ret = true;
        }
        return ret;
    }

    public void onInitTheme() {
        if (this.rightComponent != null) {
            this.rightComponent.initTheme();
        }
    }

    private View createComponentView() {
        View leftView = null;
        switch (keyboardType) {
            // Both cases inflate view_weituo_order_price_right_keyboard, so 23 and 24 get
            // identical right-hand keys.
            case 23:
                leftView = LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_order_price_right_keyboard, this, false);
                break;
            case 24:
                leftView = LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_order_price_right_keyboard, this, false);
                break;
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

/*
 * A container that fills itself with a header component chosen by keyboard type and forwards that
 * component's key codes to the soft keyboard. Callers set the type and keyboard, then call
 * onFinishInit to build the view, then onInitTheme. Only views implementing KeyComponent are wired
 * to this listener and themed; other views are added but stay inert.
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

public class KeyboardHeaderAreaComponentContainer extends LinearLayout implements KeyboardEvents.OnHexinKeyListener {
    private KeyComponent headerComponent;
    private KeyboardEvents softKeyboard;
    /**
     * Defaults to 0, which matches no case, so onFinishInit returns false until a type is set.
     */
    private int keyboardType;

    public KeyboardHeaderAreaComponentContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KeyboardHeaderAreaComponentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyboardHeaderAreaComponentContainer(Context context) {
        super(context);
    }

    public void setSoftKeyboard(KeyboardEvents keyboard) {
        this.softKeyboard = keyboard;
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    public int getKeyBoardType() {
        return this.keyboardType;
    }

    /**
     * Returns true only when a view was built. Old children are removed first, so repeated calls
     * replace the header instead of stacking it. The header spans the width and wraps its height.
     */
    public boolean onFinishInit() {
        boolean ret = false;
        View view = createHeaderView();
        if (view != null) {
            if (view instanceof KeyComponent) {
                headerComponent = (KeyComponent) view;
                headerComponent.setOnHexinKeyListener(this);
            }
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            removeAllViews();
            addView(view, lp);
            ret = true;
        }
        return ret;
    }

    public void onInitTheme() {
        if (this.headerComponent != null) {
            this.headerComponent.initTheme();
        }
    }

    private View createHeaderView() {
        View leftView = null;
        switch (keyboardType) {
            // 23 inflates the price header and 24 the volume header; any other type yields null
            // and nothing is added.
            case 23:
                leftView = LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_order_price_header_keyboard, this, false);
                break;
            case 24:
                leftView = LayoutInflater.from(getContext()).inflate(R.layout.view_weituo_order_volume_header_keyboard, this, false);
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

/*
 * Shows a text field that keeps the system soft keyboard hidden and reports through a
 * KeyboardCallback when the field should receive input, passing a stored keyboard type (default
 * 4). Every constructor runs init, which turns off soft input, installs a touch listener and
 * registers an internal focus listener through the superclass setter. Both listeners hide any open
 * soft keyboard and then notify the callback. The overridden setOnFocusChangeListener only stores
 * the caller's listener, and the internal listener forwards every focus change to it.
 */
package com.evtanix.plat.kaihu.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.lang.reflect.Method;

import unnamed.KeyboardCallback;
import unnamed.Logger;

public class MyKeyBoardEditText extends ClearEditText {
    private static final String TAG = MyKeyBoardEditText.class.getSimpleName();
    private KeyboardCallback keyboardCallback;
    private OnFocusChangeListener userFocusListener = null;
    private int keyboardType = 4;
    /**
     * Returning false lets the EditText's own touch handling still run, so cursor placement and
     * focus changes keep working.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {
        public boolean onTouch(View v, MotionEvent event) {
            Logger.d(TAG, v.getId() + " onTouch " + event.getAction());
            // The isFocused check leaves a tap on an unfocused field to the focus listener, which
            // fires once focus arrives.
            if (event.getAction() == 1 && keyboardCallback != null
                    && MyKeyBoardEditText.this.isFocused()) {
                hideSoftInput(v);
                notifyKeyboardCallback((EditText) v);
            }
            return false;
        }
    };
    View.OnFocusChangeListener focusListener2 = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus that arrives while the window itself lacks focus does not notify the callback,
            // but the user's listener is still called below in either case.
            if (MyKeyBoardEditText.this.hasWindowFocus() && hasFocus) {
                if (keyboardCallback != null) {
                    hideSoftInput(v);
                    notifyKeyboardCallback((EditText) v);
                }
            }
            if (userFocusListener != null) {
                userFocusListener.onFocusChange(v, hasFocus);
            }
        }
    };

    public MyKeyBoardEditText(Context ctx) {
        super(ctx);
        init();
    }

    /**
     * Overridden so callers cannot replace the internal listener; passing null just stops
     * forwarding.
     */
    public void setOnFocusChangeListener(OnFocusChangeListener mFocusListener) {
        userFocusListener = mFocusListener;
    }

    private void init() {
        disableSoftInput(this);
        setOnTouchListener(touchListener);
        // This must go through super, because this class's own setter would only store the
        // listener in userFocusListener and register nothing.
        super.setOnFocusChangeListener(focusListener2);
    }

    // Keeps the system soft keyboard from showing on focus, via the hidden setter where available.
    private void disableSoftInput(EditText editText) {
        String methodName = null;
        int currentApiVersion = Build.VERSION.SDK_INT;
        // API 16 and up uses the newer method name and 14 to 15 the older one; below 14 the name
        // stays null and the TYPE_NULL branch runs.
        if (currentApiVersion >= 16) {
            methodName = "setShowSoftInputOnFocus";
        } else if (currentApiVersion >= 14) {
            methodName = "setSoftInputShownOnFocus";
        }

        if (TextUtils.isEmpty(methodName)) {
            editText.setInputType(InputType.TYPE_NULL);
        } else {
            // The window mode is changed only when the context is an Activity; any other context
            // type skips this step.
            if (this.getContext() instanceof Activity) {
                Activity activity = (Activity) this.getContext();
                activity.getWindow().setSoftInputMode(19);
            }

            try {
                // getMethod finds public methods only, and any lookup or invoke failure falls
                // through to the TYPE_NULL fallback.
                Method method = EditText.class
                        .getMethod(methodName, new Class[]{Boolean.TYPE});
                method.setAccessible(true);
                method.invoke(editText, new Object[]{Boolean.valueOf(false)});
            } catch (Exception e) {
                e.printStackTrace();
                editText.setInputType(InputType.TYPE_NULL);
            }
        }
    }

    private void notifyKeyboardCallback(EditText v) {
        if (this.keyboardCallback != null) {
            // The type sent is the last value given to setKeyboardType, or 4 if it was never
            // called.
            this.keyboardCallback.onKeyboardShow(v, this.keyboardType);
        }

    }

    public MyKeyBoardEditText(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        this.init();
    }

    public void setKeyboardType(int keyboardType) {
        this.keyboardType = keyboardType;
    }

    public MyKeyBoardEditText(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        this.init();
    }

    public void setKeyboardCallback(KeyboardCallback callback) {
        this.keyboardCallback = callback;
    }

    /**
     * The window token comes from the view passed in, which may differ from this field; a null
     * view does nothing.
     */
    protected void hideSoftInput(View view) {
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) this.getContext()
                    .getSystemService("input_method");
            imm.hideSoftInputFromWindow(view.getWindowToken(), 2);
        }

    }
}

package com.evtanix.android.view.passwordview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of boxes for a numeric password of fixed length (6): each typed digit shows as a dot.
 * The listener hears every change, and the whole password once it is complete.
 */
public class GridPasswordView extends FrameLayout {
    public interface OnPasswordChangedListener {
        void onChanged(String password);

        void onMaxLength(String password);
    }

    public static final int PASSWORD_LENGTH = 6;
    private final EditText input;
    private final LinearLayout boxes;
    private OnPasswordChangedListener listener;
    private View keyboardTopView;
    private boolean systemKeyboard = true;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        input.setFilters(new InputFilter[] {new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        input.setCursorVisible(false);
        input.setAlpha(0f);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        boxes = new LinearLayout(context);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            boxes.addView(box, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        addView(boxes, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        boxes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSoftKeyBoard();
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String password = s.toString();
                showDots(password.length());
                if (listener != null) {
                    listener.onChanged(password);
                    if (password.length() == PASSWORD_LENGTH) {
                        listener.onMaxLength(password);
                    }
                }
            }
        });
        initTheme();
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    public void clearPassword() {
        input.setText("");
    }

    public void initTheme() {
        for (int i = 0; i < boxes.getChildCount(); i++) {
            TextView box = (TextView) boxes.getChildAt(i);
            GradientDrawable frame = new GradientDrawable();
            frame.setColor(Color.WHITE);
            frame.setStroke(2, Color.GRAY);
            box.setBackground(frame);
            box.setTextColor(Color.BLACK);
        }
    }

    /** The page is shown: the input takes the focus. */
    public void onForeground() {
        forceInputViewGetFocus();
    }

    /** The page is gone: the keyboard closes and nobody is told any more. */
    public void onRemove() {
        hideSoftKeyboard();
        listener = null;
    }

    public void initSoftKeyBoard(boolean useSystemKeyboard) {
        systemKeyboard = useSystemKeyboard;
    }

    public void setKeyboardTopView(View view) {
        keyboardTopView = view;
    }

    public void forceInputViewGetFocus() {
        input.setFocusable(true);
        input.setFocusableInTouchMode(true);
        input.requestFocus();
    }

    public void showSoftKeyBoard() {
        forceInputViewGetFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideSoftKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        }
    }

    public void removeSoftKeyBoard() {
        hideSoftKeyboard();
        keyboardTopView = null;
    }

    private void showDots(int count) {
        for (int i = 0; i < boxes.getChildCount(); i++) {
            ((TextView) boxes.getChildAt(i)).setText(i < count ? "●" : "");
        }
    }
}

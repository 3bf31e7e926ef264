/*
 * EditText with a clear icon at the right end, shown only while the field has focus and holds
 * text. Tapping the icon empties the field. The view acts as its own TextWatcher and focus
 * listener to update the icon. It keeps any listener set by callers and calls it after its own
 * work, and it reports text changes to a TextStateListener with whether the text is now empty.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.evtanix.plat.monitrade.R;

public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener {

    /**
     * 删除按钮的引用
     */
    private Drawable clearDrawable;
    /**
     * Called on every text change with whether the field is empty.
     */
    private TextStateListener textChangeListener;
    /**
     * Caller's focus listener. The view's real focus listener is always the view itself, which
     * forwards to this one.
     */
    private OnFocusChangeListener focusListener;

    public interface TextStateListener {
        void onStateChanged(View v, boolean isTextEmpty);
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // ORs the flag in, so input-type bits set in XML are kept.
        setInputType(getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // Index 2 of getCompoundDrawables is the right-hand drawable, so an icon set there in XML
        // takes the place of the default.
        clearDrawable = getCompoundDrawables()[2];
        // 右侧没有图片时使用默认的删除图标
        if (clearDrawable == null) {
            clearDrawable = getResources().getDrawable(R.drawable.kaihu_ic_cancel);
        }

        // hide the delete button initially
        setClearIconVisible(false);
        // then set the listener to capture the focus events of user
        super.setOnFocusChangeListener(this);
        // show or hide the delete button as the text changes
        addTextChangedListener(this);

        // set padding
        int padding = getResources().getDimensionPixelOffset(R.dimen.dimen_20_dip);
        setCompoundDrawablePadding(padding);

        int paddingRight = getResources().getDimensionPixelOffset(R.dimen.dimen_10_dip);
        // Replaces any right padding from XML with 10dip, which also places the icon's tap area.
        setRightPadding(paddingRight);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // On focus, the icon shows only when there is text; losing focus always hides it.
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
        if (focusListener != null) {
            focusListener.onFocusChange(v, hasFocus);
        }
    }

    /**
     * 根据输入框输入值的改变来过滤删除按钮的显示和隐藏
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the whole current text, not the changed part. When the field is emptied, the icon
        // hides and the listener gets true.
        boolean isTextEmpty = getText().length() <= 0;
        setClearIconVisible(!isTextEmpty && hasFocus());
        if (textChangeListener != null) {
            textChangeListener.onStateChanged(this, isTextEmpty);
        }
    }

    /**
     * 设置删除图片是否可见
     *
     * @param visible true，显示；false，隐藏
     */
    public void setClearIconVisible(boolean visible) {
        // Keeps the other three compound drawables and only swaps the right one, using its
        // intrinsic size.
        Drawable rightDrawable = visible ? clearDrawable : null;
        setCompoundDrawablesWithIntrinsicBounds(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                rightDrawable,
                getCompoundDrawables()[3]
        );
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A visible icon means the right drawable is non-null, so taps are only checked while the
        // icon is showing.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Horizontal band only. With width 600, right padding 30 and a 48 px icon, a tap
                // clears when 522 < x < 570, at any height.
                boolean isInnerWidth = (
                        event.getX() > getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth()
                                && event.getX() < getWidth() - getPaddingRight()
                );
                if (isInnerWidth && isEnabled()) {
                    // Goes through onTextChanged, which hides the icon and notifies the text
                    // listener.
                    setText("");
                }
            }
        }

        // The event still reaches EditText, so focus and cursor handling continue after a clear.
        return super.onTouchEvent(event);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        // Storing instead of calling super keeps this view as the real focus listener.
        focusListener = l;
    }

    /**
     * Required by TextWatcher; only onTextChanged is used.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void setRightPadding(int paddingRight) {
        // Changes only the right padding and keeps the current values of the other three sides.
        setPadding(
                getPaddingLeft(),
                getPaddingTop(),
                paddingRight,
                getPaddingBottom()
        );
    }
}

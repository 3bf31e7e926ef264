/*
 * An EditText that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties the field when that icon is tapped. The view registers itself as its own
 * focus listener and text watcher. It recomputes icon visibility on each focus or text change and
 * relays those events to an optional FocusChangeListener and TextEmptyListener. Programmatic
 * setText calls are flagged through userInput, so watchers can tell them apart from typing.
 */
package com.telnevio.liveaddons.core.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import unnamed.CoreResourceIds;

/**
 * 增加一个删除图标的EditText基类<br>
 * 当输入不为空的时候会显示删除图标<br>
 * 在大部分需要查找功能的EditText中，都可以使用这个<br>
 *
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {

    /**
     * 删除按钮的引用
     */
    public Drawable clearIcon;

    /**
     * 控件是否有焦点
     */
    public boolean hasFocus;

    /**
     * 焦点改变监听器
     */
    public FocusChangeListener focusChangeListener;

    /**
     * 文字为空监听器
     */
    public TextEmptyListener textEmptyListener;

    /**
     * 是否显示右侧删除按钮（默认显示）
     */
    public boolean rightDrawableVisible = true;

    /**
     * 是否用户输入（默认是用户输入）
     */
    public boolean userInput = true;

    public ClearEditText(Context context) { this(context, null, 0); }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Runs after EditText setup, so any right drawable given in XML is already in place and is
        // reused as the icon.
        initClearIcon();
    }

    /**
     * 初始化删除图标（在ClearEditText中展示）
     */
    public final void initClearIcon() {
        // 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
        clearIcon = this.getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(CoreResourceIds.hxl_core_ic_clear_edittext_close);
        }
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // intrinsic size once here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());

        setClearIconVisible(false);    // 设置删除图标不可见
        // Because the view is its own focus listener, outside code should use
        // setClearOnFocusChangeListener; calling setOnFocusChangeListener would replace this
        // handler, and the icon would no longer follow focus.
        this.setOnFocusChangeListener(this);
        this.addTextChangedListener(this);
    }

    /**
     * 是否用户输入
     * @return 是否用户输入
     */
    public boolean isUserInput() {
        return userInput;
    }

    @Override
    public void onFocusChange(View v, boolean focus) {
        hasFocus = focus;

        if (hasFocus) {
            setClearIconVisible(this.getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        if (this.focusChangeListener != null)
            this.focusChangeListener.onFocusChange(v, hasFocus);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // This signature also overrides TextView's protected onTextChanged hook, so calling super
        // keeps that behaviour.
        super.onTextChanged(charSequence, start, before, count);

        boolean visible = hasFocus && this.getText().length() > 0;
        setClearIconVisible(visible);

        // isEmpty is the inverse of icon visibility, so an unfocused field that holds text also
        // reports true.
        if (this.textEmptyListener != null)
            this.textEmptyListener.onEmptyChanged(this, !visible);
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The right slot is non-null only while the icon is shown, because setClearIconVisible
        // sets it to either clearIcon or null.
        if (getCompoundDrawables()[2] != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 判断触摸点是否在水平范围内
                boolean isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()))
                        && (event.getX() < (getWidth() - getPaddingRight()));
                // For example, a width of 400, right padding of 16 and a 48-pixel icon make any x
                // between 336 and 384 a hit; the event is still passed to super afterwards.
                if (isInnerWidth) {
                    // Goes through the setText override, so watchers see this clear as non-user
                    // input.
                    this.setText("");
                }
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * 设置焦点改变监听器
     *
     * @param l 焦点改变监听器
     */
    public void setClearOnFocusChangeListener(FocusChangeListener l) {
        this.focusChangeListener = l;
    }

    /**
     * 设置是否显示右侧删除按钮
     *
     * @param visible 是否显示右侧删除按钮
     */
    public void setRightDrawableVisible(boolean visible) {
        this.rightDrawableVisible = visible;
        // Visibility here depends only on text length, not on focus.
        setClearIconVisible(this.getText().length() > 0);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // TextView routes setText(CharSequence) through this overload, and text watchers fire
        // inside super.setText, so isUserInput returns false during those callbacks.
        userInput = false;
        super.setText(text, type);
        userInput = true;
    }

    /**
     * 设置文字为空监听器
     *
     * @param textEmptyListener 文字为空监听器
     */
    public void setTextEmptyListener(TextEmptyListener textEmptyListener) {
        this.textEmptyListener = textEmptyListener;
    }

    /**
     * 设置删除图标的显示与隐藏，调用setCompoundDrawables为其设置图标
     *
     * @param visible 是否显示
     */
    private void setClearIconVisible(boolean visible) {
        Drawable right = this.rightDrawableVisible && visible ? clearIcon : null;
        // The left, top and bottom drawables are read back and passed through unchanged; only the
        // right slot changes.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1],right, getCompoundDrawables()[3]);
    }

    /**
     * <p>Objects that wish to be notified when the focus of EditText changes can implement
     * this interface and register their instance by using
     * {@link ClearEditText#setClearOnFocusChangeListener(FocusChangeListener)}.</p>
     * <p>The callback used for EditText focus change events.</p>
     */
    public interface FocusChangeListener {
        /**
         * Called when the focus state of a view has changed.
         *
         * @param view     The EditText whose state has changed.
         * @param hasFocus The new focus state of v.
         */
        void onFocusChange(View view, boolean hasFocus);
    }

    /**
     * <p>文字为空监听器</p>
     * <p>当文字为空或者非空的时候调用</p>
     */
    public interface TextEmptyListener {
        /**
         * 当文字为空/非空时调用
         *
         * @param view    EditText
         * @param isEmpty 文字是否为空
         */
        void onEmptyChanged(View view, boolean isEmpty);
    }
}

/*
 * A text-entry panel: an EditText capped at maxLength characters with a live count, a color
 * palette that recolors the text, and cancel and OK buttons. Child views are looked up in
 * onFinishInflate, so setMaxLen, setContent, resetContent and getContent need inflation to have
 * happened first. Either button dismisses the hosting PopupWindow, when one was set, and then
 * reports confirm false or true to the DismissListener, which can then read getContent and
 * getColor.
 */
package com.evtanix.android.photoedit;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

/**
 * 文字编辑控件
 */
public class PhotoTextEdit extends LinearLayout implements View.OnClickListener,
        ColorPaletteContainer.ColorChangeListener {

    public static final int MAX_WENCAI_LENGTH = 20;

    private EditText editText;
    private TextView countView;

    /**
     * Default limit of 10, applied as a LengthFilter in initViews and replaced by setMaxLen; it is
     * also the denominator of the count text.
     */
    private int maxLength = 10;
    private ColorPaletteContainer colorPalette;
    private PopupWindow popWindow;

    /**
     * Last color reported by the palette through setSelectedColor, 0 if none has been; setContent
     * sets the text color directly without changing it.
     */
    private int color;

    public PhotoTextEdit(Context context) {
        super(context);
    }

    public PhotoTextEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoTextEdit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    public void setMaxLen(int maxLen) {
        this.maxLength = maxLen;
        // Replaces every existing input filter with a single length filter, then redraws the count
        // for the current text against the new limit.
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLen)});
        if (editText.getText() != null && editText.getText().toString() != null) {
            int len = editText.getText().toString().length();
            setTextCount(len);
        }
    }

    private void initViews() {
        findViewById(R.id.photo_edit_cancel).setOnClickListener(this);
        findViewById(R.id.photo_edit_ok).setOnClickListener(this);

        countView = (TextView) findViewById(R.id.photo_edit_text_count);
        setTextCount(0);

        editText = (EditText) findViewById(R.id.photo_edit_text_et);
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 字数达到上限时，数字变成红色
                int textColor = getResources().getColor(R.color.photo_edit_share_textcolor);
                // The length filter keeps the length at most maxLength, so red shows exactly at
                // the cap: with a limit of 10, 9 characters show the normal color and 10 show red.
                int len = s.length();
                textColor = len == maxLength ? getResources().getColor(R.color.toast_screen_shot_palette_red) : textColor;
                countView.setTextColor(textColor);
                setTextCount(s.length());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();

        // 设置调色板
        colorPalette = (ColorPaletteContainer) findViewById(R.id.photo_edit_tools_color_palette);
        colorPalette.setColorChangeListener(this);
        colorPalette.setSelectedColor(0x03);
    }

    /**
     * 显示或隐藏软键盘
     */
    public void showOrHideSystemInput(boolean show) {
        // Hiding needs editText attached to a window, since it uses its window token.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (show) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            imm.showSoftInput(editText, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 设置文字内容和颜色
     */
    public void setContent(String text, int color) {
        editText.setTextColor(color);
        editText.setText(text);
        colorPalette.setSelectedViewByColor(color);
    }

    /**
     * 清空输入
     */
    public void resetContent() {
        editText.setText("");
    }

    public void setPopWindow(PopupWindow popWindow) {
        this.popWindow = popWindow;
    }

    private void setTextCount(int len) {
        // Fills the count string with the current length and the limit, for example 3 and 10.
        String text = String.format(getResources().getString(R.string.photo_edit_text_count), len, maxLength);
        countView.setText(text);
    }

    public String getContent() {
        return editText.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The popup closes before the listener runs; the EditText keeps its text, so the
            // listener can still read it.
            case R.id.photo_edit_cancel:
                dismissPopWindow();
                notifyDismiss(false);
                break;
            case R.id.photo_edit_ok:
                dismissPopWindow();
                notifyDismiss(true);
                break;
            default:
                break;
        }
    }

    public interface DismissListener {
        void dismiss(boolean confirm);
    }

    private DismissListener dismissCallback;

    public void setDismissCallback(DismissListener callback) {
        this.dismissCallback = callback;
    }

    private void dismissPopWindow() {
        if (popWindow != null) {
            popWindow.dismiss();
        }
    }

    private void notifyDismiss(boolean confirm) {
        if (dismissCallback != null) {
            dismissCallback.dismiss(confirm);
        }
    }

    @Override
    public void setSelectedColor(int color) {
        // Ignored before inflation, leaving the stored color unchanged.
        if (editText != null) {
            this.color = color;
            editText.setTextColor(color);
        }
    }

    public int getColor() {
        return color;
    }
}

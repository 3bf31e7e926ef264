/*
 * A TextView whose every constructor turns off the extra font padding above and below the text.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

/***
 * 取消系统默认的Font Padding
 */
public class TextViewNoFontPadding extends TextView {
    public TextViewNoFontPadding(Context context) {
        super(context);
        disableFontPadding();
    }

    public TextViewNoFontPadding(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        disableFontPadding();
    }

    public TextViewNoFontPadding(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableFontPadding();
    }

    /**
     * Called after each super constructor, so attributes or styles applied there cannot turn the
     * padding back on.
     */
    private void disableFontPadding() {
        setIncludeFontPadding(false);
    }
}

/*
 * A BaseWebView whose measured height can be capped with setMaxHeight; the default of -1 leaves
 * measuring unchanged.
 */
package com.evtanix.android.weituo.interact2;

import android.content.Context;
import android.util.AttributeSet;

public class DialogWebView extends BaseWebView {
    private int maxHeight = -1;
    public DialogWebView(Context context) {
        super(context);
    }

    public DialogWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DialogWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // This only shrinks the height. With maxHeight 400, a measured height of 650 becomes 400,
        // while 300 stays 300; the width is kept as measured.
        if (maxHeight > -1 && getMeasuredHeight() > maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }
    
}

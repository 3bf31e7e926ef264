/*
 * TextView that hands its line and text-size settings to a TextAutoFitter helper attached at
 * construction. It registers itself as the helper's size listener, so it can drop the line limit
 * once the text has shrunk to the helper's minimum size.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.TextAutoFitter;

/**
 * 可以自动改变文字大小以适应其宽度的TextView
 */

public class AutofitTextView extends TextView implements TextAutoFitter.TextSizeListener {

    /**
     * Set only after the super constructor returns, so any override that the TextView constructor
     * calls first sees null here.
     */
    private TextAutoFitter autofitHelper;

    public AutofitTextView(Context context) {
        super(context);
        initAutofit(context, null, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAutofit(context, attrs, 0);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAutofit(context, attrs, defStyle);
    }

    private void initAutofit(Context context, AttributeSet attrs, int defStyle) {
        // attach returns the helper, and addTextSizeListener returns it again, so one expression
        // both stores the helper and subscribes this view.
        autofitHelper = TextAutoFitter.attach(this, attrs, defStyle).addTextSizeListener(this);
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);
        // The null check covers calls that arrive while the super constructor is still running.
        // Those reach only the TextView; the helper, once attached, reads its settings itself.
        if (autofitHelper != null) {
            autofitHelper.setMaxLines(lines);
        }
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        if (autofitHelper != null) {
            autofitHelper.setMaxLines(maxLines);
        }
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (autofitHelper != null) {
            autofitHelper.setTextSize(unit, size);
        }
    }

    /**
     * Throws if called before initAutofit has stored the helper.
     */
    public float getMinTextSize() {
        return autofitHelper.getMinTextSize();
    }


    /**
     * 文字已缩小到最小字号时，取消行数限制
     */
    @Override
    public void onTextSizeChanged(float oldSize, float newSize) {
        float minSize = getMinTextSize();
        // Lifting the line limit happens once the new size has reached the minimum.
        if (minSize == newSize) {
            // Goes through this class's setMaxLines override, so the helper also receives the
            // unlimited line count.
            setMaxLines(Integer.MAX_VALUE);
        }
    }
}

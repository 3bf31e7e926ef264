/*
 * After inflation, gives three text columns one shared width worked out from the screen width, and
 * pulls an image left with a negative margin. Any of the four views may be missing from the layout
 * and is then skipped.
 */
package com.evtanix.android.component.hangqing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

public class QitaGNSCItemView extends LinearLayout {

    private TextView sectorText;
    private TextView priceText;
    private TextView contractText;
    private ImageView kjyImage;

    public QitaGNSCItemView(Context context) {
        super(context);
    }

    public QitaGNSCItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QitaGNSCItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        adjustWidths();
    }

    private void findViews() {
        sectorText = (TextView) findViewById(R.id.zlhy);
        priceText = (TextView) findViewById(R.id.yp);
        contractText = (TextView) findViewById(R.id.qbqh);
        kjyImage = (ImageView) findViewById(R.id.realpan_kjy);
    }

    /**
     * 调整宽度
     */
    private void adjustWidths() {
        ViewGroup.LayoutParams sectorLayoutParams = null;
        // Layout params are read only for views found in the layout; null views keep their layout
        // untouched.
        if (sectorText != null) {
            sectorLayoutParams = sectorText.getLayoutParams();
        }
        ViewGroup.LayoutParams priceLayoutParams = null;
        if (priceText != null) {
            priceLayoutParams = priceText.getLayoutParams();
        }
        ViewGroup.LayoutParams contractLayoutParams = null;
        if (contractText != null) {
            contractLayoutParams = contractText.getLayoutParams();
        }
        ViewGroup.LayoutParams kjyLayoutParams = null;
        if (kjyImage != null) {
            kjyLayoutParams = kjyImage.getLayoutParams();
        }
        // All three text columns get the same width.
        int maxWidth = getWrapWidth();
        if (sectorLayoutParams != null) {
            sectorLayoutParams.width = maxWidth;
            sectorText.setLayoutParams(sectorLayoutParams);
        }
        if (priceLayoutParams != null) {
            priceLayoutParams.width = maxWidth;
            priceText.setLayoutParams(priceLayoutParams);
        }
        if (contractLayoutParams != null) {
            contractLayoutParams.width = maxWidth;
            contractText.setLayoutParams(contractLayoutParams);
        }
        // The negative left margin is applied only when the image sits in a RelativeLayout; it
        // equals the dp_42 dimension in pixels.
        if (kjyLayoutParams != null && kjyLayoutParams instanceof RelativeLayout.LayoutParams) {
            final int dp21 = getResources().getDimensionPixelSize(R.dimen.dp_42);
            ((RelativeLayout.LayoutParams) kjyLayoutParams).setMargins(-dp21, 0, 0, 0);
            kjyImage.setLayoutParams(kjyLayoutParams);
        }
    }

    private int getWrapWidth() {
        // 屏幕宽度减去两侧边距后三等分
        int wrapWidth = 0;
        final int dp12p5 = getResources().getDimensionPixelSize(R.dimen.dp_20);
        final int dp24 = getResources().getDimensionPixelSize(R.dimen.dp_16);
        // Uses the full display width, not the width of the parent.
        final int allWidth = getResources().getDisplayMetrics().widthPixels;

        // If the screen is 1080 px, dp_16 is 48 px and dp_20 is 60 px, then 1080 minus (96 plus
        // 120) is 864, and integer division by 3 gives 288 px per column.
        wrapWidth = (allWidth - (dp24 * 2 + dp12p5 * 2)) / 3;

        return wrapWidth;
    }
}

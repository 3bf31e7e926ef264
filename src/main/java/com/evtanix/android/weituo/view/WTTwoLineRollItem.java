/*
 * A two-line row whose two text views are found after inflation and then filled, text and color
 * together, in one setText call.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

public class WTTwoLineRollItem extends LinearLayout {
    private TextView firstText;
    private TextView secondText;

    public WTTwoLineRollItem(Context context) {
        super(context);
    }

    public WTTwoLineRollItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        firstText = (TextView) findViewById(R.id.first_tv);
        secondText = (TextView) findViewById(R.id.second_tv);
    }

    /**
     * Colors are color ints, not resource ids. Each line is skipped if its view was not found, for
     * example when this is called before inflation finishes.
     */
    public void setText(String firstStr, int firstColor,
                        String secondStr, int secondColor) {
        if (firstText != null) {
            firstText.setText(firstStr);
            firstText.setTextColor(firstColor);
        }
        if (secondText != null) {
            secondText.setText(secondStr);
            secondText.setTextColor(secondColor);
        }
    }
}

/*
 * Shows one stock's confirmation text in the confirm dialog as up to four lines, one per
 * newline-separated part, and hides the line views it does not need.
 */
package com.evtanix.android.weituo.apply.subscribe;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.SpanUtils;

/**
 * 一键申购确认弹框item Item
 */

public class OneKeyApplyConfirmDialogItem extends RelativeLayout {
    private List<TextView> itemTextViews = new ArrayList<TextView>();

    public OneKeyApplyConfirmDialogItem(Context context) {
        super(context);

    }

    public OneKeyApplyConfirmDialogItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        itemTextViews.add((TextView) findViewById(R.id.item1));
        itemTextViews.add((TextView) findViewById(R.id.item3));
        itemTextViews.add((TextView) findViewById(R.id.item2));
        itemTextViews.add((TextView) findViewById(R.id.item4));
    }

    public void setItemValue(String condition) {
        for (TextView itemTextView : itemTextViews) {
            // All four views are hidden first so a reused row shows nothing from its previous
            // text; null or empty input leaves them all hidden.
            itemTextView.setVisibility(GONE);
        }
        if (!TextUtils.isEmpty(condition)) {
            String[] values = condition.split("\\n");
            // At most 4 lines are shown. Views beyond the line count are hidden.
            int length = values.length > 4 ? 4 : values.length;//最多显示4行
            for (int i = 0; i < length; i++) {
                TextView textView = itemTextViews.get(i);
                textView.setVisibility(VISIBLE);
                textView.setTextColor(ThemeManager.getColor(getContext(), R.color.apply_title_text_color));
                // The first two lines get gray_323232 and later lines red_E93030, passed to
                // getColorText with start 2 and the line length as end; e.g. five lines give only
                // four shown, with two gray and two red.
                if (i < 2) {
                    textView.setText(SpanUtils.getColorText(getContext(), values[i], 2, values[i].length(), R.color.gray_323232));
                } else{
                    textView.setText(SpanUtils.getColorText(getContext(), values[i], 2, values[i].length(), R.color.red_E93030));
                }
            }
        }
    }


}

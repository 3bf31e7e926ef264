/*
 * Builds a fixed vertical introduction: an outline paragraph followed by five titled sections,
 * each a KBSIntroduceChildView filled from a pair of string resources. Each constructor builds the
 * whole content through initLayout, so the view needs no outside data and gets its children once
 * per instance.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

public class BidIntroduceView extends LinearLayout {

    public BidIntroduceView(Context context) {
        super(context);
        initLayout();
    }

    public BidIntroduceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public BidIntroduceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    /**
     * The outline is added first so it stays at the top; the dp_44 bottom padding leaves space
     * under the last section.
     */
    private void initLayout() {
        setOrientation(VERTICAL);

        addOutlineView();

        addIllustrationItems();

        setPadding(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_44));

    }

    /**
     * Text colour comes from ThemeManager when the view is built. The size is set in pixels from a
     * dimension resource, so it is not scaled again as sp, and line spacing adds dp_2 with
     * multiplier 1.
     */
    private void addOutlineView() {
        TextView outlineView = new TextView(getContext());
        outlineView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        outlineView.setText(getResources().getString(R.string.bid_introduce_outline));
        outlineView.setPadding((int) getResources().getDimension(R.dimen.dp_16), 0, (int) getResources()
                .getDimension(R.dimen.dp_16), 0);
        outlineView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16));
        outlineView.setLineSpacing(getResources().getDimension(R.dimen.dp_2), 1);

        addView(outlineView);
    }

    private void addIllustrationItems() {
        // Each entry is a pair whose index 0 is the section title and index 1 its body, passed to
        // setData in that order. Sections show in the order they are added.
        List<String[]> nameslist = new ArrayList<>();
        nameslist.clear();

        //图解
        String[] item1 = new String[]{getResources().getString(R.string
                .bid_introduce_illustration_name), getResources().getString(R.string
                .bid_introduce_illustration_content)};
        nameslist.add(item1);

        //交易原则
        String[] item2 = new String[]{getResources().getString(R.string
                .bid_introduce_trading_principle_name), getResources().getString(R.string
                .bid_introduce_trading_principle_content)};
        nameslist.add(item2);

        //申报约定
        String[] item3 = new String[]{getResources().getString(R.string
                .bid_introduce_declare_stipulate_name), getResources().getString(R.string
                .bid_introduce_declare_stipulate_content)};
        nameslist.add(item3);

        //撤单约定
        String[] item4 = new String[]{getResources().getString(R.string
                .bid_introduce_cancel_stipulate_name), getResources().getString(R.string
                .bid_introduce_cancel_stipulate_content)};
        nameslist.add(item4);

        //模式
        String[] item5 = new String[]{getResources().getString(R.string
                .bid_introduce_patternl_name), getResources().getString(R.string
                .bid_introduce_patternl_content)};
        nameslist.add(item5);

        // One child view per pair, so adding a section means adding one more pair above.
        for (String[] strings : nameslist) {
            KBSIntroduceChildView childView = new KBSIntroduceChildView(getContext());
            childView.setData(strings[0], strings[1]);
            addView(childView);
        }
    }
}

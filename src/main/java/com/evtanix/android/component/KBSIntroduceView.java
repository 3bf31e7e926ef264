/*
 * Builds a vertical explanation panel entirely in code: an outline paragraph with colored letters
 * and a bold tail, five KBSIntroduceChildView rows from string-resource pairs, and a closing note.
 * All of it is created once from the constructors. The colors are resolved through ThemeManager at
 * that time, and only the child rows refresh theirs when attached.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

public class KBSIntroduceView extends LinearLayout {

    public KBSIntroduceView(Context context) {
        super(context);
        initLayout();
    }

    public KBSIntroduceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    public KBSIntroduceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
        addOutlineView();
        addIntroduceItems();
        addExtraView();
    }

    /**
     * Colors the second "B", the first "S" and the first "T" of the outline; the first B only
     * serves to locate the second and stays uncolored.
     */
    private void addOutlineView() {
        String outline = getResources().getString(R.string.kbs_introduce_outline);
        String str1 = "B";
        int b1 = outline.indexOf(str1);
        int b2 = outline.indexOf(str1, b1 + 1);
        int s1 = outline.indexOf("S");
        int t1 = outline.indexOf("T");

        SpannableStringBuilder builder = new SpannableStringBuilder(outline);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(ThemeManager.getColor(getContext(), R.color.red_E93030));
        builder.setSpan(redSpan, b2, b2 + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(ThemeManager.getColor(getContext(), R.color.blue_4691EE));
        builder.setSpan(blueSpan, s1, s1 + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        ForegroundColorSpan orangeSpan = new ForegroundColorSpan(ThemeManager.getColor(getContext(), R.color.orange_FF801A));
        builder.setSpan(orangeSpan, t1, t1 + 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // Bold starts seven characters after the T and runs to the end; e.g. a T at index 20 bolds
        // from 27 onward.
        int boldStart = t1 + 7;
        int boldLength = outline.length();
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        builder.setSpan(boldSpan, boldStart, boldLength, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        TextView textView = new TextView(getContext());
        textView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        textView.setText(builder);
        // The horizontal padding matches the closing note so the paragraphs align.
        textView.setPadding((int) getResources().getDimension(R.dimen.dp_16), 0, (int) getResources().getDimension(R.dimen.dp_16), 0);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.default_360dp_of_16));
        textView.setLineSpacing(getResources().getDimension(R.dimen.dp_2), 1);
        addView(textView);
    }

    /**
     * Title and body pairs in display order: b, s, th, t, then lsfsbs; each becomes one child row.
     */
    private void addIntroduceItems() {
        List<String[]> introduceChilds = new ArrayList<>();
        introduceChilds.clear();
        introduceChilds.add(new String[]{getResources().getString(R.string.kbs_introduce_b),
                getResources().getString(R.string.kbs_introduce_b_content)});
        introduceChilds.add(new String[]{getResources().getString(R.string.kbs_introduce_s),
                getResources().getString(R.string.kbs_introduce_s_content)});
        introduceChilds.add(new String[]{getResources().getString(R.string.kbs_introduce_th),
                getResources().getString(R.string.kbs_introduce_th_content)});
        introduceChilds.add(new String[]{getResources().getString(R.string.kbs_introduce_t),
                getResources().getString(R.string.kbs_introduce_t_content)});
        introduceChilds.add(new String[]{getResources().getString(R.string.lsfsbs_introduce),
                getResources().getString(R.string.lsfsbs_introduce_content)});
        for (String[] introduceChild : introduceChilds) {
            KBSIntroduceChildView child = new KBSIntroduceChildView(getContext());
            // Index 0 is the heading and index 1 the body.
            child.setData(introduceChild[0], introduceChild[1]);
            addView(child);
        }
    }

    private void addExtraView() {
        TextView textView = new TextView(getContext());
        textView.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));
        textView.setText(getResources().getString(R.string.kbs_introduce_extra));
        // 16dp at the sides like the outline, with 32dp above and 44dp below to set the note apart
        // at the bottom.
        textView.setPadding((int) getResources().getDimension(R.dimen.dp_16), (int) getResources().getDimension(R.dimen.dp_32),
                (int) getResources().getDimension(R.dimen.dp_16), (int) getResources().getDimension(R.dimen.dp_44));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_28));
        textView.setLineSpacing(getResources().getDimension(R.dimen.dp_2), 1);
        addView(textView);
    }
}

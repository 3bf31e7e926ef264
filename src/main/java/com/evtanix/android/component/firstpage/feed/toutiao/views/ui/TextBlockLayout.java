/*
 * Shows a list of TagInfo names as TextView children of the inherited BlockLayout, at most
 * defaultValue of them. setStrings stores the list and calls renderItems. For a null or empty
 * list, renderItems hides the whole layout; otherwise it binds entry i to child i and hides the
 * rest. needsLineBreak compares a name's measured width with its child's width, and
 * hideRemainingChildren passes the index to notifyFilter.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.ui;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.Logger2;

public class TextBlockLayout extends BlockLayout<TextView> {

    /**
     * Read on each bind, so setColorRes alone does not recolour tags already shown until
     * renderItems runs again.
     */
    private int colorRes = R.color.gray_999999;

    /**
     * Used only by the measuring Paint in needsLineBreak.
     */
    private int textSize = getContext().getResources().getDimensionPixelSize(R.dimen.dp_12);

    public TextBlockLayout(Context context) {
        super(context);
    }

    public TextBlockLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TextBlockLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private List<ToutiaoDataModel.TagInfo> strings;

    public List<ToutiaoDataModel.TagInfo> getStrings() {
        return strings;
    }

    /**
     * Keeps the list as given and binds it at once.
     */
    public void setStrings(List<ToutiaoDataModel.TagInfo> strings) {
        this.strings = strings;
        Logger2.log("FeedToutiao", "TextBlockLayout setStrings ");
        if (strings != null) {
            for (ToutiaoDataModel.TagInfo tagInfo : strings) {
                Logger2.log("FeedToutiao", "TextBlockLayout setStrings name=" + tagInfo.getName());
            }
        }
        renderItems();
    }

    @Override
    public void renderItems() {
        if (strings == null || strings.size() <= 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        int i = 0;
        // Stops at the smaller of the list size and the inherited defaultValue cap. For example, 5
        // tags with a cap of 3 bind children 0 to 2 and hide the rest.
        for (; i < strings.size() && i < defaultValue; i++) {
            bindItem(i);
        }
        for (; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.setVisibility(GONE);
        }
    }

    private void bindItem(int index) {
        // Skips an index that has no entry or no child.
        if (strings == null || index >= strings.size() || index >= getChildCount()) {
            return;
        }
        TextView textView = (TextView) getChildAt(index);
        textView.setVisibility(VISIBLE);
        textView.setText(strings.get(index).getName());
        textView.setTextColor(ThemeManager.getColor(getContext(), colorRes));
    }

    @Override
    protected boolean needsLineBreak(int index) {
        if (strings == null || index >= strings.size()) {
            return true;
        }
        // A fresh Paint set to textSize measures the name, rather than the TextView's own paint.
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        int maxLength = getChildAt(index).getWidth();
        String name = strings.get(index).getName();
        name = TextUtils.isEmpty(name) ? "" : name;
        float length = paint.measureText(name);
        // tolerance: roughly one character width, minus a small margin
        float charLength = name.length() == 0 ? 5 : (length / name.length()) - 2;
        Logger2.log("FeedToutiao", "TextBlockLayout isChildExceed w=" + maxLength + " name=" + name + " length=" + length + " char=" + charLength);
        // For example, a 4-character name measuring 48 px gives a tolerance of 12 - 2 = 10. With a
        // child width of 30, 48 > 40 and a break is needed; with width 0 (not yet laid out) it
        // never is.
        return maxLength > 0 && (length > maxLength + charLength);
    }

    @Override
    protected void hideRemainingChildren(int index) {
        // A null list or a negative index is ignored. An index past the end of the list still
        // reaches notifyFilter and is logged as empty.
        if (strings == null || index < 0) {
            return;
        }
        Logger2.log("FeedToutiao", "TextBlockLayout lastChildExceed index=" + index + " name=" + (index < strings.size() ? strings.get(index).getName() : "empty"));
        notifyFilter(index);
    }

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }
}

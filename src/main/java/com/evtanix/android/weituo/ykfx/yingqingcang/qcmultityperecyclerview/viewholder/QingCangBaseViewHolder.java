/*
 * Shared base for the list's row holders: the constructor runs initViews and then applyTheme, and
 * bindIfMatched hands a wrapper to bindData only when the wrapper's type matches this holder. The
 * static helpers colour or dash numeric cells, treating -2.147483648E9 as a missing value.
 */
package com.evtanix.android.weituo.ykfx.yingqingcang.qcmultityperecyclerview.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.evtanix.android.component.listview.ListItemViewHolder;
import com.evtanix.plat.monitrade.R;

import unnamed.ListItemWrapper;
import unnamed.ThemeUtils;

public class QingCangBaseViewHolder extends ListItemViewHolder {

    /**
     * The row type this holder accepts. Subclasses set it in their constructor after super()
     * returns, so it is still 1 while initViews and applyTheme run.
     */
    private int viewType = 1;

    /**
     * Both hooks run inside super(), before any subclass field initializers. Subclass fields
     * assigned in initViews must therefore have no initializers, or they would be reset once
     * super() returns.
     */
    public QingCangBaseViewHolder(@NonNull View itemView) {
        super(itemView);
        initViews();
        applyTheme();
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public final void bindIfMatched(ListItemWrapper wrapper) {
        // A null wrapper, a different row type or null data leaves the row's current contents
        // unchanged.
        if (wrapper == null || wrapper.getViewType() != viewType || wrapper.getData() == null) {
            return;
        }
        bindData(wrapper);
    }

    public void bindData(ListItemWrapper wrapper) {

    }

    public void initViews() {

    }

    public void applyTheme() {

    }

    /**
     * Call this after setting the text, because style 3 replaces it with the default_value string.
     * Positive values get style 1 and negative values style 2. Zero and NaN fail both comparisons
     * and fall to gray style 4.
     */
    public static void setNumberColor(Context context, TextView view, double value) {
        // -2.147483648E9 marks a missing value
        if (value == -2.147483648E9) {

            setColorStyle(context, view, 3);
        } else if (value > 0) {

            setColorStyle(context, view, 1);
        } else if (value < 0) {

            setColorStyle(context, view, 2);
        } else {

            setColorStyle(context, view, 4);
        }
    }

    public static void setColorStyle(Context context, TextView view, int colorType) {
        switch (colorType) {

            case 1:
                view.setTextColor(ThemeUtils.getColor(context, R.color.red_E93030_FD4332));
                break;

            case 2:
                view.setTextColor(ThemeUtils.getColor(context, R.color.blue_4691EE));
                break;

            case 3:
                view.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232));
                view.setText(context.getResources().getString(R.string.default_value));
                break;

            case 4:
                view.setTextColor(ThemeUtils.getColor(context, R.color.gray_323232));
                break;

            default:
                break;
        }
    }

    public static void setTextOrDash(TextView view, double compare, String text) {
        if (compare == -2.147483648E9) {
            view.setText("--");
        } else {
            view.setText(text);
        }
    }
}

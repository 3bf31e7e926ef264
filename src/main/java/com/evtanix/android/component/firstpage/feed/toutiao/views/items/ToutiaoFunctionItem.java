/*
 * Function entry in the feed: a square badge with the function name, a title, and for template
 * "403" items an abstract and a stock list. The template check sets showStocks before setData and
 * updateData delegate, and again in render. A "403" item gets a one-line title, a visible abstract
 * and a red badge; any other item gets a two-line title, no abstract and a blue badge. The badge
 * text is cut to four characters over two lines.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.items;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.firstpage.feed.toutiao.data.ToutiaoDataModel;
import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.List;
import java.util.Map;

import unnamed.DrawableFactory;

/**
 * 功能条目
 */
public class ToutiaoFunctionItem extends ToutiaoLinearItem {
    private TextView funcNameView;
    /**
     * Half of dp_48 in pixels; it is passed to DrawableFactory when the badge background is built.
     */
    private int iconSize = getResources().getDimensionPixelSize(R.dimen.dp_48) / 2;
    private TextView funcTitleView;
    private TextView funcAbstractView;

    public ToutiaoFunctionItem(Context context) {
        super(context);
        initFlags();
    }

    public ToutiaoFunctionItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initFlags();
    }

    public ToutiaoFunctionItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFlags();
    }

    /**
     * Sets flags declared in the parent; every constructor calls it, so feedback is shown and the
     * picture label hidden from the start.
     */
    private void initFlags() {
        showFeedback = true;
        showPicLabel = false;
        showStocks = false;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        funcNameView = findTextView(R.id.func_name);
        funcTitleView = findTextView(androidx.loader.R.id.title);
        funcAbstractView = findTextView(com.evtanix.busannocore.R.id.content);
    }

    @Override
    public void setData(ToutiaoDataModel.PageItem item) {
        // The flag is set before delegating, so it already matches the new item when the parent
        // binds it.
        showStocks = isTemplate403(item);
        super.setData(item);
    }

    private boolean isTemplate403(ToutiaoDataModel.PageItem item) {
        // Compares the template id as a string, so a null item or null id counts as not "403".
        return item != null && "403".equals(item.getTemplateId());
    }

    @Override
    public void updateData(ToutiaoDataModel.PageItem item, Map<String, YidongStockInfo> stockInfoMap) {
        showStocks = isTemplate403(item);
        super.updateData(item, stockInfoMap);
    }

    /**
     * A null item hides the whole row, and every other field is left as it was.
     */
    @Override
    public void render() {
        ToutiaoDataModel.PageItem pageItem = getData();
        if (pageItem == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            funcTitleView.setText(pageItem.getTitle());
            funcTitleView.setTextColor(getTextColor(pageItem.isReaded()));
            int colorId = R.color.blue_4691EE;
            if (isTemplate403(getData())) {
                // A "403" item keeps the title to one line to make room for the abstract beneath
                // it.
                funcTitleView.setMaxLines(1);
                funcAbstractView.setVisibility(VISIBLE);
                funcAbstractView.setText(pageItem.getAbstractTitle());
                funcAbstractView.setTextColor(getAbstractColor(pageItem.isReaded()));
                showStocks = true;
                colorId = R.color.red_E93030;
            } else {
                funcTitleView.setMaxLines(2);
                funcAbstractView.setVisibility(GONE);
                showStocks = false;
            }
            // The badge colour follows the template: red for "403", blue otherwise.
            bindFunName(colorId, pageItem.getFunName());

            List<YidongStockInfo> stockInfoList = pageItem.getShowStockInfo();
            // The stock list is passed on as it is, even when it is null or empty.
            initStockInfo(stockInfoList);
        }
    }

    /**
     * An empty name clears both the background and the text, so a recycled row shows no old badge.
     */
    private void bindFunName(int colorId, String funName) {
        if (!TextUtils.isEmpty(funName)) {
            Drawable drawable = createBackground(colorId, iconSize);
            funcNameView.setBackground(drawable);
            // Names of four or more characters are split over two lines of two
            if (funName.length() >= 4) {
                String firstLine = funName.substring(0, 2);
                String lastLine = funName.substring(2, 4);
                funName = firstLine + "\n" + lastLine;
            }
            funcNameView.setText(funName);
            funcNameView.setTextColor(ThemeManager.getColor(getContext(), colorId));
        } else {
            funcNameView.setBackground(null);
            funcNameView.setText(null);
        }
    }

    /**
     * Builds the badge shape from iconSize and the themed colour for colorId, with a fixed 0 and 1
     * as the other two arguments.
     */
    private Drawable createBackground(int colorId, int iconSize) {
        final int width = 0;
        final int color = ThemeManager.getColor(getContext(), colorId);
        return DrawableFactory.createShapeDrawable(width, iconSize, color, 1);
    }
}

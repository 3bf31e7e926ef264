/*
 * Lays out a list of YidongStockInfo entries on the inherited BlockLayout. Each entry goes into an
 * existing LinearLayout child that holds a name TextView and a price-move TextView. setStockInfos
 * stores the list and calls renderItems, which binds entry i to child i and hides children past
 * the end of the list. needsLineBreak measures a child's name and move text with a Paint sized to
 * font_24 and compares the result with the child's laid-out width. hideRemainingChildren hands the
 * index to notifyFilter.
 */
package com.evtanix.android.component.firstpage.feed.toutiao.views.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.yidong.YidongStockInfo;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.DrawableFactory;
import unnamed.Logger2;

public class StockBlockLayout extends BlockLayout<LinearLayout> {

    /**
     * Colour resources are resolved through ThemeManager at bind time, so a theme change takes
     * effect on the next renderItems.
     */
    private int backgroundColorRes = R.color.gray_F5F5F5;
    private int nameColorRes = R.color.gray_999999;
    /**
     * Used only for measuring in needsLineBreak; it is not applied to the TextViews.
     */
    private int nameTextSize = getResources().getDimensionPixelSize(R.dimen.font_24);
    private int cornerRadius = getResources().getDimensionPixelOffset(R.dimen.dp_2);
    private int paddingStart = getResources().getDimensionPixelOffset(R.dimen.dp_4);
    private int paddingEnd = getResources().getDimensionPixelOffset(R.dimen.dp_4);
    private int gapWidth = getResources().getDimensionPixelOffset(R.dimen.dp_8);
    private List<YidongStockInfo> stockInfos;

    public StockBlockLayout(Context context) {
        super(context);
        initPaint();
    }

    public StockBlockLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public StockBlockLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private Paint paint;

    /**
     * Constructors call this after the field initializers have run, so nameTextSize is already set
     * when it is applied to the measuring Paint.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setTextSize(nameTextSize);
    }

    public List<YidongStockInfo> getStockInfos() {
        return stockInfos;
    }

    /**
     * Stores the list as given and rebinds at once. A null list leaves the children as they were,
     * since renderItems then returns early.
     */
    public void setStockInfos(List<YidongStockInfo> stockInfos) {
        this.stockInfos = stockInfos;
        Logger2.log("FeedToutiao", "StockBlockLayout setStockInfos ");
        if (stockInfos != null) {
            for (YidongStockInfo yidongStockInfo : stockInfos) {
                Logger2.log("FeedToutiao", "StockBlockLayout setStrings name=" + yidongStockInfo.mStockName);
            }
        }
        renderItems();
    }

    @Override
    public void renderItems() {
        if (stockInfos == null) {
            return;
        }
        int i = 0;
        // bindItem skips entries beyond the child count, so the number of inflated children limits
        // how many stocks are shown.
        for (; i < stockInfos.size(); i++) {
            bindItem(i);
        }
        // Continues from the first child with no entry, hiding leftovers from a previous, longer
        // list.
        for (; i < getChildCount(); i++) {
            View view = getChildAt(i);
            view.setVisibility(GONE);
        }
    }

    @Override
    protected boolean needsLineBreak(int index) {
        // Missing data or an out-of-range index counts as a break.
        if (stockInfos == null || index < 0 || index >= stockInfos.size()) {
            return true;
        }
        int maxLength = getChildAt(index).getWidth();
        float length = 0;
        if (index < getChildCount()) {
            LinearLayout view = (LinearLayout) getChildAt(index);
            TextView nameTv = view.findViewById(R.id.name);
            TextView priceTv = view.findViewById(R.id.price);
            if (!TextUtils.isEmpty(nameTv.getText())) {
                length += paint.measureText(nameTv.getText().toString());
            }
            if (!TextUtils.isEmpty(priceTv.getText())) {
                length += paint.measureText(priceTv.getText().toString());
            }
            Logger2.log("FeedToutiao", "StockBlockLayout isChildExceed w=" + maxLength + " name=" + nameTv.getText() + " lrs=" + (paddingStart + paddingEnd + gapWidth) + " length=" + length);
        }
        // A break is needed when the spacings plus the text width exceed the child's width by more
        // than 10 px. A child not yet laid out has width 0 and never breaks. For example, width
        // 180 with spacings of 40 and text of 155 gives 195 > 190, so it breaks.
        return maxLength > 0 && (paddingStart + paddingEnd + gapWidth + length) > maxLength + 10;
    }

    @Override
    protected void hideRemainingChildren(int index) {
        Logger2.log("FeedToutiao", "StockBlockLayout lastChildExceed index=" + index);
        notifyFilter(index);
    }

    /**
     * Does nothing when the entry or the child at index is absent. Otherwise it fills the name and
     * move text, colours them and makes the child visible.
     */
    private void bindItem(int index) {
        if (stockInfos == null || index >= stockInfos.size() || index >= getChildCount()) {
            return;
        }
        YidongStockInfo yidongStockInfo = stockInfos.get(index);
        LinearLayout view = (LinearLayout) getChildAt(index);
        TextView nameTv = view.findViewById(R.id.name);
        nameTv.setText(yidongStockInfo.mStockName);
        nameTv.setTextColor(ThemeManager.getColor(getContext(), nameColorRes));
        TextView priceTv = view.findViewById(R.id.price);
        priceTv.setText(yidongStockInfo.moveDesc);
        // A nonzero moveStatus is used directly as the price text colour. A value of 0 falls back
        // to the gray_999999 resource, which is read without ThemeManager.
        int moveColor = yidongStockInfo.moveStatus != 0 ? yidongStockInfo.moveStatus : getResources().getColor(R.color.gray_999999);
        priceTv.setTextColor(moveColor);
        int themeColor = ThemeManager.getColor(getContext(), backgroundColorRes);
        // A new rounded background in the themed colour is built on each bind.
        Drawable drawable = DrawableFactory.createRoundRectDrawable(themeColor, cornerRadius, themeColor, 1);
        view.setBackground(drawable);

        view.setVisibility(VISIBLE);
    }
}

/*
 * Shows one selectable stock row: name, code, apply limit and date. A stock that is already
 * applied shows a fixed label in grey instead of a select icon. Tapping the icon of any other
 * stock flips the `ApplyStockInfo`'s selected flag in place and reports it to the listener, so the
 * owner's list object carries the new state. Views are bound in `onFinishInflate`, so `setData`
 * only works on an inflated row.
 */
package com.evtanix.android.weituo.apply.autoApply;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.hangqing.DigitalTextView;
import com.evtanix.plat.monitrade.R;

import unnamed.ApplyStockInfo;
import unnamed.StockSelectListener;
import unnamed.ThemeUtils;

public class AutoApplyStockSelectItem extends LinearLayout implements View.OnClickListener {

    /**
     * Visible only for stocks that are already applied, where it takes the place of the select
     * icon.
     */
    private TextView selectedTv;
    private TextView stockNameTv;
    private DigitalTextView stockCodeTv;
    private DigitalTextView stockLimitTv;
    private DigitalTextView stockDateTv;
    private ImageView selectIv;
    /**
     * The row keeps the same object passed to `setData` rather than a copy, so toggling selection
     * changes the caller's list item.
     */
    private ApplyStockInfo stockData;
    private StockSelectListener stockClickListener;
    private View topLine;

    public AutoApplyStockSelectItem(Context context) {
        super(context);
    }

    public AutoApplyStockSelectItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoApplyStockSelectItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        bindViews();
    }

    /**
     * Only the select icon gets the click listener, so taps elsewhere on the row do nothing.
     */
    private void bindViews() {
        topLine = findViewById(R.id.top_line);
        selectIv = (ImageView) findViewById(R.id.iv_select);
        selectedTv = (TextView) findViewById(R.id.tv_selected);
        stockNameTv = (TextView) findViewById(R.id.tv_stock_name);
        stockCodeTv = (DigitalTextView) findViewById(R.id.tv_stock_code);
        stockLimitTv = (DigitalTextView) findViewById(R.id.tv_stock_limit);
        stockDateTv = (DigitalTextView) findViewById(R.id.tv_stock_date);

        selectIv.setOnClickListener(this);
    }

    void refreshColors() {
        topLine.setBackgroundColor(ThemeUtils.getColor(getContext(), R.color.gray_EEEEEE));
        selectedTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        // The code text is made grey before the branch and left alone in both cases, so it is
        // always grey. Only the name, limit and date switch between grey for applied stocks and
        // dark for the others.
        stockCodeTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));

        if (null != stockData && stockData.isApplied()) {
            stockNameTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
            stockCodeTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
            stockLimitTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
            stockDateTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_999999));
        } else {
            stockNameTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
            stockLimitTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
            stockDateTv.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_323232));
        }
    }

    /**
     * Does nothing until data is set. An applied stock hides the icon and shows the label, and any
     * other stock shows a select or unselect icon that follows its selected flag.
     */
    void refreshSelectState() {
        if (null != stockData) {
            if (stockData.isApplied()) {
                selectedTv.setVisibility(View.VISIBLE);
                selectIv.setVisibility(View.GONE);
            } else {
                selectedTv.setVisibility(View.GONE);
                if (stockData.isSelected()) {
                    selectIv.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.select_img));
                } else {
                    selectIv.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.unselect_img));
                }
                selectIv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void setData(ApplyStockInfo data) {
        // Null data keeps the previously bound stock, but the colours below are still refreshed.
        if (null != data) {
            stockData = data;
            refreshSelectState();
            // An empty name or code is shown as "--", while the limit and date are shown as given.
            stockNameTv.setText(TextUtils.isEmpty(data.getStockName()) ? "--" : data.getStockName());
            stockCodeTv.setText(TextUtils.isEmpty(data.getStockCode()) ? "--" : data.getStockCode());
            stockLimitTv.setText(data.getApplyLimit());
            stockDateTv.setText(data.getApplyDateText());
        }
        refreshColors();
    }

    @Override
    public void onClick(View v) {
        // Rows of applied stocks ignore taps. For other rows, the flag flips first and the icon is
        // redrawn before the listener hears of the change.
        if (null != stockData && !stockData.isApplied()) {
            boolean isSelect = stockData.isSelected();
            stockData.setSelected(!isSelect);
            refreshSelectState();
            if (null != stockClickListener) {
                stockClickListener.onSelectChange(stockData);
            }
        }
    }

    /**
     * Replaces any earlier listener. The adapter sets it again on every bind because rows are
     * recycled.
     */
    void setOnStockItemClickListener(StockSelectListener listener) {
        this.stockClickListener = listener;
    }
}

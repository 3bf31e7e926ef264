/*
 * A panel that shows one market index's name, price and change, with a set of switch buttons for
 * choosing which index is shown. onFinishInflate must run first, because it finds the three text
 * views and the button container that every later call uses. initSwitchButtons then builds one
 * button per code from parallel arrays, and stores each button's position and stock in its tag. A
 * click moves the highlight and resets the displayed values. It then hands the chosen stock to the
 * single registered listener, which is expected to supply fresh data through setDataAndUpdateUI.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.curve.view.FenshiOverLayComponent;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.ModuleInfo;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

public class IndexBarView extends LinearLayout implements View.OnClickListener
{
    /**
     * Maps each button position to its button view; stays null until initSwitchButtons runs, so
     * selection calls need that setup first.
     */
    private SparseArray<View> itemViews;

    private TextView indexNameView;   //大盘指数名称
    private TextView priceView;       //大盘指数现价
    private TextView changeView;      //大盘指数涨跌

    private LinearLayout container;

    /**
     * Position of the highlighted button, taken unchecked from defaultIndex; an out-of-range value
     * leaves every button unhighlighted, since setItemSelected skips missing positions.
     */
    private int selectedIndex;

    /**
     * The change view's inflated text size, kept so that every fit in setDataAndUpdateUI starts
     * from it and a shrink for a long text does not stick for a later shorter one.
     */
    private float textSize;
    private Paint textPaint;

    private OnStockChangeListener listener;

    public IndexBarView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public IndexBarView(Context context)
    {
        super(context);
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        indexNameView = (TextView) findViewById(R.id.indexName);
        priceView = (TextView) findViewById(R.id.price);
        changeView = (TextView) findViewById(R.id.zhangfu_zhangdie);
        priceView.setTypeface(HexinApplication.getInstance().getTypeface());
        changeView.setTypeface(HexinApplication.getInstance().getTypeface());
        container = (LinearLayout) findViewById(R.id.switchbuttoncontainer);
        // Read here, before any fitting has altered the view's size.
        textSize = changeView.getTextSize();
        textPaint = new Paint();
    }

    public void initSwitchButtons(String[] codes, String[] names,
                              String[] markets, int defaultIndex)
    {
        // Requires codes, names and markets to be non-null and equally long; otherwise the call
        // fails with IllegalArgumentException before any view is built.
        if (!checkInitParams(codes, names, markets))
        {
            throw new IllegalArgumentException("checkInitParams error");
        }
        itemViews = new SparseArray<>();
        int length = codes.length;
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp_4);
        int height = getResources().getDimensionPixelSize(R.dimen.dp_24);
        // One params object is shared by every button but the last, which gets fresh params with
        // no bottom margin so there is no gap after it; with three codes, buttons 0 and 1 share
        // the margin and button 2 has none.
        LayoutParams itemLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        itemLayoutParams.bottomMargin = margin;
        for (int i = 0; i < length; i++)
        {
            TextView itemView = new TextView(getContext());
            itemView.setText(names[i]);
            itemView.setGravity(Gravity.CENTER);
            itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_26));
            // onClick reads this tag back, so position and stock must come from the same array
            // index as the label.
            itemView.setTag(new TagInfo(i, new EQBasicStockInfo(names[i], codes[i], markets[i])));
            itemView.setOnClickListener(this);
            // setStateListAnimator exists only from API 21, hence the version check; null clears
            // any state-driven animation on the button.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                itemView.setStateListAnimator(null);
            }
            int textColor = ThemeUtils.getColor(getContext(), R.color.gray_666666);
            itemView.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.button_fenshi_selector));
            itemView.setTextColor(textColor);
            if (i == (length - 1))
            {
                itemLayoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                itemLayoutParams.bottomMargin = 0;
            }
            container.addView(itemView, itemLayoutParams);
            itemViews.put(i, itemView);
        }
        this.selectedIndex = defaultIndex;
        // Highlights the default button once all buttons are registered in itemViews.
        setItemSelected(this.selectedIndex, true);
    }

    private boolean checkInitParams(String[]... arrays)
    {
        // Returns true only when at least one array is passed, none is null, and all have the
        // first array's length; lengths 3, 3, 2 fail at the third array. Equal empty arrays pass
        // and give no buttons.
        if (arrays == null || arrays.length == 0)
        {
            return false;
        }
        int length = 0;
        for (int i = 0; i < arrays.length; i++)
        {
            if (arrays[i] == null)
            {
                return false;
            }
            if (i == 0)
            {
                length = arrays[0].length;
            } else
            {
                if (length != arrays[i].length)
                {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Views without a TagInfo tag are ignored. Clicking the already selected button changes
     * nothing, and while no listener is set, no click changes the selection.
     */
    @Override
    public void onClick(View v)
    {
        if (v.getTag() instanceof TagInfo)
        {
            TagInfo tagInfo = (TagInfo) v.getTag();
            int index = tagInfo.index;
            if (index != selectedIndex && listener != null)
            {
                setItemSelected(selectedIndex, false);
                selectedIndex = index;
                setItemSelected(selectedIndex, true);
                // Passing null replaces the shown values with those of a fresh default
                // IndexBarData until the listener's new data arrives.
                setDataAndUpdateUI(null);
                listener.onStockChange(tagInfo.stockInfo);
                // The statistics key ends with the stock code, or with nothing when the tag
                // carries no stock.
                StatisticsUtil.recordWithType(1,
                        "fenshi_zhishufenshi." + (tagInfo.stockInfo != null ? tagInfo.stockInfo.mStockCode : ""),
                        null, false);
            }
        }
    }

    private void setItemSelected(int position, boolean isSelected)
    {
        // Positions without a button are ignored. The selected state drives the selector
        // background, and the text colour is set to match: white when selected, theme gray
        // otherwise.
        if (itemViews.get(position) != null)
        {
            TextView itemSwitchButton = (TextView) itemViews.get(position);
            itemSwitchButton.setSelected(isSelected);
            if (isSelected)
            {
                itemSwitchButton.setTextColor(getResources().getColor(R.color.white_FFFFFF));
            } else
            {
                itemSwitchButton.setTextColor(ThemeUtils.getColor(getContext(), R.color.gray_666666));
            }
        }
    }

    /**
     * 设置数据，同时刷新ui
     */
    public void setDataAndUpdateUI(FenshiOverLayComponent.IndexBarData data)
    {
        // A null argument is treated as a default IndexBarData.
        if (data == null)
        {
            data = new FenshiOverLayComponent.IndexBarData();
        }
        indexNameView.setTextColor(HexinUtils.getTransformedColor(data.getNameColor(), getContext()));
        indexNameView.setText(data.getName());
        priceView.setTextColor(HexinUtils.getTransformedColor(data.getPriceColor(), getContext()));
        priceView.setText(data.getPrice());
        // The paint is reset to the original size before fitting the change text to a width of
        // dp_76. The size the paint holds afterwards is then applied to the change view.
        textPaint.setTextSize(textSize);
        ModuleInfo.fitTextSize(textPaint, data.getChangeText(), getResources().getDimensionPixelSize(R.dimen.dp_76));
        changeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textPaint.getTextSize());
        changeView.setTextColor(HexinUtils.getTransformedColor(data.getChangeColor(), getContext()));
        changeView.setText(data.getChangeText());
    }

    public void setOnSelectIndexChange(OnStockChangeListener listener)
    {
        // Only one listener is kept, so a later call replaces the earlier one; null blocks
        // selection changes by click.
        this.listener = listener;
    }

    public interface OnStockChangeListener
    {
        void onStockChange(EQBasicStockInfo info);
    }

    static class TagInfo
    {
        public int index;
        public EQBasicStockInfo stockInfo;

        TagInfo(int index, EQBasicStockInfo stockInfo)
        {
            this.index = index;
            this.stockInfo = stockInfo;
        }
    }
}

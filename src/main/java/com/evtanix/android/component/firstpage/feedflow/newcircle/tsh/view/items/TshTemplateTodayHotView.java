/*
 * Feed card listing today's hot topics as tappable one-line "#title" texts under a bold title.
 * Items are split across two side-by-side vertical groups: the first takes even indices and the
 * second odd ones, and the first item carries a hot icon. A single item is shown alone. Each tap
 * logs a details event and opens that topic's URL, and every updateData clears and rebuilds the
 * whole layout.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.view.items;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.component.firstpage.feedflow.newcircle.base.view.items.FeedNcTemplateBaseView;
import com.evtanix.android.component.firstpage.feedflow.newcircle.tsh.model.data.TodayHotItem;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.FeedItemData;
import unnamed.ScreenUtils;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;

public class TshTemplateTodayHotView extends FeedNcTemplateBaseView {
    private TextView titleView;
    private LinearLayout hotLayout;

    /**
     * Copy of the item's hot list; text views and click handlers index into it.
     */
    private List<TodayHotItem> hotItems = new ArrayList<>();

    public TshTemplateTodayHotView(Context context) {
        super(context);
    }

    public TshTemplateTodayHotView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TshTemplateTodayHotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        titleView = findViewById(R.id.tv_title);
        titleView.getPaint().setFakeBoldText(true);
        hotLayout = findViewById(R.id.ll_today_hot);
    }

    @Override
    public void applyStyle() {
        titleView.setTextColor(getColor(R.color.gray_323232));
    }

    @Override
    public void setListeners() {
        // Do nothing. Add onClickListener to each sub view.
    }

    @Override
    public void updateData(int position, FeedItemData feedItemData) {
        this.position = position;
        this.itemData = feedItemData;
        applyStyle();
        refreshHotItems();
    }

    private void refreshHotItems() {
        hotItems.clear();
        hotLayout.removeAllViews();

        hotItems.addAll(itemData.getTodayHotItems());
        // A single item goes straight into hotLayout as the icon header. Every other count,
        // including zero, goes through addHotRows.
        switch (hotItems.size()) {
            case 1:
                hotLayout.addView(createItemView(0, 0));
                break;
            default:
                addHotRows();
                break;
        }
    }

    private void addHotRows() {
        // Capped at two groups: 0 or 1 items give 1 group, and 2 or more give 2.
        int rowSize = Math.min(hotItems.size() / 2 + 1, 2);
        for (int i = 0; i < rowSize; ++i) {
            hotLayout.addView(createHotRow(i));
        }
    }

    private LinearLayout createHotRow(int index) {
        LinearLayout rowLayout = new LinearLayout(getContext());
        // Half of the screen width left after three 16dp gaps, one of which is the start margin of
        // the second group. Example: a width of 1080 px and dp_16 of 48 px give (1080 - 144) / 2 =
        // 468 px.
        int hotTextItemWidth = (ScreenUtils.getScreenWidth(getContext()) -
                getDimenPixelSize(R.dimen.dp_16) * 3) / 2;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                hotTextItemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Each group stacks its items vertically and takes half the width. The second group is
        // shifted right by a 16dp margin.
        rowLayout.setOrientation(LinearLayout.VERTICAL);
        if (index != 0) {
            params.setMargins(getDimenPixelSize(R.dimen.dp_16), 0, 0, 0);
        }

        rowLayout.setLayoutParams(params);

        // An odd item count gives the first group one extra item.
        int dataSize = hotItems.size();
        // dataSize - dataSize / 2 * 2 is the remainder after dividing by two. Example: 5 items
        // give group 0 three (indices 0, 2, 4) and group 1 two (1, 3); 4 items give two each.
        int itemSize = index < (dataSize - dataSize / 2 * 2) ? dataSize / 2 + 1 : dataSize / 2;

        for (int i = 0; i < itemSize; ++i) {
            rowLayout.addView(createItemView(index, i));
        }
        return rowLayout;
    }

    private View createItemView(int row, int column) {
        if (row == 0 && column == 0) {
            // The first item carries a hot icon.
            return createHotHeader();
        } else {
            return createTextView(row, column);
        }
    }

    /**
     * Wraps the first text and the hot icon in a centered horizontal row. The icon follows the
     * text with a 2dp bottom margin.
     */
    private View createHotHeader() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER);
        layout.addView(createTextView(0, 0));

        ImageView iconView = new ImageView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, getDimenPixelSize(R.dimen.dp_2));

        iconView.setLayoutParams(layoutParams);
        iconView.setImageResource(getDrawable(R.drawable.hot));
        layout.addView(iconView);
        return layout;
    }

    private View createTextView(int row, int column) {
        TextView textView = new TextView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT,
                1.0f);

        if (row == 0 && column == 0) {
            // The first text keeps 4dp between itself and the hot icon.
            layoutParams.setMarginEnd(getDimenPixelSize(R.dimen.dp_4));
        }


        textView.setLayoutParams(layoutParams);
        textView.setIncludeFontPadding(false);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        textView.setTextColor(getColor(R.color.gray_323232));
        // The dimension is already in pixels, so COMPLEX_UNIT_PX applies it without scaling it a
        // second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getDimenPixelSize(R.dimen.font_28));
        int index;
        // The first argument picks the group and the second the place in it: group 0 maps c to
        // index 2c, and group 1 maps c to 2c + 1. Example: (1, 2) shows item 5.
        if (row % 2 == 0) {
            index = column * 2;
        } else {
            index = column * 2 + 1;
        }
        textView.setText(String.format(Locale.CHINA, "#%1$s", hotItems.get(index).getTitle()));
        textView.setPadding(0, getDimenPixelSize(R.dimen.dp_6),
                0, getDimenPixelSize(R.dimen.dp_8));

        int finalIndex = index;
        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openHotItem(finalIndex);
            }
        });
        return textView;
    }

    private void openHotItem(int hotItemIndex) {
        // The rank in the log is one-based, so item 0 logs getCbasParam(1).
        String uri = cbasPrefix + ".talks.details" +
                getCbasParam(hotItemIndex + 1);

        StatParam statParam = new StatParam();
        statParam.setActionId(String.valueOf(2804));
        // The resource id is read from itemData's list, and the URL and title from the copy;
        // refreshHotItems fills the copy from that same list.
        statParam.setResourceId(((TodayHotItem) itemData.getTodayHotItems().get(hotItemIndex)).getWebrsid());

        StatisticsUtil.saveCbasWithParam(uri, statParam, false);
        UrlUtils.openUrl(hotItems.get(hotItemIndex).getUrl(),
                hotItems.get(hotItemIndex).getTitle(),
                2804);
    }
}

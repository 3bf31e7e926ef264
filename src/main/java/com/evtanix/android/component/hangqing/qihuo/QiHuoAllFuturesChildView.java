/*
 * Lays out one futures group's items as a grid of clickable text cells, four per row, inside a
 * RelativeLayout. setmDatas skips the first entry and makes one TextView per remaining item. Each
 * cell gets a fixed id derived from its position and is anchored to the cell on its left and the
 * cell four places back. Clicks do nothing until setGroupInfo has supplied the group. A click logs
 * a statistic and opens page 2274 with the group's control id and a 1-based sub-tab index. Theme
 * colours are applied again whenever the view is attached.
 */
package com.evtanix.android.component.hangqing.qihuo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.List;

import unnamed.BottomBarItem;
import unnamed.FuturesCtrlIdUtil;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.Logger2;
import unnamed.DimenUtil;
import unnamed.ScreenUtils;

/**
 * @desc 商品期货item
 */

public class QiHuoAllFuturesChildView extends RelativeLayout implements View.OnClickListener {

    /**
     * A subList view of the list given to setmDatas, in cell order.
     */
    private List<BottomBarItem> childInfos;
    private BottomBarItem groupInfo;

    public QiHuoAllFuturesChildView(Context context) {
        super(context);
    }

    public QiHuoAllFuturesChildView(Context context,
            AttributeSet attrs) {
        super(context, attrs);
    }

    public QiHuoAllFuturesChildView(Context context,
            AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initTheme();
    }

    public void setmDatas(List<BottomBarItem> datas) {
        if (datas != null) {
            //跳过第一项
            this.childInfos = datas.subList(Math.min(1, datas.size()), datas.size());
            buildChildViews();
        }
    }

    private void buildChildViews() {
        if (childInfos == null || childInfos.size() == 0) {
            return;
        }

        // The cell width comes through DimenUtil and the height straight from resources; both are
        // also used to compute spacing.
        int width = DimenUtil.instance.getPixelSize(R.dimen.qihuo_allfuture_item_width);
        int height = getResources()
                .getDimensionPixelSize(R.dimen.qihuo_allfuture_item_height);
        for (int i = 0; i < childInfos.size(); i++) {
            TextView textView = createItemView(width, height, i);
            addView(textView);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.zixuan_tabletitle_textsize));
            textView.setTextColor(
                    ThemeManager.getColor(getContext(), R.color.text_dark_new_fontcolor));
            textView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                    R.drawable.qihuo_allfutures_item_bg));
            textView.setText(childInfos.get(i).name);
        }
        // Runs after every cell is added so getChildAt(i) still maps to the i-th item.
        addHotIcon("原油");
    }

    public void initTheme() {
        setBackgroundColor(
                ThemeManager.getColor(getContext(), R.color.gnqh_allfutures_group_bgcolor));
        // Only TextView cells are restyled; the hot icon ImageView is skipped.
        if (getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) instanceof TextView) {
                    TextView textView = (TextView) getChildAt(i);
                    textView.setTextColor(
                            ThemeManager.getColor(getContext(),
                                    R.color.text_dark_new_fontcolor));
                    textView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                            R.drawable.qihuo_allfutures_item_bg));
                }
            }
        }
    }

    private TextView createItemView(int width, int height, int position) {
        TextView itemView = new TextView(getContext());
        itemView.setGravity(Gravity.CENTER);

        LayoutParams layoutParams = new LayoutParams(width, height);
        // The first cell is pinned top-left. Later first-column cells sit below the cell four
        // places back, and other cells sit right of the previous one, e.g. position 5 is right of
        // 4 and below 1.
        if (position % 4 == 0) {
            if (position == 0) {
                layoutParams.addRule(ALIGN_PARENT_LEFT);
                layoutParams.addRule(ALIGN_PARENT_TOP);
            }
            else {
                layoutParams.addRule(BELOW, itemId(position - 4));
            }
            layoutParams.leftMargin = getResources()
                    .getDimensionPixelSize(R.dimen.qihuo_allfuture_page_padding_left);
            layoutParams.topMargin = getResources()
                    .getDimensionPixelSize(R.dimen.qihuo_allfuture_item_margin);
        }
        else {
            layoutParams.addRule(RIGHT_OF, itemId(position - 1));
            layoutParams.addRule(BELOW, itemId(position - 4));
            layoutParams.leftMargin = calcItemSpacing(width, 4);
            layoutParams.topMargin = getResources()
                    .getDimensionPixelSize(R.dimen.qihuo_allfuture_item_margin);
        }
        itemView.setLayoutParams(layoutParams);
        itemView.setId(itemId(position));
        itemView.setOnClickListener(this);
        return itemView;
    }

    /**
     * Spacing shares the leftover screen width among the gaps, e.g. screen 1080, cells 240,
     * padding 30: (1080 − 960 − 60) / 3 = 20.
     */
    private int calcItemSpacing(int width, int count) {
        return (ScreenUtils.getScreenWidth(HexinApplication.getInstance())
                - width * count
                - getResources()
                .getDimensionPixelSize(R.dimen.qihuo_allfuture_page_padding_left) * 2)
                / (count - 1);
    }

    private int itemId(int position) {
        // Position 0 gets id 10000001; anchors in createItemView look cells up by these ids.
        return 10000001 + position;
    }

    @Override
    public void onClick(View v) {
        if (childInfos == null || groupInfo == null) {
            Logger2.log("QiHuoAllFuturesChildView",
                    "onClick() --> mDatas == null || groupInfo == null");
            return;
        }
        // Cells are added before any icon and only cells carry this listener, so the child index
        // equals the position in childInfos.
        int position = indexOfChild(v);
        // The control id is derived from the group's code and sent as the page parameter.
        int gid = FuturesCtrlIdUtil.getCtrlId(groupInfo.code);
        if (position != -1) {
            String cbas = "hangqing_qita_guoneiqihuo."
                    + childInfos.get(position).code;
            StatisticsUtil.logStatistics(cbas, new StatParam(String.valueOf(
                    2274)), false);
            ActionRequest actionRequest = new ActionRequest(
                    1,
                    2274);
            EQParam eqParam = new EQParam(40, gid);
            // The sub-tab is 1-based, so the first shown cell, which is the second entry of the
            // original list, sends 1.
            eqParam.putExtraKeyValue("guoneiqihuo_subtab", position + 1);
            actionRequest.setParam(eqParam);
            actionRequest.setShowLoading(true);
            actionRequest.setCacheable(true);
            actionRequest.setFinishSelf(true);
            MiddlewareProxy.executorAction(actionRequest);
        }
    }

    public void setGroupInfo(BottomBarItem groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * 加载hot图标
     */
    private void addHotIcon(String hotText) {
        for (int i = 0; i < childInfos.size(); i++) {
            if (hotText.equals(childInfos.get(i).name)) {
                // The cast holds because the i-th child is still the i-th text cell when this
                // runs.
                TextView textView = (TextView) getChildAt(i);
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.hot_icon);
                ImageView imageView = new ImageView(getContext());
                imageView.setImageDrawable(drawable);
                float density = HexinUtils.getDensity();
                LayoutParams params = new LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RIGHT_OF, textView.getId());
                params.addRule(ALIGN_TOP, textView.getId());
                // Negative margins pull the icon back 18dp and up 6dp so it overlaps the cell's
                // top-right corner; adding 0.5 rounds to whole pixels.
                params.setMargins(-(int) (density * 18 + 0.5f),
                        -(int) (density * 6 + 0.5f), 0, 0);
                imageView.setLayoutParams(params);
                addView(imageView);
            }
        }
    }

}

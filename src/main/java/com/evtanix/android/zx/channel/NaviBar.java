/*
 * Horizontal, scrollable tab bar built from a static array of names. buildTabs makes one centred
 * TextView per name inside a single LinearLayout. A click logs a server-setting event, restyles
 * the tabs and tells the index-change listener. pageQueueFocusPageChange selects a tab from
 * outside without notifying that listener. After each selection, the bar scrolls on the next frame
 * so the chosen tab sits at the horizontal centre of the screen.
 */
package com.evtanix.android.zx.channel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.ZiXunToolBar;
import com.evtanix.android.view.ParamSettingToolBar;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CbasLogger;
import unnamed.DimenUtil;
import unnamed.ResourceIds;
import unnamed.ScreenUtils;
import unnamed.ServerSettingManager;
import unnamed.ToolBarView;

public class NaviBar extends HorizontalScrollView implements ToolBarView{

    public static final float LAST_ITEM_PADDING = 1.5f;

    public static final int PADDING = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_16);
    public static final int PADDING_BIG = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.dp_32);

    /**
     * Static, so it is shared by every NaviBar. initToolBarModel on any instance replaces the
     * names for all of them. The default of one empty string yields a single blank tab.
     */
    public static String[] name = {""};

    /**
     * -1 means nothing has been selected yet.
     */
    int selectedIndex = -1;

    /**
     * Holds the tabs in name order, so a tab's index equals its tag and its position in the array.
     */
    List<TextView> tabViews = new ArrayList<>();

    int normalTextSize;
    int selectedTextSize;
    private int unselectedPadding;

    ParamSettingToolBar.IndexChangeListener stateListener;

    public NaviBar(Context context) {
        super(context);
        buildTabs();
        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
    }

    public NaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        buildTabs();
        setHorizontalScrollBarEnabled(false);
        setHorizontalFadingEdgeEnabled(false);
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.ToolBar);
        TypedValue normalSizeValue = new TypedValue();
        boolean status = array.getValue(8, normalSizeValue);
        if (status) {
            normalTextSize = (int) DimenUtil.INSTANCE.complexToPixel(normalSizeValue);
        }
        TypedValue selectSizeValue = new TypedValue();
        status = array.getValue(8, selectSizeValue);
        if (status) {
            selectedTextSize = (int) DimenUtil.INSTANCE.complexToPixel(selectSizeValue);
        }
        // The size gap is reserved as right padding on unselected tabs. For example, a selected
        // size of 18px and a normal size of 15px give 3px of padding.
        unselectedPadding = selectedTextSize - normalTextSize;
        array.recycle();
    }

    @Override
    public void addStateChangeListener(ParamSettingToolBar.IndexChangeListener listener) {
        stateListener = listener;
    }

    @Override
    public void addTabExitsNewsCallBack(ZiXunToolBar.TabNewsCallback callback) {

    }

    /**
     * The tag holds the Integer index that buildTabs set, read back through its string form.
     * stateListener must already be set, because it is called without a null check.
     */
    void onTabClicked(TextView view) {
        int index = Integer.parseInt(String.valueOf(view.getTag()));
        setSelectionItem(index);
        stateListener.onSelectedIndexChange(index);
    }

    /**
     * Only the tab at index gets the selected size, white text and zero padding. Every other tab
     * gets the normal size, colour and reserved padding. An index outside the tab list therefore
     * leaves every tab unselected and skips the scroll.
     */
    private void setSelectionItem(int index) {
        selectedIndex = index;

        TextView selectedView = null;

        for (int i = 0; i < tabViews.size(); ++i) {
            TextView itemView = tabViews.get(i);
            if (i != index) {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                itemView.setTextColor(getContext().getResources().getColor(R.color.channel_text_color_normal));
                itemView.setPadding(0, 0, unselectedPadding, 0);
            } else {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                itemView.setTextColor(Color.WHITE);
                itemView.setPadding(0, 0, 0, 0);

                selectedView = itemView;
            }
        }

        if (selectedView == null)  return;

        final TextView selectedView1 = selectedView;
        // The scroll is posted so it runs after layout, when getLeft and the measured width hold
        // real values.
        this.post(new Runnable() {
            @Override
            public void run() {
                int toX = selectedView1.getLeft();
                // Scrolls so the tab's centre matches the screen's centre. With a 1080px screen
                // and a 200px tab at left 900, leftX is 540 - 100 = 440 and the scroll target is
                // 460. HorizontalScrollView clamps targets outside its range.
                int leftX = ScreenUtils.getScreenWidth(HexinApplication.getInstance())/2 - selectedView1.getMeasuredWidth()/2;
                scrollTo(toX - leftX, 0);
            }
        });
    }

    @Override
    public void pageQueueFocusPageChange(int position) {
        // Positions outside the current tab list are ignored and do not change the selection.
        if (tabViews == null || tabViews.size() <= position || position < 0) {
            return;
        }
        setSelectionItem(position);
    }

    @Override
    public void changeTheme() {
        setBackgroundResource(MiddlewareProxy.getTitleBgDrawableRes(HexinUtils.isUserVIP()));
    }

    @Override
    public void initToolBarModel(String[] items, String[] logids) {
        name = items;
        buildTabs();
    }

    /**
     * HorizontalScrollView accepts only one child, so the old container is removed and a new
     * LinearLayout replaces it on every rebuild.
     */
    void buildTabs() {
        removeAllViews();
        LinearLayout container = new LinearLayout(getContext());
        addView(container);
        tabViews.clear();
        for (int i = 0; i < name.length; i++) {
            TextView view = new TextView(getContext());
            // -2 and -1 are WRAP_CONTENT width and MATCH_PARENT height, so each tab is as wide as
            // its text and as tall as the bar.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, -1);

            view.setText(name[i]);

            if (i == 0) {
                params.setMargins(PADDING, 0, PADDING_BIG, 0);
            } else {
                params.setMargins(0, 0, PADDING_BIG, 0);
            }

            // This replaces all four margins of the last tab. With a single name, that tab
            // therefore ends up with a left margin of 0 and a right margin of 1.5 × PADDING_BIG.
            if (i == name.length-1) {
                params.setMargins(0, 0, (int)(PADDING_BIG * LAST_ITEM_PADDING), 0);
            }

            container.addView(view, params);
            view.setTag(i);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab's index is also used as an index into the user's server-setting
                    // modes. If no mode exists at that index, the click neither logs nor changes
                    // the selection.
                    int index = Integer.parseInt(String.valueOf(v.getTag()));
                    List<ServerSettingMode> modes = ServerSettingManager.getInstance().getModes(MiddlewareProxy.getUserId(), true);
                    if (modes != null && modes.size() > index) {
                        int logId = modes.get(index).getLogid();
                        String displayModel = modes.get(index).getDisplayModel();
                        CbasLogger.logEvent(logId, index, displayModel,
                                CbasLogger.displayModelIds.get(displayModel), false);
                        onTabClicked((TextView) v);
                    }
                }
            });
            tabViews.add(view);
        }
    }

    /**
     * TextUtils.equals also matches two nulls. It returns the first matching index, or -1 when the
     * name is absent.
     */
    public int indexOfName(String name) {
        for (int i = 0; i < this.name.length; ++i) {
            if (TextUtils.equals(this.name[i], name)) {
                return i;
            }
        }

        return -1;
    }
}

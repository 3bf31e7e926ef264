/*
 * Builds a horizontal tab bar whose children are inflated tab indicators. Each indicator has a
 * title, an icon, an optional enlarged selected icon, a red dot and a container for replacement
 * content. addSubtab appends tabs, and taps go through TabItemClickListener, which the
 * HXTabClickListener can veto before requestTabFocus moves the selected state. Focus changes on
 * the bar or on a tab go to the same method. currentIndex is the shared state: it decides which
 * child is selected, which one getChildDrawingOrder draws last and which one triggers a redraw
 * when its drawable state changes. Tab positions 0, 2 and 3 get special handling for the red dot,
 * TabStateManager and double taps.
 */
package com.evtanix.android.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.loader.R;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.Hexin;

import java.util.List;

import unnamed.AdsDataManager;
import unnamed.DimenUtil;
import unnamed.FloatOperationData;
import unnamed.TabStateManager;

public class TabWidget extends LinearLayout implements View.OnFocusChangeListener {
    /**
     * Position of the selected tab; it starts at 0, so the first tab is selected when the bar
     * first gains focus.
     */
    private int currentIndex = 0;
    private HXTabClickListener tabClickListener;
    private DoubleClickListener doubleClickListener;
    /**
     * Time of the previous tap, used by isDoubleClick; 0 means no first tap is pending.
     */
    private long lastClickTime = 0;

    public TabWidget(Context context) {
        this(context, null);
    }

    public TabWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // 子控件水平排列
        setOrientation(LinearLayout.HORIZONTAL);

        // 设置容器能够获取焦点
        setFocusable(true);
        setFocusableInTouchMode(true);
        // 容器获得焦点时恢复当前标签的选中状态
        setOnFocusChangeListener(this);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Moves the selected state from the stored index to the given one. Nothing happens unless both
     * indices are below the child count. A tab tagged with the big-icon marker shows its title and
     * small icon while unselected and only the enlarged icon while selected, so the old tab's
     * views are restored before the new tab's are swapped.
     */
    public void requestTabFocus(int currentIndex) {
        if (getChildCount() > this.currentIndex && getChildCount() > currentIndex) {
            getChildAt(this.currentIndex).setSelected(false);
            if ("USE_BIG_SELECTED_ICON".equals(getChildAt(this.currentIndex).getTag(50331648))) {
                TextView tv_title = getChildAt(this.currentIndex).findViewById(R.id.title);
                ImageView iv_icon = getChildAt(this.currentIndex).findViewById(R.id.icon);
                ImageView iv_icon_big = getChildAt(this.currentIndex).findViewById(com.evtanix.plat.monitrade.R.id.icon_big);
                tv_title.setVisibility(View.VISIBLE);
                iv_icon.setVisibility(View.VISIBLE);
                iv_icon_big.setVisibility(View.GONE);
            }
            this.currentIndex = currentIndex;
            getChildAt(this.currentIndex).setSelected(true);
            // Selecting the first tab clears its red dot; the child is cast to RelativeLayout, so
            // the indicator layout's root has to be one.
            if (this.currentIndex == 0) {
                RelativeLayout rl = (RelativeLayout) getChildAt(currentIndex);
                ImageView red = (ImageView) rl.findViewById(com.evtanix.plat.monitrade.R.id.iv_red_spot);
                if (red.getVisibility() != View.GONE) {
                    red.setVisibility(View.GONE);
                }
            }

            if ("USE_BIG_SELECTED_ICON".equals(getChildAt(this.currentIndex).getTag(50331648))) {
                TextView tv_title = getChildAt(this.currentIndex).findViewById(R.id.title);
                ImageView iv_icon = getChildAt(this.currentIndex).findViewById(R.id.icon);
                ImageView iv_icon_big = getChildAt(this.currentIndex).findViewById(com.evtanix.plat.monitrade.R.id.icon_big);
                iv_icon_big.setVisibility(View.VISIBLE);
                tv_title.setVisibility(View.GONE);
                iv_icon.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Overload without a selected icon, so the tab never gets the big-icon marker.
     */
    public void addSubtab(final String text, Drawable drawable, int tabIndex) {
        addSubtab(text, drawable, null, tabIndex);
    }

    /**
     * Inflates without attaching so the layout params can be set before addView. If the inflated
     * root has no params, the tab gets an equal weight share of the width, and the negative
     * margins pull neighbouring tabs together by dp_2 on each side.
     */
    public void addSubtab(final String text, Drawable drawable, Drawable selDrawable, int tabIndex) {
        final View child = LayoutInflater.from(getContext()).inflate(com.evtanix.plat.monitrade.R.layout.tab_indicator, this, false);
        ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
        if (layoutParams == null) {
            LinearLayout.LayoutParams layoutParam = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            layoutParam.setMargins(-DimenUtil.instance.getPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_2), 0, -DimenUtil.instance.getPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_2), 0);
            child.setLayoutParams(layoutParam);
        }
        // A tab titled "temp" gets zero width and zero weight, so it takes no space but still
        // occupies a child position.
        if ("temp".equals(text)) {
            LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 0);
            child.setLayoutParams(layoutParams1);
        }
        child.setContentDescription(text);
        TextView tv_title = child.findViewById(R.id.title);
        tv_title.setText(text);
        tv_title.setTextColor(getResources().getColorStateList(com.evtanix.plat.monitrade.R.drawable.tab_indicator_text));
        // The size is already a pixel dimension, hence COMPLEX_UNIT_PX so it is not scaled a
        // second time.
        int default_size = DimenUtil.instance.getPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_10);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, default_size);

        // The same top margin goes to both the title and the icon, and only when their params
        // support margins.
        int padding = DimenUtil.instance.getPixelSize(com.evtanix.plat.monitrade.R.dimen.dp_7);
        if (tv_title.getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) tv_title.getLayoutParams()).topMargin = padding;
        }

        ImageView iv_icon = child.findViewById(R.id.icon);
        // The icon is a square sized by tab_item_height.
        int tab_icon_size = DimenUtil.instance.getPixelSize(com.evtanix.plat.monitrade.R.dimen.tab_item_height);
        iv_icon.getLayoutParams().width = tab_icon_size;
        iv_icon.getLayoutParams().height = tab_icon_size;

        if (iv_icon.getLayoutParams() instanceof MarginLayoutParams) {
            ((MarginLayoutParams) iv_icon.getLayoutParams()).topMargin = padding;
        }
        iv_icon.setBackgroundDrawable(drawable);

        ImageView iv_red_spot = child.findViewById(com.evtanix.plat.monitrade.R.id.iv_red_spot);
        if (iv_red_spot != null) {
            // The red dot is shown only on the tab titled "自选" and only while AdsDataManager
            // reports one; a layout without the dot view skips this step.
            if (TextUtils.equals("自选", text) && AdsDataManager.getInstance().hasRedSpot) {
                iv_red_spot.setVisibility(View.VISIBLE);
            } else {
                iv_red_spot.setVisibility(GONE);
            }
        }

        ImageView iv_icon_big = child.findViewById(com.evtanix.plat.monitrade.R.id.icon_big);
        // A selected drawable marks the tab with the big-icon tag that requestTabFocus checks; the
        // big icon starts hidden either way.
        if (selDrawable != null) {
            iv_icon_big.setImageDrawable(selDrawable);
            child.setTag(50331648, "USE_BIG_SELECTED_ICON");
        }
        iv_icon_big.setVisibility(View.GONE);
        // The untyped tag holds the child's position as a string, read before addView, e.g. "0"
        // for the first tab.
        child.setTag(String.valueOf(getChildCount()));
        child.setFocusable(true);
        child.setClickable(true);
        this.addView(child);
        // Clicks select by the caller's tabIndex, which requestTabFocus then uses as a child
        // position.
        child.setOnClickListener(new TabItemClickListener(tabIndex, iv_red_spot));
        child.setOnFocusChangeListener(this);
    }

    public void setTabContentView(View contenView, int tabIndex) {
        setTabContentViewWithAnim(contenView, tabIndex, null, null);
    }

    /**
     * Replaces a tab's icon and red dot with the given view inside the "other" container;
     * out-of-range indices are ignored. A running animation has its listener removed before
     * cancel, so its end callback cannot act on the new state.
     */
    public void setTabContentViewWithAnim(View contenView, int tabIndex, Animation iconAnim, Animation otherAnim) {
        if (tabIndex < 0 || tabIndex >= getChildCount()) {
            return;
        }
        RelativeLayout rl = (RelativeLayout) getChildAt(tabIndex);
        ImageView iv_icon = (ImageView) rl.findViewById(R.id.icon);
        ImageView red = (ImageView) rl.findViewById(com.evtanix.plat.monitrade.R.id.iv_red_spot);
        if (iconAnim != null) {
            if (iv_icon.getAnimation() != null) {
                iv_icon.getAnimation().setAnimationListener(null);
                iv_icon.getAnimation().cancel();
            }
            iv_icon.startAnimation(iconAnim);
        }
        iv_icon.setVisibility(View.GONE);
        red.setVisibility(View.GONE);
        // Old content is removed first, so the container holds only one custom view, centred by
        // the params below.
        LinearLayout ll = (LinearLayout) rl.findViewById(com.evtanix.plat.monitrade.R.id.other);
        ll.removeAllViews();
        ll.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams lParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lParams.gravity = Gravity.CENTER;
        if (otherAnim != null) {
            if (ll.getAnimation() != null) {
                ll.getAnimation().setAnimationListener(null);
                ll.getAnimation().cancel();
            }
            ll.startAnimation(otherAnim);
        }
        ll.addView(contenView, lParams);
    }

    /**
     * Sets a tab's title from a string resource, ignoring out-of-range indices; the content
     * description set in addSubtab is left unchanged.
     */
    public void setTabTitle(int resId, int tabIndex) {
        if (tabIndex < 0 || tabIndex >= getChildCount()) {
            return;
        }
        RelativeLayout rl = (RelativeLayout) getChildAt(tabIndex);
        TextView tv_title = (TextView) rl.findViewById(R.id.title);
        tv_title.setText(resId);
    }

    public void showDefaultIcon(int tabIndex) {
        showDefaultIconWithAnim(tabIndex, null, null);
    }

    /**
     * Reverses setTabContentViewWithAnim by showing the icon and hiding the "other" container. The
     * animations come in the opposite argument order (other first, icon second), and the red dot
     * is not shown again.
     */
    public void showDefaultIconWithAnim(int tabIndex, Animation otherAnim, Animation iconAnim) {
        if (tabIndex < 0 || tabIndex >= getChildCount()) {
            return;
        }
        RelativeLayout rl = (RelativeLayout) getChildAt(tabIndex);
        ImageView iv_icon = (ImageView) rl.findViewById(R.id.icon);
        iv_icon.setVisibility(View.VISIBLE);
        if (iconAnim != null) {
            if (iv_icon.getAnimation() != null) {
                iv_icon.getAnimation().setAnimationListener(null);
                iv_icon.getAnimation().cancel();
            }
            iv_icon.startAnimation(iconAnim);
        }
        LinearLayout ll = (LinearLayout) rl.findViewById(com.evtanix.plat.monitrade.R.id.other);
        if (otherAnim != null) {
            if (ll.getAnimation() != null) {
                ll.getAnimation().setAnimationListener(null);
                ll.getAnimation().cancel();
            }
            ll.startAnimation(otherAnim);
        }
        ll.setVisibility(View.GONE);
    }




    /**
     * 处理焦点改变处理，判断点击那个一标签
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus on the bar itself re-selects the stored tab, and focus on a tab selects it by
        // scanning the children for its position. Losing focus changes nothing.
        if (v == this && hasFocus) {
            requestTabFocus(currentIndex);
        } else if (hasFocus) {
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                if (getChildAt(i) == v) {
                    requestTabFocus(i);
                    break;
                }
            }
        }
    }

    /**
     * 处理当前界面焦点显示图标那个在最后
     */
    @Override
    protected int getChildDrawingOrder(int childCount, int i) {
        // Maps draw position i to a child index so the selected tab is drawn last, on top of its
        // overlapping neighbours, while the others keep their order. For 5 children and
        // currentIndex 1, positions 0,1,2,3,4 map to 0,2,3,4,1.
        if (i == childCount - 1) {
            return currentIndex;
        }
        if (i >= currentIndex) {
            return i + 1;
        }
        return i;
    }

    @Override
    public void childDrawableStateChanged(View child) {
        // Only state changes in the selected tab redraw the whole bar, because that tab is drawn
        // over its neighbours.
        if (child == getChildAt(currentIndex)) {
            invalidate();
        }
        super.childDrawableStateChanged(child);
    }

    /**
     * Click handler for one tab, bound to the index given to addSubtab and to that tab's red-dot
     * view, which may be null.
     */
    class TabItemClickListener implements View.OnClickListener {
        private final int position;
        private ImageView iv_red;


        private TabItemClickListener(int position, ImageView iv_red) {
            this.position = position;
            this.iv_red = iv_red;
        }

        @Override
        public void onClick(View v) {
            // A quick second tap on the already selected tab 3 fires the double-click callback.
            // isDoubleClick runs first, so the tap time is recorded even when no listener is set.
            if (currentIndex == position && currentIndex == 3) {
                if (isDoubleClick() && doubleClickListener != null) {
                    doubleClickListener.onDoubleClick();
                }

            }
            if (position == 2) {
                TabStateManager.getInstance().onTabSelected();
            }
            // Tapping tab 0 or tab 3 hides its red dot.
            if ((position == 3 || position == 0) && iv_red != null) {
                iv_red.setVisibility(GONE);
            }
            // Without a click listener the tapped tab is always selected. With one, the listener
            // receives the old and tapped indices, and a false return keeps the current tab.
            if (tabClickListener != null ? tabClickListener.onTabClick(currentIndex, position) : true) {
                requestTabFocus(position);
            }
        }
    }

    /**
     * Works as a two-step timer: the first tap stores its time and returns false, and a second tap
     * less than 200 ms later returns true and resets the time to 0. Taps at 1000 and 1150 ms give
     * false then true. Taps at 1000 and 1300 ms give false then false, with 1300 kept as the new
     * first tap.
     */
    private boolean isDoubleClick() {
        boolean isDouble = false;
        if (lastClickTime == 0) {
            lastClickTime = System.currentTimeMillis();
        } else {
            if (System.currentTimeMillis() - lastClickTime < 200) {
                isDouble = true;
                lastClickTime = 0;
            } else {
                lastClickTime = System.currentTimeMillis();
            }
        }
        return isDouble;
    }

    /**
     * Removes every tab. A non-zero bar height is reset to the tab_bar_new dimension, while a
     * height of 0 stays collapsed. The floating items are passed on only when the activity is a
     * Hexin and the list is not null.
     */
    public void foldChange(boolean isFold, final Activity activity, final List<FloatOperationData.Item> floatItems) {
        removeAllViews();
        final ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams.height != 0) {
            layoutParams.height = DimenUtil.instance.getPixelSize(com.evtanix.plat.monitrade.R.dimen.tab_bar_new);
            setLayoutParams(layoutParams);
        }

        if (activity instanceof Hexin && floatItems != null) {
            ((Hexin) activity).showFloatItems(floatItems);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registers the bar with TabStateManager on every attach.
        TabStateManager.getInstance().attach(getContext(), this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering is skipped while MiddlewareProxy reports 3 as the selected or the last tab
        // index, so the manager stays attached in that case.
        if (MiddlewareProxy.getSelectTabIndex() != 3 && MiddlewareProxy.getLastTabIndex() != 3) {
            TabStateManager.getInstance().detach();
        }
    }

    public void setOnDoubleClickListener(DoubleClickListener doubleClickListener) {
        this.doubleClickListener = doubleClickListener;

    }

    public void setHXTabClickListener(HXTabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }
    public interface DoubleClickListener {
        void onDoubleClick();
    }

    public interface HXTabClickListener {
        /**
         * Returns whether the tap may move the selection from fromIndex to toIndex.
         */
        boolean onTabClick(int fromIndex,int toIndex);
    }
}

/*
 * Wraps each button of the inherited price button bar in its own RelativeLayout with a small
 * red-dot image, and registers the attached bar with TradeWidgetManager. When a button layout is
 * created, the button moves into its wrapper. The dot starts visible only when TradeWidgetManager
 * is enabled, the button sits just before the selected one, and the manager asks for a red point.
 * A click hides that button's dot, goes on to the parent bar, and then every wrapped button is
 * restyled through loadButtons. Special accounts build their own click statistics; all other
 * accounts use the parent's reporting.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.AccountTypeUtil;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.TradeWidgetManager;

public class UsGGPriceButtonBar extends GGPriceButtonBar {
    public UsGGPriceButtonBar(Context context) {
        super(context);
        // Runs after the super constructor, so the cached sizes exist for any later call on this
        // instance.
        loadNodeDataIds();
    }

    public UsGGPriceButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadNodeDataIds();
    }

    /**
     * Horizontal inner padding given to each button inside its wrapper.
     */
    private int clickZonePadding;
    private int topBottomPadding;
    /**
     * Used as both width and height of the square red dot.
     */
    private int redTipSize;
    private int redTipParamsHeight;
    private int redTipParamsWidth;

    /**
     * Reads five dimension resources once per instance, converted to whole pixels.
     */
    private void loadNodeDataIds() {
        clickZonePadding = getResources().getDimensionPixelSize(R.dimen.click_zone_padding);
        topBottomPadding = getResources().getDimensionPixelSize(R.dimen.top_buttom_padding);
        redTipSize = getResources().getDimensionPixelSize(R.dimen.redtipsize);
        redTipParamsHeight = getResources().getDimensionPixelSize(R.dimen.redtip_params_height);
        redTipParamsWidth = getResources().getDimensionPixelSize(R.dimen.redtip_params_width);
    }

    /** The shown bar is the one the trade pages relabel through TradeWidgetManager. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The most recently attached bar replaces any earlier registration.
        TradeWidgetManager.getInstance().setPriceButtonBar(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the registration only if it still points here, so a newer bar that attached in
        // the meantime stays registered.
        if (TradeWidgetManager.getInstance().getPriceButtonBar() == this) {
            TradeWidgetManager.getInstance().setPriceButtonBar(null);
        }
    }

    @Override
    public void onButtonLayoutCreated(RelativeLayout lLayout, int left, int currentIndex, int index) {
        // A null layout leaves the bar unchanged.
        if (lLayout == null) {
            return;
        }

        // The left argument indexes buttonViews. The button must be detached before it is added to
        // the wrapper, because addView throws when a view already has a parent.
        View view = buttonViews.get(left);
        lLayout.removeView(view);

        // Each wrapper is buttonWidth wide, takes the full height, and centres its content.
        RelativeLayout rel = new RelativeLayout(HexinApplication.getInstance());
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
        rel.setLayoutParams(rl);
        rel.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams info = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
        view.setPadding(clickZonePadding, 0, clickZonePadding, 0);
        rel.addView(view, info);

        int width = redTipSize;
        int height = redTipSize;
        // The dot is redTipSize square and is anchored by id to the button's top edge, just right
        // of it.
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(width, height);
        params2.addRule(RelativeLayout.ALIGN_TOP, view.getId());
        params2.addRule(RelativeLayout.RIGHT_OF, view.getId());

        ImageView imageView = new ImageView(HexinApplication.getInstance());
        imageView.setBackgroundResource(R.drawable.analysis_redpoint);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // This fixed id is what padButtonNames later finds with findViewById.
        imageView.setId(R.id.redimg);

        // Example: with currentIndex 3, only the button at left 2 can start with a visible dot,
        // and only if the manager is enabled and asks for one.
        if (!notifySelectedChange(left, currentIndex)) {
            imageView.setVisibility(View.GONE);
        }
        rel.addView(imageView, params2);
        // The wrapper is appended after the layout's existing children.
        lLayout.addView(rel);
    }

    /**
     * 设置button的文字
     *
     * @param button
     * @param text
     */
    public void setButtonText(int button, String text) {
        // A null list or a null entry leaves the text unchanged.
        if (buttonViews != null) {
            TextView tv = buttonViews.get(button);
            if (tv != null) {
                tv.setText(text);
            }
        }
    }

    /**
     * 得到button的文字
     *
     * @param button
     */
    public String getButtonText(int button) {
        // Returns an empty string when the list or the entry is null.
        String text = "";
        if (buttonViews != null) {
            TextView tv = buttonViews.get(button);
            if (tv != null) {
                text = tv.getText().toString();
            }
        }
        return text;
    }

    @Override
    public void initThemeAndView() {
        super.initThemeAndView();
        // Re-applies drawables and selection state after the parent has rebuilt the theme and
        // views.
        loadButtons();
    }

    /**
     * Returns true only when the manager is enabled, id equals index minus one, and the manager
     * reports that a red point should show.
     */
    protected boolean notifySelectedChange(int id, int index) {
        boolean res = false;
        if(TradeWidgetManager.getInstance().isEnabled()){
            if(id == index - 1){
                res = TradeWidgetManager.getInstance().shouldShowRedPoint();
            }
        }
        return res;
    }

    /**
     * The id is a child index of this bar, not a buttonViews index. Only a dot that is currently
     * GONE is made visible.
     */
    public void show(int id) {
        View view = padButtonNames(id);
        if (view != null) {
            if (view.getVisibility() == View.GONE) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The dot is hidden first, the parent then handles the click, and loadButtons runs last so
        // it reads the selection after the parent's handling.
        reportAguClick(v);
        super.onClick(v);
        loadButtons();
    }

    /**
     * 隐藏被点击按钮的红点
     *
     */
    private void reportAguClick(View v) {
        // Assumes the clicked view is a TextView. indexOf gives -1 for a view not in the list;
        // getChildAt(-1) returns null, so hide does nothing then.
        TextView tv = (TextView) v;
        if (buttonViews != null) {
            int index = buttonViews.indexOf(tv);
            hide(index);
        }
    }

    /**
     * Walks three levels: children of the bar that are RelativeLayouts, then their RelativeLayout
     * children (the wrappers), then TextViews inside those. Each TextView is styled with i, the
     * index of the outermost child, so all buttons under one outer layout share an index.
     */
    private void loadButtons() {
        int currentIndex = getSelectedIndex();
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View view = getChildAt(i);
            if (!(view instanceof RelativeLayout)) {
                continue;
            }
            RelativeLayout lLayout = (RelativeLayout) view;
            int layoutcount = lLayout.getChildCount();
            for (int j = 0; j < layoutcount; j++) {
                if (lLayout.getChildAt(j) instanceof RelativeLayout) {
                    RelativeLayout rel = (RelativeLayout) lLayout.getChildAt(j);
                    int count = rel.getChildCount();
                    for (int k = 0; k < count; k++) {
                        if (rel.getChildAt(k) instanceof TextView) {
                            TextView tv = (TextView) rel.getChildAt(k);
                            if (useDrawableNames) {
                                setButtonDrawable(i, tv);
                            }
                            // TextViews tagged "0000001" still get their drawable, but
                            // updateButtonState is skipped for them.
                            boolean isHideNewText = tv.getTag() instanceof String
                                    && TextUtils.equals("0000001", (String) tv.getTag());
                            if (!isHideNewText) {
                                updateButtonState(i, currentIndex, tv, view);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取新消息红点
     *
     * @param id
     */
    private View padButtonNames(int id) {
        // findViewById returns the first dot in that child's subtree, and null when the child
        // index is out of range.
        View view = getChildAt(id);
        if (view != null) {
            return view.findViewById(R.id.redimg);
        }
        return null;
    }

    public void hide(int id) {
        View view = padButtonNames(id);
        if (view != null) {
            if (view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void reportButtonClick(View v, int index) {
        // For special accounts, the report name is the current prefix plus "." plus the view tag
        // (prefix "a", tag "b" gives "a.b"). It is sent with getDataId(index), flushed at once,
        // and the tag is recorded with setTabCBAS. A special-account click on an untagged view
        // reports nothing.
        if (AccountTypeUtil.isSpecialAccount()) {
            if (v.getTag() != null) {
                String tag = v.getTag().toString();
                StringBuilder cbasObjBuilder = new StringBuilder();
                cbasObjBuilder.append(StatisticsUtil.getCurrentCbasPrefix()).append(".").append(tag);

                int pageId = getDataId(index);
                StatisticsUtil.reportClick(cbasObjBuilder.toString(), new StatParam(String.valueOf(pageId)), false);
                StatisticsUtil.flushCbas();
                setTabCBAS(tag);
            }
        } else {
            super.reportButtonClick(v, index);
        }
    }
}

/*
 * Drives a two-tab bar (holdings at index 0, rankings at index 1) whose divider view slides under
 * the selected tab as an indicator. onFinishInflate finds the children, wires each tab's click to
 * recolor both tabs, highlight the clicked one, animate the indicator and report the index to
 * tabChangeListener, then starts with holdings selected. onMeasure recomputes the tab width and
 * indicator offset from measured sizes and re-positions the indicator. View fields stay null until
 * onFinishInflate, and a method reaching them earlier throws an uninitialized-property exception.
 */
package com.evtanix.android.weituo.moni.view.component;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.evtanix.plat.monitrade.R;

import java.util.HashMap;

import unnamed.ThemeUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class MoniTab extends LinearLayout {
    private TextView myHoldingsView;
    private TextView rankingsView;
    private View divideView;
    private ConstraintLayout tabContainer;
    /**
     * Pixels taken off one tab's width when centering the indicator, read from dp_24 in the
     * constructor.
     */
    private final float indicatorInset;
    /**
     * Indicator animation length in milliseconds.
     */
    private final long animDuration;
    /**
     * Fixed at 2 and used to split the container width into equal tab slots.
     */
    private final int tabCount;
    /**
     * Width of one tab slot in pixels, recomputed on each measure; it and indicatorOffset are 0
     * before the first measure, so a click then animates the indicator to 0.
     */
    private float itemWidth;
    /**
     * Translation added to index * itemWidth to place the indicator, recomputed together with
     * itemWidth.
     */
    private float indicatorOffset;
    /**
     * The tab last passed to selectTab; getSelectedIndex maps it back to 0 or 1.
     */
    private TextView selectedView;
    /**
     * Receives 0 or 1 after a tab click; when null, clicks only change the visuals.
     */
    private Function1<? super Integer, Unit> tabChangeListener;

    public final void setTabChangeListener(Function1<? super Integer, Unit> listener) {
        this.tabChangeListener = listener;
    }

    public final Function1<Integer, Unit> getTabChangeListener() {
        // Unchecked cast narrows the stored wildcard type so callers can invoke it with an
        // Integer.
        return (Function1<Integer, Unit>) this.tabChangeListener;
    }

    /**
     * Must run before onMeasure or notifyThemeChanged, since both read the fields set here.
     */
    protected void onFinishInflate() {
        super.onFinishInflate();
        View clTabContainerRaw = this.findViewById(R.id.cl_moni_tab_container);
        Intrinsics.checkNotNullExpressionValue(clTabContainerRaw, "findViewById(R.id.cl_moni_tab_container)");
        this.tabContainer = (ConstraintLayout)clTabContainerRaw;
        View tvMyHoldingsRaw = this.findViewById(R.id.moni_tab_item_my_holdings);
        Intrinsics.checkNotNullExpressionValue(tvMyHoldingsRaw, "findViewById(R.id.moni_tab_item_my_holdings)");
        this.myHoldingsView = (TextView)tvMyHoldingsRaw;
        View tvRankingsRaw = this.findViewById(R.id.moni_tab_item_rankings);
        Intrinsics.checkNotNullExpressionValue(tvRankingsRaw, "findViewById(R.id.moni_tab_item_rankings)");
        this.rankingsView = (TextView)tvRankingsRaw;
        View vDevideRaw = this.findViewById(R.id.moni_tab_divide);
        Intrinsics.checkNotNullExpressionValue(vDevideRaw, "findViewById(R.id.moni_tab_divide)");
        this.divideView = vDevideRaw;
        TextView tabView = this.myHoldingsView;
        View it;
        if (tabView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvMyHoldings");
        }

        it = (View)tabView;
        // Both tabs are reset first so only the clicked one ends in the selected color, then
        // selectTab records it so later measure passes keep the indicator on it.
        OnClickListener clickListener = (OnClickListener)(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                MoniTab.this.resetTabColors();
                MoniTab.this.selectTab(MoniTab.this.myHoldingsView);
                MoniTab.this.moveIndicator(0);
                Function1<Integer, Unit> listener = MoniTab.this.getTabChangeListener();
                if (listener != null) {
                    listener.invoke(0);
                }

            }
        });
        it.setOnClickListener(clickListener);
        tabView = this.rankingsView;
        if (tabView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvRankings");
        }

        it = (View)tabView;
        // Same sequence as the holdings tab, reporting index 1.
        clickListener = (OnClickListener)(new OnClickListener() {
            @Override
            public final void onClick(View view) {
                MoniTab.this.resetTabColors();
                MoniTab.this.selectTab(MoniTab.this.rankingsView);
                MoniTab.this.moveIndicator(1);
                Function1<Integer, Unit> listener = MoniTab.this.getTabChangeListener();
                if (listener != null) {
                    listener.invoke(1);
                }

            }
        });
        it.setOnClickListener(clickListener);
        View divide = this.divideView;
        if (divide == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vDevide");
        }

        it = divide;
        // The divider background is set here and again in refreshTheme, so a theme change repaints
        // it.
        it.setBackgroundResource(ThemeUtils.getDrawableRes(this.getContext(), R.drawable.bg_moni_page_tab_divide));
        TextView current = this.myHoldingsView;

        TextView tab;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvMyHoldings");
        }

        tab = current;
        // Start state: holdings selected and rankings in the normal color, set without animation
        // or a listener call.
        this.selectedView = tab;
        current = this.myHoldingsView;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvMyHoldings");
        }

        tab = current;
        this.selectTab(tab);
        current = this.rankingsView;

        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvRankings");
        }

        tab = current;
        this.unselectTab(tab);
    }

    /**
     * Runs after the children are measured so updateMetrics reads current widths; each measure
     * pass starts a new indicator animation to the selected slot.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.updateMetrics();
        this.moveIndicator(this.getSelectedIndex());
    }

    /**
     * Compares against each tab in turn; -1 would need selectedView to hold some other view, and
     * selectTab is only ever given one of the two tabs.
     */
    private final int getSelectedIndex() {
        TextView selected = this.selectedView;
        if (selected == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selected");
        }

        TextView candidate = this.myHoldingsView;
        if (candidate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvMyHoldings");
        }

        int index;
        if (Intrinsics.areEqual(selected, candidate)) {
            index = 0;
        } else {
            candidate = this.rankingsView;
            if (candidate == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvRankings");
            }

            if (Intrinsics.areEqual(selected, candidate)) {
                index = 1;
            } else {
                index = -1;
            }
        }

        return index;
    }

    /**
     * Repaints the divider, returns both tabs to the normal color, then reapplies the selected
     * color to the current tab without moving the indicator.
     */
    private final void refreshTheme() {
        View divide = this.divideView;
        if (divide == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vDevide");
        }

        View target = divide;
        target.setBackgroundResource(ThemeUtils.getDrawableRes(this.getContext(), R.drawable.bg_moni_page_tab_divide));
        this.resetTabColors();
        TextView selected = this.selectedView;
        if (selected == null) {
            Intrinsics.throwUninitializedPropertyAccessException("selected");
        }

        this.selectTab(selected);
    }

    /**
     * Reads measured widths, so the results are only meaningful once a measure pass has run.
     */
    private final void updateMetrics() {
        ConstraintLayout container = this.tabContainer;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clTabContainer");
        }

        // Example: container 600 px, this view 600 px, inset 72 px gives itemWidth 300, totalWidth
        // 300 - 72 + 600 = 828 and indicatorOffset (828 - 600) / 2 = 114, so index 0 sits at 114
        // and index 1 at 414.
        this.itemWidth = (float)container.getMeasuredWidth() / (float)this.tabCount;
        float totalWidth = this.itemWidth - this.indicatorInset + (float)this.getMeasuredWidth();
        container = this.tabContainer;
        if (container == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clTabContainer");
        }

        this.indicatorOffset = (totalWidth - (float)container.getMeasuredWidth()) / (float)2;
    }

    /**
     * Animates translationX from the indicator's current value rather than the last target, so a
     * move started during another begins wherever the indicator is; "TranslationX" resolves to the
     * view's setTranslationX setter.
     */
    private final void moveIndicator(int index) {
        View divide = this.divideView;
        if (divide == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vDevide");
        }

        View target = divide;
        float[] values = new float[2];
        View current = this.divideView;
        if (current == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vDevide");
        }

        values[0] = current.getTranslationX();
        values[1] = (float)index * this.itemWidth + this.indicatorOffset;
        ObjectAnimator animator = ObjectAnimator.ofFloat(target, "TranslationX", values);
        animator.setDuration(this.animDuration);
        animator.start();
    }

    /**
     * Records tv as the selected tab, applies the selected color and draws its text with fake
     * bold; returns tv.
     */
    private final TextView selectTab(TextView tv) {
        this.selectedView = tv;
        tv.setTextColor(ThemeUtils.getColor(tv.getContext(), R.color.moni_node_tab_text_selected));
        TextPaint paint = tv.getPaint();
        Intrinsics.checkNotNullExpressionValue(paint, "paint");
        paint.setFakeBoldText(true);
        return tv;
    }

    /**
     * Applies the normal theme color and leaves selectedView untouched.
     */
    private final TextView unselectTab(TextView tv) {
        tv.setTextColor(ThemeUtils.getColor(tv.getContext(), R.color.moni_node_tab_text_norma));
        TextPaint paint = tv.getPaint();
        Intrinsics.checkNotNullExpressionValue(paint, "paint");
        paint.setFakeBoldText(true);
        return tv;
    }

    /**
     * Does not change selectedView, so callers follow it with selectTab to mark one tab again.
     */
    private final void resetTabColors() {
        TextView tab = this.myHoldingsView;
        if (tab == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvMyHoldings");
        }

        this.unselectTab(tab);
        tab = this.rankingsView;
        if (tab == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvRankings");
        }

        this.unselectTab(tab);
    }

    public void notifyThemeChanged() {
        this.refreshTheme();
    }

    /**
     * Same lazy id-to-view cache as elsewhere: misses are looked up and stored, and a null result
     * is looked up again next time.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    private HashMap viewCache;

    /**
     * A null attrs throws here, so construction goes through XML inflation; the constructor sets
     * only the fixed metrics, and the child views come later in onFinishInflate.
     */
    public MoniTab(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
        this.animDuration = 50L;
        this.indicatorInset = (float)this.getResources().getDimensionPixelOffset(R.dimen.dp_24);
        this.tabCount = 2;
    }
}

package com.evtanix.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import unnamed.StockGroupState;

/**
 * The landscape curve page's bottom bar: the period tabs of {@link FenshiKlineUnitivePageBottomBar}
 * plus the tech-list (rl_tool_container) and jeton (item_jeton_container) buttons when the layout
 * has them. The landscape tab layout (view_land_curve_tab_bar) shown in the code has neither, so the
 * buttons are looked up and left out when absent.
 */
public class LandCurvePageBottomBar extends FenshiKlineUnitivePageBottomBar {
    /** Told when the jeton (chip) button is clicked. */
    public interface OnJetonButtonClickedListener {
        void onJetonButtonClicked();
    }

    /**
     * These two add nothing, so either can be passed to setOnChipButtonClickedListener.
     */
    public interface OnChipButtonClickedListener extends OnJetonButtonClickedListener {
    }

    public interface ChipButtonClickedListener extends OnJetonButtonClickedListener {
    }

    /** Told when the tech button shows or hides the tech list. */
    public interface OnTechButtonClickedListener {
        void onTechButtonClicked(boolean show);
    }

    /** Told when the current stock joined or left a self-stock group ({@link StockGroupState}). */
    public interface OnStockGroupUpdateListener {
        void onStockGroupUpdate(boolean forceUpdate);
    }

    /**
     * Both buttons are null when the layout lacks them, and every use checks for that.
     */
    private View techButton;
    private View jetonButton;
    /**
     * Starts false, so the first tech click reports show as true; hiding the buttons does not
     * reset it.
     */
    private boolean techListVisible;
    private OnJetonButtonClickedListener jetonListener;
    private OnTechButtonClickedListener techListener;
    private OnStockGroupUpdateListener groupListener;

    public LandCurvePageBottomBar(Context context) {
        super(context);
    }

    public LandCurvePageBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandCurvePageBottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initExtra() {
        techButton = findViewById(com.evtanix.plat.monitrade.R.id.rl_tool_container);
        jetonButton = findViewById(com.evtanix.plat.monitrade.R.id.item_jeton_container);
        if (techButton != null) {
            techButton.setOnClickListener(v -> {
                // The flag flips before the listener is told, so it gets the new state; it flips
                // even with no listener set.
                techListVisible = !techListVisible;
                if (techListener != null) {
                    techListener.onTechButtonClicked(techListVisible);
                }
            });
        }
        if (jetonButton != null) {
            jetonButton.setOnClickListener(v -> {
                if (jetonListener != null) {
                    jetonListener.onJetonButtonClicked();
                }
            });
        }
    }

    public void setOnChipButtonClickedListener(OnJetonButtonClickedListener listener) {
        this.jetonListener = listener;
    }

    public void setmOnTechButtonClickedListener(OnTechButtonClickedListener listener) {
        this.techListener = listener;
    }

    /** The listener is registered with {@link StockGroupState}, which tells it of group changes. */
    public void setOnStockGroupUpdateListener(OnStockGroupUpdateListener listener) {
        // The old listener is unregistered first so StockGroupState does not keep telling a
        // replaced one.
        if (groupListener != null) {
            StockGroupState.INSTANCE.unregister(groupListener);
        }
        this.groupListener = listener;
        if (listener != null) {
            StockGroupState.INSTANCE.register(listener);
        }
    }

    /**
     * This also unregisters the group listener from StockGroupState.INSTANCE, which keeps it until
     * then.
     */
    public void removeListener() {
        setOnStockGroupUpdateListener(null);
        jetonListener = null;
        techListener = null;
    }

    public void hideJetonAndTechButton() {
        setButtonsVisibility(GONE);
    }

    public void showJetonAndTechButton() {
        setButtonsVisibility(VISIBLE);
    }

    private void setButtonsVisibility(int visibility) {
        if (techButton != null) {
            techButton.setVisibility(visibility);
        }
        if (jetonButton != null) {
            jetonButton.setVisibility(visibility);
        }
    }
}

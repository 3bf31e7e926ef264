/*
 * Builds a horizontal bar of four mode buttons (1, 2, 4 and 6 charts) and a search icon once
 * inflation finishes, and hosts a stock search view in a full-screen popup. Each mode button's id
 * and tag equal its mode number, so onClick and findViewById can use currentMode directly; the
 * search icon uses id 0. A mode click moves the selection from the old button to the new one and
 * reports both modes to modeChangeListener, while the icon, certain keys and the search view's
 * close image open or close the popup. Key presses reach the search view through onKeyDown because
 * the popup does not take focus.
 */
package com.galdabex.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.plat.android.R;
import com.galdabex.component.PSStockSearchView;

import unnamed.KeyCodeUtils;
import unnamed.Logger;
import unnamed.ProjectionPresenterImpl;
import unnamed.TouPingLogger;

public class PSModeSwitchBtnBar extends LinearLayout implements View.OnClickListener {

    public interface ModeChangeListener {
        void onModeChanged(int oldMode, int newMode);
    }

    /**
     * modeIds and modeLabels are parallel arrays read by the same index.
     */
    public static final int[] modeIds = { 1, 2, 4, 6 };
    public static final String[] modeLabels = { "单图模式", "2图模式", "4图模式", "6图模式" };
    /**
     * Must be one of modeIds, because onClick deselects the view found by this id.
     */
    public int currentMode = 4;

    public PopupWindow popupWindow;
    public PSStockSearchView stockSearchView;
    public ModeChangeListener modeChangeListener;

    public PSModeSwitchBtnBar(Context context) {
        super(context);
    }

    public PSModeSwitchBtnBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PSModeSwitchBtnBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public final Drawable createButtonBackground(boolean bSelected) {
        int radius = getResources().getDimensionPixelSize(R.dimen.view_ps_mode_switch_btn_radius);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(radius);
        if (bSelected) {
            bg.setColor(getResources().getColor(R.color.ps_text_color_blue));
        } else {
            bg.setColor(getResources().getColor(R.color.ps_mode_switch_btn_bg));
        }
        return bg;
    }

    public final void createPopupWindow() {
        popupWindow = new PopupWindow(getContext());
        popupWindow.setContentView(stockSearchView);
        popupWindow.setHeight(LayoutParams.MATCH_PARENT);
        popupWindow.setWidth(LayoutParams.MATCH_PARENT);
        // The transparent background drawable lets touches outside the popup dismiss it.
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.transparent));
        popupWindow.setOutsideTouchable(true);
        // Without focus the popup leaves key events with this bar, and onKeyDown forwards them to
        // the search view.
        popupWindow.setFocusable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                Logger.debug("AM_PS", "PSModeSwitchBtnBar mKeyboardPopWin onDismiss() called");
                // Dismissing clears the search text so the next opening starts empty.
                if(getStockSearchView(PSModeSwitchBtnBar.this) != null){
                    getStockSearchView(PSModeSwitchBtnBar.this).clearEditView();
                }
            }
        });
    }

    public final Drawable createButtonSelector() {
        StateListDrawable selector = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so the selected state must precede the
        // empty set, which matches any state.
        selector.addState(new int[] { android.R.attr.state_selected }, createButtonBackground(true));
        selector.addState(new int[] {}, createButtonBackground(false));
        return selector;
    }

    public final void addModeButtons() {
        int btnWidth = getResources().getDimensionPixelSize(R.dimen.view_ps_mode_switch_btn_width);
        int btnHeight = getResources().getDimensionPixelSize(R.dimen.view_ps_mode_switch_btn_height);
        int btnMargin = getResources().getDimensionPixelSize(R.dimen.view_ps_mode_switch_btn_margin);

        for (int i = 0; i < modeIds.length; i++) {
            TextView tv = new TextView(getContext());
            tv.setText(modeLabels[i]);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimensionPixelSize(R.dimen.view_ps_ten));
            tv.setTextColor(getResources().getColor(R.color.ps_text_color_white));
            Logger.info("AM_PS", "switchbutton's size == " + tv.getTextSize());
            tv.setId(modeIds[i]);
            // The tag repeats the mode number for code that reads tags instead of ids.
            tv.setTag(modeIds[i]);
            tv.setOnClickListener(this);
            tv.setGravity(Gravity.CENTER);
            tv.setBackgroundDrawable(createButtonSelector());

            if (modeIds[i] == currentMode) {
                tv.setSelected(true);
            } else {
                tv.setSelected(false);
            }

            LayoutParams btnLp = new LayoutParams(btnWidth, btnHeight);
            // Margins go only between buttons, so the first button sits flush with the bar's
            // start.
            if (i != 0) {
                btnLp.leftMargin = btnMargin;
            }
            btnLp.gravity = Gravity.CENTER_VERTICAL;
            addView(tv, btnLp);
        }
    }

    public final void addSearchButton() {
        int margin = getResources().getDimensionPixelSize(R.dimen.view_ps_search_btn_margin);
        int size = getResources().getDimensionPixelSize(R.dimen.view_ps_mode_switch_btn_height);

        ImageView img = new ImageView(getContext());
        // Id 0 routes clicks on this icon to togglePopup in onClick.
        img.setId(0);
        img.setTag(0);
        img.setOnClickListener(this);
        img.setImageResource(R.drawable.ps_btn_search);
        img.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        LayoutParams lp = new LayoutParams(size, size);
        lp.leftMargin = margin;
        lp.rightMargin = margin;
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(img, lp);
    }

    public final void dismissPopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public final void togglePopup() {
        if (popupWindow != null && popupWindow.isShowing()) {
        	popupWindow.dismiss();
        } else {
            showPopup();
        }
    }
    /**
     * @Description:显示股票搜索弹窗
     */
	public void handleDefaultCurveViewOnClickEvent() {
		showPopup();
	}
    public final void initChildViews() {
        addModeButtons();
        addSearchButton();
    }

    public boolean isPopWinShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public final void inflateStockSearchView() {
        stockSearchView = (PSStockSearchView) LayoutInflater.from(getContext()).inflate(
                R.layout.view_ps_stocksearch, this, false);
        stockSearchView.initStockSearch(this);
    }

    public final void notifyModeChanged(int oldMode, int newMode) {
        TouPingLogger.logTouPingTab(newMode);
        if (modeChangeListener != null) {
            modeChangeListener.onModeChanged(oldMode, newMode);
        }
    }

    public final void showPopup() {
        if (popupWindow == null) {
            createPopupWindow();
        }
        // Focus is requested 200 ms later, after the popup has been shown and laid out.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                PSStockSearchView searchView = getStockSearchView(PSModeSwitchBtnBar.this);
                if (searchView != null) {
                    searchView.editViewRequestFocus();
                }
            }
        }, 200);
        popupWindow.showAtLocation(this, Gravity.CENTER, 0, 0);
        // The search view is initialised again on every showing.
        stockSearchView.initStockSearch(this);
    }

    @Override
    public void onClick(View v) {
        
        // Any popup owned by the listener is closed before the click is handled.
        if (modeChangeListener instanceof ProjectionPresenterImpl){
            ((ProjectionPresenterImpl)modeChangeListener).dismissPop();
        }
        
        switch (v.getId()) {
        case 1:
        case 2:
        case 4:
        case 6:
            int oldMode = currentMode;

            // Clicking the selected mode deselects and reselects the same button and still
            // notifies with equal old and new modes, for example 4 and 4.
            findViewById(oldMode).setSelected(false);
            currentMode = v.getId();
            findViewById(currentMode).setSelected(true);

            notifyModeChanged(oldMode, currentMode);
            break;

        case 0:
            togglePopup();
            break;

        // The close image inside the search view reports its click here.
        case R.id.ps_search_close_img:
            dismissPopup();
            break;

        default:
            break;
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        Logger.info("AM_PS", "onFinishInflate");
        initChildViews();
        inflateStockSearchView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Input keys go to the search view only while the popup shows; a trigger key toggles the
        // popup and is then forwarded too, and a dismiss key closes it and is consumed.
        if (popupWindow != null && popupWindow.isShowing() && KeyCodeUtils.isSearchInputKey(keyCode)) {
            return stockSearchView.onKeyDown(keyCode, event);
        } else if (KeyCodeUtils.isSearchTriggerKey(keyCode)) {
            togglePopup();
            return stockSearchView.onKeyDown(keyCode, event);
        } else if (KeyCodeUtils.isDismissKey(keyCode)) {
            dismissPopup();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onRemove() {
        // The popup is dismissed before the references are dropped. Later calls that use
        // stockSearchView, such as onKeyDown and showPopup, need it to be non-null.
        dismissPopup();
        popupWindow = null;
        stockSearchView = null;
        modeChangeListener = null;
    }

    public void setCurveContainerModeChangeListener(ModeChangeListener l) {
        this.modeChangeListener = l;
    }

    public void setStockSearchListener(PSStockSearchView.StockSearchSuccessListener listener) {
        // The search view exists only after onFinishInflate, so earlier calls are ignored.
        if (stockSearchView != null){
                stockSearchView.setStockSearchSuccessListener(listener);
        }
    }
    public static PSStockSearchView getStockSearchView(PSModeSwitchBtnBar bar){
        return bar.stockSearchView;
    }
}

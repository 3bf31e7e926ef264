/*
 * Two-tab title bar: index 0 is the qjbj tab and index 1 the zbwt tab, which carries an arrow that
 * flips between down and up on repeated taps. onClick updates tab alpha and the arrow from
 * titleIndex and arrowPointsDown before it stores the new index. updateTabs then reports a
 * statistic and tells the TitleClickListener about a tab change or an arrow toggle. setTitleStatus
 * sets the same state without callbacks and, for the zbwt tab, may schedule a full-screen guide
 * popup that is placed from the on-screen positions of the parent and the zbwt tab and reports its
 * dismissal to the listener.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ScreenUtils;
import unnamed.SharedPrefsHelper;
import unnamed.StatisticsUtil;

public class ZbwtPageTitle extends LinearLayout implements View.OnClickListener {

    private TextView qjbjTitleView, zbwtTitleView;
    /**
     * 0 for the qjbj tab, 1 for the zbwt tab; it still holds the old index while applyTabStatus
     * and updateTabs run, and both rely on that.
     */
    private int titleIndex = 0;
    /**
     * Only matters on the zbwt tab; reset to down whenever the qjbj tab is chosen or
     * setTitleStatus runs.
     */
    private boolean arrowPointsDown = true;
    private TitleClickListener titleClickListener;

    private PopupWindow guidePopup;

    public ZbwtPageTitle(Context context) {
        super(context);
    }

    public ZbwtPageTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZbwtPageTitle(Context context, AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        qjbjTitleView = (TextView) findViewById(R.id.title_qjbj);
        qjbjTitleView.setOnClickListener(this);
        zbwtTitleView = (TextView) findViewById(R.id.title_zbwt);
        // The zbwt tab starts dimmed to match the initial titleIndex of 0.
        zbwtTitleView.setAlpha(0.7F);
        zbwtTitleView.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        int whiteColor = ThemeManager.getColor(getContext(), R.color.white_FFFFFE);
        qjbjTitleView.setTextColor(whiteColor);
        zbwtTitleView.setTextColor(whiteColor);
    }
    
    @Override
    public void onClick(View v) {
        if (v == qjbjTitleView) {
            arrowPointsDown = true;
            applyTabStatus(0);
            updateTabs(titleIndex, 0);
            titleIndex = 0;
        }
        if (v == zbwtTitleView) {
            // Only a repeated tap on the already selected zbwt tab flips the arrow; a tap that
            // switches to it keeps the current direction.
            if (titleIndex == 1) {
                arrowPointsDown = !arrowPointsDown;
            }
            applyTabStatus(1);
            
            updateTabs(titleIndex, 1);
            titleIndex = 1;
        }
    }

    private void updateTabs(int currentIndex, int newStatus) {
        if (titleClickListener != null) {
            // A tab change reports "zhubi" or "quanjing" after the pager prefix and calls
            // onIndexChange. Re-tapping the zbwt tab reports "moshi" and picks the arrow callback
            // from the already toggled flag; e.g. at index 1 with the arrow down, a tap sets the
            // flag to false and updateTabs(1, 1) calls onClickArrowUp. Re-tapping the qjbj tab
            // does nothing, and nothing at all, statistics included, is sent while no listener is
            // set.
            if (currentIndex != newStatus) {
                String cbasID = Level2QjbjZbwtMiddlePager.getPagerCbasPrefix();
                if (newStatus == 1) {
                    cbasID += "zhubi";
                } else if (newStatus == 0) {
                    cbasID += "quanjing";
                }
                StatisticsUtil.reportEvent(1,cbasID,null,false);
                titleClickListener.onIndexChange(newStatus);
            } else if (newStatus == 1) {
                StatisticsUtil.reportEvent(1,Level2QjbjZbwtMiddlePager.getPagerCbasPrefix() + "moshi",null,false);
                if (arrowPointsDown) {
                    titleClickListener.onClickArrowDown();
                } else {
                    titleClickListener.onClickArrowUp();
                }
            }
        }
    }

    private void applyTabStatus(int status) {
        updateTabAlpha(status);
        updateArrowDrawable(status);
    }

    /**
     * Unlike onClick, it notifies no listener and sends no statistics.
     */
    public void setTitleStatus(int status) {
        arrowPointsDown = true;
        updateTabAlpha(status);
        updateArrowDrawable(status);
        titleIndex = status;
        if (titleIndex == 1) {
            showGuideOnFirstDraw();
        }
    }

    public int getTitleIndex() {
        return titleIndex;
    }

    private void updateTabAlpha(int newStatus) {
        // Compares against the stored titleIndex, so it must run before titleIndex is updated; an
        // unchanged index leaves both alphas as they are.
        if (newStatus != titleIndex) {
            if (newStatus == 0) {
                qjbjTitleView.setAlpha(1.0F);
                zbwtTitleView.setAlpha(0.7F);
            }
            if (newStatus == 1) {
                zbwtTitleView.setAlpha(1.0F);
                qjbjTitleView.setAlpha(0.7F);
            }
        }
    }

    private void updateArrowDrawable(int newStatus) {
        if (newStatus == 0) {
            zbwtTitleView.setCompoundDrawables(null, null, null, null);
        } else {
            Drawable arrow;
            if (arrowPointsDown) {
                arrow = getResources().getDrawable(
                        ThemeManager.getDrawableRes(getContext(), R.drawable.zbwt_triangle_down));
            } else {
                arrow = getResources().getDrawable(
                        ThemeManager.getDrawableRes(getContext(), R.drawable.zbwt_triangle_up));
            }
            // The intrinsic-bounds variant sizes the drawable itself, which plain
            // setCompoundDrawables would not do.
            zbwtTitleView.setCompoundDrawablesWithIntrinsicBounds(null, null, arrow, null);
        }
    }

    public interface TitleClickListener {
        void onIndexChange(int newIndex);
        void onClickArrowDown();
        void onClickArrowUp();
        void onGuideDismiss();
    }

    public void setOnTitleClickListener(TitleClickListener l) {
        titleClickListener = l;
    }
    
    private void showGuidePopup() {
        // Prevents stacking a second popup while one is already visible.
        if (guidePopup != null && guidePopup.isShowing()) {
            return;
        }
        Level2ZbwtModeGuideView view = (Level2ZbwtModeGuideView) LayoutInflater.from(getContext())
                .inflate(R.layout.view_level2_zbwt_mode_guide, null);
        int[] params = getGuidePopInitParam();
        view.initViews(params[0], params[1], params[2], params[3]);
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any dismissal, including this one, goes through the dismiss listener below,
                // which forwards onGuideDismiss.
                guidePopup.dismiss();
            }
        });
        guidePopup = new PopupWindow(view);
        guidePopup.setFocusable(true);
        guidePopup.setTouchable(true);
        guidePopup.setOutsideTouchable(true);
        // A non-null background is what lets a PopupWindow react to outside touches and the back
        // key on older Android versions.
        guidePopup.setBackgroundDrawable(new BitmapDrawable());
        guidePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                if (titleClickListener != null) {
                    titleClickListener.onGuideDismiss();
                }
            }
        });
        // The popup covers the whole screen and is shown at the top of this view's window.
        guidePopup.setHeight(ScreenUtils.getScreenHeight(HexinApplication.getInstance()));
        guidePopup.setWidth(ScreenUtils.getScreenWidth(HexinApplication.getInstance()));
        guidePopup.setAnimationStyle(R.style.popwin_anim_fade);
        guidePopup.showAtLocation(this, Gravity.TOP, 0, 0);
    }

    /**
     * Tells the caller whether a visible guide was actually closed.
     */
    public boolean dismissGuide() {
        if (guidePopup != null && guidePopup.isShowing()) {
            guidePopup.dismiss();
            return  true;
        }
        return false;
    }

    private void showGuideOnFirstDraw() {
        // The preference defaults to true, so the guide shows unless this key has been stored as
        // false.
        boolean shouldShow = SharedPrefsHelper.getBoolean(
                "sp_name_zbwt_guide",
                "sp_key_zbwt_guide_status", true);
        if (shouldShow) {
            getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

                @Override
                public boolean onPreDraw() {
                    // Removing itself first makes the guide show once per call; returning false
                    // cancels this frame's draw, and by then layout has run, so
                    // getGuidePopInitParam reads real screen positions.
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    showGuidePopup();
                    return false;
                }
            });
        }
    }

    private int[] getGuidePopInitParam() {
        // The order is parent top on screen, parent height, zbwt tab left minus dp_4, and tab
        // width plus dp_8, so the range extends dp_4 past each side of the tab; e.g. a tab at x
        // 300 with width 120 and dp_4 = 12 px gives 288 and 144. All four stay 0 when the parent
        // is not a View.
        int[] params = new int[4];
        if (getParent() instanceof View) {
            View parent = (View) getParent();
            int[] location = new int[2];
            params[1] = parent.getHeight();
            // In full-screen mode the parent's top is taken as 0 instead of being measured.
            if (ScreenUtils.isFullScreen()) {
                params[0] = 0;
            } else {
                parent.getLocationOnScreen(location);
                params[0] = location[1];
            }
            if (zbwtTitleView != null) {
                zbwtTitleView.getLocationOnScreen(location);
                params[2] = location[0] - getResources().getDimensionPixelSize(R.dimen.dp_4);
                params[3] = zbwtTitleView.getWidth() + getResources().getDimensionPixelSize(R.dimen.dp_8);
            }
        }
        return params;
    }
}

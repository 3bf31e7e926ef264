/*
 * A two-button bar with "add" and "manage" actions, plus a one-time guide bubble that points at
 * the manage button. After inflation, bindViews hooks both buttons to their click handlers. The
 * add handler only reports statistics. The manage handler reports statistics and then opens a
 * page, or sends the user to login. The component flag, set by the caller, decides which event
 * names are reported and which page id manage opens. The guide is shown at most once per mode; a
 * shared-preferences flag records that it has been shown.
 */
package com.evtanix.android.weituo.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evtanix.android.weituo.wtmodule.WTModuleSwitchUtils;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.bubblelayout.BubbleLayout;

import java.util.Arrays;
import java.util.HashMap;

import unnamed.Action2;
import unnamed.ActionRequest;
import unnamed.CbasTracker;
import unnamed.FlashOrderManager;
import unnamed.SharedPrefsHelper;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

public final class WTAccountOptMenu extends LinearLayout {


    private TextView addButton;


    private TextView manageButton;


    /**
     * Selects component mode. In that mode, stat names use the CBAS prefix form, and manage opens
     * page 1846 after closing the flash-order panel. Otherwise manage opens page 2015 with plain
     * event names.
     */
    private boolean component;


    /**
     * Null until showGuideDialog runs; it keeps the most recent popup so dismissGuideDialog can
     * close it.
     */
    private PopupWindow guidePopup;


    /**
     * Created lazily on the first cached lookup and keyed by view id.
     */
    private HashMap viewCache;


    public final boolean isComponent() {
        return this.component;
    }


    public final void setComponent(boolean component) {
        this.component = component;
    }


    /**
     * Dereferences both buttons without null checks, so it must run only after onFinishInflate has
     * bound them.
     */
    public final void initTheme() {
        TextView button = this.addButton;
        button.setTextColor(ThemeUtils.getColor(this.getContext(), R.color.gray_323232));
        button = this.manageButton;
        button.setTextColor(ThemeUtils.getColor(this.getContext(), R.color.gray_323232));
        this.setBackgroundColor(ThemeUtils.getColor(this.getContext(), R.color.white_FFFFFF));
    }


    protected void onFinishInflate() {
        super.onFinishInflate();
        // The child buttons exist only once inflation has finished, so binding cannot happen in
        // the constructor.
        this.bindViews();
    }


    private final void bindViews() {
        this.addButton = (TextView) this.findViewById(R.id.btn_add);
        TextView button = this.addButton;
        button.setOnClickListener((OnClickListener) (new OnClickListener() {
            public final void onClick(View it) {
                WTAccountOptMenu.this.onAddClick();
            }
        }));
        this.manageButton = (TextView) this.findViewById(R.id.btn_manage);
        button = this.manageButton;
        button.setOnClickListener((OnClickListener) (new OnClickListener() {
            public final void onClick(View it) {
                WTAccountOptMenu.this.onManageClick();
            }
        }));
    }


    /**
     * Only reports the tap and navigates nowhere. Stats go out only when isCurQsSupportCbasSend is
     * true, but the tracker call at the end runs either way.
     */
    private final void onAddClick() {
        if (WTModuleSwitchUtils.isCurQsSupportCbasSend()) {
            if (this.component) {
                String pageName = StatisticsUtil.getCbasPrefix();
                Object[] formatArgs = new Object[]{"addagu"};
                // The suffix becomes "_jycontrol_qiehuan.addagu", which is appended to the current
                // CBAS prefix; the array copy simply fills the varargs.
                String suffix = String.format("_jycontrol_qiehuan.%s", Arrays.copyOf(formatArgs, formatArgs.length));
                StatisticsUtil.a(pageName + suffix,
                        new StatParam(String.valueOf(1838)), false);
            } else {
                StatisticsUtil.a("addagu", 1838, true);
            }
        }

        CbasTracker.getInstance().c();
    }


    private final void onManageClick() {
        // Page id for the action request; it stays 2015 in page mode and becomes 1846 in component
        // mode.
        int flag = 2015;
        CbasTracker.getInstance().h();
        // A temporary user record skips all stats and navigation and goes straight to login.
        if (!MiddlewareProxy.isUserInfoTemp()) {
            if (this.component) {
                String pageName = StatisticsUtil.getCbasPrefix();
                Object[] formatArgs = new Object[]{"guanli"};
                String suffix = String.format("_jycontrol_qiehuan.%s", Arrays.copyOf(formatArgs, formatArgs.length));
                StatisticsUtil.a(pageName + suffix,
                        new StatParam(String.valueOf(1846)), false);
                FlashOrderManager.getInstance().closePanel(false);
                flag = 1846;
            } else {
                StatisticsUtil.a("guanli", 2015, true);
            }

            // The request carries the chosen page id as its second argument.
            MiddlewareProxy.executorAction((Action2) (new ActionRequest(0, flag)));
        } else {
            MiddlewareProxy.gotoLoginActivity();
        }
    }

    /**
     * The preference is written as soon as the delayed call is scheduled, not when the popup
     * actually appears. As a result, the guide is attempted at most once per mode, even if the 500
     * ms post never reaches showGuideDialog.
     */
    public final void showValidGuideDialog(boolean component) {
        if (!this.isSortGuideShowed(component)) {
            this.postDelayed((Runnable) (new Runnable() {
                public final void run() {
                    WTAccountOptMenu.this.showGuideDialog();
                }
            }), 500L);
            String spName = "_sp_selfcode_tip";
            // Component and page modes use separate keys, so each mode gets its own single
            // showing.
            String spKey = component ? "sales_yindao_sort_tip_component" : "sales_yindao_sort_tip_page";
            SharedPrefsHelper.putBoolean(spName, spKey, true);
        }

    }

    public final boolean isSortGuideShowed(boolean component) {
        String spName = "_sp_selfcode_tip";
        String spKey = component ? "sales_yindao_sort_tip_component" : "sales_yindao_sort_tip_page";
        // Defaults to false when the key has never been written, which means the guide is due.
        return SharedPrefsHelper.getBoolean(spName, spKey, false);
    }

    public final void showGuideDialog() {
        View contentView = LayoutInflater.from(this.getContext()).inflate(R.layout.guide_wt_account_opt_menu, (ViewGroup) null);
        // -2 is WRAP_CONTENT for both sizes. The constructor's focusable=true is overridden to
        // false just below.
        this.guidePopup = new PopupWindow(contentView, -2, -2, true);
        PopupWindow popup = this.guidePopup;
        if (popup != null) {
            popup.setAnimationStyle(R.style.guideAnim);
        }

        popup = this.guidePopup;
        if (popup != null) {
            popup.setFocusable(false);
        }

        popup = this.guidePopup;
        if (popup != null) {
            // A background drawable together with outside-touchable lets taps outside the bubble
            // reach the popup, so it can close.
            popup.setBackgroundDrawable((Drawable) (new BitmapDrawable()));
        }

        popup = this.guidePopup;
        if (popup != null) {
            popup.setOutsideTouchable(true);
        }

        View bubbleView = contentView.findViewById(R.id.bubble_layout);
        BubbleLayout bubbleLayout = (BubbleLayout) bubbleView;
        int[] location = new int[]{0, 0};
        TextView anchor = this.manageButton;
        anchor.getLocationOnScreen(location);
        bubbleLayout.requestLayout();
        // A zero measure spec is UNSPECIFIED, which yields the bubble's natural size. The offsets
        // below need that size before the popup is shown.
        contentView.measure(0, 0);
        popup = this.guidePopup;
        if (popup != null) {
            anchor = this.manageButton;

            TextView manageBtn = this.manageButton;

            // Example: button width 200, bubble width 300, dp_30 = 90 px gives x = 100 - 300 + 90
            // = -110. The bubble's left edge then sits 110 px left of the button's left edge.
            int xOffset = manageBtn.getWidth() / 2;
            xOffset -= contentView.getMeasuredWidth();
            Context context = this.getContext();
            xOffset += context.getResources().getDimensionPixelSize(R.dimen.dp_30);
            manageBtn = this.manageButton;

            // showAsDropDown measures from the anchor's bottom. With button height 60, bubble
            // height 150 and dp_4 = 12 px, y = -60 - 150 - 12 = -222, so the bubble floats 4dp
            // above the button.
            int yOffset = -manageBtn.getHeight() - contentView.getMeasuredHeight();
            context = this.getContext();
            popup.showAsDropDown((View) anchor, xOffset, yOffset - context.getResources().getDimensionPixelSize(R.dimen.dp_4));
        }

    }


    /**
     * Does nothing if no guide was ever created.
     */
    public final void dismissGuideDialog() {
        PopupWindow popup = this.guidePopup;
        if (popup != null) {
            popup.dismiss();
        }

    }

    public WTAccountOptMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    /**
     * A null lookup result is stored too, but it reads back as null, so that id is searched again
     * on the next call.
     */
    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View cached;
        View found;
        if ((cached = (View) this.viewCache.get(id)) == null) {
            found = this.findViewById(id);
            this.viewCache.put(id, found);
            cached = found;
        }

        return cached;
    }
}

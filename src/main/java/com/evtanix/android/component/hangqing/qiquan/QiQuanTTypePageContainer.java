/*
 * Themes the header parts of a page and runs a timed guide sequence when the page comes to the
 * foreground. Scheduling posts message 1 after 1 s, which shows the rengu popup and queues message
 * 3 after 2 s. Message 3 dismisses that popup and, unless its close button was tapped, shows the
 * yindao popup and queues its dismissal after 5 s. Each yindao showing increments a count in
 * shared preferences. Scheduling stops once that count reaches maxTipCount or the rengu popup has
 * been shown in this process. Going to the background cancels all pending messages and closes both
 * popups.
 */
package com.evtanix.android.component.hangqing.qiquan;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.ColorUtil;
import unnamed.ComponentContainerListener;
import unnamed.Logger2;
import unnamed.ScreenUtils;
import unnamed.SharedPrefsHelper;
import unnamed.TitleStruct;

public class QiQuanTTypePageContainer extends LinearLayout implements ComponentContainerListener {

    private View fenleiLayout;
    private View dividerView;
    private View rollerTable;
    private View headerDividerView;
    private TextView rengouView;
    private TextView renguView;
    private PopupWindow yindaoPopup;
    private PopupWindow renguPopup;
    /**
     * Static, so it is shared by every instance for the life of the process. Once the rengu popup
     * has been shown, no instance schedules the sequence again.
     */
    private static boolean renguTipShown = false;
    /**
     * Milliseconds the yindao popup stays up before message 2 closes it.
     */
    private int popupDismissDelay = 5000;

    public static final int SHOW_POP_RENGU_UP_NOTICE = 1;
    public static final int DISMISS_POP_UP_NOTICE = 2;//关闭引导
    public static final int SHOW_POP_CHANGAN_UP_NOTICE = 3;
    /**
     * Milliseconds between showing the rengu popup and replacing it with the yindao popup.
     */
    private int renguTipDelay = 2000;
    /**
     * Compared with the stored yindao count. With a count of 2 the sequence can still run once
     * more; at 3 it never starts.
     */
    private int maxTipCount = 3;//最高引导次数
    /**
     * Cleared only by the rengu popup's close button and never set back within this instance.
     */
    private boolean autoShowYindao = true;//是否自动出现引导

    /**
     * Built without an explicit Looper, so it runs on the thread that created this view.
     */
    private Handler tipHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg != null) {
                switch (msg.what) {
                    case SHOW_POP_RENGU_UP_NOTICE: {
                        showRenguTip();
                        tipHandler.sendEmptyMessageDelayed(SHOW_POP_CHANGAN_UP_NOTICE, renguTipDelay);
                        break;
                    }
                    case DISMISS_POP_UP_NOTICE: {
                        dismissPopup(yindaoPopup);
                        break;
                    }
                    case SHOW_POP_CHANGAN_UP_NOTICE: {
                        dismissPopup(renguPopup);
                        if (autoShowYindao) {
                            showYindaoTip();
                            Message msgDismiss = Message.obtain();
                            msgDismiss.what = DISMISS_POP_UP_NOTICE;
                            tipHandler.sendMessageDelayed(msgDismiss, popupDismissDelay);
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };


    public QiQuanTTypePageContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public QiQuanTTypePageContainer(Context context) {
        super(context);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        fenleiLayout = findViewById(R.id.fenlei_layout);
        dividerView = findViewById(R.id.fengexian);
        rollerTable = findViewById(R.id.rollerTable);
        headerDividerView = findViewById(R.id.ggqq_header_divider);
        rengouView = (TextView) findViewById(R.id.rengou);
        renguView = (TextView) findViewById(R.id.rengu);
    }
    
    /**
     * The rengu text color passes through ColorUtil.adjustColor, while the rengou color is used as
     * the resource gives it.
     */
    private void applyTheme() {
        int leftRightColor = ThemeManager.getColor(getContext(), R.color.ggqq_header_fenlei_bg_color);
        int dividerColor = ThemeManager.getColor(getContext(), R.color.ggqq_stock_divider_color);
        fenleiLayout.setBackgroundColor(leftRightColor);
        dividerView.setBackgroundColor(dividerColor);
        rollerTable.setBackgroundColor(leftRightColor);
        headerDividerView.setBackgroundColor(dividerColor);

        rengouView.setTextColor(getResources().getColor(R.color.ggqq_rengou_color));
        renguView.setTextColor(ColorUtil.adjustColor(getResources().getColor(R.color.ggqq_rengu_color)));
    }
    
    /**
     * Hides the page title; the bottom bar is also hidden and no menu item is handled.
     */
    @Override
    public TitleStruct getTitleStruct() {
        TitleStruct titleStruct = new TitleStruct();
        titleStruct.setTitleVisible(false);
        return titleStruct;
    }

    @Override
    public boolean getBottomVisiable() {
        return false;
    }

    @Override
    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }
    
    @Override
    public void onComponentContainerForeground() {
        applyTheme();
        // The show methods skip popups that are already showing, so a second scheduled message
        // does not stack a second popup.
        scheduleRenguTip();
    }
    
    @Override
    public void onComponentContainerBackground() {
        if (tipHandler != null) {
            // Removing every pending message stops the chain, so no popup opens after the page
            // leaves the foreground.
            tipHandler.removeCallbacksAndMessages(null);
        }
        dismissPopup(renguPopup);
        dismissPopup(yindaoPopup);
    }
    
    @Override
    public void onComponentContainerRemove() {
        
    }
    
    private void showYindaoTip() {
        try {
            // A new popup is built only when none is on screen. The count is incremented only
            // after showing succeeds, because an exception skips the rest of the block.
            if (yindaoPopup == null || !yindaoPopup.isShowing()) {
                RelativeLayout tipLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_ggqq_yindao_tip, null);
                tipLayout.setContentDescription(getResources().getString(R.string.yindao));
                tipLayout.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (yindaoPopup != null) {
                            dismissPopup(yindaoPopup);
                        }
                    }
                });
                View top = tipLayout.findViewById(R.id.yindao_tip_top_bg);
                if (ScreenUtils.needsHeightAdjust()) {
                    // Shrinks the top area by the height adjustment when ScreenUtils reports that
                    // one is needed.
                    top.getLayoutParams().height -= ScreenUtils.getHeightAdjust(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
                }
                yindaoPopup = new PopupWindow(tipLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                yindaoPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
                yindaoPopup.setFocusable(true);
                yindaoPopup.setTouchable(true);
                yindaoPopup.setOutsideTouchable(true);
                yindaoPopup.update();
                incrementYindaoCount();
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    /**
     * Read-then-write on the same preference file and key that scheduleRenguTip checks.
     */
    private void incrementYindaoCount() {
        int tipNum = SharedPrefsHelper.getInt(getContext(), "_sp_selfcode_tip", "ggqq_yindao_tip", 0);
        SharedPrefsHelper.putInt(getContext(), "_sp_selfcode_tip", "ggqq_yindao_tip", tipNum + 1);
    }

    private void showRenguTip() {
        try {
            // renguTipShown is set only after a successful show, so a failed attempt leaves the
            // sequence eligible to run again.
            if (renguPopup == null || !renguPopup.isShowing()) {
                RelativeLayout tipLayout = (RelativeLayout) LayoutInflater.from(getContext()).inflate(R.layout.view_ggqq_yindao_rengu_tip, null);
                tipLayout.findViewById(R.id.close).setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (renguPopup != null) {
                            // Closing this popup also cancels the yindao popup that message 3
                            // would show next.
                            autoShowYindao = false;
                            dismissPopup(renguPopup);
                        }
                    }
                });
                View top = tipLayout.findViewById(R.id.ggqq_yindao_rengu_header);
                if (ScreenUtils.needsHeightAdjust()) {
                    top.getLayoutParams().height -= ScreenUtils.getHeightAdjust(HexinApplication.getInstance(), MiddlewareProxy.getCurrentActivity());
                }
                renguPopup = new PopupWindow(tipLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                renguPopup.showAtLocation(this, Gravity.CENTER, 0, 0);
                renguPopup.update();
                renguTipShown = true;
            }
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }
    
    /**
     * Tolerates null or already closed popups and discards any exception from dismiss.
     */
    private void dismissPopup(PopupWindow popupWindow) {
        try {
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        } catch (Exception e) {}
    }
    
    private void scheduleRenguTip() {
        int selectCodeTips = SharedPrefsHelper.getInt(getContext(),
                "_sp_selfcode_tip", "ggqq_yindao_tip",
                0);
        // Example: a stored count of 0 with no rengu popup shown yet posts message 1 after 1000
        // ms. A count of 3 posts nothing.
        if (selectCodeTips < maxTipCount && !renguTipShown) {
            tipHandler.sendEmptyMessageDelayed(SHOW_POP_RENGU_UP_NOTICE, 1000);
        }
    }

}

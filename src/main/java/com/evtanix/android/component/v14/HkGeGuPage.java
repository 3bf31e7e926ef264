/*
 * Adds three things to the HK/US ad time-share page: a closable top tip bar, a right price view
 * shown only with permission 22, and a bottom bar of fixed height. On foreground, before the
 * parent logic runs, it sizes and shows the bottom bar, toggles the right view and decides the tip
 * from IP area and login. When the area is still unknown, it registers with IpAreaManager and
 * decides again in ipAreaDataArrived. Closing the tip sets a static flag, so it stays hidden for
 * every instance in the process.
 */
package com.evtanix.android.component.v14;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.PriceHGTBottom;
import com.evtanix.android.component.hangqing.hkus.view.HkUsAdFenshiPage;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import unnamed.TipManagerImpl;
import unnamed.TipManager;
import unnamed.IpAreaManager;
import unnamed.UserInfo;
import unnamed.StatisticsLogger;
import unnamed.DimenUtil;

/**
 * The type Hk ge gu page.
 */
public class HkGeGuPage extends HkUsAdFenshiPage implements View.OnClickListener, IpAreaManager.IpAreaListener {
    /**
     * Static, so closing the tip on one page hides it on all later ones.
     */
    private static boolean tipClosed;
    private TipManager tipManager;

    public static boolean sIsBmpStopped = false;

    private View tipView;
    private View rightView;

    /**
     * Instantiates a new Hk ge gu page.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public HkGeGuPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onComponentContainerForeground() {
        // Runs this page's setup before the parent's foreground logic.
        bindRefreshView();
        super.onComponentContainerForeground();
    }

    private void bindRefreshView() {
        boolean hasPermission = HexinUtils.hasPermission(22);
        requestStockPresenter();
        setRightViewIsVisible(hasPermission);
        bindHeadLineCallbacks();
    }

    /**
     * 根据IP区域与登录状态显示或隐藏港股提示条
     */
    private void bindHeadLineCallbacks() {
        // Hides the tip for logged-in users on an inland IP. Otherwise, unless it was closed, the
        // tip is inflated from the ViewStub the first time and only made visible on later calls.
        boolean isInland = HexinUtils.isCurrentInlandIp()
                && UserInfo.instance.isLoggedIn();

        if(!tipClosed && !isInland){
            // With an unknown area, nothing is shown yet; ipAreaDataArrived repeats this check.
            if (HexinUtils.isCurrentIpUnknow()) {
                IpAreaManager.get().register(this);
            } else {
                if (tipView == null) {
                    ViewStub viewStub = (ViewStub) findViewById(R.id.hk_top_tip_layout);
                    tipView = viewStub.inflate();
                    View closeTipView = findViewById(R.id.hk_top_close_icon);
                    closeTipView.setOnClickListener(this);
                } else {
                    tipView.setVisibility(View.VISIBLE);
                }
                // Styles the tip right after it becomes visible.
                showSlideLeftGuide();
            }
        }else{
            if(tipView != null) {
                tipView.setVisibility(View.GONE);
            }
        }
    }

    private void requestStockPresenter() {
        // Sets the bottom bar to the stock_bottom_height dimension, shows it, and hides its second
        // part.
        PriceHGTBottom priceHGTBottom = (PriceHGTBottom) findViewById(com.horcrux.svg.R.id.bottom);
        if (priceHGTBottom != null) {
            ViewGroup.LayoutParams layoutParams = priceHGTBottom.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = DimenUtil.INSTANCE.getDimensionPixelSize(R.dimen.stock_bottom_height);
            }
            priceHGTBottom.setVisibility(VISIBLE);
            priceHGTBottom.setComponentVisiable();
            priceHGTBottom.findViewById(R.id.bottom2).setVisibility(GONE);
        }

    }

    /**
     * rightView is null until onFinishInflate caches it. When the view is shown, the visible tip
     * is also restyled.
     */
    private void setRightViewIsVisible(boolean hasPermission) {
        if(rightView!=null){
            if(hasPermission){
                rightView.setVisibility(VISIBLE);
                showSlideLeftGuide();
            }else{
                rightView.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Released in onComponentContainerRemove.
        tipManager = new TipManagerImpl(getContext(), false);
        registerPopGuides();
    }

    private void registerPopGuides() {
        rightView = findViewById(R.id.page_gg_price_button);
    }

    @Override
    public void setTheme() {
        super.setTheme();
        // Restyles the tip after the parent has applied the theme.
        showSlideLeftGuide();
    }

    /**
     * 按当前主题设置提示条的样式与文案
     */
    private void showSlideLeftGuide() {
        // Acts only on a visible tip. Its text depends on whether the current IP is inland.
        if(tipView != null && tipView.getVisibility()==View.VISIBLE){
            tipView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.weituo_noticeyunying_bg));
            ImageView imageView = (ImageView) findViewById(R.id.hk_top_tip_icon);
            imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.tips_icon_notice));
            TextView mTxtTipText = (TextView) findViewById(R.id.hk_top_tip_text);
            mTxtTipText.setTextColor(ThemeManager.getColor(getContext(), R.color.blue_4691EE));
            mTxtTipText.setText(HexinUtils.isCurrentInlandIp()? R.string.hk_login_dec_tip: R.string.hk_outland_tip);
            ImageView iconClose = (ImageView) findViewById(R.id.hk_top_close_icon);
            iconClose.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.tips_icon_close));
        }
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()){
            case R.id.hk_top_close_icon: {
                // Sets the shared flag, logs a statistic and hides the tip.
                tipClosed = true;
                StatisticsLogger.sendStat(1, "closeychqtip", null);
                tipView.setVisibility(GONE);
                break;
            }
            default:break;
        }
    }

    @Override
    public void onComponentContainerRemove() {
        super.onComponentContainerRemove();
        if(tipManager != null) {
            tipManager.release();
        }
    }

    @Override
    public void ipAreaDataArrived() {
        // Re-evaluates the tip now that the IP area is known.
        bindHeadLineCallbacks();
    }
}
